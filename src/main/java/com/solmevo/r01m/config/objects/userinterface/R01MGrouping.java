/*
 * A user interface configuration entry with no data of its own; its debug dump is a single
 * prefixed header line.
 */
package com.solmevo.r01m.config.objects.userinterface;

import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;

/**
 * An entry of the application parameters' grouping list.
 */
public class R01MGrouping
	implements R01MUserInterfaceObject, Serializable, R01MPrintableInterface {

	private static final long serialVersionUID = -604052539953076507L;

	public StringBuffer debugInfo(String prefix) {
		StringBuffer sb = new StringBuffer(68);
		// Lines end in CRLF, like the other debugInfo dumps in this package.
		sb.append(prefix).append("======== R01MGrouping  ========").append("\r\n");
		return sb;
	}

}
