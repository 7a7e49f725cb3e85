package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MFamilyStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MTypeStorageConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MSearchMetaDataStorageConfigLoaderBzd;

/**
 * Client-side access to search metadata storage configuration. Whole configurations are cached per
 * server/dataStore key; type and family lookups are not.
 */
public class R01MSearchMetaDataStorageConfigAPI 
     extends R01MBaseConfigAPI {
	
	/**
	 * Package-private, so only classes in com.solmevo.r01m.services can create this API.
	 */
	R01MSearchMetaDataStorageConfigAPI() {
		super("searchMetaDataStorageConfig");
	}
	public R01MSearchMetaDataStorageConfig getSearchMetaDataStorageConfig(final String serverOid, final String dataStoreOid) throws R01MConfigLoadException {
		return _obtainSearchMetaDataStorageConfig(serverOid,dataStoreOid);
	}

    /**
     * Retorna la configuracion de un tipo concreto
     * @param serverOid, oid del servidor
     * @param dataStoreOid, oid del dataStore
     * @param clusterOid, oid del cluster
     * @param familyOid, oid de la familia
     * @param typeOid del tipo a buscar
     */
	public R01MTypeStorageConfig getTypeStorageConfig(final String serverOid, final String dataStoreOid, final String clusterOid, final String familyOid, final String typeOid) throws R01MConfigLoadException {
        // Goes to the loader on every call; the per-key cache in
        // _obtainSearchMetaDataStorageConfig is not consulted.
        return ( (R01MSearchMetaDataStorageConfigLoaderBzd) this.getBzd("searchMetaDataStorageConfig") )
				 .getTypeStorageConfig(serverOid,dataStoreOid,clusterOid,familyOid,typeOid);
	}
	
	 /**
     * Retorna la configuracion de una familia concreta
     * @param serverOid, oid del servidor
     * @param dataStoreOid, oid del dataStore
     * @param clusterOid, oid del cluster
     * @param familyOid, oid de la familia a buscar
     */
	public R01MFamilyStorageConfig getFamilyStorageConfig(final String serverOid, final String dataStoreOid, final String clusterOid, final String familyOid) throws R01MConfigLoadException {
		return ( (R01MSearchMetaDataStorageConfigLoaderBzd) this.getBzd("searchMetaDataStorageConfig") )
				.getFamilyStorageConfig(serverOid,dataStoreOid,clusterOid,familyOid);
	}

	/**
	 * The client cache is cleared before the loader reset. If the loader reset throws, the client
	 * cache stays empty and the next lookup reloads.
	 */
	public void reset() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración completa de almacenamiento de metadatos.");
		try {
			( (R01MSearchMetaDataStorageConfigLoaderBzd) this.getBzd("searchMetaDataStorageConfig") ).reset();
		} finally {
			this.resetClient();
		}
	}
	public void resetClient() {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (solo cliente) de configuración completa de almacenamiento de metadatos.");
		super.resetCacheObjectConfig();
	}
	/**
	 * Empty body. A server-side reset happens only through reset().
	 */
	public void resetServer() throws R01MConfigLoadException {
		// Nothing to do
	}
	
	/**
	 * Obtiene la configuracion de almacenamiento de metadatos de un servidor / dataStore
	 * (de la cache si ya se habia cargado; si no, del Loader)
	 * 
	 * @param serverOid
	 * @param dataStoreOid
	 * @return la configuracion
	 * @throws R01MConfigLoadException
	 */
	private R01MSearchMetaDataStorageConfig _obtainSearchMetaDataStorageConfig(final String serverOid,final String dataStoreOid) throws R01MConfigLoadException {
		// Cache key examples: ("srv1","ds1") gives "srv1.ds1", ("srv1",null) gives "srv1", and any
		// call with a null serverOid gives "default", even when dataStoreOid is set.
		String indx = "default";
		if(serverOid != null && dataStoreOid != null) 
			indx = new StringBuffer(serverOid).append(".").append(dataStoreOid).toString();
		else if(serverOid != null && dataStoreOid == null) 
			indx = serverOid;
		else
			indx = "default";
		
		// A cache hit returns the stored object without contacting the loader.
		R01MSearchMetaDataStorageConfig metaDataStorageConfig = (R01MSearchMetaDataStorageConfig)getObjectConfig(indx);
		if(metaDataStorageConfig != null) {
			// La config está cacheada
			R01FLog.to("r01m.configAPI").fine(new StringBuffer().append("CONFIG CLIENT API: La configuracion ").append(indx).append(" esta en la cache... NO SE CARGA").toString());
			return metaDataStorageConfig;
		
		} else {
			// La config NO está cacheada ... cargar los datos
			R01FLog.to("r01m.configAPI").info(new StringBuffer()
							                           .append("CONFIG CLIENT API: No se habia cargado la configuracion de almacenamiento de metadatos de busqueda para server.dataStore=")
							                           .append(indx).append("... se carga ahora").toString());
			// The loader receives the original oids, not the derived key.
			metaDataStorageConfig = ( (R01MSearchMetaDataStorageConfigLoaderBzd) this.getBzd("searchMetaDataStorageConfig") )
									   .loadSearchMetaDataStorageConfig(serverOid,dataStoreOid);
			// A null from the loader becomes an exception, so a null is never cached under any
			// key.
			if(metaDataStorageConfig == null)
				throw new R01MConfigLoadException(new StringBuffer()
					                                   .append("No se han podido cargar los datos de configuracion de almacenamiento de metadatos ") 
				                                       .append("de busqueda para server.dataStore=").append(indx).toString());
			// Cachear los datos
			cacheObjectConfig(indx,metaDataStorageConfig);
			return metaDataStorageConfig;
		}
	}
}
