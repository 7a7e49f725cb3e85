/*
 * Checks the conversion both ways between the link model and the url reference model.
 * R01MLinkToUrlReferencerUtils.create turns an R01MLink into an R01MUrlReference, and
 * R01MUrlReferencerToLinkUtils.create turns it back. Each test builds a link by hand or from a
 * url, converts it and compares fields on either side. typesBothWays checks only the two type
 * tables, whose numbers differ: link type 6 becomes reference type 7.
 */
package com.solmevo.r01m.utils.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.objects.link.R01MLink;
import com.solmevo.r01m.objects.link.R01MLinkItem;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.urlreference.R01MUrlReference;
import com.solmevo.r01m.objects.urlreference.R01MUrlResult;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchResultsFormatterConstants;

import org.junit.Test;

/**
 * Links turned into url references (the older link model) and back.
 */
public class R01MLinkToUrlReferencerUtilsTest {

	/**
	 * An attachment link has one document item, a named new window and two js handlers, one of
	 * them empty; it is checked as a reference and again after the trip back.
	 */
	@Test
	public void linkToUrlReferenceAndBack() {
		R01MLink link = new R01MLink();
		link.setType(6);
		// buildFromDocument sets the content oid and the document oid. The document oid shows up
		// as the result's DOCUMENT_OID detail, and after the round trip both come back through
		// getContentOid and getDocumentOid.
		R01MLinkItem item = R01MLinkItem.buildFromDocument("r01mContentUnknown","r01mDocUnknown");
		item.setUrl("/contenidos/noticia/n1/es_n1/adjuntos/informe.pdf");
		item.setText("Informe");
		item.setTitle("Informe anual");
		item.getData().put("documentName","Informe");
		link.getLinkItems().add(item);
		link.getWindowAppareance().setNewWindow(true);
		link.getWindowAppareance().setWindowName("w1");
		link.getWindowAppareance().setWidth(640);
		link.getJs().put("onclick","track();");
		// The empty handler is dropped: the reference below holds one js event, the onclick.
		link.getJs().put("onblur","");

		R01MUrlReference urlRef = R01MLinkToUrlReferencerUtils.create(link);
		assertEquals(7,urlRef.getRefUrlType());
		assertEquals("Informe anual",urlRef.getRefTextAlt());
		// getRefResult(0) is the reference's result for the link's first item.
		R01MUrlResult result = urlRef.getRefResult(0);
		assertEquals("/contenidos/noticia/n1/es_n1/adjuntos/informe.pdf",result.getRefUrl());
		assertEquals("r01mDocUnknown",result.getResultDetail().get(R01MSearchResultsFormatterConstants.DOCUMENT_OID));
		// In the reference the window settings are strings, so true becomes "true" and 640 becomes
		// "640". The trip back turns them into a boolean and an int again.
		assertEquals("true",urlRef.getRefWindowAppearance().getRefNewWindow());
		assertEquals("640",urlRef.getRefWindowAppearance().getRefWindowWidth());
		assertEquals(1,urlRef.getJsEvents().size());
		assertEquals("off",urlRef.getPageObject().getIsAliasUrlPage());
		// Only the start of the html is pinned: href, then target taken from the window name w1,
		// then the onclick handler.
		assertTrue(result.refUrlHTML,result.refUrlHTML.startsWith("<a href=\"/contenidos/noticia/n1/es_n1/adjuntos/informe.pdf\" target=\"w1\" onclick=\"track();"));

		R01MLink back = R01MUrlReferencerToLinkUtils.create(urlRef);
		assertEquals(6,back.getType());
		assertEquals("Informe",back.getText());
		assertEquals("Informe anual",back.getTitle());
		assertEquals("r01mContentUnknown",back.getContentOid());
		assertEquals("r01mDocUnknown",back.getDocumentOid());
		// attachmentName was never put in the item data, yet after the round trip it holds the
		// last segment of the url.
		assertEquals("informe.pdf",back.getFirstLinkData().get("attachmentName"));
		// the content that is not found gives no name
		assertNull(back.getFirstLinkData().get("contentName"));
		assertTrue(back.getWindowAppareance().isNewWindow());
		assertEquals("w1",back.getWindowAppareance().getWindowName());
		assertEquals(640,back.getWindowAppareance().getWidth());
		assertEquals("track();",back.getJs().get("onclick"));
	}

