/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: a profile
 * (group of users) that a signed-in user belongs to.
 */
package com.solmevo.r01f.servlet.filter.authorization;

public class R01FProfileCtx {
	private final String _oid;
	private final R01FLangName _name;

	public R01FProfileCtx(final String oid,
						  final String nameEs,
						  final String nameEu) {
		_oid = oid;
		_name = new R01FLangName(nameEs,nameEu);
	}
	public String getOID() {
		return _oid;
	}
}
