package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEventsFormatter;

/**
 * SearchResultItem HTML formatter
 * ==============================================
 */

public class R01MContentListSearchResultItemTypoLegislacionFormatter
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
										final R01MSearchResultItem item,final int numItems, final boolean allItemsAreAttachmentFiles,
										final StringBuffer docTitle,final StringBuffer docDescription,
										final StringBuffer typoInfo,final StringBuffer typoDetails,final StringBuffer catalogDetails,
										final StringBuffer metaDataDetails) {
		// A null item gives EMPTY_TEXT. Otherwise a title div is always produced, even when
		// docTitle is empty.
		if (item == null) return EMPTY_TEXT;
		
		final StringBuffer sb = new StringBuffer(700);
					    	

		
		//--linea 2
		sb.append("<div class=\"r01gCLItemDocLink ");
		sb.append("r01gCLItem");
		// The typology id is appended straight after "r01gCLItem" with no space, forming a single
		// class name.
		sb.append(obtainTypoId(lang,item));
		sb.append("\">");
		

		// Only the title and typo details are rendered. The description, typo info, catalog and
		// metadata buffers passed in are not used.
		sb.append(docTitle);		
		
		sb.append("</div>");	
		
		
		
		
		
		//--linea 3		
		if (typoDetails != null) {
			// Non-breaking spaces are replaced before the emptiness test, on a copy: typoDetails
			// may be a shared buffer (EMPTY_TYPO).
			StringBuffer details = new StringBuffer(typoDetails);
			StringUtils.replaceAll(details, "&nbsp;", " ");
		    // The third div appears only when typo details are non-null and non-empty.
		    if (!StringUtils.isEmptyStringBuffer(details)) {
		    	sb.append("<div class=\"r01CLItemTypoDet\">");			    		
		    	sb.append(details);
		    	sb.append("</div>");	
		    }		 
		}
			    
		return sb;
		
	}

	/**
	 * Formats the typology
	 * 
	 * @param lang
	 * @param item
	 */
	@Override
	public StringBuffer composeTypoDetails(String lang, R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50);
		
		if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoEventsFormatter.EMPTY_TYPO;
		
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb;
	}
	
	/**
	 * Formats the document catalog data details
	 * 
	 * @param lang
	 * @param item
	 */
	@Override
	public StringBuffer composeCatalogDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(100);

		
		if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;		
		
		return outSb;
		

	}
	
}
