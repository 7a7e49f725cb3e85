package com.solmevo.r01m.services;

import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base de las API de configuracion: añade a R01MBaseAPI la cache de los objetos de configuracion.
 * Cada API guarda sus objetos en su propio mapa, indexado por clave, que a su vez se guarda con el
 * nombre de la API; el mapa de la API es null hasta que se cachea algo y tras un reset.
 */
public class R01MBaseConfigAPI
	 extends R01MBaseAPI {
	/**
	 * Periodo minimo (ms) entre dos consultas del instante de carga de la configuracion
	 */
	protected static final long TIMESTAMP_CHECKED_PERIOD = Long.parseLong(XMLProperties.get(R01MConstants.API_APPCODE,
																						   "checkTSperiod",
																						   "600000"));
	/**
	 * Instante del ultimo reset o recarga de la configuracion (0 si no ha habido ninguno),
	 * devuelto por R01MConfigLoadersTimingAPI
	 */
	static volatile long _loadTimeStamp = 0L;
	/**
	 * Caches de todas las API de configuracion, por nombre de la API
	 */
	private static final Map _allConfigs = Collections.synchronizedMap(new HashMap());
	
	/**
	 * Constructor
	 * @param name nombre de la API: el de su cache y el de su business delegate
	 */
	protected R01MBaseConfigAPI(final String name) {
		super(name);
	}
	/**
	 * Devuelve la cache de la API
	 * @return los objetos de configuracion por clave, o null si no hay ninguno cacheado
	 */
	protected Map getConfigs() {
		return (Map)_allConfigs.get(_name);
	}
	/**
	 * Devuelve las caches de todas las API por nombre de API, junto con los objetos
	 * de esta API por su clave (si una clave coincide con el nombre de una API, prevalece la API)
	 * @return una copia de ambos
	 */
	protected Map getAllObjectConfig() {
		Map allObjectConfig = new HashMap();
		Map configs = this.getConfigs();
		if (configs != null) {
			synchronized(configs) {
				allObjectConfig.putAll(configs);
			}
		}
		synchronized(_allConfigs) {
			allObjectConfig.putAll(_allConfigs);
		}
		return allObjectConfig;
	}
	/**
	 * Devuelve un objeto de configuracion de la cache
	 * @param key clave del objeto
	 * @return el objeto o null si no esta en la cache
	 */
	protected Object getObjectConfig(final String key) {
		Map configs = this.getConfigs();
		return configs != null ? configs.get(key) : null;
	}
	/**
	 * Guarda un objeto de configuracion en la cache
	 * @param key clave del objeto
	 * @param objectConfig el objeto
	 */
	protected void cacheObjectConfig(final String key,final Object objectConfig) {
		synchronized(_allConfigs) {
			Map configs = this.getConfigs();
			if (configs == null) {
				configs = Collections.synchronizedMap(new HashMap());
				_allConfigs.put(_name,configs);
			}
			configs.put(key,objectConfig);
		}
	}
	/**
	 * Vacia la cache de la API y anota el instante de la recarga
	 */
	protected void resetCacheObjectConfig() {
		_allConfigs.remove(_name);
		_loadTimeStamp = System.currentTimeMillis();
	}
}
