/*
 * Gathers a search session's results: the session oid and language, the query that produced them,
 * the past and future navigation guide elements, and one R01MSearchSourceResults per source, keyed
 * by source oid. The full constructor sets everything except that map and the total count.
 * Per-source results are added afterwards through setSearchSourceResults, which creates the map on
 * first use, and are read back by oid through getSearchSourceResults.
 */
package com.solmevo.r01m.objects.searchengine.results;

import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Resultados de búsqueda de una sesión: los de cada origen, la query con la que se han obtenido 
 * y los elementos pasados y futuros de la guía de navegación
 */
public class R01MSearchSessionResults 
	 implements Serializable {

	private static final long serialVersionUID = 8712580939514087724L;

	public String sessionOid;
	public String sessionLang;
	public int numberOfSources;
	public R01MQueryObject query;
	public R01MSearchGuideElement[] guidePastElements;
	public R01MSearchGuideElement[] guideFutureElements;
	/**
	 * No setter and no computation from the per-source results; this total changes only by direct
	 * field assignment.
	 */
	public int totalNumberOfResults;
	/**
	 * Raw map, so nothing checks what is stored; getSearchSourceResults casts each value and
	 * throws ClassCastException if another type was put in.
	 */
	public Map searchResultsBySource;		// oid del origen -> R01MSearchSourceResults

	public R01MSearchSessionResults() {
		super();
	}
	public R01MSearchSessionResults(final String newSessionOid,final String newSessionLang,
									final int newNumberOfSources,
									final R01MQueryObject newQuery,
									final R01MSearchGuideElement[] newGuidePastElements,
									final R01MSearchGuideElement[] newGuideFutureElements) {
		this();
		this.sessionOid = newSessionOid;
		this.sessionLang = newSessionLang;
		this.numberOfSources = newNumberOfSources;
		this.query = newQuery;
		this.guidePastElements = newGuidePastElements;
		this.guideFutureElements = newGuideFutureElements;
	}
	
	public Map getSearchResultsBySource() {
		return this.searchResultsBySource;
	}
	public void setSearchResultsBySource(final Map theSearchResultsBySource) {
		this.searchResultsBySource = theSearchResultsBySource;
	}
	public R01MSearchSourceResults getSearchSourceResults(final String sourceOid) {
		// Returns null both when no source results were ever added and when the oid has no entry.
		return this.searchResultsBySource != null ? (R01MSearchSourceResults)this.searchResultsBySource.get(sourceOid) : null;
	}
	public void setSearchSourceResults(final String sourceOid,final R01MSearchSourceResults theSourceResults) {
		// Creating the map on the first put lets the no-arg constructor leave it null, and also
		// recovers after setSearchResultsBySource(null).
		if (this.searchResultsBySource == null) this.searchResultsBySource = new HashMap();
		this.searchResultsBySource.put(sourceOid,theSourceResults);
	}
	public int getTotalNumberOfResults() {
		return this.totalNumberOfResults;
	}
}
