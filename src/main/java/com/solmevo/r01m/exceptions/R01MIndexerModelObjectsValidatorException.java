/*
 * A message-only subtype of R01MModelObjectsValidatorException, so handlers of that base type also
 * catch it.
 */
package com.solmevo.r01m.exceptions;

public  class R01MIndexerModelObjectsValidatorException 
	  extends R01MModelObjectsValidatorException {

	private static final long serialVersionUID = -3957832340910279847L;
		
	public R01MIndexerModelObjectsValidatorException(final String msg) {
		super(msg);
	}
}
