/*
 * Holds galleries in a map and offers three passes over its values: grouping by container id,
 * recursive validation and indented debug text. Validation runs down from group to gallery,
 * gallery resource and thumbnail, and each level stops at its first null value or failed check.
 * The galleries map is stored and returned by reference, so changes made through getGalleries show
 * up in every later call. The map's keys are never read.
 */
package com.solmevo.r01m.objects.resources;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Conjunto de recursos que podrán mostrarse en una galería o combinados con un elemento de
 * contenido de una página (i.e. imagen de cada noticia en un listado)
 */
public class R01MGalleryResourcesGroup
  implements R01MValidateInterface,
  			 		R01MPrintableInterface,
  			 		Serializable {
	
	// serialVersionUID
	private static final long serialVersionUID = -84965107673862586L;
	
	// ---------------------------------------------------------------------------------------------------------
	// Gallery attributes
	// ---------------------------------------------------------------------------------------------------------
	private Map galleries = new HashMap();
	
	/**
	 * @return Returns the galleries.
	 */
	public Map getGalleries() {
		return galleries;
	}
	/**
	 * @param theGalleries The galleries to set.
	 */
	public void setGalleries(final Map theGalleries) {
		// A null map is accepted, and all three passes then treat the group as empty.
		this.galleries = theGalleries;
	}
	
	/**
	 * Obtiene las diferentes galerías clasificadas por contenedor
	 * @return mapa de id de contenedor a lista de galerías
	 */
	@SuppressWarnings("unchecked")
	public Map getResourcesGroupByContainer() {
		// A new map is built on each call, so callers may change it without touching the
		// galleries; an empty or null galleries map yields an empty map, never null.
		Map containerGalleryResources = new HashMap();
		if (getGalleries() != null && !getGalleries().isEmpty()) {
			Iterator itGalleries = getGalleries().values().iterator();
			while (itGalleries.hasNext()) {
				R01MGallery currGallery = (R01MGallery)itGalleries.next();
				// Example: galleries A and C in container "x" and B in "y" give {x=[A, C], y=[B]},
				// with list order following the galleries map's iteration order. A gallery with a
				// null container id is grouped under the null key, and a null gallery value throws
				// NullPointerException here.
				if (containerGalleryResources.containsKey(currGallery.getContainerId())) {
					((List)containerGalleryResources.get(currGallery.getContainerId()))
											        .add(currGallery);
				} else {
					List linkedResources = new ArrayList();
					linkedResources.add(currGallery);
					containerGalleryResources.put(currGallery.getContainerId(),
									              linkedResources);
				}
			}
		}
		return containerGalleryResources;
	}
	
	
	// ---------------------------------------------------------------------------------------------------------
	// Validate interface
	// ---------------------------------------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.R01MValidateInterface#validateObject()
	 */
	@SuppressWarnings("unchecked")
	public void validateObject()
			 throws R01MContentModelObjectsValidatorException {
		if (getGalleries() != null 
		 && !getGalleries().isEmpty()) {
			Iterator itGalleries = getGalleries().values().iterator();
			while (itGalleries.hasNext()) {
				R01MGallery gallery = (R01MGallery)itGalleries.next();
				// A null gallery is reported with a validation exception before any call is made
				// on it; otherwise the gallery checks its id and container id, then each of its
				// resources.
				if (gallery == null) throw new R01MContentModelObjectsValidatorException("[Object R01MGalleryResourcesGroup][Attribute resources] Contiene valores NULL.");
				gallery.validateObject();
			}
		}
	}
	
	// ---------------------------------------------------------------------------------------------------------
	// Print interface
	// ---------------------------------------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.R01MPrintableInterface#debugInfo(java.lang.String)
	 */
	public StringBuffer debugInfo(final String prefix) {
		
		// Prefijo
		String tabPrefix = new StringBuffer()
									 .append(prefix)
									 .append("\t")
									 .toString();
		
		// Debug
		StringBuffer sb = new StringBuffer(500);
		// Each gallery prints with one more tab: with prefix "" the group line is "\tGalleries:"
		// and each gallery's fields, such as GalleryId, start with "\t\t". A null gallery value
		// throws NullPointerException in the loop below.
		sb.append(prefix).append("\tGalleries:"); 
		if (getGalleries() != null && !getGalleries().isEmpty()) {
			Iterator itGalleries = getGalleries().values().iterator();
			while (itGalleries.hasNext()) {
				sb.append(((R01MGallery)itGalleries.next()).debugInfo(tabPrefix));
			}
		}
		sb.append("\r\n");
		return sb;
	}
}
