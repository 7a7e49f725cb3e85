/*
 * Exercises the path-based raw data API in two work areas whose absolute paths come from the
 * storage configuration, always under a folder with a random name so that runs do not meet each
 * other's files. Each test takes the API from R01MClientFactory with a new user context and passes
 * the work-area path first in every call. The file and folder tests chain their steps, so each
 * step works on what the previous one left behind. The other tests cover chunk boundaries, streams
 * that read short, the exception types for a missing file and the message of a refused
 * asynchronous upload. _data and _read build and collect the bytes that the round trips compare.
 */
package com.solmevo.r01m.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.standin.R01MStandInFileSystem;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.jms.R01MMessageCallBackBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.junit.Test;

/**
 * The files and folders of the work areas by path (R01MRawDataAPI), in fresh folders of the two
 * work areas of the storage configuration. The settings say wayUploadFile=chunked, so whole files
 * travel in chunks; the one-call branch ("atOnce") would need other settings and is not run here.
 */
public class R01MRawDataAPITest {

	/**
	 * The API takes the absolute path of a work area, not its oid, so every test resolves its oids
	 * through this method first.
	 */
	private static String _workArea(final String workAreaOid) throws Exception {
		return R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(workAreaOid).getAbsolutePath();
	}
	/**
	 * Takes the first eight characters of a random UUID, so "raw" gives a name such as
	 * "/raw3f2a9c1b" and no earlier run's files are found.
	 */
	private static String _fresh(final String prefix) {
		return "/" + prefix + UUID.randomUUID().toString().substring(0,8);
	}
	/**
	 * Each byte is i*31 + i/7, cut to a byte; for example, i=7 gives 217+1=218, stored as -38. The
	 * i/7 term shifts the pattern after each 256 bytes, so a chunk written at the wrong offset
	 * would not compare equal by chance.
	 */
	private static byte[] _data(final int size) {
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) data[i] = (byte)(i * 31 + i / 7);
		return data;
	}
	/**
	 * Loops until read returns -1 rather than trusting one read or available(), so streams that
	 * deliver short reads are still collected whole; the stream is left open.
	 */
	private static byte[] _read(final InputStream is) throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read = is.read(buffer); read >= 0; read = is.read(buffer)) os.write(buffer,0,read);
		return os.toByteArray();
	}
	private static Properties _props(final String key,final String value) {
		Properties props = new Properties();
		props.setProperty(key,value);
		return props;
	}

	@Test
	public void filesAreWrittenReadAndHandled() throws Exception {
		R01MRawDataAPI api = R01MClientFactory.getRawDataAPI(new R01MUserContext());
		String wa = _workArea("r01mWorkArea");
		String folder = _fresh("raw");
		assertEquals("/",api.getPathSeparator());

		// The first call creates the file with an author attribute; the second, with its last flag
		// true, adds "dos" after the existing bytes, which the read of "unodos" confirms.
		api.createUpdateFile(wa,folder + "/a.txt","uno".getBytes(),_props("author","editor"),false);
		api.createUpdateFile(wa,folder + "/a.txt","dos".getBytes(),new Properties(),true);
		assertTrue(api.checkFile(wa,folder + "/a.txt"));
		assertEquals("unodos",new String(_read(api.readFile(wa,folder + "/a.txt"))));
		// Overwrites the three bytes at offset 3 ("dos" becomes "DOS"). The chunk read then asks
		// for 10 bytes but gets only the 3 that exist, and the attributes are merged: author stays
		// and state is added.
		api.updateFileChunk(wa,folder + "/a.txt","DOS".getBytes(),3,_props("state","2"));
		assertEquals("DOS",new String(api.readFileChunk(wa,folder + "/a.txt",3,10)));
		Properties attrs = api.getFileAttributes(wa,folder + "/a.txt");
		assertEquals("editor",attrs.getProperty("author"));
		assertEquals("2",attrs.getProperty("state"));
		// Setting state again replaces its value rather than adding a second one.
		api.setFileAttributes(wa,folder + "/a.txt",_props("state","3"));
		assertEquals("3",api.getFileAttributes(wa,folder + "/a.txt").getProperty("state"));

		// more than two chunks up and down
		byte[] big = _data(2 * R01MConstants.BUFFER_SIZE_CHUNK_MAX + 10);
		// 2*MAX+10 bytes needs three chunks each way, the last holding only 10 bytes, so both the
		// full chunks and the trailing partial one are checked.
		api.updateFile(wa,folder + "/big.bin",new ByteArrayInputStream(big),new Properties(),true);
		assertArrayEquals(big,_read(api.rawReadFile(wa,folder + "/big.bin")));

		// The new name is a bare file name, not a path; the file stays in its folder.
		api.renameFile(wa,folder + "/a.txt","b.txt");
		assertFalse(api.rawCheckFile(wa,folder + "/a.txt"));
		// The target folder "sub" does not exist yet, and the content read afterwards shows that
		// the chunk update survived the rename and the move.
		api.moveFileInWorkArea(wa,folder + "/b.txt",folder + "/sub/c.txt");
		assertEquals("unoDOS",new String(_read(api.readFile(wa,folder + "/sub/c.txt"))));

		// Submitting leaves a staged copy whose path R01MStandInFileSystem.staged derives from the
		// absolute path; a delete with false removes only the work-area file, so the staged copy
		// remains.
		api.submmitFile(wa,folder + "/sub/c.txt");
		String staged = R01MStandInFileSystem.staged(R01MStandInFileSystem.path(wa,folder + "/sub/c.txt"));
		assertTrue(R01MStandInFileSystem.isFile(staged));
		api.deleteFile(wa,folder + "/sub/c.txt",false);
		assertFalse(api.checkFile(wa,folder + "/sub/c.txt"));
		assertTrue(R01MStandInFileSystem.isFile(staged));

		String portalWa = _workArea("r01mPortalWorkArea");
		// The listed source paths are placed under the target folder by their place below the
		// source folder (folder/big.bin becomes folder/copies/big.bin in the other work area), and
		// the source file stays.
		api.copyFiles(wa,folder,portalWa,folder + "/copies",new String[] {folder + "/big.bin"});
		assertTrue(api.checkFile(portalWa,folder + "/copies/big.bin"));
		assertTrue(api.checkFile(wa,folder + "/big.bin"));

		// Maps an output key to the path of the page to generate; the generated file then carries
		// the template oid as its templateOid attribute.
		Map generated = new HashMap();
		generated.put("main",folder + "/gen/index.html");
		api.createUpdateFile(wa,folder + "/data.xml","<data/>".getBytes(),new Properties(),false);
		api.generateFileUsingPresentationTemplate(wa,folder + "/data.xml",generated,"http://localhost:8080/r01mGenerate","r01mTplPage","1",new Properties());
		assertTrue(api.checkFile(wa,folder + "/gen/index.html"));
		assertEquals("r01mTplPage",api.getFileAttributes(wa,folder + "/gen/index.html").getProperty("templateOid"));
	}

	@Test
	public void foldersAreCreatedListedAndHandled() throws Exception {
		R01MRawDataAPI api = R01MClientFactory.getRawDataAPI(new R01MUserContext());
		String wa = _workArea("r01mWorkArea");
		String portalWa = _workArea("r01mPortalWorkArea");
		String folder = _fresh("raw");

		// Both levels are created in one call, so the parent "one" exists without its own
		// createFolder call.
		api.createFolder(wa,folder + "/one/two");
		assertTrue(api.rawCheckFolder(wa,folder + "/one"));
		api.createUpdateFile(wa,folder + "/one/two/f.txt","f".getBytes(),new Properties(),false);
		// The recursive listing holds three items (one, two, f.txt), with the folder first and the
		// file last. The non-recursive raw listing holds only "one". Each item gives both its
		// work-area relative path and its absolute path.
		R01MDataStoreItem[] items = api.getFolderContents(wa,folder,true);
		assertEquals(3,items.length);
		assertEquals(folder + "/one/two/f.txt",items[2].getWorkAreaRelativePath());
		assertEquals(R01MStandInFileSystem.path(wa,folder + "/one/two/f.txt"),items[2].getAbsolutePath());
		assertEquals(R01MDataStoreItem.ITEM_DIR,items[0].getItemType());
		assertEquals(1,api.rawGetFolderContents(wa,folder,false).length);

		api.setFolderAttributes(wa,folder + "/one",_props("owner","editor"));
		assertEquals("editor",api.getFolderAttributes(wa,folder + "/one").getProperty("owner"));

		// As with files, the folder is renamed by a bare name within its parent.
		api.renameFolder(wa,folder + "/one","uno");
		assertFalse(api.checkFolder(wa,folder + "/one"));
		// the context given here is not used: the move is done with the API's own one
		api.moveFolderInWorkArea(null,wa,folder + "/uno",folder + "/moved/uno");
		assertTrue(api.checkFile(wa,folder + "/moved/uno/two/f.txt"));

		// Only the listed subfolder "moved/uno" is copied, re-rooted under "copied" in the portal
		// work area.
		api.copyFolderToAnotherWorkArea(wa,folder + "/moved",portalWa,folder + "/copied",new String[] {folder + "/moved/uno"});
		assertTrue(api.checkFile(portalWa,folder + "/copied/uno/two/f.txt"));
		// The folder keeps its relative path in the target work area and no longer exists in the
		// source.
		api.moveFolderToAnotherWorkArea(wa,portalWa,new String[] {folder + "/moved"});
		assertFalse(api.checkFolder(wa,folder + "/moved"));
		assertTrue(api.checkFile(portalWa,folder + "/moved/uno/two/f.txt"));

		api.submmitFolder(portalWa,folder + "/moved");
		String staged = R01MStandInFileSystem.staged(R01MStandInFileSystem.path(portalWa,folder + "/moved"));
		assertTrue(R01MStandInFileSystem.isFolder(staged));
		// a consolidated delete removes the submitted copy too
		api.deleteFolder(portalWa,folder + "/moved",true);
		assertFalse(api.checkFolder(portalWa,folder + "/moved"));
		assertFalse(R01MStandInFileSystem.isFolder(staged));
	}

	@Test
	public void chunkedTransferEdgesAndErrors() throws Exception {
		R01MRawDataAPI api = R01MClientFactory.getRawDataAPI(new R01MUserContext());
		String wa = _workArea("r01mWorkArea");
		String folder = _fresh("raw");

		api.createFolder(wa,folder);
		// a size that is a whole number of chunks, and an empty file
		byte[] twoChunks = _data(2 * R01MConstants.BUFFER_SIZE_CHUNK_MAX);
		// Exactly two full chunks with no partial one, the boundary case next to the three-chunk
		// file of the first test.
		api.updateFile(wa,folder + "/two.bin",new ByteArrayInputStream(twoChunks),new Properties());
		assertArrayEquals(twoChunks,_read(api.readFile(wa,folder + "/two.bin")));
		// An empty stream still creates the file, which reads back with length 0.
		api.updateFile(wa,folder + "/empty.bin",new ByteArrayInputStream(new byte[0]),new Properties());
		assertTrue(api.checkFile(wa,folder + "/empty.bin"));
		assertEquals(0,_read(api.readFile(wa,folder + "/empty.bin")).length);
		// a stream that tells nothing of its size and reads short, as a network stream does
		InputStream slow = new FilterInputStream(new ByteArrayInputStream(twoChunks)) {
			public int available() { return 0; }
			// Each read returns at most 1000 bytes, so filling one chunk takes many reads, and
			// available() gives no size hint.
			public int read(final byte[] b,final int off,final int len) throws IOException { return super.read(b,off,Math.min(len,1000)); }
		};
		api.updateFile(wa,folder + "/slow.bin",slow,new Properties());
		assertArrayEquals(twoChunks,_read(api.readFile(wa,folder + "/slow.bin")));

		// readFile reports a missing file as R01MDataStoreException directly, while rawReadFile
		// wraps the same exception as the cause of an R01MContentModelException.
		try {
			api.readFile(wa,folder + "/missing.txt");
			fail();
		} catch (R01MDataStoreException dsEx) { /* expected */ }
		try {
			api.rawReadFile(wa,folder + "/missing.txt");
			fail();
		} catch (R01MContentModelException cmEx) {
			assertTrue(cmEx.getCause() instanceof R01MDataStoreException);
		}
	}

	@Test
	public void refusedUploadNamesTheJMSParameters() throws Exception {
		R01MRawDataAPI api = R01MClientFactory.getRawDataAPI(new R01MUserContext());
		R01MMessageCallBackBean callBack = new R01MMessageCallBackBean();
		// An empty factory name is enough to refuse the upload; the message appends the factory
		// and JNDI values after "factory:" and ",jndi:", so the empty factory leaves nothing
		// between them.
		callBack.setJmsConnectionFactory("");
		callBack.setJmsJNDIName("dynamicQueues/r01mTestCallBack");
		try {
			api.uploadFileAsync("/tmp/r01m/informe.pdf",_workArea("r01mWorkArea"),"/docs/informe.pdf",callBack);
			fail();
		} catch (R01MDataStoreException dsEx) {
			assertEquals("Los parámetros de conexion JMS son incorrectos.factory:,jndi:dynamicQueues/r01mTestCallBack",dsEx.getMessage());
		}
	}
}
