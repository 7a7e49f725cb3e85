package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDeletePageException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3094568073826622061L;
	
	public R01MDeletePageException() {
		super();
	}	
	public R01MDeletePageException(final Exception cause) {
		super(cause);
	}
	public R01MDeletePageException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MDeletePageException(final String msg) {
		super(msg);
	}
	public R01MDeletePageException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MDeletePageException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MDeletePageException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
