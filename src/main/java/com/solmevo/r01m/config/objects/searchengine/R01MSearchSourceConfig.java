package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion de un origen de busqueda
 */
public class R01MSearchSourceConfig
	 implements Serializable {

	private static final long serialVersionUID = 2015603904439950700L;

	private Map /* <String lang,String name> */ name;

	public Map getName() {
		return name;
	}

}
