package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.userinterface.R01MAppHelps;
import com.solmevo.r01m.config.objects.userinterface.R01MAppParameters;
import com.solmevo.r01m.config.objects.userinterface.R01MAppTips;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MUserInterfaceConfigLoaderBzd;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Subservicio que emplea como objeto de negocio la clase {@link R01MUserInterfaceConfigLoaderBzd}
 */
public class R01MUserInterfaceConfigAPI 
	 extends R01MBaseConfigAPI {
	// Si el logging para este servicio está 'OFF' no hay que hacer esas llamadas que pueden suponer
	// un impacto en el rendimiento!!!
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue(); 

	/**
	 * Constructor por defecto
	 */
	/* package*/ R01MUserInterfaceConfigAPI() {
		// The same name is used as the getBzd key for the loader.
		super("userInterfaceConfig");	
	}
	
	/**
	 * Devuelve la configuración de ayudas
	 * @param appCode
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public R01MAppHelps getUserInterfaceHelps(final String appCode) throws R01MConfigLoadException {
		// obtener la cache
		Map uiConfigCache = (super.getAllObjectConfig() != null ? (Map)super.getAllObjectConfig().get("userInterfaceHelpsCache") : null);
		// Each kind of UI config has its own map, stored in the base cache under a fixed name.
		// Entries are keyed by kind and app, so appCode "APP1" gives "helps.APP1".
		R01MAppHelps appHelpsConfig = null;
		
		// DEBUG is fixed when the class loads, so changing the log level later does not turn these
		// messages on or off. The messages in the catch blocks are logged regardless.
		if(uiConfigCache != null) {
			// hay cache
			if(DEBUG)	{
				R01FLog.to("r01m.configAPI")
					   .fine(new StringBuffer().append("CONFIG CLIENT API: La configuraci\u00f3n de ayudas para la aplicaci\u00f3n ").append(appCode).append(" est\u00e1 en la cache... NO SE CARGA").toString());
			}
			appHelpsConfig = (R01MAppHelps)uiConfigCache.get(new StringBuffer().append("helps").append(".").append(appCode).toString());
			// A present map with no entry for this app counts as a miss and falls through to
			// loading, and a cached null is also treated as a miss.
			if(appHelpsConfig != null) {
				// existe la configuración en la caché, se devuelve
				return appHelpsConfig;
			}
		} else {
			// no hay cache, se va a cargar del servidor
			if(DEBUG) {
				R01FLog.to("r01m.configAPI")
					   .fine(new StringBuffer().append("CONFIG CLIENT API: La cach\u00e9 se ha reseteado,se vuelve a cargar la configuracion de ayudas para la aplicaci\u00f3n ").append(appCode).append("... RECARGA").toString());	
			}
		}
		if(DEBUG) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer().append("CONFIG CLIENT API: No se hab\u00eda cargado la configuraci\u00f3n de ayudas para la aplicaci\u00f3n ").append(appCode).append(", se cargan ahora").toString());
		}
		
		// Only R01MConfigLoadException is caught here, so other failures reach the caller, whereas
		// the tips and parameter methods also catch Throwable. On this failure null is returned
		// and nothing is cached, so the next call tries again.
		try {
			appHelpsConfig = ((R01MUserInterfaceConfigLoaderBzd)super.getBzd("userInterfaceConfig")).loadUIHelpsAppConfig(appCode);
		} catch(R01MConfigLoadException cfgExc) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer().append("CONFIG CLIENT API: No se hab\u00eda cargado la configuraci\u00f3n de ayudas para la aplicaci\u00f3n ").append(appCode).toString());
			return null;
		}
		
		// After a client reset the map is gone, so a new one is started and will hold only this
		// entry until others are loaded.
		if(uiConfigCache == null) {
			uiConfigCache = new HashMap();
		}
		
		uiConfigCache.put(new StringBuffer().append("helps").append(".").append(appCode).toString(),appHelpsConfig);
		
		// Storing the map again under the same name is what makes a newly created map visible to
		// later calls. For an existing map, the put above has already updated it.
		super.cacheObjectConfig("userInterfaceHelpsCache",uiConfigCache);

		return appHelpsConfig;
	}
	
	/**
	 * Devuelve la configuración de tips
	 * @param appCode
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public R01MAppTips getUserInterfaceTips(final String appCode) throws R01MConfigLoadException {
		// obtener la cache
		Map uiConfigCache = ((super.getAllObjectConfig() != null ? (Map)super.getAllObjectConfig().get("userInterfaceTipsCache") : null));
		R01MAppTips appTipsConfig = null;
		
		if (uiConfigCache != null) {
			// hay cache
			if (DEBUG)	{
				R01FLog.to("r01m.configAPI")
					   .fine(new StringBuffer().append("CONFIG CLIENT API: La configuraci\u00f3n de tips para la aplicaci\u00f3n ").append(appCode).append(" est\u00e1 en la cache... NO SE CARGA").toString());
			}
			// This is the same lookup as for helps, keyed "tips." plus the app code inside
			// "userInterfaceTipsCache".
			appTipsConfig = (R01MAppTips)uiConfigCache.get(new StringBuffer().append("tips").append(".").append(appCode).toString());
			if (appTipsConfig != null) {
				// existe la configuración en la cache, se devuelve
				return appTipsConfig;
			}
		} else {
			// no hay cache, se va a cargar del servidor
			if (DEBUG)	{
				R01FLog.to("r01m.configAPI")
					   .fine(new StringBuffer().append("CONFIG CLIENT API: La cach\u00e9 se ha reseteado,se vuelve a cargar la configuracion de tips para la aplicaci\u00f3n ").append(appCode).append("... RECARGA").toString());
			}
		}
		
		if (DEBUG) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer().append("CONFIG CLIENT API: No se hab\u00eda cargado la configuraci\u00f3n de tips para la aplicaci\u00f3n ").append(appCode).append(", se cargan ahora").toString());
		}
		
		try { 
			appTipsConfig = ((R01MUserInterfaceConfigLoaderBzd)super.getBzd("userInterfaceConfig")).loadUITipsAppConfig(appCode);
		} catch(R01MConfigLoadException cfgExc) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer().append("CONFIG CLIENT API: No se hab\u00eda cargado la configuraci\u00f3n de tips para la aplicaci\u00f3n ").append(appCode).toString());
			return null;
		} catch (Throwable th) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer().append("CONFIG CLIENT API: No se hab\u00eda cargado la configuraci\u00f3n de tips por  ").append(th.getMessage()).toString());
			return null;
		}
		
		if (uiConfigCache == null) {
			uiConfigCache = new HashMap();
		}
		uiConfigCache.put(new StringBuffer().append("tips").append(".").append(appCode).toString(),appTipsConfig);
		
		super.cacheObjectConfig("userInterfaceTipsCache",uiConfigCache);

		return appTipsConfig;
	}
	
	/**
	 * Limpieza de cache
	 * @throws R01MConfigLoadException
	 */
	public void reset() throws R01MConfigLoadException {
		// The loader is reset first and the client cache cleared after it, also when the loader
		// reset throws, so no getter refills the cache from the old loader in between.
		R01FLog.to("r01m.configAPI")
			   .info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\u00f3n completa de intefaces de usuario.");

		try {
			// Resetea el servidor
			this.resetServer();
		} finally {
			// Resetea el cliente
			this.resetClient();
		}
	}
	
	/**
	 * Limpieza de cache del cliente
	 */
	public void resetClient() {
		R01FLog.to("r01m.configAPI")
			   .info("CONFIG CLIENT API: Reset (solo cliente) de configuraci\u00f3n completa de intefaces de usuario.");					
		super.resetCacheObjectConfig();
	}
	
	/**
	 * Limpieza de cache del servidor
	 * @throws R01MConfigLoadException
	 */
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI")
		   	   .info("CONFIG CLIENT API: Reset (servidor) de configuraci\u00f3n completa de intefaces de usuario.");			
		((R01MUserInterfaceConfigLoaderBzd)super.getBzd("userInterfaceConfig")).reset();
	}

	/**
	 * Permite obtener la configuración del parámetro de carga de componente.
	 * @param appCode
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public R01MAppParameters getUserInterfaceLoadParameter(final String appCode) throws R01MConfigLoadException {
		// obtener la cache
		Map uiConfigCache = ((super.getAllObjectConfig() != null ? (Map)super.getAllObjectConfig().get("userInterfaceParametersCache") : null));
		
		if (uiConfigCache != null) {
			// hay cache
			if (DEBUG) {
				R01FLog.to("r01m.configAPI")
					   .fine(new StringBuffer().append("CONFIG CLIENT API: La configuraci\u00f3n de parametrizaci\u00f3n para la aplicaci\u00f3n ").append(appCode).append(" est\u00e1 en la cache... NO SE CARGA").toString());
			}
			// Keyed "parameters." plus the app code inside "userInterfaceParametersCache". As with
			// tips, a miss loads, and a load failure of any kind returns null without caching.
			R01MAppParameters appParameterConfig = (R01MAppParameters)uiConfigCache.get(new StringBuffer().append("parameters").append(".").append(appCode).toString());
			if (appParameterConfig != null) {
				// existe la configuración en la caché, se devuelve
				return appParameterConfig;
			}
		} else {
			// no hay cache, se va a cargar del servidor
			if (DEBUG) {
				R01FLog.to("r01m.configAPI")
					   .fine(new StringBuffer().append("CONFIG CLIENT API: La cach\u00e9 se ha reseteado,se vuelve a cargar la configuracion de parametrizaci\u00f3n para la aplicaci\u00f3n ").append(appCode).append("... RECARGA").toString());			
			}
		}
		
		if (DEBUG) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer().append("CONFIG CLIENT API: No se hab\u00eda cargado la configuraci\u00f3n de parametrizaci\u00f3n para la aplicaci\u00f3n ").append(appCode).append(", se cargan ahora").toString());
		}
		
		R01MAppParameters appParameterConfig = null;
		try {
			appParameterConfig = ((R01MUserInterfaceConfigLoaderBzd)super.getBzd("userInterfaceConfig")).loadUIParametersAppConfig(appCode);
		} catch(R01MConfigLoadException cfgExc) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer().append("CONFIG CLIENT API: No se hab\u00eda cargado la configuraci\u00f3n de parametrizaci\u00f3n para la aplicaci\u00f3n ").append(appCode).toString());
			return null;
		} catch (Throwable th) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer().append("CONFIG CLIENT API: No se hab\u00eda cargado la configuraci\u00f3n de parametrizaci\u00f3n por  ").append(th.getMessage()).toString());
			return null;
		}

		if (uiConfigCache == null) {
			uiConfigCache = new HashMap();
		}
		
		uiConfigCache.put(new StringBuffer().append("parameters").append(".").append(appCode).toString(),appParameterConfig);
		
		super.cacheObjectConfig("userInterfaceParametersCache",uiConfigCache);

		return appParameterConfig;
	}
}
