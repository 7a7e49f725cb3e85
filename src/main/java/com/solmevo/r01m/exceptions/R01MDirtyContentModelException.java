/*
 * A message-only exception that extends R01FBaseException directly; its constructor cannot attach
 * a cause.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDirtyContentModelException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 909340640709284856L;
		
	public R01MDirtyContentModelException(final String msg) {
		super(msg);
	}
}
