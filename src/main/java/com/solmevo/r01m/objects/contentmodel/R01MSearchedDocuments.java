package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;

/**
 * Clase que contiene la información obtenida de una búsqueda en una base de datos de documentos
 */
public class R01MSearchedDocuments 
  implements Serializable, R01MPrintableInterface  {

	/** uid */
	private static final long serialVersionUID = -3016051343078554732L;
	/** Oid del contenido */
	private String contentOid;
	/** Oid del documento */
	private String documentOid;
	/** Idioma del documento */
	private String language;
	/** Nombre del documento */
	private String name;
	/** Nombre interno del documento */
	private String internalName;
	/** Tag del documento */
	private String tag;
	
	/**
	 * @return Devuelve el idioma del documento.
	 */
	public String getLanguage() {
		return language;
	}
	/**
	 * @param theLanguage Idioma del documento.
	 */
	public void setLanguage(final String theLanguage) {
		this.language = theLanguage;
	}
	/**
	 * @return Devuelve el nombre del documento.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param theName Nombre del documento.
	 */
	public void setName(final String theName) {
		this.name = theName;
	}
	/**
	 * @return Devuelve el nombre interno del documento.
	 */
	public String getInternalName() {
		return internalName;
	}
	/**
	 * @param theInternalName Nombre interno del documento.
	 */
	public void setInternalName(final String theInternalName) {
		this.internalName = theInternalName;
	}
	/**
	 * @return Devuelve el tag del documento.
	 */
	public String getTag() {
		return tag;
	}
	/**
	 * @param theTag Tag del documento.
	 */
	public void setTag(final String theTag) {
		this.tag = theTag;
	}
	public String getContentOid() {
		return this.contentOid;
	}
	public void setContentOid(final String theContentOid) {
		this.contentOid = theContentOid;
	}
	public String getDocumentOid() {
		return this.documentOid;
	}
	public void setDocumentOid(final String theDocumentOid) {
		this.documentOid = theDocumentOid;
	}
	/**
	 * Writes only language, name, internalName and tag; both oids are left out. Each line is the
	 * prefix plus a tab, with CRLF between lines and none after the last. A null field prints as
	 * "null". The 500 is only the initial capacity.
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(500);
		sb.append(prefix).append("\tLanguage:").append(language!=null?language:"null").append("\r\n");
		sb.append(prefix).append("\tName:").append(name!=null?name:"null").append("\r\n");
		sb.append(prefix).append("\tInternalName:").append(internalName!=null?internalName:"null").append("\r\n");
		// There is no trailing line break, so a caller joining several blocks must add one.
		sb.append(prefix).append("\tTag:").append(tag!=null?tag:"null");		
		return sb;
	}
}
