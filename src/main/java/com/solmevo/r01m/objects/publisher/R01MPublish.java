/*
 * Describes one publication request. The constructor gives each instance a freshly generated oid.
 * The public fields hold the programmed and expiration flags, the request and schedule dates (all
 * as strings), the status, the destination and resource lists and a property map. The deployment
 * name prefix and logical publication start from static values that are read from XMLProperties
 * under API_APPCODE when the class initializes. The static prefix constants give callers the
 * choice of content, resource, portal, system and open-data naming, for both publish and
 * unpublish.
 */
package com.solmevo.r01m.objects.publisher;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class R01MPublish	
	 implements Serializable {									

	private static final long serialVersionUID = -2591584539338082652L;
	private String oid = null;
	
	/**
	 * These fields are public and also have accessors, so direct writes and setter calls change
	 * the same state. Dates are plain strings, and this class enforces no format on them.
	 */
	public String programmed = null;
	
	public String expiration = null;
	
	public String source = null;
	
	public String user = null;
	
	public String requestdate = null;
	
	public String programmeddate = null;
	
	public String expirationdate = null;
	
	public String enddate = null;
	
	public String status = null;
	
	/**
	 * Both lists start empty. The getters return the live list, so callers that add elements
	 * change this object. The setters replace the reference and accept null.
	 */
	public List destinations = new ArrayList();
	
	public List resourcesList = new ArrayList();
	
	/**
	 * Stays null until setProperties is called, unlike the two lists.
	 */
	public Map properties;
	
	public String fileListSource = null;
	
	/**
	 * These defaults use static finals that are declared further down. Static values are set
	 * during class initialization, before any constructor runs, so the textual order does no harm.
	 */
	private String deploymentNamePrefix = DEPLOYMENTPUBLISHNAMEPREFIX_CONTENT;
	
	private String logicalPublicationOid = DEFAULT_LOGICAL_PUBLICATION;
	
	/**
	 * The flag strings are "1" and "0" for the programmed and expiration settings. They are not
	 * final, and nothing in this class checks the fields against them.
	 */
	public static String PROGRAMMED_YES = "1";
	
	public static String PROGRAMMED_NO = "0";
	
	public static String EXPIRATION_YES = "1";
	
	public static String EXPIRATION_NO = "0";
	
	/**
	 * Each prefix is looked up once when the class is initialized and kept as a static final. A
	 * configuration change therefore has no effect on a class that is already loaded.
	 */
	public static final String DEPLOYMENTPUBLISHNAMEPREFIX_CONTENT = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentPublishNamePrefixContent", "pub_");
	
	public static final String DEPLOYMENTPUBLISHNAMERESOURCEPREFIX_CONTENT = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentPublishNamePrefixResourceContent", "pub_resource_");
	
	public static final String DEPLOYMENTPUBLISHNAMERESOURCEFILELISTPREFIX = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentPublishNamePrefixResourceFilelistContent", "pub_resource_filelist_");
	
	public static final String DEPLOYMENTUNPUBLISHNAMERESOURCEFILELISTPREFIX = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentUnPublishNamePrefixResourceFilelistContent", "unpub_resource_filelist_");
	public static final String DEPLOYMENTPUBLISHNAMERESOURCEPREFIX_PORTAL = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentPublishNamePrefixResourcePortal", "pub_resource_");
	public static final String DEPLOYMENTPUBLISHNAMECONTENTRESOURCEPREFIX_CONTENT = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentPublishNamePrefixContentResourceDocuments", "pub_contentResources_");
	public static final String DEPLOYMENTUNPUBLISHNAMERESOURCEPREFIX_PORTAL = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentUnPublishNamePrefixResourcePortal", "unpub_resource_");
	public static final String DEPLOYMENTUNPUBLISHNAMERESOURCEPREFIX_CONTENT = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentUnPublishNamePrefixResourceContent", "unpub_resource_");
	public static final String DEPLOYMENTUNPUBLISHNAMEPREFIX_CONTENT = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentUnPublishNamePrefixContent", "unpub_");
	
	public static final String DEPLOYMENTPUBLISHNAMEPREFIX_PORTAL = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentPublishNamePrefixPortal", "pub_portal_");
	public static final String DEPLOYMENTUNPUBLISHNAMEPREFIX_PORTAL = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentUnPublishNamePrefixPortal", "unpub_portal_");
	
	public static final String DEPLOYMENTUNPUBLISHNAMECONTENTRESOURCEPREFIX_CONTENT = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentUnPublishNamePrefixContentResourceDocuments", "unpub_contentResources_");
	
	public static final String DEPLOYMENTPUBLISHNAMEPREFIX_SYSTEM =XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentPublishNamePrefixSystem", "pub_system_");
	public static final String DEPLOYMENTPUBLISHNAMEPREFIX_OPENDATA =XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/deploymentNamePrefix/deploymentPublishNamePrefixOpendata", "pub_packagezip_");
	
	/**
	 * Becomes the initial logicalPublicationOid of every new instance.
	 */
	public static final String DEFAULT_LOGICAL_PUBLICATION = XMLProperties.getProperty(R01MConstants.API_APPCODE, "publisher/defaultLogicalPublication", "Inter");
	
  	/**
  	 * If GUID generation throws, the stack trace goes to stdout and construction fails with an
  	 * IllegalStateException carrying the cause, so no instance is built without a generated oid.
  	 */
  	public R01MPublish() {
  		super();
  		try {
	  		// The oid comes from PUBLISHER_APPCODE, not the API_APPCODE used for configuration
	  		// lookups.
	  		this.oid = R01MUtils.generateNewOid(R01MConstants.PUBLISHER_APPCODE);
	  	} catch (GUIDDispenserException guidDispEx) {
    		guidDispEx.printStackTrace(System.out);
    		throw new IllegalStateException("Could not generate oid for publication request", guidDispEx);
    	}
  	}
	
	public String getOid() {
		return this.oid;
	}


	/**
	 * Overwrites the generated oid without any check, and null is accepted.
	 */
	public void setOid(String theOid) {
		this.oid = theOid;
	}


	public List getDestinations() {
		return this.destinations;
	}


	public void setDestinations(List theDestinations) {
		this.destinations = theDestinations;
	}


	public String getEnddate() {
		return this.enddate;
	}


	public void setEnddate(String theEnddate) {
		this.enddate = theEnddate;
	}


	public String getExpiration() {
		return this.expiration;
	}


	public void setExpiration(String theExpiration) {
		this.expiration = theExpiration;
	}


	public String getExpirationdate() {
		return this.expirationdate;
	}


	public void setExpirationdate(String theExpirationdate) {
		this.expirationdate = theExpirationdate;
	}


	public String getFileListSource() {
		return this.fileListSource;
	}


	public void setFileListSource(String theFileListSource) {
		this.fileListSource = theFileListSource;
	}


	public String getProgrammed() {
		return this.programmed;
	}


	public void setProgrammed(String theProgrammed) {
		this.programmed = theProgrammed;
	}


	public String getProgrammeddate() {
		return this.programmeddate;
	}


	public void setProgrammeddate(String theProgrammedDate) {
		this.programmeddate = theProgrammedDate;
	}


	public Map getProperties() {
		return this.properties;
	}


	public void setProperties(Map theProperties) {
		this.properties = theProperties;
	}


	public String getRequestdate() {
		return this.requestdate;
	}


	public void setRequestdate(String theRequestdate) {
		this.requestdate = theRequestdate;
	}


	public List getResourcesList() {
		return this.resourcesList;
	}


	public void setResourcesList(List theResourcesList) {
		this.resourcesList = theResourcesList;
	}


	public String getSource() {
		return this.source;
	}


	public void setSource(String theSource) {
		this.source = theSource;
	}


	public String getStatus() {
		return this.status;
	}


	public void setStatus(String theStatus) {
		this.status = theStatus;
	}


	public String getUser() {
		return this.user;
	}


	public void setUser(String theUser) {
		this.user = theUser;
	}

	public String getDeploymentNamePrefix() {
	
		return deploymentNamePrefix;
	}

	/**
	 * Callers can replace the content default. For example, R01MTestObjects switches to the portal
	 * prefix after reading a request from XML.
	 */
	public void setDeploymentNamePrefix(String newDeploymentNamePrefix) {
		this.deploymentNamePrefix = newDeploymentNamePrefix;
	}

	public String getLogicalPublicationOid() {
	
		return logicalPublicationOid;
	}

	public void setLogicalPublicationOid(String newLogicalPublicationOid) {
	
		this.logicalPublicationOid = newLogicalPublicationOid;
	}
}
