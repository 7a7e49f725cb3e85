/*
 * Formats search result items with the inherited tourism formatter and changes only the typology
 * id. It appends the type oid to the parent's id.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoTurismFormatter;

public class R01MDefSearchResultItemTypoNegociosFormatter extends R01MDefSearchResultItemTypoTurismFormatter {

	/* (non-Javadoc)
	 * You can override this method to specialize the typo Item ID
	 * @see com.solmevo.r01m.searchengine.formatters.html.searchResult.R01MSearchResultItemTypoFormatter#obtainTypoId(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public String obtainTypoId(final String lang,final R01MSearchResultItem item) {
		// Builds the parent's id, then "_" and the type oid, e.g. X and T give "X_T".
		// getContentTypology() is not null-checked, so the item needs a typology.
		StringBuffer sb = new StringBuffer(100);
		sb.append(super.obtainTypoId(lang,item));
		sb.append("_").append(item.getContentTypology().getTypeOid());
		return sb.toString();
	}
}
