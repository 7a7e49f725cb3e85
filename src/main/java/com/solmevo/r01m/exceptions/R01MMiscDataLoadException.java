/*
 * Always wraps a cause: its only constructor takes a message together with the exception being
 * reported.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MMiscDataLoadException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -603148293962760923L;
		
	public R01MMiscDataLoadException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
