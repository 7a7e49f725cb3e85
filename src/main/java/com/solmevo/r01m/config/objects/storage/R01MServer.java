package com.solmevo.r01m.config.objects.storage;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion de un servidor: sus urls y sus repositorios de datos
 */
public class R01MServer
	 implements Serializable {

	private static final long serialVersionUID = -7629732505851639586L;

	private String oid;
	private Map /* <String lang,String name> */ name;
	private Map /* <String urlId,String url> */ urls;
	private Map /* <String oid,R01MDataRepository> */ dataRepositories;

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
	public Map getUrls() {
		return urls;
	}
	/**
	 * Null when no url map is set or the key is absent.
	 */
	public String getUrl(String urlIdx) {
		return (urls == null ? null : (String) urls.get(urlIdx));
	}
	public Map getDataRepositories() {
		return dataRepositories;
	}
	public void setDataRepositories(Map theDataRepositories) {
		this.dataRepositories = theDataRepositories;
	}

}
