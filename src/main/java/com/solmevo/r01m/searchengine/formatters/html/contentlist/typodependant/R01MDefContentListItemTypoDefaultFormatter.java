/*
 * Base for the content-list formatters: builds a result item's list entry as a div holding the
 * document title, with classes r01gCLItemDocLink and r01gCLItem followed by the typology id. A
 * typo-details div follows when the supplied details are non-empty after their &nbsp; entities
 * become spaces. The subclasses shown here either override this rendering or override the
 * typo-detail and title methods.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

public class R01MDefContentListItemTypoDefaultFormatter
	 extends R01MDefSearchResultItemTypoDefaultFormatter {

	public StringBuffer composeDocument(final String lang,
						                final R01MSearchResultItem item,
						                final int numItems,
			                             final boolean allItemsAreAttachmentFiles,
			                             final StringBuffer docTitle,final StringBuffer docDescription,
			                             final StringBuffer typoInfo,final StringBuffer typoDetails,
			                             final StringBuffer catalogDetails,final StringBuffer metaDataDetails){
			if (item == null) {
				// A null item gives the shared EMPTY_TEXT rather than a new buffer.
				return EMPTY_TEXT;
			} else {
				// For a typology id T this gives class="r01gCLItemDocLink r01gCLItemT" on the
				// title div.
				String cls = new StringBuffer().append("r01gCLItem").append(obtainTypoId(lang, item)).toString();
				StringBuffer sb = new StringBuffer(700);
				if (cls != null && cls.length() > 0)
					sb.append("<div class=\"r01gCLItemDocLink ").append(cls).append("\">");
				else
					sb.append("<div class=\"r01gCLItemDocLink\">");
				sb.append(docTitle).append("</div>");
				if (typoDetails != null) {
					// Runs before the emptiness test, on a copy: typoDetails may be a shared buffer (EMPTY_TYPO)
					StringBuffer details = new StringBuffer(typoDetails);
					StringUtils.replaceAll(details, "&nbsp;", " ");
					
					// Only details that still have content after the replacement get their own
					// div; a null typoDetails adds nothing.
					if (!StringUtils.isEmptyStringBuffer(details)) {
						sb.append("<div class=\"r01CLItemTypoDet\">")
						.append(details)
						.append("</div>");
					}
				}
				return sb;
			}
		}
}
