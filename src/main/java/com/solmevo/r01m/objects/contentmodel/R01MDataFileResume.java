package com.solmevo.r01m.objects.contentmodel;

/**
 * Resume info of a R01M Datafile Object
 */
public class R01MDataFileResume 
	 extends R01MBaseResumeModelObject {
	/**
	 * Summary form of a data file, holding its identifying fields and URLs, with no validation of
	 * its own.
	 */
	private static final long serialVersionUID = 5836166731852062519L;
	
	/**
	 * Instance Attributes
	 */
	private String oid; 	
	private String name;
	private String templateOid;
	/**
	 * Defaults to 0, as in R01MDataFile.
	 */
	private int initialPage = 0;
	private String editUrl;
	private String previewUrl;
	private String generateUrl;
	
	/**
	 * @return Returns the oid.
	 */
	public String getOid() {
		return this.oid;
	}
	/**
	 * @param newOid The oid to set.
	 */
	public void setOid(String newOid) {
		this.oid = newOid;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * @param newName The name to set.
	 */
	public void setName(String newName) {
		this.name = newName;
	}
	/**
	 * @return Returns the name.
	 */
	public String getInternalName() {
		// The internal name and the name share one field, as in R01MDataFile.
		return this.name;
	}
	/**
	 * @param theInternalName The name to set.
	 */
	public void setInternalName(String theInternalName) {
		this.name = theInternalName;
	}
	/**
	 * @return Returns the templateOid.
	 */
	public String getTemplateOid() {
		return this.templateOid;
	}
	/**
	 * @param theTemplateOid The templateOid to set.
	 */
	public void setTemplateOid(String theTemplateOid) {
		this.templateOid = theTemplateOid;
	}
	/**
	 * @return Returns the initialPage.
	 */
	public int getInitialPage() {
		return this.initialPage;
	}
	/**
	 * @param theInitialPage The initialPage to set.
	 */
	public void setInitialPage(int theInitialPage) {
		// Unlike R01MDataFile, this class has no metadata flag to keep in step, and the value is
		// stored without any range check.
		this.initialPage = theInitialPage;
	}
	/**
	 * @return Returns the edit url.
	 */
	public String getEditUrl() {
		return this.editUrl;
	}
	/**
	 * @param theEditUrl The edit url to set.
	 */
	public void setEditUrl(String theEditUrl) {
		this.editUrl = theEditUrl;
	}
	/**
	 * @return Returns the preview url.
	 */
	public String getPreviewUrl() {
		return this.previewUrl;
	}
	/**
	 * @param thePreviewUrl The preview url to set.
	 */
	public void setPreviewUrl(String thePreviewUrl) {
		this.previewUrl = thePreviewUrl;
	}
	/**
	 * @return Returns the generate url.
	 */
	public String getGenerateUrl() {
		return this.generateUrl;
	}
	/**
	 * @param theGenerateUrl The generate url to set.
	 */
	public void setGenerateUrl(String theGenerateUrl) {
		this.generateUrl = theGenerateUrl;
	}
}
