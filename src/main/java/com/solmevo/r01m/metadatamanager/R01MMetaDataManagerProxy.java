/*
 * Serves the allowed values and value descriptions of a list-type metaData by delegating to a
 * per-metaData manager implementation created by reflection. Each public method checks that the
 * config is non-null and that its widget is "list" or "multipleList", resolves the language, and
 * obtains a manager instance; when the config asks for caching, that instance is reused from a
 * static map keyed by oid. It then builds Properties from the call arguments, overlays the
 * config's own manager properties, and, while holding the manager's monitor, sets those properties
 * and runs one finder.
 */
package com.solmevo.r01m.metadatamanager;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;
import com.solmevo.r01m.services.bzd.R01MMetaDataManagerBzd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Clase proxy para la propiedad "manager"
 * 
 * También se hace cargo de la cache de las instancias de los Managers de metaDatos:
 * 		Si la configuración del manager lo indica, las instancias se guardan en una cache.
 * 		* En caso de modificarse la implementación, se deberá rearrancar el servidor para que se refresque la cache.
 */
public  class R01MMetaDataManagerProxy
		implements R01MMetaDataManagerBzd {

	/**
	 * Keyed by metaData oid, so two metaData sharing one implementation class still get separate
	 * instances; entries are never removed in this class, so a changed implementation needs a
	 * restart to be picked up.
	 */
	private static Map _metaDataManagerInstancesCache = Collections.synchronizedMap(new HashMap());


	/**
	 * Carga de la información real solicitada
	 */
	public String[][] doLoadMetaDataValuesAndDescriptions(String lang,
														  R01MContentTypeMetaData metaDataConfig) throws R01MMetaDataManagerException {
		// [1] - Validaciones
		if (metaDataConfig == null) throw new R01MMetaDataManagerException("No se pueden cargar los valores del metaDato. La configuración del metaDato suministrada es nula!");
		// && binds tighter than ||, so this reads: widget is null, or it is neither "list" nor
		// "multipleList"; for example, "text" fails both equals checks and throws, while "list"
		// passes.
		if (metaDataConfig.getWidget() == null || 
			!metaDataConfig.getWidget().equals("list") 
			&& !metaDataConfig.getWidget().equals("multipleList")) {
			throw new R01MMetaDataManagerException(new StringBuffer().append("El metaDato ").append(metaDataConfig.getOid())
																	 .append(" de tipo ").append(metaDataConfig.getWidget())
																	 .append(" NO es de tipo '").append("list").append("' o '").append("multipleList").append("'. No se pueden cargar los valores posibles!!!")
																	 .toString());
		}
		// A null lang becomes "es" for the finder and the log, but _prepareManagerProperties still
		// receives the raw lang, so no "lang" property is set when the caller passed null.
		String effectiveLang = _getLang(lang);
		R01FLog.to("r01m.metaDataAPI")
			   .fine(new StringBuffer().append("METADATA SERVER: Cargar los valores del metaDato ").append(metaDataConfig.getOid())
			   						   .append(" en el lenguaje ").append(effectiveLang)
			   						   .toString());
		
		// [2] - Obtener la implementación del Manager para el metaDato
		R01MMetaDataManager manager = _obtainManagerInstance(metaDataConfig);
		// Reached only when the config has no values manager, because _obtainManagerInstance
		// throws rather than returns null when instantiation fails.
		if (manager == null) throw new R01MMetaDataManagerException(new StringBuffer().append("El metaDato ").append(metaDataConfig.getOid())
																					  .append(" de tipo ").append(metaDataConfig.getWidget())
																					  .append(" NO es de tipo '").append("list").append("' o '").append("multipleList").append("'. No se pueden cargar los valores posibles!!!")
																					  .toString());
		// preparar las properties
		Properties mgrProps = _prepareManagerProperties(lang,
														metaDataConfig.getOid(),
														null,
														null,null);
		// The config's properties are copied after the call-derived ones, so a key with the same
		// name in the manager config, for example lang, overrides the argument value.
		if (metaDataConfig.getValuesManager()!=null && metaDataConfig.getValuesManager().getProperties() != null) {
			mgrProps.putAll(metaDataConfig.getValuesManager().getProperties());
		}
		// Cached managers are shared between threads, so setProperties and the finder must run as
		// one step; otherwise another caller could replace the properties in between and this
		// query would run with its oid and language.
		synchronized (manager) {
			manager.setProperties(mgrProps);
			return manager.findAll(effectiveLang);
		}
	}
	/**
	 * Carga de la información real de un metadato asociado a otro metadato
	 */
	public String[][] doLoadMetaDataValuesAndDescriptionsByRelatedMetaData(String lang,
																   		   R01MContentTypeMetaData metaDataConfig,
																   		   String metaDataValue,
																   		   String relatedMetaDataOid,String relatedMetaDataValue) throws R01MMetaDataManagerException {
		// [1] - Validaciones
		if (metaDataConfig == null) throw new R01MMetaDataManagerException("No se pueden cargar los valores del metaDato. La configuración del metaDato suministrada es nula!");
		if (metaDataConfig.getWidget() == null || 
			!metaDataConfig.getWidget().equals("list") 
			&& !metaDataConfig.getWidget().equals("multipleList")) {
			throw new R01MMetaDataManagerException(new StringBuffer().append("El metaDato ").append(metaDataConfig.getOid())
																	 .append(" de tipo ").append(metaDataConfig.getWidget())
																	 .append(" NO es de tipo '").append("list").append("' o '").append("multipleList").append("'. No se pueden cargar los valores posibles!!!")
																	 .toString());
		}
		// Same null-to-"es" rule as above; the raw lang, not this value, goes into the properties.
		String effectiveLang = _getLang(lang);
		R01FLog.to("r01m.metaDataAPI")
			   .info(new StringBuffer().append("METADATA SERVER: Cargando los valores del metaDato ").append(metaDataConfig.getOid())
			   						   .append(" en el lenguaje ").append(effectiveLang)
			   						   .append(" y filtrando por el valor ").append(relatedMetaDataValue).append(" del metaDato relaciondao ").append(relatedMetaDataOid)
			   						   .toString());
		// [2] - Obtener la implementación del Manager para el metaDato
		R01MMetaDataManager manager = _obtainManagerInstance(metaDataConfig);
		// Thrown when the metaData config has no values manager, since that is the only case in
		// which a null instance comes back.
		if (manager == null) throw new R01MMetaDataManagerException(new StringBuffer().append("El metaDato ").append(metaDataConfig.getOid())
																					  .append(" NO tiene manager de valores. No se pueden cargar los valores posibles!!!")
																					  .toString());

		// preparar las properties
		Properties mgrProps = _prepareManagerProperties(lang,
														metaDataConfig.getOid(),
														metaDataValue,
														relatedMetaDataOid,relatedMetaDataValue);
		// getValuesManager() is non-null here, because a null one already led to the exception
		// above.
		if (metaDataConfig.getValuesManager().getProperties() != null) {
			mgrProps.putAll(metaDataConfig.getValuesManager().getProperties());
		}
		// Same lock as in the other loaders; the related oid and value are passed both as
		// properties and as finder arguments.
		synchronized (manager) {
			manager.setProperties(mgrProps);
			return manager.findByRelatedMetaData(effectiveLang,
												 relatedMetaDataOid,relatedMetaDataValue);
		}
	}
	/**
	 * Carga de la descripción de un valor de metaDato
	 */
	public String doLoadMetaDataValueDescription(String lang,
										 		 R01MContentTypeMetaData metaDataConfig,
										 		 String metaDataValue) throws R01MMetaDataManagerException {
		// [1] - Validaciones
		if (metaDataValue == null) throw new R01MMetaDataManagerException("No se puede cargar la descripcion de un valor de metaDatos null!!!");
		// The null-value check runs first, so a null value is rejected even when the config is
		// also null.
		if (metaDataConfig == null) throw new R01MMetaDataManagerException("No se pueden cargar los valores del metaDato. La configuración del metaDato suministrada es nula!");
		if (metaDataConfig.getWidget() == null || 
			!metaDataConfig.getWidget().equals("list") 
			&& !metaDataConfig.getWidget().equals("multipleList")) {
			throw new R01MMetaDataManagerException(new StringBuffer().append("El metaDato ").append(metaDataConfig.getOid())
																	 .append(" de tipo ").append(metaDataConfig.getWidget())
																	 .append(" NO es de tipo '").append("list").append("' o '").append("multipleList").append("'. No se pueden cargar los valores posibles!!!")
																	 .toString());
		}
		// Same null-to-"es" rule; the raw lang goes into the properties.
		String effectiveLang = _getLang(lang);
		R01FLog.to("r01m.metaDataAPI")
			   .info(new StringBuffer().append("METADATA SERVER: Cargando la descripcion del metaDato ").append(metaDataConfig.getOid())
			   						   .append(" con valor ").append(metaDataValue)
			   						   .append(" en el lenguaje ").append(effectiveLang)
			   						   .toString());
		// [2] - Obtener la implementación del Manager para el metaDato
		R01MMetaDataManager manager = _obtainManagerInstance(metaDataConfig);
		
		// No hay instancia, luego se devuelve el valor tal cual
		if (manager == null) 
			return metaDataValue;
		
		// preparar las properties
		Properties mgrProps = _prepareManagerProperties(lang,
														metaDataConfig.getOid(),
														metaDataValue,
														null,null);
		// getValuesManager() is non-null here, because a null one made manager null and returned
		// the raw value above.
		if (metaDataConfig.getValuesManager().getProperties() != null) {
			mgrProps.putAll(metaDataConfig.getValuesManager().getProperties());
		}
		// The lock keeps the properties and findByPrimaryKey together for a shared cached
		// instance; the finder may return null when no row matches.
		synchronized (manager) {
			manager.setProperties(mgrProps);
			return manager.findByPrimaryKey(effectiveLang,
											metaDataValue);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Implementation methods	
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene la implementación del Manager de los valores de un metaDato
	 */
	private R01MMetaDataManager _obtainManagerInstance(R01MContentTypeMetaData metaDataCfg) throws R01MMetaDataManagerException {
		// Returns null only when the config has no values manager; otherwise it returns a cached
		// or newly created instance, or throws.
		try {
			// [1] - si no hay implementación, devolver null
			if (metaDataCfg.getValuesManager() == null) return null;
			R01MMetaDataManager manager = null;
			// With caching off, this block is skipped and a new instance is created on every call.
			if (metaDataCfg.getValuesManager().isCacheManagerInstances() 
					&& _metaDataManagerInstancesCache!=null) {
				R01FLog.to("r01m.metaDataAPI")
					   .finest(new StringBuffer().append("\tmanager del metaDato en cache: ").append(metaDataCfg.getValuesManager().getImplClassName())
					   							  .toString());
				// A cache miss leaves manager null and falls through to creation by reflection.
				manager = (R01MMetaDataManager) _metaDataManagerInstancesCache.get(metaDataCfg.getOid());
			} 
			if (manager == null) {
				// [2] - Si hay implementación, crear la instancia
				manager = (R01MMetaDataManager)ReflectionUtils.getObjectInstance(metaDataCfg.getValuesManager().getImplClassName());
				// A null instance from reflection is turned into an exception, so callers can read
				// null as "no manager configured" only.
				if (manager!=null) {
					// poner la instancia en cache
					if (metaDataCfg.getValuesManager().isCacheManagerInstances()) {
						if (_metaDataManagerInstancesCache==null)
							_metaDataManagerInstancesCache = new HashMap();
						_metaDataManagerInstancesCache.put(metaDataCfg.getOid(),
														   manager);
					}
				} else {
					throw new R01MMetaDataManagerException(new StringBuffer().append("Se ha instanciado la clase que maneja un metaDato: ").append(metaDataCfg.getValuesManager().getImplClassName())
																			 .append(">> Es null")
																			 .toString());
				}
			}
			return manager;
		} catch (ReflectionException refEx) {
			// Any ReflectionException while creating the instance is wrapped, with the original
			// kept as the cause.
			throw new R01MMetaDataManagerException(new StringBuffer().append("Error al instanciar la clase que maneja un metaDato: ").append(metaDataCfg.getValuesManager().getImplClassName())
																	 .append(" ¿Tiene un constructor que acepta un Map como parámetro?")
																	 .toString(),
												   refEx);
		} catch (ClassCastException ccEx) {
			// Raised by the cast after getObjectInstance when the created class does not implement
			// R01MMetaDataManager; the cause is not attached.
			throw new R01MMetaDataManagerException(new StringBuffer().append("La clase que maneja un metaDato: ").append(metaDataCfg.getValuesManager().getImplClassName())
																	 .append(" NO implementa el interfaz ").append(R01MMetaDataManagerProxy.class.getName())
																	 .toString());
		}		
	}
	/**
	 * Carga las properties en un Map para pasárselo al manager de los valores del metaDato
	 * @param lang
	 * @param metaDataOid
	 * @return
	 */
	private Properties _prepareManagerProperties(final String lang,
											 	 final String metaDataOid,
											 	 final String metaDataValue,
											 	 final String relatedMetaDataOid,final String relatedMetaDataValue) {
		// Only non-null arguments are set, because Properties.setProperty throws
		// NullPointerException for a null value; possible keys are lang, metaDataOid,
		// metaDataValue, relatedMetaDataOid and relatedMetaDataValue.
		Properties outProps = new Properties();
		if (lang != null) outProps.setProperty("lang",lang);
		if (metaDataOid != null) outProps.setProperty("metaDataOid",metaDataOid);
		if (metaDataValue != null) outProps.setProperty("metaDataValue",metaDataValue);
		if (relatedMetaDataOid != null) outProps.setProperty("relatedMetaDataOid",relatedMetaDataOid);
		if (relatedMetaDataValue != null) outProps.setProperty("relatedMetaDataValue",relatedMetaDataValue);
		return outProps;
	}
	/**
	 * Devuelve el lenguaje indicado o "es" si no se ha indicado
	 * @param lang
	 * @return
	 */
	private String _getLang(final String lang) {
		// Only null is replaced by "es"; any other value, including an unknown language code, is
		// returned unchanged.
		return lang == null ? "es" 
							: lang;
	}
}
