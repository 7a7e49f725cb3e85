package com.solmevo.r01m.objects.entities;

import java.io.Serializable;
import java.util.Map;

public class R01MSteps implements Serializable {

	/**
	 * Bean que contiene las claves de los steps asociados a un cierta entidad
	 */
	private static final long serialVersionUID = -6601104696172902786L;

	private String oid = null;
	
	/**
	 * Null until setStep; with no lookup helper here, callers must check for null before reading.
	 */
	private Map /* <String, R01MStep> */ step = null;

	public String getOid() {
		return oid;
	}

	public void setOid(String theOid) {
		this.oid = theOid;
	}
	
	public Map getStep() {
		return step;
	}

	public void setStep(Map theStep) {
		this.step = theStep;
	}

}
