package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistoryFilter;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentRevisionState;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Client-side facade over the content model business delegate. Most operations first validate
 * _userCtx, then check the user's role rights on the content where relevant, then call
 * R01MContentModelManagerBzd from getBzd(). A BzdConfigException is rethrown as
 * R01MContentModelException with the cause kept.
 */
public class R01MContentModelAPI 
     extends R01MBaseAPI {
/////////////////////////////////////////////////////////////////////////////////////////
//	DATA MEMBERS
/////////////////////////////////////////////////////////////////////////////////////////
	private R01MUserContext _userCtx = null;
	
	/**
	 * Read once when the class loads, so changing the "r01m.contentAPI" log level later does not
	 * turn this logging on or off until the class is loaded again. Any level other than OFF
	 * enables it.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.contentAPI").intValue() != Level.OFF.intValue();	
/////////////////////////////////////////////////////////////////////////////////////////
//	Geo-Catalogation labels
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Devuelve las etiquetas de geo-catalogación del contenido
	 * @param contentOid
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MGeoPicks loadContentGeoLabels(final String contentOid) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Carga de las etiquetas de catalogacion geográfica del contenido ")
								.append(contentOid)
								.toString();
		// The context check and the building of opDesc happen before the try. A
		// R01MSecurityException from them, or from the rights checks inside, is not caught here,
		// because the only catch is for BzdConfigException.
		try {
			// The opening log line adds blank lines and a separator so each call stands out in a
			// shared log. opDesc is built even when DEBUG is false.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());
			// [2]: Preparar los datos de entrada
			R01MGeoPicks outGeoLabels = null;

			// [3]: Si el usuario tiene permisos, cargar las etiquetas geográficas
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// A null rights object means the content does not exist and raises a content-model
			// error. A non-null object without the see right raises a security error. Keep this
			// order of checks, because testing canSee() first would throw a NullPointerException
			// for unknown content.
			if (roleRights == null || !roleRights.canSee()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + contentOid);
				else					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
			}

			// [4]: Cargar las etiquetas geograficas 
			outGeoLabels = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentGeoLabels(_userCtx,contentOid);

			// Closing counterpart of the opening line. It is written only when the delegate
			// returned without throwing.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());

			return outGeoLabels;
		} catch (BzdConfigException bzdCfgEx) {
			// Keeps the configuration error as the cause, so the underlying delegate problem is
			// not lost.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	CHECK CATALOGS VALIDITY
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Valida los catalogos del contenido
	 * @param content
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public boolean checkContentCatalogs(final R01MContent content) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		try {
			// Only the user context is validated. No per-content rights are looked up before
			// delegating.
			return ((R01MContentModelManagerBzd)this.getBzd()).doCheckContentCatalogs(_userCtx,content);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}	
/////////////////////////////////////////////////////////////////////////////////////////
//	CONTENT HISTORY
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Devuelve el historico del contenido segun los parametros que se pasan en el filtro
	 * @param contentOid oid del contenido
	 * @param filter es el filtro con el que se buscaran los registros historicos del contenido
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	@SuppressWarnings("rawtypes")
	public List loadContentHistory(final String contentOid,
								   final R01MContentHistoryFilter filter) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		StringBuffer opDesc = new StringBuffer(61);
		opDesc.append("Obtener el historico del contenido ");
		opDesc.append(contentOid);
		opDesc.append(" utilizando el filtro:\r\n");
		// A null filter is accepted. It is only described as "(sin filtro)" in the log and is
		// handed to the delegate as null.
		if (filter == null) opDesc.append("(sin filtro)");
		else				opDesc.append(filter.composeDebugInfo());
		try {
			@SuppressWarnings("rawtypes")
			List recordHistory = null;
			// Logged before the rights check, so a denied or unknown content still leaves an
			// "init" line with no matching "end" line.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());
			// [2]: Si el usuario tiene permisos, cargar el historico
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			if (roleRights == null || !roleRights.canSee()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede ver el historial del contenido " + contentOid);
				else					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
			}

			// [3]: Cargar el historico
			recordHistory = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentHistory(_userCtx,
																							 contentOid,
																							 filter);
	
			// Reached only after rights were granted and the delegate returned.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());
			
			// Returned as given by the delegate, without filtering or copying here.
			return recordHistory;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	DOCUMENT PUBLICATION
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Devuelve true o false en funcion de si el documento está publicado o no en un repositorio lógico.
	 * @param target es el oid que referencia al target. El oid del repositorio lógico
	 * @param documentOid
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public boolean isDocumentPublished(final String target,
									   final String documentOid) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Validación de la publicación del documento ")
								.append(documentOid)
								.toString();
		// Only the user context is validated. Access to the target repository or the document is
		// not checked here before the delegate call.
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());
			// [2]: Comprobar la publicacion
			boolean isPublished = ((R01MContentModelManagerBzd)this.getBzd()).isDocumentPublished(_userCtx,target,documentOid);

			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());

			return isPublished;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MContentModelException("Error de aplicación",ex);
		}
	}
	/**
	 * Devuelve la lista de repositorios lógicos donde se encuentra publicado
	 * @param documentOid
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * @throws R01MConfigLoadException
	 */
	@SuppressWarnings("rawtypes")
	public List getDocumentRepositoriesPublished(final String documentOid) throws R01MSecurityException, R01MConfigLoadException, R01MContentModelException {
		// The result is never null. When the publisher configuration is null or empty, the method
		// returns an empty list without calling the content model. This method does not check
		// _userCtx itself, and a R01MConfigLoadException from loading the configuration reaches
		// the caller unwrapped.
		List publishedRepositories = new ArrayList();
		// [1] - Cargar configuración desde la capa client de publisher
		Map logicalPublicationConfigs = R01MClientFactory.getPublisherConfigAPI().getLogicalPublicationsConfigs();
		List allRepositories = new ArrayList();
		// [2] - Obtenemos los repositorios lógicos definidos en la configuración 		
		if (logicalPublicationConfigs != null && !logicalPublicationConfigs.isEmpty()) {
			// Only the map keys are used. Each key is taken as a logical repository oid, and the
			// cast fails if a key is not a String.
			Iterator logicalPublicationMapIt = logicalPublicationConfigs.keySet().iterator();
			while (logicalPublicationMapIt.hasNext()) {				
				String repositoryOid = (String) logicalPublicationMapIt.next();
				allRepositories.add(repositoryOid);
			}
		}
		// [3] - Comprobamos la publicacion del documento en cada repositorio lógico
		if (!allRepositories.isEmpty()) {
			// Overwritten on every pass, so a repository is added only for its own result.
			boolean bPublished = false;
			Iterator itPubAll = allRepositories.iterator();				
			while (itPubAll.hasNext()) {
				String repositorioTratado = (String) itPubAll.next();
				// This goes back through the client factory with the same user context rather than
				// calling this instance. Each repository costs one delegate call, so 3 configured
				// repositories mean 3 calls. If the document is published in 2 of them, the list
				// holds those 2 in the map's key order. An exception from any call ends the loop
				// and discards the repositories already collected.
				bPublished = R01MClientFactory.getContentModelAPI(_userCtx).isDocumentPublished(repositorioTratado, documentOid);
				if (bPublished) publishedRepositories.add(repositorioTratado);
			}
		}
		return publishedRepositories;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	LAZY content
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the inContent using a lazy load for the document documentOid
	 * @param inContent is the content object that it will be modified
	 * @param documentOid is the document oid which will be load
	 * @return the content modified using a lazy document load
	 * @throws R01MSecurityException 
	 * @throws R01MContentModelException 
	 */
	public R01MContent loadContentDocumentLazy(final R01MContent inContent,
											   final String documentOid) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Carga ligera el documento ")
								.append(documentOid)
								.append(" en el contenido ")
								.append(inContent.getOid())
								.toString();
		
		// inContent must not be null, since its oid and store location are read before any check.
		// Rights here come from the content's store location through R01MAuthManager, not from
		// getRoleRightsInContent(), so there is no "content does not exist" branch.
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());

		// [2]: Preparar los datos de entrada
		   R01MContent content = null;
		   
		// [3]: Si el usuario tiene permisos, cargar el documento
		   if (!(R01MAuthManager.getRoleRights(inContent.getStoreLocation(), _userCtx)).canSee())
		   		throw new R01MSecurityException("El usuario " + _userCtx.getUserName() +
		   										"NO puede leer el documento " + documentOid + 
		   										" del contenido " + inContent.getOid());
		   		
		// [4]: Cargar el documento 
		   if (inContent.getDocuments() != null && 
			   inContent.getDocuments().get(documentOid) != null) {
				// The document must already be listed in inContent's document map under this oid.
				// A missing map or a null entry ends in the exception below without any delegate
				// call.
				content = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentDocumentLazy(_userCtx,inContent,
																								documentOid);
		   } else {
			// Thrown inside the try but not a BzdConfigException, so it reaches the caller as is.
			throw new R01MContentModelException("No se puede cargar el documento " + documentOid +
												" en el contenido " + inContent.getOid() +
												" ya que el contenido NO tiene este documento");
		   }
		   
		   // Reached only when the document was present and the delegate returned.
		   if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());
		   return content;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}	
