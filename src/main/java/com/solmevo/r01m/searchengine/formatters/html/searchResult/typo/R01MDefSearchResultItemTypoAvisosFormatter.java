package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoMeteoFormatter;

/**
 * Formatter para la typo Avisos en un conjunto de resultados de búsqueda
 */
public class R01MDefSearchResultItemTypoAvisosFormatter
	 extends R01MDefSearchResultItemTypoMeteoFormatter {
/*--------------------------------------------------------------------------*
    * Métodos                                                                *
    *-------------------------------------------------------------------------*/
	/**
	 * {@inheritDoc}
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#composeDocument(String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem, int, boolean, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer)
	 */
	  @Override
	  public StringBuffer composeDocument(final String lang,
						  						     final R01MSearchResultItem item,
							   						     final int numItems,
								   					     final boolean allItemsAreAttachmentFiles,
										             final StringBuffer docTitle, final StringBuffer docDescription,
				          			 				     final StringBuffer typoInfo, final StringBuffer typoDetails, final StringBuffer catalogDetails, final StringBuffer metaDataDetails) {
		    if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	
		    StringBuffer sb = new StringBuffer(700);
		    // [R] Typo general
			// 		  Nombre de documento al mismo nivel que el typo
		    sb.append("\t\t\t\t<div class=\"r01srItemDocLink r01srItemDocLinkMeteoAviso\">\r\n");
		    if (docTitle != null && docTitle.length() > 0) {
		    	sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">\r\n");
		    	sb.append(docTitle);
		    	sb.append("</em>\r\n");
		    } else {
		    	sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">&nbsp;</em>\r\n");
		    }
		    sb.append("\t\t\t\t</div>\r\n");
		    
			// [R] Typo general
		    //		Bloque de detalles del aviso meteorológico
		    sb.append(composeAvisosDetail(lang,item));
		    
		    return sb;
	}
	
	/**
	 * Compone el detalle del aviso meteorológico
	 * @param lang
	 * @param item
	 * @pre : item != null
	 * @return el detalle del aviso
	 */
	private StringBuffer composeAvisosDetail (final String lang,
											  final R01MSearchResultItem item) {
		
		StringBuffer sb = new StringBuffer(135);
		sb.append("\t\t\t\t<div class=\"r01srItemDetails\">\r\n")
		  .append("\t\t\t\t\t<div class=\"r01srItemDocDesc r01srItemDocDescAvisos\">\r\n")
		  .append(item.getDocumentMetaData("meteoAdviceText") != null ? item.getDocumentMetaData("meteoAdviceText") : "")
		  .append("\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t</div>\r\n");
		
	    return sb;
	}
	
/**
 * Compone el texto con el título del documento.
 * @pre : item != null
 * @return el texto con el título del documento
 */
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		StringBuffer titleText = new StringBuffer();
		
		if (item.getDocumentMetaData("meteoDateStart") != null) {
			String dateStart = this.getMetaDateFormatedString(item.getDocumentMetaData("meteoDateStart"),lang);
			
			if (dateStart != null) {
				titleText.append("<span class=\"r01srItemDocNameMeteoAviso r01srItemTypo_Nivel");
				titleText.append(item.getDocumentMetaData("meteoAdviceLevel"));
				titleText.append("\">");
				titleText.append(item.getDocumentName());
				titleText.append("&nbsp;(");
				titleText.append(dateStart);
				titleText.append(")</span>");
		
				return new StringBuffer(titleText.toString());
			} 
				titleText.append("<span class=\"r01srItemDocNameMeteoAviso r01srItemTypo_Nivel");
				titleText.append(item.getDocumentMetaData("meteoAdviceLevel"));
				titleText.append("\">");
				titleText.append(item.getDocumentName());
				titleText.append("</span>");
				
				return titleText;
		} 
			return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	  }
	}
