/*
 * Formats book items through the publication formatter without changing its output. Both overrides
 * below only delegate to the parent, so the typology info and the title text are exactly what the
 * parent produces.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoPublicacionFormatter;

public class R01MDefSearchResultItemTypoLibroFormatter 
	 extends R01MDefSearchResultItemTypoPublicacionFormatter {

	@Override
	public StringBuffer composeTypoInfo(final String lang,
										final R01MSearchResultItem item) {
		return super.composeTypoInfo(lang, item);
	}

	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		return super.composeDocumentTitleText(lang, item);
	}

}
