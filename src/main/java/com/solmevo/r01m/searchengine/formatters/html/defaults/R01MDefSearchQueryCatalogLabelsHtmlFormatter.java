package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryCatalogLabelsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchBaseFormatterPreferences;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Formatea en modo texto (html) los conceptos del catálogo útiles para la consulta realizada
 * y que no pertenecen a las facetas en cuestión
 */
public class R01MDefSearchQueryCatalogLabelsHtmlFormatter 
	 implements R01MSearchQueryCatalogLabelsFormatter,
	 			Serializable {
	
	private static final long serialVersionUID = 3137086548927552167L;


	/**
	 * Both setters ignore their arguments, because this formatter keeps no context or preferences.
	 */
	@Override
	public void setSearchEngineContext(final String theContext) {}
	@Override
	public void setPreferences(final R01MSearchBaseFormatterPreferences formatterPrefs) { }

/////////////////////////////////////////////////////////////////////////////////////////
//  FORMATTING
/////////////////////////////////////////////////////////////////////////////////////////    
	/**
	 * Formatea los labels referidos a las estructuras de catálogo presentes en una lista AND u OR
	 * @param lang
	 * @param structLabelsAnd Lista con los elementos de catálogo referidos a estructuras (AND)
	 * @param structLabelsOr Lista con los elementos de catálogo referidos a estructuras (OR)
	 * @return StringBuffer con el html
	 */
	@Override
	public StringBuffer doFormatStructureLabels(final String lang,
												final List structLabelsAnd,final List structLabelsOr) {
		StringBuffer sb = new StringBuffer(2000);
		
		StringBuffer andLabels = new StringBuffer(1000);
		StringBuffer orLabels = new StringBuffer(1000);
		// && binds tighter than ||, so the span is written when at least one list is non-empty.
		if (structLabelsAnd != null && structLabelsAnd.size() != 0 ||
			structLabelsOr != null && structLabelsOr.size() != 0) {
			sb.append("<span class=\"r01QueryCatalog\">");
			// The flag is true for the AND list and false for the OR list.
			andLabels.append(R01MSearchEngineUtils.formatLabelsList(lang,structLabelsAnd,true));	
			orLabels.append(R01MSearchEngineUtils.formatLabelsList(lang,structLabelsOr,false));
        
			// OJO!! x ahora el separador está hardcoded
			sb.append(andLabels)
			  .append( (andLabels.length() > 0 && orLabels.length() > 0 ? "; " : "") )
			  .append(orLabels);
			sb.append("</span>\r\n");
		}
		
		// When both lists are null or empty, an empty buffer is returned.
		return sb;
	}
	/**
	 * Formatea los labels referidos a la geografía de catálogo presentes en una lista AND u OR
	 * @param lang
	 * @param geoLabelsAnd Lista con los elementos de catálogo referidos a geografía (AND)
	 * @param geoLabelsOr Lista con los elementos de catálogo referidos a geografía (OR)
	 * @return StringBuffer con el html
	 */
	@Override
	public StringBuffer doFormatGeoLabels(final String lang,
										  final List geoLabelsAnd,final List geoLabelsOr) {
		// Geography labels always produce empty text, whatever the lists hold.
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
}
