/*
 * Holds one source's search results for the current page together with its paging data: total
 * results, results per page, page count and a navigation bar. Every field is public and also has a
 * getter and a setter, so callers fill it piece by piece after construction.
 */
package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

/**
 * Resultados de búsqueda de un origen: los de la página actual y la información de paginación
 */
public class R01MSearchSourceResults 
	 implements Serializable {

	private static final long serialVersionUID = 2411937003725669391L;

	public String sourceOid;
	public R01MSearchSourceResume sourceDetails;
	public int numberOfResults;				// total de resultados del origen
	public int numberOfResultsPerPage;
	/**
	 * Stored as given and not derived from numberOfResults and numberOfResultsPerPage, so the
	 * caller must keep the three consistent.
	 */
	public int numberOfPages;
	/**
	 * Only the current page, so its length can be smaller than numberOfResults.
	 */
	public R01MSearchResultItem[] results;	// los resultados de la página actual
	public R01MSearchNavBar navBar;

	public R01MSearchSourceResults() {
		super();
	}
	/**
	 * Only the source oid is set; sourceDetails, results and navBar stay null and the counts stay
	 * 0 until their setters run.
	 */
	public R01MSearchSourceResults(final String newSourceOid) {
		this();
		this.sourceOid = newSourceOid;
	}
	
	public R01MSearchSourceResume getSourceDetails() {
		return this.sourceDetails;
	}
	public void setSourceDetails(final R01MSearchSourceResume theSourceDetails) {
		this.sourceDetails = theSourceDetails;
	}
	public int getNumberOfResults() {
		return this.numberOfResults;
	}
	public void setNumberOfResults(final int theNumberOfResults) {
		this.numberOfResults = theNumberOfResults;
	}
	public int getNumberOfResultsPerPage() {
		return this.numberOfResultsPerPage;
	}
	public void setNumberOfResultsPerPage(final int theNumberOfResultsPerPage) {
		this.numberOfResultsPerPage = theNumberOfResultsPerPage;
	}
	public int getNumberOfPages() {
		return this.numberOfPages;
	}
	public void setNumberOfPages(final int theNumberOfPages) {
		this.numberOfPages = theNumberOfPages;
	}
	public R01MSearchResultItem[] getResults() {
		return this.results;
	}
	public void setResults(final R01MSearchResultItem[] theResults) {
		this.results = theResults;
	}
	public R01MSearchNavBar getNavBar() {
		return this.navBar;
	}
	public void setNavBar(final R01MSearchNavBar theNavBar) {
		this.navBar = theNavBar;
	}
}
