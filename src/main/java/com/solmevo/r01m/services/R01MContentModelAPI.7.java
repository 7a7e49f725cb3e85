package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.container.R01MResourcesContainer;
import com.solmevo.r01m.config.objects.container.R01MResourcesContainerConfig;
import com.solmevo.r01m.config.objects.container.R01MResourcesContainerManagementConfig;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MBaseResumeModelObject;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MLinkedRelationsGroup;
import com.solmevo.r01m.objects.resources.R01MGallery;
import com.solmevo.r01m.objects.resources.R01MGalleryResourcesGroup;
import com.solmevo.r01m.objects.resources.R01MLinkedResourcesGroup;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 *                 Gestiona los objetos de modelo de contenido en el
 *                 repositorio de contenidos.
 *
 * 		<br/>Antes de realizar las operaciones en el repositorio de contenidos se verifica:
 * 		<ul>
 * 			<li>Que el contexto en el que se lanza la operación es valido.
 * 			En caso de error, manda una excepción de tipo R01MSecurityException.</li>
 * 			<li>Que los permisos del usuario son suficientes para poderla lanzar.
 * 			En caso de error, manda una excepción de tipo R01MSecurityException, indicando qué usuario
 * 			NO tiene acceso.</li>
 * 		</ul>
 */
public class R01MContentModelAPI
						extends R01MBaseAPI {
///////////////////////////////////////////////////////////////////////////////////////////
//	ATTRIBUTES
///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 		El contexto de ejecución
	 */
	private R01MUserContext _userCtx = null;
	

///////////////////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 		Indica si el log "r01m.contentAPI" está activo
	 */
	private static final boolean DEBUG = (R01FLog.getLogLevel("r01m.contentAPI").intValue()!=Level.OFF.intValue());
	
///////////////////////////////////////////////////////////////////////////////////////////
//	OPERATIONS
///////////////////////////////////////////////////////////////////////////////////////////
/**
 * 		Obtiene las relaciones posibles para la vinculación entre dos documentos.
 * <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>El usuario puede ver el contenido contentResSrcOId.</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Recuperadas las relaciones posibles para el contenedor identificado por
 *                           el containerID.</li>
 * 			</ul>
 * </pre>
 * @param contentResSrcOId Identificador del contenido sobre el que se comprueban los permisos.
 * @param documentSrcOid Id del documento de origen
 * @param documentDstOid OId del documento destino de la vinculación.
 * @param containerID Identificador de contenedor.
 * @return Relaciones disponibles.
 * @throws R01MSecurityException La excepcion que se lanza por no contar con los
 *                                    permisos necesarios.
 * @throws R01MContentModelException La excepcion por otros motivos.
 */
public R01MLinkedRelationsGroup getDocumentAvailableLinkedRelations(final String contentResSrcOId, final String documentSrcOid, final String documentDstOid, final String containerID)
  throws R01MSecurityException,
         R01MContentModelException {
	// Validar el contexto de usuario
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
	// The description is built on every call, even when DEBUG is off, because it is used only by
	// the two debug log calls.
	String opDesc = new StringBuffer().append("Obtener las relaciones posibles para la vinculación entre los documentos '").append(documentSrcOid).append("'y '").append(documentDstOid).append("'").toString();
	try {
				
		// DEBUG is a static final read once when the class loads, so changing the
		// "r01m.contentAPI" level at runtime does not switch these traces on or off.
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																	   .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
														   					   .append("CLIENT API (init): ")
														   					   .append(opDesc).toString());	
		// validar el rol del usuario
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentResSrcOId);
		// Rights are checked only on contentResSrcOId. documentSrcOid and documentDstOid go to the
		// delegate without a rights check of their own.
		if (roleRights == null || !roleRights.canSee()) {
			
			// A null rights object means the content was not found, and gives
			// R01MContentModelException. Rights that exist but deny viewing give
			// R01MSecurityException naming the user. Keep this split if callers tell "not found"
			// apart from "forbidden".
			if (roleRights != null)
				throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(this._userCtx.getUserName())
				  												.append(" NO tiene acceso al contenido ").append(contentResSrcOId).toString());
			// This is reached only when roleRights is null.
			throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentResSrcOId).append("' no existe.").toString());
		}
		
		// buscar las relaciones posibles y su estado
		R01MLinkedRelationsGroup availableRelations = ((R01MContentModelManagerBzd)this.getBzd()).doGetDocumentAvailableLinkedRelations(this._userCtx,documentSrcOid,documentDstOid,containerID);
		
		// The end trace is written only on success. Any exception skips it, so an init line
		// without a matching end line in the log marks a failed call.
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
													.append(opDesc).append("\r\n")
													.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
		
		// The group is returned as the delegate built it. This layer does not check it for null or
		// empty.
		return availableRelations;
	}
	catch(BzdConfigException bzdCfgEx) {
		// Delegate configuration failures are rewrapped, so callers only ever handle the declared
		// R01MContentModelException. The original exception stays as the cause.
		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											bzdCfgEx);
	}
}

