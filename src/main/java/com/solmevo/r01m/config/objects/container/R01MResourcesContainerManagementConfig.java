package com.solmevo.r01m.config.objects.container;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * 		Esta clase contiene la información de un conjunto de containers
 *
 */
public class R01MResourcesContainerManagementConfig 
    implements Serializable {
// The serial version UID
	private static final long serialVersionUID = 2709688133175610346L;
	
  
	// la lista de contenedores.
	// La key del map es el OID del R01MResourcesContainer
	private Map/*<String,R01MResourcesContainer>*/ containers;
	
	public R01MResourcesContainerManagementConfig() {
		// A HashMap keyed by container OID, so getContainerIds returns ids in no fixed order.
		this.containers = new HashMap/*<String,R01MResourcesContainer>*/();
	}	// The constructor

/*
 *   _____      _   _
 *  / ____|    | | | |
 * | |  __  ___| |_| |_ ___ _ __ ___
 * | | |_ |/ _ \ __| __/ _ \ '__/ __|
 * | |__| |  __/ |_| ||  __/ |  \__ \
 *  \_____|\___|\__|\__\___|_|  |___/
 *
 */
	/**
	 * @returns the containers
	 */
	public Map/*<String,R01MResourcesContainer>*/ getContainers() {
		// Returns the stored map, not a copy.
		return this.containers;
	}	// getContainers

	/**
	 * @param theContainers the containers to set
	 */
	public void setContainers(final Map/*<String,R01MResourcesContainer>*/ theContainers) {
		this.containers = theContainers;
	}	// setContainers

	/**
	 * Devuelve la lista de identificadores de todos los contenedores de recursos
	 */
	public List/*<String>*/ getContainerIds() {
		// Always a new list. It is empty when the map is null or empty.
		List/*<String>*/ allResourcesContainers = new ArrayList/*<String>*/();
		if (getContainers() != null && ! getContainers().isEmpty()) {
			Iterator itContainers = this.getContainers().values().iterator();
			while (itContainers.hasNext()) {
				R01MResourcesContainer currContainer = (R01MResourcesContainer)itContainers.next();
				// Ids come from each container's getOid, not from the map keys. A null value in
				// the map throws here.
				allResourcesContainers.add(currContainer.getOid());
			}
		}
		return allResourcesContainers;
	}	// getContainerIds

	 /**  Obtiene los containers ordenados por el nombre de forma ascendente.
     * 
     * @param lang  idioma en el cual se va a ordenar.
     * @return  Obtiene los containers ordenados.
     */
    public List/*<R01MResourcesContainer>*/ getContainersSortedByName(String lang) {       		
		
		// Needs a non-null map. Unlike getContainerIds there is no null check, so a null passed to
		// setContainers makes this throw NullPointerException.
		List    allContainers = new ArrayList/*<R01MResourcesContainer>*/(this.getContainers().values());
    	
    	
	    if (!allContainers.isEmpty()) {
		    // Sorts a copy of the values. The map keeps its own unordered iteration.
		    Collections.sort(allContainers, new Comparator() {
		    	public int compare(final Object container1,final Object container2) {
		    		// Null entries sort before non-null ones. Two nulls compare equal.
		    		if ((container1 != null) && (container2 != null)) {
		    			// ordenación normal			    						    		
		    			return ((R01MResourcesContainer)container1).getName(lang).compareTo(((R01MResourcesContainer)container2).getName(lang));
		    		}
		    		else if (container1 != null) {
		    			return 1;
		    		}
		    		else if (container2 != null) {
		    			return -1;
		    	 	}
		    		return 0;
		    	} 
		  });		
	    
	    }
	    return allContainers;   	    	    
    }
     

}	// class end
