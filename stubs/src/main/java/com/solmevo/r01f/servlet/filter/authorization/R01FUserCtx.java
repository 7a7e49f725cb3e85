/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: a
 * signed-in user.
 */
package com.solmevo.r01f.servlet.filter.authorization;

import java.util.Map;

public class R01FUserCtx {
	private final String _oid;
	private final String _name;
	private final Map _attributes;
	private final String _sessionToken;

	/**
	 * @param oid the user's oid
	 * @param name the user's name
	 * @param attributes the user's attributes (name to String value; e.g. displayName, login,
	 *        idioma), may be null
	 * @param sessionToken the token of the sign-in session the user came with, may be null
	 */
	public R01FUserCtx(final String oid,
					   final String name,
					   final Map attributes,
					   final String sessionToken) {
		_oid = oid;
		_name = name;
		_attributes = attributes;
		_sessionToken = sessionToken;
	}
	public String getOID() {
		return _oid;
	}
	public String getName() {
		return _name;
	}
	/**
	 * @return the value of an attribute of the user (null when it has none)
	 */
	public String getAttribute(final String attrName) {
		return _attributes != null ? (String)_attributes.get(attrName) : null;
	}
}
