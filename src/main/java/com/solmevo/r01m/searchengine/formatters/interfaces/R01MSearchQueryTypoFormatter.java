package com.solmevo.r01m.searchengine.formatters.interfaces;

import java.util.List;

/**
 * Abstraction for a formatter of the typology conditions of the search query
 */
public interface R01MSearchQueryTypoFormatter {

	/**
	 * Formats the typology conditions
	 * @param lang the current language
	 * @param clusters the searched clusters
	 * @param families the searched families
	 * @param typos the searched content types
	 * @return the formatted conditions
	 */
	StringBuffer doFormatTypo(final String lang,
							  final List clusters,
							  final List families,
							  final List typos);
}
