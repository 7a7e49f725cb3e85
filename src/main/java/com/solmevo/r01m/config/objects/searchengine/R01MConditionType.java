package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;

/**
 * <pre>
 * 		Una condicion: su tipo (EQ, NEQ, GE, IN, REGEX...) y el valor con el que se compara
 * </pre>
 */
public class R01MConditionType
	 implements Serializable {

	private static final long serialVersionUID = 330552741358616679L;

	private String type;
	private String value;

	public String getType() {
		return this.type;
	}
	public void setType(String theType) {
		this.type = theType;
	}
	public String getValue() {
		return this.value;
	}
	public void setValue(String theValue) {
		this.value = theValue;
	}

}
