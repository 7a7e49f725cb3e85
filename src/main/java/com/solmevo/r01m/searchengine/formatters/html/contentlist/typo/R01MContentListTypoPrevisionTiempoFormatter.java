/*
 * Builds the result-list title for a weather forecast item: an img tag whose src is the forecast
 * icon metadata and whose alt text is a resource literal keyed by the icon URL, followed by a span
 * holding the document name and the formatted start date. When no start date string is obtained,
 * the image markup is dropped and only the name is returned.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoMeteoFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

public class R01MContentListTypoPrevisionTiempoFormatter
  extends R01MContentListSearchResultItemTypoMeteoFormatter {

    /** 
	 * Compose the document name 
	 * @param lang
	 * @param item
	 * @return
	 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang, final R01MSearchResultItem item) {
	 
		StringBuffer titleText = new StringBuffer(77);
	
		
		String dateStart=getMetaDateFormatedString(item.getDocumentMetaData("meteoDateStart"), lang);

		titleText.append("\t\t\t\t\t\t\t<img src=\"").append(item.getDocumentMetaData("meteoForecastIcon")).append("\" class=\"r01srItemPrev\" alt=\"");
		if (item.getDocumentMetaData("meteoForecastIcon")!=null) {
			// The alt literal is looked up only when the forecast icon metadata is set; otherwise
			// the alt attribute stays empty.
			titleText.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,getImageResourceNameFromUrl(item.getDocumentMetaData("meteoForecastIcon")) ));
		} 	
		titleText.append("\"/>");

		if (dateStart!=null){
			titleText.append("<span>");
			titleText.append(item.getDocumentName()); 
			titleText.append("&nbsp;(");
			titleText.append(dateStart);
			titleText.append(")</span>");	
			
			return titleText;
		}else
			return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}
  
}
