package com.solmevo.r01m.services;

import com.solmevo.r01m.context.R01MUserContext;

/**
 * API de administracion de los portales
 */
public class R01MPortalAdminAPI {
	
	/**
	 * Constructor
	 * @param userCtx contexto del usuario
	 */
	R01MPortalAdminAPI(final R01MUserContext userCtx) {
	}
}
