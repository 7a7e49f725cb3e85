/*
 * Renders weather forecast search results. The title text holds a forecast icon image plus the
 * document name and start date. composeDocument wraps that title in a div with fixed meteo CSS
 * classes, then adds a details line from typoDetails when it is not empty. Two helpers support the
 * title: one reformats the meteoDateStart meta data per language, and the other turns the icon URL
 * into the literal key used as the image alt text.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.Date;
import java.util.Properties;

/**
 * SearchResultItem HTML formatter
 * ==============================================
 */


public class R01MContentListSearchResultItemTypoMeteoFormatter
	 extends R01MDefContentListItemTypoDefaultFormatter {

	/**
	 * Formats the Document 
	 * @param lang
	 * @param item the item to format
	 * @param numItems
	 * @param allItemsAreAttachmentFiles
	 * @param docTitle
	 * @param docDescription
	 * @param typoInfo
	 * @param typoDetails
	 * @param catalogDetails
	 * @param metaDataDetails
	 */
	@Override
	public StringBuffer composeDocument(final String lang,
										final R01MSearchResultItem item, final int numItems, final boolean allItemsAreAttachmentFiles,
										final StringBuffer docTitle,final StringBuffer docDescription,
										final StringBuffer typoInfo,final StringBuffer typoDetails,final StringBuffer catalogDetails,
										final StringBuffer metaDataDetails) {
		if (item == null) return EMPTY_TEXT;
		
		final StringBuffer sb = new StringBuffer(700);
					
		
		/* Visible title */
		
		
		final String cssClassMeteo = "r01gCLItemTypo_NoAvisos";
		
		sb.append("<div class=\"r01gCLItemDocLink ");
		sb.append("r01gCLItemDocLinkMeteo");
		sb.append(" ");
		sb.append(cssClassMeteo);
		sb.append("\">");
		
		sb.append(docTitle);

		sb.append("</div>");	
	    
	    
		//--linea 3		
		if (typoDetails != null) {
			// The &nbsp; replacement is done on the caller's typoDetails buffer itself, and it
			// happens before the emptiness test.
			StringUtils.replaceAll(typoDetails, "&nbsp;", " ");
		    if (!StringUtils.isEmptyStringBuffer(typoDetails)) {
		    	sb.append("<div class=\"r01CLItemTypoDet\">");			    		
		    	sb.append(typoDetails);
		    	sb.append("</div>");
		    	
		    }		 
		}
		
		
		return sb;
		
		
	}
	/**
	 * Formats the document title text
	 * 
	 * @param lang
	 * @param item
	 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		final StringBuffer titleText = new StringBuffer(77);
		
		String dateStart = null;
		
		// dateStart decides the title form. With a parsable start date, the icon, name and date
		// are returned. Otherwise only the plain name is returned, and the image markup built
		// below is not used.
		dateStart = getMetaDateFormatedString(item.getDocumentMetaData("meteoDateStart"),lang);
		titleText.append("\t\t\t\t\t\t\t<img src=\"");
		if (item.getDocumentMetaData("meteoForecastIcon") != null) {
			titleText.append(item.getDocumentMetaData("meteoForecastIcon"));
		}
		titleText.append("\" class=\"r01srItemPrev\" alt=\"");
		if (item.getDocumentMetaData("meteoForecastIcon") != null) {
			// The alt text is the literal whose key comes from the icon file name.
			titleText.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang,getImageResourceNameFromUrl(item.getDocumentMetaData("meteoForecastIcon"))));
		}
		titleText.append("\"/>");
		if (dateStart!=null){
			titleText.append("<span>");
			titleText.append(item.getDocumentName());
			titleText.append("&nbsp;(");
			titleText.append(dateStart);
			titleText.append(")</span>");
			return titleText;			
		}else{ 
			return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
		}
	}
	
	/**
	 * Parses a meta data date string and formats it for the given language
	 * @param metaDateString
	 * @param lang
	 */
	protected String getMetaDateFormatedString(final String metaDateString,
											   final String lang) {
		// Spanish prints day first and Basque prints year first, while the input is always read as
		// dd/MM/yyyy whatever the language.
		Properties dateFormat = new Properties();
		dateFormat.put("es","dd/MM/yyyy");
		dateFormat.put("eu","yyyy/MM/dd");



		final Date metaDate = DateUtils.getDateFromFormatedString(metaDateString,"dd/MM/yyyy");
		// A missing or unparsable string gives null, which makes the title fall back to the plain
		// name.
		return metaDate != null ? DateUtils.getDateLanguageFormated(metaDate,lang,dateFormat) : 
								  null;
	}
	/**
	 * Transforms an image url into a literal resource name
	 * @param imageUrl
	 * @return
	 */
	protected String getImageResourceNameFromUrl(final String imageUrl) {
		if (imageUrl == null ) return null;
		
		String resp = imageUrl;
		// For a/b/sun.gif the key is meteo.sun.gif. A URL with no slash is returned unchanged,
		// without the prefix.
		if (imageUrl.lastIndexOf('/') != -1) {
			resp = new StringBuffer().append("meteo.").append(resp.substring(imageUrl.lastIndexOf('/') + 1)).toString();
		}
		return resp;
	}

}
