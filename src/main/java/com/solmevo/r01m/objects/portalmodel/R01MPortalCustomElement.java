/*
 * Wraps a map of URL aliases for custom portal elements, and debugInfo renders the map's values
 * one by one through each alias's own debugInfo. validateObject only requires the map to be set
 * and does not check its contents.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MURLAlias;

import java.util.Iterator;
import java.util.Map;

public class R01MPortalCustomElement
        extends R01MBasePortalModelObject{

	private static final long serialVersionUID = 8747216621971784340L;
	/**
	 * Keys are never read here; values are cast to R01MURLAlias when printed.
	 */
	private Map urlAliases;
		
	/*
	*****		GETTERS / SETTERS		
	*/	
    /**
     * @return Returns the urlAliases.
     */
    public Map getUrlAliases() {
        return urlAliases;
    }
    /**
     * @param newURLPortalAliases The urlAliases to set.
     */
    public void setUrlAliases(Map newURLPortalAliases) {
        this.urlAliases = newURLPortalAliases;
    }
	
	/*
	*****		UTILS
	*/    
	
    public void validateObject()
         throws R01MModelObjectsValidatorException {
    	
    	// An empty map passes; only a null map is rejected.
    	if(this.urlAliases == null){
    		throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalCustomElement] El atributo URLPortalAliases es obligatorios.");
    	}
		    	
    }

    public StringBuffer debugInfo(String prefix) {
        
        //--- intentar averiguar el tamaño de la representacion requerida
        StringBuffer sb = new StringBuffer(118);
        sb.append("\r\n").append(prefix).append("======== Portal customs elements ========").append("\r\n");
        // Output follows the order of the map's values view; a null map throws
        // NullPointerException, and a value that is not an R01MURLAlias throws ClassCastException.
        for(Iterator itAlias=urlAliases.values().iterator();itAlias.hasNext();) {        
            R01MURLAlias alias = (R01MURLAlias)itAlias.next();
            sb.append(prefix)
              .append("\n\tElemento:\n")
              .append(alias.debugInfo(prefix));
        }
        return sb;    	
    }

}
