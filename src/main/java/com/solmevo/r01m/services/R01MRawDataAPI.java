package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MJMSException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.bzd.R01MRawDataManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.jms.R01MJMSUtils;
import com.solmevo.r01m.utils.jms.R01MJmsQueueParam;
import com.solmevo.r01m.utils.jms.R01MMessageCallBackBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * El independizar los datos del contenido publicado (proceso de publicaci&oacute;n) de los datos  
 * con los que se trabaja para editar el contenido permite que no se escriban archivos directamente a los 
 * directorios de "contenido publicado" sino que se trabaje siempre sobre una copia del
 * arbol de directorios de contenidos publicados
 * En ese punto entra en juego La API de trabajo con datos
 *  
 * Heredando de la API core, esta API de datos crudos (datos "crudos" porque se referencia la carpeta padre del 
 * workarea) es la forma que tiene el c&oacute;digo de un AppId  
 * para interactuar con una workarea 
 * <br> <strong>El hecho de que se pase como par&aacute;metro el path padre NO est&aacute; pensado para que 
 * est&eacute; "hardcoded" en c&oacute;digo del AppId</strong>  
 * <br> <br>
 * <pre class='brush:java'>
 * // ... dentro de la clase que quiera usar La API de datos en bruto
 *     //-- Obtener el userContext del cliente de la API
 *     R01MUserContext userCtx = ...;
 * 
 *     //-- Obtener un cliente de la API
 *     R01MRawDataAPI dataAPI = new R01MRawDataAPI(userCtx); 
 *     
 *     //..... una vez obtenido el a API podemos realizar sobre los documentos del workarea lo que se nos ocurra
 *     dataAPI.readFile(...)
 *
 *     if (...) {
 *        dataAPI.updateFile(...);
 *     } else {
 *        dataAPI.deleteFile(...);
 *     }
 *
 *     dataAPI.updateFile(...);
 *
 *     if (...) {    
 *        dataAPI.copyFolderToAnotherWorkArea(...);
 *     }
 *     
 *     if (...) {
 *        dataAPI.createFolder(...);
 *        dataAPI.createFolder(...);
 *     }
 *     
 *     ...
 * </pre>
 * Por debajo, las operaciones se delegan en el business delegate de datos {@link R01MRawDataManagerBzd}
 */
