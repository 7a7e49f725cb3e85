/*
 * Stand-in for the R01M server (not rebuilt): its raw data manager, the files and folders of the
 * work areas by path. It keeps nothing of its own: every path is the work-area absolute path plus
 * a path relative to it, in R01MStandInFileSystem.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.bzd.R01MRawDataManagerBzd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Every call checks the user context only for null and the work-area path for emptiness in _path,
 * joins the relative path onto the work area, and hands the work to R01MStandInFileSystem,
 * wrapping any IOException in an R01MDataStoreException. Delete, rename, in-area move and submit
 * first require the item to exist. Create, write, read, attribute, copy and cross-area move calls
 * do not check this. The user context is never used beyond that null check, and the path separator
 * is fixed to "/".
 */
public class R01MRawDataManagerStandIn
  implements R01MRawDataManagerBzd {

	public String doGetPathSeparator(final R01MUserContext userCtx) throws R01MDataStoreException {
		return "/";
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	FOLDERS
///////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean doCheckFolder(final R01MUserContext userCtx,final String waPath,final String folderWARelativePath) throws R01MSecurityException,R01MDataStoreException {
		return R01MStandInFileSystem.isFolder(_path(userCtx,waPath,folderWARelativePath));
	}
	public R01MDataStoreItem[] doGetFolderContents(final R01MUserContext userCtx,final String waPath,final String folderWARelativePath,final boolean recurse) throws R01MSecurityException,R01MDataStoreException {
		try {
			List items = R01MStandInFileSystem.list(waPath,_path(userCtx,waPath,folderWARelativePath),recurse);
			return (R01MDataStoreItem[])items.toArray(new R01MDataStoreItem[items.size()]);
		} catch (IOException ioEx) {
			throw _error("Error al obtener el contenido de la carpeta",ioEx);
		}
	}
	public void doCreateFolder(final R01MUserContext userCtx,final String waPath,final String folderWARelativePath) throws R01MSecurityException,R01MDataStoreException {
		try {
			R01MStandInFileSystem.createFolder(_path(userCtx,waPath,folderWARelativePath));
		} catch (IOException ioEx) {
			throw _error("Error al crear la carpeta",ioEx);
		}
	}
	public void doDeleteFolder(final R01MUserContext userCtx,final String waPath,final String folderWARelativePath,final boolean consolidate) throws R01MSecurityException,R01MDataStoreException {
		String path = _existingFolder(userCtx,waPath,folderWARelativePath);
		_delete(path,consolidate);
	}
	public void doRenameFolder(final R01MUserContext userCtx,final String waPath,final String folderWARelativePath,final String newFolderName) throws R01MSecurityException,R01MDataStoreException {
		String path = _existingFolder(userCtx,waPath,folderWARelativePath);
		_move(path,R01MStandInFileSystem.path(R01MStandInFileSystem.parent(path),newFolderName));
	}
	public void doMoveFolderInWorkArea(final R01MUserContext userCtx,final String waPath,final String folderWARelativePath,final String newFolderWARelativePath) throws R01MSecurityException,R01MDataStoreException {
		String path = _existingFolder(userCtx,waPath,folderWARelativePath);
		_move(path,_path(userCtx,waPath,newFolderWARelativePath));
	}
	public void doMoveFolderToAnotherWorkArea(final R01MUserContext userCtx,final String srcWAPath,final String dstWAPath,final String[] foldersWARelativePaths) throws R01MSecurityException,R01MDataStoreException {
		for (int i = 0; foldersWARelativePaths != null && i < foldersWARelativePaths.length; i++) {
			_move(_path(userCtx,srcWAPath,foldersWARelativePaths[i]),_path(userCtx,dstWAPath,foldersWARelativePaths[i]));
		}
	}
	public void doCopyFolderToAnotherWorkArea(final R01MUserContext userCtx,final String srcWAPath,final String srcFolderWARelativePath,
											  final String dstWAPath,final String dstFolderWARelativePath,final String[] foldersWARelativePaths) throws R01MSecurityException,R01MDataStoreException {
		_copy(userCtx,srcWAPath,srcFolderWARelativePath,dstWAPath,dstFolderWARelativePath,foldersWARelativePaths);
	}
	public void doSubmmitFolder(final R01MUserContext userCtx,final String waPath,final String folderWARelativePath) throws R01MSecurityException,R01MDataStoreException {
		String path = _existingFolder(userCtx,waPath,folderWARelativePath);
		_submmit(path);
	}
	public Properties doGetFolderAttributes(final R01MUserContext userCtx,final String waPath,final String folderWARelativePath) throws R01MSecurityException,R01MDataStoreException {
		return _getAttributes(_path(userCtx,waPath,folderWARelativePath));
	}
	public void doSetFolderAttributes(final R01MUserContext userCtx,final String waPath,final String folderWARelativePath,final Properties attrs) throws R01MSecurityException,R01MDataStoreException {
		_setAttributes(_path(userCtx,waPath,folderWARelativePath),attrs);
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	FILES
///////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean doCheckFile(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath) throws R01MSecurityException,R01MDataStoreException {
		return R01MStandInFileSystem.isFile(_path(userCtx,waPath,fileWARelativePath));
	}
	public void doCopyFiles(final R01MUserContext userCtx,final String srcWAPath,final String srcFolderWARelativePath,
							final String dstWAPath,final String dstFolderWARelativePath,final String[] filesWARelativePaths) throws R01MSecurityException,R01MDataStoreException {
		_copy(userCtx,srcWAPath,srcFolderWARelativePath,dstWAPath,dstFolderWARelativePath,filesWARelativePaths);
	}
	public void doMoveFileInWorkArea(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath,final String newFileWARelativePath) throws R01MSecurityException,R01MDataStoreException {
		String path = _existingFile(userCtx,waPath,fileWARelativePath);
		_move(path,_path(userCtx,waPath,newFileWARelativePath));
	}
	public void doCreateUpdateFile(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath,final byte[] fileData,final Properties properties,final boolean appendToFile) throws R01MSecurityException,R01MDataStoreException {
		String path = _path(userCtx,waPath,fileWARelativePath);
		try {
			R01MStandInFileSystem.write(path,fileData,appendToFile);
		} catch (IOException ioEx) {
			throw _error("Error al escribir el fichero",ioEx);
		}
		_setAttributes(path,properties);
	}
	public void doUpdateFile(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath,final InputStream fileData,final Properties properties,final boolean createFilePath) throws R01MSecurityException,R01MDataStoreException {
		String path = _path(userCtx,waPath,fileWARelativePath);
		if (!createFilePath && !R01MStandInFileSystem.isFolder(R01MStandInFileSystem.parent(path))) throw new R01MDataStoreException("No existe la carpeta del fichero " + path);
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int read = fileData.read(buffer); read >= 0; read = fileData.read(buffer)) {
				os.write(buffer,0,read);
			}
			R01MStandInFileSystem.write(path,os.toByteArray(),false);
		} catch (IOException ioEx) {
			throw _error("Error al escribir el fichero",ioEx);
		}
		_setAttributes(path,properties);
	}
	public void doUpdateFileChunk(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath,final byte[] fileDataChunk,final long offset,final Properties properties) throws R01MSecurityException,R01MDataStoreException {
		String path = _path(userCtx,waPath,fileWARelativePath);
		try {
			R01MStandInFileSystem.write(path,fileDataChunk,offset);
		} catch (IOException ioEx) {
			throw _error("Error al escribir el fichero",ioEx);
		}
		_setAttributes(path,properties);
	}
	public InputStream doReadFile(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath) throws R01MSecurityException,R01MDataStoreException {
		try {
			return new ByteArrayInputStream(R01MStandInFileSystem.read(_path(userCtx,waPath,fileWARelativePath)));
		} catch (IOException ioEx) {
			throw _error("Error al leer el fichero",ioEx);
		}
	}
	public byte[] doReadFileChunk(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath,final long offset,final int length) throws R01MSecurityException,R01MDataStoreException {
		try {
			return R01MStandInFileSystem.read(_path(userCtx,waPath,fileWARelativePath),offset,length);
		} catch (IOException ioEx) {
			throw _error("Error al leer el fichero",ioEx);
		}
	}
	public void doDeleteFile(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath,final boolean consolidate) throws R01MSecurityException,R01MDataStoreException {
		String path = _existingFile(userCtx,waPath,fileWARelativePath);
		_delete(path,consolidate);
	}
	public void doRenameFile(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath,final String newFileName) throws R01MSecurityException,R01MDataStoreException {
		String path = _existingFile(userCtx,waPath,fileWARelativePath);
		_move(path,R01MStandInFileSystem.path(R01MStandInFileSystem.parent(path),newFileName));
	}
	public void doSubmmitFile(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath) throws R01MSecurityException,R01MDataStoreException {
		String path = _existingFile(userCtx,waPath,fileWARelativePath);
		_submmit(path);
	}
	public Properties doGetFileAttributes(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath) throws R01MSecurityException,R01MDataStoreException {
		return _getAttributes(_path(userCtx,waPath,fileWARelativePath));
	}
	public void doSetFileAttributes(final R01MUserContext userCtx,final String waPath,final String fileWARelativePath,final Properties attrs) throws R01MSecurityException,R01MDataStoreException {
		_setAttributes(_path(userCtx,waPath,fileWARelativePath),attrs);
	}
	/**
	 * The presentation template is run by the server's renderer, which is not stood in for: each
	 * generated file holds the data it was generated from, and its attributes tell the template,
	 * its instance, the URL and the template properties.
	 */
	public void doGenerateFileUsingPresentationTemplate(final R01MUserContext userCtx,final String waPath,final String dataFileWARelativePath,final Map generatedFilesWARelativePaths,
														final String generateURL,final String templateOid,final String templateInstanceId,final Properties templateProperties) throws R01MSecurityException,R01MDataStoreException {
		String dataFilePath = _path(userCtx,waPath,dataFileWARelativePath);
		Properties genAttrs = new Properties();
		if (templateProperties != null) genAttrs.putAll(templateProperties);
		genAttrs.setProperty("dataFile",dataFileWARelativePath);
		if (generateURL != null) genAttrs.setProperty("generateURL",generateURL);
		if (templateOid != null) genAttrs.setProperty("templateOid",templateOid);
		if (templateInstanceId != null) genAttrs.setProperty("templateInstanceId",templateInstanceId);
		try {
			byte[] data = R01MStandInFileSystem.read(dataFilePath);
			for (Iterator it = generatedFilesWARelativePaths.values().iterator(); it.hasNext(); ) {
				String genPath = _path(userCtx,waPath,String.valueOf(it.next()));
				R01MStandInFileSystem.write(genPath,data,false);
				R01MStandInFileSystem.setAttributes(genPath,genAttrs);
			}
		} catch (IOException ioEx) {
			throw _error("Error al generar los ficheros de " + dataFilePath,ioEx);
		}
	}
