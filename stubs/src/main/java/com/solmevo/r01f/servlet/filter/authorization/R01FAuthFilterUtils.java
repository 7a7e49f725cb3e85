/*
 * Stand-in for the maker's r01f framework (not served anywhere), sign-in service part: finds the
 * provider and the target of the authorization settings (R01FAuthCfg).
 */
package com.solmevo.r01f.servlet.filter.authorization;

import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;

import java.util.Iterator;
import java.util.regex.Pattern;

import javax.servlet.ServletRequest;

public abstract class R01FAuthFilterUtils {
	/**
	 * Creates the provider of that name, for a request
	 * @param authCfg the authorization settings
	 * @param request the request of the user (null for an application working on its own)
	 * @param providerName the provider's name in the settings
	 * @throws ReflectionException when the provider is not configured or cannot be created
	 */
	public static R01FBaseAuthProvider obtainAuthProviderInstance(final R01FAuthCfg authCfg,
																  final ServletRequest request,
																  final String providerName) throws ReflectionException {
		R01FAuthProviderCfg providerCfg = authCfg.getProvider(providerName);
		if (providerCfg == null || providerCfg.getClassName() == null) throw new ReflectionException("No se ha configurado el provider de autorizacion " + providerName,null);
		Object provider = ReflectionUtils.getObjectInstance(providerCfg.getClassName());
		if (!(provider instanceof R01FBaseAuthProvider)) throw new ReflectionException("La clase " + providerCfg.getClassName() + " no es un " + R01FBaseAuthProvider.class.getName(),null);
		R01FBaseAuthProvider authProvider = (R01FBaseAuthProvider)provider;
		authProvider._authCfg = authCfg;
		authProvider._request = request;
		authProvider._initParams = providerCfg.getInitParams();
		return authProvider;
	}
	/**
	 * @param authCfg the authorization settings
	 * @param uri the URI asked for; null for the whole application (only the pattern "*" matches)
	 * @return the first target whose uri pattern matches the URI (null when none does)
	 */
	public static R01FTargetCfg getResourceThatFirstMatches(final R01FAuthCfg authCfg,
															final String uri) {
		for (Iterator it = authCfg.getTargets().iterator(); it.hasNext(); ) {
			R01FTargetCfg target = (R01FTargetCfg)it.next();
			if (target.uriPattern == null) continue;
			if (uri == null ? target.uriPattern.equals("*")
							: Pattern.matches(Pattern.quote(target.uriPattern).replace("*","\\E.*\\Q"),uri)) return target;
		}
		return null;
	}
}
