/*
 * A configuration load failure, raised either with a message alone or with a message plus the
 * exception that caused it.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MConfigLoadException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -254780067919407928L;
		
	public R01MConfigLoadException(final String msg) {
		super(msg);
	}
	public R01MConfigLoadException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
