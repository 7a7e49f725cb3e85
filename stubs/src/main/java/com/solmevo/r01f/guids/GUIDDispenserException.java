/*
 * Stand-in for the maker's r01f framework (not served anywhere): the checked error of the GUID
 * dispensers.
 */
package com.solmevo.r01f.guids;

import com.solmevo.r01f.exceptions.R01FBaseException;

public class GUIDDispenserException
     extends R01FBaseException {

	private static final long serialVersionUID = -2907385542760093418L;

	public GUIDDispenserException(final String msg,
								  final Exception cause) {
		super(msg,cause);
	}
}
