/*
 * Stand-in for the maker's r01f framework (not served anywhere): the checked error raised when a
 * business delegate is not configured or cannot be created.
 */
package com.solmevo.r01f.businessdelegate;

import com.solmevo.r01f.exceptions.R01FBaseException;

public class BzdConfigException
     extends R01FBaseException {

	private static final long serialVersionUID = -3185560214770958307L;

	public BzdConfigException(final String msg) {
		super(msg);
	}
	public BzdConfigException(final String msg,
							  final Exception cause) {
		super(msg,cause);
	}
}
