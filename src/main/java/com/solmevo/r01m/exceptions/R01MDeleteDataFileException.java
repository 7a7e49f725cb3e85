package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

/**
 * Declares no constructor, so instances come only from Java's default no-argument constructor.
 */
public  class R01MDeleteDataFileException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -4034043573555599739L;
		
}
