package com.solmevo.r01m.objects.misc;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Data object que describe una operaci&oacute;n sobre un objeto del modelo 
 * para auditarla: el objeto, su padre, el tipo de operaci&oacute;n y atributos adicionales.
 */
public class R01MOperationInModelObjectInfo
	     implements Serializable {
	
/////////////////////////////////////////////////////////////////////////////////////////
//  DATA MODEL
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -5967992228659047473L;
	/** oid del objeto padre (null si no hay) */
	private String parentObjectOid;
	/** oid del objeto sobre el que se realiza la operaci&oacute;n */
	private String objectOid;
	/** descripci&oacute;n del objeto */
	private String objectDescription;
	/** tipo de objeto */
	private int objectType;
	/** tipo de operaci&oacute;n */
	private int operationType;
	/** atributos adicionales (nombre - valor) */
	private Map attributes = new HashMap();

/////////////////////////////////////////////////////////////////////////////////////////
//  METODOS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * A&ntilde;ade un atributo; uno con el mismo nombre se sustituye
	 * @param name nombre del atributo
	 * @param value valor del atributo
	 */
	public void addAttribute(final String name,final String value) {
		attributes.put(name,value);
	}

///////////////////////////////////////////////////////////////////////
//  GETTERS / SETTERS
///////////////////////////////////////////////////////////////////////
	public void setParentObjectOid(final String theParentObjectOid) {
		parentObjectOid = theParentObjectOid;
	}

	public void setObjectOid(final String theObjectOid) {
		objectOid = theObjectOid;
	}

	public void setObjectDescription(final String theObjectDescription) {
		objectDescription = theObjectDescription;
	}

	public void setObjectType(final int theObjectType) {
		objectType = theObjectType;
	}

	public void setOperationType(final int theOperationType) {
		operationType = theOperationType;
	}

}
