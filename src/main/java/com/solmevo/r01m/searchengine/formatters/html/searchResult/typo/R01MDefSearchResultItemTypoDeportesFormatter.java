/*
 * Reuses the inherited tourism rendering unchanged, except that obtainTypoId returns the inherited
 * id plus an underscore and the typology type oid; a null typology throws.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoTurismFormatter;

public class R01MDefSearchResultItemTypoDeportesFormatter 
	 extends R01MDefSearchResultItemTypoTurismFormatter {
	
	@Override
	public String obtainTypoId(String lang,
			                   R01MSearchResultItem item) {
		StringBuffer sb = new StringBuffer(100);
		sb.append(super.obtainTypoId(lang,item));
		sb.append("_");
		sb.append(item.getContentTypology().getTypeOid());
		return sb.toString();
	}
}
