/*
 * Renders technical notice search results as HTML, with a notice style or an incidence style
 * chosen by the noticeIncidence meta data value. composeDocumentTitleText picks the visible title,
 * and composeMetaDataDetails builds the incidence and resolution lines from meta data.
 * composeDocument only combines the docTitle and metaDataDetails buffers it is given and ignores
 * its other inputs. Labels come from the searchEngineResources literals for the requested
 * language. Dates are parsed from search result formats and printed again in presentation formats.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

/**
 * SearchResultItem HTML formatter
 * ==============================================
 */
public class R01MContentListSearchResultItemTypoAvisosTecnicosFormatter
	 extends R01MDefContentListItemTypoDefaultFormatter {
	/**
	 * Formats the Document
	 *
	 * @param lang the language
	 * @param item the item to format
	 * @param numItems
	 * @param allItemsAreAttachmentFiles
	 * @param docTitle
	 * @param docDescription
	 * @param typoInfo
	 * @param typoDetails
	 * @param catalogDetails
	 * @param metaDataDetails
	 * @return
	 */
	public StringBuffer composeDocument(final String lang,
										final R01MSearchResultItem item, final int numItems, final boolean allItemsAreAttachmentFiles,
										final StringBuffer docTitle,final StringBuffer docDescription,
										final StringBuffer typoInfo,final StringBuffer typoDetails,final StringBuffer catalogDetails,
										final StringBuffer metaDataDetails) {
		// A null item gives the shared EMPTY_TEXT buffer rather than a new one.
		if (item == null) return EMPTY_TEXT;
		final StringBuffer sb = new StringBuffer(700);
		
		/* Visible title */
		
		String divCss = "";
		
		// Only the exact string "1" marks an incidence, which yields the class
		// r01srItemAvisoTecnico_incidencia. A missing value or any other value, such as "0", falls
		// to the notice style.
		if (item.getDocumentMetaData("noticeIncidence") != null 
				&& item.getDocumentMetaData("noticeIncidence").equals("1")) {
			divCss = "incidencia";
		} else {
			divCss = "aviso";
		}
		//Título
		sb.append(new StringBuffer().append("<div class=\"r01srItemAvisoTecnico_").append(divCss).append("\">").toString());
		sb.append(docTitle);
		sb.append("</div>");	
						
		// The meta data block goes after the closing div, outside the styled title.
		sb.append(metaDataDetails);
		
		return sb;
	}
	/**
	 * Formats the document title text
	 * @param lang
	 * @param item
	 * @return
	 */
	public StringBuffer composeDocumentTitleText(final String lang,
														   final R01MSearchResultItem item) {
		// A missing or empty noticeTitle falls back to the document name, and to an empty buffer
		// when that is null too.
		if (!StringUtils.isEmptyString(item.getDocumentMetaData("noticeTitle"))){
			return new StringBuffer(item.getDocumentMetaData("noticeTitle"));			
		} else {
			return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
		}
	}
	/**
	 * Formats the document meta data detail
	 * @param lang
	 * @param item
	 * @return
	 */
	public StringBuffer composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer();
		// Only a null meta data map gives EMPTY_TEXT. Otherwise the wrapper div is always written,
		// and it stays empty for plain notices.
		if (item.getDocumentMetaData() == null) return EMPTY_TEXT;
		
		 outSb.append("<div class=\"r01srItemTypoMetItemAvisoTecnico\">");

		
		if (item.getDocumentMetaData("noticeIncidence") != null 
				&& item.getDocumentMetaData("noticeIncidence").equals("1")) {
				 //Incidencia
				outSb.append("<br/>");				
				 outSb.append("<span " + "class=\"r01srItemTypoMetItemAvisoTecnicoResolucion\"" + ">");		
				 // The label text is looked up by key in the searchEngineResources literals for
				 // lang.
				 outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "avisoTecnico.incidencia"));						
				 outSb.append("</span>");	
				 if (!StringUtils.isEmptyString(item.getDocumentMetaData("noticeIncidenceDate"))){
					String noticeIncidenceDate = "";
					// The stored date is parsed against the search result formats and printed
					// again in the presentation format for lang.
					Date noticeIncidenceDat = DateUtils.getDateFromLanguageFormatedString(item.getDocumentMetaData("noticeIncidenceDate"),							
							null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
					noticeIncidenceDate = DateUtils.getDateLanguageFormated(noticeIncidenceDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);					
				    outSb.append("&nbsp;");					
				    outSb.append("<span " + "class=\"r01srItemTypoMetItemAvisoTecnicoDate\"" + ">");				
				    outSb.append(noticeIncidenceDate);			    	
				    outSb.append("</span>");
		    	}	    	
		    	
				// Resolution is checked only inside the incidence branch, so noticeSolved set to
				// "1" on a plain notice shows nothing.
				if( !StringUtils.isEmptyString(item.getDocumentMetaData("noticeSolved")) 
					&& item.getDocumentMetaData("noticeSolved").equals("1")   ) {	
					//Resolución				
					outSb.append("<br/>");					
					outSb.append("<span " + "class=\"r01srItemTypoMetItemAvisoTecnicoResolucion\"" + ">");		
					outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "avisoTecnico.resuelta"));					    	
					outSb.append("</span>");
			    	if (!StringUtils.isEmptyString(item.getDocumentMetaData("noticeIncidenceResolutionDate"))){
				    	String resolutionDate = "";
			    		Date resolutionDat = DateUtils.getDateFromLanguageFormatedString(item.getDocumentMetaData("noticeIncidenceResolutionDate"),							
							null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			    		resolutionDate = DateUtils.getDateLanguageFormated(resolutionDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);					
					    outSb.append("&nbsp;");				
					    outSb.append("<span " + "class=\"r01srItemTypoMetItemAvisoTecnicoDate\"" + ">");	
					    // Unlike the incidence date, the resolution date carries its own label
					    // followed by a colon.
					    outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "avisoTecnico.fechaResolucion"));
					    outSb.append(": ");
					    outSb.append(resolutionDate);		    	
					    outSb.append("</span>");
			    	}
				}
		}
		 outSb.append("</div>");
		
		return outSb;
	}
}
