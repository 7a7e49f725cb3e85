package com.solmevo.r01m.searchengine.formatters.rdf.defaults;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebConstants;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Default {@link R01MSearchSessionFormatter} for formatting in RDF format a set of {@link R01MSearchResultItem}s
 */
public class R01MDefSearchSessionRDFFormatter
  implements R01MSearchSessionFormatter,Serializable {

/////////////////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -5286844506799110678L;

/////////////////////////////////////////////////////////////////////////////////////////
//	STATIC VARIABLES
/////////////////////////////////////////////////////////////////////////////////////////
	
	// RDF templates cached by language
	private static Map _rdfTemplatesCache = new HashMap();
	
/////////////////////////////////////////////////////////////////////////////////////////
//	MÉTODOS DE 'R01MSearchSessionFormatter'
/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public StringBuffer formatSearchSession(final String lang,
							 				final R01MSearchSessionFormatterPreferences preferences,
							 				final R01MSearchSession session) {
		return null;
	}
	
	
	@Override
	public StringBuffer formatSectionBySection(final String lang,
    						  				  final R01MSearchSessionFormatterPreferences preferences,
    						  				  final StringBuffer searchResultsFormatted,
    						  				  final Map preGeneratedCode) {
		// Language and preferences are not used; the output is only the already formatted results.
		StringBuffer code = R01MDefSearchSessionRDFFormatter._format(searchResultsFormatted,preGeneratedCode);		// TODO: prefs
		return code;		
	}
	
	/**
	 * Produces exactly the same output as formatSectionBySection.
	 */
	@Override
	public StringBuffer format(final String lang,
							   final R01MSearchSessionFormatterPreferences preferences,
							   final StringBuffer searchResultsFormatted,
							   final Map preGeneratedCode) {
		return formatSectionBySection(lang,preferences,searchResultsFormatted,preGeneratedCode);
	}
	
	@Override
	public StringBuffer formatSearchBox(final String lang,
										final R01MSearchSessionFormatterPreferences preferences,
						 		   		final R01MQueryObject qry,
						 		   		final Map preGeneratedCode) {
		StringBuffer searchBox = R01MDefSearchSessionRDFFormatter._formatSearchBox(lang,qry,preGeneratedCode,preferences);
		return searchBox;
	}
	
	@Override
	public StringBuffer formatHeader(final String lang,
									 final R01MSearchSessionFormatterPreferences preferences,
									 final R01MQueryObject query,
			  		 				 final R01MSearchSessionResults sessionResults,
			  		 				 final Map preGeneratedCode) {
		StringBuffer header = R01MDefSearchSessionRDFFormatter._formatHeader(lang,preferences,query,sessionResults,preGeneratedCode);
		return header;
	}
	
	@Override
	public StringBuffer formatQuery(final String lang,
								    final R01MSearchSessionFormatterPreferences preferences,
							 		final R01MQueryObject qry,
							 		final Map preGeneratedCode) {
		return null;
	}
	
	@Override
	public StringBuffer formatRssFeedLink(final String lang,
									 	  final R01MSearchSessionFormatterPreferences preferences,
									 	  final R01MQueryObject qry,
									 	  final Map preGeneratedCode) {
		return null;
	}
	
	@Override
	public StringBuffer formatRispLink(final String lang,
										final R01MSearchSessionFormatterPreferences preferences,
										final R01MQueryObject qry,
										final Map preGeneratedCode) {
		return null;
	}
    
	@Override
	public StringBuffer formatSearchResults(final String lang,
	 									 	final R01MSearchSessionFormatterPreferences preferences,
	 									 	final R01MSearchSessionResults sessionResults,
	 					 				 	final Map preGeneratedCode,
	 					 				 	final R01MQueryObject qry) {
		// sessionResults and qry are dereferenced without checks, so both must be non-null.
		StringBuffer results = R01MDefSearchSessionRDFFormatter._formatResults(lang,
																			   preferences,
																			   sessionResults.getSearchResultsBySource(),
																			   preGeneratedCode,qry);
		// The character conversion runs over the whole output, including the error text returned
		// when the template cannot be loaded.
		StringUtils.windows1252ToIso8859(results);
		return results;
	}
	
	@Override
	public StringBuffer formatSearchResultsItems(final String lang,
												 final R01MSearchSessionFormatterPreferences preferences,
			 				 	  					 final R01MSearchResultItem[] items,
			 				 	  					 final Map preGeneratedCode) {
		return null;
	}
    
	@Override
	public StringBuffer formatSearchGuide(final String lang,
								 		  final R01MSearchSessionFormatterPreferences preferences,
								 		  final R01MSearchGuide guide,
								 		  final Map preGeneratedCode) {
		return null;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	AUXILIARES
/////////////////////////////////////////////////////////////////////////////////////////    
	/**
     * Format section by section query session properly wrapping the formatted search results
     * @param searchResultsFormatted the already formatted search results
     * @return the formatted query session
     */
    private static StringBuffer _format(final StringBuffer searchResultsFormatted,
    									final Map preGeneratedCode) {
    	// Always returns a new buffer: a copy of the formatted results, or an empty buffer when
    	// they are null.
    	StringBuffer sb = new StringBuffer(500); 
		
    	if (searchResultsFormatted != null) 
    		sb.append(searchResultsFormatted);
		
		return sb;
    }
    
    /**
     * Formats a search session's search box consisting on a simple query input text box & a submit button 
     * @param lang the search query language
     * @param qry the search query object
     * @return the search box code
     */
    private static StringBuffer _formatSearchBox(final String lang,
				    							 final R01MQueryObject qry,
				    							 final Map preGeneratedCode,
				    							 final R01MSearchSessionFormatterPreferences prefs) {
    	StringBuffer searchBox = null;
    	
    	
    	return searchBox;
    }
    
    
    /**
     * Formats a search session's header 
     * @param lang the language
     * @param prefs the search session formatter preferences
     * @param query the search query
     * @param sessionResults the results returned by invoking the search 'find' method
     * @return the header code
     */
    private static StringBuffer _formatHeader(final String lang,
									 		  final R01MSearchSessionFormatterPreferences prefs,
					  						  final R01MQueryObject query,
					  						  final R01MSearchSessionResults sessionResults,
					  						  final Map preGeneratedCode) {
    	StringBuffer strBuffer = null;
              	
    	return strBuffer;
    }
    
    
    /**
     * Formats the search results in the give language
     * @param lang the query language
     * @param preferences the search session formatter preferences
     * @param searchResultsBySource results of the execution by source. They can come from
     *                   different sources (wiki, news, teide, websites,...)
     * @param preGeneratedCode pre generated code
     * @param qry the search query
     * @return the RDF formatted results
     */
    private static StringBuffer _formatResults(final String lang,
											   final R01MSearchSessionFormatterPreferences preferences,
					  	    				   final Map searchResultsBySource,
					  	    				   final Map preGeneratedCode,
					  	    				   final R01MQueryObject qry) {
    	// Normalización de las preferencias
		R01MSearchSessionFormatterPreferences appliedPrefs = (preferences == null) ? new R01MSearchSessionFormatterPreferences()
																				   : preferences;
					
    	// The same domain fills the template's $[url_domain]$ and prefixes every member URL.
    	String domain = XMLProperties.get(R01MConstants.API_APPCODE,"opendata/templates/url/domain");
   	
    	// Carga de la plantilla RDF (cacheada por idioma)
    	StringBuffer rdfTemplate = null;
    	// Templates are cached per language, and each call works on a fresh copy. The replaceAll
    	// calls below edit the buffer in place and would otherwise wipe the placeholders out of
    	// the cached template.
    	synchronized(_rdfTemplatesCache){
    	if(_rdfTemplatesCache.containsKey(lang)){
    		rdfTemplate = new StringBuffer(((StringBuffer)_rdfTemplatesCache.get(lang)).toString());
    	}else{
    		try{
    			// The template location is read under "opendata/templates/rdf/" plus the language,
    			// e.g. "opendata/templates/rdf/es". For that language the last argument is
    			// "/html/datos/rdfTemplates/r01RdfTemplate_es.rdf".
    			InputStream newTemplateIS = ResourcesLoader.getResourceFileAsStream(
    			    	    XMLProperties.get(R01MConstants.API_APPCODE,
    					    				  "opendata/templates/rdf/" + lang,
    					    				  "/html/datos/rdfTemplates/r01RdfTemplate_" + lang + ".rdf"));    			
    			StringBuffer newTemplate = StringUtils.loadBufferFromStream(newTemplateIS);
    			_rdfTemplatesCache.put(lang, newTemplate);
    			rdfTemplate = new StringBuffer(((StringBuffer)_rdfTemplatesCache.get(lang)).toString());
    		}catch(Exception ex){
    			rdfTemplate = new StringBuffer();
    			rdfTemplate.append("Error al cargar la plantilla del formato del resultados RDF: ");
    			rdfTemplate.append(ex.getMessage());
    			return rdfTemplate;
    		}
    	}
    	}
    	
    	if(rdfTemplate != null){
    		// Formateo de cada item de resultados
    		StringBuffer results = null;
    		// Counts only the items actually written as members, not every result returned by the
    		// sources.
    		int numResults = 0;	
    		
    		if (searchResultsBySource != null) {
    			R01MSearchSourceResults currSrcResults = null;
    			// The buffer exists only when there is a results map; otherwise it stays null and
    			// the members placeholder is emptied below.
    			results = new StringBuffer(5000);
		    	for(Iterator it = searchResultsBySource.values().iterator(); it.hasNext(); ) {
		    		currSrcResults = (R01MSearchSourceResults)it.next(); 
		    		
		    		// Sources with a null or empty result array add nothing.
		    		if (currSrcResults.getResults() != null && currSrcResults.getResults().length != 0) {
		    			// Formateo del listado de resultados
		    			numResults += R01MDefSearchSessionRDFFormatter._formatResultItems(lang,appliedPrefs,
								     currSrcResults.getResults(),
								     preGeneratedCode,domain,results);
		    		}
		    	}// for
    		}
    		
    		// This changes the caller's query object, and the change remains after return. It has
    		// to run before encodeQueryObjectInURL so the search URL carries the fixed page size
    		// and no nav bar block size.
    		qry.getPresentationProperties().put("r01PageSize",
    										    String.valueOf(R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE));
    		qry.getPresentationProperties().remove("r01NavBarBlockSize");
    		
    		// The search URL is the configured search base, then "r01kLang=" and the language,
    		// "&amp;" and the encoded query, e.g. base + "r01kLang=es&amp;r01kQry=" + encoded query.
    		StringBuffer urlToEncode = new StringBuffer(50);
    		// The separator is written as an XML entity because the URL is placed inside the RDF
    		// document.
    		String ampersand = "&amp;";
    		urlToEncode.append(XMLProperties.get(R01MConstants.API_APPCODE,"opendata/templates/url/search"));
    		urlToEncode.append("r01kLang");
    		urlToEncode.append('=');
    		urlToEncode.append(lang);
    		urlToEncode.append(ampersand);
    		urlToEncode.append("r01kQry=");
    		urlToEncode.append(R01MSearchEngineUtils.encodeQueryObjectInURL(qry));    		
    		
    		// The member items are substituted last, so text inside item URLs that looks like a
    		// placeholder is never touched by the earlier substitutions.
    		StringUtils.replaceAll(rdfTemplate,"$[url_domain]$",domain);
    		StringUtils.replaceAll(rdfTemplate, "$[url_search]$", urlToEncode.toString());
    		StringUtils.replaceAll(rdfTemplate, "$[num_results]$",String.valueOf(numResults));
    		
    		// Implementacion de la fecha creacion de resultados
    		StringUtils.replaceAll(rdfTemplate, "$[create_date]$", DateUtils.getDateFormated(new Date(), "yyyy-MM-dd"));
    		
	    	// Sustituir $[member_items]$ con cada item de resultados formateado
	    	if (results != null)
	    		StringUtils.replaceAll(rdfTemplate,"$[member_items]$",results.toString());
	    	else
	    		StringUtils.replaceAll(rdfTemplate,"$[member_items]$","");
    	}
    	
    	return rdfTemplate;
    }
    
    /**
     * Formats the "opendata" items of an array of {@link R01MSearchResultItem} instances as RDF members
     * @param lang the current language
     * @param preferences the search session formatter preferences
     * @param items the array of {@link R01MSearchResultItem} instances to format
     * @param domain the URL domain prepended to each item URL
     * @param results the buffer the formatted items are appended to
     * @return the number of formatted items
     */
    private static int _formatResultItems(final String lang,
    						  	   		   final R01MSearchSessionFormatterPreferences preferences,
    						  	   		   final R01MSearchResultItem[] items,
    						  	   		   final Map preGeneratedCode,
    						  	   		   String domain,
    						  	   		   final StringBuffer results) {
		// A null domain leaves the member resource as the bare item URL.
		if (domain == null) domain = "";
		int numResults = 0;
		for (int i =0; i < items.length; i++) {
			// Only items whose typology family oid is "opendata" become members; null items and
			// items without a typology or family oid are skipped. With 10 items of which 3 are
			// "opendata", 3 members are appended and 3 is returned.
			if (items[i] != null && items[i].getContentTypology() != null && items[i].getContentTypology().getFamilyOid() != null && items[i].getContentTypology().getFamilyOid().equals("opendata")) {
				// Each member is one ds:member element whose resource is the domain followed by
				// the item RDF URL. It ends with a newline and two tabs to indent the next one.
				results.append("<ds:member rdf:resource=\"");
				results.append(domain);
				// preferences is never null here, since _formatResults passes defaults when the
				// caller gave none.
				results.append(R01MSearchResultItemFormatterUtils.composeItemRdfURL(items[i],preferences.resultsFormatterPreferences));
				results.append("\"/>\n\t\t");
				numResults ++;
			}
		}
		
		return numResults;
    }    
}
