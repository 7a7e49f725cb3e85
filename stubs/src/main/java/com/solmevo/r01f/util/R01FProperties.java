/*
 * Stand-in for the maker's r01f framework (not served anywhere): reads an application's
 * settings, the same file and XPath paths as XMLProperties.
 */
package com.solmevo.r01f.util;

import com.solmevo.r01f.xmlproperties.XMLProperties;

public abstract class R01FProperties {
	/**
	 * @return the value at the path of the settings file &lt;appCode&gt;.properties.xml, or null
	 */
	public static String getProperty(final String appCode,
									 final String path) {
		return XMLProperties.getProperty(appCode,path);
	}
}
