package com.solmevo.r01m.objects.portalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Instancia de un área visual y los idiomas en los que se presenta.
 */
public class R01MVisualAreaInstance 
  implements Serializable {

	private static final long serialVersionUID = -2760488522310635605L;

	private String oid;
	/**
	 * Idiomas (String) de la instancia
	 */
	private List languages;

	public String getOid() {
		return oid;
	}
	public List getLanguages() {
		return languages;
	}

}
