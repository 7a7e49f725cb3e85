package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion de catalogacion: bolsas permitidas y de nivel, estructuras y grupos de estructuras obligatorios
 */
public class R01MCataloguingConfig
	 implements Serializable {

	private static final long serialVersionUID = 1516906697596215276L;

	private Map /* keyed by bag oid */ allowedBags;
	private Map /* keyed by bag oid */ levelBags;
	private Map /* <String,R01MStructureCataloguingConfig> */ mandatoryStructures;
	private Map /* <String,R01MStructureGroupCataloguingConfig> */ mandatoryStructureGroups;

	public Map getAllowedBags() {
		return allowedBags;
	}
	public Map getLevelBags() {
		return levelBags;
	}
	public Map getMandatoryStructures() {
		return mandatoryStructures;
	}
	public Map getMandatoryStructureGroups() {
		return mandatoryStructureGroups;
	}

}
