/*
 * Renders search result items for a content-list view, either as one `<ul>` string of `<li>` items
 * or as a map from document oid to a `<div>` fragment. Both paths build each item the same way
 * through R01MSearchResultItemFormatterUtils: a title, typology details and metadata details are
 * composed first and then combined by composeDocument. Every one of those calls reads the
 * inherited `_typoDepFormatterClassNames` map, which setTypoDependantFormatterClassNames fills.
 * Each item is formatted inside its own try block, so a failing item becomes an HTML comment while
 * the rest of the list still renders.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.R01MDefSearchResultItemsHtmlFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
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

public class R01MContentListSearchResultItemsHtmlFormatter extends R01MDefSearchResultItemsHtmlFormatter 
                                           implements R01MSearchResultItemsFormatter,
                                                      Serializable 
{
	private static final long serialVersionUID = 8893493012869809487L;


/**
 * Establece las clases que mantienen la informacion dependiente de la tipología
 * 
 * @param classNames
 */
public void setTypoDependantFormatterClassNames(Properties classNames)
{
	// The caller's Properties object is stored by reference, so later changes the caller makes to
	// it are seen by the formatting calls.
	_typoDepFormatterClassNames = classNames;
	// A null argument is replaced by a map with a single "default" key. Its class name is read
	// from the configuration key searchEngine/defaultHTMLFormatters/contentListDefault, with the
	// default typology formatter class name passed as the second argument.
	if (_typoDepFormatterClassNames == null)
	{
		_typoDepFormatterClassNames = new Properties();
		_typoDepFormatterClassNames.put("default",R01MClientFactory.getPropertiesConfigAPI()
   	     	                                          .getProperty("searchEngine/defaultHTMLFormatters/contentListDefault", //-- $NLS-NO-TRANSLATE$
   	     	 	    	                                                   "com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter")); //-- $NLS-NO-TRANSLATE$
	} 
}



public StringBuffer doFormatResultItems(java.lang.String lang,
		                                        R01MSearchResultsFormatterPreferences prefs,
		                                        R01MSearchResultItem[] results) 
{
   // `results` must be non-null because its length is read directly. An empty array returns this
   // empty buffer with no `<ul>` wrapper.
   StringBuffer sb = new StringBuffer(5000);
	 if(results.length > 0)
	 {
		 sb.append("<ul>"); //-- $NLS-NO-TRANSLATE$
		 for (int i = 0; i < results.length; i++) 
		 {
			    // This call dispatches to the override in a subclass, such as the thumbnail
			    // formatter, when one exists. No try block is needed here because the content-list
			    // item method catches its own failures and returns them as a comment.
			    sb.append(this._formatResultItem(lang,
			    		                             prefs,
			    		                             results[i]).toString());
		 }
		 sb.append("</ul>"); //-- $NLS-NO-TRANSLATE$
	 }
	
	return sb;
}

/*
 * (non-Javadoc)
 * @see com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter#doFormatSimpleResultItems(java.lang.String, com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem[])
 */
public Map doFormatSimpleResultItems(java.lang.String lang,
									 R01MSearchResultsFormatterPreferences prefs,
									 R01MSearchResultItem[] results) 
{
	
	Map sb = new HashMap();
	// Entries are keyed by documentOid, so a repeated oid overwrites the earlier entry and the map
	// can hold fewer entries than results. An item that fails is written as an HTML comment.
	if(results.length > 0)
	{
		for (int i = 0; i < results.length; i++) 
		{
			 // The value stored is the StringBuffer that _formatSimpleResultItem returns, not a
			 // String. A null item therefore maps to the shared EMPTY_TEXT buffer.
			 sb.put(results[i].documentOid,this._formatSimpleResultItem(lang,
			 														   		 prefs,
			 														   		 results[i]));
		}
	}
	// An empty results array gives an empty map rather than null.
	return sb;
}

/**
 * Genera el html para un item de resultado
 * 
 * @param lang,           lenguaje utilizado
 * @param prefs,          preferencias del formato de salida
 * @param item,           item de resultado de la búsqueda
 *  
 * @return codigo html
 */
