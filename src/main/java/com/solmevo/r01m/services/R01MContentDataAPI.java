package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.datastore.R01MDataStoreItemAttachmentFilter;
import com.solmevo.r01m.datastore.R01MDataStoreItemFilter;
import com.solmevo.r01m.exceptions.R01MBufferSizeChunkOverflowException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.bzd.R01MContentDataManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * API cliente para operar con ficheros en el modelo de contenido
 */
public class R01MContentDataAPI
	 extends R01MBaseAPI {
/////////////////////////////////////////////////////////////////////////////////////////
///////	ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";

	/**
	 * Starts as a fresh context, but the public constructors overwrite it with their argument, so
	 * it can become null. Every public method checks for null first and throws
	 * R01MSecurityException before any logging or remote call.
	 */
	private R01MUserContext _userCtx = new R01MUserContext();
	/**
	 * Null until a constructor sets it. It can later be replaced by getContentFolderContents. It
	 * is sent as is with every delegate call but submmitContent's, and only uploadAndExtractZipFileIntoContent rejects
	 * an empty value.
	 */
	private String _contentOid = null;
	
	private static final String LOG_TYPE_ID = "r01m.dataAPI";
	/**
	 * Evaluated once when the class is loaded, so a later change to the level of "r01m.dataAPI"
	 * does not turn this class's debug logging on or off. Any level other than OFF enables it.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel(LOG_TYPE_ID).intValue() != Level.OFF.intValue();
/////////////////////////////////////////////////////////////////////////////////////////
///////	CONSTRUCTORS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor por defecto
	 */
	private R01MContentDataAPI() {
		// Every public constructor goes through here, so every instance passes "contentModelData"
		// to R01MBaseAPI. The getBzd() result is cast to R01MContentDataManagerBzd throughout.
		super("contentModelData");
	}
	/**
	 * Constructor pasando como parámetros el OID del contenido gestionado y el contexto de usuario
	 * @param newContentOid identificador del contenido a gestionar
	 * @param newUserCtx contexto de usuario
	 */
	public R01MContentDataAPI(final R01MUserContext newUserCtx,final String newContentOid) {
		// The private constructor runs first, so the base class is set up before the fields are
		// assigned. A null newContentOid or newUserCtx is stored as is.
		this();
		this._userCtx = newUserCtx;
		this._contentOid = newContentOid;
	}
	
	/**
	 * Constructor pasando como parámetros el objeto contenido y el contexto de usuario
	 * @param newContent objeto contenido a gestionar
	 * @param newUserCtx contexto de usuario
	 */
	public R01MContentDataAPI(final R01MUserContext newUserCtx,final R01MContent newContent) {
		this();
		this._userCtx = newUserCtx;
		// A null content only logs a warning. Construction still succeeds, and the content id
		// stays null for every later call.
		if (newContent != null) 
			this._contentOid = newContent.getOid();
		else
			R01FLog.to(LOG_TYPE_ID).warning("ERROR al instanciar el API de Datos para contenidos... el contenido suministrado es nulo!!!");
	}
/////////////////////////////////////////////////////////////////////////////////////////
///////	UTIL METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
     * Verifica si el fichero xml de datos del documento existe
	 */
	public boolean checkDataFile(final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "checkDataFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid);	

			// Works on the content fixed at construction. Null or empty document and data file ids
			// are forwarded without checks.
			boolean exists = ((R01MContentDataManagerBzd)this.getBzd()).doCheckDataFile(this._userCtx,this._contentOid,documentOid,dataFileOid);
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "checkDataFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid
				+ LOG_SEP_END);	

			return exists;
		} catch(final BzdConfigException bzdCfgEx) {
			// Only BzdConfigException is translated. It is wrapped as R01MContentModelException
			// with the original exception kept as the cause.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}	
	/**
     * Verifica si el fichero existe
	 */
	public boolean checkAttachmentFile(final String documentOid,final String fileDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "checkAttachmentFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " attachment=" + fileDocumentRelativePath);
			
			// Works on the content fixed at construction. The relative path is forwarded
			// unchanged; an empty path is not rejected here.
			boolean exists = ((R01MContentDataManagerBzd)this.getBzd()).doCheckAttachmentFile(this._userCtx,this._contentOid,documentOid,fileDocumentRelativePath);
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "checkAttachmentFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " attachment=" + fileDocumentRelativePath
				+ LOG_SEP_END);	

			return exists;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
///////	DOWNLOAD METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
     * Descarga el fichero xml de datos del documento especificado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero xml de datos
     * @return inputs stream con el contenido del fichero de datos del contenido
	 */
	public InputStream downloadDataFile(final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "downloadDataFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid);
			
			// Procesar la descarga del fichero según como se indique en el properties de r01m
			InputStream outIS = null;
			String wayUpload = XMLProperties.get(R01MConstants.API_APPCODE,"wayUploadFile",
												"atOnce");
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API: " + "Descargando el fichero segun se indica en el properties de r01m en el parametro 'wayUploadFile': " + wayUpload);
			// Downloads read the same "wayUploadFile" key as the uploads, so one setting switches
			// both directions between chunked and whole-file transfer.
			if ("chunked".equals(wayUpload)) {
				// Procesar el fichero enviado a trozos para enviar en bs ficheros grandes
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				// Downloads request chunks of BUFFER_SIZE_CHUNK_MIN bytes, while the upload loops
				// send blocks of up to BUFFER_SIZE_CHUNK_MAX.
				long offset=0;													
				
				// bucle que lee de bzd los distintos trozos del fichero
				byte[] buffer;
				try {
					do {
						// The loop stops at the first null or empty buffer. A file whose length is
						// an exact multiple of the chunk size therefore costs one extra request
						// that returns nothing.
						buffer = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadDataFileChunk(this._userCtx,this._contentOid,documentOid,dataFileOid,offset,R01MConstants.BUFFER_SIZE_CHUNK_MIN);
						if (buffer!=null && buffer.length>0) {
							// The offset advances by the requested chunk size, not by
							// buffer.length, so reads land at 0, MIN, 2×MIN and so on. Putting the
							// file back together relies on every chunk except the last being full.
							offset +=Long.valueOf(""+R01MConstants.BUFFER_SIZE_CHUNK_MIN);
							os.write(buffer);
						}
					} while (buffer!=null && buffer.length>0);
				} catch (final IOException e) {
					throw new R01MContentModelException("Error de lectura al descargar el fichero",e);
				} finally {
					if (os!=null) {
						try {
							os.flush();
							os.close();
						} catch (final IOException e) {
							throw new R01MContentModelException("Error de lectura al descargar el fichero",e);
						}
					}
				}
				// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
				// every byte written. The whole file sits in memory before the caller gets the
				// stream.
				outIS = new ByteArrayInputStream(os.toByteArray());
			} else {
				// Enviar directamente el fichero completo
				outIS = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadDataFile(this._userCtx,this._contentOid,documentOid,dataFileOid);
			}

			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "downloadDataFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid
				+ LOG_SEP_END);	

			return outIS;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}	
	/**
     * Descarga el trozo especificado del fichero xml de datos del documento especificado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero xml de datos
     * @param offset posicion a partir de la cual debe leerse
     * @param length tamaño que debe leerse
     * @return array de bytes con el trozo especificado del fichero de datos del contenido
	 */
	public byte[] downloadDataFileChunk(final String documentOid,final String dataFileOid,final long offset,final int length) throws R01MSecurityException,R01MContentModelException,R01MBufferSizeChunkOverflowException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Comprobar que el tamaño del buffer a enviar por chunks no supera el máximo permitido
		if (length > R01MConstants.BUFFER_SIZE_CHUNK_MAX)	throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");
		
		// Enviar trozos del fichero
		try {	
			// A length equal to BUFFER_SIZE_CHUNK_MAX is accepted; only larger values were
			// rejected above. Negative lengths and offsets are not checked and go to the delegate
			// unchanged.
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "downloadDataFileChunk > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid);
			
			byte[] outArray = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadDataFileChunk(this._userCtx,this._contentOid,documentOid,dataFileOid,offset,length);
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "downloadDataFileChunk > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid
				+ LOG_SEP_END);		
			// The delegate's array is returned as is; this method adds no check on a null or empty
			// result.
			return outArray;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
     * Descarga el fichero adjunto indicado
     * @param documentOid identificador del documento
     * @param fileDocumentRelativePath ruta relativa al documento
     */
	public InputStream downloadDocumentFile(final String documentOid,final String fileDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		// Alias of downloadAttachmentFile. It adds no checks or logging of its own.
		return downloadAttachmentFile(documentOid,fileDocumentRelativePath);
	}
	/**
     * Descarga el fichero adjunto indicado
     * @param documentOid identificador del documento
     * @param fileDocumentRelativePath ruta relativa al documento
	 */
	public InputStream downloadAttachmentFile(final String documentOid,final String fileDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "downloadDocumentFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " fileDocumentRelativePath=" + fileDocumentRelativePath);
			
			// Procesar la descarga del fichero según como se indique en el properties de r01m
			InputStream outIS = null;
			String wayUpload = XMLProperties.get(R01MConstants.API_APPCODE,"wayUploadFile",
												"atOnce");
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API: " + "Descargando el fichero segun se indica en el properties de r01m en el parametro 'wayUploadFile': " + wayUpload);
			if ("chunked".equals(wayUpload)) {
				// Procesar el fichero enviado a trozos para enviar en bs ficheros grandes
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				// Same reassembly as in downloadDataFile. Requests use BUFFER_SIZE_CHUNK_MIN, the
				// offset advances by that requested size, and the loop ends at the first null or
				// empty buffer.
				long offset=0;													
				
				// bucle que lee de bzd los distintos trozos del fichero
				byte[] buffer;
				try {
					do {
						buffer = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadAttachmentFileChunk(this._userCtx,this._contentOid,documentOid,fileDocumentRelativePath,offset,R01MConstants.BUFFER_SIZE_CHUNK_MIN);
						if (buffer!=null && buffer.length>0) {
							offset +=Long.valueOf(""+R01MConstants.BUFFER_SIZE_CHUNK_MIN);
							os.write(buffer);
						}
					} while (buffer!=null && buffer.length>0);
				} catch (final IOException e) {
					throw new R01MContentModelException("Error de lectura al descargar el fichero",e);
				} finally {
					if (os!=null) {
						try {
							os.flush();
							os.close();
						} catch (final IOException e) {
							throw new R01MContentModelException("Error de lectura al descargar el fichero",e);
						}
					}
				}
				// The caller gets an in-memory copy of the full attachment, not a live remote
				// stream.
				outIS = new ByteArrayInputStream(os.toByteArray());
			} else {
				// Enviar directamente el fichero completo
				outIS = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadAttachmentFile(this._userCtx,this._contentOid,documentOid,fileDocumentRelativePath);
			}
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "downloadDocumentFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " fileDocumentRelativePath=" + fileDocumentRelativePath
				+ LOG_SEP_END);	

			return outIS;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
     * Descarga el trozo de fichero solicitado 
     * @param documentOid identificador del documento
     * @param fileDocumentRelativePath ruta relativa al documento
     * @param offset posicion desde a partir de la cual desde la que debe leerse
     * @param length tamaño a leer
     * @return array de bytes con el trozo solicitado
	 */
	public byte[] downloadDocumentFileChunk(final String documentOid,final String fileDocumentRelativePath,final long offset,final int length) throws R01MSecurityException,R01MContentModelException,R01MBufferSizeChunkOverflowException {
		// Alias of downloadAttachmentFileChunk. The size limit and user-context check happen
		// there.
		return downloadAttachmentFileChunk(documentOid,fileDocumentRelativePath,offset,length);
	}
	/**
     * Descarga el trozo de fichero solicitado 
     * @param documentOid identificador del documento
     * @param fileDocumentRelativePath ruta relativa al documento
     * @param offset posicion desde a partir de la cual desde la que debe leerse
     * @param length tamaño a leer
     * @return array de bytes con el trozo solicitado
	 */
	public byte[] downloadAttachmentFileChunk(final String documentOid,final String fileDocumentRelativePath,final long offset,final int length) throws R01MSecurityException,R01MContentModelException,R01MBufferSizeChunkOverflowException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Comprobar que el tamaño del buffer a enviar por chunks no supera el máximo permitido
		if (length > R01MConstants.BUFFER_SIZE_CHUNK_MAX)	throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");
		
		// Enviar trozos del fichero
		try {	
			// A length equal to BUFFER_SIZE_CHUNK_MAX is accepted; only larger values were
			// rejected above. Offset and length reach the delegate unchanged.
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "downloadDocumentFileChunk > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " fileDocumentRelativePath=" + fileDocumentRelativePath);
			
			byte[] outArray = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadAttachmentFileChunk(this._userCtx,this._contentOid,documentOid,fileDocumentRelativePath,offset,length);
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "downloadDocumentFileChunk > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " fileDocumentRelativePath=" + fileDocumentRelativePath
				+ LOG_SEP_END);		
			return outArray;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}
    /**
     * Obtiene los ficheros/directorios incluidos en la ruta indicada
     * @param documentOid identificador del documento
     * @param folderDocumentRelativePath ruta relativa al documento
     */
    public R01MDataStoreItem[] getDocumentFolderContents(final String documentOid,final String folderDocumentRelativePath,final boolean recursive)  throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "getDocumentFolderContents > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " folderDocumentRelativePath=" + folderDocumentRelativePath);			
			
			// The recursive flag and the folder path are forwarded unchanged. An empty path is not
			// rejected here.
			R01MDataStoreItem[] outList = ((R01MContentDataManagerBzd)this.getBzd()).doGetDocumentFolderContents(this._userCtx,this._contentOid,documentOid,folderDocumentRelativePath,recursive);

			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "getDocumentFolderContents > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " folderDocumentRelativePath=" + folderDocumentRelativePath
				+ LOG_SEP_END);		
			
			return outList;		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
    }
	/**
	 * Obtiene los directorios/ficheros de un contenido
	 * @param contentOid identificador del contenido
	 * @param recursive 
	 * @param filter filtro de items a incluir
	 * @param readOnlyFilter tipo de ficheros cuyo contenido no pueder ser editado
	 */
	public R01MDataStoreItem[] getContentFolderContents(final String contentOid,final boolean recursive,final R01MDataStoreItemFilter filter,final R01MDataStoreItemFilter readOnlyFilter) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// A non-empty contentOid replaces the content this instance works on, and it stays
		// replaced for every later call on this object. A null or empty value keeps the current
		// one.
		if (!StringUtils.isEmptyString(contentOid)) this._contentOid = contentOid;
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "getContentFolderContents > contentOid=" + this._contentOid);
			
			// filter and readOnlyFilter are forwarded as given and may be null.
			R01MDataStoreItem[] outList = ((R01MContentDataManagerBzd)this.getBzd()).doGetContentFolderContents(this._userCtx,this._contentOid,recursive,filter,readOnlyFilter);
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "getContentFolderContents > contentOid=" + this._contentOid
				+ LOG_SEP_END);	
			return outList;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
