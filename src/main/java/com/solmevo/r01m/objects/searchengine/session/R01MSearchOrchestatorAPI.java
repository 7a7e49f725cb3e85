package com.solmevo.r01m.objects.searchengine.session;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSessionSearchInitResult;
import com.solmevo.r01m.services.R01MBaseAPI;
import com.solmevo.r01m.services.bzd.R01MSearchOrchestatorBzd;

/**
 * {@link R01MSearchOrchestatorBzd} API
 */
class R01MSearchOrchestatorAPI 
  extends R01MBaseAPI { 
	
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor
	 */
	R01MSearchOrchestatorAPI() {
		// Every method below casts the result of getBzd() to R01MSearchOrchestatorBzd. Whatever
		// delegate the base class provides for "searchEngine" must be of that type, or each call
		// fails with ClassCastException.
		super("searchEngine");
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  SEARCH SESSION INITIALIZATION
/////////////////////////////////////////////////////////////////////////////////////////
	/**
     * Initializes the search session
	 * @param searchEngineId
	 * @param context
	 * @param searchSessionOid 
	 * @param searchSessionLang 
	 * @param qry query
	 * @param guideFutureElements the future guide elements
	 * @param lazy
	 * @return the init session result
	 * @throws R01MSearchInitializeException
	 */
	R01MSessionSearchInitResult initSession(final String searchEngineId,
											final String context,
											final String searchSessionOid,final String searchSessionLang,
											final R01MQueryObject qry,final R01MSearchGuideElement[] guideFutureElements,final boolean lazy) throws R01MSearchInitializeException {
		// The leading CR/LF pairs put six blank lines before each new session entry in the
		// "r01m.searchAPI" log.
		R01FLog.to("r01m.searchAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n[SEARCH CLIENT API]: Nueva sesion de búsqueda...");
		try {
			// Only a BzdConfigException is translated here, whether it comes from getBzd() or from
			// the delegate call. It becomes the checked exception this method declares, with the
			// original kept as cause.
			return ((R01MSearchOrchestatorBzd)super.getBzd())
							.execInitSession(searchEngineId,
									 		 context,
											 searchSessionOid,searchSessionLang,
											 qry,guideFutureElements,lazy);
		} catch (BzdConfigException bzdConfigEx) {
			// The message appends the delegate's own text, and the cause is passed on so its stack
			// trace is not lost.
			throw new R01MSearchInitializeException("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  SEARCH
/////////////////////////////////////////////////////////////////////////////////////////
	/**
     * Perform a search
	 * @param searchEngineId id del buscador
	 * @param context nombre del contexto de búsqueda
	 * @param searchSessionOid el OID de sesion de búsqueda
	 * @param searchSessionLang
	 * @param qry el objeto de query
	 * @param sourceOid OID del origen
	 * @param pageNum número de página
	 * @param pageFirstElementOid code del primer elemento de la página
	 * @param pageLastElementOid código del último elemento de la página
	 * @return una lista de R01MSearchResultItem que contiene el resultado de la búsqueda en función al número de página
	 * @throws R01MSearchPerformerException 
	 */
	R01MSearchResultItem[] getResults(final String searchEngineId,
							     	  final String context,
							     	  final String searchSessionOid,final String searchSessionLang,
						     		  final R01MQueryObject qry,
						     		  final String sourceOid,
					     	  		  final int pageNum,
					     	  		  final Object pageFirstElementOid,final Object pageLastElementOid) throws R01MSearchPerformerException {

		R01FLog.to("r01m.searchAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n[SEARCH CLIENT API]: Obtener los resultados del origen " + sourceOid);
		try {
			// The delegate takes sourceOid before qry, the reverse of this method's parameter
			// order. Both are typed differently, so a swap would not compile, but keep the order
			// in mind when adding arguments.
			return ((R01MSearchOrchestatorBzd)super.getBzd())
							.execGetResults(searchEngineId,
									 		context,
									 		searchSessionOid,searchSessionLang,
									 		sourceOid,qry,
									 		pageNum,
									 		pageFirstElementOid,pageLastElementOid);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MSearchPerformerException("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	} 
	/**
     * perform a search directly over an autonomy source given an autonomy query
	 * @param sourceOid OID del origen
	 * @param context nombre del contexto de búsqueda
	 * @param autonomyQuery the autonomy query
	 * @return a list of R01MSearchResultItem set
	 * @throws R01MSearchPerformerException 
	 */
	R01MSearchResultItem[] getResultsFromAutonomyQuery(final String sourceOid,
						     		  				   final String context,
						     		  				   final String autonomyQuery) throws R01MSearchPerformerException {
		// Source and context are required and are checked before logging or calling the delegate.
		// autonomyQuery is passed through without any check.
		if (StringUtils.isEmptyString(sourceOid) || StringUtils.isEmptyString(context)) throw new R01MSearchPerformerException("el origen y el contexto definido para la búsqueda no pueden ser nulos"); 

		R01FLog.to("r01m.searchAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n[SEARCH CLIENT API]: Obtener los resultados del origen " + (sourceOid==null ? " [NULL]" : sourceOid) + " para el contexto " + (context==null ? " [NULL] " : context));
		try {
			return ((R01MSearchOrchestatorBzd)super.getBzd())
							.execGetResultsFromAutonomyQuery(sourceOid,
									 						 context,
									 						 autonomyQuery);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MSearchPerformerException("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	} 
	/**
     * Obtiene la query que constituye una búsqueda
	 * @param searchEngineId id del buscador
	 * @param context nombre del contexto de búsqueda
	 * @param searchSessionOid el OID de sesion de búsqueda
	 * @param searchSessionLang
	 * @param sourceOid el OID del origen sobre el cual se quiere obtener la query
	 * @param qry el objeto de query
	 * @param pageNum el número de página. Para paginar
	 * @param pageFirstCod El código del primer elemento de la página
	 * @param pageLastCod El código del último elemento de la página
	 * @return la query para este buscador
	 * @throws R01MSearchPerformerException
	 */
	public String getSearchEngineQuerySentence(final String searchEngineId,
									    	   final String context,
									    	   final String searchSessionOid,final String searchSessionLang,
									    	   final String sourceOid,
									    	   final R01MQueryObject qry,
									    	   final int pageNum,
									    	   final Object pageFirstCod,final Object pageLastCod) throws R01MSearchPerformerException {
		// Unlike the other calls, this one is public and writes nothing to the log. The page codes
		// are forwarded as plain Objects, unchanged.
		try {
			return ((R01MSearchOrchestatorBzd)super.getBzd())
							.execGetSearchEngineQuerySentence(searchEngineId,
									 						  context,
									 						  searchSessionOid,searchSessionLang,
									 						  sourceOid,
									 						  qry,
									 						  pageNum,pageFirstCod,pageLastCod);
		} catch (BzdConfigException bzdConfigEx) {
			throw new R01MSearchPerformerException("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
}
