/*
 * Stand-in for the maker's r01f framework (not served anywhere): the checked error of the
 * reflection helpers.
 */
package com.solmevo.r01f.reflection;

import com.solmevo.r01f.exceptions.R01FBaseException;

public class ReflectionException
     extends R01FBaseException {

	private static final long serialVersionUID = 5315923104877651022L;

	public ReflectionException(final String msg,
							   final Exception cause) {
		super(msg,cause);
	}
}
