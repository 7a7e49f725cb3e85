/*
 * Formats tourism search results. The description is dropped when it only repeats the document
 * name. The typo detail line joins the municipality and the historic territory. The metadata block
 * lists prices, menu and phone. Each method reads only the item's metadata and builds its own
 * buffer, with no shared state between calls.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

public class R01MDefSearchResultItemTypoTurismFormatter
	 extends R01MDefSearchResultItemTypoDefaultFormatter {

	@Override
	public StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		// A description that matches the name, ignoring case, returns EMPTY_TEXT, so the title
		// text is not shown twice. A null description also yields EMPTY_TEXT.
		String text = item.getDocumentDescription();
		if (text != null &&
			item.getDocumentName() != null &&
			text.equalsIgnoreCase(item.getDocumentName()))
			return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		return (text != null ? new StringBuffer(text) 
							 : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT);
	}
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer();
		
		String municipio = item.getDocumentMetaData("municipality");
		String territorioHistorico = item.getDocumentMetaData("historicTerritory");
		
		if (municipio != null) outSb.append(municipio);
		// The dash goes in only when both parts exist. Municipality X and territory Y give "X -
		// Y", either one alone gives just that value, and neither leaves the buffer empty so
		// EMPTY_TEXT is returned.
		outSb.append(municipio != null && territorioHistorico != null ? " - " : "");
		if (territorioHistorico != null) outSb.append(territorioHistorico);
		
		if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
	}
	@Override
	public StringBuffer composeMetaDataDetails(String lang, R01MSearchResultItem item) {
		
		StringBuffer outSb = new StringBuffer();
		
		String priceLow  = item.getDocumentMetaData("priceLow");
		String priceHigh = item.getDocumentMetaData("priceHigh");
		String tfno      = item.getDocumentMetaData("phoneNumber");
		String menu		 = item.getDocumentMetaData("menu");
		
		// A menu alone does not open the list. With no prices and no phone, this returns a new
		// empty buffer rather than EMPTY_TEXT.
		if (priceLow == null && priceHigh == null && tfno == null) return outSb;
		
		outSb.append("						<ul class='r01srItemMetaDataTourism'>\r\n");
		if (priceLow != null) {
		outSb.append("							<li class='r01srItemMDTourismMinPrice'><span class='r01srItemMDTourismTit'>Min:  </span><span class='r01srItemMDTourismVal'>");
		outSb.append(priceLow);
		outSb.append(" &#8364;</span></li>\r\n");
		}
		if (priceHigh != null) {
		outSb.append("							<li class='r01srItemMDTourismMaxPrice'><span class='r01srItemMDTourismTit'>Max: </span><span class='r01srItemMDTourismVal'>");
		outSb.append(priceHigh);
		outSb.append(" &#8364;</span></li>\r\n");
		}
		if (menu != null) {
		outSb.append("							<li class='r01srItemMDTourismMenu'><span class='r01srItemMDTourismTit'>Menu: </span><span class='r01srItemMDTourismVal'>");
		outSb.append(menu);
		// Prices and menu are followed by the euro entity, but the phone item is not.
		outSb.append(" &#8364;</span></li>\r\n");
		}
		if (tfno != null) {
		outSb.append("							<li class='r01srItemMDTourismTfno'><span class='r01srItemMDTourismTit'>Tfno: </span><span class='r01srItemMDTourismVal'>");
		outSb.append(tfno);
		outSb.append("</span></li>\r\n");
		}	
		outSb.append("						</ul>\r\n");
		
		return outSb;
	}
}
