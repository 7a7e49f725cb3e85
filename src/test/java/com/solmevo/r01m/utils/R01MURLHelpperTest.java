/*
 * Checks the URLs R01MURLHelpper composes for content edition and administration, document
 * publication, data file edit, generate and preview, and portal page edit, admin, preview and
 * view, and how free text becomes a URL alias. Content tests work on a deep copy of a stored
 * content, so the recalculation can change it freely. When nothing is found the tests expect ""
 * for publication, document and page lookups and null for an unknown server's admin URL. Failures
 * while composing come back as text starting with "[error]:[" rather than as exceptions.
 */
package com.solmevo.r01m.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.Date;

import org.apache.commons.lang.SerializationUtils;
import org.junit.Test;

/**
 * URLs of contents, documents, data files and portal pages, composed from the storage,
 * typology-management and publisher configurations, and url aliases (settings aliasManagement/*:
 * separator "-", black list "de", "la").
 */
public class R01MURLHelpperTest {

	/**
	 * A copy of a seed content of the stand-in (news r01m_news_one, documents es and eu, both
	 * published in Inter, data file template r01mTemplate)
	 */
	static R01MContent seedContent(final String contentOid) throws Exception {
		// SerializationUtils.clone copies by serializing and deserializing, so the returned
		// content shares no objects with the one loadContent returned.
		return (R01MContent)SerializationUtils.clone(R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext())
																	   .loadContent(contentOid));
	}

	@Test
	public void contentUrlsRecalculated() throws Exception {
		R01MContent content = seedContent("r01mContentNews1");
		R01MDocument es = content.getDocument("r01mDocNews1Es");
		// This extra entry, state 0 with a URL already set, lets the test check that recalculation
		// leaves entries that are not published untouched.
		R01MDocumentPublicationTarget unpublished = new R01MDocumentPublicationTarget();
		unpublished.setOid("Intra");
		unpublished.setState(0);
		unpublished.setUrl("/intranet/old.html");
		unpublished.setPublishDate(new Date());
		es.getPublicationInfo().add(unpublished);
		// Recalculates in place on the content's documents and data files. Nothing is returned.
		R01MURLHelpper.reCalculateContentURLs(content);
		// published: the view url of the initial data file in the destination of the publication
		assertEquals("/contenidos/r01mTypeNews/r01m_news_one/es_main/index.html",((R01MDocumentPublicationTarget)es.getPublicationInfo().get(0)).getUrl());
		assertEquals("/intranet/old.html",unpublished.getUrl());
		// data file urls: edit and generate from the template, preview from the server
		R01MDataFile df = es.getDataFile("r01mDataFileNews1Es");
		// Edit and generate URLs carry work area, content, language and data file as query
		// parameters, while the preview URL puts the same four values in its path.
		assertEquals("http://localhost:8080/r01n/template/edit?workArea=r01mWorkArea&content=r01mContentNews1&lang=es&dataFile=r01mDataFileNews1Es",df.getEditUrl());
		assertEquals("http://localhost:8080/r01n/template/generate?workArea=r01mWorkArea&content=r01mContentNews1&lang=es&dataFile=r01mDataFileNews1Es",df.getGenerateUrl());
		assertEquals("http://localhost:8080/r01n/preview/r01mWorkArea/r01mContentNews1/es/r01mDataFileNews1Es/index.html",df.getPreviewUrl());
	}

	@Test
	public void serverContentAndDocumentUrls() throws Exception {
		R01MContent content = seedContent("r01mContentNews1");
		R01MDocument eu = content.getDocument("r01mDocNews1Eu");
		assertEquals("http://localhost:8080/r01n/admin",R01MURLHelpper.getContentServerAdministrationURL("r01mServer"));
		// The work area comes from the store location. The first argument "es" does not appear in
		// the result.
		assertEquals("http://localhost:8080/r01n/edit/content?server=r01mServer&workArea=r01mWorkArea&content=r01mContentNews1",
					 R01MURLHelpper.getContentEditionURL("es",content.getTypo(),content.getStoreLocation(),content.getOid(),content.getInternalName(),content.getName()));
		// The lang parameter takes the document's own language (eu), not the first argument.
		assertEquals("http://localhost:8080/r01n/edit/document?workArea=r01mWorkArea&content=r01mContentNews1&document=r01mDocNews1Eu&lang=eu",
					 R01MURLHelpper.getDocumentEditionURL("es",content.getTypo(),content.getStoreLocation(),content.getOid(),content.getInternalName(),content.getName(),
							 							  eu.getOid(),eu.getLanguage(),eu.getInternalName()));
		// For this document, the publication URL in Inter and the default generated view URL are
		// the same path.
		assertEquals("/contenidos/r01mTypeNews/r01m_news_one/eu_main/index.html",R01MURLHelpper.getDocumentPublicationInRepositoryURL(content,"r01mDocNews1Eu","Inter"));
		assertEquals("/contenidos/r01mTypeNews/r01m_news_one/eu_main/index.html",R01MURLHelpper.getDefaultGeneratedDataFileViewURL("r01mDocNews1Eu"));
		// an unknown publication, document or server
		assertEquals("",R01MURLHelpper.getDocumentPublicationInRepositoryURL(content,"r01mDocNews1Eu","r01mNoPublication"));
		assertEquals("",R01MURLHelpper.getDocumentPublicationInRepositoryURL(content,"r01mNoDoc","Inter"));
		assertEquals(null,R01MURLHelpper.getContentServerAdministrationURL("r01mNoServer"));
		// A location on an unknown server does not throw; the result is an error text.
		assertTrue(R01MURLHelpper.getContentEditionURL("es",content.getTypo(),new R01MContentLocation("r01mNoServer","r01mDataStore","r01mArea","r01mWorkArea"),
													  content.getOid(),content.getInternalName(),content.getName()).startsWith("[error]:["));
		// a template that the type does not have
		assertTrue(R01MURLHelpper.getDataFileEditionURL(null,content.getTypo(),content.getStoreLocation(),content.getOid(),content.getInternalName(),content.getName(),
													    eu.getOid(),eu.getLanguage(),eu.getInternalName(),"r01mDfX","x","x","r01mNoTemplate").startsWith("[error]:["));
		assertTrue(R01MURLHelpper.getDefaultGeneratedDataFileViewURL(null,content.getTypo(),content.getStoreLocation(),content.getOid(),content.getInternalName(),content.getName(),
																	 eu.getOid(),eu.getLanguage(),eu.getInternalName(),"r01mDfX","x","x",null,"Inter","r01mDestinationInternet").startsWith("[error]:["));
	}

	@Test
	public void portalPageUrls() {
		// The work area of this location is the one that appears in the edit URL.
		R01MPortalLocation loc = new R01MPortalLocation("r01mServer","r01mDataStore","r01mArea","r01mPortalWorkArea");
		assertEquals("http://localhost:8080/r01g/edit/page?workArea=r01mPortalWorkArea&portal=r01gPortal&page=r01gPageHome&lang=eu",
					 R01MURLHelpper.getPortalPageEditURL("es",loc,"r01gPortal","r01gPageHome","home","eu",null,null));
		// The admin URL is the view path "/portal-internalName/lang/" plus an admin flag and
		// uiLang taken from the first argument. Preview and view give the bare path.
		assertEquals("/r01gPortal-home/eu/?r01gAdmin=true&uiLang=es",R01MURLHelpper.getPortalPageAdminURL("es",loc,"r01gPortal","r01gPageHome","home","eu",null,null));
		assertEquals("/r01gPortal-home/eu/",R01MURLHelpper.getPortalPagePreviewURL("es",loc,"r01gPortal","r01gPageHome","home","eu",null,null));
		assertEquals("/r01gPortal-home/eu/",R01MURLHelpper.getPortalPageViewURL("es",loc,"r01gPortal","r01gPageHome","home","eu",null,null));
		// a document shown in a page (neither has a base alias in the document's language)
		assertEquals("/r01gPortal-r01gPageHome/es//contenidos/r01mTypeNews/r01m_news_one/es_main/index.html",
					 R01MURLHelpper.getPortalPageAndDatafileViewUrl("r01gPortal","r01gPageHome","r01mDocNews1Es"));
		// An unknown page gives an empty string.
		assertEquals("",R01MURLHelpper.getPortalPageAndDatafileViewUrl("r01gPortal","r01gNoPage","r01mDocNews1Es"));
	}

	@Test
	public void aliasOfAnObjectIsNormalized() throws Exception {
		// validateObject normalizes the alias in place. The leading slash goes, text is
		// lowercased, "ñ" and "ó" lose their accents, "de" is dropped, spaces become dashes, "!"
		// is removed and a trailing slash is added, giving "salud/campana-vacunacion-2024/".
		R01MURLAlias alias = new R01MURLAlias("/Salud/Campaña de Vacunación 2024!","/contenidos/n1/es_n1/n1.html",null,"es");
		alias.validateObject();
		assertEquals("salud/campana-vacunacion-2024/",alias.getAlias());
	}

	@Test
	public void aliasRules() {
		// The leading space and "!" are removed and "Año" becomes "ano".
		assertEquals("ano-nuevo/",R01MURLHelpper.parseUrlAlias(" Año Nuevo!"));
		// leading and trailing dashes go, repeated ones are one
		assertEquals("abc/",R01MURLHelpper.parseUrlAlias("--abc--"));
		// Two spaces produce a single dash.
		assertEquals("a-b/",R01MURLHelpper.parseUrlAlias("a  b"));
		// black-listed words go with their separator
		assertEquals("cronica-bilbao/",R01MURLHelpper.parseUrlAlias("Crónica de Bilbao"));
		assertEquals("vacunas-gripe/",R01MURLHelpper.parseUrlAlias("Vacunas de la Gripe"));
		// The slash is kept as a path separator, and a black-listed word at the start of a segment
		// is dropped too.
		assertEquals("ayuda/casa/",R01MURLHelpper.parseUrlAlias("Ayuda/la casa"));
		// a word that only contains a black-listed one stays
		assertEquals("delante-ladera/",R01MURLHelpper.parseUrlAlias("delante ladera"));
		// A lone slash yields "" rather than "/", and null input gives null.
		assertEquals("",R01MURLHelpper.parseUrlAlias("/"));
		assertNull(R01MURLHelpper.parseUrlAlias(null));
	}
}
