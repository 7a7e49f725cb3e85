/*
 * A message-only subtype of R01MCatalogException, so handlers of the catalog type also catch it.
 */
package com.solmevo.r01m.exceptions;

public  class R01MCatalogElementNotRemovableException 
	  extends R01MCatalogException {

	private static final long serialVersionUID = 2334804477438267776L;
		
	public R01MCatalogElementNotRemovableException(final String msg) {
		super(msg);
	}
}
