/*
 * Loads the rendered selection-labels page through R01MWebTestHelper.Browser and checks its HTML
 * by substring and by position. The nodeId parameter lists labels as structure;label pairs
 * separated by $, and role gives one value per pair in the same order. The first test checks that
 * the button's selectAxes call carries each pair with its role, and that the label names still
 * appear when role is left out. The second counts list tags on a request with no parameters, then
 * checks the order of the deleteLabel links.
 */
package com.solmevo.r01m.commoninterface.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.searchengine.R01MWebTestHelper;

import org.junit.Test;

/**
 * The selection-labels page (selectionLabels.jsp and its tag in Jetty): the button that opens the
 * catalogue and the labels already selected, named as the catalogue names them.
 */
public class R01MSelectionLabelsTest {

	/**
	 * Counts occurrences of what in text, overlaps included, because each search restarts one
	 * character after the last match; for example "aaa" holds "aa" twice.
	 */
	private static int _count(final String text,final String what) {
		int count = 0;
		for (int pos = text.indexOf(what); pos >= 0; pos = text.indexOf(what,pos + 1)) count++;
		return count;
	}

	@Test
	public void buttonAndSelectedLabels() throws Exception {
		String body = new R01MWebTestHelper.Browser().get("/selectionLabels.jsp?lang=eu&role=1$1&nodeId=r01eStructTopics;r01eLabelEconomy$r01eStructDepartamentos;r01eLabelDeptEconomy").body;
		// The selectAxes call receives the nodeId list with each role appended after a semicolon,
		// so r01eStructTopics;r01eLabelEconomy with role 1 becomes
		// r01eStructTopics;r01eLabelEconomy;1.
		assertTrue(body,body.contains("<input type='button' id='buttonr01mLabels' value='Seleccionar' onClick=\"javascript:selectAxes('eu','/r01lCatalogWar/r01lSelectLabels.jsp',functionSelection,'r01mLabels','r01eStructTopics;r01eLabelEconomy;1$r01eStructDepartamentos;r01eLabelDeptEconomy;1'"));
		assertTrue(body,body.contains("title='Etiketa kendu' onclick=\"javascript:deleteLabel('r01eStructTopics;r01eLabelEconomy'"));
		assertTrue(body,body.contains("<b>[Gaiak]:</b>&nbsp;Ekonomia</div>"));
		assertTrue(body,body.contains("<b>[Sailak]:</b>&nbsp;Ekonomia eta Ogasun Saila</div>"));

		// no role given for the labels
		body = new R01MWebTestHelper.Browser().get("/selectionLabels.jsp?lang=eu&nodeId=r01eStructTopics;r01eLabelEconomy$r01eStructDepartamentos;r01eLabelDeptEconomy").body;
		assertTrue(body,body.contains("<b>[Gaiak]:</b>&nbsp;Ekonomia</div>"));
		assertTrue(body,body.contains("<b>[Sailak]:</b>&nbsp;Ekonomia eta Ogasun Saila</div>"));
	}
	@Test
	public void listsOfLabels() throws Exception {
		R01MWebTestHelper.Browser browser = new R01MWebTestHelper.Browser();
		String body = browser.get("/selectionLabels.jsp").body;
		// With no parameters the page is expected to render exactly one list, so exactly one
		// opening and one closing ul tag.
		assertEquals(body,1,_count(body,"<ul>"));
		assertEquals(body,1,_count(body,"</ul>"));

		// the labels by structure: a whole structure (no label) with the labels of that structure
		body = browser.get("/selectionLabels.jsp?role=1$1$1&nodeId=r01eStructTopics$r01eStructDepartamentos;r01eLabelDeptEconomy$r01eStructTopics;r01eLabelEconomy").body;
		// indexOf gives -1 for a missing link, so the chained comparison below also fails when any
		// of the three links is absent.
		int departments = body.indexOf("deleteLabel('r01eStructDepartamentos;r01eLabelDeptEconomy'");
		// The closing quote right after r01eStructTopics keeps this search from matching the link
		// of r01eStructTopics;r01eLabelEconomy.
		int topics = body.indexOf("deleteLabel('r01eStructTopics'");
		int economy = body.indexOf("deleteLabel('r01eStructTopics;r01eLabelEconomy'");
		// The expected order is department label, whole topics structure, then topics label, which
		// is not the order in which nodeId gave them.
		assertTrue(body,departments >= 0 && departments < topics && topics < economy);
	}
}
