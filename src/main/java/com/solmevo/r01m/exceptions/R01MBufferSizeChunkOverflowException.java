package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MBufferSizeChunkOverflowException 
	  extends R01FBaseException {

	private static final long serialVersionUID = 2641765841802900232L;
	
	public R01MBufferSizeChunkOverflowException() {
		super();
	}	
	public R01MBufferSizeChunkOverflowException(final Exception cause) {
		super(cause);
	}
	public R01MBufferSizeChunkOverflowException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MBufferSizeChunkOverflowException(final String msg) {
		super(msg);
	}
	public R01MBufferSizeChunkOverflowException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MBufferSizeChunkOverflowException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MBufferSizeChunkOverflowException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
