package com.solmevo.r01m.services;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.publisher.R01MLogicalPublicationInfo;
import com.solmevo.r01m.config.objects.publisher.R01MPublisherDestinationSystem;
import com.solmevo.r01m.config.objects.publisher.R01MPublisherSourceSystem;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MPublisherConfigLoaderBzd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Client-side access to publisher configuration: source systems, destination systems and logical
 * publication configs. Single items are cached per type and oid and handed out as clones. The
 * whole-type maps go to the loader on every call and are not cached here.
 */
public class R01MPublisherConfigAPI
	 extends R01MBaseConfigAPI {
///////////////////////////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
///////////////////////////////////////////////////////////////////////////////////////////////////	
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();
	
	/**
	 * Type codes passed to the loader and switched on in _obtainSystemConfig. They must stay
	 * distinct.
	 */
	public final static int SYSTEM_SOURCE = 0;
	public final static int SYSTEM_DESTINATION = 1;
	public final static int LOGICAL_PUBCONFIGS = 2;
	
	public final static String CACHEPREFIX_SOURCE = "source";
	public final static String CACHEPREFIX_DESTINATION = "destination";
	public final static String CACHEPREFIX_LOGICALPUBS = "logicalPublicationConfigs";
	
///////////////////////////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////////////////////////	
	R01MPublisherConfigAPI() {
		super("publisherConfig");
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	API METHODS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtener la configuracion de un sistema 'origen' de publicacion a partir de su identificador
	 * @param systemOid
	 * @throws R01MConfigLoadException
	 */
	public R01MPublisherSourceSystem getSourceSystemConfig(final String systemOid) throws R01MConfigLoadException {
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Obtener la configuración del sistema origen de publicación " + systemOid);
		return (R01MPublisherSourceSystem)_obtainSystemConfig(SYSTEM_SOURCE,systemOid);
	}
	/**
	 * Obtener la configuracion de un sistema 'destinatario' de publicacion a partir de su identificador
	 * @param systemOid
	 * @throws R01MConfigLoadException
	 */
	public R01MPublisherDestinationSystem getDestinationSystemConfig(final String systemOid) throws R01MConfigLoadException {
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Obtener la configuración del sistema destino de publicación " + systemOid);
		return (R01MPublisherDestinationSystem)_obtainSystemConfig(SYSTEM_DESTINATION,systemOid);
	}
	/**
	 * Obtener la configuracion de una configuración lógica de publicacion a partir de su identificador
	 * @param logicalPubCfgOid
	 * @throws R01MConfigLoadException
	 */
	public R01MLogicalPublicationInfo getLogicalPublicationConfig(final String logicalPubCfgOid) throws R01MConfigLoadException {
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Obtener la configuración de todos las configuraciones lógicas de publicación");
		return (R01MLogicalPublicationInfo)_obtainSystemConfig(LOGICAL_PUBCONFIGS,logicalPubCfgOid);
	}
	/**
	 * Obtener todos los sistemas 'origen' de publicacion configurados
	 * @return un mapa con las configuraciones de los sistemas origen
	 * @throws R01MConfigLoadException
	 */
	public Map getSourcesConfigs() throws R01MConfigLoadException {
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Obtener la configuración de todos los sistemas origen de publicación");
		// Loaded on every call; these maps are not placed in this API's cache.
		return ((R01MPublisherConfigLoaderBzd)this.getBzd("publisherConfig")).loadSystemsConfigs(SYSTEM_SOURCE);
	}
	/**
	 * Obtener todos los sistemas 'destinatario' de publicacion configurados
	 * @return un mapa con las configuraciones de los sistemas destino
	 * @throws R01MConfigLoadException
	 */
	public Map getDestinationsConfigs() throws R01MConfigLoadException {
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Obtener la configuración de todos los sistemas destino de publicación");
		return ((R01MPublisherConfigLoaderBzd)this.getBzd("publisherConfig")).loadSystemsConfigs(SYSTEM_DESTINATION);
	}
	/**
	 * Obtener todos las configuraciones lógicas de publicacion configuradas
	 * @return un mapa cuyos valores son objetos R01MLogicalPublicationInfo
	 * @throws R01MConfigLoadException
	 */
	public Map getLogicalPublicationsConfigs() throws R01MConfigLoadException {
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Obtener la configuración de todos las configuraciones lógicas de publicación");
		return ((R01MPublisherConfigLoaderBzd)this.getBzd("publisherConfig")).loadSystemsConfigs(LOGICAL_PUBCONFIGS);
	}
	/**
	 * Obtener la lista con los alias de los repositorios de contenidos.
	 * @return Lista con los alias de repositorios de contenidos.
	 * @throws R01MConfigLoadException
	 */
	public List getLogicalPublicationsAlias() throws R01MConfigLoadException {
		
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Obtener los alias de repositorios de publicacion.");
				
        List contentAlias = new ArrayList();
        
        Map logicalPublications = ((R01MPublisherConfigLoaderBzd)this.getBzd("publisherConfig")).loadSystemsConfigs(LOGICAL_PUBCONFIGS);
       
        // A null or empty map gives an empty list, never null. The order follows the map's value
        // iteration.
        if (logicalPublications != null && !logicalPublications.isEmpty()) {
            Iterator itLogicalPublications = logicalPublications.values().iterator();
            while (itLogicalPublications.hasNext()) {
            	// Every map value must be an R01MLogicalPublicationInfo, or the cast throws
            	// ClassCastException.
            	contentAlias.add(((R01MLogicalPublicationInfo)itLogicalPublications.next()).getContentAlias());            	
            }
        }
        return contentAlias;
    }
	public String getLogicalPublicationsAliasRegExp() throws R01MConfigLoadException {
		
		if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Obtener los alias de repositorios de publicacion.");
				
		// With no aliases the result is the literal "contenidos". Otherwise the aliases are joined
		// as alternatives, so ["a","b"] gives "(a|b)".
		StringBuffer contentAliasRegExp = new StringBuffer("contenidos");
		
        List logicalPublicationsAlias = getLogicalPublicationsAlias();
       
        if (logicalPublicationsAlias != null && !logicalPublicationsAlias.isEmpty()) {
        	
        	contentAliasRegExp = new StringBuffer();
        	
        	contentAliasRegExp.append('(');
        	
            Iterator itLogicalPublicationsAlias = logicalPublicationsAlias.iterator();
            
            while (itLogicalPublicationsAlias.hasNext()) {
            	contentAliasRegExp.append(itLogicalPublicationsAlias.next()).append('|');
            }
            
            // Removes the trailing '|' left by the loop. The non-empty check ensures at least one
            // was appended.
            contentAliasRegExp.deleteCharAt(contentAliasRegExp.length() - 1);
            
        	contentAliasRegExp.append(')');

        }
        return contentAliasRegExp.toString();
    }
	
	/**
	 * The client cache is cleared before the server. If the server reset throws, the local cache
	 * is already empty.
	 */
	public void reset() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración de publicaciones.");
		try {
			this.resetServer();
		} finally {
			this.resetClient();
		}
	}
	public void resetClient() {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (solo cliente) de configuración de publicaciones.");
		super.resetCacheObjectConfig();
	}
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (servidor) de configuración de publicaciones.");
		((R01MPublisherConfigLoaderBzd)this.getBzd("publisherConfig")).reset();
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	INTERNAL METHODS
///////////////////////////////////////////////////////////////////////////////////////////////////	
	private Object _obtainSystemConfig(final int systemType,final String systemOid) throws R01MConfigLoadException {
		// ver si ya está la configuración del sistema en la caché
		String cacheIndx = systemOid;
		// Prefixing the oid with its type gives each type its own cache namespace, so a source and
		// a destination with the same oid never collide. For example, SYSTEM_DESTINATION with oid
		// "X1" gives the key "destination.X1". A null oid is appended as the text "null".
		switch(systemType) {
		case SYSTEM_SOURCE:
			cacheIndx = new StringBuffer(R01MPublisherConfigAPI.CACHEPREFIX_SOURCE).append(".").append(cacheIndx).toString();
			break;
		case SYSTEM_DESTINATION:
			cacheIndx = new StringBuffer(R01MPublisherConfigAPI.CACHEPREFIX_DESTINATION).append(".").append(cacheIndx).toString();
			break;
		case LOGICAL_PUBCONFIGS:
			cacheIndx = new StringBuffer(R01MPublisherConfigAPI.CACHEPREFIX_LOGICALPUBS).append(".").append(cacheIndx).toString();
			break;
		default:
			throw new R01MConfigLoadException(new StringBuffer("Tipo de Sistema de publicación desconocido!!!: ")
												.append(systemType).toString());
		}
		
		Object config = this.getObjectConfig(cacheIndx);
		if (config == null) {
			// ... si no está se cargan los datos
			if (DEBUG) R01FLog.to("r01m.config").info("CLIENT: No se habia cargado la configuración del sistema del publicador " 
								+ cacheIndx + "... se carga ahora");
			config = ((R01MPublisherConfigLoaderBzd)this.getBzd("publisherConfig")).loadSystemConfig(systemType,systemOid);
			if (config != null) {
				// Cache
				this.cacheObjectConfig(cacheIndx,config);
				// The loaded instance goes into the cache and a clone goes to the caller, so
				// changes made to the result do not affect later reads.
				return (Object)CloneUtils.cloneByReflection(config);		// se devuelve un clone para que no modifiquen la cache
			} else {
				// A missing configuration raises an error instead of returning null. Nothing is
				// cached, so the next call tries the loader again.
				throw new R01MConfigLoadException(new StringBuffer("No se han podido cargar los datos de configuración del sistema del publicador ")
													.append(cacheIndx).toString());
			}
		} else {
			if (DEBUG) R01FLog.to("r01m.config").fine("CLIENT: La configuración de publicación " + systemOid + " esta en la cache... NO SE CARGA");
			return (Object)CloneUtils.cloneByReflection(config);		// se devuelve un clone para que no modifiquen la cache
		}
	}
}
