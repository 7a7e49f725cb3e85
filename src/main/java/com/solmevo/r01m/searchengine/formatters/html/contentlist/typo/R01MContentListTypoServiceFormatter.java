/*
 * Formats service items in the content list the same way as procedures, except that the typology
 * details section is always empty.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoProceduresFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

public class R01MContentListTypoServiceFormatter
  	extends R01MContentListSearchResultItemTypoProceduresFormatter {

	/**
	 * Returns the shared EMPTY_TEXT buffer rather than a new one, so callers should append it, not
	 * modify it.
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang, final R01MSearchResultItem item) {

	  // Services show no typology details
	  return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
  
}
