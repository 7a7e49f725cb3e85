/*
 * A message-only exception that extends R01FBaseException directly rather than a more specific
 * R01M exception.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MBufferSizeChunkOverflowException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2641765841802900232L;
		
	public R01MBufferSizeChunkOverflowException(final String msg) {
		super(msg);
	}
}
