package com.solmevo.r01m.utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constantes comunes del API R01M: códigos de aplicación, ficheros de mapeo, idiomas,
 * estructuras fijas del catálogo, tamaños de trozo, tipos de área visual y fragmentos de URL.
 */
public abstract class R01MConstants {
/////////////////////////////////////////////////////////////////////////////////////////
//	APP CODES (each one names the settings file <appCode>.properties.xml)
/////////////////////////////////////////////////////////////////////////////////////////
	public static final String API_APPCODE = "r01m";
	public static final String CONTENTMANAGER_APPCODE = "r01n";
	public static final String PORTALMANAGER_APPCODE = "r01g";
	public static final String STRUCTURES_APPCODE = "r01e";
	public static final String SYSTEMADMINISTRATION_APPCODE = "r01d";
	public static final String SEARCHENGINE_APPCODE = "r01k";
	public static final String PUBLISHER_APPCODE = "r01p";
	public static final String PORTALRENDER_APPCODE = "r01h";
	public static final String USERINTERFACE_APPCODE = "r01l";
/////////////////////////////////////////////////////////////////////////////////////////
//	XOManager MAPPING FILES (class path resource names; XOManager works without them)
/////////////////////////////////////////////////////////////////////////////////////////
	public static final String CONTENTMODEL_MAPFILE = "r01mContentModelMapping.xml";
	public static final String CONFIGCONTENTMODEL_MAPFILE = "r01mConfigMapping.xml";
	public static final String QUERY_RESULTS_MAPFILE = "r01mQueryResultsMapping.xml";
	public static final String LINK_MAPFILE = "r01mLinkMapping.xml";
	public static final String HTMLTOURLREFERENCER_MAPFILE = "r01mHtmlLinkMap.xml";
	public static final String PORTALMODEL_MAPFILE = "r01mPortalModelMapping.xml";
	public static final String STRUCTURESMODEL_MAPFILE = "r01mStructuresModelMapping.xml";
/////////////////////////////////////////////////////////////////////////////////////////
//	LANGUAGES
/////////////////////////////////////////////////////////////////////////////////////////
	public static final String DEFAULT_LANG = "es";
	/**
	 * Idiomas de documento admitidos cuando no se pueden obtener del API de datos varios
	 */
	public static final List DOCUMENT_ALLOWED_LANGS = Collections.unmodifiableList(Arrays.asList(new String[] {"es","eu","en","fr"}));
/////////////////////////////////////////////////////////////////////////////////////////
//	OBJECT TYPES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Descripción de cada tipo de objeto, indexada por el tipo: 0 content, 1 document,
	 * 2 dataFile, 3 portal, 4 portalPage, 5 portalLangPage (as R01MBaseIndexableObject numbers them)
	 */
	public static final String[] OBJECT_DESCS = new String[] {"content","document","dataFile","portal","portalPage","portalLangPage"};
/////////////////////////////////////////////////////////////////////////////////////////
//	FIXED CATALOG STRUCTURES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Estructuras del catálogo (oid y rol) que algunos formateadores leen directamente
	 */
	public static final R01MFixedStructures FIXED_STRUCTURES = new R01MFixedStructures();
	
	public static final class R01MFixedStructures 
				implements Serializable {
		private static final long serialVersionUID = -3870149061126581764L;
		
		public final String ambitoGeograficoStructOid = "r01eStructAmbitoGeografico";
		public final String ambitoGeograficoRole = "1";
		public final String adjudicadorStructOid = "r01eStructPoderAdjudicador";
		public final String adjudicadorRole = "1";
		public final String organoContratacionStructOid = "r01eStructOrganoContratacion";
		public final String organoContratacionRole = "1";
		public final String mesasContratacionStructOid = "r01eStructMesasContratacion";
		public final String mesasContratacionRole = "1";
		public final String departamentosStructOid = "r01eStructDepartamentos";
		public final String departamentosStructRole = "1";
		public final String organizacionAreaActuacionStructOid = "r01eStructAreaActuacion";
		public final String organizacionAreaActuacionRole = "1";
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	FILE CHUNKS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Tamaño máximo (bytes) de un trozo de fichero enviado al servidor
	 */
	public static final int BUFFER_SIZE_CHUNK_MAX = 1048576;
	/**
	 * Tamaño (bytes) de cada trozo pedido al descargar un fichero
	 */
	public static final int BUFFER_SIZE_CHUNK_MIN = 65536;
/////////////////////////////////////////////////////////////////////////////////////////
//	PORTAL
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Tipo de área visual que contiene una lista de contenidos
	 */
	public static final String VA_CONTAINER_TYPE = "r01gContentListVA";
	/**
	 * Tipo de área visual que muestra resultados de búsqueda
	 */
	public static final String VA_RESULTS_TYPE = "r01gSearchResultsVA";
	/**
	 * Prefijo de los oids de las instancias de área visual migradas
	 */
	public static final String PORTALMIGRATE_OID_PREFIX = "r01gMigrated_";
/////////////////////////////////////////////////////////////////////////////////////////
//	URLs
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Segmento de la página de previsualización de la extranet
	 */
	public static final String PREV_PAGE = "r01hPrevPage";
	/**
	 * Portal y página que, en una url /<SSI_PORTAL>-<SSI_PAGE>/<lang>, señalan "la misma página"
	 */
	public static final String SSI_PORTAL = "r01hSsiPortal";
	public static final String SSI_PAGE = "r01hSsiPage";
	/**
	 * Prefijo de las urls de los ficheros de los contenidos
	 */
	public static final String CONTENT_ALIAS = "/contenidos/";
	public static final String URL_INTERNET = "http://localhost:8080";
	public static final String CUSTOMER_NAME = "R01M Portal";
	public static final String DEFAULT_WEB_ENCODING = "UTF-8";
}
