package com.solmevo.r01m.searchengine.formatters;

import com.solmevo.r01f.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Urls que escriben los formateadores (guia de navegación...). Se escriben como plantillas: 
 * $[r01kSrvURL]$ es la url del servicio de búsqueda con el idioma, los parámetros adicionales de
 * la request, la guia y el elemento actual de la guia; $[r01kQry]$ es la query codificada. 
 * Las plantillas se completan al decorar el resultado de la búsqueda ({@link #completeURLTemplates}).
 */
public class R01MSearchFormatterURLHelpper {

	private static final String SRV_URL_TEMPLATE = "$[r01kSrvURL]$";
	private static final String QRY_TEMPLATE = "$[r01kQry]$";
	
/////////////////////////////////////////////////////////////////////////////////////////
//	URLS DE LA GUIA
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Url para avanzar por la guia hasta un elemento futuro
	 * @param pathInGuide path del elemento en la guia
	 */
	public static String composeFutureGuideElementURL(final String pathInGuide) {
		return new StringBuffer(SRV_URL_TEMPLATE).append("r01kGuideCmd=follow&r01kTgtGuideEl=").append(_encode(pathInGuide)).toString();
	}
	/**
	 * Url para volver por la guia hasta un elemento pasado
	 * @param pathInGuide path del elemento en la guia
	 */
	public static String composePastGuideElementURL(final String pathInGuide) {
		return new StringBuffer(SRV_URL_TEMPLATE).append("r01kGuideCmd=rewind&r01kTgtGuideEl=").append(_encode(pathInGuide)).toString();
	}
	/**
	 * Url para volver al inicio de la guia
	 */
	public static String composeResetGuideElementURL() {
		return new StringBuffer(SRV_URL_TEMPLATE).append("r01kGuideCmd=reset").toString();
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	URLS DE PAGINACION
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Url para paginar los resultados de un origen
	 * @param sourceOid el origen por el que se pagina
	 * @param pageCmd el comando de paginación (first, prev, next, last, nextBlock, prevBlock)
	 * @param targetPage la página destino (si es mayor que cero gana al comando)
	 */
	public static String composePagingURL(final String sourceOid,final String pageCmd,final int targetPage) {
		StringBuffer outURL = new StringBuffer(SRV_URL_TEMPLATE).append("r01kSrchSrcId=").append(_encode(sourceOid))
																.append("&r01kPgCmd=").append(_encode(pageCmd));
		if (targetPage > 0) outURL.append("&r01kTgtPg=").append(targetPage);
		return outURL.toString();
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	COMPLETAR LAS PLANTILLAS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Completa las plantillas de url de un texto formateado
	 * @param lang idioma
	 * @param serviceURL url del servicio de búsqueda
	 * @param moreParameters parámetros adicionales de la request (nombre=valor&...)
	 * @param encodedQuery la query codificada para la url
	 * @param guideOid oid de la guia de navegación
	 * @param currentGuidePath path del elemento actual de la guia
	 * @param text el texto formateado
	 */
	public static void completeURLTemplates(final String lang,
											final String serviceURL,final String moreParameters,
											final String encodedQuery,
											final String guideOid,final String currentGuidePath,
											final StringBuffer text) {
		if (text == null || text.indexOf("$[r01k") < 0) return;
		
		StringBuffer srvURL = new StringBuffer(150);
		srvURL.append(serviceURL != null ? serviceURL : "")
			  .append(serviceURL != null && serviceURL.indexOf('?') >= 0 ? '&' : '?')
			  .append("r01kLang=").append(_encode(lang)).append('&');
		if (!StringUtils.isEmptyString(moreParameters)) {
			srvURL.append(moreParameters);
			if (!moreParameters.endsWith("&")) srvURL.append('&');
		}
		if (!StringUtils.isEmptyString(guideOid)) srvURL.append("r01kGuide=").append(_encode(guideOid)).append('&');
		if (!StringUtils.isEmptyString(currentGuidePath)) srvURL.append("r01kCurrGuideEl=").append(_encode(currentGuidePath)).append('&');
		
		StringUtils.replaceAll(text,SRV_URL_TEMPLATE,StringEscapeUtils.escapeHtml(srvURL.toString()));
		StringUtils.replaceAll(text,QRY_TEMPLATE,encodedQuery != null ? StringEscapeUtils.escapeHtml(encodedQuery) : "");
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVADOS
/////////////////////////////////////////////////////////////////////////////////////////
	private static String _encode(final String str) {
		if (str == null) return "";
		try {
			return URLEncoder.encode(str,"UTF-8");
		} catch (UnsupportedEncodingException encEx) {
			throw new IllegalStateException(encEx);
		}
	}
}
