package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeManagementConfig;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeTemplateConfig;
import com.solmevo.r01m.config.objects.typologymanagement.R01MTypologyManagementConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.services.bzd.R01MTypologyManagementConfigLoaderBzd;

import java.util.Map;
import java.util.Properties;

/**
 * Client access to typology management configuration. Configs are cached per server and data
 * store, and template resources per template and language. Misses are loaded through the loader
 * returned by getBzd("typologyManagementConfig").
 */
public class R01MTypologyManagementConfigAPI 
	 extends R01MBaseConfigAPI {

	/////////////////////////////////////////////////////////////////////////////////////////
	//  CONSTANTES
	/////////////////////////////////////////////////////////////////////////////////////////
	// propiedades que tiene una plantilla y que tienen un significado especial
	// en el momento del d&d
	public final static String TEMPLATE_EDITURL = "editUrl";
    public final static String TEMPLATE_PREVIEWURL = "previewUrl";
    public final static String TEMPLATE_GENERATEURL = "generateUrl";
    
    
	/////////////////////////////////////////////////////////////////////////////////////////
	//  CONSTRUCTORES
	/////////////////////////////////////////////////////////////////////////////////////////
	/* package*/ R01MTypologyManagementConfigAPI() {
		// The same name is used below as the getBzd key for the loader.
		super("typologyManagementConfig");	
	}
	
	
	/**
	 * Returns the config for one server and data store, loading it on first use. It never returns
	 * null, because a failed load throws R01MConfigLoadException.
	 */
	public R01MTypologyManagementConfig getTypologyManagementConfig(final String serverOid, final String dataStoreOid) throws R01MConfigLoadException {
		// Cache key is the server and data store joined by a dot. For example, "srv1" and "ds2"
		// give "srv1.ds2". A null oid is appended as the text "null".
		String indx = new StringBuffer().append(serverOid).append(".").append(dataStoreOid).toString();	
		
		R01MTypologyManagementConfig typologyManagementConfig = (R01MTypologyManagementConfig)super.getObjectConfig(indx);
		
		if(typologyManagementConfig == null) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer().append("CONFIG CLIENT API: No se habia cargado la configuracion de gestion de tipos de contenido para el dataStore ").append(dataStoreOid).append(" en el servidor ").append(serverOid).append("... se carga ahora").toString());
			// Cargo la configuracion
			typologyManagementConfig = ((R01MTypologyManagementConfigLoaderBzd)super.getBzd("typologyManagementConfig")).loadTypologyManagementConfig(serverOid, dataStoreOid);

			// Only non-null results are cached. After a failed load, the next call asks the loader
			// again instead of finding a cached miss.
			if (typologyManagementConfig!= null) {
				cacheObjectConfig(indx,typologyManagementConfig);
			} else {
				// Si no se ha cargado nada, lanzo una Excepcion
				throw new R01MConfigLoadException(new StringBuffer().append("No se han podido cargar los datos de configuracion de gestion de tipos de contenido para el dataStore ").append(dataStoreOid).append(" en el servidor ").append(serverOid).toString());
			}
		} else {
			R01FLog.to("r01m.configAPI")
				   .fine(new StringBuffer().append("CONFIG CLIENT API: La configuracion del server ").append(serverOid).append(" esta en la cache... NO SE CARGA").toString());
		}	
		
		return typologyManagementConfig;
	}	
	
	
	/**
	 * Obtiene los datos de las plantillas disponibles para el tipo de contenido
	 * @param storageInfo
	 * @param contentTypeOid
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public Map getAvailableTemplates(final R01MContentLocation storageInfo, final String contentTypeOid) throws R01MConfigLoadException {	
		// A null type oid throws, while an unknown type only logs and returns null. storageInfo
		// must be non-null here; getTemplateConfig checks it and its oids before calling.
		if(contentTypeOid == null) throw new R01MConfigLoadException("No se pueden obtener las plantillas disponibles ya que el oid del tipo de contenido es nulo");			

		// [1] - Obtengo la configuración
		R01MTypologyManagementConfig typoMngmntCfg = this.getTypologyManagementConfig(storageInfo.getServerOid(),storageInfo.getDataRepositoryOid()); 		

		// [2] - Obtengo la configuración del tipo
		R01MContentTypeManagementConfig typo = (R01MContentTypeManagementConfig)typoMngmntCfg.getTypes().get(contentTypeOid);

		// An unknown type is treated as a configuration gap rather than an error, so callers get
		// null and must handle it.
		if (typo == null) {
			R01FLog.to("r01m.configAPI")
			  	   .warning(new StringBuffer().append("NO existe el tipo ").append(contentTypeOid).append(" en la configuracion de gestión de tipos de contenido. Revisa el fichero typologyManagementConfig.xml").toString());
    		return null;						
		}

		// [3] - Obtengo de la configuración del tipo el conjunto de plantillas disponibles
		return typo.getTemplates();
	}
	
	/**
	 * Obtiene los datos de la configuracion para la plantilla indicada para un tipo de contenido concreto
	 * @param storageInfo
	 * @param typoInfo
	 * @param templateOid
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public R01MContentTypeTemplateConfig getTemplateConfig(final R01MContentLocation storageInfo, final R01MContentTypologyInfo typoInfo, final String templateOid) throws R01MConfigLoadException {	
		// A null template oid logs and returns null instead of throwing, and the location and type
		// checks below are then skipped.
		if(templateOid == null) {
			R01FLog.to("r01m.configAPI")
				   .severe("CONFIG CLIENT API: No se pueden obtener las propiedades de la plantilla ya que no se ha pasado su oid");
			return null;			
		}
		// Both server and repository oids are needed to build the config cache key. A missing one
		// throws, as does a missing type oid.
		if(storageInfo != null && storageInfo.getServerOid() != null && storageInfo.getDataRepositoryOid() != null) {
			if(typoInfo != null && typoInfo.getTypeOid() != null) {
				// [1] - Obtengo de la configuración del tipo el conjunto de plantillas disponibles
				Map templates = this.getAvailableTemplates(storageInfo,typoInfo.getTypeOid()); 		

				// [2] - De las plantillas disponibles busco la que corresponda
				return templates != null ? (R01MContentTypeTemplateConfig)templates.get(templateOid) : null;
			} else {
				throw new R01MConfigLoadException(new StringBuffer().append("No se puede obtener la configuracion de la plantilla para del tipo de contenido ").append(typoInfo != null ? typoInfo.getTypeOid() : "null").append(" en el dataStore ").append(storageInfo.getServerOid() ).append(":").append(storageInfo.getDataRepositoryOid()).append(" ya que no se ha pasado la plantilla!!!").toString());
			}
		} else {
			throw new R01MConfigLoadException("No se puede obtener la configuracion de gestión del tipo de contenido ya que no se ha pasado el servidor o el repositorio de datos");			
		}
	}
	
	/**
	 * Obtiene los datos de los ficheros de recursos para una plantilla para un idioma concreto
	 * @param templateOid
	 * @param lang		
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public Properties getTemplateResources(final String templateOid, final String lang) throws R01MConfigLoadException {	
		// Only templateOid is checked. A null lang still proceeds and becomes part of the cache
		// key.
		if(templateOid == null) {
			R01FLog.to("r01m.configAPI")
				   .severe("CONFIG CLIENT API: No se pueden obtener los recursos de la plantilla ya que no se ha pasado su oid o el idioma.");
			return null;			
		}
		
		Properties templateResources = null;
		// The key is the template oid and language joined by a dot, so "news" and "es" give
		// "news.es". It shares the base cache with the typology configs keyed by server and data
		// store.
		String indx = new StringBuffer().append(templateOid).append(".").append(lang).toString();	
		
		templateResources = (Properties)super.getObjectConfig(indx);
		
		if(templateResources == null) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer().append("CONFIG CLIENT API: No se habia cargado el fichero de recursos para la plantilla ").append(templateOid).append(" en el idioma ").append(lang).append("... se carga ahora").toString());

			// Cargo la configuracion
			templateResources = ((R01MTypologyManagementConfigLoaderBzd)super.getBzd("typologyManagementConfig")).loadTemplateResources(templateOid, lang);

			// As with the typology config, a null load is not cached and throws, so the next call
			// retries.
			if (templateResources!= null) {
				cacheObjectConfig(indx,templateResources);
			} else {
				// Si no se ha cargado nada, lanzo una Excepcion
				throw new R01MConfigLoadException(new StringBuffer().append("No se ha podido cargar el fichero de recursos para la plantilla ").append(templateOid).append(" en el idioma ").append(lang).toString());
			}
		} else {
			R01FLog.to("r01m.configAPI")
				   .fine(new StringBuffer().append("CONFIG CLIENT API: El fichero de recursos para la plantilla ").append(templateOid).append(" en el idioma ").append(lang).append(" esta en la cache... NO SE CARGA").toString());
		}	
		
		return templateResources;
	}
	/**
	 * Obtiene los datos de la configuracion para la plantilla indicada para un tipo de contenido concreto
	 * @param storageInfo
	 * @param typoInfo
	 * @param templateOid
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public Properties getTemplateProperties(final R01MContentLocation storageInfo, final R01MContentTypologyInfo typoInfo, final String templateOid) throws R01MConfigLoadException {	
		// [1] - De las plantillas disponibles busco la que corresponda
		R01MContentTypeTemplateConfig templateCfg = this.getTemplateConfig(storageInfo,typoInfo,templateOid);
		
		// The caller gets its own Properties object, so adding or removing keys does not change
		// the template's property map.
		Properties p = new Properties();
		// This never returns null. A missing template or unknown type throws, and a template with
		// no properties yields an empty Properties with a warning.
		if(templateCfg != null) {
			Map templateProperties = templateCfg.getProperties();
			if(templateProperties != null) {
				p.putAll(templateProperties);
			} else {
				R01FLog.to("r01m.configAPI")
					   .warning(new StringBuffer().append("No se han encontrado propiedades en la plantilla ").append(templateOid).toString());
				
			}
		} else {
			throw new R01MConfigLoadException(new StringBuffer().append("No existe la plantilla ").append(templateOid).append(" en el tipo de contenido ").append(typoInfo.getTypeOid()).append(" del dataStore ").append(storageInfo.getServerOid()).append(":").append(storageInfo.getDataRepositoryOid()).toString());
		}	
		return p;
	}

	/**
	 * Obtiene una propiedad concreta de la plantilla indicada en el tipo de contenido en el que se encuentra
	 * @param storageInfo
	 * @param typoInfo
	 * @param templateOid
	 * @param propertyName
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public String getTemplateProperty(final R01MContentLocation storageInfo, final R01MContentTypologyInfo typoInfo, final String templateOid, final String propertyName) throws R01MConfigLoadException {			
		// getTemplateProperties either returns an object or throws. Lookup failures therefore
		// surface as exceptions, and only a missing property gives null here.
		Properties templateProperties = this.getTemplateProperties(storageInfo, typoInfo, templateOid);
		if (templateProperties == null) return null;
		
		
		// [2] - Obtengo el valor de la propiedad indicada de la plantilla del tipo
		String propValue = templateProperties.getProperty(propertyName); 
		// Properties.getProperty also returns null for a value that is not a String, so such
		// entries are reported as not configured.
		if (propValue == null) {
			R01FLog.to("r01m.configAPI")
			  	   .severe(new StringBuffer().append("CONFIG CLIENT API: En el tipo ").append(typoInfo.getTypeOid()).append(" NO se ha configurado la propiedad ").append(propertyName).append("para la plantilla ").append(templateOid).append(" en el XML de configuracion para el servidor.repositorio=").append(storageInfo.getServerOid()).append(".").append(storageInfo.getDataRepositoryOid()).append(">>> Revisa el XML de configuracion!").toString());		
    		return null;						
		}
		return propValue;			
	}
	
	/**
	 * Obtiene las propiedades referentes a su presentacion en el preview
	 * @param storageInfo
	 * @param typoInfo
	 * @param templateOid
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public Map getTemplatePresentationTemplates(final R01MContentLocation storageInfo, final R01MContentTypologyInfo typoInfo, final String templateOid) throws R01MConfigLoadException {			
		// [1] - De las plantillas disponibles busco la que corresponda
		R01MContentTypeTemplateConfig templateCfg = this.getTemplateConfig(storageInfo,typoInfo,templateOid);
		
		// The presentation templates map is returned as the template config holds it, not copied.
		if(templateCfg != null) {
			return templateCfg.getPresentationTemplates();
		} else {
			throw new R01MConfigLoadException(new StringBuffer().append("No existe la plantilla ").append(templateOid).append(" en el tipo de contenido ").append(typoInfo.getTypeOid()).append(" del dataStore ").append(storageInfo.getServerOid()).append(":").append(storageInfo.getDataRepositoryOid()).toString());
		}	
	}

	/**
	 * Limpieza de la cache
	 * @throws R01MConfigLoadException
	 */
	public void reset() throws R01MConfigLoadException {
		// The loader is reset first and the client cache cleared after it, also when the loader
		// reset throws, so no getter refills the cache from the old loader in between.
		R01FLog.to("r01m.configAPI")
			   .info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración completa de la gestión de cada tipo de contenido.");

		try {
			// Reseteo el servidor
			this.resetServer();
		} finally {
			// Reseteo el cliente
			this.resetClient();
		}
	}
	public void resetClient() {
		R01FLog.to("r01m.configAPI")
		   	   .info("CONFIG CLIENT API: Reset (cliente) de configuración completa de la gestión de cada tipo de contenido.");
		super.resetCacheObjectConfig();
	}
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI")
		   	   .info("CONFIG CLIENT API: Reset (servidor) de configuración completa de la gestión de cada tipo de contenido.");			
		((R01MTypologyManagementConfigLoaderBzd)super.getBzd("typologyManagementConfig")).reset();
	}	

}
