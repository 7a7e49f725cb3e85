/*
 * Shows a news item's commDate, formatted by the inherited _obtainNewDate, inside a styled span
 * wrapped in an em element.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

/**
 * SearchResultItem HTML formatter
 * ==============================================
 */
public class R01MContentListSearchResultItemTypoNewsFormatter
	 extends R01MDefContentListItemTypoDefaultFormatter {

	/**
	 * Formats the typology
	 * 
	 * @param lang
	 * @param item
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(30);
					
		// The item must carry a content typology, since it is used here without a check. Only
		// items with a type oid get a date.
		if (item.getContentTypology().getTypeOid() != null) {
			final String newDate =_obtainNewDate(lang,item,"commDate");
			if (newDate != null) {
				outSb.append("<span class='r01srItemTypo_prensa_comunicacion'>");
				outSb.append(newDate);
				outSb.append("</span>");
			}
		}
		
		// No type oid or no date returns the shared EMPTY_TYPO buffer.
		if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TYPO;
		
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
			
		return outSb;
	}

}
