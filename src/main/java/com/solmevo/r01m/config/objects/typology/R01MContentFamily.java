package com.solmevo.r01m.config.objects.typology;

import java.util.List;
import java.util.Map;

/**
 * Familia de contenido: agrupa tipos de contenido
 */
public class R01MContentFamily
	 extends R01MBaseTypologyObject {

	private static final long serialVersionUID = -4421416167442865957L;

	private Map /* <String oid,R01MContentType> */ types;
	private List /* <String> */ allowedRelations;
	private Map /* <String key,R01MFormatterClassConfig> */ searchEngineFormattersConfig;

	/**
	 * The types of the family.
	 */
	public Map getChildren() {
		return types;
	}
	public Map getTypes() {
		return types;
	}
	public void setTypes(Map theTypes) {
		this.types = theTypes;
	}
	/**
	 * Null when the family has no types or none with that oid.
	 */
	public R01MContentType getType(String typeOid) {
		return (types == null ? null : (R01MContentType) types.get(typeOid));
	}
	public List getAllowedRelations() {
		return allowedRelations;
	}
	public Map getSearchEngineFormattersConfig() {
		return searchEngineFormattersConfig;
	}

}
