/*
 * A data store failure, raised with a message, or with a message and the exception that caused it.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDataStoreException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -1090135567097003711L;
		
	public R01MDataStoreException(final String msg) {
		super(msg);
	}
	public R01MDataStoreException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
