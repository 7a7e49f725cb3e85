package com.solmevo.r01m.utils.link;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.link.R01MLink;
import com.solmevo.r01m.objects.link.R01MLinkItem;
import com.solmevo.r01m.objects.link.R01MPresentationPage;
import com.solmevo.r01m.objects.link.R01MWindowAppearance;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.urlreference.R01MUrlReference;
import com.solmevo.r01m.objects.urlreference.R01MUrlReferencePresentationPage;
import com.solmevo.r01m.objects.urlreference.R01MUrlReferenceWindowAppearance;
import com.solmevo.r01m.objects.urlreference.R01MUrlResult;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstantsUrlReferenceConfig;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchResultsFormatterConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that turn an R01MUrlReference into an R01MLink with its link items, window
 * appearance, presentation page, JS events and shared data.
 */
public abstract class R01MUrlReferencerToLinkUtils {

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// 		MÉTODOS PARA CARGAR EL OBJETO LINK
	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	public static R01MLink create(final R01MUrlReference urlRef) {
		R01MLink lnkCom = null;

		if (urlRef != null) {
			R01FLog.to("r01l.urlComposer").info(new StringBuffer().append("Tranformando objeto urlReference de tipo ").append(R01MConstantsUrlReferenceConfig.getTypeDescription(urlRef.getRefUrlType())).toString());

			lnkCom = new R01MLink();
			
			lnkCom.setType(getType(urlRef.getRefUrlType()));
			
			// establecer el los links en el LinkComposer
			createLinks(lnkCom, urlRef);

			// establecer el objeto WindowAppearance
			lnkCom.setWindowAppareance(createWindowAppearance(urlRef.getRefWindowAppearance()));

			// establecer el objeto PresentationPage
			lnkCom.setPresentationPage(createPresentationPage(urlRef.getPageObject()));

			// establecer los eventos Javascript
			lnkCom.setJs(createJs(urlRef.getJsEvents()));

			// Establecer los datos necesarios para el enlace (query, queryXml)
			lnkCom.setData(createLinkData(urlRef));

			
			// This must run after setData, because it adds or removes "pageUrlFriendly" in the map
			// built by createLinkData. The page object and its alias flag must be non-null here,
			// and only the exact value "on" keeps the alias.
			if (urlRef.getPageObject().getIsAliasUrlPage().equals("on")) {
				
				lnkCom.getData().put("pageUrlFriendly", urlRef.getPageObject().getAliasUrlPage());
			}else{
				lnkCom.getData().remove("pageUrlFriendly");
			}
			
			
		} // end if

		return lnkCom;
	}