/**
 * 		Obtiene los recursos de vinculación asociados al documento.
 * <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>documentOid = oid del documento</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Recuperados los recursos de vinculación del documento.</li>
 * 			</ul>
 * </pre>
 * @param documentOid Oid del documento.
 * @return Recursos de vinculacion.
 * @throws R01MSecurityException La excepcion que se lanza por no contar con los
 *                                    permisos necesarios.
 * @throws R01MContentModelException La excepcion por otros motivos.
 */
public R01MLinkedResourcesGroup getDocumentLinkedResources(final String documentOid)
  throws R01MSecurityException,
         R01MContentModelException {
	// Validar el contexto de usuario
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
	String opDesc = new StringBuffer().append("Obtener los recursos de vinculación asociados al documento '")
                                      .append(documentOid).append("'.").toString();
	try {
				
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																	   .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
														   					   .append("CLIENT API (init): ")
														   					   .append(opDesc).toString());
		
		// Rights are checked on the document's parent content, not on the document, so the error
		// messages below name contentOid and not documentOid.
		String contentOid = this.getDocumentParentContent(documentOid);
		
		// validar el rol del usuario
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		// Same rule as in the other readers: null rights mean "not found", and rights without
		// canSee mean "forbidden".
		if (roleRights == null || !roleRights.canSee()) {
			
			if (roleRights != null)
				throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(this._userCtx.getUserName())
				  												.append(" NO tiene acceso al contenido ").append(contentOid).toString());
			throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid).append("' no existe.").toString());
		}
		
		// buscar los recursos
		R01MLinkedResourcesGroup resources = ((R01MContentModelManagerBzd)this.getBzd()).doGetDocumentLinkedResources(this._userCtx,documentOid);
		
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
													.append(opDesc).append("\r\n")
													.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
		
		return resources;
	}
	catch(BzdConfigException bzdCfgEx) {
		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											bzdCfgEx);
	}
}

/**
 * 		Asocia al documento los recursos de cada una de las galerías del grupo.
 * <pre>
 * 	<b>PRE:</b>
 * 		<ul>
 * 			<li>El usuario puede modificar el contenido. Si no, se manda una excepción.</li>
 * 			<li>El contexto del método es valido (no esta nulo).</li>
 * 		</ul>
 * 	<b>POST:</b>
 * 		<ul>
 * 			<li>Asignados los recursos de cada galería del grupo, si existen.</li>
 * 		</ul>
 * </pre>
 * @param contentOID Oid del contenido.
 * @param docOID Oid de un documento dentro del contenido.
 * @param docPublishRepoOid Oid del repositorio de publicación del documento.
 * @param galleryResourcesGroup Un grupo con las galerías a asignar al documento.
 * @throws R01MSecurityException Si el usuario no tiene permisos suficientes.
 * @throws R01MContentModelException Si hay un error de acceso al gestor de contenidos.
 * @throws R01MContentModelObjectsValidatorException La excepción interna que se lanza si
 *           los objetos no validan.
 */
