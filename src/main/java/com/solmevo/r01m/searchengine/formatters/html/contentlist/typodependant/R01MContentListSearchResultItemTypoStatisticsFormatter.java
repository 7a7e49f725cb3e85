/*
 * Builds the typo-details fragment for statistics results from two metadata values,
 * statisticOfficiality and statisticRegularity. Each value is rendered as a directive keyed by the
 * item's cluster, family and type oids. The pieces are padded with &nbsp; entities and wrapped in
 * an em, and when neither value is present the shared EMPTY_TEXT is returned instead.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

public class R01MContentListSearchResultItemTypoStatisticsFormatter
    extends R01MDefContentListItemTypoDefaultFormatter {

    public StringBuffer composeTypoDetails(final String lang,
    									   final R01MSearchResultItem item) {
    	StringBuffer outSb = new StringBuffer(50);

		// The value is read only when the item carries a metadata collection, so an item without
		// one skips this directive.
		String directive = item.getDocumentMetaData() != null ? item.getDocumentMetaData("statisticOfficiality") : null;
		if (directive != null) {
        	outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
        													     		   	   item.getContentTypology().getFamilyOid(),
        													     		   	   item.getContentTypology().getTypeOid(),
        													     		   	   "statisticOfficiality",
        													     		   	   directive));
        	// Two non-breaking spaces follow the officiality directive, and four follow the
        	// regularity directive.
        	outSb.append("&nbsp;&nbsp;");
		}

		directive = item.getDocumentMetaData() != null ? item.getDocumentMetaData("statisticRegularity") : null;
		if (directive != null) {
        	outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
        													     		   	   item.getContentTypology().getFamilyOid(),
        													     		   	   item.getContentTypology().getTypeOid(),
        													     		   	   "statisticRegularity",
        													     		   	   directive));
        	outSb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
		}
    	

		// Returning before the wrap means an item with neither value yields EMPTY_TEXT rather than
		// an empty em element.
		if (StringUtils.isEmptyStringBuffer(outSb)) return  R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
    	return outSb;
    }

}
