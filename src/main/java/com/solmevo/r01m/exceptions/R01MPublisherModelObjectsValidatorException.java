/*
 * A message-only subtype of R01MModelObjectsValidatorException, so handlers of that base type also
 * catch it.
 */
package com.solmevo.r01m.exceptions;

public  class R01MPublisherModelObjectsValidatorException 
	  extends R01MModelObjectsValidatorException {

	private static final long serialVersionUID = -3420291454363050407L;
		
	public R01MPublisherModelObjectsValidatorException(final String msg) {
		super(msg);
	}
}
