/*
 * Stand-in for the R01M server (which is not rebuilt): the search orchestator. It keeps nothing:
 * every call runs the query over the content repository stand-in with R01MStandInSearchEngine,
 * whose one source (r01mContents) is named in the search engine configuration of the context.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSessionSearchInitResult;
import com.solmevo.r01m.services.bzd.R01MSearchOrchestatorBzd;

import java.util.List;

/**
 * Each result and sentence call first passes sourceOid to R01MStandInSearchEngine.checkSource.
 * Full-text search and session init skip that check, and init fills in only that one source. The
 * engine id and session oid play no part beyond an error message, and a null session context falls
 * back to the query's. The page-boundary oids are ignored, so pages come from pageNum alone.
 */
public class R01MSearchOrchestatorStandIn
  implements R01MSearchOrchestatorBzd {

	public R01MSessionSearchInitResult execInitSession(final String searchEngineId,final String context,
													   final String searchSessionOid,final String searchSessionLang,
													   final R01MQueryObject qry,final R01MSearchGuideElement[] guideFutureElements,
													   final boolean lazy) throws R01MSearchInitializeException {
		if (qry == null) throw new R01MSearchInitializeException("No se puede inicializar la sesion de busqueda " + searchSessionOid + " sin query");
		R01MSessionSearchInitResult outInit = new R01MSessionSearchInitResult();
		try {
			outInit.sourcesInitResults.put(R01MStandInSearchEngine.SOURCE_OID,
										   R01MStandInSearchEngine.initSource(_context(context,qry),searchSessionLang,
																			  qry,guideFutureElements,lazy));
		} catch (R01MSearchPerformerException spEx) {
			throw new R01MSearchInitializeException("Error al inicializar el origen " + R01MStandInSearchEngine.SOURCE_OID + ": " + spEx.getMessage(),spEx);
		}
		return outInit;
	}
	public R01MSearchResultItem[] execGetResults(final String searchEngineId,final String context,
												 final String searchSessionOid,final String searchSessionLang,
												 final String sourceOid,final R01MQueryObject qry,
												 final int pageNum,final Object pageFirstElementOid,final Object pageLastElementOid) throws R01MSearchPerformerException {
		R01MStandInSearchEngine.checkSource(sourceOid);
		if (qry == null) throw new R01MSearchPerformerException("No se puede buscar sin query");
		return R01MStandInSearchEngine.page(R01MStandInSearchEngine.search(qry),qry,pageNum);
	}
	public R01MSearchResultItem[] execGetResultsFromAutonomyQuery(final String sourceOid,final String context,
																  final String autonomyQuery) throws R01MSearchPerformerException {
		R01MStandInSearchEngine.checkSource(sourceOid);
		List items = R01MStandInSearchEngine.search(R01MStandInSearchEngine.parseSentence(autonomyQuery));
		return (R01MSearchResultItem[])items.toArray(new R01MSearchResultItem[items.size()]);
	}
	public String execGetSearchEngineQuerySentence(final String searchEngineId,final String context,
												   final String searchSessionOid,final String searchSessionLang,
												   final String sourceOid,final R01MQueryObject qry,
												   final int pageNum,final Object pageFirstElementOid,final Object pageLastElementOid) throws R01MSearchPerformerException {
		R01MStandInSearchEngine.checkSource(sourceOid);
		if (qry == null) throw new R01MSearchPerformerException("No hay query de la que componer la sentencia");
		return R01MStandInSearchEngine.composeSentence(sourceOid,qry,pageNum);
	}
	public List execSearchFullText(final String text) throws R01MSearchPerformerException {
		R01MQueryObject qry = new R01MQueryObject();
		qry.setFullText(text);
		return R01MStandInSearchEngine.search(qry);
	}
	/** the session's context, else the query's */
	private static String _context(final String context,final R01MQueryObject qry) {
		return context != null ? context : qry.getContext();
	}
}
