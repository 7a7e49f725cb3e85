/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: an
 * authorization held on a resource; its name tells what it allows.
 */
package com.solmevo.r01f.servlet.filter.authorization;

public class R01FResourceAuthorization {
	private final String _oid;
	private final R01FLangName _name;
	private final String _parentOid;
	private final String _subType;

	/**
	 * @param oid the authorization's oid
	 * @param nameEs its name in Spanish
	 * @param nameEu its name in Basque
	 * @param parentOid the oid of the kind of authorization it is, may be null
	 * @param subType a finer classification of the authorization, may be null
	 */
	public R01FResourceAuthorization(final String oid,
									 final String nameEs,
									 final String nameEu,
									 final String parentOid,
									 final String subType) {
		_oid = oid;
		_name = new R01FLangName(nameEs,nameEu);
		_parentOid = parentOid;
		_subType = subType;
	}
	public String getOID() {
		return _oid;
	}
	public R01FLangName getName() {
		return _name;
	}
}
