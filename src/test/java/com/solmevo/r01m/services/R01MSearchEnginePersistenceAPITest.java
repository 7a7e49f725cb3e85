package com.solmevo.r01m.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDef;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideNode;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

/**
 * Stored queries, guide definitions and guides, through R01MClientFactory.getSearchEnginePersistenceAPI()
 * against the search storage stand-in (seed standin/search/)
 */
public class R01MSearchEnginePersistenceAPITest {

	/**
	 * the XML of a guide definition with a typology branch, as XOManager writes it with the config mapping
	 * (on one line, the oid an attribute of the root)
	 */
	static String typoGuideDefXML(final String guideOid,final String startingPath,final int maxLevels) {
		return "<searchGuideDef oid='" + guideOid + "'>"
			 + "<name><entry><string>es</string><string>Guia " + guideOid + "</string></entry></name>"
			 + "<startingBranch><name>typology</name><branchType>typo</branchType>"
			 + (startingPath != null ? "<startingPath>" + startingPath + "</startingPath>" : "")
			 + "<maxLevels>" + maxLevels + "</maxLevels></startingBranch></searchGuideDef>";
	}
	private static Set _pathsInBranch(final R01MSearchGuideNode[] nodes) {
		Set paths = new HashSet();
		for (int i = 0; nodes != null && i < nodes.length; i++) paths.add(nodes[i].getPathInBranch());
		return paths;
	}

	@Test
	public void storedQueriesAreLoadedSavedAndChecked() throws Exception {
		R01MSearchEnginePersistenceAPI api = R01MClientFactory.getSearchEnginePersistenceAPI();
		// a seeded query
		assertTrue(api.existsQuery("r01mQryNews"));
		R01MQueryObject news = api.loadQuery("r01mQryNews");
		assertEquals("r01mTypeNews",((R01MBaseSearchedTypoObj)news.getContentTypes().get(0)).getOid());
		assertTrue(news.isPublishedItemsOnly());
		
		// a new one: saved, then found and loaded as it was
		String oid = "qry" + System.nanoTime();
		assertFalse(api.existsQuery(oid));
		R01MQueryObject qry = new R01MQueryObject();
		qry.setQueryOid(oid);
		qry.addContentFamily("r01mFamilyNormative");
		qry.setFullText("decreto");
		api.saveQuery(qry);
		assertTrue(api.existsQuery(oid));
		R01MQueryObject loaded = api.loadQuery(oid);
		assertEquals("decreto",loaded.getFullText());
		assertEquals("r01mFamilyNormative",((R01MBaseSearchedTypoObj)loaded.getContentFamilies().get(0)).getOid());
		
		// saving it again replaces what is loaded
		qry.setFullText("ley");
		api.saveQuery(qry);
		assertEquals("ley",api.loadQuery(oid).getFullText());
		
		// unknown oid, query without oid
		try {
			api.loadQuery("qryUnknown" + System.nanoTime());
			fail("an unknown query is loaded");
		} catch (R01MSearchStorageException ssEx) { /* expected */ }
		try {
			api.saveQuery(new R01MQueryObject());
			fail("a query without oid is saved");
		} catch (R01MSearchStorageException ssEx) { /* expected */ }
	}

	@Test
	public void guideDefinitionsAreSavedListedLoadedAndDeleted() throws Exception {
		R01MSearchEnginePersistenceAPI api = R01MClientFactory.getSearchEnginePersistenceAPI();
		// the seeded guide: its branch paths are computed, its branches found by path
		R01MSearchGuideDef seeded = api.loadGuideDef("r01mGuide");
		assertEquals("r01mGuide/typology",seeded.getStartingBranch().getPathInGuide());
		assertEquals("structure",api.getGuideBranchDef("r01mGuide/typology/topics").getBranchType());
		assertNull(api.getGuideBranchDef("r01mGuide/none"));
		
		// a definition saved as an object is read back
		String oid = "guide" + System.nanoTime();
		R01MSearchGuideDef def = (R01MSearchGuideDef)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,
																			 typoGuideDefXML(oid,"r01mCluster",2));
		api.saveGuideDef(oid,"my guide",def);
		boolean listed = false;
		for (Iterator it = api.loadGuideList().iterator(); it.hasNext(); ) {
			String[] guide = (String[])it.next();
			if (guide[0].equals(oid)) listed = "my guide".equals(guide[1]);
		}
		assertTrue(listed);
		assertEquals("typo",api.loadGuideDef(oid).getStartingBranch().getBranchType());
		assertEquals(2,api.getGuideBranchDef(oid + "/typology").getMaxLevels());
		
