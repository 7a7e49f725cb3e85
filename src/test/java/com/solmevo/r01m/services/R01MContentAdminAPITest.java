/*
 * Tests content administration jobs on contents that each test creates through
 * R01MContentTestContents (editor() or admin() contexts, savedContent, firstDocument,
 * firstDataFile, freshName). A test saves a content, runs a job through R01MContentAdminAPI, then
 * checks the effect. It reads records back through R01MContentModelAPI and files through
 * R01MRawDataAPI, relative to WA_PATH. Bulk jobs return an array of lists, where the first list
 * holds the successes, or the results. The private helpers at the end search those lists and read
 * streams and zip entry names.
 */
package com.solmevo.r01m.services;

import static com.solmevo.r01m.services.R01MContentTestContents.PORTAL_WORK_AREA;
import static com.solmevo.r01m.services.R01MContentTestContents.WORK_AREA;
import static com.solmevo.r01m.services.R01MContentTestContents.admin;
import static com.solmevo.r01m.services.R01MContentTestContents.editor;
import static com.solmevo.r01m.services.R01MContentTestContents.firstDataFile;
import static com.solmevo.r01m.services.R01MContentTestContents.firstDocument;
import static com.solmevo.r01m.services.R01MContentTestContents.freshName;
import static com.solmevo.r01m.services.R01MContentTestContents.savedContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MBasePublicationRequested;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MSearchedDocuments;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;
import com.solmevo.r01m.objects.opendata.R01MOpendataPackage;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

/**
 * The content administration jobs (R01MContentAdminAPI) on the stand-in, on new contents (the
 * bulk jobs on the portal work area, where only the tests' own contents go), then its rules.
 */
public class R01MContentAdminAPITest {
	/**
	 * All raw file paths in these tests are relative to the work area at this root, which is the
	 * absolute path the storage configuration gives for r01mWorkArea.
	 */
	private static final String WA_PATH = "/r01m/workareas/r01mWorkArea";
	/**
	 * The server folder that uploadFileToServer writes into. importAttachmentsFromFile is later
	 * given only the bare file name.
	 */
	private static final String IMPORT_DIR = "/datos/r01n/file/import/";

	@Test
	public void descriptorsAndImport() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentAdminAPI api = R01MClientFactory.getContentAdminAPI(ctx);
		R01MContentModelAPI cmApi = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent content = savedContent(ctx);
		// The descriptor sits at "/type/name/name.xml". For a content named abc, that gives
		// /r01mTypeNews/abc/abc.xml.
		String descriptorPath = "/r01mTypeNews/" + content.getName() + "/" + content.getName() + ".xml";
		R01MRawDataAPI rawApi = R01MClientFactory.getRawDataAPI(ctx);

		// the record's descriptor, saved back changed: the record takes it, the file only when asked
		R01MContent described = cmApi.getContentFromXML(api.loadContentDescriptor(content.getOid()));
		assertEquals(content.getName(),described.getName());
		described.setDescription("Desde el descriptor");
		// With the last argument false, only the record is updated, which the next two assertions
		// check: the description changes, and no file exists.
		api.saveContentDescriptor(content.getOid(),_xml(cmApi,described),false);
		assertEquals("Desde el descriptor",cmApi.loadContent(content.getOid()).getDescription());
		assertFalse(rawApi.checkFile(WA_PATH,descriptorPath));
		api.generateContentXMLDescriptorFromDBRecords(content.getOid());
		// The check uses indexOf > 0 because the written file starts with the XML prolog, so the
		// text cannot be at index 0.
		assertTrue(_text(rawApi.readFile(WA_PATH,descriptorPath)).indexOf("Desde el descriptor") > 0);

