package com.solmevo.r01m.services;

import com.solmevo.r01m.context.R01MUserContext;

/**
 * API del registro de actividad de los usuarios
 */
public class R01MUserActivityAPI {
	
	/**
	 * Constructor
	 * @param userCtx contexto del usuario
	 */
	R01MUserActivityAPI(final R01MUserContext userCtx) {
	}
}
