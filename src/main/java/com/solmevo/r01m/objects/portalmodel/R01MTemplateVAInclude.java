package com.solmevo.r01m.objects.portalmodel;

import java.io.Serializable;

/**
 * Hueco de una plantilla en el que se incluye un área visual.
 */
public class R01MTemplateVAInclude 
  implements Serializable {

	private static final long serialVersionUID = -4948624173080242916L;

	/**
	 * Id del hueco en la plantilla
	 */
	private String id;
	/**
	 * Oid del área visual
	 */
	private String visualAreaOid;

	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(100);
		sb.append("\r\n");
		sb.append(prefix).append("======== Template Visual Area Include ========\r\n");
		sb.append(prefix).append("\tId:").append(id == null ? "null" : id).append("\r\n");
		sb.append(prefix).append("\tVisualAreaOid:").append(visualAreaOid == null ? "null" : visualAreaOid).append("\r\n");
		return sb;
	}

}
