/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: what a
 * user is authorized on within a target.
 */
package com.solmevo.r01f.servlet.filter.authorization;

import java.util.Map;

public class R01FTargetCtx {
	/**
	 * The target
	 */
	public R01FTargetCfg targetCfg;
	/**
	 * The resources (R01FResourceCtx) the user is authorized on, by oid
	 */
	public Map authorizedResources;

	R01FTargetCtx(final R01FTargetCfg theTargetCfg,
				  final Map theAuthorizedResources) {
		targetCfg = theTargetCfg;
		authorizedResources = theAuthorizedResources;
	}
}
