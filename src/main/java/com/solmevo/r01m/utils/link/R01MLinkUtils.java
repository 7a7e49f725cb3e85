package com.solmevo.r01m.utils.link;

import com.solmevo.r01f.file.FileUtils;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.servlet.URLDecoder;
import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.objects.link.R01MLink;
import com.solmevo.r01m.objects.link.R01MLinkItem;
import com.solmevo.r01m.objects.link.R01MPresentationPage;
import com.solmevo.r01m.objects.link.R01MWindowAppearance;
import com.solmevo.r01m.objects.resources.R01MLinkedResource;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.urlreference.R01MHtmlLink;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MConstantsUrlReferenceConfig;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;
import com.solmevo.r01m.utils.url.R01MPortalURL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

public abstract class R01MLinkUtils {

    /** Numero de disposicion a partir del cual, en julio de 2011, cambia la letra del documento en euskera **/
    private final static int N_DISPOSICION = 3444;
    private final static String NEWSLETTER_PATH = "/bopv2/datos/";

    /** Funcion para obtener el R01MLinkItem de la R01MListObject.LINKS en la posicion index
     * @param LinkComposer el R01MListObject con la lista de enlaces.
     * @param index la posicion dentro de la lista de enlaces.
     * @return El R01MLinkItem en la posicion del listado o null si el indice está fuera de rango
     */
    public static R01MLinkItem getLink(
            final R01MLink linkComposer,
            final int index) {
        if (linkComposer==null) return null;
        return linkComposer.getLink(index);
    }
    /** Funcion para obtener el R01MLinkItem de la R01MListObject.LINKS con el documentOid dado
     * @param LinkComposer el R01MListObject con la lista de enlaces.
     * @param documentOid el documentOid para identificar el R01MLinkItem que se quiere obtener
     * @return El R01MLinkItem correspondiente al documento o null si no hay ninguno con ese titulo
     */
    public static R01MLinkItem getLink(
            final R01MLink linkComposer,
            final String documentOid) {
        R01MLinkItem link=null;
        if (linkComposer!=null && linkComposer.getLinkItems() != null && !linkComposer.getLinkItems().isEmpty()){
	        for (int i=0;i<linkComposer.getLinkItems().size();i++){
	            link= (R01MLinkItem)linkComposer.getLinkItems().get(i);
	            if ((link.getData()!=null) &&
	                    ((link.getData().containsKey("documentOid") && link.getData().get("documentOid").equals(documentOid)) ||
	                    (link.getData().containsKey("pageOid") && link.getData().get("pageOid").equals(documentOid)))) {
	                break;
	            }else{
	               link=null;
	            }
	        }
        }
        return link;
    }
    
    /** Funcion para obtener el texto asociado a la unica url, llamando al resto de metodos sin los parametros opcionales.
     * La salida es un StringBuffer para que se pueda concatenar a la salida del marshall sin costos de conversion.
     * @param LinkComposer, objeto resultado del XML de los RRVV del referenciador.
     * @return el objeto StringBuffer con la cadena formateada para incluir en los jsp's.
     */
    public static StringBuffer getHtml(
            final R01MLink linkComposer){
        return getHtml(linkComposer,null,0);
    }

    /** Funcion para obtener el texto asociado a la unica url, llamando al resto de metodos sin los parametros opcionales.
     * La salida es un StringBuffer para que se pueda concatenar a la salida del marshall sin costos de conversion.
     * @param LinkComposer, objeto resultado del XML de los RRVV del referenciador.
     * @param htmlToApply el html a aplicar como texto del enlace
     * @return el objeto StringBuffer con la cadena formateada para incluir en los jsp's.
     */
    public static StringBuffer getHtml(
            final R01MLink linkComposer,
            final String htmlToApply){
        return getHtml(linkComposer,htmlToApply,0);
    }
    
    /** Funcion para obtener el texto asociado a la unica url, llamando al resto de metodos sin los parametros opcionales.
     * La salida es un StringBuffer para que se pueda concatenar a la salida del marshall sin costos de conversion.
     * @param LinkComposer, objeto resultado del XML de los RRVV del referenciador.
     * @param htmlToApply el html a aplicar como texto del enlace
     * @param elementResult la posicion dentro del listado de enlaces.
     * @return el objeto StringBuffer con la cadena formateada para incluir en los jsp's.
     */
    public static StringBuffer getHtml(
            final R01MLink linkComposer,
            final String htmlToApply,
            final int elementResult){
        return getHtml(linkComposer, null, htmlToApply, null, elementResult);
    }
    
