package com.solmevo.r01m.searchengine.formatters.rss.defaults;

import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Implementación por defecto de {@link R01MSearchSessionFormatter} que permite
 * formatear los resultados de búsqueda en XML válido para generación de un RSS Feed
 * conteniendo todos los resultados de la búsqueda.
 */
public class R01MDefSearchSessionRSSFormatter
  implements R01MSearchSessionFormatter,Serializable {



/////////////////////////////////////////////////////////////////////////////////////////  
//	INTERFAZ
/////////////////////////////////////////////////////////////////////////////////////////     
	private static final long serialVersionUID = -5286844506799110678L;

/**
 * No se formatea la sesión completa de una vez: devuelve null
 */
	@Override
	public StringBuffer formatSearchSession(String lang, 
										    R01MSearchSessionFormatterPreferences prefs,
											R01MSearchSession session) {
		return null;
	}
/**
 * Formatea una parte específica de los resultados de búsqueda
 */
	@Override
	public StringBuffer formatSectionBySection(String lang,
										 	   R01MSearchSessionFormatterPreferences prefs,
											   StringBuffer searchResultsFormatted, 
											   Map             preGeneratedCode) {
		// prefs is not passed on. The output depends only on the "header" entry and
		// searchResultsFormatted.
		return _format(lang,searchResultsFormatted,preGeneratedCode);
	}
/**
 * Formatea los resultados de búsqueda a partir del código ya pre-generado
 */
	@Override 
	public StringBuffer format(String lang,
							   R01MSearchSessionFormatterPreferences prefs,
							   StringBuffer searchResultsFormatted,
							   Map          preGeneratedCode) { 
		return this.formatSectionBySection(lang,prefs,searchResultsFormatted,preGeneratedCode);
	}
/**
 * No hay caja de búsqueda
 */
	@Override
	public StringBuffer formatSearchBox(String                         lang,
									    R01MSearchSessionFormatterPreferences prefs,
								  	    R01MQueryObject                       qry,
		  	   				   			Map                                preGeneratedCode) {
		return null;
	}

/**
 * Formatea los resultados de búsqueda sin más carga que la inherente al formateador
 * Se trata de componer la cabecera (channel) de los resultados para que estos se puedan mostrar
 * como RSS.
 */
	@Override
	public StringBuffer formatHeader(final String                          lang, 
								     final R01MSearchSessionFormatterPreferences prefs,
								     final R01MQueryObject                        query, 
								     final R01MSearchSessionResults               sessionResults,
								     final Map                                preGeneratedCode) {

		// Only lang, prefs and the "query" entry are used; query and sessionResults are ignored.
		return _composeChannelDescription(lang,prefs,preGeneratedCode);
	}

/**
 * Formatea la información de la búsqueda (query) mediante el formateador de query configurado.
 */
	@Override
	public StringBuffer formatQuery(final String                          lang,
								    final R01MSearchSessionFormatterPreferences prefs,
								    final R01MQueryObject                       qry,
			   						final Map                                preGeneratedCode) {
		
		StringBuffer query = _formatQuery(lang,prefs,qry,preGeneratedCode);
		
		return query;
	}


/**
 * No hay RSSFeed
 */
	@Override
	public StringBuffer formatRssFeedLink(String                          lang,
									      R01MSearchSessionFormatterPreferences prefs,
								  		  R01MQueryObject                       qry,
								  		  Map                                preGeneratedCode) {
		return null;
	}

/**
 * No hay RSS Risp
 */
	@Override
	public StringBuffer formatRispLink(String                          lang,
								       R01MSearchSessionFormatterPreferences prefs,
								  	   R01MQueryObject                       qry,
								  	   Map                                preGeneratedCode) {
		return null;
	}

/**
 * Formatea los resultados de búsqueda sin más carga que la inherente al formateador
 */
	@Override
	public StringBuffer formatSearchResults(final String                          lang, 
										    final R01MSearchSessionFormatterPreferences prefs,
									        final R01MSearchSessionResults               sessionResults,
									        final Map                                preGeneratedCode,
									        final R01MQueryObject qry) {

		// sessionResults must not be null; it is dereferenced here without a check.
		StringBuffer results = _formatResults(lang,prefs,sessionResults.getSearchResultsBySource(),preGeneratedCode);

		return results;
	}
/**
 * Formatea los resultados de la búsqueda
 */
	@Override
	public StringBuffer formatSearchResultsItems(final String                          lang,
												  final R01MSearchSessionFormatterPreferences prefs,
												  final R01MSearchResultItem[]                items,
												  final Map                                   preGeneratedCode) {

		return _formatResultItems(lang,prefs,items,preGeneratedCode);
	}
/**
 * No hay guía de búsqueda
 */
	@Override
	public StringBuffer formatSearchGuide(String                          lang,
			 							  R01MSearchSessionFormatterPreferences prefs,
			 							  R01MSearchGuide                       guide,					
			 							  Map                                preGeneratedCode) {
		return null;
	}
	
	
/////////////////////////////////////////////////////////////////////////////////////////  
//	HELPER METHODS TO GENERATE SEARCH PAGES
/////////////////////////////////////////////////////////////////////////////////////////  
/**
 * Generate an XML with the search results
 * @param lang
 * @param searchResultsFormatted
 * @param preGeneratedCode
 * @return
 */
	@SuppressWarnings("javadoc")
	private static StringBuffer _format(final String  lang,
										final StringBuffer searchResultsFormatted,
									    final Map preGeneratedCode) {
		// -- Declaración XML y apertura del rss
		StringBuffer sb = new StringBuffer(400);
		// The encoding declared here has to match the ISO-8859-1 conversion applied to the whole
		// buffer at the end. The declaration is written even when preGeneratedCode is null, so the
		// output always starts with it.
		sb.append("<?xml version=\"1.0\" encoding='ISO-8859-1'?>\r\n")
		  .append("<rss xmlns:content='http://purl.org/rss/1.0/modules/content/' ")
		  .append("xmlns:taxo='http://purl.org/rss/1.0/modules/taxonomy/' ")
		  .append("xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#' ")
		  .append("xmlns:dc='http://purl.org/dc/elements/1.1/' ")
		  .append("xmlns:atom='http://www.w3.org/2005/Atom' ")
		  .append("version='2.0'>\r\n");
		  
		// With no preGeneratedCode the result is just the XML declaration followed by an empty rss
		// element. No channel is written, even if searchResultsFormatted has content.
		if (preGeneratedCode != null) {
			// The header must be stored under "header" as a StringBuffer. A value of any other
			// type makes this cast throw ClassCastException.
			StringBuffer headerFormatted = (StringBuffer)preGeneratedCode.get("header");
			
			// Header goes before results so the channel metadata precedes the items. A missing
			// header or missing results simply leaves that part out of the channel.
			sb.append("<channel>\r\n");
			if (headerFormatted != null) sb.append(headerFormatted);				  
			
			if (searchResultsFormatted != null) sb.append(searchResultsFormatted);
			
			// Fin del channel
			sb.append("</channel>\r\n");
		}
		// The buffer is passed unchanged and the call's result is not used, so any conversion has
		// to act on sb itself. It runs after everything is appended, so it covers header and
		// results too.
		sb.append("</rss>");
		
		// Fix the windows-1252 characters to ISO-8859-1
		StringUtils.windows1252ToIso8859(sb);
				
		return sb;
	}
	
/**
 * Compone la información de la búsqueda a formatear
 * @param lang
 * @param prefs
 * @param qry
 * @param preGeneratedCode
 * @return
 */
	@SuppressWarnings("javadoc")
	private static StringBuffer _formatQuery(final String                          lang,
										     final R01MSearchSessionFormatterPreferences prefs,
									    	 final R01MQueryObject                       qry,
								    		 final Map                                preGeneratedCode) {
		// -- Procesar las properties
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs == null ? new R01MSearchSessionFormatterPreferences()
																			  : prefs;
		
		StringBuffer sb = new StringBuffer(87);
		// Formatear la información de la búsqueda
		if (appliedPrefs.formatterImpls.searchQueryFormatterClassName != null) {
			try {
				// A new formatter instance is created by reflection on every call. The class named
				// in the preferences must implement R01MSearchQueryFormatter, otherwise the cast
				// throws.
				R01MSearchQueryFormatter qryFormatter = (R01MSearchQueryFormatter)ReflectionUtils.getObjectInstance(appliedPrefs.formatterImpls.searchQueryFormatterClassName);
				sb.append(qryFormatter.doFormatQuery(lang,appliedPrefs.queryFormatterPreferences,qry));
			} catch(ReflectionException refEx) {
				refEx.printStackTrace(System.out);
				// On a ReflectionException the error text goes into the output instead of being
				// thrown. Other exceptions from the formatter still propagate.
				sb.append("Error al formatear la cabecera de b\u00fasqueda. No se ha podido instanciar el formateador: ")
				  .append(refEx.getMessage());
			}
		}
		// With no query formatter class configured, the result is an empty buffer.
		return sb;
		
	}
/**
 * Formatea todos los resultados de una búsqueda sin más carga que la inherente al formateador
 * @param lang
 * @param prefs
 * @param searchResultsBySource
 * @param preGeneratedCode
 * @return
 */
	@SuppressWarnings("javadoc")
	private static StringBuffer _formatResults(final String                          lang,
											   final R01MSearchSessionFormatterPreferences prefs,
										       final Map                                searchResultsBySource,
										       final Map                                preGeneratedCode) {
		
		// -- Procesar las properties
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs == null ? new R01MSearchSessionFormatterPreferences()
																			  : prefs;
		// Iterate on search results by source
		StringBuffer sb = new StringBuffer("");
		if (searchResultsBySource != null) {
			R01MSearchSourceResults currSrcResults = null;
			// Sources are emitted in the iteration order of the map's values, all concatenated
			// into one buffer.
			Iterator it = searchResultsBySource.values().iterator();
			while(it.hasNext()) {			

				// Get current source's results
				currSrcResults = (R01MSearchSourceResults)it.next();
				
				// Print out source information
				if (currSrcResults.getResults() == null || currSrcResults.getResults().length == 0)
					sb.append(_composeNoResultsMessage(lang,preGeneratedCode));
				else
					sb.append(_formatResultItems(lang,appliedPrefs,currSrcResults.getResults(),preGeneratedCode));
				
			} // Next result
		} else
			sb.append(_composeNoResultsMessage(lang,preGeneratedCode));
		
		return sb;
	}
/**
 * Formatea los elementos de búsqueda sin más carga que la inherente al formateador
 * @param lang
 * @param prefs
 * @param items
 * @param preGeneratedCode
 * @return
 */
	@SuppressWarnings("javadoc")
	private static StringBuffer _formatResultItems(final String                          lang,
												   final R01MSearchSessionFormatterPreferences prefs,
										       	   final R01MSearchResultItem[]                items,
										       	   final Map                                preGeneratedCode) {
		// -- Procesar las properties
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs == null ? new R01MSearchSessionFormatterPreferences()
																			  : prefs;
		
		StringBuffer sb = new StringBuffer(78);
		// Formatear los resultados
		if (appliedPrefs.formatterImpls.searchResultItemFormatterClassName != null) {
			try {
				// A new formatter is created for every call, which means once per source when
				// called from _formatResults.
				R01MSearchResultItemsFormatter resultsFormatter = (R01MSearchResultItemsFormatter)ReflectionUtils.getObjectInstance(appliedPrefs.formatterImpls.searchResultItemFormatterClassName);
				sb.append(resultsFormatter.doFormatResultItems(lang,appliedPrefs.resultsFormatterPreferences,items));
			} catch(ReflectionException refEx) {
				refEx.printStackTrace(System.out);
				sb.append("Error al formatear los resultados. No se ha podido instanciar el formateador: ")
				  .append(refEx.getDetailedMessage());
			}
		}
		
		// With no item formatter class configured, the result is an empty buffer.
		return sb;
	}
/**
 * Generate the channel description (header)
 * @param lang
 * @param prefs
 * @param preGeneratedCode
 * @return
 */
	@SuppressWarnings("javadoc")
	private static StringBuffer _composeChannelDescription(final String                          lang,
														   final R01MSearchSessionFormatterPreferences prefs,
														   final Map                                preGeneratedCode)  {
		// Reads the formatted query stored under "query". That entry has to be in place before the
		// header is built if the query is to serve as the title.
		StringBuffer queryFormatted = preGeneratedCode != null ? (StringBuffer)preGeneratedCode.get("query")
															   : new StringBuffer("");
		// -- Título del feed:
		// Si el parámetro rssTitle viene con valor se utiliza como título; si no, la cadena de búsqueda formateada;
		// y si tampoco hay, un título por defecto
		StringBuffer outSb = new StringBuffer(500);
		outSb.append("\t<title>");
		String title = prefs != null && !StringUtils.isEmptyString(prefs.getFormatterProperty("rssTitle")) ? prefs.getFormatterProperty("rssTitle")
																										   : !StringUtils.isEmptyStringBuffer(queryFormatted) ? queryFormatted.toString()
																										   									  : "RSS Feed";
		// The title is escaped once and reused in the image block. For example, a query text A&B
		// <x> becomes A&amp;B &lt;x&gt;, which keeps both title elements well formed.
		title = _escapeXml(title);
		outSb.append(title)
            .append("</title>\r\n");
		// Link
		outSb.append("\t<link>")
		   	 .append(R01MConstants.URL_INTERNET)
		   	 .append("</link>\r\n");
		// Description
		outSb.append("\t<description>")
             .append(R01MConstants.CUSTOMER_NAME)
             .append("</description>\r\n");
		// Language
		outSb.append("\t<language>")
             .append(lang)
             .append("</language>\r\n");
		
		// Copyright
		outSb.append("\t<copyright>")
    		 .append(XMLProperties.get(R01MConstants.API_APPCODE,"customerInfo/copyright"))
    		 .append("</copyright>\r\n");
		// Generator
		outSb.append("\t<generator>PLATEA-EJGV-EJIE</generator>\r\n");
		// Docs
		outSb.append("\t<docs>http://www.rssboard.org/rss-specification</docs>\r\n");
		// Publication date
		String fmt = DateUtils.getLanguageDateFormat(_DATE_FORMAT_CODE,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
		// The "rss" format code selects the pattern from the presentation formats. Locale.ENGLISH
		// keeps day and month names in English whatever lang is.
		outSb.append("\t<pubDate>")
			 .append(DateUtils.getDateFormated(new Date(),fmt,Locale.ENGLISH))
			 .append("</pubDate>\r\n");
		// Takes a fresh timestamp with the same pattern as pubDate.
		outSb.append("\t<lastBuildDate>")
			 .append(DateUtils.getDateFormated(new Date(),fmt,Locale.ENGLISH))
			 .append("</lastBuildDate>\r\n");
		// Channel's image
		String rssChannelImagePath = prefs != null ? prefs.getFormatterProperty("rssChannelImagePath") : null;
		// The URL preference wins over the path. A path alone is prefixed with URL_INTERNET, so
		// "/img/a.gif" becomes URL_INTERNET + "/img/a.gif". With neither, the configured path is
		// used, or _RSS_CHANNEL_IMAGE_URL when none is configured.
		String rssChannelImageURL = prefs != null ? prefs.getFormatterProperty("rssChannelImageURL") : null;
		if (rssChannelImagePath == null && rssChannelImageURL == null)
			// Path por defecto sólo si no viene imagen
			rssChannelImageURL = new StringBuffer().append(R01MConstants.URL_INTERNET)
			 							 		   .append(XMLProperties.get(R01MConstants.API_APPCODE,"searchEngine/rss/rssChannelImagePath",_RSS_CHANNEL_IMAGE_URL))
			 							 		   .toString();
		else if (rssChannelImageURL == null && rssChannelImagePath != null)
			rssChannelImageURL = new StringBuffer().append(R01MConstants.URL_INTERNET)
	 						                   	   .append(rssChannelImagePath)
	 						                   	   .toString();
		// Every branch above leaves a URL set, so the image block is written in all cases.
		if (rssChannelImageURL != null) {
			outSb.append("\t<image>\r\n")
		 		 .append("\t\t<title>")
		 		 .append(title)
		 		 .append("</title>\r\n")
		 		 .append("\t\t<url>")
		 		 .append(rssChannelImageURL)
		 		 .append("</url>\r\n")
		 		 .append("\t\t<link>")
		 		 .append(R01MConstants.URL_INTERNET)
		 		 .append("</link>\r\n")	    
		 		 .append("\t</image>\r\n");
		}
		return outSb;
	}
/**
 * Genera un mensaje cuando no hay resultados de búsqueda
 * @param lang
 * @param preGeneratedCode
 * @return
 */
	@SuppressWarnings("javadoc")
	private static StringBuffer _composeNoResultsMessage(final String  lang,
														 final Map     preGeneratedCode) {
		// Always empty, so a source without results adds nothing to the channel.
		return new StringBuffer("");
	}
/**
 * Escapa los caracteres especiales XML de un texto
 * @param text
 * @return
 */
	@SuppressWarnings("javadoc")
	private static String _escapeXml(final String text) {
		// A null text stays null. The title built above is never null, because it falls back to
		// "RSS Feed".
		if (text == null) return null;
		// Sixteen extra chars of capacity leave room for a few entity expansions before the
		// builder has to grow.
		StringBuilder out = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&':  out.append("&amp;");  break;
				case '<':  out.append("&lt;");   break;
				case '>':  out.append("&gt;");   break;
				case '"':  out.append("&quot;"); break;
				case '\'': out.append("&apos;"); break;
				default:   out.append(c);
			}
		}
		return out.toString();
	}



/////////////////////////////////////////////////////////////////////////////////////////  
//	 DATA
/////////////////////////////////////////////////////////////////////////////////////////  
	private static final String _RSS_CHANNEL_IMAGE_URL = "/images/r33-logo_gr_euskadi.gif";
	private static final String _DATE_FORMAT_CODE = "rss";
}
