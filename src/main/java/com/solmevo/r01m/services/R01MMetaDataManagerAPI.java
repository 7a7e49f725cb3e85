package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;
import com.solmevo.r01m.services.bzd.R01MMetaDataManagerBzd;

/**
 * API de cliente para la gestion de metadatos
 * 
 */
public class R01MMetaDataManagerAPI
     extends R01MBaseAPI {

	/**
	 * Nothing is cached in this class. Every load goes to the bzd obtained through the
	 * "metaDataManager" key.
	 */
	R01MMetaDataManagerAPI() { 
		super("metaDataManager");
	}
	/**
	 * Carga los valores de un metaDato
	 * @param lang lenguage en el q se traen los datos (se usa para traer la descripcion del metaDato)
	 * @param metaDataConfig Objeto de configuración del metaDato
	 * @return los valores del metaDato con sus descripciones
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] loadMetaDataValuesAndDescriptions(final String lang,
			 											final R01MContentTypeMetaData metaDataConfig) throws R01MMetaDataManagerException {
		// Only BzdConfigException is converted here, keeping it as the cause. Other
		// R01MMetaDataManagerException instances from the bzd propagate unchanged.
		try {
			// A null metaDataConfig fails here with NullPointerException, before the bzd is
			// reached.
			R01FLog.to("r01m.metaDataAPI").info("METADATA CLIENT API: Cargando los valores del metaDato " + metaDataConfig.getOid() + " en el lenguage " + lang);
	
			// [1] - Obtener del bzd
			return ((R01MMetaDataManagerBzd)getBzd()).doLoadMetaDataValuesAndDescriptions(lang,
						 																	 metaDataConfig);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MMetaDataManagerException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												   bzdCfgEx);
		}
	}
	/**
	 * Carga la descripcion de un valor del metaDato
	 * @param lang lenguage en el q se traen los datos (se usa para traer la descripcion del metaDato)
	 * @param metaDataConfig Objeto de configuración del metaDato
	 * @param metaDataValue valor del metaDato (no puede ser null)
	 * @return un String que contiene la descripcion del valor del metaDato
	 * @throws R01MMetaDataManagerException
	 */
	public String loadMetaDataValueDescription(final String lang,
			 							   	   final R01MContentTypeMetaData metaDataConfig,
			 							   	   final String metaDataValue) throws R01MMetaDataManagerException {
		try {
			// The null check throws a R01MMetaDataManagerException, which the catch below does not
			// intercept. It also dereferences metaDataConfig, so a null config fails first with
			// NullPointerException.
			if (metaDataValue == null) throw new R01MMetaDataManagerException("NO se puede cargar la descripcion de un valor del metaDato " + metaDataConfig.getOid() + " si se pasa un valor null");
			R01FLog.to("r01m.metaDataAPI").info("METADATA CLIENT API: Cargando la descripcion del metaDato " + metaDataConfig.getOid() + " con valor " + metaDataValue + " en el lenguaje " + lang);
	
			// [1] - Obtener del bzd
			return ((R01MMetaDataManagerBzd)getBzd()).doLoadMetaDataValueDescription(lang,
																					  	metaDataConfig,
																					  	metaDataValue);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MMetaDataManagerException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												   bzdCfgEx);
		}
	}
	/**
	 * Carga los valores de un metaDato filtrados por el valor de un metaDato relacionado
	 * @param lang lenguage en el q se traen los datos (se usa para traer la descripcion del metaDato)
	 * @param metaDataConfig Objeto de configuración del metaDato
	 * @param relatedMetaDataOid El oid del metaDato relacionado
	 * @param relatedMetaDataValue El valor del metaDato relacionado
	 * @return los valores del metaDato con sus descripciones
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] loadMetaDataValuesAndDescriptionsByRelatedMetaData(final String lang,
																 		 final R01MContentTypeMetaData metaDataConfig,
																 		 final String metaDataValue,
			  										  			 		 final String relatedMetaDataOid,
			  										  			 		 final String relatedMetaDataValue)
	throws R01MMetaDataManagerException {
		try {
			// Both the related oid and its value are required. metaDataValue itself may be null
			// because it is never used.
			if (relatedMetaDataOid == null || relatedMetaDataValue == null) throw new R01MMetaDataManagerException("NO se pueden cargar los valores de metaDato " + metaDataConfig.getOid() + 
																													" filtrados por otro metaDato relacionado si se pasa el oid del metaDato relacionado null " +
																													"o el valor del metaDatoRelacionado null > " + relatedMetaDataOid + ":" + relatedMetaDataValue);
			R01FLog.to("r01m.metaDataAPI").info("METADATA CLIENT API: Cargando los valores del metaDato " + metaDataConfig.getOid() + " en el lenguaje " + lang + " y filtrando por el valor " + relatedMetaDataValue + " del metaDato relaciondao " + relatedMetaDataOid);
	
			// El valor del metaDato no se pasa al bzd: solo se filtra por el metaDato relacionado
			return ((R01MMetaDataManagerBzd)getBzd()).doLoadMetaDataValuesAndDescriptionsByRelatedMetaData(lang,
																									metaDataConfig,
																									null,
																									relatedMetaDataOid,
																									relatedMetaDataValue);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MMetaDataManagerException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												   bzdCfgEx);
		}
	}
	/**
	 * Carga los valores de un metaDato
	 * @param lang lenguage en el q se traen los datos (se usa para traer la descripcion del metaDato)
	 * @param clusterOid El oid del cluster de metadatos
	 * @param familyOid El oid de la familia de metaDatos
	 * @param typoOid El oid de tipo de metaDato
	 * @param mdOid El oid del metaDato
	 * @return los valores del metaDato con sus descripciones
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] loadMetaDataValuesAndDescriptions(final String lang,
			 											final String clusterOid,final String familyOid,final String typoOid,
			 											final String mdOid) throws R01MMetaDataManagerException {
		// The config is resolved through the typology API, then the config-based overload is
		// called. Errors raised by that overload pass through as they are. Only config load
		// failures are wrapped here.
		try {
			// [1] - Cargar la configuración del metaDato
			R01MContentTypeMetaData metaDataConfig = R01MClientFactory.getTypologyConfigAPI()
														 			  .getContentTypeMetaData(clusterOid,
														 					  		  	 		  familyOid,
														 					  		  	 		  typoOid,
														 					  		  	 		  mdOid);
			// If getContentTypeMetaData returns null, the delegated call fails with
			// NullPointerException on getOid.
			return loadMetaDataValuesAndDescriptions(lang,metaDataConfig);
		} catch (R01MConfigLoadException cfgLoadEx) {
			// The message carries the lookup path, for example "cluster:familia:tipo=c1:f1:t1",
			// plus the cause's message. The cause is also chained.
			throw new R01MMetaDataManagerException("NO se ha podido cargar la configuración del metaDato " + mdOid + " a partir del cluster:familia:tipo=" + clusterOid + ":" + familyOid + ":" + typoOid + " > " + cfgLoadEx.getMessage(),
												   cfgLoadEx);
		} 
	}
	/**
	 * Carga la descripcion de un valor del metaDato
	 * @param lang lenguage en el q se traen los datos (se usa para traer la descripcion del metaDato)
	 * @param clusterOid El oid del cluster de metadatos
	 * @param familyOid El oid de la familia de metaDatos
	 * @param typoOid El oid de tipo de metaDato
	 * @param mdOid El oid del metaDato
	 * @param metaDataValue valor del metaDato (no puede ser null)
	 * @return un String que contiene la descripcion del valor del metaDato
	 * @throws R01MMetaDataManagerException
	 */
	public String loadMetaDataValueDescription(final String lang,
			 								   final String clusterOid,final String familyOid,final String typoOid,
			 								   final String mdOid,
			 								   final String metaDataValue) throws R01MMetaDataManagerException {
		try {
			// [1] - Cargar la configuración del metaDato
			R01MContentTypeMetaData metaDataConfig = R01MClientFactory.getTypologyConfigAPI()
														 			  .getContentTypeMetaData(clusterOid,
														 					  		  	 		  familyOid,
														 					  		  	 		  typoOid,
														 					  		  	 		  mdOid);
			// The null check on metaDataValue runs only after the config has been loaded, so a
			// null value still costs one config lookup.
			return loadMetaDataValueDescription(lang,metaDataConfig,metaDataValue);
		} catch (R01MConfigLoadException cfgLoadEx) {
			throw new R01MMetaDataManagerException("NO se ha podido cargar la configuración del metaDato " + mdOid + " a partir del cluster:familia:tipo=" + clusterOid + ":" + familyOid + ":" + typoOid + " > " + cfgLoadEx.getMessage(),
												   cfgLoadEx);
		} 
	}
	/**
	 * Carga los valores de un metaDato filtrados por el valor de un metaDato relacionado
	 * @param lang lenguage en el q se traen los datos (se usa para traer la descripcion del metaDato)
	 * @param clusterOid El oid del cluster de metadatos
	 * @param familyOid El oid de la familia de metaDatos
	 * @param typoOid El oid de tipo de metaDato
	 * @param mdOid El oid del metaDato
	 * @param metaDataValue 
	 * @param relatedMetaDataOid El oid del metaDato relacionado
	 * @param relatedMetaDataValue El valor del metaDato relacionado
	 * @return los valores del metaDato con sus descripciones
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] loadMetaDataValuesAndDescriptionsByRelatedMetaData(final String lang,
			 											final String clusterOid,final String familyOid,final String typoOid,
			 											final String mdOid,
			 											final String metaDataValue,
														final String relatedMetaDataOid,final String relatedMetaDataValue) throws R01MMetaDataManagerException {
		try {
			// [1] - Cargar la configuración del metaDato
			R01MContentTypeMetaData metaDataConfig = R01MClientFactory.getTypologyConfigAPI()
														 			  .getContentTypeMetaData(clusterOid,
														 					  		  	 		  familyOid,
														 					  		  	 		  typoOid,
														 					  		  	 		  mdOid);
			// metaDataValue is forwarded, but the overload passes null to the bzd in its place.
			return loadMetaDataValuesAndDescriptionsByRelatedMetaData(lang,
																metaDataConfig,metaDataValue,
																relatedMetaDataOid,relatedMetaDataValue);
		} catch (R01MConfigLoadException cfgLoadEx) {
			throw new R01MMetaDataManagerException("NO se ha podido cargar la configuración del metaDato " + mdOid + " a partir del cluster:familia:tipo=" + clusterOid + ":" + familyOid + ":" + typoOid + " > " + cfgLoadEx.getMessage(),
												   cfgLoadEx);
		} 
	}
}
