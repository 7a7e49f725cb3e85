package com.solmevo.r01m.objects.urlreference;

import java.io.Serializable;

/**
 * Bean que encapsula en un objeto los datos de una página de un portal o página de presentación.
 */
public class R01MUrlReferencePresentationPage 
  implements Serializable {
/////////////////////////////////////////////////////////////////////////////////////////
//  SERIALVERSIONUUID
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 4607515780455593754L;
/////////////////////////////////////////////////////////////////////////////////////////
//  FIELDS
/////////////////////////////////////////////////////////////////////////////////////////
	public String pageId = "";
	public String pageOid = "";
	public String pageName = "";
	public String portalGUID = "";
	public String languagePage = "";
	public String aliasUrlPage = "";
	/**
	 * The alias flag is a String, not a boolean, and defaults to "on". Only the empty constructor
	 * keeps these defaults.
	 */
	public String isAliasUrlPage = "on";
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	/** Empty constructor */
	public R01MUrlReferencePresentationPage () {
		super();
	}
	/**
	 * Constructor
	 * @param pageId
	 * @param pageOid
	 * @param pageName
	 * @param portalGUID
	 * @param languagePage
	 * @param aliasUrlPage
	 * @param isAliasUrlPage
	 */
	public R01MUrlReferencePresentationPage(final String pageId,
											final String pageOid,
											final String pageName,
											final String portalGUID,
											final String languagePage,
											final String aliasUrlPage,
											final String isAliasUrlPage) {
		// Every field is replaced by its argument, including null, so a bean built here can hold
		// nulls where the empty constructor gives "".
		super();
		// Se setea la información de la página de presentación
		this.setPageId(pageId);
		this.setPageOid(pageOid);
		this.setPageName(pageName);
		this.setPortalGUID(portalGUID);
		this.setLanguagePage(languagePage);
		// The setters only assign, so the order of these calls has no effect on the result.
		this.setIsAliasUrlPage(isAliasUrlPage);
		this.setAliasUrlPage(aliasUrlPage);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  GETTERS / SETTERS
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * @return the pageName
	 */
	public String getPageName() {
		return this.pageName;
	}
	/**
	 * @param pageName the pageName to set
	 */
	public void setPageName(final String pageName) {
		this.pageName = pageName;
	}
	/**
	 * @return the pageOid
	 */
	public String getPageOid() {
		return this.pageOid;
	}
	/**
	 * @param pageOid the pageOid to set
	 */
	public void setPageOid(final String pageOid) {
		this.pageOid = pageOid;
	}
	/**
	 * @param args
	 */
	public static void main(final String[] args) {
	}
	/**
	 * @return the portalGUID
	 */
	public String getPortalGUID() {
		return this.portalGUID;
	}
	/**
	 * @param portalGUID the portalGUID to set
	 */
	public void setPortalGUID(final String portalGUID) {
		this.portalGUID = portalGUID;
	}
	/**
	 * @return the languagePage
	 */
	public String getLanguagePage() {
		return this.languagePage;
	}
	/**
	 * @param languagePage the languagePage to set
	 */
	public void setLanguagePage(final String languagePage) {
		this.languagePage = languagePage;
	}
	/**
	 * @return the isAliasUrlPage
	 */
	public String getIsAliasUrlPage() {
		return this.isAliasUrlPage;
	}
	/**
	 * @param aliasUrlPageCheck the isAliasUrlPage to set
	 */
	public void setIsAliasUrlPage(final String aliasUrlPageCheck) {
		this.isAliasUrlPage = aliasUrlPageCheck;
	}
	/**
	 * @return the aliasUrlPage
	 */
	public String getAliasUrlPage() {
		return this.aliasUrlPage;
	}
	/**
	 * @param aliasUrlPage the aliasUrlPage to set
	 */
	public void setAliasUrlPage(final String aliasUrlPage) {
		this.aliasUrlPage = aliasUrlPage;
	}
	/**
	 * @return the pageId
	 */
	public String getPageId() {
		return this.pageId;
	}
	/**
	 * @param pageId the pageId to set
	 */
	public void setPageId(final String pageId) {
		this.pageId = pageId;
	}
}
