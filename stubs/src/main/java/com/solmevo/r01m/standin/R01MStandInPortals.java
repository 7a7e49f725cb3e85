/*
 * Stand-in for the R01M server (not rebuilt): its portal model store, shared by the portal-model
 * and portal-config stand-ins. It keeps in memory the portals (oid and store location), and by
 * portal their categories, templates and visual area instances; the pages; the url aliases of
 * portals and pages with their state (R01MURLAlias.READY_TO_DELETE, SAVED_IN_DB,
 * FILE_STRUCTURE_CREATED); the history of each page and the indexable version of the pages
 * prepared for indexing. It is loaded once from the seed standin/portal.xml (XOManager, element
 * names in standin/portal-mapping.xml).
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstanceResume;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class R01MStandInPortals {
	/**
	 * Seed and its element names
	 */
	private static final String SEED_FILE = "standin/portal.xml";
	static final String MAP_FILE = "standin/portal-mapping.xml";

	/**
	 * The store, once loaded. By oid: portals, pages, visual area instances and their resumes
	 * (type and name), aliases. By portal oid: Map(oid,category), Map(oid,template). By visual area
	 * instance oid: its portal oid. By alias oid: the oid of its page or portal, and its state
	 * (Integer). By page oid: List(R01MPortalHistory) and R01MIndexablePortalPage.
	 */
	private static Map _portals = null;
	private static Map _categories;
	private static Map _templates;
	private static Map _pages;
	private static Map _vaInstances;
	private static Map _vaResumes;
	private static Map _vaPortals;
	private static Map _aliases;
	private static Map _aliasOwners;
	private static Map _aliasStates;
	private static Map _histories;
	private static Map _indexablePages;

	/**
	 * As read from the seed. By portal oid: List(R01MPortalCategory), List(R01MPortalTemplate),
	 * List(R01MVisualAreaInstance), List(R01MURLAlias); by page oid: List(R01MURLAlias)
	 */
	private List portals;
	private Map categories;
	private Map templates;
	private List pages;
	private Map visualAreaInstances;
	private List visualAreaResumes;
	private Map portalAliases;
	private Map pageAliases;

	static Map getPortals() {
		_load();
		return _portals;
	}
	static Map getCategories() {
		_load();
		return _categories;
	}
	static Map getTemplates() {
		_load();
		return _templates;
	}
	/**
	 * @return the live map oid -> R01MPage (without its aliases, which are kept apart), where the
	 * 		   running publications whose date has come are done
	 */
	static Map getPages() {
		_load();
		for (Iterator it = _pages.values().iterator(); it.hasNext(); ) {
			R01MContentModelManagerStandIn.completeRunningPublications(((R01MPage)it.next()).getPublicationInfo());
		}
		return _pages;
	}
	static Map getVAInstances() {
		_load();
		return _vaInstances;
	}
	static Map getVAResumes() {
		_load();
		return _vaResumes;
	}
	static Map getVAPortals() {
		_load();
		return _vaPortals;
	}
	static Map getAliases() {
		_load();
		return _aliases;
	}
	static Map getAliasOwners() {
		_load();
		return _aliasOwners;
	}
	static Map getAliasStates() {
		_load();
		return _aliasStates;
	}
	static Map getHistories() {
		_load();
		return _histories;
	}
	static Map getIndexablePages() {
		_load();
		return _indexablePages;
	}
	/**
	 * @return the labels (List of R01MStructureCatalog) of each page, by page oid
	 */
	static Map getPagesLabels() {
		Map outLabels = new LinkedHashMap();
		for (Iterator it = getPages().values().iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			outLabels.put(page.getOid(),page.getLabels());
		}
		return outLabels;
	}
	/**
	 * @return the aliases of a page or portal, in a state (any if null)
	 */
	static List getAliases(final String ownerOid,final Integer state) {
		List outAliases = new ArrayList();
		for (Iterator it = getAliases().values().iterator(); it.hasNext(); ) {
			R01MURLAlias alias = (R01MURLAlias)it.next();
			if (ownerOid.equals(_aliasOwners.get(alias.getOid())) && (state == null || state.equals(_aliasStates.get(alias.getOid())))) outAliases.add(alias);
		}
		return outAliases;
	}

	private static synchronized void _load() {
		if (_portals != null) return;
		InputStream is = null;
		try {
			is = ResourcesLoader.getResourceFileAsStream(SEED_FILE);
			R01MStandInPortals seed = (R01MStandInPortals)XOManager.getObject(MAP_FILE,is);
			_categories = new HashMap();
			_templates = new HashMap();
			_vaInstances = new LinkedHashMap();
			_vaResumes = new HashMap();
			_vaPortals = new HashMap();
			_aliases = new LinkedHashMap();
			_aliasOwners = new HashMap();
			_aliasStates = new HashMap();
			Map portalsByOid = new LinkedHashMap();
			for (Iterator it = seed.portals.iterator(); it.hasNext(); ) {
				R01MPortal portal = (R01MPortal)it.next();
				portalsByOid.put(portal.getOid(),portal);
				Map categoriesByOid = new LinkedHashMap();
				for (Iterator cIt = ((List)seed.categories.get(portal.getOid())).iterator(); cIt.hasNext(); ) {
					R01MPortalCategory category = (R01MPortalCategory)cIt.next();
					categoriesByOid.put(category.getOid(),category);
				}
				_categories.put(portal.getOid(),categoriesByOid);
				Map templatesByOid = new LinkedHashMap();
				for (Iterator tIt = ((List)seed.templates.get(portal.getOid())).iterator(); tIt.hasNext(); ) {
					R01MPortalTemplate template = (R01MPortalTemplate)tIt.next();
					templatesByOid.put(template.getOid(),template);
				}
				_templates.put(portal.getOid(),templatesByOid);
				for (Iterator vIt = ((List)seed.visualAreaInstances.get(portal.getOid())).iterator(); vIt.hasNext(); ) {
					R01MVisualAreaInstance vaInstance = (R01MVisualAreaInstance)vIt.next();
					_vaInstances.put(vaInstance.getOid(),vaInstance);
					_vaPortals.put(vaInstance.getOid(),portal.getOid());
				}
				_addSeedAliases(portal.getOid(),(List)seed.portalAliases.get(portal.getOid()));
			}
			for (Iterator it = seed.visualAreaResumes.iterator(); it.hasNext(); ) {
				R01MVisualAreaInstanceResume resume = (R01MVisualAreaInstanceResume)it.next();
				_vaResumes.put(resume.getOid(),resume);
			}
			_pages = new LinkedHashMap();
			for (Iterator it = seed.pages.iterator(); it.hasNext(); ) {
				R01MPage page = (R01MPage)it.next();
				_pages.put(page.getOid(),page);
				_addSeedAliases(page.getOid(),(List)seed.pageAliases.get(page.getOid()));
			}
			_histories = new HashMap();
			_indexablePages = new HashMap();
			_portals = portalsByOid;
		} catch (Exception ex) {
			throw new IllegalStateException("No se ha podido leer la semilla de portales " + SEED_FILE + ": " + ex.getMessage(),ex);
		} finally {
			try { if (is != null) is.close(); } catch (java.io.IOException ioEx) { /* already read */ }
		}
	}
	private static void _addSeedAliases(final String ownerOid,final List aliases) {
		if (aliases == null) return;
		for (Iterator it = aliases.iterator(); it.hasNext(); ) {
			R01MURLAlias alias = (R01MURLAlias)it.next();
			_aliases.put(alias.getOid(),alias);
			_aliasOwners.put(alias.getOid(),ownerOid);
			_aliasStates.put(alias.getOid(),new Integer(R01MURLAlias.FILE_STRUCTURE_CREATED));
		}
	}
}
