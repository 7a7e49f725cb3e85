/*
 * Checks the content list formatters: the plain list through a direct search, the thumbnail list
 * through the served search page, a list built by a portal XSL, and the data grid API that formats
 * documents by oid. _search runs a full-text search for "economia" through
 * R01MSearchEngineWebRequestProcessor, and only the session preferences, which name the item
 * formatter, change between calls. The XSL test first stores its stylesheets through the raw data
 * API, and the formatter reads the file saved just before it.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.R01MWebTestHelper;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebRequestProcessor;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/**
 * The content lists: the list, the thumbnail list, the list by a portal XSL and the data grid
 */
public class R01MContentListFormattersTest {

	private static final String NEWS_1 = "Nueva ayuda a la economia local";

	/**
	 * Each call uses a new WebSession and the same query, so a difference in the output comes from
	 * prefs alone.
	 */
	private static String _search(final R01MSearchSessionFormatterPreferences prefs) throws Exception {
		R01MQueryObject qry = new R01MQueryObject();
		qry.setFullText("economia");
		return new R01MSearchEngineWebRequestProcessor().processSearchRequest("/search.jsp",new R01MWebTestHelper.WebSession().request("r01kLang","es"),
																			  qry,null,
																			  10,true,prefs).toString();
	}

	@Test
	public void listAndThumbnails() throws Exception {
		R01MSearchSessionFormatterPreferences prefs = new R01MSearchSessionFormatterPreferences();
		prefs.formatterImpls.searchResultItemFormatterClassName = R01MContentListSearchResultItemsHtmlFormatter.class.getName();
		String html = _search(prefs);
		// An item's link goes to its main data page at
		// /contenidos/type/content/es_main/main_data.html. The div class carries the family of its
		// typology.
		assertTrue(html,html.contains("<ul><li><div class=\"r01gCLItemDocLink r01gCLItemTypo_r01mFamilyInfo\"><a href=\"/contenidos/r01mTypeNews/r01m_news_one/es_main/main_data.html\">"));
		assertTrue(html,html.contains("<li><div class=\"r01gCLItemDocLink r01gCLItemTypo_r01mFamilyNormative\">"));

		// the search page with thumbnails (r01kPresentationThumbnail): the item formatter of the settings
		html = new R01MWebTestHelper.Browser().get("/search.jsp?queryText=economia&r01kLang=es&r01kPresentationThumbnail=small").body;
		assertTrue(html,html.contains("<li><div class=\"r01gCLThumbNail r01gCLThumbNailsmall\"><!--#include virtual=\"/contenidos/r01mTypeNews/r01m_news_one/es_main/es_thumbnail_small.shtml\" -->"));
		assertTrue(html,html.contains(NEWS_1));
	}
	@Test
	public void listByThePortalXsl() throws Exception {
		// The stylesheet writes one li per resultItem, holding its documentName, inside the ol the
		// assertions look for.
		String xsl = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
				   + "<xsl:output method=\"html\" omit-xml-declaration=\"yes\"/>"
				   + "<xsl:template match=\"/\"><ol class=\"r01mXslList\"><xsl:for-each select=\"//resultItem\"><li><xsl:value-of select=\"documentName\"/></li></xsl:for-each></ol></xsl:template>"
				   + "</xsl:stylesheet>";
		// Written with a master system user context into the portal work area, at the path given
		// by xslPortalRelativePath below.
		R01MClientFactory.getRawDataAPI(R01MAuthManager.createMasterSystemUserContext())
						 .createUpdateFile("/r01m/workareas/r01mPortalWorkArea","/xsl/r01mResults.xsl",xsl.getBytes("UTF-8"),new Properties(),false);
		R01MSearchSessionFormatterPreferences prefs = new R01MSearchSessionFormatterPreferences();
		prefs.formatterImpls.searchResultItemFormatterClassName = R01MContentListSearchResultItemsXslFormatter.class.getName();
		Map attributes = new HashMap();
		// portalCode and xslPortalRelativePath together locate the stylesheet the XSL formatter
		// loads.
		attributes.put("portalCode","r01gPortal");
		attributes.put("xslPortalRelativePath","/xsl/r01mResults.xsl");
		prefs.resultsFormatterPreferences.formatterAtributtes = attributes;
		String html = _search(prefs);
		assertTrue(html,html.contains("<ol class=\"r01mXslList\">"));
		assertTrue(html,html.contains("<li>" + NEWS_1 + "</li>"));

		// a stylesheet that does not transform
		R01MClientFactory.getRawDataAPI(R01MAuthManager.createMasterSystemUserContext())
						 .createUpdateFile("/r01m/workareas/r01mPortalWorkArea","/xsl/r01mBroken.xsl","<xsl:stylesheet".getBytes("UTF-8"),new Properties(),false);
		// The map is changed in place, and prefs still refer to it, so the next search uses the
		// broken stylesheet.
		attributes.put("xslPortalRelativePath","/xsl/r01mBroken.xsl");
		html = _search(prefs);
		assertTrue(html,html.contains("No se han encontrado resultados..."));
	}
	@Test
	public void dataGrid() throws Exception {
		// Asks for two document oids. The map returned is keyed by those oids, each with the HTML
		// of its item.
		Map items = R01MClientFactory.getSearchEngineSessionAPI().searchComposedContentsHTML(new String[] {"r01mDocNews1Es","r01mDocEvent1Es"},"es");
		assertEquals(items.keySet().toString(),2,items.size());
		String news = items.get("r01mDocNews1Es").toString();
		assertTrue(news,news.contains("<a href=\"/contenidos/r01mTypeNews/r01m_news_one/es_main/main_data.html\">"));
		assertTrue(news,news.contains(NEWS_1));
		// an item that cannot be formatted (no typology) is written as a comment
		R01MSearchResultItem noTypology = new R01MSearchResultItem();
		noTypology.documentOid = "r01mNoTypology";
		String failed = new R01MContentListSearchResultItemsHtmlFormatter().doFormatSimpleResultItems("es",new R01MSearchResultsFormatterPreferences(),
																									  new R01MSearchResultItem[] {noTypology}).get("r01mNoTypology").toString();
		// The item still gets an entry under its oid, written as an HTML comment. A bad item thus
		// leaves the others of the grid intact.
		assertTrue(failed,failed.startsWith("<!--") && failed.endsWith("-->"));
	}
}
