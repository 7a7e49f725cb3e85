package com.solmevo.r01m.config.objects.container;

import java.io.Serializable;
import java.util.Map;

/**
 * Un contenedor de recursos
 */
public class R01MResourcesContainer
	 implements Serializable {

	private static final long serialVersionUID = 5935317152497492493L;

	private String oid;
	private Map /* <String lang,String name> */ name;

	public String getOid() {
		return oid;
	}
	/**
	 * Null when no name map is set or the language has no entry.
	 */
	public String getName(String lang) {
		return (name == null ? null : (String) name.get(lang));
	}

}
