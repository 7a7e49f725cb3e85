package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.Map;

/**
 * Un renderizador de recursos: sus propiedades (fileName, ...)
 */
public class R01MResourcesRenderConfig
	 implements Serializable {

	private static final long serialVersionUID = -1752355953066904895L;

	private Map /* <String,String> */ properties;

	public Map getProperties() {
		return properties;
	}

}
