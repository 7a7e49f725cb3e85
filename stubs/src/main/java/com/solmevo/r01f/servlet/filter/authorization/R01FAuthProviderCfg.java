/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: an
 * authorization provider of the settings: the class that implements it and its parameters.
 */
package com.solmevo.r01f.servlet.filter.authorization;

import java.util.Properties;

public class R01FAuthProviderCfg {
	private final String _className;
	private Properties _initParams;

	R01FAuthProviderCfg(final String className,
						final Properties initParams) {
		_className = className;
		_initParams = initParams;
	}
	/**
	 * @return the class (an R01FBaseAuthProvider) that implements the provider
	 */
	public String getClassName() {
		return _className;
	}
	/**
	 * @return the parameters handed to the provider
	 */
	public Properties getInitParams() {
		return _initParams;
	}
	public void setInitParams(final Properties initParams) {
		_initParams = initParams;
	}
}
