/*
 * Exercises the file operations of R01MContentDataAPI on two seeded contents, building a new API
 * for each use through R01MClientFactory with a default user context. The helpers make
 * random-suffixed names so runs do not meet each other's files, fill patterned byte arrays, drain
 * streams and pick listed items by path suffix. The tests cover data files, attachments,
 * content-folder files, generated and publish files, staging by the submit calls, zip extraction,
 * and the refusals made before any server call (null context, chunk size limits, empty paths).
 * Inside each test the steps depend on order: a file is uploaded before it is listed, checked,
 * copied or submitted.
 */
package com.solmevo.r01m.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.datastore.R01MDataStoreItemAttachmentFilter;
import com.solmevo.r01m.datastore.R01MDataStoreItemFilter;
import com.solmevo.r01m.exceptions.R01MBufferSizeChunkOverflowException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.standin.R01MStandInFileSystem;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The files of a content (R01MContentDataAPI), on two contents of the seed, with fresh file names.
 * The settings say wayUploadFile=chunked, so whole files travel in chunks; the one-call branch
 * ("atOnce") would need other settings and is not run here.
 */
public class R01MContentDataAPITest {
	/**
	 * Seed identifiers: DOC_ES and DOC_EU are used as documents of CONTENT, and OTHER_CONTENT is
	 * the target of the cross-content copies and submit.
	 */
	private static final String CONTENT = "r01mContentNews1";
	private static final String DOC_ES = "r01mDocNews1Es";
	private static final String DOC_EU = "r01mDocNews1Eu";
	private static final String OTHER_CONTENT = "r01mContentNews2";

