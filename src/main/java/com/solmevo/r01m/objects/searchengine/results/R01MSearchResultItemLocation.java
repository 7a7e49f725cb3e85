package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

/**
 * Localización del contenido de un resultado de búsqueda: servidor, almacén de datos, área y área de trabajo
 * (oids y rutas)
 */
public class R01MSearchResultItemLocation 
	 implements Serializable {

	private static final long serialVersionUID = -1840961342250658214L;

	public String serverOid;
	public String dataStoreOid;
	public String areaOid;
	public String workAreaOid;
	public String serverPath;
	public String dataStorePath;
	public String areaPath;
	public String workAreaPath;

	public String getServerOid() {
		return this.serverOid;
	}
	public String getDataStoreOid() {
		return this.dataStoreOid;
	}
	public String getAreaOid() {
		return this.areaOid;
	}
	public String getWorkAreaOid() {
		return this.workAreaOid;
	}
	public String getServerPath() {
		return this.serverPath;
	}
	public String getDataStorePath() {
		return this.dataStorePath;
	}
	public String getAreaPath() {
		return this.areaPath;
	}
	public String getWorkAreaPath() {
		return this.workAreaPath;
	}
}
