/*
 * Carries a content document for indexing: it extends the base indexable object, fixes its object
 * type to the document type at construction, and adds two per-language URL maps, friendly and
 * plain, both null until set.
 */
package com.solmevo.r01m.objects.searchengine.indexer;

import java.util.Map;

/**
 * Documento indexable de un contenido. Its object type is always DOCUMENT (1).
 */
public class R01MIndexableDocument
	 extends R01MBaseIndexableObject
	 implements java.io.Serializable {
///////////////////////////////////////////////////////////////////////////////////////////////////
//  PROPERTIES
///////////////////////////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 3518006874263710531L;

	/**
	 * Urls amigables del documento por idioma
	 */
	private Map friendlyUrlsByLanguage = null;
	
	/**
	 * Urls del documento por idioma
	 */
	private Map urlsByLanguage = null;

///////////////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////////////////////////	

	public R01MIndexableDocument() {
		super();
		// Runs after super(), so the document type replaces whatever type the base constructor may
		// leave set.
		super.setObjectType(super.OBJECT_TYPE_DOCUMENT);
    }	

///////////////////////////////////////////////////////////////////////////////////////////////////
//  GETS/SETS
///////////////////////////////////////////////////////////////////////////////////////////////////			
	public Map getFriendlyUrlsByLanguage() {
		return this.friendlyUrlsByLanguage;
	}
	public void setFriendlyUrlsByLanguage(final Map theFriendlyUrlsByLanguage) {
		// Stores the caller's map itself, not a copy, so later changes to it show through
		// getFriendlyUrlsByLanguage; null is accepted and clears the value.
		this.friendlyUrlsByLanguage = theFriendlyUrlsByLanguage;
	}
	public Map getUrlsByLanguage() {
		return this.urlsByLanguage;
	}
	public void setUrlsByLanguage(final Map theUrlsByLanguage) {
		this.urlsByLanguage = theUrlsByLanguage;
	}
}
