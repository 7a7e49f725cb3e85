/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: a
 * protected target (a set of URIs) of the authorization settings.
 */
package com.solmevo.r01f.servlet.filter.authorization;

public class R01FTargetCfg {
	/**
	 * URIs of the target, '*' standing for any text ("*" alone: the whole application)
	 */
	public String uriPattern;

	R01FTargetCfg(final String theUriPattern) {
		uriPattern = theUriPattern;
	}
}
