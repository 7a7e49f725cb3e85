/*
 * Runs searches through R01MSearchEngineWebRequestProcessor.processSearchRequest with a chosen
 * session formatter and checks pieces of the text it returns. _query builds the query, _prefs
 * names the session formatter class, and _search passes both with a request carrying only
 * r01kLang=es. Each search takes a new WebSession, so no session attributes carry from one search
 * to the next. In the RDF case, the search url written in the RDF is replayed on the served search
 * page through a Browser, which links the direct call to the pages.
 */
package com.solmevo.r01m.searchengine.formatters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.R01MWebTestHelper;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.searchengine.formatters.rdf.defaults.R01MDefSearchSessionRDFFormatter;
import com.solmevo.r01m.searchengine.formatters.rss.defaults.R01MDefSearchSessionRSSFormatter;
import com.solmevo.r01m.searchengine.formatters.xml.defaults.R01MDefSearchSessionXMLFormatter;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebRequestProcessor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * A search formatted by the session formatters (XML, RSS, RDF and the HTML one with its query,
 * guide and result item formatters), as the request processor hands the session to them.
 */
public class R01MSearchSessionFormattersTest {

	/**
	 * The name of a seed news document. Tests look for it to tell whether the economy news is in
	 * the output.
	 */
	private static final String NEWS_1 = "Nueva ayuda a la economia local";

	/**
	 * Null arguments are left out, so _query(null,"r01mTypeOpendata") restricts the query by type
	 * alone, with no full text.
	 */
	private static R01MQueryObject _query(final String fullText,final String typeOid) {
		R01MQueryObject qry = new R01MQueryObject();
		if (fullText != null) qry.setFullText(fullText);
		if (typeOid != null) qry.addContentType(typeOid);
		return qry;
	}
	/**
	 * Page path, request, query and guide oid go to the processor with a fixed 10 and true. The
	 * returned text is compared as a String.
	 */
	private static String _search(final R01MWebTestHelper.WebSession webSession,
								  final R01MQueryObject qry,final String guideOid,
								  final R01MSearchSessionFormatterPreferences prefs) throws Exception {
		return new R01MSearchEngineWebRequestProcessor().processSearchRequest("/search.jsp",webSession.request("r01kLang","es"),
																			  qry,guideOid,
																			  10,true,prefs).toString();
	}
	private static R01MSearchSessionFormatterPreferences _prefs(final Class sessionFormatter) {
		R01MSearchSessionFormatterPreferences prefs = new R01MSearchSessionFormatterPreferences();
		// Null keeps the default session formatter of the preferences; the HTML test relies on
		// this.
		if (sessionFormatter != null) prefs.formatterImpls.sessionFormatterClassName = sessionFormatter.getName();
		return prefs;
	}

