/*
 * Mutable bean pairing a set of metadata conditions with the value modifier tied to them, plus two
 * flags; every field has a plain getter and setter, and no logic here checks or combines them.
 */
package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;

/**
 * <pre>
 * 		Grupo de condiciones de metadatos y el modificador del valor que se aplica si se cumplen
 * </pre>
 */
public class R01MMetadataGroupCondition
	 implements Serializable {

	private static final long serialVersionUID = 12986853660602384L;

	/**
	 * Both flags default to false, and nothing in this class reads them.
	 */
	private boolean append;
	private boolean denied;
	/**
	 * Null until setConditions is called, as valueModifier is until setValueModifier.
	 */
	private R01MScoreIndexConditions conditions;
	private R01MValueModifier valueModifier;

	public boolean isAppend() {
		return this.append;
	}
	public void setAppend(boolean theAppend) {
		this.append = theAppend;
	}
	public boolean isDenied() {
		return this.denied;
	}
	public void setDenied(boolean theDenied) {
		this.denied = theDenied;
	}
	public R01MScoreIndexConditions getConditions() {
		return this.conditions;
	}
	public void setConditions(R01MScoreIndexConditions theConditions) {
		this.conditions = theConditions;
	}
	public R01MValueModifier getValueModifier() {
		return this.valueModifier;
	}
	public void setValueModifier(R01MValueModifier theValueModifier) {
		this.valueModifier = theValueModifier;
	}

}
