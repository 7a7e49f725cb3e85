/*
 * Stand-in for the maker's r01f framework (not served anywhere): the checked error of the object
 * comparator.
 */
package com.solmevo.r01f.jvt;

import com.solmevo.r01f.exceptions.R01FBaseException;

public class JVTComparatorException
     extends R01FBaseException {

	private static final long serialVersionUID = 3470906118431867092L;

	public JVTComparatorException(final String msg,
								  final Exception cause) {
		super(msg,cause);
	}
}
