package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;

/**
 * <pre>
 * 		Un rango de valores de un metadato numerico y el algoritmo que se aplica dentro de el
 * </pre>
 */
public class R01MNumericMetadataRange
	 implements Serializable {

	private static final long serialVersionUID = 2976900634616421281L;

	private int init;
	private int end;
	private String value;

	public int getInit() {
		return this.init;
	}
	public void setInit(int theInit) {
		this.init = theInit;
	}
	public int getEnd() {
		return this.end;
	}
	public void setEnd(int theEnd) {
		this.end = theEnd;
	}
	public String getValue() {
		return this.value;
	}
	public void setValue(String theValue) {
		this.value = theValue;
	}

}
