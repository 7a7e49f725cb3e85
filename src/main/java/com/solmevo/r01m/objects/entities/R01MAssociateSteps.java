package com.solmevo.r01m.objects.entities;

import java.io.Serializable;
import java.util.Map;

public class R01MAssociateSteps
implements Serializable {

	/**
	 * Bean que contiene los steps asociados a un elemento del arbol de entidades
	 */
	private static final long serialVersionUID = 4210945672147968361L;

	/**
	 * Defaults to true, so a new instance defers to the parent configuration until this is set to
	 * false.
	 */
	private boolean inheritsConfig = true;  			// indica si debe heredar de la configuracion superior 
											// (si es true, el resto de atributos se ignoran y se recoge la informacion de la configuracion superior)
	
	private Map /* <String, R01MSteps> */ steps = null;

	public boolean isInheritsConfig() {
		return inheritsConfig;
	}

	public void setInheritsConfig(boolean theInheritsConfig) {
		this.inheritsConfig = theInheritsConfig;
	}

	public Map getSteps() {
		return steps;
	}

	/**
	 * Returns null when no map is set, when the oid is absent, or when the oid maps to null.
	 */
	public R01MSteps getSteps(String oidStep) {
		return (R01MSteps) (steps == null ? null : steps.get(oidStep));
	}
	
	public void setSteps(Map theSteps) {
		this.steps = theSteps;
	}

}
