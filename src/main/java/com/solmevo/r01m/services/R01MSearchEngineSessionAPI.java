package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.services.bzd.R01MSearchOrchestatorBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>API del buscador (crear sesiones, convertir queries y resultados, formatear contenidos, ...)</pre>
 */
public class R01MSearchEngineSessionAPI 
	 extends R01MBaseAPI
  implements Serializable {
	
    // Constantes globales
    // ---------------------------------------------------------------------------------------------
	
	private static final long serialVersionUID = -4243903837553284884L;

    /**
     * Constructor
     */
    public R01MSearchEngineSessionAPI() {
    	
       // Registers this API under the name "searchEngine" with R01MBaseAPI.
       super("searchEngine");
       
    }
    
    /**
     * Recupera un query object a partir de una representacion XML
     * @param queryXML
     * @return el query como un R01MQueryObject
     * @throws XOMarshallerException
     */
    public R01MQueryObject getQueryObjectFromXML(final String queryXML) throws XOMarshallerException {
    	// A null XML returns null without calling the marshaller.
    	if(queryXML == null) return null;
    	return (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,queryXML);
    }
    
    /**
     * Recupera el XML correspondiente a un query object
     * @param qry
     * @return el XML
     * @throws XOMarshallerException
     */
    public String getXMLFromQueryObject(final R01MQueryObject qry) throws XOMarshallerException {
    	// A null query returns null without calling the marshaller.
    	if(qry == null) return null;
    	return XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE, qry);
    }
    /**
     * Recibe un query object y devuelve su representación en una UrlEncoded
     * @param qry
     * @return el query codificado en la url
     */
    public String getQueryURLEncoded(final R01MQueryObject qry) {
       return R01MSearchEngineUtils.encodeQueryObjectInURL(qry);
    }
    
    /**
     * Recupera el query a partir de una url encoded
     * @param url
     * @return el query
     */
    public R01MQueryObject getQueryFromURL(final String url) {
    	return R01MSearchEngineUtils.decodeURLInQueryObject(url);
    }
    
    /**
     * Recupera el XML correspondiente a los resultados de una sesión de búsqueda
     * @param results
     * @return el XML
     * @throws XOMarshallerException
     */
    public String getXMLFromSearchSessionResults(final R01MSearchSessionResults results) throws XOMarshallerException {
    	// A null results object returns null without calling the marshaller.
    	if(results == null) return null;
    	return XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE, results);
    }
    
    /**
     * Recupera el XML correspondiente a los resultados de un origen de búsqueda
     * @param srcResults
     * @return el XML
     * @throws XOMarshallerException
     */
    public String getXMLFromSearchSourceResults(final R01MSearchSourceResults srcResults) throws XOMarshallerException {
    	if(srcResults == null) return null;
    	return XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE, srcResults);
    }
    /**
     * Reconstruye a partir del XML enviado los objetos correspondientes a una búsqueda: el query object
     * @param qryXML el XML con el que cargar el objeto
     * @return los elementos correspondientes a la búsqueda
     * @throws R01MSearchInitializeException en el caso de que ocurra algún error
     */
    public R01MQueryObject obtainQueryObjectFromXML(final String qryXML) throws R01MSearchInitializeException {
    	// Unlike getQueryObjectFromXML, there is no null short-circuit here. A marshalling failure
    	// is rethrown as R01MSearchInitializeException, so that session-creation callers deal with
    	// a single exception type.
    	try {
			// (1) Crear el query object
			R01MQueryObject newQry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,qryXML);
			return newQry;
    	} catch(XOMarshallerException xoEx) {
    		// The detailed marshaller message goes into the text, and the original exception is
    		// kept as the cause.
    		throw new R01MSearchInitializeException("Error al convertir el XML de búsqueda a objetos: " + xoEx.getDetailedMessage(),xoEx);
    	}
    }
    
    /**
     * Crea una sesión de búsqueda por defecto
     * @param sessionLang el idioma de la sesión (por ejemplo "es", "eu", ...)
     * @param qry el objeto que almacena la query de búsqueda
     * @return la sesión de búsqueda
     * @throws R01MSearchInitializeException en el caso de que ocurra algún error al crear la sesión
     */
    public R01MSearchSession createSession(final String sessionLang,final R01MQueryObject qry) throws R01MSearchInitializeException {
    	// The defaults are an eager session (lazyInit false) with result caching (cacheResults
    	// true).
    	return createSession(sessionLang,qry,false,true);
    }
    
    /**
     * Crea una sesión de búsqueda por defecto
     * @param sessionLang el idioma de la sesión (por ejemplo "es", "eu", ...)
     * @param qry el objeto que almacena la query de búsqueda
     * @param lazyInit lazy initialization
     * @param cacheResults cachear resultados
     * @return la sesión de búsqueda
     * @throws R01MSearchInitializeException en el caso de que ocurra algún error al crear la sesión
     */
    public R01MSearchSession createSession(final String sessionLang,final R01MQueryObject qry,
    									 			final boolean lazyInit,final boolean cacheResults) throws R01MSearchInitializeException {
    	return new R01MSearchSession(sessionLang,qry,lazyInit,cacheResults);
    }
    
    /**
     * Crea una sesión de búsqueda por defecto
     * @param sessionLang el idioma de la sesión (por ejemplo "es", "eu", ...)
     * @param qryXML el XML de la query de búsqueda
     * @param lazyInit lazy initialization
     * @param cacheResults cachear resultados
     * @return la sesión de búsqueda
     * @throws R01MSearchInitializeException en el caso de que ocurra algún error al crear la sesión
     */
    public R01MSearchSession createSession(final String sessionLang,final String qryXML,
    								   final boolean lazyInit,final boolean cacheResults) throws R01MSearchInitializeException {
    	// An XML parse error surfaces as R01MSearchInitializeException before any session is
    	// built.
    	R01MQueryObject newQry = obtainQueryObjectFromXML(qryXML);
    	return createSession(sessionLang,newQry,lazyInit,cacheResults);
    }
    
    /**
     * Crea una sesión de búsqueda
     * @param sessionLang el idioma de la sesión (por ejemplo "es", "eu", ...)
     * @param qry el objeto que almacena la query de búsqueda
     * @param guide el objeto que almacena la guía de búsqueda
     * @param lazyInit lazy initialization
     * @param lazyGuide lazy guide load
     * @param cacheResults cachear resultados
     * @return la sesión de búsqueda
     * @throws R01MSearchInitializeException en el caso de que ocurra algún error al crear la sesión
     */
    public R01MSearchSession createSession(final String sessionLang,final R01MQueryObject qry,
    									 			final R01MSearchGuide guide,
    									 			final boolean lazyInit,final boolean lazyGuide,final boolean cacheResults) throws R01MSearchInitializeException {
    	return new R01MSearchSession(sessionLang,qry,guide,lazyInit,lazyGuide,cacheResults);
    }
    
    /**
     * Crea una sesión de búsqueda
     * @param searchContext el contexto de búsqueda en el que se ejecuta la búsqueda
     * @param searchEngineId el identificador del buscador
     * @param sessionOid oid de la búsqueda
     * @param sessionLang el idioma de la sesión (por ejemplo "es", "eu", ...)
     * @param qry el objeto que almacena la query de búsqueda
     * @param guide el objeto que almacena la guía de búsqueda
     * @param lazyInit lazy initialization
     * @param lazyGuide lazy guide load
     * @param cacheResults cachear resultados
     * @return la sesión de búsqueda
     * @throws R01MSearchInitializeException en el caso de que ocurra algún error al crear la sesión
     */
    public R01MSearchSession createSession(final String searchContext,final String searchEngineId,
    											    final String sessionOid,final String sessionLang,
    									 			    final R01MQueryObject qry,
													final R01MSearchGuide guide,
    									 			    final boolean lazyInit,final boolean lazyGuide,final boolean cacheResults) throws R01MSearchInitializeException {
    	return new R01MSearchSession(searchContext,searchEngineId,sessionOid,sessionLang,qry,guide,lazyInit,lazyGuide,cacheResults);
    }
    
    /**
     * Obtiene los contenidos HTML de los documentOids enviados
     * @param documentOids 
     * @param lang
     * @return los contenidos de los DocumentOids enviados
     * @throws R01MSearchInitializeException
     */
    public Map searchComposedContentsHTML(final String[] documentOids, final String lang) throws R01MSearchInitializeException {
    	// Uses the data-grid formatter preferences as the default.
    	R01MSearchSessionFormatterPreferences  prefs = R01MSearchEngineUtils.composeDataGridFormatterPreferences();
    	return searchComposedContentsHTML(documentOids,prefs,lang);
    }
    /**
     * <pre>
     * Obtiene los contenidos HTML de los documentOids enviados
     * formateados según las preferencias indicadas
     * </pre>
     * 
     * @param documentOids
     * @param prefs
     * @param lang
     * @return los contenidos de los DocumentOids enviados
     * @throws R01MSearchInitializeException
     */
    public Map searchComposedContentsHTML(final String[] documentOids, final R01MSearchSessionFormatterPreferences prefs , final String lang) throws R01MSearchInitializeException {
    	Map contentsFormatted = new HashMap();
    	// A null or empty oid array skips the search entirely and returns the empty HashMap
    	// created above, never null.
    	if(documentOids != null && documentOids.length >0) {
    		
    		// Crear el queryobject
	    	R01MQueryObject qry = new R01MQueryObject();
	    	qry.setModified(true);
	    	qry.setPublishedItemsOnly(false); // Sin restricciones de "publicado"
	    	// Builds the IN list from the oids as given. For example, {"a1","b2"} becomes
	    	// "(a1,b2)". The length check above guarantees at least one trailing comma, so
	    	// deleteCharAt removes a comma and not the opening parenthesis.
	    	StringBuffer composeINValue = new StringBuffer();
	    	composeINValue.append('(');
	    	for(int i=0; i < documentOids.length; i++) {
	    		composeINValue.append(documentOids[i]);
	    		composeINValue.append(',');
	    	}
	    	// Borro la ultima coma
	    	composeINValue.deleteCharAt(composeINValue.length()-1);
	    	composeINValue.append(')');
	    	// Obtener todos los resultados en una sola página
	    	qry.setAllResultsInAPage(true);
	    	// Adds the condition documentOid IN (a1,b2) to the query's metadata.
	    	qry.addMetaData("documentOid","IN" ,composeINValue.toString());
		    // Two-argument overload: an eager session with cached results.
		    R01MSearchSession session = createSession(lang,qry);
			R01MSearchResultItem[] result;
			// Both failure kinds are wrapped in R01MSearchInitializeException, so this method
			// declares a single checked exception.
			try {
				result = session.getAllSourcesSearchResultItems();
			} catch (IllegalStateException illegalExc) {
				throw new R01MSearchInitializeException("Error en la inicialización de la búsqueda de los documentos especificados.",illegalExc);
			} catch (R01MSearchPerformerException srchExc) {
				throw new R01MSearchInitializeException("Error en la búsqueda de los documentos especificados.",srchExc);
			}
	    	
			// With no hits the empty map is returned and the formatter is not called.
			if(result.length > 0)
				contentsFormatted = R01MSearchEngineUtils.formatAndDecorateSearchResult(lang,
																				    						  prefs,
																				    						  result);
    		
    	}
        
    	return contentsFormatted;
    }
    
    public List execSearchFullText(final String text) throws R01MSearchPerformerException {
    	try {
    		// The cast requires the delegate configured for this API to be an
    		// R01MSearchOrchestatorBzd. Any other type fails with ClassCastException.
    		List result = ((R01MSearchOrchestatorBzd)this.getBzd()).execSearchFullText(text);
    	   return result;
    	} catch(BzdConfigException bzdCfgEx) {
    		throw new R01MSearchPerformerException("Error en la configuracion del businessDelegate del modelo de búsquedas. Revisa la configuracion",bzdCfgEx);
    	} 
    }
}