///////	ATTRIBUTE METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
     * Obtiene los atributos extendidos asociados al fichero de datos
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero de datos
     * @return objeto con los atributos extendidos del fichero de datos
	 */
	public Properties getDataFileAttributes(final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "getDataFileExtendedAttributes > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid);

			// The delegate's Properties object is returned as is, with no copy or null check.
			Properties outProps = ((R01MContentDataManagerBzd)this.getBzd()).doGetDataFileAttributes(this._userCtx,this._contentOid,documentOid,dataFileOid);			            	
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "getDataFileExtendedAttributes > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid
				+ LOG_SEP_END);		
			
			return outProps;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
///////	UPLOAD METHODS
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
     * Inserta el fichero xml suministrado con los datos del documento especificado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero xml de datos
     * @param xmlData fichero xml con los datos
	 */
	public void uploadDataFile(final String documentOid,final String dataFileOid,final InputStream xmlData) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "uploadDataFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid);
			
			// Comprobar si el fichero debe enviarse de una sola vez o por chunks
			String wayUpload = 	XMLProperties.get(R01MConstants.API_APPCODE,"wayUploadFile","atOnce");
			// Only the exact value "chunked" selects chunked sending. The default "atOnce" and any
			// other value, including "chunked" in a different letter case, send the whole stream
			// in one call.
			if ("chunked".equals(wayUpload)) {
				// Enviar por chunks al bs del modelo para posteriormente guardarlo todo en un fichero del content
				try {
					int block = R01MConstants.BUFFER_SIZE_CHUNK_MAX;
					long offset=0;													
					// The whole stream is read to its end first, and the loop sends exactly
					// that many bytes, no more. For example, with a 1000-byte
					// chunk limit and 2500 bytes read, chunks go out at offsets 0, 1000 and
					// 2000 with sizes 1000, 1000 and 500.
					byte[] allData = R01MUtils.readStreamFully(xmlData);
					int totalLenght=allData.length;
					// A stream smaller than the limit goes out as one chunk of exactly its size.
					// An empty stream gives a block of 0, so a single zero-length chunk is still
					// sent at offset 0, and the loop then stops because 0 is not below 0.
					if (totalLenght<block) block=totalLenght;
					do {
						byte[] data = new byte[block];
						System.arraycopy(allData,(int)offset,data,0,block);
						((R01MContentDataManagerBzd)this.getBzd()).doUploadDataFileChunk(this._userCtx,this._contentOid,documentOid,dataFileOid,data,offset);
						// The offset moves by the size just sent. The last chunk is trimmed so
						// that the offset lands exactly on totalLenght.
						offset+=block;
						// The int cast cannot lose bits, because offset never passes totalLenght,
						// which is itself an int. After the last chunk the block drops to 0, but
						// the loop condition is already false by then.
						if (offset+block>totalLenght) block=totalLenght-((int)offset);
					} while (offset<totalLenght);
				} catch (final IOException ioExc) {
					throw new R01MContentModelException("Error al subir el archivo " + dataFileOid,ioExc);
				} finally {
					// In chunked mode the caller's stream is always closed here, whether the
					// upload worked or failed. An error while closing is swallowed and never
					// replaces the upload result. In the whole-file branch the stream goes to the
					// business delegate and is not closed by this method.
					if (xmlData != null) {
						try {
							xmlData.close();
						} catch (final IOException ex) {}
					}
				}
			} else {
				// Enviar directamente el fichero de datos
				((R01MContentDataManagerBzd)this.getBzd()).doUploadDataFile(this._userCtx,this._contentOid,documentOid,dataFileOid,xmlData);
			}

			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadDataFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}

	/**
     * Inserta el fichero xml suministrado, sin versionado, con los datos del documento especificado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero xml de datos
     * @param xmlData fichero xml con los datos
	 */
	public void uploadDataFileToDocumentFolder(final String documentOid,final String dataFileOid,final InputStream xmlData) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "uploadDataFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid);
			
			// Comprobar si el fichero debe enviarse de una sola vez o por chunks
			String wayUpload = 	XMLProperties.get(R01MConstants.API_APPCODE,"wayUploadFile","atOnce");
			// Same choice and block arithmetic as uploadDataFile. It differs only in the delegate
			// methods called.
			if ("chunked".equals(wayUpload)) {
				// Enviar por chunks al bs del modelo para posteriormente guardarlo todo en un fichero del content
				try {
					int block = R01MConstants.BUFFER_SIZE_CHUNK_MAX;
					long offset=0;													
					byte[] allData = R01MUtils.readStreamFully(xmlData);
					int totalLenght=allData.length;
					if (totalLenght<block) block=totalLenght;
					do {
						byte[] data = new byte[block];
						System.arraycopy(allData,(int)offset,data,0,block);
						((R01MContentDataManagerBzd)this.getBzd()).doUploadDataFileChunkToDocumentFolder(this._userCtx,this._contentOid,documentOid,dataFileOid,data,offset);
						offset+=block;
						if (offset+block>totalLenght) block=totalLenght-((int)offset);
					} while (offset<totalLenght);
				} catch (final IOException ioExc) {
					throw new R01MContentModelException("Error al subir el archivo " + dataFileOid,ioExc);
				} finally {
					if (xmlData != null) {
						try {
							xmlData.close();
						} catch (final IOException ex) {}
					}
				}
			} else {
				// Enviar directamente el fichero de datos
				((R01MContentDataManagerBzd)this.getBzd()).doUploadDataFileToDocumentFolder(this._userCtx,this._contentOid,documentOid,dataFileOid,xmlData);
			}

			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadDataFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}

	/**
     * Inserta un trozo del fichero xml suministrado con los datos del documento especificado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero xml de datos
     * @param xmlDataChunk trozo del fichero xml con los datos
     * @param offset posicion indicando donde debe escribirse
	 */
	public void uploadDataFileChunk(final String documentOid,final String dataFileOid,final byte[] xmlDataChunk, final long offset) throws R01MSecurityException,R01MContentModelException,R01MBufferSizeChunkOverflowException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Comprobar que el tamaño del buffer a enviar por chunks no supera el máximo permitido
		if (xmlDataChunk.length > R01MConstants.BUFFER_SIZE_CHUNK_MAX)	throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");
		// A null xmlDataChunk fails with NullPointerException in the size check above, not with a
		// model exception. A chunk exactly BUFFER_SIZE_CHUNK_MAX long is accepted.
		try {
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
					+ "uploadDataFileChunk > contentOid=" + this._contentOid
					+ " documentOid=" + documentOid
					+ " dataFileOid=" + dataFileOid);
			// Enviar por chunks al bs del modelo para posteriormente guardarlo todo en un fichero del content
			((R01MContentDataManagerBzd)this.getBzd()).doUploadDataFileChunk(this._userCtx,this._contentOid,documentOid,dataFileOid,xmlDataChunk,offset);
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadDataFileChunk > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}

	/**
     * Inserta un trozo del fichero xml suministrado, sin versionado, con los datos del documento especificado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero xml de datos
     * @param xmlDataChunk trozo del fichero xml con los datos
     * @param offset posicion indicando donde debe escribirse
	 */
	public void uploadDataFileChunkToDocumentFolder(final String documentOid,final String dataFileOid,final byte[] xmlDataChunk, final long offset) throws R01MSecurityException,R01MContentModelException,R01MBufferSizeChunkOverflowException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Comprobar que el tamaño del buffer a enviar por chunks no supera el máximo permitido
		if (xmlDataChunk.length > R01MConstants.BUFFER_SIZE_CHUNK_MAX)	throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");
		// Same limits as uploadDataFileChunk. It differs only in the delegate method called, which
		// targets the document folder.
		try {
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
					+ "uploadDataFileChunk > contentOid=" + this._contentOid
					+ " documentOid=" + documentOid
					+ " dataFileOid=" + dataFileOid);
			// Enviar por chunks al bs del modelo para posteriormente guardarlo todo en un fichero del content
			((R01MContentDataManagerBzd)this.getBzd()).doUploadDataFileChunkToDocumentFolder(this._userCtx,this._contentOid,documentOid,dataFileOid,xmlDataChunk,offset);
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadDataFileChunk > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}

	/**
     * Inserta un fichero en el directorio de publicacion del documento especificado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero de datos usado para generad el documento publicado
     * @param presentationTemplateOid identificador de la plantilla usada para generar el documento publicado
     * @param presentationTemplateInstanceId identificador de la instancia de la plantilla cuyo documento se publica
     * @param generatedFileId nombre que debe ser dado al fichero publicado
     * @param file fichero con los datos
     * @throws R01MSecurityException
     * @throws R01MContentModelException
     */
	public void uploadGeneratedFile(final String documentOid,
									final String dataFileOid,
									final String presentationTemplateOid,
									final String presentationTemplateInstanceId,
									final String generatedFileId,
									final InputStream file)	throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) "
					+ "uploadGeneratedFile > contentOid=" + this._contentOid
					+ " documentOid=" + documentOid
					+ " datafileOid=" + dataFileOid
					+ " generatedFileId=" + generatedFileId + " (tpl=" + presentationTemplateOid + ")");
			
			// Comprobar si el fichero debe enviarse de una sola vez o por chunks
			String wayUpload = 	XMLProperties.get(R01MConstants.API_APPCODE,"wayUploadFile","atOnce");
			if ("chunked".equals(wayUpload)) {
				// Enviar por chunks al bs del modelo para posteriormente guardarlo todo en un fichero del content
				try {
					int block = R01MConstants.BUFFER_SIZE_CHUNK_MAX;
					long offset=0;													
					// Same block arithmetic as in uploadDataFile. The template, instance and
					// generatedFileId values are repeated with every chunk so each one can be
					// placed on its own.
					byte[] allData = R01MUtils.readStreamFully(file);
					int totalLenght=allData.length;
					if (totalLenght<block) block=totalLenght;
					do {
						byte[] data = new byte[block];
						System.arraycopy(allData,(int)offset,data,0,block);
						((R01MContentDataManagerBzd)this.getBzd()).doUploadGeneratedFileChunk(this._userCtx,this._contentOid,documentOid,dataFileOid,	
						         															  presentationTemplateOid,
						         																 presentationTemplateInstanceId,
						         																 generatedFileId,
						         																 data,
						         																 offset);
						offset+=block;
						if (offset+block>totalLenght) block=totalLenght-((int)offset);
					} while (offset<totalLenght);
				} catch (final IOException ioExc) {
					throw new R01MContentModelException("Error al subir el archivo " + dataFileOid,ioExc);
				} finally {
					// The generated file's stream is closed here only in chunked mode. In the
					// whole-file branch it is handed to the delegate instead.
					if (file != null) {
						try {
							file.close();
						} catch (final IOException ex) {}
					}
				}
			} else {
				// Enviar directamente el fichero de datos
				((R01MContentDataManagerBzd)this.getBzd()).doUploadGeneratedFile(this._userCtx,this._contentOid,documentOid,dataFileOid,
						         															 presentationTemplateOid,
						         															 presentationTemplateInstanceId,
						         															 generatedFileId,
						         															 file);
			}

			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadGeneratedFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " datafileOid=" + dataFileOid
				+ " generatedFileId=" + generatedFileId + " (tpl=" + presentationTemplateOid + ")"
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
     * Inserta un trozo de fichero en el directorio de publicacion del documento especificado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero de datos usado para generad el documento publicado
     * @param presentationTemplateOid identificador de la plantilla usada para generar el documento publicado
     * @param presentationTemplateInstanceId identificador de la instancia de la plantilla cuyo documento se publica
     * @param fileChunk el trozo de fichero con los datos
     * @param offset la posición a partir de la cuál se desea pintar
     * @throws R01MSecurityException
     * @throws R01MContentModelException
     * @throws R01MBufferSizeChunkOverflowException
     */
    public void uploadGeneratedFileChunk(String documentOid,
    									 String dataFileOid,
    									 String presentationTemplateOid,
    									 String presentationTemplateInstanceId,
    									 byte[] fileChunk,
    									 long offset) throws R01MSecurityException,R01MContentModelException,R01MBufferSizeChunkOverflowException {
    	// Delegates with a null generatedFileId. All validation and logging happen in the
    	// seven-argument overload.
    	uploadGeneratedFileChunk(documentOid,dataFileOid,presentationTemplateOid,presentationTemplateInstanceId,null,fileChunk,offset);
    }
    
	/**
     * Inserta un trozo de fichero en el directorio de publicacion del documento especificado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero de datos usado para generad el documento publicado
     * @param presentationTemplateOid identificador de la plantilla usada para generar el documento publicado
     * @param presentationTemplateInstanceId identificador de la instancia de la plantilla cuyo documento se publica
     * @param generatedFileId nombre que debe ser dado al fichero publicado
     * @param fileChunk el trozo de fichero con los datos
     * @param offset la posición a partir de la cuál se desea pintar
     * @throws R01MSecurityException
     * @throws R01MContentModelException
     * @throws R01MBufferSizeChunkOverflowException
     */
    public void uploadGeneratedFileChunk(String documentOid,
    									 String dataFileOid,
    									 String presentationTemplateOid,
    									 String presentationTemplateInstanceId,
    									 String generatedFileId,
    									 byte[] fileChunk,
    									 long offset) throws R01MSecurityException,R01MContentModelException,R01MBufferSizeChunkOverflowException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Comprobar que el tamaño del buffer a enviar por chunks no supera el máximo permitido
		if (fileChunk.length > R01MConstants.BUFFER_SIZE_CHUNK_MAX)	throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");
		// A null fileChunk fails with NullPointerException in the size check above. A null
		// generatedFileId is forwarded as given, which is how the six-argument overload reaches
		// here.
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) "
				+ "uploadGeneratedFileChunk > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " datafileOid=" + dataFileOid
				+ " generatedFileId=" + generatedFileId + " (tpl=" + presentationTemplateOid + ")");				
			
			((R01MContentDataManagerBzd)this.getBzd()).doUploadGeneratedFileChunk(this._userCtx,this._contentOid,documentOid,dataFileOid, 
			         															  				    presentationTemplateOid,
			         															  				    presentationTemplateInstanceId,
			         															  				    generatedFileId,
			         															  				    fileChunk,
			         															  				    offset);
	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadGeneratedFileChunk > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " datafileOid=" + dataFileOid
				+ " generatedFileId=" + generatedFileId + " (tpl=" + presentationTemplateOid + ")"
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
    }	
	/**
     * Inserta el zip suministrado con los ficheros adjuntos al documento indicado del contenido indicado 
     * @param documentOid identificador del documento
     * @param attachmentDocumentRelativePath ruta relativa al documento
     * @param attach fichero zip conteniendo los ficheros adjuntos
     * @throws R01MSecurityException
     * @throws R01MContentModelException
	 */
	public void uploadAttachmentFile(final String documentOid,final String attachmentDocumentRelativePath,final InputStream attach) throws R01MSecurityException,R01MContentModelException {
		// With useChunked fixed to false, only the "wayUploadFile" setting decides whether this
		// upload is chunked.
		uploadAttachmentFile(documentOid,attachmentDocumentRelativePath,attach,false);
	}
	/**
     * Inserta el zip suministrado con los ficheros adjuntos al documento indicado del contenido indicado 
     * @param documentOid identificador del documento
     * @param attachmentDocumentRelativePath ruta relativa al documento
     * @param attach fichero zip conteniendo los ficheros adjuntos
     * @param useChunked true si se desea enviar a chunks el fichero a procesar
     * @throws R01MSecurityException
     * @throws R01MContentModelException
	 */
	public void uploadAttachmentFile(final String documentOid,final String attachmentDocumentRelativePath,final InputStream attach,final boolean useChunked) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// An empty path, or one that is just "/" after trimming, makes the call return without
		// uploading and without touching the stream. The stream is then left open, even in the
		// cases where the chunked branch would have closed it.
		if ((StringUtils.isEmptyString(attachmentDocumentRelativePath)) || (attachmentDocumentRelativePath.trim().equals("/"))) return;
		
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) "
				+ "uploadAttachmentFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " attachmentDocumentRelativePath=" + attachmentDocumentRelativePath);
			
			// Comprobar si el fichero debe enviarse de una sola vez o por chunks
			String wayUpload = 	XMLProperties.get(R01MConstants.API_APPCODE,"wayUploadFile","atOnce");
			// Passing useChunked=true forces chunked sending even when the configuration says
			// "atOnce". Passing false leaves the choice to the "wayUploadFile" setting.
			if (useChunked || "chunked".equals(wayUpload)) {
				// Enviar por chunks al bs del modelo para posteriormente guardarlo todo en un fichero del content
				try {
					int block = R01MConstants.BUFFER_SIZE_CHUNK_MAX;
					long offset=0;													
					// Same block arithmetic as in uploadDataFile. The relative path is repeated
					// with every chunk, and the chunks are sent in increasing offset order.
					byte[] allData = R01MUtils.readStreamFully(attach);
					int totalLenght=allData.length;
					if (totalLenght<block) block=totalLenght;
					do {
						byte[] data = new byte[block];
						System.arraycopy(allData,(int)offset,data,0,block);
						((R01MContentDataManagerBzd)this.getBzd()).doUploadAttachmentFileChunk(this._userCtx,this._contentOid,documentOid,attachmentDocumentRelativePath,data,offset);
						offset+=block;
						if (offset+block>totalLenght) block=totalLenght-((int)offset);
					} while (offset<totalLenght);
				} catch (final IOException ioExc) {
					throw new R01MContentModelException("Error al subir el archivo ",ioExc);
				} finally {
					if (attach != null) {
						try {
							attach.close();
						} catch (final IOException ex) {}
					}
				}
			} else {
				// Enviar directamente el fichero de datos
				((R01MContentDataManagerBzd)this.getBzd()).doUploadAttachmentFile(this._userCtx,this._contentOid,documentOid,attachmentDocumentRelativePath,attach);
			}
		
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadAttachmentFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " attachmentDocumentRelativePath=" + attachmentDocumentRelativePath
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}		
	}
	/**
     * Inserta un trozo del zip suministrado con los ficheros adjuntos al documento indicado del contenido indicado 
     * @param documentOid identificador del documento
     * @param attachmentDocumentRelativePath ruta relativa al documento
     * @param attachChunk trozo del fichero zip conteniendo los ficheros adjuntos
     * @param offset posicion indicando donde debe escribirse
     * @throws R01MSecurityException
     * @throws R01MContentModelException
	 */
	public void uploadAttachmentFileChunk(final String documentOid,final String attachmentDocumentRelativePath,final byte[] attachChunk,final long offset) throws R01MSecurityException,R01MContentModelException,R01MBufferSizeChunkOverflowException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Comprobar que el tamaño del buffer a enviar por chunks no supera el máximo permitido
		if (attachChunk.length > R01MConstants.BUFFER_SIZE_CHUNK_MAX)	throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");
		// A null attachChunk fails with NullPointerException in the size check above. Unlike
		// uploadAttachmentFile, an empty or "/" path is not filtered out here.
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) "
				+ "uploadAttachmentFileChunk > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
					+ " attachmentDocumentRelativePath=" + attachmentDocumentRelativePath);
			((R01MContentDataManagerBzd)this.getBzd()).doUploadAttachmentFileChunk(this._userCtx,this._contentOid,documentOid,attachmentDocumentRelativePath,attachChunk,offset);
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadAttachmentFileChunk > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " attachmentDocumentRelativePath=" + attachmentDocumentRelativePath
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}		
	}
	/**
     * Inserta un fichero en el directorio del contenido indicado
     * @param fileContentRelativePath ruta relativa al contenido donde debe guardarse el fichero 
     * @param attach fichero a guardar
     * @throws R01MSecurityException
     * @throws R01MContentModelException
	 */
	public void uploadFileInContent(final String fileContentRelativePath,final InputStream attach) throws R01MSecurityException,R01MContentModelException {
		// With useChunked fixed to false, only the "wayUploadFile" setting decides whether this
		// upload is chunked.
		uploadFileInContent(fileContentRelativePath,attach,false);
	}
	/**
     * Inserta un fichero en el directorio del contenido indicado
     * @param fileContentRelativePath ruta relativa al contenido donde debe guardarse el fichero
     * @param attach fichero a guardar
     * @param useChunked true si se desea enviar a chunks el fichero a procesar
     * @throws R01MSecurityException
     * @throws R01MContentModelException
	 */
	public void uploadFileInContent(final String fileContentRelativePath,final InputStream attach,final boolean useChunked) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) "
				+ "uploadFileInContent > contentOid=" + this._contentOid
				+ " fileContentRelativePath=" + fileContentRelativePath);
			
			// Comprobar si el fichero debe enviarse de una sola vez o por chunks
			String wayUpload = 	XMLProperties.get(R01MConstants.API_APPCODE,"wayUploadFile","atOnce");
			if (useChunked || "chunked".equals(wayUpload)) {
				// Enviar por chunks al bs del modelo para posteriormente guardarlo todo en un fichero del content
				try {
					int block = R01MConstants.BUFFER_SIZE_CHUNK_MAX;
					long offset=0;													
					// Unlike uploadAttachmentFile, an empty or "/" path is not rejected before
					// this point; it is forwarded as given. The block arithmetic is the same as in
					// uploadDataFile.
					byte[] allData = R01MUtils.readStreamFully(attach);
					int totalLenght=allData.length;
					if (totalLenght<block) block=totalLenght;
					do {
						byte[] data = new byte[block];
						System.arraycopy(allData,(int)offset,data,0,block);
						((R01MContentDataManagerBzd)this.getBzd()).doUploadFileInContentChunk(this._userCtx,this._contentOid,fileContentRelativePath,data,offset);
						offset+=block;
						if (offset+block>totalLenght) block=totalLenght-((int)offset);
					} while (offset<totalLenght);
				} catch (final IOException ioExc) {
					throw new R01MContentModelException("Error al subir el archivo ",ioExc);
				} finally {
					if (attach != null) {
						try {
							attach.close();
						} catch (final IOException ex) {}
					}
				}
			} else {
				// Enviar directamente el fichero de datos
				((R01MContentDataManagerBzd)this.getBzd()).doUploadFileInContent(this._userCtx,this._contentOid,fileContentRelativePath,attach);
			}
		
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadFileInContent > contentOid=" + this._contentOid
				+ " fileContentRelativePath=" + fileContentRelativePath
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}		
	}
	/**
     * Inserta un trozo del fichero suministrado en el directorio del contenido indicado 
     * @param fileContentRelativePath ruta relativa al contenido donde debe guardarse el fichero
     * @param attachChunk trozo del fichero zip conteniendo los ficheros adjuntos
     * @param offset posicion indicando donde debe escribirse
     * @throws R01MSecurityException
     * @throws R01MContentModelException
	 */
	public void uploadFileInContentChunk(final String fileContentRelativePath,final byte[] attachChunk,final long offset) throws R01MSecurityException,R01MContentModelException,R01MBufferSizeChunkOverflowException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Comprobar que el tamaño del buffer a enviar por chunks no supera el máximo permitido
		if (attachChunk.length > R01MConstants.BUFFER_SIZE_CHUNK_MAX)	throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");
		// A null attachChunk fails with NullPointerException in the size check above. A chunk
		// exactly BUFFER_SIZE_CHUNK_MAX long is accepted.
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) "
				+ "uploadFileInContentChunk > contentOid=" + this._contentOid
				+ " fileContentRelativePath=" + fileContentRelativePath);
			((R01MContentDataManagerBzd)this.getBzd()).doUploadFileInContentChunk(this._userCtx,this._contentOid,fileContentRelativePath,attachChunk,offset);
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadFileInContentChunk > contentOid=" + this._contentOid
				+ " fileContentRelativePath=" + fileContentRelativePath
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}		
	}
	/**
	 * Envía el fichero zip especificado y extrae su contenido en el directorio del contenido 
	 * @param contentZipFile
	 */
	public void uploadAndExtractZipFileIntoContent(final File contentZipFile)
 throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null)
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// The extraction needs a content id. An instance built from a null content, or with an
		// empty id, is rejected here before anything is uploaded.
		if (StringUtils.isEmptyString(this._contentOid))
			throw new R01MContentModelException("El identificador del contenido gestionado no es válido. Invocar al constructor estableciendo el identificador el contenido a gestionar.");
		
		// Checked before getName() is used to build the log message and the upload target.
		if (contentZipFile == null)
			throw new R01MContentModelException("El fichero no es válido.");
		
		String opDesc = "Subiendo el fichero  " + contentZipFile.getName() + " al servidor...";
		
		try {
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT API (init): " + opDesc); 

			// [1] - Subir el fichero ZIP del contenido al servidor en una carpeta temporal			
			String targetPath = XMLProperties.get(R01MConstants.API_APPCODE,"contentManager/extractFilesDir","/datos/r01n/file/extract/");
			// Step order matters. The extraction in step [2] passes only contentZipFile.getName(),
			// so it depends on step [1] having stored the file under that same name. The default
			// directory applies when "contentManager/extractFilesDir" is not configured.
			R01MClientFactory.getContentAdminAPI(this._userCtx)
							 .uploadFileToServer(contentZipFile.getName(),
									 			  targetPath,
									 			  contentZipFile);
			
			// [2] - Procesar el ZIP
			((R01MContentDataManagerBzd)this.getBzd()).doExtractZipFileIntoContent(this._userCtx,this._contentOid,contentZipFile.getName()); 	
			// The guard flag comes from "r01m.dataAPI", but this message is written to the
			// "r01m.contentAPI" logger.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
		} catch(final BzdConfigException bzdCfgEx) {
			// Here the message names the content-model delegate, unlike the other methods of this
			// class.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
     * Inserta un fichero en el directorio de publicacion relativo al WAR para ser accedido desde un cliente web
     * @param publishFileWARelPath ruta relativa a la aplicación web donde insertar el fichero publicado
     * @param byteArrayInputStreamFileList stream con el fichero a insertar
     * @throws R01MSecurityException
     * @throws R01MContentModelException
	 */
	public void uploadPublishFile(final String publishFileWARelPath,final ByteArrayInputStream byteArrayInputStreamFileList) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// An empty path, or one that is just "/" after trimming, returns without sending anything.
		// The stream is never closed by this method.
		if ((StringUtils.isEmptyString(publishFileWARelPath)) || (publishFileWARelPath.trim().equals("/"))) return;
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) "
				+ "uploadPublishFile > contentOid=" + this._contentOid
						+ " publishFileWARelPath=" + publishFileWARelPath);
			((R01MContentDataManagerBzd)this.getBzd()).doUploadPublishFile(this._userCtx,this._contentOid,publishFileWARelPath,byteArrayInputStreamFileList);
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "uploadPublishFile > contentOid=" + this._contentOid
				+ " publishFileWARelPath=" + publishFileWARelPath
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}	
	}	
	/**
     * Descarga un fichero del directorio de publicacion relativo al WAR
     * @param publishFileWARelPath ruta relativa a la aplicación web del fichero publicado
     * @return stream con el fichero, o null si la ruta no es valida
     * @throws R01MSecurityException
     * @throws R01MContentModelException
	 */
	public InputStream downloadPublishFile(final String publishFileWARelPath) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// An empty path, or one that is just "/" after trimming, returns null without a remote
		// call, so callers must handle a null stream.
		if ((StringUtils.isEmptyString(publishFileWARelPath)) || (publishFileWARelPath.trim().equals("/"))) return null;
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) "
				+ "downloadPublishFile > contentOid=" + this._contentOid
					+ " publishFileWARelPath=" + publishFileWARelPath);
			
			// The stream comes straight from the delegate, and the caller is responsible for
			// closing it.
			InputStream is = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadPublishFile(this._userCtx,this._contentOid,publishFileWARelPath);
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "downloadPublishFile > contentOid=" + this._contentOid
				+ " publishFileWARelPath=" + publishFileWARelPath
				+ LOG_SEP_END);
			
			return is;		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}	
	}
