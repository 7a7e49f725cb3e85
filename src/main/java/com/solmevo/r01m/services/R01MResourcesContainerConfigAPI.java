/*
 * Gives cached access to the resources-container management configuration.
 * getResourcesContainerConfig reads the base class's cache and, on a miss, loads through the
 * loader returned by getBzd("resourcesContainerConfig"), caching any non-null result. The reload
 * and reset methods ask that loader to reload or reset and clear the client cache, so the next get
 * goes back to the loader.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.container.R01MResourcesContainerManagementConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MResourcesContainerConfigLoaderBzd;

import java.util.Map;
import java.util.logging.Level;

public class R01MResourcesContainerConfigAPI
	 extends R01MBaseConfigAPI {
///////////////////////////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
///////////////////////////////////////////////////////////////////////////////////////////////////	
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();
	
///////////////////////////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////////////////////////	
	R01MResourcesContainerConfigAPI() {
		super("resourcesContainerConfig");
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	API METHODS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtener la configuracion de los contenedores de recursos
	 * @return R01MResourcesContainerManagementConfig
	 * @throws R01MConfigLoadException
	 */
	public R01MResourcesContainerManagementConfig getResourcesContainerConfig() throws R01MConfigLoadException {
		R01MResourcesContainerManagementConfig conf = null;
		//Se comprueba si están en la cache
		Map resourcesContainerCache = (getAllObjectConfig() != null ? (Map)getAllObjectConfig().get("resourcesContainerConfig") : null);
		// The cache is read as two levels: the top-level map holds a Map under
		// "resourcesContainerConfig", and the config sits in that inner map under the same key.
		if( resourcesContainerCache != null ){
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuración de contenedores de recursos está en la cache... NO SE CARGA");
			conf = (R01MResourcesContainerManagementConfig)resourcesContainerCache.get("resourcesContainerConfig");
			// A present inner map with no config entry falls through to a fresh load, the same as
			// an absent map.
			if( conf != null ) return conf;
		} else if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La caché se ha reseteado,se vuelve a cargar la configuracion de contenedores de recursos... RECARGA");
		// ... si no está se cargan los datos
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se había cargado la configuración de contenedores de recursos, se cargan ahora");

		// A null from the loader is returned as is and not cached, so the next call tries the
		// loader again instead of throwing.
		conf = ((R01MResourcesContainerConfigLoaderBzd)this.getBzd("resourcesContainerConfig")).loadResourcesContainerConfig();
		// Se guarda en la cache
		if( conf != null ) this.cacheObjectConfig("resourcesContainerConfig",conf);
		// The cached instance itself is returned, not a copy, so callers share one object with the
		// cache.
		return conf;
	}
	/**
	 * Recarga la configuracion de contenedores de recursos
	 * @throws R01MConfigLoadException
	 */
	public void reloadResourcesContainerConfig() throws R01MConfigLoadException {
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Recarga de la configuración de contenedores de recursos.");
		((R01MResourcesContainerConfigLoaderBzd)this.getBzd("resourcesContainerConfig")).reloadResourcesContainerConfig();
		// The cache is cleared only after the loader reload succeeds; if the reload throws, the
		// old cached config stays in place.
		this.resetCacheObjectConfig();
		this.resetClient();
	}
	public final void reset() throws R01MConfigLoadException {
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración de contenedores de recursos.");
		// The client cache is cleared before the loader reset, so if resetServer throws, the
		// client cache is already empty.
		this.resetClient();
		this.resetServer();
	}
	public void resetClient() {
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (solo cliente) de configuración de contenedores de recursos.");
		super.resetCacheObjectConfig();
		this.resetCacheObjectConfig();
	}
	public final void resetServer() throws R01MConfigLoadException {
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (servidor) de configuración de contenedores de recursos.");
		((R01MResourcesContainerConfigLoaderBzd)this.getBzd("resourcesContainerConfig")).reset();
		// Clearing again after the loader reset leaves the cache empty whichever reset entry point
		// is used.
		this.resetCacheObjectConfig();
	}
}
