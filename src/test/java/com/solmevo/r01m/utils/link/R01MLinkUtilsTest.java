/*
 * Exercises R01MLinkUtils on single and list links. The tests cover the html and url built from a
 * link, and the window.open script of a personalized window. They also cover reading an anchor tag
 * or a bare url into a link of the right type, the XML round trip, bulletin pdf urls built from
 * year, month, number and language, and removing list items by document oid. contentLink builds
 * the one-item link that most tests start from.
 */
package com.solmevo.r01m.utils.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.objects.link.R01MLink;
import com.solmevo.r01m.objects.link.R01MLinkItem;
import com.solmevo.r01m.objects.link.R01MWindowAppearance;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.utils.R01MConstantsUrlReferenceConfig;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.util.Map;

import org.junit.Test;

/**
 * Links: their html and url, reading them from an html tag or a url, their XML, and the BOPV
 * bulletin urls.
 */
public class R01MLinkUtilsTest {

	/**
	 * A one-item link of type 2 built from a url. Its title holds double quotes so the html shows
	 * them escaped as &quot;.
	 */
	private static R01MLink contentLink(final String url,final String text) {
		R01MLink link = new R01MLink();
		link.setType(2);
		R01MLinkItem item = R01MLinkItem.buildFromURL(url);
		item.setText(text);
		item.setTitle("Ver \"noticia\"");
		link.getLinkItems().add(item);
		return link;
	}

	@Test
	public void composeHtmlAndUrlOfAContentLink() {
		// The html is compared exactly, including the two spaces before the closing >, so any
		// change in attribute order or spacing fails here.
		R01MLink link = contentLink("/contenidos/noticia/n1/es_n1/n1.html","Noticia");
		assertEquals("<a href=\"/contenidos/noticia/n1/es_n1/n1.html\" title=\"Ver &quot;noticia&quot;\"  >Noticia</a>",
					 R01MLinkUtils.composeHTML(link));
		assertEquals("/contenidos/noticia/n1/es_n1/n1.html",R01MLinkUtils.composeURL(link));
		// not url friendly: the presentation page goes first
		link.setUrlFriendly(false);
		link.getPresentationPage().setPortal("r01gPortal");
		link.getPresentationPage().setPageInternalName("home");
		link.getPresentationPage().setLang("es");
		// The prefix is built from portal, internal name and language: r01gPortal, home and es
		// give /r01gPortal-home/es/ in front of the content url.
		assertEquals("/r01gPortal-home/es/contenidos/noticia/n1/es_n1/n1.html",R01MLinkUtils.composeURL(link));
	}

	@Test
	public void composeHtmlAndUrlOfTheItemsOfAList() {
		R01MLink link = contentLink("/contenidos/a/es_a/a.html","A");
		link.setType(4);
		R01MLinkItem second = R01MLinkItem.buildFromDocument("c2","d2");
		second.setUrl("/contenidos/b/es_b/b.html");
		second.setText("B");
		link.getLinkItems().add(second);
		// The index picks the item, so 1 is the second item, B.
		assertEquals("/contenidos/b/es_b/b.html",R01MLinkUtils.composeURL(link,1));
		assertTrue(R01MLinkUtils.composeHTML(link,1).indexOf(">B</a>") > 0);
		// a position past the end gives the first item
		assertTrue(R01MLinkUtils.composeHTML(link,2).indexOf(">A</a>") > 0);
		// each item of a list gets its html (as a String, as its readers take it)
		R01MLinkUtils.composeHtmlLinks(link);
		// Unlike composeHTML, each item's html is wrapped in a div with the r01LinkAttach classes
		// and opens in _blank. There is no title attribute because the second item has none.
		assertEquals("<div class=\"r01LinkAttach r01LinkAttach_content\"><a href=\"/contenidos/b/es_b/b.html\"  target=\"_blank\">B</a></div>",
					 link.getHtml(1));
		// The html is stored on the item itself, so the link's getHtml(1) and the item's getHtml
		// return the same text.
		assertEquals(link.getHtml(1),second.getHtml());
		// a list of one is a content link
		link.getLinkItems().remove(1);
		assertEquals(2,((R01MLink)R01MLinkUtils.contentListLinkToContentLinksList(link).get(0)).getType());
	}

	/**
	 * A personalized opening mode adds a target and an onclick window.open script built from the
	 * window's name, size and position.
	 */
	@Test
	public void composeHtmlOpeningANewWindow() {
		R01MLink link = contentLink("/contenidos/a/es_a/a.html","A");
		R01MWindowAppearance window = link.getWindowAppareance();
		window.setNewWindow(true);
		window.setPredefType(R01MWindowAppearance.PERSONALIZED_OPENING_MODE);
		window.setWindowName("w1");
		window.setWidth(400);
		window.setHeight(300);
		window.setX(10);
		window.setY(20);
		String html = R01MLinkUtils.composeHTML(link);
		assertTrue(html,html.indexOf("target=\"w1\"") > 0);
		// height=300, width=400, left=10 and top=20 come from setHeight, setWidth, setX and setY.
		// Inside the script the url is written with each / as \/.
		assertTrue(html,html.indexOf("onclick=\"window.open('\\/contenidos\\/a\\/es_a\\/a.html','w1', 'height=300, width=400, left=10, top=20,") > 0);
		// an external url without protocol gets http://
		link.setType(8);
		link.getFirstLinkItem().setUrl("www.example.org");
		// With the new window off, neither target nor onclick is written, and the html matches the
		// plain content link apart from the href.
		window.setNewWindow(false);
		assertEquals("<a href=\"http://www.example.org\" title=\"Ver &quot;noticia&quot;\"  >A</a>",R01MLinkUtils.composeHTML(link));
	}

