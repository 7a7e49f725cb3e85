package com.solmevo.r01m.utils.link;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.link.R01MLink;
import com.solmevo.r01m.objects.link.R01MLinkItem;
import com.solmevo.r01m.objects.link.R01MPresentationPage;
import com.solmevo.r01m.objects.link.R01MWindowAppearance;
import com.solmevo.r01m.objects.urlreference.R01MUrlReference;
import com.solmevo.r01m.objects.urlreference.R01MUrlReferencePresentationPage;
import com.solmevo.r01m.objects.urlreference.R01MUrlReferenceWindowAppearance;
import com.solmevo.r01m.objects.urlreference.R01MUrlResult;
import com.solmevo.r01m.utils.R01MConstantsUrlReferenceConfig;
import com.solmevo.r01m.utils.searchengine.R01MSearchResultsFormatterConstants;
import com.solmevo.r01m.utils.urlreferencer.R01MUrlReferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only static members. Being abstract, it is not instantiated directly.
 */
public abstract class R01MLinkToUrlReferencerUtils {
/**
 * Generar un urlReferencer a partir de un linkComposer
 * 
 * @param  linkComposer linkComposer a partir del cual se genera el urlReferencer
 * 
 * @return R01MUrlReference  objeto que contiene la información del urlReferencer
 */
public static R01MUrlReference create (R01MLink linkComposer) {		
	// A null link yields an empty reference rather than null.
	R01MUrlReference urlReference = new R01MUrlReference();
	if (linkComposer!=null){
		urlReference.setRefUrlType(getType(linkComposer.getType()));
		// Requires at least one link item. getData() below must also be non-null.
		urlReference.setRefTextAlt(linkComposer.getFirstLinkItem().getTitle());
		urlReference.setRefResults(createUrlResults(linkComposer));
		urlReference.setRefWindowAppearance(createWindowAppearance(linkComposer.getWindowAppareance()));
		urlReference.setPageObject(createPresentationPage(linkComposer.getPresentationPage()));
		if (linkComposer.getData().containsKey("pageUrlFriendly")){
			urlReference.getPageObject().setIsAliasUrlPage("on");
			urlReference.getPageObject().setAliasUrlPage((String)linkComposer.getData().get("pageUrlFriendly"));
		}else {
			urlReference.getPageObject().setIsAliasUrlPage("off");
		}
		createJs(linkComposer.getJs(), urlReference.getJsEvents());
		// Runs last so the HTML reflects every field set above. It needs at least one result, that
		// is, one link item.
		urlReference.getRefResult(0).setRefUrlHTML(R01MUrlReferenceUtils.getHtml(urlReference).toString());
		
	}
	return urlReference;
}
/**
 * Genera la lista de resultados R01MUrlResult a partir de los enlaces de un R01MLink
 * 
 * @param  linkComposer  R01MLink con los enlaces
 * 
 * @return List  resultados del urlReferencer con información copiada de los enlaces del R01MLink
 */
public static List createUrlResults (R01MLink linkComposer) {
	List links = linkComposer.getLinkItems();
	
	List urlResults = new ArrayList();
	if (links!=null && !links.isEmpty()){
		for (int i=0;i<links.size();i++){
			R01MLinkItem link = (R01MLinkItem)links.get(i);
			R01MUrlResult urlResult = new R01MUrlResult ();
			if (!StringUtils.isEmptyString(link.getText())) urlResult.setRefText(link.getText());
			if (!StringUtils.isEmptyString(link.getUrl())) urlResult.setRefUrl(link.getUrl());
			Map resultDetail = new HashMap();
			if (link.getData()!=null && !link.getData().isEmpty()){
				if (link.getData().containsKey("contentOid")) resultDetail.put("contentOid",link.getData().get("contentOid"));
				if (link.getData().containsKey("documentOid")) resultDetail.put("documentOid",link.getData().get("documentOid"));
				// pageOid is stored under the "documentOid" key and overrides a documentOid set
				// just above.
				if (link.getData().containsKey("pageOid")) resultDetail.put("documentOid",link.getData().get("pageOid"));
				if (link.getData().containsKey("documentName")) resultDetail.put("documentName",link.getData().get("documentName"));
				if (link.getData().containsKey("url")) {
					String url = link.getData().get("url").toString();
					//Comprobar si la URL es la de indexado
					if (url.indexOf("/contenidos/")!=-1){
			 			url = url.substring(url.indexOf("/contenidos/"),url.length());
			 		}
					resultDetail.put(R01MSearchResultsFormatterConstants.DOCUMENT_VIEW_URL,url);
				}
				// The normal URL keeps the raw value, while the view URL above may be reduced.
				if (link.getData().containsKey("url")) resultDetail.put(R01MSearchResultsFormatterConstants.NORMAL_URL,link.getData().get("url"));
				if (link.getData().containsKey("urlFriendly")) resultDetail.put(R01MSearchResultsFormatterConstants.DOCUMENT_ALIAS_VIEW_URL,link.getData().get("urlFriendly"));
				if (link.getData().containsKey("documentPublishRepository")) resultDetail.put(R01MSearchResultsFormatterConstants.DOCUMENT_PUBLISH_REPOSITORY,link.getData().get("documentPublishRepository"));
				if (link.getData().containsKey("contentTypology")) resultDetail.put(R01MSearchResultsFormatterConstants.CONTENT_TYPOLOGY,link.getData().get("contentTypology"));
			}
			if (linkComposer.isUrlFriendly()){
				// The flag is stored as the string "1" or "0", not as a boolean.
				resultDetail.put(R01MSearchResultsFormatterConstants.DOCUMENT_VIEW_URL_INFO,"1");
			}else{
				resultDetail.put(R01MSearchResultsFormatterConstants.DOCUMENT_VIEW_URL_INFO,"0");
			}
			
			// For type 5 the newsletter details are merged in and can overwrite keys set above.
			if (linkComposer.getType()==5) {
				// Separamos los datos de la URL para obtener el Id+Tipologia del manager y el sistema origen
	 			resultDetail.putAll(R01MUrlReferenceUtils.composeNewsletterResultDetail(link.getUrl()));
	 		}
			
			// queryXml belongs to the composer, so the same value is copied into every result.
			if (linkComposer.getData()!=null && !linkComposer.getData().isEmpty()){
				if (linkComposer.getData().containsKey("queryXml")){
					resultDetail.put(R01MConstantsUrlReferenceConfig.QUERY_XML,linkComposer.getData().get("queryXml"));
				}
			}
			
			urlResult.setResultDetail(resultDetail);
			urlResults.add(urlResult);
		}
	}

	return urlResults;
}
/**
 * Genera el objeto R01MUrlReferenceWindowAppearance a partir de la información de ventana de un R01MLink
 * 
 * @param  winAppOld  Información de ventana del R01MLink 
 * 
 * @return R01MUrlReferenceWindowAppearance  ventana del urlrefencer con información copiada del R01MLink 
 */
public static R01MUrlReferenceWindowAppearance createWindowAppearance (R01MWindowAppearance winAppOld) {
	R01MUrlReferenceWindowAppearance winApp = new R01MUrlReferenceWindowAppearance();
	if (winAppOld!=null){
		// Numbers and the boolean become strings by concatenation, e.g. 600 becomes "600" and true
		// becomes "true".
		winApp.setRefWindowHeight(winAppOld.getHeight()+"");
		winApp.setRefWindowWidth(winAppOld.getWidth()+"");
		winApp.setRefWindowX(winAppOld.getX()+"");
		winApp.setRefWindowY(winAppOld.getY()+"");
		winApp.setRefNewWindow(winAppOld.isNewWindow()+"");
		winApp.setRefWindowTarget(winAppOld.getWindowName());
	}
	return winApp;
}
/**
 * Cambia el formato del Objeto con la información de los eventos Javascript 
 * 
 * @param  jsOld  Eventos Javascript del R01MLink
 * @param  js Eventos Javascript de R01MUrlReference
 */
public static void createJs (Map jsOld, Map js) {
	if (jsOld!=null && !jsOld.isEmpty()){
		Iterator it = jsOld.entrySet().iterator();
		while (it.hasNext()){
			Map.Entry me = (Map.Entry)it.next();
			// Entries with an empty value are skipped. A null value throws here, and the target
			// map must be non-null.
			if (!StringUtils.isEmptyString(me.getValue().toString())){
				js.put(me.getKey(),me.getValue());
			}
		}
	}
}

/**
 * Genera un objeto R01MUrlReferencePresentationPage a partir de un R01MPresentationPage
 * 
 * @param  pageOld Objeto R01MPresentationPage del R01MLink
 * 
 * @return R01MUrlReferencePresentationPage Página de presentación del urlreferenceer con información copiada de la página del R01MLink 
 */
public static R01MUrlReferencePresentationPage createPresentationPage (R01MPresentationPage pageOld) {
	R01MUrlReferencePresentationPage page = new R01MUrlReferencePresentationPage();
	if (pageOld!=null){
		if (!StringUtils.isEmptyString(pageOld.getPageOid())) page.setPageId(pageOld.getPageOid());
		if (!StringUtils.isEmptyString(pageOld.getPageInternalName())){
			// The internal name fills both pageOid and pageName, while the source pageOid goes to
			// pageId.
			page.setPageOid(pageOld.getPageInternalName());
			page.setPageName(pageOld.getPageInternalName());
			
		}
		if (!StringUtils.isEmptyString(pageOld.getLang())) page.setLanguagePage(pageOld.getLang());
		if (!StringUtils.isEmptyString(pageOld.getPortal())) page.setPortalGUID(pageOld.getPortal());
	}

	return page;
}

/**
 * Obtiene el tipo de Url referencer a partir del tipo de link
 * 
 * @param  type  Tipo de link
 * 
 * @return int  Tipo del urlReference correspondiente al link (-1 si no se reconoce)
 */
public static int getType(int type){

	// Types 1 to 5 keep their number, 6 becomes 7, 7 becomes 8 and 8 becomes 0. Anything else
	// returns -1.
	switch (type) {
	case 1:
		return 1;
	case 2:
		return 2;
	case 3:
		return 3;
	case 4:
		return 4;
	case 5:
		return 5;
	case 6:
		return 7;
	case 7:
		return 8;
	case 8:
		return 0;
	}
	return -1;
	
}
}
