package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MSearchEngineConfigLoaderBzd;

import java.util.logging.Level;

/**
 * Client access to the search engine configuration, cached under the key "searchEngineConfig".
 */
public class R01MSearchEngineConfigAPI
	 extends R01MBaseConfigAPI {
///////////////////////////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
///////////////////////////////////////////////////////////////////////////////////////////////////	
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();
	
///////////////////////////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////////////////////////	
	R01MSearchEngineConfigAPI() {
		super("searchEngineConfig");
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	API METHODS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtener la configuracion del motor de búsqueda (de la cache o cargándola si no está)
	 * @return la configuracion del motor de búsqueda
	 * @throws R01MConfigLoadException
	 */
	public R01MSearchEngineConfig getSearchEngineConfig() throws R01MConfigLoadException {
		R01MSearchEngineConfig config = (R01MSearchEngineConfig)getObjectConfig("searchEngineConfig");
		if (config == null) {
			// ... si no está se cargan los datos
			if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se habia cargado la configuracion del motor de búsqueda... se carga ahora");
			// A null load throws instead of returning null. Nothing is cached, so the next call
			// tries again.
			config = ((R01MSearchEngineConfigLoaderBzd)this.getBzd("searchEngineConfig")).loadSearchEngineConfig();
			if (config != null) {
				// Cache
				this.cacheObjectConfig("searchEngineConfig",config);
				// The freshly loaded object is cached and returned as that same instance.
				return config;
			} else {
				throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del motor de búsqueda");
			}
		} else {
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuracion del motor de búsqueda esta en la cache... NO SE CARGA");
			// Unlike the publisher API, no clone is made here. The object is passed on exactly as
			// getObjectConfig returns it.
			return config;
		}
	}
	/**
	 * Reset de configuración completa de un motor de búsqueda (cliente + servidor)
	 * @throws R01MConfigLoadException
	 */
	public void reset() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración completa de un motor de búsqueda.");
		// The loader is reset first and the client cache cleared after it, also when the loader
		// reset throws, so no getter refills the cache from the old loader in between.
		try {
			this.resetServer();
		} finally {
			this.resetClient();
		}
	}
	/**
	 * Reset de configuración completa de un motor de búsqueda (solo cliente)
	 */
	public void resetClient() {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente) de configuración completa de un motor de búsqueda.");
		super.resetCacheObjectConfig();
	}
	/**
	 * Reset de configuración completa de un motor de búsqueda (servidor)
	 * @throws R01MConfigLoadException
	 */
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración completa de un motor de búsqueda.");
		((R01MSearchEngineConfigLoaderBzd)this.getBzd("searchEngineConfig")).reset();
	}
}
