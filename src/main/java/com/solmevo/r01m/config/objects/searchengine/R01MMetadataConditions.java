package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;
import java.util.List;

/** 
 * <pre>
 * 		Objeto que contiene la informaciï¿½n de metadatos para sacar ciertos ordenes
 * </pre>
 * 
 *
 */
public class R01MMetadataConditions 
    implements Serializable {

	// version id
	private static final long serialVersionUID = -5515442849001724270L;	
	
	/**
	 * Null until set. The setter keeps the caller's list reference, and the element type is not
	 * checked.
	 */
	private List metadataAND;
	

	/**
	 * @return the metadataAND
	 */
	public List getMetadataAND() {
		return this.metadataAND;
	}

	/**
	 * @param theMetadataAND the metadataAND to set
	 */
	public void setMetadataAND(final List theMetadataAND) {
		this.metadataAND = theMetadataAND;
	}

	
}
