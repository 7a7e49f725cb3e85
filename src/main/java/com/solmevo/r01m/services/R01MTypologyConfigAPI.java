package com.solmevo.r01m.services;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.CollectionUtils;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.typology.R01MBaseTypologyObject;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MTypologyConfigLoaderBzd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Client API for the typology configuration: clusters, their families and the types inside each
 * family. Cluster objects live in the per-key cache of the base class. The flattened family and
 * type maps are static and are dropped when the server reports a newer load timestamp.
 */
public class R01MTypologyConfigAPI extends R01MBaseConfigAPI {
	
	
	
	// Logging
    private static final boolean DEBUG = (R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue()); 
    
	// Variables that check that the loading in server is performed
	private static long _lastCheckTS = 0L;	
	
	/*
	 *  Cache 
	 */
	private static volatile Map _allFamiliesConfigsCache = null;
	private static volatile Map _allTypesConfigsCache = null;
	/**
	 * Any positive server timestamp later than this starting value invalidates the static maps on
	 * the first check.
	 */
	private static long _loadTS = DateUtils.getDateFromMillis(0L).getTime();
	
	/**
	 * Constructor
	 */
	R01MTypologyConfigAPI() {
		super("typologyConfig");
	}
	/**
	 * Obtiene los ids de los clusters definidos
	 */
	public String[] loadClustersOid() throws R01MConfigLoadException {
		// This is the same as loadClustersOids.
		return loadClustersOids();
	}
	/**
	 * Obtiene los ids de los clusters definidos
	 */
	public String[] loadClustersOids() throws R01MConfigLoadException {
		
		/*
		 * This call does not use the cache...
		 */
		if (DEBUG) R01FLog.to("r01m.configAPI")
						  .info("CONFIG CLIENT API: Listando todas las configuraciones de clusters de tipos (solo devuelve oids... NO CACHEA!");	
		
		// 1.- Load all clusters oids
		String[] clusterOids = null;
		
		// When the base cache map exists, its keys are returned without asking the loader. An
		// empty but non-null map therefore yields an empty array and no load.
		if (this.getConfigs() != null) { 
			clusterOids = (String[])this.getConfigs().keySet().toArray(new String[this.getConfigs().keySet().size()]);
		}
		if (clusterOids == null) {		
			clusterOids = ((R01MTypologyConfigLoaderBzd)getBzd("typologyConfig")) 
							.loadClustersOids();			
			if (clusterOids != null) {
				for (int j=0; j < clusterOids.length; j++) {
					// The "NOT LOADED" string reserves the oid in the cache without a config.
					// getClusterConfig treats any String value as not loaded and fetches it then.
					this.cacheObjectConfig(clusterOids[j],"NOT LOADED"); // put the cluster reference in the cache without storing its config yet	
				}
			}
		}	
		return clusterOids;
	}
	/**
	 * Obtiene la configuración de un cluster en modo LAZY siendo la lista de familias una hashTable de familyOid -> familyName
	 */
	public R01MContentCluster getClusterConfigLazy(final String clusterOid,
				
											   final String lang) throws R01MConfigLoadException {
		if (StringUtils.isEmptyString(clusterOid)) return null;
		
		R01MContentCluster currCluster = null;
		try {
			currCluster = this.getClusterConfig(clusterOid);
		} catch (R01MConfigLoadException cfgExc) {
			throw new R01MConfigLoadException("El cluster de identificador " + clusterOid + " no ha podido cargarse.Error:" 
															+ cfgExc.getMessage(),cfgExc);
		}
		R01MContentCluster clusterClone = null;
		if (currCluster != null) {
			/*
			 * Se devuelve un clone del cluster, para que 
			 * 		NO se sobreescriba la lista de familias
			 * 		sobre la cache (ya que se cambia la
			 * 		estructura de la lista!!)
			 */
			try {
				// The clone's families map is replaced below. Working on the cached instance would
				// leave the cache holding names instead of family objects.
				clusterClone = (R01MContentCluster)CloneUtils.cloneByReflection(currCluster);
			} catch (Exception ex) {
				throw new R01MConfigLoadException("Error al crear un clone del objeto cluster de identificador " + clusterOid + ".Error:" 
																+ ex.getMessage(),ex);
			}

			if (clusterClone != null && clusterClone.getFamilies() != null && !clusterClone.getFamilies().isEmpty()) {
				R01MContentFamily currFamily = null;
				
				// This is a HashMap, so family order is not kept. The type version uses a
				// LinkedHashMap.
				Map familiesLazy = new HashMap();
				Iterator fit = clusterClone.getFamilies().values().iterator();				
				while (fit.hasNext()) {
					currFamily = (R01MContentFamily)fit.next();
					// Each value is the name in lang, or "" when lang is empty or the family has
					// no name in it.
					familiesLazy.put(currFamily.getOid(),!StringUtils.isEmptyString(lang) && currFamily.getName().containsKey(lang) ? 
															currFamily.getName(lang) 
															: "");
				}
				clusterClone.setFamilies(familiesLazy);				
			}
		}
		return clusterClone;
	}
	/**
	 * Obtiene la configuración de un cluster
	 */
	public R01MContentCluster getClusterConfig(final String clusterOid) throws R01MConfigLoadException {
		// 0.- Check the cluster oid
		if (StringUtils.isEmptyString(clusterOid)) return null;
		
		// 1.- Get the config from cache
		Object clusterConfig = this.getObjectConfig(clusterOid);
		// With no base cache, getAllClusterConfig seeds the oids and loads every cluster. The
		// lookup is then retried.
		if (this.getConfigs() == null) { // the cache is null => reload the cache
			this.getAllClusterConfig();
			clusterConfig = this.getObjectConfig(clusterOid);
		}
		// A String value here is the placeholder put by loadClustersOids, not a cluster.
		if (clusterConfig != null && !(clusterConfig instanceof String)) {		// the cluster config is in the cache
			if (DEBUG) R01FLog.to("r01m.configAPI")
							  .fine("CONFIG CLIENT API: La configuracion del cluster " + clusterOid + " esta en la cache... NO SE CARGA");			
			
			// .. return the known config
			return (R01MContentCluster)clusterConfig;
		} else {
			if (DEBUG) R01FLog.to("r01m.configAPI")
							  .info("CONFIG CLIENT API: No se habia cargado la configuracion del cluster " + clusterOid + "... se carga ahora");	

			// 2.- Load the config from BZD
			clusterConfig = ((R01MTypologyConfigLoaderBzd)getBzd("typologyConfig")) 
							.loadClusterConfig(clusterOid);
			
			// 3.- Update the client cache with the loaded cluster config
			if (clusterConfig != null) {
				// This replaces the placeholder, so later calls are served from the cache.
				this.cacheObjectConfig(clusterOid,clusterConfig);
				return (R01MContentCluster)clusterConfig;
			} else {
				// For a non-empty oid this method never returns null. A missing config is always
				// an exception.
				throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del cluster " + clusterOid);
			}			
		}
	}
	/**
	 * Obtiene la configuración de todos los clusters
	 */
	public Map getAllClusterConfig() throws R01MConfigLoadException {
		// Load all cluster oids
		String[] clustersOids = this.loadClustersOids();
		
		// For each cluster oid, load the cluster config
		Map outClustersCfgs = null;
		if (clustersOids != null) {
			outClustersCfgs = new HashMap(clustersOids.length);
			R01MContentCluster currClusterCfg = null;
			for (int i=0; i < clustersOids.length; i++) {
				currClusterCfg = this.getClusterConfig(clustersOids[i]);
				// Entries are keyed by the oid of the loaded object, not by the listed oid.
				outClustersCfgs.put(currClusterCfg.getOid(),currClusterCfg);
			}
		}
		// This is null when the loader lists no clusters, and an empty map for an empty list.
		return outClustersCfgs;
	}
	/**
	 * Obtiene la configuración de un cluster a partir de su numericId
	 */
	public R01MContentCluster getClusterConfigFromNumericId(final int clusterNumericId) throws R01MConfigLoadException {
		// All clusters are loaded just to scan them; the first match by numeric id is returned.
		Map clusters = this.getAllClusterConfig();
		if (clusters != null) {
			R01MContentCluster currCluster = null;
			Iterator cit = clusters.values().iterator();		
			while (cit.hasNext()) {
				currCluster = (R01MContentCluster)cit.next();
				if (currCluster.getNumericId() == clusterNumericId) return currCluster;
			}
		}
		return null;
	}
	/**
	 * Obtiene la configuración de una familia
	 */
	public R01MContentFamily getFamilyConfig(final String clusterOid,
										 final String familyOid) throws R01MConfigLoadException {
		// With a cluster, the family is looked up only inside that cluster, and a miss throws.
		// Without a cluster, the cluster-independent lookup is used, which returns null on a miss.
		if (clusterOid != null) {
			R01MContentCluster clusterConfig = this.getClusterConfig(clusterOid);
			// A null family oid with a non-null cluster gives null rather than an exception.
			if (clusterConfig == null || familyOid == null) return null;

			R01MContentFamily familyConfig = clusterConfig.getFamilies() != null ? (R01MContentFamily)clusterConfig.getFamilies().get(familyOid) : null;
			
			if (familyConfig != null) {
				return familyConfig;
			} 
		} else 
		if (familyOid != null) {
			return this.getFamilyConfig(familyOid);
		}
		// This is reached when the family is missing from the given cluster, or when both oids are
		// null.
		throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion de la famila " + familyOid + " en el cluster " + clusterOid);
	}
	/**
	 * Devuelve la configuración de una familia en modo LAZY : la lista de tipos es una HashTable de typeOid -> typeName
	 */
	public R01MContentFamily getFamilyConfigLazy(final String familyOid,
										     final String lang) throws R01MConfigLoadException {
		if (StringUtils.isEmptyString(familyOid)) return null;
		
		R01MContentFamily currFamily = null;
		try {
			// This returns null, not an exception, when the family is unknown. This method then
			// returns null too.
			currFamily = this.getFamilyConfig(familyOid);
		} catch (R01MConfigLoadException cfgExc) {
			throw new R01MConfigLoadException("La familia de identificador " + familyOid + " no ha podido cargarse.Error:" 
															+ cfgExc.getMessage(),cfgExc);
		}

		R01MContentFamily familyClone = null;
		if (currFamily != null) {
			/*
			 * Se devuelve un clone de la familia, para que 
			 * 		NO se sobreescriba la lista de tipos
			 * 		sobre la cache (ya que se cambia la
			 * 		estructura de la lista!!)
			 */
			try {
				familyClone = (R01MContentFamily)CloneUtils.cloneByReflection(currFamily);
			} catch (Exception ex) {
				throw new R01MConfigLoadException("Error al crear un clone del objeto familia de identificador " + familyOid + ".Error:" 
																+ ex.getMessage(),ex);
			}
			if (familyClone.getTypes() != null && !familyClone.getTypes().isEmpty()) {
				R01MContentType currType = null;
				
				// LinkedHashMap keeps the types in the iteration order of the family's own map.
				Map typesLazy = new LinkedHashMap();
				Iterator types = familyClone.getTypes().values().iterator();				
				while (types.hasNext()) {
					currType = (R01MContentType)types.next();
					typesLazy.put(currType.getOid(),!StringUtils.isEmptyString(lang) 
													&& currType.getName().containsKey(lang) ? 
															currType.getName(lang) 
															: "");
				}
				familyClone.setTypes(typesLazy);				
			}
		}
		return familyClone;		
	}		
	/**
	 * Obtiene la configuración de una familia
	 * Esta versión requiere que se conozcan las familias que contiene cada cluster 
	 * para obtener la información
	 */
	public R01MContentFamily getFamilyConfig(final String familyOid) throws R01MConfigLoadException {
		// .- Nos aseguramos de que la cache del cliente no tenga
		// informacion obsoleta			
		_reloadClientCache();
		
		Map families = _allFamiliesConfigsCache;
		if (families == null) families = this.getAllFamiliesConfigIgnoringCluster();
		return (families != null && families.containsKey(familyOid)) ? (R01MContentFamily)families.get(familyOid) 
																	 : null;
	}	
	/**
	 * Obtiene el objeto de configuración de una familia a partir de su numericId
	 */
	public R01MContentFamily getFamilyConfigFromNumericId(final int familyNumericId) throws R01MConfigLoadException {
		// .- Nos aseguramos de que la cache del cliente no tenga
		// informacion obsoleta			
		_reloadClientCache();
		
		Map families = _allFamiliesConfigsCache;
		if (families == null) families = this.getAllFamiliesConfigIgnoringCluster();
		if (families != null && !families.isEmpty()) {
			R01MContentFamily currFamily = null;
			Iterator fit = families.values().iterator();		
			while (fit.hasNext()) {
				currFamily = (R01MContentFamily)fit.next();
				// This is a linear scan; the first family with the numeric id wins.
				if (currFamily.getNumericId() == familyNumericId) return currFamily;
			}
		}
		return null;
	}			
	/**
	 * Obtiene toda la configuración de familias IGNORANDO el cluster al que pertenecen
	 * Si una familia está en dos o más clusters SÓLO la incluye una vez!!
	 */	
	public Map getAllFamiliesConfigIgnoringCluster() throws R01MConfigLoadException {
		// .- Nos aseguramos de que la cache del cliente no tenga
		// información obsoleta			
		_reloadClientCache();
		// The map is cached only when it is non-empty, so an empty result is rebuilt on every
		// call.
		Map cachedFamilies = _allFamiliesConfigsCache;
		if (cachedFamilies != null) return cachedFamilies;
		
		Map outFamilies = new HashMap();
		
		// Load all the cluster configurations
		Map clusterCfgs = this.getAllClusterConfig();
		
		// For each cluster, obtain its families
		if (clusterCfgs != null) {
			R01MContentCluster currCluster = null;
			Iterator cit = clusterCfgs.values().iterator();
			while (cit.hasNext()) {
				currCluster = (R01MContentCluster)cit.next();			
				if (currCluster.getFamilies() == null) continue;
				
				R01MContentFamily currFamily = null;
				Iterator fit = currCluster.getFamilies().values().iterator();
				while (fit.hasNext()) {
					currFamily = (R01MContentFamily)fit.next();
					/*
					 * Si la familia ya se habia añadido de otro cluster del cual
					 * proviene se omite
					 */
					if (!outFamilies.containsKey(currFamily.getOid())) {
						outFamilies.put(currFamily.getOid(),currFamily);
					}
				}		
			}
		}
		if (!outFamilies.isEmpty()) {
			_allFamiliesConfigsCache = outFamilies;
			return outFamilies;
		}
		return null;
	}
	/**
	 * Obtiene la configuración de un tipo
	 */
	public R01MContentType getTypeConfig(final String clusterOid,
									 final String familyOid,
									 final String typeOid) throws R01MConfigLoadException {
		// Passing no cluster goes through the lookup that returns null on a miss, which lets the
		// type-only search below run. With a cluster, an unknown family throws before reaching it.
		R01MContentFamily familyConfig = familyOid != null ? this.getFamilyConfig(clusterOid,familyOid) : null;
		R01MContentType type = null;
		if (familyConfig != null) {
			type = (R01MContentType)familyConfig.getTypes().get(typeOid);			
			if (type != null) {
				return type;
			}
		} 
		
		// Si no se encuentra en la familia se busca el tipo ignorando familia y cluster
		if (!StringUtils.isEmptyString(typeOid)) {
			type = this.getTypeConfig(typeOid);
			if (type != null) {
				return type;
			}
		}
		throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del tipo " + typeOid + " en la familia " + familyOid + " en el cluster " + clusterOid);
	}
	/**
	 * Obtiene la configuración de un tipo
	 */
	public R01MContentType getTypeConfig(final String familyOid,
									 final String typeOid) throws R01MConfigLoadException {
		return this.getTypeConfig(null,familyOid,typeOid);
	}
	/**
	 * Obtiene la configuración de un tipo
	 * Esta versión NO requiere que se conozcan los cluster:familias
	 * que contiene cada cluster para obtener la información de configuración
	 */
	public R01MContentType getTypeConfig(final String typeOid) throws R01MConfigLoadException {
		// .- Nos aseguramos de que la cache del cliente no tenga
		// informacion obsoleta			
		_reloadClientCache();

		Map types = _allTypesConfigsCache;
		if (types == null) types = this.getAllTypesConfigIgnoringFamilyAndCluster();
		// A null or unknown typeOid gives null.
		return (types != null) ? (R01MContentType)types.get(typeOid) : null;
	}
	/**
	 * Obtiene el objeto tipo de configuración a partir de su numericId
	 */
	public R01MContentType getTypeConfigFromNumericId(final int typeNumericId) throws R01MConfigLoadException {
		// .- Nos aseguramos de que la cache del cliente no tenga
		// informacion obsoleta			
		_reloadClientCache();
		
		Map types = _allTypesConfigsCache;
		if (types == null) types = this.getAllTypesConfigIgnoringFamilyAndCluster();
		if (types != null) {													
			R01MContentType currType = null;
			Iterator tit = types.values().iterator();		
			while (tit.hasNext()) {
				currType = (R01MContentType)tit.next();
				if (currType.getNumericId() == typeNumericId) return currType;
			}
		}
		return null;
	}			
	/**
	 * Obtiene toda la configuración de tipos IGNORANDO el cluster:familia al que pertenecen
	 * Si un tipo está en dos o más clusters SÓLO la incluye una vez!!
	 */
	public Map getAllTypesConfigIgnoringFamilyAndCluster() throws R01MConfigLoadException {
		// .- Nos aseguramos de que la cache del cliente no tenga
		// informacion obsoleta			
		_reloadClientCache();	
		Map cachedTypes = _allTypesConfigsCache;
		if (cachedTypes != null) return cachedTypes;
		
		Map outTypes = new HashMap();
		
		// Load all the families configurations
		Map families = this.getAllFamiliesConfigIgnoringCluster();
		
		// For each family, obtain its types
		if (families != null) {
			R01MContentFamily currFamily = null;
			Iterator fit = families.values().iterator();
			while (fit.hasNext()) {
				currFamily = (R01MContentFamily)fit.next();			
				if (currFamily.getTypes() == null) continue;
				
				R01MContentType currType = null;
				Iterator tit = currFamily.getTypes().values().iterator();
				while (tit.hasNext()) {
					currType = (R01MContentType)tit.next();
					/*
					 * Si el tipo ya se habia añadido de otra familia
					 * a la cual pertenece se omite
					 */
					if (!outTypes.containsKey(currType.getOid())) {
						// The first family iterated wins for a type shared by several families.
						outTypes.put(currType.getOid(),currType);
					}
				}		
			}
		}
		// As with families, an empty result is not cached and is rebuilt each time.
		if (!outTypes.isEmpty()) {
			_allTypesConfigsCache = outTypes;
			return outTypes;
		}
		return null;
	}
	/**
	 * Obtiene un metaDato de un tipo
	 */
	public R01MContentTypeMetaData getContentTypeMetaData(final String clusterOid,final String familyOid,final String typeOid,
														  final String metaDataOid) throws R01MConfigLoadException {
		//	Obtiene la configuración del tipo
		R01MBaseTypologyObject typoObj = null;
		if ( clusterOid!=null && familyOid!=null && typeOid!=null )
		{
			typoObj = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(clusterOid,familyOid,typeOid);
		} 
		else if (familyOid!=null && typeOid!=null)
		{
			typoObj = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(familyOid,typeOid);
		}
		else if (familyOid!=null && typeOid==null)
		{
			// With only a family oid, the metadata is taken from the family object itself.
			typoObj = R01MClientFactory.getTypologyConfigAPI().getFamilyConfig(familyOid);
		}
		else if (typeOid!=null )
		{
			typoObj = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(typeOid);
		}
		else
		{
			// With no oids at all, the metadata of the first cluster in map order is used. The map
			// is a HashMap, so that cluster is not fixed.
			Map clusters = R01MClientFactory.getTypologyConfigAPI().getAllClusterConfig();
			if (clusters != null) {
				Iterator cIt = clusters.entrySet().iterator();
				if (cIt.hasNext()) {
					Map.Entry mapEntry = (Map.Entry)cIt.next();
					typoObj = (R01MBaseTypologyObject)mapEntry.getValue();
				}
			}
		}
		// Guarda la lista de metadatos
		Map metaDataList = null;
		R01MContentTypeMetaData outMd = null;
		if (typoObj!=null)
		{
			metaDataList = typoObj.getMetaDataList();
		}
		if (metaDataList!=null)
		{
			outMd = (R01MContentTypeMetaData)metaDataList.get(metaDataOid);
		}
		// A missing metadata entry is logged and returned as null, never thrown.
		if (outMd == null) {
			R01FLog.to("r01m.search")
					  .severe("NO se ha encontrado la configuración del metaDato " + metaDataOid + " en el cluster:familia:tipo=" + clusterOid + ":" + familyOid + ":" + typeOid);
		}
		return outMd;
	}
	/**
	 * Obtiene los clusters que CONTIENEN una familia 
	 * @param familyOid OID de la familia
	 */
	public String[] getClustersContainingFamily(final String familyOid) throws R01MConfigLoadException {
		// Obtiene la configuración de todos los clusters
		Map clusters = R01MClientFactory.getTypologyConfigAPI().getAllClusterConfig();		
		// Por cada cluster comprueba si contiene la familia indicada
		List outClustersOids = new ArrayList();
		if (clusters != null) {
			R01MContentCluster currCluster = null;
			Iterator cIt = clusters.values().iterator();
			while (cIt.hasNext()) {
				currCluster = (R01MContentCluster)cIt.next();
				if (currCluster.getFamily(familyOid) != null) {
					outClustersOids.add(currCluster.getOid());
				}
			}
		}
		// This is an empty array, never null, when no cluster matches.
		return (String[])outClustersOids.toArray(new String[outClustersOids.size()]);
	}
	/**
	 * Obtiene las familias que CONTIENEN un tipo
	 * @param typeOid OID del tipo
	 */
	public String[] getFamiliesContainingType(final String typeOid) throws R01MConfigLoadException {
		// Obtiene la configuración de todos los clusters
		Map clusters = R01MClientFactory.getTypologyConfigAPI().getAllClusterConfig();		
		// Por cada familia de cada cluster comprueba si contiene el tipo indicado
		List outFamiliesOids = new ArrayList();
		if (clusters != null) {			
			R01MContentCluster currCluster = null;
			R01MContentFamily currFamily = null;
			Iterator cIt = clusters.values().iterator();
			while (cIt.hasNext()) {
				currCluster = (R01MContentCluster)cIt.next();
				if (currCluster.getFamilies() == null) continue;
				
				Iterator fIt = currCluster.getFamilies().values().iterator();
				while (fIt.hasNext()) {
					currFamily = (R01MContentFamily)fIt.next();
					
					if (currFamily.getType(typeOid) != null) {						
						// Families are deduplicated by oid across clusters. contains on a List is
						// linear per check.
						if (!outFamiliesOids.contains(currFamily.getOid())) {
							/*
							 * Si la familia ya se habia añadido desde otro
							 * cluster al cual pertenece se omite
							 */							
							outFamiliesOids.add(currFamily.getOid());
						}
					}
				}
			}
		}
		return (String[])outFamiliesOids.toArray(new String[outFamiliesOids.size()]);
	}	
	/**
	 * Limpia el cache de la capa cliente y la cache (si la hay) de la capa servidor
	 */
	public void reset() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI")
				  .info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración de tipos de contenido.");		
		
