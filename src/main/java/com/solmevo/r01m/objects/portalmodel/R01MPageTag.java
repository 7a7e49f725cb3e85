package com.solmevo.r01m.objects.portalmodel;

import java.io.Serializable;

/**
 * Propiedad (nombre y valor) de una página.
 */
public class R01MPageTag 
  implements Serializable {

	private static final long serialVersionUID = 2253744423763118155L;

	private String name;
	private String value;

	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(80);
		sb.append("\r\n");
		sb.append(prefix).append("======== Page Tag ========\r\n");
		sb.append(prefix).append("\tName:").append(name == null ? "null" : name).append("\r\n");
		sb.append(prefix).append("\tValue:").append(value == null ? "null" : value).append("\r\n");
		return sb;
	}

}
