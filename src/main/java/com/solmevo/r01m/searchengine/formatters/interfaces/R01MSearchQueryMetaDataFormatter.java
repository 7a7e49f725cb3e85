package com.solmevo.r01m.searchengine.formatters.interfaces;

import java.util.List;

/**
 * Abstraction for a formatter of the metadata conditions of the search query
 */
public interface R01MSearchQueryMetaDataFormatter {

	/**
	 * Formats the metadata conditions
	 * @param lang the current language
	 * @param clusters the searched clusters
	 * @param families the searched families
	 * @param typos the searched content types
	 * @param searchedMetaData the metadata conditions
	 * @param orderByMetaData the order by metadata
	 * @return the formatted conditions
	 */
	StringBuffer doFormatMetaData(final String lang,
								  final List clusters,
								  final List families,
								  final List typos,
								  final List searchedMetaData,
								  final List orderByMetaData);
	/**
	 * Formats the order by metadata
	 * @param lang the current language
	 * @param clusters the searched clusters
	 * @param families the searched families
	 * @param typos the searched content types
	 * @param orderByMetaData the order by metadata
	 * @return the formatted order
	 */
	StringBuffer doFormatOrderByMetaData(final String lang,
										 final List clusters,
										 final List families,
										 final List typos,
										 final List orderByMetaData);
}
