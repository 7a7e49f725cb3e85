package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;

import java.util.Map;

/**
 * Abstraction for a formatter of a {@link R01MSearchSession} object 
 */
public interface R01MSearchSessionFormatter {

	/**
	 * Formats a search session
	 * @param lang the query language
	 * @param preferences the search session formatter preferences
	 * @param session the search session
	 * @return the formatted search session
	 */
	StringBuffer formatSearchSession(final String lang,
									 final R01MSearchSessionFormatterPreferences preferences,
									 final R01MSearchSession session); 

	/**
	 * Formats a section by section query session properly wrapping the formatted search results
	 * @param lang the query language
	 * @param preferences the search session formatter preferences
	 * @param searchResultsFormatted the already formatted search results
	 * @param preGeneratedCode pre generated code (see {@link R01MSearchEngineManager})
	 * @return the formatted query session
	 */
	StringBuffer formatSectionBySection(final String lang,
									    final R01MSearchSessionFormatterPreferences preferences,
									    final StringBuffer searchResultsFormatted,
									    final Map preGeneratedCode);
	
	/**
	 * Formats a query session properly wrapping the formatted search results
	 * @param lang the query language
	 * @param preferences the search session formatter preferences
	 * @param searchResultsFormatted the already formatted search results
	 * @param preGeneratedCode pre generated code (see {@link R01MSearchEngineManager})
	 * @return the formatted query session
	 */
	StringBuffer format(final String lang,
						final R01MSearchSessionFormatterPreferences preferences,
					    final StringBuffer searchResultsFormatted,
					    final Map preGeneratedCode);
		
	/**
	 * Formats a search session's search box consisting on a simple query input text box & a submit button 
	 * @param lang the search query language
	 * @param preferences the search session formatter preferences
	 * @param query the search query object
	 * @param preGeneratedCode pre generated code (see {@link R01MSearchEngineManager})
	 * @return the search box code
	 */
	StringBuffer formatSearchBox(final String lang,
								 final R01MSearchSessionFormatterPreferences preferences,
							     final R01MQueryObject query,
							     final Map preGeneratedCode);
	
	/**
	 * Formats a search session's header
	 * @param lang the search query language
	 * @param preferences the search session formatter preferences
	 * @param query the search query object
	 * @param sessionResults the results returned by invoking the search 'find' method
	 * @param preGeneratedCode pre generated code (see {@link R01MSearchEngineManager})
	 * @return the header code
	 */
	StringBuffer formatHeader(final String lang,
							  final R01MSearchSessionFormatterPreferences preferences,
		  	   				  final R01MQueryObject query,
		  	   				  final R01MSearchSessionResults sessionResults,
		  	   				  final Map preGeneratedCode);
	
	/**
	 * Formats the search query section
	 * @param lang the search query language
	 * @param preferences the search session formatter preferences
	 * @param query the search query object
	 * @param preGeneratedCode pre generated code (see {@link R01MSearchEngineManager})
	 * @return the query section code
	 */
	StringBuffer formatQuery(final String lang,
							 final R01MSearchSessionFormatterPreferences preferences,
		  	   			     final R01MQueryObject query,
		  	   			     final Map preGeneratedCode);

	/**
	 * Formats the search query RSS link
	 * @param lang the search query language
	 * @param preferences the search session formatter preferences
	 * @param query the search query object
	 * @param preGeneratedCode pre generated code (see {@link R01MSearchEngineManager})
	 * @return the RSS link code
	 */
	StringBuffer formatRssFeedLink(final String lang,
								   final R01MSearchSessionFormatterPreferences preferences,
		  	   					   final R01MQueryObject query,
		  	   					   final Map preGeneratedCode);

	
	/**
	 * Formats the search query Risp link
	 * @param lang the search query language
	 * @param preferences the search session formatter preferences
	 * @param query the search query object
	 * @param preGeneratedCode pre generated code (see {@link R01MSearchEngineManager})
	 * @return the Rsp link code
	 */
	StringBuffer formatRispLink(final String lang,
								final R01MSearchSessionFormatterPreferences preferences,
		  	   					final R01MQueryObject query,
		  	   					final Map preGeneratedCode);

	/**
	 * Has to be executed after a search query invocation
	 * Formats the results of the search query in the give language
	 * @param lang the search query language
	 * @param preferences the preferences for formatting the search session
	 * @param sessionResults the results returned by invoking the search 'find' method
	 * @param preGeneratedCode preGeneratedCode pre generated code (see {@link R01MSearchEngineManager})
	 * @param query the query 
	 * @return the HTML formatted results
	 */
	StringBuffer formatSearchResults(final String lang,
								 	 final R01MSearchSessionFormatterPreferences preferences,
									 final R01MSearchSessionResults sessionResults,
					 				 final Map preGeneratedCode,
					 				 final R01MQueryObject query);

	
	/**
	 * Formats the search results previously filted by 
	 * -the source(s) to filter by (local repository, web sitefeeds,...)
	 * -the sorted by property (relevance, date, size)
	 * -the order
	 * @param lang the search query language
	 * @param preferences the preferences for formatting the search session
	 * @param items the array of result items
	 * @param preGeneratedCode preGeneratedCode pre generated code (see {@link R01MSearchEngineManager})
	 * @return the HTML formatted results
	 */
	StringBuffer formatSearchResultsItems(final String lang,
								 	  	  final R01MSearchSessionFormatterPreferences preferences,
								 	  	  final R01MSearchResultItem[] items,
								 	  	  final Map preGeneratedCode);
	
	
	/**
	 * Formats the guide returned in the search session depending on the search query
	 * @param lang the search query language
	 * @param preferences the preferences for formatting the search session
	 * @param guide the guide returned in the search session depending on the search query
	 * @param preGeneratedCode pre generated code (see {@link R01MSearchEngineManager})
	 * @return the HTML formatted guide code
	 */
	StringBuffer formatSearchGuide(final String lang,
			 				 	   final R01MSearchSessionFormatterPreferences preferences,
			 				 	   final R01MSearchGuide guide,
			 				 	   final Map preGeneratedCode);
}
