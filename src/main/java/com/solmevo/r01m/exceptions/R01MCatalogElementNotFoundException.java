/*
 * A message-only catalog error; because it is an R01MCatalogException, handlers of that type also
 * catch it.
 */
package com.solmevo.r01m.exceptions;

public  class R01MCatalogElementNotFoundException 
	  extends R01MCatalogException {

	private static final long serialVersionUID = -3625798665625069691L;
		
	public R01MCatalogElementNotFoundException(final String msg) {
		super(msg);
	}
}
