/*
 * Identifies where a portal element lives through four OIDs: server, data repository, area and
 * work area. validateObject first checks that each OID is present, non-blank and at most 50
 * characters. It then asks the storage configuration API for the matching work area configuration
 * and turns a load failure into a validation error.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.services.R01MClientFactory;

/**
 * Ubicación de un elemento del portal: servidor, repositorio, área y área de trabajo.
 */
public class R01MPortalLocation
     extends R01MBaseLocationObject{
    
	private static final long serialVersionUID = -835815107735461267L;

	/* --------------------------------------------------------------------------
     *	Constructor.
     * -------------------------------------------------------------------------- */    
    public R01MPortalLocation(){
    }
    /**
     * Arguments are stored as given; nothing is checked until validateObject runs.
     */
    public R01MPortalLocation(String newServerOid, String newDataRepositoryOid, String newAreaOid, String newWorkAreaOid ){
    	this.serverOid = newServerOid;
    	this.dataRepositoryOid = newDataRepositoryOid;
    	this.areaOid = newAreaOid;
    	this.workAreaOid = newWorkAreaOid;
    }    
      
	/**
	 *	Validación del objecto en sí.
	 * @throws R01MPortalModelObjectsValidatorException 
	 */   
	public void validateObject()
	     throws R01MPortalModelObjectsValidatorException {
		
	    // comprobar que los atributos obligatorios tienen valor
		if(this.serverOid == null || this.dataRepositoryOid == null  || this.areaOid == null || this.workAreaOid == null)
			throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation] Los atributos (serverOid,dataRepositoryOid,areaOid,workAreaOid) son obligatorios.");
		else {
			// The format checks run before the storage lookup, so the lookup only receives four
			// non-blank OIDs of at most 50 characters each.
			if(this.serverOid.trim().equals("") || this.serverOid.length()> 50)				 throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation][Attribute serverOid] 0 < tamaño <= 50.");			
            if(this.dataRepositoryOid.trim().equals("") || this.dataRepositoryOid.length()> 50) throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation][Attribute dataRepositoryOid] 0 < tamaño <= 50.");
            if(this.areaOid.trim().equals("") || this.areaOid.length()> 50)                     throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation][Attribute areaOid] 0 < tamaño <= 50.");
            if(this.workAreaOid.trim().equals("") || this.workAreaOid.length()> 50)             throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation][Attribute workAreaOid] 0 < tamaño <= 50.");         
			
			// comprobar que existe la configuración del área de trabajo en el storage
	        try {
	        	// The returned configuration is discarded, so the call only tests that the lookup
	        	// succeeds; any R01MConfigLoadException from it becomes a validation error.
	        	R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(this.serverOid,this.dataRepositoryOid,this.areaOid,this.workAreaOid);
	        } catch(R01MConfigLoadException cle) {
	            throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation] El storage especificado no existe, revisar los xml de configuración del Storage.");
	        } 				
		}
	}				      
}
