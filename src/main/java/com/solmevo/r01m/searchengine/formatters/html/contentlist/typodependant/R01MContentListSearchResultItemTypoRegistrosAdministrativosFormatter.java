/*
 * Renders a content-list entry for one result typology as a div holding the document title, whose
 * class is r01gCLItem followed by the item's typology id. A typo-details div follows when the
 * details are still non-empty after their &nbsp; entities become spaces. The typo details it
 * supplies are the events formatter's EMPTY_TYPO wrapped in an em whatever the item, and its
 * catalog details are the default formatter's EMPTY_TEXT.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEventsFormatter;

public class R01MContentListSearchResultItemTypoRegistrosAdministrativosFormatter
    extends R01MDefContentListItemTypoDefaultFormatter {

	public StringBuffer composeDocument(final String lang,
			                            final R01MSearchResultItem item,
			                            final int numItems,
			                            final boolean allItemsAreAttachmentFiles,
			                            final StringBuffer docTitle,final StringBuffer docDescription,
			                            final StringBuffer typoInfo,final StringBuffer typoDetails,
			                            final StringBuffer catalogDetails,final StringBuffer metaDataDetails){
		StringBuffer outSb = new StringBuffer(700);
		// A null item replaces the 700-character buffer with the inherited EMPTY_TEXT buffer,
		// which is what gets returned.
		if (item == null) {
			outSb = EMPTY_TEXT;
		} else {
			outSb.append("<div class=\"r01gCLItemDocLink r01gCLItem")
		     .append(obtainTypoId(lang, item)).append("\">")
		     .append(docTitle)
		     .append("</div>");
			if (typoDetails != null) {
				// The replacement is applied to typoDetails itself rather than to a copy, and it
				// runs before the emptiness test, so the test sees spaces where the entities were.
				StringUtils.replaceAll(typoDetails, "&nbsp;", " ");
				if (!StringUtils.isEmptyStringBuffer(typoDetails)) {
					outSb.append("<div class=\"r01CLItemTypoDet\">")
				 	.append(typoDetails)
				 	.append("</div>");
				}
			}
		}
		return outSb;
	}
	public StringBuffer composeTypoDetails(final String lang,final R01MSearchResultItem item) {
    	StringBuffer outSb = new StringBuffer(50);
    	
    	outSb.append(R01MDefSearchResultItemTypoEventsFormatter.EMPTY_TYPO);

    	// The wrapper is put around the text after it is appended, giving <em
    	// class="r01srItemTypoDet">EMPTY_TYPO</em> for any item.
    	outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
    	outSb.append("</em>");
    	return outSb;
    }

    public StringBuffer composeCatalogDetails(final String lang, final R01MSearchResultItem item) {
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
    }

}