	/**
	 * Método para establecer los links en el Link
	 * 
	 * @param linkComposer
	 * @param urlRef
	 */
	public static void createLinks(final R01MLink linkComposer, final R01MUrlReference urlRef) {
		boolean doIt = false;

		List links = new ArrayList();
		List urlResults = urlRef.getRefResults();
		if (urlResults != null && !urlResults.isEmpty()) {

			doIt = true; // Control de errores.

			for (int i = 0; i < urlResults.size(); i++) {

				// Se comprueba si ya se habia producido un error a la hora de añadir los links
				if (!doIt) {
					R01FLog.to("r01l.urlComposer").info("ERROR al establer LINK ");
				}

				R01FLog.to("r01l.urlComposer").info("Estableciendo LINK ................................");

				R01MLinkItem link = new R01MLinkItem();
				R01MUrlResult urlResult = (R01MUrlResult) urlResults.get(i);

				// Establecer Text
				if (!StringUtils.isEmptyString(urlResult.getRefText())) {
					link.setText(urlResult.getRefText());
				}

				// Establecer Url
				if (!StringUtils.isEmptyString(urlResult.getRefUrl())) {
					link.setUrl(urlResult.getRefUrl());
				}
				
				// Establecer Title
				if (!StringUtils.isEmptyString(urlRef.getRefTextAlt())) {
					link.setTitle(urlRef.getRefTextAlt());
				}

				// Establecer los datos
				// y se crean los data dentro del link (la misma información para cada link)
				Map data = new HashMap();

				// Establecer el Contenido de forma LAZY, es decir, solo cargar su nombre
				String contentOid = "";
				if (urlResult.getResultDetail().containsKey(R01MSearchResultsFormatterConstants.CONTENT_OID) && !StringUtils.isEmptyString(urlResult.getResultDetail().get(R01MSearchResultsFormatterConstants.CONTENT_OID).toString())) {

					contentOid = urlResult.getResultDetail().get(R01MSearchResultsFormatterConstants.CONTENT_OID).toString();

					if (!StringUtils.isEmptyString(contentOid)) {
						data.put("contentOid", contentOid);
					}
				}

				String documentOid = "";
				if (urlResult.getResultDetail().containsKey(R01MSearchResultsFormatterConstants.DOCUMENT_OID) && !StringUtils.isEmptyString(urlResult.getResultDetail().get(R01MSearchResultsFormatterConstants.DOCUMENT_OID).toString())) {

					documentOid = urlResult.getResultDetail().get(R01MSearchResultsFormatterConstants.DOCUMENT_OID).toString();

					if (!StringUtils.isEmptyString(documentOid)) {
						data.put("documentOid", documentOid);
					}
				}
				
				if (!StringUtils.isEmptyString(contentOid)) {
					try {
						// Loads the content lazily with the master system user context, only to
						// read its name. Any failure is just logged, so the item is built without
						// "contentName".
						R01MContent content = R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext()).loadContentLazy(contentOid);
						if (!StringUtils.isEmptyString(content.getName())) {
							data.put("contentName", content.getName());
						}
					} catch (R01MSecurityException ex) {
						R01FLog.to("r01l.urlComposer").info(new StringBuffer().append("No se ha cargado el contenido de oid ").append(urlRef.getRefContentOid()).toString());
					} catch (R01MContentModelException ex) {
						R01FLog.to("r01l.urlComposer").info(new StringBuffer().append("No se ha cargado el contenido de oid ").append(urlRef.getRefContentOid()).toString());
					} catch (Exception ex) {
						R01FLog.to("r01l.urlComposer").info(new StringBuffer().append("No se ha cargado el contenido de oid ").append(urlRef.getRefContentOid()).toString());
					}
				}

				// Establecer el documentName del objecto R01MUrlResult
				String documentName = "";
				if (urlResult.getResultDetail().containsKey(R01MSearchResultsFormatterConstants.DOCUMENT_NAME)) {
					documentName = (String) urlResult.getResultDetail().get(R01MSearchResultsFormatterConstants.DOCUMENT_NAME);
					if (!StringUtils.isEmptyString(documentName)) {
						data.put("documentName", documentName);
					}
				}

				// Establecer la URL del damsSearchResult
				String url = "";
				if (urlResult.getResultDetail().containsKey(R01MSearchResultsFormatterConstants.NORMAL_URL)) {
					url = (String) urlResult.getResultDetail().get(R01MSearchResultsFormatterConstants.NORMAL_URL);
					if (!StringUtils.isEmptyString(url)) {
						data.put("url", url);
					}
				}
				
				//Establecer la AliasUrl del damsSearchResult
				String urlFriendly = "";
				if (urlResult.getResultDetail().containsKey(R01MSearchResultsFormatterConstants.DOCUMENT_ALIAS_VIEW_URL)) {
					urlFriendly = (String) urlResult.getResultDetail().get(R01MSearchResultsFormatterConstants.DOCUMENT_ALIAS_VIEW_URL);
					if (!StringUtils.isEmptyString(urlFriendly)) {
						data.put("urlFriendly", urlFriendly);
					}
				}
				
				// Establecer si el enlace es URL friendly
				String isUrlFriendly = "off";
				if (urlResult.getResultDetail().containsKey(R01MSearchResultsFormatterConstants.DOCUMENT_VIEW_URL_INFO)) {
					isUrlFriendly = (String) urlResult.getResultDetail().get(R01MSearchResultsFormatterConstants.DOCUMENT_VIEW_URL_INFO);
					if (!StringUtils.isEmptyString(isUrlFriendly)) {
						// Only "on" or "1" turns the flag on. The flag lives on the whole link
						// rather than on each item, so the last result carrying this key decides
						// it.
						if(("on".equals(isUrlFriendly)) || ("1".equals(isUrlFriendly))){
							linkComposer.setUrlFriendly(true);
						}else{
							linkComposer.setUrlFriendly(false);
						}
					}
				}
				
				// Comprobar si es un tipo Adjunto, y si es así, establecer el nombre del fichero
				if (urlRef.getRefUrlType() == 7) {

					// Obtenemos el nombre del fichero de la url
					String fileName = urlResult.getRefUrl().substring(urlResult.getRefUrl().lastIndexOf("/") + 1, urlResult.getRefUrl().length());

					// establecer el nombre del fichero como un dato del link
					data.put("attachmentName", fileName);
				} 
				
				// Establecer el Repositorio de publicación del objecto R01MUrlResult
				String documentPublishRepository = "";
				if (urlResult.getResultDetail().containsKey(R01MSearchResultsFormatterConstants.DOCUMENT_PUBLISH_REPOSITORY)) {
					documentPublishRepository = (String) urlResult.getResultDetail().get(R01MSearchResultsFormatterConstants.DOCUMENT_PUBLISH_REPOSITORY);
					if (!StringUtils.isEmptyString(documentPublishRepository)) {
						data.put("documentPublishRepository", documentPublishRepository);
					}
				}
				
				// Establecer la tipología de contenido para poder tratarlo en el getLinkPresentation (a la hora de montar la URL, ya que
				// los subtipos de contenido no tienen .doc, .pdf, etc.
				if (urlResult.getResultDetail().containsKey(R01MSearchResultsFormatterConstants.CONTENT_TYPOLOGY)) {
					data.put("contentTypology", urlResult.getResultDetail().get(R01MSearchResultsFormatterConstants.CONTENT_TYPOLOGY));
				}

				link.setData(data);
				links.add(link);
				R01FLog.to("r01l.urlComposer").info("LINK Establecido");
				doIt = true; // no ha habido error

			} // end for urlResults
		}
		
