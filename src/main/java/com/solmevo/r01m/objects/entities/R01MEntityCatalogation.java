package com.solmevo.r01m.objects.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the metadata labels for one node of the entity tree.
 */
public class R01MEntityCatalogation
		implements Serializable {

	/**
	 * Bean que contiene la informacion de metadatos de un cierto elemento del arbol de entidades 
	 */
	private static final long serialVersionUID = -2894944825445657386L;

	/**
	 * Defaults to true, so entityLabels is ignored until this flag is set to false.
	 */
	private boolean inheritsConfig = true;  			// indica si debe heredar de la configuracion superior 
						// (si es true, el resto de atributos se ignoran y se recoge la informacion de la configuracion superior)

	private List /* <R01MLabelInfo> */ entityLabels = null;

	public boolean isInheritsConfig() {
		return inheritsConfig;
	}

	public void setInheritsConfig(boolean theInheritsConfig) {
		this.inheritsConfig = theInheritsConfig;
	}

	public List getEntityLabels() {
		return entityLabels;
	}

	public void setEntityLabels(List theEntityLabels) {
		this.entityLabels = theEntityLabels;
	}

}