public class R01MRawDataAPI
	 extends R01MBaseAPI {
/////////////////////////////////////////////////////////////////////////////////////////
//  STATIC DECLS
/////////////////////////////////////////////////////////////////////////////////////////
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	/**
	 * Closing banner for each operation's log entry. LOG_SEP_INI opens the "init" entry and this
	 * one closes the "end" entry, so every call appears as one framed block. The runs of blank
	 * lines keep consecutive calls apart in the log.
	 */
	private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";
/////////////////////////////////////////////////////////////////////////////////////////
//  CLASS DATA
/////////////////////////////////////////////////////////////////////////////////////////
	private static final boolean DEBUG;
		static { DEBUG = R01FLog.getLogLevel("r01m.dataAPI").intValue() != Level.OFF.intValue(); };
	
	/**
	 * Contexto del usuario
	 */
	private R01MUserContext _userCtx = new R01MUserContext();
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * no se puede instanciar sin el context por lo tanto el constructor
	 * solo es accesible en el paquete
	 */
	R01MRawDataAPI() {
		// Package-only constructor. The instance keeps the empty R01MUserContext created when the
		// field is initialised, so every delegate call made through an instance built here passes
		// that empty context rather than a caller's one.
		super("rawData");
	}
	/**
	 * Constructor de la API
	 * @param userCtx contexto del usuario que act&uacute;a
	 */
	public R01MRawDataAPI(final R01MUserContext userCtx) {
		// Every method casts getBzd() to R01MRawDataManagerBzd. Whatever the base class returns
		// for this instance must be of that type, or each operation fails with a
		// ClassCastException before reaching the delegate.
		super("rawData");
		// The given context replaces the default one. It is forwarded unchanged to every delegate
		// call. A null passed here is stored as is and reaches the delegate.
		_userCtx = userCtx;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  DOCUMENTS & FOLDERS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Devuelve el separador de paths
	 * @return el separador de paths
	 * @throws R01MDataStoreException si hay un error en la configuraci&oacute;n del business delegate
	 */
	public String getPathSeparator() 
	 throws R01MDataStoreException {
		// Returns the separator the delegate reports for this user context. Workarea paths passed
		// to the other operations are joined with it.
		try {
			// [0] - Log
			String opDesc = "getPathSeparator";
			// DEBUG is computed once, when the class loads, from the level of the "r01m.dataAPI"
			// logger. Any level other than OFF turns on the init and end entries, which are
			// written at info. Changing the logger level later does not change this flag for the
			// running class.
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			String pathSep = ((R01MRawDataManagerBzd)this.getBzd()).doGetPathSeparator(_userCtx);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
								  	    .toString());
			}
			return pathSep;	
		} catch(BzdConfigException bzdCfgEx) {
			// A delegate configuration failure is the only error translated here. It is rethrown
			// as R01MDataStoreException with the cause kept. The same mapping, with the same
			// message, closes every delegating operation in this class.
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Comprueba si existe el directorio
	 * @param workAreaPath path de la workarea
	 * @param folderWARelPath path relativo de la carpeta COMPLETA del workarea
	 * @return true si el directorio existe
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al comprobar la carpeta
	 */
	public boolean checkFolder(final String workAreaPath,final String folderWARelPath)
	 throws R01MSecurityException,R01MDataStoreException  {
		// The folder path is relative to the workarea root and names the whole folder. The answer
		// comes straight from the delegate on each call. Nothing is cached here, so two calls can
		// disagree if the workarea changes in between.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("checkFolder > workAreaPath=").append(workAreaPath)
																				 			 				.append(" fileWARelPath=").append(folderWARelPath)
																				 			 	.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			// [1] - Operación
			boolean checkResult = ((R01MRawDataManagerBzd)this.getBzd()).doCheckFolder(_userCtx,workAreaPath,folderWARelPath);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
								  	    .toString());
			}
			return checkResult;	
		} catch(BzdConfigException bzdCfgEx) {
			// Only BzdConfigException is caught. R01MSecurityException and R01MDataStoreException
			// thrown by the delegate itself propagate unchanged, so callers see exactly the two
			// declared exception types.
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * dado el path de una carpeta del workarea devuelve el contenido de la misma
	 * @param workAreaPath path de la workarea
	 * @param folderWARelPath path relativo de la carpeta del workarea
	 * @param recurse si se deben devolver carpetas/archivos de subcarpetas
	 * @return un array de R01MDataStoreItem
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al obtener el contenido de la carpeta
	 */
	public R01MDataStoreItem[] getFolderContents(final String workAreaPath,
					   							 				 	     			final String folderWARelPath,final boolean recurse)
	 throws R01MSecurityException,R01MDataStoreException  {
		// The array is returned exactly as the delegate produces it. Its order, and whether it
		// comes back null or empty for an empty folder, are decided by the delegate and not
		// normalised here.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("getFolderContents > workAreaPath=").append(workAreaPath)
																				 			 		 					.append(" folderWARelPath=").append(folderWARelPath)
																				 			 		 					.append(" recurse=").append(recurse)
																				 			 		 		.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			// [1] - Operación
			R01MDataStoreItem[] conts = ((R01MRawDataManagerBzd)this.getBzd()).doGetFolderContents(_userCtx,workAreaPath,folderWARelPath,recurse);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
								  	    .toString());
			}
			return conts;	
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Crea una carpeta
	 * @param waPath path de la workarea
	 * @param folderWARelativePath path relativo a la workarea de la carpeta
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al crear la carpeta
	 */
	public void createFolder(final String waPath,
					  	      	 	  	  final String folderWARelativePath)  
	 throws R01MSecurityException,R01MDataStoreException  {
		// The folder path is taken relative to waPath. Whether parent folders are created and what
		// happens when the folder already exists are left to the delegate; nothing is checked here
		// first.
		try {
			// [0] - Log 
			String opDesc = new StringBuilder("createFolder > workAreaPath=").append(waPath)
						  						  		 				   .append(" folderWARelPath=").append(folderWARelativePath)
						  							  	 	.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
						  	 		  		  .append("CLIENT DATA API (init): ").append(opDesc)
						  	 	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doCreateFolder(_userCtx,
																													  waPath,
																													  folderWARelativePath);
			
			// [2] - Log 
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
					  	 		.append("CLIENT DATA API (end) : ").append(opDesc)
					  	    .toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Borra una carpeta
	 * @param waPath path de la workarea
	 * @param folderWARelativePath path relativo a la workarea de la carpeta
	 * @param consolidate indicador de consolidaci&oacute;n del borrado
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al borrar la carpeta
	 */
	public void deleteFolder(final String waPath,
													 final String folderWARelativePath,final boolean consolidate)  
	 throws R01MSecurityException,R01MDataStoreException  {
		// The consolidate flag is forwarded unchanged to the delegate and also appears in the log
		// entry, so deletes with and without consolidation can be told apart in the log.
		try {
			// [0] - Log 
			String opDesc = new StringBuilder("deleteFolder > waPath=").append(waPath)
						  										                             .append(" folderWARelativePath=").append(folderWARelativePath)
						  										                             .append(" consolidate=").append(consolidate)
						  									  		  .toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doDeleteFolder(_userCtx,
																													  waPath,
																													  folderWARelativePath,consolidate);
			
			// [2] - Log 
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
								  	    .toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Renombra una carpeta
	 * @param waPath path de la workarea
	 * @param folderWARelativePath path de la carpeta
	 * @param newFolderName nuevo nombre de la carpeta (sin path)
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al renombrar la carpeta
	 */
	public void renameFolder(final String waPath,
					     					   	 final String folderWARelativePath,final String newFolderName) 
	 throws R01MSecurityException,R01MDataStoreException  {
		try {
			// [0] - Log
			String opDesc = new StringBuilder("renameFolder > waPath=").append(waPath)
											       .append(" folderWARelativePath=").append(folderWARelativePath)
									               .append(" newFolderName=").append(newFolderName)
									          .toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doRenameFolder(_userCtx,
																												    waPath,
																												    folderWARelativePath,
																												    newFolderName);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/**
	 * Mueve una carpeta dentro del workarea
	 * @param userCtx contexto del usuario (no se usa: se usa el contexto de la API)
	 * @param waPath path de la workarea
	 * @param folderWARelativePath path de la carpeta
	 * @param newFolderWARelativePath path nuevo
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al mover la carpeta
	 */
	public void moveFolderInWorkArea(final R01MUserContext userCtx,
					     					  	   	 final String waPath,
					     					  	   	 final String folderWARelativePath,final String newFolderWARelativePath) 
	 throws R01MSecurityException,R01MDataStoreException  {
		try {
			// [0] - Log
			String opDesc = new StringBuilder("moveFolderInWorkArea > waPath=").append(waPath)
											       											    		    .append(" folderWARelativePath=").append(folderWARelativePath)
									               												    	.append(" newFolderWARelativePath=").append(newFolderWARelativePath)
									          			 	.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doMoveFolderInWorkArea(_userCtx,
																														        waPath,
																														        folderWARelativePath,
																														        newFolderWARelativePath);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/**
	 * Mueve carpetas de un workarea a otro
	 * @param waPathSrc path de la workarea origen
	 * @param waPathDst path de la workarea destino
	 * @param foldersWARelativePaths array con los paths relativos de las carpetas a mover
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al mover las carpetas
	 */
	public void moveFolderToAnotherWorkArea(final String waPathSrc,final String waPathDst,
													 							    final String[] foldersWARelativePaths)
	 throws R01MSecurityException,R01MDataStoreException  {
		// Only the two workarea paths are logged. The array of folder paths goes to the delegate
		// but not to the log entry, so the log does not show which folders were moved.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("moveFolderToAnotherWorkArea > waPathSrc=").append(waPathSrc)
											       										   				    .append(" waPathDest=").append(waPathDst)
											       										   			.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doMoveFolderToAnotherWorkArea(_userCtx,
																														       waPathSrc,waPathDst,foldersWARelativePaths);
			
			// [2] - Log 
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
								  	    .toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Copia una carpeta de un workarea a otro
	 * @param srcWAPath path de la workarea origen
	 * @param srcFolderWARelativePath path de la carpeta desde el ra&iacute;z del workarea (p.e. /appId/_data/es/XXXX)
	 * @param dstWAPath path de la workarea destino
	 * @param dstFolderWARelativePath path de la carpeta nueva dentro del workarea (p.e. /appId/_data/es/XXXX)
	 * @param folderWARelativePaths array con los paths relativos al ra&iacute;z de las carpetas a copiar
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al copiar la carpeta
	 */
	public void copyFolderToAnotherWorkArea(final String srcWAPath,
							     			 	 final String srcFolderWARelativePath,
							     		    	 final String dstWAPath,
							     			 	 final String dstFolderWARelativePath,
							     			 	 final String[] folderWARelativePaths) 
	 throws R01MSecurityException,R01MDataStoreException  {
		// Each folder path is measured from the root of its own workarea: the source path from
		// srcWAPath and the destination path from dstWAPath. The array of folders to copy is not
		// included in the log entry.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("copyFolderToAnotherWorkArea > srcWAPath=").append(srcWAPath)
											       										   				     .append(" srcFolderWARelativePath=").append(srcFolderWARelativePath)
											       										   			 .append(" dstWAPath=").append(dstWAPath)
											       										   			 .append(" dstFolderWARelativePath=").append(dstFolderWARelativePath)
											       										   			.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doCopyFolderToAnotherWorkArea(_userCtx,
																															   srcWAPath,srcFolderWARelativePath,
																															   dstWAPath,dstFolderWARelativePath,
																														 	 	 folderWARelativePaths);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
								  	    .toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Env&iacute;a la carpeta al servidor de publicaci&oacute;n
	 * @param waPath path de la workarea
	 * @param folderWARelativePath path de la carpeta 
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al enviar la carpeta
	 */
	public void submmitFolder(final String waPath,
					    			  		   final String folderWARelativePath) 
	 throws R01MSecurityException,R01MDataStoreException  {
		try {
			// [0] - Log
			String opDesc = new StringBuilder("submmitFolder > waPath=").append(waPath)
											       										.append(" folderWARelativePath=").append(folderWARelativePath)
											       									.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doSubmmitFolder(_userCtx,
																											 	 waPath,
																											 	 folderWARelativePath);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/**
	 * Obtiene los atributos de una carpeta
	 * @param waPath path de la workarea
	 * @param folderWARelativePath path de la carpeta 
	 * @return un objeto {@link Properties} con los atributos
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al obtener los atributos de la carpeta
	 */
	public Properties getFolderAttributes(final String waPath,
					     			  				 				  	final String folderWARelativePath)
	 throws R01MSecurityException,R01MDataStoreException {
		try {
			// [0] - Log
			String opDesc = new StringBuilder("getFolderAttributes > waPath=").append(waPath)
											       										.append(" folderWARelativePath=").append(folderWARelativePath)
											       						 .toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			Properties outProps = ((R01MRawDataManagerBzd)this.getBzd()).doGetFolderAttributes(_userCtx,
																										  					  waPath,
																										  					  folderWARelativePath);
			
			// [2] - Log 
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
			
			return outProps;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/** 
	 * Setea los atributos de una carpeta
	 * @param waPath path de la workarea
	 * @param folderWARelativePath path de la carpeta 
	 * @param attrs atributos a setear
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al setear los atributos de la carpeta
	 */
	public void setFolderAttributes(final String waPath,
					    			  			      final String folderWARelativePath,final Properties attrs) 
	 throws R01MSecurityException,R01MDataStoreException  {
		// The attributes themselves are not logged, only the target path. A log entry therefore
		// does not show which values were set.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("setFolderAttributes > waPath=").append(waPath)
											       										.append(" folderWARelativePath=").append(folderWARelativePath)
									          			 	.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doSetFolderAttributes(_userCtx,
																														 	 waPath,
																														 	 folderWARelativePath,
																														 	 attrs);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  FILES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Comprueba si existe el archivo
	 * @param workAreaPath path de la workarea
	 * @param fileWARelPath path relativo del archivo COMPLETO del workarea (mas el archivo)
	 * @return true si el archivo existe
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al comprobar el archivo
	 */
	public boolean checkFile(final String workAreaPath,final String fileWARelPath)
	 throws R01MSecurityException,R01MDataStoreException  {
		// The log label reads "rawCheckFile" even when this method is called directly. Since
		// rawCheckFile delegates here, entries from both entry points look the same.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("rawCheckFile > workAreaPath=").append(workAreaPath)
																			  .append(" fileWARelPath=").append(fileWARelPath)
																			 .toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			// [1] - Operación
			boolean checkResult = ((R01MRawDataManagerBzd)this.getBzd()).doCheckFile(_userCtx,workAreaPath,fileWARelPath);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
								  	    .toString());
			}		
			return checkResult;	
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Copia archivos de un workarea a otro
	 * @param srcWAPath path de la workarea origen
	 * @param srcFolderWARelativePath path relativo a la workarea del directorio origen
	 * @param dstWAPath path del workarea destino
	 * @param dstFolderWARelativePath path relativo al directorio destino
	 * @param filesWARelativePaths array con los paths relativos a la workarea de los archivos 
	 * 							    | [0] /appId/_data/es/folderXXXX/fileaaa.txt
	 *							    | [1] /appId/_data/es/folderYYYY/filebbb.txt
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al copiar los archivos
	 */
	public void copyFiles(final String srcWAPath,final String srcFolderWARelativePath,
			  								  final String dstWAPath,final String dstFolderWARelativePath,
			  								  final String[] filesWARelativePaths)
	 throws R01MSecurityException,R01MDataStoreException  {
		// The file paths in the array are relative to the workarea root, as in the examples above,
		// and are not written to the log. Only the two workareas and two folders are.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("copyFiles > srcWAPath=").append(srcWAPath)
											       										.append(" srcFolderWARelativePath=").append(srcFolderWARelativePath)
											       										.append(" to dstWAPath=").append(dstWAPath)
											       									  	.append(" dstFolderWARelativePath=").append(dstFolderWARelativePath)
												          .toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doCopyFiles(_userCtx,
																											   srcWAPath,srcFolderWARelativePath,
																											   dstWAPath,dstFolderWARelativePath,
																										 	   filesWARelativePaths);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/**
	 * Mueve un archivo dentro del workarea
	 * @param waPath path de la workarea
	 * @param fileWARelativePath path del archivo
	 * @param newFileWorkAreaRelativePath path nuevo
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al mover el archivo
	 */
	public void moveFileInWorkArea(final String waPath,
				     					  	   	 final String fileWARelativePath,final String newFileWorkAreaRelativePath) 
	 throws R01MSecurityException,R01MDataStoreException  {
		try {
			// [0] - Log
			String opDesc = new StringBuilder("moveFileInWorkArea > waPath=").append(waPath)
											       									   .append(" fileWARelativePath=").append(fileWARelativePath)
					               												       .append(" to newFileWorkAreaRelativePath=").append(newFileWorkAreaRelativePath)
				          			 	.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doMoveFileInWorkArea(_userCtx,
																														      waPath,
																														      fileWARelativePath,
																														      newFileWorkAreaRelativePath);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/**
	 * Actualiza un archivo sin crear su path
	 * @param waPath path de la workarea
	 * @param fileWARelativePath path relativo a la workarea del archivo
	 * @param fileData datos del archivo (WARNING! el nombre del archivo no puede llevar caracteres extra&ntilde;os)
	 * @param properties (not null)
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al escribir el archivo
	 */
	public void updateFile(final String waPath,
								 			 final String fileWARelativePath,final InputStream fileData,
							    	 final Properties properties) 
	 throws R01MSecurityException,R01MDataStoreException  {
		// Passes createFilePath as false. In chunked mode the five-argument updateFile does not
		// forward that flag, so it only takes effect when the whole stream goes to the delegate in
		// one call.
		updateFile(waPath,fileWARelativePath,fileData,properties,false);
	}
	/**
	 * Crea o actualiza un archivo
	 * @param waPath path de la workarea
	 * @param fileWARelativePath path relativo a la workarea del archivo
	 * @param fileData datos del archivo (WARNING! el nombre del archivo no puede llevar caracteres extra&ntilde;os)
	 * @param properties (not null)
	 * @param appendToFile	si el contenido se a&ntilde;ade al final del fichero en lugar de machacarlo
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al escribir el archivo
	 */
	public void createUpdateFile(final String waPath,
								 			 final String fileWARelativePath,final byte[] fileData,
							    	 final Properties properties,final boolean appendToFile) 
	 throws R01MSecurityException,R01MDataStoreException  {
		// The whole content arrives as a byte array. It always goes to the delegate in a single
		// call, whatever "wayUploadFile" says. The appendToFile flag is forwarded unchanged.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("createUpdateFile > workAreaPath=").append(waPath)
																					 			 							.append(" fileWARelPath=").append(fileWARelativePath)
																					 			 					.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doCreateUpdateFile(_userCtx,waPath,fileWARelativePath,fileData,properties,appendToFile);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
				   	   .info(new StringBuilder(LOG_SEP_END)
								                .append("CLIENT DATA API (end) : ").append(opDesc)
						  	          .toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/**
	 * Actualiza un archivo (de una vez o por chunks seg&uacute;n la propiedad "wayUploadFile")
	 * @param workAreaPath path de la workarea
	 * @param fileWARelPath path relativo a la workarea del archivo
	 * @param fileData datos del archivo
	 * @param props (not null) 
	 * @param createFilePath true si se tiene que crear el path del archivo
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al escribir el archivo o su fichero de propiedades
	 */
	public void updateFile(final String workAreaPath,
						   final String fileWARelPath,final InputStream fileData,final Properties props,
						   final boolean createFilePath)
	 throws R01MSecurityException,R01MDataStoreException {
		
		try {
			// [0] - Log
			String opDesc = new StringBuilder("updateFile > workAreaPath=").append(workAreaPath)
																				 			.append(" fileWARelPath=").append(fileWARelPath)
																				 		.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			String wayUpload = XMLProperties.get(R01MConstants.API_APPCODE,"wayUploadFile","atOnce");
			// The mode is read again on every call, under R01MConstants.API_APPCODE, with "atOnce"
			// as default. Only the exact string "chunked" selects chunking. Any other value,
			// including a different case or a misspelling, falls back to a single delegate call.
			if ("chunked".equals(wayUpload)) {
				try {
					long offset = 0;
					// The source is read to its end first and the total size is taken from what
					// was actually read. The number of chunks and the size of the last one are
					// planned from this value.
					byte[] allData = R01MUtils.readStreamFully(fileData);
					InputStream fileContent = new ByteArrayInputStream(allData);
					int totalLength = allData.length;
					// Worked example: with a chunk size of 4 and 10 bytes, chunks go out at
					// offsets 0, 4 and 8 with sizes 4, 4 and 2. After the second chunk the offset
					// is 8 and 8 + 4 > 10, so block becomes 2. After the third, the offset is 10
					// and the loop ends.
					int block = R01MConstants.BUFFER_SIZE_CHUNK_MAX;
					
					// if total file length is less than the buffer read size, only read that size
					if (totalLength < block) {
						   // A stream shorter than one chunk is sent as one chunk of exactly its
						   // length. With a length of 0, block becomes 0 and the do-while still
						   // runs once, sending a single empty chunk at offset 0.
						   block = totalLength;
					}
					
					// A do-while, so at least one chunk always reaches the delegate, even for an
					// empty stream.
					do {
						// A fresh array per chunk, sized to the current block. The last chunk
						// therefore carries only the remaining bytes instead of a full buffer with
						// trailing zeros.
						byte[] data = new byte[block];
						fileContent.read(data);
						((R01MRawDataManagerBzd)this.getBzd()).doUpdateFileChunk(_userCtx,workAreaPath,fileWARelPath, data, offset, props);
						
						// The offset advances by the planned block size. The offset sent with each
						// chunk is its byte position in the destination file, and the same props
						// are sent with every chunk.
						offset += block;

						//if this is the last block
						if( (offset + block) > totalLength){
							// Shrinks the next chunk to what remains. When the size is an exact
							// multiple of the chunk size, the remainder is 0 and the loop ends on
							// the offset check. For example, with 8 bytes and chunks of 4, block
							// becomes 0 after offset 8 and 8 < 8 is false.
							block = (int) (totalLength - offset);
						}
					} while ( offset < totalLength );
				} catch(IOException ioExc) {
					// A read failure on the source stream becomes R01MDataStoreException naming
					// the file. Chunks already handed to the delegate before the failure are not
					// undone here.
					throw new R01MDataStoreException(new StringBuilder("Error al subir el archivo ").append(fileWARelPath).toString(),ioExc);	
				} finally {
					// In chunked mode the stream is closed here on success and on failure. Errors
					// on close are ignored so they do not replace the real outcome. In single-call
					// mode the stream is handed to the delegate and this method does not close it.
					if (fileData != null) {
						try {fileData.close();} catch (final IOException ignored) {}
					}
				}
			} else {
				((R01MRawDataManagerBzd)this.getBzd()).doUpdateFile(_userCtx,workAreaPath,fileWARelPath,fileData,props,createFilePath);
			}

			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
								  	    .toString());
			}			
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/**
	 * Actualiza un chunk de archivo
	 * @param waPath path de la workarea
	 * @param fileWARelativePath fileName
	 * @param fileDataChunk chunk de datos del archivo 
	 * @param offset posici&oacute;n a partir de donde se guardar&aacute; el chunk dentro del fichero f&iacute;sico
	 * @param properties (not null)
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al escribir el archivo o su fichero de propiedades
	 */
	public void updateFileChunk(final String waPath,
								final String fileWARelativePath,final byte[] fileDataChunk,final long offset,final Properties properties) 
	 throws R01MSecurityException,R01MDataStoreException {
		// Writes one piece of a file at the given byte offset. The chunked mode of updateFile
		// calls the same delegate operation once per chunk, with increasing offsets.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("updateFileChunk > workAreaPath=").append(waPath)
																					 			 							.append(" fileWARelPath=").append(fileWARelativePath)
																					 			 				.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doUpdateFileChunk(_userCtx,waPath,fileWARelativePath,fileDataChunk,offset,properties);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Lee un fichero del workarea (de una vez o por chunks seg&uacute;n la propiedad "wayUploadFile")
	 * @param workAreaPath path de la workarea
	 * @param fileWARelPath path relativo desde la RAIZ del workarea (m&aacute;s la extension)
	 * 							  	 p.e. /appId/_data/es/imagenes/imgXXXX.gif
	 * @return un objeto java.io.InpuStream con el contenido del fichero de datos
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al leer el archivo o su fichero de propiedades
	 */
	public InputStream readFile(final String workAreaPath,final String fileWARelPath)
	 throws R01MSecurityException,R01MDataStoreException {
		InputStream is = null;
		try {
			// [0] - Log
			String opDesc = new StringBuilder("rawReadFile > workAreaPath=").append(workAreaPath)
																			  .append(" fileWARelPath=").append(fileWARelPath)
																			 .toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}

			// [1] - Operación
			String wayUpload = XMLProperties.get(R01MConstants.API_APPCODE,"wayUploadFile","atOnce");
			// Reading is switched by the same "wayUploadFile" property as writing, with the same
			// rule: only the exact value "chunked" reads in pieces.
			if ("chunked".equals(wayUpload)) {
				byte[] readed = null;
				int block = 0; long offset = 0;
				// Every request asks for a full chunk starting at the current offset. The delegate
				// may return less at the end of the file.
				block = R01MConstants.BUFFER_SIZE_CHUNK_MAX; //only read these no of bytes
				// In chunked mode the whole file is accumulated in memory before the caller
				// receives a stream. Memory use grows with the file size.
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				
				try {
					// The loop continues only after a full chunk. A short, empty or null result
					// ends it. A file whose size is an exact multiple of the chunk size costs one
					// extra request. With chunks of 4: 10 bytes read as 4, 4, 2 and stop; 8 bytes
					// read as 4, 4, then a short or empty result stops the loop.
					do {
						readed = ((R01MRawDataManagerBzd)this.getBzd()).doReadFileChunk(_userCtx,workAreaPath,fileWARelPath,offset,block);
						if (readed != null && readed.length > 0) {
							// The offset advances by the requested size. Because the loop only
							// goes on after a full chunk, this always equals the number of bytes
							// received.
							offset += block;
							os.write(readed);
						}
					} while (readed != null && readed.length == R01MConstants.BUFFER_SIZE_CHUNK_MAX);
					
					is = new ByteArrayInputStream(os.toByteArray());
				} catch(IOException ioExc) {
					// Raised by writing the received bytes to the in-memory buffer. It is reported
					// as R01MDataStoreException naming the file, with the cause kept.
					throw new R01MDataStoreException(new StringBuilder("Error al subir el archivo ").append(fileWARelPath).toString(),ioExc);	
				}
			} else {
				is = ((R01MRawDataManagerBzd)this.getBzd()).doReadFile(_userCtx,workAreaPath,fileWARelPath);
			}  
						
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
	   				   .info(new StringBuilder(LOG_SEP_END)
				  	 		  		.append("CLIENT DATA API (end) : ").append(opDesc)
					  	 	 .toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
		
		// In chunked mode the result is never null; an empty file gives an empty stream. In
		// single-call mode whatever the delegate returns is passed through unchanged.
		return is;
	}
	/**
	 * Lee un chunk de archivo
	 * @param waPath path de la workarea
	 * @param fileWARelativePath path relativo a la workarea del archivo
	 * @param offset posici&oacute;n en el fichero f&iacute;sico desde donde se leer&aacute; el chunk 
	 * @param length tama&ntilde;o del chunk a cargar
	 * @return un array de bytes con el fichero de datos desde offset hasta length 
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al leer el archivo o su fichero de propiedades
	 */
	public byte[] readFileChunk(final String waPath,
							    final String fileWARelativePath,final long offset,final int length)
	 throws R01MSecurityException,R01MDataStoreException {
		// Returns what the delegate gives for this range. readFile's chunked mode treats a result
		// shorter than a full chunk, empty or null as the end of the file.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("readFileChunk > waPath=").append(waPath)
																				    .append(" fileWARelativePath=").append(fileWARelativePath)
																		 .append(" offset=").append(offset)
																	 .append(" length=").append(length)
																 .toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}

			// [1] - Operación
			byte[] bytes = ((R01MRawDataManagerBzd)this.getBzd()).doReadFileChunk(_userCtx,waPath,fileWARelativePath,offset,length);
						
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
	   				   .info(new StringBuilder(LOG_SEP_END)
				  	 		  		.append("CLIENT DATA API (end) : ").append(opDesc)
					  	 	 .toString());
			}
			
			return bytes;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Borra un archivo
	 * @param waPath path de la workarea
	 * @param fileWARelativePath path relativo a la workarea del archivo
	 * @param consolidate indicador de consolidaci&oacute;n del borrado
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al borrar el archivo o su fichero de propiedades
	 */
	public void deleteFile(final String waPath,
						   final String fileWARelativePath,final boolean consolidate) 
	 throws R01MSecurityException,R01MDataStoreException  {
		// The consolidate flag is forwarded to the delegate but, unlike in deleteFolder, it is not
		// included in the log entry.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("deleteFile > waPath=").append(waPath)
																	 .append(" fileWARelativePath=").append(fileWARelativePath)
																 .toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doDeleteFile(_userCtx,
																								waPath,
																								fileWARelativePath,consolidate);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Renombra un archivo
	 * @param waPath path de la workarea
	 * @param fileWARelativePath path del archivo
	 * @param newFileName nuevo nombre del archivo (sin path, del estilo de "fileXXXX.txt") 
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al renombrar el archivo
	 */
	public void renameFile(final String waPath,
						   final String fileWARelativePath,final String newFileName) 
	 throws R01MSecurityException,R01MDataStoreException  {
		try {
			// [0] - Log
			String opDesc = new StringBuilder("renameFile > waPath=").append(waPath)
											       										.append(" fileWARelativePath=").append(fileWARelativePath)
									               							.append(" newFileName=").append(newFileName)
									          	 	.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doRenameFile(_userCtx,
																								 waPath,
																								 fileWARelativePath,
																								 newFileName);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/**
	 * Env&iacute;a un archivo al servidor de publicaci&oacute;n
	 * @param waPath path de la workarea
	 * @param fileWARelativePath path del archivo 
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al enviar el archivo
	 */
	public void submmitFile(final String waPath,
					    			  	    final String fileWARelativePath) 
	 throws R01MSecurityException,R01MDataStoreException  {
		try {
			// [0] - Log
			String opDesc = new StringBuilder("submmitFile > waPath=").append(waPath)
											       										 	.append(" fileWARelativePath=").append(fileWARelativePath)
											       						 		.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			//[1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doSubmmitFile(_userCtx,waPath,fileWARelativePath);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
								  	    .toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/**
	 * Obtiene los atributos de un archivo
	 * @param waPath path de la workarea
	 * @param fileWARelativePath path del archivo 
	 * @return un objeto {@link Properties} con los atributos
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al obtener los atributos del archivo
	 */
	public Properties getFileAttributes(final String waPath,
					     			  				final String fileWARelativePath)
	 throws R01MSecurityException,R01MDataStoreException {
		try {
			// [0] - Log
			String opDesc = new StringBuilder("getFileAttributes > waPath=").append(waPath)
											       										.append(" fileWARelativePath=").append(fileWARelativePath)
											       						 .toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}

			// [1] - Operación
			Properties outProps = ((R01MRawDataManagerBzd)this.getBzd()).doGetFileAttributes(_userCtx,
																										  												     waPath,
																										  												     fileWARelativePath);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
			
			return outProps;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
	/**
	 * Setea los atributos de un archivo
	 * @param waPath path de la workarea
	 * @param fileWARelativePath path del archivo 
	 * @param attrs atributos a setear
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error al setear los atributos del archivo
	 */
	public void setFileAttributes(final String waPath,
					    			  		 		  final String fileWARelativePath,final Properties attrs) 
	 throws R01MSecurityException,R01MDataStoreException  {
		try {
			// [0] - Log
			String opDesc = new StringBuilder("setFileAttributes > waPath=").append(waPath)
											       										.append(" fileWARelativePath=").append(fileWARelativePath)
									          			 			.toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		  .append("CLIENT DATA API (init): ").append(opDesc)
								  	    .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doSetFileAttributes(_userCtx,
																													   waPath,
																													   fileWARelativePath,
																													   attrs);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  FILE GENERATION
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Genera archivos a partir de un fichero de datos usando una plantilla de presentaci&oacute;n
	 * @param waPath path de la workarea
	 * @param dataFileWARelativePath path del workarea del xml origen de datos contra el que se generar&aacute; el fichero
	 * @param generatedFilesWARelativePaths paths relativos a la workarea de los archivos generados
	 * @param generateURL la URL contra la que resolver los documentos
	 * @param templateOid OID del template
	 * @param templateInstanceId id de la instancia de ejecuci&oacute;n del template
	 * @param templateProperties propiedades de la generaci&oacute;n del template
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MDataStoreException si se produce un error en la generaci&oacute;n del archivo
	 */
	public void generateFileUsingPresentationTemplate(final String waPath,
													  final String dataFileWARelativePath,final Map generatedFilesWARelativePaths,
							     			  		  final String generateURL,
							     			  		  final String templateOid,final String templateInstanceId,final Properties templateProperties) 
	 throws R01MSecurityException,R01MDataStoreException {
		// Only the data file, URL and template OID are logged. The map of generated paths, the
		// template instance id and the template properties go to the delegate without appearing in
		// the log.
		try {
			// [0] - Log
			String opDesc = new StringBuilder("generateFileUsingPresentationTemplate > waPath=").append(waPath)
									       										  				                						  .append(" dataFileWARelativePath=").append(dataFileWARelativePath)
									       										  				                						  .append(" generateURL=").append(generateURL)  
									          	  				      			                  					  .append(" template=").append(templateOid)	         			 
										                                                          .toString();
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_INI)
								  	 		   .append("CLIENT DATA API (init): ").append(opDesc)
								  	     .toString());
			}
			
			// [1] - Operación
			((R01MRawDataManagerBzd)this.getBzd()).doGenerateFileUsingPresentationTemplate(_userCtx,
																													    waPath,
																													    dataFileWARelativePath,generatedFilesWARelativePaths,
																													    generateURL,
																													    templateOid,templateInstanceId,templateProperties);
			
			// [2] - Log
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder(LOG_SEP_END)
								  	 		 .append("CLIENT DATA API (end) : ").append(opDesc)
							  			.toString());
			}
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		} 	
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  COPY/PASTE FILE SERVICES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Descarga un fichero como tarea asincrona
	 * @param waPath path de la workarea
	 * @param fileWARelativePath path relativo a la workarea del archivo
	 * @param targetFileAbsolutePath [Path absoluto] donde dejar el nuevo archivo
	 * @param msgDataCallBack objeto JMS de respuesta
	 */
	public void downloadFileAsync(final String waPath,
								  final String fileWARelativePath,final String targetFileAbsolutePath,
								  final R01MMessageCallBackBean msgDataCallBack) 
	 throws R01MDataStoreException {

		// This does not go through the delegate. It queues a JMS message on "r01DownloadFileAsync"
		// and returns once the message is sent. The outcome of the download is not known when this
		// method returns; the callback bean travels inside the message.
		if (DEBUG) {
			R01FLog.to("r01m.dataAPI")
				   .info(new StringBuilder("Notificación de descarga del fichero '").append(waPath).append(fileWARelativePath).append("' a ").append(targetFileAbsolutePath)
					   				  .append(", respuesta en ").append((Object)msgDataCallBack.composeMemoCode())
					    .toString());
		}

		// Parámetros del mensaje JMS de descarga
		List params = new ArrayList();
		// These parameter names form the message read from the queue. Renaming any of them changes
		// what the consumer receives.
		params.add(new R01MJmsQueueParam(1,"waPath",waPath));
		params.add(new R01MJmsQueueParam(1,"fileWARelativePath",fileWARelativePath));
		params.add(new R01MJmsQueueParam(1,"targetFileAbsolutePath",targetFileAbsolutePath));
		String msgDataCallBackXML;
		try {
			// The callback bean is marshalled with the content model mapping before anything is
			// sent. A bean that cannot be marshalled aborts the request with nothing queued. The
			// failure is logged at severe and rethrown with its cause.
			msgDataCallBackXML = XOManager.getXML(R01MConstants.CONTENTMODEL_MAPFILE,msgDataCallBack);
		} catch (XOMarshallerException xoExc) {
			R01FLog.to("r01m.dataAPI")
				   .severe(new StringBuilder("Error en la notificaci\u00f3n de descarga del fichero '").append(waPath).append(fileWARelativePath).append("' a ").append(targetFileAbsolutePath)
				   				  .append("', el objeto de respuesta es incorrecto.Error:").append(xoExc.getMessage())
				    .toString());
			throw new R01MDataStoreException(new StringBuilder("Error en la notificaci\u00f3n de descarga del fichero '").append(waPath).append(fileWARelativePath).append("' a ").append(targetFileAbsolutePath)
					   				  .append("', el objeto de respuesta es incorrecto.")
					    .toString(),xoExc);
		}
		// The callback's process OID also travels as a separate parameter, alongside the full XML
		// of the bean added next.
		params.add(new R01MJmsQueueParam(1,"messageCallBackOid",msgDataCallBack.getProcessOid()));
		params.add(new R01MJmsQueueParam(1,"msgCallBack",msgDataCallBackXML));
		try {
			// A JMS failure is logged at severe and rethrown as R01MDataStoreException with the
			// cause. The DEBUG entry after a successful send repeats the opening one.
			R01MJMSUtils.sendJMSMessage("r01DownloadFileAsync",params);
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder("Notificación de descarga del fichero '").append(waPath).append(fileWARelativePath).append("' a ").append(targetFileAbsolutePath)
						   				  .append(", respuesta en ").append((Object)msgDataCallBack.composeMemoCode())
						    .toString());
			}
		} catch (R01MJMSException jmsExc) {
			R01FLog.to("r01m.dataAPI")
				   .severe(new StringBuilder("Error en la notificación de descarga del fichero '").append(waPath).append(fileWARelativePath).append("' a '").append(targetFileAbsolutePath)
				   				  .append("', respuesta en ").append((Object)msgDataCallBack.composeMemoCode()).append(".Error:").append(jmsExc.getMessage())
				    .toString());
			throw new R01MDataStoreException(new StringBuilder("Error en la notificación de descarga del fichero '").append(waPath).append(fileWARelativePath).append("' a '").append(targetFileAbsolutePath)
				   				  .append("', respuesta en ").append((Object)msgDataCallBack.composeMemoCode()).append(".")
				    .toString(),jmsExc);
		}
	}
	/**
	 * Sube un fichero como tarea asíncrona
	 * @param sourceFileAbsolutePath path absoluto al fichero a subir
	 * @param targetWAPath path del workarea destino
	 * @param targetFileWARelativePath path relativo al workarea destino del archivo
	 * @param msgDataCallBack objeto JMS de respuesta
	 */
	public void uploadFileAsync(final String sourceFileAbsolutePath,
							    final String targetWAPath,final String targetFileWARelativePath,
							    final R01MMessageCallBackBean msgDataCallBack) 
	 throws R01MDataStoreException {

		// These checks run before the DEBUG entry because that entry and every later step
		// dereference msgDataCallBack. A null bean, or an empty connection factory or JNDI name,
		// aborts the request with nothing sent.
		if (msgDataCallBack == null || StringUtils.isEmptyString(msgDataCallBack.getJmsConnectionFactory()) || 
			StringUtils.isEmptyString(msgDataCallBack.getJmsJNDIName())) {
			R01FLog.to("r01m.dataAPI")
				   .severe(new StringBuilder("Los parámetros de conexion JMS son incorrectos.")
             				  .append(msgDataCallBack != null ? 	
								  "factory:" + msgDataCallBack.getJmsConnectionFactory() + ",jndi:" + msgDataCallBack.getJmsJNDIName()
             				  							    :
             					  "null")
				    .toString());
			throw new R01MDataStoreException(new StringBuilder("Los parámetros de conexion JMS son incorrectos.")
				  .append(msgDataCallBack != null ? 	
						  "factory:" + msgDataCallBack.getJmsConnectionFactory() + ",jndi:" + msgDataCallBack.getJmsJNDIName()
							 			    :
						  "null")
           .toString());
		}
		
		if (DEBUG) {
			R01FLog.to("r01m.dataAPI")
				   .info(new StringBuilder("Notificación de subir el fichero '").append(sourceFileAbsolutePath).append("' a ").append(targetWAPath).append(targetFileWARelativePath)
					   				  .append(", respuesta en ").append((Object)msgDataCallBack.composeMemoCode())
					    .toString());
		}
		
		// Comprobamos que el nombre del archivo destino esté permitido
		if (!validateFileName(targetFileWARelativePath)) {
			// The target name is checked before any parameter is built or any marshalling happens,
			// so a rejected name never produces a message.
			throw new R01MDataStoreException(new StringBuilder("El nombre destino del archivo '").append(targetFileWARelativePath).append("' no está permitido.").toString());
		}		
		
		// Parámetros del mensaje JMS de subida
		List params = new ArrayList();
		// Keys here are "sourceFileAbsolutePath", "targetWaPath" and "targetFileWARelativePath",
		// spelled differently from the download message. Each queue's consumer receives these
		// exact strings.
		params.add(new R01MJmsQueueParam(1,"sourceFileAbsolutePath",sourceFileAbsolutePath));
		params.add(new R01MJmsQueueParam(1,"targetWaPath",targetWAPath));
		params.add(new R01MJmsQueueParam(1,"targetFileWARelativePath",targetFileWARelativePath));
		String msgDataCallBackXML;
		try {
			msgDataCallBackXML = XOManager.getXML(R01MConstants.CONTENTMODEL_MAPFILE,msgDataCallBack);
		} catch (XOMarshallerException xoExc) {
			R01FLog.to("r01m.dataAPI")
				   .severe(new StringBuilder("Error en la notificación de subida del fichero '").append(sourceFileAbsolutePath).append("' a '").append(targetWAPath).append(targetFileWARelativePath)
				   				  .append("', el objeto de respuesta es incorrecto.Error:").append(xoExc.getMessage())
				    .toString());
			throw new R01MDataStoreException(new StringBuilder("Error en la notificación de subida del fichero '").append(sourceFileAbsolutePath).append("' a '").append(targetWAPath).append(targetFileWARelativePath)
				   				  .append("', el objeto de respuesta es incorrecto.")
				    .toString(),xoExc);
		}
		params.add(new R01MJmsQueueParam(1,"messageCallBackOid",msgDataCallBack.getProcessOid()));
		params.add(new R01MJmsQueueParam(1,"msgCallBack",msgDataCallBackXML));
		try {
			// Sent to the "r01UploadFileAsync" queue. As with downloads, the method returns once
			// the message is queued and the result travels back through the callback bean.
			R01MJMSUtils.sendJMSMessage("r01UploadFileAsync", params);
			if (DEBUG) {
				R01FLog.to("r01m.dataAPI")
					   .info(new StringBuilder("Notificación de subir el fichero '").append(sourceFileAbsolutePath).append("' a ").append(targetWAPath).append(targetFileWARelativePath)
						   				  .append(", respuesta en ").append((Object)msgDataCallBack.composeMemoCode())
						    .toString());
			}
		} catch (R01MJMSException jmsExc) {
			R01FLog.to("r01m.dataAPI")
				   .severe(new StringBuilder("Error en la notificación de subir el fichero '").append(sourceFileAbsolutePath).append("' a '").append(targetWAPath).append(targetFileWARelativePath)
				   				  .append("', respuesta en ").append((Object)msgDataCallBack.composeMemoCode()).append(".Error:").append(jmsExc.getMessage())
				    .toString());
			throw new R01MDataStoreException(new StringBuilder("Error en la notificación de subir el fichero '").append(sourceFileAbsolutePath).append("' a '").append(targetWAPath).append(targetFileWARelativePath)
				   				  .append("', respuesta en ").append((Object)msgDataCallBack.composeMemoCode())
				    .toString(),jmsExc);
		}
	}
	/**
	 * @param targetFileWARelativePath path que se desea comprobar
	 * @return Devuelve si el path del archivo es correcto (actualmente siempre true)
	 */
	private boolean validateFileName(final String targetFileWARelativePath) {
		boolean result = true;
		return result;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  API CORE WRAPPERS
/////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Dado un workarea relative path comprueba si existe el archivo
	 * @param workAreaPath path de la workarea
	 * @param fileWARelPath path relativo dentro de la workarea (p.e. /_data/cosas/ficheros.pdf)
	 * @return true si el archivo existe
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MContentModelException si se produce un error al comprobar el archivo
	 */
	public boolean rawCheckFile(final String workAreaPath,final String fileWARelPath)
	 throws R01MSecurityException,R01MContentModelException {
		// The raw* wrappers run the same operations. They convert any R01MDataStoreException,
		// including the one produced by a delegate configuration failure, into
		// R01MContentModelException with the original as cause. R01MSecurityException passes
		// through unchanged.
		try {
			return checkFile(workAreaPath,fileWARelPath);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MContentModelException(dsEx);
		}
	}
	/**
	 * Dado un workarea relative path comprueba si existe la carpeta
	 * @param workAreaPath path de la workarea
	 * @param folderWARelPath path relativo de la carpeta dentro de la workarea
	 * @return true si la carpeta existe
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MContentModelException si se produce un error al comprobar la carpeta
	 */
	public boolean rawCheckFolder(final String workAreaPath,final String folderWARelPath)
	 throws R01MSecurityException,R01MContentModelException {
		try {
			// Same conversion as rawCheckFile. The folder path is relative to the workarea root.
			return checkFolder(workAreaPath,folderWARelPath);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MContentModelException(dsEx);
		}
	}
	/**
	 * dado el path de una carpeta del workarea devuelve el contenido de la misma
	 * @param workAreaPath path de la workarea
	 * @param folderWARelPath path relativo de la carpeta dentro de la workarea
	 * @param recurse si se deben devolver carpetas/archivos de subcarpetas
	 * @return array con el contenido
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MContentModelException si se produce un error al obtener el contenido de la carpeta
	 */
	public R01MDataStoreItem[] rawGetFolderContents(final String workAreaPath,final String folderWARelPath,final boolean recurse)
	 throws R01MSecurityException,R01MContentModelException {
		try {
			// The array comes back exactly as getFolderContents returns it, with no copying or
			// filtering.
			return getFolderContents(workAreaPath,folderWARelPath,recurse);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MContentModelException(dsEx);
		}
	}
	/**
	 * Lee un archivo de la workarea
	 * @param workAreaPath ruta hacía el workarea (p.e.: /work/appid/entorno/workareasgroup/workarea)
	 * @param fileWARelPath ruta relativa del archivo p.e.:/_data/sports/soccer.xml
	 * @return input stream con el contenido del archivo
	 * @throws R01MSecurityException si se produce un error al validar la seguridad
	 * @throws R01MContentModelException si se produce un error al leer el archivo
	 */
	public InputStream rawReadFile(final String workAreaPath,final String fileWARelPath) 
	 throws R01MSecurityException, R01MContentModelException {
		try {
			// Inherits readFile's mode choice. With "wayUploadFile" set to "chunked", the whole
			// file is read into memory before this returns.
			return readFile(workAreaPath,fileWARelPath);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MContentModelException(dsEx);
		}
	}
	
}