protected StringBuffer _formatResultItem(java.lang.String lang,
		                                         R01MSearchResultsFormatterPreferences prefs,
		                                         R01MSearchResultItem item)
{
		 //-- Sin datos
		 if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		 
		 // This sets a field on the caller's prefs object, so the compose utilities, and the
		 // caller after this returns, see "CONTENT_LIST". With null prefs nothing is set and null
		 // is passed on.
		 if (prefs != null) prefs.sourceFormatter = "CONTENT_LIST"; //-- $NLS-NO-TRANSLATE$
		 
		 StringBuffer sb = new StringBuffer(500);
			 
		 try
		 {
    	   // linkStyleClass stays null except for items whose family is "meteorologia" and whose
    	   // type is not "avisos", which get "r01clearfix". For example, family "meteorologia"
    	   // with type "avisos" keeps null. A typology whose family oid is null throws here and is
    	   // handled by the catch below.
    	   String linkStyleClass = null;
    	   sb.append("<li>"); //-- $NLS-NO-TRANSLATE$
		   //-- composición del título del documento
		   if (item.getContentTypology().getFamilyOid().equals("meteorologia") && //-- $NLS-NO-TRANSLATE$
			   !item.getContentTypology().getTypeOid().equals("avisos")) //-- $NLS-NO-TRANSLATE$
		   {
		        linkStyleClass = "r01clearfix"; //-- $NLS-NO-TRANSLATE$
		   } 
		  
		   // The title, typology details and metadata details are built before composeDocument,
		   // which receives them together with the literal 0, false and three nulls. Those
		   // literals are the same for every item.
		   StringBuffer docTitle = R01MSearchResultItemFormatterUtils.composeDocumentTitle(_typoDepFormatterClassNames,
		    		                                                                             lang,
		                                                                                         item,
		                                                                                         prefs,
		                                                                                         linkStyleClass);
		   StringBuffer typoDetail = R01MSearchResultItemFormatterUtils.composeTypoDetails(_typoDepFormatterClassNames,
				                                                                                lang,
				                                                                                item,
				                                                                                prefs);
		   StringBuffer metaDataDetails = R01MSearchResultItemFormatterUtils.composeMetaDataDetail(_typoDepFormatterClassNames,
				  															                               lang,
				                                                                                   item,
				                                                                                   prefs);
		   sb.append(R01MSearchResultItemFormatterUtils.composeDocument(_typoDepFormatterClassNames,
				                                                             lang,
				                                                             item,
				                                                             0,
				                                                             false,
				                                                             docTitle,
				                                                             null,
				                                                             null,
				                                                             typoDetail,
				                                                             null,
				                                                             metaDataDetails,
				                                                             prefs));
		   // The closing tag is appended only when composeDocument succeeded. On failure the catch
		   // rebuilds the whole buffer instead.
		   sb.append("</li>"); //-- $NLS-NO-TRANSLATE$
		 }
		 catch(Exception ex)
		 {
          // Clearing the buffer drops the `<li>` and any partial markup already appended, so the
          // error text replaces the item instead of leaving an unclosed tag. Wrapping it in `<!--
          // -->` keeps the error out of the rendered page but visible in the source.
          sb.setLength(0);
          sb.append("<!--<li><div class=\"r01gCLItemDocLink r01gCLItemTypoNoTypo\">["); //-- $NLS-NO-TRANSLATE$
		   _appendItemError(sb,lang,item,ex);
		   sb.append("</div></li>-->");
		 }
		 return sb;
}

/**
 * Genera el html simple para un item de resultado
 * 
 * @param lang,           lenguaje utilizado
 * @param prefs,          preferencias del formato de salida
 * @param item,           item de resultado de la búsqueda
 *  
 * @return codigo html
 */
