package com.solmevo.r01m.objects.resources;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Base model object de una galería
 * Los application domain deben extender esta clase para que las galerías puedan 
 * interpretar correctamente los recursos.
 */
public class R01MGallery
  implements R01MValidateInterface,
  			 		R01MPrintableInterface,
  			 		Serializable {
	
	// serialVersionUID
	private static final long serialVersionUID = -84965107673862586L;
	
	// ---------------------------------------------------------------------------------------------------------
	// Gallery type
	// ---------------------------------------------------------------------------------------------------------
	public static final int GALLERY_TYPE_MIX = 0;
	/**
	 * Allowed values for type. The default is GALLERY_TYPE_MIX.
	 */
	public static final int GALLERY_TYPE_IMAGE = 1;
	public static final int GALLERY_TYPE_VIDEO = 2;
	public static final int GALLERY_TYPE_DOCS = 3;
	
	// ---------------------------------------------------------------------------------------------------------
	// Gallery attributes
	// ---------------------------------------------------------------------------------------------------------
	private String id;
	private int type = GALLERY_TYPE_MIX;
	private String name;
	private String description;	
	private Map resources = new HashMap();
	/**
	 * Default container. validateObject rejects an empty container id, so a gallery always groups
	 * under some container.
	 */
	private String containerId = "euskadinet";
	/**
	 * Default page size of 4. The setter has no range check, so zero or negative values are stored
	 * as given.
	 */
	private int resourcesPerPage = 4;	// Número de recursos por página que se van a mostrar por defecto en la galería
	
	public R01MGallery() {
		// Do nothing
	}
	
	public R01MGallery(final String theGalleryId) {
		this.id = theGalleryId;
	}
	
	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param theGalleryId The id to set.
	 */
	public void setId(final String theGalleryId) {
		this.id = theGalleryId;
	}
	
	/**
	 * @return Returns the resources.
	 */
	public Map getResources() {
		// Returns the live map. After setResources this is the sorted TreeMap; before that it is a
		// HashMap with no defined order.
		return resources;
	}
	/**
	 * @param theResources The resources to set.
	 */
	public void setResources(final Map theResources) {
		// Ordenar el conjunto de recursos por el presentationOrder
		SortedMap sortedResources = new TreeMap(new SortedByPresentationOrder(theResources));
		// Keys are ordered by the presentationOrder of their values in theResources. A null map
		// throws NullPointerException here.
		sortedResources.putAll(theResources);
		// Replaces the previous resources rather than merging with them.
		this.resources = sortedResources;
	}
	/**
	 * @return Returns the containerId.
	 */
	public String getContainerId() {
		return containerId;
	}
	/**
	 * @param theContainerId The containerId to set.
	 */
	public void setContainerId(final String theContainerId) {
		this.containerId = theContainerId;
	}
	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param theGalleryType The type to set.
	 */
	public void setType(final int theGalleryType) {
		this.type = theGalleryType;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param theGalleryName The name to set.
	 */
	public void setName(final String theGalleryName) {
		this.name = theGalleryName;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param theGalleryDescription The description to set.
	 */
	public void setDescription(final String theGalleryDescription) {
		this.description = theGalleryDescription;
	}
	
	/**
	 * @return Returns the resourcesPerPage.
	 */
	public int getResourcesPerPage() {
		return resourcesPerPage;
	}
	/**
	 * @param theResourcesPerPage The resourcesPerPage to set.
	 */
	public void setResourcesPerPage(final int theResourcesPerPage) {
		this.resourcesPerPage = theResourcesPerPage;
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
		// id and containerId are both mandatory. They are checked before any resource, so
		// gallery-level errors are reported first.
		if (StringUtils.isEmptyString(this.id)) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MGallery] El id de la galer\u00eda es obligatorio.");
		}
		if (StringUtils.isEmptyString(this.containerId)) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MGallery] El nombre del contenedor es obligatorio.");
		}
		if (getResources() != null 
		 && !getResources().isEmpty()) {
			Iterator itResources = getResources().values().iterator();
			while (itResources.hasNext()) {
				// Every value must be an R01MGalleryResource. A null value aborts with the gallery
				// id in the message, and the first invalid resource stops validation.
				R01MGalleryResource res = (R01MGalleryResource)itResources.next();
				if (res == null) throw new R01MContentModelObjectsValidatorException("[Object R01MGallery(" + this.id + ")][Attribute resources] Contiene valores NULL.");
				res.validateObject();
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
		// Unlike the resource debugInfo methods, there is no header line or leading line break.
		sb.append(prefix).append("\tGalleryId:").append((id != null) ? id : "null").append("\r\n");
		sb.append(prefix).append("\tType:").append(type).append("\r\n");
		sb.append(prefix).append("\tName:").append(name).append("\r\n");
		sb.append(prefix).append("\tDescription:").append(description).append("\r\n");
		sb.append(prefix).append("\tContainerName:").append((containerId != null) ? containerId : "null").append("\r\n");
		
		sb.append(prefix).append("\tResources:");
		if (getResources() != null && !getResources().isEmpty()) {
			Iterator itResources = getResources().values().iterator();
			while (itResources.hasNext()) {
				sb.append(((R01MGalleryResource)itResources.next()).debugInfo(tabPrefix));
			}
		}
		sb.append("\r\n");
		return sb;
	}
	
	
	// ---------------------------------------------------------------------------------------------------------
	// INNER Comparator used to sort resources in resources map
	// ---------------------------------------------------------------------------------------------------------	
	private static class SortedByPresentationOrder 
				 implements Comparator,
							Serializable {
		private static final long serialVersionUID = -7366129526678004066L;
		/**
		 * Constructor
		 */
		@SuppressWarnings("unchecked")
		public SortedByPresentationOrder(final Map data) {
			// Keeps a copy of the map passed to setResources. Ordering looks up
			// each resource in it by key.
			_data = new HashMap(data);
		}
		@SuppressWarnings("unchecked")
		public int compare(final Object o1,
						   final Object o2) {
			R01MGalleryResource resource1 = (R01MGalleryResource)_data.get(o1);
			R01MGalleryResource resource2 = (R01MGalleryResource)_data.get(o2);
			if (resource1 == null || resource2 == null) {
				// Keys not in the copied map sort after the known ones, by key text
				if (resource1 != null) return -1;
				if (resource2 != null) return 1;
				return String.valueOf(o1).compareTo(String.valueOf(o2));
			} else {
				// Example: orders 2 and 5 give a negative result, so the key with order 2 comes
				// first.
				int result = (new Integer(resource1.getPresentationOrder())).compareTo(new Integer(resource2.getPresentationOrder()));
				// Same presentation order: order by key so that no resource is lost in the sorted map
				if (result == 0) {
					// TreeMap treats a result of 0 as the same key, so ties fall back to the key
					// text. Keys "a" and "b" with equal order sort "a" then "b", and both are
					// kept.
					result = String.valueOf(o1).compareTo(String.valueOf(o2));
				}
				return result;
			}
		}
		@SuppressWarnings("unchecked")
		private Map _data = null;
	}
}
