/*
 * Renders encyclopedia articles in search results, preferring article metadata over the generic
 * document fields. When the item has a typology with a type oid, the title comes from "enctitulo"
 * and the description from "encintroduccion", provided those keys are present. Otherwise the
 * document name and document description are used. obtainTypoId extends the inherited encyclopedia
 * id with the typology oid.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEnciclopediaFormatter;

/**
 * Clase formateadora de los artículos de la enciclopedia
 */
public class R01MDefSearchResultItemTypoArticuloFormatter
		extends R01MDefSearchResultItemTypoEnciclopediaFormatter {
	
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#obtainTypoId(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public String obtainTypoId(final String lang,
								  final R01MSearchResultItem item) {
		// The id is the inherited id, an underscore and the typology oid. The typology must be
		// set, because it is dereferenced with no check.
		StringBuffer sb = new StringBuffer(100);
		
		// [0] - La clase base
		sb.append(super.obtainTypoId(lang,item));
		sb.append("_");
		// [1] - El oid de tipología
		sb.append(item.getContentTypology().getTypeOid());
		
		return sb.toString();
	}

	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
										  			final R01MSearchResultItem item) {
		// The text starts as the document name, so a missing "enctitulo" still gives a title. If
		// both values are null, the EMPTY_TEXT constant is returned.
		String text = item.getDocumentName();
		if (item.getContentTypology() != null 
			&& item.getContentTypology().getTypeOid() != null
			&& item.getDocumentMetaData("enctitulo") != null) {
			// [1] - El título
			text = item.getDocumentMetaData("enctitulo");
		}
		return text != null ? new StringBuffer(text) : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	
	@Override
	public StringBuffer composeDocumentDescription(final String lang,
										  			  final R01MSearchResultItem item) {
		// The description uses the same fallback as the title: "encintroduccion" wins when present
		// on a typed item, then the document description, then EMPTY_TEXT.
		String text = item.getDocumentDescription();
		if (item.getContentTypology() != null 
			&& item.getContentTypology().getTypeOid() != null
			&& item.getDocumentMetaData("encintroduccion") != null) {
			// [1] - La descripción
			text = item.getDocumentMetaData("encintroduccion");
		}
		return text != null ? new StringBuffer(text) : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}

}
