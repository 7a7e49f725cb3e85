package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;
import com.solmevo.r01m.services.bzd.R01MContentSearchPerformerBzd;

/**
 * API que ofrece los servicios necesarios para realizar 
 * búsquedas de contenidos
 */
public class R01MContentSearchPerformerAPI 
     extends R01MBaseAPI {

    /*
     *******************************************************************************
     * CONSTRUCTOR
     *******************************************************************************
     */
    public R01MContentSearchPerformerAPI() {
        // Name handed to the base class. Both methods cast getBzd() to
        // R01MContentSearchPerformerBzd.
        super("contentsearcher");
    } 
	
    /*
     *******************************************************************************
     * METHODS 
     *******************************************************************************
     */
    /**
     * Inicia una nueva tarea de búsqueda
     * @param searchSessionOid
     * @param searchSessionLang
     * @param searchSourceOid
     * @param query
     * @param guideFutureElements
     * @return
     * @throws R01MSearchPerformerException
     */
    public R01MSearchSourceInitResult init(final String searchSessionOid,
			   							   final String searchSessionLang,
			   							   final String searchSourceOid,
			   							   final R01MQueryObject query,
			   							   final R01MSearchGuideElement[] guideFutureElements)
	   				throws R01MSearchPerformerException {
    	R01MSearchSourceInitResult r01MSearchInitResult = null;
		// Only BzdConfigException is translated. A ClassCastException or any other runtime failure
		// from the delegate propagates unwrapped, unlike in the config controller API. The result
		// is returned as given, null included.
		try {
			// [1] - Log
	        R01FLog.to("r01m.contentsearcherAPI")
	               .info("CONTENT SEARCHER API: Nueva tarea de inicialización previa a la realización de una búsqueda: ");
			// [2] - Inicializa el servicio de búsqueda
	        r01MSearchInitResult = ((R01MContentSearchPerformerBzd)super.getBzd())
	        	.init(searchSessionOid,
	        		  searchSessionLang,
				      searchSourceOid,
				      query,
				      guideFutureElements);
		} catch(final BzdConfigException bzdConfigEx) {
			// The message embeds getMessage(), which shows as "null" when the cause has no
			// message.
			throw new R01MSearchPerformerException("Error en la configuracion del BZD del buscasdor de contenidos!!!:" + bzdConfigEx.getMessage(),
										bzdConfigEx);
		}
	    return r01MSearchInitResult;				   														
    }

    /**
     * Realiza a través del bzd una búsqueda y retorna una lista de elementos con los resultados obtenidos
     * @param searchSessionOid
     * @param searchSessionLang
     * @param searchSourceOid
     * @param query
     * @param pageNum
     * @param pageFirstCod
     * @param pageLastCod
     * @return
     * @throws R01MSearchPerformerException
     */
	public R01MSearchResultItem[] search(final String searchSessionOid,
			     					     final String searchSessionLang,
			     					     final String searchSourceOid,
			     					     final R01MQueryObject query,
			     					     final int pageNum,
			     					     final Object pageFirstCod,
			     					     final Object pageLastCod)
	  			throws R01MSearchPerformerException {
		R01MSearchResultItem[] list = null;
		// Same exception handling as init. The page number and the first and last page codes go
		// through unchecked, so their meaning and valid ranges are left to the delegate.
		try {
			// [1] - Log
	        R01FLog.to("r01m.contentsearcherAPI")
	               .info("CONTENT SEARCHER API: Nueva tarea de búsqueda: ");
			// [2] - Realiza la búsqueda
	        list = ((R01MContentSearchPerformerBzd)super.getBzd())
	            							.search(searchSessionOid,
	            									searchSessionLang,
	            									searchSourceOid,
	            									query,
	            									pageNum,
	            									pageFirstCod,
	            									pageLastCod);
		} catch(BzdConfigException bzdConfigEx) {
			throw new R01MSearchPerformerException("Error en la configuracion del BZD del buscasdor de contenidos!!!:" + bzdConfigEx.getMessage(),
										bzdConfigEx);
		}
		// May be null or empty, exactly as the delegate returns it; check before iterating.
		return list;
	}
}
