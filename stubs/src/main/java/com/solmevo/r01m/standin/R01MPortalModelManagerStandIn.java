/*
 * Stand-in for the R01M server (not rebuilt): its portal model. It works on the portal store that
 * R01MStandInPortals keeps in memory: pages (their includes of visual area instances, catalogue,
 * aliases, publications and history), visual area instances, aliases, categories and templates.
 * A page's include holds an instance of the type of visual area that its template's hole of the
 * same id names. Publishing a page adds a publication target per requested repository; publishing
 * resources sends the portal's files (R01MStandInFileSystem) to the publication server.
 * A template is saved from its file in the portal's work area, an HTML page that holds:
 *   <!--#r01gTemplate nameES=".." nameEU=".." descriptionES=".." descriptionEU=".." group=".."-->
 *   <!--#r01gVA id="[hole id]" type="[visual area oid]"-->   (one per hole)
 * and whose src/href attributes name its resources (typed by their extension); the template oid
 * is the file name without its extension.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDeletePageException;
import com.solmevo.r01m.exceptions.R01MDuplicatePageException;
import com.solmevo.r01m.exceptions.R01MDuplicateVisualAreaException;
import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBasePublicationRequested;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPageVAInclude;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistoryFilter;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.objects.portalmodel.R01MPortalPublicationRequested;
import com.solmevo.r01m.objects.portalmodel.R01MPortalPublicationTarget;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;
import com.solmevo.r01m.objects.portalmodel.R01MResource;
import com.solmevo.r01m.objects.portalmodel.R01MSearchedPortalPage;
import com.solmevo.r01m.objects.portalmodel.R01MTemplateVAInclude;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstanceResume;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaLink;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexablePortalPage;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MPortalModelManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MURLHelpper;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the portal-model service over the in-memory store held by R01MStandInPortals; the
 * class keeps no state of its own, and each public method is synchronized on the instance. Checks
 * go through the _portal, _page and _resume helpers, which throw R01MPortalModelException for an
 * unknown oid; updates change the stored objects in place, while loads return what
 * CloneUtils.cloneByReflection gives for them. Saving, copying, cataloguing, publishing and
 * deleting a page append a record to that page's history. Aliases are tracked by owner and state:
 * a dropped alias becomes READY_TO_DELETE, and doPublishPortalAliases removes those aliases and
 * advances SAVED_IN_DB ones to FILE_STRUCTURE_CREATED. doSaveTemplate builds a template by
 * matching the mark and src/href regexes against the HTML file.
 */
