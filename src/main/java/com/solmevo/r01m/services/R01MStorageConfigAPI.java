package com.solmevo.r01m.services;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MStorageConfigLoaderBzd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Storage Configurations
 */
@SuppressWarnings("rawtypes")
public class R01MStorageConfigAPI
	 extends R01MBaseConfigAPI {
/////////////////////////////////////////////////////////////////////////////////////////
//  FIELDS
/////////////////////////////////////////////////////////////////////////////////////////
	
	private final static boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();
	 
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Package-private constructor that sends the configuration type to the base API
	 */	
	R01MStorageConfigAPI() {
		// This key must match the "storageConfig" used for the getAllObjectConfig lookup and for
		// every getBzd call in this class.
		super("storageConfig");
	}
															
/////////////////////////////////////////////////////////////////////////////////////////
//  SERVER CONFIG API
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene la configuracion de todos los servidores
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public Map getAllServerConfig() throws R01MConfigLoadException {
		// volcado de la configuracion previamente cargada
		Map allServerConfig = getAllObjectConfig() != null ? (Map)getAllObjectConfig().get("storageConfig") : null;

		// A null here means the client cache was reset or never filled, so everything is fetched
		// again through the loader.
		if (allServerConfig == null){
			// DEBUG is read once when the class loads, so later changes to the r01m.configAPI
			// level do not toggle these messages.
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La cach\u00e9 se ha reseteado,se vuelve a cargar la configuracion de todos los servidores... RECARGA");
		 	// ...la carga
			if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se habia cargado la configuracion de todos los servidores, se cargan ahora");
			// The loader is looked up on each call instead of being kept in a field.
			R01MStorageConfigLoaderBzd bzd = (R01MStorageConfigLoaderBzd)super.getBzd("storageConfig");
			allServerConfig = bzd.loadAllServerConfig();

			// Guardar en cach\u00e9 si es posible
			if (allServerConfig != null){
				Iterator itServers = allServerConfig.entrySet().iterator();
				while(itServers.hasNext()){
					Map.Entry me = (Map.Entry)itServers.next();
					R01MServer server = (R01MServer)me.getValue();
					// Servers are cached under their own oid, not under the key of the loaded map,
					// so getServerConfig finds them by oid.
					cacheObjectConfig(server.getOid(),server);
				}
			}
		} else {
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuracion de todos los servidores est\u00e1 en la cache... NO SE CARGA");
		}
		return allServerConfig;
	}
	
	/**
	 * Obtiene la configuracion de un servidor sin repositorios, sin \u00e1reas ni work areas, etc.
	 * @param serverOid el oid de server
	 * @param lang el idioma de los nombres de los repositorios
	 * @return un servidor sin repositorios, sin \u00e1reas ni work areas, etc.
	 * @throws R01MConfigLoadException
	 */
	public R01MServer getServerConfigLazy(final String serverOid, final String lang) throws R01MConfigLoadException {
	
		// An empty oid gives null, while an unknown server throws through getServerConfig.
		if (StringUtils.isEmptyString(serverOid)) return null;
		R01MServer currServer = null;
		try {
			// 1º obten la config del servidor completa por si está cacheada
			currServer = this.getServerConfig(serverOid);
		} catch(R01MConfigLoadException cfgExc) {
			// Rewrapped so the message carries the server oid; the original exception stays as the
			// cause.
			throw new R01MConfigLoadException("El servidor de identificador " + serverOid + " no ha podido cargarse.Error:"
											   + cfgExc.getMessage(),cfgExc);
		}
		
		R01MServer serverClone = null;
		
		if (currServer != null){
			// 2º haz un clon del server para "limpiar" la informacion
			//    (puede haber x threads accediendo al objeto servidor en cach\u00e9)
			//    jamás se debe modificar un objeto cacheado, siempre hay que trabajar sobre un clon
			try{
				serverClone = (R01MServer) CloneUtils.cloneByReflection(currServer);
			} catch (Exception ex){
				throw new R01MConfigLoadException("Error al crear un clone del objeto servidor, de identificador " + serverOid + ".Error:"
												   + ex.getMessage(),ex);
			}
			// A clone with a null or empty repository map is returned without building a lazy map.
			if (serverClone != null && serverClone.getDataRepositories() != null 
					&& !serverClone.getDataRepositories().isEmpty()){
				Map dataRepositoriesLazy = new HashMap();
				Iterator dataRepositories = serverClone.getDataRepositories().values().iterator();
				while(dataRepositories.hasNext()){
					R01MDataRepository currDataRepository = (R01MDataRepository)dataRepositories.next();
					// Each value becomes the repository name in lang instead of an
					// R01MDataRepository, so callers of the lazy server must not cast the values
					// to repositories. The name is "" when lang is empty or that repository has no
					// name in it. For example, repositories A and B with lang "es", where only A
					// has an "es" name, give {A: A's "es" name, B: ""}.
					dataRepositoriesLazy.put(currDataRepository.getOid(),(!StringUtils.isEmptyString(lang) && currDataRepository.getName().containsKey(lang)? currDataRepository.getName(lang) : ""));
				}
				// The lazy map is set on the clone only; the cached server in currServer is never
				// touched.
				serverClone.setDataRepositories(dataRepositoriesLazy);
			}
		}
		return serverClone;
	}	

	/**
	 * Obtiene la configuracion de un servidor con sus repositorios
	 * @param serverOid el oid del servidor
	 * @return la configuracion del servidor
	 * @throws R01MConfigLoadException si no se puede cargar la configuracion del servidor
	 */
	public R01MServer getServerConfig(final String serverOid) throws R01MConfigLoadException {
		if (StringUtils.isEmptyString(serverOid)) return null;

		// Relies on getAllServerConfig and line 142 both keying servers by oid in the same cache.
		R01MServer serverConfig = (R01MServer)super.getObjectConfig(serverOid);		// volcado de la configuracion previamente cargada
		// When the client cache holds nothing, every server is loaded and cached by its oid, then
		// the lookup is repeated. A server absent from the full load still gets a single-server
		// load below.
		if (super.getConfigs() == null){
			getAllServerConfig(); //cargar cach\u00e9;
			serverConfig = (R01MServer)super.getObjectConfig(serverOid);
		}
		if (serverConfig == null) {
			if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se habia cargado la configuracion del servidor " + serverOid + "... se carga ahora");
			R01MStorageConfigLoaderBzd bzd = (R01MStorageConfigLoaderBzd)super.getBzd("storageConfig");
			serverConfig = bzd.loadServerConfig(serverOid);
			if (serverConfig != null) {
				// Cached under the requested oid; a null load throws, so this method returns null
				// only for an empty oid.
				cacheObjectConfig(serverOid,serverConfig);
			} else {
				// A server the loader cannot find is an error, so callers of getServerConfig never
				// receive null for a non-empty oid.
				throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del servidor " + serverOid);
			}
		} else{
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuracion del server " + serverOid + " esta en la cache... NO SE CARGA");	
		}
		
		return serverConfig;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  DATAREPOSITORY CONFIG API
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene la configuracion de un DataRepository dado el oid del servidor y del repositorio
	 * @param serverOid el oid del servidor
	 * @param dataRepositoryOid el oid del repositorio
	 * @return una configuracion de DataRepository
	 * @throws R01MConfigLoadException
	 */
	public R01MDataRepository getDataRepositoryConfig(final String serverOid,
													  final String dataRepositoryOid)
	  throws R01MConfigLoadException {
		if (StringUtils.isEmptyString(serverOid)) return null;
		// Either oid being empty gives null before any load is attempted.
		if (StringUtils.isEmptyString(dataRepositoryOid)) return null;
				
		// 1º obten la conf de server
		R01MServer serverConfig = this.getServerConfig(serverOid);

		// 2º obten el repositorio de ese servidor
		R01MDataRepository dataRepositoryConfig = serverConfig.getDataRepositories() != null ? (R01MDataRepository)serverConfig.getDataRepositories().get(dataRepositoryOid) : null;
		
		// serverConfig is never null here, because getServerConfig throws instead. A missing
		// repository is reported as an exception, not as null.
		if (dataRepositoryConfig != null) {
			return dataRepositoryConfig;
		}
		else{
			throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del repositorio " + dataRepositoryOid + " en el servidor " + serverOid);
		}
	}
	
	/**
	 * Obtiene la configuracion de un repositorio sin areas, sin work areas, etc.
	 * @param serverOid el oid de server
	 * @param dataRepositoryOid el oid del repositorio
	 * @param lang el idioma de los nombres de las areas
	 * @return un repositorio sin areas, sin work areas, etc.
	 * @throws R01MConfigLoadException
	 */
	public R01MDataRepository getDataRepositoryConfigLazy(final String serverOid, 
														  final String dataRepositoryOid, 
														  final String lang) 
			throws R01MConfigLoadException {
		if (StringUtils.isEmptyString(serverOid)) return null;
		if (StringUtils.isEmptyString(dataRepositoryOid)) return null;
				
		R01MDataRepository currDataRepository = null;
		try {
			// 1º obten la config del repositorio completa por si está cacheada
			currDataRepository = this.getDataRepositoryConfig(serverOid,dataRepositoryOid);
		} catch(R01MConfigLoadException cfgExc) {
			throw new R01MConfigLoadException("El repositorio de identificador " + dataRepositoryOid + " no ha podido cargarse.Error:"
											   + cfgExc.getMessage(),cfgExc);
		}

		R01MDataRepository dataRepositoryClone = null;
		
		// Cached repositories are shared, so the lazy area map is set on the clone, never on
		// currDataRepository.
		if (currDataRepository != null){
			// 2º haz un clon del repositorio para "limpiar" la informacion
			//    (puede haber x threads accediendo al objeto repositorio en cach\u00e9)
			//    jamás se debe modificar un objeto cacheado, siempre hay que trabajar sobre un clon
			try{
				dataRepositoryClone = (R01MDataRepository) CloneUtils.cloneByReflection(currDataRepository);
			} catch (Exception ex){
				throw new R01MConfigLoadException("Error al crear un clone del objeto repositorio, de identificador " + dataRepositoryOid + ".Error:"
												   + ex.getMessage(),ex);
			}

			if (dataRepositoryClone != null && dataRepositoryClone.getAreas() != null 
					&& !dataRepositoryClone.getAreas().isEmpty()){
				Map areasLazy = new HashMap();
				Iterator areas = dataRepositoryClone.getAreas().values().iterator();
				while(areas.hasNext()){
					R01MArea currArea = (R01MArea)areas.next();
					// Values are area names in lang, or "" when lang is empty or missing for that
					// area; callers must not cast them to R01MArea.
					areasLazy.put(currArea.getOid(),(!StringUtils.isEmptyString(lang) && currArea.getName().containsKey(lang)? currArea.getName(lang) : ""));
				}
				dataRepositoryClone.setAreas(areasLazy);
			}
		}
		return dataRepositoryClone;
	}
		
/////////////////////////////////////////////////////////////////////////////////////////
//  AREA API
/////////////////////////////////////////////////////////////////////////////////////////		
	/**
	 * Obtiene la configuracion de una area dado el oid del servidor, del repositorio y del area
	 * @param serverOid el oid del servidor
	 * @param dataRepositoryOid el oid del repositorio
	 * @param areaOid el oid del area
	 * @return una configuracion de area
	 * @throws R01MConfigLoadException
	 */
	public R01MArea getAreaConfig(final String serverOid,
								  final String dataRepositoryOid,
								  final String areaOid)
	  throws R01MConfigLoadException {
		if (StringUtils.isEmptyString(serverOid)) return null;
		if (StringUtils.isEmptyString(dataRepositoryOid)) return null;
		// Any empty oid gives null before the server is loaded.
		if (StringUtils.isEmptyString(areaOid)) return null;

		// 1º obten la conf de server
		this.getServerConfig(serverOid);

		// 2º obten la el store del servidor
		R01MDataRepository dataRepositoryConfig = this.getDataRepositoryConfig(serverOid, dataRepositoryOid);

		// 3º obten el area del repositorio
		if (dataRepositoryConfig.getAreas() == null) {
			// A null area map gets its own message, so it can be told apart from an area missing
			// in a non-null map.
			throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del area " + areaOid + " en el repositorio " + dataRepositoryOid + " en el servidor " + serverOid + " . El \"dataRepositoryConfig\" tiene el mapa de areas vacio ");
		}
		R01MArea area = (R01MArea)dataRepositoryConfig.getAreas().get(areaOid);
		
		if (area != null) {
			return area;
		} else {
			throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del area " + areaOid + " en el repositorio " + dataRepositoryOid + " en el servidor " + serverOid);
		}
		
	}		

	/**
	 * Obtiene la configuracion de una area dado su oid
	 * @param areaOid el oid del area
	 * @return una configuracion de area
	 * @throws R01MConfigLoadException si hay mas de una area con ese oid
	 */
	public R01MArea getAreaConfig(final String areaOid)
	  throws R01MConfigLoadException {
		List<R01MArea> outAreas = new ArrayList<R01MArea>();

		// bucle por todo el config para localizar el area en cuestión
		Map servers = this.getAllServerConfig();
		if (servers != null){
			Iterator sIt = servers.values().iterator();
			while(sIt.hasNext()){
				R01MServer currServer = (R01MServer)sIt.next();
				Map ds = currServer.getDataRepositories();
				if (ds == null) continue;
				Iterator dIt = ds.values().iterator();
				while(dIt.hasNext()){
					R01MDataRepository currDs = (R01MDataRepository)dIt.next();
					Map areas = currDs.getAreas();
					if (areas == null) continue;
					Iterator aIt = areas.values().iterator();
					while(aIt.hasNext()){
						R01MArea currArea = (R01MArea)aIt.next();
						// A null areaOid never matches, because equals(null) is false, so it
						// returns null.
						if (currArea.getOid().equals(areaOid)){
							outAreas.add(currArea);
						}
					}
				}
			}
		}
		// comprobación de que sólo viene 1
		if (outAreas.size() > 1){
			throw new R01MConfigLoadException("Hay mas de una area con el oid " + areaOid + ". "
					+ "NO se puede obtener su configuracion utilizando el metodo getAreaConfig(areaOid), "
					+ "utiliza getAreaConfig(server,store,area)!");
		}
		// No match gives null, unlike getAreaConfig(server, repository, area), which throws.
		return outAreas.size() == 1 ? outAreas.get(0) : null;
	}		
	
	/**
	 * Obtains an area's configuration but returns a lazy configuration:
	 * a copy of the area configuration paying attention on the "lang" parameter 
	 * (if there is not a given lang the work area names will be empty) 
	 * @param serverOid
	 * @param dataRepositoryOid
	 * @param areaOid
	 * @param lang
	 * @return a lazy area configuration
	 * @throws R01MConfigLoadException
	 */
	public R01MArea getAreaConfigLazy(final String serverOid,
		  							  final String dataRepositoryOid, 
		  							  final String areaOid,
		  							  final String lang) 
	  throws R01MConfigLoadException {
		if (StringUtils.isEmptyString(serverOid)) return null;
		if (StringUtils.isEmptyString(dataRepositoryOid)) return null;
		if (StringUtils.isEmptyString(areaOid)) return null;
		
		R01MArea currArea = null;
		try {
			// 1º obten la config del área completa por si está cacheada
			currArea = this.getAreaConfig(serverOid, dataRepositoryOid, areaOid);
		} catch(R01MConfigLoadException cfgExc) {
			throw new R01MConfigLoadException("El area de identificador " + areaOid + " no ha podido cargarse.Error:"
											   + cfgExc.getMessage(),cfgExc);
		}

		R01MArea areaClone = null;
		
		// Cached areas are shared, so the lazy work-area map is built on a clone and never on
		// currArea.
		if (currArea != null){
			// 2º haz un clon del area para "limpiar" la informacion
			//    (puede haber x threads accediendo al objeto area en cach\u00e9)
			//    jamás se debe modificar un objeto cacheado, siempre hay que trabajar sobre un clon
			try{
				areaClone = (R01MArea) CloneUtils.cloneByReflection(currArea);
			} catch (Exception ex){
				throw new R01MConfigLoadException("Error al crear un clone del objeto area, de identificador " + areaOid + ".Error:"
												   + ex.getMessage(),ex);
			}

			if (areaClone != null && areaClone.getWorkAreas() != null 
					&& !areaClone.getWorkAreas().isEmpty()){
				Map workAreasLazy = new HashMap();
				Iterator workAreas = areaClone.getWorkAreas().values().iterator();
				while(workAreas.hasNext()){
					R01MWorkArea currWorkArea = (R01MWorkArea)workAreas.next();
					// Same shape as the lazy server: values are work area names in lang, or ""
					// when lang is empty or that work area has no name in it, never R01MWorkArea
					// objects.
					workAreasLazy.put(currWorkArea.getOid(),(!StringUtils.isEmptyString(lang) && currWorkArea.getName().containsKey(lang)? currWorkArea.getName(lang) : ""));
				}
				areaClone.setWorkAreas(workAreasLazy);
			}
		}
		return areaClone;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//  WORKAREA API
/////////////////////////////////////////////////////////////////////////////////////////		
	/**
	 * Obtiene la configuracion de una WorkArea dado el oid del servidor, del repositorio, del area y de la WorkArea
	 * @param serverOid el oid del servidor
	 * @param dataRepositoryOid el oid del repositorio
	 * @param areaOid el oid del area
	 * @param workAreaOid el oid de la Work area
	 * @return una configuracion de WorkArea
	 * @throws R01MConfigLoadException
	 */
	public R01MWorkArea getWorkAreaConfig(final String serverOid,
										  final String dataRepositoryOid,
										  final String areaOid, 
										  final String workAreaOid) 
	  throws R01MConfigLoadException {
		if (StringUtils.isEmptyString(serverOid)) return null;
		if (StringUtils.isEmptyString(dataRepositoryOid)) return null;
		if (StringUtils.isEmptyString(areaOid)) return null;
		// Any empty oid gives null before any level is loaded.
		if (StringUtils.isEmptyString(workAreaOid)) return null;

		// 1º obten la conf de server
		this.getServerConfig(serverOid);

		// 2º obten la conf de repositorio
		this.getDataRepositoryConfig(serverOid, dataRepositoryOid);
	
		// 3º obten la el area del servidor/repositorio
		R01MArea area = this.getAreaConfig(serverOid, dataRepositoryOid, areaOid);

		// 4º obten el workarea de la config
		R01MWorkArea workArea = area.getWorkAreas() != null ? (R01MWorkArea)area.getWorkAreas().get(workAreaOid) : null;
		
		// A missing work area is an exception, never null, once all four oids are non-empty.
		if (workArea != null) {
			return workArea;
		}
		else {
			throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del workArea " + workAreaOid + " en el area " + areaOid + " en el repositorio " + dataRepositoryOid + " en el servidor " + serverOid);
		}
	}	

	/**
	 * Obtiene la configuracion de un WorkArea dado su oid
	 * @param workAreaOid el oid del workarea
	 * @return una configuracion de WorkArea
	 * @throws R01MConfigLoadException si hay mas de un workarea con ese oid
	 */
	public R01MWorkArea getWorkAreaConfig(final String workAreaOid)
	  throws R01MConfigLoadException {
		List<R01MWorkArea> workAreas = new ArrayList<R01MWorkArea>();

		// bucle por todo el config para localizar el workarea en cuestión
		Map servers = this.getAllServerConfig();
		if (servers != null){
			Iterator sIt = servers.values().iterator();
			while(sIt.hasNext()){
				R01MServer currServer = (R01MServer)sIt.next();
				Map ds = currServer.getDataRepositories();
				if (ds == null) continue;
				Iterator dIt = ds.values().iterator();
				while(dIt.hasNext()){
					R01MDataRepository currDs = (R01MDataRepository)dIt.next();
					Map areas = currDs.getAreas();
					if (areas == null) continue;
					Iterator aIt = areas.values().iterator();
					while(aIt.hasNext()){
						R01MArea currArea = (R01MArea)aIt.next();
						Map was = currArea.getWorkAreas();
						if (was == null) continue;
						Iterator wIt = was.values().iterator();
						while(wIt.hasNext()){
							R01MWorkArea currWa = (R01MWorkArea)wIt.next();
							// A null workAreaOid never matches and returns null.
							if (currWa.getOid().equals(workAreaOid)){
								workAreas.add(currWa);
							}
						}
					}
				}
			}
		}
		// comprobación de que sólo viene 1
		if (workAreas.size() > 1){
			throw new R01MConfigLoadException("Hay mas de una workArea con el oid " + workAreaOid + ". "
											   + "NO se puede obtener su configuracion utilizando el metodo getWorkAreaConfig(waOid), "
											   + "utiliza getWorkAreaConfig(server,store,area,workArea)!");
		}
		// No match gives null, unlike the four-argument overload, which throws.
		return workAreas.size() == 1 ? workAreas.get(0) : null;
	}		

	
/////////////////////////////////////////////////////////////////////////////////////////
//  RESET
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Recarga la configuración de un repositorio de un servidor
	 * @param serverOid el oid del servidor
	 * @param dataStoreOid el oid del repositorio
	 * @throws R01MConfigLoadException
	 */
	public void reloadDataStoreConfig(final String serverOid,final String dataStoreOid) throws R01MConfigLoadException {
		// Reload and reset messages are logged at info without the DEBUG check.
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Recarga de la configuracion de "+serverOid+":"+dataStoreOid);
		R01MStorageConfigLoaderBzd bzd = (R01MStorageConfigLoaderBzd)super.getBzd("storageConfig");

		// The loader reloads first and the client cache is cleared afterwards, so the next getter
		// refills it from the reloaded data. If the cache were cleared first, it could be filled
		// again before the reload.
		bzd.reloadDataStoreConfig(serverOid,dataStoreOid);

		// borrar la cach\u00e9
		this.resetClient();
		
	
	}

	/**
	 * Recarga la configuración de un area de un servidor
	 * @param serverOid el oid del servidor
	 * @param dataStoreOid el oid del repositorio
	 * @param areaOid el oid del area
	 * @throws R01MConfigLoadException
	 */	
	public void reloadAreaConfig(final String serverOid, final String dataStoreOid, final String areaOid) throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Recarga de la configuracion de "+serverOid+":"+dataStoreOid+":"+areaOid);
		R01MStorageConfigLoaderBzd bzd = (R01MStorageConfigLoaderBzd)super.getBzd("storageConfig");

		// The same order as for repositories: the loader reloads first, then the client cache is
		// cleared.
		bzd.reloadAreaConfig(serverOid,dataStoreOid,areaOid);	
		
		// borrar la cach\u00e9
		this.resetClient();		
	}

	/**
	 * Recarga la configuración de un workarea de un area de un servidor
	 * @param serverOid el oid del servidor
	 * @param dataStoreOid el oid del repositorio
	 * @param areaOid el oid del area
	 * @param workAreaOid el oid del workarea
	 * @throws R01MConfigLoadException
	 */		
	public void reloadWorkAreaConfig(final String serverOid, 
									 final String dataStoreOid, 
									 final String areaOid,
									 final String workAreaOid) 
			throws R01MConfigLoadException{
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Recarga de la configuracion de "+serverOid+":"+dataStoreOid+":"+areaOid+":"+workAreaOid);
		R01MStorageConfigLoaderBzd bzd = (R01MStorageConfigLoaderBzd)super.getBzd("storageConfig");

		// The same order: the loader reloads the work area, then the client cache is cleared so
		// getters fetch it again.
		bzd.reloadWorkAreaConfig(serverOid,dataStoreOid, areaOid, workAreaOid);	
		
		// borrar la cach\u00e9
		this.resetClient();				
	}

	/**
	 * Realiza un reset completo de toda la configuración (cliente y servidor)
	 * @throws R01MConfigLoadException
	 */
	public void reset() throws R01MConfigLoadException{
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\u00f3n completa de todos los servidores.");

		try {
			// Realiza un reset server
			this.resetServer();
		} finally {
			// Realiza un reset client
			this.resetClient();
		}
	}
	
	/**
	 * Realiza un reset de la configuración cliente (pide recarga)
	 */
	public void resetClient(){
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (solo cliente) de configuraci\u00f3n completa de todos los servidores.");

		// borrar la cach\u00e9
		super.resetCacheObjectConfig();		
	}
	
	/**
	 * Realiza un reset completo en el servidor
	 * @throws R01MConfigLoadException
	 */
	public void resetServer() throws R01MConfigLoadException{
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (servidor) de configuraci\u00f3n completa de todos los servidores.");

		// borrar la cach\u00e9 del servidor (bzd)
		R01MStorageConfigLoaderBzd bzd = (R01MStorageConfigLoaderBzd)super.getBzd("storageConfig");
		// Only the loader's side is cleared here; the client cache is left as is unless
		// resetClient is also called, as reset does.
		bzd.reset();
	}
	
}
