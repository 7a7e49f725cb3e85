/*
 * Parent of the element-not-found, not-removable and duplicate-element catalog exceptions; built
 * from a message, optionally with its causing exception.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

public  class R01MCatalogException 
	  extends R01FBaseException {

	private static final long serialVersionUID = -3889730593297547611L;
		
	public R01MCatalogException(final String msg) {
		super(msg);
	}
	public R01MCatalogException(final String msg,
										   final Exception cause) {
		super(msg,
			  cause);
	}
}
