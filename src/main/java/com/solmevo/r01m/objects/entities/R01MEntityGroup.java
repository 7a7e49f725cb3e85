package com.solmevo.r01m.objects.entities;

import java.util.Map;

public class R01MEntityGroup
	extends R01MBaseEntitiesObject {

	/**
	 * Bean que contiene un grupo de entidades 
	 */
	private static final long serialVersionUID = 8065910463349574970L;

	/**
	 * Entidades del grupo indexadas por su oid
	 */	
	private Map /* <String, R01MEntity> */ entities;

	public Map getEntities() {
		return entities;
	}

	public void setEntities(Map theEntities) {
		this.entities = theEntities;
	}

	/**
	 * Returns null when no map is set or the oid is not a key.
	 */
	public R01MEntity getEntity(String entityOid) {
		return (R01MEntity) (entities != null && entities.containsKey(entityOid) ? entities.get(entityOid) : null);
	}

}
