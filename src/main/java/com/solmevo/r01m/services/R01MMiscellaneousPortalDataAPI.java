package com.solmevo.r01m.services;

/**
 * API de datos varios de los portales (la factoria guarda una instancia compartida)
 */
public class R01MMiscellaneousPortalDataAPI {
	
	/**
	 * Constructor
	 */
	R01MMiscellaneousPortalDataAPI() {
	}
}
