/*
 * Builds the typology detail fragment for form service items. The fragment is a span whose class
 * is r01srItem plus the inherited typo id, and it holds a localized form-family literal in
 * parentheses. That literal is chosen by the item's formType metadata.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoServiciosFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Formatea el Item de Servicios Formulario
 */
public class R01MContentListTypoFormularioFormatter
     extends R01MContentListSearchResultItemTypoServiciosFormatter {	
		    
    public StringBuffer composeTypoDetails(final String lang, final R01MSearchResultItem item) {
    	StringBuffer outSb = new StringBuffer(50);
    	String type = "";
    	StringBuffer outSb2 = new StringBuffer(50);
    	
		if (item.getDocumentMetaData() != null){
			type = item.getDocumentMetaData() != null ? item.getDocumentMetaData("formType") : null;
		}
	
    	// A null formType returns the empty buffer, so no span is written. An item without
    	// metadata keeps the empty-string start value and still gets the span.
    	if (type == null) return outSb;
    	
    	outSb.append("<span class=\"r01srItem");
    	outSb.append(obtainTypoId(lang, item));
    	outSb.append("\">");
    	
    	if (outSb2.length()>0) {
    		outSb.append(outSb2);
    	}
    
    	// The resource key is "servicios_formulario." followed by the entry _literales holds for
    	// the formType value. An empty literal leaves out the whole parenthesised part, not just
    	// its text.
    	String familyLiteral = R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "servicios_formulario." + _literales.get(type));
    	if (!StringUtils.isEmptyString(familyLiteral)) {
    		outSb.append(" ("); 
    		outSb.append(familyLiteral);
    		outSb.append(")");
    	}

	    if (outSb2.length()>0)
	    	 outSb.append("</a>");
		
    	outSb.append("</span>");
    	return outSb;
    }
}
