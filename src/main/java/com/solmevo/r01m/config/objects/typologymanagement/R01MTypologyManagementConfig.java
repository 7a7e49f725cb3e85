package com.solmevo.r01m.config.objects.typologymanagement;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion de gestion de tipos de contenido de un servidor / repositorio
 */
public class R01MTypologyManagementConfig
	 implements Serializable {

	private static final long serialVersionUID = 6276881172417394333L;

	private Map /* <String typeOid,R01MContentTypeManagementConfig> */ types;

	public Map getTypes() {
		return types;
	}

}
