package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.Map;

/**
 * Grupos de renderizadores de los recursos de un tipo de contenido
 */
public class R01MResourcesPresentationRenderConfig
	 implements Serializable {

	private static final long serialVersionUID = 1034919437701936117L;

	private Map /* <String groupType,R01MResourcesRenderGroup> */ renderGroups;

	public Map getRenderGroups() {
		return renderGroups;
	}

}
