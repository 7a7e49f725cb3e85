/*
 * Formats encyclopedia-type search results with only a title and a description, each taken as-is
 * from the item and replaced by EMPTY_TEXT when null. The typology info, typology details, catalog
 * details and metadata details are all overridden to return EMPTY_TEXT, so the default formatter's
 * versions of those never run for this type.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

public class R01MDefSearchResultItemTypoEnciclopediaFormatter
	   extends R01MDefSearchResultItemTypoDefaultFormatter {
///////////////////////////////////////////////////////////////////////////////////////////
//  COMPOSE DATA
///////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		String text = item.getDocumentName();
		return text != null ? new StringBuffer(text) : EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		// Unlike the directory and information formatters, this keeps the description even when it
		// equals the title.
		return text != null ? new StringBuffer(text) : EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeTypoInfo(final String lang, 
										final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
											  final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeMetaDataDetails(final String lang, final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
}
