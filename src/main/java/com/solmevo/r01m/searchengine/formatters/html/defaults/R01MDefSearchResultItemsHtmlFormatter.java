/*
 * Renders search result items as HTML, either as one block wrapped in an r01srResultItems div or
 * as a map from document oid to each item's HTML. Both paths go through _formatResultItem. It
 * picks the item's typology-dependent formatter using _typoDepFormatterClassNames and collects the
 * title, description, typology info and details, catalog and metadata pieces. It then hands them
 * back to that formatter to build the item. If the class names were never set, the field stays
 * null and the lookup uses only the typology configuration and the configured defaults. An
 * exception on one item turns that item into an HTML comment and does not stop the others.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemTypoDependantFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Formateador HTML por defecto de los items de resultados de búsqueda: cada item se compone con el
 * formateador dependiente de su tipología (ver {@link R01MSearchResultItemFormatterUtils}).
 */
public class R01MDefSearchResultItemsHtmlFormatter
  implements R01MSearchResultItemsFormatter,
  			 Serializable {

	private static final long serialVersionUID = -3183316598624718322L;

	/**
	 * Nombres de las clases de los formateadores dependientes de la tipología 
	 * (claves "default", &lt;typeOid&gt;.type y &lt;familyOid&gt;.family)
	 */
	protected Properties _typoDepFormatterClassNames;
	
/////////////////////////////////////////////////////////////////////////////////////////
//	R01MSearchResultItemsFormatter
/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void setTypoDependantFormatterClassNames(final Properties classNames) {
		// When classNames is null, a new Properties is created with only the "default" key. Its
		// value comes from searchEngine/defaultHTMLFormatters/searchResultDefault, or is the
		// default search result formatter class if that property is missing. Since there are no
		// type or family keys, the lookup tries the typology configuration first and then this
		// default.
		_typoDepFormatterClassNames = classNames;
		if (_typoDepFormatterClassNames == null) {
			_typoDepFormatterClassNames = new Properties();
			_typoDepFormatterClassNames.put("default",R01MClientFactory.getPropertiesConfigAPI()
																	   .getProperty("searchEngine/defaultHTMLFormatters/searchResultDefault",
																			   		R01MDefSearchResultItemTypoDefaultFormatter.class.getName()));
		}
	}
	@Override
	public StringBuffer doFormatResultItems(final String lang,
											final R01MSearchResultsFormatterPreferences prefs,
											final R01MSearchResultItem[] items) {
		StringBuffer sb = new StringBuffer(5000);
		// A null or empty array returns an empty buffer with no wrapper div.
		if (items == null || items.length == 0) return sb;
		
		sb.append("\t\t<div class=\"r01srResultItems\">\r\n");
		for (int i=0; i < items.length; i++) {
			sb.append(_formatResultItem(lang,prefs,items[i]));
		}
		sb.append("\t\t</div>\r\n");
		return sb;
	}
	@Override
	public Map doFormatSimpleResultItems(final String lang,
										 final R01MSearchResultsFormatterPreferences prefs,
										 final R01MSearchResultItem[] items) {
		Map outItems = new HashMap();
		if (items == null) return outItems;
		for (int i=0; i < items.length; i++) {
			// Null items are skipped. Items sharing a documentOid overwrite earlier ones, and the
			// HashMap keeps no item order.
			if (items[i] != null) outItems.put(items[i].documentOid,_formatResultItem(lang,prefs,items[i]));
		}
		return outItems;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	FORMATEO DE UN ITEM
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Genera el html de un item de resultados de búsqueda (un item que no se puede formatear se
	 * deja en un comentario html)
	 */
	protected StringBuffer _formatResultItem(final String lang,
											 final R01MSearchResultsFormatterPreferences prefs,
											 final R01MSearchResultItem item) {
		// A null item yields the shared EMPTY_TEXT constant instead of a new buffer.
		if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		StringBuffer sb = new StringBuffer(1000);
		try {
			// This formatter instance serves every piece except the title. composeDocumentTitle
			// resolves its own instance and wraps the title text in a link to composeItemURL, with
			// target _blank when openInNewWindow is set.
			R01MSearchResultItemTypoDependantFormatter typoFormatter = R01MSearchResultItemFormatterUtils.obtainTypoDependantFormatter(_typoDepFormatterClassNames,
																																	  item,prefs);
			StringBuffer docTitle = R01MSearchResultItemFormatterUtils.composeDocumentTitle(_typoDepFormatterClassNames,
																						  lang,item,prefs);
			StringBuffer docDescription = typoFormatter.composeDocumentDescription(lang,item);
			StringBuffer typoInfo = typoFormatter.composeTypoInfo(lang,item);
			StringBuffer typoDetails = typoFormatter.composeTypoDetails(lang,item);
			// Catalog details are composed when prefs is null or showCatalogInfoInResultItem is
			// true; otherwise the constant empty text is used.
			StringBuffer catalogDetails = prefs == null || prefs.showCatalogInfoInResultItem ? typoFormatter.composeCatalogDetails(lang,item)
																							  : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
			StringBuffer metaDataDetails = typoFormatter.composeMetaDataDetails(lang,item);
			
			// Each item is composed on its own, so numItems is 1 and allItemsAreAttachmentFiles is
			// false.
			sb.append("\t\t\t<div class=\"r01srItem r01clearfix\">\r\n")
			  .append(typoFormatter.composeDocument(lang,item,
					  								1,false,
					  								docTitle,docDescription,
					  								typoInfo,typoDetails,
					  								catalogDetails,metaDataDetails))
			  .append("\t\t\t</div>\r\n");
		} catch (Exception ex) {
			// Clears the buffer so that the error comment is the item's only output.
			sb.setLength(0);
			sb.append("<!--[");
			// Reads the literal item.document.error from searchEngineResources in the requested
			// language. Its [$[documentName]$] placeholder is replaced by the HTML-escaped
			// contentName/documentInternalName. For example, "c1" and "d1" give "c1/d1", and a
			// null name is appended as "null".
			sb.append(StringUtils.replaceString(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
																	 "searchEngineResources",
																	 lang,
																	 "item.document.error"),
												"[$[documentName]$]",
												StringEscapeUtils.escapeHtml(new StringBuffer().append(item.getContentName()).append("/").append(item.getDocumentInternalName()).toString())));
			// The exception message is escaped as well and closed with "]-->", so it stays inside
			// the HTML comment.
			sb.append(":").append(StringEscapeUtils.escapeHtml(ex.getMessage()));
			sb.append("]-->");
		}
		return sb;
	}
}