public void setDocumentGalleryResources(final String contentOID, final String docOID, final String docPublishRepoOid, final R01MGalleryResourcesGroup galleryResourcesGroup)
  throws R01MSecurityException,
         R01MContentModelObjectsValidatorException,
         R01MContentModelException {

    // A null group or a group with no galleries is a no-op. In that case the user context is never
    // validated and no exception is thrown.
    R01MGallery gallery = null;
    if (galleryResourcesGroup != null && !galleryResourcesGroup.getGalleries().isEmpty()) {
        // Each gallery goes through the single-gallery overload, which validates the context and
        // the canModify rights again on every pass. If one gallery fails, the galleries already
        // assigned stay assigned, because nothing here undoes them.
        Iterator itGalleriesGroup = galleryResourcesGroup.getGalleries().values().iterator();
	    while (itGalleriesGroup.hasNext()) {
            // Every value in the galleries map must be an R01MGallery, or this cast throws
            // ClassCastException.
            gallery = (R01MGallery)itGalleriesGroup.next();
            this.setDocumentGalleryResources(contentOID, docOID, docPublishRepoOid, gallery);
	    }
    }
}

/**
 * 		Asocia los recursos de la galería al documento especificado.
 * <pre>
 * 	<b>PRE:</b>
 * 		<ul>
 * 			<li>El usuario puede modificar el contenido. Si no, se manda una excepción.</li>
 * 			<li>El contenido existe en el Repositorio de contenidos.</li>
 * 			<li>El contexto del método es valido (no esta nulo).</li>
 * 		</ul>
 * 	<b>POST:</b>
 * 		<ul>
 * 			<li>Asignados los recursos de la galería, si existen.</li>
 * 		</ul>
 * </pre>
 * @param contentOID Oid del contenido.
 * @param docOID Oid de un documento dentro del contenido.
 * @param docPublishRepoOid Oid del repositorio de publicación del documento.
 * @param galleryResources La galería con los recursos a asignar al documento.
 * @throws R01MSecurityException Si el usuario no tiene permisos suficientes.
 * @throws R01MContentModelException Si hay un error de acceso al gestor de contenidos.
 * @throws R01MContentModelObjectsValidatorException La excepción interna que se lanza si
 *           los objetos no validan.
 */
public void setDocumentGalleryResources(final String contentOID, final String docOID, final String docPublishRepoOid, final R01MGallery galleryResources)
  throws R01MSecurityException,
         R01MContentModelObjectsValidatorException,
         R01MContentModelException {
	// Validar el contexto del usuario
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
    // galleryResources.getId() is called outside the try, so a null gallery fails here with
    // NullPointerException before any rights check.
    String opDesc = new StringBuffer().append("Asociando los recursos de la galería '").append(galleryResources.getId())
                                      .append("' al documento '").append(docOID).append("' del contenido '") 
                                      .append(contentOID).append("'").toString();
	try {
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
														   .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
														   .append("CLIENT API (init): ")
														   .append(opDesc).toString());	

		// validar el rol del usuario
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOID);
		// Writing needs canModify, while the readers in this class only need canSee. A null rights
		// object is still reported as missing content.
		if (roleRights == null || !roleRights.canModify()) {
			if (roleRights != null)
				throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(this._userCtx.getUserName())
				  								.append(" NO tiene acceso al contenido ").append(contentOID).toString());
			throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOID).append("' no existe.").toString());
		}

		// Asignar los recursos
		((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentGalleryResources(this._userCtx, contentOID, docOID, docPublishRepoOid, galleryResources);
	    
	
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
													.append(opDesc).append("\r\n")
													.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
    }
	catch(BzdConfigException bzdCfgEx) {
		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											bzdCfgEx);
	}
}

/**
 * 		Obtiene los recursos de galería asociados al documento.
 * <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>documentOid = oid del documento</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Recuperados los recursos de galería del documento.</li>
 * 			</ul>
 * </pre>
 * @param documentOid Oid del documento.
 * @return Recursos de galería.
 * @throws R01MSecurityException La excepcion que se lanza por no contar con los
 *                                    permisos necesarios.
 * @throws R01MContentModelException La excepcion por otros motivos.
 */