		// Always set, even when empty, so the link's list is never null after this call.
		linkComposer.setLinks(links);
	}

	/**
	 * Método para establecer los datos del objeto WIndowSpecification
	 * 
	 * @param winAppOld
	 *            R01MUrlReferenceWindowAppearance
	 * @return R01MWindowAppearance
	 */
	public static R01MWindowAppearance createWindowAppearance(final R01MUrlReferenceWindowAppearance winAppOld) {

		R01MWindowAppearance winApp = new R01MWindowAppearance();

		if (winAppOld != null) {
			// Values that are not integers leave the matching dimension or position unset instead
			// of failing the parse.
			if (NumberUtils.isInteger(winAppOld.getRefWindowHeight())) {
				winApp.setHeight(Integer.parseInt(winAppOld.getRefWindowHeight()));
			}
			if (NumberUtils.isInteger(winAppOld.getRefWindowWidth())) {
				winApp.setWidth(Integer.parseInt(winAppOld.getRefWindowWidth()));
			}
			if (NumberUtils.isInteger(winAppOld.getRefWindowY())) {
				winApp.setY(Integer.parseInt(winAppOld.getRefWindowY()));
			}
			if (NumberUtils.isInteger(winAppOld.getRefWindowX())) {
				winApp.setX(Integer.parseInt(winAppOld.getRefWindowX()));
			}
			// The new-window value must be non-null. Only the exact strings "1" or "true" open a
			// new window, with case taken into account.
			if (winAppOld.getRefNewWindow().equals("1") || winAppOld.getRefNewWindow().equals("true")) {
				winApp.setNewWindow(true);
			} else {
				winApp.setNewWindow(false);
			}
			winApp.setWindowName(winAppOld.getRefWindowTarget());
		}
		return winApp;
	}

	/**
	 * The names cross over: the old page id becomes the new page oid, and the old page oid becomes
	 * the internal name.
	 */
	public static R01MPresentationPage createPresentationPage(final R01MUrlReferencePresentationPage pageOld) {
		
		R01MPresentationPage page = new R01MPresentationPage();
		
		if (pageOld != null) {
			if (!StringUtils.isEmptyString(pageOld.getPageId())) {
				page.setPageOid(pageOld.getPageId());
			}
			
			if (!StringUtils.isEmptyString(pageOld.getPageOid())) {
				page.setPageInternalName(pageOld.getPageOid());
			}
			
			if (!StringUtils.isEmptyString(pageOld.getLanguagePage())) {
				page.setLang(pageOld.getLanguagePage());
			}
			if (!StringUtils.isEmptyString(pageOld.getPortalGUID())) {
				page.setPortal(pageOld.getPortalGUID());
			}
		} // end if

		return page;
	}

	/**
	 * Se establecen los datos comunes para todo el objeto Link
	 * 
	 * @param urlRef
	 *            R01MUrlReference
	 * @return Map
	 */
	public static Map createLinkData(final R01MUrlReference urlRef) {
		
		// Returns an empty map when there is no reference or no results.
		Map data = new HashMap();

		if (urlRef != null) {
			if (urlRef.getRefResults() != null && !urlRef.getRefResults().isEmpty()) {
				// The query data is taken from the first result only, and create() shares it
				// across the whole link.
				R01MUrlResult urlResult = urlRef.getRefResult(0); 

				if (urlResult.getResultDetail().containsKey(R01MConstantsUrlReferenceConfig.QUERY_XML)) {
					
					String queryXml = (String) urlResult.getResultDetail().get(R01MConstantsUrlReferenceConfig.QUERY_XML);
					R01FLog.to("r01l.urlComposer").info("Estableciendo QUERY_XML");
					data.put("queryXml", queryXml);
					
					// get queryObject
					if (!StringUtils.isEmptyString(queryXml)) {
						try {
							R01MQueryObject queryObject = R01MClientFactory.getSearchEngineSessionAPI().getQueryObjectFromXML(queryXml);

							String queryUrl = R01MSearchEngineUtils.encodeQueryObjectInURL(queryObject);

							R01FLog.to("r01l.urlComposer").info("Estableciendo QUERY");
							data.put("query", queryUrl);
						} catch (XOMarshallerException ex) {
							// On a marshalling failure "queryXml" is still in the map but "query"
							// is not. Other runtime exceptions from the search API propagate to
							// the caller.
							ex.printStackTrace();
						}

					} else {
						R01FLog.to("r01l.urlComposer").warning("Error al obtener el objeto R01MQueryObject del xml: " + null + "\r\nSe lanza la query general (sin parametros)");
					}
				}
			}
		}
		return data;
	}

	/**
	 * Crear el objeto JS Events con los datos del HashMap de entrada
	 * 
	 * @param jsOld
	 *            Map
	 * @return Map
	 */
	public static Map createJs(final Map jsOld) {
		// Always returns a map, empty when the input is null or empty.
		Map js = new HashMap();

		if (jsOld != null && !jsOld.isEmpty()) {
			Iterator it = jsOld.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry me = (Map.Entry) it.next();

				// Solo se establecen aquellos Js que contengan datos
				if (!StringUtils.isEmptyString(me.getValue().toString())) {
					js.put(me.getKey(), me.getValue());
				}
			}
		}

		return js;
	}

	/**
	 * Este método relaciona un tipo de la versión antigua de los url con los nuevos tipos de linkComposer
	 * 
	 * @param type
	 *            int
	 * @return int
	 */
	public static int getType(final int type) {
		int linkType;

		// Maps old URL reference types to link types. 0 becomes 8, 7 becomes 6, 8 becomes 7, and 1
		// to 5 keep their value. Every other value, including 6, gives -1.
		switch (type) {
		case 0:
			linkType = 8;
			break;
		case 1:
			linkType = 1;
			break;
		case 2:
			linkType = 2;
			break;
		case 3:
			linkType = 3;
			break;
		case 4:
			linkType = 4;
			break;
		case 5:
			linkType = 5;
			break;
		case 7:
			linkType = 6;
			break;
		case 8:
			linkType = 7;
			break;
		default:
			linkType = -1;
			break;
		}

		return linkType;
	}

}
