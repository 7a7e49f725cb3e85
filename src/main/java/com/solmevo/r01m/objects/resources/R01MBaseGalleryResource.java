package com.solmevo.r01m.objects.resources;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base model object de un recurso
 * Los application domain deben extender esta clase para que las galerías puedan 
 * interpretar correctamente los recursos.
 */
public class R01MBaseGalleryResource
	 extends R01MBaseResource
  implements R01MResourceInterface,
  			 		R01MPrintableInterface,
  			 		R01MValidateInterface {
	
	// serialVersionUID
	private static final long serialVersionUID = -4128310582295145820L;
	
	// ---------------------------------------------------------------------------------------------------------
	// Gallery resource attributes
	// ---------------------------------------------------------------------------------------------------------
	private String url;
	private String caption;
	private String textAlt;
	// Resource attributes
	private Map resourceAttributes = new HashMap();

	/**
	 * Package-private, so only classes in this package can create or extend this type. The
	 * superclass constructor runs first and assigns a fresh oid.
	 */
	R01MBaseGalleryResource() {
		// Do nothing.
	}
	
	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param theUrl The url to set.
	 */
	public void setUrl(String theUrl) {
		this.url = theUrl;
	}
	/**
	 * @return Returns the caption.
	 */
	public String getCaption() {
		return caption;
	}
	/**
	 * @param theCaption The caption to set.
	 */
	public void setCaption(String theCaption) {
		this.caption = theCaption;
	}
	/**
	 * @return Returns the textAlt.
	 */
	public String getTextAlt() {
		return textAlt;
	}
	/**
	 * @param theTextAlt The textAlt to set.
	 */
	public void setTextAlt(String theTextAlt) {
		this.textAlt = theTextAlt;
	}
	
	/* (non-Javadoc)
	 * @see R01MResourceInterface#getResourceAttributes()
	 */
	public Map getResourceAttributes() {
		// Returns the live map, so callers edit the attributes in place. It starts empty and is
		// null only if the setter is given null.
		return resourceAttributes;
	}
	/* (non-Javadoc)
	 * @see R01MResourceInterface#setResourceAttributes(Map)
	 */
	public void setResourceAttributes(Map theResourceAttributes) {
		// debugInfo calls isEmpty on this map without a null check, so it expects a non-null map
		// here.
		this.resourceAttributes = theResourceAttributes;
	}
	
	
	// ---------------------------------------------------------------------------------------------------------
	// Validate interface
	// ---------------------------------------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.R01MValidateInterface#validateObject()
	 */
	public void validateObject()
			 throws R01MContentModelObjectsValidatorException {
		// Nothing to validate
	}
	
	
	// ---------------------------------------------------------------------------------------------------------
	// Print interface
	// ---------------------------------------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.R01MPrintableInterface#debugInfo(java.lang.String)
	 */
	public StringBuffer debugInfo(String prefix) {
		
		// Prefijo
		String tabPrefix = new StringBuffer()
									 .append(prefix)
									 .append("\t")
									 .toString();
		
		// Debug
		StringBuffer sb = new StringBuffer(500);
		sb.append("\r\n");
		sb.append(prefix).append("======== R01MBaseGalleryResource  ========\r\n");
		
		sb.append(prefix).append("\tResourceAttributes:");
		// Only the attribute values are printed, each one tab deeper. Keys, url, caption, textAlt
		// and the inherited fields are left out. Every value must be an R01MResourceAttribute, or
		// the cast throws ClassCastException.
		if (!resourceAttributes.isEmpty()) {
			Iterator itResourceAttributes = resourceAttributes.entrySet().iterator();
			while (itResourceAttributes.hasNext()) {
				Map.Entry me = (Map.Entry)itResourceAttributes.next();
				R01MResourceAttribute currAttribute = (R01MResourceAttribute)me.getValue();
				sb.append(currAttribute.debugInfo(tabPrefix));
			}
		}
		return sb;
	}
	
	/**
	 * Marks gallery-side resources as RESOURCE_TYPE_GALLERY (1), as opposed to RESOURCE_TYPE_LINK
	 * (0). Subclasses inherit this value unless they override it.
	 */
	public int getDocumentResourceType() {
		return R01MBaseResource.RESOURCE_TYPE_GALLERY;
	}
}
