/*
 * Checks each configuration client that R01MClientFactory hands out, from storage and typology to
 * the user interface, the controller flag and the load timing. Each test reads known oids, then
 * checks a few things. Repeated reads must give the same cached instance (assertSame). Unknown
 * keys must either throw R01MConfigLoadException or give null, depending on which lookup form is
 * used. After a reset or reload, the next read must build a new instance (assertNotSame). Every
 * instance comparison uses objects read within the same test, so no assert depends on what another
 * test did to the shared caches first.
 */
package com.solmevo.r01m.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.config.objects.container.R01MResourcesContainer;
import com.solmevo.r01m.config.objects.container.R01MResourcesContainerManagementConfig;
import com.solmevo.r01m.config.objects.publisher.R01MLogicalPublicationInfo;
import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.config.objects.tags.links.R01MAppTagLinks;
import com.solmevo.r01m.config.objects.tags.links.R01MTagLink;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeTemplateConfig;
import com.solmevo.r01m.config.objects.userinterface.R01MAppParameters;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MLinkedRelation;
import com.solmevo.r01m.objects.contentmodel.R01MLinkedRelationsGroup;
import com.solmevo.r01m.objects.entities.R01MEntity;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * The configuration APIs (all but the portal ones) read through their loaders from the stand-in's
 * configuration files, with their client caches and resets.
 */
public class R01MConfigAPIsTest {

	/**
	 * A full storage path (server, data store, area, work area) and a full typology (cluster,
	 * family, type), shared by the template lookups and the relation filtering below.
	 */
	private static final R01MContentLocation LOC = new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mWorkArea");
	private static final R01MContentTypologyInfo NEWS = new R01MContentTypologyInfo("r01mCluster","r01mFamilyInfo","r01mTypeNews");

