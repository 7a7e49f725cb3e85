package com.solmevo.r01m.objects.resources;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.contentmodel.R01MBaseContentModelObject;
import com.solmevo.r01m.objects.link.R01MLink;
import com.solmevo.r01m.objects.link.R01MLinkItem;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base model object de un recurso
 * Los application domain deben extender esta clase para que las galerías puedan 
 * interpretar correctamente los recursos.
 */
public class R01MBaseResource
     extends R01MBaseContentModelObject
  implements R01MPrintableInterface,
  			 Comparable {
	
	// serialVersionUID
	private static final long serialVersionUID = 7414966167736746787L;
	
	// ---------------------------------------------------------------------------------------------------------
	// Resource type
	// ---------------------------------------------------------------------------------------------------------
	public static final int RESOURCE_TYPE_LINK = 0;
	/**
	 * Values returned by getDocumentResourceType, so they must stay distinct.
	 */
	public static final int RESOURCE_TYPE_GALLERY = 1;
	
	// ---------------------------------------------------------------------------------------------------------
	// Gallery resource attributes
	// ---------------------------------------------------------------------------------------------------------
	private String oid;
	private List presentationTags = new ArrayList();
	private boolean showByDefaultRendering = true; // Indica si el recurso se muestra o no por defecto en la galería
	/**
	 * Sort key used by compareTo and by the resource ordering in R01MGallery. Lower values come
	 * first.
	 */
	private int presentationOrder = 0;
	private R01MLink link;
	
	R01MBaseResource() {
		super();
		// Generación del oid del documento
		try {
			// Each new resource gets its oid here, before any setter runs, so setOid only replaces
			// an already generated value.
			this.oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE, "content");
		} catch (GUIDDispenserException guidDispEx) {
			// On dispenser failure construction fails, so no resource is left without its own oid.
			throw new IllegalStateException("Could not generate the resource oid", guidDispEx);
		}
	}
	
	/**
	 * @return Returns the oid.
	 */
	public String getOid() {
		return oid;
	}
	/**
	 * @param theOid The oid to set.
	 */
	public void setOid(final String theOid) {
		this.oid = theOid;
	}
	/**
	 * @return Returns the presentationOrder.
	 */
	public int getPresentationOrder() {
		return presentationOrder;
	}
	/**
	 * @param thePresentationOrder The presentationOrder to set.
	 */
	public void setPresentationOrder(final int thePresentationOrder) {
		this.presentationOrder = thePresentationOrder;
	}
	/**
	 * @return Returns the presentationTags.
	 */
	public List getPresentationTags() {
		return presentationTags;
	}
	/**
	 * @param thePresentationTags The presentationTags to set.
	 */
	public void setPresentationTags(final List thePresentationTags) {
		this.presentationTags = thePresentationTags;
	}
	/**
	 * @return the showByDefaultRendering
	 */
	public boolean isShowByDefaultRendering() {
		return showByDefaultRendering;
	}
	/**
	 * @param bShowByDefaultRendering the showByDefaultRendering to set
	 */
	public void setShowByDefaultRendering(boolean bShowByDefaultRendering) {
		this.showByDefaultRendering = bShowByDefaultRendering;
	}
	/**
	 * @return the link
	 */
	public R01MLink getLink() {
		return link;
	}
	/**
	 * @param theLink the link to set
	 */
	public void setLink(R01MLink theLink) {
		this.link = theLink;
	}
	/**
	 * Asignar referencias
	 */
	public void setLinkDetails(final Map theData) {
		// Ensures a link with at least one item exists, so getLink(0) below does not fail on a
		// fresh resource.
		_prepareObjectLink();

		// Asignar el value de los sub-LinkItems
		getLink().getLink(0)
				 .setData(theData);
	}
	/**
	 * @return the text of the first link item, or an empty string if there is none
	 */
	public String getLinkName() {
		// Reads the same field as getLinkText: the text of the first item. It returns an empty
		// string rather than null when the link or its items are absent.
		if (getLink() != null && getLink().getLinkItems() != null && !getLink().getLinkItems().isEmpty()) {
			return getLink().getFirstLinkItem().getText();
		} else {
			return "";
		}
	}
	/**
	 * @return the text of the first link item, or an empty string if there is none
	 */
	public String getLinkText() {
		if (getLink() != null && getLink().getLinkItems() != null && !getLink().getLinkItems().isEmpty()) {
			return getLink().getFirstLinkItem().getText();
		} else {
			return "";
		}
	}
	/**
	 * @return the title of the first link item, or an empty string if there is none
	 */
	public String getLinkDescription() {
		// Reads the same field as getLinkTextAlt: the title of the first item.
		if (getLink() != null && getLink().getLinkItems() != null && !getLink().getLinkItems().isEmpty()) {
			return getLink().getFirstLinkItem().getTitle();
		} else {
			return "";
		}
	}
	/**
	 * @return the title of the first link item, or an empty string if there is none
	 */
	public String getLinkTextAlt() {
		if (getLink() != null && getLink().getLinkItems() != null && !getLink().getLinkItems().isEmpty()) {
			return getLink().getFirstLinkItem().getTitle();
		} else {
			return "";
		}
	}
	/**
	 * @return the link type, or 8 if there is no link
	 */
	public int getLinkType() {
		if (getLink() != null) {
			return getLink().getType();
		} else {
			// With no link the fixed value 8 is returned, and no link is created.
			return 8;
		}
	}
	/**
	 * @return the url of the first link item, or an empty string if there is none
	 */
	public String getLinkUrl() {
		if (getLink() != null && getLink().getLinkItems() != null && !getLink().getLinkItems().isEmpty()) {
			return getLink().getFirstLinkItem().getUrl();
		} else {
			return "";
		}
	}
	/**
	 * @param theLinkUrl
	 */
	public void setLinkUrl(final String theLinkUrl) {
		// Every link setter creates the link on demand, so after any of them validateObject no
		// longer rejects the resource.
		_prepareObjectLink();
		getLink().getFirstLinkItem()
				 .setUrl(theLinkUrl);
	}
	/**
	 * @param theLinkText
	 */
	public void setLinkText(final String theLinkText) {
		_prepareObjectLink();
		getLink().getFirstLinkItem()
				 .setText(theLinkText);
	}
	/**
	 * @param theLinkType
	 */
	public void setLinkType(final int theLinkType) {
		_prepareObjectLink();
		getLink().setType(theLinkType);
	}
	/**
	 * @param theLinkTextAlt
	 */
	public void setLinkTextAlt(final String theLinkTextAlt) {
		_prepareObjectLink();
		getLink().getFirstLinkItem()
				 .setTitle(theLinkTextAlt);
	}
	
	
	// ---------------------------------------------------------------------------------------------------------
	// Validate interface
	// ---------------------------------------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.R01MValidateInterface#validateObject()
	 */
	public void validateObject()
			 throws R01MContentModelObjectsValidatorException {
		// Only the link is required here. Subclasses that override this method without calling
		// super skip the check.
		if (link == null) throw new R01MContentModelObjectsValidatorException("[Object R01MBaseResource] El enlace del v\u00ednculo es nulo.");
	}
	
	
	// ---------------------------------------------------------------------------------------------------------
	// Print interface
	// ---------------------------------------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.R01MPrintableInterface#debugInfo(java.lang.String)
	 */
	public StringBuffer debugInfo(String prefix) {
		StringBuffer sb = new StringBuffer(500);
		sb.append("\r\n");
		sb.append(prefix).append("======== R01MBaseResource  ========\r\n");
		sb.append(prefix).append("\tOid:").append((oid == null) ? "null" : oid).append("\r\n");
		
		sb.append(prefix).append("\tPresentationTags: ");
		if (getPresentationTags() != null && !getPresentationTags().isEmpty()) {
			Iterator itPresentationTags = getPresentationTags().iterator();
			while (itPresentationTags.hasNext()) {
				sb.append("\t>> tag: ").append(itPresentationTags.next()).append("\r\n");
			}
		}
		sb.append("\r\n");
		sb.append(prefix).append("\tShowByDefaultRendering: ").append(showByDefaultRendering).append("\r\n");
		sb.append(prefix).append("\tPresentationOrder: ").append(presentationOrder).append("\r\n");
		// Reports only whether a link exists, not its content.
		sb.append("\tLink:").append((link != null) ? "el enlace" : "null");
			
		return sb;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(final Object otherResource) {
		// Orders by presentationOrder alone: orders 1 and 3 give -1, and equal orders give 0 even
		// for different oids. The argument must be an R01MBaseResource, otherwise
		// ClassCastException is thrown; null throws NullPointerException.
		if (this.getPresentationOrder() < ((R01MBaseResource)otherResource).getPresentationOrder()) {
			return -1;
		} else if (this.getPresentationOrder() == ((R01MBaseResource)otherResource).getPresentationOrder()) {
			return 0;
		} else {
			return 1;
		}
	}
	
	// -----------------------
	// -- Private methods
	// -----------------------
	private void _prepareObjectLink() {
		// Creates the link lazily.
		if (getLink() == null) {
			link = new R01MLink();
		}
		// A missing or empty item list is replaced by a list with one blank item. Existing items
		// are never overwritten.
		if (getLink().getLinkItems() == null || getLink().getLinkItems().isEmpty()) {
			List lstResult = new ArrayList();
			lstResult.add(new R01MLinkItem());
			link.setLinks(lstResult);
		}
	}
}
