package com.solmevo.r01m.searchengine.servlet;

import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Gestor de la sesión de búsqueda que la guarda en la HttpSession del usuario (atributo r01kSrchSession)
 */
public class R01MSearchEngineWebSessionManager
	 extends R01MBaseSearchEngineWebSessionManager {

	/** Atributo de la HttpSession en el que se guarda la sesión de búsqueda */
	private static final String SEARCH_SESSION_ATTR = "r01kSrchSession";
	
	private final HttpServletRequest _req;
	
	public R01MSearchEngineWebSessionManager(final HttpServletRequest req) {
		super();
		_req = req;
	}
	
	@Override
	public R01MSearchSession getSearchSessionFromWebSession() {
		HttpSession httpSession = _req != null ? _req.getSession(false) : null;	// no se crea
		if (httpSession == null) return null;
		try {
			return (R01MSearchSession)httpSession.getAttribute(SEARCH_SESSION_ATTR);
		} catch (IllegalStateException illStateEx) {	// la sesión web ha caducado
			return null;
		}
	}
	@Override
	protected void _storeSearchSessionInWebSession(final R01MSearchSession srchSession) {
		if (_req == null) return;
		_req.getSession(true).setAttribute(SEARCH_SESSION_ATTR,srchSession);
	}
	@Override
	protected void _removeSearchSessionFromWebSession() {
		HttpSession httpSession = _req != null ? _req.getSession(false) : null;
		if (httpSession == null) return;
		try {
			httpSession.removeAttribute(SEARCH_SESSION_ATTR);
		} catch (IllegalStateException illStateEx) {
			// la sesión web ha caducado: no hay nada que quitar
		}
	}
}
