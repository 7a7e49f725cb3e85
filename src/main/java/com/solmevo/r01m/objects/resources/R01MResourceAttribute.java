package com.solmevo.r01m.objects.resources;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;

import java.io.Serializable;

/**
 * <p>Clase que define un atributo vinculado a un recurso</p>
 * <p>Objeto Java que almacena un atributo (identificador y valor) de un recurso vinculado.</p>
 */
public class R01MResourceAttribute 
  implements R01MPrintableInterface,
  			 R01MValidateInterface,
  			 Serializable {


	private static final long serialVersionUID = -948233812498195023L;
	
	/**
	 * Constantes definidas para caracterizar los diferentes valores que puede tener un recurso vinculado
	 */
	public final static String TEXT = "text";
	public final static String TEXT_ALT = "textAlt";
	public final static String TYPE = "type";



	/**
     * Identificador del atributo y valor del mismo
     */
	private String oid;
	private String value;	
	

	/**
	 * Constructor
	 */
	public R01MResourceAttribute() {
		super();
	}
	/**
	 * Values are stored as given without checks, so call validateObject before relying on them.
	 */
	public R01MResourceAttribute(final String theOid,
						         final String theValue) {
		super();
		this.oid = theOid;
		this.value = theValue;		
	}
	
	
	
/**
 *  Getters & Setters
 */
	public String getOid() {
		return oid;
	}
	public void setOid(String theOid) {
		oid = theOid;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String theValue) {
		value = theValue;
	}
	
	
	
	
/**
 * Validación del objeto
 */
	public void validateObject() 
			throws R01MContentModelObjectsValidatorException {
		// Both oid and value must be non-empty. The oid is checked first, so an attribute missing
		// both reports the oid.
		if (StringUtils.isEmptyString(oid)) 
			throw new R01MContentModelObjectsValidatorException("[Object R01MResourceAttribute] El identificador del atributo no es válido.");
		if (StringUtils.isEmptyString(value))
			throw new R01MContentModelObjectsValidatorException("[Object R01MResourceAttribute] El valor del atributo no es válido.");
	}

/*
 * Debug
 */
    public StringBuffer debugInfo(final String prefix) {
    	StringBuffer sb = new StringBuffer(500);
		sb.append("\r\n");
		sb.append(prefix);sb.append("======== R01MResourceAttribute  ========\r\n");
		sb.append(prefix);sb.append("\tOid:"); sb.append((this.oid != null ? this.oid : "null")); sb.append("\r\n");
		// Value is appended as is. StringBuffer prints a null value as "null".
		sb.append(prefix);sb.append("\tValue:"); sb.append(this.value); sb.append("\r\n");
		return sb;	    	
    }

}
