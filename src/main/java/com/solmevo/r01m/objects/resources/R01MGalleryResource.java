/*
 * A gallery resource that adds a map of thumbnails to the URL, caption, alt text and attribute map
 * it inherits. Building one runs the R01MBaseResource constructor, which generates an oid or fails
 * with IllegalStateException. R01MGallery casts each value of its resources map to this type, then
 * calls validateObject, which walks the thumbnails, and debugInfo, which prints each thumbnail one
 * tab deeper. The thumbnail map is only read here, never created or filled.
 */
package com.solmevo.r01m.objects.resources;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;

import java.util.Iterator;
import java.util.Map;

/**
 * Representa una imagen, vídeo o enlace a un documento
 * 
 */
public class R01MGalleryResource
	 extends R01MBaseGalleryResource
  implements R01MValidateInterface,
  			 		R01MPrintableInterface {
	
	// serialVersionUID
	private static final long serialVersionUID = 2303526786049924461L;
	
	// ---------------------------------------------------------------------------------------------------------
	// STATIC
	// ---------------------------------------------------------------------------------------------------------
	public static final String IMAGE_TYPE = "imagen";
	public static final String VIDEO_TYPE = "video";
	
	// ---------------------------------------------------------------------------------------------------------
	// Gallery resource attributes
	// ---------------------------------------------------------------------------------------------------------
	// Tipos de miniaturas de una galería
	private Map galleryThumbNails;
	
	/**
	 * @return the galleryThumbNails
	 */
	public Map getGalleryThumbNails() {
		return galleryThumbNails;
	}

	/**
	 * @param theGalleryThumbNails the galleryThumbNails to set
	 */
	public void setGalleryThumbNails(Map theGalleryThumbNails) {
		// The map is stored and returned by reference, not copied, and may be null; validation and
		// debug output read whatever it holds at call time and treat null like an empty map.
		this.galleryThumbNails = theGalleryThumbNails;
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
		// R01MBaseGalleryResource.validateObject has an empty body and does not reach
		// R01MBaseResource's link check, so the result here depends on the thumbnails alone.
		super.validateObject();
		if (galleryThumbNails != null && !galleryThumbNails.isEmpty()) {
			Iterator itAttributes = galleryThumbNails.values().iterator();
			while (itAttributes.hasNext()) {
				// Each value must be an R01MGalleryThumbnail; any other type fails the cast with
				// ClassCastException rather than a validation exception. The loop reads only
				// values, so keys play no part.
				R01MGalleryThumbnail attr = (R01MGalleryThumbnail)itAttributes.next();
				// The first null value, or the first thumbnail whose own check throws, stops the
				// loop, so later thumbnails go unchecked.
				if (attr == null) {
					throw new R01MContentModelObjectsValidatorException("[Object R01MGalleryResource][Attribute galleryThumbNails] Contiene valores NULL.");
				}
				attr.validateObject();
			}
		}
	}
	
	
	// ---------------------------------------------------------------------------------------------------------
	// Print interface
	// ---------------------------------------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.R01MPrintableInterface#debugInfo(java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public StringBuffer debugInfo(final String prefix) {
		
		// Prefijo
		String tabPrefix = new StringBuffer()
									 .append(prefix)
									 .append("\t")
									 .toString();
		
		// Debug
		StringBuffer sb = new StringBuffer(500);
		sb.append("\r\n");
		sb.append(prefix).append("======== R01MGalleryResource  ========\r\n");
	
		// Only the thumbnails are printed here; super.debugInfo is not called, so the inherited
		// URL, caption, attributes and oid do not appear. With prefix "\t", each thumbnail is
		// printed at "\t\t" and writes its own header there.
		sb.append(prefix).append("\tGalleryThumbNails:");
		if (galleryThumbNails != null && !galleryThumbNails.isEmpty()) {
			Iterator itAttributes = galleryThumbNails.values().iterator();
			while (itAttributes.hasNext()) {
				sb.append(((R01MGalleryThumbnail)itAttributes.next()).debugInfo(tabPrefix));
			}
		}
		sb.append("\r\n");
		return sb;
	}
}
