package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;
import java.util.Map;

/**
 * Preferences for formatting a set of search results
 */
public class R01MSearchResultsFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences
  implements Serializable {

	private static final long serialVersionUID = 5610050670500352349L;

	/**
	 * One of the values for sourceFormatter; SOURCE_SEARCH_RESULT is the default.
	 */
	public static final String SOURCE_CONTENT_LIST = "CONTENT_LIST";
	
	public static final String SOURCE_SEARCH_RESULT = "SEARCH_RESULT";
	
	
	public boolean showOrderByTabs = false;			// whether to display tabs to choices sorted by property
	public String itemUrlBase; 						// base URL for an item (if null, a default computed URL will be used)
	public String itemUrlPrefix;					// URL prefix for items to avoid going through the SearchEngine servlet
													// this URL prefix replaces the host domain and subdirectory, if any,
													// added prior to the servlet context when the SearchEngine servlet
													// is invoked from the Search page
	public boolean showContentInfoInResultItem = true; 
	public boolean showDocumentInfoInResultItem = true;
	public boolean showDataFileInfoInResultItem = true; 
	public boolean showCatalogInfoInResultItem = true; 	// Mostrar información sobre la taxonomía
	public boolean showAttachments = true; 				// Mostrar información sobre los adjuntos
	public boolean showRisp = false; 					// Mostrar información sobre los documentos risp
	
	
				// Atributos del formateador propios de la aplicación
	public java.util.Map formatterAtributtes = null;
	
	
	/**
	 * Defaults to SOURCE_SEARCH_RESULT; the two constants above are the only values this class
	 * defines for it.
	 */
	public String sourceFormatter = R01MSearchResultsFormatterPreferences.SOURCE_SEARCH_RESULT;
	public boolean openInNewWindow = false; 							// whether to open the link in a new window
	
	
/////////////////////////////////////////////////////////////////////////////////////////
//	DEBUG INFO
/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public String composeDebugInfo() {
		// Initial capacity only; the buffer grows if the composed text is longer.
		StringBuffer outStr = new StringBuffer(224);
		outStr.append("Formateo de los resultados de b\u00fasqueda:\r\n\t");
		outStr.append("showContentInfoInResultItem :");
		outStr.append( (this.showContentInfoInResultItem) ? "true" : "false" );
		outStr.append("\r\n\t");
		outStr.append("showDocumentInfoInResultItem:");
		outStr.append( (this.showDocumentInfoInResultItem) ? "true" : "false" );
		outStr.append("\r\n\t");
		outStr.append("showDataFileInfoInResultItem:");
		outStr.append( (this.showDataFileInfoInResultItem) ? "true" : "false" );
		outStr.append("\r\n\t");
		outStr.append("showAttachments:");
		outStr.append( (this.showAttachments) ? "true" : "false" );
		outStr.append("\r\n\t");
		outStr.append("showRisp:");
		outStr.append( (this.showRisp) ? "true" : "false" );
		outStr.append("\r\n\t");
		outStr.append("showCatalogInfoInResultItem :");
		outStr.append( (this.showCatalogInfoInResultItem) ? "true" : "false" );
		outStr.append("\r\n");
		
		return outStr.toString();
	}
}
