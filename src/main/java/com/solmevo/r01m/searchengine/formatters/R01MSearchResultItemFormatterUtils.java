package com.solmevo.r01m.searchengine.formatters;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.formatters.R01MFormatterClassConfig;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MDefContentListItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemTypoDependantFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Utilidades de los formateadores de items de resultados de búsqueda.
 * 
 * El formateador dependiente de la tipología de un item se busca, por este orden:
 * <ul>
 * 	<li>en las clases indicadas (Properties) bajo la clave &lt;typeOid&gt;.type o &lt;familyOid&gt;.family</li>
 * 	<li>en la configuración de tipología (searchEngineFormattersConfig) bajo las mismas claves: 
 * 		contentListClass si se formatea un listado de contenidos, searchResultClass si no</li>
 * 	<li>en las clases indicadas bajo la clave "default"</li>
 * 	<li>en la configuración: searchEngine/defaultHTMLFormatters/contentListDefault o searchResultDefault</li>
 * </ul>
 */
public class R01MSearchResultItemFormatterUtils {

	/** Longitud a partir de la cual se parten las palabras de un texto */
	private static final int MAX_WORD_LENGTH = 40;
	
/////////////////////////////////////////////////////////////////////////////////////////
//	FORMATEADOR DEPENDIENTE DE LA TIPOLOGIA
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene el formateador dependiente de la tipología del item (con las preferencias ya establecidas)
	 * @param typoClassNames clases de los formateadores (clave "default", &lt;typeOid&gt;.type, &lt;familyOid&gt;.family)
	 * @param item el item de resultados
	 * @param prefs las preferencias de formateo de los resultados
	 * @return el formateador
	 */
	public static R01MSearchResultItemTypoDependantFormatter obtainTypoDependantFormatter(final Properties typoClassNames,
																						  final R01MSearchResultItem item,
																						  final R01MSearchResultsFormatterPreferences prefs) {
		String className = _obtainTypoDependantFormatterClassName(typoClassNames,item,prefs);
		R01MSearchResultItemTypoDependantFormatter outFormatter = null;
		try {
			outFormatter = (R01MSearchResultItemTypoDependantFormatter)ReflectionUtils.getObjectInstance(className);
		} catch (ReflectionException refEx) {
			R01FLog.to("r01m.searchEngine").severe("No se ha podido instanciar el formateador " + className + ": " + refEx.getMessage() + ". Se utiliza el formateador por defecto");
		} catch (ClassCastException ccEx) {
			R01FLog.to("r01m.searchEngine").severe("El formateador " + className + " no es un formateador dependiente de la tipologia. Se utiliza el formateador por defecto");
		}
		if (outFormatter == null) outFormatter = _isContentList(prefs) ? new R01MDefContentListItemTypoDefaultFormatter()
																	   : new R01MDefSearchResultItemTypoDefaultFormatter();
		outFormatter.setFormatterPreferences(prefs != null ? prefs : new R01MSearchResultsFormatterPreferences());
		return outFormatter;
	}
	public static String obtainTypoId(final Properties typoClassNames,
									  final String lang,final R01MSearchResultItem item,
									  final R01MSearchResultsFormatterPreferences prefs) {
		return obtainTypoDependantFormatter(typoClassNames,item,prefs).obtainTypoId(lang,item);
	}
	public static StringBuffer composeDocumentTitle(final Properties typoClassNames,
													final String lang,final R01MSearchResultItem item,
													final R01MSearchResultsFormatterPreferences prefs) {
		return composeDocumentTitle(typoClassNames,lang,item,prefs,null);
	}
	/**
	 * Compone el enlace al item con el título que da el formateador de su tipología
	 * @param linkCss clase css del enlace (puede ser null)
	 */
	public static StringBuffer composeDocumentTitle(final Properties typoClassNames,
													final String lang,final R01MSearchResultItem item,
													final R01MSearchResultsFormatterPreferences prefs,
													final String linkCss) {
		StringBuffer titleText = obtainTypoDependantFormatter(typoClassNames,item,prefs).composeDocumentTitleText(lang,item);
		return composeItemLink(new StringBuffer(composeItemURL(item,prefs)),
							   titleText,
							   linkCss,
							   prefs != null && prefs.openInNewWindow ? "_blank" : null);
	}
	public static StringBuffer composeTypoDetails(final Properties typoClassNames,
												  final String lang,final R01MSearchResultItem item,
												  final R01MSearchResultsFormatterPreferences prefs) {
		return obtainTypoDependantFormatter(typoClassNames,item,prefs).composeTypoDetails(lang,item);
	}
	public static StringBuffer composeMetaDataDetail(final Properties typoClassNames,
													 final String lang,final R01MSearchResultItem item,
													 final R01MSearchResultsFormatterPreferences prefs) {
		return obtainTypoDependantFormatter(typoClassNames,item,prefs).composeMetaDataDetails(lang,item);
	}
	public static StringBuffer composeDocument(final Properties typoClassNames,
											   final String lang,final R01MSearchResultItem item,
											   final int numItems,final boolean allItemsAreAttachmentFiles,
											   final StringBuffer docTitle,final StringBuffer docDescription,
											   final StringBuffer typoInfo,final StringBuffer typoDetails,
											   final StringBuffer catalogDetails,final StringBuffer metaDataDetails,
											   final R01MSearchResultsFormatterPreferences prefs) {
		return obtainTypoDependantFormatter(typoClassNames,item,prefs).composeDocument(lang,item,
																					   numItems,allItemsAreAttachmentFiles,
																					   docTitle,docDescription,
																					   typoInfo,typoDetails,
																					   catalogDetails,metaDataDetails);
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	CATALOGO
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * La catalogación del item en la estructura de departamentos
	 */
	public static R01MSearchResultItemStructureCatalog obtainOrgStructureCatalog(final R01MSearchResultItem item) {
		return obtainStructureCatalog(item,
									  R01MConstants.FIXED_STRUCTURES.departamentosStructOid,
									  R01MConstants.FIXED_STRUCTURES.departamentosStructRole);
	}
	/**
	 * La catalogación del item en la estructura configurada en la ruta indicada del properties 
	 * (el oid de la estructura es el texto del elemento y el rol su atributo role, opcional) 
	 * @param structureCfgPath ruta de la configuración, ej: structures/viceconsejeria
	 */
	public static R01MSearchResultItemStructureCatalog obtainOrgStructureCatalog(final R01MSearchResultItem item,
																			   final String structureCfgPath) {
		R01MSearchResultItemStructureCatalog[] cats = obtainOrgStructuresCatalog(item,structureCfgPath,true);
		return cats != null && cats.length > 0 ? cats[0] : null;
	}
	/**
	 * Las catalogaciones del item en la estructura de departamentos
	 */
	public static R01MSearchResultItemStructureCatalog[] obtainOrgStructureCatalogs(final R01MSearchResultItem item) {
		return _obtainStructureCatalogs(item,
										R01MConstants.FIXED_STRUCTURES.departamentosStructOid,
										R01MConstants.FIXED_STRUCTURES.departamentosStructRole);
	}
	/**
	 * Las catalogaciones del item en la estructura configurada en la ruta indicada del properties
	 * @param structureCfgPath ruta de la configuración, ej: structures/materiaNormativa
	 * @param checkRole true si solo se devuelven las catalogaciones con el rol configurado
	 * @return las catalogaciones (null si no hay ninguna)
	 */
	public static R01MSearchResultItemStructureCatalog[] obtainOrgStructuresCatalog(final R01MSearchResultItem item,
																				 final String structureCfgPath,
																				 final boolean checkRole) {
		String structOid = XMLProperties.get(R01MConstants.API_APPCODE,structureCfgPath);
		if (StringUtils.isEmptyString(structOid)) {
			R01FLog.to("r01m.searchEngine").warning("No se ha configurado la estructura " + structureCfgPath);
			return null;
		}
		String role = checkRole ? XMLProperties.get(R01MConstants.API_APPCODE,structureCfgPath + "/@role") : null;
		return _obtainStructureCatalogs(item,structOid,role);
	}
	/**
	 * La primera catalogación del item en una estructura con un rol
	 * @param role el rol (si es null cualquiera)
	 */
	public static R01MSearchResultItemStructureCatalog obtainStructureCatalog(final R01MSearchResultItem item,
																			  final String structureOid,final String role) {
		R01MSearchResultItemStructureCatalog[] cats = _obtainStructureCatalogs(item,structureOid,role);
		return cats != null ? cats[0] : null;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	URLS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * La url base de los items: itemUrlBase, si no itemUrlPrefix, si no la raiz (siempre termina en /)
	 */
	public static StringBuffer composeItemBaseURL(final R01MSearchResultsFormatterPreferences prefs) {
		StringBuffer outUrl = new StringBuffer(50);
		if (prefs != null && !StringUtils.isEmptyString(prefs.itemUrlBase)) {
			outUrl.append(prefs.itemUrlBase);
		} else if (prefs != null && !StringUtils.isEmptyString(prefs.itemUrlPrefix)) {
			outUrl.append(prefs.itemUrlPrefix);
		}
		if (outUrl.length() == 0 || outUrl.charAt(outUrl.length()-1) != '/') outUrl.append('/');
		return outUrl;
	}
	/**
	 * La url del item: la url base, el alias del repositorio donde está publicado y la ruta del fichero 
	 * en el área de trabajo; sin ruta, la url friendly o la url del fichero
	 */
	public static String composeItemURL(final R01MSearchResultItem item,
										final R01MSearchResultsFormatterPreferences prefs) {
		String waRelativePath = _obtainFileWorkAreaRelativePath(item);
		if (waRelativePath == null) {
			if (!StringUtils.isEmptyString(item.getMainFriendlyURL())) return item.getMainFriendlyURL();
			return item.fileURL != null ? item.fileURL : "";
		}
		return composeItemBaseURL(prefs).append(R01MSearchEngineUtils.obtainContentRepositoryAlias(item.getDocumentPublicationInfo()))
										.append('/')
										.append(waRelativePath)
										.toString();
	}
	/**
	 * La url (relativa a la raiz del dominio) del item en la descripción rdf
	 */
	public static String composeItemRdfURL(final R01MSearchResultItem item,
										   final R01MSearchResultsFormatterPreferences prefs) {
		String waRelativePath = _obtainFileWorkAreaRelativePath(item);
		if (waRelativePath == null) return item.fileURL != null ? item.fileURL : "";
		return new StringBuffer().append('/')
								 .append(R01MSearchEngineUtils.obtainContentRepositoryAlias(item.getDocumentPublicationInfo()))
								 .append('/')
								 .append(waRelativePath)
								 .toString();
	}
	/**
	 * Compone un enlace html
	 * @param url la url
	 * @param text el texto (si está vacío se muestra la url)
	 * @param cssClass la clase css del enlace (puede ser null)
	 * @param target la ventana destino (puede ser null)
	 */
	public static StringBuffer composeItemLink(final StringBuffer url,final StringBuffer text,
											   final String cssClass,final String target) {
		StringBuffer outLink = new StringBuffer(100);
		outLink.append("<a href=\"").append(url != null ? url : new StringBuffer()).append('"');
		if (!StringUtils.isEmptyString(cssClass)) outLink.append(" class=\"").append(cssClass).append('"');
		if (!StringUtils.isEmptyString(target)) outLink.append(" target=\"").append(target).append('"');
		outLink.append('>')
			   .append(!StringUtils.isEmptyStringBuffer(text) ? text : url)
			   .append("</a>");
		return outLink;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	TEXTOS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Prepara un texto (ej: el resumen de un fichero) para que se pueda partir en líneas: los saltos
	 * de línea pasan a ser espacios y las palabras muy largas (ej: urls) se parten (sin partir las 
	 * entidades html)
	 */
	public static String fixTextToBeWrapped(final String text) {
		if (text == null) return null;
		StringBuffer out = new StringBuffer(text.length() + 16);
		int wordLength = 0;
		boolean inEntity = false;
		for (int i=0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\r' || c == '\n' || c == '\t') c = ' ';
			if (c == ' ') {
				wordLength = 0;
				inEntity = false;
			} else {
				if (c == '&') inEntity = true;
				else if (inEntity && !Character.isLetterOrDigit(c) && c != '#' && c != ';') inEntity = false;
				wordLength++;
				if (wordLength > MAX_WORD_LENGTH && !inEntity) {
					out.append(' ');
					wordLength = 1;
				}
				if (c == ';') inEntity = false;
			}
			out.append(c);
		}
		return out.toString();
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVADOS
/////////////////////////////////////////////////////////////////////////////////////////
	private static boolean _isContentList(final R01MSearchResultsFormatterPreferences prefs) {
		return prefs != null && R01MSearchResultsFormatterPreferences.SOURCE_CONTENT_LIST.equals(prefs.sourceFormatter);
	}
	private static String _obtainTypoDependantFormatterClassName(final Properties typoClassNames,
																 final R01MSearchResultItem item,
																 final R01MSearchResultsFormatterPreferences prefs) {
		String typeOid = item != null && item.getContentTypology() != null ? item.getContentTypology().getTypeOid() : null;
		String familyOid = item != null && item.getContentTypology() != null ? item.getContentTypology().getFamilyOid() : null;
		String typeKey = typeOid != null ? typeOid + ".type" : null;
		String familyKey = familyOid != null ? familyOid + ".family" : null;
		
		// [1] - Las clases indicadas para el tipo o la familia
		String outClassName = null;
		if (typoClassNames != null) {
			if (typeKey != null) outClassName = typoClassNames.getProperty(typeKey);
			if (StringUtils.isEmptyString(outClassName) && familyKey != null) outClassName = typoClassNames.getProperty(familyKey);
		}
		// [2] - La configuración de tipología
		if (StringUtils.isEmptyString(outClassName)) outClassName = _obtainTypologyConfigFormatterClassName(typeOid,typeKey,familyOid,familyKey,
																												_isContentList(prefs));
		// [3] - La clase por defecto indicada
		if (StringUtils.isEmptyString(outClassName) && typoClassNames != null) outClassName = typoClassNames.getProperty("default");
		// [4] - La clase por defecto de la configuración
		if (StringUtils.isEmptyString(outClassName)) {
			outClassName = _isContentList(prefs) ? R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/contentListDefault",
																										  R01MDefContentListItemTypoDefaultFormatter.class.getName())
												 : R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/searchResultDefault",
														 												  R01MDefSearchResultItemTypoDefaultFormatter.class.getName());
		}
		if (StringUtils.isEmptyString(outClassName)) outClassName = _isContentList(prefs) ? R01MDefContentListItemTypoDefaultFormatter.class.getName()
																						  : R01MDefSearchResultItemTypoDefaultFormatter.class.getName();
		return outClassName;
	}
	private static String _obtainTypologyConfigFormatterClassName(final String typeOid,final String typeKey,
																  final String familyOid,final String familyKey,
																  final boolean contentList) {
		R01MFormatterClassConfig formatterCfg = null;
		try {
			if (typeOid != null) {
				R01MContentType typeCfg = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(typeOid);
				Map typeFormatters = typeCfg != null ? typeCfg.getSearchEngineFormattersConfig() : null;
				if (typeFormatters != null) {
					formatterCfg = (R01MFormatterClassConfig)typeFormatters.get(typeKey);
					if (formatterCfg == null && familyKey != null) formatterCfg = (R01MFormatterClassConfig)typeFormatters.get(familyKey);
				}
			}
			if (formatterCfg == null && familyOid != null) {
				R01MContentFamily familyCfg = R01MClientFactory.getTypologyConfigAPI().getFamilyConfig(familyOid);
				Map familyFormatters = familyCfg != null ? familyCfg.getSearchEngineFormattersConfig() : null;
				if (familyFormatters != null) formatterCfg = (R01MFormatterClassConfig)familyFormatters.get(familyKey);
			}
		} catch (R01MConfigLoadException cfgEx) {
			R01FLog.to("r01m.searchEngine").warning("No se ha podido cargar la configuracion de tipologia de " + typeOid + "/" + familyOid + ": " + cfgEx.getMessage());
		}
		if (formatterCfg == null) return null;
		return contentList ? formatterCfg.getContentListClass() 
						   : formatterCfg.getSearchResultClass();
	}
	private static R01MSearchResultItemStructureCatalog[] _obtainStructureCatalogs(final R01MSearchResultItem item,
																				   final String structureOid,final String role) {
		if (item == null || item.getStructureCatalogs() == null || structureOid == null) return null;
		List outCats = new ArrayList();
		for (Iterator it = item.getStructureCatalogs().iterator(); it.hasNext(); ) {
			R01MSearchResultItemStructureCatalog currCat = (R01MSearchResultItemStructureCatalog)it.next();
			if (currCat != null && structureOid.equals(currCat.getStructureOid())
				&& (role == null || role.equals(currCat.getRole()))) {
				outCats.add(currCat);
			}
		}
		return outCats.isEmpty() ? null 
								 : (R01MSearchResultItemStructureCatalog[])outCats.toArray(new R01MSearchResultItemStructureCatalog[outCats.size()]);
	}
	/**
	 * La ruta del fichero del item en el área de trabajo (sin la barra inicial), null si no tiene
	 */
	private static String _obtainFileWorkAreaRelativePath(final R01MSearchResultItem item) {
		String waRelativePath = !StringUtils.isEmptyString(item.realFileWorkAreaRelativePath) ? item.realFileWorkAreaRelativePath
																							   : item.fileWorkAreaRelativePath;
		if (StringUtils.isEmptyString(waRelativePath)) return null;
		return waRelativePath.startsWith("/") ? waRelativePath.substring(1) : waRelativePath;
	}
}
