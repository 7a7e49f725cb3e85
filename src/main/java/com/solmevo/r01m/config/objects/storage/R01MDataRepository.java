package com.solmevo.r01m.config.objects.storage;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion de un repositorio de datos de un servidor: sus areas
 */
public class R01MDataRepository
	 implements Serializable {

	private static final long serialVersionUID = -5182518500594491535L;

	private String oid;
	private Map /* <String lang,String name> */ name;
	private Map /* <String oid,R01MArea> */ areas;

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
	public Map getAreas() {
		return areas;
	}
	public void setAreas(Map theAreas) {
		this.areas = theAreas;
	}

}
