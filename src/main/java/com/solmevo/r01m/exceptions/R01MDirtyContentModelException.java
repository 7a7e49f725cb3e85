package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDirtyContentModelException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 909340640709284856L;
	
	public R01MDirtyContentModelException() {
		super();
	}	
	public R01MDirtyContentModelException(final Exception cause) {
		super(cause);
	}
	public R01MDirtyContentModelException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MDirtyContentModelException(final String msg) {
		super(msg);
	}
	public R01MDirtyContentModelException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MDirtyContentModelException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MDirtyContentModelException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
