package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchQueryFormatterPreferences;

import java.util.List;

/**
 * Abstraction for a formatter of the search query: the whole query or each of its parts
 */
public interface R01MSearchQueryFormatter {

	/**
	 * Formats the query
	 * @param lang the current language
	 * @param prefs the query formatter preferences
	 * @param qry the query
	 * @return the formatted query
	 */
	StringBuffer doFormatQuery(final String lang,
							   final R01MSearchQueryFormatterPreferences prefs,
							   final R01MQueryObject qry);
	/**
	 * Formats the typology conditions
	 */
	StringBuffer doFormatTypo(final String lang,
							  final R01MSearchQueryFormatterPreferences prefs,
							  final List clusters,
							  final List families,
							  final List typos);
	/**
	 * Formats the metadata conditions
	 */
	StringBuffer doFormatMetaData(final String lang,
								  final R01MSearchQueryFormatterPreferences prefs,
								  final List clusters,
								  final List families,
								  final List typos,
								  final List searchedMetaData,
								  final List orderByMetaData);
	/**
	 * Formats the order by metadata
	 */
	StringBuffer doFormatOrderByMetaData(final String lang,
										 final R01MSearchQueryFormatterPreferences prefs,
										 final List clusters,
										 final List families,
										 final List typos,
										 final List orderByMetaData);
	/**
	 * Formats the storage conditions
	 */
	StringBuffer doFormatStorage(final String lang,
								 final R01MSearchQueryFormatterPreferences prefs,
								 final List servers,final List dataRepositories,
								 final List areas,final List workAreas);
	/**
	 * Formats the structure catalog labels
	 */
	StringBuffer doFormatStructureLabels(final String lang,
										 final R01MSearchQueryFormatterPreferences prefs,
										 final List labelsAnd,final List labelsOr);
	/**
	 * Formats the geographic catalog labels
	 */
	StringBuffer doFormatGeoLabels(final String lang,
								   final R01MSearchQueryFormatterPreferences prefs,
								   final List labelsAnd,final List labelsOr);
}
