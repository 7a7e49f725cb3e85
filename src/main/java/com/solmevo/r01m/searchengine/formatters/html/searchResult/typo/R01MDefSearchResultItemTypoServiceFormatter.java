package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoProceduresFormatter;

/**
 * Service items reuse the procedures formatter but show no catalog detail of their own.
 */
public class R01MDefSearchResultItemTypoServiceFormatter extends R01MDefSearchResultItemTypoProceduresFormatter {

	/**
	 * Devuelve el detalle de catalogación
	 * Para Servicio se deja vacío
	 * @param contextLanguage El idioma de composición.
	 * @param searchResultItem Los datos del item.
	 * @return El texto con los datos del detalle de catalogación para el item.
	*/
	public StringBuffer composeTypoDetails( String contextLanguage, 
										  R01MSearchResultItem searchResultItem ) {
		// This is the shared static EMPTY_TEXT buffer, so anything appended to the returned value
		// changes it for every caller.
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}//composeTypoDetails

}

/* 
 * @(#) R01MDefSearchResultItemTypoServiceFormatter
 */
