/*
 * Requests search.jsp over HTTP through the test browser and checks status, cache headers, result
 * titles, the query text, the search box and header switches, catalog label searches, and the full
 * text edited in the web session. It also checks the message for a query that is too short and the
 * redirect for paging when the session holds no search. The last test calls the tag's setter
 * directly, with extra characters after an encoded query.
 */
package com.solmevo.r01m.searchengine.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.R01MWebTestHelper;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import org.junit.Test;

/**
 * The search page (search.jsp and its tag in Jetty): a search from the request and what the tag
 * does before and after handing it to the request processor.
 */
public class R01MSearchEngineSessionTagTest {

	@Test
	public void searchPageRunsTheSearchOfTheRequest() throws Exception {
		R01MWebTestHelper.Response res = new R01MWebTestHelper.Browser().get("/search.jsp?queryText=economia&r01kLang=es");
		assertEquals(200,res.status);
		assertTrue(res.header("Content-Type").startsWith("text/html"));
		// The page may be cached for 300 seconds, and an Expires header is also sent.
		assertEquals("max-age=300",res.header("Cache-control"));
		assertNotNull(res.header("Expires"));
		assertTrue(res.body,res.body.contains("Nueva ayuda a la economia local"));
		assertTrue(res.body,res.body.contains("Decreto de ayudas a la economia"));
		// The culture document doesn't match the text "economia" and must not be listed.
		assertFalse(res.body,res.body.contains("Concierto de la orquesta sinfonica"));
		// The full query text is echoed inside its own span.
		assertTrue(res.body,res.body.contains("<span class='r01FullQueryText'>economia</span>"));
	}
	@Test
	public void presentationParametersOfTheRequest() throws Exception {
		// r01kSearchBox=1 renders the search box, whose hidden language and button label follow
		// eu, and r01kSearchResultsHeader=0 removes the results header.
		String body = new R01MWebTestHelper.Browser().get("/search.jsp?queryText=economia&r01kLang=eu&r01kSearchBox=1&r01kSearchResultsHeader=0").body;
		assertTrue(body,body.contains("<input type=\"hidden\" name=\"r01kLang\" value=\"eu\"/><input type=\"text\" name=\"queryText\" value=\"economia\"/><input type=\"submit\" value=\"Bilatu\"/>"));
		assertFalse(body,body.contains("r01srHeader"));
	}
	@Test
	public void catalogLabelsAndTheEditedFullTextOfTheSessionQuery() throws Exception {
		R01MWebTestHelper.Browser browser = new R01MWebTestHelper.Browser();
		// A catalog label alone selects the culture document only.
		R01MWebTestHelper.Response res = browser.get("/search.jsp?catalogLabel=r01eLabelCulture&r01kLang=es");
		assertTrue(res.body,res.body.contains("Concierto de la orquesta sinfonica"));
		assertFalse(res.body,res.body.contains("Nueva ayuda a la economia local"));

		// the text edited in the search box replaces the full text of the query kept in the web session
		res = browser.get("/search.jsp?queryText=economia&r01kLang=es");
		assertTrue(res.body,res.body.contains("Nueva ayuda a la economia local"));
		// The same browser keeps its session; fullText replaces the session query's text, so
		// economia results give way to orquesta results.
		res = browser.get("/search.jsp?fullText=orquesta&r01kLang=es");
		assertTrue(res.body,res.body.contains("Concierto de la orquesta sinfonica"));
		assertFalse(res.body,res.body.contains("Nueva ayuda a la economia local"));
	}
	@Test
	public void tooShortQueryAndWebError() throws Exception {
		R01MWebTestHelper.Browser browser = new R01MWebTestHelper.Browser();
		// Two characters are below the three-character minimum, so a no-results block with the
		// reason is shown.
		R01MWebTestHelper.Response res = browser.get("/search.jsp?queryText=ab&r01kLang=es");
		assertTrue(res.body,res.body.contains("<div class=\"r01noResults\">"));
		assertTrue(res.body,res.body.contains("al menos 3 caracteres"));

		// paging with no search in the web session: the browser is sent to the error page of the settings
		res = new R01MWebTestHelper.Browser().get("/search.jsp?r01kPgCmd=next&r01kSrchSrcId=r01mContents");
		assertEquals(302,res.status);
		// The Location header is absolute and may carry a jsessionid path parameter before the
		// usageInfo query.
		assertTrue(res.header("Location"),res.header("Location").matches("http://localhost:\\d+/search\\.jsp(;jsessionid=[^?]*)?\\?r01kCtrl=usageInfo"));
	}
	@Test
	public void encodedQueryAttributeIsSanitized() throws Exception {
		R01MQueryObject qry = new R01MQueryObject();
		qry.setFullText("economia");
		R01MSearchEngineSessionTag tag = new R01MSearchEngineSessionTag();
		// Characters after the encoded query don't prevent decoding; the query's full text still
		// comes back as economia.
		tag.setQueryEncoded(R01MSearchEngineUtils.encodeQueryObjectInURL(qry) + "');");
		assertNotNull(tag.getQuery());
		assertEquals("economia",tag.getQuery().getFullText());
	}
}
