package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

/**
 * Objeto de tipología (cluster, familia o tipo) por el que filtra una query
 */
public abstract class R01MBaseSearchedTypoObj 
	 implements Serializable {

	private static final long serialVersionUID = 6142409186735113572L;

	/** oid del objeto de tipología */
	private String oid;
	
	/** si la condición la ha impuesto una guía de navegación, el elemento de la guía */
	private R01MSearchedGuideConditionDetails guideCondition;

	protected R01MBaseSearchedTypoObj(final String newOid) {
		this.oid = newOid;
	}
	
	public String getOid() {
		return this.oid;
	}
	public void setGuideCondition(final R01MSearchedGuideConditionDetails theGuideCondition) {
		this.guideCondition = theGuideCondition;
	}
}
