/*
 * Hands out the client-side service APIs through static getters, in two ways. Configuration,
 * catalog, search and portal services that take no user context come from one shared instance
 * each, held in a nested holder class that the JVM initializes on first use, so every caller gets
 * the same object. Services that take a user context, and also the catalog caches and config
 * controller APIs, are built fresh on every call, so nothing user-specific is shared between
 * callers. The factory keeps no instance state and every getter is static.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.objects.contentmodel.R01MContent;

/**
 * PATRÓN FACTORÍA: instancia las API s en el lado CLIENTE.
 */
public class R01MClientFactory {
	// [0] CONSTRUCTOR
    /**
     * Constructor con visibilidad de paquete: la factoria no se instancia fuera del paquete
     */
    R01MClientFactory() { 
    }
    
    // [1] ATRIBUTOS ESTÁTICOS
    private static final class SingletonHolder {
        /**
         * All of these fields are created together the first time any getter touches the holder,
         * not when the factory class loads, and JVM class initialization guarantees each one is
         * constructed once. If any constructor here throws, the holder fails to initialize and
         * every later singleton getter fails with it.
         */
        public static final R01MSecurityManagerAPI securityManagerAPIInstance = new R01MSecurityManagerAPI();	
        
        public static final R01MSearchEngineSessionAPI searchEngineSessionAPIInstance = new R01MSearchEngineSessionAPI();
        public static final R01MSearchEnginePersistenceAPI searchEnginePersistenceAPIInstance = new R01MSearchEnginePersistenceAPI();

        public static final R01MCatalogManagerAPI catalogManagerAPIInstance = new R01MCatalogManagerAPI();

        public static final R01MConfigLoadersTimingAPI configLoadersTimingAPIInstance = new R01MConfigLoadersTimingAPI();
        public static final R01MStorageConfigAPI storageConfigAPIInstance = new R01MStorageConfigAPI();
        public static final R01MTypologyConfigAPI typologyConfigAPIInstance = new R01MTypologyConfigAPI();
        public static final R01MPropertiesConfigAPI propertiesConfigAPIInstance = new R01MPropertiesConfigAPI();
        public static final R01MTypologyManagementConfigAPI typologyManagementConfigAPIInstance = new R01MTypologyManagementConfigAPI();
        public static final R01MSearchMetaDataStorageConfigAPI searchMetaDataStorageConfigAPIInstance = new R01MSearchMetaDataStorageConfigAPI();
        public static final R01MPublisherConfigAPI publisherConfigAPIInstance = new R01MPublisherConfigAPI();
        public static final R01MPublisherAPI publisherAPIInstance = new R01MPublisherAPI();
        public static final R01MSearchEngineConfigAPI searchEngineConfigAPIInstance = new R01MSearchEngineConfigAPI();
        public static final R01MEntitiesConfigAPI entitiesConfigAPIInstance = new R01MEntitiesConfigAPI();
        public static final R01MLinkedRelationsConfigAPI linkedRelationsConfigAPIInstance = new R01MLinkedRelationsConfigAPI();
        public static final R01MResourcesContainerConfigAPI resourcesContainerConfigAPIInstance = new R01MResourcesContainerConfigAPI();
        
        public static final R01MMetaDataManagerAPI metaDataManagerAPIInstance = new R01MMetaDataManagerAPI();
        /**
         * Named miscellaneousContentDataAPIInstance, but it is returned by getMiscellaneousAPI().
         */
        public static final R01MMiscellaneousDataAPI miscellaneousContentDataAPIInstance = new R01MMiscellaneousDataAPI();
        
        public static final R01MMiscellaneousPortalDataAPI miscellaneousPortalDataAPIInstance = new R01MMiscellaneousPortalDataAPI();
        public static final R01MPortalViewerAPI portalViewerAPIInstance = new R01MPortalViewerAPI();
        public static final R01MPortalConfigAPI portalConfigAPIInstance = new R01MPortalConfigAPI();
        public static final R01MPortalVisualAreasConfigAPI portalVisualAreasConfigAPIInstance = new R01MPortalVisualAreasConfigAPI();
        public static final R01MLinkedTagsConfigAPI linkedTagsConfigAPIInstance = new R01MLinkedTagsConfigAPI();
        
