package com.solmevo.r01m.exceptions;

public  class R01MDuplicateCatalogElementException 
	  extends R01MCatalogException {

	private static final long serialVersionUID = -4389128761406080249L;
	
	public R01MDuplicateCatalogElementException() {
		super();
	}	
	public R01MDuplicateCatalogElementException(final Exception cause) {
		super(cause);
	}
	public R01MDuplicateCatalogElementException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MDuplicateCatalogElementException(final String msg) {
		super(msg);
	}
	public R01MDuplicateCatalogElementException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MDuplicateCatalogElementException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MDuplicateCatalogElementException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
