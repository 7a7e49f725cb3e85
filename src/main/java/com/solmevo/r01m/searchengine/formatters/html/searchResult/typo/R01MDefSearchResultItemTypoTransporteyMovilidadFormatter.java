package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoTurismFormatter;

/**
 * Turism formatter whose typology id is made distinct for each type.
 */
public class R01MDefSearchResultItemTypoTransporteyMovilidadFormatter extends R01MDefSearchResultItemTypoTurismFormatter {
	/**
	 * Devuelve el nombre con el que se identifica la tipología.
	 * 
	 * @param contextLanguage
	 *            El idioma de composición.
	 * @return El nombre para la tipología.
	 */
	@Override
	public String obtainTypoId(final String contextLanguage, final R01MSearchResultItem searchResultItem) {
		StringBuffer sb = new StringBuffer(100);
		sb.append(super.obtainTypoId(contextLanguage, searchResultItem));
		// Appends "_" and the type oid: parent id "A" with type oid "B" gives "A_B".
		sb.append("_").append(searchResultItem.getContentTypology().getTypeOid());

		return sb.toString();
	}
}
