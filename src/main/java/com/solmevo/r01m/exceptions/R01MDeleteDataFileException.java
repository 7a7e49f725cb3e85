package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDeleteDataFileException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -4034043573555599739L;
	
	public R01MDeleteDataFileException() {
		super();
	}	
	public R01MDeleteDataFileException(final Exception cause) {
		super(cause);
	}
	public R01MDeleteDataFileException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MDeleteDataFileException(final String msg) {
		super(msg);
	}
	public R01MDeleteDataFileException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MDeleteDataFileException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MDeleteDataFileException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
