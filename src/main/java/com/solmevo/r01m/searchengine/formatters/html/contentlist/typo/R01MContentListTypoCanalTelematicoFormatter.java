/*
 * Builds the typology details for telematic-channel service items. The output is a span classed by
 * the inherited typology id, holding a localized access link to the "serviceUrl" metadata. The
 * link text is followed by a family literal in parentheses, chosen through the "aplicType"
 * metadata.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoServiciosFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

public class R01MContentListTypoCanalTelematicoFormatter
	 extends R01MContentListSearchResultItemTypoServiciosFormatter {

	public StringBuffer composeTypoDetails(final String lang,
							         	    final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50);
		String type = item.getDocumentMetaData("aplicType");
		
		// Without "aplicType", nothing is rendered and the buffer stays empty.
		if (type != null) {
			outSb.append("<span class=\"r01srItem")
				 .append(obtainTypoId(lang,item))
				 .append("\">");
			// The opening anchor and the closing anchor at the end depend on the same non-null
			// metadata check, so the tags always come in pairs.
			if( item.getDocumentMetaData() != null){
				// enlace de acceso al servicio (metadato serviceUrl)
				outSb.append("<a href='").append(_escapeHtml(item.getDocumentMetaData("serviceUrl"))).append("'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"servicios_canaltelematico.acceso"));
			}
			
			// The literal key is "servicios_canaltelematico." plus the value mapped to the type in
			// _literales.
			String familyLiteral = R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,
			 										   new StringBuffer().append("servicios_canaltelematico.").append(_literales.get(type)).toString());
			// The parenthesised family name is skipped when its literal resolves to empty.
			if (!StringUtils.isEmptyString(familyLiteral))
				outSb.append(" (").append(familyLiteral).append(')');
			
			if (item.getDocumentMetaData() != null) outSb.append("</a>");
			
			outSb.append("</span>");
		}
		return(outSb);
	}
	
	private static String _escapeHtml(final String str) {
		if (str == null) return null;
		StringBuffer sb = new StringBuffer(str.length() + 16);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
