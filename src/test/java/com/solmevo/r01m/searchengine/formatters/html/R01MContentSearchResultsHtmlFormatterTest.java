/*
 * Checks R01MContentSearchResultsHtmlFormatter in two ways: as the item formatter named in the
 * session preferences of a full search request, and called directly on one search result item. The
 * first searches the news type and looks for the results table, a numbered row with the content
 * type, and the content name linked beside the document name. The second takes the first news item
 * of a direct R01MSearchSession and gives it a long content name. It then checks that the document
 * name is cut to "..." with the full name kept in its title, and that the item does not fall into
 * the error text.
 */
package com.solmevo.r01m.searchengine.formatters.html;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.R01MWebTestHelper;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebRequestProcessor;

import org.junit.Test;

/**
 * The admin results table of the content manager's search
 */
public class R01MContentSearchResultsHtmlFormatterTest {

	@Test
	public void adminResultsTable() throws Exception {
		R01MSearchSessionFormatterPreferences prefs = new R01MSearchSessionFormatterPreferences();
		// Only the item formatter is replaced; the session formatter stays the default.
		prefs.formatterImpls.searchResultItemFormatterClassName = R01MContentSearchResultsHtmlFormatter.class.getName();
		R01MQueryObject qry = new R01MQueryObject();
		qry.addContentType("r01mTypeNews");
		String html = new R01MSearchEngineWebRequestProcessor().processSearchRequest("/search.jsp",new R01MWebTestHelper.WebSession().request("r01kLang","es"),
																					 qry,null,
																					 10,true,prefs).toString();
		assertTrue(html,html.contains("<table class='r01dSearchResultsTable'>"));
		assertTrue(html,html.contains("1.- <label  title='TIPO DE CONTENIDO'>r01mTypeNews</label>"));
		// The expected text includes the newline and tab indentation written around the content
		// name.
		assertTrue(html,html.contains("class='r01dTextoLink'  title='NOMBRE DEL CONTENIDO'>\n\t\t\t\tr01m_news_one\n\t\t\t</a>&nbsp;-&nbsp;<span title=\"Nueva ayuda a la economia local\">Nueva ayuda a la economia local</span>"));
	}
	@Test
	public void longNamesAreCut() throws Exception {
		R01MQueryObject qry = new R01MQueryObject();
		qry.addContentType("r01mTypeNews");
		// Taking [0] needs at least one news item in the repository; with none, it throws
		// ArrayIndexOutOfBoundsException.
		R01MSearchResultItem item = new R01MSearchSession("es",qry,false,true).getAllSourcesSearchResultItems()[0];
		// A 77-character content name, which leaves no room in the row for the document name.
		item.contentName = "r01m_a_content_whose_name_is_longer_than_the_seventy_five_characters_of_a_row";
		R01MContentSearchResultsHtmlFormatter formatter = new R01MContentSearchResultsHtmlFormatter();
		String html = formatter.doFormatResultItems("es",new R01MSearchResultsFormatterPreferences(),new R01MSearchResultItem[] {item}).toString();
		// This text would mean the formatter failed on the item.
		assertFalse(html,html.contains("No se ha podido mostrar el documento"));
		assertTrue(html,html.contains("<span title=\"" + item.documentName + "\">...</span>"));
	}
}