		// a descriptor put in the work area is taken when the content is imported
		described.setDescription("Importado");
		// The declaration-free XML is written as the descriptor, so the import below reads the new
		// description from the file.
		rawApi.createUpdateFile(WA_PATH,descriptorPath,_xml(cmApi,described).getBytes("UTF-8"),new java.util.Properties(),false);
		R01MOperationInModelObjectResult imported = api.importContent(WORK_AREA,"r01mTypeNews",content.getName(),false);
		assertTrue(imported.getMsg(),imported.isOperationOK());
		assertEquals("Importado",cmApi.loadContent(content.getOid()).getDescription());
		// the same with the flag set (the delegate's removeAll)
		described.setDescription("Importado de nuevo");
		rawApi.createUpdateFile(WA_PATH,descriptorPath,_xml(cmApi,described).getBytes("UTF-8"),new java.util.Properties(),false);
		// The same import with the last argument true must give the same outcome.
		assertTrue(api.importContent(WORK_AREA,"r01mTypeNews",content.getName(),true).isOperationOK());
		assertEquals("Importado de nuevo",cmApi.loadContent(content.getOid()).getDescription());

		// the same for a whole location (the portal work area, where only the tests' contents go)
		R01MContentModelAPI adminApi = R01MClientFactory.getContentModelAPI(admin());
		// Only the admin may move the content. Once moved, the content is the one the
		// location-wide jobs below are checked against.
		adminApi.changeContentLocation(content.getOid(),PORTAL_WORK_AREA);
		R01MContentAdminAPI adminAdminApi = R01MClientFactory.getContentAdminAPI(admin());
		// The generation returns an array whose first list is checked to hold the content's oid.
		assertTrue(adminAdminApi.generateLocationContentsXMLDescriptorFromDBRecords(PORTAL_WORK_AREA)[0].contains(content.getOid()));
		List[] located = adminAdminApi.importLocationContents(PORTAL_WORK_AREA,false);
		// located[0] holds R01MOperationInModelObjectResult items, so the content's result is
		// found by oid.
		assertTrue(_resultOf(located[0],content.getOid()) != null);
		// The import from the location leaves the content in the portal work area.
		assertEquals("r01mPortalWorkArea",adminApi.loadContent(content.getOid()).getStoreLocation().getWorkAreaOid());
	}
	/**
	 * Bulk publication returns the handled document oids in results[0] and the failures in
	 * results[1].
	 */
	@Test
	public void publicateAndGenerateInBulk() throws Exception {
		R01MUserContext ctx = admin();
		R01MContentAdminAPI api = R01MClientFactory.getContentAdminAPI(ctx);
		R01MContentModelAPI cmApi = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent one = savedContent(ctx);
		R01MContent two = savedContent(ctx);
		String docOne = firstDocument(one).getOid();
		String docTwo = firstDocument(two).getOid();

		List[] results = api.publicateContentDocuments(new String[] {one.getOid(),two.getOid()},"Inter",R01MBasePublicationRequested.PUBLICACION_INMEDIATA);
		// The list order follows the order of the content oids passed in.
		assertEquals(Arrays.asList(new String[] {docOne,docTwo}),results[0]);
		assertTrue(results[1].isEmpty());
		assertTrue(cmApi.isDocumentPublished("Inter",docOne) && cmApi.isDocumentPublished("Inter",docTwo));
		// DESPUBLICACION_INMEDIATA unpublishes: docOne is reported as handled and is no longer
		// published on Inter.
		results = api.publicateDocuments(docOne,"Inter",R01MBasePublicationRequested.DESPUBLICACION_INMEDIATA);
		assertEquals(Arrays.asList(new String[] {docOne}),results[0]);
		assertFalse(cmApi.isDocumentPublished("Inter",docOne));

		// Only content two is moved, so the location-wide publication on Intra is checked to cover
		// docTwo.
		cmApi.changeContentLocation(two.getOid(),PORTAL_WORK_AREA);
		results = api.publicateLocationContentsDocuments(PORTAL_WORK_AREA,"Intra",R01MBasePublicationRequested.PUBLICACION_INMEDIATA);
		assertTrue(results[0].contains(docTwo));
		assertTrue(cmApi.isDocumentPublished("Intra",docTwo));

		String dataFileTwo = firstDataFile(firstDocument(two)).getOid();
		results = api.generateLocationContentsDataFiles(PORTAL_WORK_AREA);
		assertTrue(results[0].contains(dataFileTwo));
		// The generated data file is checked to be in the registered-OK generation state.
		assertEquals(R01MDataFile.STATE_OF_GENERATION_REG_OK,cmApi.getStateOfGeneratedDatafile(dataFileTwo));
		// Generation by document oid covers that document's data file.
		results = api.generateDatafileHTMLsBydocumentOid(docOne);
		assertEquals(Arrays.asList(new String[] {firstDataFile(firstDocument(one)).getOid()}),results[0]);
	}
	/**
	 * testContent with false only reports. With true, testContents reports, and the fault reported
	 * second comes back OK.
	 */
	@Test
	public void testAndRepairContents() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentAdminAPI api = R01MClientFactory.getContentAdminAPI(ctx);
		R01MContent content = savedContent(ctx);

		List faults = api.testContent(content.getOid(),false);
		assertEquals(2,faults.size());		// no descriptor, the data file not generated
		assertFalse(((R01MOperationInModelObjectResult)faults.get(0)).isOperationOK());
		faults = api.testContents(new String[] {content.getOid()},true);
		assertEquals(2,faults.size());
		// After the repairing pass, a plain test finds no faults.
		assertTrue(((R01MOperationInModelObjectResult)faults.get(1)).isOperationOK());
		assertTrue(api.testContent(content.getOid(),false).isEmpty());
	}
	@Test
	public void exportAndImportContents() throws Exception {
		R01MUserContext ctx = admin();
		R01MContentAdminAPI api = R01MClientFactory.getContentAdminAPI(ctx);
		R01MContentModelAPI cmApi = R01MClientFactory.getContentModelAPI(ctx);
		R01MRawDataAPI rawApi = R01MClientFactory.getRawDataAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MDocument doc = firstDocument(content);
		// The attachment is uploaded so that the exported package carries a file besides the XML.
		R01MClientFactory.getContentDataAPI(ctx,content.getOid()).uploadAttachmentFile(doc.getOid(),"adjunto.txt",new ByteArrayInputStream("adjunto".getBytes()));

		api.exportContentToFile(content.getOid());
		// The export zip sits next to the descriptor, at "/type/name/name.zip".
		String zipPath = "/r01mTypeNews/" + content.getName() + "/" + content.getName() + ".zip";
		byte[] zip = _bytes(rawApi.readFile(WA_PATH,zipPath));
		assertTrue(_entries(zip).contains(content.getOid() + ".xml"));

		// imported with a prefix, it is a new content with the files of the package
		api.importContentsFromFile(new ByteArrayInputStream(zip),freshName() + ".zip","i");
		String importedOid = cmApi.getContentOidFromContentTypeAndName("r01mTypeNews","i" + content.getName());
		assertNotNull(importedOid);
		R01MContent imported = cmApi.loadContent(importedOid);
		// The imported content gets its own document oids, so the original document oid is absent.
		assertFalse(imported.getDocuments().containsKey(doc.getOid()));
		// The attachment is restored under the es_main folder of the new content.
		assertEquals("adjunto",new String(_bytes(rawApi.readFile(WA_PATH,"/r01mTypeNews/i" + content.getName() + "/es_main/adjunto.txt"))));

		// attachments uploaded to the server go into the content
		String fileName = freshName() + ".txt";
		// The file is uploaded to IMPORT_DIR first, because the import takes it by bare name.
		api.uploadFileToServer(fileName,IMPORT_DIR,new ByteArrayInputStream("nota".getBytes()));
		api.importAttachmentsFromFile(new File(fileName),content.getOid());
		// The attachment ends up directly in the content's folder, under its uploaded name.
		assertEquals("nota",new String(_bytes(rawApi.readFile(WA_PATH,"/r01mTypeNews/" + content.getName() + "/" + fileName))));

		// a query's package: the opendata content of the seed
		R01MQueryObject qry = new R01MQueryObject();
		qry.addContentType("r01mTypeOpendata");
		// Unpublished items are included, so the seeded opendata content matches whether or not it
		// is published.
		qry.setPublishedItemsOnly(false);
		String packName = freshName() + ".zip";
		// The package is written into WORK_AREA under /exports, which is where the next line reads
		// it from.
		api.exportQueryToFile(qry,packName,WORK_AREA,"/exports",false);
		assertTrue(_entries(_bytes(rawApi.readFile(WA_PATH,"/exports/" + packName))).contains("r01mContentOpendata1.xml"));
	}
	@Test
	public void copyDataFilesToTheDocumentFolder() throws Exception {
		R01MUserContext ctx = admin();
		R01MContent content = savedContent(ctx);
		R01MDocument doc = firstDocument(content);
		R01MDataFile dataFile = firstDataFile(doc);
		R01MContentDataAPI dataApi = R01MClientFactory.getContentDataAPI(ctx,content.getOid());
		// A data file is uploaded so the copy has bytes whose arrival can be checked.
		dataApi.uploadDataFile(doc.getOid(),dataFile.getOid(),new ByteArrayInputStream("<data/>".getBytes()));
		R01MClientFactory.getContentModelAPI(ctx).changeContentLocation(content.getOid(),PORTAL_WORK_AREA);

		List[] results = R01MClientFactory.getContentAdminAPI(ctx).copyDataFilesFromSystemAreaToDocumentFolder(PORTAL_WORK_AREA);
		assertTrue(results[0].contains(dataFile.getOid()));
		// The copied file is named after the language and the data file oid, as in "es_" followed
		// by the oid.
		assertEquals("<data/>",new String(_bytes(R01MClientFactory.getContentDataAPI(ctx,content.getOid()).downloadDocumentFile(doc.getOid(),"es_" + dataFile.getOid()))));
	}
	/**
	 * An opendata package is saved, listed, executed, checked for its zip contents and deleted.
	 */
	@Test
	public void opendataPackages() throws Exception {
		R01MUserContext ctx = editor();
		R01MContentAdminAPI api = R01MClientFactory.getContentAdminAPI(ctx);
		R01MContent content = savedContent(ctx);
		R01MOpendataPackage pack = new R01MOpendataPackage(WORK_AREA,freshName(),"/opendata",R01MOpendataPackage.PERIODICITY_DAILY,"1",
														   R01MOpendataPackage.ACTIVE,"economia",0,content.getOid());
		api.saveOpendataPackage(pack);
		assertEquals(pack.getNamePackage(),((R01MOpendataPackage)api.loadOpendataPackage(pack.getOid())).getNamePackage());
		assertEquals(1,api.loadOpendataPackagesByContent(content.getOid()).size());
		assertTrue(_packageIn(api.loadOpendataPackages(),pack.getOid()));
		// Before execution, the package is absent from the activated-and-processed list.
		assertFalse(_packageIn(api.loadOpendataPackagesActivedAndProcessed(),pack.getOid()));

		// executedOpendataPackages runs the packages and lists the one saved here. From then on,
		// the package counts as processed.
		assertTrue(_packageIn(api.executedOpendataPackages(),pack.getOid()));
		assertTrue(_packageIn(api.loadOpendataPackagesActivedAndProcessed(),pack.getOid()));
		List entries = _entries(_bytes(R01MClientFactory.getRawDataAPI(ctx).readFile(WA_PATH,"/opendata/" + pack.getNamePackage() + ".zip")));
		assertTrue(entries.contains("r01mContentNews1.xml"));		// published, with "economia"
		// The second news content is left out of the package.
		assertFalse(entries.contains("r01mContentNews2.xml"));

		// The first delete returns true. A second delete of the same oid returns false.
		assertTrue(api.deleteOpendataPackage(pack.getOid()));
		assertFalse(api.deleteOpendataPackage(pack.getOid()));
		try {
			// Loading a deleted package throws R01MContentModelException rather than returning
			// null.
			api.loadOpendataPackage(pack.getOid());
			fail("deleted");
		} catch (R01MContentModelException cmEx) {
			// no such package
		}
	}
	@Test
	public void combosDocumentSearchAndTargets() throws Exception {
		R01MContentAdminAPI api = R01MClientFactory.getContentAdminAPI(editor());
		// Combo options are rendered as HTML option tags, with the code as the value and the
		// localized text.
		assertTrue(api.getComboOptions("es","r01mProvinces","false").indexOf("<option value=\"48\">Vizcaya</option>") >= 0);
		Map byHtml = api.getComboOptionsMap("eu","r01mProvinces","true","description");
		// The keys are checked in order: araba, bizkaia, gipuzkoa.
		assertEquals(Arrays.asList(new String[] {"araba","bizkaia","gipuzkoa"}),new ArrayList(byHtml.keySet()));
		assertEquals("Gipuzkoa",api.getComboOptionDescription("eu","r01mProvinces","20","false"));

		R01MSearchedDocuments criteria = new R01MSearchedDocuments();
		criteria.setLanguage("eu");
		criteria.setName("dekretua");
		// A search by Basque name is checked to find exactly one document, the normative decree,
		// with its content oid.
		List found = api.searchDocuments(criteria);
		assertEquals(1,found.size());
		assertEquals("r01mDocNormative1Eu",((R01MSearchedDocuments)found.get(0)).getDocumentOid());
		assertEquals("r01mContentNormative1",((R01MSearchedDocuments)found.get(0)).getContentOid());

		assertEquals(Arrays.asList(new String[] {"Inter","Intra"}),api.getAllowedTargetsToPublishDocuments());
	}
	@Test
	public void contextAndRightsAreChecked() throws Exception {
		try {
			// A null user context is refused with R01MSecurityException before any content is
			// read.
			R01MClientFactory.getContentAdminAPI(null).loadContentDescriptor("r01mContentNews1");
			fail("no context");
		} catch (R01MSecurityException secEx) {
			// refused
		}
		R01MContent content = savedContent(admin());
		R01MClientFactory.getContentModelAPI(admin()).changeContentLocation(content.getOid(),PORTAL_WORK_AREA);
		R01MContentAdminAPI editorApi = R01MClientFactory.getContentAdminAPI(editor());
		try {
			editorApi.publicateLocationContentsDocuments(PORTAL_WORK_AREA,"Inter",R01MBasePublicationRequested.PUBLICACION_INMEDIATA);
			fail("the editor has no role in the portal work area");
		} catch (R01MSecurityException secEx) {
			// The refusal is checked to leave no trace: the content's document is still
			// unpublished on Inter.
			assertFalse(R01MClientFactory.getContentModelAPI(admin()).isDocumentPublished("Inter",firstDocument(content).getOid()));
		}
		try {
			// For the editor, the descriptor save fails with R01MContentModelException, not a
			// security one.
			editorApi.saveContentDescriptor(content.getOid(),"<x/>",true);
			fail("the editor has no role in the portal work area");
		} catch (R01MContentModelException cmEx) {
			// the location of a content the editor cannot see is not loaded
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE
/////////////////////////////////////////////////////////////////////////////////////////
	private static R01MOperationInModelObjectResult _resultOf(final List results,final String oid) {
		// Linear scan returning the first result whose oid matches, or null. Calling equals on the
		// argument tolerates results with a null oid.
		for (Iterator it = results.iterator(); it.hasNext(); ) {
			R01MOperationInModelObjectResult result = (R01MOperationInModelObjectResult)it.next();
			if (oid.equals(result.getOid())) return result;
		}
		return null;
	}
	/**
	 * True as soon as a package with that oid is found. Every element must be an
	 * R01MOpendataPackage, or the cast fails.
	 */
	private static boolean _packageIn(final List packages,final String oid) {
		for (Iterator it = packages.iterator(); it.hasNext(); ) {
			if (oid.equals(((R01MOpendataPackage)it.next()).getOid())) return true;
		}
		return false;
	}
	private static String _xml(final R01MContentModelAPI cmApi,final R01MContent content) throws Exception {
		// Cuts off exactly the length of this declaration, so it expects getContentXML output to
		// start with that declaration. For example, a 44-character declaration followed by "<c/>"
		// leaves "<c/>".
		return cmApi.getContentXML(content).substring("<?xml version='1.0' encoding='ISO-8859-1'?>".length());
	}
	private static String _text(final InputStream is) throws Exception {
		// Decodes the bytes as UTF-8, which matches how the tests write descriptors with
		// getBytes("UTF-8").
		return new String(_bytes(is),"UTF-8");
	}
	private static byte[] _bytes(final InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// The loop stops when read returns -1 at end of stream, or 0. The stream is read to its
		// end but not closed here.
		for (int read = is.read(buf); read > 0; read = is.read(buf)) bos.write(buf,0,read);
		return bos.toByteArray();
	}
	private static List _entries(final byte[] zip) throws Exception {
		List names = new ArrayList();
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip));
		// Collects the entry names in archive order, with folder prefixes kept as stored. The
		// tests look names up with contains, so the order does not matter to them.
		for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) names.add(entry.getName());
		return names;
	}
}
