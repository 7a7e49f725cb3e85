package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;

import java.util.Map;
import java.util.Properties;

/**
 * Abstraction for a formatter of {@link R01MSearchResultItem} instances
 */
public interface R01MSearchResultItemsFormatter	
	    extends R01MSearchFormatter {

	/**
	 * Formats an array of {@link R01MSearchResultItem} instances as a {@link StringBuffer}
	 * @param lang the current language
	 * @param preferences the search session formatter preferences
	 * @param items the array of {@link R01MSearchResultItem} instances to format
	 * @return the formatted items
	 */
	StringBuffer doFormatResultItems(final String lang,
									 final R01MSearchResultsFormatterPreferences preferences,
									 final R01MSearchResultItem[] items);
	
	/**
	 * Formats an array of {@link R01MSearchResultItem} instances as a {@link Map} between document oid and document formatted title-
	 * 
	 * In a {@link R01MSearchResultItem} there are different elements to display: {@link R01MSearchContentItem}s, {@link R01MSearchDocumentItem}s,
	 * {@link R01MSearchDataFileItem}s, {@link R01MSearchAttachmentItem}s, etc. If those elements are being shown in different locations of the
	 * display it is desirable to format the main result item as a summary
	 * @param lang the current language
	 * @param preferences the search session formatter preferences
	 * @param items the array of {@link R01MSearchResultItem} instances to format
	 * @return the formatted items
	 */
	Map doFormatSimpleResultItems(final String lang,
					     		  final R01MSearchResultsFormatterPreferences preferences,
					     		  final R01MSearchResultItem[] items);
	
	
	/**
	 * Set names of typology depending classes of formatters
	 * @param properties
	 */
	void setTypoDependantFormatterClassNames(Properties properties);
}
