/*
 * Builds the HTML for a statistics search result. Only the title, description and typo details
 * carry content; catalog and metadata details return EMPTY_TEXT. The typo details chain up to
 * three optional parts: an officiality directive, a regularity directive and a formatted diffusion
 * date. Each part appears only when its metadata value is present.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

/**
 * Default formatter for a statistics search result item
 */
public class R01MDefSearchResultItemTypoStatisticsFormatter
	 extends R01MDefSearchResultItemTypoDefaultFormatter {


	/**
	 * Statistics results show no catalog block.
	 */
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
								   		 	  final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}
	@Override
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		// A description that matches the document name, ignoring case, is dropped. This keeps the
		// title from appearing twice.
		String text = item.getDocumentDescription();
		if (text != null && item.getDocumentName() != null && (text.equalsIgnoreCase(item.getDocumentName())))
			return EMPTY_TEXT;
		return text != null ? new StringBuffer(text) : EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeTypoDetails(final String lang,
								  		   final R01MSearchResultItem item) {
				
		StringBuffer outSb = new StringBuffer(30);
		
		// [1] - Meta data: Statistic officiality
		String officiality = item.getDocumentMetaData() != null ? item.getDocumentMetaData("statisticOfficiality") : null;
		if (officiality != null) {
			// The directive is keyed by the typology's cluster, family and type oids plus the
			// metadata name and value.
			outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
																			 item.getContentTypology().getFamilyOid(),
																			 item.getContentTypology().getTypeOid(),
																			 "statisticOfficiality",officiality));
			outSb.append("&nbsp;&nbsp;");
		} 
		
		// [2] - Meta data: Statistic regularity
		String regularity = item.getDocumentMetaData() != null ? item.getDocumentMetaData("statisticRegularity") : null;
		if (regularity != null) {
			outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
																			 item.getContentTypology().getFamilyOid(),
																			 item.getContentTypology().getTypeOid(),
																			 "statisticRegularity",regularity));
			// The separator widths differ on purpose: two non-breaking spaces after officiality
			// and four after regularity, before the date.
			outSb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
		}
		
		// [3] - Diffusion date
		String diffusionDateStr = item.getDocumentMetaData() != null ? item.getDocumentMetaData("statisticDiffusionDate") : null;
		if (diffusionDateStr != null) {
			// The raw diffusion date string is formatted for the given language by
			// R01MSearchEngineUtils.
			outSb.append(R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang,diffusionDateStr));
		} 

		// When none of the three parts is present, EMPTY_TEXT is returned without the em wrapper.
		if (StringUtils.isEmptyStringBuffer(outSb)) return EMPTY_TEXT;
		
		outSb.insert(0, "<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb;
	}
	
	/**
	 * Statistics results also show no metadata details block.
	 */
	@Override
	public StringBuffer composeMetaDataDetails(final String lang,
								   		 	   final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
}
