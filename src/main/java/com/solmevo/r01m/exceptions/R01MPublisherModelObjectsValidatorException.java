package com.solmevo.r01m.exceptions;

public  class R01MPublisherModelObjectsValidatorException 
	  extends R01MModelObjectsValidatorException {

	private static final long serialVersionUID = -3420291454363050407L;
	
	public R01MPublisherModelObjectsValidatorException() {
		super();
	}	
	public R01MPublisherModelObjectsValidatorException(final Exception cause) {
		super(cause);
	}
	public R01MPublisherModelObjectsValidatorException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MPublisherModelObjectsValidatorException(final String msg) {
		super(msg);
	}
	public R01MPublisherModelObjectsValidatorException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MPublisherModelObjectsValidatorException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MPublisherModelObjectsValidatorException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
