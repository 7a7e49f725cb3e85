/*
 * Builds the HTML for a search session one section at a time. The query, search box, guide and
 * results are each rendered by their own method. formatSectionBySection then wraps them in a
 * single div: it takes the query, search box and guide from a pre-generated map keyed "query",
 * "searchBox" and "guide", and appends the already formatted results last. Query, result-item and
 * guide rendering is handed to formatter classes named in the preferences, with a new instance
 * made by reflection on each call. Most methods that take preferences replace null preferences
 * with a default instance.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchNavBar;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchNavBarItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterURLHelpper;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchGuideFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchGuideFormatterPreferences;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Formateador HTML por defecto de la sesión de búsqueda: formatea sección a sección (query, caja de 
 * búsqueda, guia y resultados) con los formateadores indicados en las preferencias y compone la 
 * salida con las secciones que se cachean en la sesión.
 */
public class R01MDefSearchSessionHtmlFormatter
  implements R01MSearchSessionFormatter,Serializable {

	private static final long serialVersionUID = 2209784419627036313L;
	
	/** Tipos de guia (preferencias de la guia: guideType) */
	private static final int GUIDE_AS_COMBO = 1;
	/**
	 * Matched against the guide preferences' guideType in formatSearchGuide; any value other than
	 * these two, for example 2, falls through to the list layout.
	 */
	private static final int GUIDE_AS_TREE = 3;

/////////////////////////////////////////////////////////////////////////////////////////
//	INTERFAZ
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * No se formatea la sesión completa de una vez (se formatea sección a sección): devuelve null
	 */
	@Override
	public StringBuffer formatSearchSession(final String lang,
											final R01MSearchSessionFormatterPreferences prefs,
											final R01MSearchSession session) {
		return null;
	}
	@Override
	public StringBuffer formatSectionBySection(final String lang,
											   final R01MSearchSessionFormatterPreferences prefs,
											   final StringBuffer searchResultsFormatted,
											   final Map preGeneratedCode) {
		// Null preferences become a default instance, so showSearchBox and showGuide then take
		// that instance's defaults.
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs != null ? prefs : new R01MSearchSessionFormatterPreferences();
		StringBuffer sb = new StringBuffer(5000);
		sb.append("<div class=\"r01SearchSession\">\r\n");
		// With no pre-generated map only the results go inside the wrapper. The query section is
		// appended whenever the map holds it, with no preference check, and the sections always
		// come in the order query, search box, guide.
		if (preGeneratedCode != null) {
			_appendCode(sb,preGeneratedCode,"query");
			if (appliedPrefs.showSearchBox) _appendCode(sb,preGeneratedCode,"searchBox");
			if (appliedPrefs.showGuide) _appendCode(sb,preGeneratedCode,"guide");
		}
		// Results come after every pre-generated section; a null results buffer leaves an empty
		// wrapper apart from those sections.
		if (searchResultsFormatted != null) sb.append(searchResultsFormatted);
		sb.append("</div>\r\n");
		return sb;
	}
	@Override
	public StringBuffer format(final String lang,
							   final R01MSearchSessionFormatterPreferences prefs,
							   final StringBuffer searchResultsFormatted,
							   final Map preGeneratedCode) {
		return formatSectionBySection(lang,prefs,searchResultsFormatted,preGeneratedCode);
	}
	/**
	 * Caja de búsqueda: un formulario que envía el texto libre (parámetro queryText) a la misma página
	 */
	@Override
	public StringBuffer formatSearchBox(final String lang,
										final R01MSearchSessionFormatterPreferences prefs,
										final R01MQueryObject qry,
										final Map preGeneratedCode) {
		StringBuffer sb = new StringBuffer(400);
		// The empty action posts back to the current page. The language and the current full text
		// sit inside quoted attributes, so both are HTML-escaped. The submit label literal is
		// appended as returned. A null query or null full text leaves the text box empty.
		sb.append("<form class=\"r01SearchBox\" method=\"get\" action=\"\">")
		  .append("<input type=\"hidden\" name=\"r01kLang\" value=\"").append(StringEscapeUtils.escapeHtml(lang)).append("\"/>")
		  .append("<input type=\"text\" name=\"queryText\" value=\"")
		  .append(qry != null && qry.getFullText() != null ? StringEscapeUtils.escapeHtml(qry.getFullText()) : "").append("\"/>")
		  .append("<input type=\"submit\" value=\"")
		  .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"searchBox.submit")).append("\"/>")
		  .append("</form>\r\n");
		return sb;
	}
	/**
	 * No hay cabecera fija (se formatea una vez por sesión): el número de resultados va con los resultados
	 */
	@Override
	public StringBuffer formatHeader(final String lang,
									 final R01MSearchSessionFormatterPreferences prefs,
									 final R01MQueryObject query,
									 final R01MSearchSessionResults sessionResults,
									 final Map preGeneratedCode) {
		return null;
	}
	/**
	 * Descripción de la query con el formateador de query de las preferencias (el de la query completa si showFullQuery)
	 */
	@Override
	public StringBuffer formatQuery(final String lang,
									final R01MSearchSessionFormatterPreferences prefs,
									final R01MQueryObject qry,
									final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs != null ? prefs : new R01MSearchSessionFormatterPreferences();
		// showFullQuery picks which configured class name is instantiated, and a fresh formatter
		// is created on every call.
		R01MSearchQueryFormatter qryFormatter = (R01MSearchQueryFormatter)_getFormatterInstance(appliedPrefs.showFullQuery ? appliedPrefs.formatterImpls.searchFullQueryFormatterClassName
																														  : appliedPrefs.formatterImpls.searchQueryFormatterClassName);
		StringBuffer sb = new StringBuffer(300);
		// With no formatter class configured the result is an empty buffer rather than null.
		if (qryFormatter == null) return sb;
		sb.append("<div class=\"r01srQuery\">")
		  .append(qryFormatter.doFormatQuery(lang,appliedPrefs.queryFormatterPreferences,qry))
		  .append("</div>\r\n");
		return sb;
	}
	/**
	 * No hay enlace al RSS
	 */
	@Override
	public StringBuffer formatRssFeedLink(final String lang,
										  final R01MSearchSessionFormatterPreferences prefs,
										  final R01MQueryObject qry,
										  final Map preGeneratedCode) {
		return null;
	}
	/**
	 * No hay enlace Risp
	 */
	@Override
	public StringBuffer formatRispLink(final String lang,
									   final R01MSearchSessionFormatterPreferences prefs,
									   final R01MQueryObject qry,
									   final Map preGeneratedCode) {
		return null;
	}
	/**
	 * El número de resultados (si se muestra la cabecera de resultados) y los items y la barra de 
	 * navegación de cada origen (o el mensaje de que no hay resultados)
	 */
	@Override
	public StringBuffer formatSearchResults(final String lang,
											final R01MSearchSessionFormatterPreferences prefs,
											final R01MSearchSessionResults sessionResults,
											final Map preGeneratedCode,
											final R01MQueryObject qry) {
		StringBuffer sb = new StringBuffer(5000);
		// Sources are emitted in the iteration order of the map's values.
		Map resultsBySource = sessionResults != null ? sessionResults.getSearchResultsBySource() : null;
		if (resultsBySource != null) {
			for (Iterator it = resultsBySource.values().iterator(); it.hasNext(); ) {
				R01MSearchSourceResults srcResults = (R01MSearchSourceResults)it.next();
				// A source with a null or empty result array is skipped whole, nav bar included,
				// so it adds no div.
				if (srcResults.getResults() == null || srcResults.getResults().length == 0) continue;
				sb.append("<div class=\"r01srSource\">\r\n")
				  .append(formatSearchResultsItems(lang,prefs,srcResults.getResults(),preGeneratedCode))
				  .append(_formatNavBar(srcResults.sourceOid,srcResults.getNavBar()))
				  .append("</div>\r\n");
			}
		}
		// The buffer is still empty only when no source had items, and then the no-results literal
		// replaces any header. Null preferences count as showing the header.
		if (sb.length() == 0) {
			sb.append("<div class=\"r01noResults\"><p class=\"r01noResultsLine1\">")
			  .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"errorQuery.header"))
			  .append("</p></div>\r\n");
		} else if (prefs == null || prefs.showResultsHeader) {
			// Reaching this branch means some source produced output, so sessionResults is
			// non-null here. The header is inserted at offset 0 so that it precedes the sources.
			// The literal's $[numResults]$ placeholder is replaced by the total; for example
			// "Found $[numResults]$" with 42 results becomes "Found 42".
			sb.insert(0,new StringBuffer().append("<div class=\"r01srHeader\">")
										  .append(StringUtils.replaceString(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"header.numResults"),
												  							"$[numResults]$",
												  							Integer.toString(sessionResults.getTotalNumberOfResults())))
										  .append("</div>\r\n"));
		}
		return sb;
	}
	/**
	 * Los items con el formateador de items de las preferencias
	 */
	@Override
	public StringBuffer formatSearchResultsItems(final String lang,
												 final R01MSearchSessionFormatterPreferences prefs,
												 final R01MSearchResultItem[] items,
												 final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs != null ? prefs : new R01MSearchSessionFormatterPreferences();
		R01MSearchResultItemsFormatter itemsFormatter = (R01MSearchResultItemsFormatter)_getFormatterInstance(appliedPrefs.formatterImpls.searchResultItemFormatterClassName);
		// No configured class name gives an empty buffer.
		if (itemsFormatter == null) return new StringBuffer();
		// The freshly created formatter has its typo-dependant class names set to null before it
		// formats the items.
		itemsFormatter.setTypoDependantFormatterClassNames(null);
		return itemsFormatter.doFormatResultItems(lang,appliedPrefs.resultsFormatterPreferences,items);
	}
	/**
	 * La guia como combo, lista o árbol según las preferencias de la guia
	 */
	@Override
	public StringBuffer formatSearchGuide(final String lang,
										  final R01MSearchSessionFormatterPreferences prefs,
										  final R01MSearchGuide guide,
										  final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs != null ? prefs : new R01MSearchSessionFormatterPreferences();
		R01MSearchGuideFormatter guideFormatter = (R01MSearchGuideFormatter)_getFormatterInstance(appliedPrefs.formatterImpls.searchGuideFormatterClassName);
		// A null guide or a missing formatter yields an empty buffer.
		if (guide == null || guideFormatter == null) return new StringBuffer();
		R01MSearchGuideFormatterPreferences guidePrefs = appliedPrefs.guideFormatterPreferences;
		// The tree layout gets the whole guide. It is tested before the current node is read, so
		// it never needs one.
		if (guidePrefs.guideType == GUIDE_AS_TREE) return guideFormatter.doFormatGuideAsTree(lang,guidePrefs,guide);
		
		// A guide without a current node passes a null current element to the combo and list
		// layouts.
		R01MSearchGuideElement currentElement = guide.getCurrentGuideNode() != null ? guide.getCurrentGuideNode().getNodeElement() : null;
		if (guidePrefs.guideType == GUIDE_AS_COMBO) return guideFormatter.doFormatGuideAsCombo(lang,guidePrefs,
																							  guide.getCurrentNodePastElementsArray(),currentElement,
																							  guide.getCurrentNodeFutureElementsArray());
		// Only the list layout receives the column count from the guide preferences.
		return guideFormatter.doFormatGuideAsList(lang,guidePrefs,
												  guide.getCurrentNodePastElementsArray(),currentElement,
												  guide.getCurrentNodeFutureElementsArray(),
												  guidePrefs.guideColumnsNum);
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVADOS
/////////////////////////////////////////////////////////////////////////////////////////
	private static void _appendCode(final StringBuffer sb,final Map preGeneratedCode,final String codeId) {
		// Map values must be StringBuffer; any other type fails the cast with ClassCastException.
		// A missing key appends nothing.
		StringBuffer code = (StringBuffer)preGeneratedCode.get(codeId);
		if (code != null) sb.append(code);
	}
	/**
	 * Barra de navegación: un enlace por elemento (la página actual sin enlace)
	 */
	private static StringBuffer _formatNavBar(final String sourceOid,final R01MSearchNavBar navBar) {
		StringBuffer sb = new StringBuffer(1000);
		// No bar is drawn for a null bar, a null item list, or a total of one page or fewer; the
		// result is then an empty buffer.
		if (navBar == null || navBar.items == null || navBar.totalNumberOfPages <= 1) return sb;
		sb.append("<ul class=\"r01srNavBar\">");
		for (Iterator it = navBar.items.iterator(); it.hasNext(); ) {
			R01MSearchNavBarItem item = (R01MSearchNavBarItem)it.next();
			sb.append("<li>");
			// The current page is shown in bold with no link; for example, with current page 3 a
			// pageX item for page 3 renders as <strong>3</strong>.
			if ("pageX".equals(item.kind) && item.page == navBar.getCurrentPage()) {
				sb.append("<strong>").append(item.page).append("</strong>");
			} else {
				// Numbered items use the "goto" command with their page. Every other kind maps to
				// a command and passes -1 as the page.
				String url = "pageX".equals(item.kind) ? R01MSearchFormatterURLHelpper.composePagingURL(sourceOid,"goto",item.page)
													   : R01MSearchFormatterURLHelpper.composePagingURL(sourceOid,_pagingCommand(item.kind),-1);
				// The URL is escaped because it sits inside a quoted href. The link text is
				// already HTML and is appended as is.
				sb.append("<a href=\"").append(StringEscapeUtils.escapeHtml(url)).append("\">")
				  .append(_navBarItemText(item))
				  .append("</a>");
			}
			sb.append("</li>");
		}
		sb.append("</ul>\r\n");
		return sb;
	}
	/**
	 * Maps a nav bar item kind to its paging command. Any kind not listed, "lastPage" included,
	 * maps to "last".
	 */
	private static String _pagingCommand(final String navBarItemKind) {
		if ("firstPage".equals(navBarItemKind)) return "first";
		if ("previousBlock".equals(navBarItemKind)) return "prevBlock";
		if ("prevPage".equals(navBarItemKind)) return "prev";
		if ("nextPage".equals(navBarItemKind)) return "next";
		if ("nextBlock".equals(navBarItemKind)) return "nextBlock";
		return "last";
	}
	/**
	 * Arrow kinds return prebuilt HTML entities and both block kinds show "...". Any other kind,
	 * such as pageX, shows its page number.
	 */
	private static String _navBarItemText(final R01MSearchNavBarItem item) {
		if ("firstPage".equals(item.kind)) return "&laquo;";
		if ("previousBlock".equals(item.kind) || "nextBlock".equals(item.kind)) return "...";
		if ("prevPage".equals(item.kind)) return "&lsaquo;";
		if ("nextPage".equals(item.kind)) return "&rsaquo;";
		if ("lastPage".equals(item.kind)) return "&raquo;";
		return Integer.toString(item.page);
	}
	/**
	 * Instancia el formateador de la clase indicada (null si no se indica ninguna)
	 */
	private static Object _getFormatterInstance(final String className) {
		// A null or empty class name gives null, which callers treat as no formatter configured.
		if (StringUtils.isEmptyString(className)) return null;
		try {
			return ReflectionUtils.getObjectInstance(className);
		} catch (ReflectionException refEx) {
			// A reflection failure becomes an unchecked IllegalStateException carrying the class
			// name, with the original exception kept as its cause.
			throw new IllegalStateException("No se ha podido instanciar el formateador " + className + ": " + refEx.getMessage(),refEx);
		}
	}
}