public R01MGalleryResourcesGroup getDocumentGalleryResources(final String documentOid)
  throws R01MSecurityException,
         R01MContentModelException {
	// Validar el contexto de usuario
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
	String opDesc = new StringBuffer().append("Obtener los recursos galería asociados al documento '")
                                      .append(documentOid).append("'.").toString();
	try {
				
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																	   .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
														   					   .append("CLIENT API (init): ")
														   					   .append(opDesc).toString());
		
		// The parent content is resolved first, because permissions hang on the content and not on
		// the document.
		String contentOid = this.getDocumentParentContent(documentOid);
		
		// validar el rol del usuario
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		// A user who can see the parent content can read all of this document's gallery resources.
		// No per-gallery check is made here.
		if (roleRights == null || !roleRights.canSee()) {
			
			if (roleRights != null)
				throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(this._userCtx.getUserName())
				  												.append(" NO tiene acceso al contenido ").append(contentOid).toString());
			throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid).append("' no existe.").toString());
		}
		
		// buscar los recursos
		R01MGalleryResourcesGroup resources = ((R01MContentModelManagerBzd)this.getBzd()).doGetDocumentGalleryResources(this._userCtx,documentOid);
		
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
													.append(opDesc).append("\r\n")
													.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
		
		return resources;
	}
	catch(BzdConfigException bzdCfgEx) {
		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											bzdCfgEx);
	}
}

/**
 * 		<p>Obtiene la configuración de los contenedores posibles, indexada por su identificador.</p>
 * 		<p>Necesita el almacén del contenido, o bien, la tipologia del contenido.</p> 
 *      <p>El almacén del contenido se usara para calcular los contenedores autorizados en el
 *      mismo, de igual forma se calculara los contenedores autorizados a la tipologia.</p>
 *      <p>Los identificadores calculados se uniran (sin duplicados) y se extraerá la información
 *      de cada contenedor de la configuración de contenedores.</p>
 *      <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>'loc' o 'typo' no es nulo.</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Recuperados los contenedores configurados para cada uno de los identificadores.</li>
 * 			</ul>
 * </pre>
 * @param loc Almacén del Content.
 * @param typo Tipologia del Content.
 * @return Los contendores calculados.
 * @throws R01MContentModelException Si hay un error en la carga de la configuración.
 * @throws R01MContentModelObjectsValidatorException La excepción interna que se lanza si
 *           los objetos no validan.
 */
