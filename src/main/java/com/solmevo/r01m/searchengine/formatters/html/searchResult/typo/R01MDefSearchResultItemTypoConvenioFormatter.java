/*
 * Renders convention items on top of the legislation formatter. Title and description come from
 * convention metadata when it is present, and the typo details show the conventionDate value
 * formatted for the language. composeDocument then lays out the final HTML block from pieces the
 * caller has already composed. obtainTypoId adds the typology type oid to the inherited id; the
 * layout's CSS class uses that longer id, while the date span uses the shorter inherited one.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoLegislacionFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

public class R01MDefSearchResultItemTypoConvenioFormatter 
     extends R01MDefSearchResultItemTypoLegislacionFormatter { 		
    /**
     * Joins the inherited id and the typology type oid with an underscore: an inherited "A" and an
     * oid "b" give "A_b". getContentTypology() must be non-null, or this throws.
     */
    @Override
	public String obtainTypoId(String lang,
			                   R01MSearchResultItem item) {
		StringBuffer sb = new StringBuffer(100);
		sb.append(super.obtainTypoId(lang,item));
		sb.append("_");
		sb.append(item.getContentTypology().getTypeOid());
		return sb.toString();
	}
    @Override
    public StringBuffer composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
    	 // conventionTitle is used only when it is non-empty; otherwise the document name is used.
    	 if (!StringUtils.isEmptyString(item.getDocumentMetaData("conventionTitle")))
		      return new StringBuffer(_escapeHtml(item.getDocumentMetaData("conventionTitle")));
    	 return new StringBuffer(_escapeHtml(item.getDocumentName()));
    }
    /**
     * Encodes a text value to be written inside html content or attributes.
     */
    private static String _escapeHtml(final String text) {
    	// Null becomes an empty string here, so the title and description methods always build a
    	// non-null buffer.
    	if (text == null) return "";
    	StringBuffer sb = new StringBuffer(text.length() + 16);
    	for (int i = 0; i < text.length(); i++) {
    		char c = text.charAt(i);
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
    @Override
    public StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
    	 String text = item.getDocumentDescription();
  	 	 // Any non-null conventionObject replaces the description, even an empty one. EMPTY_TEXT
  	 	 // is returned only when both values are null.
  	 	 if (item.getDocumentMetaData("conventionObject") != null) 
  		     text = item.getDocumentMetaData("conventionObject");
  	 	return text != null ? new StringBuffer(_escapeHtml(text)) : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
    }
    @Override
	public StringBuffer composeDocument(final String lang,
                                           final R01MSearchResultItem item,final int numItems,
                                           final boolean allItemsAreAttachmentFiles,
                                           final StringBuffer docTitle,final StringBuffer docDescription,
                                           final StringBuffer typoInfo,final StringBuffer typoDetails,
                                           final StringBuffer catalogDetails,final StringBuffer metaDataDetails) {
		// Only the title, description, typo info and typo details are used in the output. A null
		// item returns EMPTY_TEXT before anything is built.
		if (item == null)
			return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		StringBuffer sb = _composeConvenioDocument(lang,
									 			   docTitle,item,
									 			   docDescription,typoInfo,typoDetails);
		
		return sb;
    }
    @Override
    public StringBuffer composeTypoDetails(final String lang,final R01MSearchResultItem item) {
     StringBuffer outSb = new StringBuffer(50);
     String newDate = null;
	
			// Details need a typology with a type oid and a conventionDate that the search-engine
			// utility formats to a non-null string. Otherwise the buffer stays empty.
			if(item.getContentTypology()!=null && item.getContentTypology().getTypeOid() != null){
	            	String conventionDate = item.getDocumentMetaData()!=null ? item.getDocumentMetaData("conventionDate") : null;  
	            		if(conventionDate != null)
	            		{
	            			newDate = R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang,conventionDate);
	            		}  
				
				if(newDate != null){
					// The span class is the inherited id without the type oid suffix, so for the
					// example above it is "A" rather than "A_b".
					outSb.append(new StringBuffer().append("<span class='")
													.append(super.obtainTypoId(lang,item))
													.append("'>").toString());
				
					 outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"legislacion.convenio.firmado"));
					 outSb.append(": ");
					 outSb.append(newDate);
					 outSb.append("</span>");
				    }
				
			}					
		
		 // Returning EMPTY_TEXT when nothing was written avoids emitting an empty em wrapper.
		 if (StringUtils.isEmptyStringBuffer(outSb))
			 return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		 outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		 outSb.append("</em>");		
	
		 return outSb;	
    }
    /**
     * Builds the html of a convention item: title, description and typology details.
     */
	private StringBuffer _composeConvenioDocument(final String lang,
			                                           final StringBuffer docTitle,final R01MSearchResultItem item,
			                                           final StringBuffer docDescription,final StringBuffer typoInfo,final StringBuffer typoDetails) {
		StringBuffer sb = new StringBuffer(700); 
		/* documento */	
		sb.append("\t\t\t\t<div class=\"r01srItemDocLink\">\r\n");
		                
		// An empty title still writes the em element, holding a non-breaking space.
		if (!StringUtils.isEmptyStringBuffer(docTitle)) {	
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">");
			sb.append(docTitle);
			sb.append("</em>\r\n");
		} else { 
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">&nbsp;</em>\r\n"); 
		}
		sb.append("\t\t\t\t</div>\r\n");
		
		sb.append(composeRispDetails("\t\t\t\t",lang,item));
				
		sb.append("\t\t\t\t<div class=\"r01srItemDetails\">\r\n");		
		if (!StringUtils.isEmptyStringBuffer(docDescription)) sb.append("\t\t\t\t\t<div class=\"r01srItemDocDesc\">")
					           .append(docDescription).append("</div>\r\n");
		/* detalle */
		String typoCSSClassName = new StringBuffer()
									  .append("r01srItem")
										.append(obtainTypoId(lang,item)).toString();
	    // The class is "r01srItem" followed by this class's longer id, so the earlier example
	    // gives r01srItemA_b.
	    sb.append("\t\t\t\t\t<div class=\"r01srItemDocDetail1 ").append(typoCSSClassName).append(" r01clearfix\">\r\n");
	    sb.append("\t\t\t\t\t\t<div class=\"r01srItemTypo\">\r\n")
	      .append(typoInfo).append("\r\n")
		  .append("\t\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t\t\t<div class=\"r01srItemTypoDet\">\r\n")
		  .append(	typoDetails).append("\r\n")
		  .append("\t\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t</div>\r\n");
		
		return sb;
	}
}
