package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEventsFormatter;

public class R01MContentListSearchResultItemTypoEventsFormatter
     extends R01MDefContentListItemTypoDefaultFormatter {
	
	/**
	 * Formats the Document title
	 * @param lang
	 * @param item 
	 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		// The title is always the plain document name, with no metadata lookup.
		return item.getDocumentName() != null ? new StringBuffer(item.getDocumentName()) : new StringBuffer();
	}
	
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
		
		// Index 0 holds the start date and index 1 the end date. Both give
		// "start&nbsp;-&nbsp;end". A start alone is shown by itself. An end without a start shows
		// nothing.
		final String[] startAndEndDates = _obtainStartAndEndDates(lang,item,
																  "eventStartDate",
																  "eventEndDate");
		if (startAndEndDates[0] != null && startAndEndDates[1] != null) {
			outSb.append(startAndEndDates[0]);
			outSb.append("&nbsp;-&nbsp;");
			outSb.append(startAndEndDates[1]);
		} else if (startAndEndDates[0] != null) {
			outSb.append(startAndEndDates[0]);
		}
		
		if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoEventsFormatter.EMPTY_TYPO;
		
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb;
	}

	/**
	 * Formats the document meta data details
	 * 
	 * @param lang
	 * @param item
	 */	
	@Override
	public StringBuffer composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		// Event items in a content list never render a metadata block.
		return R01MDefSearchResultItemTypoEventsFormatter.EMPTY_TYPO;
	}

}