    /** Funcion para obtener el texto asociado a una de las url.
     * La salida es un StringBuffer para que se pueda concatenar a la salida del marshall sin costos de conversion.
     * @param LinkComposer, objeto resultado del XML de los RRVV del referenciador.
     * @param link attributes del tag a aplicar como el ID (optional)
     * @param htmlToApply el html a aplicar como texto del enlace
     * @param className class a aplicar al tag <a>
     * @param elementResult la posicion dentro del listado de enlaces.
     * @return el objeto StringBuffer con la cadena formateada para incluir en los jsp's.
     */
    public static StringBuffer getHtml(
    		final R01MLink linkComposer,
    		final Properties properties,
    		final String htmlToApply,
    		final String className,
            final int elementResult){
        StringBuffer html = new StringBuffer(21);
        R01MLinkItem link = getLink(linkComposer, elementResult);
        if (link==null) return new StringBuffer("<a href=\"JavaScript:alert('URL NOT Configured');\" />");
        R01MQueryObject queryObject = getQueryObject(linkComposer);
        String url = link.getUrl();
        if(link.getUrl()==null || StringUtils.isEmptyString(link.getUrl())){
            url = "#";
        }
        
        if(linkComposer.getType() == 3 && queryObject!=null){
            String queryString = new StringBuffer().append("r01kQry=").append(R01MSearchEngineUtils.encodeQueryObjectInURL(queryObject, false)).toString();
            if(link!=null && link.getUrl()!=null && link.getUrl().indexOf("?")!=-1){
                url = new StringBuffer().append(link.getUrl().substring(0, link.getUrl().indexOf("?"))).append("?").append(queryString).toString();
            }
        }
        if(linkComposer.getType() == 8 && !url.startsWith("/") && !url.startsWith("#") && !"#".equals(url) && StringUtils.isEmptyString(getUrlProtocol(url))){
            url = new StringBuffer().append("http://").append(url).toString();
        }
        
        html.append("<a");
        // JS EVENTS
        html.append(composeHrefWindowAppearance(url, linkComposer.getWindowAppareance(), linkComposer.getJs()));
       
        if (!StringUtils.isEmptyString(linkComposer.getFirstLinkItem().getTitle())){
            html.append(" title=\"");
            html.append(escapeAttribute(linkComposer.getFirstLinkItem().getTitle()));
            html.append("\""); 
        }
        
        // Class del enlace
        if(className!=null && className.length()>0){
            html.append(" class=\"");
            html.append(className);
            html.append("\"");
        }
        if(properties!=null && !properties.isEmpty()){
            Iterator itAttributes = properties.entrySet().iterator();
            while(itAttributes.hasNext()){
                Map.Entry meAttribute = (Map.Entry)itAttributes.next();
                html.append(" ");
                html.append(meAttribute.getKey());
                html.append("=\"");
                html.append(meAttribute.getValue());
                html.append("\"");
            }
        }
        
        if (!StringUtils.isEmptyString(linkComposer.getFirstLinkItem().getAccesskey())) html.append(new StringBuffer().append(" accesskey=\"").append(escapeAttribute(linkComposer.getFirstLinkItem().getAccesskey())).append("\"").toString());
        
        html.append(">");
        if (htmlToApply!=null && htmlToApply.length()>0){
            html.append(htmlToApply);
        }else{
            if (link.getText()!=null && link.getText().length()>0){
                html.append(link.getText());
            }else{
                if (linkComposer.getFirstLinkItem().getTitle()!=null && linkComposer.getFirstLinkItem().getTitle().length()>0){
                    html.append(R01MLinkUtils.filtrarHTML(linkComposer.getFirstLinkItem().getTitle()));
                }else{
                    if(linkComposer.getType() == 6){
	                    String urlSplit[] = link.getUrl().split("/");
	                    String fileName = urlSplit[urlSplit.length-1];
	                    html.append(fileName);
                    }else{
                    	html.append(url);
                    }
                }
            }
        }
        html.append("</a>");
        return html;
    }
    /**
     * Metodo que monta la parte href + window appearance
     * @param url
     * @param windowAppearance
     * @return stringBufffer con el contenido del href con la apertura de ventana externa en las bool necesarias
     */
    public static StringBuffer composeHrefWindowAppearance(final String url, R01MWindowAppearance windowAppearance){
    	return composeHrefWindowAppearance(url, windowAppearance, null);
    }
    /**
     * Metodo que monta la parte href + window appearance
     * @param url
     * @param windowAppearance
     * @param events, eventos a incluir en el tag de enlace
     * @return stringBufffer con el contenido del href con la apertura de ventana externa en las bool necesarias
     */
    public static StringBuffer composeHrefWindowAppearance(final String url, R01MWindowAppearance windowAppearance, Map jsEvents){
    	StringBuffer link = new StringBuffer(20);
    	link.append(" href=\"");
        boolean windowOpen = false;
        StringBuffer htmlEvent = new StringBuffer(122);
        if(windowAppearance!=null){
            if (windowAppearance.isNewWindow()){
                link.append(escapeAttribute(url));
                link.append("\"");
                link.append(" target=\"");
                String windowName = windowAppearance.getWindowName();
                if(windowName == null || StringUtils.isEmptyString(windowName)){
                    windowName = "_blank"; 
                }
                link.append(escapeAttribute(windowName));
                link.append("\"");
                if(windowAppearance.getPredefType()!=4){
                    windowOpen = true;
                    // Evento on click
                    htmlEvent.append("window.open('");
                    htmlEvent.append(escapeJsStringAttribute(url));
                    htmlEvent.append("','");
                    htmlEvent.append(escapeJsStringAttribute(windowName));                   
                    if (windowAppearance.getPredefType()==1){
                        htmlEvent.append("', 'height=");
                        htmlEvent.append(600);
                        htmlEvent.append(", width=");
                        htmlEvent.append(800);
                        htmlEvent.append(", left=");
                        htmlEvent.append(250);
                        htmlEvent.append(", top=");
                        htmlEvent.append(250);
                        htmlEvent.append(", menubar=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isMenuBar()));
                        htmlEvent.append(", resizable=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isResizable()));
                        htmlEvent.append(", status=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isStateBar()));
                        htmlEvent.append(", toolbar=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isToolBar()));
                        htmlEvent.append(", location=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isLocationBar()));
                        htmlEvent.append(", scrollbars=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isScrollBar()));
                        htmlEvent.append(" , titlebar=yes, directories=yes');return false;");
                    }
                    else if (windowAppearance.getPredefType()==2){
                        htmlEvent.append("', 'fullscreen=yes, scrollbars=yes');return false;");
                    }
                    else if (windowAppearance.getPredefType()==3){
                        htmlEvent.append("', 'height=");
                        htmlEvent.append(windowAppearance.getHeight());
                        htmlEvent.append(", width=");
                        htmlEvent.append(windowAppearance.getWidth());
                        htmlEvent.append(", left=");
                        htmlEvent.append(windowAppearance.getX());
                        htmlEvent.append(", top=");
                        htmlEvent.append(windowAppearance.getY());
                        htmlEvent.append(", menubar=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isMenuBar()));
                        htmlEvent.append(", resizable=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isResizable()));
                        htmlEvent.append(", status=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isStateBar()));
                        htmlEvent.append(", toolbar=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isToolBar()));
                        htmlEvent.append(", location=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isLocationBar()));
                        htmlEvent.append(", scrollbars=");
                        htmlEvent.append(getOpenWindowValues(windowAppearance.isScrollBar()));
                        htmlEvent.append(" , titlebar=yes, directories=yes');return false;");
                    }
                    else{
                       htmlEvent.append("');return false;");
                    }
                }
            }
            else{
                link.append(escapeAttribute(url));
                link.append("\"");
            }
        }
        else{
            link.append(escapeAttribute(url));
            link.append("\"");
        }
        
        // EVENTOS JS de usuario
        if(jsEvents!=null && !jsEvents.isEmpty()){
            Iterator it = jsEvents.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry ent = (Map.Entry)it.next();
                if(!StringUtils.isEmptyString(ent.getValue().toString())){
	                link.append(" ");
	                link.append(ent.getKey());
	                link.append("=\"");
	                link.append(StringEscapeUtils.escapeHtml(StringEscapeUtils.unescapeJavaScript(ent.getValue().toString())));
	                if(!ent.getValue().toString().endsWith(";")){
	                    link.append(";");
	                }
	                if(ent.getKey().toString().equalsIgnoreCase("ONCLICK") && windowOpen){
                        link.append(htmlEvent);
                        windowOpen = false;
                    }
	                link.append("\"");
                }
            }
        }
        // El onclick de la ventana externa
        if(windowOpen){
            link.append(" onclick=\"");
            link.append(htmlEvent);
            link.append("\"");
        }
        return link;
    }
    
    /**
     * Metodo que obtiene del link el campo descripcion no html
     * @param linkComposer, objeto resultado del XML de los RRVV del referenciador.
     * @param elementResult, posicion del elemento dentro del Listado.
     * @return String con el contenido del campo descripcion o vacio si null
     */
    public static String getRefText(
            final R01MLink linkComposer,
            final int elementResult){
        String text = "";
        R01MLinkItem link = R01MLinkUtils.getLink(linkComposer, elementResult);
        if(link!=null){
            text =link.getText(); 
        }
        return R01MLinkUtils.filtrarHTML(text);
    }
    
    /**
     * Metodo que verifica si el link esta vacio
     * @param linkComposer, objeto resultado del XML de los RRVV del referenciador.
     * @return native bool, de vacio
     */
    public static boolean isEmptyRefText(final R01MLink linkComposer){
        if(linkComposer==null || StringUtils.isEmptyString(linkComposer.getFirstLinkItem().getText())){
            return true;
        }
        return false;
    }
    
    /**
     * Metodo que obtiene un objeto R01MLink a partir de un href
     * @param refHTML tipo String
     * @return R01MLink
     */
    public static R01MLink getUrlReference(String refHTML){
        return parseURLToURLReference(refHTML);
    }
    /**
     * Metodo que obtiene un objeto R01MLink a partir de un href
     * @param refHTML tipo String
     * @return R01MLink
     */
    public static R01MLink parseURLToURLReference(String refHTML){
        String htmlRef = refHTML;
        R01MLink linkComposer = new R01MLink();
        R01MLinkItem link = new R01MLinkItem();
        R01MWindowAppearance windowAppeareance = new R01MWindowAppearance();
        String url = "";
        int type = -1;
        boolean isNewWindow = false;
        String text = "";
        String textAlt = "";
        int windowHeight = 0;
        int windowWidth = 0;
        int posX = 0;
        int posY = 0;
        String windowName = "";
        List resultsList = new ArrayList();
        R01MHtmlLink htmlLink = new R01MHtmlLink();
        R01MPortalURL portalURL = null;
        try{
            String img = null;
            if(htmlRef.indexOf("><")>0){
            	img = htmlRef.substring(htmlRef.indexOf("><")+1, htmlRef.lastIndexOf("><")+1);
            	htmlRef = StringUtils.replaceString(htmlRef, img, "");
            }
            String pathMap = R01MConstants.HTMLTOURLREFERENCER_MAPFILE;
            htmlRef = encodeXMLEntities(htmlRef);
            htmlRef = R01MHtmlLink.validateHtmlTagAttributes(htmlRef);
            if(!StringUtils.isEmptyString(htmlRef)){
            	htmlLink = (R01MHtmlLink)XOManager.getObject(pathMap,htmlRef);
            }
            text = (img==null)?htmlLink.getA():img;
            textAlt = htmlLink.getAlt();
            if(textAlt==null || textAlt.equals("")){
                textAlt = htmlLink.getTitle();
            }
                
            if(text == null)
                text = "";
            if(textAlt == null)
                textAlt = "";
            url = htmlLink.getHref();
            portalURL = new R01MPortalURL(url);
            type = getUrlType(portalURL.getURLType());
            linkComposer.setType(portalURL.getURLType());
            windowName = htmlLink.getTarget();
            // Ventana externa
            String onmousedown = htmlLink.getOnmousedown();
            
            if(onmousedown !=null && onmousedown.length()>0){
                StringTokenizer tokenStr = new StringTokenizer(onmousedown, ",");
                while(tokenStr.hasMoreTokens()){
                    String token = tokenStr.nextToken().replaceAll(" ", "");
                    if(token.indexOf("window.open")!=-1){
                        String[] aux = null;
                        if(token.indexOf("\'")!=-1){
                            aux = token.split("\'");
                        }
                        else{
                           aux = token.split("\"");
                        }
                        url = aux[1];
                    }
                    else if(token.indexOf("height")!=-1){
                        if(NumberUtils.isNumber(token.substring(token.indexOf("height")+"height".length()+1, token.length()))){
                            windowHeight = Integer.parseInt(token.substring(token.indexOf("height")+"height".length()+1, token.length()));
                        }
                    }
                    else if(token.indexOf("width")!=-1){
                        if(NumberUtils.isNumber(token.substring(token.indexOf("width")+"width".length()+1, token.length()))){
                            windowWidth = Integer.parseInt(token.substring(token.indexOf("width")+"width".length()+1, token.length()));
                        }
                    }
                    else if(token.indexOf("left")!=-1){
                        if(NumberUtils.isNumber(token.substring(token.indexOf("left")+"left".length()+1, token.length()))){
                            posX = Integer.parseInt(token.substring(token.indexOf("left")+"left".length()+1, token.length()));
                        }
                    }
                    else if(token.indexOf("top")!=-1){
                        if(NumberUtils.isNumber(token.substring(token.indexOf("top")+"top".length()+1, token.length()))){
                            posY = Integer.parseInt(token.substring(token.indexOf("top")+"top".length()+1, token.length()));
                        }
                    }
                }
                isNewWindow = true;
            }
            if(windowName!=null && !StringUtils.isEmptyString(windowName)){
                isNewWindow = true;
            }
        }
        catch(XOMarshallerException xoEx){
            R01FLog.to("r01l.urlComposer").severe("Error en la transformacion del link a objeto: "+ xoEx.getMessage());
            xoEx.printStackTrace();
            return null;
        }
        link.setUrl(url);
        link.setText(StringUtils.encodeXMLEntities(text));
        link.setTitle(textAlt);
        if(type == 1 || type == 3){
            R01MPresentationPage presentationPage = new R01MPresentationPage();
            presentationPage.setPortal(portalURL.getPortalCode());
            presentationPage.setPageOid(portalURL.getPageCode());
            presentationPage.setLang(portalURL.getPortalLang());
            linkComposer.setPresentationPage(presentationPage);
            if(type == 3){
                portalURL.getURLPart("queryValue");
                String toSearchQry = "?" + portalURL.getURLPart("queryType") +"="+ portalURL.getURLPart("queryValue");

                R01MQueryObject queryObject = R01MSearchEngineUtils.obtainQueryObjectFromUrl(toSearchQry);
                String xmlMapping = R01MConstants.QUERY_RESULTS_MAPFILE;
                String queryXML = "";
                if (queryObject!=null){
                    try {
                        queryXML = XOManager.getXML(xmlMapping,queryObject);
                    } catch (XOMarshallerException e) {
                        R01FLog.to("r01l.urlComposer").severe("Error mappeando el objeto de la query: " + e.getMessage());
                    }
                }
                linkComposer.getData().put("queryXml", queryXML);
            }
        }else if(type == 5){
            Map newsLetterResult = new HashMap();
            newsLetterResult.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHYEAR, portalURL.getURLPart("bopvYear"));
            newsLetterResult.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHMONTH, portalURL.getURLPart("bopvMonth"));
            newsLetterResult.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_NUMBERCODE, portalURL.getURLPart("bopvDisp"));
            link.setData(newsLetterResult);
        }
        resultsList.add(link);
        linkComposer.setLinks(resultsList);
        linkComposer.setType(type);
        windowAppeareance.setNewWindow(isNewWindow);
        windowAppeareance.setWindowName(windowName);
        windowAppeareance.setHeight(windowHeight);
        windowAppeareance.setWidth(windowWidth);
        windowAppeareance.setX(posX);
        windowAppeareance.setY(posY);
        windowAppeareance.setWindowName(windowName);
        linkComposer.setWindowAppareance(windowAppeareance);
        return linkComposer;
    }
    
    /**
     * Metodo que a partir de una URL (PORTAL, interna, externa..) devuelve un R01MLink
     * @param url
     * @return R01MLink, objeto
     */
    public static R01MLink convertURLToURLReference(String url){
    	R01MLink linkComposer = new R01MLink();
        R01MLinkItem link = new R01MLinkItem();
        R01MWindowAppearance windowAppeareance = new R01MWindowAppearance();
        int type = -1;
        String text = "";
        String textAlt = "";
        int windowHeight = 0;
        int windowWidth = 0;
        int posX = 0;
        int posY = 0;
        String windowName = "";
        List resultsList = new ArrayList();
        R01MPortalURL portalURL = null;
        portalURL = new R01MPortalURL(url);
        type = getUrlType(portalURL.getURLType());
        linkComposer.setType(type);
        
        link.setUrl(url);
        link.setText(StringUtils.encodeXMLEntities(text));
        link.setTitle(textAlt);
        
        if(type == 1 || type == 3){
            R01MPresentationPage presentationPage = new R01MPresentationPage();
            presentationPage.setPortal(portalURL.getPortalCode());
            presentationPage.setPageOid(portalURL.getPageCode());
            presentationPage.setLang(portalURL.getPortalLang());
            linkComposer.setPresentationPage(presentationPage);
            linkComposer.setSamePage(false);
            if(type == 3){
                portalURL.getURLPart("queryValue");
                HashMap queryResult = new HashMap();
                String toSearchQry = "?" + portalURL.getURLPart("queryType") +"="+ portalURL.getURLPart("queryValue");
        		R01MQueryObject queryObject = R01MSearchEngineUtils.obtainQueryObjectFromUrl(toSearchQry);
                String xmlMapping = R01MConstants.QUERY_RESULTS_MAPFILE;
                String queryXML = "";
                if (queryObject!=null){
                    try {
                        queryXML = XOManager.getXML(xmlMapping,queryObject);
                    } catch (XOMarshallerException e) {
                        R01FLog.to("r01l.urlComposer").severe("Error mappeando el objeto de la query: " + e.getMessage());
                    }
                }
                queryResult.put(R01MConstantsUrlReferenceConfig.QUERY_XML, queryXML);
                queryResult.put("query", R01MSearchEngineUtils.encodeQueryObjectInURL(queryObject));
                link.setData(queryResult);
                linkComposer.setData(queryResult);
            }
        }else if(type == 5){
            Map newsLetterResult = new HashMap();
            newsLetterResult.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHYEAR, portalURL.getURLPart("bopvYear"));
            newsLetterResult.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHMONTH, portalURL.getURLPart("bopvMonth"));
            newsLetterResult.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_NUMBERCODE, portalURL.getURLPart("bopvDisp"));
            link.setData(newsLetterResult);
            
        }else if(type == 2){
            if(!StringUtils.isEmptyString(portalURL.getPortalCode()) 
                    && !StringUtils.isEmptyString(portalURL.getPageCode())){
	            R01MPresentationPage presentationPage = new R01MPresentationPage();
	            presentationPage.setPortal(portalURL.getPortalCode());
	            presentationPage.setPageOid(portalURL.getPageCode());
	            presentationPage.setLang(portalURL.getPortalLang());
	            linkComposer.setPresentationPage(presentationPage);
	            linkComposer.setSamePage(false);
            }
        }
        
        resultsList.add(link);
        linkComposer.setLinks(resultsList);
        linkComposer.setType(type);
        windowAppeareance.setNewWindow(true);
        windowAppeareance.setHeight(windowHeight);
        windowAppeareance.setWidth(windowWidth);
        windowAppeareance.setX(posX);
        windowAppeareance.setY(posY);
        windowAppeareance.setWindowName(windowName);
        linkComposer.setWindowAppareance(windowAppeareance);
        return linkComposer;
    }
    
    /**
     * Metodo para obtener el tipo de URL para los casuisticos en el link
     * @param urlType, tipo de url
     * @return tipo de url mapeado
     */
    public static int getUrlType(int urlType){
        int returnType = 0;
        switch(urlType){
        case -1 :
            returnType = -1;
            break;
        case 0 :
            returnType = 8;
            break;
        case 1 :
            returnType = 1;
            break;
        case 2 :
            returnType = 2;
            break;
        case 10 :
            returnType = 2;
            break;
        case 11 :
            returnType = 8;
            break;
        case 12 :
            returnType = 8;
            break;
        case 13 :
            returnType = 5;
			break;
        case 14 :
            returnType = 3;
            break;
        case 21 :
        	returnType = 6;
			break;
        default:
            returnType = 8;
            break;
        }
         return returnType;
    }
    
    /**
     * Metodo para codificar los caracteres de espacio para las urls externas o internas
     * @param cadena
     * @return String, cadena final modificada
     */
    public static String encodeUrlSpaces(String cadena){
        if(cadena == null || cadena.length()==0){
            return cadena;
        }
        StringBuffer cadenaAux = new StringBuffer(cadena.length());
        for(int i=0; i<cadena.length(); i++){
            if(cadena.charAt(i) == ' '){
                cadenaAux.append("%20");
            }
            else
                cadenaAux.append(cadena.charAt(i));
        }
        return cadenaAux.toString();
    }
    /**
     * Metodo para codificar los caracteres de espacio para las urls externas o internas
     * @param cadena
     * @return StringBuffer, cadena final modificada
     */
    public static StringBuffer encodeUrlSpaces(StringBuffer cadena){
        if(cadena == null || StringUtils.isEmptyStringBuffer(cadena)){
            return cadena;
        }
        StringBuffer cadenaAux = new StringBuffer(cadena.length());
        for (int i=0; i<cadena.length(); i++){
            if(cadena.charAt(i) == ' '){
                cadenaAux.append("%20");
            }
            else{
                cadenaAux.append(cadena.charAt(i));
            }
        }
        return cadenaAux;
    }
    /**
     * Funcion para para deserializar un texto XML a un objeto de tipo R01MLink.
     * @param xml con la informacion del enlace de tipo String.
     * @return objeto R01MLink, en caso contrario devolvera null
     */
    public static R01MLink getLinkComposerObject(String xml){
        R01MLink linkComposer = null;
        if (!StringUtils.isEmptyString(xml)) {
            try {
                linkComposer = (R01MLink)XOManager.getObject(R01MConstants.LINK_MAPFILE,xml);
            } catch (XOMarshallerException xoEx) {
                R01FLog.to("r01l.urlComposer").severe("Error en la obtención del objeto que encapsula el xml resultado de realizar una " +
                                "invocación al referenciador."+ xoEx.getMessage());
                return null;
            }
        }
        // Se filtran los amp
        if(linkComposer!=null){
            List results = linkComposer.getLinkItems();
            if(results!=null && !results.isEmpty()){
                Iterator itResults = results.iterator();
                while(itResults.hasNext()){
                    R01MLinkItem result = (R01MLinkItem) itResults.next();
                    result.setUrl(filterAmpCharacter(result.getUrl()));
                }
            }
        }
        return linkComposer;
    }
    
    /**
     * Funcion para para deserializar un texto XML a un objeto de tipo R01MLinkedResource.
     * @param xml con la informacion del recurso vinculado de tipo String.
     * @return objeto R01MLinkedResource
     */
    public static R01MLinkedResource getLinkedResourceObject(String xml){
        R01MLinkedResource lnkRes = null;
        if (xml != null && !StringUtils.isEmptyString(xml)){
            try{
                lnkRes = (R01MLinkedResource)XOManager.getObject(R01MConstants.LINK_MAPFILE,xml);
            }catch (XOMarshallerException xoEx) {
                R01FLog.to("r01l.urlComposer").severe("Error en la obtención del objeto que encapsula el xml resultado de realizar una " +
                                "invocación al referenciador."+ xoEx.getMessage());
                return null;
            }
        }
        return lnkRes;
    }
    
    /**
     * Serializa un R01MLink a XML
     * @param LinkComposer
     * @return
     * @throws R01MPortalModelException
     */
    public static String getLinkComposerXML(final R01MLink linkComposer) throws R01MPortalModelException{
        String xml = "";
        if (linkComposer!=null){
            try {
                xml = XOManager.getXML(R01MConstants.LINK_MAPFILE,linkComposer);
            } catch (XOMarshallerException xoEx) {
                xoEx.printStackTrace(System.out);
                throw new R01MPortalModelException("Error en la obtención del xml que encapsula la información resultado de realizar una " +
                                "invocación al referenciador."+ xoEx.getMessage());
            }
            catch(Exception ex){
                ex.printStackTrace();
                throw new R01MPortalModelException("Error en la obtención del xml que encapsula la información resultado de realizar una " +
                                "invocación al referenciador."+ ex.getMessage());
            }
        }
        return xml;
    }
    /**
     * Serializa un R01MLinkedResource a XML
     * @param lnkResource
     * @return
     * @throws R01MPortalModelException
     */
    public static String getLinkedResourceXML(final R01MLinkedResource lnkResource) throws R01MPortalModelException{
        String xml = "";
        if (lnkResource!=null){
            try {
                xml = XOManager.getXML(R01MConstants.LINK_MAPFILE,lnkResource);
            } catch (XOMarshallerException xoEx) {
                xoEx.printStackTrace(System.out);
                throw new R01MPortalModelException("Error en la obtención del xml que encapsula la información de un recurso vinculado." +
                                xoEx.getMessage());
            }
        }
        return xml;
    }
    
    /**
     * Funcion para filtrar caracteres & en los xml
     * @param value
     * @return
     */
    private static String filterAmpCharacter(String value){
        String targetValue = "";
        try{
            // '&' que no forma parte de una entidad
            String patternStr = "&(?![#a-zA-Z0-9]+;)";
            if(value!=null && !value.trim().equals("")){
                Pattern pattern = Pattern.compile(patternStr);
                Matcher matcher = pattern.matcher(value);
                StringBuffer buf = new StringBuffer();
                while (matcher.find()) {
                     String strReplacement = "&amp;";
                     matcher.appendReplacement(buf, "");
                     buf.append(strReplacement);
                }
                matcher.appendTail(buf);
                targetValue = buf.toString();
                 
            }
            return targetValue;
        }catch(Exception e){
            return value;
        }
        
    }
    /**
     * Metodo que obtiene la url del link en funcion de si es con presentationVIew, como portada o no, ...
     * @param link
     * @return String con la URL adaptada
     */
    public static String getNormalUrl(R01MLinkItem link){
    	String url = null;
    	if(link!=null){
    		if(link.getData()!=null && link.getData().containsKey("url")){
    			url = (String)link.getData().get("url");
    		}else{
    			url = link.getUrl();
    		}
    	}
    	return url;
    }
    
    /**
     * Metodo que devuelve el relativo de un boletin a partir de parametros
     * @param year, año
     * @param month, mes
     * @param number, numero de disposicion de la publicacion
     * @param lang, idioma
     * @return el relativo al documento con formato: /bopv2/datos/2013/02/13a00815.pdf
     */
    public static String composeNewsPaperUrl(String year, String month, String number, String lang){
        boolean isNumeric = NumberUtils.isNumber(number);
        if(month!=null && year!=null && lang!=null && !StringUtils.isEmptyString(number) && isNumeric){
        	month = StringUtils.lPadWithChar(month, '0', 2);
        	number = StringUtils.lPadWithChar(number, '0', 5);
        	String letter = "a";
	        if("eu".equals(lang)){
	        	int yearI = Integer.parseInt(year);
	        	int disp = Integer.parseInt(number);
		        if(yearI>2011){
		        	letter = "e";
		        }else if(yearI == 2011){
		        	if("07".equals(month) && N_DISPOSICION <= disp  || 7 < Integer.parseInt(month)){
		        		letter = "e";
		        	}
		        }
	        }
	        return new StringBuffer().append(NEWSLETTER_PATH).append(year).append("/").append(month)
	                .append("/").append(year.substring(2, year.length())).append("").append(number).append(letter).append(".pdf").toString();
        }else{
	        return "#";
        }
    }
    /**
     * metodo que crea el html del link que sea necesario
     * @param linkComposer variable que se mapea para tener el r01mlink
     * @return String con el html del link correspondiente
     */
    public static String composeHTML(final R01MLink linkComposer){
        return composeHTML(linkComposer, 0);
    }
    /**
     * metodo que crea el html del link con el iesimo elemento
     * @param linkComposer variable que se mapea para tener el r01mlink
     * @param pos posicion del link en el listado
     * @return String con el html del link correspondiente
     */
    public static String composeHTML(final R01MLink linkComposer, int pos){
    	if(linkComposer==null){
    		return "";
    	}
    	R01MLinkItem link;
    	R01MWindowAppearance windowAppearance;
    	if(linkComposer.getLinkItems().isEmpty() || linkComposer.getLinkItems().size()<=pos){
    		link = linkComposer.getFirstLinkItem();
    		windowAppearance = linkComposer.getWindowAppareance();
    	}else{
    		link = linkComposer.getLink(pos);
    		windowAppearance = linkComposer.getWindowAppareance();
    	}
        StringBuffer html = new StringBuffer();
        html.append("<a href=\"");
        String url = link.getUrl(); 
        if(url==null || StringUtils.isEmptyString(url)){
        	url = "#";
        }
        if(linkComposer.getType() == 8 && !url.startsWith("/") && !url.startsWith("#") && !"#".equals(url) && StringUtils.isEmptyString(getUrlProtocol(url))){
            url = new StringBuffer().append("http://").append(url).toString();
        }
        html.append(escapeAttribute(url));
        html.append("\"");
        
        // Se añade css para mostrar la extensión del documento
        if(linkComposer.getType() == 6 || linkComposer.getType() == 5){
        	String extension = "pdf";
        	if(linkComposer.getType() == 6 && link!=null && link.getData()!=null && link.getData().containsKey("attachmentName")){
	        	String[] splitFileNameAndExtension = FileUtils.splitFileNameAndExtension((String)link.getData().get("attachmentName"));
	        	if(splitFileNameAndExtension.length==2){
	        		extension = splitFileNameAndExtension[1];
	        	}
        	}
        	if(!StringUtils.isEmptyString(extension)){
        		html.append(" class=\"r01LinkAttach r01LinkAttach_");
	        	html.append(extension);
				html.append("\"");
        	}
		} 
        
        
        // título
        if (link.getTitle()!=null&&!"".equals(link.getTitle())){
            html.append(" title=\"");
            html.append(escapeAttribute(link.getTitle()));
            html.append("\""); 
        }
        
        StringBuffer target = new StringBuffer();
        StringBuffer windowOpen = new StringBuffer();
        if(windowAppearance.isNewWindow() && !StringUtils.isEmptyString(link.getUrl())){
            if(windowAppearance.getWindowName()!=null 
                    && !"".equals(windowAppearance.getWindowName())){
                target.append("target=\"");
                target.append(escapeAttribute(windowAppearance.getWindowName()));
                target.append("\"");
            }
            else {
                target.append("target=\"");
                target.append("_blank");
                target.append("\"");
            }
            // Miramos funcionalidades de ventana
            if (windowAppearance.getPredefType()>-1&&
                    windowAppearance.getPredefType()<4&&
                    link.getUrl()!=null && !"".equals(link.getUrl())){
                windowOpen.append("window.open('");
                windowOpen.append(escapeJsStringAttribute(url));
                windowOpen.append("'");        
                if (!StringUtils.isEmptyString(windowAppearance.getWindowName())){
                    windowOpen.append(",'");
                    windowOpen.append(escapeJsStringAttribute(windowAppearance.getWindowName()));
                    windowOpen.append("'");
                }else{
                    windowOpen.append(",'_blank'");
                }
                if (windowAppearance.getPredefType()==1){
                    windowOpen.append(", 'height=");
                    windowOpen.append(600);
                    windowOpen.append(", width=");
                    windowOpen.append(800);
                    windowOpen.append(", left=");
                    windowOpen.append(250);
                    windowOpen.append(", top=");
                    windowOpen.append(250);
                    windowOpen.append(", menubar=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isMenuBar()));
                    windowOpen.append(", resizable=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isResizable()));
                    windowOpen.append(", status=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isStateBar()));
                    windowOpen.append(", toolbar=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isToolBar()));
                    windowOpen.append(", location=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isLocationBar()));
                    windowOpen.append(", scrollbars=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isScrollBar()));
                    windowOpen.append(" , titlebar=yes, directories=yes');return false;\"");
                    
                }
                else if (windowAppearance.getPredefType()==2){
                    windowOpen.append(", 'fullscreen=yes, scrollbars=yes');return false;\"");
                }
                else if (windowAppearance.getPredefType()==3){
                    windowOpen.append(", 'height=");
                    windowOpen.append(windowAppearance.getHeight());
                    windowOpen.append(", width=");
                    windowOpen.append(windowAppearance.getWidth());
                    windowOpen.append(", left=");
                    windowOpen.append(windowAppearance.getX());
                    windowOpen.append(", top=");
                    windowOpen.append(windowAppearance.getY());
                    windowOpen.append(", menubar=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isMenuBar()));
                    windowOpen.append(", resizable=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isResizable()));
                    windowOpen.append(", status=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isStateBar()));
                    windowOpen.append(", toolbar=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isToolBar()));
                    windowOpen.append(", location=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isLocationBar()));
                    windowOpen.append(", scrollbars=");
                    windowOpen.append(getOpenWindowValues(windowAppearance.isScrollBar()));
                    windowOpen.append(" , titlebar=yes, directories=yes');return false;\"");
                }
                else{
                   windowOpen.append(");return false;\"");
                }
            }
        }
        
        StringBuffer jsEvents = new StringBuffer();
        jsEvents.append(" ");
        if(linkComposer !=null && linkComposer.getJs()!=null && !linkComposer.getJs().isEmpty()){
            Iterator it = linkComposer.getJs().entrySet().iterator();
            while(it.hasNext()){
                Map.Entry ent = (Map.Entry)it.next();
                jsEvents.append(ent.getKey());
                jsEvents.append("=\"");
                jsEvents.append(StringEscapeUtils.escapeHtml(StringEscapeUtils.unescapeJavaScript(ent.getValue().toString())));
                if("ONCLICK".equals(ent.getKey().toString().toUpperCase())){
                    jsEvents.append(" ");
                    if(windowOpen.length()>0){
                        jsEvents.append(windowOpen.substring(0, windowOpen.length()-1));
                    }
                }
                jsEvents.append("\" ");
            }
        }
        else if(!StringUtils.isEmptyString(windowOpen.toString())){
            jsEvents.append("onclick=\"");
            jsEvents.append(windowOpen);
        }
        
        html.append(jsEvents);
        html.append(" ");
        html.append(target);
        if (!StringUtils.isEmptyString(linkComposer.getFirstLinkItem().getAccesskey())) html.append(new StringBuffer().append(" accesskey=\"").append(escapeAttribute(linkComposer.getFirstLinkItem().getAccesskey())).append("\"").toString());
        html.append(">");
        
        if (!(link.getText()==null||"".equals(link.getText()))){
            html.append(link.getText());
        }
        // Tamaño y extensión del adjunto
        if(linkComposer.getType() == 6 && link!=null && link.getData()!=null && link.getData().containsKey("attachmentSizeAndExtension") && 
                link.getData().containsKey("useAttachmentSizeAndExtension") && link.getData().get("useAttachmentSizeAndExtension").toString().equals("1")){
                html.append(" ");
                html.append(link.getData().get("attachmentSizeAndExtension"));
        }
        if(linkComposer.getWindowAppareance().isOpenWindowIcon()){
        	html.append("<span class=\"new-window-icon\"><img src=\"/AVComun/images/r01new-window.png\" /></span>");
        }
        
        html.append("</a>");
        return html.toString();
    }
    /**
     * metodo que monta la URL de un link concreto, usado por ejemplo en los hGraphics
     * @param linkComposer, contenedor de informacion de un link
     * @return url, formateada
     */
    public static String composeURL(final R01MLink linkComposer){
    	return composeURL(linkComposer, 0);
    }
    /**
     * metodo que monta la URL de la posicion deseada del listado, usado por ejemplo en los hGraphics
     * @param linkComposer, contenedor de informacion de un link
     * @param pos posicion del link en el objeto contenedor del listado
     * @return url, formateada
     */
    public static String composeURL(final R01MLink linkComposer, int pos){
        String url = "";
        String pageUrl = "";
        boolean pageUrlFriendly = false;
        R01MLinkItem link = null;
        if(linkComposer!=null){
        	if (linkComposer.getLink(pos)!=null){
        		if(linkComposer.getFirstLinkItem()!=null){
        			link = linkComposer.getLink(pos);
        		}else{
        			link = new R01MLinkItem();
        		}
        	}
        }else{
        	link = new R01MLinkItem();
        }
        if(link==null){
        	link = new R01MLinkItem();
        }
        if (linkComposer != null && linkComposer.isUrlFriendly()){
           
            if (linkComposer.getPresentationPage()!=null && !StringUtils.isEmptyString(linkComposer.getPresentationPage().getPortal())){
                if(linkComposer.getData().containsKey("pageUrlFriendly") 
                        && !StringUtils.isEmptyString((String)linkComposer.getData().get("pageUrlFriendly"))){
                    pageUrl = new StringBuffer().append(pageUrl).append(linkComposer.getData().get("pageUrlFriendly")).toString();
                    pageUrlFriendly = true;
                }else{
                    pageUrl = new StringBuffer().append(pageUrl).append("/").append(linkComposer.getPresentationPage().getPortal()).append("-").append(linkComposer.getPresentationPage().getPageInternalName()).toString();
                    pageUrl = new StringBuffer().append(pageUrl).append("/").append(linkComposer.getPresentationPage().getLang()).toString();
                }
            }
            if(3 == linkComposer.getType()){
                if (link.getUrl().indexOf("r01kQry=")==-1){
                    pageUrl = new StringBuffer().append(pageUrl).append("r01kQry=").toString();
                }
                if (link.getUrl().indexOf("?")==-1){
                    pageUrl = new StringBuffer("?").append(pageUrl).toString();
                }
            }
            if (link.getUrl() != null && !"".equals(link.getUrl())){
                if(pageUrlFriendly){
                    if(3 == linkComposer.getType()){
                        url = new StringBuffer().append(url).append(pageUrl).append(link.getUrl()).toString();
                    }else{
                        url = new StringBuffer().append(url).append(pageUrl).append("/-/").append(link.getUrl()).toString();
                    }
                }else{
                    if(link.getData().containsKey("urlFriendly") && !StringUtils.isEmptyString((String)link.getData().get("urlFriendly"))){
                        url = new StringBuffer().append(url).append("/").append(link.getUrl()).append("/").append(pageUrl).toString();
                    }else{
                        if(!StringUtils.isEmptyString(pageUrl)){
                            url = new StringBuffer().append(url).append(pageUrl).toString();
                        }
                        url = new StringBuffer().append(url).append(link.getUrl()).toString();
                    }
                }
            }
            else{
                url = "#";
            }
            
        }else{
            if (linkComposer != null && linkComposer.getPresentationPage()!=null && !StringUtils.isEmptyString(linkComposer.getPresentationPage().getPortal())){
                url = new StringBuffer().append(url).append("/").append(linkComposer.getPresentationPage().getPortal()).append("-").append(linkComposer.getPresentationPage().getPageInternalName()).toString();
                url = new StringBuffer().append(url).append("/").append(linkComposer.getPresentationPage().getLang()).toString();
            }
            
            if (linkComposer!=null && 3 == linkComposer.getType()){
                if (link.getUrl().indexOf("?")==-1){
                    url = new StringBuffer().append(url).append("?").toString();
                }
                if (link.getUrl().indexOf("r01kQry=")==-1){
                    url = new StringBuffer().append(url).append("r01kQry=").toString();
                }
            }
            if (link.getUrl()!=null && !"".equals(link.getUrl())){
                url = new StringBuffer().append(url).append(link.getUrl()).toString();
            }
            else{
                url = "#";
            }
        }
        return url.replaceAll("(?<!:)//", "/");
    }
    
    public static void setLinksURL(final R01MLink linkComposer){
    	String url = "";
        String pageUrl = "";
        boolean pageUrlFriendly = false;
        R01MLinkItem link = null;
        if(linkComposer!=null && linkComposer.getLinkItems()!=null && !linkComposer.getLinkItems().isEmpty()){
        	for(int i=0;i<linkComposer.getLinkItems().size();i++){
        		url = "";
        		pageUrl = "";
        		pageUrlFriendly = false;
        		link = linkComposer.getLink(i);
        		if (linkComposer.isUrlFriendly()){
                   
		            if (linkComposer.getPresentationPage()!=null && !StringUtils.isEmptyString(linkComposer.getPresentationPage().getPortal())){
		                if(linkComposer.getData().containsKey("pageUrlFriendly") 
		                        && !StringUtils.isEmptyString((String)linkComposer.getData().get("pageUrlFriendly"))){
		                    pageUrl = new StringBuffer().append(pageUrl).append(linkComposer.getData().get("pageUrlFriendly")).toString();
		                    pageUrlFriendly = true;
		                }else{
		                    pageUrl = new StringBuffer().append(pageUrl).append("/").append(linkComposer.getPresentationPage().getPortal()).append("-").append(linkComposer.getPresentationPage().getPageInternalName()).toString();
		                    pageUrl = new StringBuffer().append(pageUrl).append("/").append(linkComposer.getPresentationPage().getLang()).toString();
		                }
		            }
		            if(3 == linkComposer.getType()){
		                if (link.getUrl().indexOf("r01kQry=")==-1){
		                    pageUrl = new StringBuffer().append(pageUrl).append("r01kQry=").toString();
		                }
		                if (link.getUrl().indexOf("?")==-1){
		                    pageUrl = new StringBuffer("?").append(pageUrl).toString();
		                }
		            }
		            if(linkComposer.getType()==1){
		            	url = pageUrl;
		            }else{
			            if (link.getUrl() != null && !"".equals(link.getUrl())){
			            	
			                if(pageUrlFriendly){
			                    if(3 == linkComposer.getType()){
			                        url = new StringBuffer().append(url).append(pageUrl).append(linkComposer.getData().get("query")).toString();
			                    }else if(link.getData().containsKey("urlFriendly") && link.getData().get("urlFriendly")!=null && !StringUtils.isEmptyString(link.getData().get("urlFriendly").toString())){
			                    	url = new StringBuffer().append(url).append(pageUrl).append("/-").append(link.getData().get("urlFriendly")).toString();
			                    }else{
			                        url = new StringBuffer().append(url).append(pageUrl).append("/-").append(link.getData().get("url")).toString();
			                    }
			                }else{
			                    if(link.getData().containsKey("urlFriendly") && !StringUtils.isEmptyString((String)link.getData().get("urlFriendly"))){
			                    	url = link.getData().get("urlFriendly").toString();
			                    	if(link.getData().get("urlFriendly").toString().endsWith("/")){
			                    		url = url.substring(0, url.length()-1);
			                    	}
			                    	if(!pageUrl.startsWith("/")){
			                    		url = new StringBuffer().append(url).append("/").toString();
			                    	}
			                    	url = new StringBuffer().append(url).append(pageUrl).toString();
			                    }else{
			                        if(!StringUtils.isEmptyString(pageUrl)){
			                            url = new StringBuffer().append(url).append(pageUrl).toString();
			                        }
			                        if(3 == linkComposer.getType()){
			                            url = new StringBuffer().append(url).append(linkComposer.getData().get("query")).toString();
			                        }
			                        else{
				                        url = new StringBuffer().append(url).append(link.getData().get("url")).toString();
			                        }
			                    }
			                }
			            }
			            else{
			                url = "#";
			            }
		            }
		            
		        }else{
		            if (linkComposer.getPresentationPage()!=null && !StringUtils.isEmptyString(linkComposer.getPresentationPage().getPortal())){
		                url = new StringBuffer().append(url).append("/").append(linkComposer.getPresentationPage().getPortal()).append("-").append(linkComposer.getPresentationPage().getPageInternalName()).toString();
		                url = new StringBuffer().append(url).append("/").append(linkComposer.getPresentationPage().getLang()).toString();
		            }
		            
		            if (linkComposer!=null && 3 == linkComposer.getType()){
		                if (link.getUrl().indexOf("?")==-1){
		                    url = new StringBuffer().append(url).append("?").toString();
		                }
		                if (link.getUrl().indexOf("r01kQry=")==-1){
		                    url = new StringBuffer().append(url).append("r01kQry=").toString();
		                }
		            }
		            if (link.getUrl()!=null && !"".equals(link.getUrl())){
		                url = new StringBuffer().append(url).append(link.getUrl()).toString();
		            }
		            else{
		                url = "#";
		            }
		        }
        		linkComposer.getLink(i).setUrl(url);
        	}
        }            
    }

    /**
     * Metodo que obtiene un array con los documento oid de la lista de links
     * @param linkComposer, contenedor de informacion de un link
     * @return documentOids , array de documento oids
     */
    public static String[] getLinksDocumentOid(R01MLink linkComposer){
        String[] documentOids = null;
        if(linkComposer.getLinkItems()!=null && !linkComposer.getLinkItems().isEmpty()){
            documentOids = new String[linkComposer.getLinkItems().size()];
            for(int i=0;i<linkComposer.getLinkItems().size();i++){
                if(((R01MLinkItem)linkComposer.getLinkItems().get(i)).getData().containsKey("documentOid")){
                    documentOids[i] = (String)((R01MLinkItem)linkComposer.getLinkItems().get(i)).getData().get("documentOid");
                }
                if(((R01MLinkItem)linkComposer.getLinkItems().get(i)).getData().containsKey("pageOid")){
                    documentOids[i] = (String)((R01MLinkItem)linkComposer.getLinkItems().get(i)).getData().get("pageOid");
                }
            }
        }
        return documentOids;
    }
    
    /**
     * Metodo que elimina del objeto links, los objectos de los docsOid
     * @param documentOids, lista de oids
     * @param linkComposer, contenedor de informacion de un link, de varios enlaces para ser usado en un listado de enlaces
     */
    public static void deleteLinksInArray(String[] documentOids, R01MLink linkComposer){
        if(documentOids!=null && documentOids.length>0){
            for(int i=0;i<documentOids.length;i++){
                String documentOid = "";
                if(linkComposer.getLinkItems()!=null && !linkComposer.getLinkItems().isEmpty()){
                    for(int j=0;j<linkComposer.getLinkItems().size();j++){
                        R01MLinkItem link = linkComposer.getLink(j);
                        if(link.getData().containsKey("documentOid")){
                            documentOid = (String)link.getData().get("documentOid");
                        }
                        if(link.getData().containsKey("pageOid")){
                            documentOid = (String)link.getData().get("pageOid");
                        }
                        if(documentOid.equals(documentOids[i])){
                            linkComposer.getLinkItems().remove(link);
                            break;
                        }
                    }
                }
            }
            
        }
        if(linkComposer.getLinkItems()==null || linkComposer.getLinkItems().isEmpty()){
            linkComposer.setLinks(new ArrayList(Collections.nCopies(1,new R01MLinkItem())));
        }
    }
    
    /**
     * Metodo que elimina todos los enlaces menos los pasados como parametros
     * @param documentOids, lista de oids
     * @param linkComposer, contenedor de informacion de un link, de varios enlaces para ser usado en un listado de enlaces
     */
    public static void deleteLinks(String[] documentOids, R01MLink linkComposer){
        if(documentOids!=null && documentOids.length>0){
            List links = new ArrayList();
            for(int i=0;i<documentOids.length;i++){
                String documentOid = "";
                if(linkComposer.getLinkItems()!=null && !linkComposer.getLinkItems().isEmpty()){
                    for(int j=0;j<linkComposer.getLinkItems().size();j++){
                        R01MLinkItem link = linkComposer.getLink(j);
                        if(link.getData().containsKey("documentOid")){
                            documentOid = (String)link.getData().get("documentOid");
                        }
                        if(link.getData().containsKey("pageOid")){
                            documentOid = (String)link.getData().get("pageOid");
                        }
                        if(documentOid.equals(documentOids[i])){
                            links.add(link);
                            break;
                        }
                    }
                }
            }
            linkComposer.setLinks(links);
        }
        if(linkComposer.getLinkItems()==null || linkComposer.getLinkItems().isEmpty()){
            linkComposer.setLinks(new ArrayList(Collections.nCopies(1,new R01MLinkItem())));
        }
    }
    
    /**
     * 
     * metodo que coge la extension del link cuando lo que fichero que cuelga
     * @param url, link.getUrl
     * @return String, extension del fichero
     */
    public static String getFileExtension(String url){
        String extension = "";
        extension = url.substring(url.lastIndexOf(".")+1, url.length());
        extension = extension.toLowerCase();
        if (!"pdf".equals(extension)&&!"html".equals(extension)&&!"doc".equals(extension)&&!"xls".equals(extension)&&!"zip".equals(extension)){
            if("rar".equals(extension)){
                return "zip";
            }
            return "html";
        }
        else{
            return extension;
        }
    }
    /**
     * Metodo que filtra las entidades html para mostrar por pantalla. Actualmente devuelve la cadena sin cambios.
     * @param cadena, String de entrada
     * @return, String de salida
     */
    public static String filtrarHTML(String cadena){
        return cadena;
    }
    /**Metodo que sutituye los espacios en blanco por su equivalente en html.
     * @param cadena, String de entrada
     * @return, String de salida con la sustituccion correspondiente, o vacio si la entrada es nula o vacia
     */
    public static String filtrarEspaciosHTML(String cadena){
    	String resp = "";
    	if(cadena!=null && cadena.length()>0){
    		resp = cadena;
    		resp = StringUtils.replaceString(resp, " ", "&nbsp;");
    	}
    	return resp;
    }
    
    /**
     * Metodo que devuelve el objeto query para un link que tiene una consulta
     * @param linkComposer, .. objeto que encapsula la informacion del link
     * @return objecto query del link, R01MQueryObject
     */
    private static R01MQueryObject getQueryObject(final R01MLink linkComposer){
        R01MQueryObject queryObject = null;
        if (linkComposer.getData()!=null && !linkComposer.getData().isEmpty()&& linkComposer.getData().containsKey("query")){
            // Obtenemos los resultados de la query
            String queryUrl = (String)linkComposer.getData().get("query");
            queryUrl = URLDecoder.decode(queryUrl, "UTF-8");
            queryObject = R01MSearchEngineUtils.decodeURLInQueryObject(queryUrl);
        }
        return queryObject;
    }
    
    /**
     * funcion para codificar los caracteres & de un documento XML
     * @param xml
     * @return
     */
	private static String encodeXMLEntities(String xml){
		StringBuffer xmlResp = new StringBuffer();
		for(int i=0;i<xml.length();i++){
			if(xml.charAt(i)=='&'){
				xmlResp.append("&amp;");
			}else{
				xmlResp.append(xml.charAt(i)); 
			}
		}
		return xmlResp.toString();
	}
	/**
	 * funcion para obtener el protocolo de una url (http://, ftp://, ...)
	 * @param url
	 * @return
	 */
	private static String getUrlProtocol(String url){
		String protocol = null;
		
		String external_url_regexp= "(([A-Za-z]+:[\\/]+)|(mailto:))*(.*)";
        Pattern p = null;
        Matcher m = null;
		p = Pattern.compile(external_url_regexp);
		m = p.matcher(url);
		if(m.matches()&&m.groupCount()==4){
			protocol = m.group(1);
		}
		return protocol;
	}	
	 /**
     * Metodo para mostrar un enlace en un extranet, enlazando url directamente o cargando contenido 
     * de un atributo html
     * @param link
     * @return String con el html necesario en la extranet
     */
	public static String composeExtranetHtml(R01MLink link){
		StringBuffer linkHtml = new StringBuffer();
		String url = "";
		if(link.isSamePage()){
			url = link.getFirstLinkItem().getUrl();
			String urlTemp = url.replaceFirst(new StringBuffer().append("/").append(R01MConstants.SSI_PORTAL).append("-").append(R01MConstants.SSI_PAGE).append("/").append(link.getPresentationPage().getLang()).toString(), 
					new StringBuffer().append("/").append(R01MConstants.PREV_PAGE).toString());
			link.getFirstLinkItem().setUrl(urlTemp);
		}
		if(link.getType()!=6 && link.getType()!=5){
			String extension = getFileExtension(link.getLink(0).getUrl());
			if(StringUtils.isEmptyString(extension)){
				extension = "html";
			}
			if (link.getType() == 2){
				extension = "content";
			}else{
				if(link.getType() == 3){
					extension = "search";
				}
			}
			linkHtml = composeExtranetHtmlUsingUrlExtension(link,extension);
		}else{
			boolean newWindow = link.getWindowAppareance().isNewWindow();
			link.getWindowAppareance().setNewWindow(true);
			linkHtml.append("<div>");
			linkHtml.append(composeHTML(link));
			linkHtml.append("</div>");
			link.getWindowAppareance().setNewWindow(newWindow);
		}
		
		if(!StringUtils.isEmptyString(url)){
			// volvemos a dejar la url original
			link.getFirstLinkItem().setUrl(url);
		}
		
		return linkHtml.toString();
	}
	/**
     * metodo que crea el html del link que sea necesario, funcionalidad especifica para el extranet. 
     * Si es una url intera (ajax) se quedara asi, si el enlace es externo (pdf,doc..) se realizara el compose normal
     * @param link, variable que contiene el la informacion del link
     * @param extension, extension del link para poner dentro de la class con formato: r01LinkAttach_EXTENSION
     */
	public static StringBuffer composeExtranetHtmlUsingUrlExtension(R01MLink link, String extension){
		StringBuffer linkHtml = new StringBuffer();
        linkHtml.append(new StringBuffer().append("<div class=\"r01LinkAttach r01LinkAttach_").append(extension).append("\">").toString());
        if(link.getType()==8 && link.getLink(0).getUrl().startsWith("#")){
        	// si la url es del tipo "#nombre" volvemos al comportamiento por defecto
        	linkHtml.append(composeHTML(link));
		}else{
			// se fuerza la apertura en ventana nueva
			boolean newWindow = link.getWindowAppareance().isNewWindow();
			link.getWindowAppareance().setNewWindow(true);
			boolean needPage = false;
			String url = link.getFirstLinkItem().getUrl();
			// cogemos el valor tmpUrl
			String tmpUrl = "";
			if((link.getType()==2 || link.getType()==3) && link.getPresentationPage()!=null && 
					StringUtils.isEmptyString(link.getPresentationPage().getPortal()) ){
				needPage = true;
			}
			if(needPage && link.getType()==2){
				// Adaptamos la url a prev 
				tmpUrl = url;
				if(link.getFirstLinkItem().getData()!=null && !link.getFirstLinkItem().getData().isEmpty() && link.getFirstLinkItem().getData().containsKey("urlFriendly")){
					if(tmpUrl.endsWith("/")){
						tmpUrl = new StringBuffer().append(tmpUrl).append(R01MConstants.PREV_PAGE).toString();
					}else{
						tmpUrl = new StringBuffer().append(tmpUrl).append("/").append(R01MConstants.PREV_PAGE).toString();
					}
				}else{
					tmpUrl =new StringBuffer().append("/").append(R01MConstants.PREV_PAGE).append(tmpUrl).toString();
				}
			}
			if(needPage && link.getType()==3){
				tmpUrl =new StringBuffer().append("/").append(R01MConstants.PREV_PAGE).append(url).toString();
			}
			if(needPage){
				// tocamos el url al falso de la pagina en cuestion
				link.getFirstLinkItem().setUrl(tmpUrl);
			}
			
	        linkHtml.append(composeHTML(link));
	        if(needPage){
				// volvemos a la url original
				link.getFirstLinkItem().setUrl(url);
	        }
	        link.getWindowAppareance().setNewWindow(newWindow);
		}
        linkHtml.append("</div>");
        return linkHtml;
	}
	/**
     * metodo que crea el html del link que sea necesario, funcionalidad especifica para el extranet. 
     * Si es una url intera (ajax) se quedara asi, si el enlace es externo (pdf,doc..) se realizara el compose normal
     * @param link, variable que contiene el la informacion del link
     * @param pos posicion del link en el listado del registro
     */
	public static StringBuffer composeExtranetHtmlUsingUrlExtension(R01MLink link, int pos){
		StringBuffer linkHtml = new StringBuffer();
        linkHtml.append("<div class=\"r01LinkAttach r01LinkAttach_content\">");
        boolean newWindow = link.getWindowAppareance().isNewWindow();
		link.getWindowAppareance().setNewWindow(true);
	    linkHtml.append(composeHTML(link, pos));
	    link.getWindowAppareance().setNewWindow(newWindow);
	    linkHtml.append("</div>");
        return linkHtml;
	}
	/**
     * Metodo que llama al que con el mismo nombre para montar el html definido para el boletin
     * @param link
     * @return String con el html necesario en la extranet
     */
	public static String composeNewsPaperHtml(R01MLink link){
	    return composeExtranetHtml(link);
	}
	
	/**
	 * metodo que compone el html para un link que cuelga un attach
	 * @param linkComposer
	 * @return
	 */
	public static String composeAttachmentHTML(R01MLink linkComposer){
		return composeAttachmentHTML(linkComposer,0);
	}

	/**
     * metodo que compone el html para un link que cuelga un attach. Para posiciones concretas del listado
     * @param linkComposer
     * @param pos posicion del link en el objeto contenedor del listado
     * @return
     */
    public static String composeAttachmentHTML(R01MLink linkComposer, int pos){
        StringBuffer capa = new StringBuffer();
        boolean newWindow = linkComposer.getWindowAppareance().isNewWindow();
        linkComposer.getWindowAppareance().setNewWindow(true);
        capa.append(composeHTML(linkComposer, pos));
        linkComposer.getWindowAppareance().setNewWindow(newWindow);
        return capa.toString();
    }
	/**
	 * metodo que formatea la salida de un link (envolviendolo con la capa, clases css, ...
	 * @param html
	 * @param extension
	 * @return
	 */
	public static String formatLinkHTML(String html, String extension){
		StringBuffer capa = new StringBuffer();
        capa.append(new StringBuffer().append("<div class=\"r01gClsDataGridItem\"><div class=\"r01gCLItemDocLink r01gCLItemTypo_").append(extension).append("\">").toString());
        capa.append(html);
		capa.append("</div></div>");
		return capa.toString();
	}
	/**
	 * metodo que obtiene el html de los enlaces y los asigna al attributo del enlace
	 * @param linkComposer
	 */
	public static void composeHtmlLinks(R01MLink linkComposer){
		if(linkComposer!=null && !linkComposer.getLinkItems().isEmpty() && linkComposer.getFirstLinkItem()!=null){
			if(linkComposer.getType()==4){
				// cogemos todos los enlaces
				for (int i=0;i<linkComposer.getLinkItems().size();i++){
					linkComposer.getLink(i).getData().put("resourceHTML", composeExtranetHtmlUsingUrlExtension(linkComposer,i).toString());
				}
			}else {
				if(!linkComposer.getFirstLinkItem().getData().containsKey("resourceHTML") || StringUtils.isEmptyString((String)linkComposer.getFirstLinkItem().getData().get("resourceHTML"))){
	            	linkComposer.getFirstLinkItem().getData().put("resourceHTML", composeExtranetHtml(linkComposer));
				}
			}
		}
	}
	public static String composePageHTML(R01MLink linkComposer){
		StringBuffer capa = new StringBuffer();
        capa.append(new StringBuffer().append("<div class=\"r01gClsDataGridItem\"><div class=\"r01gCLItemDocLink r01gCLItemTypo_").append(getFileExtension(linkComposer.getFirstLinkItem().getUrl())).append("\">").toString());
        boolean newWindow = linkComposer.getWindowAppareance().isNewWindow();
        linkComposer.getWindowAppareance().setNewWindow(true);
        capa.append(composeHTML(linkComposer));
        linkComposer.getWindowAppareance().setNewWindow(newWindow);
        capa.append("</div></div>");
		return capa.toString();
	}
	/**
     * Convierte un booleano en el valor "yes"/"no" de las opciones de window.open
     * @param value
     * @return
     */
    private static String getOpenWindowValues(boolean value){
        if(value){
            return "yes";
        }
        return "no";
    }
    /**
     * Codifica las comillas dobles de un valor que se incluye en un atributo html
     * @param value
     * @return
     */
    private static String escapeAttribute(String value){
        if(value==null){
            return null;
        }
        return value.replaceAll("\"", "&quot;");
    }
    /**
     * Codifica un valor como literal de cadena JavaScript dentro de un atributo html
     * @param value
     * @return
     */
    private static String escapeJsStringAttribute(String value){
        if(value==null){
            return null;
        }
        return escapeAttribute(StringEscapeUtils.escapeJavaScript(value));
    }
    
    /**
     * metodo que obtiene una lista de un contenido que cuelga de un link en formato linkList y los convierte
     * en objetos R01ListLinks.
     * @param r01mlink
     * @return
     */
    public static List contentListLinkToContentLinksList(R01MLink link){
    	List links = new ArrayList();
    	if(link.getType()==4){
    		if(link.getLinkItems()!=null && !link.getLinkItems().isEmpty()){
    			if(link.getLinkItems().size()==1){
    				link.setType(2);
    				links.add(link);
    			}else{
	    			for(int i=0;i<link.getLinkItems().size();i++){
	    				R01MLink newLink = new R01MLink();
	    				if(link.getLink(i).getData().containsKey("contentOid") && link.getLink(i).getData().containsKey("documentOid")){
		    				newLink.setData(link.getData());
		    				newLink.setPresentationPage(link.getPresentationPage());
		    				newLink.setWindowAppareance(link.getWindowAppareance());
		    				newLink.setJs(link.getJs());
		    				newLink.setType(2);
		    				newLink.getLinkItems().add(link.getLink(i));
		    				links.add(newLink);
	    				}
	    			}
    			}
	    	}
    	}else{
    		links.add(link);
    	}
    	return links;
    }
    
    /**
     * Si la url del link es porEjemplo "/perfilar" genera 
     * /portal-pageCode/lang/perfilar
     * @param portal
     * @param page
     * @param lang
     * @param link
     * @return String con la url formateada
     */
    public static String getLinkUrlWithPage(String portal, String page, String lang, R01MLink link){
    	String url = "";
    	if(link.getFirstLinkItem()!=null && !StringUtils.isEmptyString(link.getFirstLinkItem().getUrl())){
    		url = link.getFirstLinkItem().getUrl();
    		String slash = "";
    		if(!url.startsWith("/")){
    			slash = "/";
    		}
    		if(link.getFirstLinkItem().getData()!=null && 
    				!link.getFirstLinkItem().getData().isEmpty() && 
    				link.getFirstLinkItem().getData().containsKey("urlFriendly") && 
    				link.getFirstLinkItem().getData().get("urlFriendly").equals(link.getFirstLinkItem().getUrl())){
    			url = new StringBuffer().append(slash).append(url).toString();
    			if(!url.endsWith("/")){
    				url = new StringBuffer().append(url).append("/").toString();
    			}
    			url = new StringBuffer().append(url).append(portal).append("-").append(page).append("/").append(lang).append("/").toString();
    		}else{
    			url = new StringBuffer().append("/").append(portal).append("-").append(page).append("/").append(lang).append(slash).append(url).toString();
    		}
    	}
    	return url;
    }    
}
