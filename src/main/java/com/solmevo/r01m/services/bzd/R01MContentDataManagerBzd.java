package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.datastore.R01MDataStoreItemFilter;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Business rules to handle the files of a content: data files, attachments, generated and published files.
 */
public interface R01MContentDataManagerBzd {

///////////////////////////////////////////////////////////////////////////////////////////////////
//	CHECK & DOWNLOAD
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Checks if a data file of a document exists */
	public boolean doCheckDataFile(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid) throws R01MSecurityException, R01MContentModelException;

	/** Checks if an attachment of a document exists */
	public boolean doCheckAttachmentFile(R01MUserContext userCtx, String contentOid, String documentOid, String fileDocumentRelativePath) throws R01MSecurityException, R01MContentModelException;

	/** Reads a data file */
	public InputStream doDownloadDataFile(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid) throws R01MSecurityException, R01MContentModelException;

	/** Reads a chunk of a data file from an offset */
	public byte[] doDownloadDataFileChunk(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid, long offset, int length) throws R01MSecurityException, R01MContentModelException;

	/** Reads an attachment */
	public InputStream doDownloadAttachmentFile(R01MUserContext userCtx, String contentOid, String documentOid, String fileDocumentRelativePath) throws R01MSecurityException, R01MContentModelException;

	/** Reads a chunk of an attachment from an offset */
	public byte[] doDownloadAttachmentFileChunk(R01MUserContext userCtx, String contentOid, String documentOid, String fileDocumentRelativePath, long offset, int length) throws R01MSecurityException, R01MContentModelException;

	/** Reads a file of the content's publication folder */
	public InputStream doDownloadPublishFile(R01MUserContext userCtx, String contentOid, String publishFileWARelPath) throws R01MSecurityException, R01MContentModelException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	FOLDERS & ATTRIBUTES
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Returns the files and folders of a folder of a document */
	public R01MDataStoreItem[] doGetDocumentFolderContents(R01MUserContext userCtx, String contentOid, String documentOid, String folderDocumentRelativePath, boolean recursive) throws R01MSecurityException, R01MContentModelException;

	/** Returns the files and folders of a content, filtered; the readOnlyFilter marks those that cannot be edited */
	public R01MDataStoreItem[] doGetContentFolderContents(R01MUserContext userCtx, String contentOid, boolean recursive,
														  R01MDataStoreItemFilter filter, R01MDataStoreItemFilter readOnlyFilter) throws R01MSecurityException, R01MContentModelException;

	/** Returns the attributes of a data file */
	public Properties doGetDataFileAttributes(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid) throws R01MSecurityException, R01MContentModelException;

	/** Sets the attributes of a data file */
	public void doSetDataFileAttributes(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid, Properties extAttrs) throws R01MSecurityException, R01MContentModelException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	UPLOAD
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Writes a data file */
	public void doUploadDataFile(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid, InputStream xmlData) throws R01MSecurityException, R01MContentModelException;

	/** Writes a chunk of a data file at an offset */
	public void doUploadDataFileChunk(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid, byte[] xmlDataChunk, long offset) throws R01MSecurityException, R01MContentModelException;

	/** Writes a data file in the document folder */
	public void doUploadDataFileToDocumentFolder(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid, InputStream xmlData) throws R01MSecurityException, R01MContentModelException;

	/** Writes a chunk of a data file in the document folder at an offset */
	public void doUploadDataFileChunkToDocumentFolder(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid, byte[] xmlDataChunk, long offset) throws R01MSecurityException, R01MContentModelException;

	/** Writes a file generated from a data file with a presentation template */
	public void doUploadGeneratedFile(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid, String presentationTemplateOid,
									  String presentationTemplateInstanceId, String generatedFileId, InputStream file) throws R01MSecurityException, R01MContentModelException;

	/** Writes a chunk of a generated file at an offset */
	public void doUploadGeneratedFileChunk(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid, String presentationTemplateOid,
										   String presentationTemplateInstanceId, String generatedFileId, byte[] fileChunk, long offset) throws R01MSecurityException, R01MContentModelException;

