package com.solmevo.r01m.utils;

/**
 * Constantes de los objetos R01MUrlReference: claves del detalle de los resultados y tipos de referencia.
 */
public abstract class R01MConstantsUrlReferenceConfig {
	/**
	 * Clave de la query (XML) de un enlace de búsqueda
	 */
	public static final String QUERY_XML = "queryXml";
	/**
	 * Claves del detalle de un enlace a un boletín (año, mes y número de disposición)
	 */
	public static final String NEWSLETTER_PUBLISHYEAR = "newsletterPublishYear";
	public static final String NEWSLETTER_PUBLISHMONTH = "newsletterPublishMonth";
	public static final String NEWSLETTER_NUMBERCODE = "newsletterNumberCode";
	
	/**
	 * Descripción de cada tipo de referencia, indexada por el tipo (R01MUrlReference.refUrlType)
	 */
	private static final String[] TYPE_DESCS = new String[] {"Externa",				// 0
															 "Página de portal",	// 1
															 "Contenido",			// 2
															 "Búsqueda",			// 3
															 "Lista de contenidos",	// 4
															 "Boletín",				// 5
															 null,					// 6 (not used)
															 "Adjunto",				// 7
															 "Otra"};				// 8
	/**
	 * @param type tipo de referencia
	 * @return la descripción del tipo
	 */
	public static String getTypeDescription(final int type) {
		if (type < 0 || type >= TYPE_DESCS.length || TYPE_DESCS[type] == null) return "Desconocido (" + type + ")";
		return TYPE_DESCS[type];
	}
}
