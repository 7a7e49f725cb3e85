package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

/**
 * SearchResultItem HTML formatter
 * ==============================================
 */



public class R01MContentListSearchResultItemTypoEnciclopediaFormatter
	 extends R01MDefContentListItemTypoDefaultFormatter {
	

	/**
	 * Formats the document title
	 * @param lang
	 * @param item 
	 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {

		// A null document name yields the shared EMPTY_TEXT rather than a buffer built from null.
		String text = item.getDocumentName();
		return text != null ? new StringBuffer(text) : 
							  R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;		
	}
	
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
		
		//--linea 2
		sb.append("<div class=\"r01gCLItemDocLink r01gCLItem");
		// The typology id is glued onto "r01gCLItem" with no separator, so obtainTypoId decides
		// the full class name.
		sb.append(obtainTypoId(lang,item));
		sb.append("\">");		

		sb.append(docTitle);
		
		sb.append("</div>");	

	    
	    
		//--linea 3		
		if (typoDetails != null) {
			// The return value is not used, so any effect comes from changing typoDetails itself.
			// The caller also holds that buffer.
			StringUtils.replaceAll(typoDetails, "&nbsp;", " ");
		    // A null or empty typo details buffer produces no third div at all.
		    if (!StringUtils.isEmptyStringBuffer(typoDetails)) {
		    	sb.append("<div class=\"r01CLItemTypoDet\">");			    		
		    	sb.append(typoDetails);
		    	sb.append("</div>");	
		    }		 
		}	
		
		
		return sb;
	}
	


}
