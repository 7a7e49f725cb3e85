package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchBaseFormatterPreferences;

import java.util.List;

/**
 * Abstraction for a formatter of the catalog labels of the search query
 */
public interface R01MSearchQueryCatalogLabelsFormatter {

	/**
	 * @param theContext the search engine context
	 */
	void setSearchEngineContext(final String theContext);
	/**
	 * @param formatterPrefs the formatter preferences
	 */
	void setPreferences(final R01MSearchBaseFormatterPreferences formatterPrefs);
	/**
	 * Formats the structure catalog labels
	 * @param lang the current language
	 * @param structLabelsAnd the labels all of which must be met
	 * @param structLabelsOr the labels any of which must be met
	 * @return the formatted labels
	 */
	StringBuffer doFormatStructureLabels(final String lang,
										 final List structLabelsAnd,final List structLabelsOr);
	/**
	 * Formats the geographic catalog labels
	 * @param lang the current language
	 * @param geoLabelsAnd the labels all of which must be met
	 * @param geoLabelsOr the labels any of which must be met
	 * @return the formatted labels
	 */
	StringBuffer doFormatGeoLabels(final String lang,
								   final List geoLabelsAnd,final List geoLabelsOr);
}
