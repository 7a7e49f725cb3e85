package com.solmevo.r01m.objects.searchengine.indexer;

import java.util.Map;

/**
 * Abstract base for every indexable object, holding the fields they all share. Setters and
 * constructors store the given Map references as they are, so later changes by the caller show up
 * here. Default serialization also needs every stored value to be serializable.
 */
public abstract class R01MBaseIndexableObject implements java.io.Serializable { 
///////////////////////////////////////////////////////////////////////////////////////////////////
//  PROPERTIES
///////////////////////////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = -7648660240656764641L;

	/**
	 * Object types
	 */
	public final static int OBJECT_TYPE_UNKNOWN = -1;
	/**
	 * Codes stored in objectType. No constant uses 3. R01MIndexDefinition.validateObject accepts
	 * only CONTENT, DOCUMENT and PORTALPAGE as its object type.
	 */
	public final static int OBJECT_TYPE_CONTENT = 0;
	public final static int OBJECT_TYPE_DOCUMENT = 1;
	public final static int OBJECT_TYPE_DATAFILE = 2;		
	public final static int OBJECT_TYPE_PORTALPAGE = 4;
	public final static int OBJECT_TYPE_PORTALLANGPAGE = 5;

	/**
	 * Object type
	 */
	private int objectType = OBJECT_TYPE_UNKNOWN;	
	
	/**
	 * Object Oid
	 */
	private String oid = null;

	/**
	 * Object author
	 */
	private String author;

	/**
	 * Object creation date
	 */
	private java.util.Date createDate;

	/**
	 * Object name
	 */
	private String name = null;

	/**
	 * Object internal name
	 */
	private String internalName = null;

	/**
	 * Object description
	 */
	private String description = null;
	
	/**
	 * Object edit urls
	 */
	private Map editURLs = null;
	
	/**
	 * Documentos (binarios modificables de tipo DOCUMENT) en la estructura de catalogación de
	 * contenidos de RISP 
	 */
	private Map contentRispDocumentsInfo = null;
	
	/**
	 * Archivo: ruta de acceso relativa
	 */
	private String workAreaRelativePath = null;
	
	/**
	 * Los meta datos o meta-etiquetas
	 */
	private Map metas = null;
	
	/**
	 * Keywords
	 */
	private String keywords = null;

///////////////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////////////////////////	

	public R01MBaseIndexableObject() {
		// Starts as UNKNOWN (-1). Subclass constructors overwrite it with their own type after
		// calling super().
		this.objectType = OBJECT_TYPE_UNKNOWN;
    }

	public R01MBaseIndexableObject(final int newObjType, 
    							   final String newOid, 
							       final String newName,
							       final String newInternalName,
							       final String newDescription,
							       final Map newEditURLs,
							       final Map newContentRispDocumentsInfo,
							       final Map newMetas,
							       final String newKeywords) {
		// Runs the no-arg constructor first, so the type is UNKNOWN until the next line replaces
		// it. author, createDate and workAreaRelativePath are not parameters and stay null.
		this();		
		this.objectType = newObjType;				
		this.oid = newOid;
		this.name = newName;								
		this.internalName = newInternalName;		
		this.description = newDescription;
		this.editURLs = newEditURLs;
		this.contentRispDocumentsInfo = newContentRispDocumentsInfo;
		this.metas = newMetas;
		this.keywords = newKeywords;
    }

///////////////////////////////////////////////////////////////////////////////////////////////////
//  GETS/SETS
///////////////////////////////////////////////////////////////////////////////////////////////////			
	/**
	 * Gets Oid
	 */    
	public String getOid(){
		return this.oid;
	}

	/**
	 * Sets the Oid
	 */	
	public void setOid(final String theOid) {
		this.oid = theOid;
	}

	/**
	 * Gets the object type
	 */
	public int getObjectType() {
		return this.objectType;
	}
	
	/**
	 * Sets the object type
	 */
	public void setObjectType(final int theObjectType) {
		this.objectType = theObjectType;
	}

	/**
	 * Gets the Author
	 */    
	public String getAuthor(){
		return this.author;
	}

	/**
	 * Sets the author
	 */	
	public void setAuthor(final String theAuthor) {
		this.author = theAuthor;
	}    

	/**
	 * Gets the create date
	 */    
	public java.util.Date getCreateDate(){
		return this.createDate;
	}

	/**
	 * Sets the create date
	 */	
	public void setCreateDate(final java.util.Date theCreationDate) {
		this.createDate = theCreationDate;
	}

	/**
	 * Gets the name
	 */    
	public String getName(){
		return this.name;
	}

	/**
	 * Sets the name
	 */	
	public void setName(final String theName) {
		this.name = theName;
	}

	/**
	 * Gets the description
	 */    
	public String getDescription(){
		return this.description;
	}

	/**
	 * Sets the description
	 */	
	public void setDescription(final String theDescription) {
		this.description = theDescription;
	}
	
	/**
	 * Gets the internal name
	 */    
	public String getInternalName(){
		return this.internalName;
	}

	/**
	 * Sets the internal name
	 */	
	public void setInternalName(final String theInternalName) {
		this.internalName = theInternalName;
	}

	/**
	 * Gets the edit url's by uiLang
	 */    
	public Map getEditURLs(){
		return this.editURLs;
	}
	public String getEditURL(final String uiLang){
		// Returns null both when no map was ever set and when uiLang has no entry. The cast
		// assumes String values, so a map passed to setEditURLs with other value types fails here
		// with ClassCastException.
		return this.editURLs != null ? (String)this.editURLs.get(uiLang) : null; 
	}

	/**
	 * Sets the edit url's
	 */	
	public void setEditURLs(final Map theEditURLs) {
		this.editURLs = theEditURLs;
	}
	
	/**
	 * Gets the documents contained in the content
	 */
	public Map getContentRispDocumentsInfo() {
		return this.contentRispDocumentsInfo;
	}
	/**
	 * Sets the documents contained in the content
	 */
	public void setContentRispDocumentsInfo(final Map theContentRispDocumentsInfo) {
		this.contentRispDocumentsInfo = theContentRispDocumentsInfo;
	}

	/**
	 * Gets the keywords
	 */    
	public String getKeywords(){
		return this.keywords;
	}

	/**
	 * Sets the keywords
	 */	
	public void setKeywords(final String theKeywords) {
		this.keywords = theKeywords;
	}
	/**
	 * Add the edit url's
	 */
	public void addEditURL(final String uiLang, final String editURL) {
		// Creates the map on first use, so this works even though editURLs starts null. A second
		// call with the same uiLang replaces the earlier URL.
		if (this.editURLs == null) this.editURLs = new java.util.HashMap();
		this.editURLs.put(uiLang,editURL);
	}
	
	/**
	 * Gets the route
	 */    
	public String getWorkAreaRelativePath(){
		return this.workAreaRelativePath;
	}
	/**
	 * Sets the route
	 */	
	public void setWorkAreaRelativePath(final String theWorkAreaRelativePath) {
		this.workAreaRelativePath = theWorkAreaRelativePath;
	}

	/**
	 * Gets the content metas
	 */
	public Map getMetas() {
		return this.metas;
	}
	/**
	 * Sets the content metas
	 */
	public void setMetas(final Map theMetas) {
		this.metas = theMetas;
	}
	/**
	 * Gets the meta content 
	 * @param metaOid meta etiqueta oid
	 */
	public String getMeta(final String metaOid) {
		// Null when there is no metas map or no entry for metaOid. Values must be Strings or the
		// cast throws ClassCastException.
		return this.metas != null ? (String)this.metas.get(metaOid) : null;
	}
}
