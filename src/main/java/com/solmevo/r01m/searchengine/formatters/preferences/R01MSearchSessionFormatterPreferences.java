/*
 * Holds the options that a search session formatter reads: public flags, one preferences object
 * per sub-formatter, the class names of the default HTML formatters and a free-form bag of string
 * properties. Creating an instance builds the four nested preferences objects and a
 * FormatterImpls, whose fields read the default formatter class names from the properties
 * configuration at that moment. The property bag stays null until the first addFormatterProperty
 * call, and getFormatterProperty treats that null as "no value". composeDebugInfo writes a text
 * dump that starts with the nested preferences' own dumps and ends with this object's flags and
 * the bag.
 */
package com.solmevo.r01m.searchengine.formatters.preferences;

import com.solmevo.r01m.services.R01MClientFactory;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Preferences for formatting a {@link R01MSearchSessionResults} object
 */
public class R01MSearchSessionFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences
  implements Serializable {

	private static final long serialVersionUID = -6626521650673669775L;

	public boolean useSession = true;	// whether to use the session R01MSearchSessionResults object
										// or debug the session state
	
	public R01MSearchQueryFormatterPreferences queryFormatterPreferences = new R01MSearchQueryFormatterPreferences();
	/**
	 * Each nested preferences object is created together with the outer one, so these fields start
	 * non-null; composeDebugInfo dereferences all four of them.
	 */
	public R01MSearchGuideFormatterPreferences guideFormatterPreferences = new R01MSearchGuideFormatterPreferences();
	public R01MSearchResultsNavBarFormatterPreferences navBarFormatterPreferences = new R01MSearchResultsNavBarFormatterPreferences();

	public R01MSearchResultsFormatterPreferences resultsFormatterPreferences = new R01MSearchResultsFormatterPreferences();
	
	public boolean showSearchBox = false;
	
	/**
	 * showSuggestedSearchBox, showBanner and showSemanticSearch are not written by
	 * composeDebugInfo, and neither is showFullQuery further down.
	 */
	public boolean showSuggestedSearchBox = false;
	public boolean showRisp = false;	
	public boolean showBanner = false;	
	public boolean showSemanticSearch = false;
	
	public boolean showResultsHeader = true;
	public boolean showGuide = true;
	public boolean showRSSFeedLink = false;
	public boolean showTagsCloud = false;
	
	
	/**
	 * Clases formateadoras en función del recurso que vaya a mostrarse en pantalla (HTML, PDF, Word...)
	 */
	public class FormatterImpls 
  implements Serializable {

		private static final long serialVersionUID = -6626521650673669775L;

		// clases formateadoras para HTML que se pueden establecer:
		public String sessionFormatterClassName = R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/session");
		/**
		 * Each of these fields holds the value read from the properties configuration when its
		 * FormatterImpls was constructed, so later configuration changes do not reach existing
		 * instances.
		 */
		public String searchedRepositoriesFormatterClassName = R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/searchedRepositories");
		public String searchQueryFormatterClassName = R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/searchQuery");
		public String searchGuideFormatterClassName = R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/searchGuide");
		public String searchResultsNavBarFormatterClassName = R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/searchResultsNavBar");
		public String searchResultItemFormatterClassName = R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/searchResultItem");
		public String searchResultItemThumbnailFormatterClassName = R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/searchResultItemThumbNail");
		public String rispDocumentsFormatterClassName = R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/searchResultRisp");
		
		public String searchFullQueryFormatterClassName = R01MClientFactory.getPropertiesConfigAPI().getProperty("searchEngine/defaultHTMLFormatters/searchFullQuery");
		
	}
	/**
	 * FormatterImpls is an inner, non-static class, so this instance keeps a reference to the
	 * enclosing preferences object and serializing it also serializes that object.
	 */
	public FormatterImpls formatterImpls = new FormatterImpls();

/////////////////////////////////////////////////////////////////////////////////////////
//	PROPIEDADES PARA LAS CLASES FORMATEADORAS
/////////////////////////////////////////////////////////////////////////////////////////
	private Properties _properties = null;
	
	/**
	 * Set properties for rendering
	 * @param propertyName
	 * @param propertyValue
	 */
	public void addFormatterProperty(final String propertyName,
								 final String propertyValue) {
		// The bag is created on the first put, so a preferences object with no added properties
		// keeps a null bag and composeDebugInfo prints no Properties section for it.
		if(_properties == null) _properties = new Properties();
		// Properties extends Hashtable, so a null name or value throws NullPointerException, and
		// adding an existing name replaces its earlier value.
		_properties.put(propertyName,propertyValue);
	}

	/**
	 * Get properties for rendering
	 * @param propertyName
	 * @return
	 */
	public String getFormatterProperty(final String propertyName) {
		// Returns null both when nothing was ever added and when the name is absent from the bag.
		return (_properties != null) ? _properties.getProperty(propertyName) 
									 : null;
	}
	
	public boolean showFullQuery = false;
	
/////////////////////////////////////////////////////////////////////////////////////////
//	DEBUG INFO
/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public String composeDebugInfo() {
		// 207 is only an initial capacity, and the buffer grows as the nested dumps are appended.
		StringBuffer outStr = new StringBuffer(207);
		outStr.append("Formateo de la sesi\u00f3n de b\u00fasqueda:\r\n");
		
		// The nested dumps come first, in the order query, guide, nav bar, results, followed by
		// this object's own flags.
		outStr.append(this.queryFormatterPreferences.composeDebugInfo());
		outStr.append(this.guideFormatterPreferences.composeDebugInfo());
		outStr.append(this.navBarFormatterPreferences.composeDebugInfo());
		outStr.append(this.resultsFormatterPreferences.composeDebugInfo());
		
		outStr.append("\t-Use Session = ");
		outStr.append(this.useSession);
		outStr.append("\r\n\t-Show guide = ");
		outStr.append(this.showGuide);
		outStr.append("\r\n\t-Show RSSFeedLink = ");
		outStr.append(this.showRSSFeedLink);
		outStr.append("\r\n\t-Show search box = ");
		outStr.append(this.showSearchBox);
		outStr.append("\r\n\t-Show risp = ");
		outStr.append(this.showRisp);
		outStr.append("\r\n\t-Show tags cloud = ");
		outStr.append(this.showTagsCloud);
		outStr.append("\r\n\t-Show results header = ");
		outStr.append(this.showResultsHeader);
		outStr.append("\r\n");
		
		if (_properties != null) {
			outStr.append("-Properties:\r\n");
			Map.Entry me = null;
			// Hashtable iteration has no defined order, so the property lines are not printed in
			// insertion or name order.
			for (Iterator it = _properties.entrySet().iterator(); it.hasNext(); ) {
				me = (Map.Entry) it.next();
				outStr.append("\t\t-");
				outStr.append(me.getKey());
				outStr.append('=');
				outStr.append(me.getValue());
				outStr.append("\r\n");
			}
		}

		return outStr.toString();
	}
}
