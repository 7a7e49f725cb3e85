package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Resultado de la inicialización de una sesión de búsqueda: la inicialización de cada origen
 */
public class R01MSessionSearchInitResult 
	 implements Serializable {

	private static final long serialVersionUID = 3692085530671287407L;

	public Map sourcesInitResults = new HashMap();	// oid del origen -> R01MSearchSourceInitResult

	public Map getSourcesInitResults() {
		return this.sourcesInitResults;
	}
	public R01MSearchSourceInitResult getSourceInitResult(final String sourceOid) {
		return (R01MSearchSourceInitResult)this.sourcesInitResults.get(sourceOid);
	}
}
