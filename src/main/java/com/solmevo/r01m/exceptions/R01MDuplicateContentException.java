package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDuplicateContentException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3117517909642907626L;
	
	public R01MDuplicateContentException() {
		super();
	}	
	public R01MDuplicateContentException(final Exception cause) {
		super(cause);
	}
	public R01MDuplicateContentException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MDuplicateContentException(final String msg) {
		super(msg);
	}
	public R01MDuplicateContentException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MDuplicateContentException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MDuplicateContentException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
