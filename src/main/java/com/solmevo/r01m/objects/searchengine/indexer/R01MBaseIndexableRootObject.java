/*
 * Abstract base for top-level indexable objects. It adds storage info, typification info and two
 * cataloguing-structure lists (plain and geo) to the fields inherited from
 * R01MBaseIndexableObject. Both constructors delegate to the parent's constructors, so the object
 * type stays OBJECT_TYPE_UNKNOWN unless the nine-argument constructor supplies one or a subclass
 * such as R01MIndexableContent sets it afterwards.
 */
package com.solmevo.r01m.objects.searchengine.indexer;

import java.util.List;
import java.util.Map;

public abstract class R01MBaseIndexableRootObject 
		 extends R01MBaseIndexableObject
 	     implements java.io.Serializable { 
///////////////////////////////////////////////////////////////////////////////////////////////////
//  PROPERTIES
///////////////////////////////////////////////////////////////////////////////////////////////////
	
	private static final long serialVersionUID = -6645361140657761646L;	

	/**
	 * Object storage
	 */
	private R01MIndexableStorageInfo storage;

	/**
	 * Object typification
	 */
	private R01MIndexableTypoInfo typo;

	/**
	 * Estructuras de catalogación
	 */
	private List structureCatalogs;
	
	  
	/**
	 * Geo estructuras de catalogación
	 */
	private List geoCatalogs;

///////////////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////////////////////////	

	public R01MBaseIndexableRootObject() {
		super();
		// The parent no-argument constructor already leaves the type at OBJECT_TYPE_UNKNOWN. A
		// subclass constructor that calls this one must set its own type after this point.
		super.setObjectType(super.OBJECT_TYPE_UNKNOWN);
    }

	public R01MBaseIndexableRootObject(final int newObjType, 
							  		   final String newOid, 
							  		   final String newName,
							  		   final String newInternalName,
							  		   final String newDescription,
							  		   final Map newEditURLs,
							  		   final Map newContentRispDocumentsInfo,
							  		   final Map newMetas,
							  		   final String newKeywords) {
		// The nine values go to the parent unchanged. Storage, typo and both catalog lists stay
		// null until their setters are called.
		super(newObjType,newOid,newName,newInternalName,newDescription,newEditURLs,newContentRispDocumentsInfo,newMetas,newKeywords);
    }

///////////////////////////////////////////////////////////////////////////////////////////////////
//  GETS/SETS
///////////////////////////////////////////////////////////////////////////////////////////////////			
	/**
	 * Gets the storage
	 */    
	public R01MIndexableStorageInfo getStorage(){
		return this.storage;
	}

	/**
	 * Sets the storage
	 */	
	public void setStorage(final R01MIndexableStorageInfo theStorage) {
		this.storage = theStorage;
	}

	/**
	 * Gets the typo
	 */    
	public R01MIndexableTypoInfo getTypo(){
		return this.typo;
	}

	/**
	 * Sets the typo
	 */	
	public void setTypo(final R01MIndexableTypoInfo theTypo) {
		this.typo = theTypo;
	}

	/**
	 * Gets the geo catalogs
	 */    
	public List getGeoCatalogs(){
		return this.geoCatalogs;
	}

	/**
	 * Sets the geo catalogs
	 */	
	public void setGeoCatalogs(final List theGeoCatalogs) {
		// The list is kept by reference, not copied, so changes the caller later makes to it show
		// up in this object.
		this.geoCatalogs = theGeoCatalogs;
	}
		
	/**
	 * Gets the structure catalogs
	 */    
	public List getStructureCatalogs(){
		return this.structureCatalogs;
	}
	/**
	 * Sets the structure catalogs
	 */	
	public void setStructureCatalogs(final List theStructureCatalogs) {
		this.structureCatalogs = theStructureCatalogs;
	}
}
