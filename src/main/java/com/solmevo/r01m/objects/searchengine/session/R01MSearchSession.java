package com.solmevo.r01m.objects.searchengine.session;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.guids.GUIDDispenserManager;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.CollectionUtils;
import com.solmevo.r01f.util.Pager;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineConfig;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDefBranch;
import com.solmevo.r01m.config.objects.typology.R01MBaseTypologyObject;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MOrderByMetaData;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MSearchIllegalPaginationException;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideNode;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedCluster;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedContentType;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedFamily;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedGuideConditionDetails;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedOrderByMetaData;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchNavBar;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResume;
import com.solmevo.r01m.objects.searchengine.results.R01MSessionSearchInitResult;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MTypologyConfigAPI;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.apache.commons.lang.ArrayUtils;

/**
 * Objeto que recoge una sesión de búsqueda completa. Una sesión de búsqueda permite:
 *		- Realizar una búsqueda sobre múltiples orígenes de resultados con una determinada Query.
 *		- Inicializar en una primera fase todos los orígenes de resultados (número de resultados y paginación
 *		  de cada origen), de modo que en fases posteriores se obtienen los resultados de la página solicitada.
 *		- Completar la query base con las condiciones impuestas por una guía de navegación (ver R01MSearchGuide).
 *		- Cachear (opcionalmente) los resultados de búsqueda obtenidos.
 *
 * Uso:
 *		R01MSearchSession searchSession = new R01MSearchSession(lang,query,lazyInit,cacheResults);
 *   donde:
 *			lang				: el idioma de la sesión
 *			query				: la definición inicial de query de búsqueda
 *			lazyInit			: indica si se desea que la sesión se inicialice de forma lazy
 *			cacheResults	: indica si se desean cachear los resultados de búsqueda que se vayan obteniendo
 *
 *	Después:
 *		getSearchResults()				--> resultados de todos los orígenes
 *		getSourceSearchResults(oid)	--> resultados de un origen
 *		goToFirstPage/goToPrevPage/goToNextPage/goToPage/goToLastPage... --> paginación por origen
 *		gotoGuideNode/followGuide/rewindGuide/resetGuide --> navegación por la guía (reinicializa la sesión)
 */
