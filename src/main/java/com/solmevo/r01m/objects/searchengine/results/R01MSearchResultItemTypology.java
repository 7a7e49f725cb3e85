package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

/**
 * Tipología del contenido de un resultado de búsqueda: cluster, familia y tipo (oids y ids numéricos)
 */
public class R01MSearchResultItemTypology 
	 implements Serializable {

	private static final long serialVersionUID = 7004533167128375468L;

	public String clusterOid;
	public String familyOid;
	public String typeOid;
	public int clusterNumericId;
	public int familyNumericId;
	public int typeNumericId;

	public String getClusterOid() {
		return this.clusterOid;
	}
	public String getFamilyOid() {
		return this.familyOid;
	}
	public String getTypeOid() {
		return this.typeOid;
	}
	public int getClusterNumericId() {
		return this.clusterNumericId;
	}
	public int getFamilyNumericId() {
		return this.familyNumericId;
	}
	public int getTypeNumericId() {
		return this.typeNumericId;
	}
}
