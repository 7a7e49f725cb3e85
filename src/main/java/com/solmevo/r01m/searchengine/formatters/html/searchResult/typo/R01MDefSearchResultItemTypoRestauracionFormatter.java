/*
 * Reuses all of the superclass formatting and only lengthens the typo id, by appending an
 * underscore and the type oid, so a superclass id S and a type oid T give S_T.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoTurismFormatter;

/**
 * Formateador para las fichas de restauración
 */
public class R01MDefSearchResultItemTypoRestauracionFormatter
	 extends R01MDefSearchResultItemTypoTurismFormatter {

	@Override
	public String obtainTypoId(final String lang,final R01MSearchResultItem item) {
		StringBuffer sb = new StringBuffer(100);
		sb.append(super.obtainTypoId(lang, item))
		  .append("_")
		  .append(item.getContentTypology().getTypeOid());
		return sb.toString();
	}
}
