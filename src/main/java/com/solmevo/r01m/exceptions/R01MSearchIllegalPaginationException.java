package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MSearchIllegalPaginationException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -4051913414707347013L;
	
	public R01MSearchIllegalPaginationException() {
		super();
	}	
	public R01MSearchIllegalPaginationException(final Exception cause) {
		super(cause);
	}
	public R01MSearchIllegalPaginationException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MSearchIllegalPaginationException(final String msg) {
		super(msg);
	}
	public R01MSearchIllegalPaginationException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MSearchIllegalPaginationException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MSearchIllegalPaginationException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
