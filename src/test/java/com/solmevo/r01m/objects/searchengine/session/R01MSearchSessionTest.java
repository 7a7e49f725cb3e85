/*
 * Tests search sessions created through R01MClientFactory, on contents that R01MSearchTestContents
 * adds in each test and removes afterwards. Each test builds a query from _contents.query(), adds
 * typology filters or presentation properties, and opens a session for a language. It then checks
 * the results and the effective query the session derives. The paging and guide tests then move
 * the session and check again. Helpers turn results, nav bars and typology lists into plain lists
 * and strings, so whole pages compare with assertEquals.
 */
package com.solmevo.r01m.objects.searchengine.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.exceptions.R01MSearchIllegalPaginationException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedOrderByMetaData;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedStructureCatalog;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchNavBarItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MSearchEnginePersistenceAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The rules a search session rests on (paging, typology reduction, effective query, guide moves),
 * sessions built as the search API builds them, against the search stand-in
 */
public class R01MSearchSessionTest {
	/**
	 * Name of the source that every paging call addresses.
	 */
	private static final String SRC = "r01mContents";
	/**
	 * JUnit creates a new test object for each method, so each test gets its own instance; its run
	 * value prefixes the oid of every document it adds.
	 */
	private final R01MSearchTestContents _contents = new R01MSearchTestContents();

	@After
	public void removeContents() {
		// Runs after each test, whether it passed or failed, so contents added by one test never
		// reach another's counts.
		_contents.remove();
	}

