/*
 * A search initialization failure built from a cause alone, a message alone, or both; each
 * constructor passes its arguments unchanged to R01FBaseException.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MSearchInitializeException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -4126680288909987399L;
		
	public R01MSearchInitializeException(final Exception cause) {
		super(cause);
	}
	public R01MSearchInitializeException(final String msg) {
		super(msg);
	}
	public R01MSearchInitializeException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