///////////////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the absolute path of a path relative to a work area
	 */
	private static String _path(final R01MUserContext userCtx,final String waPath,final String relPath) throws R01MSecurityException,R01MDataStoreException {
		if (userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		if (StringUtils.isEmptyString(waPath)) throw new R01MDataStoreException("El path de la workarea NO es valido!");
		return R01MStandInFileSystem.path(waPath,relPath);
	}
	private static String _existingFolder(final R01MUserContext userCtx,final String waPath,final String relPath) throws R01MSecurityException,R01MDataStoreException {
		String path = _path(userCtx,waPath,relPath);
		if (!R01MStandInFileSystem.isFolder(path)) throw new R01MDataStoreException("No existe la carpeta " + path);
		return path;
	}
	private static String _existingFile(final R01MUserContext userCtx,final String waPath,final String relPath) throws R01MSecurityException,R01MDataStoreException {
		String path = _path(userCtx,waPath,relPath);
		if (!R01MStandInFileSystem.isFile(path)) throw new R01MDataStoreException("No existe el fichero " + path);
		return path;
	}
	private static R01MDataStoreException _error(final String msg,final IOException ioEx) {
		return new R01MDataStoreException(msg + ": " + ioEx.getMessage(),ioEx);
	}
	private static void _delete(final String path,final boolean consolidate) throws R01MDataStoreException {
		try {
			R01MStandInFileSystem.delete(path);
			// a consolidated delete removes the submitted copy too
			String staged = R01MStandInFileSystem.staged(path);
			if (consolidate && R01MStandInFileSystem.exists(staged)) R01MStandInFileSystem.delete(staged);
		} catch (IOException ioEx) {
			throw _error("Error al borrar",ioEx);
		}
	}
	private static void _move(final String path,final String newPath) throws R01MDataStoreException {
		try {
			R01MStandInFileSystem.move(path,newPath);
		} catch (IOException ioEx) {
			throw _error("Error al mover",ioEx);
		}
	}
	/**
	 * Copies items, given by their work-area relative paths, from a folder of a work area to a
	 * folder of another: each keeps its path below the source folder (or its name, if it does not
	 * lie in the source folder)
	 */
	private static void _copy(final R01MUserContext userCtx,final String srcWAPath,final String srcFolderWARelativePath,
							  final String dstWAPath,final String dstFolderWARelativePath,final String[] itemsWARelativePaths) throws R01MSecurityException,R01MDataStoreException {
		String srcFolder = _path(userCtx,srcWAPath,srcFolderWARelativePath);
		String dstFolder = _path(userCtx,dstWAPath,dstFolderWARelativePath);
		try {
			for (int i = 0; itemsWARelativePaths != null && i < itemsWARelativePaths.length; i++) {
				String src = _path(userCtx,srcWAPath,itemsWARelativePaths[i]);
				String inFolder = src.startsWith(srcFolder + "/") ? src.substring(srcFolder.length()) 
																  : src.substring(src.lastIndexOf('/'));
				R01MStandInFileSystem.copy(src,R01MStandInFileSystem.path(dstFolder,inFolder));
			}
		} catch (IOException ioEx) {
			throw _error("Error al copiar",ioEx);
		}
	}
	private static void _submmit(final String path) throws R01MDataStoreException {
		try {
			R01MStandInFileSystem.submit(path);
		} catch (IOException ioEx) {
			throw _error("Error al enviar al servidor de publicacion",ioEx);
		}
	}
	private static Properties _getAttributes(final String path) throws R01MDataStoreException {
		try {
			return R01MStandInFileSystem.getAttributes(path);
		} catch (IOException ioEx) {
			throw _error("Error al obtener los atributos",ioEx);
		}
	}
	private static void _setAttributes(final String path,final Properties attrs) throws R01MDataStoreException {
		try {
			R01MStandInFileSystem.setAttributes(path,attrs);
		} catch (IOException ioEx) {
			throw _error("Error al establecer los atributos",ioEx);
		}
	}
}