	@Test
	public void parseAnHtmlTagIntoALink() {
		// The whole anchor tag is read. A target attribute turns on a new window with that name,
		// and a bare & in the text comes back as &amp;.
		R01MLink link = R01MLinkUtils.parseURLToURLReference("<a href=\"/contenidos/noticia/n1/es_n1/n1.html\" title=\"Noticia 1\" class=\"r01\" target=\"w1\">Leer & ver</a>");
		assertEquals(2,link.getType());
		assertEquals("/contenidos/noticia/n1/es_n1/n1.html",link.getUrl());
		assertEquals("Noticia 1",link.getTitle());
		assertEquals("Leer &amp; ver",link.getText());
		assertTrue(link.getWindowAppareance().isNewWindow());
		assertEquals("w1",link.getWindowAppareance().getWindowName());
		// unquoted attributes, the window size of a window.open and a portal page
		link = R01MLinkUtils.parseURLToURLReference("<a href=/r01gPortal-r01gPageHome/es/ urltype=1 onmousedown=\"window.open('/r01gPortal-r01gPageHome/es/','w', 'height=300, width=400, left=10, top=20, menubar=no');\">Inicio</a>");
		assertNotNull(link);
		// Type 1 goes with the portal page href. It splits into portal r01gPortal, page oid
		// r01gPageHome and language es.
		assertEquals(1,link.getType());
		assertEquals("r01gPortal",link.getPresentationPage().getPortal());
		assertEquals("r01gPageHome",link.getPresentationPage().getPageOid());
		assertEquals("es",link.getPresentationPage().getLang());
		// The size comes from the features of the window.open in onmousedown: height=300,
		// width=400 and top=20 as y.
		assertEquals(300,link.getWindowAppareance().getHeight());
		assertEquals(400,link.getWindowAppareance().getWidth());
		assertEquals(20,link.getWindowAppareance().getY());
		// a bulletin
		link = R01MLinkUtils.parseURLToURLReference("<a href=\"/bopv2/datos/2013/02/1300815a.pdf\">BOPV</a>");
		assertEquals(5,link.getType());
		// The parts come from the bulletin path: index 0 is the year 2013, index 1 the month 02.
		assertEquals("2013",link.getNewsLetterPart(0));
		assertEquals("02",link.getNewsLetterPart(1));
		// not an html tag
		assertNull(R01MLinkUtils.parseURLToURLReference("<a href=\"x\">sin cerrar"));
	}

	@Test
	public void convertAUrlIntoALink() {
		R01MLink link = R01MLinkUtils.convertURLToURLReference("/r01gPortal-r01gPageSearch/es/");
		assertEquals(1,link.getType());
		// A plain portal page url is not taken as a link to the same page.
		assertFalse(link.isSamePage());
		assertEquals("r01gPageSearch",link.getPresentationPage().getPageOid());
		// a search: its query goes into the link data, where the link's readers look for it
		R01MQueryObject qry = new R01MQueryObject();
		qry.setFullText("agua");
		qry.addContentType("r01mTypeNews");
		link = R01MLinkUtils.convertURLToURLReference("/r01gPortal-r01gPageSearch/es/?r01kQry=" + R01MSearchEngineUtils.encodeQueryObjectInURL(qry));
		assertEquals(3,link.getType());
		assertTrue(link.getQueryXml(),link.getQueryXml().indexOf("agua") > 0);
		R01MQueryObject linkQry = R01MSearchEngineUtils.decodeURLInQueryObject(link.getQuery());
		assertEquals("agua",linkQry.getFullText());
		assertNotNull(linkQry.getContentType("r01mTypeNews"));
		// getHtml writes the query back into the href as the r01kQry parameter.
		assertTrue(R01MLinkUtils.getHtml(link).toString().indexOf("r01kQry=") > 0);
		// other urls
		assertEquals(6,R01MLinkUtils.convertURLToURLReference("/contenidos/noticia/n1/es_n1/adjuntos/informe.pdf").getType());
		assertEquals(8,R01MLinkUtils.convertURLToURLReference("https://www.example.org/").getType());
		// An empty url matches no kind of link and gives a link of type -1, not null.
		assertEquals(-1,R01MLinkUtils.convertURLToURLReference("").getType());
	}

