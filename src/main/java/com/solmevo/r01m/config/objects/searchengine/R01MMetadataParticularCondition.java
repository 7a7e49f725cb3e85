/*
 * Describes one condition on a single metadata field: its name, a type string and the comparison
 * to apply as an R01MConditionType; it only stores these through getters and setters.
 */
package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;

/**
 * <pre>
 * 		Condicion sobre un metadato: su nombre, su tipo (TEXT, NUMERIC, LIST...) y la condicion
 * </pre>
 */
public class R01MMetadataParticularCondition
	 implements Serializable {

	private static final long serialVersionUID = -2657744463486004090L;

	private String metadataName;
	/**
	 * Kept as free text; no check here limits it to particular kinds.
	 */
	private String type;
	private R01MConditionType conditionType;

	public String getMetadataName() {
		return this.metadataName;
	}
	public void setMetadataName(String theMetadataName) {
		this.metadataName = theMetadataName;
	}
	public String getType() {
		return this.type;
	}
	public void setType(String theType) {
		this.type = theType;
	}
	public R01MConditionType getConditionType() {
		return this.conditionType;
	}
	public void setConditionType(R01MConditionType theConditionType) {
		this.conditionType = theConditionType;
	}

}
