package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSessionSearchInitResult;

import java.util.List;

/**
 * Business rules of the search engine: it runs a query over each search source.
 */
public interface R01MSearchOrchestatorBzd {

	/**
	 * Initializes a search session
	 * @param searchEngineId the search engine id
	 * @param context the search context
	 * @param searchSessionOid the search session oid
	 * @param searchSessionLang the search session language
	 * @param qry the query
	 * @param guideFutureElements the future guide elements
	 * @param lazy whether the sources are only initialized on demand
	 * @return the init result
	 */
	public R01MSessionSearchInitResult execInitSession(String searchEngineId, String context, String searchSessionOid, String searchSessionLang,
													   R01MQueryObject qry, R01MSearchGuideElement[] guideFutureElements, boolean lazy) throws R01MSearchInitializeException;

	/**
	 * Gets a page of results of a source
	 * @param searchEngineId the search engine id
	 * @param context the search context
	 * @param searchSessionOid the search session oid
	 * @param searchSessionLang the search session language
	 * @param sourceOid the search source oid
	 * @param qry the query
	 * @param pageNum the page number
	 * @param pageFirstElementOid the first element of the page
	 * @param pageLastElementOid the last element of the page
	 * @return the results
	 */
	public R01MSearchResultItem[] execGetResults(String searchEngineId, String context, String searchSessionOid, String searchSessionLang, String sourceOid,
												 R01MQueryObject qry, int pageNum, Object pageFirstElementOid, Object pageLastElementOid) throws R01MSearchPerformerException;

	/**
	 * Gets the results of a query written in the source's own language
	 * @param sourceOid the search source oid
	 * @param context the search context
	 * @param autonomyQuery the query
	 * @return the results
	 */
	public R01MSearchResultItem[] execGetResultsFromAutonomyQuery(String sourceOid, String context, String autonomyQuery) throws R01MSearchPerformerException;

	/**
	 * Gets the query sentence that a source would run for a query
	 * @return the query sentence
	 */
	public String execGetSearchEngineQuerySentence(String searchEngineId, String context, String searchSessionOid, String searchSessionLang, String sourceOid,
												   R01MQueryObject qry, int pageNum, Object pageFirstElementOid, Object pageLastElementOid) throws R01MSearchPerformerException;

	/**
	 * Searches a text
	 * @param text the text
	 * @return the results
	 */
	public List execSearchFullText(String text) throws R01MSearchPerformerException;
}
