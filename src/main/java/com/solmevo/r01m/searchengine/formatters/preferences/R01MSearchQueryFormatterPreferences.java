/*
 * Search-query formatting preferences that add nothing to the base formatter preferences except a
 * fixed debug label.
 */
package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;

/**
 * Preferences for formatting the search query
 */
public class R01MSearchQueryFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences
  implements Serializable {

	/**
	 * Fixed serialization id, so serialized instances match this class as long as its fields stay
	 * unchanged.
	 */
	private static final long serialVersionUID = -7436160217432898153L;

/////////////////////////////////////////////////////////////////////////////////////////
//	DEBUG INFO
/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public String composeDebugInfo() {
		// Returns a constant Spanish label ending in CRLF and reads no state from the base
		// preferences.
		return "Formateo de la query de b\u00fasqueda\r\n";
	}
}
