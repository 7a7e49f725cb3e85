package com.solmevo.r01m.context.users;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Datos del usuario guardados en la sesión http de la aplicación web. The session holds the
 * user context under the attribute R01MAuthManager.USER_CTX_SESSION ("userContextSession") and
 * the oid of the portal the user works on under USER_PORTAL_OID_SESSION ("userPortalOidSession").
 */
public abstract class R01MUserAppSession {
	/**
	 * Nombre del atributo de sesión con el oid del portal del usuario
	 */
	private static final String USER_PORTAL_OID_SESSION = "userPortalOidSession";
	
	/**
	 * @param request petición
	 * @return el contexto del usuario o null si la sesión no lo tiene
	 */
	public static R01MUserContext getUserContext(final HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		return session != null ? (R01MUserContext)session.getAttribute(R01MAuthManager.USER_CTX_SESSION)
							   : null;
	}
	/**
	 * @param request petición
	 * @return el oid del portal del usuario o null si la sesión no lo tiene
	 */
	public static String getUserPortalOid(final HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		return session != null ? (String)session.getAttribute(USER_PORTAL_OID_SESSION)
							   : null;
	}
}