/////////////////////////////////////////////////////////////////////////////////////////
///////	COPY METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Copia un subdirectorio del contenido origen en un subdirectorio determinado del contenido activo
	 * @param srcContentOid identificador del contenido origen
	 * @param srcContentRelativePath ruta relativa al fichero origen
	 * @param dstContentRelativePath ruta relativa al fichero destino
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void copyAttachmentsFilesFromContent(final String srcContentOid,final String srcContentRelativePath,final String dstContentRelativePath) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "copyAttachmentsFilesFromContent > Copiando el contenido de la carpeta " + srcContentRelativePath + " del contenido " + srcContentOid + " en el directorio " + dstContentRelativePath + " del contenido " + this._contentOid;
		if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) " + opDesc);
		
		// Copying always goes through a new R01MDataStoreItemAttachmentFilter. The source may be
		// any content, but the destination is always this instance's content. The init and end
		// lines of copyFilesFromContent are nested inside the ones logged here.
		copyFilesFromContent(srcContentOid,srcContentRelativePath,dstContentRelativePath,new R01MDataStoreItemAttachmentFilter());
		
		if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);		
	}
	/**
	 * Copia un subdirectorio del contenido origen en un subdirectorio determinado del contenido activo
	 * @param srcContentOid identificador del contenido origen
	 * @param srcContentRelativePath ruta relativa al fichero origen
	 * @param dstContentRelativePath ruta relativa al fichero destino
	 * @param filter filtro de items a copiar
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void copyFilesFromContent(final String srcContentOid,final String srcContentRelativePath,final String dstContentRelativePath,
								 	 final R01MDataStoreItemFilter filter) 
	throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			// Items are copied from srcContentOid into the content held by this instance, so one
			// object cannot copy between two other contents. A null filter is forwarded as given.
			String opDesc = "copyFilesFromContent > Copiando el contenido de la carpeta " + srcContentRelativePath + " del contenido " + srcContentOid + " en el directorio " + dstContentRelativePath + " del contenido " + this._contentOid;
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) " + opDesc);
			
			// Copiar el directorio
			((R01MContentDataManagerBzd)this.getBzd()).doCopyFilesFromContentToContent(this._userCtx,srcContentOid,srcContentRelativePath,
						        													 this._contentOid,dstContentRelativePath,
						        													 filter);

			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);					
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}	
	}	
	/**
     * Copia el zip suministrado con los ficheros adjuntos de un documento a otro de un contenido indicado 
     * @param srcDocumentOid identificador del documento origen
     * @param targetDocumentOid identificador del documento destino
     * @param attachmentDocumentRelativePath ruta relativa al documento
     * @throws R01MSecurityException
     * @throws R01MContentModelException
	 */
	public void copyAttachmentFileFromDocumentToAnother(final String srcDocumentOid,final String targetDocumentOid,final String attachmentDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			// Source and target documents both belong to this instance's content. Only the
			// relative path is given, so the same path is used on both sides.
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) "
				+ "copyAttachmentFileFromDocumentToAnother > contentOid=" + this._contentOid
				+ " srcDocumentOid=" + srcDocumentOid
				+ " targetDocumentOid=" + targetDocumentOid
				+ " attachmentDocumentRelativePath=" + attachmentDocumentRelativePath);
						
			((R01MContentDataManagerBzd)this.getBzd()).doCopyAttachmentFileFromDocumentToAnother(this._userCtx,this._contentOid,srcDocumentOid,targetDocumentOid,attachmentDocumentRelativePath);
		
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "copyAttachmentFileFromDocumentToAnother > contentOid=" + this._contentOid
				+ " srcDocumentOid=" + srcDocumentOid
				+ " targetDocumentOid=" + targetDocumentOid
				+ " attachmentDocumentRelativePath=" + attachmentDocumentRelativePath
				+ LOG_SEP_END);		
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}		
	}
