/*
 * A message-only exception that extends R01FBaseException directly; its constructor accepts no
 * cause.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MSearchIllegalPaginationException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -4051913414707347013L;
		
	public R01MSearchIllegalPaginationException(final String msg) {
		super(msg);
	}
}
