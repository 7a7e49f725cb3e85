/*
 * Stand-in for the maker's r01f framework (not served anywhere): request helpers on the servlet
 * API.
 */
package com.solmevo.r01f.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class RequestUtils {
	/**
	 * Sends the browser to a page. A page starting with '/' is taken inside the web application
	 * (its context path is put before it); any other is sent as it is.
	 * @throws ServletException when the redirection cannot be sent
	 */
	public static void redirect(final ServletConfig config,
								final HttpServletRequest req,
								final HttpServletResponse res,
								final String page) throws ServletException {
		if (page == null) throw new ServletException("No se ha indicado la pagina a la que redirigir");
		String location = page.startsWith("/") && !page.startsWith(req.getContextPath() + "/") ? req.getContextPath() + page
																							   : page;
		try {
			res.sendRedirect(res.encodeRedirectURL(location));
		} catch (IOException ioEx) {
			throw new ServletException("No se ha podido redirigir a " + location,ioEx);
		}
	}
}
