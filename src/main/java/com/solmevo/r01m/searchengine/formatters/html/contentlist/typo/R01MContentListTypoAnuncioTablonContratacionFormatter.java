/*
 * Renders the typology details of bulletin-board contracting notices as the item's content create
 * date. The date is formatted for the language by R01MDateUtils and wrapped in em/span tags with
 * the information typology class.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoInformacionFormatter;
import com.solmevo.r01m.utils.R01MDateUtils;

/**
 * Always returns the em/span wrapper. When the create date formats to an empty string the span
 * holds "&nbsp;", so the element is never empty.
 */
public class R01MContentListTypoAnuncioTablonContratacionFormatter 
	 extends R01MContentListSearchResultItemTypoInformacionFormatter { 

	@Override
	public StringBuffer composeTypoDetails(final String lang,
							         	   final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(30);
		String fechaPublicacion = R01MDateUtils.dateToStr(item.getContentCreateDate(),lang);
		if (StringUtils.isEmptyString(fechaPublicacion)) {
			outSb.append("<em class=\"r01srItemTypoDet\"><span class=\"r01srItemTypo_informacion\">");
			outSb.append("&nbsp;");
			outSb.append("</span></em>");
		}else {
			String typoInfo = "<em class=\"r01srItemTypoDet\"><span class=\"r01srItemTypo_informacion\">";
			// outSb is still empty here, so inserting at 0 is the same as appending the opening
			// tags.
			outSb.insert(0,typoInfo);
			outSb.append(fechaPublicacion);
			outSb.append("</span></em>");
		}
		return(outSb);
	}

}
