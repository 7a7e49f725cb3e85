/*
 * A two-language caption that menu items hold, with a debug dump that prints both texts.
 */
package com.solmevo.r01m.config.objects.userinterface;

import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;

/**
 * A caption in Spanish and Basque.
 */
public class R01MItemCaption
	implements R01MUserInterfaceObject, Serializable, R01MPrintableInterface {

	private static final long serialVersionUID = 4144551528687057191L;

	private String es;
	private String eu;

	public String getEs() {
		return es;
	}
	public String getEu() {
		return eu;
	}

	/**
	 * Builds one header line, then one tab-indented line per language, each with the prefix; a
	 * null text prints as "null" because StringBuffer.append writes it that way.
	 */
	public StringBuffer debugInfo(String prefix) {
		StringBuffer sb = new StringBuffer(68);
		sb.append(prefix).append("======== R01MItemCaption  ========").append("\r\n");
		sb.append(prefix).append("\tEs:").append(this.getEs()).append("\r\n");
		sb.append(prefix).append("\tEu:").append(this.getEu()).append("\r\n");
		return sb;
	}

}
