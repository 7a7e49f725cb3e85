package com.solmevo.r01m.objects.entities;

import com.solmevo.r01m.config.objects.cataloguing.R01MCataloguingConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * Each node points to its parent through parentObj. The web data, templates, steps and
 * catalogation each carry their own inheritsConfig flag for deferring to the level above.
 */
public abstract class R01MBaseEntitiesObject
	 implements Serializable {

	/**
	 * Clase base para modelar los objetos raiz del arbol de entidades 
	 */
	private static final long serialVersionUID = -5236438943926474479L;
	
	/**
	 * Interfaz comun para los objetos raiz del arbol de entidades:
	 *		+ Entidades de boletines
	 * 		+ Entidades de catalogacion
	 * Aporta una referencia al objeto padre (que podria ser otro objeto del arbol de entidades)
	 * para orientar al elemento y saber que tipo de objeto es
	 */
	private String oid;
	/**
	 * Null for a root of the tree. Only the reference is kept, so a child and its parent share the
	 * same object.
	 */
	private R01MBaseEntitiesObject parentObj;
	private String internalName;
	
	/**
	 * Keyed by language code; null until setName is called.
	 */
	private Map /* <String lang, String name> */ name;
	private Map /* <String lang, String descr> */ description;
		
	private R01MCataloguingConfig cataloguingConfig;
	private R01MEntityCatalogation entityCatalogation;
	
    /** Informacion para el tratamiento web */
    private R01MWebDataInfo webDataInfo = null;
    
    /** Plantillas de presentacion web */
    private R01MWebPresentationTemplates webPresentationTemplates = null;

    /**
     * Null until set; the steps it holds are looked up by oid through getSteps(String).
     */
    private R01MAssociateSteps associateSteps = null;
    
	public String getOid() {
		return oid;
	}
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	public R01MBaseEntitiesObject getParentObj() {
		return parentObj;
	}
	public void setParentObj(R01MBaseEntitiesObject theParentObj) {
		this.parentObj = theParentObj;
	}
	public Map getName() {
		return name;
	}
	/**
	 * Returns null both when no map is set and when the language has no entry, so a caller cannot
	 * tell these two cases apart.
	 */
	public String getName(String lang) {
		return (name == null ? null : (String) name.get(lang));
	}
	public void setName(Map theName) {
		this.name = theName;
	}
	public Map getDescription() {
		return description;
	}
	/**
	 * Same null rules as getName(lang): no map or no entry for the language gives null.
	 */
	public String getDescription(String lang) {
		return (description == null ? null : (String) description.get(lang));
	}
	public void setDescription(Map theDescription) {
		this.description = theDescription;
	}
	
	public R01MCataloguingConfig getCataloguingConfig() {
		return cataloguingConfig;
	}
	public void setCataloguingConfig(R01MCataloguingConfig theCataloguingConfig) {
		this.cataloguingConfig = theCataloguingConfig;
	}
	
	public R01MEntityCatalogation getEntityCatalogation() {
		return entityCatalogation;
	}
	public void setEntityCatalogation(R01MEntityCatalogation theEntityCatalogation) {
		this.entityCatalogation = theEntityCatalogation;
	}

	public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String theInternalName) {
		this.internalName = theInternalName;
	}
	
	public R01MWebDataInfo getWebDataInfo() {
		return webDataInfo;
	}
	public void setWebDataInfo(R01MWebDataInfo theWebDataInfo) {
		this.webDataInfo = theWebDataInfo;
	}
	public R01MWebPresentationTemplates getWebPresentationTemplates() {
		return webPresentationTemplates;
	}
	public void setWebPresentationTemplates(R01MWebPresentationTemplates theWebPresentationTemplates) {
		this.webPresentationTemplates = theWebPresentationTemplates;
	}
	public R01MAssociateSteps getAssociateSteps() {
		return associateSteps;
	}
	public void setAssociateSteps(R01MAssociateSteps theAssociateSteps) {
		this.associateSteps = theAssociateSteps;
	}

}