	/** Writes an attachment */
	public void doUploadAttachmentFile(R01MUserContext userCtx, String contentOid, String documentOid, String attachmentDocumentRelativePath, InputStream attach) throws R01MSecurityException, R01MContentModelException;

	/** Writes a chunk of an attachment at an offset */
	public void doUploadAttachmentFileChunk(R01MUserContext userCtx, String contentOid, String documentOid, String attachmentDocumentRelativePath, byte[] attachChunk, long offset) throws R01MSecurityException, R01MContentModelException;

	/** Writes a file in the content folder */
	public void doUploadFileInContent(R01MUserContext userCtx, String contentOid, String fileContentRelativePath, InputStream attach) throws R01MSecurityException, R01MContentModelException;

	/** Writes a chunk of a file in the content folder at an offset */
	public void doUploadFileInContentChunk(R01MUserContext userCtx, String contentOid, String fileContentRelativePath, byte[] attachChunk, long offset) throws R01MSecurityException, R01MContentModelException;

	/** Extracts a zip file, uploaded beforehand, into the content folder */
	public void doExtractZipFileIntoContent(R01MUserContext userCtx, String contentOid, String zipFileName) throws R01MSecurityException, R01MContentModelException;

	/** Writes a file in the content's publication folder */
	public void doUploadPublishFile(R01MUserContext userCtx, String contentOid, String publishFileWARelPath, ByteArrayInputStream fileData) throws R01MSecurityException, R01MContentModelException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	COPY & DELETE
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Copies the files of a folder of a content, filtered, into a folder of another content */
	public void doCopyFilesFromContentToContent(R01MUserContext userCtx, String srcContentOid, String srcContentRelativePath,
												String dstContentOid, String dstContentRelativePath, R01MDataStoreItemFilter filter) throws R01MSecurityException, R01MContentModelException;

	/** Copies an attachment from a document to another document of the content */
	public void doCopyAttachmentFileFromDocumentToAnother(R01MUserContext userCtx, String contentOid, String srcDocumentOid, String targetDocumentOid,
														  String attachmentDocumentRelativePath) throws R01MSecurityException, R01MContentModelException;

	/** Deletes a data file */
	public void doDeleteDataFile(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid) throws R01MSecurityException, R01MContentModelException;

	/** Deletes the files generated from a data file with a presentation template */
	public void doDeleteGeneratedFile(R01MUserContext userCtx, String contentOid, String documentOid, String dataFileOid, String presentationTemplateOid) throws R01MSecurityException, R01MContentModelException;

	/** Deletes an attachment */
	public void doDeleteAttachmentFile(R01MUserContext userCtx, String contentOid, String documentOid, String attachmentDocumentRelativePath) throws R01MSecurityException, R01MContentModelException;

///////////////////////////////////////////////////////////////////////////////////////////////////
//	SUBMIT
///////////////////////////////////////////////////////////////////////////////////////////////////
	/** Submits a content */
	public void doSubmmitContent(R01MUserContext userCtx, String contentOid) throws R01MSecurityException, R01MContentModelException;

	/** Submits a document */
	public void doSubmmitDocument(R01MUserContext userCtx, String contentOid, String documentOid) throws R01MSecurityException, R01MContentModelException;

	/** Submits a folder of a document */
	public void doSubmmitDocumentFolder(R01MUserContext userCtx, String contentOid, String documentOid, String folderDocumentRelativePath) throws R01MSecurityException, R01MContentModelException;

	/** Submits a file of a document */
	public void doSubmmitDocumentFile(R01MUserContext userCtx, String contentOid, String documentOid, String fileDocumentRelativePath) throws R01MSecurityException, R01MContentModelException;

	/** Submits a file of the content folder */
	public void doSubmmitFileInContent(R01MUserContext userCtx, String contentOid, String fileContentRelativePath) throws R01MSecurityException, R01MContentModelException;
}
