/*
 * Unlike the other duplicate exceptions in this package, this one can also wrap a causing
 * exception alongside its message.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MDuplicateVisualAreaException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 3268540908312084073L;
		
	public R01MDuplicateVisualAreaException(final String msg) {
		super(msg);
	}
	public R01MDuplicateVisualAreaException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
