/*
 * Runs each content model operation of R01MContentModelAPI on contents newly saved through the
 * R01MContentTestContents helpers, asserting results by reloading them through the API. The JOBS
 * tests cover loading and saving, documents, location and cluster, catalogue and history,
 * translation and copies, linked resources and galleries, revision states, publication,
 * generation, indexing, URL aliases, business errors and notices. The RULES tests check refusals:
 * a null context, rights that depend on the work-area role, validators, and the resync of a
 * content saved meanwhile by another holder. Private helpers build a context with a single
 * work-area role, build URL aliases, find a notice by document and read a stream as UTF-8.
 */
package com.solmevo.r01m.services;

import static com.solmevo.r01m.services.R01MContentTestContents.PORTAL_WORK_AREA;
import static com.solmevo.r01m.services.R01MContentTestContents.WORK_AREA;
import static com.solmevo.r01m.services.R01MContentTestContents.admin;
import static com.solmevo.r01m.services.R01MContentTestContents.editor;
import static com.solmevo.r01m.services.R01MContentTestContents.firstDataFile;
import static com.solmevo.r01m.services.R01MContentTestContents.firstDocument;
import static com.solmevo.r01m.services.R01MContentTestContents.freshName;
import static com.solmevo.r01m.services.R01MContentTestContents.newContent;
import static com.solmevo.r01m.services.R01MContentTestContents.newDocument;
import static com.solmevo.r01m.services.R01MContentTestContents.savedContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDeleteContentException;
import com.solmevo.r01m.exceptions.R01MDuplicateContentException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MBasePublicationRequested;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.businesserrors.R01MBusinessErrors;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistory;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistoryFilter;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentPublishResume;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublishResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentRevisionState;
import com.solmevo.r01m.objects.notice.R01MNotice;
import com.solmevo.r01m.objects.resources.R01MGallery;
import com.solmevo.r01m.objects.resources.R01MGalleryResource;
import com.solmevo.r01m.objects.resources.R01MGalleryResourcesGroup;
import com.solmevo.r01m.objects.resources.R01MGalleryThumbnail;
import com.solmevo.r01m.objects.resources.R01MLinkedResource;
import com.solmevo.r01m.objects.resources.R01MLinkedResourcesGroup;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The content model jobs (R01MContentModelAPI) on the content repository stand-in, each on new
 * contents, then the rules the API applies before the server: rights, validators and the resync of
 * a content modified by someone else.
 */
public class R01MContentModelAPITest {
	/**
	 * Repository used for the immediate publications and resources; "Intra" appears inline as a
	 * second one for the scheduled publication.
	 */
	private static final String REPO = "Inter";

/////////////////////////////////////////////////////////////////////////////////////////
//	JOBS
/////////////////////////////////////////////////////////////////////////////////////////
	@Test
	public void saveLoadAndCheckContent() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MDocument doc = firstDocument(content);
		R01MDataFile dataFile = firstDataFile(doc);
		// savedContent hands back a content whose save already filled the timestamps of the
		// content and its document.
		assertTrue(content.getLastUpdateTS() > 0 && doc.getLastUpdateTS() > 0);

		assertTrue(api.checkContentExistence(content.getOid()));
		assertTrue(api.checkDocumentExistence(doc.getOid()));
		assertTrue(api.checkDataFileExistence(dataFile.getOid()));
		assertFalse(api.checkContentExistence("r01mNoContent"));
		// A content oid does not count as a data file, so each existence check is tied to its kind
		// of object.
		assertFalse(api.checkDataFileExistence(content.getOid()));

