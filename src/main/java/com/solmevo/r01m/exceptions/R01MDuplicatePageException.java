/*
 * A message-only exception that extends R01FBaseException directly; its constructor accepts no
 * cause.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDuplicatePageException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2845145067812534001L;
		
	public R01MDuplicatePageException(final String msg) {
		super(msg);
	}
}
