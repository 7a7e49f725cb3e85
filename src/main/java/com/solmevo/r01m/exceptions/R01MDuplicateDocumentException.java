package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDuplicateDocumentException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3654503540146076798L;
	
	public R01MDuplicateDocumentException() {
		super();
	}	
	public R01MDuplicateDocumentException(final Exception cause) {
		super(cause);
	}
	public R01MDuplicateDocumentException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MDuplicateDocumentException(final String msg) {
		super(msg);
	}
	public R01MDuplicateDocumentException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MDuplicateDocumentException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MDuplicateDocumentException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