public Map getContainersConfig(final R01MContentLocation loc, final R01MContentTypologyInfo typo)
		throws R01MContentModelException,
			   R01MContentModelObjectsValidatorException {
	// Ambos objetos nulos a la vez no son valido
    if (loc == null && typo == null) throw new R01MContentModelObjectsValidatorException("El objeto de almacenamiento y de tipologia son NULOS!!!");
	
	// "[null]" stands for whichever of loc and typo is missing. At least one is non-null, because
	// of the check above.
	String opDesc = new StringBuffer().append("Obtener los contenedores para el almacenamiento: ")
									  .append(loc != null ? loc.composeMemoCode() : "[null]")
		 					  		  .append(" y la tipología ").append(typo != null ? typo.composeMemoCode() : "[null]").toString();
	
	// This method neither validates the user context nor checks rights. It reads only
	// configuration, and _userCtx is never used.
	if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
														   .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
														   .append("CLIENT API (init): ")
														   .append(opDesc).toString());	
	
	/* 1.- Obtener los identificadores de los contenedores configurados en el 
	 *     gestor de almacenes y en tipologias, sin repetirlos.
	*/
	List storageAndTypoContainers = new ArrayList();
	// Buscar los contenedores posibles para el almacén del contenido
	if (loc != null) {
		// Validar el objeto
		loc.validateObject();
		// This is left unassigned on purpose. The catch always throws, so the compiler sees it as
		// assigned after the try.
		R01MResourcesContainerConfig containerStorageCfg;
		try {
			// validateObject() runs before this lookup, so an invalid location fails with the
			// validator exception and never reaches the storage configuration.
			containerStorageCfg = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(loc.getWorkAreaOid()).getAllowedResourcesContainers();
		} catch (R01MConfigLoadException cfgExc) {
			// The failure is logged at severe level whether or not DEBUG is on, then rethrown with
			// the location code and the original cause.
			R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("Error en la carga de los contenedores por almacenamiento: ").append(loc.composeMemoCode())
																.append(".Error:").append(cfgExc.getMessage()).toString());
			throw new R01MContentModelException(new StringBuffer().append("Error en la carga de los contenedores para el almacenamiento: ").append(loc.composeMemoCode()).append(".").toString(),cfgExc);						 		

		}		
		
		// Comprobar que existe alguno configurado
		if (containerStorageCfg != null && containerStorageCfg.getAllowedContainers() != null && !containerStorageCfg.getAllowedContainers().isEmpty()) {
			// Apilar cada uno de sus identificadores
			for (Iterator itContainers = containerStorageCfg.getAllowedContainers().iterator(); itContainers.hasNext();)
				storageAndTypoContainers.add(itContainers.next());
		}
	} 
	// Buscar los contenedores posibles para la tipología del contenido
	if (typo != null) {
		// Validar el objeto
		typo.validateObject();
		
		// Storage ids are added first and typology ids after them, so the list keeps the storage
		// order followed by the new typology ids.
		R01MResourcesContainerConfig containerTypoCfg = null;
		try {
			// Only R01MConfigLoadException is translated here. Other exceptions from the typology
			// configuration propagate unchanged.
			containerTypoCfg = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(typo.getTypeOid()).getAllowedResourcesContainers();
		} catch (R01MConfigLoadException cfgExc) {
			R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("Error en la carga de los contenedores por tipologia: ").append(typo.composeMemoCode())
																.append(".Error:").append(cfgExc.getMessage()).toString());
			throw new R01MContentModelException(new StringBuffer().append("Error en la carga de los contenedores para la tipologia: ").append(typo.composeMemoCode()).append(".").toString(),cfgExc);						 		

		}
		// Comprobar que existe alguno configurado
		if (containerTypoCfg != null && containerTypoCfg.getAllowedContainers() != null && !containerTypoCfg.getAllowedContainers().isEmpty()) {
			// Apilar cada uno de sus identificadores (evitando la duplicidad)
			for (Iterator itContainers = containerTypoCfg.getAllowedContainers().iterator(); itContainers.hasNext();) {
				// Ids must be Strings. The duplicate check uses equals() on the list. Duplicates
				// inside the storage list itself are not filtered, but the map built below merges
				// them anyway.
				String containerId = (String)itContainers.next(); 
				if (!storageAndTypoContainers.contains(containerId))
					storageAndTypoContainers.add(containerId);
			}
		}
	}	
	
	// The global container configuration is loaded even when both id lists came back empty. A
	// failure here still aborts the call in that case.
	R01MResourcesContainerManagementConfig containersCfg = null;
	try {
		// Unlike the two lookups above, any Exception from this load is caught and turned into
		// R01MContentModelException.
		containersCfg = R01MClientFactory.getResourcesContainerConfigAPI().getResourcesContainerConfig();
	} catch(Exception cfgExc) {
		R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("Error en la carga de la configuración de contenedores.")
									   .append("Error:").append(cfgExc.getMessage()).toString());
		throw new R01MContentModelException("Error en la carga de la configuración de contenedores.",cfgExc);
	} 
    // Formar los contenedores calculados a partir de los identificadores 
	// calculados y de la configuración de contenedores
	Map storageAndTypoContainersDef = new HashMap();
	// If there are no ids, or no configured containers, the result is an empty map and never null.
	if (!storageAndTypoContainers.isEmpty() && 
		 containersCfg != null && 
		 containersCfg.getContainers() != null && 
		 !containersCfg.getContainers().isEmpty()) {
			// Example: storage gives [A, B] and typology gives [B, C], so the list is [A, B, C].
			// If the configuration defines only A and C, the map holds A and C.
			for (Iterator itContainers = storageAndTypoContainers.iterator(); itContainers.hasNext();) {
				String containerId = (String)itContainers.next();
				// Ids allowed by storage or typology but missing from the container configuration
				// are dropped without a log entry or an error.
				if (containersCfg.getContainers().containsKey(containerId)) 		
					storageAndTypoContainersDef.put(containerId,containersCfg.getContainers().get(containerId));
			}
	}
	

	/* 2.- Devolver los contenedores calculados 
	*/
	if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
												.append(opDesc).append("\r\n")
												.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());		
	// The result is a HashMap, so its iteration order does not follow the list order. Callers that
	// need a stable order use getContainersConfigSortedByName.
	return storageAndTypoContainersDef;						
}

