package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Renders legislation results with a transfer state, an optional year and the typology and catalog
 * blocks.
 */
public class R01MDefSearchResultItemTypoLegislacionFormatter 
	 extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	/**
	 * Compose description
	 * @param lang the language in which the document will be presented 
     * @param item the document
	 * @return document description
	 */
	public StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		if(text!=null && item.getDocumentName()!= null && text.equalsIgnoreCase(item.getDocumentName())) return EMPTY_TEXT;
		// The description is escaped but not wrapped in any element.
		return text!=null ? new StringBuffer(_escapeHtml(text)) : EMPTY_TEXT;
	}

	/**
	 * Encodes the html special characters of a plain text value
	 * @param text the text
	 * @return the encoded text
	 */
	private static String _escapeHtml(final String text) {
		if (text == null) return null;
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	
	public StringBuffer composeDocument(final String lang,final R01MSearchResultItem item,
			final int numItems,
            final boolean allItemsAreAttachmentFiles,
			final StringBuffer docTitle,final StringBuffer docDescription,final StringBuffer typoInfo,final StringBuffer typoDetails,
			final StringBuffer catalogDetails,
			final StringBuffer metaDataDetails) {
		if (item == null) return EMPTY_TEXT;
		// The description and metadata buffers are not used in this layout.
		return _composeLegislacionDocument(lang,docTitle,item,typoInfo,typoDetails,catalogDetails);
	}

	
	/**
	 * Compose catalog information.
	 * @param lang the language in which the document will be presented 
     * @param item the document
	 * @return an empty typology text
	 * @see StringBuffer
	 */
	public StringBuffer composeCatalogDetails(final String lang,final R01MSearchResultItem item) {
		// Catalog details are always empty for this typology.
		return EMPTY_TYPO;
	}
		
	/**
	 * Compose a resulting item basic information (title & its description), being this a transfer document.
	 * @param lang the presentation language
	 * @param docTitle document title
	 * @param item the document
	 * @param typoInfo typology information
	 * @param typoDetails typology details (property availability, power presentation, brand, model, ...)
	 * @param catalogDetails document-catalog details (area, subject, child agents, ...)
	 * @return the composed information
	 */
	private StringBuffer _composeLegislacionDocument(final String lang,StringBuffer docTitle,
														  final R01MSearchResultItem item,
														  final StringBuffer typoInfo,final StringBuffer typoDetails,
														  final StringBuffer catalogDetails) {
		StringBuffer sb = new StringBuffer(700);
		sb.append("				<div class=\"r01srItemDocLink r01srItemDocLinkTransfer r01clearfix\">\r\n");
		sb.append("					<div class=\"r01srItemAutonomousRule\">\r\n");
		sb.append("						<em class=\"r01srItemDocName\">\r\n");
		sb.append(docTitle);
		sb.append("						</em>\r\n</div>");
		sb.append(composeRispDetails("				", lang, item));
		sb.append("					<div class=\"r01srItemMetadata\"> \r\n");
		sb.append("						<em>\r\n");
		// Transfer state
		if (!StringUtils.isEmptyString(item.getDocumentMetaData("transferState"))) {
			String cls; 
			String text;
			
			// Only the value "1" counts as completed. Any other non-empty value is rendered as
			// pending. cls becomes the CSS class suffix r01srItemState_Efectuada or
			// r01srItemState_Pendiente.
			if (item.getDocumentMetaData("transferState").toString().equals("1")) {
				cls = "Efectuada";
				text = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"transferencia.state.completed");
			} else {
				cls = "Pendiente";
				text = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"transferencia.state.pending");
			}		
			sb.append("<span class=\"r01srItemState_");
			sb.append(cls);
			sb.append("\">");
			sb.append(text);
			sb.append("</span>");
		}else{
			// A non-breaking space keeps the em from being empty when there is no state.
			sb.append("&nbsp;");	
		}	
		sb.append("						</em>\r\n");
		// The year em is emitted only when a year is present. The state em is always emitted.
		if (!StringUtils.isEmptyString(item.getDocumentMetaData("transferYear"))) {
			//Year
			sb.append("						<em>\r\n");
	
			if (!StringUtils.isEmptyString(item.getDocumentMetaData("transferYear"))) {
				sb.append("<span class=\"r01srItemYear\">");
				sb.append(_escapeHtml(item.getDocumentMetaData("transferYear")));
				sb.append("</span>");
			}else{
				sb.append("&nbsp;");	
			}
			sb.append("						</em>\r\n");
		}
		sb.append("					</div>");
		sb.append("				</div>\r\n");
		sb.append("				<div class=\"r01srItemDetails r01srItemDetailsTransfer\">\r\n");
		sb.append("\t\t\t\t\t<div class=\"r01srItemDocDetail1 ");
		// The CSS class is "r01srItem" followed by the typology id.
		String typoCSSClassName = new StringBuffer().append("r01srItem").append(obtainTypoId(lang,item)).toString();
		sb.append(typoCSSClassName);
		sb.append(" r01clearfix\">\r\n");
		sb.append("\t\t\t\t\t\t<div class=\"r01srItemTypo\">\r\n");
		sb.append(typoInfo);
		sb.append("\r\n\t\t\t\t\t\t</div>\r\n");
		sb.append("						<div class=\"r01srItemTypoDet\">\r\n");
		sb.append(typoDetails);
		sb.append("\r\n\t\t\t\t\t\t</div>\r\n");
		// -- Catálogos
		sb.append("						<div class=\"r01srItemCat r01srItemCatTransferencia\">\r\n");
		sb.append(catalogDetails);
		sb.append("\r\n\t\t\t\t\t\t</div>\r\n");
		sb.append("\t\t\t\t\t</div>\r\n");
		sb.append("				</div>\r\n");
		return sb;
	}
}
