/*
 * A document deletion failure built from a message, or from a message plus the causing exception,
 * both passed to R01FBaseException.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDeleteDocumentException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 3679338830419405211L;
		
	public R01MDeleteDocumentException(final String msg) {
		super(msg);
	}
	public R01MDeleteDocumentException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
