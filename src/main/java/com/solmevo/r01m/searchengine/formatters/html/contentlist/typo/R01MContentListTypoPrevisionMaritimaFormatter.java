package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoMeteoFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Formatea los Items de Previsión Maritima
 */
public class R01MContentListTypoPrevisionMaritimaFormatter
     extends R01MContentListSearchResultItemTypoMeteoFormatter {

	/**
	 * Obtiene el título de un Item para su formateo en un listado de resultados de búsqueda<br>
	 * @param lang : el código de Idioma
	 * @param item : el item de búsqueda ({@link R01MSearchResultItem}) con sus metadatos
	 * @return el nombre del documento formateado
	 */
	@Override
	public StringBuffer composeDocumentTitleText(String lang, R01MSearchResultItem item) {
		StringBuffer titleText = new StringBuffer(77);
		// The forecast start date is formatted for lang and decides which of the two return forms
		// below is used.
		String dateStart = getMetaDateFormatedString(item.getDocumentMetaData("meteoDateStart"),lang);
		titleText.append("\t\t\t\t\t\t\t<img src=\"");
		titleText.append(item.getDocumentMetaData("meteoIconWave"));
		titleText.append("\" class=\"r01srItemPrev\" alt=\"");
		// The alt text is a localized literal keyed by the image resource name taken from the
		// meteoForecastIcon URL. When that metadata is missing, the alt is left empty.
		if (item.getDocumentMetaData("meteoForecastIcon") != null){
			titleText.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, getImageResourceNameFromUrl(item.getDocumentMetaData("meteoForecastIcon"))));
		}
		titleText.append("\"/>");

		// Without a start date, only the plain document name is returned, and the image markup
		// built above is discarded.
		if(dateStart != null){
			titleText.append("<span>");
			titleText.append(item.getDocumentName());
			titleText.append("&nbsp;(");
			titleText.append(dateStart);				
			titleText.append(")</span>");
			return titleText;
		} else{
			return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");		
		}
	}
}
