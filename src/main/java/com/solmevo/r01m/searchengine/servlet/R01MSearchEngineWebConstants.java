package com.solmevo.r01m.searchengine.servlet;

/**
 * Constantes del buscador web
 */
public class R01MSearchEngineWebConstants {

	/** Longitud mínima del texto de una búsqueda de texto libre */
	public static final int MIN_TEXT_SEARCH_SIZE = 3;
	/** Número de resultados por página si no se indica otro */
	public static final int DEFAULT_RESULTITEMS_PER_PAGE = 10;
	/** Número máximo de resultados por página */
	public static final int MAX_RESULTITEMS_PER_PAGE = 100;
	
	/** Mensaje de uso de los parámetros del buscador (r01kCtrl=usageInfo) */
	public static final String SEARCHPARAMS_USAGEMSG = 
		"Queries:\r\n" +
		"\tr01kQryXML=&lt;query en XML&gt;\r\n" +
		"\tr01kQry=&lt;query codificada en la url&gt;\r\n" +
		"\tr01kStoredQry=&lt;oid de una query almacenada&gt; (o searchGUID)\r\n" +
		"Paginacion:\r\n" +
		"\tr01kSrchSrcId=&lt;origen por el que se pagina&gt; (obligatorio)\r\n" +
		"\tr01kTgtPg=&lt;numero de pagina destino&gt;\r\n" +
		"\tr01kPgCmd=first|prev|next|last|nextBlock|prevBlock\r\n" +
		"Guia de navegacion:\r\n" +
		"\tr01kGuideCmd=reset|follow|rewind\r\n" +
		"\tr01kTgtGuideEl=&lt;path del elemento de la guia&gt;\r\n" +
		"Control de la sesion:\r\n" +
		"\tr01kCtrl=resetSession|usageInfo\r\n" +
		"Depuracion:\r\n" +
		"\tr01kDebug=true\r\n";
}
