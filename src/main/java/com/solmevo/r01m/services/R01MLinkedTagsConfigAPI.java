package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.tags.links.R01MAppTagLinks;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MLinkedTagsConfigLoaderBzd;

import java.util.logging.Level;

/**
 * API de cliente para acceder a la configuración de tags de vinculaciones de cada aplicación
 * 
 */
public class R01MLinkedTagsConfigAPI 
	 extends R01MBaseConfigAPI {

	/**
	 * Read once when the class loads, so later changes to the "r01m.configAPI" log level do not
	 * affect these traces.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();
	
	/**
	 * "linkedTags" is the key used to look up the bzd in getTagLinks and resetServer.
	 */
	R01MLinkedTagsConfigAPI() { 
		super("linkedTags");
	}
	
	/**
	 * Obtiene la configuración de tags de vinculaciones para una aplicación concreta
	 * @param codApp código de aplicación
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public R01MAppTagLinks getTagLinks(final String codApp) throws R01MConfigLoadException {
		// [1] - Leer de la cache y si no existe obtenerlo del bzd
		R01MAppTagLinks appTagLinksConfig = null;
		// A R01MConfigLoadException is logged and printed to System.out and then rethrown.
		// When loading fails, the caller gets the exception.
		try {
			// There is one cache entry per application, keyed "appTagLinks." plus codApp. A null
			// codApp yields the key "appTagLinks.null".
			if (this.getConfigs() != null && this.getConfigs().get("appTagLinks." + codApp) != null) {
				if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuración de tag de vinculaciones para la aplicación " + codApp + " está en la cache... NO SE CARGA");
				appTagLinksConfig = (R01MAppTagLinks)this.getConfigs().get("appTagLinks." + codApp);
				if (appTagLinksConfig != null) return appTagLinksConfig;
			} else {
				if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La caché se ha reseteado,se vuelve a cargar la configuracion de tags de vinculaciones para la aplicación " + codApp + "... RECARGA");
			}
			
			// Only a non-null result is cached, so an application with no config is asked for
			// again on every call.
			if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se había cargado la configuración de tags de vinculaciones para la aplicación " + codApp + ", se cargan ahora");
			
			// [3] - Obtener del bzd
			appTagLinksConfig = ((R01MLinkedTagsConfigLoaderBzd)getBzd("linkedTags"))
												  .loadConfigTagLinks(codApp);
			
			// [2] - Cachear
			if (appTagLinksConfig!=null) this.cacheObjectConfig("appTagLinks." + codApp, 
					   										   appTagLinksConfig);
			
		} catch (R01MConfigLoadException cfgLoadEx) {
			R01FLog.to("r01m.configAPI").severe("CONFIG CLIENT API: NO se ha podido cargar el tag de la vinculación " + codApp);
			cfgLoadEx.printStackTrace(System.out);
			throw cfgLoadEx;
		}
		// Return
		return appTagLinksConfig;
	}
	
	/**
	 * Resetea (server + client) la configuracion COMPLETA de tag de linked relations
	 * @throws R01MConfigLoadException
	 */
	public void reset() throws R01MConfigLoadException {
		// The loader is reset first and the client cache cleared after it, also when the loader
		// reset throws, so no getter refills the cache from the old loader in between.
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración completa ");
		try {
			// (1) - Reseteamos la información en el lado del server
			this.resetServer();
		} finally {
			// (2) - Reseteamos el objeto de configuración en el lado del cliente
			this.resetClient();
		}
	}
	
	/**
	 * Resetea (en el lado cliente) la configuracion COMPLETA de tag de linked relations
	 */
	public void resetClient() {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (solo cliente) de configuración completa.");
		super.resetCacheObjectConfig();
	}
	/**
	 * Resetea (en el lado service) la configuracion COMPLETA de tag de linked relations
	 * @throws R01MConfigLoadException
	 */
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (servidor) de configuración completa.");
		
		// (1) - Reseteamos la información del server
		((R01MLinkedTagsConfigLoaderBzd)getBzd("linkedTags")).reset();
		
	}

}
