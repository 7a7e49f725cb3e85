/*
 * A message-only exception that extends R01FBaseException directly; its constructor accepts no
 * cause.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDuplicateDocumentException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3654503540146076798L;
		
	public R01MDuplicateDocumentException(final String msg) {
		super(msg);
	}
}
