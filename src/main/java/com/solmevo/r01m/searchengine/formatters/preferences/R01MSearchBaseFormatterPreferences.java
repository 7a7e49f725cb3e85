package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;

/**
 * Base for the formatting preferences
 */
public abstract class R01MSearchBaseFormatterPreferences 
  implements Serializable {

	private static final long serialVersionUID = -2157863690245123841L;

/////////////////////////////////////////////////////////////////////////////////////////
//	DEBUG INFO
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the preferences as text for the log
	 */
	public abstract String composeDebugInfo();
}
