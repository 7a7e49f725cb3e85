package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoLegislacionFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEventsFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

/**
 * Formatea los Items de Convenio
 */
public class R01MContentListTypoConvenioFormatter
     extends R01MContentListSearchResultItemTypoLegislacionFormatter {
	
	/**
	 * Cadena con los detalles de una tipología jurídica Convenio.<br>
	 * Se añade la fecha de la firma del Convenio.
	 */
    public StringBuffer composeTypoDetails(String lang, R01MSearchResultItem item) {
    	// The result reads "<literal>: <date>&nbsp;&nbsp;" wrapped in an em element. The date part
    	// is added only when the item has metadata with a conventionDate.
    	StringBuffer outSb = new StringBuffer(50);
    	
    	String conventionDate = (item.getDocumentMetaData() != null ? item.getDocumentMetaData("conventionDate") : null);    	

    	if (conventionDate != null) {
    		outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "legislacion.convenio.firmado"));
    		outSb.append(": ");
    		// The raw metadata value is reformatted for the requested language before it is
    		// output.
    		outSb.append(R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang, conventionDate));
    	}
	    outSb.append("&nbsp;&nbsp;");
	    	
    	if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoEventsFormatter.EMPTY_TYPO;

    	// The wrapper is inserted at the front last, after all the content has been built.
    	outSb.insert(0, "<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
    	
    }
}
