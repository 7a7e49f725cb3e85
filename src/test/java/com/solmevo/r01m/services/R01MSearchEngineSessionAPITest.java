/*
 * Runs search sessions over documents that each test adds through R01MSearchTestContents, and
 * removes them after the test so that counts stay exact. Sessions are created from a query object,
 * from its XML and with their own oid and language. Queries round-trip through XML and URL
 * encoding, session results turn into XML, composed HTML is built per document, full text search
 * is checked, and a source's query sentence is run back as an autonomy query. Results are compared
 * as sets of document oids wherever order is not fixed.
 */
package com.solmevo.r01m.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchTestContents;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

/**
 * Search sessions, queries as XML and in URLs, composed contents HTML and full text search, through
 * R01MClientFactory.getSearchEngineSessionAPI() against the search stand-in
 */
public class R01MSearchEngineSessionAPITest {
	/**
	 * Name of the search source whose per-source results and query sentence the tests ask for.
	 */
	private static final String SRC = "r01mContents";
	/**
	 * JUnit creates a new test instance per test method, so each test tracks and removes only the
	 * contents it added.
	 */
	private final R01MSearchTestContents _contents = new R01MSearchTestContents();

	/**
	 * JUnit runs this after every test, including failed ones, so added documents never leak into
	 * the counts of the next test.
	 */
	@After
	public void removeContents() {
		_contents.remove();
	}

	/**
	 * Collects oids into a set so that result lists can be compared without depending on their
	 * order.
	 */
	private static Set _docOids(final R01MSearchResultItem[] items) {
		Set oids = new HashSet();
		for (int i = 0; i < items.length; i++) oids.add(items[i].getDocumentOid());
		return oids;
	}

	@Test
	public void sessionsSearchFromAQueryOrItsXML() throws Exception {
		// The fourth argument marks the document published; the "draft" added with false is left
		// out of sessions that ask for published items only.
		String news = _contents.add("r01mFamilyInfo","r01mTypeNews",new String[] {"r01eLabelEconomy"},true,"01/01/2024");
		_contents.add("r01mFamilyInfo","r01mTypeEvent",new String[] {"r01eLabelCulture"},true,"02/01/2024");
		String draft = _contents.add("r01mFamilyInfo","r01mTypeNews",null,false,"03/01/2024");
		R01MSearchEngineSessionAPI api = R01MClientFactory.getSearchEngineSessionAPI();
		
		R01MQueryObject qry = _contents.query();
		// The catalog label narrows the three documents to the one news item: the event has
		// another label and the draft has none.
		qry.addANDStructureCatalog("r01eLabelEconomy");
		R01MSearchSession session = api.createSession("es",qry);
		R01MSearchResultItem[] items = session.getAllSourcesSearchResultItems();
		assertEquals(1,items.length);
		assertEquals(news,items[0].getDocumentOid());
		assertEquals("r01mTypeNews",items[0].getContentTypology().getTypeOid());
		assertEquals(1,items[0].getContentTypology().getTypeNumericId());
		assertEquals("r01mRepoInternet",((com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo)items[0].getDocumentPublicationInfo().get(0)).getRepositoryOid());
		assertEquals(_contents.run,items[0].getDocumentMetaData("r01mTestRun"));
		assertTrue(items[0].getFileURL().endsWith("/main_data.html"));
		assertTrue(session.getSourceSearchResults(SRC).getSourceDetails().getSourceName().length() > 0);
		
		// from the XML of a query, unpublished documents included, lazily and without caching
		R01MQueryObject all = _contents.query();
		all.setPublishedItemsOnly(false);
		session = api.createSession("es",api.getXMLFromQueryObject(all),true,false);
		items = session.getAllSourcesSearchResultItems();
		// With published-only turned off, all three documents come back, the draft among them.
		assertEquals(3,items.length);
		assertTrue(_docOids(items).contains(draft));
		
		// with its own oid and context
		session = api.createSession("r01mCluster",null,"mySession","eu",_contents.query(),null,false,false,true);
		assertEquals("mySession",session.getSessionOid());
		// The query here keeps published-only, so the count is 2 (news and event), and the
		// documents come back in the session language "eu".
		assertEquals(2,session.getAllSourcesSearchResultItemsCount());
		assertEquals("eu",session.getAllSourcesSearchResultItems()[0].getDocumentLanguage());
		
		// a query that is not XML
		try {
			// XML that does not map to a query fails when the session is created, with
			// R01MSearchInitializeException.
			api.createSession("es","<query><notAField/></query>",false,true);
			fail("a session from a wrong XML");
		} catch (R01MSearchInitializeException siEx) { /* expected */ }
	}

