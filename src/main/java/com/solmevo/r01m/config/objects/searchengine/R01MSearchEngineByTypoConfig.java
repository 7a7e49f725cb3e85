package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;

/**
 * <pre>
 * 		Configuracion de indexacion de una tipologia: el factor de boosting y las condiciones
 * 		de metadatos que lo modifican
 * </pre>
 */
public class R01MSearchEngineByTypoConfig
	 implements Serializable {

	private static final long serialVersionUID = 1342325369986491908L;

	private float boostingFactor;
	private R01MMetadataConditions metadataConditions;

	public float getBoostingFactor() {
		return this.boostingFactor;
	}
	public void setBoostingFactor(float theBoostingFactor) {
		this.boostingFactor = theBoostingFactor;
	}
	public R01MMetadataConditions getMetadataConditions() {
		return this.metadataConditions;
	}
	public void setMetadataConditions(R01MMetadataConditions theMetadataConditions) {
		this.metadataConditions = theMetadataConditions;
	}

}
