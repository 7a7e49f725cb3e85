package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;

/**
 * Preferences for formatting the navigation guide
 */
public class R01MSearchGuideFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences
  implements Serializable {

	private static final long serialVersionUID = 2893516412760158902L;

	public boolean showGuideElementsSubTotals = false;	// show the number of results of each guide element
	public boolean showGuidesTabs = false;				// show the guide tabs
	public int guideType = 0;							// how the guide is shown
	public int guideColumnsNum = 0;						// columns of the guide elements
	
/////////////////////////////////////////////////////////////////////////////////////////
//	DEBUG INFO
/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public String composeDebugInfo() {
		StringBuffer outStr = new StringBuffer(150);
		outStr.append("Formateo de la gu\u00eda de navegaci\u00f3n:\r\n\t");
		outStr.append("showGuideElementsSubTotals:");
		outStr.append(this.showGuideElementsSubTotals);
		outStr.append("\r\n\t");
		outStr.append("showGuidesTabs:");
		outStr.append(this.showGuidesTabs);
		outStr.append("\r\n\t");
		outStr.append("guideType:");
		outStr.append(this.guideType);
		outStr.append("\r\n\t");
		outStr.append("guideColumnsNum:");
		outStr.append(this.guideColumnsNum);
		outStr.append("\r\n");
		return outStr.toString();
	}
}
