package com.solmevo.r01m.config.objects.storage;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion de un area de un repositorio: sus workAreas
 */
public class R01MArea
	 implements Serializable {

	private static final long serialVersionUID = 6514889994939653524L;

	private String oid;
	private Map /* <String lang,String name> */ name;
	private Map /* <String oid,R01MWorkArea> */ workAreas;

	public String getOid() {
		return oid;
	}
	public Map getName() {
		return name;
	}
	/**
	 * Null when no name map is set or the language has no entry.
	 */
	public String getName(String lang) {
		return (name == null ? null : (String) name.get(lang));
	}
	public Map getWorkAreas() {
		return workAreas;
	}
	public void setWorkAreas(Map theWorkAreas) {
		this.workAreas = theWorkAreas;
	}

}
