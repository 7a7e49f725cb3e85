/*
 * Stand-in for the R01M server (which is not rebuilt): the search performer of the contents source.
 * It keeps nothing: it runs the query, on the documents of the session's language, over the content
 * repository stand-in with the engine that the orchestator stand-in uses (R01MStandInSearchEngine).
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;
import com.solmevo.r01m.services.bzd.R01MContentSearchPerformerBzd;

public class R01MContentSearchPerformerStandIn
  implements R01MContentSearchPerformerBzd {

	public R01MSearchSourceInitResult init(final String searchSessionOid,final String searchSessionLang,final String searchSourceOid,
										   final R01MQueryObject query,final R01MSearchGuideElement[] guideFutureElements) throws R01MSearchPerformerException {
		R01MStandInSearchEngine.checkSource(searchSourceOid);
		if (query == null) throw new R01MSearchPerformerException("No se puede inicializar el origen " + searchSourceOid + " sin query");
		return R01MStandInSearchEngine.initSource(query.getContext(),searchSessionLang,_inLanguage(query,searchSessionLang),guideFutureElements,false);
	}
	public R01MSearchResultItem[] search(final String searchSessionOid,final String searchSessionLang,final String searchSourceOid,
										 final R01MQueryObject query,final int pageNum,final Object pageFirstCod,final Object pageLastCod) throws R01MSearchPerformerException {
		R01MStandInSearchEngine.checkSource(searchSourceOid);
		if (query == null) throw new R01MSearchPerformerException("No se puede buscar en el origen " + searchSourceOid + " sin query");
		return R01MStandInSearchEngine.page(R01MStandInSearchEngine.search(_inLanguage(query,searchSessionLang)),query,pageNum);
	}
	/**
	 * @return a copy of the query that keeps to the documents of a language (all if none is given)
	 */
	private static R01MQueryObject _inLanguage(final R01MQueryObject query,final String lang) {
		R01MQueryObject outQuery = (R01MQueryObject)CloneUtils.cloneByReflection(query);
		if (lang != null) outQuery.addMetaData("documentLanguage","EQ",lang);
		return outQuery;
	}
}
