package com.solmevo.r01m.objects.portalmodel;

import java.io.Serializable;

/**
 * Inclusión de una instancia de área visual en una página. Las inclusiones se ordenan por su id.
 */
public class R01MPageVAInclude 
  implements Serializable,
  			 Comparable {

	private static final long serialVersionUID = 224663556637468434L;

	/**
	 * Id de la inclusión en la página
	 */
	private String id;
	/**
	 * Oid de la instancia de área visual incluida
	 */
	private String instanceOid;

	public String getId() {
		return id;
	}
	public String getInstanceOid() {
		return instanceOid;
	}

	/**
	 * Orders by id; an include without id sorts first.
	 */
	public int compareTo(Object obj) {
		R01MPageVAInclude other = (R01MPageVAInclude) obj;
		if (this.id == null) return other.getId() == null ? 0 : -1;
		if (other.getId() == null) return 1;
		return this.id.compareTo(other.getId());
	}

	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(100);
		sb.append("\r\n");
		sb.append(prefix).append("======== Visual Area Include ========\r\n");
		sb.append(prefix).append("\tId:").append(getId() == null ? "null" : getId()).append("\r\n");
		sb.append(prefix).append("\tInstanceOid:").append(getInstanceOid() == null ? "null" : getInstanceOid()).append("\r\n");
		return sb;
	}

}
