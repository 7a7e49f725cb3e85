package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;

import java.io.Serializable;

/**
 * 
 * Objeto que representa un término, traducido en un idioma y tal y como aparece en el repositorio de catálogos
 * <br><strong>Clase:</strong><br>{@link R01MTerm}
 * 
 *
 */
public class R01MTerm implements Serializable,R01MValidateCataloguingInterface{
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 383698137797385525L;
	
	/**
	 * Type codes: 'N' marks a synonym and 'S' the standardized term.
	 */
	public static final char TERM_TYPE_SYNONYMOUS='N';
	public static final char TERM_TYPE_STANDARIZED='S';
	
	/**
	 * Cadena de caracteres que representa el término.
	 */
	
	private String value;
	
	/**
	    * Identificador del idioma en el que se encuentra traducido el término.
	    */
	
	private String language;
	
	/**
	 * Identificador de la etiqueta a la que pertenece el término.
	 */
	
	private int labelId;
	
	/**
	 * Tipo de término. Estandarizado o sinónimo.
	 */
	
	private char type;
	
	private int termId;
	
	/**
	 * Construye una nueva instancia sin valores.
	 */
	
	public R01MTerm()
	{
		// A term built this way is standardized, with empty value and language and zero term and
		// label ids.
		value= "";
		language= "";
		type = TERM_TYPE_STANDARIZED;
		termId = 0;
	}
	
	/**
	 * Construye una nueva instancia con los valores correspondientes al t&eacute;rmino y el identificador del idioma.
	 * @param newValue Cadena de caracteres que representa el t&eacute;rmino
	 * @param newLanguage Identificador del idioma en el que se encuentra traducido el t&eacute;rmino
	 */
	
	public R01MTerm(String newValue, String newLanguage)
	{
		// termId and labelId stay at 0 until they are set.
		type = TERM_TYPE_STANDARIZED;
		language= newLanguage;
		value= newValue;
	}
	
	/**
	 * Devuelve el identificador del idioma en el que se encuentra traducido el t&eacute;rmino.
	 * @return Una cadena de caracteres compuesta por el identificador del idioma en el que se encuentra traducido el t&eacute;rmino
	 */
	
	public String getLanguage() {
		return language;
	}
	
	/**
	 * Establece el identificador del idioma en el que se encuentra traducido el t&eacute;rmino.
	 * @param theLanguage el identificador del idioma
	 */
	
	public void setLanguage(String theLanguage) {
		this.language = theLanguage;
	}
	
	/**
	 * Devuelve la cadena de caracteres que representa el valor del t&eacute;rmino.
	 * @return Una cadena de caracteres con el valor del t&eacute;rmino
	 */
	
	public String getValue() {
		return value;
	}
	
	/**
	 * Establece el valor de la nueva cadena de caracteres del t&eacute;rmino.
	 * @param theValue el nuevo valor del t&eacute;rmino
	 */
	
	public void setValue(String theValue) {
		this.value = theValue;
	}
	
	/**
	 * Devuelve el identificador de la etiqueta a la que pertenece el t&eacute;rmino.
	 * @return int con el identificador de la etiqueta a la que pertenece el t&eacute;rmino
	 */
	
	public int getLabelId() {
		return labelId;
	}
	
	/**
	 * Establece el identificador de la etiqueta a la que pertenece el t&eacute;rmino.
	 * @param theLabelId el identificador de la etiqueta
	 */
	
	public void setLabelId(int theLabelId) {
		this.labelId = theLabelId;
	}
	
	/**
	 * Devuelve el identificador del t&eacute;rmino.
	 * @return int con el identificador del t&eacute;rmino
	 */
	
	public int getTermId() {
		return termId;
	}
	
	/**
	 * Establece el identificador del t&eacute;rmino.
	 *@param theTermId el identificador del t&eacute;rmino
	 */
	
	public void setTermId(int theTermId) {
		this.termId = theTermId;
	}
	
	public char getType() {
		return type;
	}

	public void setType(char theType) {
		this.type = theType;
	}

	/**
	 * value and language must be non-empty. The size limits below are checked only after this, so
	 * neither is empty by then.
	 */
	public void validateObject() throws R01MCatalogModelObjectsValidatorException {
		
		// 1.- Obligatorios
		if (StringUtils.isEmptyString(this.value) ||
			StringUtils.isEmptyString(this.language) || 
			StringUtils.isEmptyString(Integer.toString(this.labelId)) ||
			StringUtils.isEmptyString(String.valueOf(this.type))) {			
			throw new R01MCatalogModelObjectsValidatorException("[Object "+R01MTerm.class.getSimpleName() +"] Los atributos (value, language, labelId, type)son obligatorios.");
		}
		
		// 2.- Tama&ntilde;os
		if (this.value.length() > 250) {
			throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MTerm.class.getSimpleName()+"("+this.value+")][Attribute value] 0 < tama\u00f1o <= 250.");
		}
		
		// The language code may have at most 3 characters, so "es" or "eus" pass and a four-letter
		// code is rejected.
		if (this.language.length() > 3) {
			throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MTerm.class.getSimpleName()+"("+this.value+")][Attribute language] 0 < tama\u00f1o <= 3.");
		}
		
	}
}
