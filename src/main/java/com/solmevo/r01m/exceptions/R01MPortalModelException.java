/*
 * A portal model failure built from a cause, a message, or both, each passed unchanged to
 * R01FBaseException; it is not a validator exception.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MPortalModelException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 4172248016582191922L;
		
	public R01MPortalModelException(final Exception cause) {
		super(cause);
	}
	public R01MPortalModelException(final String msg) {
		super(msg);
	}
	public R01MPortalModelException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
