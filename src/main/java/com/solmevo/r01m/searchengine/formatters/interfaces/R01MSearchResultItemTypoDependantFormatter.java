package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;

/**
 * Abstraction for a formatter of a {@link R01MSearchResultItem} that depends on the item typology:
 * each part of the item (title, description, typology, catalog, metadata, attachments, RISP documents)
 * is composed apart and then the whole item is composed with them
 */
public interface R01MSearchResultItemTypoDependantFormatter {

	/**
	 * @param prefs the results formatter preferences
	 */
	void setFormatterPreferences(final R01MSearchResultsFormatterPreferences prefs);
	/**
	 * @return the id of the item typology (used in the css classes)
	 */
	String obtainTypoId(final String lang,
						final R01MSearchResultItem item);
	/**
	 * Composes the whole item from its parts
	 * @param lang the current language
	 * @param item the item
	 * @param numItems number of items
	 * @param allItemsAreAttachmentFiles if all the items are attachment files
	 * @param docTitle the document title
	 * @param docDescription the document description
	 * @param typoInfo the typology info
	 * @param typoDetails the typology details
	 * @param catalogDetails the catalog details
	 * @param metaDataDetails the metadata details
	 * @return the formatted item
	 */
	StringBuffer composeDocument(final String lang,
								 final R01MSearchResultItem item,
								 final int numItems,
								 final boolean allItemsAreAttachmentFiles,
								 final StringBuffer docTitle,
								 final StringBuffer docDescription,
								 final StringBuffer typoInfo,
								 final StringBuffer typoDetails,
								 final StringBuffer catalogDetails,
								 final StringBuffer metaDataDetails);
	/**
	 * @return the item attachment
	 */
	StringBuffer composeAttachment(final String lang,
								   final R01MSearchResultItem item);
	/**
	 * @return the RISP documents of the item content, each line starting with the prefix
	 */
	StringBuffer composeRispDetails(final String prefix,final String lang,
									final R01MSearchResultItem item);
	/**
	 * @return the catalog details of the item
	 */
	StringBuffer composeCatalogDetails(final String lang,
									   final R01MSearchResultItem item);
	/**
	 * @return the document title of the item
	 */
	StringBuffer composeDocumentTitleText(final String lang,
										  final R01MSearchResultItem item);
	/**
	 * @return the document description of the item
	 */
	StringBuffer composeDocumentDescription(final String lang,
											final R01MSearchResultItem item);
	/**
	 * @return the typology info of the item
	 */
	StringBuffer composeTypoInfo(final String lang,
								 final R01MSearchResultItem item);
	/**
	 * @return the typology details of the item
	 */
	StringBuffer composeTypoDetails(final String lang,
									final R01MSearchResultItem item);
	/**
	 * @return the metadata details of the item
	 */
	StringBuffer composeMetaDataDetails(final String lang,
										final R01MSearchResultItem item);
}
