/*
 * A search performer failure, built from a message, or from a message plus the causing exception,
 * both passed to R01FBaseException.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MSearchPerformerException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3769206726071068487L;
		
	public R01MSearchPerformerException(final String msg) {
		super(msg);
	}
	public R01MSearchPerformerException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
