package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoNewsFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

/**
 * Typo details for this typology show the accordDate metadata as a formatted date.
 */
public class R01MContentListTypoAcuerdoGobiernoFormatter 
	 extends R01MContentListSearchResultItemTypoNewsFormatter{ 

	@Override
	public StringBuffer composeTypoDetails(final String lang,
														 final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(30);
		// item and its typology must not be null. Once TypeOid is set, "&nbsp;&nbsp;" is always
		// appended, even without a date, so EMPTY_TYPO is returned only when TypeOid is null.
		if (item.getContentTypology().getTypeOid() != null) {
			// Fecha de acuerdo
			String accordDate = (item.getDocumentMetaData() != null ? item.getDocumentMetaData("accordDate") : null);
			if (accordDate != null) {			
				outSb.append(R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang,accordDate));
			}
			outSb.append("&nbsp;&nbsp;");	
		}
		if (StringUtils.isEmptyStringBuffer(outSb))
			 return(R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TYPO);
		else {
			// The em wrapper is added only around non-empty content.
			outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
			outSb.append("</em>");			
			return(outSb);
		}
	}
}
