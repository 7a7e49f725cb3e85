package com.solmevo.r01m.services;

/**
 * API de visualizacion de los portales (la factoria guarda una instancia compartida)
 */
public class R01MPortalViewerAPI {
	
	/**
	 * Constructor
	 */
	R01MPortalViewerAPI() {
	}
}
