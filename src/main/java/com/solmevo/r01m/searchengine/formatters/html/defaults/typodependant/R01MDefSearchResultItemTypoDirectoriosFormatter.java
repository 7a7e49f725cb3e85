/*
 * Builds the HTML fragments for directory-type search results by overriding the default
 * formatter's title, description, typology-detail and catalog-detail hooks. The title and
 * description come straight from the item's name and description, and the description is dropped
 * when it equals the name. The typology detail shows the content creation date formatted for lang,
 * and catalog details are always EMPTY_TEXT. Each method reads only its own arguments, so they can
 * be called in any order.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.utils.R01MDateUtils;

public class R01MDefSearchResultItemTypoDirectoriosFormatter
       extends R01MDefSearchResultItemTypoDefaultFormatter {
///////////////////////////////////////////////////////////////////////////////////////////
//  COMPOSE DATA
///////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		return item.getDocumentName() != null ? new StringBuffer(item.getDocumentName()) : EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		// The match ignores case, so a name "Bilbao" with a description "BILBAO" gives EMPTY_TEXT
		// and the same text is not shown twice.
		if (text != null && item.getDocumentName() != null && 
			text.equalsIgnoreCase(item.getDocumentName())) return EMPTY_TEXT;
		return text != null ? new StringBuffer(text) : EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		// [1] - Crear StringBuffer donde añadir los datos
		StringBuffer outSb = new StringBuffer(30);
		
///////////////////////////////////////////////////////////////////////////////////////////
//  METADATOS DE DIRECTORIOS QUE SE MOSTRARAN
///////////////////////////////////////////////////////////////////////////////////////////
		String fechaPublicacion = "";
		// The "" set above is overwritten here at once, so the shown text is whatever
		// R01MDateUtils.dateToStr returns for the creation date in lang.
		fechaPublicacion = R01MDateUtils.dateToStr(item.getContentCreateDate(),lang);
		
		if (StringUtils.isEmptyString(fechaPublicacion)){
			// When no date string comes back, a placeholder holding &nbsp; keeps the em and span
			// markup, so the detail slot is still rendered.
			return new StringBuffer("<em class=\"r01srItemTypoDet\"><span class=\"r01srItemTypo_directorios\">&nbsp;</span></em>");
		}
		
		//<em class="r01srItemTypoDet"><span class="r01srItemTypo_directorios">Fecha de publicacion</span></em>
		String typoInfo = "<em class=\"r01srItemTypoDet\"><span class=\"r01srItemTypo_directorios\">";
		// Insertar la apertura de la tipologia al principio
		outSb.insert(0,typoInfo);
		// Insertar los valores de los datos
		outSb.append(fechaPublicacion);
		// fin del documento
		outSb.append("</span></em>");

		return outSb;
	}
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
											  final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
}