		//  Reset the server cache
		this.resetServer();
		
		//  Reset the client cache
		this.resetClient();
	}
	/**
	 * Limpia el cache de la capa cliente
	 */
	public void resetClient() {
		R01FLog.to("r01m.configAPI")
				  .info("CONFIG CLIENT API: Reset (cliente) de configuración de tipos de contenido.");		
		
		//  Reset the clients static cache
		_allFamiliesConfigsCache = null;
		_allTypesConfigsCache = null;
		super.resetCacheObjectConfig();
	}
	/**
	 * Limpia el cache de la capa servidor ( si la hay) 
	 */
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI")
				  .info("CONFIG CLIENT API: Reset (cliente + servidor) de configuración de tipos de contenido.");		
		
		//  Reset the server cache
		((R01MTypologyConfigLoaderBzd)getBzd("typologyConfig")) 
			.reset();
	}
	/**
	 * Sobre un array de objetos componente del objeto general de contenido R01MBaseTypologyObject obtiene aquellos
	 * elementos que son comunes todos los objetos
	 */
	public Object[] getCommonElements(final Object[] parentObjectsArray,
					                  final String childMemberName) {
		if (parentObjectsArray != null) {
			// Each slot holds the values of the named map member of one parent. The slot stays
			// null for a null parent, a null map or a reflection failure; failures are printed and
			// skipped.
			Object[] childObjects = new Object[parentObjectsArray.length];
			
			for (int i=0; i < parentObjectsArray.length; i++) {
				if (parentObjectsArray[i] != null) {
					try {
						Map childMap = (Map)ReflectionUtils.getMemberValue(parentObjectsArray[i],childMemberName,true);
						if (childMap != null) childObjects[i] = childMap.values().toArray();
					} catch (Exception ex) {
						ex.printStackTrace(System.out);
					}
				}
			}
			return _obtainCommonElements(childObjects);
		}
		return null;
	}
	/**
	 * Sobre un array de objetos componente del objeto general de contenido R01MBaseTypologyObject obtiene
	 * todos los elementos de los objetos sin repetir
	 */
	public Object[] getDistinctElements(final Object[] parentObjectsArray,
					                    final String childMemberName) {
		if (parentObjectsArray != null) {
			Object[] childObjects = new Object[parentObjectsArray.length];
			
			for (int i=0; i < parentObjectsArray.length; i++) {
				if (parentObjectsArray[i] != null) {
					try {
						Map childMap = (Map)ReflectionUtils.getMemberValue(parentObjectsArray[i],childMemberName,true);
						if (childMap != null) childObjects[i] = childMap.values().toArray();
					} catch (Exception ex) {
						ex.printStackTrace(System.out);
					}
				}
			}
			// Duplicates are removed by equals, keeping first-seen order. For example, [a,b] and
			// [b,c] give [a,b,c]. The cost grows with the square of the element count.
			List elements = Arrays.asList(childObjects);
			List nonRepeatedElements = new ArrayList();
			/** Eliminar elementos repetidos */
			for (int i = 0; i < elements.size(); i++) {							   
				Object[] element = (Object[])elements.get(i);
				if (element == null) continue;
				for (int j=0; j < element.length; j++) {
					if (!nonRepeatedElements.contains(element[j])) {
						nonRepeatedElements.add(element[j]);
					}
				}
			}						
			return nonRepeatedElements.toArray(new Object[nonRepeatedElements.size()]);
		}
		return null;		
	}
	/**
	 * REcarga el cache (si la hay) del cliente
	 */
	private synchronized void _reloadClientCache() {
		// The server timestamp is read at most once per TIMESTAMP_CHECKED_PERIOD milliseconds, and
		// always on the first call because _lastCheckTS starts at 0. With a period of 60000 and a
		// last check at 1000000, the next read happens after 1060000.
		if (_lastCheckTS == 0L || _lastCheckTS + TIMESTAMP_CHECKED_PERIOD < System.currentTimeMillis()) {
			// 1. Read the loading timestamp
			long loadTS = R01MClientFactory.getConfigLoadersTimingAPI()
										   .getLoadTimeStamp();
			
			// 2. Set the TS
			_lastCheckTS = System.currentTimeMillis();
			
			// 3. Check
			if (loadTS > 0 && loadTS > _loadTS) {
				// 4. Reload the cache
				R01FLog.to("r01m.loadConfigOnStartup").info("\r\n\r\n");
				R01FLog.to("r01m.loadConfigOnStartup").info("//////////////////////////////////////////////////////////////////////////////////////////////////////\r\n");
				R01FLog.to("r01m.loadConfigOnStartup").info("Se han actualizado los objetos de configuración en el servidor y la cache del cliente ya NO es valida\r\n");
				R01FLog.to("r01m.loadConfigOnStartup").info("//////////////////////////////////////////////////////////////////////////////////////////////////////\r\n");
				_allFamiliesConfigsCache = null;
				_allTypesConfigsCache = null;				
				_loadTS = loadTS;
			}
		}
	}	
	private Object[] _obtainCommonElements(final Object[] arrays) {
		return CollectionUtils.obtainArraysCommonElements(arrays,
	                                                      new Comparator() {
		                                                  	// This comparator only signals sameness: 0 when both
		                                                  	// oids are non-null and equal, otherwise 1. It never
		                                                  	// returns a negative value, so it gives no ordering.
		                                                  	public int compare(final Object obj1,
		                                                  					   final Object obj2) {
		                                                  		try {
			                                                        String oid1 = (String)ReflectionUtils.getMemberValue(obj1,"oid", true);
			                                                        String oid2 = (String)ReflectionUtils.getMemberValue(obj2,"oid", true);
			                                                        if (oid1 != null && 
			                                                            oid2 != null && 
			                                                            oid1.equals(oid2)) {
			                                                        	return 0; //( the elements are identical) 
			                                                        
			                                                        } else { // returns 1 ( the elements are not identical) 
			                                                        	return 1;
			                                                        }
		                                                  		} catch(Exception exc) {
		                                                  			// A reflection failure counts as "not the same".
		                                                  			exc.printStackTrace(System.out);
		                                                  			return 1;
		                                                  		}
		                                                  	}
		                                                  });
	}	
	
	

}