public class R01MPortalModelManagerStandIn
  implements R01MPortalModelManagerBzd {
	/**
	 * Marks of a template file
	 */
	private static final Pattern TEMPLATE_MARK = Pattern.compile("<!--#r01gTemplate([^>]*)-->");
	private static final Pattern VA_MARK = Pattern.compile("<!--#r01gVA([^>]*)-->");
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	private static final Pattern RESOURCE_REF = Pattern.compile("(?:src|href)=\"([^\"]+)\"");

///////////////////////////////////////////////////////////////////////////////////////////////////
//	PAGES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Saves a page: its template and category must be of its portal, its internal name unique in
	 * the portal, its includes of existing instances. The aliases that the page no longer has are
	 * left ready to be deleted.
	 * @return the includes of the page by id
	 */
	public synchronized Map doSavePortalPage(final R01MUserContext userCtx,final R01MPage page) throws R01MPortalModelException,R01MPortalModelObjectsValidatorException,R01MDuplicatePageException {
		_portal(page.getPortalOid());
		if (_template(page.getPortalOid(),page.getTemplateOid()) == null) throw new R01MPortalModelObjectsValidatorException("La plantilla " + page.getTemplateOid() + " no existe en el portal " + page.getPortalOid());
		if (!_categories(page.getPortalOid()).containsKey(page.getCategoryOid())) throw new R01MPortalModelObjectsValidatorException("La categoria " + page.getCategoryOid() + " no existe en el portal " + page.getPortalOid());
		for (Iterator it = R01MStandInPortals.getPages().values().iterator(); it.hasNext(); ) {
			R01MPage other = (R01MPage)it.next();
			if (!other.getOid().equals(page.getOid()) && other.getPortalOid().equals(page.getPortalOid()) && other.getInternalName().equals(page.getInternalName())) {
				throw new R01MDuplicatePageException("Ya existe la pagina " + page.getInternalName() + " en el portal " + page.getPortalOid());
			}
		}
		if (page.getVisualAreas() != null) {
			for (Iterator it = page.getVisualAreas().values().iterator(); it.hasNext(); ) {
				String vaInstanceOid = ((R01MPageVAInclude)it.next()).getInstanceOid();
				if (!R01MStandInPortals.getVAInstances().containsKey(vaInstanceOid)) throw new R01MPortalModelObjectsValidatorException("No existe la instancia de area visual " + vaInstanceOid);
			}
		}
		R01MPage stored = (R01MPage)R01MStandInPortals.getPages().get(page.getOid());
		R01MPage newPage = (R01MPage)CloneUtils.cloneByReflection(page);
		if (stored != null) {
			newPage.setPublicationInfo(stored.getPublicationInfo());
			newPage.setIndexPage(stored.getIndexPage());
		}
		_saveAliases(newPage.getOid(),page.getUrlAliases());
		newPage.setUrlAliases(null);
		R01MStandInPortals.getPages().put(newPage.getOid(),newPage);
		_addHistory(userCtx,newPage,stored == null ? R01MPortalHistory.ACTION_NEWPAGE : R01MPortalHistory.ACTION_UPDATEPAGE,stored == null ? "Nueva pagina" : "Actualizacion de pagina");
		return newPage.getVisualAreas() != null ? (Map)CloneUtils.cloneByReflection(newPage.getVisualAreas()) : new LinkedHashMap();
	}
	/**
	 * Copies onto a page the template, category, catalogue, includes and tags of another one
	 * @return the target page
	 */
	public synchronized R01MPage doCopyPortalPage(final R01MUserContext userCtx,final String pageOidTo,final String pageOidFrom) throws R01MPortalModelException {
		R01MPage to = _page(pageOidTo);
		R01MPage from = (R01MPage)CloneUtils.cloneByReflection(_page(pageOidFrom));
		to.setTemplateOid(from.getTemplateOid());
		to.setCategoryOid(from.getCategoryOid());
		to.setLabels(from.getLabels());
		to.setGeoLabels(from.getGeoLabels());
		to.setVisualAreas(from.getVisualAreas());
		to.setMetaTags(from.getMetaTags());
		to.setPageTags(from.getPageTags());
		_addHistory(userCtx,to,R01MPortalHistory.ACTION_UPDATEPAGE,"Copia de la pagina " + pageOidFrom);
		return _loadPage(pageOidTo);
	}
	/**
	 * Copies onto a page the includes of another one that fit its template
	 */
	public synchronized void doCopyVisualAreasFromPage(final R01MUserContext userCtx,final String pageOidTo,final String pageOidFrom) throws R01MPortalModelException {
		R01MPage to = _page(pageOidTo);
		R01MPage from = _page(pageOidFrom);
		Map analysis = _analyzeTemplate(from,_existingTemplate(to.getPortalOid(),to.getTemplateOid()));
		Map includes = to.getVisualAreas() != null ? to.getVisualAreas() : new LinkedHashMap();
		for (Iterator it = analysis.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			if (((Boolean)me.getValue()).booleanValue()) includes.put(me.getKey(),CloneUtils.cloneByReflection(from.getVisualAreas().get(me.getKey())));
		}
		to.setVisualAreas(includes);
	}
	/**
	 * Changes the template of a page: the includes that do not fit it are dropped
	 * @return by include id, whether it fits the new template (Boolean)
	 */
	public synchronized Map doChangePageTemplate(final R01MUserContext userCtx,final String pageOid,final String templateOid) throws R01MPortalModelException {
		R01MPage page = _page(pageOid);
		Map analysis = _analyzeTemplate(page,_existingTemplate(page.getPortalOid(),templateOid));
		for (Iterator it = analysis.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			if (!((Boolean)me.getValue()).booleanValue()) page.getVisualAreas().remove(me.getKey());
		}
		page.setTemplateOid(templateOid);
		_addHistory(userCtx,page,R01MPortalHistory.ACTION_UPDATEPAGE,"Cambio de plantilla");
		return analysis;
	}
	public synchronized void doChangePageCategory(final R01MUserContext userCtx,final String pageOid,final String categoryOid) throws R01MPortalModelException {
		R01MPage page = _page(pageOid);
		if (!_categories(page.getPortalOid()).containsKey(categoryOid)) throw new R01MPortalModelException("La categoria " + categoryOid + " no existe en el portal " + page.getPortalOid());
		page.setCategoryOid(categoryOid);
	}
	/**
	 * @param structureCats the labels of the page (R01MStructureCatalog)
	 */
	public synchronized void doChangePageCatalog(final R01MUserContext userCtx,final String pageOid,final List structureCats) throws R01MPortalModelException,R01MPortalModelObjectsValidatorException {
		R01MPage page = _page(pageOid);
		if (structureCats != null) {
			for (Iterator it = structureCats.iterator(); it.hasNext(); ) {
				try {
					((R01MStructureCatalog)it.next()).validateObject();
				} catch (R01MContentModelObjectsValidatorException valEx) {
					throw new R01MPortalModelObjectsValidatorException(valEx.getMessage(),valEx);
				}
			}
		}
		page.setLabels((List)CloneUtils.cloneByReflection(structureCats));
		_addHistory(userCtx,page,R01MPortalHistory.ACTION_CATALOGUEPAGE,"Catalogacion de pagina");
	}
	public synchronized void doChangePageGeoCatalog(final R01MUserContext userCtx,final String pageOid,final R01MGeoPicks geoCats) throws R01MPortalModelException,R01MPortalModelObjectsValidatorException {
		R01MPage page = _page(pageOid);
		page.setGeoLabels((R01MGeoPicks)CloneUtils.cloneByReflection(geoCats));
		_addHistory(userCtx,page,R01MPortalHistory.ACTION_CATALOGUEPAGE,"Catalogacion geografica de pagina");
	}
	/**
	 * Makes a page the initial one of its portal (indexPage 1), and no other
	 */
	public synchronized void doChangeInitialPage(final R01MUserContext userCtx,final String portalOid,final String pageOid) throws R01MPortalModelException {
		R01MPage page = _page(pageOid);
		if (!page.getPortalOid().equals(portalOid)) throw new R01MPortalModelException("La pagina " + pageOid + " no es del portal " + portalOid);
		for (Iterator it = R01MStandInPortals.getPages().values().iterator(); it.hasNext(); ) {
			R01MPage other = (R01MPage)it.next();
			if (other.getPortalOid().equals(portalOid)) other.setIndexPage(other == page ? 1 : 0);
		}
	}
	public synchronized void doRedirectUrlPage(final R01MUserContext userCtx,final String portalOid,final String pageOid,final String redirectUrl) throws R01MPortalModelException {
		R01MPage page = _page(pageOid);
		if (!page.getPortalOid().equals(portalOid)) throw new R01MPortalModelException("La pagina " + pageOid + " no es del portal " + portalOid);
		page.setRedirectUrl(redirectUrl);
	}
	/**
	 * Deletes a page that is not published nor the initial one of its portal; its aliases are left
	 * ready to be deleted
	 */
	public synchronized void doDeletePortalPage(final R01MUserContext userCtx,final String pageOid) throws R01MPortalModelException,R01MDeletePageException {
		R01MPage page = _page(pageOid);
		if (page.isPublishedInAnyRepository()) throw new R01MDeletePageException("La pagina " + pageOid + " esta publicada");
		if (page.isIndexPage()) throw new R01MDeletePageException("La pagina " + pageOid + " es la inicial del portal");
		_saveAliases(pageOid,null);
		R01MStandInPortals.getPages().remove(pageOid);
		_addHistory(userCtx,page,R01MPortalHistory.ACTION_DELETEPAGE,"Borrado de pagina");
	}
	public synchronized R01MPage doLoadPortalPage(final R01MUserContext userCtx,final String pageOid) throws R01MPortalModelException {
		return _loadPage(pageOid);
	}
	public synchronized String doGetPageParentPortalOid(final String pageOid) throws R01MPortalModelException {
		return _page(pageOid).getPortalOid();
	}
	/**
	 * The history of a page, filtered by author, action and dates (from beforeDate to afterDate)
	 * when the filter gives them
	 */
	public synchronized List doLoadPortalPageHistory(final R01MUserContext userCtx,final String pageOid,final R01MPortalHistoryFilter filter) throws R01MPortalModelException {
		List outHistory = new ArrayList();
		List history = (List)R01MStandInPortals.getHistories().get(pageOid);
		if (history == null) return outHistory;
		try {
			String author = filter != null ? (String)ReflectionUtils.getMemberValue(filter,"author",false) : null;
			Integer action = filter != null ? (Integer)ReflectionUtils.getMemberValue(filter,"action",false) : null;
			Date from = filter != null ? (Date)ReflectionUtils.getMemberValue(filter,"beforeDate",false) : null;
			Date to = filter != null ? (Date)ReflectionUtils.getMemberValue(filter,"afterDate",false) : null;
			for (Iterator it = history.iterator(); it.hasNext(); ) {
				R01MPortalHistory record = (R01MPortalHistory)it.next();
				if ((author == null || author.equals(record.getAuthor())) && (action == null || action.equals(record.getAction()))
				 && (from == null || !record.getActionDate().before(from)) && (to == null || !record.getActionDate().after(to))) outHistory.add(CloneUtils.cloneByReflection(record));
			}
		} catch (ReflectionException reflEx) {
			throw new R01MPortalModelException("No se puede leer el filtro del historico: " + reflEx.getMessage(),reflEx);
		}
		return outHistory;
	}
	/**
	 * The pages of a portal like the searched one: the texts given are contained in the page's
	 * (name, internal name and description: all of them, or any with nameWhereCriteria OR), and
	 * template, category, author, alias, visual area type, labels (any) and publication match
	 */
	public synchronized List doFindPortalPages(final R01MUserContext userCtx,final String portalOid,final R01MSearchedPortalPage searchedPage) throws R01MPortalModelException {
		List outPages = new ArrayList();
		for (Iterator it = _portalPages(portalOid).iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			if (_matches(page,searchedPage)) outPages.add(_loadPage(page.getOid()));
		}
		return outPages;
	}
	/**
	 * The pages of a portal that include an instance of a type of visual area
	 */
	public synchronized List doFindPortalPagesWithVisualArea(final R01MUserContext userCtx,final String portalOid,final String typeVAOid) throws R01MPortalModelException {
		List outPages = new ArrayList();
		for (Iterator it = _portalPages(portalOid).iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			if (_includedTypes(page).contains(typeVAOid)) outPages.add(_loadPage(page.getOid()));
		}
		return outPages;
	}
	public synchronized List doFindPortalPagesWithVisualAreaInstance(final R01MUserContext userCtx,final String portalOid,final String vaInstanceOid) throws R01MPortalModelException {
		List outPages = new ArrayList();
		for (Iterator it = _portalPages(portalOid).iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			if (_includedInstances(page).contains(vaInstanceOid)) outPages.add(_loadPage(page.getOid()));
		}
		return outPages;
	}
	/**
	 * @return by include id of the page, whether it fits the template (Boolean)
	 */
	public synchronized Map doAnalyzeTemplatePage(final R01MUserContext userCtx,final String pageOid,final String templateOid) throws R01MPortalModelException {
		R01MPage page = _page(pageOid);
		return _analyzeTemplate(page,_existingTemplate(page.getPortalOid(),templateOid));
	}
	public synchronized R01MPortalLocation doLoadPortalLocation(final R01MUserContext userCtx,final String portalOid) throws R01MPortalModelException {
		return (R01MPortalLocation)CloneUtils.cloneByReflection(_portal(portalOid).getStoreLocation());
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	PUBLICATION & INDEXING
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sends files of the portal's work area (paths relative to it) to the publication server
	 */
	public synchronized void doPublishPortalResources(final R01MUserContext userCtx,final String portalOid,final String repositoryOid,final String[] resourcesRelativePaths) throws R01MPortalModelException {
		String waPath = _workAreaPath(portalOid);
		for (int i = 0; i < resourcesRelativePaths.length; i++) {
			String path = R01MStandInFileSystem.path(waPath,resourcesRelativePaths[i]);
			try {
				R01MStandInFileSystem.submit(path);
			} catch (IOException ioEx) {
				throw new R01MPortalModelException("No se puede publicar el recurso " + path + ": " + ioEx.getMessage(),ioEx);
			}
		}
	}
	/**
	 * Publishes the aliases of a portal and its pages: those ready to be deleted go away, the saved
	 * ones get their file structure
	 */
	public synchronized void doPublishPortalAliases(final R01MUserContext userCtx,final String portalOid,final String repositoryOid) throws R01MPortalModelException {
		_portal(portalOid);
		List owners = new ArrayList();
		owners.add(portalOid);
		for (Iterator it = _portalPages(portalOid).iterator(); it.hasNext(); ) {
			owners.add(((R01MPage)it.next()).getOid());
		}
		for (Iterator it = new ArrayList(R01MStandInPortals.getAliases().keySet()).iterator(); it.hasNext(); ) {
			String aliasOid = (String)it.next();
			if (!owners.contains(R01MStandInPortals.getAliasOwners().get(aliasOid))) continue;
			int state = ((Integer)R01MStandInPortals.getAliasStates().get(aliasOid)).intValue();
			if (state == R01MURLAlias.READY_TO_DELETE) {
				R01MStandInPortals.getAliases().remove(aliasOid);
				R01MStandInPortals.getAliasOwners().remove(aliasOid);
				R01MStandInPortals.getAliasStates().remove(aliasOid);
			} else if (state == R01MURLAlias.SAVED_IN_DB) {
				R01MStandInPortals.getAliasStates().put(aliasOid,new Integer(R01MURLAlias.FILE_STRUCTURE_CREATED));
			}
		}
	}
	/**
	 * Runs the publications requested in the page (R01MPortalPublicationRequested): each one adds to
	 * the stored page a target (oid: the repository) published or unpublished now or, when
	 * scheduled, running until its date (R01MStandInPortals.getPages completes it then)
	 */
	public synchronized void doPublishPortalPage(final R01MUserContext userCtx,final R01MPage page) throws R01MPortalModelException,R01MPortalModelObjectsValidatorException {
		R01MPage stored = _page(page.getOid());
		if (page.getRequestedPublications() == null || page.getRequestedPublications().isEmpty()) throw new R01MPortalModelObjectsValidatorException("No se ha pedido ninguna publicacion de la pagina " + page.getOid());
		List targets = stored.getPublicationInfo() != null ? stored.getPublicationInfo() : new ArrayList();
		for (Iterator it = page.getRequestedPublications().values().iterator(); it.hasNext(); ) {
			R01MPortalPublicationRequested request = (R01MPortalPublicationRequested)it.next();
			request.validateObject();
			R01MPortalPublicationTarget target = new R01MPortalPublicationTarget();
			target.setOid(request.getRepositoryOid());
			target.setPublicationOid(request.getOid());
			target.setUrl(stored.getViewUrl(R01MConstants.DEFAULT_LANG));
			boolean publish = request.getOperationType() < R01MBasePublicationRequested.DESPUBLICACION_INMEDIATA;
			boolean scheduled = request.getOperationType() == R01MBasePublicationRequested.PUBLICACION_PROGRAMADA || request.getOperationType() == R01MBasePublicationRequested.DESPUBLICACION_PROGRAMADA;
			Date when = scheduled ? request.getOperationDate() : new Date();
			boolean running = when.after(new Date());
			target.setPublishDate(when);
			if (running) target.setState(publish ? R01MBasePublicationTarget.STATE_PUBLISH_RUNNING : R01MBasePublicationTarget.STATE_UNPUBLISH_RUNNING);
			else		 target.setState(publish ? R01MBasePublicationTarget.STATE_PUBLISHED : R01MBasePublicationTarget.STATE_UNPUBLISHED);
			target.setPublisherConfirmation(running ? 0 : 1);
			targets.add(target);
		}
		stored.setPublicationInfo(targets);
		stored.setRequestedPublications(null);
		_addHistory(userCtx,stored,R01MPortalHistory.ACTION_PUBLICATEPAGE,"Publicacion de pagina");
	}
	public synchronized boolean isPagePublished(final R01MUserContext userCtx,final String pageOid,final String repositoryOid) throws R01MPortalModelException {
		return _page(pageOid).isPublishedInRepository(repositoryOid);
	}
	/**
	 * @return by page oid, its publication targets that are running (List)
	 */
	public synchronized Map doLoadRunningPublications() throws R01MPortalModelException {
		Map outRunning = new LinkedHashMap();
		for (Iterator it = R01MStandInPortals.getPages().values().iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			if (page.getPublicationInfo() == null) continue;
			for (Iterator tIt = page.getPublicationInfo().iterator(); tIt.hasNext(); ) {
				R01MPortalPublicationTarget target = (R01MPortalPublicationTarget)tIt.next();
				if (!R01MContentModelManagerStandIn.isRunning(target)) continue;
				if (!outRunning.containsKey(page.getOid())) outRunning.put(page.getOid(),new ArrayList());
				((List)outRunning.get(page.getOid())).add(CloneUtils.cloneByReflection(target));
			}
		}
		return outRunning;
	}
	/**
	 * Builds the indexable version of a page and keeps it as the one to index
	 */
	public synchronized R01MIndexablePortalPage doPreparePageToBeIndexed(final R01MUserContext userCtx,final String pageOid) throws R01MPortalModelException {
		R01MPage page = _page(pageOid);
		R01MIndexablePortalPage idxPage = new R01MIndexablePortalPage();
		idxPage.setOid(page.getOid());
		idxPage.setName(page.getName());
		idxPage.setInternalName(page.getInternalName());
		idxPage.setDescription(page.getDescription());
		idxPage.setAuthor(page.getAuthor());
		idxPage.setCreateDate(page.getCreateDate());
		idxPage.setStructureCatalogs((List)CloneUtils.cloneByReflection(page.getLabels()));
		idxPage.setGeoCatalogs(page.getGeoLabels() != null ? (List)CloneUtils.cloneByReflection(page.getGeoLabels().getGeopicks()) : null);
		R01MStandInPortals.getIndexablePages().put(pageOid,idxPage);
		return (R01MIndexablePortalPage)CloneUtils.cloneByReflection(idxPage);
	}
	/**
	 * The indexable version of a page last prepared (prepared now if there is none)
	 */
	public synchronized R01MIndexablePortalPage doGetIndexablePortalPage(final R01MUserContext userCtx,final String pageOid) throws R01MPortalModelException {
		R01MIndexablePortalPage idxPage = (R01MIndexablePortalPage)R01MStandInPortals.getIndexablePages().get(pageOid);
		if (idxPage == null) return doPreparePageToBeIndexed(userCtx,pageOid);
		return (R01MIndexablePortalPage)CloneUtils.cloneByReflection(idxPage);
	}
	/**
	 * @return by page oid, its labels (R01MStructureCatalog) that the packet changes
	 */
	public synchronized Map doGetOperationsGroupByPages(final R01MUserContext userCtx,final R01MChangesLabelsPacket changesPacket) throws R01MPortalModelException {
		Map changes = null;
		try {
			changes = R01MCatalogManagerStandIn.getPacketChanges(changesPacket.getPacketOid());
		} catch (R01MCatalogException catEx) {
			throw new R01MPortalModelException(catEx.getMessage(),catEx);
		}
		Map outGroups = new LinkedHashMap();
		for (Iterator it = R01MStandInPortals.getPages().values().iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			if (page.getLabels() == null) continue;
			List pageOps = new ArrayList();
			for (Iterator lIt = page.getLabels().iterator(); lIt.hasNext(); ) {
				R01MStructureCatalog cat = (R01MStructureCatalog)lIt.next();
				if (changes.containsKey(cat.getOid())) pageOps.add(CloneUtils.cloneByReflection(cat));
			}
			if (!pageOps.isEmpty()) outGroups.put(page.getOid(),pageOps);
		}
		return outGroups;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	VISUAL AREA INSTANCES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Saves an instance (new or not) of the type of visual area of a hole of the page's template and
	 * includes it in the hole
	 */
	public synchronized void doSaveVisualAreaInstance(final R01MUserContext userCtx,final String portalOid,final String pageOid,final String vaIncludeId,final R01MVisualAreaInstance vaInstance)
								throws R01MPortalModelException,R01MPortalModelObjectsValidatorException,R01MDuplicateVisualAreaException {
		R01MPage page = _portalPage(portalOid,pageOid);
		String vaType = _holeType(page,vaIncludeId);
		if (vaType == null) throw new R01MPortalModelObjectsValidatorException("La plantilla de la pagina " + pageOid + " no tiene el hueco " + vaIncludeId);
		if (StringUtils.isEmptyString(vaInstance.getOid())) throw new R01MPortalModelObjectsValidatorException("La instancia de area visual no tiene oid");
		R01MVisualAreaInstanceResume resume = (R01MVisualAreaInstanceResume)R01MStandInPortals.getVAResumes().get(vaInstance.getOid());
		if (resume != null && !portalOid.equals(R01MStandInPortals.getVAPortals().get(vaInstance.getOid()))) throw new R01MDuplicateVisualAreaException("La instancia de area visual " + vaInstance.getOid() + " es de otro portal");
		if (resume != null && !vaType.equals(resume.getVisualAreaOid())) throw new R01MPortalModelObjectsValidatorException("La instancia de area visual " + vaInstance.getOid() + " no es del tipo " + vaType);
		if (resume == null) _newResume(portalOid,vaInstance.getOid(),vaType,vaInstance.getOid());
		R01MStandInPortals.getVAInstances().put(vaInstance.getOid(),CloneUtils.cloneByReflection(vaInstance));
		_include(page,vaIncludeId,vaInstance.getOid());
	}
	/**
	 * Includes an existing instance in a hole of a page
	 */
	public synchronized void doReferenceVisualAreaInstance(final R01MUserContext userCtx,final String pageOid,final String vaIncludeId,final String vaInstanceOid) throws R01MPortalModelException {
		R01MPage page = _page(pageOid);
		R01MVisualAreaInstanceResume resume = _resume(vaInstanceOid);
		if (!resume.getVisualAreaOid().equals(_holeType(page,vaIncludeId))) throw new R01MPortalModelException("La instancia de area visual " + vaInstanceOid + " no es del tipo del hueco " + vaIncludeId);
		_include(page,vaIncludeId,vaInstanceOid);
		resume.setReferenced(true);
	}
	/**
	 * Copies an instance under a new name and includes the copy in a hole of a page
	 * @return the oid of the copy
	 */
	public synchronized String doCloneVisualAreaInstance(final R01MUserContext userCtx,final String portalOid,final String pageOid,final String vaIncludeId,final String sourceVAInstanceOid,final String newVAInstanceName)
								throws R01MPortalModelException,R01MPortalModelObjectsValidatorException,R01MDuplicateVisualAreaException {
		R01MPage page = _portalPage(portalOid,pageOid);
		R01MVisualAreaInstanceResume source = _resume(sourceVAInstanceOid);
		if (!source.getVisualAreaOid().equals(_holeType(page,vaIncludeId))) throw new R01MPortalModelObjectsValidatorException("La instancia de area visual " + sourceVAInstanceOid + " no es del tipo del hueco " + vaIncludeId);
		_checkNewName(portalOid,source.getVisualAreaOid(),newVAInstanceName);
		String newOid = null;
		try {
			newOid = R01MUtils.generateNewOid(R01MConstants.PORTALMANAGER_APPCODE);
		} catch (GUIDDispenserException guidEx) {
			throw new R01MPortalModelException("No se puede generar el oid de la instancia de area visual: " + guidEx.getMessage(),guidEx);
		}
		R01MVisualAreaInstance copy = (R01MVisualAreaInstance)CloneUtils.cloneByReflection(R01MStandInPortals.getVAInstances().get(sourceVAInstanceOid));
		_set(copy,"oid",newOid);
		R01MStandInPortals.getVAInstances().put(newOid,copy);
		_newResume(portalOid,newOid,source.getVisualAreaOid(),newVAInstanceName).setDescription(source.getDescription());
		_include(page,vaIncludeId,newOid);
		return newOid;
	}
	/**
	 * Includes a migrated instance in a hole of a page, under a new name
	 */
	public synchronized void doReferenceMigratedVisualAreaInstance(final R01MUserContext userCtx,final String portalOid,final String pageOid,final String vaIncludeId,final String vaInstanceOid,final String newVAInstanceName)
								throws R01MPortalModelException,R01MPortalModelObjectsValidatorException,R01MDuplicateVisualAreaException {
		R01MPage page = _portalPage(portalOid,pageOid);
		R01MVisualAreaInstanceResume resume = _resume(vaInstanceOid);
		if (!resume.isMigrated()) throw new R01MPortalModelObjectsValidatorException("La instancia de area visual " + vaInstanceOid + " no es migrada");
		if (!resume.getVisualAreaOid().equals(_holeType(page,vaIncludeId))) throw new R01MPortalModelObjectsValidatorException("La instancia de area visual " + vaInstanceOid + " no es del tipo del hueco " + vaIncludeId);
		if (!newVAInstanceName.equals(resume.getName())) _checkNewName(portalOid,resume.getVisualAreaOid(),newVAInstanceName);
		resume.setName(newVAInstanceName);
		_include(page,vaIncludeId,vaInstanceOid);
		resume.setReferenced(true);
	}
	/**
	 * @return the instance, or null if there is none of that oid
	 */
	public synchronized R01MVisualAreaInstance doLoadVisualAreaInstance(final R01MUserContext userCtx,final String vaInstanceOid) throws R01MPortalModelException {
		return (R01MVisualAreaInstance)CloneUtils.cloneByReflection(R01MStandInPortals.getVAInstances().get(vaInstanceOid));
	}
	public synchronized boolean existsVisualAreaInstance(final R01MUserContext userCtx,final String vaInstanceOid) throws R01MPortalModelException {
		return R01MStandInPortals.getVAInstances().containsKey(vaInstanceOid);
	}
	public synchronized String doGetVisualAreaParentPortalOid(final String vaInstanceOid) throws R01MPortalModelException {
		_resume(vaInstanceOid);
		return (String)R01MStandInPortals.getVAPortals().get(vaInstanceOid);
	}
	/**
	 * @return the resumes (R01MVisualAreaInstanceResume) of the instances of a portal of a type whose
	 * name holds the internal name (any if null)
	 */
	public synchronized List doFindVisualAreaInstances(final R01MUserContext userCtx,final String portalOid,final String typeVAOid,final String internalName) throws R01MPortalModelException {
		List outResumes = new ArrayList();
		for (Iterator it = R01MStandInPortals.getVAResumes().values().iterator(); it.hasNext(); ) {
			R01MVisualAreaInstanceResume resume = (R01MVisualAreaInstanceResume)it.next();
			if (portalOid.equals(R01MStandInPortals.getVAPortals().get(resume.getOid())) && typeVAOid.equals(resume.getVisualAreaOid())
			 && (internalName == null || resume.getName().toLowerCase().indexOf(internalName.toLowerCase()) >= 0)) outResumes.add(CloneUtils.cloneByReflection(resume));
		}
		return outResumes;
	}
	/**
	 * @return a link (R01MVisualAreaLink) from each instance included in the page to the page
	 */
	public synchronized List doLoadPageVALinks(final R01MUserContext userCtx,final String pageOid) throws R01MPortalModelException {
		R01MPage page = _page(pageOid);
		List outLinks = new ArrayList();
		for (Iterator it = _includedInstances(page).iterator(); it.hasNext(); ) {
			R01MVisualAreaInstanceResume resume = _resume((String)it.next());
			R01MVisualAreaLink link = new R01MVisualAreaLink();
			link.setOid(resume.getOid());
			link.setVisualAreaOid(resume.getVisualAreaOid());
			link.setVisualAreaName(resume.getName());
			link.setPathEnlace(page.getViewUrl(R01MConstants.DEFAULT_LANG));
			link.setFechaCreacion(page.getCreateDate());
			outLinks.add(link);
		}
		return outLinks;
	}
	/**
	 * @return by oid of each instance included in the page, its description
	 */
	public synchronized Map doLoadPageVADescriptions(final R01MUserContext userCtx,final String pageOid) throws R01MPortalModelException {
		Map outDescs = new LinkedHashMap();
		for (Iterator it = _includedInstances(_page(pageOid)).iterator(); it.hasNext(); ) {
			R01MVisualAreaInstanceResume resume = _resume((String)it.next());
			outDescs.put(resume.getOid(),resume.getDescription());
		}
		return outDescs;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	ALIASES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * An alias exists if another alias with the same text (as R01MURLHelpper.parseUrlAlias leaves
	 * it) is not ready to be deleted
	 */
	public synchronized boolean doCheckAliasExistence(final R01MURLAlias alias) throws R01MPortalModelException {
		String aliasText = R01MURLHelpper.parseUrlAlias(alias.getAlias());
		for (Iterator it = R01MStandInPortals.getAliases().values().iterator(); it.hasNext(); ) {
			R01MURLAlias other = (R01MURLAlias)it.next();
			if (!other.getOid().equals(alias.getOid()) && R01MURLHelpper.parseUrlAlias(other.getAlias()).equals(aliasText)
			 && ((Integer)R01MStandInPortals.getAliasStates().get(other.getOid())).intValue() != R01MURLAlias.READY_TO_DELETE) return true;
		}
		return false;
	}
	/**
	 * Saves an alias of the portal
	 */
	public synchronized void doSaveAlias(final R01MUserContext userCtx,final String portalOid,final R01MURLAlias alias) throws R01MPortalModelException,R01MPortalModelObjectsValidatorException {
		_portal(portalOid);
		R01MURLAlias newAlias = (R01MURLAlias)CloneUtils.cloneByReflection(alias);
		try {
			newAlias.validateObject();
		} catch (R01MModelObjectsValidatorException valEx) {
			throw new R01MPortalModelObjectsValidatorException(valEx.getMessage(),valEx);
		}
		Object owner = R01MStandInPortals.getAliasOwners().get(newAlias.getOid());
		if (owner != null && !owner.equals(portalOid)) throw new R01MPortalModelException("El alias " + newAlias.getOid() + " no es del portal " + portalOid);
		_storeAlias(portalOid,newAlias);
	}
	/**
	 * Leaves an alias of the portal or of one of its pages ready to be deleted
	 */
	public synchronized void doDeleteAlias(final R01MUserContext userCtx,final String portalOid,final R01MURLAlias alias) throws R01MPortalModelException {
		String owner = (String)R01MStandInPortals.getAliasOwners().get(alias.getOid());
		if (owner == null || !(owner.equals(portalOid) || (R01MStandInPortals.getPages().containsKey(owner) && _page(owner).getPortalOid().equals(portalOid)))) {
			throw new R01MPortalModelException("No existe el alias " + alias.getOid() + " en el portal " + portalOid);
		}
		R01MStandInPortals.getAliasStates().put(alias.getOid(),new Integer(R01MURLAlias.READY_TO_DELETE));
	}
	public synchronized void doUpdatePageAliasesState(final R01MUserContext userCtx,final String pageOid,final int initialState,final int finalState) throws R01MPortalModelException {
		_page(pageOid);
		_updateAliasesState(pageOid,initialState,finalState);
	}
	public synchronized void doUpdatePortalAliasesState(final R01MUserContext userCtx,final String portalOid,final int initialState,final int finalState) throws R01MPortalModelException {
		_portal(portalOid);
		_updateAliasesState(portalOid,initialState,finalState);
	}
	public synchronized List doLoadPortalAliasesInState(final String portalOid,final int state) throws R01MPortalModelException {
		_portal(portalOid);
		return (List)CloneUtils.cloneByReflection(R01MStandInPortals.getAliases(portalOid,new Integer(state)));
	}
	public synchronized List doLoadPageAliasesInState(final String pageOid,final int state) throws R01MPortalModelException {
		return (List)CloneUtils.cloneByReflection(R01MStandInPortals.getAliases(pageOid,new Integer(state)));
	}
	public synchronized List doLoadPortalActiveAliases(final String portalOid) throws R01MPortalModelException {
		_portal(portalOid);
		return _activeAliases(portalOid);
	}
	public synchronized List doLoadPageActiveAliasesOfPortal(final String portalOid) throws R01MPortalModelException {
		List outAliases = new ArrayList();
		for (Iterator it = _portalPages(portalOid).iterator(); it.hasNext(); ) {
			outAliases.addAll(_activeAliases(((R01MPage)it.next()).getOid()));
		}
		return outAliases;
	}
	public synchronized List doLoadPageActiveAliases(final String pageOid) throws R01MPortalModelException {
		return _activeAliases(pageOid);
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	CATEGORIES & TEMPLATES
///////////////////////////////////////////////////////////////////////////////////////////////////
	public synchronized void doSaveCategory(final R01MUserContext userCtx,final String portalOid,final R01MPortalCategory category) throws R01MPortalModelException {
		Map categories = _categories(portalOid);
		try {
			category.validateObject();
		} catch (R01MPortalModelObjectsValidatorException valEx) {
			throw new R01MPortalModelException(valEx.getMessage(),valEx);
		}
		categories.put(category.getOid(),CloneUtils.cloneByReflection(category));
	}
	/**
	 * @return false if the category does not exist or a page of the portal is in it
	 */
	public synchronized boolean doDeleteCategory(final R01MUserContext userCtx,final String portalOid,final String categoryOid) throws R01MPortalModelException {
		Map categories = _categories(portalOid);
		if (!categories.containsKey(categoryOid)) return false;
		for (Iterator it = _portalPages(portalOid).iterator(); it.hasNext(); ) {
			if (categoryOid.equals(((R01MPage)it.next()).getCategoryOid())) return false;
		}
		categories.remove(categoryOid);
		return true;
	}
	/**
	 * Saves a template from its file (path relative to the portal's work area)
	 */
	public synchronized void doSaveTemplate(final R01MUserContext userCtx,final String portalOid,final String templateFileName) throws R01MPortalModelException {
		_portal(portalOid);
		String html = null;
		try {
			html = new String(R01MStandInFileSystem.read(R01MStandInFileSystem.path(_workAreaPath(portalOid),templateFileName)),"UTF-8");
		} catch (IOException ioEx) {
			throw new R01MPortalModelException("No se puede leer la plantilla " + templateFileName + ": " + ioEx.getMessage(),ioEx);
		}
		String fileName = templateFileName.substring(templateFileName.replace('\\','/').lastIndexOf('/') + 1);
		R01MPortalTemplate template = new R01MPortalTemplate();
		template.setOid(fileName.indexOf('.') > 0 ? fileName.substring(0,fileName.indexOf('.')) : fileName);
		template.setFileName(templateFileName);
		Matcher mark = TEMPLATE_MARK.matcher(html);
		Map attrs = mark.find() ? _attributes(mark.group(1)) : new HashMap();
		template.setGroup((String)attrs.get("group"));
		template.setNameES((String)attrs.get("nameES"));
		template.setNameEU((String)attrs.get("nameEU"));
		template.setDescriptionES((String)attrs.get("descriptionES"));
		template.setDescriptionEU((String)attrs.get("descriptionEU"));
		Map holes = new LinkedHashMap();
		for (Matcher vaMark = VA_MARK.matcher(html); vaMark.find(); ) {
			Map vaAttrs = _attributes(vaMark.group(1));
			R01MTemplateVAInclude hole = new R01MTemplateVAInclude();
			_set(hole,"id",vaAttrs.get("id"));
			_set(hole,"visualAreaOid",vaAttrs.get("type"));
			holes.put(vaAttrs.get("id"),hole);
		}
		template.setTemplateVisualAreas(holes);
		List resources = new ArrayList();
		for (Matcher ref = RESOURCE_REF.matcher(html); ref.find(); ) {
			R01MResource resource = new R01MResource();
			resource.setFileName(ref.group(1));
			resource.setType(_resourceType(ref.group(1)));
			resources.add(resource);
		}
		template.setTemplateResources(resources);
		try {
			template.validateObject();
		} catch (R01MPortalModelObjectsValidatorException valEx) {
			throw new R01MPortalModelException("La plantilla " + templateFileName + " no es valida: " + valEx.getMessage(),valEx);
		}
		((Map)R01MStandInPortals.getTemplates().get(portalOid)).put(template.getOid(),template);
	}
	/**
	 * @return false if the template does not exist or a page of the portal uses it
	 */
	public synchronized boolean doDeleteTemplate(final R01MUserContext userCtx,final String portalOid,final String templateId) throws R01MPortalModelException {
		_portal(portalOid);
		Map templates = (Map)R01MStandInPortals.getTemplates().get(portalOid);
		if (!templates.containsKey(templateId)) return false;
		for (Iterator it = _portalPages(portalOid).iterator(); it.hasNext(); ) {
			if (templateId.equals(((R01MPage)it.next()).getTemplateOid())) return false;
		}
		templates.remove(templateId);
		return true;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE
///////////////////////////////////////////////////////////////////////////////////////////////////
	private static R01MPortal _portal(final String portalOid) throws R01MPortalModelException {
		R01MPortal portal = portalOid != null ? (R01MPortal)R01MStandInPortals.getPortals().get(portalOid) : null;
		if (portal == null) throw new R01MPortalModelException("No existe el portal " + portalOid);
		return portal;
	}
	private static Map _categories(final String portalOid) throws R01MPortalModelException {
		_portal(portalOid);
		return (Map)R01MStandInPortals.getCategories().get(portalOid);
	}
	private static R01MPortalTemplate _template(final String portalOid,final String templateOid) {
		Map templates = (Map)R01MStandInPortals.getTemplates().get(portalOid);
		return templates != null && templateOid != null ? (R01MPortalTemplate)templates.get(templateOid) : null;
	}
	private static R01MPortalTemplate _existingTemplate(final String portalOid,final String templateOid) throws R01MPortalModelException {
		R01MPortalTemplate template = _template(portalOid,templateOid);
		if (template == null) throw new R01MPortalModelException("No existe la plantilla " + templateOid + " en el portal " + portalOid);
		return template;
	}
	private static String _workAreaPath(final String portalOid) throws R01MPortalModelException {
		R01MPortalLocation loc = _portal(portalOid).getStoreLocation();
		try {
			R01MWorkArea wa = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(loc.getServerOid(),loc.getDataRepositoryOid(),loc.getAreaOid(),loc.getWorkAreaOid());
			return wa.getAbsolutePath();
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MPortalModelException("No se puede cargar el area de trabajo del portal " + portalOid + ": " + cfgEx.getMessage(),cfgEx);
		}
	}
	private static R01MPage _page(final String pageOid) throws R01MPortalModelException {
		R01MPage page = pageOid != null ? (R01MPage)R01MStandInPortals.getPages().get(pageOid) : null;
		if (page == null) throw new R01MPortalModelException("No existe la pagina " + pageOid);
		return page;
	}
	private static R01MPage _portalPage(final String portalOid,final String pageOid) throws R01MPortalModelException {
		R01MPage page = _page(pageOid);
		if (!page.getPortalOid().equals(portalOid)) throw new R01MPortalModelException("La pagina " + pageOid + " no es del portal " + portalOid);
		return page;
	}
	/**
	 * @return a copy of a page with its aliases that are not ready to be deleted
	 */
	private static R01MPage _loadPage(final String pageOid) throws R01MPortalModelException {
		R01MPage page = (R01MPage)CloneUtils.cloneByReflection(_page(pageOid));
		page.setUrlAliases(_activeAliases(pageOid));
		return page;
	}
	private static List _portalPages(final String portalOid) {
		List outPages = new ArrayList();
		for (Iterator it = R01MStandInPortals.getPages().values().iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			if (page.getPortalOid().equals(portalOid)) outPages.add(page);
		}
		return outPages;
	}
	private static List _includedInstances(final R01MPage page) {
		List outOids = new ArrayList();
		if (page.getVisualAreas() == null) return outOids;
		for (Iterator it = page.getVisualAreas().values().iterator(); it.hasNext(); ) {
			outOids.add(((R01MPageVAInclude)it.next()).getInstanceOid());
		}
		return outOids;
	}
	private static List _includedTypes(final R01MPage page) {
		List outTypes = new ArrayList();
		for (Iterator it = _includedInstances(page).iterator(); it.hasNext(); ) {
			R01MVisualAreaInstanceResume resume = (R01MVisualAreaInstanceResume)R01MStandInPortals.getVAResumes().get(it.next());
			if (resume != null) outTypes.add(resume.getVisualAreaOid());
		}
		return outTypes;
	}
	private static boolean _matches(final R01MPage page,final R01MSearchedPortalPage searched) {
		List texts = new ArrayList();
		if (!StringUtils.isEmptyString(searched.getName())) texts.add(_contains(page.getName(),searched.getName()) ? Boolean.TRUE : Boolean.FALSE);
		if (!StringUtils.isEmptyString(searched.getInternalName())) texts.add(_contains(page.getInternalName(),searched.getInternalName()) ? Boolean.TRUE : Boolean.FALSE);
		if (!StringUtils.isEmptyString(searched.getDescription())) texts.add(_contains(page.getDescription(),searched.getDescription()) ? Boolean.TRUE : Boolean.FALSE);
		boolean textsMatch = R01MSearchedPortalPage.OR.equals(searched.getNameWhereCriteria()) ? texts.isEmpty() || texts.contains(Boolean.TRUE)
																							 : !texts.contains(Boolean.FALSE);
		if (!textsMatch) return false;
		if (!StringUtils.isEmptyString(searched.getTemplateId()) && !searched.getTemplateId().equals(page.getTemplateOid())) return false;
		if (!StringUtils.isEmptyString(searched.getCategoryOid()) && !searched.getCategoryOid().equals(page.getCategoryOid())) return false;
		if (!StringUtils.isEmptyString(searched.getAuthor()) && !searched.getAuthor().equals(page.getAuthor())) return false;
		if (!StringUtils.isEmptyString(searched.getVisualAreaType()) && !_includedTypes(page).contains(searched.getVisualAreaType())) return false;
		if (searched.isPublished() && !page.isPublishedInAnyRepository()) return false;
		if (!StringUtils.isEmptyString(searched.getUrlFriendly())) {
			boolean found = false;
			for (Iterator it = _activeAliases(page.getOid()).iterator(); it.hasNext(); ) {
				if (searched.getUrlFriendly().equals(((R01MURLAlias)it.next()).getAlias())) found = true;
			}
			if (!found) return false;
		}
		if (searched.getLabels() != null && !searched.getLabels().isEmpty()) {
			boolean found = false;
			for (Iterator it = searched.getLabels().iterator(); it.hasNext() && page.getLabels() != null; ) {
				String labelOid = ((R01MStructureCatalog)it.next()).getOid();
				for (Iterator lIt = page.getLabels().iterator(); lIt.hasNext(); ) {
					if (labelOid.equals(((R01MStructureCatalog)lIt.next()).getOid())) found = true;
				}
			}
			if (!found) return false;
		}
		return true;
	}
	private static boolean _contains(final String text,final String part) {
		return text != null && text.toLowerCase().indexOf(part.toLowerCase()) >= 0;
	}
	/**
	 * @return the type of visual area of a hole of the page's template (null if it has no such hole)
	 */
	private static String _holeType(final R01MPage page,final String holeId) throws R01MPortalModelException {
		R01MPortalTemplate template = _existingTemplate(page.getPortalOid(),page.getTemplateOid());
		Object hole = holeId != null && template.getTemplateVisualAreas() != null ? template.getTemplateVisualAreas().get(holeId) : null;
		return hole != null ? (String)_get(hole,"visualAreaOid") : null;
	}
	/**
	 * @return by include id of the page, whether the template has a hole of that id for its type
	 */
	private static Map _analyzeTemplate(final R01MPage page,final R01MPortalTemplate template) throws R01MPortalModelException {
		Map outAnalysis = new LinkedHashMap();
		if (page.getVisualAreas() == null) return outAnalysis;
		for (Iterator it = page.getVisualAreas().entrySet().iterator(); it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			Object hole = template.getTemplateVisualAreas() != null ? template.getTemplateVisualAreas().get(me.getKey()) : null;
			R01MVisualAreaInstanceResume resume = (R01MVisualAreaInstanceResume)R01MStandInPortals.getVAResumes().get(((R01MPageVAInclude)me.getValue()).getInstanceOid());
			boolean fits = hole != null && resume != null && resume.getVisualAreaOid().equals(_get(hole,"visualAreaOid"));
			outAnalysis.put(me.getKey(),fits ? Boolean.TRUE : Boolean.FALSE);
		}
		return outAnalysis;
	}
	private static void _include(final R01MPage page,final String includeId,final String vaInstanceOid) throws R01MPortalModelException {
		R01MPageVAInclude include = new R01MPageVAInclude();
		_set(include,"id",includeId);
		_set(include,"instanceOid",vaInstanceOid);
		if (page.getVisualAreas() == null) page.setVisualAreas(new LinkedHashMap());
		page.getVisualAreas().put(includeId,include);
	}
	private static R01MVisualAreaInstanceResume _resume(final String vaInstanceOid) throws R01MPortalModelException {
		R01MVisualAreaInstanceResume resume = vaInstanceOid != null ? (R01MVisualAreaInstanceResume)R01MStandInPortals.getVAResumes().get(vaInstanceOid) : null;
		if (resume == null) throw new R01MPortalModelException("No existe la instancia de area visual " + vaInstanceOid);
		return resume;
	}
	private static R01MVisualAreaInstanceResume _newResume(final String portalOid,final String vaInstanceOid,final String vaType,final String name) {
		R01MVisualAreaInstanceResume resume = new R01MVisualAreaInstanceResume();
		resume.setOid(vaInstanceOid);
		resume.setVisualAreaOid(vaType);
		resume.setName(name);
		resume.setDescription("");
		R01MStandInPortals.getVAResumes().put(vaInstanceOid,resume);
		R01MStandInPortals.getVAPortals().put(vaInstanceOid,portalOid);
		return resume;
	}
	private static void _checkNewName(final String portalOid,final String vaType,final String newName) throws R01MPortalModelObjectsValidatorException,R01MDuplicateVisualAreaException {
		if (StringUtils.isEmptyString(newName)) throw new R01MPortalModelObjectsValidatorException("La instancia de area visual no tiene nombre");
		for (Iterator it = R01MStandInPortals.getVAResumes().values().iterator(); it.hasNext(); ) {
			R01MVisualAreaInstanceResume other = (R01MVisualAreaInstanceResume)it.next();
			if (portalOid.equals(R01MStandInPortals.getVAPortals().get(other.getOid())) && vaType.equals(other.getVisualAreaOid()) && newName.equals(other.getName())) {
				throw new R01MDuplicateVisualAreaException("Ya existe la instancia de area visual " + newName + " en el portal " + portalOid);
			}
		}
	}
	private static List _activeAliases(final String ownerOid) {
		List outAliases = new ArrayList();
		for (Iterator it = R01MStandInPortals.getAliases(ownerOid,null).iterator(); it.hasNext(); ) {
			R01MURLAlias alias = (R01MURLAlias)it.next();
			if (((Integer)R01MStandInPortals.getAliasStates().get(alias.getOid())).intValue() != R01MURLAlias.READY_TO_DELETE) outAliases.add(CloneUtils.cloneByReflection(alias));
		}
		return outAliases;
	}
	/**
	 * Stores the aliases of a page (or portal): the stored ones that are not given are left ready
	 * to be deleted
	 */
	private static void _saveAliases(final String ownerOid,final List aliases) {
		List given = new ArrayList();
		if (aliases != null) {
			for (Iterator it = aliases.iterator(); it.hasNext(); ) {
				R01MURLAlias alias = (R01MURLAlias)CloneUtils.cloneByReflection(it.next());
				_storeAlias(ownerOid,alias);
				given.add(alias.getOid());
			}
		}
		for (Iterator it = R01MStandInPortals.getAliases(ownerOid,null).iterator(); it.hasNext(); ) {
			String aliasOid = ((R01MURLAlias)it.next()).getOid();
			if (!given.contains(aliasOid)) R01MStandInPortals.getAliasStates().put(aliasOid,new Integer(R01MURLAlias.READY_TO_DELETE));
		}
	}
	/**
	 * Stores an alias: a new one, or one ready to be deleted, is saved; another one keeps its state
	 */
	private static void _storeAlias(final String ownerOid,final R01MURLAlias alias) {
		Integer state = (Integer)R01MStandInPortals.getAliasStates().get(alias.getOid());
		if (state == null || state.intValue() == R01MURLAlias.READY_TO_DELETE) state = new Integer(R01MURLAlias.SAVED_IN_DB);
		R01MStandInPortals.getAliases().put(alias.getOid(),alias);
		R01MStandInPortals.getAliasOwners().put(alias.getOid(),ownerOid);
		R01MStandInPortals.getAliasStates().put(alias.getOid(),state);
	}
	private static void _updateAliasesState(final String ownerOid,final int initialState,final int finalState) {
		for (Iterator it = R01MStandInPortals.getAliases(ownerOid,new Integer(initialState)).iterator(); it.hasNext(); ) {
			R01MStandInPortals.getAliasStates().put(((R01MURLAlias)it.next()).getOid(),new Integer(finalState));
		}
	}
	private static void _addHistory(final R01MUserContext userCtx,final R01MPage page,final int action,final String actionName) {
		R01MPortalHistory record = new R01MPortalHistory();
		try {
			record.setOid(R01MUtils.generateNewOid(R01MConstants.PORTALMANAGER_APPCODE));
		} catch (GUIDDispenserException guidEx) {
			record.setOid(page.getOid() + ":" + System.currentTimeMillis());
		}
		record.setObjectOid(page.getOid());
		record.setName(page.getName());
		record.setType(new Integer(R01MPortalHistory.TARGET_OBJ_PAGE));
		record.setAction(new Integer(action));
		record.setActionName(actionName);
		record.setActionDate(new Date());
		record.setAuthor(userCtx != null ? userCtx.getUserName() : null);
		List history = (List)R01MStandInPortals.getHistories().get(page.getOid());
		if (history == null) {
			history = new ArrayList();
			R01MStandInPortals.getHistories().put(page.getOid(),history);
		}
		history.add(record);
	}
	/**
	 * @return the attributes name="value" of a mark
	 */
	private static Map _attributes(final String mark) {
		Map outAttrs = new HashMap();
		for (Matcher attr = ATTRIBUTE.matcher(mark); attr.find(); ) {
			outAttrs.put(attr.group(1),attr.group(2));
		}
		return outAttrs;
	}
	/**
	 * @return the type of a resource (R01MResource.RESOURCE_TYPE_*) by the extension of its file
	 */
	private static int _resourceType(final String fileName) {
		String ext = fileName.indexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "";
		if (ext.equals(R01MResource.RESOURCE_TEMPLATE)) return R01MResource.RESOURCE_TYPE_TEMPLATE;
		if (ext.equals(R01MResource.RESOURCE_HTML) || ext.equals("htm")) return R01MResource.RESOURCE_TYPE_HTML;
		if (ext.equals(R01MResource.RESOURCE_SCRIPT) || ext.equals(R01MResource.RESOURCE_SCRIPT_SSI)) return R01MResource.RESOURCE_TYPE_SCRIPT;
		if (ext.equals(R01MResource.RESOURCE_STYLESHEET)) return R01MResource.RESOURCE_TYPE_STYLESHEET;
		if (ext.equals(R01MResource.RESOURCE_STYLESHEET_SSI)) return R01MResource.RESOURCE_TYPE_STYLESHEET_SSI;
		if (ext.equals(R01MResource.RESOURCE_STYLESHEETTEMPLATE)) return R01MResource.RESOURCE_TYPE_STYLESHEETTEMPLATE;
		if (ext.equals(R01MResource.RESOURCE_INDEX)) return R01MResource.RESOURCE_TYPE_INDEX;
		if (ext.equals("xsl")) return R01MResource.RESOURCE_TYPE_XSL;
		if (ext.equals("xml")) return R01MResource.RESOURCE_TYPE_XMLDEFINITION;
		if (ext.equals("gif") || ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("svg")) return R01MResource.RESOURCE_TYPE_IMAGE;
		return R01MResource.RESOURCE_TYPE_UNKNOWN;
	}
	/**
	 * Sets a field of a model object that has no setter for it
	 */
	private static void _set(final Object obj,final String fieldName,final Object value) throws R01MPortalModelException {
		try {
			Field field = obj.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(obj,value);
		} catch (Exception ex) {
			throw new R01MPortalModelException("No se puede fijar " + fieldName + " en " + obj.getClass().getName() + ": " + ex,ex);
		}
	}
	private static Object _get(final Object obj,final String fieldName) throws R01MPortalModelException {
		try {
			return ReflectionUtils.getMemberValue(obj,fieldName,false);
		} catch (ReflectionException reflEx) {
			throw new R01MPortalModelException(reflEx.getMessage(),reflEx);
		}
	}
}