	/**
	 * Each call binds a fresh API to a new default R01MUserContext; the refusal test builds its
	 * API with a null context instead.
	 */
	private static R01MContentDataAPI _api(final String contentOid) {
		return R01MClientFactory.getContentDataAPI(new R01MUserContext(),contentOid);
	}
	private static String _fresh(final String prefix) {
		// Keeps the first 8 characters of a random UUID, e.g. "df" + "3f2a9c1e", so each test
		// works on names no earlier run has used and needs no cleanup first.
		return prefix + UUID.randomUUID().toString().substring(0,8);
	}
	private static byte[] _data(final int size) {
		byte[] data = new byte[size];
		// A non-constant pattern, so a chunk written at the wrong offset changes the bytes
		// compared later: i=0 gives 0, i=8 gives 248 + 1 = 249, which the byte cast turns into -7.
		for (int i = 0; i < size; i++) data[i] = (byte)(i * 31 + i / 7);
		return data;
	}
	private static byte[] _read(final InputStream is) throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Stops only at -1; a read of 0 bytes writes nothing and loops on.
		for (int read = is.read(buffer); read >= 0; read = is.read(buffer)) os.write(buffer,0,read);
		return os.toByteArray();
	}
	/**
	 * @return the item whose work-area relative path ends with the given path, or null
	 */
	private static R01MDataStoreItem _item(final R01MDataStoreItem[] items,final String pathEnd) {
		// Linear scan by suffix, first match wins; the fresh folder names keep the suffixes
		// unique, and the null return is what the tests assert for an absent item.
		for (int i = 0; i < items.length; i++) {
			if (items[i].getWorkAreaRelativePath().endsWith(pathEnd)) return items[i];
		}
		return null;
	}

	@Test
	public void dataFilesUpAndDownWholeInChunksAndWithAttributes() throws Exception {
		R01MContentDataAPI api = _api(CONTENT);
		String dataFileOid = _fresh("df");
		// The fresh oid must not exist yet, so the later true check proves the upload created it.
		assertFalse(api.checkDataFile(DOC_ES,dataFileOid));

		// more than two upload chunks, some tens of download chunks
		byte[] data = _data(2 * R01MConstants.BUFFER_SIZE_CHUNK_MAX + 1000);
		// The size lies 1000 bytes past two full chunks, so the last chunk is a partial one and
		// the array comparison checks that the uneven tail is put back in place.
		api.uploadDataFile(DOC_ES,dataFileOid,new ByteArrayInputStream(data));
		assertTrue(api.checkDataFile(DOC_ES,dataFileOid));
		assertArrayEquals(data,_read(api.downloadDataFile(DOC_ES,dataFileOid)));
		// a new upload replaces the whole file
		api.uploadDataFile(DOC_ES,dataFileOid,new ByteArrayInputStream("<data/>".getBytes()));
		// The 7-byte result shows that no bytes of the longer earlier file remain after the
		// shorter upload.
		assertEquals("<data/>",new String(_read(api.downloadDataFile(DOC_ES,dataFileOid))));

		api.uploadDataFileChunk(DOC_ES,dataFileOid,"<a>".getBytes(),0);
		// "<a>" is 3 bytes, so writing at offset 3 appends directly after it and gives the 7-byte
		// "<a></a>".
		api.uploadDataFileChunk(DOC_ES,dataFileOid,"</a>".getBytes(),3);
		// Asking for 100 bytes returns only the 7 that exist, so a chunk read stops at the end of
		// the file.
		assertEquals("<a></a>",new String(api.downloadDataFileChunk(DOC_ES,dataFileOid,0,100)));
		assertEquals("</a>",new String(api.downloadDataFileChunk(DOC_ES,dataFileOid,3,100)));

		Properties attrs = new Properties();
		attrs.setProperty("r01mState","draft");
		api.setDataFileAttributes(DOC_ES,dataFileOid,attrs);
		// Attributes round-trip through Properties; reading them back gives the value set.
		assertEquals("draft",api.getDataFileAttributes(DOC_ES,dataFileOid).getProperty("r01mState"));

		// the copy without versioning goes to the document folder
		int docItems = api.getDocumentFolderContents(DOC_ES,"",false).length;
		// Both calls use the same data file oid, so together they add one item to the document
		// folder, not two.
		api.uploadDataFileToDocumentFolder(DOC_ES,dataFileOid,new ByteArrayInputStream("<b/>".getBytes()));
		api.uploadDataFileChunkToDocumentFolder(DOC_ES,dataFileOid,"<c/>".getBytes(),0);
		assertEquals(docItems + 1,api.getDocumentFolderContents(DOC_ES,"",false).length);

		api.deleteDataFile(DOC_ES,dataFileOid);
		// After deletion the check is false again, which also leaves no file behind for later
		// runs.
		assertFalse(api.checkDataFile(DOC_ES,dataFileOid));
	}

	@Test
	public void attachmentsFolderContentsAndCopies() throws Exception {
		R01MContentDataAPI api = _api(CONTENT);
		String folder = _fresh("att");
		// Three minimum-size chunks' worth of bytes, compared whole after download.
		byte[] image = _data(R01MConstants.BUFFER_SIZE_CHUNK_MIN * 3);
		api.uploadAttachmentFile(DOC_ES,folder + "/img/a.gif",new ByteArrayInputStream(image));
		api.uploadAttachmentFile(DOC_ES,folder + "/img/b.gif",new ByteArrayInputStream(image),true);
		// A chunk at offset 0 creates b.txt directly under the fresh folder, next to img.
		api.uploadAttachmentFileChunk(DOC_ES,folder + "/b.txt","hola".getBytes(),0);
		assertTrue(api.checkAttachmentFile(DOC_ES,folder + "/img/a.gif"));
		assertArrayEquals(image,_read(api.downloadAttachmentFile(DOC_ES,folder + "/img/b.gif")));
		// Offset 1 with length 10 on the 4-byte "hola" yields the 3 bytes "ola".
		assertEquals("ola",new String(api.downloadAttachmentFileChunk(DOC_ES,folder + "/b.txt",1,10)));

		R01MDataStoreItem[] items = api.getDocumentFolderContents(DOC_ES,folder,true);
		// The recursive listing holds img, img/a.gif, img/b.gif and b.txt, i.e. 4 items, without
		// the fresh folder itself; the non-recursive one below holds only img and b.txt.
		assertEquals(4,items.length);
		assertEquals(R01MDataStoreItem.ITEM_DIR,_item(items,folder + "/img").getItemType());
		// The listed size equals the uploaded byte count, 3 × BUFFER_SIZE_CHUNK_MIN.
		assertEquals(image.length,_item(items,folder + "/img/a.gif").getItemSize());
		assertEquals(2,api.getDocumentFolderContents(DOC_ES,folder,false).length);

		api.copyAttachmentFileFromDocumentToAnother(DOC_ES,DOC_EU,folder + "/b.txt");
		// The copy keeps its relative path in DOC_EU and is read there through the document-file
		// download.
		assertEquals("hola",new String(_read(api.downloadDocumentFile(DOC_EU,folder + "/b.txt"))));

		// Deleting the img path removes the folder with both images, while the sibling b.txt
		// stays.
		api.deleteAttachmentFile(DOC_ES,folder + "/img");
		assertFalse(api.checkAttachmentFile(DOC_ES,folder + "/img/a.gif"));
		assertTrue(api.checkAttachmentFile(DOC_ES,folder + "/b.txt"));

		// files of the content folder, filtered, marked read only and copied to another content
		api.uploadFileInContent(folder + "/x.txt",new ByteArrayInputStream("x".getBytes()));
		api.uploadFileInContentChunk(folder + "/data/y.xml","<y/>".getBytes(),0);
		R01MDataStoreItemFilter txtFilter = new R01MDataStoreItemFilter() {
			private static final long serialVersionUID = 1L;
			public boolean accept(final R01MDataStoreItem item) {
				return item.getItemName().endsWith(".txt");
			}
		};
		// A null path lists the whole content folder recursively; with the attachment filter and
		// the .txt filter, x.txt is listed and the y.xml file and the img folder are not.
		items = api.getContentFolderContents(null,true,new R01MDataStoreItemAttachmentFilter(),txtFilter);
		assertTrue(_item(items,folder + "/x.txt").isReadOnly());
		assertNull(_item(items,folder + "/data/y.xml"));
		assertNull(_item(items,folder + "/img"));

		R01MContentDataAPI otherApi = _api(OTHER_CONTENT);
		String copyFolder = _fresh("copy");
		// Copies the fresh folder of CONTENT into copyFolder of OTHER_CONTENT; the asserts below
		// find x.txt in the copy but not data/y.xml.
		otherApi.copyAttachmentsFilesFromContent(CONTENT,folder,copyFolder);
		items = otherApi.getContentFolderContents(null,true,null,null);
		assertTrue(_item(items,copyFolder + "/x.txt") != null);
		assertNull(_item(items,copyFolder + "/data/y.xml"));
		// With the general copy and a null filter, data/y.xml reaches the copy as well.
		otherApi.copyFilesFromContent(CONTENT,folder,copyFolder,null);
		assertTrue(_item(otherApi.getContentFolderContents(null,true,null,null),copyFolder + "/data/y.xml") != null);
	}

	@Test
	public void generatedAndPublishedFiles() throws Exception {
		R01MContentDataAPI api = _api(CONTENT);
		String dataFileOid = _fresh("df");
		String page = _fresh("page");
		// Template A goes up in one call and template B by chunk, both under the same data file
		// oid, so the deletion below can tell them apart by template.
		api.uploadGeneratedFile(DOC_ES,dataFileOid,"r01mTplA","1",page + "a.html",new ByteArrayInputStream("<html>a</html>".getBytes()));
		api.uploadGeneratedFileChunk(DOC_ES,dataFileOid,"r01mTplB","1",page + "b.html","<html>b</html>".getBytes(),0);
		// A generated page is readable as an attachment under its page name.
		assertEquals("<html>a</html>",new String(_read(api.downloadAttachmentFile(DOC_ES,page + "a.html"))));

		// only the files generated with that template go
		api.deleteGeneratedFile(DOC_ES,dataFileOid,"r01mTplA");
		assertFalse(api.checkAttachmentFile(DOC_ES,page + "a.html"));
		assertTrue(api.checkAttachmentFile(DOC_ES,page + "b.html"));

		// A leading slash plus a fresh folder keeps each run's publish file apart.
		String publishPath = "/" + _fresh("pub") + "/list.xml";
		api.uploadPublishFile(publishPath,new ByteArrayInputStream("<list/>".getBytes()));
		assertEquals("<list/>",new String(_read(api.downloadPublishFile(publishPath))));
	}

	@Test
	public void submitsAndExtractsAZipIntoTheContent() throws Exception {
		R01MContentDataAPI api = _api(CONTENT);
		String folder = _fresh("sub");
		api.uploadFileInContent(folder + "/s.txt",new ByteArrayInputStream("s".getBytes()));
		api.uploadAttachmentFile(DOC_ES,folder + "/d.txt",new ByteArrayInputStream("d".getBytes()));
		api.uploadAttachmentFile(DOC_ES,folder + "/e/f.txt",new ByteArrayInputStream("f".getBytes()));
		// The absolute paths are taken before submitting, because R01MStandInFileSystem.staged
		// maps an absolute path to its staged place.
		String contentFile = _item(api.getContentFolderContents(null,true,null,null),folder + "/s.txt").getAbsolutePath();
		String docFile = _item(api.getDocumentFolderContents(DOC_ES,folder,true),folder + "/d.txt").getAbsolutePath();
		String docFolderFile = _item(api.getDocumentFolderContents(DOC_ES,folder,true),folder + "/e/f.txt").getAbsolutePath();

		api.submmitFileInContent(folder + "/s.txt");
		assertTrue(R01MStandInFileSystem.isFile(R01MStandInFileSystem.staged(contentFile)));
		api.submmitAttachmentFile(DOC_ES,folder + "/d.txt");
		assertTrue(R01MStandInFileSystem.isFile(R01MStandInFileSystem.staged(docFile)));
		// Submitting d.txt does not stage e/f.txt in the subfolder; submitting the e folder on the
		// next line does.
		assertFalse(R01MStandInFileSystem.isFile(R01MStandInFileSystem.staged(docFolderFile)));
		api.submmitDocumentFolder(DOC_ES,folder + "/e");
		assertTrue(R01MStandInFileSystem.isFile(R01MStandInFileSystem.staged(docFolderFile)));

		// g.txt is uploaded after the earlier submits, so only the whole-document submit can have
		// staged it, beside d.txt through parent(docFile).
		api.uploadAttachmentFile(DOC_ES,folder + "/g.txt",new ByteArrayInputStream("g".getBytes()));
		api.submmitDocument(DOC_ES);
		assertTrue(R01MStandInFileSystem.isFile(R01MStandInFileSystem.staged(R01MStandInFileSystem.path(R01MStandInFileSystem.parent(docFile),"g.txt"))));
		api.uploadFileInContent(folder + "/h.txt",new ByteArrayInputStream("h".getBytes()));
		// The same for the content: h.txt is staged beside s.txt only by submitting the whole
		// content.
		api.submmitContent(CONTENT);
		assertTrue(R01MStandInFileSystem.isFile(R01MStandInFileSystem.staged(R01MStandInFileSystem.path(R01MStandInFileSystem.parent(contentFile),"h.txt"))));

		File zip = File.createTempFile("r01mContentData",".zip");
		// The temporary archive is removed when the JVM exits.
		zip.deleteOnExit();
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		// An explicit directory entry ends with a slash; the more/ folder gets no entry of its
		// own, so extraction has to create it from the path of z2.txt.
		zos.putNextEntry(new ZipEntry(folder + "/zip/"));
		zos.putNextEntry(new ZipEntry(folder + "/zip/z1.txt"));
		zos.write("z1".getBytes());
		zos.putNextEntry(new ZipEntry(folder + "/zip/more/z2.txt"));
		zos.write("z2".getBytes());
		// Closing finishes the last entry and writes the archive's central directory; the file is
		// complete only after this.
		zos.close();
		api.uploadAndExtractZipFileIntoContent(zip);
		R01MDataStoreItem[] items = api.getContentFolderContents(null,true,null,null);
		// A size of 2 is the byte count of "z1".
		assertEquals(2,_item(items,folder + "/zip/z1.txt").getItemSize());
		assertTrue(_item(items,folder + "/zip/more/z2.txt") != null);
	}

	@Test
	public void submmitContentSubmitsTheContentItIsGiven() throws Exception {
		String folder = _fresh("sub");
		R01MContentDataAPI otherApi = _api(OTHER_CONTENT);
		otherApi.uploadFileInContent(folder + "/o.txt",new ByteArrayInputStream("o".getBytes()));
		// The non-recursive listing of OTHER_CONTENT holds the fresh top-level folder, matched by
		// "/" + folder.
		R01MDataStoreItem otherFolder = _item(otherApi.getContentFolderContents(null,false,null,null),"/" + folder);

		// The API is bound to CONTENT, yet the folder of OTHER_CONTENT becomes staged, so the
		// content oid argument decides what is submitted.
		_api(CONTENT).submmitContent(OTHER_CONTENT);
		assertTrue(R01MStandInFileSystem.isFolder(R01MStandInFileSystem.staged(otherFolder.getAbsolutePath())));
	}

	@Test
	public void refusesANullContextAndTooLongChunks() throws Exception {
		// The cast picks the factory overload that takes a user context.
		R01MContentDataAPI noCtxApi = R01MClientFactory.getContentDataAPI((R01MUserContext)null,CONTENT);
		try {
			noCtxApi.checkDataFile(DOC_ES,"df");
			fail();
		} catch (R01MSecurityException secEx) { /* expected */ }
		try {
			noCtxApi.uploadDataFile(DOC_ES,"df",new ByteArrayInputStream(new byte[1]));
			fail();
		} catch (R01MSecurityException secEx) { /* expected */ }
		try {
			// A security refusal for a file that need not exist shows that the context is checked
			// before the zip is touched.
			noCtxApi.uploadAndExtractZipFileIntoContent(new File("r01m.zip"));
			fail();
		} catch (R01MSecurityException secEx) { /* expected */ }

		R01MContentDataAPI api = _api(CONTENT);
		// One byte over the chunk limit.
		byte[] tooLong = new byte[R01MConstants.BUFFER_SIZE_CHUNK_MAX + 1];
		String dataFileOid = _fresh("df");
		try {
			api.uploadDataFileChunk(DOC_ES,dataFileOid,tooLong,0);
			fail();
		} catch (R01MBufferSizeChunkOverflowException overflowEx) { /* expected */ }
		try {
			api.uploadAttachmentFileChunk(DOC_ES,dataFileOid + ".bin",tooLong,0);
			fail();
		} catch (R01MBufferSizeChunkOverflowException overflowEx) { /* expected */ }
		try {
			api.uploadGeneratedFileChunk(DOC_ES,dataFileOid,"r01mTplA","1",tooLong,0);
			fail();
		} catch (R01MBufferSizeChunkOverflowException overflowEx) { /* expected */ }
		try {
			// A download length over the limit is refused the same way as an upload chunk.
			api.downloadDataFileChunk(DOC_ES,dataFileOid,0,tooLong.length);
			fail();
		} catch (R01MBufferSizeChunkOverflowException overflowEx) { /* expected */ }
		// The refused uploads left neither the data file nor the attachment behind.
		assertFalse(api.checkDataFile(DOC_ES,dataFileOid));
		assertFalse(api.checkAttachmentFile(DOC_ES,dataFileOid + ".bin"));
		// a chunk of the largest size goes
		api.uploadDataFileChunk(DOC_ES,dataFileOid,new byte[R01MConstants.BUFFER_SIZE_CHUNK_MAX],0);
		// Exactly BUFFER_SIZE_CHUNK_MAX bytes come back.
		assertEquals(R01MConstants.BUFFER_SIZE_CHUNK_MAX,api.downloadDataFileChunk(DOC_ES,dataFileOid,0,R01MConstants.BUFFER_SIZE_CHUNK_MAX).length);
	}

	@Test
	public void emptyPathsAndZipChecksReturnEarly() throws Exception {
		R01MContentDataAPI api = _api(CONTENT);
		// nothing reaches the server (which would refuse to write the document folder itself)
		api.uploadAttachmentFile(DOC_ES,"",new ByteArrayInputStream("x".getBytes()));
		// " / " is handled like the empty path.
		api.uploadAttachmentFile(DOC_ES," / ",new ByteArrayInputStream("x".getBytes()));
		api.uploadPublishFile("/",new ByteArrayInputStream("x".getBytes()));
		// Empty or root publish paths return null instead of failing.
		assertNull(api.downloadPublishFile(""));
		assertNull(api.downloadPublishFile("/"));

		try {
			// An empty content oid is refused as a model error; the next two cases refuse a null
			// R01MContent and a null file the same way.
			_api("").uploadAndExtractZipFileIntoContent(new File("r01m.zip"));
			fail();
		} catch (R01MContentModelException cmEx) { /* expected */ }
		try {
			R01MClientFactory.getContentDataAPI(new R01MUserContext(),(R01MContent)null).uploadAndExtractZipFileIntoContent(new File("r01m.zip"));
			fail();
		} catch (R01MContentModelException cmEx) { /* expected */ }
		try {
			api.uploadAndExtractZipFileIntoContent(null);
			fail();
		} catch (R01MContentModelException cmEx) { /* expected */ }
	}
}
