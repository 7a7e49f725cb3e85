/*
 * Formats meteorological warning items in content lists. Both the item div and the title span take
 * a CSS class built from the "meteoAdviceLevel" metadata, so the level drives the styling. The
 * title shows the document name, followed by the formatted "meteoDateStart" in parentheses when
 * that date is available. Metadata values are HTML-escaped before being placed in markup.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoMeteoFormatter;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MDefContentListItemTypoDefaultFormatter;

public class R01MContentListTypoAvisosFormatter 
	 extends R01MContentListSearchResultItemTypoMeteoFormatter { 

	public StringBuffer composeDocument(final String lang,
										final R01MSearchResultItem item,
										final int numItems,
										final boolean allItemsAreAttachmentFiles,
										final StringBuffer docTitle,
										final StringBuffer docDescription,
										final StringBuffer typoInfo,
										final StringBuffer typoDetails,
										final StringBuffer catalogDetails,
										final StringBuffer metaDataDetails) {
		if (item == null) return(R01MDefContentListItemTypoDefaultFormatter.EMPTY_TEXT);
		
		StringBuffer sb = new StringBuffer(700);
		// La clase css depende del nivel del aviso
		String cssClassMeteo = new StringBuffer().append("r01gCLItemTypo_Nivel").append(_escapeHtml(item.getDocumentMetaData("meteoAdviceLevel"))).toString();
		
		sb.append("<div class=\"r01gCLItemDocLink r01gCLItemDocLinkMeteo ").append(cssClassMeteo).append("\">")
		  .append(docTitle)
		  .append("</div>");
		
		// The &nbsp; entities are turned into spaces before the emptiness test. Details that are
		// only padding therefore produce no div.
		if (typoDetails != null) {
			StringUtils.replaceAll(typoDetails, "&nbsp;", " ");
			if (!StringUtils.isEmptyStringBuffer(typoDetails)) {
				sb.append("<div class=\"r01CLItemTypoDet\">")
				  .append(typoDetails)
				  .append("</div>");
			}
		}
		
		return(sb);
	}
	
	public StringBuffer composeDocumentTitleText(final String lang,
							  					 final R01MSearchResultItem item) {

		StringBuffer titleText = new StringBuffer(77);
		// The start date goes through the inherited getMetaDateFormatedString. A null result drops
		// the parenthesised date from the title.
		String dateStart = getMetaDateFormatedString(item.getDocumentMetaData("meteoDateStart"),lang);
		
		if (dateStart != null){
			// The output has the form <span class="r01srItemDocNameMeteoAviso
			// r01srItemTypo_NivelX">name&nbsp;(date)</span>. The name and date are escaped,
			// because they come from document data.
			titleText.append("<span class=\"r01srItemDocNameMeteoAviso r01srItemTypo_Nivel").append(_escapeHtml(item.getDocumentMetaData("meteoAdviceLevel"))).append("\">")
					 .append(_escapeHtml(item.getDocumentName())).append("&nbsp;(").append(_escapeHtml(dateStart)).append(")</span>");
		}else{
			titleText.append("<span class=\"r01srItemDocNameMeteoAviso r01srItemTypo_Nivel").append(_escapeHtml(item.getDocumentMetaData("meteoAdviceLevel"))).append("\">")
			 		 .append(_escapeHtml(item.getDocumentName())).append("</span>");
		}
		return(titleText);
	}
	
	/**
	 * Escapes the five HTML-special characters, which covers element text and both single- and
	 * double-quoted attributes. Null is returned as null. E.g. a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;.
	 */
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
