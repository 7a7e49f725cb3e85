/*
 * A content model failure that can be built from a cause alone, a message alone, or both; each
 * constructor passes its arguments unchanged to R01FBaseException.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MContentModelException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2606600314585523793L;
		
	public R01MContentModelException(final Exception cause) {
		super(cause);
	}
	public R01MContentModelException(final String msg) {
		super(msg);
	}
	public R01MContentModelException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