		R01MContent loaded = api.loadContent(content.getOid());
		assertEquals(content.getName(),loaded.getName());
		// An equal timestamp shows that the saved object holds the value now stored on the server.
		assertEquals(content.getLastUpdateTS(),loaded.getLastUpdateTS());
		assertEquals(doc.getName(),api.loadDocument(doc.getOid()).getName());
		R01MContent lazy = api.loadContentLazy(content.getOid());
		// A lazy load leaves the documents as R01MDocumentResume entries; the next call returns
		// the content with that one document loaded fully, hence the cast to R01MDocument.
		assertTrue(lazy.getDocuments().get(doc.getOid()) instanceof R01MDocumentResume);
		lazy = api.loadContentDataFileLazy(lazy,doc.getOid(),dataFile.getOid());
		assertEquals(dataFile.getName(),((R01MDocument)lazy.getDocuments().get(doc.getOid())).getDataFile(dataFile.getOid()).getName());
		assertEquals("r01mWorkArea",api.loadContentLocation(content.getOid()).getWorkAreaOid());
		// The typology is reached from the data file oid alone.
		assertEquals("r01mTypeNews",api.loadContentTypology(dataFile.getOid(),2).getTypeOid());
		assertEquals(content.getOid(),api.getContentOidFromContentTypeAndName("r01mTypeNews",content.getName()));
		// The returned array holds the content oid first, then the document oid.
		String[] parents = api.getDataFileParentDocumentAndContentOids(dataFile.getOid());
		assertEquals(content.getOid(),parents[0]);
		assertEquals(doc.getOid(),parents[1]);
		assertTrue(Arrays.asList(api.loadWorkAreaContentsOids(WORK_AREA)).contains(content.getOid()));
		assertTrue(api.loadWorkAreaContents(WORK_AREA).containsKey(content.getOid()));
	}
	@Test
	public void saveCreateAndDeleteDocuments() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MDocument doc = firstDocument(content);

		doc.setName("Otro nombre");
		// The renamed document is saved and then read back under its new name.
		api.saveDocument(content,doc);
		assertEquals("Otro nombre",api.loadDocument(doc.getOid()).getName());

		// A Basque "main" document, created and deleted by the plain document calls.
		R01MDocument eu = newDocument("eu","main");
		api.createDocument(content,eu);
		assertTrue(api.checkDocumentExistence(eu.getOid()));
		api.deleteDocument(content,eu.getOid());
		assertFalse(api.checkDocumentExistence(eu.getOid()));

		R01MDocument other = newDocument("eu","other");
		api.createDocument(content,other);
		// The forced deletion takes the content oid and a list of document oids.
		api.forceDeleteDocuments(content.getOid(),Arrays.asList(new String[] {other.getOid()}));
		assertFalse(api.checkDocumentExistence(other.getOid()));
		// Removing the last remaining document also removes the content, as the next assert
		// checks.
		api.deleteDocuments(Arrays.asList(new String[] {doc.getOid()}),true,false,true);
		assertFalse(api.checkDocumentExistence(doc.getOid()));
		assertFalse("a content left without documents goes",api.checkContentExistence(content.getOid()));
	}
	@Test
	public void changeLocationCopyMoveAndDeleteContents() throws Exception {
		// Moving between work areas and forced deletion run under the admin context.
		R01MUserContext ctx = admin();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);

		assertEquals("r01mWorkArea",api.loadContentLocation(content.getOid()).getWorkAreaOid());
		api.changeContentLocation(content.getOid(),PORTAL_WORK_AREA);
		assertEquals("r01mPortalWorkArea",api.loadContent(content.getOid()).getStoreLocation().getWorkAreaOid());
		// the cached location of the content goes with the move
		assertEquals("r01mPortalWorkArea",R01MClientFactory.getContentModelAPI(ctx).loadContentLocation(content.getOid()).getWorkAreaOid());
		// Moves the content back to r01mWorkArea, which both the loaded content and the location
		// report.
		api.moveContentToAnotherArea(content.getOid(),"r01mArea","r01mWorkArea",false,0,null,"r01mDataStore","r01mServer");
		assertEquals("r01mWorkArea",api.loadContent(content.getOid()).getStoreLocation().getWorkAreaOid());
		assertEquals("r01mWorkArea",api.loadContentLocation(content.getOid()).getWorkAreaOid());

		String copyName = freshName();
		// The copy comes back as a new oid under the given name in the same work area.
		String copyOid = api.copyContent(content.getOid(),WORK_AREA,copyName);
		R01MContent copy = api.loadContent(copyOid);
		assertEquals(copyName,copy.getName());
		// The copied documents get oids of their own.
		assertFalse(copy.getDocuments().containsKey(firstDocument(content).getOid()));
		try {
			api.copyContent(content.getOid(),WORK_AREA,copyName);
			fail("the name is used");
		} catch (R01MDuplicateContentException dupEx) {
			// a content of that name and type exists
		}

		api.deleteContent(copyOid);
		assertFalse(api.checkContentExistence(copyOid));
		// Publishing the document is what makes the plain deletion below fail; forceDeleteContent
		// then removes it anyway.
		api.publishDocument(firstDocument(content).getOid(),R01MBasePublicationRequested.PUBLICACION_INMEDIATA,null);
		try {
			api.deleteContent(content.getOid());
			fail("a content with a published document is not deleted");
		} catch (R01MDeleteContentException delEx) {
			assertTrue(api.checkContentExistence(content.getOid()));
		}
		api.forceDeleteContent(content.getOid());
		assertFalse(api.checkContentExistence(content.getOid()));
	}
	@Test
	public void changeContentCluster() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);

		// the work area allows the news of the archive cluster
		api.changeContentCluster(content.getOid(),"r01mClusterArchive");
		R01MContent loaded = api.loadContent(content.getOid());
		assertEquals("r01mClusterArchive",loaded.getTypo().getClusterOid());
		// The type is unchanged; only the cluster moved.
		assertEquals("r01mTypeNews",loaded.getTypo().getTypeOid());
	}
	@Test
	public void changeCatalogLabelsAndHistory() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);

		R01MStructureCatalog label = new R01MStructureCatalog();
		label.structureOid = "r01eStructTopics";
		label.oid = "r01eLabelEconomy";
		label.role = "1";
		// The same label is passed twice, yet the memo code holds one "structure:label:role" entry
		// and the structure has one label stored.
		R01MContent changed = api.changeContentCatalog(ctx,content.getOid(),Arrays.asList(new Object[] {label,label}));
		assertEquals("r01eStructTopics:r01eLabelEconomy:1",changed.composeStructureLabelsMemoCode());
		assertEquals(1,api.loadContentStructureLabels(content.getOid(),"r01eStructTopics").size());
		// A structure without labels gives an empty list, not null.
		assertEquals(0,api.loadContentStructureLabels(content.getOid(),"r01eStructDepartamentos").size());
		assertTrue(api.checkContentCatalogs(api.loadContent(content.getOid())));

		// With a null filter the history runs newest first: catalogue action first, content
		// creation last.
		List history = api.loadContentHistory(content.getOid(),null);
		assertEquals(R01MContentHistory.ACTION_CATALOGUECONTENT,((R01MContentHistory)history.get(0)).getAction().intValue());
		assertEquals(R01MContentHistory.ACTION_NEWCONTENT,((R01MContentHistory)history.get(history.size() - 1)).getAction().intValue());
		// The author recorded is the user name of the context.
		assertEquals("editor",((R01MContentHistory)history.get(0)).getAuthor());
	}
	@Test
	public void translateAndCopyDocuments() throws Exception {
		R01MUserContext ctx = admin();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MDocument es = firstDocument(content);

		// "en" is offered before the translation and no longer after it.
		assertTrue(api.getAvailableLanguagesToTranslateDocument(es.getOid()).containsKey("en"));
		R01MDocumentResume en = api.translateDocument(content.getOid(),es.getOid(),"en",true);
		assertEquals("en",en.getLanguage());
		// The translation keeps the internal name of the source, while a copy takes the new one
		// given.
		assertEquals(es.getInternalName(),en.getInternalName());
		assertFalse(api.getAvailableLanguagesToTranslateDocument(es.getOid()).containsKey("en"));

		R01MDocumentResume copy = api.copyDocument(content.getOid(),es.getOid(),"copia",false);
		assertEquals("copia",api.loadDocument(copy.getOid()).getInternalName());

		R01MContent loaded = api.loadContent(content.getOid());
		// Copies the es document into the copy inside the loaded object, and that object ends up
		// with the same timestamp as the server, so it stays usable for later saves.
		api.copyDocumentInto(loaded,es.getOid(),copy.getOid(),false);
		assertEquals(es.getName(),((R01MDocument)loaded.getDocuments().get(copy.getOid())).getName());
		assertEquals(loaded.getLastUpdateTS(),api.loadContent(content.getOid()).getLastUpdateTS());

		// the history of the copies
		R01MContentHistoryFilter copies = new R01MContentHistoryFilter() {{ author = ctx.getUserName(); action = Integer.valueOf(R01MContentHistory.ACTION_COPYDOCUMENT); }};
		copies.validateObject();
		// Two copy entries: one from copyDocument and one from copyDocumentInto.
		assertEquals(2,api.loadContentHistory(content.getOid(),copies).size());
	}
	@Test
	public void linkedResourcesAndGalleries() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MDocument doc = firstDocument(content);

		R01MLinkedResourcesGroup links = new R01MLinkedResourcesGroup();
		// Links to a seeded document of another content.
		links.addLinkToContent("r01mContentNews1","r01mDocNews1Es");
		api.setDocumentLinkedResources(content.getOid(),doc.getOid(),REPO,links,false);
		R01MLinkedResourcesGroup loadedLinks = api.getDocumentLinkedResources(doc.getOid());
		// The group holds one resource, so the first value of its map is that link.
		assertEquals("r01mDocNews1Es",((R01MLinkedResource)loadedLinks.getResources().values().iterator().next()).getRelatedDocumentOid());
		api.renderAndPublishDocumentLinkedResources(content.getOid(),doc.getOid(),Arrays.asList(new String[] {REPO}));
		InputStream html = R01MClientFactory.getContentDataAPI(ctx,content.getOid()).downloadDocumentFile(doc.getOid(),"linkedResources.html");
		byte[] read = new byte[200];
		// The rendered file is short, and one read of up to 200 bytes is taken as the whole file.
		assertEquals("<ul><li>r01mDocNews1Es</li></ul>",new String(read,0,html.read(read),"UTF-8"));

		R01MGallery gallery = new R01MGallery("r01mGallery");
		R01MGalleryResource image = new R01MGalleryResource();
		image.setUrl("/images/a.jpg");
		Map thumbnails = new HashMap();
		R01MGalleryThumbnail thumbnail = new R01MGalleryThumbnail();
		thumbnail.setUrl("/images/a_small.jpg");
		thumbnails.put("small",thumbnail);
		image.setGalleryThumbNails(thumbnails);
		// The resource is keyed by its own oid and carries one thumbnail under "small".
		gallery.getResources().put(image.getOid(),image);
		api.setDocumentGalleryResources(content.getOid(),doc.getOid(),REPO,gallery);
		R01MGalleryResourcesGroup galleries = api.getDocumentGalleryResources(doc.getOid());
		assertTrue(galleries.getGalleries().containsKey("r01mGallery"));
		// the loaded galleries print themselves, thumbnails included
		assertTrue(galleries.debugInfo("").toString().indexOf("R01MGalleryThumbnail") > 0);
	}
	@Test
	public void revisionFlowOfADocument() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MDocument doc = firstDocument(content);
		String contentOid = content.getOid();

		// The chain request, approve, reject, edit returns each new state, and the rejected state
		// persists in the loaded document.
		assertEquals(-1,api.requestDocumentRevision(contentOid,doc.getOid()).getState().intValue());
		assertEquals(R01MDocumentRevisionState.APROBADO,api.aproveDocument(contentOid,doc.getOid()).getState().intValue());
		assertEquals(R01MDocumentRevisionState.RECHAZADO,api.rejectDocument(contentOid,doc.getOid(),"no").getState().intValue());
		assertEquals(R01MDocumentRevisionState.RECHAZADO,api.loadDocument(doc.getOid()).getRevisionState().getState().intValue());
		// a rejected document does not stop its content from being saved
		R01MContent loaded = api.loadContent(contentOid);
		loaded.setDescription("Revisado");
		api.saveContent(loaded);
		assertEquals("Revisado",api.loadContent(contentOid).getDescription());
		// Editing again returns the document to REDACCION.
		assertEquals(R01MDocumentRevisionState.REDACCION,api.editDocument(contentOid,doc.getOid(),"otra vez").getState().intValue());
	}
	@Test
	public void publishDocuments() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MDocument es = firstDocument(content);
		R01MDocument eu = newDocument("eu","main");
		api.createDocument(content,eu);

		// The fresh document starts unpublished in REPO.
		assertFalse(api.isDocumentPublished(REPO,es.getOid()));
		api.publishDocument(es.getOid(),R01MBasePublicationRequested.PUBLICACION_INMEDIATA,null);
		assertTrue(api.isDocumentPublished(REPO,es.getOid()));
		assertEquals(Arrays.asList(new String[] {REPO}),api.getDocumentRepositoriesPublished(es.getOid()));
		assertEquals(R01MDocument.DOC_UI_STATE_PUBLISHED,api.getUiState(REPO,es.getOid()));

		// Scheduled one hour ahead (3600000 ms) in "Intra", so it is listed as running and not yet
		// published there.
		api.publishDocuments(Arrays.asList(new String[] {eu.getOid()}),R01MBasePublicationRequested.PUBLICACION_PROGRAMADA,new Date(System.currentTimeMillis() + 3600000),"Intra");
		assertTrue(api.loadRunningPublications().containsKey(eu.getOid()));
		assertFalse(api.isDocumentPublished("Intra",eu.getOid()));
		// the publish resumes: es published now in Inter, eu running in Intra
		R01MDocumentPublishResume esResume = api.loadDocumentPublishResume(es.getOid());
		R01MDocumentPublishResume euResume = api.loadDocumentPublishResume(eu.getOid());
		assertEquals(R01MDocumentPublishResume.STATE_NO_RUNNING,esResume.getState());
		assertEquals(R01MDocumentPublishResume.STATE_RUNNING,euResume.getState());
		assertEquals("eu",euResume.getLanguage());
		R01MDocumentPublicationTarget esPub = (R01MDocumentPublicationTarget)esResume.getPublications().get(0);
		R01MDocumentPublicationTarget euPub = (R01MDocumentPublicationTarget)euResume.getPublications().get(0);
		// Oid and state are compared in one string, so a mismatch shows both.
		assertEquals(REPO + " " + R01MBasePublicationTarget.STATE_PUBLISHED,esPub.getOid() + " " + esPub.getState());
		assertEquals("Intra " + R01MBasePublicationTarget.STATE_PUBLISH_RUNNING,euPub.getOid() + " " + euPub.getState());
		R01MContentPublishResume contentResume = api.loadContentPublishResume(content.getOid());
		assertEquals(content.getOid(),contentResume.getOid());
		List resumeOids = new ArrayList();
		// Collects the document oids of the content resume, which must be exactly es and eu.
		for (Iterator it = contentResume.getDocumentsResume().iterator(); it.hasNext(); ) resumeOids.add(((R01MDocumentPublishResume)it.next()).getOid());
		assertTrue(resumeOids.size() == 2 && resumeOids.contains(es.getOid()) && resumeOids.contains(eu.getOid()));

		// Immediate unpublication of every document of the content.
		api.publishAllDocuments(content.getOid(),R01MBasePublicationRequested.DESPUBLICACION_INMEDIATA,null,true);
		assertFalse(api.isDocumentPublished(REPO,es.getOid()));
		// The variant that takes the content oid publishes eu in REPO.
		api.publishDocuments(content.getOid(),Arrays.asList(new String[] {eu.getOid()}),R01MBasePublicationRequested.PUBLICACION_INMEDIATA,null,false);
		assertTrue(api.isDocumentPublished(REPO,eu.getOid()));
		api.publishDocuments(Arrays.asList(new String[] {eu.getOid()}),R01MBasePublicationRequested.DESPUBLICACION_INMEDIATA,null);
		assertFalse(api.isDocumentPublished(REPO,eu.getOid()));
		// The returned target is the repository given, and es is published there again.
		assertEquals(REPO,api.updatePublicationState(es.getOid(),R01MBasePublicationRequested.PUBLICACION_INMEDIATA,null,REPO).getOid());
		assertTrue(api.isDocumentPublished(REPO,es.getOid()));
	}
	@Test
	public void generateDataFiles() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MDocument doc = firstDocument(content);
		R01MDataFile dataFile = firstDataFile(doc);
		R01MContentDataAPI dataApi = R01MClientFactory.getContentDataAPI(ctx,content.getOid());
		// The data file XML has to exist before generation; its title text is then searched for in
		// the output.
		dataApi.uploadDataFile(doc.getOid(),dataFile.getOid(),new ByteArrayInputStream("<data><title>Hola</title></data>".getBytes("UTF-8")));

		// The state goes from the default to OK after generating with every presentation template.
		assertEquals(R01MDataFile.STATE_OF_GENERATION_REG_DEFAULT,api.getStateOfGeneratedDatafile(dataFile.getOid()));
		api.generateDataFileUsingAllPresentationTemplates(content.getOid(),doc.getOid(),dataFile.getOid());
		assertEquals(R01MDataFile.STATE_OF_GENERATION_REG_OK,api.getStateOfGeneratedDatafile(dataFile.getOid()));
		// indexOf > 0 finds "Hola" past the first character of the generated file.
		assertTrue(_read(dataApi.downloadDocumentFile(doc.getOid(),dataFile.getGeneratedFileName())).indexOf("Hola") > 0);
		try {
			// An empty template oid is refused as a model error.
			api.generateDataFileUsingPresentationTemplate(content.getOid(),doc.getOid(),dataFile.getOid(),"");
			fail("a generation with one template needs the template");
		} catch (R01MContentModelException cmEx) {
			// no template
		}
	}
	@Test
	public void indexDatesStatesAndIndexableContent() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MDocument doc = firstDocument(content);
		Date date = new Date(1700000000000L);

		// No index start date exists before one is set; each setter below is checked by its
		// loader.
		assertNull(api.loadContentIndexStartDate(content.getOid()));
		api.setContentIndexStartDate(content.getOid(),date);
		assertEquals(date,api.loadContentIndexStartDate(content.getOid()));
		api.setContentIndexersState(content.getOid(),"<indexers/>");
		assertEquals("<indexers/>",api.loadContentIndexersState(content.getOid()));
		api.setDocumentIndexStartDate(doc.getOid(),date);
		assertEquals(date,api.loadDocumentIndexStartDate(doc.getOid()));
		api.setDocumentIndexersState(doc.getOid(),"<doc/>");
		assertEquals("<doc/>",api.loadDocumentIndexersState(doc.getOid()));

		// the URLs of the published documents come as "URL=...,cuid=...,nocache=..." and are split
		R01MIndexableContent idx = api.getIndexableContent("r01mContentNews1");
		R01MIndexableDocument idxDoc = idx.getDocument("r01mDocNews1Es");
		// Meta values and URLs come from the seeded content, not from the one saved above.
		assertEquals("10/01/2024",idxDoc.getMeta("r01mDate"));
		Map url = (Map)idxDoc.getUrlsByLanguage().get("es");
		assertEquals("/contenidos/r01mTypeNews/r01m_news_one/es_main/",url.get("URL"));
		assertEquals("r01mDocNews1Es",url.get("cuid"));

		R01MIndexableContent prepared = api.prepareContentToBeIndexed(content.getOid());
		assertEquals(content.getName(),prepared.getName());
		// Uploading the indexable object sets a new index start date, different from the fixed one
		// set earlier.
		api.uploadIndexableObject(api.loadContent(content.getOid()),prepared);
		assertNotNull(api.loadContentIndexStartDate(content.getOid()));
		assertFalse(date.equals(api.loadContentIndexStartDate(content.getOid())));
	}
	@Test
	public void urlAliasesOfDocuments() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		// Built but not saved, so the alias is set before the first save.
		R01MContent content = R01MContentTestContents.newContent();
		String aliasName = "/" + freshName();
		// A mutable ArrayList, so the document can replace its aliases later.
		firstDocument(content).setUrlAliases(new ArrayList(Arrays.asList(new Object[] {_alias(aliasName)})));
		api.saveContent(content);
		assertTrue(api.checkAliasExistence(aliasName));

		// another content may not take the alias
		R01MContent other = R01MContentTestContents.newContent();
		firstDocument(other).setUrlAliases(new ArrayList(Arrays.asList(new Object[] {_alias(aliasName)})));
		try {
			api.saveContent(other);
			fail("the alias is used");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			// The refused save leaves no content behind.
			assertFalse(api.checkContentExistence(other.getOid()));
		}

		// the alias dropped by the document waits to be deleted, then goes
		R01MDocument doc = api.loadDocument(firstDocument(content).getOid());
		doc.setUrlAliases(new ArrayList());
		api.saveDocument(content,doc);
		// The dropped alias waits in READY_TO_DELETE; moving it to FILE_STRUCTURE_CREATED empties
		// that state and the alias no longer exists.
		assertEquals(1,api.loadDocumentAliasesInState(doc.getOid(),R01MURLAlias.READY_TO_DELETE).size());
		api.updateDocumentAliasesState(doc.getOid(),R01MURLAlias.READY_TO_DELETE,R01MURLAlias.FILE_STRUCTURE_CREATED);
		assertEquals(0,api.loadDocumentAliasesInState(doc.getOid(),R01MURLAlias.READY_TO_DELETE).size());
		assertFalse(api.checkAliasExistence(aliasName));
	}
	@Test
	public void businessErrorsNoticesAndNames() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MDocument doc = firstDocument(content);

		// No errors exist before setErrors, and a set empty object reads back non-null.
		assertNull(api.getBusinessErrors(doc.getOid()));
		api.setBusinessErrors(doc.getOid(),new R01MBusinessErrors());
		assertNotNull(api.getBusinessErrors(doc.getOid()));
		// Of the two oids only the first has errors, giving one entry.
		assertEquals(1,api.getBusinessErrors(Arrays.asList(new String[] {doc.getOid(),"r01mDocNews2Es"})).size());

		// a notice for each document published: the user reads one (notices are per user)
		R01MUserContext reader = R01MClientFactory.getSecurityManagerAPI().createCachedUserContext(com.solmevo.r01m.context.R01MTestRequests.request("admin"));
		R01MContentModelAPI readerApi = R01MClientFactory.getContentModelAPI(reader);
		List notices = readerApi.getActiveNotices("eu");
		assertTrue(_noticeOf(notices,"r01mDocNews1Eu") != null);
		assertTrue(_noticeOf(notices,"r01mDocNews2Eu") == null);
		// Marking one document read removes it from the unread notices while other notices stay.
		readerApi.setNoticesReadByUser(Arrays.asList(new String[] {"r01mDocNormative1Eu"}));
		assertTrue(readerApi.getNoticesReadByUserLazy().containsKey("r01mDocNormative1Eu"));
		assertTrue(_noticeOf(readerApi.getNoticesNotReadByUser("eu"),"r01mDocNormative1Eu") == null);
		assertTrue(_noticeOf(readerApi.getNoticesNotReadByUser("eu"),"r01mDocNews1Eu") != null);

		// The composed name starts with the taken name but differs from it.
		String name = api.composeContentName("r01mTypeNews",content.getName());
		assertFalse(name.equals(content.getName()));
		assertTrue(name.startsWith(content.getName()));
	}
	@Test
	public void operationsGroupByContentsOnlyForTheAdministrator() throws Exception {
		R01MChangesLabelsPacket packet = new R01MChangesLabelsPacket();
		// The admin context gets groups keyed by content oid; the editor is refused.
		Map groups = R01MClientFactory.getContentModelAPI(admin()).getOperationsGroupByContents(packet);
		assertTrue(groups.containsKey("r01mContentNews1"));
		try {
			R01MClientFactory.getContentModelAPI(editor()).getOperationsGroupByContents(packet);
			fail("only the administrator");
		} catch (R01MSecurityException secEx) {
			// not the master profile
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	RULES
/////////////////////////////////////////////////////////////////////////////////////////
	@Test
	public void aNullContextIsRefused() throws Exception {
		// The factory accepts a null context; the refusal comes at each call.
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(null);
		try {
			api.loadContent("r01mContentNews1");
			fail("no context");
		} catch (R01MSecurityException secEx) {
			// refused before the server
		}
		try {
			api.saveContent(newContent());
			fail("no context");
		} catch (R01MSecurityException secEx) {
			// refused before the server
		}
	}
	@Test
	public void rightsOnTheContent() throws Exception {
		R01MContentModelAPI editorApi = R01MClientFactory.getContentModelAPI(editor());
		R01MContent content = savedContent(editor());
		R01MDocument doc = firstDocument(content);
		// the editor's role does not translate
		try {
			editorApi.translateDocument(content.getOid(),doc.getOid(),"en",false);
			fail("an editor does not translate");
		} catch (R01MSecurityException secEx) {
			// The admin sees no "en" document for "main", so the refused translation created
			// nothing.
			assertNull(((R01MContent)R01MClientFactory.getContentModelAPI(admin()).loadContent(content.getOid())).getDocumentsByLanguageAndInternalName("en","main"));
		}
		// nor sees, changes or saves a content in a work area where it has no role
		R01MClientFactory.getContentModelAPI(admin()).changeContentLocation(content.getOid(),PORTAL_WORK_AREA);
		try {
			editorApi.loadContent(content.getOid());
			fail("no role in the portal work area");
		} catch (R01MSecurityException secEx) {
			// cannot see it
		}
		try {
			editorApi.deleteContent(content.getOid());
			fail("no role in the portal work area");
		} catch (R01MSecurityException secEx) {
			// The existence check still answers for the editor, and the content is still there.
			assertTrue(editorApi.checkContentExistence(content.getOid()));
		}
		R01MContent moved = R01MClientFactory.getContentModelAPI(admin()).loadContent(content.getOid());
		try {
			editorApi.saveContent(moved);
			fail("no role in the portal work area");
		} catch (R01MSecurityException secEx) {
			// cannot modify it
		}
		// an unknown content is a model error, not a security one
		try {
			editorApi.loadContent("r01mNoContent");
			fail("no such content");
		} catch (R01MContentModelException cmEx) {
			// The message carries "no existe" past its first character.
			assertTrue(cmEx.getMessage().indexOf("no existe") > 0);
		}
		try {
			editorApi.loadDocument("r01mNoDocument");
			fail("no such document");
		} catch (R01MContentModelException cmEx) {
			assertTrue(cmEx.getMessage().indexOf("no existe") > 0);
		}
	}
	@Test
	public void geoLabelsNeedTheCatalogueRight() throws Exception {
		R01MContent content = savedContent(editor());
		R01MGeoPicks picks = new R01MGeoPicks(new ArrayList());
		R01MClientFactory.getContentModelAPI(editor()).saveContentGeoLabels(content.getOid(),picks);
		// The saved picks are read back by their oid.
		assertEquals(picks.getOid(),R01MClientFactory.getContentModelAPI(editor()).loadContentGeoLabels(content.getOid()).getOid());
		// a visitor of the work area sees the content but does not catalogue it; a cataloguer does
		try {
			R01MClientFactory.getContentModelAPI(_userWithRole("IN")).saveContentGeoLabels(content.getOid(),new R01MGeoPicks(new ArrayList()));
			fail("a visitor does not catalogue");
		} catch (R01MSecurityException secEx) {
			// The refused save left the earlier picks in place.
			assertEquals(picks.getOid(),R01MClientFactory.getContentModelAPI(editor()).loadContentGeoLabels(content.getOid()).getOid());
		}
		R01MGeoPicks others = new R01MGeoPicks(new ArrayList());
		R01MClientFactory.getContentModelAPI(_userWithRole("CA")).saveContentGeoLabels(content.getOid(),others);
		assertEquals(others.getOid(),R01MClientFactory.getContentModelAPI(editor()).loadContentGeoLabels(content.getOid()).getOid());
	}
	@Test
	public void validatorsRunBeforeTheServer() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent invalid = newContent();
		// A name with capitals and a space fails validation before the server.
		invalid.setName("Con Mayusculas");
		try {
			api.saveContent(invalid);
			fail("the content name is not valid");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			assertFalse(api.checkContentExistence(invalid.getOid()));
		}

		R01MContent content = savedContent(ctx);
		R01MDocument doc = api.loadDocument(firstDocument(content).getOid());
		// A 15-character internal name is refused and the stored name stays "main".
		doc.setInternalName("demasiado_largo");
		try {
			api.saveDocument(content,doc);
			fail("the internal name is too long");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			assertEquals("main",api.loadDocument(doc.getOid()).getInternalName());
		}
		try {
			// The content's current cluster and work area are refused as targets.
			api.changeContentCluster(content.getOid(),"r01mCluster");
			fail("the content is in that cluster");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			// the same cluster
		}
		try {
			api.changeContentLocation(content.getOid(),WORK_AREA);
			fail("the content is in that work area");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			// the same work area
		}
		try {
			// Differs from the current location only in its server.
			api.copyContent(content.getOid(),new R01MContentLocation("otherServer","r01mDataStore","r01mArea","r01mWorkArea"),freshName());
			fail("no copy to another server");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			// another server
		}
		try {
			api.copyContent(content.getOid(),WORK_AREA,"Nombre No Valido");
			fail("the new name is not valid");
		} catch (R01MContentModelObjectsValidatorException valEx) {
			// the name
		}
	}
	@Test
	public void aContentChangedByAnotherUserIsResynced() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent mine = savedContent(ctx);
		// A second copy of the same content plays the other holder.
		R01MContent theirs = api.loadContent(mine.getOid());

		theirs.setDescription("de otro");
		api.saveContent(theirs);
		mine.setDescription("mio");
		api.saveContent(mine);		// refused by the server: only the timestamps are taken
		assertEquals("de otro",api.loadContent(mine.getOid()).getDescription());
		// After the refused save, mine carries the server's timestamp, so the next save goes
		// through.
		assertEquals(theirs.getLastUpdateTS(),mine.getLastUpdateTS());
		api.saveContent(mine);		// now it saves
		assertEquals("mio",api.loadContent(mine.getOid()).getDescription());

		// a document: the same
		R01MDocument myDoc = (R01MDocument)mine.getDocuments().values().iterator().next();
		R01MDocument theirDoc = api.loadDocument(myDoc.getOid());
		// Rejecting changes the stored document, so the document save that follows is refused once
		// and succeeds when repeated.
		api.rejectDocument(mine.getOid(),myDoc.getOid(),"cambiado");		// changes the document
		myDoc.setName("Mio");
		api.saveDocument(mine,myDoc);
		assertEquals(theirDoc.getName(),api.loadDocument(myDoc.getOid()).getName());
		api.saveDocument(mine,myDoc);
		assertEquals("Mio",api.loadDocument(myDoc.getOid()).getName());
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return a user with that role in the content work area (the sign-in settings have none)
	 */
	private static R01MUserContext _userWithRole(final String role) {
		// The user is named "role" plus the code, e.g. "roleCA", with one work area mapped to that
		// role.
		R01MUserContext ctx = new R01MUserContext();
		ctx.setUserName("role" + role);
		Map workAreas = new HashMap();
		workAreas.put("r01mWorkArea",role);
		ctx.setUserWorkAreas(workAreas);
		return ctx;
	}
	private static R01MURLAlias _alias(final String alias) {
		// URL "/contenidos" + alias, in Spanish.
		R01MURLAlias urlAlias = new R01MURLAlias();
		urlAlias.setAlias(alias);
		urlAlias.setUrl("/contenidos" + alias);
		urlAlias.setLang("es");
		return urlAlias;
	}
	/**
	 * Returns the first notice of that document, or null when none matches.
	 */
	private static R01MNotice _noticeOf(final List notices,final String documentOid) {
		for (Iterator it = notices.iterator(); it.hasNext(); ) {
			R01MNotice notice = (R01MNotice)it.next();
			if (documentOid.equals(notice.getDocumentOid())) return notice;
		}
		return null;
	}
	private static String _read(final InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// Ends at a read of 0 as well as -1, then decodes the bytes as UTF-8.
		for (int read = is.read(buf); read > 0; read = is.read(buf)) bos.write(buf,0,read);
		return new String(bos.toByteArray(),"UTF-8");
	}
}