	/**
	 * Storage lookups come in two forms. The full path throws for an unknown part, while a lookup
	 * by a single oid returns null for an unknown one.
	 */
	@Test
	public void storageConfig() throws Exception {
		R01MStorageConfigAPI api = R01MClientFactory.getStorageConfigAPI();
		assertTrue(api.getAllServerConfig().containsKey("r01mServer"));
		R01MWorkArea wa = api.getWorkAreaConfig("r01mServer","r01mDataStore","r01mArea","r01mWorkArea");
		assertEquals("/r01m/workareas/r01mWorkArea",wa.getAbsolutePath());
		assertTrue(wa.isContentWorkArea() && !wa.isPortalWorkArea());
		// The single-oid lookup must resolve to the very object the full-path lookup cached, not
		// to a second copy.
		assertSame(wa,api.getWorkAreaConfig("r01mWorkArea"));

		// a lazy area names its work areas in the language, and leaves the cached area as it is
		R01MArea lazy = api.getAreaConfigLazy("r01mServer","r01mDataStore","r01mArea","eu");
		assertEquals("Edukiak",lazy.getWorkAreas().get("r01mWorkArea"));
		// The lazy call must not have replaced the cached area's map, which still holds
		// R01MWorkArea objects.
		assertTrue(api.getAreaConfig("r01mArea").getWorkAreas().get("r01mWorkArea") instanceof R01MWorkArea);
		// For a language with no name for the data store, the lazy server gives an empty string
		// rather than null.
		assertEquals("",api.getServerConfigLazy("r01mServer","fr").getDataRepositories().get("r01mDataStore"));

		// unknown parts: the full path throws, the single oid gives null
		try {
			api.getWorkAreaConfig("r01mServer","r01mDataStore","r01mArea","r01mNoWorkArea");
			fail("unknown work area");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		try {
			api.getServerConfig("r01mNoServer");
			fail("unknown server");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		// The same unknown parts, asked for by oid alone, give null and no exception.
		assertNull(api.getWorkAreaConfig("r01mNoWorkArea"));
		assertNull(api.getAreaConfig("r01mNoArea"));
	}
	/**
	 * Reloading any level of the storage tree replaces the cached server, and it moves the
	 * loaders' timestamp forward.
	 */
	@Test
	public void storageConfigCacheAndReloads() throws Exception {
		R01MStorageConfigAPI api = R01MClientFactory.getStorageConfigAPI();
		R01MServer server = api.getServerConfig("r01mServer");
		assertSame(server,api.getServerConfig("r01mServer"));
		long ts = R01MClientFactory.getConfigLoadersTimingAPI().getLoadTimeStamp();
		while (System.currentTimeMillis() <= ts) Thread.sleep(1);		// the reload falls in a later millisecond

		// A reload at work-area level rebuilds the server that contains it, so the next
		// getServerConfig gives a new instance.
		api.reloadWorkAreaConfig("r01mServer","r01mDataStore","r01mArea","r01mWorkArea");
		R01MServer reloaded = api.getServerConfig("r01mServer");
		assertNotSame(server,reloaded);
		assertTrue(R01MClientFactory.getConfigLoadersTimingAPI().getLoadTimeStamp() > ts);
		api.reloadAreaConfig("r01mServer","r01mDataStore","r01mArea");
		api.reloadDataStoreConfig("r01mServer","r01mDataStore");
		// After reloading the area and the data store, the work area still resolves, with the
		// rights value for role ED read back from configuration.
		assertEquals("111111101",api.getWorkAreaConfig("r01mWorkArea").getRoleRights().get("ED"));
		try {
			api.reloadWorkAreaConfig("r01mServer","r01mDataStore","r01mArea","r01mNoWorkArea");
			fail("unknown work area");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		// reset clears the whole client cache, so even the server obtained after the reload is
		// replaced.
		api.reset();
		assertNotSame(reloaded,api.getServerConfig("r01mServer"));
	}
	/**
	 * Typology lookups: clusters, families and types by oid or full path, by numeric id, reverse
	 * lookups, lazy localized views and reset.
	 */
	@Test
	public void typologyConfig() throws Exception {
		R01MTypologyConfigAPI api = R01MClientFactory.getTypologyConfigAPI();
		// The order of loadClustersOids is not asserted, so the array is sorted before being
		// compared.
		String[] clusterOids = api.loadClustersOids();
		Arrays.sort(clusterOids);
		assertArrayEquals(new String[] {"r01mCluster","r01mClusterArchive"},clusterOids);
		R01MContentCluster cluster = api.getClusterConfig("r01mCluster");
		// The family order is part of the assertion: keySet() order must match the order listed
		// here.
		assertEquals(Arrays.asList(new String[] {"r01mFamilyInfo","r01mFamilyNormative","opendata"}),
					 Arrays.asList(cluster.getFamilies().keySet().toArray()));
		R01MContentFamily family = api.getFamilyConfig("r01mCluster","r01mFamilyInfo");
		assertEquals(2,family.getTypes().size());
		assertSame(family,api.getFamilyConfig("r01mFamilyInfo"));
		// Types and families are numbered separately, so the same number 3 resolves to a type in
		// one lookup and to a family in the other.
		assertEquals("r01mTypeNormative",api.getTypeConfigFromNumericId(3).getOid());
		assertEquals("opendata",api.getFamilyConfigFromNumericId(3).getOid());
		assertEquals("Evento",api.getTypeConfig("r01mCluster","r01mFamilyInfo","r01mTypeEvent").getName("es"));
		// Reverse lookups return arrays of the parents that hold the given child.
		assertArrayEquals(new String[] {"r01mFamilyInfo"},api.getFamiliesContainingType("r01mTypeNews"));
		assertArrayEquals(new String[] {"r01mCluster"},api.getClustersContainingFamily("r01mFamilyNormative"));

		// lazy: names in the language, the cached cluster untouched
		assertEquals("Araudia",api.getClusterConfigLazy("r01mCluster","eu").getFamilies().get("r01mFamilyNormative"));
		// As with the storage areas, the lazy view gives language names, and the cached cluster
		// keeps its R01MContentFamily objects.
		assertTrue(api.getClusterConfig("r01mCluster").getFamilies().get("r01mFamilyNormative") instanceof R01MContentFamily);
		assertEquals("Noticia",api.getFamilyConfigLazy("r01mFamilyInfo","es").getTypes().get("r01mTypeNews"));

		// unknown parts
		try {
			api.getFamilyConfig("r01mCluster","r01mNoFamily");
			fail("unknown family in a cluster");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		try {
			api.getClusterConfig("r01mNoCluster");
			fail("unknown cluster");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		// Lookup by a lone type oid gives null for an unknown type, whereas the cluster/family
		// path form throws.
		assertNull(api.getTypeConfig("r01mNoType"));

		// reset: the client cache is built again
		api.reset();
		assertNotSame(cluster,api.getClusterConfig("r01mCluster"));
		assertNotSame(family,api.getFamilyConfig("r01mFamilyInfo"));
	}
	/**
	 * Metadata lookup accepts null for cluster, family or type, and the tests resolve it from
	 * whichever of them are given.
	 */
	@Test
	public void typologyMetaData() throws Exception {
		R01MTypologyConfigAPI api = R01MClientFactory.getTypologyConfigAPI();
		R01MContentTypeMetaData province = api.getContentTypeMetaData("r01mCluster","r01mFamilyInfo","r01mTypeEvent","r01mProvince");
		assertEquals("list",province.getWidget());
		assertEquals("com.solmevo.r01m.metadatamanager.R01MMetaDataManagerDefaultImpl",province.getValuesManager().getImplClassName());
		// a family alone, a type alone, family and type without cluster: the type's own metadata
		assertNotNull(api.getContentTypeMetaData(null,"r01mFamilyInfo",null,"r01mProvince"));
		assertNotNull(api.getContentTypeMetaData(null,null,"r01mTypeEvent","eventStartDate"));
		assertNotNull(api.getContentTypeMetaData(null,"r01mFamilyInfo","r01mTypeEvent","eventStartDate"));
		// An unknown metadata name gives null rather than an exception.
		assertNull(api.getContentTypeMetaData(null,"r01mFamilyInfo","r01mTypeEvent","r01mNoMetaData"));
	}
	/**
	 * Templates are addressed by location, typology and template oid. Their language resources are
	 * cached per template and language.
	 */
	@Test
	public void typologyManagementConfig() throws Exception {
		R01MTypologyManagementConfigAPI api = R01MClientFactory.getTypologyManagementConfigAPI();
		R01MContentTypeTemplateConfig template = api.getTemplateConfig(LOC,NEWS,"r01mTemplate");
		assertEquals("index.html",template.getMainGeneratedFileName());
		assertEquals("/r01n/template/preview",api.getTemplateProperty(LOC,NEWS,"r01mTemplate",R01MTypologyManagementConfigAPI.TEMPLATE_PREVIEWURL));
		assertTrue(api.getTemplatePresentationTemplates(LOC,NEWS,"r01mTemplate").containsKey("r01mPresentation"));
		// An unknown type gives null from getAvailableTemplates, and an unknown property gives
		// null, but an unknown template throws.
		assertNull(api.getAvailableTemplates(LOC,"r01mNoType"));
		assertNull(api.getTemplateProperty(LOC,NEWS,"r01mTemplate","noProperty"));
		try {
			api.getTemplateProperties(LOC,NEWS,"r01mNoTemplate");
			fail("unknown template");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		Properties resources = api.getTemplateResources("r01mTemplate","eu");
		assertEquals("Gorde",resources.getProperty("save"));
		// A second read for the same template and language returns the cached Properties object.
		assertSame(resources,api.getTemplateResources("r01mTemplate","eu"));
		try {
			// A language with no resource file throws rather than returning empty Properties.
			api.getTemplateResources("r01mTemplate","fr");
			fail("no resources in that language");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		api.reset();
		assertNotSame(resources,api.getTemplateResources("r01mTemplate","eu"));
	}
	/**
	 * Properties are addressed as "section/path" keys. getProperty can take a default for missing
	 * keys.
	 */
	@Test
	public void propertiesConfig() throws Exception {
		R01MPropertiesConfigAPI api = R01MClientFactory.getPropertiesConfigAPI();
		assertEquals("R01D-PF-MASTER",api.getProperty("security/masterProfile"));
		assertEquals("none",api.getProperty("security/noProperty","none"));
		assertNull(api.getProperty("security/noProperty"));
		Properties objects = api.getProperties("security/objects");
		assertEquals(3,objects.size());
		assertEquals("R01D-OBJ-WA",objects.getProperty("workarea"));
		// The two-argument form returns an empty Properties for a missing path, not null.
		assertTrue(api.getProperties("r01m","security/noObjects").isEmpty());
		api.reset();
		// After the reset, the value is read again from configuration and is unchanged.
		assertEquals("R01D-PF-MASTER",api.getProperty("security/masterProfile"));
	}
	/**
	 * Publisher lookups: a logical publication by name, source and destination systems, and the
	 * alias expression.
	 */
	@Test
	public void publisherConfig() throws Exception {
		R01MPublisherConfigAPI api = R01MClientFactory.getPublisherConfigAPI();
		R01MLogicalPublicationInfo inter = api.getLogicalPublicationConfig("Inter");
		assertArrayEquals(new String[] {"r01mDestinationInternet"},inter.getDestinationSystemsOids());
		// every call gives a copy: changing one leaves the cache as it is
		inter.getDestinationSystemsOids()[0] = "changed";
		assertEquals("r01mDestinationInternet",api.getLogicalPublicationConfig("Inter").getDestinationSystemsOids()[0]);
		assertNotNull(api.getSourceSystemConfig("r01mSourceContents"));
		assertEquals(2,api.getDestinationsConfigs().size());
		assertEquals("(contenidos|intranet)",api.getLogicalPublicationsAliasRegExp());
		try {
			// An unknown destination oid throws.
			api.getDestinationSystemConfig("r01mNoDestination");
			fail("unknown destination");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		api.reset();
		assertEquals(2,api.getSourcesConfigs().size());
	}
	/**
	 * Search engine configuration is one cached object. The metadata storage configuration is
	 * cached per server and data store.
	 */
	@Test
	public void searchEngineAndMetaDataStorageConfig() throws Exception {
		R01MSearchEngineConfigAPI api = R01MClientFactory.getSearchEngineConfigAPI();
		assertEquals("Edukiak",api.getSearchEngineConfig().getSearchSourceCfg("intranet","r01mContents").getName().get("eu"));
		// An unknown search context gives null for the source.
		assertNull(api.getSearchEngineConfig().getSearchSourceCfg("r01mNoContext","r01mContents"));
		Object cfg = api.getSearchEngineConfig();
		assertSame(cfg,api.getSearchEngineConfig());
		api.reset();
		assertNotSame(cfg,api.getSearchEngineConfig());

		R01MSearchMetaDataStorageConfigAPI storageApi = R01MClientFactory.getSearchMetaDataStorageConfigAPI();
		Object storageCfg = storageApi.getSearchMetaDataStorageConfig("r01mServer","r01mDataStore");
		assertSame(storageCfg,storageApi.getSearchMetaDataStorageConfig("r01mServer","r01mDataStore"));
		assertNotNull(storageApi.getTypeStorageConfig("r01mServer","r01mDataStore","r01mCluster","r01mFamilyInfo","r01mTypeNews"));
		assertNotNull(storageApi.getFamilyStorageConfig("r01mServer","r01mDataStore","r01mCluster","r01mFamilyNormative"));
		try {
			// An unknown server throws even when the data store is null.
			storageApi.getSearchMetaDataStorageConfig("r01mNoServer",null);
			fail("unknown server");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		storageApi.reset();
		assertNotSame(storageCfg,storageApi.getSearchMetaDataStorageConfig("r01mServer","r01mDataStore"));
	}
	/**
	 * Entities can be reached by group and oid, or by catalog oid. Their web data is chosen by
	 * usage.
	 */
	@Test
	public void entitiesConfig() throws Exception {
		R01MEntitiesConfigAPI api = R01MClientFactory.getEntitiesConfigAPI();
		R01MEntity culture = api.getEntityConfig("r01mEntitiesDepartments","r01mEntityCulture");
		assertEquals("Kultura",culture.getName("eu"));
		// The catalog-oid index points at the same cached entity as the group lookup.
		assertSame(culture,api.getEntityConfigFromCatalogOid("r01eLabelCulture"));
		assertEquals("r01mEntityHealth",api.getEntityConfigFromCatalogOid("r01eLabelHealth").getOid());
		assertNull(api.getEntityConfigFromCatalogOid("r01eNoLabel"));
		try {
			// An unknown entity inside a known group throws, while an unknown catalog oid gives
			// null.
			api.getEntityConfig("r01mEntitiesDepartments","r01mNoEntity");
			fail("unknown entity");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		// web data by usage: a listed usage, then the "*" one for any other (however the usage was built)
		Object detail = culture.getWebDataInfo().getWebDataForUsage("list");
		Object any = culture.getWebDataInfo().getWebDataForUsage("print");
		assertNotNull(detail);
		assertNotNull(any);
		assertNotSame(detail,any);
		// new String(...) gives a "*" that is a different instance from any literal, so the match
		// must use equals, not identity.
		assertSame(any,culture.getWebDataInfo().getWebDataForUsage(new String(new char[] {'*'})));

		// Reloading one entity replaces it in the cache.
		api.reloadEntityConfig("r01mEntitiesDepartments","r01mEntityCulture");
		assertNotSame(culture,api.getEntityConfig("r01mEntitiesDepartments","r01mEntityCulture"));
		api.reloadGroupConfig("r01mEntitiesDepartments");
		api.reset();
		// After the reset, the groups are loaded again, and one group is configured.
		assertEquals(1,api.getAllGroupConfig().size());
	}
	/**
	 * The full relation group is cached. Views by typology are derived from it without changing
	 * it.
	 */
	@Test
	public void linkedRelationsConfig() throws Exception {
		R01MLinkedRelationsConfigAPI api = R01MClientFactory.getLinkedRelationsConfigAPI();
		R01MLinkedRelationsGroup all = api.getLinkedRelationsConfig();
		assertEquals(4,all.getRelations().size());
		assertSame(all,api.getLinkedRelationsConfig());
		// by typology: only the relations its family allows, none for a family that allows none
		R01MLinkedRelationsGroup news = api.getLinkedRelationsConfigByTypo(NEWS);
		// The filtered group keeps its key order, with the related relation first and the source
		// relation second.
		assertEquals(Arrays.asList(new String[] {"r01mRelRelated","r01mRelSource"}),Arrays.asList(news.getRelations().keySet().toArray()));
		// Sorting by Spanish name puts "Fuente" first.
		assertEquals("Fuente",((R01MLinkedRelation)news.getLinkedRelationsSortedByName("es").get(0)).getRelationName("es"));
		// The opendata family allows no relation, so its view is empty rather than null or the
		// full set.
		assertTrue(api.getLinkedRelationsConfigByTypo(new R01MContentTypologyInfo("r01mCluster","opendata","r01mTypeOpendata")).getRelations().isEmpty());
		// Filtering by typology left the cached full group with all four relations.
		assertEquals(4,api.getLinkedRelationsConfig().getRelations().size());
		api.reloadAllLinkedRelationsConfig();
		assertNotSame(all,api.getLinkedRelationsConfig());
	}
	/**
	 * Tag links are cached per application code. An application with none configured throws.
	 */
	@Test
	public void linkedTagsConfig() throws Exception {
		R01MLinkedTagsConfigAPI api = R01MClientFactory.getLinkedTagsConfigAPI();
		R01MAppTagLinks tags = api.getTagLinks("r01n");
		// The list keeps the definition order: the new-tag link first, then the external-link one.
		List ordered = tags.getTagsDefinitionOrdered();
		assertEquals("r01mTagNew",((R01MTagLink)ordered.get(0)).getOid());
		assertEquals("Kanpoko esteka",((R01MTagLink)ordered.get(1)).getDescription("eu"));
		assertSame(tags,api.getTagLinks("r01n"));
		try {
			api.getTagLinks("r01x");
			fail("no tags for the application");
		} catch (R01MConfigLoadException cfgLoadEx) {
			// not configured
		}
		// A second application, r01g, has its own list with a single tag.
		assertEquals(1,api.getTagLinks("r01g").getTagsDefinitionOrdered().size());
		// a reset leaves nothing in the client cache
		api.reset();
		assertNotSame(tags,api.getTagLinks("r01n"));
	}
	/**
	 * The resources-container configuration is one cached object holding all the containers.
	 */
	@Test
	public void resourcesContainerConfig() throws Exception {
		R01MResourcesContainerConfigAPI api = R01MClientFactory.getResourcesContainerConfigAPI();
		R01MResourcesContainerManagementConfig cfg = api.getResourcesContainerConfig();
		assertEquals(3,cfg.getContainerIds().size());
		// The list is sorted by Basque name, which puts the videos container first.
		List sorted = cfg.getContainersSortedByName("eu");
		assertEquals("r01mContainerVideos",((R01MResourcesContainer)sorted.get(0)).getOid());
		assertSame(cfg,api.getResourcesContainerConfig());
		api.reloadResourcesContainerConfig();
		assertNotSame(cfg,api.getResourcesContainerConfig());
	}
	/**
	 * User interface helps, tips and load parameters are read per application code, and the
	 * parameters are cached.
	 */
	@Test
	public void userInterfaceConfig() throws Exception {
		R01MUserInterfaceConfigAPI api = R01MClientFactory.getUserInterfaceConfigLoaderAPI();
		assertEquals("Edukiaren izena",api.getUserInterfaceHelps("r01n").getDescriptionHelp("contentEdition","contentName","eu"));
		assertEquals("Guarde el contenido antes de publicarlo",api.getUserInterfaceTips("r01n").getDescriptionTip("contentEdition","tipSave","es"));
		// Two tips are defined in the contentEdition section for Basque.
		assertEquals(2,api.getUserInterfaceTips("r01n").getSectionDescriptionTips("contentEdition","eu").size());
		R01MAppParameters params = api.getUserInterfaceLoadParameter("r01n");
		assertSame(params,api.getUserInterfaceLoadParameter("r01n"));
		// a menu item, a submenu item, and the item's command in any other language
		assertEquals("Edukiak",params.getMenuDescriptionParameter("contents","eu",null));
		assertEquals("Publicaciones",params.getMenuDescriptionParameter("admin","es","publications"));
		// With no English description, the menu lookup gives the item's command instead.
		assertEquals("r01nContents",params.getMenuDescriptionParameter("contents","en",null));
		assertEquals("Edicion",params.getBreadcrumbDescriptionParameter("contentEdition","edition","es"));
		// An unknown item in a known breadcrumb gives an empty string, while an unknown breadcrumb
		// gives null.
		assertEquals("",params.getBreadcrumbDescriptionParameter("contentEdition","noItem","es"));
		assertNull(params.getBreadcrumb("noBreadcrumb"));
		// an application with no configuration
		assertNull(api.getUserInterfaceHelps("r01x"));
		assertNull(api.getUserInterfaceLoadParameter("r01x"));
		api.reset();
		assertNotSame(params,api.getUserInterfaceLoadParameter("r01n"));
	}
	/**
	 * The regeneration flag is global. The test sets flag + 1, reads it back, and puts the
	 * original value back in finally, even when the assertion fails.
	 */
	@Test
	public void configControllerRegenerationFlag() throws Exception {
		int flag = R01MClientFactory.getConfigControllerAPI().doGetVARegenerationFlag();
		try {
			R01MClientFactory.getConfigControllerAPI().doSetVARegenerationFlag(flag + 1);
			assertEquals(flag + 1,R01MClientFactory.getConfigControllerAPI().doGetVARegenerationFlag());
		} finally {
			R01MClientFactory.getConfigControllerAPI().doSetVARegenerationFlag(flag);
		}
	}
	/**
	 * The loaders' timestamp is shared across configuration clients: a resetClient on any of them
	 * moves it.
	 */
	@Test
	public void loadTimeStampFollowsResets() throws Exception {
		R01MConfigLoadersTimingAPI timing = R01MClientFactory.getConfigLoadersTimingAPI();
		R01MClientFactory.getSearchEngineConfigAPI().resetClient();
		long ts = timing.getLoadTimeStamp();
		// After a resetClient, the timestamp is a positive value.
		assertTrue(ts > 0);
		// The 5 ms pause puts the second reset in a later millisecond, which the strict "greater
		// than" below needs.
		Thread.sleep(5);
		R01MClientFactory.getEntitiesConfigAPI().resetClient();
		assertTrue(timing.getLoadTimeStamp() > ts);
	}
}
