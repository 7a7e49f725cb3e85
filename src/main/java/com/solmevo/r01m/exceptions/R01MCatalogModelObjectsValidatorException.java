package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MCatalogModelObjectsValidatorException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3343494511720317944L;
	
	public R01MCatalogModelObjectsValidatorException() {
		super();
	}	
	public R01MCatalogModelObjectsValidatorException(final Exception cause) {
		super(cause);
	}
	public R01MCatalogModelObjectsValidatorException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MCatalogModelObjectsValidatorException(final String msg) {
		super(msg);
	}
	public R01MCatalogModelObjectsValidatorException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MCatalogModelObjectsValidatorException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MCatalogModelObjectsValidatorException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
