package com.solmevo.r01m.objects.portalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Criteria for a portal page search. Setters store values and list references as given, with no
 * checks. Every field must stay serializable for the object to be serialized.
 */
public class R01MSearchedPortalPage implements Serializable{

	/**
	 * stamp
	 */
	private static final long serialVersionUID = -5329342358663191953L;
	
	/**
	 * dateType expects one of these two codes. They share the values "0" and "1" with AND and OR,
	 * so the field a code is stored in is what gives it meaning.
	 */
	public final static String TYPEDATE_PUBLICATION ="1";
	public final static String TYPEDATE_CREATION ="0";
	/**
	 * Values for nameWhereCriteria. They use the same "0"/"1" strings as the date-type codes.
	 */
	public final static String AND ="0";
	public final static String OR ="1";
	
	/**
	 * Name of the searched page
	 */
	private String name;
	
	/**
	 * Internal name of the searched page
	 */
	private String internalName;
	
	/**
	 * Description of the searched page
	 */
	private String description;
	
	/**
	 * UrlFriendly de la página
	 */
	private String urlFriendly;
	
	/**
	 * Template Oid of the searched page
	 */
	private String templateId;
	
	/**
	 * Category Oid of the searched page
	 */
	private String categoryOid;
	
	
	/**
	 * List containing the labels to look for in the searched page
	 */
	private List labels;
	

	/**
	 * Lista containing the geo-labels to look for in the searched page
	 */
	private List geoLabels;
	

	/**
	 * Type of the Visual Area of the searched page
	 */
	private String visualAreaType;

/**
	 * Published property. True or False.
	 */
	private boolean published=false;
	
	/**
	 * Author creator of the publication
	 */
	private String author;
	
	/**
	 * Date type creation date or publication date
	 */
	private String dateType;	
	
	/**
	 * Start date
	 */
	private String dateFrom;
	/**
	 * End date
	 */
	private String dateTill;

	/**
	 * Tells if the information to the searching engine is sent using "AND" or "OR"
	 */
	private String nameWhereCriteria = AND;
	
	public String getCategoryOid() {
		return categoryOid;
	}
	
	public void setCategoryOid(String newCategoryOid) {
		categoryOid = newCategoryOid;
	}
	
	
	/**
	 * gets the description
	 * 
	 * @return description
	 */

	public String getDescription() {
		return description;
	}

	/**
	 * set the description
	 * 
	 * @param newDescription
	 */

	public void setDescription(String newDescription) {
		description = newDescription;
	}

	/**
	 * Return the urlFriendly
	 * @return urlFriendly
	 */
	public String getUrlFriendly() {
		return urlFriendly;
	}

	/**
	 * Set the urlFriendly
	 * @param theUrlFriendly
	 */
	public void setUrlFriendly(String theUrlFriendly) {
		urlFriendly = theUrlFriendly;
	}
	
	/**
	 * Gets page's geo-labels
	 * 
	 * @return geoLabels
	 */

	public List getGeoLabels() {
		return geoLabels;
	}

	/**
	 * Set page's geo-labels
	 * 
	 * @param newGeoLabels
	 */

	public void setGeoLabels(List newGeoLabels) {
		geoLabels = newGeoLabels;
	}

	/**
	 * gets the internal name
	 * 
	 * @return internal name
	 */

	public String getInternalName() {
		return internalName;
	}

	/**
	 * set the internal name
	 * 
	 * @param newInternalName
	 */

	public void setInternalName(String newInternalName) {
		internalName = newInternalName;
	}	
	
	/**
	 * Gets the page's labels
	 * 
	 * @return labels
	 */

	public List getLabels() {
		return labels;
	}

	/**
	 * Set the page's labels
	 * 
	 * @param newLabels
	 */

	public void setLabels(List newLabels) {
		labels = newLabels;
	}

	/**
	 * gets the page's name.
	 * 
	 * @return name
	 */

	public String getName() {
		return name;
	}

	/**
	 * set page's name.
	 * 
	 * @param newName
	 */

	public void setName(String newName) {
		name = newName;
	}	

	
	/**
	 * Gets the page's template's OID.
	 * 
	 * @return templateId
	 */

	public String getTemplateId() {
		return templateId;
	}

	/**
	 * Set the page's template OID.
	 * 
	 * @param newTemplateOid
	 */

	public void setTemplateId(String newTemplateOid) {
		templateId = newTemplateOid;
	}

	/**
	 * Gets the page's Visual Area type (HEADER, FOOTER, etc)
	 * @return visualAreaType
	 */

	public String getVisualAreaType() {
		return visualAreaType;
	}

	/**
	 * Establishes the page's VisualArea Type
	 * @param newVisualAreaType
	 */

	public void setVisualAreaType(String newVisualAreaType) {
		visualAreaType = newVisualAreaType;
	}

	/**
	 * Gets the status published or not
	 * @return boolean
	 */
	public boolean isPublished() {
		return published;
	}

	/**
	 * Sets the status, published or not
	 * @param published
	 */
	public void setPublished(boolean published) {
		this.published = published;
	}

	/**
	 * Gets the value of the creator username
	 * @return the value of the creator username
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * Sets the value of the creator username
	 * @param author
	 */
	public void setAuthor(String author) {
		this.author = author;
	}
	
	
	/**
	 * for creation date or for publication date
	 * @return dateType
	 */
	public String getDateType() {
		// Null unless set; no date type has a default.
		return dateType;
	}

	/**
	 * set the for creation date or for publication date
	 * @param dateType
	 */
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}


	/**
	 * Gets the starting date to search
	 * @return dateFrom
	 */
	public String getDateFrom() {
		return dateFrom;
	}

	/**
	 * Sets the starting date to search
	 * @param dateFrom
	 */
	public void setDateFrom(String dateFrom) {
		// Dates are kept as plain strings. No format is checked here.
		this.dateFrom = dateFrom;
	}

	/**
	 * Gets the end date to search
	 * @return dateTill
	 */
	public String getDateTill() {
		return dateTill;
	}

	/**
	 * Sets the end date to search
	 * @param dateTill
	 */ 
	public void setDateTill(String dateTill) {
		this.dateTill = dateTill;
	}
	
	/**
	 * Defaults to AND ("0") unless set.
	 */
	public String getNameWhereCriteria() {
		return nameWhereCriteria;
	}

	public void setNameWhereCriteria(String nameWhereCriteria) {
		// Any string is accepted, not only AND or OR.
		this.nameWhereCriteria = nameWhereCriteria;
	}

}
