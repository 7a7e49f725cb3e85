package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;

/**
 * Preferences for formatting the navigation bar (paging) of the search results
 */
public class R01MSearchResultsNavBarFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences
  implements Serializable {

	private static final long serialVersionUID = 4469207153385626650L;

/////////////////////////////////////////////////////////////////////////////////////////
//	DEBUG INFO
/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public String composeDebugInfo() {
		return "Formateo de la barra de navegaci\u00f3n de resultados\r\n";
	}
}
