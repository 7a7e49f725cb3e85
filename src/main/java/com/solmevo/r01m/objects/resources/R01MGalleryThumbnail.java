/*
 * A thumbnail is a gallery resource with no fields of its own: it inherits URL, caption, alt text
 * and attributes, and gets a fresh oid when built. R01MGalleryResource validates and prints each
 * of its thumbnails through the two methods here.
 */
package com.solmevo.r01m.objects.resources;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;

/**
 * Representa una miniatura de un recurso de galería
 * 
 */
public class R01MGalleryThumbnail
	 extends R01MBaseGalleryResource
  implements R01MValidateInterface,
  			 		R01MPrintableInterface {
	
	// serialVersionUID
	private static final long serialVersionUID = 3019794178604320109L;
	
	
	// ---------------------------------------------------------------------------------------------------------
	// Validate interface
	// ---------------------------------------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.R01MValidateInterface#validateObject()
	 */
	public void validateObject()
			 throws R01MContentModelObjectsValidatorException {
		// The parent body is empty and does not reach R01MBaseResource's link check, so every
		// thumbnail passes validation.
		super.validateObject();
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
		sb.append(prefix).append("======== R01MGalleryThumbnail  ========\r\n");
		// The base output is nested one tab deeper: with prefix "\t" the header here is at "\t",
		// the base header at "\t\t" and its ResourceAttributes line at "\t\t\t".
		sb.append(super.debugInfo(tabPrefix));
		sb.append("\r\n");
		return sb;
	}
}
