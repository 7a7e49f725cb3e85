/*
 * Stand-in for the R01M server (not rebuilt): its content data manager, the files of the contents.
 * It keeps nothing of its own: the contents come from R01MStandInRepository and their files are in
 * R01MStandInFileSystem, in the content's work area (absolute path from the storage configuration):
 *   <content folder>   the path R01MPathHelpper gives for the content, with its files and zips
 *   <document folder>  <content folder>/<the path R01MPathHelpper gives for the document>, with
 *                      the attachments, the generated files and the data files, these in
 *                      data/<lang>_<dataFileOid> (and in <lang>_<dataFileOid> when not versioned)
 * The files published for the web clients are under PUBLISH_ROOT, by their web-app relative path.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.datastore.R01MDataStoreItemFilter;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MContentDataManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class R01MContentDataManagerStandIn
  implements R01MContentDataManagerBzd {
	/**
	 * Folder of the files published for the web clients
	 */
	private static final String PUBLISH_ROOT = "/r01m/publish";
	/**
	 * Attributes that tell what a generated file was generated from
	 */
	private static final String ATTR_DATAFILE = "dataFileOid";
	private static final String ATTR_TEMPLATE = "presentationTemplateOid";
	private static final String ATTR_TEMPLATE_INSTANCE = "presentationTemplateInstanceId";
