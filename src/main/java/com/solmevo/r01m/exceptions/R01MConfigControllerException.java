package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MConfigControllerException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2586417290448037535L;
	
	public R01MConfigControllerException() {
		super();
	}	
	public R01MConfigControllerException(final Exception cause) {
		super(cause);
	}
	public R01MConfigControllerException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MConfigControllerException(final String msg) {
		super(msg);
	}
	public R01MConfigControllerException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MConfigControllerException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MConfigControllerException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
