/*
 * Exercises the portal configuration APIs returned by R01MClientFactory. R01MPortalConfigAPI gives
 * a portal's store location, oids, categories, templates and aliases, and
 * R01MPortalVisualAreasConfigAPI gives the visual area settings. Both keep client-side caches. The
 * tests use assertSame to show that a repeated load returns the same object, and assertNotSame to
 * show that a forced reload or reset() yields a new one. After reset() the cached configs are
 * gone, so the next load has to rebuild them.
 */
package com.solmevo.r01m.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.config.objects.portalmodel.R01MVisualAreasConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The portal configuration APIs (portals with their categories, templates and aliases; visual areas)
 * with their client caches and resets.
 */
public class R01MPortalConfigAPITest {

	@Test
	public void portalConfig() throws Exception {
		R01MPortalConfigAPI api = R01MClientFactory.getPortalConfigAPI();
		R01MPortal portal = api.loadPortal("r01gPortal");
		assertEquals("r01mPortalWorkArea",portal.getStoreLocation().getWorkAreaOid());
		assertTrue(api.loadPortalOids().contains("r01gPortal"));
		assertTrue(api.getAllPortalConfig(Collections.singletonList("r01mPortalWorkArea")).containsKey("r01gPortal"));
		// A work area list that matches no portal gives null, not an empty map.
		assertNull(api.getAllPortalConfig(Collections.singletonList("r01mWorkArea")));

		// The test relies on the order of the returned lists: r01gCatGeneral comes first, and
		// r01gTplHome comes before r01gTplSearch.
		List categories = api.loadPortalCategories("r01gPortal",true,"es");
		assertEquals("r01gCatGeneral",((R01MPortalCategory)categories.get(0)).getOid());
		assertEquals("Zerbitzuak",api.loadPortalCategory("r01gPortal","r01gCatServices").getName("eu"));
		List templates = api.loadPortalTemplates("r01gPortal",true,"es");
		assertEquals("r01gTplHome",((R01MPortalTemplate)templates.get(0)).getOid());
		assertEquals("r01gTplSearch",((R01MPortalTemplate)templates.get(1)).getOid());
		// The search template declares two visual areas.
		assertEquals(2,api.loadPortalTemplate("r01gPortal","r01gTplSearch").getTemplateVisualAreas().size());
		assertEquals("r01gAliasPortal",((R01MURLAlias)api.loadPortalAlias("r01gPortal").get(0)).getOid());
	}
	@Test
	public void portalConfigCacheAndReset() throws Exception {
		R01MPortalConfigAPI api = R01MClientFactory.getPortalConfigAPI();
		R01MPortal portal = api.loadPortal("r01gPortal");
		// The one-argument load returns the cached portal. The form with true bypasses that cache
		// and returns a different object.
		assertSame(portal,api.loadPortal("r01gPortal"));
		assertNotSame(portal,api.loadPortal("r01gPortal",true));
		api.reset();
		// After reset the config map reads as null until a load fills it again, so the following
		// load builds a new portal object.
		assertNull(api.getConfigs());
		assertNotSame(portal,api.loadPortal("r01gPortal"));

		// an unknown portal: null from the loader, an error from the cached load
		assertNull(api.loadPortal("r01gPortalNone",true));
		try {
			api.loadPortal("r01gPortalNone");
			fail("an unknown portal is not loaded");
		} catch (R01MConfigLoadException cfgEx) {
			// unknown
		}
		try {
			// Asking for the categories of an unknown portal raises the same load exception
			// instead of returning an empty list.
			api.loadPortalCategories("r01gPortalNone",false,"es");
			fail("an unknown portal has no categories");
		} catch (R01MConfigLoadException cfgEx) {
			// unknown
		}
	}
	@Test
	public void visualAreasConfig() throws Exception {
		R01MPortalVisualAreasConfigAPI api = R01MClientFactory.getPortalVisualAreasConfigAPI();
		R01MVisualAreasConfig config = api.getVisualAreasConfig();
		// The visual areas config is cached, so a second call returns the same instance until
		// reset.
		assertSame(config,api.getVisualAreasConfig());
		assertTrue(config.getVisualAreas().containsKey(R01MConstants.VA_RESULTS_TYPE));
		// This static lookup maps an area type and a resource type to the extension of the
		// generated file. For a content list with rss the configured extension is xml.
		assertEquals("xml",R01MVisualAreasConfig.getGeneratedFileExtensionForVisualArea(R01MConstants.VA_CONTAINER_TYPE,"rss"));
		// an area that is not configured: the resource type is the extension
		assertEquals("pdf",R01MVisualAreasConfig.getGeneratedFileExtensionForVisualArea("r01mNoVisualArea","pdf"));
		// The results area type has exactly one renderer configured.
		assertEquals(1,R01MVisualAreasConfig.getRenderersFromVisualarea(R01MConstants.VA_RESULTS_TYPE).size());
		api.reset();
		assertNotSame(config,api.getVisualAreasConfig());
	}
}
