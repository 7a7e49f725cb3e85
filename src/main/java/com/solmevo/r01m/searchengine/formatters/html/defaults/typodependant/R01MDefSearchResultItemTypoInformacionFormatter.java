/*
 * Formats information-type search results. The title is the item's name, or "" when it is null.
 * The description is the item's description, dropped when it matches the name ignoring case. The
 * typology detail is a placeholder em, while catalog and metadata details are EMPTY_TEXT.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

/**
 * Devuelve formateado un resultado de búsqueda de la tipología de
 * información
 */
public class R01MDefSearchResultItemTypoInformacionFormatter
	   extends R01MDefSearchResultItemTypoDefaultFormatter {
///////////////////////////////////////////////////////////////////////////////////////////
//  COMPOSE DATA
///////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		// A null name gives a new empty buffer built from "" rather than EMPTY_TEXT.
		return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}
	@Override
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();

		//Quitar si son iguales el titulo y la descripcion
		if (text != null && item.getDocumentName() != null && 
			text.equalsIgnoreCase(item.getDocumentName())) return EMPTY_TEXT;
		
		return text != null ? new StringBuffer(text) : EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		// [1] - Crear StringBuffer donde añadir los datos
		StringBuffer outSb = new StringBuffer(30);

		// Nothing is appended to the new buffer before this check, so the result is the em with
		// class r01srItemTypoDet holding &nbsp;.
		if (StringUtils.isEmptyStringBuffer(outSb)){
			return new StringBuffer("<em class=\"r01srItemTypoDet\">&nbsp;</em>");
		}
		
		// fin del documento
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
	}
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
											  final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeMetaDataDetails(final String lang, final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
}
