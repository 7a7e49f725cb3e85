/*
 * Tests the contents search source from start to finish. Three contents are added, and a query
 * with a page size of two starts the search under one session id. The second page and a second
 * language are then searched with that session id and query, and an unknown source must be
 * rejected. The contents are removed after each test, so no test sees another test's data.
 */
package com.solmevo.r01m.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchTestContents;

import org.junit.After;
import org.junit.Test;

/**
 * The contents search source, through a new R01MContentSearchPerformerAPI() against the search stand-in
 */
public class R01MContentSearchPerformerAPITest {
	private final R01MSearchTestContents _contents = new R01MSearchTestContents();

	@After
	public void removeContents() {
		_contents.remove();
	}

	@Test
	public void theSourceIsInitializedAndSearchedByPages() throws Exception {
		_contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"01/01/2024");
		_contents.add("r01mFamilyInfo","r01mTypeNews",null,true,"02/01/2024");
		// This content is added last, so with two results per page it is expected alone on page 2.
		String normative = _contents.add("r01mFamilyNormative","r01mTypeNormative",null,true,"03/01/2024");
		R01MContentSearchPerformerAPI api = new R01MContentSearchPerformerAPI();
		R01MQueryObject qry = _contents.query();
		// Three elements at two per page give two pages: page 1 holds 2 results and page 2 holds
		// 1.
		qry.setPresentationProperty("r01PageSize","2");
		
		R01MSearchSourceInitResult init = api.init("session1","es","r01mContents",qry,null);
		assertEquals(3,init.getPager().getElementCount());
		assertEquals(2,init.getPager().getPageCount());
		assertEquals(2,init.getFirstPageSearchResults().length);
		assertEquals("Contenidos",init.getSourceDetails().getSourceName());
		
		R01MSearchResultItem[] page2 = api.search("session1","es","r01mContents",qry,2,null,null);
		assertEquals(1,page2.length);
		assertEquals(normative,page2[0].getDocumentOid());
		// the documents of the session's language
		String normativeEu = normative.substring(0,normative.length() - 2) + "Eu";
		// The expected oid is the "es" one with its last two characters replaced by "Eu", for the
		// same page searched under "eu".
		assertEquals(normativeEu,api.search("session1","eu","r01mContents",qry,2,null,null)[0].getDocumentOid());
		try {
			// Page 1 of a source name not passed to init must throw R01MSearchPerformerException;
			// reaching fail means it did not.
			api.search("session1","es","noSource",qry,1,null,null);
			fail("an unknown source is searched");
		} catch (R01MSearchPerformerException spEx) { /* expected */ }
	}
}
