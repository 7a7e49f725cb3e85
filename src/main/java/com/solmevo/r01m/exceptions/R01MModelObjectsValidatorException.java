/*
 * Base of the content, indexer, portal and publisher validator exceptions; it offers cause-only,
 * message-only, exNumber-with-message and message-with-cause constructors, each passing its
 * arguments straight to R01FBaseException.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MModelObjectsValidatorException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3664512682085089874L;
		
	public R01MModelObjectsValidatorException(final Exception cause) {
		super(cause);
	}
	public R01MModelObjectsValidatorException(final String msg) {
		super(msg);
	}
	public R01MModelObjectsValidatorException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MModelObjectsValidatorException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
