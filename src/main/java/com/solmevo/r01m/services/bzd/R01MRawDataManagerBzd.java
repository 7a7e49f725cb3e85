package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Business rules to handle the files and folders of a work area by path.
 * Every path but the work area path (waPath) is relative to the root of the work area.
 */
public interface R01MRawDataManagerBzd {

	/** Returns the path separator of the storage */
	public String doGetPathSeparator(R01MUserContext userCtx) throws R01MDataStoreException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	FOLDERS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Checks if a folder exists */
	public boolean doCheckFolder(R01MUserContext userCtx, String waPath, String folderWARelativePath) throws R01MSecurityException, R01MDataStoreException;

	/** Returns the files and folders of a folder */
	public R01MDataStoreItem[] doGetFolderContents(R01MUserContext userCtx, String waPath, String folderWARelativePath, boolean recurse) throws R01MSecurityException, R01MDataStoreException;

	/** Creates a folder */
	public void doCreateFolder(R01MUserContext userCtx, String waPath, String folderWARelativePath) throws R01MSecurityException, R01MDataStoreException;

	/** Deletes a folder */
	public void doDeleteFolder(R01MUserContext userCtx, String waPath, String folderWARelativePath, boolean consolidate) throws R01MSecurityException, R01MDataStoreException;

	/** Renames a folder */
	public void doRenameFolder(R01MUserContext userCtx, String waPath, String folderWARelativePath, String newFolderName) throws R01MSecurityException, R01MDataStoreException;

	/** Moves a folder inside its work area */
	public void doMoveFolderInWorkArea(R01MUserContext userCtx, String waPath, String folderWARelativePath, String newFolderWARelativePath) throws R01MSecurityException, R01MDataStoreException;

	/** Moves folders to another work area */
	public void doMoveFolderToAnotherWorkArea(R01MUserContext userCtx, String srcWAPath, String dstWAPath, String[] foldersWARelativePaths) throws R01MSecurityException, R01MDataStoreException;

	/** Copies folders to a folder of another work area */
	public void doCopyFolderToAnotherWorkArea(R01MUserContext userCtx, String srcWAPath, String srcFolderWARelativePath,
											  String dstWAPath, String dstFolderWARelativePath, String[] foldersWARelativePaths) throws R01MSecurityException, R01MDataStoreException;

	/** Submits a folder */
	public void doSubmmitFolder(R01MUserContext userCtx, String waPath, String folderWARelativePath) throws R01MSecurityException, R01MDataStoreException;

	/** Returns the attributes of a folder */
	public Properties doGetFolderAttributes(R01MUserContext userCtx, String waPath, String folderWARelativePath) throws R01MSecurityException, R01MDataStoreException;

	/** Sets the attributes of a folder */
	public void doSetFolderAttributes(R01MUserContext userCtx, String waPath, String folderWARelativePath, Properties attrs) throws R01MSecurityException, R01MDataStoreException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	FILES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Checks if a file exists */
	public boolean doCheckFile(R01MUserContext userCtx, String waPath, String fileWARelativePath) throws R01MSecurityException, R01MDataStoreException;

	/** Copies files to a folder of another work area */
	public void doCopyFiles(R01MUserContext userCtx, String srcWAPath, String srcFolderWARelativePath,
							String dstWAPath, String dstFolderWARelativePath, String[] filesWARelativePaths) throws R01MSecurityException, R01MDataStoreException;

	/** Moves a file inside its work area */
	public void doMoveFileInWorkArea(R01MUserContext userCtx, String waPath, String fileWARelativePath, String newFileWARelativePath) throws R01MSecurityException, R01MDataStoreException;

	/** Creates a file, or writes (or appends) its data if it exists */
	public void doCreateUpdateFile(R01MUserContext userCtx, String waPath, String fileWARelativePath, byte[] fileData, Properties properties, boolean appendToFile) throws R01MSecurityException, R01MDataStoreException;

	/** Writes the data of a file */
	public void doUpdateFile(R01MUserContext userCtx, String waPath, String fileWARelativePath, InputStream fileData, Properties properties, boolean createFilePath) throws R01MSecurityException, R01MDataStoreException;

	/** Writes a chunk of the data of a file at an offset */
	public void doUpdateFileChunk(R01MUserContext userCtx, String waPath, String fileWARelativePath, byte[] fileDataChunk, long offset, Properties properties) throws R01MSecurityException, R01MDataStoreException;

	/** Reads a file */
	public InputStream doReadFile(R01MUserContext userCtx, String waPath, String fileWARelativePath) throws R01MSecurityException, R01MDataStoreException;

	/** Reads a chunk of a file from an offset */
	public byte[] doReadFileChunk(R01MUserContext userCtx, String waPath, String fileWARelativePath, long offset, int length) throws R01MSecurityException, R01MDataStoreException;

	/** Deletes a file */
	public void doDeleteFile(R01MUserContext userCtx, String waPath, String fileWARelativePath, boolean consolidate) throws R01MSecurityException, R01MDataStoreException;

	/** Renames a file */
	public void doRenameFile(R01MUserContext userCtx, String waPath, String fileWARelativePath, String newFileName) throws R01MSecurityException, R01MDataStoreException;

	/** Submits a file */
	public void doSubmmitFile(R01MUserContext userCtx, String waPath, String fileWARelativePath) throws R01MSecurityException, R01MDataStoreException;

	/** Returns the attributes of a file */
	public Properties doGetFileAttributes(R01MUserContext userCtx, String waPath, String fileWARelativePath) throws R01MSecurityException, R01MDataStoreException;

	/** Sets the attributes of a file */
	public void doSetFileAttributes(R01MUserContext userCtx, String waPath, String fileWARelativePath, Properties attrs) throws R01MSecurityException, R01MDataStoreException;

	/** Generates files from a data file with a presentation template */
	public void doGenerateFileUsingPresentationTemplate(R01MUserContext userCtx, String waPath, String dataFileWARelativePath, Map generatedFilesWARelativePaths,
													   String generateURL, String templateOid, String templateInstanceId, Properties templateProperties) throws R01MSecurityException, R01MDataStoreException;
}
