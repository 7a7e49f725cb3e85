/*
 * A JMS failure, raised with a message, or with a message and the exception that caused it.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MJMSException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -885946318291543740L;
		
	public R01MJMSException(final String msg) {
		super(msg);
	}
	public R01MJMSException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
