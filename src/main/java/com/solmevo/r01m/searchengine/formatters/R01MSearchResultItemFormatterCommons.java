package com.solmevo.r01m.searchengine.formatters;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

/**
 * Partes comunes de los formateadores de items de resultados de búsqueda
 */
public class R01MSearchResultItemFormatterCommons {

	/**
	 * Compone el include (SSI) del thumbnail de un documento: el fichero 
	 * &lt;lang&gt;_thumbnail_&lt;thumbNailType&gt;.shtml de la carpeta del documento en el repositorio 
	 * donde está publicado. El tipo de thumbnail es el atributo thumbNailType del formateador.
	 * @param lang idioma
	 * @param prefs preferencias de formateo de los resultados
	 * @param item el item de resultados
	 * @param withTitle si tras el thumbnail se pone el enlace al documento con su nombre
	 * @return el include o null si no se ha indicado el tipo de thumbnail o el item no es de un documento
	 */
	public static StringBuffer composeThumbNailInclude(final String lang,
													   final R01MSearchResultsFormatterPreferences prefs,
													   final R01MSearchResultItem item,
													   final boolean withTitle) {
		if (item == null || prefs == null || prefs.formatterAtributtes == null) return null;
		Object thumbNailType = prefs.formatterAtributtes.get("thumbNailType");
		if (thumbNailType == null || StringUtils.isEmptyString(thumbNailType.toString())) return null;
		if (StringUtils.isEmptyString(item.getContentWorkAreaRelativePath()) 
		 || StringUtils.isEmptyString(item.getDocumentInternalName())) return null;
		
		String docLang = item.getDocumentLanguage() != null ? item.getDocumentLanguage() : lang;
		StringBuffer outSb = new StringBuffer(172);
		outSb.append("<div class=\"r01gCLThumbNail r01gCLThumbNail").append(thumbNailType).append("\">")
			 .append("<!--#include virtual=\"/")
			 .append(R01MSearchEngineUtils.obtainContentRepositoryAlias(item.getDocumentPublicationInfo())).append('/')
			 .append(item.getContentWorkAreaRelativePath()).append('/')
			 .append(docLang).append('_').append(item.getDocumentInternalName()).append('/')
			 .append(docLang).append("_thumbnail_").append(thumbNailType).append(".shtml")
			 .append("\" -->")
			 .append("</div>");
		if (withTitle) {
			outSb.append("<div class=\"r01gCLItemDocLink\">")
				 .append(R01MSearchResultItemFormatterUtils.composeItemLink(new StringBuffer(R01MSearchResultItemFormatterUtils.composeItemURL(item,prefs)),
						 													new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : ""),
						 													null,
						 													prefs.openInNewWindow ? "_blank" : null))
				 .append("</div>");
		}
		return outSb;
	}
}
