package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;
import java.util.List;

/** 
 * <pre>
 * 		Objeto que contiene la informaciï¿½n de metadatos para valores para ordenacion. esto no es interno
 * 		
 * </pre>
 * 
 *
 */
public class R01MValueModifier 
    implements Serializable {

	// version id
	private static final long serialVersionUID = -5903552931700761993L;	

	/**
	 * Defaults to false. The setters are independent: setting range neither fills nor clears
	 * metadataRange, value or rangeDefined.
	 */
	private boolean range;
	private String metadataRange;
	
	private String value;
	/**
	 * Null until set. The caller's list is stored as given, not copied.
	 */
	private List rangeDefined;
	
	/**
	 * @return the range
	 */
	public boolean isRange() {
		return this.range;
	}
	/**
	 * @param theRange the range to set
	 */
	public void setRange(boolean theRange) {
		this.range = theRange;
	}
	/**
	 * @return the metadataRange
	 */
	public String getMetadataRange() {
		return this.metadataRange;
	}
	/**
	 * @param theMetadataRange the metadataRange to set
	 */
	public void setMetadataRange(String theMetadataRange) {
		this.metadataRange = theMetadataRange;
	}
	/**
	 * @return the value
	 */
	public String getValue() {
		return this.value;
	}
	/**
	 * @param theValue the value to set
	 */
	public void setValue(String theValue) {
		this.value = theValue;
	}
	/**
	 * @return the rangeDefined
	 */
	public List getRangeDefined() {
		return this.rangeDefined;
	}
	/**
	 * @param theRangeDefined the rangeDefined to set
	 */
	public void setRangeDefined(List theRangeDefined) {
		this.rangeDefined = theRangeDefined;
	}
	
	
}
