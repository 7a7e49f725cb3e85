package com.solmevo.r01m.config.objects.typology;

import java.util.Map;

/**
 * Cluster de tipologia: agrupa familias de contenido
 */
public class R01MContentCluster
	 extends R01MBaseTypologyObject {

	private static final long serialVersionUID = 3778034449986343448L;

	private Map /* <String oid,R01MContentFamily> */ families;

	/**
	 * The families of the cluster.
	 */
	public Map getChildren() {
		return families;
	}
	public Map getFamilies() {
		return families;
	}
	public void setFamilies(Map theFamilies) {
		this.families = theFamilies;
	}
	/**
	 * Null when the cluster has no families or none with that oid.
	 */
	public R01MContentFamily getFamily(String familyOid) {
		return (families == null ? null : (R01MContentFamily) families.get(familyOid));
	}

}
