package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;

/**
 * Una estructura (eje) obligatoria en la catalogacion
 */
public class R01MStructureCataloguingConfig
	 implements Serializable {

	private static final long serialVersionUID = 6142491343657672658L;

	private String structureOid;
	private String role;				// el rol (numerico) de la catalogacion; vacio = cualquiera
	private boolean unique = false;
	private boolean selectParentLabels = false;

	public String getStructureOid() {
		return structureOid;
	}
	public String getRole() {
		return role;
	}
	public boolean isUnique() {
		return unique;
	}
	public boolean isSelectParentLabels() {
		return selectParentLabels;
	}

}
