package com.solmevo.r01m.config.objects.tags.links;

import java.io.Serializable;
import java.util.Map;

/**
 * Un tag de vinculacion
 */
public class R01MTagLink
	 implements Serializable {

	private static final long serialVersionUID = -5195174324032552474L;

	private String oid;
	private Map /* <String lang,String description> */ description;

	public String getOid() {
		return oid;
	}
	/**
	 * Null when no description map is set or the language has no entry.
	 */
	public String getDescription(String lang) {
		return (description == null ? null : (String) description.get(lang));
	}

}
