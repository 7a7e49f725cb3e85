package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion del manager que carga los valores posibles de un metaDato de tipo lista
 */
public class R01MMetaDataValuesManagerConfig
	 implements Serializable {

	private static final long serialVersionUID = 4063625070639309912L;

	private String implClassName;					// clase que implementa R01MMetaDataManager
	private boolean cacheManagerInstances = false;	// si se guardan en cache las instancias del manager
	private Map /* <String,String> */ properties;

	public String getImplClassName() {
		return implClassName;
	}
	public boolean isCacheManagerInstances() {
		return cacheManagerInstances;
	}
	public Map getProperties() {
		return properties;
	}

}
