/*
 * Renders content-list results where each item shows the document's thumbnail include when
 * composeThumbNailInclude returns one, wrapped in `<li>`. Otherwise the item falls back to the
 * inherited content-list item markup. The whole list sits in a `<ul>` whose lines end in CRLF.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterCommons;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;

import java.io.Serializable;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Formatea el resultado de una búsqueda al formato HTML(resultado: vista en listado)
 * usando el include de thumbnail cuando existe
 * 
 */
public class R01MContentListSearchResultItemsThumbNailFormatter extends R01MContentListSearchResultItemsHtmlFormatter 
	                                               implements R01MSearchResultItemsFormatter,Serializable 
{
	private static final long serialVersionUID = 1015182241685123105L;

	/*
	 * (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter#doFormatResultItems(java.lang.String, com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem[])
	 */
	public StringBuffer doFormatResultItems(String lang, 
			                                R01MSearchResultsFormatterPreferences prefs, 
			                                R01MSearchResultItem[] results)
	{
		StringBuffer sb = new StringBuffer(5000);
		 // `results` must be non-null. An empty array returns an empty buffer without the `<ul>`
		 // wrapper.
		 if(results.length > 0)
		 {
			sb.append("<ul>\r\n"); //-- $NLS-NO-TRANSLATE$ 
			for(int i = 0; i < results.length; i++)
			{
    				// The try block covers failures in composeThumbNailInclude, which runs outside
    				// the superclass's per-item try. For example, the message "a<b" is written as
    				// `<!--[Error :a&lt;b]-->`.
    				try
    				{
    	
    					sb.append(this._formatResultItem(lang, prefs, results[i]).toString());
    				}
    				catch(Exception ex)
    				{

    					sb.append("<!--[Error :");			
    	    	   sb.append(StringEscapeUtils.escapeHtml(ex.getMessage()));	    	    	  
    	    	   sb.append("]-->");	    
    				}
  			}
			sb.append("</ul>\r\n"); //-- $NLS-NO-TRANSLATE$  
		}
		return sb;
	}
	
	/**
	 * Genera el html para el item de resultado
	 */
	protected StringBuffer _formatResultItem(String lang, 
	                                         R01MSearchResultsFormatterPreferences prefs,
	                                         R01MSearchResultItem item)
	{
		 if(item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		 
		 StringBuffer sb = null;

		 // Include del thumbNail del documento
		 StringBuffer include = R01MSearchResultItemFormatterCommons.composeThumbNailInclude(lang, prefs, item, true);		 
		 // A null include sends the item to the superclass path. Only that path sets
		 // prefs.sourceFormatter to "CONTENT_LIST", so the thumbnail path leaves prefs unchanged.
		 if(include != null)
		 {
			// Hay include de thumbNail
			sb = new StringBuffer(172);
			sb.append("<li>");	
			sb.append(include);	
			sb.append("</li>\r\n");
		 }
		 else
		 {
			 // Sin include: formato del listado normal
			 sb = super._formatResultItem(lang,prefs,item);
		 }
      return sb;
	}
}
