package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;

/**
 * Un grupo de estructuras (ejes) obligatorio en la catalogacion
 */
public class R01MStructureGroupCataloguingConfig
	 implements Serializable {

	private static final long serialVersionUID = -4917391881756748955L;

	private String groupOid;
	private String description;

	public String getGroupOid() {
		return groupOid;
	}
	public String getDescription() {
		return description;
	}

}
