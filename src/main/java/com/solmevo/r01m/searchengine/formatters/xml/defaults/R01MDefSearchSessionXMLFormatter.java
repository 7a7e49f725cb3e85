/*
 * Turns a whole search session into one XML document: an XML prolog, then the XML that the search
 * engine session API builds from the session's results, then a pass that converts windows-1252
 * characters to ISO-8859-1. If building the results XML throws, the exception's stack trace is
 * written in its place. Every other method of the interface returns null whatever its arguments,
 * so formatSearchSession is the only way to get output from this formatter.
 */
package com.solmevo.r01m.searchengine.formatters.xml.defaults;

import com.solmevo.r01f.exceptions.ExceptionUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;

import java.io.Serializable;
import java.util.Map;

/**
 * Implementación por defecto de {@link R01MSearchSessionFormatter} que permite
 * formatear los resultados de una sesión de búsqueda en XML
 * conteniendo todos los resultados de la búsqueda.
 */
public class R01MDefSearchSessionXMLFormatter
  implements R01MSearchSessionFormatter,Serializable {



/////////////////////////////////////////////////////////////////////////////////////////  
//	INTERFAZ
/////////////////////////////////////////////////////////////////////////////////////////     
	private static final long serialVersionUID = 6002734463451966779L;


/**
 * Formatea los resultados de búsqueda sin más carga que la inherente al formateador
 */
	@Override
	public StringBuffer formatSearchSession(String lang, 
										    R01MSearchSessionFormatterPreferences prefs,
											R01MSearchSession session) {
		// -- Declara el buffer de salida
		StringBuffer outStr = new StringBuffer(1000);
		// The prolog declares ISO-8859-1, so the whole buffer is converted from windows-1252
		// before it is returned; no line break or root element is added between the prolog and the
		// appended body.
		outStr.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
		
		// The getSearchResults call is inside the try, so a null session raises an exception that
		// the catch below handles like any API failure.
		try {
			// On any exception the serialized stack trace takes the place of the results XML, so
			// callers get a buffer back instead of an exception and must inspect its content to
			// tell success from failure.
			outStr.append(R01MClientFactory.getSearchEngineSessionAPI().getXMLFromSearchSessionResults(session.getSearchResults()));
		} catch (Exception ex) {
			// -- En caso de error se vuelca la traza de la excepción en la salida
			outStr.append(ExceptionUtils.serializeExceptionStackTrace(ex));
		}

		// -- fix a ISO-8859-1 encoding
		StringUtils.windows1252ToIso8859(outStr);

		// Returned after the encoding pass, whether it holds results XML or a stack trace.
		return outStr;
	}
/**
 * Formatea una parte específica de los resultados de búsqueda
 */
	@Override
	public StringBuffer formatSectionBySection(String lang,
										 	   R01MSearchSessionFormatterPreferences prefs,
											   StringBuffer searchResultsFormatted, 
											   Map             preGeneratedCode) {
		
		// Section-by-section assembly is not supported, so callers get null even when
		// searchResultsFormatted already holds content.
		return null;
	}

	/**
	 * Returns null directly and does not delegate to formatSectionBySection.
	 */
	@Override 
	public StringBuffer format(String lang,
							   R01MSearchSessionFormatterPreferences prefs,
							   StringBuffer searchResultsFormatted,
							   Map          preGeneratedCode) { 
		
		return null;
	}

	@Override
	public StringBuffer formatSearchBox(String                         lang,
									    R01MSearchSessionFormatterPreferences prefs,
								  	    R01MQueryObject                       qry,
		  	   				   			Map                                preGeneratedCode) {
		return null;
	}


	/**
	 * No channel header is built; the query, results and preGeneratedCode arguments are ignored.
	 */
	@Override
	public StringBuffer formatHeader(final String                          lang, 
								     final R01MSearchSessionFormatterPreferences prefs,
								     final R01MQueryObject                        query, 
								     final R01MSearchSessionResults               sessionResults,
								     final Map                                    preGeneratedCode) {

		return null;
	}

	@Override
	public StringBuffer formatQuery(final String                          lang,
								    final R01MSearchSessionFormatterPreferences prefs,
								    final R01MQueryObject                       qry,
			   						final Map                                   preGeneratedCode) {

		return null;
	}

	@Override
	public StringBuffer formatRssFeedLink(String                          lang,
									      R01MSearchSessionFormatterPreferences prefs,
								  		  R01MQueryObject                       qry,
								  		  Map                                preGeneratedCode) {
		return null;
	}

	@Override
	public StringBuffer formatRispLink(String                          lang,
								       R01MSearchSessionFormatterPreferences prefs,
								  	   R01MQueryObject                       qry,
								  	   Map                                preGeneratedCode) {
		return null;
	}

	/**
	 * Results are rendered only through formatSearchSession; this entry point returns null even
	 * when sessionResults contains items.
	 */
	@Override
	public StringBuffer formatSearchResults(final String                          lang, 
										    final R01MSearchSessionFormatterPreferences prefs,
									        final R01MSearchSessionResults               sessionResults,
									        final Map                                    preGeneratedCode,
									        final R01MQueryObject qry) {

		return null;
	}

	/**
	 * The items array is ignored; item-level XML comes only from the full session output.
	 */
	@Override
	public StringBuffer formatSearchResultsItems(final String                          lang,
												  final R01MSearchSessionFormatterPreferences prefs,
												  final R01MSearchResultItem[]                items,
												  final Map                                   preGeneratedCode) {

		return null;
	}

	/**
	 * No search guide is produced; the guide argument is ignored.
	 */
	@Override
	public StringBuffer formatSearchGuide(String                          lang,
			 							  R01MSearchSessionFormatterPreferences prefs,
			 							  R01MSearchGuide                       guide,					
					 					  Map                                   preGeneratedCode) {
		return null;
	}
	
}