/////////////////////////////////////////////////////////////////////////////////////////
///////	UPDATE ATTRIBUTES METHODS
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
     * Establece los atributos extendidos asociados al fichero de datos
     * @param documentOid identificador del documento
     * @param dataFileOid fichero xml de datos
     * @param extAttrs atributos extendidos
	 */
	public void setDataFileAttributes(final String documentOid,final String dataFileOid,final Properties extAttrs) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		try {	
			String opDesc = "setDataFileExtendedAttributes > contentOid=" + this._contentOid
								+ " documentOid=" + documentOid
								+ " dataFileOid=" + dataFileOid;
			
			// With null attributes nothing is sent to the delegate; the call only logs when DEBUG
			// is on. An empty Properties object is still sent.
			if (extAttrs != null) {
				// The key=value listing is built for every non-null set, but it is only written
				// when DEBUG is on.
				StringBuffer extAttrsDebugStr = new StringBuffer();
				Map.Entry me = null;
				Iterator it = extAttrs.entrySet().iterator();
				while (it.hasNext()) {
					me = (Map.Entry) it.next();
					extAttrsDebugStr.append("\t-" + me.getKey() + "=" + me.getValue() + "\r\n");
				}
				if (DEBUG) {
					R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init) " + opDesc);
					R01FLog.to(LOG_TYPE_ID).info(extAttrsDebugStr.toString());
				}
					((R01MContentDataManagerBzd)this.getBzd()).doSetDataFileAttributes(this._userCtx,this._contentOid,documentOid,dataFileOid,extAttrs);
				if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);					
			} else {
				if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("NO SE HAN PASADO ATRIBUTOS EXTENDIDOS!!");
			}
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
///////	DELETE METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
     * Elimina el fichero xml indicado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero de datos
	 */
	public void deleteDataFile(final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// The document and data file ids are forwarded without checks. Deleting relies entirely on
		// the delegate's rules.
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "deleteDataFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid);	

			((R01MContentDataManagerBzd)this.getBzd()).doDeleteDataFile(this._userCtx,this._contentOid,documentOid,dataFileOid);

			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT DATA API (end) : "
				+ "deleteDataFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " dataFileOid=" + dataFileOid
				+ LOG_SEP_END);	
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
     * Elimina el fichero xml generado indicado
     * @param documentOid identificador del documento
     * @param dataFileOid identificador del fichero de datos usado para la generación
     * @param presentationTemplateOid identificador de la plantilla usada para generar el documento
	 */
	public void deleteGeneratedFile(final String documentOid,final String dataFileOid,final String presentationTemplateOid) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// The generated file is identified by document, data file and template together; no
		// generatedFileId is passed here.
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "deleteGeneratedFile > contentOid=" + this._contentOid
				+ " dataFileOid=" + dataFileOid
				+ " tpl=" + presentationTemplateOid);	

			((R01MContentDataManagerBzd)this.getBzd()).doDeleteGeneratedFile(this._userCtx,this._contentOid,documentOid,dataFileOid,presentationTemplateOid);
		
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n"
					+ "CLIENT API (end) : deleteGeneratedFile > contentOid=" + this._contentOid
					+ " dataFileOid=" + dataFileOid
					+ " tpl=" + presentationTemplateOid);	
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
     * Elimina el fichero adjunto indicado
     * @param documentOid identificador del documento
     * @param attachmentDocumentRelativePath ruta relativa al fichero adjunto
     * @throws R01MSecurityException
     * @throws R01MContentModelException
	 */
	public void deleteAttachmentFile(final String documentOid,final String attachmentDocumentRelativePath) throws R01MSecurityException,R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// The relative path is forwarded unchanged. Unlike the upload, an empty or "/" path is not
		// filtered out here.
		try {	
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): "
				+ "deleteAttachmentFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " attachmentDocumentRelativePath=" + attachmentDocumentRelativePath);	

			((R01MContentDataManagerBzd)this.getBzd()).doDeleteAttachmentFile(this._userCtx,this._contentOid,documentOid,attachmentDocumentRelativePath);

			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n"
				+ "CLIENT DATA API (end) : "
				+ "deleteAttachmentFile > contentOid=" + this._contentOid
				+ " documentOid=" + documentOid
				+ " attachmentDocumentRelativePath=" + attachmentDocumentRelativePath);	
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}

	/**
	 * Submits the given document of the content held by this instance. The document id is
	 * forwarded without checks.
	 */
	public void submmitDocument(final String documentOid) throws R01MSecurityException, R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			String opDesc = "submmitDocument > contentOid=" + this._contentOid + " documentOid=" + documentOid; 
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);	
			
			((R01MContentDataManagerBzd)this.getBzd()).doSubmmitDocument(this._userCtx,this._contentOid,documentOid);
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n" 
					+ "CLIENT DATA API (end) : " + opDesc);
			
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	
	public void submmitContent(final String contentOid) throws R01MSecurityException, R01MContentModelException {
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			String opDesc = "submmitDocument > contentOid=" + this._contentOid + " documentOid=" + contentOid; 
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);	
			
			((R01MContentDataManagerBzd)this.getBzd()).doSubmmitContent(this._userCtx,contentOid);
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n" 
					+ "CLIENT DATA API (end) : " + opDesc);
			
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
		
	}	
	
	/**
	 * The folder path is forwarded unchanged; an empty or "/" path is not filtered out here.
	 */
	public void submmitDocumentFolder(final String documentOid,String folderDocumentRelativePath) throws R01MSecurityException, R01MContentModelException{
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			String opDesc = "submmitFolder > contentOid=" + this._contentOid + " documentOid=" + documentOid + " folderDocumentRelativePath=" + folderDocumentRelativePath; 
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);	
			
			((R01MContentDataManagerBzd)this.getBzd()).doSubmmitDocumentFolder(this._userCtx,this._contentOid,documentOid,folderDocumentRelativePath);
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n" 
					+ "CLIENT DATA API (end) : " + opDesc);
			
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}
	}	
	
	public void submmitDocumentFile(final String documentOid,String fileDocumentRelativePath) throws R01MSecurityException, R01MContentModelException{
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			String opDesc = "submmitFolder > contentOid=" + this._contentOid + " documentOid=" + documentOid + " fileDocumentRelativePath=" + fileDocumentRelativePath; 
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);	
			
			((R01MContentDataManagerBzd)this.getBzd()).doSubmmitDocumentFile(this._userCtx,this._contentOid,documentOid,fileDocumentRelativePath);
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n" 
					+ "CLIENT DATA API (end) : " + opDesc);
			
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}		
		
	}
	
	public void submmitAttachmentFile(final String documentOid,String fileDocumentRelativePath) throws R01MSecurityException, R01MContentModelException{
		
		// Alias of submmitDocumentFile, so submitting an attachment is the same remote call as
		// submitting a document file.
		this.submmitDocumentFile(documentOid, fileDocumentRelativePath);	
		
	}		
	
	/**
	 * Works on this instance's content. The relative path is forwarded without checks.
	 */
	public void submmitFileInContent(String fileContentRelativePath) throws R01MSecurityException, R01MContentModelException{
		// comprobar contexto y parametros
		if (this._userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			String opDesc = "submmitFileInContent > contentOid=" + this._contentOid + " fileContentRelativePath=" + fileContentRelativePath; 
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);	
			
			((R01MContentDataManagerBzd)this.getBzd()).doSubmmitFileInContent(this._userCtx,this._contentOid,fileContentRelativePath);
			
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n" 
					+ "CLIENT DATA API (end) : " + opDesc);
			
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		}		
	}	
}
