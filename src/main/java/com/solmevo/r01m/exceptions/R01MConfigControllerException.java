/*
 * An exception that always wraps a cause: its one constructor requires both a message and the
 * underlying exception.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MConfigControllerException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2586417290448037535L;
		
	public R01MConfigControllerException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
