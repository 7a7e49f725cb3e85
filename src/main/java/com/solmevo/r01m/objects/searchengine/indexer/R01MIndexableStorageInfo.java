package com.solmevo.r01m.objects.searchengine.indexer;

/**
 * Localización (almacenamiento) de un objeto indexable
 */
public class R01MIndexableStorageInfo 
	 implements java.io.Serializable {

	private static final long serialVersionUID = -5704457264358151367L;
}
