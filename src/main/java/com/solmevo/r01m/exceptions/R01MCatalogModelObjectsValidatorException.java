/*
 * A message-only exception that extends R01FBaseException directly, not
 * R01MModelObjectsValidatorException as the other validator exceptions do.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MCatalogModelObjectsValidatorException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3343494511720317944L;
		
	public R01MCatalogModelObjectsValidatorException(final String msg) {
		super(msg);
	}
}
