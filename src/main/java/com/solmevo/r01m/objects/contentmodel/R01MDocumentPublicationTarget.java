/*
 * Adds a main alias to a publication target and validates the inherited oid and url.
 * validateObject first rejects an empty oid or url, then checks each value's length, in that
 * order. Every failure raises a validator exception whose message names the attribute.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;

public class R01MDocumentPublicationTarget 
     extends R01MBasePublicationTarget {

/////////////////////////////////////////////////////////////////////////////////////////
//  Constantes
/////////////////////////////////////////////////////////////////////////////////////////	
	private static final long serialVersionUID = 6601040561613736815L;

/////////////////////////////////////////////////////////////////////////////////////////
//  Atributos
/////////////////////////////////////////////////////////////////////////////////////////							 
	protected String mainAlias = null;
	
/////////////////////////////////////////////////////////////////////////////////////////
//  Gets & Sets
/////////////////////////////////////////////////////////////////////////////////////////
	public String getMainAlias() {
		return this.mainAlias;
	}
	/**
	 * validateObject never checks mainAlias, so any value, including null, is accepted.
	 */
	public void setMainAlias(final String mainAlias) {
		this.mainAlias = mainAlias;
	}

/////////////////////////////////////////////////////////////////////////////////////////
//  Validador del objeto (obligatoriedad, formatos)
/////////////////////////////////////////////////////////////////////////////////////////
	public void validateObject() throws R01MContentModelObjectsValidatorException {
    	// [0] - Comprobar los atributos obligatorios.
    	// ....................................................................................................
	    if (StringUtils.isEmptyString(this.oid) || StringUtils.isEmptyString(this.url)) {
	    	// A single message covers both required fields, so it does not say which one is
	    	// missing.
	    	throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentPublicationTarget] Los atributos (oid,url) son obligatorios.");
	    }

	    // [1] - Tamaño de campos
    	// ....................................................................................................
	    if (this.oid.length() > 50) {
	    	// The limit is inclusive because the test is strictly greater: a 50-character oid
	    	// passes and a 51-character one fails.
	    	throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentPublicationTarget (" + this.oid + ")][Attribute oid] 0 < tama\u00F1o <= 50.");
	    }
	    if (this.url.length() > 2000) {
	    	// The url may have up to 2000 characters. The message includes the oid, which has
	    	// already passed its own check above.
	    	throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentPublicationTarget (" + this.oid + ")][Attribute url] 0 < tama\u00F1o <= 2000.");
	    }
	}	
}
