/*
 * Overrides only the typology details, so that an item shows an empty span whose CSS class encodes
 * its typology, wrapped in an em element.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

/**
 * SearchResultItem HTML formatter
 * ==============================================
 */



public class R01MContentListSearchResultItemTypoDocumentacionFormatter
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
		StringBuffer outSb = new StringBuffer(50);
		
		String cls = "";
		String type = "";
		
		// No typology gives r01srItemTypoNoTypo, and a family without a type, for family oid 7,
		// gives r01srItemTypo_7. An item with a type oid keeps cls empty and gets the bare class
		// r01srItem.
		if (item.getContentTypology() == null) {
			cls = "TypoNoTypo";
		} else if(item.getContentTypology().getTypeOid() == null && item.getContentTypology().getFamilyOid() != null) {
			cls = new StringBuffer().append("Typo_").append(item.getContentTypology().getFamilyOid()).toString();
		}
		
		if(type != null) {
			outSb.append("<span class=\"r01srItem");
			outSb.append(cls);
			outSb.append("\">");
			outSb.append("</span>");
		}
		
		
		if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		// The em wrapper is added last so that it encloses the span.
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
			
		return outSb;
	}


}
