/*
 * Validates a publication target's inherited oid and url: both must be non-null and non-blank, the
 * oid at most 50 characters and the url at most 2000.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;

public class R01MPortalPublicationTarget
    extends R01MBasePublicationTarget {

	private static final long serialVersionUID = 6319160742734077689L;

	
	
	 /**
	 *	Validación del objecto en sí.
	 */   
	public void validateObject()
	     throws R01MPortalModelObjectsValidatorException {
		
	    // comprobar que los atributos obligatorios tienen valor
		if( this.oid == null || this.url == null)			
			throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalPublicationTarget] Los atributos (oid,url) son obligatorios.");
		else {
			// The null check above lets both fields be dereferenced here; the oid is checked
			// first, so an object that fails both checks reports only the oid error.
			if(this.oid.trim().equals("") || this.oid.length()> 50)         	throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalPublicationTarget (").append(this.oid).append(")][Attribute oid] 0 < tamaño <= 50.").toString());			
            if(this.url.trim().equals("") || this.url.length()> 2000)			throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalPublicationTarget (").append(this.oid).append(")][Attribute url] 0 < tamaño <= 2000.").toString());
			
		}		
	}	

}
