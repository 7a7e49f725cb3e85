/*
 * A message-only exception; unlike the document variant, it has no constructor that takes a cause.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDeletePageException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3094568073826622061L;
		
	public R01MDeletePageException(final String msg) {
		super(msg);
	}
}
