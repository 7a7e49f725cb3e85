package com.solmevo.r01m.objects.entities;

import java.io.Serializable;

/**
 * One catalogue label of an entity, identified by the label oid.
 */
public class R01MEntityLabel
		implements Serializable {

	/**
	 * Bean que contiene una etiqueta de catalogacion de una entidad 
	 */
	private static final long serialVersionUID = -6704041977425902697L;

	private String labelOid;

	public String getLabelOid() {
		return labelOid;
	}

}
