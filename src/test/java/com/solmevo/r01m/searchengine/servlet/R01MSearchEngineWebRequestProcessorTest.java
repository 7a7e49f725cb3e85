/*
 * Drives the search request processor in two ways: through a test browser that keeps its web
 * session across requests, and directly through processSearchRequest with a query object. Helpers
 * build queries on one type or on the whole cluster, find a link's href by its visible text, and
 * read the current page number from the navigation bar. Tests cover each way of passing a query,
 * the paging commands applied one after another to the session's search, guide navigation and
 * reset, session control commands, extra page parameters carried into links, and the request dump
 * that appears only at the finest log level.
 */
package com.solmevo.r01m.searchengine.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.R01MWebTestHelper;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The request processor's actions (search, paging, guide and session control), from the search page
 * as a browser sends them, and from a request with a query object.
 */
public class R01MSearchEngineWebRequestProcessorTest {

	/**
	 * Title of a news document and title of a normative document, used to tell which content type
	 * a results page shows.
	 */
	private static final String NEWS_1 = "Nueva ayuda a la economia local";
	private static final String NORMATIVE_1 = "Decreto de ayudas a la economia";

	private static String _encode(final String str) throws Exception {
		return URLEncoder.encode(str,"UTF-8");
	}
	/**
	 * A query on the type given, in pages of the size given
	 */
	private static R01MQueryObject _query(final String typeOid,final int pageSize) {
		R01MQueryObject qry = new R01MQueryObject();
		// A null type searches the whole r01mCluster cluster instead, which gives paging enough
		// results to spread over several pages.
		if (typeOid != null) qry.addContentType(typeOid);
		else qry.addContentCluster("r01mCluster");
		qry.setPresentationProperty("r01PageSize",Integer.toString(pageSize));
		return qry;
	}
	/**
	 * The link of the page whose text is the one given, as the browser sends it
	 */
	private static String _link(final String html,final String text) {
		// Matches an href, an optional span, and then the link text followed by a space, '<' or
		// '('; the trailing character keeps text "2" from matching a link labelled "25".
		Matcher m = Pattern.compile("href=\"([^\"]*)\"[^>]*>(<span[^>]*>)?" + Pattern.quote(text) + "[ <(]").matcher(html);
		assertTrue(text + " in " + html,m.find());
		// Turns HTML-escaped ampersands back into '&', as a browser would send the link.
		return m.group(1).replace("&amp;","&");
	}
	private static int _currentPage(final String html) {
		// '.' does not cross line ends, so the navigation bar must be on a single line; the greedy
		// '.*' picks the last <strong> on that line, which holds the current page.
		Matcher m = Pattern.compile("<ul class=\"r01srNavBar\">.*<strong>(\\d+)</strong>").matcher(html);
		assertTrue(html,m.find());
		return Integer.parseInt(m.group(1));
	}

	@Test
	public void storedXMLAndEncodedQueries() throws Exception {
		R01MWebTestHelper.Browser browser = new R01MWebTestHelper.Browser();
		// A stored query, named by its oid, that selects news only.
		String body = browser.get("/search.jsp?r01kStoredQry=r01mQryNews&r01kLang=es").body;
		assertTrue(body,body.contains(NEWS_1));
		assertFalse(body,body.contains(NORMATIVE_1));
		// The query is marshalled to XML with the results mapping and then URL-encoded, because
		// the whole XML travels in one parameter.
		body = browser.get("/search.jsp?r01kQryXML=" + _encode(XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE,_query("r01mTypeNormative",10))) + "&r01kLang=es").body;
		assertTrue(body,body.contains(NORMATIVE_1));
		assertFalse(body,body.contains(NEWS_1));
		// searchGUID with the stored query's oid gives the same news-only results as
		// r01kStoredQry.
		body = browser.get("/search.jsp?searchGUID=r01mQryNews&r01kLang=es").body;
		assertTrue(body,body.contains(NEWS_1));
		assertFalse(body,body.contains(NORMATIVE_1));
		// Same encoded form as the tag's query attribute; with language eu the normative document
		// shows its Basque title.
		body = browser.get("/search.jsp?r01kQry=" + R01MSearchEngineUtils.encodeQueryObjectInURL(_query("r01mTypeNormative",10)) + "&r01kLang=eu").body;
		assertTrue(body,body.contains("Ekonomiarako laguntzen dekretua"));

