/*
 * A message-only exception; it is not an R01MCatalogException, so catalog handlers do not catch
 * it.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDuplicateContentException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3117517909642907626L;
		
	public R01MDuplicateContentException(final String msg) {
		super(msg);
	}
}
