/*
 * Renders contracting-authority items in a content list. composeTypoDetails builds a logo image
 * from the item's logo and title metadata. composeDocument places that details block and the
 * linked title in an order that depends on whether the item has a content typology. composeTitle
 * and composeDetails append into the same buffer, so the order of the two calls decides the visual
 * order.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoDirectoriosFormatter;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MDefContentListItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;

/**
 * Formatea los Items de Poder Adjudicador
 */
public class R01MContentListTypoPoderAdjudicadorFormatter
     extends R01MContentListSearchResultItemTypoDirectoriosFormatter {

    /**
	 * Cadena con los detalles de una tipología de Poder Adjudicador: su logo.<br>
	 */
    public StringBuffer composeTypoDetails(String lang, R01MSearchResultItem item) {
    	StringBuffer outSb = new StringBuffer();
        // The image path is CONTENT_ALIAS concatenated directly with the poder_adjudicador_logo
        // metadata value. The alt text is the poder_adjudicador_titulo value written as is.
        outSb.append("<div class=\"r01srItemImage\"><img src=\"");
        outSb.append(R01MConstants.CONTENT_ALIAS);
        outSb.append(item.getDocumentMetaData("poder_adjudicador_logo"));
        outSb.append("\" alt=\"");
        outSb.append(item.getDocumentMetaData("poder_adjudicador_titulo"));
		outSb.append("\"/></div>");
        
		return outSb;
    }
    
	
	@Override
	public StringBuffer composeDocument(final String lang, R01MSearchResultItem item, final int numItems, final boolean allItemsAreAttachmentFiles,
    								    StringBuffer docTitle, StringBuffer docDescription, StringBuffer typoInfo, StringBuffer typoDetails, 
    								    StringBuffer catalogDetails, StringBuffer metaDataDetails) {
    	if (item == null)
    		return R01MDefContentListItemTypoDefaultFormatter.EMPTY_TEXT;
    	// The CSS class joins r01gCLItem and the inherited typo id with no separator.
    	String cssClass = "r01gCLItem"+obtainTypoId(lang, item);
    	
    	StringBuffer sb = new StringBuffer(700);
    	// Items with a typology show the logo block above the title. Items without one show the
    	// title first.
    	if (item.getContentTypology() != null){
    		composeDetails(sb, typoDetails);
    		composeTitle(sb, docTitle, cssClass);
    	} else{
    		composeTitle(sb, docTitle, cssClass);
    		composeDetails(sb, typoDetails);
    	} 
    	return sb;
	}
	private void composeTitle (StringBuffer item, StringBuffer docTitle, String cssClass){
        // Composición del documento
		// ·Título
		if (cssClass != null && cssClass.length()>0) {
			item.append("<div class=\"r01gCLItemDocLink ");
			item.append(cssClass);
			item.append("\">");
		} else {
			item.append("<div class=\"r01gCLItemDocLink\">");
	    }
		item.append(docTitle);
		item.append("</div>");        		  	
	}
	private void composeDetails (StringBuffer item, StringBuffer typoDetails){	
		if (typoDetails != null) {
			// &nbsp; entities are replaced by spaces before the emptiness check. The details div
			// is written only when something remains.
			StringUtils.replaceAll(typoDetails,"&nbsp;"," ");
        	if (!StringUtils.isEmptyStringBuffer(typoDetails)){
        		item.append("<div class=\"r01CLItemTypoDet\">");
        		item.append((typoDetails));
        		item.append("</div>");
        	}
        } 
	}
}
