/*
 * Picks the title text for a service result: the serviceDenomination metadata value when it is
 * non-empty, otherwise the document name, or an empty buffer when the name is null.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

public class R01MContentListSearchResultItemTypoServicesFormatter
    extends R01MDefContentListItemTypoDefaultFormatter {

	public StringBuffer composeDocumentTitleText(final String lang,
    									         final R01MSearchResultItem item) {
        String serviceDenom = item.getDocumentMetaData("serviceDenomination");
        if (StringUtils.isEmptyString(serviceDenom) ) {
        	// Guards against a null name, since StringBuffer's constructor rejects null.
        	return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
        }
        return new StringBuffer(item.getDocumentMetaData("serviceDenomination"));
    }

}