	@Test
	public void xmlRssAndRdf() throws Exception {
		String xml = _search(new R01MWebTestHelper.WebSession(),_query("economia",null),null,_prefs(R01MDefSearchSessionXMLFormatter.class));
		// The XML and RDF declarations use double quotes. The RSS one uses single quotes and is
		// followed by CRLF, and the checks match these exactly.
		assertTrue(xml,xml.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
		assertTrue(xml,xml.contains("r01mDocNews1Es"));

		R01MSearchSessionFormatterPreferences rssPrefs = _prefs(R01MDefSearchSessionRSSFormatter.class);
		// The rssTitle property becomes the channel title checked below.
		rssPrefs.addFormatterProperty("rssTitle","Ayudas");
		String rss = _search(new R01MWebTestHelper.WebSession(),_query("economia",null),null,rssPrefs);
		assertTrue(rss,rss.startsWith("<?xml version=\"1.0\" encoding='ISO-8859-1'?>\r\n<rss "));
		assertTrue(rss,rss.contains("<channel>\r\n\t<title>Ayudas</title>"));
		assertTrue(rss,rss.contains("<copyright>R01M Portal</copyright>"));
		assertTrue(rss,rss.contains(NEWS_1));
		assertTrue(rss,rss.endsWith("</channel>\r\n</rss>"));

		// the RDF lists the open data items (family "opendata") of the search
		R01MWebTestHelper.WebSession webSession = new R01MWebTestHelper.WebSession();
		R01MSearchSessionFormatterPreferences rdfPrefs = _prefs(R01MDefSearchSessionRDFFormatter.class);
		R01MQueryObject opendataQry = _query(null,"r01mTypeOpendata");
		// Unpublished items are included, so the open data item is found whatever its publication
		// state.
		opendataQry.setPublishedItemsOnly(false);
		String rdf = _search(webSession,opendataQry,null,rdfPrefs);
		assertTrue(rdf,rdf.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
		assertTrue(rdf,rdf.contains("<dcterms:title xml:lang=\"es\">"));
		// The RDF writes its search url with host localhost:8080, whatever port the test server
		// uses. Only the path and query are used further down.
		assertTrue(rdf,rdf.contains("rdf:about=\"http://localhost:8080/search.jsp?r01kLang=es&amp;"));
		// The extent counts the open data items the RDF lists: one for this search.
		assertTrue(rdf,rdf.contains("<dcterms:extent>1</dcterms:extent>"));
		assertTrue(rdf,rdf.contains("<ds:member rdf:resource=\"http://localhost:8080/contenidos/r01mTypeOpendata/r01m_opendata_one/es_main/main_data.html\"/>"));
		// the search url of the RDF runs its search on the search page
		Matcher m = Pattern.compile("rdf:about=\"http://localhost:8080(/[^\"]*)\"").matcher(rdf);
		// Takes the first rdf:about url. Its &amp; entities are turned back into & before the
		// request, or the query parameters would be split wrongly.
		assertTrue(rdf,m.find());
		String page = new R01MWebTestHelper.Browser().get(m.group(1).replace("&amp;","&")).body;
		// The page shows the open data item and not the economy news, so the replayed url carries
		// the type restriction of the RDF's search.
		assertTrue(page,page.contains("Centros de salud de Euskadi"));
		assertFalse(page,page.contains(NEWS_1));
	}
	@Test
	public void htmlQueryGuideAndItems() throws Exception {
		R01MSearchSessionFormatterPreferences prefs = _prefs(null);
		// Shows the full query and the counts of each guide element. This lets the query text, the
		// catalog label and the "(" after each guide entry be checked.
		prefs.showFullQuery = true;
		prefs.guideFormatterPreferences.showGuideElementsSubTotals = true;
		// guideType 1 writes the guide as a select list, 2 as columns and 3 as a tree, as the
		// three searches below check.
		prefs.guideFormatterPreferences.guideType = 1;
		R01MQueryObject qry = _query("economia",null);
		qry.addANDStructureCatalog("r01eLabelEconomy");
		String html = _search(new R01MWebTestHelper.WebSession(),qry,"r01mGuide",prefs);
		assertTrue(html,html.contains("<span class='r01FullQueryText'>economia</span>"));
		// a letter that has no entity name is shown as it is
		assertTrue(html,_search(new R01MWebTestHelper.WebSession(),_query("Дом",null),null,prefs).contains("<span class='r01FullQueryText'>Дом</span>"));
		// The label r01eLabelEconomy of the query is written by its name, with the accented letter
		// kept as it is.
		assertTrue(html,html.contains("<span class='r01FullQueryTitle'>Catalogado en todas:</span><span class='r01FullQueryText'>&nbsp;Economía</span>"));
		assertTrue(html,html.contains("<select id=\"\">"));
		assertTrue(html,html.contains("<option onchange=\"\">Información ("));
		assertTrue(html,html.contains(NEWS_1));

		prefs.guideFormatterPreferences.guideType = 2;
		// With two columns, each column div is 49% wide.
		prefs.guideFormatterPreferences.guideColumnsNum = 2;
		html = _search(new R01MWebTestHelper.WebSession(),_query("economia",null),"r01mGuide",prefs);
		assertTrue(html,html.contains("<div class=\"r01GuideCol-2\" style=\"width:49%\">"));
		assertTrue(html,html.contains(">Normativa ("));

		prefs.guideFormatterPreferences.guideType = 3;
		html = _search(new R01MWebTestHelper.WebSession(),_query("economia",null),"r01mGuide",prefs);
		assertTrue(html,html.contains("<ul class=\"r01tree\" id=\"guideTree\">"));
		assertTrue(html,html.contains("Información"));
	}
}
