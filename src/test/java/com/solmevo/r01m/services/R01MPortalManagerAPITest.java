/*
 * Drives R01MPortalManagerAPI against the portal r01gPortal and its existing pages r01gPageHome
 * and r01gPageSearch; the tests read these pages and put back any change to them. Most tests work
 * as the master system user through adminAPI(), create pages with newPage(), act on them and
 * delete them at the end. portalUser() builds a context that holds a role on the portal's work
 * area, so permissions can be checked. newPage() and fresh() share one counter, so within a run
 * every internal name and every generated alias, template or file name is new. oidsOf() turns the
 * mixed result lists into lists of oids for comparison.
 */
package com.solmevo.r01m.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDeletePageException;
import com.solmevo.r01m.exceptions.R01MDuplicatePageException;
import com.solmevo.r01m.exceptions.R01MDuplicateVisualAreaException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPageVAInclude;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistoryFilter;
import com.solmevo.r01m.objects.portalmodel.R01MPortalPublicationRequested;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;
import com.solmevo.r01m.objects.portalmodel.R01MResource;
import com.solmevo.r01m.objects.portalmodel.R01MSearchedPortalPage;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstanceResume;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/**
 * The portal model API (pages, visual areas, aliases, categories, templates, publication, portal
 * files) on the stand-in's portal r01gPortal, with its pages r01gPageHome and r01gPageSearch.
 */
public class R01MPortalManagerAPITest {

	static final String PORTAL = "r01gPortal";
	/**
	 * Portal files and templates are written under this work-area path through the raw data API.
	 * It is the same work area, r01mPortalWorkArea, that the portal's store location names.
	 */
	static final String PORTAL_WA_PATH = "/r01m/workareas/r01mPortalWorkArea";
	/**
	 * newPage() and fresh() both increment this counter under the class lock, so each call gets a
	 * number that no earlier call in the run has used.
	 */
	private static int _count = 0;

	/**
	 * Uses the master system user context, so these calls pass the permission checks that
	 * pageRules shows failing for other users.
	 */
	static R01MPortalManagerAPI adminAPI() throws R01MSecurityException {
		return R01MClientFactory.getPortalModelAPI(R01MAuthManager.createMasterSystemUserContext(),PORTAL);
	}
	/**
	 * A user who reaches the portal with a role on its work area
	 */
	static R01MUserContext portalUser(final String role) throws Exception {
		// Builds a context by hand. The work-area map carries the role, and the portal map holds
		// the loaded portal; pageRules shows that a user without that portal entry is refused.
		R01MUserContext ctx = new R01MUserContext();
		ctx.setUserName("portalUser");
		Map workAreas = new HashMap();
		workAreas.put("r01mPortalWorkArea",role);
		ctx.setUserWorkAreas(workAreas);
		Map portals = new HashMap();
		portals.put(PORTAL,R01MClientFactory.getPortalConfigAPI().loadPortal(PORTAL));
		ctx.setUserPortals(portals);
		return ctx;
	}
	/**
	 * A new page of the portal (home template, general category) with a fresh internal name
	 */
	static synchronized R01MPage newPage(final String name) {
		R01MPage page = new R01MPage();
		page.setPortalOid(PORTAL);
		page.setName(name);
		// Internal names come out as t1, t2 and so on. A "t" plus up to 7 digits stays within the
		// 8-character limit checked in pageRules, and it never collides with the existing internal
		// name home.
		page.setInternalName("t" + (++_count));
		page.setAuthor("admin");
		page.setTemplateOid("r01gTplHome");
		page.setCategoryOid("r01gCatGeneral");
		return page;
	}
	/**
	 * Uses the same counter as newPage(). For example, if a page just got t11, fresh("alias")
	 * gives alias12.
	 */
	static synchronized String fresh(final String prefix) {
		return prefix + (++_count);
	}
	static List oidsOf(final List objs) {
		List oids = new ArrayList();
		for (Iterator it = objs.iterator(); it.hasNext(); ) {
			Object obj = it.next();
			// Pages, aliases and visual area resumes all have getOid() but share no type here, so
			// each element is tested in turn. Any other element type fails the last cast with a
			// ClassCastException.
			oids.add(obj instanceof R01MPage ? ((R01MPage)obj).getOid() : obj instanceof R01MURLAlias ? ((R01MURLAlias)obj).getOid() : ((R01MVisualAreaInstanceResume)obj).getOid());
		}
		return oids;
	}

