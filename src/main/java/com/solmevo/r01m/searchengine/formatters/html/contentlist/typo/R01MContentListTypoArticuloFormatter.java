/*
 * Renders encyclopedia-article items in content lists. The title text can come from the
 * "enctitulo" metadata instead of the document name. composeDocument wraps the supplied title in a
 * link div whose classes include the inherited typology id, and adds a details div when the
 * typology details hold more than padding.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoEnciclopediaFormatter;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MDefContentListItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

public class R01MContentListTypoArticuloFormatter 
	 extends R01MContentListSearchResultItemTypoEnciclopediaFormatter{ 
	
	public StringBuffer composeDocumentTitleText(final String lang,
			  								  	 final R01MSearchResultItem item) {
		//Si existe el metadato enctitulo, el titulo del contenido será el valor de dicho metadato 
		String text = item.getDocumentName();
		
		// "enctitulo" is only consulted when the typology and its type oid are both present.
		// Otherwise the document name is used even if the metadata exists.
		if (item.getContentTypology() != null && item.getContentTypology().getTypeOid() != null) {
			if (item.getDocumentMetaData("enctitulo") != null)
				text = item.getDocumentMetaData("enctitulo");
		}
		
		// With no document name and no usable "enctitulo", the shared EMPTY_TEXT buffer is
		// returned.
		return(text != null ? new StringBuffer(text) : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT);
	}
	
	@Override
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
		// Only docTitle and typoDetails feed the output. The description, catalog and metadata
		// buffers are ignored.
		if (item == null) return(R01MDefContentListItemTypoDefaultFormatter.EMPTY_TEXT);
		
		StringBuffer sb = new StringBuffer(700);
		
		// The class list ends with "r01gCLItem" plus obtainTypoId, giving a class like r01gCLItem
		// followed by the typology id.
		sb.append("<div class=\"r01gCLItemDocLink r01gCLItemDocLinkArticulo ")
		  .append("r01gCLItem")
		  .append(obtainTypoId(lang,item)).append("\">")
		  .append(docTitle).append("</div>");
		
		if (typoDetails != null) {
			// The &nbsp; entities become spaces before the emptiness check, so details made only
			// of that padding produce no div.
			StringUtils.replaceAll(typoDetails, "&nbsp;", " ");
			if (!StringUtils.isEmptyStringBuffer(typoDetails)) {
				sb.append("<div class=\"r01CLItemTypoDet\">")
				  .append(typoDetails)
				  .append("</div>");
			}
		}
		
		return(sb);
	}

}
