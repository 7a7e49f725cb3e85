package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDeletePageException;
import com.solmevo.r01m.exceptions.R01MDuplicatePageException;
import com.solmevo.r01m.exceptions.R01MDuplicateVisualAreaException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistoryFilter;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.objects.portalmodel.R01MSearchedPortalPage;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexablePortalPage;

import java.util.List;
import java.util.Map;

/**
 * Business rules of the portal model: pages, visual area instances, aliases, categories and templates.
 */
public interface R01MPortalModelManagerBzd {

///////////////////////////////////////////////////////////////////////////////////////////////////
//	PAGES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Saves a page
	 * @return the visual area includes of the page
	 */
	public Map doSavePortalPage(R01MUserContext userCtx, R01MPage page) throws R01MSecurityException, R01MPortalModelException,
																			  R01MPortalModelObjectsValidatorException, R01MDuplicatePageException;

	/**
	 * Copies a page onto another
	 * @return the target page
	 */
	public R01MPage doCopyPortalPage(R01MUserContext userCtx, String pageOidTo, String pageOidFrom) throws R01MSecurityException, R01MPortalModelException;

	/** Copies the visual areas of a page onto another */
	public void doCopyVisualAreasFromPage(R01MUserContext userCtx, String pageOidTo, String pageOidFrom) throws R01MSecurityException, R01MPortalModelException;

	/**
	 * Changes the template of a page
	 * @return the result of the change by visual area include
	 */
	public Map doChangePageTemplate(R01MUserContext userCtx, String pageOid, String templateOid) throws R01MSecurityException, R01MPortalModelException;

	/** Changes the category of a page */
	public void doChangePageCategory(R01MUserContext userCtx, String pageOid, String categoryOid) throws R01MSecurityException, R01MPortalModelException;

	/** Changes the catalogation labels of a page */
	public void doChangePageCatalog(R01MUserContext userCtx, String pageOid, List structureCats) throws R01MSecurityException, R01MPortalModelException,
																								R01MPortalModelObjectsValidatorException;

	/** Changes the geographic catalogation of a page */
	public void doChangePageGeoCatalog(R01MUserContext userCtx, String pageOid, R01MGeoPicks geoCats) throws R01MSecurityException, R01MPortalModelException,
																									  R01MPortalModelObjectsValidatorException;

	/** Sets the initial page of a portal */
	public void doChangeInitialPage(R01MUserContext userCtx, String portalOid, String pageOid) throws R01MSecurityException, R01MPortalModelException;

	/** Redirects a page to a url */
	public void doRedirectUrlPage(R01MUserContext userCtx, String portalOid, String pageOid, String redirectUrl) throws R01MSecurityException, R01MPortalModelException;

	/** Deletes a page */
	public void doDeletePortalPage(R01MUserContext userCtx, String pageOid) throws R01MSecurityException, R01MPortalModelException, R01MDeletePageException;

	/** Loads a page */
	public R01MPage doLoadPortalPage(R01MUserContext userCtx, String pageOid) throws R01MSecurityException, R01MPortalModelException;

	/** Returns the oid of the portal of a page */
	public String doGetPageParentPortalOid(String pageOid) throws R01MPortalModelException;

	/** Loads the history of a page, filtered */
	public List doLoadPortalPageHistory(R01MUserContext userCtx, String pageOid, R01MPortalHistoryFilter filter) throws R01MSecurityException, R01MPortalModelException;

	/** Finds the pages of a portal like the given one */
	public List doFindPortalPages(R01MUserContext userCtx, String portalOid, R01MSearchedPortalPage searchedPage) throws R01MSecurityException, R01MPortalModelException;

	/** Finds the pages of a portal holding a type of visual area */
	public List doFindPortalPagesWithVisualArea(R01MUserContext userCtx, String portalOid, String typeVAOid) throws R01MSecurityException, R01MPortalModelException;

	/** Finds the pages of a portal holding a visual area instance */
	public List doFindPortalPagesWithVisualAreaInstance(R01MUserContext userCtx, String portalOid, String vaInstanceOid) throws R01MSecurityException, R01MPortalModelException;

	/**
	 * Analyzes which visual areas of a page fit a template
	 * @return the analysis by visual area include
	 */
	public Map doAnalyzeTemplatePage(R01MUserContext userCtx, String pageOid, String templateOid) throws R01MSecurityException, R01MPortalModelException;

	/** Loads the storage location of a portal */
	public R01MPortalLocation doLoadPortalLocation(R01MUserContext userCtx, String portalOid) throws R01MSecurityException, R01MPortalModelException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	PUBLICATION & INDEXING
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Publishes resources of a portal in a repository */
	public void doPublishPortalResources(R01MUserContext userCtx, String portalOid, String repositoryOid, String[] resourcesRelativePaths) throws R01MSecurityException, R01MPortalModelException;

	/** Publishes the aliases of a portal in a repository */
	public void doPublishPortalAliases(R01MUserContext userCtx, String portalOid, String repositoryOid) throws R01MSecurityException, R01MPortalModelException;

	/** Publishes a page */
	public void doPublishPortalPage(R01MUserContext userCtx, R01MPage page) throws R01MSecurityException, R01MPortalModelException, R01MPortalModelObjectsValidatorException;

	/** Checks if a page is published in a repository */
	public boolean isPagePublished(R01MUserContext userCtx, String pageOid, String repositoryOid) throws R01MSecurityException, R01MPortalModelException;

	/** Loads the running publications */
	public Map doLoadRunningPublications() throws R01MPortalModelException;

	/** Prepares a page to be indexed */
	public R01MIndexablePortalPage doPreparePageToBeIndexed(R01MUserContext userCtx, String pageOid) throws R01MSecurityException, R01MPortalModelException;