/**
 * 		<p>Obtiene los contenedores posibles para el almacén y/o la tipologia del contenido,
 *      ordenados ascendentemente por su nombre en el idioma enviado.</p>
 *      <p>Los contenedores se calculan como en {@link #getContainersConfig(R01MContentLocation, R01MContentTypologyInfo)}.</p>
 *      <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>'loc' o 'typo' no es nulo.</li>
 * 				<li>lang = el lenguaje para ordenar los objetos por su nombre</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Recuperados los contenedores ordenados por su nombre.</li>
 * 			</ul>
 * </pre>
 * @param loc Almacén del Content.
 * @param typo Tipologia del Content.
 * @param lang lenguaje para ordenar los objetos por su nombre
 * @return Los contendores calculados.
 * @throws R01MContentModelException Si hay un error en la carga de la configuración.
 * @throws R01MContentModelObjectsValidatorException La excepción interna que se lanza si
 *           los objetos no validan.
 */
public List getContainersConfigSortedByName(final R01MContentLocation loc, final R01MContentTypologyInfo typo, final String lang)
		throws R01MContentModelException,
	       	   R01MContentModelObjectsValidatorException {
	// Obtener los contenedores configurados para los objetos (sin ordenar)
	List defaultContainers = new ArrayList(this.getContainersConfig(loc,typo).values());
	
	// Ordenarlos por su nombre en el idioma enviado
	if (!defaultContainers.isEmpty()) {
		// Sorting works on a fresh list copied from the map values, so the map returned by
		// getContainersConfig is never reordered.
		Collections.sort(defaultContainers,new Comparator() {
											public int compare(final Object container1, final Object container2) {
												// Non-null containers are compared by getName(lang)
												// with String.compareTo. That order is
												// case-sensitive and ignores locale rules, whatever
												// lang is.
												if (container1 != null && container2 != null) 
													return ((R01MResourcesContainer)container1).getName(lang)
																							   .compareTo(((R01MResourcesContainer)container2).getName(lang));
												// Los nulos se ordenan al principio
												else if (container1 != null) return 1;
												else if (container2 != null) return -1;
												else return 0;
											}
							});
		
	}
	
	// devolver la lista de contenedores ordenada
	return defaultContainers;
 }

/**
 * 		Carga el fichero de datos de manera ligera.
 * <pre>
 * 	<b>PRE:</b>
 * 		<ul>
 * 			<li>El usuario puede ver el almacén del contenido.
 * 				Si no, se manda una excepción.</li>
 * 			<li>El Documento existe en el Content.</li>
 * 			<li>El contexto del método es valido (no esta nulo).</li>
 * 		</ul>
 * 	<b>POST:</b>
 * 		<ul>
 * 			<li>Obtenido el fichero de datos cargado en el content.</li>
 * 			<li>Si el documento estaba parcialmente cargado en el content, se carga antes
 *                completamente.</li>
 * 		</ul>
 * </pre>
 * @param inContent Content a partir del cual buscar el documento.
 * @param documentOid El oid del documento al que pertenece.
 * @param dataFileOid El identificador del fichero de datos a cargar.
 * @return El content con el fichero de datos cargado.
 * @throws R01MSecurityException Si el usuario no tiene permisos suficientes.
 * @throws R01MContentModelException Si hay un error de acceso al gestor de contenidos.
 */
