package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

/**
 * Formatter de los listados de contenidos de la tipología de información: sin descripción si
 * repite el título, sin catalogación ni metaDatos
 */
public class R01MContentListSearchResultItemTypoInformacionFormatter
	 extends R01MDefContentListItemTypoDefaultFormatter {

	@Override
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		if (text != null && item.getDocumentName() != null 
		 && text.equalsIgnoreCase(item.getDocumentName())) return EMPTY_TEXT;
		return text != null ? new StringBuffer(text) : EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
											  final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeMetaDataDetails(final String lang,
											   final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
}
