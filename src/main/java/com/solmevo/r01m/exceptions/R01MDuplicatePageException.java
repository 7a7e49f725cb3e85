package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDuplicatePageException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2845145067812534001L;
	
	public R01MDuplicatePageException() {
		super();
	}	
	public R01MDuplicatePageException(final Exception cause) {
		super(cause);
	}
	public R01MDuplicatePageException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MDuplicatePageException(final String msg) {
		super(msg);
	}
	public R01MDuplicatePageException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MDuplicatePageException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MDuplicatePageException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
