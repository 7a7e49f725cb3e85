/*
 * Checks a link three ways. First, writing a link to JSON and reading that into a new link keeps
 * its type, url, text, presentation page, data, scripts, flags and window settings. Second, each
 * item of a list link gives its own html, and its unfriendly url is built under the link's page.
 * Third, the type is chosen from the url an item is built from.
 */
package com.solmevo.r01m.objects.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A link and its JSON: what one writes the other reads back.
 */
public class R01MLinkTest {

	@Test
	public void jsonRoundTrip() throws Exception {
		R01MLink link = new R01MLink();
		link.addLinkItemFromURL("/r01gPortal-r01gPageHome/es/");
		link.getFirstLinkItem().setText("Inicio");
		link.getData().put("linkDescription","Portada");
		link.getJs().put("onmouseover","x();");
		link.setUrlFriendly(false);
		link.setSamePage(false);
		R01MWindowAppearance window = link.getWindowAppareance();
		window.setNewWindowConfigurationCenterMode();
		window.setX(15);
		window.setY(25);
		window.setWindowName("w1");

		R01MLink read = new R01MLink();
		read.loadFromJson(link.loadToJson().toString());
		assertEquals(1,read.getType());
		assertEquals("/r01gPortal-r01gPageHome/es/",read.getUrl());
		assertEquals("Inicio",read.getText());
		// The presentation page comes from the url: the first path segment splits at the hyphen
		// into portal and page oid, and the second segment is the language.
		assertEquals("r01gPortal",read.getPresentationPage().getPortal());
		assertEquals("r01gPageHome",read.getPresentationPage().getPageOid());
		assertEquals("es",read.getPresentationPage().getLang());
		assertEquals("Portada",read.getLinkDescription());
		assertEquals("x();",read.getJs().get("onmouseover"));
		assertFalse(read.isUrlFriendly());
		assertFalse(read.isSamePage());
		R01MWindowAppearance readWindow = read.getWindowAppareance();
		assertTrue(readWindow.isNewWindow());
		assertEquals(R01MWindowAppearance.CENTER_OPENING_MODE,readWindow.getPredefType());
		assertTrue(readWindow.isResizable());
		assertEquals("w1",readWindow.getWindowName());
		assertEquals(15,readWindow.getX());
		assertEquals(25,readWindow.getY());
		// text that is not JSON gives an empty link of type 0
		read.loadFromJson("{not json");
		// The reused link does not keep its earlier type 1, so a failed load resets it.
		assertEquals(0,read.getType());
	}

	@Test
	public void htmlOfEachItem() {
		R01MLink link = new R01MLink();
		link.setType(4);
		link.getLinkItems().add(new R01MLinkItem());
		R01MLinkItem second = R01MLinkItem.buildFromDocument("c2","d2");
		second.getData().put("resourceHTML","<a href=\"/b\">B</a>");
		link.getLinkItems().add(second);
		// The first item has neither document nor data, so its html is the empty string.
		assertEquals("",link.getHtml(0));
		assertEquals("<a href=\"/b\">B</a>",link.getHtml(1));
		// the url of an item of a list is under its page
		link.getPresentationPage().setPortal("p");
		link.getPresentationPage().setPageInternalName("home");
		link.getPresentationPage().setLang("es");
		second.getData().put("url","contenidos/b.html");
		// Traced: portal p, a hyphen and the internal name home, then /es/ and the item's url,
		// give p-home/es/contenidos/b.html with no leading slash.
		assertEquals("p-home/es/contenidos/b.html",link.getNotFriendlyUrl(1));
	}

	@Test
	public void typeFromTheUrl() {
		R01MLink link = new R01MLink();
		link.addLinkItemFromURL("http://www.example.org/");
		// Each url alone decides the type: an absolute http address gives 8, an html page under
		// /contenidos gives 2, the pdf path gives 5 and the other path gives 7.
		assertEquals(8,link.getType());
		link = new R01MLink();
		link.addLinkItemFromURL("/contenidos/noticia/n1/es_n1/n1.html");
		assertEquals(2,link.getType());
		// the item's html is composed when it is added
		assertTrue(link.getHtml(),link.getHtml().indexOf("/contenidos/noticia/n1/es_n1/n1.html\"") > 0);
		link = new R01MLink();
		link.addLinkItemFromURL("/bopv2/datos/2013/02/1300815a.pdf");
		assertEquals(5,link.getType());
		link = new R01MLink();
		link.addLinkItemFromURL("/otra/cosa");
		assertEquals(7,link.getType());
	}
}