        public static final R01MUserInterfaceConfigAPI userInterfaceConfigAPIInstance = new R01MUserInterfaceConfigAPI(); 
    }
    /**
     * Shared-instance getters like this one return the same object to all threads, so any state
     * the returned API keeps is seen by every caller.
     */
    public static R01MSecurityManagerAPI getSecurityManagerAPI() {
    	return SingletonHolder.securityManagerAPIInstance;
    }
    public static R01MConfigLoadersTimingAPI getConfigLoadersTimingAPI() {
    	return SingletonHolder.configLoadersTimingAPIInstance;
    }
    public static R01MStorageConfigAPI getStorageConfigAPI() {
    	return SingletonHolder.storageConfigAPIInstance;
    }
    public static R01MTypologyConfigAPI getTypologyConfigAPI() {
    	return SingletonHolder.typologyConfigAPIInstance;
    }
    public static R01MPropertiesConfigAPI getPropertiesConfigAPI() {
    	return SingletonHolder.propertiesConfigAPIInstance;
    }
    public static R01MTypologyManagementConfigAPI getTypologyManagementConfigAPI() {
    	return SingletonHolder.typologyManagementConfigAPIInstance;
    }
    public static R01MSearchMetaDataStorageConfigAPI getSearchMetaDataStorageConfigAPI() {
    	return SingletonHolder.searchMetaDataStorageConfigAPIInstance;
    }
    public static R01MPublisherConfigAPI getPublisherConfigAPI() {
    	return SingletonHolder.publisherConfigAPIInstance;
    }
    public static R01MPublisherAPI getPublisherAPI() {
    	return SingletonHolder.publisherAPIInstance;
    }
    public static R01MSearchEngineConfigAPI getSearchEngineConfigAPI() {
    	return SingletonHolder.searchEngineConfigAPIInstance;
    }
    public static R01MEntitiesConfigAPI getEntitiesConfigAPI() {
    	return SingletonHolder.entitiesConfigAPIInstance;
    }
    public static R01MLinkedRelationsConfigAPI getLinkedRelationsConfigAPI() {
    	return SingletonHolder.linkedRelationsConfigAPIInstance;
    }
    public static R01MLinkedTagsConfigAPI getLinkedTagsConfigAPI() {
    	return SingletonHolder.linkedTagsConfigAPIInstance;
    }
    public static R01MResourcesContainerConfigAPI getResourcesContainerConfigAPI() {
    	return SingletonHolder.resourcesContainerConfigAPIInstance;
    }
    public static R01MMetaDataManagerAPI getMetaDataManagerAPI() {
    	return SingletonHolder.metaDataManagerAPIInstance;
    }
    public static R01MMiscellaneousDataAPI getMiscellaneousAPI() {
        return SingletonHolder.miscellaneousContentDataAPIInstance;
    }
    /**
     * Unlike the holder-backed getters, this builds a new API bound to the given user context on
     * every call, and the context is passed on as given, with no null check here.
     */
    public static R01MContentModelAPI getContentModelAPI(R01MUserContext userCtx) {
    	return new R01MContentModelAPI(userCtx);
    }
    /**
     * Overloaded with the R01MContent version below: this one names the content by its oid, the
     * other passes the content object itself, and both return a fresh instance per call.
     */
    public static R01MContentDataAPI getContentDataAPI(R01MUserContext userCtx,
    												   /* o el oid del content */ final String contentOid) {
    	return new R01MContentDataAPI(userCtx,
    								  contentOid);
    }
    public static R01MRawDataAPI getRawDataAPI(R01MUserContext userCtx) {
    	return new R01MRawDataAPI(userCtx);
    }
    public static R01MContentDataAPI getContentDataAPI(R01MUserContext userCtx,
    												   /* o el content */ final R01MContent cont) {
    	return new R01MContentDataAPI(userCtx,
    								  cont);
    }
    public static R01MContentAdminAPI getContentAdminAPI(R01MUserContext userCtx) {
    	return new R01MContentAdminAPI(userCtx);
    }
    public static R01MSearchEngineSessionAPI getSearchEngineSessionAPI() {
    	return SingletonHolder.searchEngineSessionAPIInstance;
    }
    public static R01MSearchEnginePersistenceAPI getSearchEnginePersistenceAPI() {
    	return SingletonHolder.searchEnginePersistenceAPIInstance;
    }
    /**
     * Returns the shared catalog manager built with no user context, while the overload below
     * builds a new one bound to a user context, so the two are not interchangeable.
     */
    public static R01MCatalogManagerAPI getCatalogAPI() {
    	return SingletonHolder.catalogManagerAPIInstance;
    }
    public static R01MCatalogManagerAPI getCatalogAPI(R01MUserContext userCtx) {
    	return new R01MCatalogManagerAPI(userCtx);
    }
    /**
     * Delegates to getCatalogAPI(), so it returns the very same shared instance.
     */
    public static R01MCatalogManagerAPI getCatalogationAPI() {	// un alias
    	return getCatalogAPI();
    }
    /**
     * Builds a new caches API on each call even though it takes no user context, so callers never
     * share an instance of it.
     */
    public static R01MCatalogCachesAPI getCatalogCachesAPI() {
    	return new R01MCatalogCachesAPI();
    }
    /**
     * Despite the name it returns a portal manager API, built anew on each call and bound to the
     * user context and the portal oid.
     */
    public static R01MPortalManagerAPI getPortalModelAPI(R01MUserContext userCtx,
    													 /* o el portal */ final String portalOid) {
        return new R01MPortalManagerAPI(userCtx,
        								portalOid);
    }
    public static R01MPortalDataAPI getPortalDataAPI(R01MUserContext userCtx,
       												   /* o el portal */ final String portalOid) {
	   	return new R01MPortalDataAPI(userCtx,
	   								 portalOid);
    }
    public static R01MPortalConfigAPI getPortalConfigAPI() {
        return SingletonHolder.portalConfigAPIInstance;
    }
    public static R01MPortalViewerAPI getPortalViewerAPI() {
        return SingletonHolder.portalViewerAPIInstance;
    }
    public static R01MMiscellaneousPortalDataAPI getMiscellaneousPortalDataAPI() {
        return SingletonHolder.miscellaneousPortalDataAPIInstance;
    }
    public static R01MPortalVisualAreasConfigAPI getPortalVisualAreasConfigAPI() {
        return SingletonHolder.portalVisualAreasConfigAPIInstance;
    }
    public static R01MPortalAdminAPI getPortalAdminAPI(R01MUserContext userCtx) {
        return new R01MPortalAdminAPI(userCtx);
    }
    /**
     * The getter name says ConfigLoader, but it returns the shared user-interface config instance
     * from the holder.
     */
    public static R01MUserInterfaceConfigAPI getUserInterfaceConfigLoaderAPI() {
        return SingletonHolder.userInterfaceConfigAPIInstance;
    }

    /**
     * Devuelve la instancia del taskManager para el usuario actual
     * @return R01MTaskManagerAPI
     */
    public static R01MTaskManagerAPI getTaskManagerAPI(R01MUserContext userCtx) {
    	// A task manager API is created on each call and tied to the caller's user context, so one
    	// user's instance is never handed to another.
    	return new R01MTaskManagerAPI(userCtx);
    }
    /**
     * Devuelve la instancia del registro de actividad de los usuarios
     * @return R01MUserActivityAPI
     */
    public static R01MUserActivityAPI getUserActivityAPI(R01MUserContext userCtx) {
    	return new R01MUserActivityAPI(userCtx);
    }
    /**
     * Devuelve una nueva instancia del controlador de configuración
     * @return R01MConfigControllerAPI
     */
    public static R01MConfigControllerAPI getConfigControllerAPI() {
    	// Created fresh on every call rather than kept in the singleton holder, although it takes
    	// no arguments.
    	return new R01MConfigControllerAPI();
    }
}
