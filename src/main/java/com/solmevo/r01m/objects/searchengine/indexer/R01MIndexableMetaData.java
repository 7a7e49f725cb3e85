package com.solmevo.r01m.objects.searchengine.indexer;

/**
 * MetaDato de un archivo de datos indexable
 */
public class R01MIndexableMetaData 
	 implements java.io.Serializable {

	private static final long serialVersionUID = -3873040694325290162L;

	/**
	 * Oid del metaDato
	 */
	private String metaDataOid = null;

	public String getMetaDataOid() {
		return this.metaDataOid;
	}
}
