/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: a
 * resource a user is authorized on, with the authorizations the user holds on it.
 */
package com.solmevo.r01f.servlet.filter.authorization;

import java.util.Map;

public class R01FResourceCtx {
	/**
	 * The authorizations (R01FResourceAuthorization) held on the resource, by oid
	 */
	public Map authorizations;

	private final String _oid;
	private final R01FLangName _name;
	private final String _parentOid;
	private final String _subType;

	/**
	 * @param oid the resource's oid
	 * @param nameEs its name in Spanish
	 * @param nameEu its name in Basque
	 * @param parentOid the oid of the kind of resource it is (the resource it hangs from)
	 * @param subType a finer classification of the resource
	 * @param theAuthorizations the authorizations held on it, by oid
	 */
	public R01FResourceCtx(final String oid,
						   final String nameEs,
						   final String nameEu,
						   final String parentOid,
						   final String subType,
						   final Map theAuthorizations) {
		_oid = oid;
		_name = new R01FLangName(nameEs,nameEu);
		_parentOid = parentOid;
		_subType = subType;
		authorizations = theAuthorizations;
	}
	public String getOID() {
		return _oid;
	}
	public R01FLangName getName() {
		return _name;
	}
	public String getParentOID() {
		return _parentOid;
	}
	public String getSubType() {
		return _subType;
	}
}
