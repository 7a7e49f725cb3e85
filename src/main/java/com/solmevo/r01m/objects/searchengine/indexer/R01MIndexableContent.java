/*
 * Indexable content object: a root indexable object typed OBJECT_TYPE_CONTENT. It adds portal
 * presentation, a responsible entity, a newness date, an SEO name and description, and a map of
 * documents looked up by document oid. getContentCommonMetaData flattens these fields, together
 * with the inherited storage, typo, catalog and base fields, into one name-to-value map. That map
 * does not include the documents.
 */
package com.solmevo.r01m.objects.searchengine.indexer;

import java.util.HashMap;

public class R01MIndexableContent 
	 extends R01MBaseIndexableRootObject
	 implements java.io.Serializable {
///////////////////////////////////////////////////////////////////////////////////////////////////
//  PROPERTIES
///////////////////////////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = -5241682553254050064L;	

	/**
	 * Presentación del contenido en el portal
	 */
	private R01MIndexablePresentationInPortal presentationInPortal = null;

	/**
	 * Entidad responsable del contenido
	 */
	private String responsible = null;
	
	/**
	 * Fecha hasta la que se considera nuevo el contenido
	 */
	private java.util.Date newnessUntilDate = null;
	
	/**
	 * El nombre SEO
	 */
	private String portalDataContentSEOName = "";
	
	/**
	 * La descripción SEO
	 */
	private String portalDataContentSEODescription = "";
	
	/**
	 * getDocument casts each looked-up value to R01MIndexableDocument. A value of any other type
	 * stored here makes that lookup throw ClassCastException.
	 */
	private java.util.Map documents = null;
	
///////////////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////////////////////////	

	public R01MIndexableContent() {
		super();
		// The parent constructors leave the type at OBJECT_TYPE_UNKNOWN, so it must be set after
		// super() returns.
		super.setObjectType(super.OBJECT_TYPE_CONTENT);
    }	
	public R01MIndexableContent(final String theOid) {
		super();
		super.setObjectType(super.OBJECT_TYPE_CONTENT);		
		// This constructor sets only the type and oid; every other field keeps its default.
		super.setOid(theOid);
    }	
	
///////////////////////////////////////////////////////////////////////////////////////////////////
//  GETS/SETS
///////////////////////////////////////////////////////////////////////////////////////////////////			
	/**
	 * Gets the portal information
	 */    
	public R01MIndexablePresentationInPortal getPresentationInPortal(){
		return this.presentationInPortal;
	}

	/**
	 * Sets the portal information
	 */	
	public void setPresentationInPortal(final R01MIndexablePresentationInPortal thePresentationInPortal) {
		this.presentationInPortal = thePresentationInPortal;
	}
	
	public String getResponsible() {
		return this.responsible;
	}
	public void setResponsible(String theResponsible) {
		this.responsible = theResponsible;
	}
	public java.util.Date getNewnessUntilDate() {
		return this.newnessUntilDate;
	}
	public void setNewnessUntilDate(final java.util.Date theNewnessUntilDate) {
		this.newnessUntilDate = theNewnessUntilDate;
	}
	/**
	 * Defaults to an empty string rather than null, unless a setter stores null.
	 */
	public String getPortalDataContentSEOName() {
		return this.portalDataContentSEOName;
	}
	public void setPortalDataContentSEOName(final String thePortalDataContentSEOName) {
		this.portalDataContentSEOName = thePortalDataContentSEOName;
	}
	public String getPortalDataContentSEODescription() {
		return this.portalDataContentSEODescription;
	}
	public void setPortalDataContentSEODescription(final String thePortalDataContentSEODescription) {
		this.portalDataContentSEODescription = thePortalDataContentSEODescription;
	}
		
	/**
	 * Gets the documents contained in the content
	 */	
	public java.util.Map getDocuments() {
		return this.documents;
	}
	/**
	 * Sets the documents contained in the content
	 */
	public void setDocuments(final java.util.Map theDocuments) {
		this.documents = theDocuments;
	}
	/**
	 * Gets a document by oid
	 */
	public R01MIndexableDocument getDocument(final String documentOid) {
		// Returns null both when no map has been set and when the oid is not a key in it.
		return this.documents == null ? null : (R01MIndexableDocument)this.documents.get(documentOid);
	}
	
	/**
	 * A new HashMap is built on each call, so later changes to the returned map do not touch this
	 * object. The values are this object's own references, though: changing a catalog list taken
	 * from the map changes this object too. Null fields still appear as keys mapped to null.
	 */
	public java.util.Map getContentCommonMetaData() {
		final java.util.Map matadataMap = new HashMap();
		matadataMap.put("presentationInPortal",this.presentationInPortal);
		matadataMap.put("newnessUntilDate", this.newnessUntilDate);
		matadataMap.put("responsible", this.responsible);
		matadataMap.put("portalDataContentSEOName", this.portalDataContentSEOName);
		matadataMap.put("portalDataContentSEODescription", this.portalDataContentSEODescription);
		
		matadataMap.put("storage", this.getStorage());
		matadataMap.put("typo", this.getTypo());
		matadataMap.put("structureCatalogs", this.getStructureCatalogs());
		matadataMap.put("geoCatalogs", this.getGeoCatalogs());
		
		// Only objectType is turned into a String (for example CONTENT becomes "0"). Every other
		// value keeps its own type, such as Date or List.
		matadataMap.put("objectType", Integer.toString(this.getObjectType()));
		matadataMap.put("oid", this.getOid());
		matadataMap.put("author", this.getAuthor());
		matadataMap.put("createDate", this.getCreateDate());
		matadataMap.put("name", this.getName());
		matadataMap.put("internalName", this.getInternalName());
		matadataMap.put("description", this.getDescription());
		matadataMap.put("editURLs", this.getEditURLs());
		matadataMap.put("contentRispDocumentsInfo", this.getContentRispDocumentsInfo());
		matadataMap.put("workAreaRelativePath", this.getWorkAreaRelativePath());
		matadataMap.put("metas", this.getMetas());
		matadataMap.put("keywords", this.getKeywords());		
		return matadataMap;
	}	
}