		// its XML, saved back as it is given, is stored as it was
		String xml = api.loadXMLGuide(oid);
		api.saveGuideDef(oid,"my guide again",xml);
		assertEquals(xml,api.loadXMLGuide(oid));
		R01MSearchGuideDef fromXML = (R01MSearchGuideDef)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,xml);
		assertEquals(oid,fromXML.getOid());
		assertEquals("r01mCluster",fromXML.getStartingBranch().getStartingPath());
		// so is a seeded one
		String seededXml = api.loadXMLGuide("r01mGuide");
		api.saveGuideDef("r01mGuide","Guia de contenidos",seededXml);
		assertEquals(seededXml,api.loadXMLGuide("r01mGuide"));
		
		// an oid other than the definition's is refused
		try {
			api.saveGuideDef("other" + oid,"my guide",def);
			fail("a guide is saved under another oid");
		} catch (R01MSearchStorageException ssEx) {
			assertTrue(ssEx.getMessage().indexOf("NO coincide") > 0);
		}
		
		// deleted: no longer listed nor loaded from the storage
		api.deleteGuideDef(oid);
		for (Iterator it = api.loadGuideList().iterator(); it.hasNext(); ) {
			assertFalse(oid.equals(((String[])it.next())[0]));
		}
		try {
			api.loadXMLGuide(oid);
			fail("a deleted guide is loaded");
		} catch (R01MSearchStorageException ssEx) { /* expected */ }
	}

	@Test
	public void guidesAreBuiltFromTheBranchesAndPrunedByTheQuery() throws Exception {
		R01MSearchEnginePersistenceAPI api = R01MClientFactory.getSearchEnginePersistenceAPI();
		// typology branch (the families of the cluster and their types), then the topics structure branch
		R01MSearchGuide guide = api.getGuide("r01mGuide",null);
		assertEquals(_set(new String[] {"r01mFamilyInfo","r01mFamilyNormative","opendata"}),_pathsInBranch(guide.getFirstLevelNodes()));
		R01MSearchGuideNode info = (R01MSearchGuideNode)guide.getGuideNodesIndex().get("r01mGuide/typology/r01mFamilyInfo");
		assertEquals(_set(new String[] {"r01mFamilyInfo/r01mTypeNews","r01mFamilyInfo/r01mTypeEvent"}),_pathsInBranch(info.getFutureNodesArray()));
		R01MSearchGuideNode news = (R01MSearchGuideNode)guide.getGuideNodesIndex().get("r01mGuide/typology/r01mFamilyInfo/r01mTypeNews");
		R01MSearchGuideNode[] topics = news.getFutureNodesArray();
		assertTrue(topics.length > 0);
		assertEquals("structure",topics[0].getNodeType());
		assertEquals("r01mGuide/typology/topics",topics[0].getBranchDefPath());
		
		// a query on a family keeps, of the typology nodes, that family only
		R01MQueryObject qry = new R01MQueryObject();
		qry.addContentFamily("r01mFamilyNormative");
		R01MSearchGuide pruned = api.getGuide("r01mGuide",qry);
		assertEquals(_set(new String[] {"r01mFamilyNormative"}),_pathsInBranch(pruned.getFirstLevelNodes()));
		// the guide served is a copy: the next one is whole again
		assertEquals(3,api.getGuide("r01mGuide",null).getFirstLevelNodes().length);
		
		// a typology branch of every cluster is pruned at the levels of the query too
		String oid = "guide" + System.nanoTime();
		api.saveGuideDef(oid,"all clusters",typoGuideDefXML(oid,null,2));
		qry = new R01MQueryObject();
		qry.addContentCluster("r01mCluster");
		qry.addContentFamily("r01mFamilyInfo");
		pruned = api.getGuide(oid,qry);
		assertEquals(_set(new String[] {"r01mCluster"}),_pathsInBranch(pruned.getFirstLevelNodes()));
		assertEquals(_set(new String[] {"r01mCluster/r01mFamilyInfo"}),_pathsInBranch(pruned.getFirstLevelNodes()[0].getFutureNodesArray()));
		api.deleteGuideDef(oid);
	}

	@Test
	public void reloadingTheGuidesPicksUpAChangedDefinition() throws Exception {
		R01MSearchEnginePersistenceAPI api = R01MClientFactory.getSearchEnginePersistenceAPI();
		String oid = "guide" + System.nanoTime();
		api.saveGuideDef(oid,"reloaded guide",typoGuideDefXML(oid,"r01mCluster",1));
		R01MSearchGuide guide = api.getGuide(oid,null);
		assertNull(((R01MSearchGuideNode)guide.getGuideNodesIndex().get(oid + "/typology/r01mFamilyInfo")).getFutureNodes());
		
		// the changed definition is not seen while the guide is cached...
		api.saveGuideDef(oid,"reloaded guide",typoGuideDefXML(oid,"r01mCluster",2));
		assertNull(((R01MSearchGuideNode)api.getGuide(oid,null).getGuideNodesIndex().get(oid + "/typology/r01mFamilyInfo")).getFutureNodes());
		// ... and is after the reload
		api.reloadGuidesInCache();
		R01MSearchGuideNode info = (R01MSearchGuideNode)api.getGuide(oid,null).getGuideNodesIndex().get(oid + "/typology/r01mFamilyInfo");
		assertNotNull(info.getFutureNodes());
		assertEquals(2,info.getFutureNodes().size());
		assertEquals(2,api.loadGuideDef(oid).getStartingBranch().getMaxLevels());
		api.deleteGuideDef(oid);
	}

	private static Set _set(final String[] strs) {
		Set set = new HashSet();
		for (int i = 0; i < strs.length; i++) set.add(strs[i]);
		return set;
	}
}
