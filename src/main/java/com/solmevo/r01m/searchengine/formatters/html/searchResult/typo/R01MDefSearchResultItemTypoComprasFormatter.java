package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoTurismFormatter;

/**
 * Formatter para la typo Compras y Contrataciones en un conjunto de resultados de búsqueda
 */
public class R01MDefSearchResultItemTypoComprasFormatter
	 extends R01MDefSearchResultItemTypoTurismFormatter {
/*--------------------------------------------------------------------------*
    * Métodos                                                                *
    *-------------------------------------------------------------------------*/	
	/**
	 * {@inheritDoc}
	 * @param lang
	 * @param item
	 * @return el id de la typo que se está mostrando del resultado de búsqueda
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#obtainTypoId(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public String obtainTypoId(final String lang,
							   final R01MSearchResultItem item) {		
		StringBuffer sb = new StringBuffer(100);
		sb.append(super.obtainTypoId(lang, item));
		sb.append("_").append(item.getContentTypology().getTypeOid());
		return sb.toString();		
	}
}
