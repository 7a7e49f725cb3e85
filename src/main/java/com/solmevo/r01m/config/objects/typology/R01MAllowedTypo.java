/*
 * Names one permitted typology by cluster, family and type oids; with no setters or constructor,
 * these stay null unless something outside sets them.
 */
package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;

/**
 * Una tipologia (cluster:familia:tipo) permitida
 */
public class R01MAllowedTypo
	 implements Serializable {

	private static final long serialVersionUID = 8948615970598485894L;

	private String clusterOid;
	private String familyOid;
	private String typeOid;

	public String getClusterOid() {
		return clusterOid;
	}
	public String getFamilyOid() {
		return familyOid;
	}
	public String getTypeOid() {
		return typeOid;
	}

}
