package com.solmevo.r01m.objects.portalmodel;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuración de un tipo de área visual y de sus renderers por tipo de recurso.
 */
public class R01MVisualArea 
  implements Serializable {

	private static final long serialVersionUID = -1156062508542403492L;

	private String oid;
	/**
	 * Renderers (R01MRenderer) por tipo de recurso
	 */
	private Map renderers;

	public String getOid() {
		return oid;
	}
	public Map getRenderers() {
		return renderers;
	}

}