	/**
	 * A list link holds a page item and a document item; item data, repository, the url-friendly
	 * flag and the presentation page must all survive the round trip.
	 */
	@Test
	public void itemDataKeptBothWays() {
		// an item of a page list: the page oid is the "document" of the reference
		R01MLink link = new R01MLink();
		link.setType(4);
		R01MLinkItem page = new R01MLinkItem();
		page.setUrl("/r01gPortal-r01gPageHome/es/");
		// The page item has no document oid, so after the round trip its pageOid is what
		// getLinksDocumentOid gives at index 0 and what getLink finds it by.
		page.getData().put("pageOid","r01gPageHome");
		link.getLinkItems().add(page);
		// an item with its alias and repository but no plain url
		R01MLinkItem doc = R01MLinkItem.buildFromDocument("c1","d1");
		doc.setUrl("salud/vacunas/");
		doc.getData().put("urlFriendly","salud/vacunas/");
		// On the way back this is read through getDocumentRepositoryOid, not from the data map.
		doc.getData().put("documentPublishRepository","r01mRepoInter");
		link.getLinkItems().add(doc);
		link.setUrlFriendly(false);
		link.getData().put("pageUrlFriendly","salud/");
		link.getPresentationPage().setPortal("r01gPortal");
		link.getPresentationPage().setPageOid("r01gPageHome");
		link.getPresentationPage().setPageInternalName("home");
		link.getPresentationPage().setLang("es");

		// Straight round trip; the reference in between is not inspected here.
		R01MLink back = R01MUrlReferencerToLinkUtils.create(R01MLinkToUrlReferencerUtils.create(link));
		assertEquals(4,back.getType());
		assertEquals("r01gPageHome",R01MLinkUtils.getLinksDocumentOid(back)[0]);
		assertEquals("/r01gPortal-r01gPageHome/es/",R01MLinkUtils.getLink(back,"r01gPageHome").getUrl());
		R01MLinkItem backDoc = R01MLinkUtils.getLink(back,"d1");
		assertEquals("salud/vacunas/",backDoc.getData().get("urlFriendly"));
		assertEquals("r01mRepoInter",backDoc.getDocumentRepositoryOid());
		assertFalse(back.isUrlFriendly());
		assertEquals("salud/",back.getData().get("pageUrlFriendly"));
		assertEquals("r01gPortal",back.getPresentationPage().getPortal());
		assertEquals("r01gPageHome",back.getPresentationPage().getPageOid());
		assertEquals("home",back.getPresentationPage().getPageInternalName());
	}

	@Test
	public void searchLinkKeepsItsQuery() {
		R01MQueryObject qry = new R01MQueryObject();
		qry.setFullText("agua");
		// The query object is encoded into the r01kQry parameter, and convertURLToURLReference
		// reads it from the url into the link.
		R01MLink link = R01MLinkUtils.convertURLToURLReference("/r01gPortal-r01gPageSearch/es/?r01kQry=" + R01MSearchEngineUtils.encodeQueryObjectInURL(qry));
		R01MUrlReference urlRef = R01MLinkToUrlReferencerUtils.create(link);
		assertEquals(3,urlRef.getRefUrlType());
		R01MLink back = R01MUrlReferencerToLinkUtils.create(urlRef);
		assertEquals(3,back.getType());
		assertEquals(link.getQueryXml(),back.getQueryXml());
		// getQuery holds the query in its encoded form, so it goes through decodeURLInQueryObject
		// before the full text is read.
		assertEquals("agua",R01MSearchEngineUtils.decodeURLInQueryObject(back.getQuery()).getFullText());
	}

	@Test
	public void typesBothWays() {
		// Every link type from 1 to 8 must map to a reference type and then back to itself.
		int[] linkTypes = {1,2,3,4,5,6,7,8};
		for (int i = 0; i < linkTypes.length; i++) {
			assertEquals(linkTypes[i],R01MUrlReferencerToLinkUtils.getType(R01MLinkToUrlReferencerUtils.getType(linkTypes[i])));
		}
		// Numbers outside the tables give -1: 0 as a link type, 6 as a reference type.
		assertEquals(-1,R01MLinkToUrlReferencerUtils.getType(0));
		assertEquals(-1,R01MUrlReferencerToLinkUtils.getType(6));
	}
}
