package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

/**
 * Condición sobre un metaDato en una query: [metaDato] [operador] [valor]
 * (ej: documentLanguage EQ es, fullText LIKE texto, documentOid IN (a,b))
 */
public class R01MSearchedMetaData 
	 implements Serializable {

	private static final long serialVersionUID = -1457283095164426633L;

	private String oid;
	private String operator;
	private String value;

	public R01MSearchedMetaData(final String newOid,final String newOperator,final String newValue) {
		this.oid = newOid;
		this.operator = newOperator;
		this.value = newValue;
	}

	public String getOid() {
		return this.oid;
	}
	public String getOperator() {
		return this.operator;
	}
	public String getValue() {
		return this.value;
	}
}
