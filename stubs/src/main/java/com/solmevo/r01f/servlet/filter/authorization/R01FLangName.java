/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: a name in
 * Spanish and Basque.
 */
package com.solmevo.r01f.servlet.filter.authorization;

public class R01FLangName {
	private final String _es;
	private final String _eu;

	R01FLangName(final String es,
				 final String eu) {
		_es = es;
		_eu = eu;
	}
	public String getEs() {
		return _es;
	}
}