protected StringBuffer _formatSimpleResultItem(java.lang.String lang,
											   R01MSearchResultsFormatterPreferences prefs,
											   R01MSearchResultItem item)
{
		 //-- Sin datos
		 if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		 
		 // This has the same side effect on prefs as in _formatResultItem, applied before any
		 // markup is built.
		 if (prefs != null) prefs.sourceFormatter = "CONTENT_LIST"; //-- $NLS-NO-TRANSLATE$
		 
		 StringBuffer sb = new StringBuffer(500);

		 // The same rule as in _formatResultItem applies: only non-"avisos" items of the
		 // "meteorologia" family get "r01clearfix".
		 String linkStyleClass = null;
	   // As in _formatResultItem, a failure is written inside an HTML comment for this item only.
	   try
	   {
	   // This fragment differs from the list item only in its wrapper, a `<div>` with class
	   // r01gClsDataGridItem instead of `<li>`.
	   sb.append("<div class=\"r01gClsDataGridItem\">"); //-- $NLS-NO-TRANSLATE$
	   //-- composición del título del documento
	   if (item.getContentTypology().getFamilyOid().equals("meteorologia") && //-- $NLS-NO-TRANSLATE$
		   !item.getContentTypology().getTypeOid().equals("avisos")) //-- $NLS-NO-TRANSLATE$
	   {
	        linkStyleClass = "r01clearfix"; //-- $NLS-NO-TRANSLATE$
	   } 
	  
	   StringBuffer docTitle = R01MSearchResultItemFormatterUtils.composeDocumentTitle(_typoDepFormatterClassNames,
	    		                                                                             lang,
	                                                                                         item,
	                                                                                         prefs,
	                                                                                         linkStyleClass);
	   StringBuffer typoDetail = R01MSearchResultItemFormatterUtils.composeTypoDetails(_typoDepFormatterClassNames,
			                                                                                lang,
			                                                                                item,
			                                                                                prefs);
	   StringBuffer metaDataDetails = R01MSearchResultItemFormatterUtils.composeMetaDataDetail(_typoDepFormatterClassNames,
			  															                               lang,
			                                                                                   item,
			                                                                                   prefs);
	   sb.append(R01MSearchResultItemFormatterUtils.composeDocument(_typoDepFormatterClassNames,
			                                                             lang,
			                                                             item,
			                                                             0,
			                                                             false,
			                                                             docTitle,
			                                                             null,
			                                                             null,
			                                                             typoDetail,
			                                                             null,
			                                                             metaDataDetails,
			                                                             prefs));
	   sb.append("</div>"); //-- $NLS-NO-TRANSLATE$
	   }
	   catch(Exception ex)
	   {
	   // The partial div is discarded so that the commented error stands alone as this item's
	   // value in the map.
	   sb.setLength(0);
	   sb.append("<!--<div class=\"r01gClsDataGridItem\">["); //-- $NLS-NO-TRANSLATE$
	   _appendItemError(sb,lang,item,ex);
	   sb.append("</div>-->");
	   }


		 return sb;
}	
   


/**
 * Appends the error text of an item that could not be formatted: its content/document and the message
 */
private static void _appendItemError(final StringBuffer sb,final String lang,final R01MSearchResultItem item,final Exception ex) {
	// The error text is the literal "item.document.error" from searchEngineResources in the given
	// language, with the placeholder `[$[documentName]$]` replaced by the escaped
	// "contentName/documentInternalName". For example, content "News" and internal name "doc1"
	// give "News/doc1". The caller has already written the opening markup and closes it after this
	// returns.
	sb.append(StringUtils.replaceString(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
															 "searchEngineResources",
															 lang,
															 "item.document.error"),
										"[$[documentName]$]", //-- $NLS-NO-TRANSLATE$
										StringEscapeUtils.escapeHtml(new StringBuffer().append(item.getContentName()).append("/").append(item.getDocumentInternalName()).toString())));
	sb.append(":");
	// The message is HTML-escaped because it lands inside the page source, where a "<" or "--" in
	// it could otherwise alter the surrounding markup.
	sb.append(StringEscapeUtils.escapeHtml(ex.getMessage()));
}
}
