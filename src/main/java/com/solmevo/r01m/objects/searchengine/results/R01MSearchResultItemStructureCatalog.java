package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

/**
 * Catalogación de un resultado de búsqueda en un eje (estructura): la etiqueta y su rol
 */
public class R01MSearchResultItemStructureCatalog 
	 implements Serializable {

	private static final long serialVersionUID = 3327165910451850219L;

	public String structureOid;		// el eje
	public String labelOid;			// la etiqueta
	public String role;				// el rol de la catalogación (ej: "1", "2")

	public String getStructureOid() {
		return this.structureOid;
	}
	/** @return el oid de la etiqueta */
	public String getOid() {
		return this.labelOid;
	}
	public String getLabelOid() {
		return this.labelOid;
	}
	public String getRole() {
		return this.role;
	}
}
