package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;
import com.solmevo.r01m.services.bzd.R01MPortalConfigLoaderBzd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * API nivel de configuración de portales
 */
public class R01MPortalConfigAPI
  extends R01MBaseConfigAPI {

///////////////////////////////////////////////////////////////////////////////
//   ATRIBUTOS
///////////////////////////////////////////////////////////////////////////////
	
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();


///////////////////////////////////////////////////////////////////////////////
//   CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////
	
	R01MPortalConfigAPI() {
		// The same "portalConfig" key is passed to getBzd in every loader call of this class.
		super("portalConfig");
	}

	
/*******************************************************************************************************************************************************************
 * 		MÉTODOS DE OPERACIÓN
 *******************************************************************************************************************************************************************/	

	///////////////////////////////////////////////////////////////////////////////
	//   OBTENCIÓN DE LA CONFIGURACIÓN
	///////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Devuelve la configuración de todos los portales
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public synchronized Map getAllPortalConfig() throws R01MConfigLoadException {
		// comprobar si está o no en la cache
		Map portalsConfig = (Map)getConfigs();	
		// Any non-null map from the cache is returned as is. The method is synchronized, so
		// concurrent callers on this instance do not both run the reload loop below.
		if (portalsConfig != null) {
	   		if(DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuración de todos los portales está en la caché... NO SE CARGA");
	   		return portalsConfig;
		}
		if(DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La caché se ha reseteado,se vuelve a cargar la configuración de todos los portales... RECARGA");	 
		 
		List allPortalOids = loadPortalOids();
		// portalsConfig is still null here, so with no portal oids the caller gets null, not an
		// empty map.
		if (allPortalOids == null || allPortalOids.isEmpty()) {
			if(DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: Cargando la configuracion de TODOS los portales.");
			return portalsConfig;
		}
		if(DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Cargando la configuracion de TODOS los portales.");	
		// The map is sized to the oid count, but it only ever holds the portals that loaded.
		portalsConfig = new HashMap(allPortalOids.size());
		
		Iterator itPortalOids = allPortalOids.iterator();
		while ( itPortalOids.hasNext() ) {
			// loadPortalOids returns a list of String oids.
			String portalOid = (String) itPortalOids.next(); 
			
			try {
				// Each portal is loaded on its own. A failure is logged and the loop moves on, so
				// the result can have fewer entries than there are oids.
				R01MPortal portal = ((R01MPortalConfigLoaderBzd)getBzd("portalConfig")).loadPortal(portalOid);
				// Each portal goes into both the returned map and the per-oid cache, so a later
				// loadPortal finds it without a loader call.
				portalsConfig.put(portalOid, portal);

				//Guardar en cache
				cacheObjectConfig(portalOid, portal);
			} catch (R01MConfigLoadException cfgExc) {
				cfgExc.printStackTrace(System.out);
				R01FLog.to("r01m.configAPI").severe("CONFIG CLIENT API: Error en la carga del portal " + portalOid + ".Error:" + cfgExc.getMessage());
				
				//@todo ¿Deberia lanzar la excepción? o continuaría con el siguiente? En cualquier caso habría que añadir unas lineas al log
	
		   		if(DEBUG) R01FLog.to("r01m.configAPI").fine("Error en la carga del portal " + portalOid + " se continua con el siguiente ....");
			}					
		}
		
		return portalsConfig;
	}
	
	/**
	 * Devuelve la configuración de todos los portales
	 * @param boolean reload
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public Map getAllPortalConfig(boolean reload) throws R01MConfigLoadException {
		
		// With reload set, the loader is called directly. The cache is neither read nor updated.
		if(reload){
			return ((R01MPortalConfigLoaderBzd)getBzd("portalConfig")).loadAllPortalConfig();
		}
		else {
			return getAllPortalConfig();
		}
	}	
	
	/**
	 * Devuelve los portales de un usuario
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public Map getAllPortalConfig(List /* String -> xlnetWorkareasOids */ xlnetWorkareasOids) throws R01MConfigLoadException {
		// The result is null when there are no portals, when the workarea list is null or empty,
		// or when no portal matches.
		Map portalsConfig = getAllPortalConfig();
		return _filterUserAccess(portalsConfig, xlnetWorkareasOids);
	}		
	
	/**
	 * Carga los alias del portal dado
	 * @param portalOid
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public List loadPortalAlias(final String portalOid) throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)getBzd("portalConfig")).loadPortalAlias(portalOid);
	}	
	
	/**
	 * Carga una categoria del portal
	 * @param portalOid
	 * @param categoryOid
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public R01MPortalCategory loadPortalCategory(final String portalOid, final String categoryOid)  throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)getBzd("portalConfig")).loadPortalCategory(portalOid, categoryOid);
	}
	
	/**
	 * Carga las categorias de contenidos del portal en la lengua dada
	 * @param portalOid
	 * @param ordered
	 * @param lang
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public List loadPortalCategories(final String portalOid, final boolean ordered, final String lang)  throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)getBzd("portalConfig")).loadPortalCategories(portalOid, ordered, lang);
	}
	
	/**
	 * Carga las plantillas del portal
	 * @param String portalOid
	 * @param boolean ordered
	 * @param String lang
	 */
	public List loadPortalTemplates(final String portalOid, final boolean ordered, final String lang)  throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)getBzd("portalConfig")).loadPortalTemplates(portalOid, ordered, lang);
	}
	
	/**
	 * Carga una plantilla del portal
	 * @param String portalOid
	 * @param String templateOid
	 */
	public R01MPortalTemplate loadPortalTemplate(final String portalOid, final String templateOid)  throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)getBzd("portalConfig")).loadPortalTemplate(portalOid, templateOid);
	}			
	
	/**
	 * Carga un portal
	 * @param String portalOid
	 * @throws R01MConfigLoadException
	 * @return R01MPortal
	 */
	public R01MPortal loadPortal(final String portalOid) throws R01MConfigLoadException {
		
		//Buscar en la caché
		R01MPortal portalConfig = (R01MPortal)getObjectConfig(portalOid);
		// If the cache is empty, all portals are loaded first and the lookup is repeated. The
		// first lookup may have run against an empty cache.
		if (getConfigs() == null) {
			getAllPortalConfig();
			portalConfig = (R01MPortal)getObjectConfig(portalOid);
		}
			
		// Still missing, for example because its load failed in the bulk pass. A single load is
		// tried, and a null result raises an exception instead of being cached.
		if (portalConfig == null) {
			if(DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se habia cargado la configuracion del portal " + portalOid + "... se carga ahora");			
			portalConfig = ((R01MPortalConfigLoaderBzd)getBzd("portalConfig")).loadPortal(portalOid);

			if (portalConfig == null) {
				throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del portal " + portalOid);
			}
			else {
				//guardar en la cache	
				cacheObjectConfig(portalOid, portalConfig);
			}
		}	
		else{
	   		if(DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuracion del portal " + portalOid + " esta en la cache... NO SE CARGA");
		}

		return portalConfig;
	}
	
	/**
	 * Carga un portal
	 * @param boolean reload
	 * @param String portalOid
	 * @throws R01MConfigLoadException
	 * @return R01MPortal
	 */
	public R01MPortal loadPortal(final String portalOid, boolean reload) throws R01MConfigLoadException {
		// With reload set, the cache is bypassed on read and write. A null portal is returned as
		// is, with no exception, unlike the cached path.
		if(reload){
			return ((R01MPortalConfigLoaderBzd)getBzd("portalConfig")).loadPortal(portalOid);
		}
		else {
			return loadPortal(portalOid);
		}
	}	
	
	/**
	 * Carga los oids de todos los portales
	 * @return List <String portalOid>
	 * @throws R01MConfigLoadException
	 */
	public List loadPortalOids() throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)getBzd("portalConfig")).loadPortals();
	}
	
	///////////////////////////////////////////////////////////////////////////////
	//   RESET DE LA CONFIGURACIÓN 
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * El reset del API es un reset del cliente y del servidor
	 * @throws R01MConfigLoadException
	 */
	public void reset() throws R01MConfigLoadException {
   		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración completa de todos los portales.");
   	    // resetServer does nothing in this class, so a full reset only clears the client cache.
   	    resetClient();
   	    resetServer();
	}
	
	/**
	 * Elimina de la caché las referencias a la configuración de los objetos
	 */
	public void resetClient() {
   		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente) de configuración completa de todos los portales.");		
   		super.resetCacheObjectConfig();
  	}

	/**
	 * Reset del servidor: no realiza ninguna operación
	 * @throws R01MConfigLoadException
	 */
	public void resetServer()  throws R01MConfigLoadException{
   		
	}


	
  ///////////////////////////////////////////////////////////////////////////////
  //   FILTRAR LOS ACCESOS DE USUARIO A LOS PORTALES
  ///////////////////////////////////////////////////////////////////////////////

  private Map _filterUserAccess(final Map portals,
                                final List /* String -> xlnetWorkareasOids */ oidsWorkareasXlnets) {
      // This stays null until a portal matches, so having no matches yields null rather than an
      // empty map.
      Map securityPortals = null;

      if(DEBUG) R01FLog.to("r01m.configAPI").info("Filtro de portales");

      // 0.  Verifica que el mapa de portales configurados no venga vacío
      if (portals == null || portals.isEmpty()) {
          R01FLog.to("r01m.configAPI").warning("CONFIG CLIENT API (filterUserAccess): No existen portales configurados, revisar la configuración.....");     		
          // Both early returns give null, the same value as "no portal allowed".
          return null;
      }

      // Verifica que el mapa de oids de las WAs devueltas desde el Xlnets sea null o esté vacío 
      if (oidsWorkareasXlnets == null || oidsWorkareasXlnets.isEmpty()) {
          return null;
      }

      StringBuffer sbErr = new StringBuffer("");
      // 0.  Recorrer el mapa de portales configurados en el fichero XML, y verifica si ese portal pertenece
      //     a una workarea a la que tiene permisos el usuario 
      Iterator itPortals = portals.entrySet().iterator();
      while (itPortals.hasNext()) {
          Map.Entry entry = (Map.Entry)itPortals.next();
          // Every value must be an R01MPortal with a store location. Matching compares its
          // workarea oid against the list with List.contains.
          R01MPortal portal = (R01MPortal)entry.getValue();

          // Comprobar si existe esa workarea OID dentro de las WA obtenidas del Xlnets
          if (oidsWorkareasXlnets.contains(portal.getStoreLocation().getWorkAreaOid())) {

	   		  if(DEBUG) R01FLog.to("r01m.configAPI").info("Agregando el portal " + portal.getOid());
	   		  
              // El usuario si tiene privilegios para acceder al portal, se coloca en el mapa de salida    
              if (securityPortals == null) {
                  securityPortals = new HashMap();
              }

              // The key is the portal's own oid, not the key of the input entry.
              securityPortals.put(portal.getOid(), portal);
          } else
              sbErr.append("\tEl portal con la WA ").append(portal.getStoreLocation().getWorkAreaOid())
                   .append(" no está entre los permitidos.\r\n");
      }    

      // This warning fires whenever at least one portal was left out, including when none matched.
      // sbErr lists the workarea of each excluded portal.
      if (securityPortals == null || securityPortals.size() != portals.size())
          R01FLog.to("r01m.configAPI").warning("El usuario tiene acceso a un portal pero no se ha encontrado su configuración:\r\n" + sbErr.toString());

      return securityPortals;
  }
}