		// a query object handed to the processor (as the tag does with its query attribute)
		R01MWebTestHelper.WebSession webSession = new R01MWebTestHelper.WebSession();
		// The query object is passed straight to the processor with the same request helper, and
		// the results match those of the news-only URL queries.
		body = new R01MSearchEngineWebRequestProcessor().processSearchRequest("/search.jsp",webSession.request("r01kLang","es"),
																			  _query("r01mTypeNews",10),null,
																			  10,true,null).toString();
		assertTrue(body,body.contains(NEWS_1));
		assertFalse(body,body.contains(NORMATIVE_1));
	}
	@Test
	public void pagingCommands() throws Exception {
		R01MQueryObject qry = _query(null,1);
		// With one result per page and blocks of two pages, the blocks are pages 1-2, 3-4 and so
		// on.
		qry.setPresentationProperty("r01NavBarBlockSize","2");
		R01MWebTestHelper.Browser browser = new R01MWebTestHelper.Browser();
		String body = browser.get("/search.jsp?r01kQry=" + R01MSearchEngineUtils.encodeQueryObjectInURL(qry) + "&r01kLang=es").body;
		// Since the page size is 1, the results count is also the number of pages.
		Matcher m = Pattern.compile("(\\d+) resultados").matcher(body);
		assertTrue(body,m.find());
		int pages = Integer.parseInt(m.group(1));
		assertTrue(body,pages >= 3);
		assertEquals(1,_currentPage(body));

		String paging = "/search.jsp?r01kLang=es&r01kSrchSrcId=r01mContents&r01kPgCmd=";
		// Each command moves the page kept in the session by the previous request, so the order
		// matters: 1, next to 2, nextBlock to 3, prev to 2, last, prevBlock, first to 1, goto 3.
		assertEquals(2,_currentPage(browser.get(paging + "next").body));
		assertEquals(3,_currentPage(browser.get(paging + "nextBlock").body));
		assertEquals(2,_currentPage(browser.get(paging + "prev").body));
		assertEquals(pages,_currentPage(browser.get(paging + "last").body));
		// From the last page, prevBlock lands on the last page of the previous block: with 5
		// pages, (5-1)/2*2 = 4; with 6 pages, 5/2*2 = 4 by integer division.
		assertEquals((pages - 1) / 2 * 2,_currentPage(browser.get(paging + "prevBlock").body));
		assertEquals(1,_currentPage(browser.get(paging + "first").body));
		// goto takes its target page from r01kTgtPg.
		assertEquals(3,_currentPage(browser.get(paging + "goto&r01kTgtPg=3").body));
	}
	@Test
	public void guideCommands() throws Exception {
		R01MWebTestHelper.Browser browser = new R01MWebTestHelper.Browser();
		// With guide r01mGuide, each family is listed with its result count in parentheses.
		String body = browser.get("/search.jsp?queryText=economia&r01kLang=es&r01kGuide=r01mGuide").body;
		assertTrue(body,body.contains("Información ("));
		assertTrue(body,body.contains("Normativa ("));

		// follow: the family and then its type (the typology branch)
		body = browser.get(_link(body,"Información")).body;
		// The chosen element is shown with the navigator class, and the results narrow to that
		// family's news.
		assertTrue(body,body.contains("<li class=\"r01GuideElem r01GuideElemNavigator\">Información ("));
		assertTrue(body,body.contains(NEWS_1));
		assertFalse(body,body.contains(NORMATIVE_1));
		// The type link is taken from the page reached through the family, so each step depends on
		// the one before.
		body = browser.get(_link(body,"Noticias")).body;
		assertTrue(body,body.contains("<li class=\"r01GuideElem r01GuideElemNavigator\">Noticias ("));
		// ...and a label of the structure branch that hangs from the type
		body = browser.get(_link(body,"Economía")).body;
		assertTrue(body,body.contains("<li class=\"r01GuideElem r01GuideElemNavigator\">Economía ("));
		// rewind to the family
		body = browser.get(_link(body,"Información")).body;
		// Following the family link again rewinds the guide to the family level.
		assertTrue(body,body.contains("<li class=\"r01GuideElem r01GuideElemNavigator\">Información ("));
		// reset
		body = browser.get(_link(body,"Todos los resultados")).body;
		// Resetting brings back both types and removes every navigator element.
		assertTrue(body,body.contains(NEWS_1));
		assertTrue(body,body.contains(NORMATIVE_1));
		assertFalse(body,body.contains("r01GuideElemNavigator"));
	}
	@Test
	public void sessionControl() throws Exception {
		R01MWebTestHelper.Browser browser = new R01MWebTestHelper.Browser();
		// usageInfo answers even before any search and lists the paging commands.
		String body = browser.get("/search.jsp?r01kCtrl=usageInfo").body;
		assertTrue(body,body.contains("<r01searchCtrl>"));
		assertTrue(body,body.contains("r01kPgCmd=first|prev|next|last|nextBlock|prevBlock"));

		// Runs a search first so that the session holds the search state paging needs.
		browser.get("/search.jsp?queryText=economia&r01kLang=es");
		assertEquals(200,browser.get("/search.jsp?r01kPgCmd=first&r01kSrchSrcId=r01mContents").status);
		body = browser.get("/search.jsp?r01kCtrl=resetSession").body;
		assertTrue(body,body.contains("<r01searchCtrl>Session Reseted</r01searchCtrl>"));
		// After resetSession the same paging request has no search in the session and gets a
		// redirect.
		assertEquals(302,browser.get("/search.jsp?r01kPgCmd=first&r01kSrchSrcId=r01mContents").status);
	}
	@Test
	public void parametersOfThePageGoOnInTheLinks() throws Exception {
		// Page=7 is not a search parameter; one result per page makes sure a link to page 2
		// exists.
		String body = new R01MWebTestHelper.Browser().get("/search.jsp?queryText=economia&r01kLang=es&r01kNumResultsPerPage=1&Page=7").body;
		// The page 2 link keeps Page=7 followed by more parameters.
		assertTrue(body,_link(body,"2").contains("Page=7&"));
	}
	@Test
	public void requestDumpOnlyWhenLoggingTheFinestLevel() throws Exception {
		final List messages = new ArrayList();
		// Records the level of every log record whose message holds the request dump header.
		Handler handler = new Handler() {
			public void publish(final LogRecord rec) {
				if (rec.getMessage() != null && rec.getMessage().contains("REQUEST DE BÚSQUEDA")) messages.add(rec.getLevel());
			}
			public void flush() { /* nothing kept */ }
			public void close() { /* nothing kept */ }
		};
		Logger log = Logger.getLogger("r01m.searchEngineWeb");
		// Added only around the call and removed in finally, so later tests log without this
		// handler.
		log.addHandler(handler);
		try {
			R01MWebTestHelper.WebSession webSession = new R01MWebTestHelper.WebSession();
			new R01MSearchEngineWebRequestProcessor().processSearchRequest("/search.jsp",webSession.request("r01kLang","es"),
																		   _query("r01mTypeNews",10),null,
																		   10,true,null);
		} finally {
			log.removeHandler(handler);
		}
		boolean finest = log.isLoggable(Level.FINEST);
		// The check reads the logger's level after the call, so the test passes both when FINEST
		// is on (dump expected) and when it is off (no dump).
		assertEquals(messages.toString(),finest,!messages.isEmpty());
	}
}
