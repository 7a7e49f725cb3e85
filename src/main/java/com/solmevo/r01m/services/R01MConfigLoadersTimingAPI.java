package com.solmevo.r01m.services;

/**
 * API que informa del instante de la ultima carga (reset o recarga) de la configuracion,
 * para que las caches del cliente que dependen de ella sepan cuando dejan de ser validas.
 */
public class R01MConfigLoadersTimingAPI {
	
	/**
	 * Constructor
	 */
	R01MConfigLoadersTimingAPI() {
	}
	/**
	 * Devuelve el instante de la ultima carga de la configuracion
	 * @return milisegundos del ultimo reset o recarga de una API de configuracion; 0 si no ha habido ninguno
	 */
	public long getLoadTimeStamp() {
		return R01MBaseConfigAPI._loadTimeStamp;
	}
}
