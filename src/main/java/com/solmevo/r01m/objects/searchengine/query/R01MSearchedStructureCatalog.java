package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

/**
 * Etiqueta de un eje (estructura) de catalogación por la que filtra una query
 */
public class R01MSearchedStructureCatalog 
	 implements Serializable {

	private static final long serialVersionUID = -6703315848254125306L;

	/** oid de la etiqueta */
	private String labelOid;
	
	/** si la condición la ha impuesto una guía de navegación, el elemento de la guía */
	private R01MSearchedGuideConditionDetails guideCondition;

	public R01MSearchedStructureCatalog(final String newLabelOid) {
		this.labelOid = newLabelOid;
	}

	public String getLabelOid() {
		return this.labelOid;
	}
	public void setGuideCondition(final R01MSearchedGuideConditionDetails theGuideCondition) {
		this.guideCondition = theGuideCondition;
	}
}