	@Test
	public void linkXmlRoundTrip() throws Exception {
		R01MLink link = contentLink("/contenidos/a/es_a/a.html?x=1&y=2","A");
		link.getData().put("pageUrlFriendly","/salud/");
		// The XML carries the data map as well, so pageUrlFriendly is still there after
		// getLinkComposerObject reads it back.
		String xml = R01MLinkUtils.getLinkComposerXML(link);
		R01MLink read = R01MLinkUtils.getLinkComposerObject(xml);
		assertEquals(2,read.getType());
		assertEquals("A",read.getText());
		assertEquals("/salud/",read.getData().get("pageUrlFriendly"));
		// a bare & of a url is escaped on read
		assertEquals("/contenidos/a/es_a/a.html?x=1&amp;y=2",read.getUrl());
		// A root element that is not a link reads as null, and a null link writes as the empty
		// string.
		assertNull(R01MLinkUtils.getLinkComposerObject("<no-link/>"));
		assertEquals("",R01MLinkUtils.getLinkComposerXML(null));
	}

	@Test
	public void bopvBulletinUrls() {
		// The file name is the last two digits of the year, the number padded to five digits and a
		// letter. So 2013 and 815 give 13 + 00815 + a = 1300815a. The month only names the folder,
		// padded to 02.
		assertEquals("/bopv2/datos/2013/02/1300815a.pdf",R01MLinkUtils.composeNewsPaperUrl("2013","2","815","es"));
		// in Basque the letter is "e" from disposition 3444 of July 2011 on
		assertEquals("/bopv2/datos/2011/07/1103443a.pdf",R01MLinkUtils.composeNewsPaperUrl("2011","7","3443","eu"));
		assertEquals("/bopv2/datos/2011/07/1103444e.pdf",R01MLinkUtils.composeNewsPaperUrl("2011","07","3444","eu"));
		// For eu the letter is e only from July 2011 number 3444 on. Earlier months keep a even at
		// 9999 or 99999, while August 2011 and any month of 2012 take e even at number 1.
		assertEquals("/bopv2/datos/2011/06/1109999a.pdf",R01MLinkUtils.composeNewsPaperUrl("2011","6","9999","eu"));
		assertEquals("/bopv2/datos/2011/08/1100001e.pdf",R01MLinkUtils.composeNewsPaperUrl("2011","8","1","eu"));
		assertEquals("/bopv2/datos/2010/12/1099999a.pdf",R01MLinkUtils.composeNewsPaperUrl("2010","12","99999","eu"));
		assertEquals("/bopv2/datos/2012/01/1200001e.pdf",R01MLinkUtils.composeNewsPaperUrl("2012","1","1","eu"));
		// A number that is not all digits gives # instead of a url.
		assertEquals("#",R01MLinkUtils.composeNewsPaperUrl("2012","1","x1","eu"));
		// the url leads back to its parts
		Map parts = R01MLinkUtils.convertURLToURLReference(R01MLinkUtils.composeNewsPaperUrl("2011","7","3500","eu")).getFirstLinkData();
		assertEquals("2011",parts.get(R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHYEAR));
		assertEquals("07",parts.get(R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHMONTH));
		// The number code comes back padded to five digits, 03500, and the month as 07.
		assertEquals("03500",parts.get(R01MConstantsUrlReferenceConfig.NEWSLETTER_NUMBERCODE));
	}

	@Test
	public void deleteLinksByDocument() {
		R01MLink link = new R01MLink();
		link.setType(4);
		link.getLinkItems().add(R01MLinkItem.buildFromDocument("c1","d1"));
		link.getLinkItems().add(R01MLinkItem.buildFromDocument("c2","d2"));
		link.getLinkItems().add(R01MLinkItem.buildFromDocument("c3","d3"));
		assertEquals("[d1, d2, d3]",java.util.Arrays.asList(R01MLinkUtils.getLinksDocumentOid(link)).toString());
		assertEquals("c2",R01MLinkUtils.getLink(link,"d2").getContentOid());
		// deleteLinksInArray removes the items whose document oid is listed: d2 goes, leaving d1
		// and d3.
		R01MLinkUtils.deleteLinksInArray(new String[] {"d2"},link);
		assertEquals("[d1, d3]",java.util.Arrays.asList(R01MLinkUtils.getLinksDocumentOid(link)).toString());
		// deleteLinks works the other way and keeps only the listed oids, so from d1 and d3 only
		// d3 is left.
		R01MLinkUtils.deleteLinks(new String[] {"d3"},link);
		assertEquals("[d3]",java.util.Arrays.asList(R01MLinkUtils.getLinksDocumentOid(link)).toString());
		// removing every item leaves a blank one, also when the link had no list
		R01MLinkUtils.deleteLinksInArray(new String[] {"d3"},link);
		assertEquals(1,link.getLinkItems().size());
		// The single item left is blank: it carries no document oid.
		assertNull(link.getDocumentOid());
		link.setLinks(null);
		R01MLinkUtils.deleteLinksInArray(new String[] {"d3"},link);
		assertEquals(1,link.getLinkItems().size());
	}
}