/////////////////////////////////////////////////////////////////////////////////////////
//	RELATIONSHIPS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene el oid del contenido a partir del content type y el content name
	 * @param contentType es el content type que buscado en el content repository
	 * @param contentName es el nombre del contenido al que se quiere llegar
	 */
	public String getContentOidFromContentTypeAndName(final String contentType,
													  final String contentName) throws R01MSecurityException,
													  								   R01MContentModelException {
		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Obtener el oid del contenido de tipo ").append(contentType).append(" y nombre ").append(contentName)
								.toString();
		// No user context is checked here, and the delegate receives only the type and the name.
		// The outcome therefore does not depend on _userCtx.
		try {
		    if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
                                                                      .append("\r\n\r\n\r\n\r\n\r\n\r\n")
                                                                      .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
                                                                      .append("CLIENT API (init): ").append(opDesc)
                                                                      .toString());
			// [2]: Obtener el oid
			String contOid = ((R01MContentModelManagerBzd)this.getBzd()).doGetContentOidFromContentTypeAndName(contentType,
																											   contentName);
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());
			return contOid;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}	
	/**
	 * Obtiene el oid del contenido padre a partir del oid del documento
	 * @param documentOid
	 * @return
	 */
	public String getDocumentParentContent(final String documentOid) throws R01MSecurityException,
														    			R01MContentModelException {
		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Obtener el contenido padre del documento ").append(documentOid)
								.toString();
		// Like the lookup by type and name, this runs without validating _userCtx and passes only
		// the document oid to the delegate.
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																 .append("\r\n\r\n\r\n\r\n\r\n\r\n")
																 .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																 .append("CLIENT API (init): ").append(opDesc)
																 .toString());
			// [2]: Obtener el oid del contenido padre 
			String contOid = ((R01MContentModelManagerBzd)this.getBzd()).doGetDocumentParentContent(documentOid);

			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());

			return contOid;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	VERSIONING
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene los idiomas a los que se podria traducir un documento
	 * @param documentOid
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	@SuppressWarnings("rawtypes")
	public Map getAvailableLanguagesToTranslateDocument(final String documentOid) throws R01MSecurityException,
														    	      				  	 R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Carga de identificadores de idiomas disponibles para el documento ").append(documentOid)
								.toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());

			// [2]: Obtener los idiomas disponibles
			@SuppressWarnings("rawtypes")
			Map languages = ((R01MContentModelManagerBzd)this.getBzd()).doGetAvailableLanguagesToTranslateDocument(_userCtx,documentOid);

			// The map is returned exactly as the delegate produced it.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());

			return languages;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}		
	/**
	 * Crea una solicitud de revision para el documento a traves de un documentoOid
	 * @param contentOid es el oid del contenido
	 * @param documentOid es el oid del documento
	 * @return devuelve el nuevo estado de revision del documento
	 */
	public R01MDocumentRevisionState requestDocumentRevision(final String contentOid,
											   	 		     final String documentOid) throws R01MSecurityException,
											                                              R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Solicitud de revision del documento ").append(documentOid).append(" del contenido ").append(contentOid)
								.toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());

			// [2]: Si el usuario tiene permisos, solicitar la revision
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Requesting a revision is gated by its own right, independent of canSee(). Null
			// rights mean the content does not exist.
			if (roleRights == null || !roleRights.canRequestRevision()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede solicitar la revision del documento " + documentOid + " en el contenido " + contentOid);
				else					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
			}

			// [3]: Solicitar la revisión 
			R01MDocumentRevisionState newState = ((R01MContentModelManagerBzd)this.getBzd()).doRequestDocumentRevision(_userCtx,
																													  contentOid,documentOid);

			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());

			return newState;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}
	/**
	 * Solicita la publicacion/despublicacion de todos los documentos del contenido
	 * @param contentOid
	 * @param publicationType
	 * @param publicationDate
	 * @param onlyPublished
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MContent publishAllDocuments(final String contentOid,
										   final int publicationType, 
										   final Date publicationDate, 
										   final boolean onlyPublished) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Solicitud de publicacion/despublicación de TODOS los documentos del contenido ")
								.append(contentOid)
								.toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());

			// [2]: Si el usuario tiene permisos, publicar todos los documentos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Publishing or unpublishing every document needs the approve right on the content.
			// Read access alone is not enough. Null rights again mean the content does not exist.
			if (roleRights == null || !roleRights.canAprove()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede solicitar la publicación de los documentos del contenido " + contentOid);
				else					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
			}

			// [3]: Publicar todos los documentos
			R01MContent modifiedContent = ((R01MContentModelManagerBzd)this.getBzd()).doPublishAllDocuments(_userCtx,
																											 contentOid,
																											 publicationType, publicationDate, onlyPublished);

			// Written only after the delegate call returned.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("CLIENT API (end) : ").append(opDesc)
																.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																.toString());

			return modifiedContent;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}
}
