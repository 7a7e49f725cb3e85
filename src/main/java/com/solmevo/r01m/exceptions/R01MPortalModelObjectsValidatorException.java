/*
 * The portal subtype of R01MModelObjectsValidatorException; it mirrors the parent's cause, message
 * and message-with-cause constructors but not the one taking exNumber.
 */
package com.solmevo.r01m.exceptions;

public  class R01MPortalModelObjectsValidatorException 
	  extends R01MModelObjectsValidatorException {

	private static final long serialVersionUID = -3324183330097400690L;
		
	public R01MPortalModelObjectsValidatorException(final Exception cause) {
		super(cause);
	}
	public R01MPortalModelObjectsValidatorException(final String msg) {
		super(msg);
	}
	public R01MPortalModelObjectsValidatorException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
