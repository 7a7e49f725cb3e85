package com.solmevo.r01m.objects.contentmodel;

import java.io.Serializable;

/**
 * Esta clase realiza el trasiego de datos del integrador con el suministrador. 
 * Se usa cuando se entre el suministrador se pide un array de documentos (List).
 * @see com.solmevo.r01m.objects.contentmodel.R01MDocument
 */
public class R01MDocumentResume 
  extends R01MBaseResumeModelObject
  implements R01MBaseDocumentInterface, Serializable {
	
/////////////////////////////////////////////////////////////////////////////////////////
//  Constantes
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 1685526667582452640L;

/////////////////////////////////////////////////////////////////////////////////////////
//  Atributos
/////////////////////////////////////////////////////////////////////////////////////////	
	private String oid;
	private String internalName;
	private String name;
	private String language;
	/**
	 * Starts as REDACCION (1), the same default that R01MDocumentRevisionState uses.
	 */
	private Integer state = Integer.valueOf(Integer.toString(R01MDocumentRevisionState.REDACCION));
	private boolean base = false;
	private boolean empty = false;	
	private boolean indexOff = false;
	/**
	 * Stays 0 until setLastUpdateTS is called; the copy constructor leaves it at 0.
	 */
	private long lastUpdateTS = 0;
	
/////////////////////////////////////////////////////////////////////////////////////////
//  Constructor
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor por defecto
	 */
	public R01MDocumentResume() {
		super();
	}
	/**
	 * Copia un recurso en este objeto
	 * @param doc Recurso
	 */
	public R01MDocumentResume(final R01MDocument doc) {
		// Copies only internalName, language, name, oid and state. The base, empty, indexOff and
		// lastUpdateTS flags keep their defaults. A null doc, or a null revision state, throws
		// NullPointerException.
		this();
		this.internalName = doc.getInternalName();
		this.language = doc.getLanguage();
		this.name = doc.getName();		
		this.oid = doc.getOid();
		// The Integer instance is shared with the revision state. Integer is immutable, so later
		// changes on either side do not affect the other.
		this.state = doc.getRevisionState().getState();				
	}

/////////////////////////////////////////////////////////////////////////////////////////
//  Gets & Sets
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return Oid del recurso
	 */
	public String getOid() {
		return this.oid;
	}
	/**
	 * Asigna el oid del recurso
	 * @param theOid Oid del recurso
	 */
	public void setOid(final String theOid) {
		this.oid = theOid;
	}
	/**
	 * @return Nombre del recurso
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * Asigna el nombre del recurso
	 * @param theName Nombre del recurso
	 */
	public void setName(final String theName) {
		this.name = theName;
	}
	/**
	 * @return El lenguaje del recurso
	 */
	public String getLanguage() {
		return this.language;
	}
	/**
	 * Asigna el lenguaje del recurso
	 * @param theLanguage Lenguaje del recurso
	 */
	public void setLanguage(final String theLanguage) {
		this.language = theLanguage;
	}
	/**
	 * @return El estado del recurso
	 * @see R01MDocumentRevisionState
	 */
	public Integer getState() {
		return this.state;
	}
	/**
	 * Asigna el estado del recuros
	 * @param theState Estado del recurso
	 * @see R01MDocumentRevisionState
	 */
	public void setState(final Integer theState) {
		// There is no range check here, and null is accepted.
		this.state = theState;
	}
	/**
	 * @return El nombre interno del recurso
	 */
	public String getInternalName() {
		return this.internalName;
	}
	/**
	 * Asigna el nombre interno del recurso
	 * @param theInternalName Nombre interno del recurso
	 */
	public void setInternalName(final String theInternalName) {
		this.internalName = theInternalName;
	}
	/**
	 * @return Indicador de indexado 
	 */
	public boolean isIndexOff() {
		return this.indexOff;
	}
	/**
	 * Asigna el indicador de indexado para el documento
	 * @param bIndexOff Indicador de indexado para el documento
	 */
	public void setIndexOff(final boolean bIndexOff) {
		this.indexOff = bIndexOff;
	}
	/**
	 * @return Indicador de base
	 */
	public boolean isBase() {
		return this.base;
	}
	/**
	 * Asigna el indicador de base
	 * @param isBase Indica si se trata de un documento base
	 */
	public void setBase(boolean isBase) {
		this.base = isBase;
	}
	/**
	 * @return Indicador de empty
	 */
	public boolean isEmpty() {
		// This is a stored flag set through setEmpty. It is not computed from any content of the
		// document.
		return this.empty;
	}
	/**
	 * Asigna el indicador de empty
	 * @param isEmpty Indica si se trata de un documento empty
	 */
	public void setEmpty(boolean isEmpty) {
		this.empty = isEmpty;
	}	
	/**
	 * @return El TS de la última modificación
	 */					
	public long getLastUpdateTS() {
		return this.lastUpdateTS;
	}
	/**
	 * Asigna el TS de la última modificación del recurso
	 * @param theLastUpdateTS TS de la última modificación del recurso
	 */
	public void setLastUpdateTS(long theLastUpdateTS) {
		this.lastUpdateTS = theLastUpdateTS;
	}	
}