public class R01MSearchSession 
     implements Serializable {

	/**
	 * Keep this value unchanged so serialized sessions can still be read.
	 */
	private static final long serialVersionUID = -3559593268518671473L;


	///////////////////////////////////////////////////////////////////////////////////////////
	//  DATOS QUE SE OBTIENEN DE PROPIEDADES DE XML                        				              //
	///////////////////////////////////////////////////////////////////////////////////////////
	/** Tamaño de la página de resultados */
	private static final String PAGE_SIZE = XMLProperties.get(R01MConstants.SEARCHENGINE_APPCODE,
													                                  "presentationProperties/pageSize");
	
	/** Tamaño del bloque de paginación */
	private static final String NAVBAR_BLOCK_SIZE = XMLProperties.get(R01MConstants.SEARCHENGINE_APPCODE,
																                                    "presentationProperties/navBarBlockSize");
	
	/** Id para log */
	private static final String LOG_TYPE_ID = "r01m.searchEngine";
	
	/** true si el log no está desactivado */
	private static final boolean DEBUG = ((R01FLog.getLogLevel(LOG_TYPE_ID).intValue() != Level.OFF.intValue()));
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	// VARIABLES DE INSTANCIA																	                                     //
	/////////////////////////////////////////////////////////////////////////////////////////////
	/** El objeto de orquestación que ejecuta las búsquedas (compartido por todas las sesiones) */
	private static transient R01MSearchOrchestatorAPI ORCHESTATOR_API = new R01MSearchOrchestatorAPI();
	
	/** Contexto para el que se han definido todas las entidades tipología */
	private String context = null;

	/** Código que identifica el motor de búsqueda (si no se pone se utiliza el por defecto) */
	private String searchEngineId = null;
	
	/** Código de la sesión de búsqueda */
	private String sessionOid = null;
	
	/** Idioma de la sesión de búsqueda */
	private String sessionLang = R01MConstants.DEFAULT_LANG;
	
	/** La query sin incluir ninguna condición impuesta por la guía de navegación */
	private R01MQueryObject query = null;
	
	/** La query DEFINITIVA que se ha utilizado para realizar la búsqueda (query + propiedades por defecto + condiciones de la guía) */
	private R01MQueryObject effectiveQuery = null;

	/** Guía de navegación (opcional): define condiciones adicionales que se suman a la query base.
	 * La navegación consiste en recorrer una jerarquía de condiciones adicionales
	 * pudiendo ir a niveles inferiores o volver a niveles superiores. */
	private R01MSearchGuide searchGuide = null;
	
	/** true si NO se desean obtener los elementos futuros de la guía en la inicialización */
	private boolean lazyGuide = false;
	
	/** true si se desea que la inicialización de la sesión sea lazy */	
	private boolean lazyInit = false;
	
	/** El resultado de la inicialización */
	private R01MSessionSearchInitResult searchSessionInitResult = null;
		
	/** indica si la sesión se ha inicializado o no */	
	private boolean initialized = false;
	
	/** Si se desea o no cachear resultados de búsqueda */
	private boolean cacheResults = true;
	
	/** Resultados de búsqueda de todos los orígenes */
	private R01MSearchSessionResults cachedSearchResults;
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	//  CONSTANTES																				                                               //
	/////////////////////////////////////////////////////////////////////////////////////////////
	public static final String GENERATED_SEARCHBOX_ID = "searchBox";
	/**
	 * These ids are keys for cachedFormatedCode entries.
	 */
	public static final String GENERATED_QUERY_ID = "query";
	public static final String GENERATED_HEADER_ID = "header";
	public static final String GENERATED_RSSLINK_ID = "rssLink";
	public static final String GENERATED_GUIDE_ID = "guide";
	public static final String GENERATED_RESULTS_ID = "results";
	
	/** Tamaño inicial de la caché de código generado */
	private static final int GENERATED_CODE_CACHE_SIZE = 6;
	
	/** Código generado que se puede volver a utilizar sin volver a generarlo: Por ejemplo, la caja de texto de búsqueda, 
	 * el objeto header, etc .*/
	private Map cachedFormatedCode = new HashMap(GENERATED_CODE_CACHE_SIZE);
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORES E INICIALIZACION INSTANCIAS 																						                  //
	/////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Constructor vacío
	 * @throws R01MSearchInitializeException en caso de que falle la construcción del objeto R01MSearchSession
	 */
	public R01MSearchSession() 
	   throws R01MSearchInitializeException {
	}
	
	/**
	 * Crea un nuevo objeto de sesión de búsqueda a partir de la query en XML y la inicializa
	 * @param newSessionLang idioma con el que se va a mostrar el resultado de la búsqueda
	 * @param newQryXML el query que se va a ejecutar en XML
	 * @param newLazyInit si se desea que la sesión se inicialice de forma lazy o no
	 * @param newCacheResults si se desean cachear o no los resultados
	 * @throws R01MSearchInitializeException en caso de que falle la construcción del objeto R01MSearchSession
	 */
	public R01MSearchSession(final String newSessionLang, final String newQryXML,
												   final boolean newLazyInit, final boolean newCacheResults)
	   throws R01MSearchInitializeException {		
		// Delegates to the no-argument constructor, which does nothing, before parsing the query.
		this();
		try {
			// Convertir el XML de búsqueda a objetos
			R01MQueryObject newQry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,newQryXML);
			
			// Inicializar la instancia
			_initInstance(null,null,null,
						  newSessionLang,newQry,
						  null,newLazyInit,false,newCacheResults);
			
			// Inicializar la sesión de búsqueda (obtener los resultados de todos los orígenes de resultados)
			initSession();
		} catch(XOMarshallerException xoEx) {
			// The XML parse error is wrapped so all constructors throw only init exceptions.
			throw new R01MSearchInitializeException("Error al convertir el XML de búsqueda a objetos: "
												 + xoEx.getMessage(),
												xoEx);
		}
	}

	/**
	 * Crea un nuevo objeto de sesión de búsqueda sin guía de navegación y la inicializa
	 * @param newSessionLang idioma con el que se va a mostrar el resultado de la búsqueda
	 * @param newQry la query que se va a ejecutar
	 * @param newLazyInit si se desea que la sesión se inicialice de forma lazy o no
	 * @param newCacheResults si se desean cachear resultados
	 * @throws R01MSearchInitializeException en caso de que falle la construcción del objeto R01MSearchSession
	 */
	public R01MSearchSession(final String newSessionLang, final R01MQueryObject newQry,
												   final boolean newLazyInit, final boolean newCacheResults)
	   throws R01MSearchInitializeException {
		// No guide, and lazyGuide false. A null oid makes _initInstance create a GUID.
		this(null,null,null,
				 newSessionLang,newQry,
				 null,newLazyInit,false,newCacheResults);
	}
	
	/**
	 * Crea un nuevo objeto de sesión de búsqueda y la inicializa
	 * @param newSessionLang idioma con el que se va a mostrar el resultado de la búsqueda
	 * @param newQry la query que se va a ejecutar
	 * @param newGuide la guía de búsqueda
	 * @param newLazyInit si se desea que la sesión se inicialice de forma lazy o no
	 * @param newLazyGuide si se desea que la guia de navegación (si la hay) se inicialice de forma lazy o no
	 * @param newCacheResults si se desean cachear o no los resultados
	 * @throws R01MSearchInitializeException en caso de que falle la construcción del objeto R01MSearchSession
	 */
	public R01MSearchSession(final String newSessionLang,final R01MQueryObject newQry,final R01MSearchGuide newGuide,
			                     final boolean newLazyInit, final boolean newLazyGuide,final boolean newCacheResults)
  	 throws R01MSearchInitializeException {
		// Llama al siguiente constructor
		this(null,null,null,
				 newSessionLang,newQry,newGuide,
				 newLazyInit,newLazyGuide,newCacheResults);
	}
	
	/**
	 * Crea un nuevo objeto de sesión de búsqueda y la inicializa
	 * @param newContext el contexto con el que se trata la sesión de búsqueda 
	 * @param newSearchEngineId el identificador del motor de búsqueda con el que se realiza la búsqueda
	 * @param newSessionOid identificador de la sesión de búsqueda (si es null se genera uno)
	 * @param newSessionLang idioma con el que se va a mostrar el resultado de la búsqueda
	 * @param newQry query de búsqueda
	 * @param newGuide la guía de búsqueda
	 * @param newLazyInit si se desea que la sesión se inicialice de forma lazy o no
	 * @param newLazyGuide si se desea que la guia de navegación (si la hay) se inicialice de forma lazy o no
	 * @param newCacheResults si se desean cachear o no los resultados
	 * @throws R01MSearchInitializeException en caso de que falle la construcción del objeto R01MSearchSession
	 */
	public R01MSearchSession(final String newContext,final String newSearchEngineId,final String newSessionOid,
													 final String newSessionLang,final R01MQueryObject newQry,final R01MSearchGuide newGuide,					 
			                     final boolean newLazyInit, final boolean newLazyGuide,final boolean newCacheResults)
  	   throws R01MSearchInitializeException {
		
		this();
		
		// Init del resto de instancia
		_initInstance(newContext,newSearchEngineId,newSessionOid,
					  newSessionLang,newQry,
					  newGuide,newLazyInit,newLazyGuide,newCacheResults);
		
		// Inicializar la sesión de búsqueda (obtener los resultados de todos los orígenes de resultados)
		initSession();
	}

	private void _initInstance(final String newContext,final String newSearchEngineId,final String newSessionOid,
					 				  		     final String newSessionLang,final R01MQueryObject newQry,final R01MSearchGuide newGuide,
			                				 final boolean newLazyInit, final boolean newLazyGuide,final boolean newCacheResults)
  	   throws R01MSearchInitializeException {		
		// oid de la sesión: si no se indica se obtiene del dispensador de GUIDs
		try {
		  // A session without an oid gets a new GUID. A failure to get one aborts construction.
		  this.sessionOid = newSessionOid == null ? GUIDDispenserManager.createDispenser().getGUID()
					      												  : newSessionOid;
		} catch(GUIDDispenserException guidDispEx) {
			throw new R01MSearchInitializeException("No se ha podido obtener un guid para la sessión de búsqueda: "
																				+ guidDispEx.getMessage(),
																			  guidDispEx);
		}
		  
		// idioma
		if (newSessionLang != null)
			this.sessionLang = newSessionLang;
		else
			this.sessionLang = R01MConstants.DEFAULT_LANG;

    // cachear los objetos		
		this.searchEngineId = newSearchEngineId;
		this.searchGuide = newGuide;
		this.lazyInit = newLazyInit;
		this.lazyGuide = newLazyGuide;
		this.cacheResults = newCacheResults;
	  // Context must be set before the query. setContext only pushes into a non-null query, and
	  // setQuery then derives a context only when the query has none of its own.
	  this.setContext(newContext);
	  this.setQuery(newQry);
	  // This clears any effective query from an earlier state. A new one is built only by
	  // initSession.
	  this.effectiveQuery = null;
		
	  // Validar la query
	  newQry.validate();
	}

	/**
	 *  Inicializa la sesión: compone la query efectiva, inicializa todos los orígenes de resultados,
	 *  agrega los elementos futuros de la guía (si la hay) y obtiene los resultados de todos los orígenes
	 * @throws R01MSearchInitializeException si se produce un error al inicializar los resultados de la sesión de búsqueda
	 */	
	public void initSession() 
	   throws R01MSearchInitializeException {
		// A session built with the no-argument constructor has no query, so initSession fails here
		// until one is set.
		if (query == null) 
		  throw new R01MSearchInitializeException("La query de búsqueda es nula!!!");
		
	  // Mensaje de inicializar..
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .info("\r\n\r\n\r\n\r\n\r\noooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo" + "\r\n" +
						            "oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo" + "\r\n" + 
						            ":::::Nueva sesión de búsqueda... Inicializando!!!");
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .fine("Inicialización lazy? : " + lazyInit + "\r\n" +
									      "Cache Results?       : " + cacheResults);

		_reduceQuerySearchedTypo(query);
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .info("\r\n\r\n" + 
						            "{SEARCH_SESSION}-PASO 1: Componer la query efectiva -------------------------------------------------------------------------");

		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .fine("...query de búsqueda ANTES de añadir las condiciones procedentes de las guías de navegación:\r\n" + 
						                query.composeDebugInfo());
		
		this.effectiveQuery = _composeEffectiveQuery(searchEngineId,sessionLang,query,searchGuide);
		
	  // Inicializar los orígenes
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .info("\r\n\r\n" + 
						            "{SEARCH_SESSION}-PASO 2: Llamar al coordinador para inicializar -------------------------------------------------------------------------");
		// Future guide elements are requested from the sources only when the guide exists and
		// lazyGuide is false. Otherwise null is passed.
		R01MSearchGuideElement[] futureGuideElements = null;
		if (!lazyGuide && searchGuide != null)
			futureGuideElements = searchGuide.getCurrentNodeFutureElementsArray();
		// The orchestrator is shared by every session. The returned init result holds one pager
		// per source, and all later paging moves those pagers.
		this.searchSessionInitResult = ORCHESTATOR_API.initSession(searchEngineId,
															    					             context,
															    					             sessionOid,
														                                 sessionLang,
														                                 effectiveQuery,
														                                 futureGuideElements,
														                                 lazyInit);
		
	  // An empty or null init result is only logged. The session still becomes initialized and
	  // returns empty results.
	  if (searchSessionInitResult == null || searchSessionInitResult.getSourcesInitResults().isEmpty()) {
		  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .fine("Ningún origen de resultados ha respondido a la fase de inicialización. O no se han devuelto resultados!");
		}
		
	  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Agregar los elementos FUTUROS de la guía de navegación obtenidos en la fase de inicialización	                                   //
		// La guía 'global' suma el número de resultados que cada origen ha devuelto para cada elemento futuro                                //
	  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	  if (searchGuide != null && searchGuide.getCurrentNodeFutureElementsArray() != null) {
		  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .info("\r\n\r\n" + 
						            "{SEARCH_SESSION}-PASO 3: Todos los orígenes de resultados están inicializados!!!! -------------------------------------------" + "\r\n" +
						            "Obtener resultados agregados para la guía de navegación (sumar resultados de cada origen) ----------");
			// Inicializar el estado de los elementos futuros		
			searchGuide.resetFutureNodesState();			
			
			// Agregar a la guía global los elementos futuros devueltos por cada uno de los orígenes
			R01MSearchSourceInitResult currSrcInitResult = null;
			if (searchSessionInitResult != null) {
				for(Iterator it = searchSessionInitResult.getSourcesInitResults().values().iterator(); it.hasNext(); ) {
					currSrcInitResult = (R01MSearchSourceInitResult)it.next();
					
					R01MSearchGuideElement[] currSrcGuideFutureEls = currSrcInitResult.getGuideFutureElements();
					if (currSrcGuideFutureEls != null) {
						for(int i=0; i<currSrcGuideFutureEls.length; i++) {
							// Only elements with at least one result are added. For example,
							// counts of 3 and 5 for the same path in two sources give the global
							// node 8.
							if (currSrcGuideFutureEls[i] != null && currSrcGuideFutureEls[i].getNumberOfResults() > 0)
								// sólo se agregan los elementos con resultados
								{
									// añadir el número de resultados al nodo futuro de la guía global
									R01MSearchGuideNode theNod = searchGuide.getNextLevelNode(currSrcGuideFutureEls[i].getPathInGuide());
									// si el elemento no está en la guía global se ignora
									if (theNod != null) 
										theNod.addNodeElementState(currSrcGuideFutureEls[i].getNumberOfResults(),
														       	           currSrcGuideFutureEls[i].isHighLight());	
									else {
										R01FLog.to(LOG_TYPE_ID)
                           .warning("Hay un origen que ha devuelto un elemento de guia (" + currSrcGuideFutureEls[i].getPathInGuide() + ") que no está en la guía global... se ignora!");
									}
								}
						} // for(...)
					} 
				}
			}
	   } else {
	  	  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                        .info("\r\n\r\n" + 
						              "{SEARCH_SESSION}-PASO 3: NO SE UTILIZA GUIA DE NAVEGACIÓN (no se aplica) ----------------------------------------------------");
	   }		

	  // Estamos inicializados!!!!!!
		this.initialized = true;
		// Dropping the cache here matters because guide moves re-run initSession. Without it,
		// results from the previous guide node would be served under the new effective query.
		this.cachedSearchResults = null;
	
		// Obtener los resultados de todos los orígenes
		try {
		  _getSearchResults();
		} catch(R01MSearchPerformerException spEx) {
			// A failure while fetching the first results is rethrown as an init failure, but
			// initialized is already true at that point.
			throw new R01MSearchInitializeException(spEx);
		}
		
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .info(":::::Sesion de búsqueda INICIALIZADA!!!!!" + "\r\n" +
						            "oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo" + "\r\n" +
						            "oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo" + "\r\n" +
						            "\r\n\r\n");
	}
	
	
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	// OPERACIONES QUE ACTUAN SOBRE LA SESION DE BUSQUEDA: CONSULTA DE RESULTADOS COMPLETO						 //
	/////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Obtiene todos los resultados de búsqueda recuperados en la sesión de búsqueda,
	 * la búsqueda se realiza por todos los orígenes asociados a la sesión
	 * @return un objeto contenedor de todos los resultados obtenidos para la sesión
	 * @throws IllegalStateException si la sesión no se ha inicializado
	 * @throws R01MSearchPerformerException si ha habido algún error al realizar la búsqueda
	 */
	public R01MSearchSessionResults getSearchResults() 
		 throws IllegalStateException, R01MSearchPerformerException {
		// With caching on, the stored object is returned without asking any source.
		if (cacheResults && cachedSearchResults != null) {
			// Ya tenemos resultados y estamos cacheando: estos son!!!
			return cachedSearchResults;
		} else {
		  return _getSearchResults();
		}
	}	

	private R01MSearchSessionResults _getSearchResults()
	  throws IllegalStateException, R01MSearchPerformerException {
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .info("\r\n\r\n" + 
						            "{SEARCH_SESSION}>> Obtener los resultados de todos los orígenes [" + (cacheResults ? "cacheando" : "sin cachear") + " resultados]");

		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a getSearchResults() SIN haber llamado a initSession() previamente!");
		
		// When caching, the existing cached object is reused and refilled. Otherwise a new one is
		// built with -1 sources and the guide's past and future elements as they stand now.
		R01MSearchSessionResults outSearchResults = (cacheResults && cachedSearchResults != null) ? cachedSearchResults
																                        																     		    : new R01MSearchSessionResults(sessionOid,
																															                 				          													                    sessionLang,
																															                 				          													                    -1,	// va en >> numberOfSources
																															                 				          													                    effectiveQuery,
																															                 			          														                    (searchGuide != null ? searchGuide.getCurrentNodePastElementsArray() : null),
																															                 			          														                    (searchGuide != null ? searchGuide.getCurrentNodeFutureElementsArray() : null));
	   // The first object built is stored even when cacheResults is false. Other readers of
	   // cachedSearchResults check cacheResults too, except goToNextPageFromAutonomyQuery.
	   if (cachedSearchResults == null) 	
		   cachedSearchResults = outSearchResults;		
	   
	   if (searchSessionInitResult == null || searchSessionInitResult.getSourcesInitResults().isEmpty()) {
        // No hay resultados que tratar!!!
			 return outSearchResults;
	   }
			 
		// Obtener los resultados de la página actual de todos los orígenes inicializados:
		//		[origenOid] => R01MSearchSourceResults
		outSearchResults.totalNumberOfResults = 0;
		outSearchResults.searchResultsBySource = new HashMap(searchSessionInitResult.getSourcesInitResults().size());		
		
		R01MSearchSourceInitResult currSrcInitResult = null;
	  for(Iterator it = searchSessionInitResult.getSourcesInitResults().values().iterator(); it.hasNext();) {
    	currSrcInitResult = (R01MSearchSourceInitResult)it.next();
    										   
			// Obtener los resultados del origen
			R01MSearchSourceResults currSrcSearchResults = null;
		  // Each source is fetched at its pager's current page, not necessarily page 1.
		  currSrcSearchResults = _performSearch(currSrcInitResult.getSourceOid(),
			 		 										  		  		  currSrcInitResult.getPager().getCurrentPageElementNumber(),
			 		 										  	 		  		  currSrcInitResult.getPager().getCurrentPageFirstElement(),
			 			 										 	 		  		  currSrcInitResult.getPager().getCurrentPageLastElement());
			
			
			// Añadir los resultados del origen a los resultados de la sesión
			if (currSrcSearchResults != null) {
				outSearchResults.searchResultsBySource.put(currSrcInitResult.getSourceOid(),currSrcSearchResults);	
				outSearchResults.totalNumberOfResults += currSrcSearchResults.numberOfResults;
			}
		}
		
		return outSearchResults;
	}
	
	
	
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	// OPERACIONES QUE ACTUAN SOBRE UN ORIGEN: CONSULTA DE RESULTADOS DE UN ORIGEN DE RESULTADOS //
	/////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * @param sourceOid oid del orígen de búsqueda
	 * @return los resultados obtenidos por un orígen de búsqueda
	 * @throws IllegalStateException Se produce cuando la búsqueda no se ha realizado
	 * @throws R01MSearchPerformerException Se produce si ha habido algún error al realizar la búsqueda
	 */
	public R01MSearchSourceResults getSourceSearchResults(final String sourceOid) 
		 throws IllegalStateException, R01MSearchPerformerException {
		// Primero comprobar que la sesión esté inicializada
		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a getSourceSearchResults() SIN haber llamado a initSession() previamente!");
		
		if (sourceOid == null)
			throw new R01MSearchPerformerException("No se pueden obtener los resultados de un origen con oid null");
		
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .info("\r\n\r\n" + 
						            "{SEARCH_SESSION}>> Obtener los resultados del origen " + sourceOid);

		// cogemos el searchSessionInitResult
		if (searchSessionInitResult == null || searchSessionInitResult.getSourcesInitResults().size() == 0
				|| searchSessionInitResult.getSourcesInitResults().get(sourceOid) == null)
			throw new R01MSearchPerformerException("El origen " + sourceOid + " NO se ha inicializado correctamente. No se pueden obtener los resultados de búsqueda!");
		
		R01MSearchSourceInitResult srcSrchInitResult = (R01MSearchSourceInitResult)searchSessionInitResult.getSourcesInitResults().get(sourceOid);
		
		// Obtener los resultados de la página actual
		return _performSearch(sourceOid,
				 		 		  		  		  srcSrchInitResult.getPager().getCurrentPageElementNumber(),
				 		 		  		  		  srcSrchInitResult.getPager().getCurrentPageFirstElement(),
				 		 		  		  		  srcSrchInitResult.getPager().getCurrentPageLastElement());
	}
	
	/** @return los resultados de búsqueda dados como colección (null si el array es null) */
	public Collection getSearchResultItemsAsCollection(final R01MSearchResultItem[] items) {
		// A null array gives null, and an empty array gives an empty collection.
		if (items == null) return null;
		Collection outCol = new ArrayList(items.length);
		for (int i = 0; i < items.length; i++) {
			outCol.add(items[i]);
		}
		return outCol;
	}
	
	/**
	 * @return los resultados devueltos por un orígen
	 * @throws IllegalStateException Se produce cuando la búsqueda no se ha realizado
	 * @throws R01MSearchPerformerException Se produce si ha habido algún error al realizar la búsqueda
	 */
	public R01MSearchResultItem[] getSourceSearchResultItem(final String sourceOid) 
		 throws IllegalStateException, R01MSearchPerformerException {
		R01MSearchSourceResults srcResults = this.getSourceSearchResults(sourceOid);
		R01MSearchResultItem[] outItems = null;
		if (srcResults != null)
			outItems = srcResults.getResults();
		return outItems;
	}

	/** @return el número de resultados del orígen */
	public int getSourceSearchResultItemsCount(final String sourceOid) 
		 throws IllegalStateException, R01MSearchPerformerException {
		R01MSearchSourceResults srcResults = this.getSourceSearchResults(sourceOid);
		return (srcResults != null ? srcResults.getNumberOfResults() : 0);
	}

	/** @return el total de resultados de búsqueda de todos los orígenes página por página */
	public List getTotalPagesAndSourcesSearchResultItems()		 
		 throws IllegalStateException, R01MSearchPerformerException,R01MSearchIllegalPaginationException { 
		List totalResults = null;		
	  R01MSearchResultItem[] initialResults = this.getAllSourcesSearchResultItems();
		// recorrer las páginas de todos los orígenes acumulando los resultados
		if (initialResults != null && initialResults.length > 0){
			totalResults = new ArrayList();
			totalResults.addAll(Arrays.asList(initialResults));
			String[] sourcesOids = this.getSearchSourcesOids();
			if (sourcesOids != null && sourcesOids.length > 0){
				for(int s = 0; s < sourcesOids.length; s++){
					Pager pager = this.getPager(sourcesOids[s]);
					if (pager != null){
						// This calls goToNextPage once for each page after the current one. For
						// example, current page 1 of 4 makes three calls, for pages 2 to 4. The
						// pagers stay on their last page afterwards.
						for (int p = (pager.getCurrentPageElementNumber());p < pager.getLastPageElementNumber() ; p++){
							R01MSearchResultItem[] tmpResults = goToNextPage(sourcesOids[s]).getResults();
							if (tmpResults != null && tmpResults.length > 0)								 							
								totalResults.addAll(Arrays.asList(tmpResults));
						}
					}
				}
			} else {
				return null;
			}
		}
		return totalResults;
	}
	
	/** 
	 * @return Los resultados de búsqueda de la página actual de todos los orígenes
	 */
	public R01MSearchResultItem[] getAllSourcesSearchResultItems()		 
		 throws IllegalStateException, R01MSearchPerformerException {
		List outSrchItemsList = null;
		// Items are joined in the map's iteration order, so the order of sources is not defined.
		// An empty result gives an empty array, not null.
		R01MSearchSessionResults sessionResults = this.getSearchResults();
		if (sessionResults != null) {
			outSrchItemsList = new ArrayList();
			Map resultsBySource = sessionResults.getSearchResultsBySource();
			if (resultsBySource != null) {
				R01MSearchSourceResults currSrcResults = null;
				R01MSearchResultItem[] currSrcItems = null;
				for(Iterator it = resultsBySource.values().iterator(); it.hasNext(); ) {
					currSrcResults = (R01MSearchSourceResults)it.next();
					currSrcItems = currSrcResults.getResults();
					if (currSrcItems != null)
						for(int i=0; i<currSrcItems.length; i++) 
							outSrchItemsList.add(currSrcItems[i]);
				}
			}
		}
		if (outSrchItemsList != null)
			return (R01MSearchResultItem[])outSrchItemsList.toArray(new R01MSearchResultItem[outSrchItemsList.size()]);
		return null;
	}
	
	/** @return el número total de resultados de todos los orígenes */
	public long getAllSourcesSearchResultItemsCount() 
		 throws IllegalStateException, R01MSearchPerformerException {
		// Counts are summed as int and widened to long only on return.
		int totalNumberOfResults = 0;
		R01MSearchSessionResults sessionResults = this.getSearchResults();
		if (sessionResults != null) {
			Map resultsBySource = sessionResults.getSearchResultsBySource();
			if (resultsBySource != null) {
				R01MSearchSourceResults currSrcResults = null;
				for(Iterator it = resultsBySource.values().iterator(); it.hasNext(); ){
					currSrcResults = (R01MSearchSourceResults)it.next();					
					totalNumberOfResults += (currSrcResults.getNumberOfResults());
				}
			}
		}
	 return totalNumberOfResults;
	}
	
	/** @return los oids de los orígenes de una sesión */
	public String[] getSearchSourcesOids() 
		 throws IllegalStateException {
		// Primero comprobar que la sesión esté inicializada
		if (!this.initialized)
			throw new IllegalStateException("Se intenta llamar a getSearchSourcesOids() SIN haber llamado a getSearchResults() / initSession() previamente!");
		String[] outSrcsOids = null;
		if (searchSessionInitResult != null) 
			outSrcsOids = (String[])searchSessionInitResult.sourcesInitResults.keySet().toArray(new String[searchSessionInitResult.sourcesInitResults.size()]);
		return outSrcsOids;
	}
	
	
	/**
	 * Ponerse en la primera página de resultados de búsqueda de un orígen
	 * @param sourceOid el oid del orígen de búsqueda
	 * @return La primera página de resultados de un orígen
	 * @throws IllegalStateException Si no se ha inicializado la búsqueda para el orígen
	 * @throws R01MSearchPerformerException Si ha habido problemas al intentar obtener los resultados
	 */
	public R01MSearchSourceResults goToFirstPage(final String sourceOid) 
  	 throws IllegalStateException, R01MSearchPerformerException {
		// Primero comprobar que la sesión esté inicializada
		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a goToFirstPage(" + sourceOid + ") SIN haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		// cogemos el searchSessionInitResult y cambiamos el paginador
		if (searchSessionInitResult != null
				&& searchSessionInitResult.getSourcesInitResults().get(sourceOid) != null) {
		  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .info("\r\n\r\n" + 
						                  "{SEARCH_SESSION}>> Primera página de resultados para el origen " + sourceOid);
			
			R01MSearchSourceInitResult srcInitResult = (R01MSearchSourceInitResult)searchSessionInitResult.getSourcesInitResults().get(sourceOid);
			srcInitResult.getPager().goToFirstPage();
			
			// Hay que re-consultar con los nuevos datos de la página
			return _performSearch(sourceOid,
				 		 		        srcInitResult.getPager().getCurrentPageElementNumber(),
				 		 		        srcInitResult.getPager().getCurrentPageFirstElement(),
				 		 		        srcInitResult.getPager().getCurrentPageLastElement());
		} else
			R01FLog.to(LOG_TYPE_ID)
             .severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
		return null;
	}		
	
	/**
	 * Ponerse en la última página del anterior bloque de resultados de búsqueda (para pager) de un orígen
	 * @param sourceOid el oid del orígen de búsqueda
	 * @return Los resultados de la última página del anterior bloque de resultados para un determinado orígen
	 * @throws IllegalStateException Si no se ha inicializado la búsqueda para el orígen
	 * @throws R01MSearchPerformerException Si ha habido problemas al intentar obtener los resultados
	 */
	public R01MSearchSourceResults goToPrevBlockLastPage(final String sourceOid) 
  	 throws IllegalStateException, R01MSearchPerformerException {
		// Primero comprobar que la sesión esté inicializada
		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a goToPrevBlockLastPage(" + sourceOid + ") SIN haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		// cogemos el searchSessionInitResult y cambiamos el paginador
		if (searchSessionInitResult != null
				&& searchSessionInitResult.getSourcesInitResults().get(sourceOid) != null) {
		  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .info("\r\n\r\n" + 
						                  "{SEARCH_SESSION}>> Ultima página del bloque anterior de resultados para el origen " + sourceOid);
			
			R01MSearchSourceInitResult srcInitResult = (R01MSearchSourceInitResult)searchSessionInitResult.getSourcesInitResults().get(sourceOid);
			// Block moves have no bounds check here. The pager decides what happens at the first
			// or last block.
			srcInitResult.getPager().gotoPrevBlockLastPage();
			
			// Hay que re-consultar con los nuevos datos de la página
			return _performSearch(sourceOid,
				 		 		        srcInitResult.getPager().getCurrentPageElementNumber(),
				 		 		        srcInitResult.getPager().getCurrentPageFirstElement(),
				 		 		        srcInitResult.getPager().getCurrentPageLastElement());
		} else
			R01FLog.to(LOG_TYPE_ID)
             .severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
		return null;
	}		
	
	
	/**
	 * Ponerse en la anterior página de resultados de búsqueda de un orígen
	 * @param sourceOid el oid del orígen de búsqueda
	 * @return Los resultados de la anterior página para un determinado orígen
	 * @throws IllegalStateException Si no se ha inicializado la búsqueda para el orígen
	 * @throws R01MSearchIllegalPaginationException Si la página anterior no existe
	 * @throws R01MSearchPerformerException Si ha habido problemas al intentar obtener los resultados
	 */
	public R01MSearchSourceResults goToPrevPage(final String sourceOid) 
  	 throws IllegalStateException, R01MSearchIllegalPaginationException, R01MSearchPerformerException {
		// Primero comprobar que la sesión esté inicializada
		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a goToPrevPage(" + sourceOid + ") SIN haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		// cogemos el searchSessionInitResult y cambiamos el paginador
		if (searchSessionInitResult != null
				&& searchSessionInitResult.getSourcesInitResults().get(sourceOid) != null) {
		  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                                 .info("\r\n\r\n" + 
						                   "{SEARCH_SESSION}>> Anterior página de resultados para el origen " + sourceOid);
                                  
			R01MSearchSourceInitResult srcInitResult = (R01MSearchSourceInitResult)searchSessionInitResult.getSourcesInitResults().get(sourceOid);

		  // Page 1 is rejected here with a pagination exception before the pager moves.
		  if (srcInitResult.getPager().getCurrentPageElementNumber() == 1)
			  throw new R01MSearchIllegalPaginationException("No hay menos páginas: No se puede ir a la página anterior de resultados.");

			srcInitResult.getPager().goToPrevPage();
			
			// Hay que re-consultar con los nuevos datos de la página
			return _performSearch(sourceOid,
				 		 		        srcInitResult.getPager().getCurrentPageElementNumber(),
				 		 		        srcInitResult.getPager().getCurrentPageFirstElement(),
				 		 		        srcInitResult.getPager().getCurrentPageLastElement());
		} else
			R01FLog.to(LOG_TYPE_ID)
             .severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
		return null;
	}

  // Obtiene los resultados NO a través de la query de la sesión, sino de la dada por parametros
  public R01MSearchSourceResults getSearchResultsFromAutonomyQuery(final String sourceOid, final String autonomyContext, final String autonomyQuery, 
	                                                   							 final R01MSearchGuide guide,
	                                                   							 final int pageSize, final int blockSize)
	  throws IllegalStateException, R01MSearchPerformerException {
		
	  R01MSearchSourceResults outSrcResults = null;	
	  // Results come from the given context and query, not from effectiveQuery. The session's
	  // pagers and cache are not touched.
	  R01MSearchResultItem[] resultItems = ORCHESTATOR_API.getResultsFromAutonomyQuery(sourceOid,
	                                                                                   autonomyContext,autonomyQuery);
	  if (resultItems != null) {
			// obtener la configuración del motor de búsqueda
			R01MSearchEngineConfig searchEngineConfig = null;
			try {
				searchEngineConfig = R01MClientFactory.getSearchEngineConfigAPI()
																                                 .getSearchEngineConfig();
			} catch(R01MConfigLoadException clEx) {
				throw new R01MSearchPerformerException("Error al cargar la configuración de los orígenes de búsqueda: "
		                                         + clEx.getMessage());
			}
			
			// Crear el pager y paginar
			Pager pager = new Pager();
			// A negative size keeps the pager's own default, while 0 is passed through as given.
			if(blockSize >= 0)
				pager.setBlockSize(blockSize);
			if(pageSize >= 0)
				pager.setPageSize(pageSize);
			// The pager gets one element per returned item, keyed by its index as text. Its page
			// maths therefore runs over results already held in memory.
			for(int i=0; i < resultItems.length; i++)
				pager.addPageElement(Integer.toString(i));

			// The source name is taken in DEFAULT_LANG, not in the session language.
			outSrcResults = _composeSourceSearchResults(sourceOid,
																                  (String)searchEngineConfig.getSearchSourceCfg(autonomyContext,sourceOid)
																                                           .getName()
																                                           .get(R01MConstants.DEFAULT_LANG),
																                  pager,resultItems);	
		} else if (DEBUG) {
		  R01FLog.to(LOG_TYPE_ID)
             .finest("NO se han devuelto resultados de búsqueda para el origen " + sourceOid);
		}
		return outSrcResults;
  }

	/** ir a la página siguiente de los resultados guardados en caché */
	public R01MSearchSourceResults goToNextPageFromAutonomyQuery(final String sourceOid) 
  			throws IllegalStateException, R01MSearchIllegalPaginationException  {
		// Primero comprobar que la sesión esté inicializada
		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a goToNextPage(" + sourceOid + ") SIN haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		// cogemos el searchSessionInitResult y cambiamos el paginador
		if (searchSessionInitResult != null
				&& searchSessionInitResult.getSourcesInitResults().get(sourceOid) != null) {
			if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                                 .info("\r\n\r\n" + 
						                   "{SEARCH_SESSION}>> Siguiente página de resultados para el origen " + sourceOid);
			R01MSearchSourceInitResult srcInitResult = (R01MSearchSourceInitResult)searchSessionInitResult.getSourcesInitResults().get(sourceOid);
			// At the last page this throws and leaves the pager where it is.
			if (srcInitResult.getPager().getCurrentPageElementNumber() == srcInitResult.getPager().getPageCount()){
				 throw new R01MSearchIllegalPaginationException("No hay mas páginas: No se puede ir a la siguiente página de resultados.");
			}else{
				// No engine call is made: the page is sliced out of the cached result array for
				// the source. cachedSearchResults must exist and hold the full list for this
				// source.
				srcInitResult.getPager().goToNextPage();					
				 R01MSearchSourceResults outSrcResults = cachedSearchResults.getSearchSourceResults(sourceOid);
				 // se copian de los resultados cacheados sólo los de la página actual
				 R01MSearchSourceResults newOutSrcResults = new R01MSearchSourceResults(sourceOid);
	 				   
		     newOutSrcResults.setNavBar(outSrcResults.getNavBar());
		     newOutSrcResults.setNumberOfPages(outSrcResults.getNumberOfPages());
		     newOutSrcResults.setNumberOfResultsPerPage(outSrcResults.getNumberOfResultsPerPage());	    
		     newOutSrcResults.setSourceDetails(outSrcResults.getSourceDetails());
		     
				 int numberOfResultsPerPage = ((R01MSearchSourceResults)cachedSearchResults.getSearchResultsBySource().get(sourceOid)).getNumberOfResultsPerPage();
				 // The array always has numberOfResultsPerPage slots. On a short page the slots
				 // after the copied items stay null, and they are trimmed off below.
				 R01MSearchResultItem[] newResult = new R01MSearchResultItem[numberOfResultsPerPage];
				 // Zero-based offset of the new page. For example, page 3 with page size 10 starts
				 // at index 20.
				 int firstElement = (srcInitResult.getPager().getCurrentPageElementNumber() - 1) * srcInitResult.getPager().getPageSize(); 
				 // The count is the page size, or whatever remains of the source's getNumberOfResults()
				 // past the offset. For example, a total of 25 at offset 20 gives 5.
				 int numberOfElements = ((outSrcResults.getNumberOfResults() > (firstElement + srcInitResult.getPager().getPageSize())) ? srcInitResult.getPager().getPageSize() 
						 																														                   : (outSrcResults.getNumberOfResults() - firstElement));
				 System.arraycopy(outSrcResults.getResults(), firstElement, newResult, 0, numberOfElements);
				 				 
				 newOutSrcResults.setResults((R01MSearchResultItem[])ArrayUtils.subarray(newResult, 0, numberOfElements));
				 newOutSrcResults.setNumberOfResults(outSrcResults.getNumberOfResults());
         return newOutSrcResults;
			}
		}else 
			R01FLog.to(LOG_TYPE_ID)
             .severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
		return null;
	}    

	/**
	 * Ponerse en la página de resultados X de búsqueda (para pager) de un orígen
	 * @param sourceOid el oid del orígen de búsqueda
	 * @param pageNum el número de página a la que debemos ir
	 * @return La página pedida para un orígen determinado
	 * @throws IllegalStateException Si no se ha inicializado la búsqueda para el orígen
	 * @throws R01MSearchIllegalPaginationException Si la página pedida no existe
	 * @throws R01MSearchPerformerException Si ha habido problemas al intentar obtener los resultados
	 */
	public R01MSearchSourceResults goToPage(final String sourceOid, final int pageNum) 
  	 throws IllegalStateException, R01MSearchIllegalPaginationException, R01MSearchPerformerException {
		// Primero comprobar que la sesión esté inicializada
		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a goToPage(" + sourceOid + ") SIN haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		// cogemos el searchSessionInitResult y cambiamos el paginador
		if (searchSessionInitResult != null
				&& searchSessionInitResult.getSourcesInitResults().get(sourceOid) != null) {
		  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .info("\r\n\r\n" + 
						                  "{SEARCH_SESSION}>> Ir a página " + pageNum + " de resultados para el origen " + sourceOid);
			
			R01MSearchSourceInitResult srcInitResult = (R01MSearchSourceInitResult)searchSessionInitResult.getSourcesInitResults().get(sourceOid);

		  // Valid pages run from 1 to pageCount. For example, with 5 pages both 0 and 6 are
		  // rejected, and the pager is not moved.
		  if (pageNum < 1 || pageNum > srcInitResult.getPager().getPageCount())
			  throw new R01MSearchIllegalPaginationException("La página " + pageNum + " NO existe entre los resultados de búsqueda. Solo hay "
                                                       + srcInitResult.getPager().getPageCount() + " paginas.");

			srcInitResult.getPager().goToPage(pageNum);
			
			// Hay que re-consultar con los nuevos datos de la página
			return _performSearch(sourceOid,
				 		 		        srcInitResult.getPager().getCurrentPageElementNumber(),
				 		 		        srcInitResult.getPager().getCurrentPageFirstElement(),
				 		 		        srcInitResult.getPager().getCurrentPageLastElement());
		} else
			R01FLog.to(LOG_TYPE_ID)
		       .severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);

		return null;
	}
	
	/**
	 * Ponerse en la siguiente página de resultados de búsqueda de un orígen
	 * @param sourceOid el oid del orígen de búsqueda
	 * @return Los siguientes resultados de búsqueda para un orígen
	 * @throws IllegalStateException Si no se ha realizado la consulta inicial
	 * @throws R01MSearchIllegalPaginationException Si no hay más páginas
	 * @throws R01MSearchPerformerException Si ha habido algún error al intentar realizar la búsqueda
	 */
	public R01MSearchSourceResults goToNextPage(final String sourceOid) 
  	 throws IllegalStateException, R01MSearchIllegalPaginationException, R01MSearchPerformerException {
		// Primero comprobar que la sesión esté inicializada
		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a goToNextPage(" + sourceOid + ") SIN haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		// cogemos el searchSessionInitResult y cambiamos el paginador
		if (searchSessionInitResult != null
				&& searchSessionInitResult.getSourcesInitResults().get(sourceOid) != null) {
		  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .info("\r\n\r\n" + 
						                  "{SEARCH_SESSION}>> Siguiente página de resultados para el origen " + sourceOid);

			R01MSearchSourceInitResult srcInitResult = (R01MSearchSourceInitResult)searchSessionInitResult.getSourcesInitResults().get(sourceOid);

		  // The last page is rejected before the pager moves.
		  if (srcInitResult.getPager().getCurrentPageElementNumber() == srcInitResult.getPager().getPageCount())
			  throw new R01MSearchIllegalPaginationException("No hay mas páginas: No se puede ir a la siguiente página de resultados.");

			srcInitResult.getPager().goToNextPage();
			
			// Hay que re-consultar con los nuevos datos de la página
			return _performSearch(sourceOid,
				 		 		        srcInitResult.getPager().getCurrentPageElementNumber(),
				 		 		        srcInitResult.getPager().getCurrentPageFirstElement(),
				 		 		        srcInitResult.getPager().getCurrentPageLastElement());
		} else
			R01FLog.to(LOG_TYPE_ID)
             .severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
		return null;
	}		
	
	/**
	 * Ponerse en la primera página del siguiente bloque de resultados de búsqueda (para pager) de un orígen
	 * @param sourceOid el oid del orígen de búsqueda
	 * @return Los resultados de búsqueda del siguiente bloque para un orígen dado
	 * @throws IllegalStateException Si no se ha realizado la búsqueda inicial
	 * @throws R01MSearchPerformerException Si ha habido problemas al intentar obtener los resultados
	 */
	public R01MSearchSourceResults goToNextBlockFirstPage(final String sourceOid) 
  	 throws IllegalStateException, R01MSearchPerformerException {
		// Primero comprobar que la sesión esté inicializada
		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a goToNextBlockFirstPage(" + sourceOid + ") SIN haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		// cogemos el searchSessionInitResult y cambiamos el paginador
		if (searchSessionInitResult != null
				&& searchSessionInitResult.getSourcesInitResults().get(sourceOid) != null) {
		  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .info("\r\n\r\n" + 
						                  "{SEARCH_SESSION}>> Primera página del bloque siguiente de resultados para el origen " + sourceOid);
			
			R01MSearchSourceInitResult srcInitResult = (R01MSearchSourceInitResult)searchSessionInitResult.getSourcesInitResults().get(sourceOid);
			srcInitResult.getPager().gotoNextBlockFirstPage();
			
			return _performSearch(sourceOid,
				 		 		        srcInitResult.getPager().getCurrentPageElementNumber(),
				 		 		        srcInitResult.getPager().getCurrentPageFirstElement(),
				 		 		        srcInitResult.getPager().getCurrentPageLastElement());
		} else
			R01FLog.to(LOG_TYPE_ID)
             .severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
		return null;
	}		
	
	/**
	 * Ponerse en la última página de resultados de búsqueda de un orígen
	 * @param sourceOid el oid del orígen de búsqueda
	 * @return Los resultados para la última página para un orígen dado
	 * @throws IllegalStateException Si no se ha realizado la búsqueda inicial
	 * @throws R01MSearchPerformerException Si ha habido algún error al intentar obtener los resultados
	 */
	public R01MSearchSourceResults goToLastPage(final String sourceOid) 
  	 throws IllegalStateException, R01MSearchPerformerException {
		// Primero comprobar que la sesión esté inicializada
		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a goToLastPage(" + sourceOid + ") SIN haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		// cogemos el searchSessionInitResult y cambiamos el paginador
		if (searchSessionInitResult != null
				&& searchSessionInitResult.getSourcesInitResults().get(sourceOid) != null) {
		  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .info("\r\n\r\n" + 
						                  "{SEARCH_SESSION}>> Última página de resultados para el origen " + sourceOid);
			
			R01MSearchSourceInitResult srcInitResult = (R01MSearchSourceInitResult)searchSessionInitResult.getSourcesInitResults().get(sourceOid);
			srcInitResult.getPager().goToLastPage();
			
			// Hay que re-consultar con los nuevos datos de la página
			return _performSearch(sourceOid,
				 		 		        srcInitResult.getPager().getCurrentPageElementNumber(),
				 		 		        srcInitResult.getPager().getCurrentPageFirstElement(),
				 		 		        srcInitResult.getPager().getCurrentPageLastElement());

		} else
			R01FLog.to(LOG_TYPE_ID)
             .severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
		return null;
	}	
	

    /** 
     * Mueve el puntero de la guía de navegación al elemento dado y reinicializa la sesión
     * @throws R01MSearchInitializeException si falla la reinicialización de la sesión
     */	
    public void gotoGuideNode(final String elementKey) 
		throws R01MSearchInitializeException {
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .info("\r\n\r\n" + 
						            "{SEARCH_SESSION}>> Ir a elemento " + elementKey + " de la guia de navegacion (provoca inicializacion de origenes)");
		if (this.searchGuide == null) 
			R01FLog.to(LOG_TYPE_ID)
             .severe("No se puede ir al elemento " + elementKey + " de la guia ya que esta es NULA o no hay elementos posibles!!!");
        else {
        	// The session is re-initialized only if the guide accepted the move. On failure the
        	// session keeps its current query and results.
        	boolean success = searchGuide.gotoNode(elementKey);
        	if (success)
        		initSession(); 
        	else R01FLog.to(LOG_TYPE_ID)
                        .severe("No se puede ir al elemento " + elementKey + " de la guia ya que el elemento NO existe!!!");
        }
     }	
	
    /** 
     * Avanza el puntero de la guía de navegación al elemento futuro dado y reinicializa la sesión
     * @throws R01MSearchInitializeException si falla la reinicialización de la sesión
     */	
    public void followGuide(final String futureElementKey) 
		throws R01MSearchInitializeException {
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .info("\r\n\r\n" + 
						            "{SEARCH_SESSION}>> Avanzar a elemento " + futureElementKey + " de la guia de navegacion (provoca inicializacion de origenes)");
		if (this.searchGuide == null) 
			R01FLog.to(LOG_TYPE_ID)
                   .severe("No se puede avanzar al elemento " + futureElementKey + " de la guia ya que esta es NULA o no hay elementos futuros posibles!!!");
        else {
        	// Following a future element reruns the full initialization with the new node's
        	// conditions.
        	boolean success = this.searchGuide.followGuide(futureElementKey);
        	if (success)
        		initSession(); 
        	else R01FLog.to(LOG_TYPE_ID)
                        .severe("No se puede avanzar al elemento " + futureElementKey + " de la guia ya que el elemento NO existe!!!");
        }
     }	

    /** 
     * Retrocede el puntero de la guía de navegación al elemento pasado dado y reinicializa la sesión
     * @throws R01MSearchInitializeException si falla la reinicialización de la sesión
     */	
    public void rewindGuide(final String elementToRewindKey) 
      throws R01MSearchInitializeException {
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .info("\r\n\r\n" + 
						            "{SEARCH_SESSION}>> Rebobinar a elemento " + elementToRewindKey + " de la guia de navegacion (provoca inicializacion de origenes)");
		if (this.searchGuide == null)
            R01FLog.to(LOG_TYPE_ID)
                   .severe("No se puede rebobinar al elemento " + elementToRewindKey + " de la guia de navegación ya que esta es NULA o no hay elementos pasados posibles!!!");
        else {            
        	// Rewinding re-initializes only when the guide accepts the key.
        	boolean success = searchGuide.rewindGuide(elementToRewindKey);
        	if (success)
        		initSession();
        	else R01FLog.to(LOG_TYPE_ID)
                        .severe("No se puede rebobinar al elemento " + elementToRewindKey + " de la guia ya que el elemento NO existe!!!");
        }
     }	

     /** resetear la guia de navegación: pone a null el nodo actual de la guía y reinicializa la sesión */
     public void resetGuide() 
		 throws R01MSearchInitializeException {
       if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                   	      .info("\r\n\r\n" + 
						                "{SEARCH_SESSION}>> Resetear la guia de navegación (provoca inicialización de orígenes)");
       if (this.searchGuide == null)
    	   R01FLog.to(LOG_TYPE_ID)
                  .severe("No se puede resetear la guia de navegación ya que esta es NULA");
       else {
          // With no current node, _composeEffectiveQuery adds no guide conditions, so the search
          // returns to the base query.
          searchGuide.setCurrentGuideNode(null);
           initSession();
       }
     }
     
	/**
	 * Devuelve la sentencia de la query a ejecutar para un orígen de búsqueda
	 */
    public String getSearchEngineQuerySentence(final String sourceOid, final int pageNum, final Object pageFirstCod,
							                                 final Object pageLastCod)
  		 throws R01MSearchPerformerException {
		// This uses effectiveQuery, which stays null until initSession has run.
		return ORCHESTATOR_API.getSearchEngineQuerySentence(searchEngineId,
                                                            context,sessionOid,sessionLang,
						                                    sourceOid,effectiveQuery,pageNum,pageFirstCod,pageLastCod);
	}
	
	/* obtiene los resultados de la página dada de un origen (de la caché si es posible o del buscador) */
	private R01MSearchSourceResults _performSearch(final String sourceOid, final int pageNum, final Object pageFirstElementCod,
												                          			 final Object pageLastElementCod) 
	  throws R01MSearchPerformerException {
	  // Callers must pass a source that exists in the init result, because srcInitResult is
	  // dereferenced without a null check.
	  R01MSearchSourceResults outSrcResults = null;

	  // Obtener los datos de inicialización del orígen
	  R01MSearchSourceInitResult srcInitResult = (R01MSearchSourceInitResult)searchSessionInitResult.getSourcesInitResults().get(sourceOid);
	
	  // Si se cachean resultados y ya están cacheados los de la misma página se devuelven
		if (cacheResults && cachedSearchResults != null
	  	&& cachedSearchResults.getSearchSourceResults(sourceOid) != null) {
	  	R01MSearchSourceResults srcResults = cachedSearchResults.getSearchSourceResults(sourceOid);
	  	
	  	// Cached results without a navBar only log a warning and fall through to an engine query.
	  	// They never use the first-page shortcut.
	  	if (srcResults.getNavBar() != null) {
	  		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                         .finest("Origen " + sourceOid + ": Pagina actual: " + srcResults.getNavBar().getCurrentPage() 
                        		    + " - Pagina destino: " + pageNum);
     			 
	  		if (srcResults.getNavBar().getCurrentPage() == pageNum) {
	  			// Son resultados de la misma página que la actual: se devuelven los cacheados
	  			if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .finest("Se están solicitando los resultados de la misma página que la actual en el origen " 
	  										        + sourceOid + " pero YA estaban cacheados así que NO se invoca al buscador");
	  			
	  			outSrcResults = cachedSearchResults.getSearchSourceResults(sourceOid);
	  			return outSrcResults;
	  		} else {
	  			// Son resultados de una página distinta: hay que obtenerlos del buscador
	  			if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .finest("Se están solicitando los resultados de una página DISTINTA de la actual en el origen " 
	  							                + sourceOid + " así que NO estaban cacheados: se invoca al buscador");
	  		}
     	  } else
     		R01FLog.to(LOG_TYPE_ID)
               .warning("El origen " + sourceOid + " NO tiene información de paginación (navBar). Error en la cache de resultados en el objeto R01MSearchSession!!!");

	  }	else if (pageNum == 1) {	// la primera página puede haberse obtenido en la inicialización
	  	if (srcInitResult.getFirstPageSearchResults() != null) {
	  		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                         .finest("Se están solicitando los resultados de la primera página en el origen " 
	  										       + sourceOid + " pero YA estaban cacheados durante la fase de inicialización así que NO se invoca al buscador");
	  			
	  		R01MSearchResultItem[] resultItems = srcInitResult.getFirstPageSearchResults();
				
	  	  outSrcResults = _composeSourceSearchResults(srcInitResult.getSourceOid(),
	  																		            srcInitResult.getSourceDetails().getSourceName(),
	  																		            srcInitResult.getPager(),
	  																		            resultItems);
	  		
	  		// The page-1 results are put into the cache map directly so later calls for the same
	  		// page hit the cache.
	  		if (cacheResults && cachedSearchResults != null) 
	  				cachedSearchResults.searchResultsBySource.put(sourceOid, outSrcResults);

	  		return outSrcResults;
	  	} else {
	  		// La primera página no se obtuvo en la inicialización: hay que obtenerla del buscador
		  	if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                          .finest("Se están solicitando los resultados de la primera página en el origen " 
		  							                  + sourceOid + " pero NO estaban cacheados durante la fase de inicialización así que SI se invoca al buscador");
		  }
  	}	
	  
	  // Obtener los resultados del buscador
	  R01MSearchResultItem[] resultItems = ORCHESTATOR_API.getResults(searchEngineId,
                                                                    context,sessionOid,sessionLang,effectiveQuery,
					                                        		                sourceOid,pageNum,pageFirstElementCod,pageLastElementCod);
		
	  // A null answer from the engine returns null and leaves the cache unchanged.
	  if (resultItems != null) {
	    outSrcResults = _composeSourceSearchResults(srcInitResult.getSourceOid(),
																		            srcInitResult.getSourceDetails().getSourceName(),
																		            srcInitResult.getPager(),
																		            resultItems);
	
	  	// This replaces the cached results for the source, so the cache holds only the last page
	  	// fetched per source.
	  	if (cacheResults && cachedSearchResults != null)
				cachedSearchResults.setSearchSourceResults(sourceOid,outSrcResults);
	  } else {
	    if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                        .finest("NO se han devuelto resultados de búsqueda para el origen " + sourceOid);
	  }
	
	  return outSrcResults;
	}
	
	
	/* operación que monta un objeto resultado con todos los resultados de un orígen: la colección de resultados y su navbar */
	private R01MSearchSourceResults _composeSourceSearchResults(final String sourceOid,final String sourceName, 
																				   			              final Pager pager,final R01MSearchResultItem[] results) {
			  
	  R01MSearchSourceResults outSrcSearchResults = new R01MSearchSourceResults();
		
		
		// 1.- Identificación del orígen
		outSrcSearchResults.sourceOid = sourceOid;
		outSrcSearchResults.sourceDetails = new R01MSearchSourceResume();
		outSrcSearchResults.sourceDetails.sourceOid = sourceOid;
		outSrcSearchResults.sourceDetails.sourceName = sourceName;
					
		// 2. Información de paginación para ese orígen
		outSrcSearchResults.numberOfResults = pager.getElementCount();
		outSrcSearchResults.numberOfResultsPerPage = pager.getPageSize();
		outSrcSearchResults.numberOfPages = pager.getPageCount();
	
		// 3. Crear el navBar
		// Números de página del bloque actual
		int[] pages = pager.getCurrentBlockPageNumbers();
	  
		outSrcSearchResults.setNavBar(new R01MSearchNavBar());
		// tamaño del bloque de páginas
		outSrcSearchResults.getNavBar().setNavBarBlockSize(pager.getBlockSize());
		// total de resultados
		outSrcSearchResults.getNavBar().setTotalNumberOfResults(pager.getElementCount());
		// total de páginas
		outSrcSearchResults.getNavBar().setTotalNumberOfPages(pager.getPageCount());
	  // página actual
		outSrcSearchResults.getNavBar().setCurrentPage(pager.getCurrentPageElementNumber());
		// primer y último elemento de la página actual
		outSrcSearchResults.getNavBar().setCurrentPageFirstElementNumber(pager.getCurrentPageFirstElementNumber());
		outSrcSearchResults.getNavBar().setCurrentPageLastElementNumber(pager.getCurrentPageLastElementNumber());
			
		// Primera página, bloque anterior y página anterior si no se está en la primera página
		if (pager.getCurrentPageElementNumber() > 1) {
			// FIRST PAGE
			outSrcSearchResults.getNavBar()
                         .addItem("firstPage",pager.getFirstPageElementNumber());
			// Anterior bloque
			if (pager.getCurrentBlockNumber() > 1) 
				outSrcSearchResults.getNavBar()
                           .addItem("previousBlock",pager.getPrevBlockLastElementNumber());		
			
			// Página anterior
			outSrcSearchResults.getNavBar()
                         .addItem("prevPage",pager.getCurrentPagePrevElementNumber());
		}
		
	  for(int i=0;i<pages.length;i++) 
			outSrcSearchResults.getNavBar()
                         .addItem("pageX",pages[i]);
			
	  // Página siguiente, bloque siguiente y última página si no se está en la última página
	  if (pager.getCurrentPageElementNumber() < pager.getPageCount()) {
	    // Página siguiente
	   	outSrcSearchResults.getNavBar()
                         .addItem("nextPage",pager.getCurrentPageNextElementNumber());
		// Siguiente bloque
		if (pager.getCurrentBlockNumber() < pager.getBlockCount()) 
			outSrcSearchResults.getNavBar()
                         .addItem("nextBlock",pager.getNextBlockFirstElementNumber());		
			// LAST PAGE
		  outSrcSearchResults.getNavBar()
                           .addItem("lastPage",pager.getLastPageElementNumber());		
		}
		
		if (results != null) {
    		// Items are numbered from the page's first element number onward. For example, a page
    		// starting at 21 numbers its ten items 21 to 30. The numbers are set on the caller's
    		// item objects before the array is copied.
    		int i = pager.getCurrentPageFirstElementNumber();
			for (int r=0; r < results.length; r++) {
			    
				// a cada resultado le pongo el número de orden de posición en el conjunto de resultados
			    results[r].setItemNumber(i++);
			}
		
			// ArrayUtils.clone copies the array, not the items, so the stored results and the
			// caller share item objects.
			outSrcSearchResults.results = (R01MSearchResultItem[])ArrayUtils.clone(results);
	    }
				
		return outSrcSearchResults;			
	}
	
	
	/* obtiene la query final para el buscador añadiéndole las propiedades por defecto, el idioma y las condiciones de la guía */
	private R01MQueryObject _composeEffectiveQuery(final String theSearchEngineId,final String lang,
																			   	   final R01MQueryObject inQry,final R01MSearchGuide guide)
                                             throws R01MSearchInitializeException {
		// Copiar la query de entrada	
		R01MQueryObject outQry = (R01MQueryObject)CloneUtils.cloneByReflection(inQry);
		
		// PROPIEDADES DE PRESENTACIÓN POR DEFECTO
		if (outQry.getPresentationProperties() == null
			|| outQry.getPresentationProperty("r01PageSize") == null )
			outQry.setPresentationProperty("r01PageSize",
                                         PAGE_SIZE == null ? "10" : PAGE_SIZE);
		if (outQry.getPresentationProperties() == null
			|| outQry.getPresentationProperty("r01NavBarBlockSize") == null )
		  outQry.setPresentationProperty("r01NavBarBlockSize",
                                         NAVBAR_BLOCK_SIZE == null ? "9" : NAVBAR_BLOCK_SIZE);		
		
		// Si no hay texto full de búsqueda, desactivar la búsqueda full text
		if (StringUtils.isEmptyString(outQry.getFullText())) {
			outQry.setFullTextSearch(false);
			outQry.setReturnAttachments(false);
		}

		// EL searchEngineId puede sobreescribir el que puede venir en la query
	  if (theSearchEngineId != null)
			outQry.setSearchEngineId(theSearchEngineId);
	
    // Si la query no filtra por idioma y se busca por el idioma por defecto, se añade el idioma de la sesión
		if (outQry.getMetaData("documentLanguage") == null
			  && outQry.isSearchByDefaultLang()) {
			if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                         .info("La query no filtra por idioma... se añade el idioma de la sesión de usuario: " + lang);
		  outQry.addMetaData("documentLanguage","EQ",lang);
		} else if (DEBUG) {
	  	R01FLog.to(LOG_TYPE_ID)
             .info("La query no filtra por idioma ya que no hay metadato lenguaje y no se quiere filtrar por idioma de usuario(isSearchByDefaultLang = false)");
		}
	
		
		// ORDEN POR DEFECTO DE LA TIPOLOGÍA si la query no es de texto libre y no tiene criterios de ordenación
		if (!outQry.isFullTextSearch() 
		    && (outQry.getOrderBy() == null || outQry.getOrderBy().size() == 0)) { 
			Collection defOrderByMetaDataCol = _obtainOrderByMetaData(outQry);				
			if (defOrderByMetaDataCol != null) {
			  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                           .info("La query NO incluye criterios de ordenacion y se trata de una query de metaDatos (no de texto libre), asi que se obtienen los metaDatos de ordenacion por defecto de la configuración de tipologia");

				if (DEBUG) {
					R01MSearchedOrderByMetaData currODMD = null;
					for (Iterator oit = defOrderByMetaDataCol.iterator();oit.hasNext();) {
						currODMD = (R01MSearchedOrderByMetaData)oit.next();
						R01FLog.to(LOG_TYPE_ID)
                           .info("\t-" + currODMD.getOid() + " " + currODMD.getOrder());
					}
				}
				
				outQry.setOrderBy(new ArrayList(defOrderByMetaDataCol));
			}				
		}
		
		// With no guide, or a guide with no current node (first level or after resetGuide), the
		// query returns here. It keeps its defaults and language filter, and the oid is not
		// suffixed.
		if (guide == null) {
			if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .fine("...NO se utilizan guias de navegación... la query no se modifica");
		  return outQry;
		} else if (guide.getCurrentGuideNode() == null) {
		  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .finest("Primer nivel de la guia de navegación...NO hay condiciones pasadas que imponer!");
      return outQry;
  	} else if (DEBUG) {
  	  R01FLog.to(LOG_TYPE_ID)
             .finest("...componiendo la query a ejecutar, incorporando las condiciones de las guías...");
  	}		
		
		R01MSearchGuideNode currGuideNode = null;
		
		// Indicar en el oid de la query tambien el nodo de la guia en el que estamos navegando
		outQry.setQueryOid(outQry.getQueryOid() + "." +  guide.getCurrentGuideNode().getPathInGuide());
		
		// añadir las condiciones del nodo actual y de todos sus antecesores
		for(currGuideNode=guide.getCurrentGuideNode(); currGuideNode!=null; currGuideNode=currGuideNode.getParentNode()) {
			_addGuideNodeConditionToQuery(outQry,currGuideNode.getNodeElement()); 
		}
		
	  if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                      .fine("...query de búsqueda DESPUES de añadir las condiciones procedentes de las guías de navegación:\r\n" + 
						            outQry.composeDebugInfo());
		return outQry;
	}
	
	/** 
	 * Modifica la query para adaptarla al filtrado que define el elemento de guia:
	 *     1. Obtener la definición del branch de la guía al que pertenece el elemento
	 *     2. Añadir a la query la condición en función del tipo de branch (tipología o estructura de catalogación)
	 */
	private static void _addGuideNodeConditionToQuery(R01MQueryObject inOutQry,R01MSearchGuideElement guideNodeElement) 
			throws R01MSearchInitializeException {
		R01MSearchGuideDefBranch guideBranchDef = null;		
		try {
			guideBranchDef = R01MClientFactory.getSearchEnginePersistenceAPI()
                                          .getGuideBranchDef(guideNodeElement.getBranchDefPath());
		 	// A guide element whose branch definition cannot be found stops the whole composition.
		 	// It is not skipped.
		 	if (guideBranchDef == null)
				throw new R01MSearchInitializeException("_composeEffectiveQuery: La guia está mal formada ya que el elemento NO tiene la definición del branch al que pertenece. Se ignora el nodo!!");				
		} catch(R01MSearchStorageException ssEx) {
			throw new R01MSearchInitializeException(ssEx);
		}

		// The element path is the branch starting path joined to the element's path in the branch.
		// For example, starting path "c1" and element path "f2" give "c1/f2", which splits into
		// two segments. An empty starting path adds nothing, and a starting path naming a type
		// ("c1/f1/t1") adds only "c1/f1", since that type is itself the branch's node.
		String elementPath = (StringUtils.isEmptyString(guideBranchDef.getStartingPath()) ? "" : guideBranchDef.getStartingPath().replaceFirst("^([^/]+/[^/]+)/[^/]+$","$1") + "/")
						   + guideNodeElement.getElementPathInBranch();
		String[] elementPathSplitted = elementPath.split("/");
		
		if (DEBUG) R01FLog.to(LOG_TYPE_ID)
             .finest("...condición de la guia en el branch tipo: " + guideBranchDef.getBranchType()  
						        + " > path en el branch: " + elementPath);

	  // Añadir la condición concreta en función del tipo de branch
		if (guideBranchDef.getBranchType().equals("typo")) {
		  	// Depth is the segment count minus one: 0 is a cluster, 1 a family, 2 a content type.
		  	// For example "c1/f2/t3" splits into 3 segments, so case 2 filters on type "t3". Each
		  	// case first replaces that level's list with a new empty one, so the guide element
		  	// ends up as the only filter at its level.
		  	switch(elementPathSplitted.length-1) {
		  		case 0 :
		  			inOutQry.setContentClusters(new ArrayList());
		  			inOutQry.addContentCluster(elementPathSplitted[0]);
		  			inOutQry.getContentCluster(elementPathSplitted[0]).
		  			setGuideCondition(new R01MSearchedGuideConditionDetails(guideNodeElement.getGuideOid(),
		  																	guideNodeElement.getBranchDefPath(),
		  																	guideNodeElement.getElementPathInBranch()));
		  			break;
		  		case 1 :
		  			inOutQry.setContentFamilies(new ArrayList());
		  			inOutQry.addContentFamily(elementPathSplitted[1]);
		  			inOutQry.getContentFamily(elementPathSplitted[1]).
		  			setGuideCondition(new R01MSearchedGuideConditionDetails(guideNodeElement.getGuideOid(),
                                                                      guideNodeElement.getBranchDefPath(),
					  																	                guideNodeElement.getElementPathInBranch()));					
		  			break;
		  		case 2 :
		  			inOutQry.setContentTypes(new ArrayList());
		  			inOutQry.addContentType(elementPathSplitted[2]);
		  			inOutQry.getContentType(elementPathSplitted[2]).
		  			setGuideCondition(new R01MSearchedGuideConditionDetails(guideNodeElement.getGuideOid(),
		  																	guideNodeElement.getBranchDefPath(),
		  																	guideNodeElement.getElementPathInBranch()));									  			
		  			break;
		  		default :
		  			throw new R01MSearchInitializeException("Error en el path de una guia tipológica: " + elementPath + "> Tiene mas elementos que la profundidad de la guia cluster/familia/tipo");
		  	}
				
		  	if (DEBUG) {
		  		String[] descs = {"cluster","familia","tipo"};
		  		R01FLog.to(LOG_TYPE_ID)
                   .finest("...condición de guia sobre "
		  						                 + descs[elementPathSplitted.length-1] 
							                     + ": " + elementPathSplitted[elementPathSplitted.length-1]);
		  	}		
		} else if (guideBranchDef.getBranchType().equals("structure")) {
		  	// El último elemento del path es la etiqueta de catalogación
		  	if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                            .finest("...condición de guia sobre etiqueta de catalogación: "
							        	      + elementPathSplitted[elementPathSplitted.length-1] + " del eje "
							                  + guideBranchDef.getStartingPath());
		  
		  // Structure branches add the last path segment as an AND catalog tag, and the guide
		  // details are attached to it. For example "axis/sub/tag7" adds "tag7".
		  inOutQry.addANDStructureCatalog(elementPathSplitted[elementPathSplitted.length-1]);
		  inOutQry.getANDStructureCatalog(elementPathSplitted[elementPathSplitted.length-1]).
		  	setGuideCondition(new R01MSearchedGuideConditionDetails(guideNodeElement.getGuideOid(),
                                                                guideNodeElement.getBranchDefPath(),
															                 				          guideNodeElement.getElementPathInBranch()));	
		} else if (guideBranchDef.getBranchType().equals("geoStructure")) {
			// geoStructure aborts query composition with an init exception. Any branch type other
			// than "typo", "structure" or "geoStructure" adds no condition at all.
			throw new R01MSearchInitializeException("El tipo de branch geoStructure NO está soportado de momento...");
		  } 
	}
	
 	/** Si la query no va por palabras libres, sino por metadatos, obtener los metadatos con los que debe montarse 
	 * el ordenamiento por defecto */
	private static Collection _obtainOrderByMetaData(R01MQueryObject qry) {
		// The LinkedHashMap keeps insertion order and drops repeated metadata oids. The first
		// entry for an oid fixes its sort direction.
		Map outOrderByMD = new LinkedHashMap();

		// Only the most specific level present is used: types, then families, then clusters. Lower
		// levels are not consulted when a higher one exists.
		if (qry.getContentTypes() != null && !qry.getContentTypes().isEmpty()) 
			_putOrderByMetaDataInMap(outOrderByMD,_obtainCommonOrderByMetaData(qry.getContentTypes()));
		else if (qry.getContentFamilies() != null && !qry.getContentFamilies().isEmpty()) 
			_putOrderByMetaDataInMap(outOrderByMD,_obtainCommonOrderByMetaData(qry.getContentFamilies()));
		else if (qry.getContentClusters() != null && !qry.getContentClusters().isEmpty()) 
			_putOrderByMetaDataInMap(outOrderByMD,_obtainCommonOrderByMetaData(qry.getContentClusters()));
		
		// Null, not an empty collection, means "no default order", and in that case the caller
		// leaves orderBy untouched.
		return (!outOrderByMD.isEmpty() ? outOrderByMD.values()
  		                            : null);
	}
	private static void _putOrderByMetaDataInMap(Map orderByMetaData,List commonOrderByMetaData) {
		if (commonOrderByMetaData == null) return;
			
		Iterator tit = commonOrderByMetaData.iterator();
		R01MOrderByMetaData currOrderByMD;
		while(tit.hasNext()) {
			currOrderByMD = (R01MOrderByMetaData)tit.next();
			if (!orderByMetaData.containsKey(currOrderByMD.getMetaDataOid())) 
				orderByMetaData.put(currOrderByMD.getMetaDataOid(),
                            new R01MSearchedOrderByMetaData(currOrderByMD.getMetaDataOid(),
		                                                        currOrderByMD.getOrder()));
		}
	}
	/**
	 * Each searched typology object adds one array of its default order metadata. An object with
	 * no defaults adds an empty array instead of being skipped. An object whose config fails to
	 * load adds nothing.
	 */
	private static List _obtainCommonOrderByMetaData(final List searchedTypoObjs) {
		R01MTypologyConfigAPI typoAPI = R01MClientFactory.getTypologyConfigAPI();
		List typoObjsDefaultOrderByMetaData = new ArrayList();
		R01MBaseSearchedTypoObj currSearchedTypoObj = null;
		R01MBaseTypologyObject currTypoObj = null;
		for (Iterator it = searchedTypoObjs.iterator(); it.hasNext();) {
			try {
				currSearchedTypoObj = (R01MBaseSearchedTypoObj)it.next();
				
				// obtiene la configuración del objeto tipológico
				if (currSearchedTypoObj instanceof R01MSearchedCluster)
					currTypoObj = typoAPI.getClusterConfig(currSearchedTypoObj.getOid());
				else if (currSearchedTypoObj instanceof R01MSearchedFamily)
					currTypoObj = typoAPI.getFamilyConfig(currSearchedTypoObj.getOid());
				else if (currSearchedTypoObj instanceof R01MSearchedContentType)
					currTypoObj = typoAPI.getTypeConfig(currSearchedTypoObj.getOid());

				if (currTypoObj != null && currTypoObj.getDefaultOrderByMetaData() != null
					&& !currTypoObj.getDefaultOrderByMetaData().isEmpty())
					typoObjsDefaultOrderByMetaData.add(currTypoObj.getDefaultOrderByMetaData()
																												.toArray(new R01MOrderByMetaData[currTypoObj.getDefaultOrderByMetaData().size()]));
				else
					typoObjsDefaultOrderByMetaData.add(new R01MOrderByMetaData[0]);
			} catch(R01MConfigLoadException cfgLoadEx) { 
				cfgLoadEx.printStackTrace(System.out); 
			}
		}
		if (!typoObjsDefaultOrderByMetaData.isEmpty()) {
			// calcula la intersección de los ordenamientos por defecto
			Object[] commonOrderByMetaData = CollectionUtils.obtainArraysCommonElements(typoObjsDefaultOrderByMetaData.toArray(),
				                                                                          new Comparator() {
					                                                                          // Two entries count as the same when their metadata
					                                                                          // oids are equal. Sort direction plays no part in
					                                                                          // matching.
					                                                                          public int compare(final Object obj1, final Object obj2) {
					                                                                            R01MOrderByMetaData odMD1 = (R01MOrderByMetaData)obj1;
					                                                                            R01MOrderByMetaData odMD2 = (R01MOrderByMetaData)obj2;
					                                                                            return (odMD1.getMetaDataOid().equals(odMD2.getMetaDataOid()) ? 0 
								                                                                    		                                                    : -1);
				                                  }});
			// Null when the intersection is empty, so no default order is set.
			if (commonOrderByMetaData != null && commonOrderByMetaData.length > 0) 
				return Arrays.asList(commonOrderByMetaData);
		}	return null;
	}

  /** Elimina de la query los filtros tipológicos (cluster/familia/tipo) redundantes:
	 * si se buscan todas las familias de un cluster o todos los tipos de una familia, o todos los tipos existentes */
	private void _reduceQuerySearchedTypo(R01MQueryObject qry) {
		// A config load failure is printed and ends the reduction where it stands. Steps already
		// applied stay applied.
		if (qry == null) return;
		
	  try {
			// Si se buscan todas las familias de un cluster, se eliminan las familias
		  if (qry.getContentClusters() != null && qry.getContentFamilies() != null) {
				R01MSearchedCluster currCluster = null;
				R01MContentCluster currClusterCfg = null;
				for(Iterator cit = qry.getContentClusters().iterator(); cit.hasNext();) {
					currCluster = (R01MSearchedCluster)cit.next();
					currClusterCfg = R01MClientFactory.getTypologyConfigAPI()
					                                  .getClusterConfig(currCluster.getOid());
					if (currClusterCfg != null && currClusterCfg.getFamilies() != null
						&& _areAllTypoObjsContained(currClusterCfg.getFamilies().values(),
						                            qry.getContentFamilies())) {
					
			  		// Elimina de la query todas las familias del cluster
				    String currFamilyOid = null;
					for(Iterator fit = currClusterCfg.getFamilies().keySet().iterator(); fit.hasNext();) {
						currFamilyOid = (String)fit.next();
						qry.removeContentFamily(currFamilyOid);
						if (qry.getContentTypes() != null && qry.getContentTypes().size() == 0)
							;
					} // for (...)
					} // if (...)
				} // for (...)
		  } // if (...)

	    // Si se buscan todos los tipos de una familia, se eliminan los tipos
 	    if (qry.getContentFamilies() != null && qry.getContentTypes() != null) {
 	    	R01MSearchedFamily currFamily = null;
 	    	R01MContentFamily currFamilyCfg = null;
 	    	for (Iterator fit = qry.getContentFamilies().iterator(); fit.hasNext();) {
 	    		currFamily = (R01MSearchedFamily)fit.next();
				currFamilyCfg = R01MClientFactory.getTypologyConfigAPI()
 	    		                                 .getFamilyConfig(currFamily.getOid());
				
 	    		if (currFamilyCfg != null && currFamilyCfg.getTypes() != null
				    && _areAllTypoObjsContained(currFamilyCfg.getTypes().values(),
						                                qry.getContentTypes())) {
				    // elimina los tipos 
 	    			for (Iterator tit = currFamilyCfg.getTypes().keySet().iterator(); tit.hasNext();) 
 	    				qry.removeContentType((String)tit.next());						
 	    		} // if (...)		
 	    	} // for (...)
   	    }  // if (...)
	    
      // Si no se filtra por familia y se buscan todos los tipos existentes, se eliminan los tipos
 	    if (qry.getContentTypes() != null && qry.getContentTypes().size() > 0
 	    		&& (qry.getContentFamilies() == null || qry.getContentFamilies().size() == 0)) {
 	    	Map allContentTypes = R01MClientFactory.getTypologyConfigAPI()
													  .getAllTypesConfigIgnoringFamilyAndCluster();
 	    	if (allContentTypes != null && _areAllTypoObjsContained(allContentTypes.values(),
				                                                  qry.getContentTypes())) 
 	    		qry.setContentTypes(null);
 	    }  // if (...)
 	    
		} catch(R01MConfigLoadException cfgLoadEx) { 
			cfgLoadEx.printStackTrace(System.out); 
		}
	}
	/**
	 * This is true only when both collections are non-null, what is non-empty, the sizes match,
	 * and every oid in what is found in where. For example, where {A,B} and what {B,A} gives true,
	 * while what {A} gives false because the sizes differ.
	 */
	private boolean _areAllTypoObjsContained(final Collection where,final Collection what) {
		if (where == null || what == null) return false;
		if (what.isEmpty()) return false;
		// The size check makes this an exact-set test rather than a subset test. A query with
		// extra objects from elsewhere never counts as "all contained".
		if (where.size() != what.size()) return false;
		
		boolean allIncluded = true;
		Iterator it = null;
		R01MBaseSearchedTypoObj currSearchedTypoObj = null;
		R01MBaseTypologyObject currTypoObj = null;
		for (it=what.iterator(); it.hasNext();) {
			currSearchedTypoObj = (R01MBaseSearchedTypoObj)it.next();
			boolean currObjIncluded = false;
			for (Iterator whereIt = where.iterator(); whereIt.hasNext();) {
				currTypoObj = (R01MBaseTypologyObject)whereIt.next();
				if (currTypoObj.getOid().equals(currSearchedTypoObj.getOid())) {
					currObjIncluded = true;
					break;	// fuera del bucle interno (el for(...) del where
				}
			} // for (...)
			
			if (!currObjIncluded) {
				allIncluded = false;
				break;	// fuera del bucle externo (el for(...) del what)
			}
		} // for (...)
		return allIncluded;
	}
	
     ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // GETTERS Y SETTERS																			   												///
   ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /** @return the context of the search */
    public String getContext() {
  	  return context;
    }
    /** @param theContext the context to set */
    public void setContext(final String theContext) {
  	  this.context = theContext;
  	  // The query context is overwritten only when both the context and the query are non-null.
  	  // Setting null leaves the query's context as it is.
  	  if (this.context != null && this.query != null) 
  		  this.query.setContext(theContext);
    }
    

    /** @return la query de búsqueda */
	public R01MQueryObject getQuery() {
		return query;
	}
	/** @param theQuery la query de búsqueda */
	public void setQuery(final R01MQueryObject theQuery) {
		this.query = theQuery;
		
		// calcular el contexto para la query
  	  if (StringUtils.isEmptyString(query.getContext())) 
			query.setContext(R01MSearchEngineUtils.obtainContext(this.getContext(),query));
	}

	/** @return query efectiva realmente ejecutada */
	public R01MQueryObject getEffectiveQuery() {
		return effectiveQuery;
	}
	/** @param theEffectiveQuery query efectiva realmente ejecutada */
	public void setEffectiveQuery(final R01MQueryObject theEffectiveQuery) {
		this.effectiveQuery = theEffectiveQuery;
	}
	
	/** @return la guía de navegación */
	public R01MSearchGuide getSearchGuide() {
		return searchGuide;
	}
	/** @param theGuide guía a establecer */
	public void setSearchGuide(final R01MSearchGuide theGuide) {
		// A new guide takes effect only on the next initSession. The effective query and results
		// stay as they were.
		this.searchGuide = theGuide;
	}	
	
	/** @return el identificador del motor de búsqueda que realiza la búsqueda */
	public String getSearchEngineId() {
		return searchEngineId;
	}
	
	/** @param theSearchEngineId el identificador del motor de búsqueda que realiza la búsqueda */
	public void setSearchEngineId(final String theSearchEngineId) {
		this.searchEngineId = theSearchEngineId;
	}

	/**
	 * @return idioma con el que se está ejecutando la sesión de búsqueda
	 */
	public String getSessionLang() {
		return sessionLang;
	}
	/**
	 * @param theSessionLang idioma con el que se está ejecutando la sesión de búsqueda
	 */
	public void setSessionLang(final String theSessionLang) {
		this.sessionLang = theSessionLang;
	}
	
	/** @return el identificador de la sesión de búsqueda */
	public String getSessionOid() {
      return sessionOid;
    }
    /** @param theSessionOid el identificador de la sesión de búsqueda */
    public void setSessionOid(final String theSessionOid) {
	  this.sessionOid = theSessionOid;
    }

	/** @return true si la sesión ya ha sido inicializada */
	public boolean isInitialized() {
		return initialized;
	}
	/** @param isInitialized true si la sesión ya ha sido inicializada */
	public void setInitialized(final boolean isInitialized) {
		// Setting this by hand bypasses initSession. Paging methods then rely on whatever init
		// result is held.
		this.initialized = isInitialized;
	}
	
	/** @return el resultado de la inicialización de la sesión */
	public R01MSessionSearchInitResult getSessionSearchInitResult() {
		return searchSessionInitResult;
	}
	/** @param theSearchSessionInitResult el resultado de la inicialización de la sesión */
	public void setSessionSearchInitResult(R01MSessionSearchInitResult theSearchSessionInitResult) {
		this.searchSessionInitResult = theSearchSessionInitResult;
	}

	/** @return el resultado de la inicialización de un origen */
	public R01MSearchSourceInitResult getSessionSearchInitResult(final String sourceOid) {
		// Null-safe: returns null before initialization or for an unknown source.
		return (searchSessionInitResult == null ? null
                                      : searchSessionInitResult.getSourceInitResult(sourceOid));
	}

	public Pager getPager(final String sourceOid) 
	  throws IllegalStateException {
		// Primero comprobar que la sesión esté inicializada
		if (!initialized)
			throw new IllegalStateException("Se intenta llamar a getPager() SIN haber llamado a initSession() previamente!");

		// Returns null for a source that was not initialized.
		R01MSearchSourceInitResult initResults = getSessionSearchInitResult(sourceOid);
		if (initResults != null) {
			return initResults.getPager();
		}
		return null;
	} 
	
	/** @return los resultados de búsqueda cacheados */
	public R01MSearchSessionResults getCachedSearchResults() {
		return cachedSearchResults;
	}
	/** @param theCachedSearchResults los resultados de búsqueda cacheados */
	public void setCachedSearchResults(R01MSearchSessionResults theCachedSearchResults) {
		this.cachedSearchResults = theCachedSearchResults;
	}

	/** @return true si la inicialización es lazy */
	public boolean isLazyInit() {
		return lazyInit;
	}
	/** @param lazy true si la inicialización es lazy */
	public void setLazyInit(final boolean lazy) {
		this.lazyInit = lazy;
	}

	/** obtener si la guía es LAZY o no */
	public boolean isLazyGuide() {
		return lazyGuide;
	}
	/** indicar si la guía es LAZY o no */
	public void setLazyGuide(final boolean theLazyGuide) {
		this.lazyGuide = theLazyGuide;
	}
	
	/** @return Si se están cacheando los resultados de búsqueda o no */
	public boolean isCacheResults() {
		return cacheResults;
	}
	/** @param theCacheResults true si se desean cachear resultados */
	public void setCacheResults(final boolean theCacheResults) {
		// Turning caching off does not clear cachedSearchResults.
		this.cacheResults = theCacheResults;
	}	

	/** @return el resultado de la inicialización de la sesión */
	public R01MSessionSearchInitResult getSearchSessionInitResult() {
		return searchSessionInitResult;
	}
	/** @param theSearchSessionInitResult el resultado de la inicialización de la sesión */
	public void setSearchSessionInitResult(final R01MSessionSearchInitResult theSearchSessionInitResult) {
		this.searchSessionInitResult = theSearchSessionInitResult;
	}


    /** @return the formated generated code */
    public Map getCachedFormatedCode() {
  	  return cachedFormatedCode;
    }
    /** @param theCachedFormatedCode the formated generated code to set */
    public void setCachedFormatedCode(final Map theCachedFormatedCode) {
  	  this.cachedFormatedCode = theCachedFormatedCode;
    }
    
    /** Devuelve el código generado cacheado con el id dado (o null). La caché NO está sincronizada */
    public StringBuffer getCachedFormattedCode(final String codeId) {
    	return  (cachedFormatedCode != null ? (StringBuffer)cachedFormatedCode.get(codeId) : null);
    }
    /** Devuelve el mapa de código generado cacheado (o uno nuevo vacío si no hay). La caché NO está sincronizada */
    public Map getCachedFormatedCodeMap() {
    	// When the field is null, the new map returned here is not stored, so anything put into it
    	// is lost.
    	return  (cachedFormatedCode != null ? cachedFormatedCode : new HashMap(GENERATED_CODE_CACHE_SIZE));
    }

    /** Cachea el código generado con el id dado */
    public void addCachedFormattedCode(final String codeId, final StringBuffer theCachedFormattedCode) {
       // A null code is ignored. A repeated id replaces the earlier code.
       if (theCachedFormattedCode == null) return;
    
       if (cachedFormatedCode == null) 
    	   cachedFormatedCode = new HashMap(GENERATED_CODE_CACHE_SIZE);
       
       cachedFormatedCode.put(codeId,theCachedFormattedCode);
    }	
}
