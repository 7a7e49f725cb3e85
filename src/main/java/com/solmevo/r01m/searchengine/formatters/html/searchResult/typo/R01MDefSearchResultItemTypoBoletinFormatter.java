package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoPublicacionFormatter;

/**
 * Formatter para la typo Boletines y Diarios Oficiales en un conjunto de resultados de búsqueda
 */
public class R01MDefSearchResultItemTypoBoletinFormatter
	 extends R01MDefSearchResultItemTypoPublicacionFormatter {
	/*--------------------------------------------------------------------------*
	    * Métodos                                                                *
	    *-------------------------------------------------------------------------*/
	/**
	 * {@inheritDoc}
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#composeTypoInfo(String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public StringBuffer composeTypoInfo(final String lang,
												 final R01MSearchResultItem item) {
		return super.composeTypoInfo(lang, item);
    }
	/**
	 * Compone el texto con el título del documento.
	 * @pre : item != null
	 * @return el texto con el título del documento
	 */
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
			return super.composeDocumentTitleText(lang, item);
	 }
	
}
