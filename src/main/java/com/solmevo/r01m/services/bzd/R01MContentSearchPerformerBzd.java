package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;

/**
 * Business rules of a contents search source.
 */
public interface R01MContentSearchPerformerBzd {

	/**
	 * Initializes the source for a search
	 * @param searchSessionOid the search session oid
	 * @param searchSessionLang the search session language
	 * @param searchSourceOid the search source oid
	 * @param query the query
	 * @param guideFutureElements the future guide elements
	 * @return the init result
	 */
	public R01MSearchSourceInitResult init(String searchSessionOid, String searchSessionLang, String searchSourceOid,
										   R01MQueryObject query, R01MSearchGuideElement[] guideFutureElements) throws R01MSearchPerformerException;

	/**
	 * Gets a page of results
	 * @param searchSessionOid the search session oid
	 * @param searchSessionLang the search session language
	 * @param searchSourceOid the search source oid
	 * @param query the query
	 * @param pageNum the page number
	 * @param pageFirstCod the first element of the page
	 * @param pageLastCod the last element of the page
	 * @return the results
	 */
	public R01MSearchResultItem[] search(String searchSessionOid, String searchSessionLang, String searchSourceOid,
										 R01MQueryObject query, int pageNum, Object pageFirstCod, Object pageLastCod) throws R01MSearchPerformerException;
}
