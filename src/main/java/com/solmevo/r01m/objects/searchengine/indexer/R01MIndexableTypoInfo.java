package com.solmevo.r01m.objects.searchengine.indexer;

/**
 * Tipología de un objeto indexable
 */
public class R01MIndexableTypoInfo 
	 implements java.io.Serializable {

	private static final long serialVersionUID = 7360218944851373610L;
}
