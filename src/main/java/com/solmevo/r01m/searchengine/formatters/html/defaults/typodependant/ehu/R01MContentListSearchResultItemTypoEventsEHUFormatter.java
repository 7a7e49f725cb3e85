/*
 * Content-list variant of the EHU events formatter. It keeps the inherited date-prefixed title and
 * suppresses the typo detail and metadata blocks by returning EMPTY_TEXT.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.ehu;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

public class R01MContentListSearchResultItemTypoEventsEHUFormatter
		 extends R01MDefSearchResultItemTypoEventsEHUFormatter {


	@Override
	public StringBuffer composeDocumentTitleText(String lang,
												 R01MSearchResultItem item) {
		// Delegates unchanged, so titles match the standard EHU events formatter.
		return super.composeDocumentTitleText(lang, item);
	}
	@Override
	public StringBuffer composeTypoDetails(final String lang,
		   								   final R01MSearchResultItem item) {
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	/**
	 * Returns the shared EMPTY_TEXT for every item, whatever metadata it carries.
	 */
	public StringBuffer composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	
}
