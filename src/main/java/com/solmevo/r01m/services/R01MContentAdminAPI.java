package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MSearchedDocuments;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;
import com.solmevo.r01m.objects.opendata.R01MBaseOpendataPackageInterface;
import com.solmevo.r01m.objects.opendata.R01MOpendataPackage;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.services.bzd.R01MContentAdminBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * API del administración del gestor de Contenidos.
 */
public class R01MContentAdminAPI
	 extends R01MBaseAPI {
	
	/**
	 * Contexto de usuario seguridad.
	 */
	private R01MUserContext _userCtx = null; 
	
	private static final String LOG_TYPE_ID = "r01m.contentAPI";
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";
	private final static boolean DEBUG = R01FLog.getLogLevel(LOG_TYPE_ID).intValue() != Level.OFF.intValue();
		
	///////////////////////////////////////////////////////////////////////////////////////////////
	//	CONSTRUCTORES
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor vacio de la API. 
	 */
	R01MContentAdminAPI() {
		super("contentAdmin");
	}	
	/**
	 * Constructor de la API. 
	 */
	R01MContentAdminAPI(final R01MUserContext userCtx) {
		this();
		_userCtx = userCtx;
	}
	 	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//	OPERACIONES en el modelo de contenido
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 *  Obtener el XML descriptor de un contenido
	 * @param contentOid OID del contenido
	 * @return String con el contenido del XML descriptor
	 * @throws R01MSecurityException si el usuario no tiene suficientes permisos
	 * @throws R01MContentModelException si se produce un error
	 */
	public String loadContentDescriptor(final String contentOid) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Cargando el XML descriptor del contenido " + contentOid + "\r\n" +
						"ANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						"Utilizar la funcion loadContentDescriptor UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - Comprobar si PUEDE cargar el contenido
			R01MContentLocation loc = R01MClientFactory.getContentModelAPI(_userCtx).loadContentLocation(contentOid);
			if (loc == null || !R01MAuthManager.getRoleRights(loc, _userCtx).canModify()) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede cargar el descriptor del contenido " + contentOid);
			
			// [2] - ejecutar la operación en el bzd
			String xml = ((R01MContentAdminBzd)this.getBzd()).doLoadContentDescriptor(_userCtx,
																					  contentOid);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return xml;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**
	 * Guardar el XML descriptor del contenido
	 * @param contentOid OID del contenido
	 * @param contentXML XML descriptor del contenido
	 * @param updateDataStoreDescriptor si se debe poner el flag "updateStoreDescriptor" en TRUE para el documento indicado de modo 
	 * 									que en la siguiente edicion se actualize su XML descriptor interno a partir de la información
	 * 									almacenada en su DataStore descriptor
	 * @throws R01MSecurityException si el usuario no tiene suficientes permisos
	 * @throws R01MContentModelException si se produce un error al guardar el descriptor del contenido
	 */
	public void saveContentDescriptor(final String contentOid,
									  final String contentXML,
									  final boolean updateDataStoreDescriptor) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Guardando el XML descriptor del contenido " + contentOid + "\r\n" +
						"ANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						"Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - Comprobar si PUEDE guardar el descriptor del contenido
			R01MContentLocation loc = R01MClientFactory.getContentModelAPI(_userCtx).loadContentLocation(contentOid);
			if (loc == null || !R01MAuthManager.getRoleRights(loc, _userCtx).canModify()) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede cargar el descriptor del contenido " + contentOid);
			
			// [2] - ejecutar la operación en el bzd
			((R01MContentAdminBzd)this.getBzd()).doSaveContentDescriptor(_userCtx,
																		 contentOid,
																		 contentXML,
																		 updateDataStoreDescriptor);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**
	 * Publicar los documentos de una localización
	 * @param loc localización del contenido
	 * @param publishRepositoryOid OID del repositorio a donde publicar el documento. En caso de sea numerico, se tomará como el popId del repositorio. Si es no numérico, se 
	 * 						  entenderá que se trata del OID del target al que publicar el documento
	 * @param publicationType el tipo de publicacion: inmediata o agendada
	 * @return un array con dos listas: la primera es la lista de documentos de contenido publicados OK y la segunda es la lista de de documentos publicados
	 * 		   ERROR
	 * @throws R01MSecurityException si el usuario no tiene suficientes permisos
	 * @throws R01MPublisherException si se produce un error en la publicacion al publicar los documentos del contenido
	 * @throws R01MContentModelException si se produce un error al cargar el descriptor del contenido
	 */
	@SuppressWarnings("rawtypes")
	public List[] publicateLocationContentsDocuments(final R01MContentLocation loc,
											   	     final String publishRepositoryOid,
											   	     final int publicationType) throws R01MSecurityException, R01MPublisherException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Publicando la localizacion " + (loc != null ? loc.composeMemoCode() : "null") + "\r\n" +
						"ATENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						"Utilizar la funcion publicateLocationContentsDocuments UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - Comprobar si PUEDE publicar el contenido
			if (loc == null || !R01MAuthManager.getRoleRights(loc, _userCtx).canAprove()) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede publicar la localizacion " + (loc != null ? loc.composeMemoCode() : "null"));
			
			// [2] - ejecutar la operación en el bzd
			List[] outResults = ((R01MContentAdminBzd)this.getBzd()).doPublicateLocationContentsDocuments(_userCtx,
																				 	  loc,
																				 	  publishRepositoryOid,
																				 	  publicationType);

			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outResults;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}	
	/**
	 * Publicar los documentos de un contenido
	 * @param contentOid el OID del contenido
	 * @param publishRepositoryOid OID del repositorio a donde publicar el documento. En caso de sea numerico, se tomará como el popId del repositorio. Si es no numérico, se 
	 * 						  entenderá que se trata del OID del target al que publicar el documento
	 * @param publicationType el tipo de publicacion: inmediata o agendada
	 * @return un array con dos listas: la primera es la lista de documentos de contenido publicados OK y la segunda es la lista de de documentos publicados
	 * 		   ERROR
	 * @throws R01MSecurityException si el usuario no tiene suficientes permisos
	 * @throws R01MPublisherException si se produce un error en la publicacion al publicar los documentos del contenido
	 * @throws R01MContentModelException si se produce un error al cargar el descriptor del contenido
	 */
	@SuppressWarnings("rawtypes")
	public List[] publicateContentDocuments(final String contentOid,
											final String publishRepositoryOid,
											final int publicationType) throws R01MSecurityException, R01MPublisherException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Publicando el contenido " + contentOid + "\r\n" +
						"ANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						"Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - Comprobar si PUEDE publicar el contenido
			R01MContent cont = R01MClientFactory.getContentModelAPI(_userCtx).loadContent(contentOid);
			if (cont == null) throw new R01MContentModelException("NO se ha podido cargar el contenido " + contentOid);
			if (cont.getStoreLocation() == null || !R01MAuthManager.getRoleRights(cont.getStoreLocation(),_userCtx).canAprove()) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede publicar el contenido " + contentOid);
			
			// [2] - ejecutar la operación en el bzd
			List[] outResults = ((R01MContentAdminBzd)this.getBzd()).doPublicateContentDocuments(_userCtx,
																		 	 contentOid,
																		 	 publishRepositoryOid,
																		 	 publicationType);

			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outResults;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}	
	/**
	 * Publicar los documentos de una lista de contenidos
	 * @param contentOids los oids de contenidos
	 * @param publishRepositoryOid OID del repositorio a donde publicar el documento. En caso de sea numerico, se tomará como el popId del repositorio. Si es no numérico, se 
	 * 						  entenderá que se trata del OID del target al que publicar el documento
	 * @param publicationType el tipo de publicacion: inmediata o agendada
	 * @return un array con dos listas: la primera es la lista de documentos de contenido publicados OK y la segunda es la lista de de documentos publicados
	 * 		   ERROR
	 * @throws R01MSecurityException si el usuario no tiene suficientes permisos
	 * @throws R01MPublisherException si se produce un error en la publicacion al publicar los documentos del contenido
	 * @throws R01MContentModelException si se produce un error al cargar el descriptor del contenido
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List[] publicateContentDocuments(final String[] contentOids,
											final String publishRepositoryOid,
											final int publicationType) throws R01MSecurityException, R01MPublisherException, R01MContentModelException {
		List[] outResults = null;
		if (contentOids != null) {
			outResults = new ArrayList[] {
								new ArrayList(),new ArrayList()
						   };
			for (int i=0; i < contentOids.length; i++) {
				if (contentOids[i] != null) {
					List[] currContentOpResults = this.publicateContentDocuments(contentOids[i],publishRepositoryOid,publicationType);
					// la publicacion de un contenido puede no devolver resultados
					if (currContentOpResults != null) {
						if (currContentOpResults[0] != null) outResults[0].addAll(currContentOpResults[0]);
						if (currContentOpResults[1] != null) outResults[1].addAll(currContentOpResults[1]);
					}
				}
			}
		}
		return outResults;
	}
	
	/**
	 * Publicar los documentos de un contenido dado el OID de uno de los documentos en cuestion
	 * @param documentOid el oid de el/los documento/s a publicar
	 * @param publishRepositoryOid OID del repositorio a donde publicar el documento. En caso de sea numerico, se tomará como el popId del repositorio. Si es no numérico, se 
	 * 						  entenderá que se trata del OID del target al que publicar el documento
	 * @param publicationType el tipo de publicacion: inmediata o agendada
	 * @return un array con dos listas: la primera es la lista de documentos de contenido publicados OK y la segunda es la lista de de documentos publicados
	 * 		   ERROR
	 * @throws R01MSecurityException si el usuario no tiene suficientes permisos
	 * @throws R01MPublisherException si se produce un error en la publicacion al publicar los documentos del contenido
	 * @throws R01MContentModelException si se produce un error al cargar el descriptor del contenido
	 */
	@SuppressWarnings("rawtypes")
	public List[] publicateDocuments(final String documentOid,
									 final String publishRepositoryOid,
									 final int publicationType) throws R01MSecurityException, R01MPublisherException, R01MContentModelException {
		// obtener el contenido del documento
		R01MContentModelAPI contentAPI = R01MClientFactory.getContentModelAPI(_userCtx);
		return this.publicateDocuments(contentAPI.getDocumentParentContent(documentOid),
				   					   documentOid,
				   					   publishRepositoryOid,publicationType);
	}
	/**
	 * Publicar los documentos de un contenido dado el OID de uno de los documentos en cuestion
	 * @param contentOid el oid del contenido del documento a publicar
	 * @param documentOid el oid de el/los documento/s a publicar
	 * @param publishRepositoryOid OID del repositorio a donde publicar el documento. En caso de sea numerico, se tomará como el popId del repositorio. Si es no numérico, se 
	 * 						  entenderá que se trata del OID del target al que publicar el documento
	 * @param publicationType el tipo de publicacion: inmediata o agendada
	 * @return un array con dos listas: la primera es la lista de documentos de contenido publicados OK y la segunda es la lista de de documentos publicados
	 * 		   ERROR
	 * @throws R01MSecurityException si el usuario no tiene suficientes permisos
	 * @throws R01MPublisherException si se produce un error en la publicacion al publicar los documentos del contenido
	 * @throws R01MContentModelException si se produce un error al cargar el descriptor del contenido
	 */
	@SuppressWarnings("rawtypes")
	public List[] publicateDocuments(final String contentOid,
									 final String documentOid,
									 final String publishRepositoryOid,
									 final int publicationType) throws R01MSecurityException, R01MPublisherException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Publicando el documento " + documentOid + "\r\n" +
						 "ANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						 "Utilizar la funcion publicateDocuments UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			R01MContentModelAPI contentAPI = R01MClientFactory.getContentModelAPI(_userCtx);
			
			// [1] - Comprobar que el documento existe
			if (!contentAPI.checkDocumentExistence(documentOid)) throw new R01MContentModelException("El documento " + documentOid + " no existe.");
				
			// [2] - Comprobar si PUEDE publicar el contenido
			R01MContentLocation contLoc = contentAPI.loadContentLocation(contentOid);
			if (contLoc == null || !R01MAuthManager.getRoleRights(contLoc,_userCtx).canAprove()) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede publicar el documento " + documentOid);

			// [3] - ejecutar la operación en el bzd
			List[] outResults = ((R01MContentAdminBzd)this.getBzd()).doPublicateDocument(_userCtx,
																	 contentOid,
															 		 documentOid,
															 		 publishRepositoryOid,
															 		 publicationType);

			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outResults;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}	
	/**
	 * Generar los ficheros datafiles de los contenidos de una localizacion
	 * @param loc localización del contenido
	 * @throws R01MSecurityException si el usuario no tiene suficientes permisos
	 * @throws R01MContentModelException cuando se produce un error en la comunicacion con el repositorio ECM o en la configuracion
	 * 				   del bzd del modelo de contenido
	 */
	@SuppressWarnings("rawtypes")
	public List[] generateLocationContentsDataFiles(final R01MContentLocation loc) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Publicando la localizacion " + (loc != null ? loc.composeMemoCode() : "null") + "\r\n" +
						"ANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						"Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - Comprobar si PUEDE generar los HTMl  de los datafiles
			if (loc == null || !R01MAuthManager.getRoleRights(loc,_userCtx).canAprove()) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede publicar la localizacion " + (loc != null ? loc.composeMemoCode() : "null"));
			
			// [2] - ejecutar la operación en el bzd
			List[] outResults = ((R01MContentAdminBzd)this.getBzd()).doGenerateLocationContentsDataFiles(_userCtx,
																					 loc);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outResults;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**
	 * Generar los ficheros HTML con los diseños para datafiles relacionados con los oids de documentos recibidos
	 * @param documentOid oids de los documentos
	 * @throws R01MSecurityException si el usuario no tiene suficientes permisos
	 * @throws R01MContentModelException cuando se produce un error en la comunicacion con el repositorio ECM o en la configuracion
	 * 				   del bzd del modelo de contenido
	 */
	@SuppressWarnings("rawtypes")
	public List[] generateDatafileHTMLsBydocumentOid(final String documentOid) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Generando los HTMLs de datafiles a partir de una lista de documentos.";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - ejecutar la operación en el bzd
			List[] outResults = ((R01MContentAdminBzd)this.getBzd()).doGenerateDatafileHTMLsBydocumentOid(_userCtx,
																					  documentOid);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outResults;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//	OPERACIONES DE TEST
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Testear la integridad de un contenido
	 * @param contentOid el OID del contenido 
	 * @param repair si se debe arreglar las incidencias que se encuentren
	 * @return una lista con las incidencias encontradas
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException cuando el contenido no existe en el modelo de contenido
	 */
	@SuppressWarnings("rawtypes")
	public List testContent(final String contentOid,
							final boolean repair) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Comprobando el contenido " + contentOid + "\r\n" +
						"ANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						"Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - ejecutar la operación en el bzd
			List outList = ((R01MContentAdminBzd)this.getBzd()).doTestContent(_userCtx,
																			  contentOid,
																			  repair);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outList; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}	
	/**
	 * Testear la integridad de una lista de contenidos
	 * @param contentOids los oids de los contenidos a testear
	 * @param repair si se deben reparar las incidencias que se encuentren
	 * @return una lista con las incidencias encontradas
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException cuando el contenido no existe en el modelo de contenido
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List testContents(final String[] contentOids,
							 final boolean repair) throws R01MSecurityException, R01MContentModelException {
		List outResults = null;
		if (contentOids != null) {
			outResults  = new ArrayList();
			for (int i=0; i < contentOids.length; i++) {
				if (contentOids[i] != null) {
					List currContentOpResults = this.testContent(contentOids[i],repair);
					if (currContentOpResults != null) outResults.addAll(currContentOpResults);
				}
			}
		}
		return outResults;
	}	
	/**
	 * Testear la integridad de una localización
	 * @param loc la localización del contenido 
	 * @param repair si se debe arreglar las incidencias que se encuentren
	 * @return una lista con las incidencias encontradas
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException cuando el contenido no existe en el modelo de contenido
	 */
	@SuppressWarnings("rawtypes")
	public List testLocation(final R01MContentLocation loc,
							 final boolean repair) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Comprobando la localizacion " + loc.composeMemoCode() + "\r\n" +
						"ANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						"Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - ejecutar la operación en el bzd
			List outList = ((R01MContentAdminBzd)this.getBzd()).doTestLocation(_userCtx,
																			   loc,
																			   repair);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outList; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}	
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//	OPERACIONES de migracion
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Importar un contenido almacenado en una WorkArea dado su nombre y su tipo
	 * <br>Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param loc la localización donde se importará el contenido
	 * @param contentType el tipo de contenido a importar
	 * @param contentName el nombre del contenido a importar
	 * @param importDataFilesToSystemArea si se deben importar los datafiles del documento al área de sistema o no
	 * @return el resultado de la operación con información del contenido importado
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */
	public R01MOperationInModelObjectResult importContent(final R01MContentLocation loc,
									   					  final String contentType,
									   					  final String contentName,
									   					  final boolean importDataFilesToSystemArea) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Importando el contenido " + contentName + " desde la workArea " + loc.composeMemoCode();
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			R01MOperationInModelObjectResult outRes = ((R01MContentAdminBzd)this.getBzd()).doImportContent(_userCtx,
																									       loc,
																									       contentType,
																									       contentName,
																									       importDataFilesToSystemArea);

			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outRes;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}	
	/**
	 * Importar los contenidos almacenados en una WorkArea dada la lista de pares "contentName, contentTypeId"
	 * <br>Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param loc la localización donde se importará el contenido
	 * @param contentTypesAndNames la lista de pres "nombre del contenido/Id del tipo de contenido"
	 * @param importDataFilesToSystemArea si se deben importar los datafiles del documento al área de sistema o no
	 * @return el resultado de la operación con información del contenido importado
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List[] importContents(final R01MContentLocation loc,
						  		 final List contentTypesAndNames,
						  		 final boolean importDataFilesToSystemArea) throws R01MSecurityException, R01MContentModelException {
		List[] outResults = null;
		if (contentTypesAndNames != null) {
			outResults = new ArrayList[] {
								new ArrayList(),new ArrayList()
						   };
			String[] currContentNameAndType = null;
			
			Iterator it = contentTypesAndNames.iterator();
			while (it.hasNext()) {
				currContentNameAndType = (String[])it.next();
				if (currContentNameAndType != null && currContentNameAndType[0] != null && currContentNameAndType[1] != null) {
					R01MOperationInModelObjectResult currContentOpResults = this.importContent(loc,
								   															   currContentNameAndType[1],     // contentType
																							   currContentNameAndType[0],     // contentName
																							   importDataFilesToSystemArea);
					if (currContentOpResults.isOperationOK()) outResults[0].add(currContentOpResults);
					else 													  outResults[1].add(currContentOpResults);
				}
			}
		}
		return outResults;
	}	
	/**
	 * Importar los contenidos almacenados en una WorkArea
	 * <br>Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param loc la localización donde se importará el contenido
	 * @param importDataFilesToSystemArea si se deben importar los datafiles del documento al área de sistema o no
	 * @return el resultado de la operación con información del contenido importado
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */
	@SuppressWarnings("rawtypes")
	public List[] importLocationContents(final R01MContentLocation loc,
									   	 final boolean importDataFilesToSystemArea) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Importando los contenidos de la localizacion " + loc.composeMemoCode() + "\r\n" +
						"ANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						"Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - ejecutar la operación en el bzd
			List[] outList = ((R01MContentAdminBzd)this.getBzd()).doImportLocationContents(_userCtx,
																						   loc,
																						   importDataFilesToSystemArea);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outList; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}	
	/**
	 * Copiar los datafiles del área de sistema a la estructura de carpeta (data, image, etc) de los documentos de contenido
	 * <br>Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param loc la localización que contiene los contenidos y sus documentos en los almacenes especiales (Filesystem o Fedora tipo "semi-physical")
	 * @return el resultado de la operación con información del contenido importado
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */
	@SuppressWarnings("rawtypes")
	public List[] copyDataFilesFromSystemAreaToDocumentFolder(final R01MContentLocation loc) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Copiando los dataFiles de los contenidos de la localizacion " + loc.composeMemoCode() + " desde el area de sistema a la estructura de carpetas del documento.\r\n" +
						"ANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						"Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - ejecutar la operación en el bzd
			List[] outList = ((R01MContentAdminBzd)this.getBzd()).doCopyDataFilesFromSystemAreaToDocumentFolder(_userCtx,
																								 				loc);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outList; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}

	
	/**
	 * Importar los CONTENIDOS y sus ATTACHMENTS incluidos en un zip de importación
	 * Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param file el fichero zip de importación
	 * @param prefix prefijo de los contenidos importados
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */
	public void importContentsFromFile(final File file,
									   String prefix) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		if(prefix==null){prefix="";}
		if(file==null){throw new R01MContentModelException ("El fichero es nulo");}
		try {
			// generar un log de "inicio" y otro de "fin"
			String opDesc = "Importando los CONTENIDOS almacenados en el fichero de importación " + file.getName();
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd		
			String targetPath  = XMLProperties.get(R01MConstants.SYSTEMADMINISTRATION_APPCODE,
													"uploadServlet/digesters/digester[@id='importFileContentsDigester']/config/dir",
													"/datos/r01n/file/import/");
			this.uploadFileToServer(file.getName(), targetPath, file);
			
			((R01MContentAdminBzd)this.getBzd()).doImportContentsFromZipFile(_userCtx,
																		   file.getName(),
																		   prefix);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			

		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**
	 * Importar los CONTENIDOS y sus ATTACHMENTS incluidos en un zip de importación
	 * Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param file el stream con el contenido del fichero zip de importación
	 * @param fileName El nombre del fichero que se almacenará en el servidor
	 * @param prefix prefijo de los contenidos importados
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */
	public void importContentsFromFile(final InputStream file,
									   final String fileName,
									   String prefix) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		if(prefix==null){prefix="";}
		if(file==null){throw new R01MContentModelException ("El fichero es nulo");}
		try {
			// generar un log de "inicio" y otro de "fin"
			String opDesc = "Importando los CONTENIDOS almacenados en el fichero de importación ";
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd		
			String targetPath  = XMLProperties.get(R01MConstants.SYSTEMADMINISTRATION_APPCODE,
													"uploadServlet/digesters/digester[@id='importFileContentsDigester']/config/dir",
													"/datos/r01n/file/import/");
			this.uploadFileToServer(fileName, targetPath, file);
			
			((R01MContentAdminBzd)this.getBzd()).doImportContentsFromZipFile(_userCtx,
																		   fileName,
																		   prefix);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			

		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**
	 * Importar los ATTACHMENTS de un contenido incluidos en un fichero de importación
	 * Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param file el fichero de importación
	 * @param contentOid oid del contenido al que se importan los adjuntos
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */
	
	public void importAttachmentsFromFile(final File file,
									      final String contentOid
									      ) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Importando adjuntos del contenido " + contentOid;
		
		if(file==null){throw new R01MContentModelException ("El fichero es nulo");}
		try {
			// empezar el log
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			((R01MContentAdminBzd)this.getBzd()).doImportAttachments(_userCtx,
																	 file.getName(),
																	 contentOid);
			
			// escribir el log de fin
			if (DEBUG) R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			

		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Generar un zip con los CONTENIDOS 
	 * Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param contentOid oid del contenido que se llevará a un zip
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */
	public void exportContentToFile(final String contentOid) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Generando el empaquetado del contenido " + contentOid;
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			((R01MContentAdminBzd)this.getBzd()).doExportContentToFile(_userCtx,
																	   contentOid);
					
		
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			

		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Generar un zip con los CONTENIDOS correspondientes a la búsqueda por una query
	 * Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param query la query con la que se interirrogará al motor de búsqueda
	 * @param fileName nombre del fichero resultante de la generación de ficheros
	 * @param targetLocation la entidad (WA o Folder)
	 * @param waRelativePath path relativo en caso de ser carpeta
	 * @param exportAttachments si se deben exportar los attachments o no
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */
	public void exportQueryToFile(final R01MQueryObject query,
								  final String fileName,
							      final R01MBaseLocationObject targetLocation,
							      final String waRelativePath,
							      final boolean exportAttachments) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Generacion del empaquetado de contenidos para la busqueda: " + query.composeDebugInfo() + " en el directorio " + waRelativePath + " de la WA " + targetLocation.composeMemoCode() + (exportAttachments ? " con adjuntos." : " sin adjuntos.");
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			((R01MContentAdminBzd)this.getBzd()).doExportQueryToFile(_userCtx,
																	  query,
									   							 	  fileName,
									   							 	  targetLocation,
									   							 	  waRelativePath,
									   							 	  exportAttachments);
									
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**	
	 * Subir el contenido de un fichero al servidor utilizando la misma conexión
	 * Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param fileName nombre del fichero que se va a escribir en el servidor
	 * @param dstDirAbsolutePath Ruta destino donde se escribir en el servidor
	 * @param file ruta absoluta donde se encuentra el fichero a importar
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */
	public void uploadFileToServer(final String fileName,
							   	   final String dstDirAbsolutePath,
							   	   final File file) throws R01MSecurityException, R01MContentModelException{
		//Valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		//Descripción de la operación
		String opDesc = "Subir el archivo  " + fileName + " al directorio " + dstDirAbsolutePath +" del servidor.";
		// empezar el log
		R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
		InputStream stream = null; 
		try {			
			stream = ResourcesLoader.getResourceFileAsStream(file.getAbsolutePath());			
		} catch (FileNotFoundException ex) {
			throw new R01MContentModelException("Fichero no encontrado: " + ex.getMessage());
		}	
		//Llamar al método que valida controlando la autorización, lanza las operaciones de log y el control de errores 
		uploadFileToServer(fileName, dstDirAbsolutePath, stream);
		R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
	}
	/**	
	 * Subir el contenido de un fichero al servidor utilizando la misma conexión
	 * Operación de alto nivel que se encarga de enviar la operación al bzd de contenido y 
	 * <ul>
	 * 		<li>realiza el control de autorización
	 * 		<li>las operaciones de log
	 * 		<li>el control de errores
	 * 		<li>etc
	 * </ul>
	 * @param fileName nombre del fichero que se va a escribir en el servidor
	 * @param dstDirAbsolutePath Ruta destino donde se escribir en el servidor
	 * @param file stream con el contenido del fichero a importar
	 * @throws R01MSecurityException si el usuario del cual se provee el user context NO tiene privilegios para realizar la operación
	 * @throws R01MContentModelException si se produce un error
	 */
	public void uploadFileToServer(final String fileName,
							   	   final String dstDirAbsolutePath,
							   	   final InputStream file) throws R01MSecurityException, R01MContentModelException{
		//Valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		//Descripción de la operación
		String opDesc = "Subir el archivo  " + fileName + " al directorio " + dstDirAbsolutePath +" del servidor.";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			//Declarar el array de bytes que se enviara al servidor
			byte[] buffer = null;
			//Obtener el tamaño en kbytes que se envia cada vez
			String numKb = XMLProperties.get(R01MConstants.API_APPCODE,
											"upload/transferNumKb",
											"10"); 
			//Obtener el numero de bytes que se leeran en cada iteracion y creamos el array de bytes con el tamaño
			int sizeOfbytesToRead = Integer.parseInt(numKb) * 1024;
			buffer = new byte[sizeOfbytesToRead];			
			int byteRead = 0;
			int totalBytesRead = 0;
			try {
				//Se realiza un bucle mientras queden bytes por leer en el stream
				while((byteRead = file.read(buffer,0,sizeOfbytesToRead)) != -1){	
					byte[] chunk = buffer;
					if (byteRead < sizeOfbytesToRead){
						//Se ha leido un bloque parcial: enviar solo los bytes leidos
						chunk = new byte[byteRead];
						System.arraycopy(buffer,0,chunk,0,byteRead);
					}
					//Llamar al método que valida controlando la autorización, lanza las operaciones de log y el control de errores 
					((R01MContentAdminBzd)this.getBzd()).doUploadFileToServer(_userCtx,
																			  fileName,
																	   		  dstDirAbsolutePath,
																	   		  chunk,
																	   		  totalBytesRead);
					totalBytesRead += byteRead;
				}
			} catch (IOException io) {
				throw new R01MContentModelException("Error al subir el fichero: " + io.getMessage());
			} finally {
				if (file != null) {
					try {
						file.close();
					} catch (IOException ex) {
						throw new R01MContentModelException("Error al cerrar el stream: " + ex.getMessage());
					} 
				}
			}
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**
	 *  Generar el XML descriptor de un contenido a partir de los registros de la bbdd
	 * @param contentOid OID del contenido
	 * @throws R01MSecurityException si el usuario no tiene suficientes permisos
	 * @throws R01MContentModelException si se produce un error
	 */
	public void generateContentXMLDescriptorFromDBRecords(final String contentOid) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Migrando el contenido " + contentOid;
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - ejecutar la operación en el bzd
			((R01MContentAdminBzd)this.getBzd()).doGenerateContentXMLDescriptorFromDBRecords(_userCtx,
																						  	 contentOid);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Generar los XMLs
	 * @param loc la localización del contenido
	 * @throws R01MSecurityException si el usuario no tiene permisos suficientes
	 * @throws R01MContentModelException al generar los XML descriptor
	 */
	@SuppressWarnings("rawtypes")
	public List[] generateLocationContentsXMLDescriptorFromDBRecords(final R01MContentLocation loc) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Migrando los contenidos de la localizacion " + loc.composeMemoCode() + "\r\n" +
						"ANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n" +
						"Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION";
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [1] - ejecutar la operación en el bzd
			List[] outList =((R01MContentAdminBzd)this.getBzd()).doGenerateLocationContentsXMLDescriptorFromDBRecords(_userCtx,
																													  loc);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outList; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////////////
	//	CRUD de entidades opendata
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Guarda un empaquetado de datos opendata con las condiciones deseadas
	 * @param opendataPackage obj con la informacion del empaquetado a salvar
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public final void saveOpendataPackage(final R01MOpendataPackage opendataPackage) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Guardando empaquetado " + opendataPackage.getOid() + " con nombre " + opendataPackage.getNamePackage();
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			((R01MContentAdminBzd)this.getBzd()).doSaveOpendataPackage(_userCtx,
																	   opendataPackage);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**
	 * Elimina un empaquetado opendata de datos
	 * @param opendataPackageOid obj con la informacion del empaquetado a borrar
	 * @return Si la operación se completó correctamente
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public final boolean deleteOpendataPackage(final String opendataPackageOid) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Borrando el empaquetado " + opendataPackageOid;
		boolean result = false;
		if (StringUtils.isEmptyString(opendataPackageOid)){

			// log de aviso
			R01FLog.to(LOG_TYPE_ID).warning(LOG_SEP_INI + "CLIENT API (end): Identificador de empaquetado vacio.");
			
		} else {
			try {
				// empezar el log
				R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
				
				// [1] - ejecutar la operación en el bzd
				result = ((R01MContentAdminBzd)this.getBzd()).doDeleteOpendataPackage(_userCtx,
																					  opendataPackageOid);
				
				// escribir el log de fin
				R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
													bzdCfgEx);
			}
		}
		return result;
	}	
	
	/**
	 * Obtiene todos los empaquetados de datos opendata de la tabla correspondiente estén activos o no.
	 * @return La lista de empaquetados
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	@SuppressWarnings("rawtypes")
	public final List loadOpendataPackages() throws R01MSecurityException, R01MContentModelException{
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = " Cargando los empaquetados opendata ";		
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			List outList = ((R01MContentAdminBzd)this.getBzd()).doLoadOpendataPackages(_userCtx);
			
			R01MOpendataPackage elemento  = null;
			if(outList==null){
				

				// escribir el log de fin				
				R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + " --> Listado: " + "No hay registros" + LOG_SEP_END);
				
			}else{				
				Iterator it = outList.iterator();
				while(it.hasNext()) {
					elemento = (R01MOpendataPackage) it.next();
					// escribir el log de fin
					R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + " --> Listado: " + elemento.getOid() + LOG_SEP_END);
				}
			}
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return outList; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}		
	}
	
	/**
	 * Obtiene todos los empaquetados de datos opendata de la tabla correspondiente a un contenido dado su oid. Activos o no.
	 * @param contentOid OID del contenido
	 * @return La lista de empaquetados
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	@SuppressWarnings("rawtypes")
	public final List loadOpendataPackagesByContent(final String contentOid) throws R01MSecurityException, R01MContentModelException{
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = " Cargando los empaquetados opendata para el contenido " + contentOid;
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			List outList = ((R01MContentAdminBzd)this.getBzd()).doLoadOpendataPackagesByContent(_userCtx,
																							    contentOid);
						
			R01MOpendataPackage elemento  = null;
			if(outList==null){

				// escribir el log de fin				 
				R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + " --> Listado: " + "No hay registros" + LOG_SEP_END);				
			}else{				
				Iterator it = outList.iterator();
				while(it.hasNext()) {
					elemento = (R01MOpendataPackage) it.next();
					// escribir el log de fin
					R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + " --> Listado: " + elemento.getOid() + LOG_SEP_END);
				}
			}
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);			
			
			// return
			return outList; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}		
	}
	
	/**
	 * Obtiene los datos de un empaquetado opendata en particular
	 * @param oidPackage oid del empaquetado
	 * @return R01MBaseOpendataPackageInterface con info de empaquetado
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MBaseOpendataPackageInterface loadOpendataPackage(final String oidPackage) throws R01MSecurityException, R01MContentModelException {
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Cargando los empaquetados opendata " + oidPackage;
		
	
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			R01MBaseOpendataPackageInterface packageInterface = ((R01MContentAdminBzd)this.getBzd()).doLoadOpendataPackage(_userCtx,
			 																										       oidPackage);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return packageInterface; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}		
	}
	
	/**
	 * Obtiene los empaquetados opendata configurados y activos para su exportación
	 * @return La lista de empaquetados opendata configurados y activos
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	@SuppressWarnings("rawtypes")
	public final List loadOpendataPackagesActivedAndProcessed() throws R01MSecurityException, R01MContentModelException{
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// generar un log de "inicio" y otro de "fin"
		String opDesc = " Cargando los empaquetados opendata activos y ya procesados correctamente";		
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			List outList = ((R01MContentAdminBzd)this.getBzd()).doLoadOpendataPackagesActivedAndProcessed(_userCtx);
			
			R01MOpendataPackage elemento  = null;
			if(outList==null){

				// escribir el log de fin				
				R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + " --> Listado: " + "No hay registros" + LOG_SEP_END);
				
			}else{				
				Iterator it = outList.iterator();
				while(it.hasNext()) {
					elemento = (R01MOpendataPackage) it.next();
					// escribir el log de fin
					R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + " --> Listado: " + elemento.getOid() + LOG_SEP_END);
				}
			}
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
						
			// return
			return outList; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}		
	}
	
	/**
	 * Ejecuta los empaquetados de datos opendata ya procesados correctamente
	 * @return Las configuraciones ya ejecutadas
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	@SuppressWarnings("rawtypes")
	public List executedOpendataPackages() throws R01MSecurityException, R01MContentModelException{
		// valida el contexto de usuario
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
				
		// generar un log de "inicio" y otro de "fin"
		String opDesc = "Ejecutando los empaquetados opendata ";
		
		try {
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			List activePackages = ((R01MContentAdminBzd)this.getBzd()).doExecutedOpendataPackages(_userCtx);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return activePackages; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}		
	}
	
		
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Combos
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Cargar un combo 
	 * @param lang idioma de las descripcions que se quieren
	 * @param comboId el identificador (party.parameters en fedora) del combo. Es el OID de la party "plgnBaseDates"
	 * @param useHTMLFieldAsKey si se devulven como "keys" los ids de los parameters en lugar de los "values" de los mismos
	 * @return un String con el combo tal cual es cargado: valores separadores por "barra" (ej: party.value1|party.value2|....)
	 * @throws R01MContentModelException al obtener las opciones en el combo
	 */
	public String getComboOptions(final String lang,
								  final String comboId,
								  final String useHTMLFieldAsKey) throws R01MContentModelException {
		try {
			// generar un log de "inicio" y otro de "fin"
			String opDesc = "Cargando el combo con id:" + comboId; 
			
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			String options = ((R01MContentAdminBzd)this.getBzd()).doLoadComboOptions(lang,
																					 comboId,
																					 useHTMLFieldAsKey);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return options; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**
	 * Cargar un combo 
	 * @param lang idioma de las descripcions que se quieren
	 * @param comboId el identificador (party.parameters en fedora) del combo. Es el OID de la party "plgnBaseDates"
	 * @param useHTMLFieldAsKey si se devulven como "keys" los ids de los parameters en lugar de los "values" de los mismos
	 * @param orderCriterium the order criterium of the combo. Allowed values: COMBO_ORDER_BY_VALUE|COMBO_ORDER_BY_CODE 
	 * 												with optional argument values in case of COMBO_ORDER_BY_CODE:
	 * 													[1] - "N": numeric order
	 * 													[2] - "S": alphanumeric order
	 * @return un String con el combo tal cual es cargado: valores separadores por "barra" (ej: party.value1|party.value2|....)
	 * @throws R01MContentModelException al obtener las opciones en el combo
	 */
	public String getComboOptions(final String lang,
								  final String comboId,
								  final String useHTMLFieldAsKey,
								  final String orderCriterium) throws R01MContentModelException {
		try {
			// generar un log de "inicio" y otro de "fin"
			String opDesc = "Cargando el combo con id:" + comboId; 
			
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			String options = ((R01MContentAdminBzd)this.getBzd()).doLoadComboOptions(lang,
																					 comboId,
																					 useHTMLFieldAsKey,
																					 orderCriterium);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return options; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**
	 * Cargar un combo 
	 * @param lang idioma de las descripcions que se quieren
	 * @param comboId el identificador (party.parameters en fedora) del combo. Es el OID de la party "plgnBaseDates"
	 * @param useHTMLFieldAsKey si se devulven como "keys" los ids de los parameters en lugar de los "values" de los mismos
	 * @return un Map con el combo tal cual es cargado: valores separadores por "barra" (ej: party.value1|party.value2|....)
	 * @throws R01MContentModelException al obtener las opciones en el combo
	 */
	@SuppressWarnings("rawtypes")
	public Map getComboOptionsMap(final String lang,
								  final String comboId,
								  final String useHTMLFieldAsKey) throws R01MContentModelException {
		try {
			// generar un log de "inicio" y otro de "fin"
			String opDesc = "Cargando el combo con id:" + comboId; 
			
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			Map options = ((R01MContentAdminBzd)this.getBzd()).doLoadComboOptionsMap(lang,
																					 comboId,
																					 useHTMLFieldAsKey);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return options; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Cargar un combo 
	 * @param lang idioma de las descripcions que se quieren
	 * @param comboId el identificador (party.parameters en fedora) del combo. Es el OID de la party "plgnBaseDates"
	 * @param useHTMLFieldAsKey si se devulven como "keys" los ids de los parameters en lugar de los "values" de los mismos
	 * @param orderCriterium the order criterium of the combo. Allowed values: COMBO_ORDER_BY_VALUE|COMBO_ORDER_BY_CODE 
	 * 												with optional argument values in case of COMBO_ORDER_BY_CODE:
	 * 													[1] - "N": numeric order
	 * 													[2] - "S": alphanumeric order
	 * @return un Map con el combo tal cual es cargado: valores separadores por "barra" (ej: party.value1|party.value2|....)
	 * @throws R01MContentModelException al obtener las opciones en el combo
	 */
	@SuppressWarnings("rawtypes")
	public Map getComboOptionsMap(final String lang,
								  final String comboId,
								  final String useHTMLFieldAsKey,
								  final String orderCriterium) throws R01MContentModelException {
		try {
			// generar un log de "inicio" y otro de "fin"
			String opDesc = "Cargando el combo con id:" + comboId; 
			
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			Map options = ((R01MContentAdminBzd)this.getBzd()).doLoadComboOptionsMap(lang,
																					 comboId,
																					 useHTMLFieldAsKey,
																					 orderCriterium);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return options; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	/**
	 * Obtener la descripcion de una única opción dentro de un combo
	 * @param lang idioma de la descripción que se quiere cargar
	 * @param comboId el identificador (r01m:code) del combo
	 * @param comboOptionId el nombre de la opción (la key de la misma)
	 * @param useHTMLFieldAsKey si se devulve como "key" la id (r01m:code) del combo en lugar de "otherCode" del mismo
	 * @return la descripción de la opción en la lengua solicitada
	 * @throws R01MContentModelException ejecutando la operación
	 */
	public String getComboOptionDescription(final String lang,
											final String comboId,
											final String comboOptionId,
											final String useHTMLFieldAsKey) throws R01MContentModelException {
		try {
			// generar un log de "inicio" y otro de "fin"
			String opDesc = "Cargando la opcion con clave " + comboOptionId + " combo con id:" + comboId; 
			
			// empezar el log
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// [1] - ejecutar la operación en el bzd
			String option = ((R01MContentAdminBzd)this.getBzd()).doLoadComboOptionDescription(lang,
						 																	  comboId,
						 																	  comboOptionId,
						 																	  useHTMLFieldAsKey);
			
			// escribir el log de fin
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			// return
			return option; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//	Búsqueda de documentos
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Busca documentos en todo el repositorio que cumplan los criterios indicados
	 * 
	 * @param srchDocsCriteria Objeto que almacena los criterios para realizar la búsqueda
	 * 
	 * @return Listado de documentos que cumplen los criterios con su contenido y tipo de contenido
	 */
	@SuppressWarnings("rawtypes")
	public List searchDocuments(final R01MSearchedDocuments srchDocsCriteria) throws R01MContentModelException {
		String opDesc = "Búsqueda de los documentos.";
		List docResults = null;
		try {
			// generar un log de "inicio" y otro de "fin"
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			R01FLog.to(LOG_TYPE_ID).fine(" por los siguientes criterios " + srchDocsCriteria.debugInfo(""));
			
			docResults = ((R01MContentAdminBzd)this.getBzd()).doSearchDocuments(srchDocsCriteria);					
			
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			return docResults; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//	Listado de repositorios de publicación disponibles para publicar contenidos.
	///////////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Recupera los repositorios de publicación disponibles para publicar contenidos.
	 * @return la lista con los targets de publicación a los que se puede publicar
	 */
	@SuppressWarnings("rawtypes")
	public List getAllowedTargetsToPublishDocuments() throws R01MContentModelException {
		String opDesc = "Repositorios de publicación disponibles para publicar contenidos.";
		try {
			// generar un log de "inicio" y otro de "fin"
			R01FLog.to(LOG_TYPE_ID).info("" + LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// recuperar los targets de publicación
			List allowedTargets = ((R01MContentAdminBzd)this.getBzd()).doGetAllowedTargetsToPublishDocuments();			
			
			R01FLog.to(LOG_TYPE_ID).info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
			return allowedTargets; 
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}		
	}
		
	///////////////////////////////////////////////////////////////////////////////////////////////
	//	METODOS PRIVADOS
	///////////////////////////////////////////////////////////////////////////////
	/**
	 * Valida el contexto de usuario
	 * @param userCtx el contexto de usuario
	 * @return true si el contexto no es nulo
	 */
	private boolean _validateContext(final R01MUserContext userCtx) {
		if (userCtx == null) return false;
		return true;
	}

}
