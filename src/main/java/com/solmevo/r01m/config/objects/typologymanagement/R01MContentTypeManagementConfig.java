package com.solmevo.r01m.config.objects.typologymanagement;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion de gestion de un tipo de contenido: sus plantillas disponibles
 */
public class R01MContentTypeManagementConfig
	 implements Serializable {

	private static final long serialVersionUID = 929936494376248261L;

	private Map /* <String templateOid,R01MContentTypeTemplateConfig> */ templates;

	public Map getTemplates() {
		return templates;
	}

}
