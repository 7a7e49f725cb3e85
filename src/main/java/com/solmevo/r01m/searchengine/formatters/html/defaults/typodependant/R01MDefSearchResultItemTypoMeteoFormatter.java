/*
 * Renders a weather search result as just a title block followed by the composeRispDetails output,
 * and renders no attachments. Two protected helpers reformat a dd/MM/yyyy metadata date per
 * language and derive a resource name from an image URL.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

import java.util.Date;
import java.util.Properties;

/**
 * Specific Meteo resource rendering
 *
 */
public class R01MDefSearchResultItemTypoMeteoFormatter  
	 extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	
	public StringBuffer composeDocument(final String lang,final R01MSearchResultItem item,
										final int numItems,
                                        final boolean allItemsAreAttachmentFiles,
										final StringBuffer docTitle,final StringBuffer docDescription,final StringBuffer typoInfo,final StringBuffer typoDetails,
										final StringBuffer catalogDetails,
										final StringBuffer metaDataDetails) {
		if (item == null) return EMPTY_TEXT;
		
		StringBuffer sb = new StringBuffer(700);
		sb.append("				<div class=\"r01srItemDocLink\">\r\n");
		// A null or empty title still yields the em element, filled with a non-breaking space so
		// the block keeps its shape.
		if (docTitle != null && docTitle.length()>0){
			sb.append("					<em class=\"r01srItemDocName\">\r\n");
			sb.append(docTitle);
			sb.append("</em>\r\n");
		}else{
			sb.append("					<em class=\"r01srItemDocName\">&nbsp;</em>\r\n");			
		}
		sb.append("				</div>\r\n");

		sb.append(composeRispDetails("				", lang, item));

		return sb;
	}
	
	
	public StringBuffer composeAttachment(final String lang,final R01MSearchResultItem attachmentItem) {
		return EMPTY_TEXT;
	}

	protected String getMetaDateFormatedString(final String metaDateString,
													final String lang) {
		// Spanish keeps day-first order and Basque uses year-first, so a dd/MM/yyyy input is
		// rewritten as yyyy/MM/dd for eu.
		Properties dateFormat = new Properties();
		dateFormat.put("es","dd/MM/yyyy");
		dateFormat.put("eu","yyyy/MM/dd");
		Date metaDate = DateUtils.getDateFromFormatedString(metaDateString,"dd/MM/yyyy");
		// Input that does not parse as dd/MM/yyyy makes the method return null.
		if(metaDate!=null) {
			return DateUtils.getDateLanguageFormated(metaDate,lang,dateFormat);
		}
		return null;
	}

	protected String getImageResourceNameFromUrl(final String imageUrl) {
		// Null or empty URLs are returned unchanged.
		if(StringUtils.isEmptyString(imageUrl)) return imageUrl;
		StringBuffer resp = new StringBuffer();
		// Only the part after the last slash is kept and prefixed with "meteo."; "img/sun.png"
		// gives "meteo.sun.png", while a URL with no slash is returned without the prefix.
		if(imageUrl.lastIndexOf('/')!=-1) {
			resp.append("meteo.");
			resp.append(imageUrl.substring(imageUrl.lastIndexOf('/')+1));
		} else {
			resp.append(imageUrl);
		}
		return resp.toString();
	}
}
