package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

/**
 * Identificación de un origen de resultados de búsqueda
 */
public class R01MSearchSourceResume 
	 implements Serializable {

	private static final long serialVersionUID = 5063286637180281546L;

	public String sourceOid;
	public String sourceName;

	public String getSourceName() {
		return this.sourceName;
	}
}