	/** Returns the indexable object of a page */
	public R01MIndexablePortalPage doGetIndexablePortalPage(R01MUserContext userCtx, String pageOid) throws R01MSecurityException, R01MPortalModelException;

	/**
	 * Groups the operations of a recatalogation packet by page
	 * @return the operations by page
	 */
	public Map doGetOperationsGroupByPages(R01MUserContext userCtx, R01MChangesLabelsPacket changesPacket) throws R01MSecurityException, R01MPortalModelException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	VISUAL AREA INSTANCES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Saves a visual area instance in an include of a page */
	public void doSaveVisualAreaInstance(R01MUserContext userCtx, String portalOid, String pageOid, String vaIncludeId, R01MVisualAreaInstance vaInstance)
							throws R01MSecurityException, R01MPortalModelException, R01MPortalModelObjectsValidatorException, R01MDuplicateVisualAreaException;

	/** References a visual area instance from an include of a page */
	public void doReferenceVisualAreaInstance(R01MUserContext userCtx, String pageOid, String vaIncludeId, String vaInstanceOid) throws R01MSecurityException, R01MPortalModelException;

	/**
	 * Clones a visual area instance into an include of a page
	 * @return the oid of the new instance
	 */
	public String doCloneVisualAreaInstance(R01MUserContext userCtx, String portalOid, String pageOid, String vaIncludeId, String sourceVAInstanceOid, String newVAInstanceName)
							throws R01MSecurityException, R01MPortalModelException, R01MPortalModelObjectsValidatorException, R01MDuplicateVisualAreaException;

	/** References a migrated visual area instance from an include of a page, with a new name */
	public void doReferenceMigratedVisualAreaInstance(R01MUserContext userCtx, String portalOid, String pageOid, String vaIncludeId, String vaInstanceOid, String newVAInstanceName)
							throws R01MSecurityException, R01MPortalModelException, R01MPortalModelObjectsValidatorException, R01MDuplicateVisualAreaException;

	/** Loads a visual area instance */
	public R01MVisualAreaInstance doLoadVisualAreaInstance(R01MUserContext userCtx, String vaInstanceOid) throws R01MSecurityException, R01MPortalModelException;

	/** Checks if a visual area instance exists */
	public boolean existsVisualAreaInstance(R01MUserContext userCtx, String vaInstanceOid) throws R01MSecurityException, R01MPortalModelException;

	/** Returns the oid of the portal of a visual area instance */
	public String doGetVisualAreaParentPortalOid(String vaInstanceOid) throws R01MPortalModelException;

	/** Finds the visual area instances of a portal of a type and internal name */
	public List doFindVisualAreaInstances(R01MUserContext userCtx, String portalOid, String typeVAOid, String internalName) throws R01MSecurityException, R01MPortalModelException;

	/** Loads the links of the visual areas of a page */
	public List doLoadPageVALinks(R01MUserContext userCtx, String pageOid) throws R01MSecurityException, R01MPortalModelException;

	/** Loads the descriptions of the visual areas of a page */
	public Map doLoadPageVADescriptions(R01MUserContext userCtx, String pageOid) throws R01MSecurityException, R01MPortalModelException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	ALIASES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Checks if an alias exists */
	public boolean doCheckAliasExistence(R01MURLAlias alias) throws R01MPortalModelException;

	/** Saves an alias */
	public void doSaveAlias(R01MUserContext userCtx, String portalOid, R01MURLAlias alias) throws R01MSecurityException, R01MPortalModelException,
																							   R01MPortalModelObjectsValidatorException;

	/** Deletes an alias */
	public void doDeleteAlias(R01MUserContext userCtx, String portalOid, R01MURLAlias alias) throws R01MSecurityException, R01MPortalModelException;

	/** Changes the state of the aliases of a page that are in a state */
	public void doUpdatePageAliasesState(R01MUserContext userCtx, String pageOid, int initialState, int finalState) throws R01MSecurityException, R01MPortalModelException;

	/** Changes the state of the aliases of a portal that are in a state */
	public void doUpdatePortalAliasesState(R01MUserContext userCtx, String portalOid, int initialState, int finalState) throws R01MSecurityException, R01MPortalModelException;

	/** Loads the aliases of a portal in a state */
	public List doLoadPortalAliasesInState(String portalOid, int state) throws R01MPortalModelException;

	/** Loads the aliases of a page in a state */
	public List doLoadPageAliasesInState(String pageOid, int state) throws R01MPortalModelException;

	/** Loads the active aliases of a portal */
	public List doLoadPortalActiveAliases(String portalOid) throws R01MPortalModelException;

	/** Loads the active aliases of the pages of a portal */
	public List doLoadPageActiveAliasesOfPortal(String portalOid) throws R01MPortalModelException;

	/** Loads the active aliases of a page */
	public List doLoadPageActiveAliases(String pageOid) throws R01MPortalModelException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	CATEGORIES & TEMPLATES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Saves a category of a portal */
	public void doSaveCategory(R01MUserContext userCtx, String portalOid, R01MPortalCategory category) throws R01MSecurityException, R01MPortalModelException;

	/**
	 * Deletes a category of a portal
	 * @return true if it was deleted
	 */
	public boolean doDeleteCategory(R01MUserContext userCtx, String portalOid, String categoryOid) throws R01MSecurityException, R01MPortalModelException;

	/** Saves a template of a portal from its file */
	public void doSaveTemplate(R01MUserContext userCtx, String portalOid, String templateFileName) throws R01MSecurityException, R01MPortalModelException;

	/**
	 * Deletes a template of a portal
	 * @return true if it was deleted
	 */
	public boolean doDeleteTemplate(R01MUserContext userCtx, String portalOid, String templateId) throws R01MSecurityException, R01MPortalModelException;
}
