package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDuplicateDataFileException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2332535748672074103L;
	
	public R01MDuplicateDataFileException() {
		super();
	}	
	public R01MDuplicateDataFileException(final Exception cause) {
		super(cause);
	}
	public R01MDuplicateDataFileException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MDuplicateDataFileException(final String msg) {
		super(msg);
	}
	public R01MDuplicateDataFileException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MDuplicateDataFileException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MDuplicateDataFileException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
