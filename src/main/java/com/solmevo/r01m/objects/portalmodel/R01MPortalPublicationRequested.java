package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBasePublicationRequested;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Petición de publicación para un objeto de portal.
 */
public class R01MPortalPublicationRequested
     extends R01MBasePublicationRequested{
    
	private static final long serialVersionUID = -2920636477263154496L;

	public R01MPortalPublicationRequested() {
        //--- Generar automaticamente OID para nuevo elemento en Portal
        try {        
            // The OID is generated under the portal manager code with the "portal" subapplication.
            // _STR_BO_PORTAL is a compile-time constant, so declaring it below the constructor
            // makes no difference.
            this.oid = R01MUtils.generateNewOid(R01MConstants.PORTALMANAGER_APPCODE,_STR_BO_PORTAL);
        }
        catch(GUIDDispenserException guidDispEx) {
            guidDispEx.printStackTrace(System.out);
            // If generation fails, the object is not built, so no request is left with a shared oid.
            throw new IllegalStateException("[Object R01MPortalPublicationRequested] No se ha podido generar el oid", guidDispEx);
        }    	
    } 

    /**
     * Subaplicación usada al generar el OID
     */    
    private static final String _STR_BO_PORTAL                                 = "portal";
       
    /**
	 *	Validación del objecto en sí.
	 */   
	public void validateObject()
	     throws R01MPortalModelObjectsValidatorException {
		
	        
	    // comprobar que los atributos obligatorios tienen valor
		if(this.oid == null || this.repositoryOid == null || this.operationDate ==null)			
			throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalPublicationRequested] Los atributos (oid,repositoryOid,operationDate) son obligatorios.");
		else {
			if(this.oid.trim().equals("") || this.oid.length()> 50)         			throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalPublicationRequested (").append(this.oid).append(")][Attribute oid] 0 < tamaño <= 50.").toString());			
            if(this.repositoryOid.trim().equals("") || this.repositoryOid.length()> 50)	throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalPublicationRequested (").append(this.oid).append(")][Attribute repositoryOid] 0 < tamaño <= 50.").toString());
            // operationType is only range-checked, 0 to 3 inclusive, and is not part of the null
            // check above.
            if(this.operationType <0 || this.operationType>3)                           throw new R01MPortalModelObjectsValidatorException(new StringBuffer().append("[Object R01MPortalPublicationRequested (").append(this.oid).append(")][Attribute operationType] 0 <= tamaño <= 3.").toString());						
		}		
	}	
}
