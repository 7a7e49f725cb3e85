package com.solmevo.r01m.searchengine.formatters.html.contentlist;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xml.utils.XMLTransformerHelper;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalDataAPI;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.TransformerException;

/**
 * Motor de búsqueda: Formateador de la lista de resultados.
 */
@SuppressWarnings("serial")
public class R01MContentListSearchResultItemsXslFormatter
	 extends R01MContentListSearchResultItemsHtmlFormatter
  implements R01MSearchResultItemsFormatter,
  		  		 Serializable {
	
	private static final long serialVersionUID = 1915282241585923001L;

///////////////////////////////////////////////////////////////////////////////////////////////////
//  ResultFormatter
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Formatea los resultados.
	 * En este caso en concreto se utiliza un xsl para formatear la lista de resultados; los atributos
	 * necesarios del formateador son:
	 * <ul>
	 * 	<li>portalCode: el código del portal</li>
	 * 	<li>xslPortalRelativePath: la ruta del xsl relativa al portal</li>
	 * </ul>
	 * El xsl recibe el xml de una sesión de búsqueda con una única fuente virtual que contiene los resultados.
	 */
	@Override
	public StringBuffer doFormatResultItems(final String lang,final R01MSearchResultsFormatterPreferences preferences,final R01MSearchResultItem[] resultItems) {
		// Both formatter attributes must be present, because toString is called on each value
		// directly.
		String xslPath = (String)preferences.formatterAtributtes.get("xslPortalRelativePath").toString();
		String portalCode = preferences.formatterAtributtes.get("portalCode").toString();	
		OutputStream os = null;
		InputStream is_xsl = null;
		StringBuffer sbProcessedResultingDocument = null;
			
		// Null or empty items, or a blank portal code or XSL path, return the fixed no-results
		// text instead of running the transform.
		if (resultItems != null && resultItems.length > 0 && portalCode != null && xslPath != null && !StringUtils.isEmptyString(portalCode) && !StringUtils.isEmptyString(xslPath)){
			try{
				//1.- Recuperar el fichero XSL sobre el que se mapeará en el xml
				String portal_root = XMLProperties.get(R01MConstants.PORTALRENDER_APPCODE,"portalServer/portalFiles/@location");				
				// The location value is itself the name of a sibling property that holds the
				// file-system root for portal files.
				if ("fileSystem".equals(portal_root)){
					Properties properties = new Properties();
					properties.put("portalOid",portalCode);
					// Each $-delimited portalOid variable in the configured root is replaced with
					// portalCode, so every portal resolves to its own directory.
					portal_root = StringUtils.replaceVariableValues(XMLProperties.get(R01MConstants.PORTALRENDER_APPCODE,"portalServer/portalFiles/" + portal_root),'$',properties);
					// The XSL path is joined to the root by plain concatenation, so the separator
					// between them must come from one of the two values.
					is_xsl = new FileInputStream(new File(portal_root + xslPath));
				} else {				
					R01MPortalDataAPI portalDataAPI = null;
					try {
						portalDataAPI = R01MClientFactory.getPortalDataAPI(R01MAuthManager.createMasterSystemUserContext(),portalCode);
						is_xsl = portalDataAPI.downloadPortalFile(xslPath);						
					} catch (Exception e) {
						// Any failure to reach the portal or download the XSL gives the no-results
						// text. The finally block still runs, with is_xsl left null.
						return _composeNoResultsMessage(lang);	
					}
				}
				
				//2.- Aplicar el xsl sobre el xml
				os = new ByteArrayOutputStream();
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"");
				sb.append(R01MConstants.DEFAULT_WEB_ENCODING);
				sb.append("\"?>\r\n");
				
				R01MSearchSessionResults virtualSessionResults = new R01MSearchSessionResults();
				// The source key and the map key below must match, so that the XSL sees a session
				// with exactly one source holding every item.
				R01MSearchSourceResults virtualSourceResults = new R01MSearchSourceResults("virtualSourceOid");
				virtualSourceResults.setResults(resultItems);				
				
				Map<String,R01MSearchSourceResults> virtualSearchSourcesResults = new HashMap<String,R01MSearchSourceResults>();
				virtualSearchSourcesResults.put("virtualSourceOid",virtualSourceResults);
				virtualSessionResults.setSearchResultsBySource(virtualSearchSourcesResults);
				
				sb.append(R01MClientFactory.getSearchEngineSessionAPI().getXMLFromSearchSessionResults(virtualSessionResults));
				
				// No stylesheet parameters are passed; the XSL gets only the session XML.
				Properties params = new Properties();
		        
		        XMLTransformerHelper.applyXSLtoXML(new ByteArrayInputStream(sb.toString().getBytes(R01MConstants.DEFAULT_WEB_ENCODING)),is_xsl,params,os);
				
				// 5000 is only the initial capacity.
				sbProcessedResultingDocument = new StringBuffer(5000);
				sbProcessedResultingDocument.append(((ByteArrayOutputStream)os).toString(R01MConstants.DEFAULT_WEB_ENCODING));	
			} catch (FileNotFoundException e){
				e.printStackTrace(System.out);
			} catch (XOMarshallerException e){
				e.printStackTrace(System.out);
			} catch (TransformerException e) {
				e.printStackTrace(System.out);
			} catch (Throwable e){
				e.printStackTrace(System.out);
		}
		finally{
			try{
		         if (is_xsl != null) is_xsl.close();
		         if (os != null) os.close();
		      } catch (IOException e){
		    	  e.printStackTrace(System.out);
		      }
			}
		} else sbProcessedResultingDocument = _composeNoResultsMessage(lang);
		
		// A failure caught above gives the no-results text, as a failed XSL download does.
		return sbProcessedResultingDocument != null ? sbProcessedResultingDocument : _composeNoResultsMessage(lang);
	}
	/**
	 * Devuelve el mensaje a mostrar cuando no hubo resultados para el
	 * texto de búsqueda introducido por el usuario
	 * @param lang el lenguaje
	 * @return un buffer
	 */
	private static StringBuffer _composeNoResultsMessage(final String lang) {
		// The language is ignored, and the same text is returned for every language.
		StringBuffer outSb = new StringBuffer("No se han encontrado resultados...");
		return outSb;		
	}
	
}
