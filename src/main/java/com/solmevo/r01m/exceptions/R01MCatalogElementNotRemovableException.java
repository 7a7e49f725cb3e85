package com.solmevo.r01m.exceptions;

public  class R01MCatalogElementNotRemovableException 
	  extends R01MCatalogException {

	private static final long serialVersionUID = 2334804477438267776L;
	
	public R01MCatalogElementNotRemovableException() {
		super();
	}	
	public R01MCatalogElementNotRemovableException(final Exception cause) {
		super(cause);
	}
	public R01MCatalogElementNotRemovableException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MCatalogElementNotRemovableException(final String msg) {
		super(msg);
	}
	public R01MCatalogElementNotRemovableException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MCatalogElementNotRemovableException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MCatalogElementNotRemovableException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
