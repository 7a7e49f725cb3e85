package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.entities.R01MEntity;
import com.solmevo.r01m.objects.entities.R01MEntityGroup;
import com.solmevo.r01m.objects.entities.R01MEntityLabel;
import com.solmevo.r01m.services.bzd.R01MEntitiesConfigLoaderBzd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * API que ofrece la configuración de las entidades utilizadas en una plataforma
 */
public class R01MEntitiesConfigAPI 
	 extends R01MBaseConfigAPI {

	/*
	 *******************************************************************************
	 * ATTRIBUTES 
	 *******************************************************************************
	 */
	// Cache de entidades por labelOid
	private static volatile Map _entitiesCache = null;
	
	/**
	 * DEBUG flag: activa los traces de inicio y fin
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI")
												.intValue() != Level.OFF.intValue();
	
    /*
     *******************************************************************************
     * CONSTRUCTOR
     *******************************************************************************
     */
    /**
     * Constructor
     */
	R01MEntitiesConfigAPI() {
		// Package-private; R01MClientFactory keeps one shared instance. _entitiesCache is static,
		// so it is shared by every instance anyway. DEBUG is read once at class load, so changing
		// the r01m.configAPI level later does not switch these traces on or off.
		super("entitiesConfig");
	}
	
	/*
	 *******************************************************************************
	 * TODOS LOS DATOS DE CONFIGURACION
	 *******************************************************************************
	 */
	/**
	 * Devuelve la configuracion completa de todos los grupos/entidades disponibles.
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public Map getAllGroupConfig() throws R01MConfigLoadException {
		// Looks up the whole map under "entitiesConfig" in the base-class cache. This method
		// caches only the individual groups, keyed by their getOid(), and never stores the map
		// under that key itself.
		Map allGroupConfig = this.getAllObjectConfig() != null
											              ? (Map)this.getAllObjectConfig()
												            									 .get("entitiesConfig")
											              : null;
	    if (allGroupConfig == null) {
	    	if (DEBUG) {
				R01FLog.to("r01m.configAPI")
				       .fine("CONFIG CLIENT API: La caché se ha reseteado,se vuelve a cargar la configuracion de todos los grupos... RECARGA");
        	}
	    	if (DEBUG) {
				R01FLog.to("r01m.configAPI")
				       .info("CONFIG CLIENT API: No se había cargado la configuración de todos los grupos, se cargan ahora");
        	}
	    	
	    	allGroupConfig = ((R01MEntitiesConfigLoaderBzd)this.getBzd("entitiesConfig"))
        						.loadAllGroupConfig();
	    	// A null result from the loader is returned as null, with nothing cached. Map keys are
	    	// ignored; each value is cast to R01MEntityGroup.
	    	if (allGroupConfig != null) {
	    		// en la cache, indexado por grupo
	    		final Iterator itGroups = allGroupConfig.entrySet()
	    												.iterator();
	    		while(itGroups.hasNext()) {
	    			Map.Entry me = (Map.Entry)itGroups.next();
	    			R01MEntityGroup group = (R01MEntityGroup)me.getValue();
	    			this.cacheObjectConfig(group.getOid(),
	    								   group);
	    		}
	    	}
	    } else {
	        if (DEBUG) {
				R01FLog.to("r01m.configAPI")
				       .fine("CONFIG CLIENT API: La configuración de todos los grupos está en la cache... NO SE CARGA");
	        }
	    }
	    return allGroupConfig;
	}
	/*
	 *******************************************************************************
	 * DATOS DE CONFIGURACION DE LOS GRUPOS
	 *******************************************************************************
	 */
	/**
	 * Obtiene la configuracion de un grupo de entidades.
	 * @param groupOid
	 * @return
	 */
	public R01MEntityGroup getGroupConfig(final String groupOid) throws R01MConfigLoadException {
		R01MEntityGroup groupConfig = (R01MEntityGroup)this.getObjectConfig(groupOid);
	    // getConfigs() being null means the base cache was reset. All groups are reloaded and the
	    // label index is dropped, so it gets rebuilt from the fresh groups.
	    if (this.getConfigs() == null) {
	    	// la cache se ha reseteado: se recargan todos los grupos y se invalida la cache de entidades
	        this.getAllGroupConfig();
	        
	       _entitiesCache = null;
	        groupConfig = (R01MEntityGroup)this.getObjectConfig(groupOid);
	    }
	    // Falls back to loading this single group. Never returns null: a group that cannot be
	    // loaded raises R01MConfigLoadException.
	    if (groupConfig == null) {
	        if (DEBUG) {
				R01FLog.to("r01m.configAPI")
				       .info("CONFIG CLIENT API: No se había cargado la configuración del grupo " + groupOid + "... se carga ahora");
	        }
	        groupConfig = ((R01MEntitiesConfigLoaderBzd)this.getBzd("entitiesConfig"))
	                                                        	.loadGroupConfig(groupOid);
		    if (groupConfig != null) {
		        this.cacheObjectConfig(groupOid,
		        					   groupConfig);
		    } else {
		    	throw new R01MConfigLoadException("No se han podido cargar los datos de configuración del grupo " + groupOid);
		    }
	    } else {
	    	if (DEBUG) {
				R01FLog.to("r01m.configAPI")
				       .fine("CONFIG CLIENT API: La configuración del grupo " + groupOid + " esta en la cache... NO SE CARGA");
	    	}
	    }
	    return groupConfig;
	}
	/**
	 * Obtiene la configuracion de una entidad de un grupo de entidades especificado.
	 * @param groupOid OID del grupo de entidades
	 * @param entityOid OID de la entidad de la que se requiere la información
	 * @return una entidad
	 */
	public R01MEntity getEntityConfig(final String groupOid,
						  			 /* oid de la entidad */ final String entityOid) throws R01MConfigLoadException {
        // The entity is looked up by its oid in the group's map. A missing entity raises an
        // exception instead of returning null, unlike getEntityConfigFromCatalogOid.
        final R01MEntityGroup groupConfig = this.getGroupConfig(groupOid);
        final R01MEntity entityConfig = (R01MEntity)groupConfig.getEntities()
        													   .get(entityOid);
        if (entityConfig != null) {
        	return entityConfig;
        } else {
        	throw new R01MConfigLoadException("No se han podido cargar los datos de configuración de la entidad " + entityOid + " del grupo " + groupOid);
        }
	}
	/**
	 * Obtiene la configuración de la entidad que contiene una catalogación especificada
	 * @param labelOid
	 * @return la entidad, o null si no se encuentra
	 * @throws R01MConfigLoadException
	 */
	public R01MEntity getEntityConfigFromCatalogOid(/* oid de la catalogación */final String labelOid) throws R01MConfigLoadException {
		if (DEBUG) {
			R01FLog.to("r01m.configAPI")
			       .info("CONFIG CLIENT API: Cargando la ENTIDAD CON LA CATALOGACION " + labelOid);
		}
	    if (this.getConfigs() == null) {
	    	// si la cache de configuracion se ha reseteado, se invalida la de entidades
	        _entitiesCache = null;
	    }
	    // Label index: one entry per label oid across all groups, built once and kept until a
	    // reset sets it to null. If a label belongs to more than one entity, the last one iterated
	    // wins, and the map's iteration order decides which that is. With no groups the index
	    // stays empty.
	    Map entitiesCache = _entitiesCache;
	    if (entitiesCache == null) {
	    	entitiesCache = new HashMap();
	    	
	    	final Map groups = this.getAllGroupConfig();
	    	if (groups != null
	    	 && !groups.isEmpty()) {
				final Iterator itGroups = groups.entrySet().iterator();
				while(itGroups.hasNext()) {
					final Map.Entry meGroup = (Map.Entry)itGroups.next();
					final R01MEntityGroup group = (R01MEntityGroup)meGroup.getValue();
					
					final Map entities = group.getEntities();
					if (entities != null
					 && !entities.isEmpty()) {
						final Iterator itEntities = entities.entrySet()
															.iterator();
						while(itEntities.hasNext()) {
							final Map.Entry meEntity = (Map.Entry)itEntities.next();
							R01MEntity entity = (R01MEntity)meEntity.getValue();
							
							final List entityLabels = entity.getEntityCatalogation()
															.getEntityLabels();	// se puede meter una lista de labels
							if (entityLabels != null
							 && !entityLabels.isEmpty()) {
								final Iterator itLabels = entityLabels.iterator();
								while(itLabels.hasNext()) {
									final R01MEntityLabel label = (R01MEntityLabel)itLabels.next();
									entitiesCache.put(label.getLabelOid(),
													   entity);
								}
							}
						}
					}
				}
			} 
	    	_entitiesCache = entitiesCache;
	    }
	    // An unknown label oid returns null rather than throwing, and a miss does not trigger a
	    // rebuild.
	    if (entitiesCache.containsKey(labelOid)) {
	    	return (R01MEntity)entitiesCache.get(labelOid);
	    } else {
	    	if (DEBUG) {
	    		R01FLog.to("r01m.configAPI")
	    			   .fine("No se ha encontrado la entidad con catalogOid: " + labelOid);
	    	}
	    	return null;
	    }
	}
	/**
	 * Fuerza la recarga de la información de configuración de un grupo de entidades (se invoca cuando en
	 * la configuración de grupos de entidades ha habido algún cambio)
	 * @param groupOid
	 */
	public void reloadGroupConfig(final String groupOid) throws R01MConfigLoadException {
		// The server reload comes first, so if it throws, the client caches are left as they were.
		// resetClient() then drops both the base cache and the label index.
		R01FLog.to("r01m.configAPI")
		       .info("CONFIG CLIENT API: Recarga de la configuración de " + groupOid);
	
		((R01MEntitiesConfigLoaderBzd)this.getBzd("entitiesConfig")).reloadGroupConfig(groupOid);
		     		
		// Resetea la cache
		_entitiesCache = null;
		this.resetClient();
	}
	/**
	 * Fuerza la recarga de la configuración de una entidad de un grupo especificado
	 * (servidor y cliente)
	 * @param groupOid
	 * @param entityOid
	 */
	public void reloadEntityConfig(final String groupOid,
								   final String entityOid) throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI")
		       .info("CONFIG CLIENT API: Recarga de la configuración de " + groupOid + ":" + entityOid);
	
		((R01MEntitiesConfigLoaderBzd)this.getBzd("entitiesConfig")).reloadEntityConfig(groupOid,
																								    entityOid);
		     		
		// Resetea la cache
		_entitiesCache = null;
		this.resetClient();
	}
	/**
	 * Fuerza el reload de la configuración de todos los grupos de entidades
	 * @throws R01MConfigLoadException 
	 */
	public void reset() throws R01MConfigLoadException {
		// The loader is reset first and the client cache cleared after it, also when the loader
		// reset throws, so no getter refills the cache from the old loader in between.
		R01FLog.to("r01m.configAPI")
			   .info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración completa de todos los grupos de entidades.");
		try {
			this.resetServer();	// al margen de que lo elimine en el cliente ó no, se borra la cache en el servidor
		} finally {
			this.resetClient();
		}
	}
	/**
	 * Resetea la cache del cliente, forzando á que en la siguiente 
	 * carga de datos de configuración, se tengan que recargar desde el servicio remoto
	 */
	public void resetClient() {
		R01FLog.to("r01m.configAPI")
			   .info("CONFIG CLIENT API: Reset (solo cliente) de configuración completa de todos los grupos de entidades.");
		// The label index is built from the groups in the base cache, so it is dropped together
		// with it.
		super.resetCacheObjectConfig();		// resetea la cache de la clase base
		_entitiesCache = null;
	}
	/**
	 * Fuerza el reload de la información de configuración en el servidor
	 * @throws R01MConfigLoadException 
	 */
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI")
			   .info("CONFIG CLIENT API: Reset (servidor) de configuración completa de todos los grupos de entidades.");
		((R01MEntitiesConfigLoaderBzd)this.getBzd("entitiesConfig")).reset();
		// Only the label index is dropped here; the base-class cache on the client is kept, which
		// is why reset() also calls resetClient().
		_entitiesCache = null;
	}
}
