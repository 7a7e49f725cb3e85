/*
 * A message-only exception that extends R01FBaseException directly and has no constructor for a
 * cause.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDeleteContentException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 1770868910184890208L;
		
	public R01MDeleteContentException(final String msg) {
		super(msg);
	}
}
