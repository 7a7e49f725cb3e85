package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Base de los objetos del arbol de tipologia: cluster > familias > tipos
 */
public abstract class R01MBaseTypologyObject
	 implements Serializable {

	private static final long serialVersionUID = -8902413812704372137L;

	private String oid;
	private int numericId;
	private Map /* <String lang,String name> */ name;
	private Map /* <String lang,String name> */ publicName;
	private Map /* <String oid,R01MContentTypeMetaData> */ metaDataList;
	private List /* <R01MOrderByMetaData> */ defaultOrderByMetaData;

	/**
	 * Los hijos del objeto en el arbol de tipologia (las familias de un cluster, los tipos de una familia)
	 * @return un mapa oid -> objeto hijo, o null si no tiene hijos
	 */
	public abstract Map getChildren();

	public String getOid() {
		return oid;
	}
	public int getNumericId() {
		return numericId;
	}
	public Map getName() {
		return name;
	}
	/**
	 * Null when no name map is set or the language has no entry.
	 */
	public String getName(String lang) {
		return (name == null ? null : (String) name.get(lang));
	}
	public Map getPublicName() {
		return publicName;
	}
	public Map getMetaDataList() {
		return metaDataList;
	}
	public List getDefaultOrderByMetaData() {
		return defaultOrderByMetaData;
	}

}