	@Test
	public void queriesGoToXMLAndURLsAndBack() throws Exception {
		R01MSearchEngineSessionAPI api = R01MClientFactory.getSearchEngineSessionAPI();
		R01MQueryObject qry = new R01MQueryObject();
		qry.setQueryOid("qry" + System.nanoTime());
		qry.addContentFamily("r01mFamilyInfo");
		qry.addANDStructureCatalog("r01eLabelCulture");
		// The "&" and the space test escaping in XML and encoding in the URL; both decodings must
		// give back the exact text.
		qry.setFullText("cultura & ocio");
		qry.setPublishedItemsOnly(false);
		
		R01MQueryObject fromXML = api.getQueryObjectFromXML(api.getXMLFromQueryObject(qry));
		R01MQueryObject fromURL = api.getQueryFromURL(api.getQueryURLEncoded(qry));
		R01MQueryObject[] decoded = new R01MQueryObject[] {fromXML,fromURL};
		for (int i = 0; i < decoded.length; i++) {
			assertEquals(qry.getQueryOid(),decoded[i].getQueryOid());
			assertEquals("cultura & ocio",decoded[i].getFullText());
			assertEquals("r01mFamilyInfo",((R01MBaseSearchedTypoObj)decoded[i].getContentFamilies().get(0)).getOid());
			assertEquals("r01eLabelCulture",decoded[i].getANDStructureCatalog("r01eLabelCulture").getLabelOid());
			assertTrue(!decoded[i].isPublishedItemsOnly());
		}
		// A null XML and a string that is not an encoded query both give null rather than an
		// exception.
		assertNull(api.getQueryObjectFromXML(null));
		assertNull(api.getQueryFromURL("not a query"));
	}

	@Test
	public void sessionResultsGoToXML() throws Exception {
		String news = _contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"01/01/2024");
		R01MSearchEngineSessionAPI api = R01MClientFactory.getSearchEngineSessionAPI();
		R01MSearchSession session = api.createSession("es",_contents.query());
		String xml = api.getXMLFromSearchSessionResults(session.getSearchResults());
		// indexOf > 0 needs the element somewhere after the start of the document, not just
		// present.
		assertTrue(xml.indexOf("<documentOid>" + news + "</documentOid>") > 0);
		R01MSearchSourceResults srcResults = session.getSourceSearchResults(SRC);
		assertTrue(api.getXMLFromSearchSourceResults(srcResults).indexOf(news) > 0);
	}

	@Test
	public void composedContentsHTMLHasAnEntryPerDocument() throws Exception {
		String news = _contents.add("r01mFamilyInfo","r01mTypeNews",null,false,"01/01/2024");
		String event = _contents.add("r01mFamilyInfo","r01mTypeEvent",null,true,"02/01/2024");
		// The unpublished news item is included too. The map is keyed by document oid, and the
		// text holds "Documento " + run + "c0" for the first document added and "c1" for the
		// second.
		Map html = R01MClientFactory.getSearchEngineSessionAPI().searchComposedContentsHTML(new String[] {news,event},"es");
		assertEquals(2,html.size());
		assertTrue(String.valueOf(html.get(news)).indexOf("Documento " + _contents.run + "c0") >= 0);
		assertTrue(String.valueOf(html.get(event)).indexOf("Documento " + _contents.run + "c1") >= 0);
		// An empty oid array gives an empty map rather than an error.
		assertTrue(R01MClientFactory.getSearchEngineSessionAPI().searchComposedContentsHTML(new String[0],"es").isEmpty());
	}

	@Test
	public void fullTextSearchFindsPublishedDocumentsByTheirWords() throws Exception {
		String news = _contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"01/01/2024");
		_contents.add("r01mFamilyInfo","r01mTypeNews",null,false,"02/01/2024");
		// Both documents contain the searched words, but only the published one is returned.
		List found = R01MClientFactory.getSearchEngineSessionAPI().execSearchFullText("documento " + _contents.run + "c");
		Set oids = new HashSet();
		for (Iterator it = found.iterator(); it.hasNext(); ) oids.add(((R01MSearchResultItem)it.next()).getDocumentOid());
		Set expected = new HashSet();
		expected.add(news);
		assertEquals(expected,oids);
	}

	@Test
	public void theQuerySentenceOfASourceRunsAsAnAutonomyQuery() throws Exception {
		_contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"01/01/2024");
		_contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"02/01/2024");
		_contents.add("r01mFamilyNormative","r01mTypeNormative",null,true,"03/01/2024");
		R01MQueryObject qry = _contents.query();
		qry.addContentFamily("r01mFamilyInfo");
		R01MSearchSession session = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry);
		// The sentence is passed as the assertion message, so a failure prints the whole generated
		// sentence.
		String sentence = session.getSearchEngineQuerySentence(SRC,1,null,null);
		assertTrue(sentence,sentence.indexOf("family IN '(r01mFamilyInfo)'") > 0);
		assertTrue(sentence,sentence.indexOf("documentLanguage EQ 'es'") > 0);
		
		// Running the session's own sentence back finds the same document oids as the session,
		// that is, the two published family items and not the normative one.
		R01MSearchSourceResults results = session.getSearchResultsFromAutonomyQuery(SRC,"r01mCluster",sentence,null,1,9);
		assertEquals(_docOids(session.getAllSourcesSearchResultItems()),_docOids(results.getResults()));
		assertEquals(2,results.getNumberOfPages());
		try {
			// A truncated sentence fails while it is performed, with R01MSearchPerformerException.
			session.getSearchResultsFromAutonomyQuery(SRC,"r01mCluster","family IN",null,1,9);
			fail("a wrong autonomy query");
		} catch (com.solmevo.r01m.exceptions.R01MSearchPerformerException spEx) { /* expected */ }
	}
}
