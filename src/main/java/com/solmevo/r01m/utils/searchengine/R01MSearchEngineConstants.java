package com.solmevo.r01m.utils.searchengine;

import java.util.HashMap;
import java.util.Map;

/**
 * Constantes del buscador: formatos de fecha por idioma (idioma -> patrón de SimpleDateFormat)
 */
public class R01MSearchEngineConstants {

	/**
	 * Formatos de las fechas que llegan en los metaDatos de los resultados de búsqueda
	 */
	public static final Map SEARCHRESULT_DATE_FORMATS = new HashMap(3);
	/**
	 * Formatos en los que se presentan las fechas (el código "rss" es el formato RFC-822 de los canales RSS)
	 */
	public static final Map PRESENTATION_DATE_FORMATS = new HashMap(3);
	static {
		SEARCHRESULT_DATE_FORMATS.put("es","dd/MM/yyyy");
		SEARCHRESULT_DATE_FORMATS.put("eu","dd/MM/yyyy");
		SEARCHRESULT_DATE_FORMATS.put("rss","dd/MM/yyyy");
		
		PRESENTATION_DATE_FORMATS.put("es","dd/MM/yyyy");
		PRESENTATION_DATE_FORMATS.put("eu","yyyy/MM/dd");
		PRESENTATION_DATE_FORMATS.put("rss","EEE, dd MMM yyyy HH:mm:ss Z");
	}
}