///////////////////////////////////////////////////////////////////////////////////////////////////
//	CHECK & DOWNLOAD
///////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean doCheckDataFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		return R01MStandInFileSystem.isFile(_dataFilePath(userCtx,contentOid,documentOid,dataFileOid,true));
	}
	public boolean doCheckAttachmentFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String fileDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		return R01MStandInFileSystem.isFile(R01MStandInFileSystem.path(_documentFolder(userCtx,contentOid,documentOid),fileDocumentRelativePath));
	}
	public InputStream doDownloadDataFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		return new ByteArrayInputStream(_read(_dataFilePath(userCtx,contentOid,documentOid,dataFileOid,true)));
	}
	public byte[] doDownloadDataFileChunk(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,final long offset,final int length) throws R01MSecurityException,R01MContentModelException {
		return _read(_dataFilePath(userCtx,contentOid,documentOid,dataFileOid,true),offset,length);
	}
	public InputStream doDownloadAttachmentFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String fileDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		return new ByteArrayInputStream(_read(R01MStandInFileSystem.path(_documentFolder(userCtx,contentOid,documentOid),fileDocumentRelativePath)));
	}
	public byte[] doDownloadAttachmentFileChunk(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String fileDocumentRelativePath,final long offset,final int length) throws R01MSecurityException,R01MContentModelException {
		return _read(R01MStandInFileSystem.path(_documentFolder(userCtx,contentOid,documentOid),fileDocumentRelativePath),offset,length);
	}
	public InputStream doDownloadPublishFile(final R01MUserContext userCtx,final String contentOid,final String publishFileWARelPath) throws R01MSecurityException,R01MContentModelException {
		_content(userCtx,contentOid);
		return new ByteArrayInputStream(_read(R01MStandInFileSystem.path(PUBLISH_ROOT,publishFileWARelPath)));
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	FOLDERS & ATTRIBUTES
///////////////////////////////////////////////////////////////////////////////////////////////////
	public R01MDataStoreItem[] doGetDocumentFolderContents(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String folderDocumentRelativePath,final boolean recursive) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _content(userCtx,contentOid);
		String docFolder = _documentFolder(content,documentOid);
		String folder = R01MStandInFileSystem.path(docFolder,folderDocumentRelativePath);
		// a document with no files yet has an empty folder
		if (folder.equals(docFolder) && !R01MStandInFileSystem.isFolder(folder)) return new R01MDataStoreItem[0];
		return _list(content,folder,recursive,null,null);
	}
	public R01MDataStoreItem[] doGetContentFolderContents(final R01MUserContext userCtx,final String contentOid,final boolean recursive,
														  final R01MDataStoreItemFilter filter,final R01MDataStoreItemFilter readOnlyFilter) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _content(userCtx,contentOid);
		// a content with no files yet has an empty folder
		if (!R01MStandInFileSystem.isFolder(_contentFolder(content))) return new R01MDataStoreItem[0];
		return _list(content,_contentFolder(content),recursive,filter,readOnlyFilter);
	}
	public Properties doGetDataFileAttributes(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		try {
			return R01MStandInFileSystem.getAttributes(_dataFilePath(userCtx,contentOid,documentOid,dataFileOid,true));
		} catch (IOException ioEx) {
			throw _error("Error al obtener los atributos del fichero de datos",ioEx);
		}
	}
	public void doSetDataFileAttributes(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,final Properties extAttrs) throws R01MSecurityException,R01MContentModelException {
		try {
			R01MStandInFileSystem.setAttributes(_dataFilePath(userCtx,contentOid,documentOid,dataFileOid,true),extAttrs);
		} catch (IOException ioEx) {
			throw _error("Error al establecer los atributos del fichero de datos",ioEx);
		}
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	UPLOAD
///////////////////////////////////////////////////////////////////////////////////////////////////
	public void doUploadDataFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,final InputStream xmlData) throws R01MSecurityException,R01MContentModelException {
		_write(_dataFilePath(userCtx,contentOid,documentOid,dataFileOid,true),xmlData);
	}
	public void doUploadDataFileChunk(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,final byte[] xmlDataChunk,final long offset) throws R01MSecurityException,R01MContentModelException {
		_write(_dataFilePath(userCtx,contentOid,documentOid,dataFileOid,true),xmlDataChunk,offset);
	}
	public void doUploadDataFileToDocumentFolder(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,final InputStream xmlData) throws R01MSecurityException,R01MContentModelException {
		_write(_dataFilePath(userCtx,contentOid,documentOid,dataFileOid,false),xmlData);
	}
	public void doUploadDataFileChunkToDocumentFolder(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,final byte[] xmlDataChunk,final long offset) throws R01MSecurityException,R01MContentModelException {
		_write(_dataFilePath(userCtx,contentOid,documentOid,dataFileOid,false),xmlDataChunk,offset);
	}
	public void doUploadGeneratedFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,final String presentationTemplateOid,
									  final String presentationTemplateInstanceId,final String generatedFileId,final InputStream file) throws R01MSecurityException,R01MContentModelException {
		String path = _generatedFilePath(userCtx,contentOid,documentOid,dataFileOid,presentationTemplateOid,generatedFileId);
		_write(path,file);
		_setGeneratedFileAttributes(path,dataFileOid,presentationTemplateOid,presentationTemplateInstanceId);
	}
	public void doUploadGeneratedFileChunk(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,final String presentationTemplateOid,
										   final String presentationTemplateInstanceId,final String generatedFileId,final byte[] fileChunk,final long offset) throws R01MSecurityException,R01MContentModelException {
		String path = _generatedFilePath(userCtx,contentOid,documentOid,dataFileOid,presentationTemplateOid,generatedFileId);
		_write(path,fileChunk,offset);
		_setGeneratedFileAttributes(path,dataFileOid,presentationTemplateOid,presentationTemplateInstanceId);
	}
	public void doUploadAttachmentFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String attachmentDocumentRelativePath,final InputStream attach) throws R01MSecurityException,R01MContentModelException {
		_write(R01MStandInFileSystem.path(_documentFolder(userCtx,contentOid,documentOid),attachmentDocumentRelativePath),attach);
	}
	public void doUploadAttachmentFileChunk(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String attachmentDocumentRelativePath,final byte[] attachChunk,final long offset) throws R01MSecurityException,R01MContentModelException {
		_write(R01MStandInFileSystem.path(_documentFolder(userCtx,contentOid,documentOid),attachmentDocumentRelativePath),attachChunk,offset);
	}
	public void doUploadFileInContent(final R01MUserContext userCtx,final String contentOid,final String fileContentRelativePath,final InputStream attach) throws R01MSecurityException,R01MContentModelException {
		_write(R01MStandInFileSystem.path(_contentFolder(_content(userCtx,contentOid)),fileContentRelativePath),attach);
	}
	public void doUploadFileInContentChunk(final R01MUserContext userCtx,final String contentOid,final String fileContentRelativePath,final byte[] attachChunk,final long offset) throws R01MSecurityException,R01MContentModelException {
		_write(R01MStandInFileSystem.path(_contentFolder(_content(userCtx,contentOid)),fileContentRelativePath),attachChunk,offset);
	}
	/**
	 * The zip was uploaded beforehand to the extraction folder of the settings (see
	 * R01MContentDataAPI.uploadAndExtractZipFileIntoContent); it is removed once extracted
	 */
	public void doExtractZipFileIntoContent(final R01MUserContext userCtx,final String contentOid,final String zipFileName) throws R01MSecurityException,R01MContentModelException {
		String contentFolder = _contentFolder(_content(userCtx,contentOid));
		String zipPath = R01MStandInFileSystem.path(XMLProperties.get(R01MConstants.API_APPCODE,"contentManager/extractFilesDir","/datos/r01n/file/extract/"),
													zipFileName);
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(_read(zipPath)));
		try {
			for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
				String path = R01MStandInFileSystem.path(contentFolder,entry.getName());
				if (entry.isDirectory()) {
					R01MStandInFileSystem.createFolder(path);
				} else {
					R01MStandInFileSystem.write(path,_bytes(zis),false);
				}
			}
			R01MStandInFileSystem.delete(zipPath);
		} catch (IOException ioEx) {
			throw _error("Error al extraer el fichero " + zipFileName,ioEx);
		}
	}
	public void doUploadPublishFile(final R01MUserContext userCtx,final String contentOid,final String publishFileWARelPath,final ByteArrayInputStream fileData) throws R01MSecurityException,R01MContentModelException {
		_content(userCtx,contentOid);
		_write(R01MStandInFileSystem.path(PUBLISH_ROOT,publishFileWARelPath),fileData);
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	COPY & DELETE
///////////////////////////////////////////////////////////////////////////////////////////////////
	public void doCopyFilesFromContentToContent(final R01MUserContext userCtx,final String srcContentOid,final String srcContentRelativePath,
												final String dstContentOid,final String dstContentRelativePath,final R01MDataStoreItemFilter filter) throws R01MSecurityException,R01MContentModelException {
		R01MContent srcContent = _content(userCtx,srcContentOid);
		String srcFolder = R01MStandInFileSystem.path(_contentFolder(srcContent),srcContentRelativePath);
		String dstFolder = R01MStandInFileSystem.path(_contentFolder(_content(userCtx,dstContentOid)),dstContentRelativePath);
		R01MDataStoreItem[] items = _list(srcContent,srcFolder,true,filter,null);
		try {
			for (int i = 0; i < items.length; i++) {
				String src = items[i].getAbsolutePath();
				String dst = R01MStandInFileSystem.path(dstFolder,src.substring(srcFolder.length()));
				if (items[i].getItemType() == R01MDataStoreItem.ITEM_DIR) {
					R01MStandInFileSystem.createFolder(dst);
				} else {
					R01MStandInFileSystem.copy(src,dst);
				}
			}
		} catch (IOException ioEx) {
			throw _error("Error al copiar los ficheros del contenido " + srcContentOid,ioEx);
		}
	}
	public void doCopyAttachmentFileFromDocumentToAnother(final R01MUserContext userCtx,final String contentOid,final String srcDocumentOid,final String targetDocumentOid,
														  final String attachmentDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _content(userCtx,contentOid);
		try {
			R01MStandInFileSystem.copy(R01MStandInFileSystem.path(_documentFolder(content,srcDocumentOid),attachmentDocumentRelativePath),
									   R01MStandInFileSystem.path(_documentFolder(content,targetDocumentOid),attachmentDocumentRelativePath));
		} catch (IOException ioEx) {
			throw _error("Error al copiar el adjunto",ioEx);
		}
	}
	public void doDeleteDataFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		_delete(_dataFilePath(userCtx,contentOid,documentOid,dataFileOid,true));
	}
	public void doDeleteGeneratedFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,final String presentationTemplateOid) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _content(userCtx,contentOid);
		R01MDataStoreItem[] items = _list(content,_documentFolder(content,documentOid),false,null,null);
		try {
			for (int i = 0; i < items.length; i++) {
				Properties attrs = R01MStandInFileSystem.getAttributes(items[i].getAbsolutePath());
				if (dataFileOid != null && dataFileOid.equals(attrs.getProperty(ATTR_DATAFILE))
				 && presentationTemplateOid != null && presentationTemplateOid.equals(attrs.getProperty(ATTR_TEMPLATE))) {
					R01MStandInFileSystem.delete(items[i].getAbsolutePath());
				}
			}
		} catch (IOException ioEx) {
			throw _error("Error al borrar los ficheros generados",ioEx);
		}
	}
	public void doDeleteAttachmentFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String attachmentDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		_delete(R01MStandInFileSystem.path(_documentFolder(userCtx,contentOid,documentOid),attachmentDocumentRelativePath));
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	SUBMIT
///////////////////////////////////////////////////////////////////////////////////////////////////
	public void doSubmmitContent(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		_submmit(_contentFolder(_content(userCtx,contentOid)));
	}
	public void doSubmmitDocument(final R01MUserContext userCtx,final String contentOid,final String documentOid) throws R01MSecurityException,R01MContentModelException {
		_submmit(_documentFolder(userCtx,contentOid,documentOid));
	}
	public void doSubmmitDocumentFolder(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String folderDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		_submmit(R01MStandInFileSystem.path(_documentFolder(userCtx,contentOid,documentOid),folderDocumentRelativePath));
	}
	public void doSubmmitDocumentFile(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String fileDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		_submmit(R01MStandInFileSystem.path(_documentFolder(userCtx,contentOid,documentOid),fileDocumentRelativePath));
	}
	public void doSubmmitFileInContent(final R01MUserContext userCtx,final String contentOid,final String fileContentRelativePath) throws R01MSecurityException,R01MContentModelException {
		_submmit(R01MStandInFileSystem.path(_contentFolder(_content(userCtx,contentOid)),fileContentRelativePath));
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE: WHERE THE FILES ARE
///////////////////////////////////////////////////////////////////////////////////////////////////
	private static R01MContent _content(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		if (userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		R01MContent content = contentOid != null ? (R01MContent)R01MStandInRepository.getContents().get(contentOid) : null;
		if (content == null) throw new R01MContentModelException("El contenido " + contentOid + " no existe");
		return content;
	}
	private static String _workAreaPath(final R01MContent content) throws R01MContentModelException {
		R01MContentLocation loc = content.getStoreLocation();
		R01MWorkArea workArea = null;
		try {
			if (loc != null) workArea = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(loc.getServerOid(),loc.getDataRepositoryOid(),loc.getAreaOid(),loc.getWorkAreaOid());
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MContentModelException("No se ha podido cargar la configuracion de la workarea del contenido " + content.getOid(),cfgEx);
		}
		if (workArea == null) throw new R01MContentModelException("El contenido " + content.getOid() + " no tiene una ubicacion valida");
		return workArea.getAbsolutePath();
	}
	private static String _contentFolder(final R01MContent content) throws R01MContentModelException {
		return R01MStandInFileSystem.path(_workAreaPath(content),
										  R01MPathHelpper.getContentWorkAreaRelativePath(content.getTypo(),content.getStoreLocation(),
												  										 content.getOid(),content.getInternalName(),content.getName()));
	}
	private static String _documentFolder(final R01MContent content,final String documentOid) throws R01MContentModelException {
		R01MDocument doc = content.getDocument(documentOid);
		if (doc == null) throw new R01MContentModelException("El documento " + documentOid + " no existe en el contenido " + content.getOid());
		return R01MStandInFileSystem.path(_contentFolder(content),
										  R01MPathHelpper.getDocumentContentRelativePath(content.getTypo(),content.getStoreLocation(),
												  										 content.getOid(),content.getInternalName(),content.getName(),
												  										 doc.getOid(),doc.getLanguage(),doc.getInternalName()));
	}
	private static String _documentFolder(final R01MUserContext userCtx,final String contentOid,final String documentOid) throws R01MSecurityException,R01MContentModelException {
		return _documentFolder(_content(userCtx,contentOid),documentOid);
	}
	/**
	 * @param versioned true for the data file in the data folder, false for its copy in the document folder
	 */
	private static String _dataFilePath(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,
										final boolean versioned) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _content(userCtx,contentOid);
		String docFolder = _documentFolder(content,documentOid);
		if (StringUtils.isEmptyString(dataFileOid)) throw new R01MContentModelException("El fichero de datos NO es valido!");
		return R01MStandInFileSystem.path(docFolder,(versioned ? "data/" : "") + content.getDocument(documentOid).getLanguage() + "_" + dataFileOid);
	}
	/**
	 * A generated file is named by its id or else by the data file's generated file name, or else
	 * after the data file and the template
	 */
	private static String _generatedFilePath(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,
											 final String presentationTemplateOid,final String generatedFileId) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _content(userCtx,contentOid);
		String docFolder = _documentFolder(content,documentOid);
		String name = generatedFileId;
		R01MDataFile dataFile = content.getDocument(documentOid).getDataFile(dataFileOid);
		if (StringUtils.isEmptyString(name) && dataFile != null) name = dataFile.getGeneratedFileName();
		if (StringUtils.isEmptyString(name)) name = dataFileOid + "_" + presentationTemplateOid;
		return R01MStandInFileSystem.path(docFolder,name);
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE: FILE OPERATIONS
///////////////////////////////////////////////////////////////////////////////////////////////////
	private static R01MDataStoreItem[] _list(final R01MContent content,final String folder,final boolean recursive,
											 final R01MDataStoreItemFilter filter,final R01MDataStoreItemFilter readOnlyFilter) throws R01MContentModelException {
		List items = null;
		try {
			items = R01MStandInFileSystem.list(_workAreaPath(content),folder,recursive);
		} catch (IOException ioEx) {
			throw _error("Error al obtener el contenido de la carpeta",ioEx);
		}
		List outItems = new ArrayList();
		for (Iterator it = items.iterator(); it.hasNext(); ) {
			R01MDataStoreItem item = (R01MDataStoreItem)it.next();
			if (filter != null && !filter.accept(item)) continue;
			if (readOnlyFilter != null && readOnlyFilter.accept(item)) item.setReadOnly(true);
			outItems.add(item);
		}
		return (R01MDataStoreItem[])outItems.toArray(new R01MDataStoreItem[outItems.size()]);
	}
	private static byte[] _read(final String path) throws R01MContentModelException {
		try {
			return R01MStandInFileSystem.read(path);
		} catch (IOException ioEx) {
			throw _error("Error al leer el fichero",ioEx);
		}
	}
	private static byte[] _read(final String path,final long offset,final int length) throws R01MContentModelException {
		try {
			return R01MStandInFileSystem.read(path,offset,length);
		} catch (IOException ioEx) {
			throw _error("Error al leer el fichero",ioEx);
		}
	}
	private static void _write(final String path,final InputStream data) throws R01MContentModelException {
		try {
			R01MStandInFileSystem.write(path,_bytes(data),false);
		} catch (IOException ioEx) {
			throw _error("Error al escribir el fichero",ioEx);
		}
	}
	private static void _write(final String path,final byte[] chunk,final long offset) throws R01MContentModelException {
		try {
			R01MStandInFileSystem.write(path,chunk,offset);
		} catch (IOException ioEx) {
			throw _error("Error al escribir el fichero",ioEx);
		}
	}
	private static void _delete(final String path) throws R01MContentModelException {
		try {
			R01MStandInFileSystem.delete(path);
		} catch (IOException ioEx) {
			throw _error("Error al borrar",ioEx);
		}
	}
	private static void _submmit(final String path) throws R01MContentModelException {
		try {
			R01MStandInFileSystem.submit(path);
		} catch (IOException ioEx) {
			throw _error("Error al enviar al servidor de publicacion",ioEx);
		}
	}
	private static void _setGeneratedFileAttributes(final String path,final String dataFileOid,final String templateOid,final String templateInstanceId) throws R01MContentModelException {
		Properties attrs = new Properties();
		if (dataFileOid != null) attrs.setProperty(ATTR_DATAFILE,dataFileOid);
		if (templateOid != null) attrs.setProperty(ATTR_TEMPLATE,templateOid);
		if (templateInstanceId != null) attrs.setProperty(ATTR_TEMPLATE_INSTANCE,templateInstanceId);
		try {
			R01MStandInFileSystem.setAttributes(path,attrs);
		} catch (IOException ioEx) {
			throw _error("Error al establecer los atributos",ioEx);
		}
	}
	private static byte[] _bytes(final InputStream is) throws IOException {
		if (is == null) return new byte[0];
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int read = is.read(buffer); read >= 0; read = is.read(buffer)) {
			os.write(buffer,0,read);
		}
		return os.toByteArray();
	}
	private static R01MContentModelException _error(final String msg,final IOException ioEx) {
		return new R01MContentModelException(msg + ": " + ioEx.getMessage(),ioEx);
	}
}
