package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEnciclopediaFormatter;

/**
 *	<p>Formateador de los items de búsqueda pertenecientes a terminos de la enciclopedia.</p>
 */
public class R01MDefSearchResultItemTypoTerminoFormatter extends R01MDefSearchResultItemTypoEnciclopediaFormatter {

	/**
	 * Devuelve el nombre con el que se identifica la tipología.
	 * 
	 * @param contextLanguage
	 *            El idioma de composición.
	 * @return El nombre para la tipología.
	 */
	@Override
	public String obtainTypoId(final String contextLanguage, final R01MSearchResultItem searchResultItem) {
		// Suffixes the parent id with the type oid, so each term type gets its own id: parent id
		// "A" with type oid "B" gives "A_B".
		StringBuffer sb = new StringBuffer(100);
		sb.append(super.obtainTypoId(contextLanguage, searchResultItem));
		sb.append("_").append(searchResultItem.getContentTypology().getTypeOid());

		return sb.toString();
	}

	/**
	 * Devuelve el titulo del término de la enciclopedia
	 * 
	 * @param contextLanguage
	 *            Idioma de contexto.
	 * @param searchResultItem
	 *            Item de búsqueda.
	 * @return Título para el documento
	 */
	public StringBuffer composeDocumentTitleText(final String contextLanguage, final R01MSearchResultItem searchResultItem) {
		String text = searchResultItem.getDocumentName();
		// "enctermino" replaces the document name only when the item has a typology with a type
		// oid. If there is no name and no override, the result is EMPTY_TEXT.
		if (searchResultItem.getContentTypology() != null && searchResultItem.getContentTypology().getTypeOid() != null) if (searchResultItem.getDocumentMetaData("enctermino") != null) text = searchResultItem
				.getDocumentMetaData("enctermino");

		return (text != null ? new StringBuffer(text) : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT);
	}

	/**
	 * Devuelve la descripcion del término de la enciclopedia
	 * 
	 * @param contextLanguage
	 *            Idioma de contexto.
	 * @param searchResultItem
	 *            Item de búsqueda.
	 * @return Descripción del documento.
	 */
	public StringBuffer composeDocumentDescription(final String contextLanguage, final R01MSearchResultItem searchResultItem) {
		String text = searchResultItem.getDocumentDescription();
		// Follows the same rule as the title: "encdescripcion" overrides the document description
		// only when a type oid is present.
		if (searchResultItem.getContentTypology() != null && searchResultItem.getContentTypology().getTypeOid() != null) if (searchResultItem.getDocumentMetaData("encdescripcion") != null) text = searchResultItem
				.getDocumentMetaData("encdescripcion");

		return (text != null ? new StringBuffer(text) : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT);
	}
}

/* 
 * @(#) R01MDefSearchResultItemTypoTerminoFormatter
 */
