package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;
import java.util.List;

/** 
 * <pre>
 * 		Objeto que contiene la informaciï¿½n de condiciones genï¿½ricas para indexar algunas entidades sumando score extra
 * </pre>
 * 
 *
 */
public class R01MScoreIndexConditions 
    implements Serializable {

	// version id
	private static final long serialVersionUID = -7900600813669503344L;	
	
	/**
	 * Null until set. The setter keeps the caller's list as given, and nothing here fixes the
	 * element type.
	 */
	private List metadataRule;
	
	
	/**
	 * @return the metadataRule
	 */
	public List getMetadataRule() {
		return this.metadataRule;
	}

	/**
	 * @param theMetadataRule the metadataRule to set
	 */
	public void setMetadataRule(final List theMetadataRule) {
		this.metadataRule = theMetadataRule;
	}
	
}
