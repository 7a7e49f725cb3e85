package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoMeteoFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Formatter para el typo de informaci&oacute;n de Previsi&oacute;n del tiempo
 */
public class R01MDefSearchResultItemTypoPrevisionTiempoFormatter
  extends R01MDefSearchResultItemTypoMeteoFormatter {
	/////////////////////////////////////////////////////////////////////////////////////////
	//	-	COMPOSE DOCUMENT
	/////////////////////////////////////////////////////////////////////////////////////////	
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoMeteoFormatter#composeDocument(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem, int, boolean, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer)
	 */
	@Override
	public StringBuffer composeDocument(final String lang,final R01MSearchResultItem item,final int numItems,final boolean allItemsAreAttachmentFiles,
										   final StringBuffer docTitle,final StringBuffer docDescription,
										   final StringBuffer typoInfo,final StringBuffer typoDetails,final StringBuffer catalogDetails,
										   final StringBuffer metaDataDetails) {
		if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		// [0] - Compose link
		StringBuffer sb = new StringBuffer(700);
		// Only the title and the forecast block are rendered for this typo; the description, typo,
		// catalog and metadata buffers passed in are not used.
		sb.append("\t\t\t\t<div class=\"r01srItemDocLink\">\r\n");
		// An absent or empty title still emits the em with a non-breaking space, so the link div
		// always has its name element.
		if (docTitle != null && docTitle.length() > 0) {
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">\r\n");
			sb.append(docTitle);
			sb.append("</em>\r\n");
		} else {
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">&nbsp;</em>\r\n");
		}
		sb.append("\t\t\t\t</div>\r\n");
		
		// [1] - Compose prevision de tiempo detail
		sb.append(composePrevisionTiempoDetail(lang,item));
		
		// [2] - Compose document
		return sb;
	}	
	/////////////////////////////////////////////////////////////////////////////////////////
	//	-	COMPOSE DOCUMENT TITLE 
	/////////////////////////////////////////////////////////////////////////////////////////
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoMeteoFormatter#composeDocumentTitleText(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public StringBuffer composeDocumentTitleText (final String lang,final R01MSearchResultItem item) {
		StringBuffer titleText = new StringBuffer();
		// The formatted start date is added in brackets only when meteoDateStart yields a value,
		// giving name&nbsp;(date). Otherwise the title is just the escaped document name.
		String dateStart = getMetaDateFormatedString(item.getDocumentMetaData("meteoDateStart"),lang);
		if (dateStart != null) {
			titleText.append(escapeHtml(item.getDocumentName()))
					 .append("&nbsp;(").append(dateStart).append(')');
			return new StringBuffer(titleText.toString());
		}
		return new StringBuffer(escapeHtml(item.getDocumentName()));
	}
	/**
	 * Encodes the html special characters of a plain text value
	 * @param text the text
	 * @return the encoded text (null if the text is null)
	 */
	private static String escapeHtml(final String text) {
		// Null passes through unchanged instead of being turned into an empty string.
		if (text == null) return null;
		// Only the five HTML-significant characters are replaced, so a<b & "c" becomes a&lt;b
		// &amp; &quot;c&quot;. The extra 16 characters of capacity leave room for a few entities
		// before the builder has to grow.
		StringBuilder out = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//	-	COMPOSE PREVISION TIEMPO DETAIL
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructs the prevision tiempo details part
	 * @param lang
	 * @param item
	 * @return
	 */
	private StringBuffer composePrevisionTiempoDetail(final String lang,final R01MSearchResultItem item) {
		StringBuffer sb = new StringBuffer();
		// The icon URL, forecast text and temperatures come from document metadata and are escaped
		// before they are inserted into the markup.
		sb.append("\t\t\t\t<div class=\"r01srItemDetailsPrevision\">\r\n")
		  .append("\t\t\t\t\t<div class=\"r01srItemPrevision r01clearfix\">\r\n")
		  .append("\t\t\t\t\t\t<div class=\"r01srItemImage\">\r\n")
		  .append("\t\t\t\t\t\t\t<img src=\"")
		  .append(escapeHtml(item.getDocumentMetaData("meteoForecastIcon")))
		  .append("\" alt=\"");
		// Pone el literal en el alt
		if (!StringUtils.isEmptyString(item.getDocumentMetaData("meteoForecastIcon"))) {
			// The alt text is the literal looked up with the resource name taken from the icon
			// URL. An empty icon leaves alt empty.
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,getImageResourceNameFromUrl(item.getDocumentMetaData("meteoForecastIcon"))));
		}
		// Each city caption is paired with its territory's minimum and maximum temperatures,
		// written as min/max (for example 8/15). Bilbao uses the Bizkaia values, Donostia the
		// Gipuzkoa values and Vitoria the Araba values.
		sb.append("\"/>\r\n")
		  .append("\t\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t\t\t<div class=\"r01srItemDocDesc\">\r\n")
		  .append(escapeHtml(item.getDocumentMetaData("meteoForecastText")))
		  .append("\t\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t\t\t<div class=\"r01srItemDocInfo\">\r\n")
		  .append("\t\t\t\t\t\t\t<ul class=\"r01clearfix\">\r\n")
		  .append("\t\t\t\t\t\t\t\t<li>\r\n")
		  .append("<strong>").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"meteo.bilbao.caption")).append(":</strong>&nbsp;&nbsp;")
		  .append(escapeHtml(item.getDocumentMetaData("meteoBizkaiaMinTemp")))
		  .append('/')
		  .append(escapeHtml(item.getDocumentMetaData("meteoBizkaiaMaxTemp")))
		  .append("\t\t\t\t\t\t\t\t</li>\r\n")
		  .append("\t\t\t\t\t\t\t\t<li>\r\n")
		  .append("<strong>").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"meteo.donosti.caption")).append(":</strong>&nbsp;&nbsp;")
		  .append(escapeHtml(item.getDocumentMetaData("meteoGipuzkoaMinTemp")))
		  .append('/')
		  .append(escapeHtml(item.getDocumentMetaData("meteoGipuzkoaMaxTemp")))
		  .append("\t\t\t\t\t\t\t\t</li>\r\n")
		  .append("\t\t\t\t\t\t\t\t<li>\r\n")
		  .append("<strong>").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"meteo.vitoria.caption")).append(":</strong>&nbsp;&nbsp;")
		  .append(escapeHtml(item.getDocumentMetaData("meteoArabaMinTemp")))
		  .append('/')
		  .append(escapeHtml(item.getDocumentMetaData("meteoArabaMaxTemp")))
		  .append("\t\t\t\t\t\t\t\t</li>\r\n")
		  .append("\t\t\t\t\t\t\t</ul>\r\n")
		  .append("\t\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t</div>\r\n");		
		return sb;
	}
}
