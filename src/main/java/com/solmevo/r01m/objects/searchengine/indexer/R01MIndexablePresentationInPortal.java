package com.solmevo.r01m.objects.searchengine.indexer;

/**
 * Presentación de un contenido indexable en el portal
 */
public class R01MIndexablePresentationInPortal 
	 implements java.io.Serializable {

	private static final long serialVersionUID = 1640925389571084352L;
}