	@Test
	public void pages() throws Exception {
		R01MPortalManagerAPI api = adminAPI();
		R01MPage page = newPage("Pagina de pruebas");
		// The test expects an empty collection from saving a new page. The oid is then read back
		// from the same page object, which shows that the save fills it in place.
		assertTrue(api.savePortalPage(page).isEmpty());
		assertEquals("Pagina de pruebas",api.loadPortalPage(page.getOid()).getName());
		assertEquals(PORTAL,api.getPageParentPortalOid(page.getOid()));
		R01MSearchedPortalPage searched = new R01MSearchedPortalPage();
		searched.setName("de pruebas");
		// Searching by part of the name must find this page and no other.
		assertEquals(Collections.singletonList(page.getOid()),oidsOf(api.findPortalPages(searched)));

		api.changePageCategory(page.getOid(),"r01gCatServices");
		R01MStructureCatalog cat = new R01MStructureCatalog();
		cat.structureOid = "r01eStructTopics";
		cat.oid = "r01eLabelHealth";
		cat.role = "1";
		api.changePageCatalog(page.getOid(),Collections.singletonList(cat));
		api.redirectUrlPage(page.getOid(),"http://localhost/otra");
		R01MPage loaded = api.loadPortalPage(page.getOid());
		assertEquals("r01gCatServices",loaded.getCategoryOid());
		assertEquals("r01eLabelHealth",((R01MStructureCatalog)loaded.getLabels().get(0)).getOid());
		assertEquals("http://localhost/otra",loaded.getRedirectUrl());
		// The history holds exactly two entries at this point. Any change to which operations
		// write history entries shifts this count.
		assertEquals(2,api.loadPortalPageHistory(page.getOid(),new R01MPortalHistoryFilter()).size());

		R01MPage copy = newPage("Copia");
		api.savePortalPage(copy);
		// The first argument is the target page and the second is the source. After the copy, the
		// target's main hole holds the instance from r01gPageHome.
		api.copyPortalPage(copy.getOid(),"r01gPageHome");
		assertEquals("r01gVAHomeNews",((R01MPageVAInclude)api.loadPortalPage(copy.getOid()).getVisualAreas().get("main")).getInstanceOid());

		// Both created pages are unpublished, so deleting them succeeds, unlike the published
		// r01gPageHome further down.
		api.deletePortalPage(page.getOid());
		api.deletePortalPage(copy.getOid());
		try {
			api.loadPortalPage(page.getOid());
			fail("a deleted page is not loaded");
		} catch (R01MPortalModelException pmEx) {
			// deleted
		}
	}
	@Test
	public void pageRules() throws Exception {
		// no user context, a user without the portal
		try {
			// A null user context is refused with R01MSecurityException on first use.
			R01MClientFactory.getPortalModelAPI(null,PORTAL).loadPortalPage("r01gPageHome");
			fail("no user context");
		} catch (R01MSecurityException secEx) {
			// refused
		}
		try {
			R01MClientFactory.getPortalModelAPI(new R01MUserContext(),PORTAL).loadPortalPage("r01gPageHome");
			fail("the user has no portals");
		} catch (R01MSecurityException secEx) {
			// refused
		}
		try {
			// This user's portal map holds only r01gPortal, so asking for r01gPortalOther is
			// refused.
			R01MClientFactory.getPortalModelAPI(portalUser(R01MAuthManager.ROLE_EDITOR),"r01gPortalOther").loadPortalPage("r01gPageHome");
			fail("the user has not that portal");
		} catch (R01MSecurityException secEx) {
			// refused
		}
		// a visitor sees the pages but cannot save nor delete them
		R01MPortalManagerAPI visitorAPI = R01MClientFactory.getPortalModelAPI(portalUser(R01MAuthManager.ROLE_VISITR),PORTAL);
		assertEquals("home",visitorAPI.loadPortalPage("r01gPageHome").getInternalName());
		try {
			visitorAPI.savePortalPage(newPage("Sin derechos"));
			fail("a visitor cannot save pages");
		} catch (R01MSecurityException secEx) {
			// no rights
		}
		try {
			visitorAPI.deletePortalPage("r01gPageSearch");
			fail("a visitor cannot delete pages");
		} catch (R01MSecurityException secEx) {
			// The refused delete must leave the page in place, which the admin API confirms.
			assertNotNull(adminAPI().loadPortalPage("r01gPageSearch"));
		}

		R01MPortalManagerAPI api = adminAPI();
		// the validators: template, internal name length, aliases repeated or in use
		R01MPage page = newPage("Sin plantilla");
		// Without a template oid the validator rejects the page before anything is stored.
		page.setTemplateOid(null);
		try {
			api.savePortalPage(page);
			fail("a page needs its template");
		} catch (R01MPortalModelObjectsValidatorException valEx) {
			// not valid
		}
		page = newPage("Nombre largo");
		// muylargo9 has 9 characters, one more than the limit of 8.
		page.setInternalName("muylargo9");
		try {
			api.savePortalPage(page);
			fail("the internal name has at most 8 characters");
		} catch (R01MPortalModelObjectsValidatorException valEx) {
			// not valid
		}
		page = newPage("Alias repetidos");
		List aliases = new ArrayList();
		aliases.add(new R01MURLAlias("repetido","/r01gPortal/x/es","localhost","es"));
		// The same alias text used twice in one page fails validation, even when the two entries
		// are for different languages.
		aliases.add(new R01MURLAlias("repetido","/r01gPortal/x/eu","localhost","eu"));
		page.setUrlAliases(aliases);
		try {
			api.savePortalPage(page);
			fail("an alias appears once in a page");
		} catch (R01MPortalModelObjectsValidatorException valEx) {
			// not valid
		}
		// inicio already belongs to another page, so the save is rejected.
		page.setUrlAliases(Collections.singletonList(new R01MURLAlias("inicio","/r01gPortal/x/es","localhost","es")));
		try {
			api.savePortalPage(page);
			fail("the alias of another page");
		} catch (R01MPortalModelObjectsValidatorException valEx) {
			// in use
		}
		// the internal name is unique in the portal; the initial or a published page stays
		page = newPage("Duplicada");
		// home is the internal name of r01gPageHome, so this save is rejected as a duplicate.
		page.setInternalName("home");
		try {
			api.savePortalPage(page);
			fail("the internal name is unique in the portal");
		} catch (R01MDuplicatePageException dupEx) {
			// duplicate
		}
		try {
			// Deleting r01gPageHome fails with R01MDeletePageException.
			api.deletePortalPage("r01gPageHome");
			fail("a published page cannot be deleted");
		} catch (R01MDeletePageException delEx) {
			// published
		}
	}
	@Test
	public void visualAreas() throws Exception {
		R01MPortalManagerAPI api = adminAPI();
		R01MPage page = newPage("Areas visuales");
		api.savePortalPage(page);
		// The main hole gets the loaded instance, while the banner hole only references an
		// existing instance by its oid.
		api.saveVisualAreaInstance(page.getOid(),"main",api.loadVAInstance("r01gVAHomeNews"));
		api.referenceVisualAreaInstance(page.getOid(),"banner","r01gVABanner");
		String name = fresh("copia-");
		// The clone gets its own oid and the given name, and it takes the page's main hole.
		// fresh() keeps the name unused, because two instances of the same type cannot share a
		// name.
		String copyOid = api.cloneVisualAreaInstance(PORTAL,page.getOid(),"main","r01gVAHomeNews",name);
		// The clone keeps both languages of its source instance.
		assertEquals(2,api.loadVAInstance(copyOid).getLanguages().size());
		assertTrue(api.existsVisualAreaInstance(copyOid));
		assertEquals(PORTAL,api.getVisualAreaParentPortalOid(copyOid));
		assertEquals(Collections.singletonList(copyOid),oidsOf(api.findVisualAreaInstances(PORTAL,R01MConstants.VA_CONTAINER_TYPE,name)));
		assertEquals(Collections.singletonList(page.getOid()),oidsOf(api.findPortalPagesWithVisualAreaInstance(copyOid)));
		assertEquals("Ultimas noticias",api.loadPageVADescriptions(page.getOid()).get(copyOid));
		// The two counts rest on the two holes filled above, main and banner; the Basque grouping
		// also shows both.
		assertEquals(2,api.loadPageVALinks(page.getOid()).size());
		assertEquals(2,((Map)api.loadPortalPage(page.getOid()).getVisualAreasGroupedByLanguage().get("eu")).size());

		// the pages with content lists and with search results are found together
		List withLists = oidsOf(api.findPortalPagesWithVisualArea(R01MConstants.VA_CONTAINER_TYPE));
		// A search by the content list type finds the new page together with both existing pages.
		assertTrue(withLists.contains(page.getOid()) && withLists.contains("r01gPageHome") && withLists.contains("r01gPageSearch"));
		R01MSearchedPortalPage searched = new R01MSearchedPortalPage();
		searched.setVisualAreaType(R01MConstants.VA_RESULTS_TYPE);
		// The new page holds no results area, yet a search by the results type still finds it.
		assertTrue(oidsOf(api.findPortalPages(searched)).contains(page.getOid()));

		// A migrated instance is referenced by its oid and a name, and it replaces the clone in
		// main.
		api.referenceMigatedVisualAreaInstance(page.getOid(),"main","r01gMigrated_VAOldNews","noticias-antiguas");
		assertEquals("r01gMigrated_VAOldNews",((R01MPageVAInclude)api.loadPortalPage(page.getOid()).getVisualAreas().get("main")).getInstanceOid());
		try {
			// Cloning under the name noticias-portada raises R01MDuplicateVisualAreaException,
			// because an instance of the same type already uses that name.
			api.cloneVisualAreaInstance(PORTAL,page.getOid(),"main","r01gVAHomeNews","noticias-portada");
			fail("two instances of a type do not share a name");
		} catch (R01MDuplicateVisualAreaException dupEx) {
			// duplicate
		}
		try {
			// The banner hole takes a different visual area type, so referencing a content list
			// instance there is refused.
			api.referenceVisualAreaInstance(page.getOid(),"banner","r01gVAHomeNews");
			fail("the hole takes another type of visual area");
		} catch (R01MPortalModelException pmEx) {
			// wrong type
		}
		api.deletePortalPage(page.getOid());
	}
	@Test
	public void aliases() throws Exception {
		R01MPortalManagerAPI api = adminAPI();
		// Points at the portal root in Spanish, with an alias text from fresh() that has not been
		// used before.
		R01MURLAlias alias = new R01MURLAlias(fresh("alias"),"/r01gPortal/","localhost","es");
		assertFalse(api.checkAliasExistence(alias));
		api.saveAlias(alias);
		assertTrue(oidsOf(api.loadPortalActiveAliases()).contains(alias.getOid()));
		// A newly saved alias is in state SAVED_IN_DB, and the portal config API lists it as well.
		assertTrue(oidsOf(api.loadPortalAliasesByState(R01MURLAlias.SAVED_IN_DB)).contains(alias.getOid()));
		assertTrue(oidsOf(R01MClientFactory.getPortalConfigAPI().loadPortalAlias(PORTAL)).contains(alias.getOid()));
		try {
			// The same alias text with another language still counts as in use.
			api.saveAlias(new R01MURLAlias(alias.getAlias(),"/r01gPortal/","localhost","eu"));
			fail("the alias is in use");
		} catch (R01MPortalModelObjectsValidatorException valEx) {
			// in use
		}
		// Publishing moves the saved aliases to FILE_STRUCTURE_CREATED.
		api.publishPortalAliases(PORTAL,"r01mRepoInternet");
		assertTrue(oidsOf(api.loadPortalAliasesByState(R01MURLAlias.FILE_STRUCTURE_CREATED)).contains(alias.getOid()));
		api.deleteAlias(alias);
		assertFalse(oidsOf(api.loadPortalActiveAliases()).contains(alias.getOid()));
		api.publishPortalAliases(PORTAL,"r01mRepoInternet");
		// Once deleted and published again, the alias is no longer active and is not listed as
		// READY_TO_DELETE either.
		assertFalse(oidsOf(api.loadPortalAliasesByState(R01MURLAlias.READY_TO_DELETE)).contains(alias.getOid()));

		// a page's alias taken out of the page is ready to be deleted, and can come back
		R01MPage page = newPage("Alias de pagina");
		R01MURLAlias pageAlias = new R01MURLAlias(fresh("pagina"),"/r01gPortal/x/es","localhost","es");
		page.setUrlAliases(Collections.singletonList(pageAlias));
		api.savePortalPage(page);
		assertEquals(Collections.singletonList(pageAlias.getOid()),oidsOf(api.loadPageActiveAliases(page.getOid())));
		assertTrue(oidsOf(api.loadPageActiveAliasesOfPortal()).contains(pageAlias.getOid()));
		// Saving the page without aliases keeps the alias, but in state READY_TO_DELETE.
		page.setUrlAliases(null);
		api.savePortalPage(page);
		assertEquals(Collections.singletonList(pageAlias.getOid()),oidsOf(api.loadPageAliasesInState(page.getOid(),R01MURLAlias.READY_TO_DELETE)));
		// A new alias object with the same text brings the old alias back, and the active alias
		// keeps the original oid.
		page.setUrlAliases(Collections.singletonList(new R01MURLAlias(pageAlias.getAlias(),"/r01gPortal/x/es","localhost","es")));
		api.savePortalPage(page);
		assertEquals(Collections.singletonList(pageAlias.getOid()),oidsOf(api.loadPageActiveAliases(page.getOid())));
		// After this state change between SAVED_IN_DB and READY_TO_DELETE, the page has no active
		// alias left.
		api.updatePageAliasesState(page.getOid(),R01MURLAlias.SAVED_IN_DB,R01MURLAlias.READY_TO_DELETE);
		assertTrue(api.loadPageActiveAliases(page.getOid()).isEmpty());
		api.deletePortalPage(page.getOid());
	}
	@Test
	public void categories() throws Exception {
		R01MPortalManagerAPI api = adminAPI();
		R01MPortalCategory category = new R01MPortalCategory();
		// saveCategory fills in the oid on this object, which the lookups below read through
		// getOid().
		category.setLevel(new Integer(3));
		category.setNameES("Prueba");
		category.setNameEU("Proba");
		category.setDescriptionES("Categoria de prueba");
		category.setDescriptionEU("Proba kategoria");
		api.saveCategory(category);
		assertEquals("Proba",R01MClientFactory.getPortalConfigAPI().loadPortalCategory(PORTAL,category.getOid()).getName("eu"));
		// deleteCategory returns true when it removed the category, and the config API then
		// returns null for it.
		assertTrue(api.deleteCategory(category.getOid()));
		assertNull(R01MClientFactory.getPortalConfigAPI().loadPortalCategory(PORTAL,category.getOid()));
		// a category with pages stays
		assertFalse(api.deleteCategory("r01gCatGeneral"));
		// a category that is not valid
		category.setNameES("");
		// The same object, now with an empty Spanish name, is rejected.
		try {
			api.saveCategory(category);
			fail("a category needs its name");
		} catch (R01MPortalModelException pmEx) {
			// not valid
		}
	}
	@Test
	public void templates() throws Exception {
		R01MPortalManagerAPI api = adminAPI();
		String tplName = fresh("r01gTplTest");
		// The template's names and descriptions sit in an r01gTemplate comment, and its single
		// hole sits in an r01gVA comment. It links three resources: a css style sheet, an scss
		// style sheet and a png image.
		String html = "<html><head><!--#r01gTemplate group=\"r01g\" nameES=\"Prueba\" nameEU=\"Proba\" descriptionES=\"Plantilla de prueba\" descriptionEU=\"Proba txantiloia\"-->"
					+ "<link rel=\"stylesheet\" href=\"css/r01gStyles.css\"/><link rel=\"stylesheet\" href=\"css/r01gTheme.scss\"/></head>"
					+ "<body><!--#r01gVA id=\"main\" type=\"r01gContentListVA\"--><img src=\"img/logo.png\"/></body></html>";
		// The file must exist in the portal work area before saveTemplate reads it from the
		// relative path. The template is then found under the file name without .shtml.
		R01MClientFactory.getRawDataAPI(R01MAuthManager.createMasterSystemUserContext()).createUpdateFile(PORTAL_WA_PATH,"templates/" + tplName + ".shtml",html.getBytes("UTF-8"),new Properties(),false);
		api.saveTemplate("templates/" + tplName + ".shtml");
		R01MPortalTemplate template = R01MClientFactory.getPortalConfigAPI().loadPortalTemplate(PORTAL,tplName);
		assertEquals("Proba",template.getName("eu"));
		assertEquals(Collections.singleton("main"),template.getTemplateVisualAreas().keySet());
		List resources = template.getTemplateResources();
		// The resources keep the order in which they appear in the document: css, scss, png.
		assertEquals(3,resources.size());
		assertEquals(R01MResource.RESOURCE_TYPE_STYLESHEET,((R01MResource)resources.get(0)).getType());
		assertEquals(R01MResource.RESOURCE_TYPE_IMAGE,((R01MResource)resources.get(2)).getType());
		// a sass style sheet has no type of its own (setType keeps it unknown)
		assertEquals(R01MResource.RESOURCE_TYPE_UNKNOWN,((R01MResource)resources.get(1)).getType());
		assertEquals("unknown",((R01MResource)resources.get(1)).getTypeName());

		// the home page's banner does not fit the new template, its main does
		Map analysis = api.analyzeTemplatePage("r01gPageHome",tplName);
		assertEquals(Boolean.FALSE,analysis.get("banner"));
		assertEquals(Boolean.TRUE,analysis.get("main"));
		R01MPage page = newPage("Plantilla cambiada");
		api.savePortalPage(page);
		// Copying r01gPageHome's areas gives the page both a banner and a main hole before the
		// template change.
		api.copyVisualAreasFromPage(page.getOid(),"r01gPageHome");
		// changePageTemplate returns the same analysis and drops the banner hole that did not fit.
		assertEquals(analysis,api.changePageTemplate(page.getOid(),tplName));
		assertEquals(Collections.singleton("main"),api.loadPortalPage(page.getOid()).getVisualAreas().keySet());
		// A template that a page still uses is not deleted (false). Once that page is gone,
		// deletion succeeds (true).
		assertFalse(api.deleteTemplate(tplName));
		api.deletePortalPage(page.getOid());
		assertTrue(api.deleteTemplate(tplName));
		assertNull(R01MClientFactory.getPortalConfigAPI().loadPortalTemplate(PORTAL,tplName));
	}
	@Test
	public void publicationAndIndexing() throws Exception {
		R01MPortalManagerAPI api = adminAPI();
		R01MPage page = newPage("Publicada");
		api.savePortalPage(page);
		assertFalse(api.isPagePublished(page.getOid(),"r01mRepoInternet"));
		R01MPortalPublicationRequested request = new R01MPortalPublicationRequested();
		request.setRepositoryOid("r01mRepoInternet");
		Map requests = new HashMap();
		requests.put("r01mRepoInternet",request);
		page.setRequestedPublications(requests);
		// scheduled a week ahead: running till then
		request.setOperationType(R01MPortalPublicationRequested.PUBLICACION_PROGRAMADA);
		// 7 * 24 * 3600000 ms is 604800000 ms, one week from now.
		request.setOperationDate(new Date(System.currentTimeMillis() + 7 * 24 * 3600000L));
		api.publishPortalPage(page);
		assertFalse(api.isPagePublished(page.getOid(),"r01mRepoInternet"));
		// Running publications are keyed by page oid, and each value is a list of targets.
		List running = (List)api.loadRunningPublications().get(page.getOid());
		assertEquals(R01MBasePublicationTarget.STATE_PUBLISH_RUNNING,((R01MBasePublicationTarget)running.get(0)).getState());
		// scheduled in a moment: done at its date
		request.setOperationDate(new Date(System.currentTimeMillis() + 200));
		api.publishPortalPage(page);
		// Sleeping 300 ms outlasts the 200 ms delay, so the scheduled publication has run before
		// the check.
		Thread.sleep(300);
		assertTrue(api.isPagePublished(page.getOid(),"r01mRepoInternet"));
		// After the second request the page still has exactly one running entry.
		assertEquals(1,((List)api.loadRunningPublications().get(page.getOid())).size());
		try {
			api.deletePortalPage(page.getOid());
			fail("a published page cannot be deleted");
		} catch (R01MDeletePageException delEx) {
			// published
		}
		assertEquals(page.getName(),api.preparePageToBeIndexed(page.getOid()).getName());
		assertEquals(page.getOid(),api.getIndexablePage(page.getOid()).getOid());
		// The same request object is reused, this time to unpublish at once.
		request.setOperationType(R01MPortalPublicationRequested.DESPUBLICACION_INMEDIATA);
		api.publishPortalPage(page);
		assertFalse(api.isPagePublished(page.getOid(),"r01mRepoInternet"));
		// published again and unpublished again: the last unpublication decides
		request.setOperationType(R01MPortalPublicationRequested.PUBLICACION_INMEDIATA);
		// The 5 ms sleeps make each request's time differ from the previous one's.
		Thread.sleep(5);
		api.publishPortalPage(page);
		assertTrue(api.isPagePublished(page.getOid(),"r01mRepoInternet"));
		request.setOperationType(R01MPortalPublicationRequested.DESPUBLICACION_INMEDIATA);
		Thread.sleep(5);
		api.publishPortalPage(page);
		assertFalse(api.isPagePublished(page.getOid(),"r01mRepoInternet"));
		api.deletePortalPage(page.getOid());

		// the initial page of the portal changes, and it cannot be deleted
		api.changeInitialPage("r01gPageSearch");
		assertTrue(api.loadPortalPage("r01gPageSearch").isIndexPage());
		assertFalse(api.loadPortalPage("r01gPageHome").isIndexPage());
		try {
			api.deletePortalPage("r01gPageSearch");
			fail("the initial page cannot be deleted");
		} catch (R01MDeletePageException delEx) {
			// initial
		} finally {
			api.changeInitialPage("r01gPageHome");
		}
		assertEquals("r01mPortalWorkArea",api.loadPortalLocation().getWorkAreaOid());
	}
	@Test
	public void portalFiles() throws Exception {
		R01MUserContext ctx = R01MAuthManager.createMasterSystemUserContext();
		// Gives a name such as files/r01gFile15.txt, unique within the run.
		String fileName = fresh("files/r01gFile") + ".txt";
		R01MClientFactory.getRawDataAPI(ctx).createUpdateFile(PORTAL_WA_PATH,fileName,"hola".getBytes("UTF-8"),new Properties(),false);
		InputStream is = R01MClientFactory.getPortalDataAPI(ctx,PORTAL).downloadPortalFile(fileName);
		byte[] read = new byte[10];
		// hola takes four bytes in UTF-8, so a single read into the 10-byte buffer returns 4.
		assertEquals(4,is.read(read));
		assertEquals("hola",new String(read,0,4,"UTF-8"));
		is.close();

		// The file written above can be published to r01mRepoInternet.
		adminAPI().publishPortalResources(PORTAL,"r01mRepoInternet",new String[] {fileName});
		try {
			// Publishing a file that does not exist fails with R01MPortalModelException.
			adminAPI().publishPortalResources(PORTAL,"r01mRepoInternet",new String[] {"files/none.txt"});
			fail("a file that does not exist is not published");
		} catch (R01MPortalModelException pmEx) {
			// not found
		}
	}
}