	private static List _docOids(final R01MSearchSourceResults results) {
		List oids = new ArrayList();
		for (int i = 0; i < results.getResults().length; i++) oids.add(results.getResults()[i].getDocumentOid());
		return oids;
	}
	private static String _navBar(final R01MSearchSourceResults results) {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = results.getNavBar().items.iterator(); it.hasNext(); ) {
			R01MSearchNavBarItem item = (R01MSearchNavBarItem)it.next();
			// Each item reads as its kind and target page with no separator, such as nextBlock3,
			// and items are joined by single spaces.
			sb.append(item.kind).append(item.page).append(' ');
		}
		return sb.toString().trim();
	}
	private static List _typoOids(final List typoObjs) {
		List oids = new ArrayList();
		// A null list gives an empty result, so isEmpty checks on it hold both for an empty filter
		// and for no filter.
		for (Iterator it = typoObjs != null ? typoObjs.iterator() : new ArrayList().iterator(); it.hasNext(); ) oids.add(((R01MBaseSearchedTypoObj)it.next()).getOid());
		return oids;
	}
	private static List _list(final String[] strs) {
		List list = new ArrayList();
		for (int i = 0; i < strs.length; i++) list.add(strs[i]);
		return list;
	}

	@Test
	public void pagesMoveFirstNextPrevLastAndByBlocks() throws Exception {
		// five published contents (and one not published), dated so that the default order is known
		for (int i = 1; i <= 5; i++) _contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"0" + i + "/01/2024");
		// This content is not published, so it is never counted: five results in pages of 2 make 3
		// pages.
		_contents.add("r01mFamilyInfo","r01mTypeNews",null,false,"09/01/2024");
		R01MQueryObject qry = _contents.query();
		qry.addContentType("r01mTypeNews");
		qry.setPresentationProperty("r01PageSize","2");
		qry.setPresentationProperty("r01NavBarBlockSize","2");
		R01MSearchSession session = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry);
		
		R01MSearchSourceResults page = session.getSourceSearchResults(SRC);
		assertEquals(5,page.getNumberOfResults());
		assertEquals(3,page.getNumberOfPages());
		assertEquals(_list(new String[] {_contents.run + "c4Es",_contents.run + "c3Es"}),_docOids(page));	// r01mDate DESC
		// Item numbers start at 1.
		assertEquals(1,page.getResults()[0].getItemNumber());
		// With blocks of 2, page 1 lists pages 1 and 2, and the next block starts at page 3; first
		// and previous entries appear only past page 1.
		assertEquals("pageX1 pageX2 nextPage2 nextBlock3 lastPage3",_navBar(page));
		try {
			session.goToPrevPage(SRC);
			fail("there is a page before the first one");
		} catch (R01MSearchIllegalPaginationException ipEx) { /* expected */ }
		
		page = session.goToNextPage(SRC);
		assertEquals(_list(new String[] {_contents.run + "c2Es",_contents.run + "c1Es"}),_docOids(page));
		// Item numbers run across pages: the first item of page 2 is (2-1)*2+1 = 3.
		assertEquals(3,page.getResults()[0].getItemNumber());
		assertEquals("firstPage1 prevPage1 pageX1 pageX2 nextPage3 nextBlock3 lastPage3",_navBar(page));
		page = session.goToLastPage(SRC);
		assertEquals(_list(new String[] {_contents.run + "c0Es"}),_docOids(page));
		// From page 3 the previous block ends at page 2, which is where goToPrevBlockLastPage
		// below lands.
		assertEquals("firstPage1 previousBlock2 prevPage2 pageX3",_navBar(page));
		try {
			session.goToNextPage(SRC);
			fail("there is a page after the last one");
		} catch (R01MSearchIllegalPaginationException ipEx) { /* expected */ }
		page = session.goToPrevBlockLastPage(SRC);
		assertEquals(2,page.getNavBar().getCurrentPage());
		page = session.goToFirstPage(SRC);
		assertEquals(_contents.run + "c4Es",page.getResults()[0].getDocumentOid());
		page = session.goToNextBlockFirstPage(SRC);
		assertEquals(3,page.getNavBar().getCurrentPage());
		page = session.goToPage(SRC,2);
		assertEquals(_contents.run + "c2Es",page.getResults()[0].getDocumentOid());
		
		// pages that do not exist leave the pager where it is
		try {
			session.goToPage(SRC,4);
			fail("page 4 of 3");
		} catch (R01MSearchIllegalPaginationException ipEx) { /* expected */ }
		try {
			session.goToPage(SRC,0);
			fail("page 0");
		} catch (R01MSearchIllegalPaginationException ipEx) { /* expected */ }
		// The two failed moves left the pager on page 2, where goToPage put it.
		assertEquals(2,session.getPager(SRC).getCurrentPageElementNumber());
		
		// every page from the current one on
		session.goToFirstPage(SRC);
		// From page 1 this covers all five published results over the three pages.
		assertEquals(5,session.getTotalPagesAndSourcesSearchResultItems().size());
	}

	@Test
	public void redundantTypologyFiltersAreDropped() throws Exception {
		_contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"01/01/2024");
		_contents.add("r01mFamilyNormative","r01mTypeNormative",null,true,"02/01/2024");
		// every family of the cluster: the families go
		R01MQueryObject qry = _contents.query();
		// The cluster plus all three of its families filters the same contents as the cluster
		// alone, so the session keeps only the cluster, and both contents still match.
		qry.addContentCluster("r01mCluster");
		qry.addContentFamily("r01mFamilyInfo");
		qry.addContentFamily("r01mFamilyNormative");
		qry.addContentFamily("opendata");
		R01MSearchSession session = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry);
		assertEquals(_list(new String[] {"r01mCluster"}),_typoOids(session.getEffectiveQuery().getContentClusters()));
		assertTrue(_typoOids(session.getEffectiveQuery().getContentFamilies()).isEmpty());
		assertEquals(2,session.getAllSourcesSearchResultItemsCount());
		
		// every type of a family: the types go; some of them: they stay
		qry = _contents.query();
		qry.addContentFamily("r01mFamilyInfo");
		qry.addContentType("r01mTypeNews");
		qry.addContentType("r01mTypeEvent");
		session = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry);
		assertTrue(_typoOids(session.getEffectiveQuery().getContentTypes()).isEmpty());
		// Only the news content falls in this family, so the count is 1.
		assertEquals(1,session.getAllSourcesSearchResultItemsCount());
		qry = _contents.query();
		qry.addContentFamily("r01mFamilyInfo");
		qry.addContentType("r01mTypeEvent");
		session = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry);
		assertEquals(_list(new String[] {"r01mTypeEvent"}),_typoOids(session.getEffectiveQuery().getContentTypes()));
		// A partial type list narrows the family; no event content was added, so nothing matches.
		assertEquals(0,session.getAllSourcesSearchResultItemsCount());
		
		// every type there is, with no family: no type filter
		qry = _contents.query();
		qry.addContentType("r01mTypeNews");
		qry.addContentType("r01mTypeEvent");
		qry.addContentType("r01mTypeNormative");
		qry.addContentType("r01mTypeOpendata");
		session = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry);
		// This filter must be null, a stricter check than the _typoOids ones above, which also
		// accept null as empty.
		assertNull(session.getEffectiveQuery().getContentTypes());
		assertEquals(2,session.getAllSourcesSearchResultItemsCount());
	}

	@Test
	public void theEffectiveQueryAddsPageSizeLanguageDefaultOrder() throws Exception {
		_contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"01/01/2024");
		_contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"02/01/2024");
		// defaults from the settings; the session language; the typology's default order
		R01MQueryObject qry = _contents.query();
		qry.addContentType("r01mTypeNews");
		R01MSearchSession session = R01MClientFactory.getSearchEngineSessionAPI().createSession("eu",qry);
		R01MQueryObject effQry = session.getEffectiveQuery();
		// The query set neither property, so both come from the settings, as the strings 10 and 9.
		assertEquals("10",effQry.getPresentationProperty("r01PageSize"));
		assertEquals("9",effQry.getPresentationProperty("r01NavBarBlockSize"));
		assertEquals("eu",effQry.getMetaData("documentLanguage").getValue());
		assertEquals("r01mDate",((R01MSearchedOrderByMetaData)effQry.getOrderBy().get(0)).getOid());
		// Newest first under r01mDate; the Eu suffix shows the filter on the session language.
		assertEquals(_list(new String[] {_contents.run + "c1Eu",_contents.run + "c0Eu"}),_docOids(session.getSourceSearchResults(SRC)));
		// The caller's query keeps no order; the default goes only into the effective query.
		assertNull(qry.getOrderBy());
		
		// a language of its own stays; a full text query gets no default order
		qry = _contents.query();
		qry.addContentType("r01mTypeNews");
		qry.addMetaData("documentLanguage","EQ","es");
		qry.setFullText("prueba");
		qry.setFullTextSearch(true);
		session = R01MClientFactory.getSearchEngineSessionAPI().createSession("eu",qry);
		assertEquals("es",session.getEffectiveQuery().getMetaData("documentLanguage").getValue());
		// With full text on, no default order is added, even though the typology has one.
		assertNull(session.getEffectiveQuery().getOrderBy());
		assertEquals(2,session.getAllSourcesSearchResultItemsCount());
		// The results are in es although the session is eu, because the query's own language
		// filter wins.
		assertEquals("es",session.getAllSourcesSearchResultItems()[0].getDocumentLanguage());
	}

	@Test
	public void guideMovesRunTheSearchAgain() throws Exception {
		_contents.add("r01mFamilyInfo","r01mTypeNews",new String[] {"r01eLabelEconomy"},true,"01/01/2024");
		_contents.add("r01mFamilyInfo","r01mTypeNews",new String[] {"r01eLabelCulture"},true,"02/01/2024");
		_contents.add("r01mFamilyInfo","r01mTypeEvent",new String[] {"r01eLabelCulture"},true,"03/01/2024");
		_contents.add("r01mFamilyNormative","r01mTypeNormative",new String[] {"r01eLabelEconomy"},true,"04/01/2024");
		R01MQueryObject qry = _contents.query();
		// The guide is fetched for this query and handed to the session; its nodes then carry the
		// counts asserted below.
		R01MSearchGuide guide = R01MClientFactory.getSearchEnginePersistenceAPI().getGuide("r01mGuide",qry);
		R01MSearchSession session = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry,guide,false,false,true);
		String info = "r01mGuide/typology/r01mFamilyInfo";
		String news = info + "/r01mTypeNews";
		assertEquals(4,session.getAllSourcesSearchResultItemsCount());
		// the future elements carry the results under each
		assertEquals(3,guide.getNextLevelNode(info).getNodeElement().getNumberOfResults());
		assertEquals(1,guide.getNextLevelNode("r01mGuide/typology/r01mFamilyNormative").getNodeElement().getNumberOfResults());
		assertEquals(0,guide.getNextLevelNode("r01mGuide/typology/opendata").getNodeElement().getNumberOfResults());
		
		session.followGuide(info);
		assertEquals(3,session.getAllSourcesSearchResultItemsCount());
		assertEquals(_list(new String[] {"r01mFamilyInfo"}),_typoOids(session.getEffectiveQuery().getContentFamilies()));
		assertEquals(2,guide.getNextLevelNode(news).getNodeElement().getNumberOfResults());
		session.followGuide(news);
		assertEquals(2,session.getAllSourcesSearchResultItemsCount());
		// from the type, the topics branch
		String economy = "r01mGuide/typology/topics/r01eLabelEconomy";
		// Under the news filter only the news with the economy label counts; the economy normative
		// lies outside the type.
		assertEquals(1,guide.getNextLevelNode(economy).getNodeElement().getNumberOfResults());
		session.followGuide(economy);
		assertEquals(1,session.getAllSourcesSearchResultItemsCount());
		assertEquals("r01eLabelEconomy",((R01MSearchedStructureCatalog)session.getEffectiveQuery().getCatalogLabelsAnd().get(0)).getLabelOid());
		
		// Rewinding to the family drops the type and topic filters, which brings back the three
		// info contents.
		session.rewindGuide(info);
		assertEquals(3,session.getAllSourcesSearchResultItemsCount());
		// Jumps straight to a sibling node, which replaces the info family with normative.
		session.gotoGuideNode("r01mGuide/typology/r01mFamilyNormative");
		assertEquals(1,session.getAllSourcesSearchResultItemsCount());
		// a node that is not in the guide does not move it
		session.followGuide("r01mGuide/typology/none");
		assertEquals(1,session.getAllSourcesSearchResultItemsCount());
		session.resetGuide();
		assertEquals(4,session.getAllSourcesSearchResultItemsCount());
		// Reset leaves the families filter null again, and all four contents match.
		assertNull(session.getEffectiveQuery().getContentFamilies());
	}

	@Test
	public void typologyGuidesStartingAtAllClustersOrAtATypeFilterTheirLevel() throws Exception {
		_contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"01/01/2024");
		_contents.add("r01mFamilyNormative","r01mTypeNormative",null,true,"02/01/2024");
		R01MSearchEnginePersistenceAPI api = R01MClientFactory.getSearchEnginePersistenceAPI();
		// a typology branch with no starting path: the clusters first
		String allOid = "guideAll" + System.nanoTime();
		// With no starting path and three levels, the first level offered is the clusters.
		api.saveGuideDef(allOid,"all clusters",_typoGuideDefXML(allOid,null,3));
		R01MQueryObject qry = _contents.query();
		R01MSearchSession session = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry,api.getGuide(allOid,qry),false,false,true);
		session.followGuide(allOid + "/typology/r01mCluster");
		assertEquals(_list(new String[] {"r01mCluster"}),_typoOids(session.getEffectiveQuery().getContentClusters()));
		assertEquals(2,session.getAllSourcesSearchResultItemsCount());
		session.followGuide(allOid + "/typology/r01mCluster/r01mFamilyNormative");
		assertEquals(_list(new String[] {"r01mFamilyNormative"}),_typoOids(session.getEffectiveQuery().getContentFamilies()));
		assertEquals(1,session.getAllSourcesSearchResultItemsCount());
		
		// a typology branch starting at a type: the type itself
		String typeOid = "guideType" + System.nanoTime();
		// Starting at a type path with one level, the only level is the type itself, reached under
		// typology by its oid alone.
		api.saveGuideDef(typeOid,"news",_typoGuideDefXML(typeOid,"r01mCluster/r01mFamilyInfo/r01mTypeNews",1));
		session = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry,api.getGuide(typeOid,qry),false,false,true);
		session.followGuide(typeOid + "/typology/r01mTypeNews");
		assertEquals(_list(new String[] {"r01mTypeNews"}),_typoOids(session.getEffectiveQuery().getContentTypes()));
		assertEquals(1,session.getAllSourcesSearchResultItemsCount());
		api.deleteGuideDef(allOid);
		api.deleteGuideDef(typeOid);
	}
	static String _typoGuideDefXML(final String guideOid,final String startingPath,final int maxLevels) {
		// Builds the definition XML: the oid attribute, a name entry under es, and one starting
		// branch named typology of type typo with its level limit. The startingPath element is
		// left out when the path is null, and the values go in without escaping.
		return "<searchGuideDef oid='" + guideOid + "'>"
			 + "<name><entry><string>es</string><string>Guia " + guideOid + "</string></entry></name>"
			 + "<startingBranch><name>typology</name><branchType>typo</branchType>"
			 + (startingPath != null ? "<startingPath>" + startingPath + "</startingPath>" : "")
			 + "<maxLevels>" + maxLevels + "</maxLevels></startingBranch></searchGuideDef>";
	}
}
