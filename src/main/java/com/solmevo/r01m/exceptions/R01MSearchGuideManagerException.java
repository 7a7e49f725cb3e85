/*
 * Exception for the search guide manager that adds no behaviour of its own: each constructor
 * passes its arguments unchanged to the matching R01FBaseException constructor, combining an
 * optional numeric code, a message and a causing Exception.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MSearchGuideManagerException 
	  extends R01FBaseException {

	/**
	 * Fixed serialization version, so serialized instances stay compatible while the class shape
	 * does not change.
	 */
	private static final long serialVersionUID = 1307377251442470900L;
	
	public R01MSearchGuideManagerException() {
		super();
	}	
	public R01MSearchGuideManagerException(final Exception cause) {
		super(cause);
	}
	public R01MSearchGuideManagerException(final long exNumber,
								   		   final Exception cause) {
		super(exNumber,
			  cause);
	}
	public R01MSearchGuideManagerException(final String msg) {
		super(msg);
	}
	public R01MSearchGuideManagerException(final long exNumber,
								   		   final String msg) {
		super(exNumber,
			  msg);
	}
	public R01MSearchGuideManagerException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
	public R01MSearchGuideManagerException(final long exNumber,
									       final String msg,
									       final Exception cause) {
		super(exNumber,
			  msg,
			  cause);
	}
}
