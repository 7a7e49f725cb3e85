/*
 * A security failure built from a cause alone, a message alone, or both, each passed unchanged to
 * R01FBaseException.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MSecurityException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -1408186366590054178L;
		
	public R01MSecurityException(final Exception cause) {
		super(cause);
	}
	public R01MSecurityException(final String msg) {
		super(msg);
	}
	public R01MSecurityException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
