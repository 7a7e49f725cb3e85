/*
 * Holds one page metatag for a language (language, name, content) and can dump it as a prefixed
 * text block for debugging.
 */
package com.solmevo.r01m.objects.portalmodel;

import java.io.Serializable;

/**
 * Metatag de una página en un idioma.
 */
public class R01MMetaTag 
  implements Serializable {

	private static final long serialVersionUID = 3168679463947159862L;

	private String language;
	private String name;
	private String content;

	public String getLanguage() {
		return language;
	}

	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(100);
		// The block opens with a line break, and each field line ends with CRLF and prints a null
		// field as the literal text null.
		sb.append("\r\n");
		sb.append(prefix).append("======== Metatag ========\r\n");
		sb.append(prefix).append("\tLanguage:").append(getLanguage() == null ? "null" : getLanguage()).append("\r\n");
		sb.append(prefix).append("\tName:").append(name == null ? "null" : name).append("\r\n");
		sb.append(prefix).append("\tContent:").append(content == null ? "null" : content).append("\r\n");
		return sb;
	}

}
