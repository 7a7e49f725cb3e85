/*
 * A search storage failure with four constructors: message, exNumber with message, message with
 * cause, and exNumber with message and cause; it is the only search exception in this package that
 * accepts exNumber.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MSearchStorageException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 542380828401438074L;
		
	public R01MSearchStorageException(final String msg) {
		super(msg);
	}
	public R01MSearchStorageException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MSearchStorageException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MSearchStorageException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
