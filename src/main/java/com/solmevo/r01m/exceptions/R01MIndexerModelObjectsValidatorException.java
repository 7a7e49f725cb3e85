package com.solmevo.r01m.exceptions;

public  class R01MIndexerModelObjectsValidatorException 
	  extends R01MModelObjectsValidatorException {

	private static final long serialVersionUID = -3957832340910279847L;
	
	public R01MIndexerModelObjectsValidatorException() {
		super();
	}	
	public R01MIndexerModelObjectsValidatorException(final Exception cause) {
		super(cause);
	}
	public R01MIndexerModelObjectsValidatorException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MIndexerModelObjectsValidatorException(final String msg) {
		super(msg);
	}
	public R01MIndexerModelObjectsValidatorException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MIndexerModelObjectsValidatorException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MIndexerModelObjectsValidatorException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
