package com.solmevo.r01m.utils.searchengine;

/**
 * Claves de los detalles de un resultado (mapa resultDetail de los resultados del urlReferencer)
 */
public class R01MSearchResultsFormatterConstants {

	public static final String CONTENT_OID = "contentOid";
	public static final String DOCUMENT_OID = "documentOid";
	public static final String DOCUMENT_NAME = "documentName";
	public static final String NORMAL_URL = "url";
	public static final String DOCUMENT_VIEW_URL = "documentViewUrl";
	public static final String DOCUMENT_ALIAS_VIEW_URL = "urlFriendly";
	/** "1" si la url del documento es friendly, "0" si no */
	public static final String DOCUMENT_VIEW_URL_INFO = "documentViewUrlInfo";
	public static final String DOCUMENT_PUBLISH_REPOSITORY = "documentPublishRepository";
	public static final String CONTENT_TYPOLOGY = "contentTypology";
}
