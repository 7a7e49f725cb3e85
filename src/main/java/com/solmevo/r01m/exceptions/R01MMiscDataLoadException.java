package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MMiscDataLoadException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -603148293962760923L;
	
	public R01MMiscDataLoadException() {
		super();
	}	
	public R01MMiscDataLoadException(final Exception cause) {
		super(cause);
	}
	public R01MMiscDataLoadException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MMiscDataLoadException(final String msg) {
		super(msg);
	}
	public R01MMiscDataLoadException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MMiscDataLoadException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MMiscDataLoadException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
