package com.solmevo.r01m.config.objects.portalmodel;

import java.io.Serializable;
import java.util.Map;

/**
 * Un renderizador de un Visual Area: sus propiedades (fileExt, ...)
 */
public class R01MRenderer
	 implements Serializable {

	private static final long serialVersionUID = 747438261050478220L;

	private Map /* <String,String> */ properties;

	public Map getProperties() {
		return properties;
	}

}
