/*
 * A metadata manager failure, built from a message, or from a message plus the causing exception,
 * both passed to R01FBaseException.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MMetaDataManagerException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2102316914989311829L;
		
	public R01MMetaDataManagerException(final String msg) {
		super(msg);
	}
	public R01MMetaDataManagerException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
