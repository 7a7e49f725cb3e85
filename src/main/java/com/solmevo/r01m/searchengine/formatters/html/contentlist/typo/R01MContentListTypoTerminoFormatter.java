/*
 * Uses the enctermino metadata as the title of encyclopedia term items in the content list,
 * falling back to the document name.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoEnciclopediaFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

public class R01MContentListTypoTerminoFormatter
  	extends R01MContentListSearchResultItemTypoEnciclopediaFormatter {

  /** 
	 * Compose the document name 
	 * @param lang
	 * @param item
	 * @return
	 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,	final R01MSearchResultItem item) {

		String text = item.getDocumentName()	;	
		// The term overrides the name only when the item has a typology with a type oid and the
		// term metadata is set.
		if (item.getContentTypology() != null && item.getContentTypology().getTypeOid() != null && item.getDocumentMetaData("enctermino") != null) {
			text = item.getDocumentMetaData("enctermino");
		}
	    // When neither a term nor a name is available, the shared EMPTY_TEXT buffer is returned.
	    return ((text != null) ? new StringBuffer(text) : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT);		
	}

  
}
