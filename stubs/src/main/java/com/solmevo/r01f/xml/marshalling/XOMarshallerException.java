/*
 * Stand-in for the maker's r01f framework (not served anywhere): the checked error of the
 * XML/object marshaller.
 */
package com.solmevo.r01f.xml.marshalling;

import com.solmevo.r01f.exceptions.R01FBaseException;

public class XOMarshallerException
     extends R01FBaseException {

	private static final long serialVersionUID = 8027448912510373314L;

	public XOMarshallerException(final String msg,
								 final Exception cause) {
		super(msg,cause);
	}
}
