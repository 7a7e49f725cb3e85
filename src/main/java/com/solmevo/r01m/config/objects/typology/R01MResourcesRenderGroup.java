package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.Map;

/**
 * Un grupo de renderizadores de recursos
 */
public class R01MResourcesRenderGroup
	 implements Serializable {

	private static final long serialVersionUID = -4201707727438041398L;

	private Map /* <String renderId,R01MResourcesRenderConfig> */ renders;

	public Map getRenders() {
		return renders;
	}

}
