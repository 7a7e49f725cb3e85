package com.solmevo.r01m.context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Requests for the sign-in tests: a request that names its user in the parameter r01User (the
 * one the settings give the user provider) and keeps its attributes.
 */
public abstract class R01MTestRequests {

	public static HttpServletRequest request(final String userName) {
		final Map attributes = new HashMap();
		return (HttpServletRequest)Proxy.newProxyInstance(R01MTestRequests.class.getClassLoader(),
														  new Class[] {HttpServletRequest.class},
														  new InvocationHandler() {
																public Object invoke(final Object proxy,final Method method,final Object[] args) {
																	String name = method.getName();
																	if (name.equals("getParameter")) return "r01User".equals(args[0]) ? userName : null;
																	if (name.equals("getAttribute")) return attributes.get(args[0]);
																	if (name.equals("setAttribute")) attributes.put(args[0],args[1]);
																	return null;
																}
														  });
	}
}
