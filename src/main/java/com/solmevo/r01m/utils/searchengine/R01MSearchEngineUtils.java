package com.solmevo.r01m.utils.searchengine;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.servlet.URLDecoder;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedMetaData;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedOrderByMetaData;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedStructureCatalog;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterURLHelpper;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.R01MContentListSearchResultItemsHtmlFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Utilidades del buscador: paso de la query a url y de url a query, saneado de parámetros, 
 * decoración de los resultados formateados y formateo de la query
 */
public class R01MSearchEngineUtils {

	/** Caracteres que se quitan de los parámetros recibidos */
	private static final String UNSAFE_PARAM_CHARS = "<>\"'();\\";
	
/////////////////////////////////////////////////////////////////////////////////////////
//	QUERY <-> URL
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Codifica la query para la url (parámetro r01kQry)
	 */
	public static String encodeQueryObjectInURL(final R01MQueryObject qry) {
		return encodeQueryObjectInURL(qry,true);
	}
	/**
	 * Codifica la query para la url: el XML de la query en base64 con el alfabeto de las urls
	 * @param qry la query
	 * @param urlEncode si además se codifica como parámetro de una url
	 * @return la query codificada ("" si la query es nula o no se puede pasar a XML)
	 */
	public static String encodeQueryObjectInURL(final R01MQueryObject qry,final boolean urlEncode) {
		if (qry == null) return "";
		try {
			String qryXML = XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE,qry);
			String outQry = Base64.getUrlEncoder().withoutPadding().encodeToString(qryXML.getBytes(R01MConstants.DEFAULT_WEB_ENCODING));
			return urlEncode ? URLEncoder.encode(outQry,R01MConstants.DEFAULT_WEB_ENCODING) : outQry;
		} catch (XOMarshallerException xoEx) {
			R01FLog.to("r01m.searchEngine").severe("No se ha podido pasar la query a XML para codificarla en la url: " + xoEx.getMessage());
		} catch (UnsupportedEncodingException encEx) {
			R01FLog.to("r01m.searchEngine").severe("No se ha podido codificar la query en la url: " + encEx.getMessage());
		}
		return "";
	}
	/**
	 * Obtiene la query codificada en la url ({@link #encodeQueryObjectInURL(R01MQueryObject)}); admite
	 * también el XML de la query
	 * @return la query o null si no se puede decodificar
	 */
	public static R01MQueryObject decodeURLInQueryObject(final String qryInURL) {
		if (StringUtils.isEmptyString(qryInURL)) return null;
		try {
			String qryXML = qryInURL.trim();
			if (!qryXML.startsWith("<")) qryXML = new String(Base64.getUrlDecoder().decode(qryXML),R01MConstants.DEFAULT_WEB_ENCODING);
			return (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,qryXML);
		} catch (XOMarshallerException xoEx) {
			R01FLog.to("r01m.searchEngine").warning("La query recibida en la url no es valida: " + xoEx.getMessage());
		} catch (UnsupportedEncodingException encEx) {
			R01FLog.to("r01m.searchEngine").warning("La query recibida en la url no es valida: " + encEx.getMessage());
		} catch (IllegalArgumentException illArgEx) {
			R01FLog.to("r01m.searchEngine").warning("La query recibida en la url no es valida: " + illArgEx.getMessage());
		} catch (ClassCastException ccEx) {
			R01FLog.to("r01m.searchEngine").warning("La query recibida en la url no es una query: " + ccEx.getMessage());
		}
		return null;
	}
	/**
	 * Obtiene la query de una url con alguno de los parámetros r01kQry, r01kQryXML, r01kStoredQry o searchGUID
	 * @param url la url (o solo su query string, ej: ?r01kQry=...)
	 * @return la query o null si no hay o no se puede obtener
	 */
	public static R01MQueryObject obtainQueryObjectFromUrl(final String url) {
		if (url == null) return null;
		String queryString = url.indexOf('?') >= 0 ? url.substring(url.indexOf('?') + 1) : url;
		String[] params = queryString.split("&");
		for (int i=0; i < params.length; i++) {
			int eqPos = params[i].indexOf('=');
			if (eqPos <= 0) continue;
			String paramName = params[i].substring(0,eqPos);
			String paramValue = URLDecoder.decode(params[i].substring(eqPos + 1),R01MConstants.DEFAULT_WEB_ENCODING);
			if (StringUtils.isEmptyString(paramValue)) continue;
			if (paramName.equals("r01kQry")) {
				return decodeURLInQueryObject(paramValue);
			} else if (paramName.equals("r01kQryXML")) {
				return decodeURLInQueryObject(paramValue);
			} else if (paramName.equals("r01kStoredQry") || paramName.equals("searchGUID")) {
				try {
					return R01MClientFactory.getSearchEnginePersistenceAPI().loadQuery(sanitizeParam(paramValue));
				} catch (R01MSearchStorageException stoEx) {
					R01FLog.to("r01m.searchEngine").warning("No se ha podido cargar la query almacenada " + paramValue + ": " + stoEx.getMessage());
					return null;
				}
			}
		}
		return null;
	}
	/**
	 * El contexto de búsqueda de una query: el indicado o, si no se indica, el del primer cluster
	 * por el que se busca
	 */
	public static String obtainContext(final String context,final R01MQueryObject qry) {
		if (!StringUtils.isEmptyString(context)) return context;
		if (qry != null && qry.getContentClusters() != null && !qry.getContentClusters().isEmpty()) {
			return ((R01MBaseSearchedTypoObj)qry.getContentClusters().get(0)).getOid();
		}
		return null;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	SANEADO
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Quita de un parámetro recibido los caracteres con los que se podría inyectar código en la página
	 */
	public static String sanitizeParam(final String param) {
		if (param == null) return null;
		StringBuffer out = new StringBuffer(param.length());
		for (int i=0; i < param.length(); i++) {
			char c = param.charAt(i);
			if (UNSAFE_PARAM_CHARS.indexOf(c) < 0 && !Character.isISOControl(c)) out.append(c);
		}
		return out.toString().trim();
	}
	/**
	 * Sanea los valores de las condiciones sobre metaDatos de la query (incluido el texto libre)
	 */
	public static void sanitizeQuery(final R01MQueryObject qry) {
		if (qry == null) return;
		_sanitizeMetaData(qry.getMetaData());
		_sanitizeMetaData(qry.getORMetaData());
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	DECORACION
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Decora el resultado formateado: completa las plantillas de url (ver {@link R01MSearchFormatterURLHelpper})
	 * y sustituye las directivas por sus textos en el idioma (ver {@link R01MSearchFormatterDirectiveUtils})
	 * @param lang idioma
	 * @param serviceURL url del servicio de búsqueda
	 * @param moreParameters parámetros adicionales de la request (nombre=valor&...)
	 * @param encodedQuery la query codificada
	 * @param guideOid oid de la guia de navegación
	 * @param currentGuidePath path del elemento actual de la guia
	 * @param formattedResult el resultado formateado
	 * @return el resultado decorado
	 */
	public static StringBuffer decorateSearchResult(final String lang,
													final String serviceURL,final String moreParameters,
													final String encodedQuery,
													final String guideOid,final String currentGuidePath,
													final StringBuffer formattedResult) {
		if (formattedResult == null) return null;
		R01MSearchFormatterURLHelpper.completeURLTemplates(lang,
														   serviceURL,moreParameters,
														   encodedQuery,
														   guideOid,currentGuidePath,
														   formattedResult);
		return R01MSearchFormatterDirectiveUtils.resolveDirectives(lang,formattedResult);
	}
	/**
	 * Preferencias para formatear contenidos sueltos (ej: en un data grid): listado de contenidos
	 * sin sesión, guia, caja de búsqueda ni cabecera
	 */
	public static R01MSearchSessionFormatterPreferences composeDataGridFormatterPreferences() {
		R01MSearchSessionFormatterPreferences outPrefs = new R01MSearchSessionFormatterPreferences();
		outPrefs.useSession = false;
		outPrefs.showGuide = false;
		outPrefs.showSearchBox = false;
		outPrefs.showResultsHeader = false;
		outPrefs.formatterImpls.searchResultItemFormatterClassName = R01MContentListSearchResultItemsHtmlFormatter.class.getName();
		outPrefs.resultsFormatterPreferences.sourceFormatter = R01MSearchResultsFormatterPreferences.SOURCE_CONTENT_LIST;
		return outPrefs;
	}
	/**
	 * Formatea (de forma simple) y decora los items de resultados
	 * @return mapa oid de documento -> html del item (vacío si no se puede formatear)
	 */
	public static Map formatAndDecorateSearchResult(final String lang,
													final R01MSearchSessionFormatterPreferences prefs,
													final R01MSearchResultItem[] items) {
		Map outItems = new HashMap();
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs != null ? prefs : composeDataGridFormatterPreferences();
		try {
			R01MSearchResultItemsFormatter formatter = (R01MSearchResultItemsFormatter)ReflectionUtils.getObjectInstance(appliedPrefs.formatterImpls.searchResultItemFormatterClassName);
			Map formattedItems = formatter.doFormatSimpleResultItems(lang,appliedPrefs.resultsFormatterPreferences,items);
			if (formattedItems == null) return outItems;
			for (Iterator it = formattedItems.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry me = (Map.Entry)it.next();
				StringBuffer itemHtml = me.getValue() instanceof StringBuffer ? (StringBuffer)me.getValue()
																			  : new StringBuffer(String.valueOf(me.getValue()));
				outItems.put(me.getKey(),decorateSearchResult(lang,null,null,null,null,null,itemHtml));
			}
		} catch (ReflectionException refEx) {
			R01FLog.to("r01m.searchEngine").severe("No se ha podido instanciar el formateador de items " + appliedPrefs.formatterImpls.searchResultItemFormatterClassName + ": " + refEx.getMessage());
		}
		return outItems;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	FORMATEO
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Pasa una fecha de un metaDato de un resultado de búsqueda al formato de presentación del idioma
	 * @return la fecha formateada (el propio valor si no es una fecha)
	 */
	public static String formatDateTypeSearchResultMetaData(final String lang,final String value) {
		Date date = DateUtils.getDateFromLanguageFormatedString(value,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		if (date == null) return value;
		String outDate = DateUtils.getDateLanguageFormated(date,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
		return outDate != null ? outDate : value;
	}
	/**
	 * Formatea las condiciones sobre metaDatos de una query: primero el texto libre, después el 
	 * separador # y después el resto de metaDatos (cuyos valores son directivas de metaDato)
	 */
	public static StringBuffer formatFullTextMetadata(final String lang,
													  final List clusters,final List families,final List typos,
													  final List searchedMetaData) {
		StringBuffer fullText = new StringBuffer(100);
		StringBuffer metaData = new StringBuffer(200);
		if (searchedMetaData != null) {
			for (Iterator it = searchedMetaData.iterator(); it.hasNext(); ) {
				R01MSearchedMetaData md = (R01MSearchedMetaData)it.next();
				if (md == null || StringUtils.isEmptyString(md.getValue())) continue;
				if ("fullText".equals(md.getOid())) {
					if (fullText.length() > 0) fullText.append(' ');
					// el texto libre no puede llevar el separador #: only the markup characters are
					// escaped, as an entity for any other character would hold a #
					fullText.append(md.getValue().replace('#',' ').replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;"));
				} else {
					if (metaData.length() > 0) metaData.append(", ");
					metaData.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(_firstTypoOid(clusters),_firstTypoOid(families),_firstTypoOid(typos),
																							   md.getOid(),md.getValue()));
				}
			}
		}
		StringBuffer sb = new StringBuffer(fullText.length() + metaData.length() + 150);
		if (fullText.length() > 0) {
			sb.append("<span class=\"r01QueryFullText\"><span class='r01FullQueryText'>").append(fullText).append("</span></span>\r\n");
		}
		sb.append('#');
		if (metaData.length() > 0) {
			sb.append("<span class=\"r01QueryMetaData\"><span class='r01FullQueryText'>").append(metaData).append("</span></span>\r\n");
		}
		return sb;
	}
	/**
	 * Formatea los criterios de ordenación de una query (metaDato y sentido)
	 */
	public static StringBuffer formatFullTextOrderMetadata(final String lang,
														   final List clusters,final List families,final List typos,
														   final List orderByMetaData) {
		StringBuffer sb = new StringBuffer(100);
		if (orderByMetaData == null || orderByMetaData.isEmpty()) return sb;
		StringBuffer orderBy = new StringBuffer(80);
		for (Iterator it = orderByMetaData.iterator(); it.hasNext(); ) {
			R01MSearchedOrderByMetaData md = (R01MSearchedOrderByMetaData)it.next();
			if (md == null || md.getOid() == null) continue;
			if (orderBy.length() > 0) orderBy.append(", ");
			orderBy.append(StringEscapeUtils.escapeHtml(md.getOid()));
			if (!StringUtils.isEmptyString(md.getOrder())) orderBy.append(" (").append(StringEscapeUtils.escapeHtml(md.getOrder())).append(')');
		}
		if (orderBy.length() == 0) return sb;
		sb.append("<span class=\"r01QueryOrderBy\"><span class='r01FullQueryText'>").append(orderBy).append("</span></span>\r\n");
		return sb;
	}
	/**
	 * Formatea una lista de etiquetas de catálogo buscadas con una directiva de etiqueta por elemento
	 * @param isAnd true si es la lista AND (separada por comas), false si es la OR (separada por barras)
	 */
	public static String formatLabelsList(final String lang,final List labels,final boolean isAnd) {
		if (labels == null || labels.isEmpty()) return "";
		StringBuffer sb = new StringBuffer(labels.size() * 40);
		for (Iterator it = labels.iterator(); it.hasNext(); ) {
			R01MSearchedStructureCatalog label = (R01MSearchedStructureCatalog)it.next();
			if (label == null || label.getLabelOid() == null) continue;
			if (sb.length() > 0) sb.append(isAnd ? ", " : " / ");
			sb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(null,label.getLabelOid(),null));
		}
		return sb.toString();
	}
	/**
	 * El alias del repositorio en el que está publicado el documento (o el alias de contenidos por
	 * defecto si no está publicado)
	 * @param publicationInfo lista de {@link R01MSearchResultItemPublicationInfo}
	 */
	public static String obtainContentRepositoryAlias(final List publicationInfo) {
		String outAlias = null;
		if (publicationInfo != null) {
			for (Iterator it = publicationInfo.iterator(); it.hasNext(); ) {
				R01MSearchResultItemPublicationInfo pubInfo = (R01MSearchResultItemPublicationInfo)it.next();
				if (pubInfo == null || StringUtils.isEmptyString(pubInfo.getRepositoryAlias())) continue;
				if (pubInfo.getState() == 1) {
					outAlias = pubInfo.getRepositoryAlias();
					break;
				}
				if (outAlias == null) outAlias = pubInfo.getRepositoryAlias();
			}
		}
		if (outAlias == null) outAlias = R01MConstants.CONTENT_ALIAS;
		// sin barras al principio ni al final
		if (outAlias.startsWith("/")) outAlias = outAlias.substring(1);
		if (outAlias.endsWith("/")) outAlias = outAlias.substring(0,outAlias.length()-1);
		return outAlias;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVADOS
/////////////////////////////////////////////////////////////////////////////////////////
	private static void _sanitizeMetaData(final List metaData) {
		if (metaData == null) return;
		for (int i=0; i < metaData.size(); i++) {
			R01MSearchedMetaData md = (R01MSearchedMetaData)metaData.get(i);
			if (md == null || md.getValue() == null) continue;
			String sanitizedValue = sanitizeParam(md.getValue());
			if (!sanitizedValue.equals(md.getValue())) metaData.set(i,new R01MSearchedMetaData(md.getOid(),md.getOperator(),sanitizedValue));
		}
	}
	private static String _firstTypoOid(final List typoObjs) {
		if (typoObjs == null || typoObjs.isEmpty()) return null;
		return ((R01MBaseSearchedTypoObj)typoObjs.get(0)).getOid();
	}
}
