/*
 * The content flavour of R01MModelObjectsValidatorException, so handlers of that type catch it
 * too; its four constructors mirror the parent's, including one that takes a long exNumber with
 * the message.
 */
package com.solmevo.r01m.exceptions;

public  class R01MContentModelObjectsValidatorException 
	  extends R01MModelObjectsValidatorException {

	private static final long serialVersionUID = -4531540329019801238L;
		
	public R01MContentModelObjectsValidatorException(final Exception cause) {
		super(cause);
	}
	public R01MContentModelObjectsValidatorException(final String msg) {
		super(msg);
	}
	public R01MContentModelObjectsValidatorException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MContentModelObjectsValidatorException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
