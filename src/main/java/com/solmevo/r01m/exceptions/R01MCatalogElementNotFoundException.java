package com.solmevo.r01m.exceptions;

public  class R01MCatalogElementNotFoundException 
	  extends R01MCatalogException {

	private static final long serialVersionUID = -3625798665625069691L;
	
	public R01MCatalogElementNotFoundException() {
		super();
	}	
	public R01MCatalogElementNotFoundException(final Exception cause) {
		super(cause);
	}
	public R01MCatalogElementNotFoundException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MCatalogElementNotFoundException(final String msg) {
		super(msg);
	}
	public R01MCatalogElementNotFoundException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MCatalogElementNotFoundException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MCatalogElementNotFoundException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
