/*
 * Adds an online-procedure marker to the metadata details of aid and grant items. The marker is a
 * list item whose text is the localized "item.tramitacionOnLine" literal.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoProceduresFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

public class R01MContentListTypoAyudaSubvencionFormatter 
	 extends R01MContentListSearchResultItemTypoProceduresFormatter{ 

	public StringBuffer composeMetaDataDetails(final String lang,
										 final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(500);
		
		String prcOnLine = item.getDocumentMetaData("procedureOnLine");
		// Any non-empty "procedureOnLine" value other than "N" or "n" counts as online, for
		// example "S". Otherwise an empty buffer is returned.
		if (!StringUtils.isEmptyString(prcOnLine) && !prcOnLine.equalsIgnoreCase("N")) {
			outSb.append("\t\t\t\t\t\t\t<ul><li class='r01CLSItemMDProcedureOnLine'><span>")
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.tramitacionOnLine"))
				 .append("</span></li></ul>\r\n");
		}
		return(outSb);
	}
}
