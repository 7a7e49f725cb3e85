/*
 * A message-only exception that extends R01FBaseException directly; its constructor accepts no
 * cause.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDuplicateDataFileException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2332535748672074103L;
		
	public R01MDuplicateDataFileException(final String msg) {
		super(msg);
	}
}
