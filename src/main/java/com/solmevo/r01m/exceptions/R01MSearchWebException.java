/*
 * A search web failure built from a cause, a message, or both, each passed unchanged to
 * R01FBaseException.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MSearchWebException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2688524688295720141L;
		
	public R01MSearchWebException(final Exception cause) {
		super(cause);
	}
	public R01MSearchWebException(final String msg) {
		super(msg);
	}
	public R01MSearchWebException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
