/*
 * A publisher failure, raised with a message, or with a message and the exception that caused it.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MPublisherException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 3571863916634340791L;
		
	public R01MPublisherException(final String msg) {
		super(msg);
	}
	public R01MPublisherException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
