package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;

/**
 * Configuracion de un metaDato de un objeto de tipologia
 */
public class R01MContentTypeMetaData
	 implements Serializable {

	private static final long serialVersionUID = -8460195836877618299L;

	private String oid;
	private String widget;			// "list", "multipleList", ...
	private R01MMetaDataValuesManagerConfig valuesManager;

	public String getOid() {
		return oid;
	}
	public String getWidget() {
		return widget;
	}
	/**
	 * Null when the metadata has no values manager.
	 */
	public R01MMetaDataValuesManagerConfig getValuesManager() {
		return valuesManager;
	}

}
