/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: the base
 * of the authorization providers named in the settings (see R01FAuthCfg). A provider is created
 * by R01FAuthFilterUtils.obtainAuthProviderInstance, which hands it the settings, the request (null
 * for an application working on its own) and its parameters.
 */
package com.solmevo.r01f.servlet.filter.authorization;

import java.util.Properties;

import javax.servlet.ServletRequest;

public abstract class R01FBaseAuthProvider {
	protected R01FAuthCfg _authCfg;
	protected ServletRequest _request;
	protected Properties _initParams;

	/**
	 * @return the security context of the user, or null when there is no signed-in user
	 */
	public abstract R01FAuthCtx getContext(R01FAuthCfg authCfg);
	/**
	 * @return what the user of the context is authorized on within the target, or null when it is
	 *         authorized on nothing
	 */
	public abstract R01FTargetCtx authorize(R01FAuthCtx authCtx,
											R01FTargetCfg targetCfg);
}
