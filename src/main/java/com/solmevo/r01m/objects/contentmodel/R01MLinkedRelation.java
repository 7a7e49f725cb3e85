package com.solmevo.r01m.objects.contentmodel;

import java.io.Serializable;
import java.util.Map;

/**
 * Relación entre documentos con su nombre en cada idioma
 */
public class R01MLinkedRelation 
     implements Serializable {

	private static final long serialVersionUID = 4601791369391371641L;

	/**
	 * Nombre de la relación por idioma
	 */
	private Map /* <String lang, String name> */ relationName;

	/**
	 * Returns null both when no map is set and when the language has no entry.
	 */
	public String getRelationName(final String lang) {
		return (relationName == null ? null : (String) relationName.get(lang));
	}

}
