package com.solmevo.r01m.searchengine.formatters.html.contentlist.ehu;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.R01MDefSearchResultItemsHtmlFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;

import java.io.Serializable;
import java.util.Properties;

/**
 * Implementación de {@link R01MDefSearchResultItemsHtmlFormatter}
 */
public class R01MContentListSearchResultItemsHtmlEHUFormatter
	 extends R01MDefSearchResultItemsHtmlFormatter
  implements R01MSearchResultItemsFormatter,
  			 Serializable {

/////////////////////////////////////////////////////////////////////////////////////////
//  SERIAL VERSION UUID
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 4226755714139850088L;
	
///////////////////////////////////////////////////////////////////////////////////////
//	Propiedad con un objeto de tipo properties con los nombres de las clases
//  de formateadores dependientes de la tipologia
////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Establece los nombres completos (incl. package) de las clases que pintan
	 * cada tipologia.
	 */
	public void setTypoDependantFormatterClassNames(Properties propertiesTypoDependantFormatterClassNames) {
		// A null argument is replaced by a Properties holding only a "default" entry, so this
		// setter never leaves the map null. The class name comes from configuration, with the
		// built-in default formatter as fallback.
		_typoDepFormatterClassNames = propertiesTypoDependantFormatterClassNames;
		if (_typoDepFormatterClassNames == null) {
			// Si no pusieran la propiedad se toma por defecto 
			_typoDepFormatterClassNames = new Properties();
			_typoDepFormatterClassNames.put("default",
											R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/contentListDefault","com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter"));
		 }			
	}
	
	/**
	 * Formatea todos los resultados de búsqueda
	 */
	public StringBuffer doFormatResultItems(final String lang,
								  			R01MSearchResultsFormatterPreferences prefs,
								  		    R01MSearchResultItem[] results) {
	
		// results must not be null, since its length is read directly.
		StringBuffer sb = new StringBuffer(5000);
		
		// ul
		if (results.length > 0) {
			// An empty results array gives an empty buffer rather than an empty <ul></ul>.
			sb.append("<ul>");	
			// li par cada item de resultado de búsqueda
			for (int i = 0; i < results.length; i++) {
				// A failing item is written as an HTML comment, so one bad result does not stop
				// the rest of the list.
				try {
					sb.append( _formatResultItem(lang,
												 prefs,results[i]).toString() );
				} catch (Exception e) {
					sb.append("<!--[Error :").append(e.getMessage())
					  .append("]-->");	
				}
			}
			sb.append("</ul>");
		}
		return(sb);
	}
	/**
	 * Formatea un único resultado de búsqueda
	 */
	protected StringBuffer _formatResultItem(final String lang,
									 		 R01MSearchResultsFormatterPreferences prefs,
										     R01MSearchResultItem item) {
		// A null item contributes nothing, not even an empty <li>.
		if (item == null) return(new StringBuffer(""));
		
		StringBuffer sb = new StringBuffer(500);
	
		// The class is "r01gCLItem" followed by the typo id, e.g. Typo_informacion gives
		// r01gCLItemTypo_informacion.
		String cssClass = new StringBuffer().append("r01gCLItem")
										    .append(R01MSearchResultItemFormatterUtils.obtainTypoId(_typoDepFormatterClassNames,
										    															lang,item,prefs))
								    .toString();
		sb.append("<li>");
		
		if (cssClass != null && cssClass.length() > 0) {
			sb.append("<div class='r01gCLItemDocLink " );
			sb.append(cssClass);
			sb.append("'>");		
			// composeDocumentTitle pinta el título del resultado de búsqueda según su tipología
			sb.append(R01MSearchResultItemFormatterUtils.composeDocumentTitle(_typoDepFormatterClassNames,
										    									lang,item,prefs));
			sb.append("</div>");
		}
		else {
			sb.append("<div class='r01gCLItemDocLink'>");
			sb.append(R01MSearchResultItemFormatterUtils.composeDocumentTitle(_typoDepFormatterClassNames,
										    									lang,item,prefs));
			sb.append("</div>");
		}
		
		StringBuffer typoDetail = R01MSearchResultItemFormatterUtils.composeTypoDetails(_typoDepFormatterClassNames,
											    											lang,item,prefs);
		
		if (typoDetail != null) {
			// The &nbsp; entities are turned into spaces only in this copy used for the emptiness
			// check. typoDetail itself is appended unchanged.
			String typoDetailCheck = StringUtils.replaceString(typoDetail.toString(), "&nbsp;", " ");
			if (!StringUtils.isEmptyString(typoDetailCheck)) {
				sb.append("<div class='r01CLItemTypoDet'>")
				  .append(typoDetail)
				  .append("</div>");
			}
		}
		
		sb.append("</li>");		
		
		return(sb);
	}

}