public R01MContent loadContentDataFileLazy(final R01MContent inContent, final String documentOid, final String dataFileOid)
	throws R01MSecurityException, R01MContentModelException {
    // Comprobar el contexto
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
                
    // inContent.getOid() is read outside the try, so a null content fails with
    // NullPointerException before any permission check.
    String opDesc = new StringBuffer().append("Carga ligera el fichero de datos ").append(dataFileOid)
                                      .append(" del documento ").append(documentOid).append(" en el contenido ")
                                      .append(inContent.getOid()).toString();
    try {
        if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
                                                       .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
                                                       .append("CLIENT API (init): ")
                                                       .append(opDesc).toString());	
                
        // This is only ever assigned from the delegate's result. The method returns that object,
        // not inContent.
        R01MContent content = null;
        
        // Validar si el usuario puede cargar el fichero ligero
		if (!R01MAuthManager.getRoleRights(inContent.getStoreLocation(),this._userCtx).canSee())
			throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(this._userCtx.getUserName())
                                                          .append(" NO puede leer el fichero de datos ").append(dataFileOid)
                                                          .append(" del documento ").append(documentOid)
                                                          .append(" en el contenido ").append(inContent.getOid()).toString());
                
        // Validar que el documento exista en el contenido
        if (inContent.getDocuments() == null || inContent.getDocuments().get(documentOid) == null)
			throw new R01MContentModelException(new StringBuffer().append("El contenido ").append(inContent.getOid())
                                                                  .append(" NO tiene un documento con oid ").append(documentOid)
                                                                  .append(". NO se puede cargar el archivo de datos ").append(dataFileOid).toString());
        
        // Cargar previamente el documento si no lo estaba
        Object document = inContent.getDocuments().get(documentOid);
        // A document still held as a summary object (R01MBaseResumeModelObject) is fully loaded
        // before its data file. This keeps the POST that a partly loaded document is completed
        // first, so this step must stay ahead of the delegate call.
        if (document instanceof R01MBaseResumeModelObject) {
            if (DEBUG) R01FLog.to("r01m.contentAPI").fine(new StringBuffer().append("... el documento ").append(documentOid)
														.append(" AUN NO ESTABA CARGADO COMPLETAMENTE... cargarlo antes de cargar el documento!").toString());	
			// The return value is not used. The delegate call below receives the same inContent.
			this.loadContentDocumentLazy(inContent,documentOid);
        }
	
		// Cargar el fichero ligeramente
		content = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentDataFileLazy(this._userCtx,inContent,documentOid,dataFileOid);
    	
	
        // Permission here comes from R01MAuthManager for the content's store location, not from
        // getRoleRightsInContent. So there is no "content does not exist" branch, and missing
        // rights always give R01MSecurityException.
        if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
                                                    .append(opDesc).append("\r\n")
                                                    .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
        // The result may be a different object from inContent. Callers should keep using the
        // returned content.
        return content;
    } catch(BzdConfigException bzdCfgEx) {
        throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
                                            bzdCfgEx);
	}
}
                                
/**
 * 		<p>Carga las publicaciones y despublicaciones en estado RUNNING, es decir, que están ejecutándose.
 *      </p>
 * <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>El contexto del método es valido. Si no, se manda una excepción.</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Cargadas las publicaciones y despublicaciones en estado RUNNING.</li>
 * 			</ul>
 * </pre>
 * @return Map Las publicaciones y despublicaciones en estado RUNNING.
 * @throws R01MSecurityException Si el contexto de usuario no es valido.
 * @throws R01MContentModelException Si hay un error de acceso al gestor de contenidos.
 */
public Map loadRunningPublications()
    throws R01MSecurityException, R01MContentModelException {
    
    // Comprobar el contexto
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
                 
    // Only the user context is validated here. No per-content rights are checked before listing
    // running publications.
    String opDesc = "Carga de las publicaciones y despublicaciones en estado RUNNING";
    
    Map runningPublications = null;
    // runningPublications is returned exactly as the delegate gives it. This layer does not turn a
    // null result into an empty map.
    try {
        if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
                                                       .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
                                                       .append("CLIENT API (init): ")
                                                       .append(opDesc).toString());
                
        // Cargar las publicaciones y despublicaciones en ejecución
		runningPublications = ((R01MContentModelManagerBzd)this.getBzd()).doLoadRunningPublications(this._userCtx);
    	
	
        // The end trace is skipped if the delegate throws, so the log shows only the init line for
        // a failed load.
        if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
                                                    .append(opDesc).append("\r\n")
                                                    .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
        return runningPublications;
    } catch(BzdConfigException bzdCfgEx) {
        throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
                                            bzdCfgEx);
	}
}
}
