package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDeleteContentException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 1770868910184890208L;
	
	public R01MDeleteContentException() {
		super();
	}	
	public R01MDeleteContentException(final Exception cause) {
		super(cause);
	}
	public R01MDeleteContentException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MDeleteContentException(final String msg) {
		super(msg);
	}
	public R01MDeleteContentException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MDeleteContentException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MDeleteContentException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
