package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MDeleteContentException;
import com.solmevo.r01m.exceptions.R01MDeleteDataFileException;
import com.solmevo.r01m.exceptions.R01MDeleteDocumentException;
import com.solmevo.r01m.exceptions.R01MDirtyContentModelException;
import com.solmevo.r01m.exceptions.R01MDuplicateContentException;
import com.solmevo.r01m.exceptions.R01MDuplicateDataFileException;
import com.solmevo.r01m.exceptions.R01MDuplicateDocumentException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentRevisionState;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Client facade over the content-model business delegate. Each operation runs in the same order.
 * It validates the user context, then checks the user's role rights on the owning content, then
 * calls R01MContentModelManagerBzd. A refused or unknown content ends the call before the delegate
 * is obtained.
 */
public class R01MContentModelAPI
  extends R01MBaseAPI {
/////////////////////////////////////////////////////////////////////////////////////////
//  FIELDS
/////////////////////////////////////////////////////////////////////////////////////////
  private static final boolean DEBUG = R01FLog.getLogLevel("r01m.contentAPI").intValue() != Level.OFF.intValue();
  /**
   * This is the user every call runs for. Each public method passes it to _validateContext before
   * any other work. The same context is handed to the delegate and supplies the user name in
   * refusal messages.
   */
  private R01MUserContext _userCtx = null;
  
/////////////////////////////////////////////////////////////////////////////////////////
//  PUBLISHER
/////////////////////////////////////////////////////////////////////////////////////////
  // CONTEXT LEVEL
  public R01MContent publishDocuments(final String contentOid,final List documentOids,final int publicationType,final Date publicationDate,final boolean onlyPublished) 
		throws R01MSecurityException,
			   R01MContentModelException {
	  // This is checked outside the try, so an invalid context always surfaces as
	  // R01MSecurityException and never as a wrapped configuration error.
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!"); 
	  
	  // This is built once and reused in the opening and closing log banners, so both lines name
	  // the same operation.
	  String opDesc = new StringBuffer().append("Solicitud de publicacion/despublicación de los documentos ")
	  									.append(documentOids)
	  									.append(" del contenido ")
	  									.append(contentOid)
	  									.toString();
	  try {
		  
		 // [1] - Hacer las comprobaciones de seguridad
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());
		// Rights come from contentOid alone. The listed document oids are only passed on to the
		// delegate together with it.
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		// This is a nested if without braces, and the else binds to the inner if. Null rights mean
		// the content does not exist and give R01MContentModelException. Rights without approval
		// give R01MSecurityException. Approved rights fall through to the delegate. Adding braces
		// or an else to the outer if would change which case throws what.
		if (roleRights==null || !roleRights.canAprove())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede solicitar la publicación de los documentos ")
																					  .append(documentOids)
																					  .append(" del contenido ")
																					  .append(contentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
																	   .append(contentOid)
																	   .append("' no existe.")
																	   .toString());


		
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
	    R01MContent modifiedContent = bzd.doPublishDocuments(_userCtx,contentOid,documentOids,publicationType,publicationDate,onlyPublished,null);

		
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		return modifiedContent;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  // The try covers only the work after the context check. A BzdConfigException from getBzd
		  // or from any delegate call is rethrown as R01MContentModelException with the original
		  // kept as cause. The same wrapping closes every method below.
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }
  
  /**
   * The caller gives only a document oid, so approval rights are taken from the document's parent
   * content. repositoryOid plays no part in the check and goes straight to the delegate.
   */
  public R01MDocumentPublicationTarget updatePublicationState(final String documentOid,final int publicationType,final Date publicationDate,final String repositoryOid) 
		throws R01MSecurityException,
			   R01MContentModelException,
			   R01MDuplicateContentException,R01MDuplicateDocumentException,R01MDuplicateDataFileException,
			   R01MDeleteContentException,R01MDeleteDocumentException,R01MDeleteDataFileException,
			   R01MDirtyContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!"); 
	  
	  String opDesc = new StringBuffer().append("Solicitud de actualización del estado de publicacion/despublicación del documento ")
	  									.append(documentOid)
	  									.toString();
	  try {
		  
		 // [1] - Hacer las comprobaciones de seguridad
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());
		
		// Obtener el contenido (si existe) en el cual está. PARA VALIDAR ALGUN DERECHO DE USUARIO!!!!
		String contentOid = this.getDocumentParentContent(documentOid);
		// Obtener los derechos del usuario sobre el contenido
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		if (roleRights==null || !roleRights.canAprove())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede solicitar la ")
																					  .append("actualización de información de publicación sobre el documento ")
																					  .append(documentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido del documento '")
																	   .append(documentOid)
																	   .append("' no existe.")
																	   .toString());


		
		
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
		// The parent content is resolved again through the delegate and loaded in full, because
		// doUpdatePublicationState works on the content object rather than on its oid.
		R01MContent content = bzd.doLoadContent(_userCtx,bzd.doGetDocumentParentContent(documentOid));
		R01MDocumentPublicationTarget pubTarget = bzd.doUpdatePublicationState(content,documentOid,publicationType,publicationDate,repositoryOid);
		
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		return pubTarget;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }
  
  /**
   * Batch publishing of documents that may belong to different contents. Unlike the content-level
   * overload, a document the user may not approve does not fail the call. It is left out of the
   * batch and is logged only when DEBUG is on. The caller gets no indication of which documents
   * were skipped.
   */
  public void publishDocuments(final List documentOids,final int publicationType,final Date publicationDate,final String pubRepositoryOid) 
		throws R01MSecurityException,
			   R01MContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);

	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!"); 
	  
	  String opDesc = new StringBuffer().append("Solicitud de publicacion/despublicación de los documentos ")
	  									.append(documentOids)
	  									.toString();
	  try {
		  
		 // [1] - Hacer las comprobaciones de seguridad
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());		
		// El R01MRole podría ser distinto para cada documento porque pertenecen a distintos contenidos
		List documentOidsToPublish = new ArrayList();
		// This holds only contents already approved for this user, so later documents of the same
		// content skip the rights lookup. Refused or missing contents are not remembered and are
		// looked up again for each of their documents. Example: documents d1, d2, d3, d4 belong to
		// c1, c1, c2, c2, where c1 is approvable and c2 is not. Rights are fetched for c1 once and
		// for c2 twice, and only d1 and d2 are published.
		List allowedContentOids = new ArrayList();
		
		// [1] - Selecciona todos los documentos que se puede publicar para un usuario 
		Iterator itdocumentOids = documentOids.iterator();
		// A null list fails here with NullPointerException before anything is published.
		while (itdocumentOids.hasNext()) {
			String currentDocumentOid = (String)itdocumentOids.next();
			// This is resolved for every document, cached or not, because the cache is keyed by
			// content oid, not document oid.
			String currentContentOid = this.getDocumentParentContent(currentDocumentOid);
			// Buscaz en la lista la autorización que el usuario tiene sobre el contenido actual
			// (evita ir al repositorio para cada documento)
			if (allowedContentOids.contains(currentContentOid)) { 
				// Document oids are not deduplicated, so an oid listed twice is added to the batch
				// twice.
				documentOidsToPublish.add(currentDocumentOid);
				continue;
			}
			// Obtiene los permisos que el usuario tiene sobre el contenido del documento
			R01MRoleRights roleRights = this.getRoleRightsInContent(currentContentOid);
			// Both failure cases only log and never throw, so one refused content does not stop
			// the rest of the batch.
			if (roleRights==null || !roleRights.canAprove()) {
				if (R01MContentModelAPI.DEBUG) 
					if (roleRights != null) R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("El usuario ")
																 														.append(_userCtx.getUserName())
																 														.append(" NO puede solicitar la publicación del documento ")
																 														.append(currentDocumentOid)
																 														.append(" del contenido ")
																 														.append(currentContentOid)
																 														.toString());
				if (R01MContentModelAPI.DEBUG)
					R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("El contenido de identificador '")
																		   .append(currentContentOid)
																		   .append("' no existe.")
																		   .toString());
			} else {				
				// El usuario puede aprobar: se recuerda el contenido para los siguientes documentos
				documentOidsToPublish.add(currentDocumentOid);
				allowedContentOids.add(currentContentOid);
			}
		} // while()
		
		// [2] - Si hay documentos que podemos publicar, los publica
		if (!documentOidsToPublish.isEmpty()) {
			// This is reached only when at least one document passed the check. An empty input
			// list, or one where every document was refused, returns normally without touching the
			// delegate.
			R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
			// pubRepositoryOid is the only difference from the three-argument overload. A fresh
			// empty list is passed on every call.
			bzd.doPublishDocuments(_userCtx,
								   documentOidsToPublish,
								   publicationType,publicationDate,new ArrayList(),pubRepositoryOid);
		} // if()
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }
  }
  
  /**
   * This overload applies the same per-document selection and skip-on-refusal rules as the one
   * above, without a publication repository.
   */
  public void publishDocuments(final List documentOids,final int publicationType,final Date publicationDate)
		throws R01MSecurityException,
			   R01MContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);

	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!"); 
	  
	  String opDesc = new StringBuffer().append("Solicitud de publicacion/despublicación de los documentos ")
	  									.append(documentOids)
	  									.toString();
	  try {
		  
		 // [1] - Hacer las comprobaciones de seguridad
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());		
		// El R01MRole podría ser distinto para cada documento porque pertenecen a distintos contenidos
		List documentOidsToPublish = new ArrayList();
		// As above, only approved contents are remembered, so refused contents are queried again
		// per document.
		List allowedContentOids = new ArrayList();
		
		// [1] - Selecciona todos los documentos que se puede publicar para un usuario 
		Iterator itdocumentOids = documentOids.iterator();
		while (itdocumentOids.hasNext()) {
			String currentDocumentOid = (String)itdocumentOids.next();
			String currentContentOid = this.getDocumentParentContent(currentDocumentOid);
			// Buscaz en la lista la autorización que el usuario tiene sobre el contenido actual
			// (evita ir al repositorio para cada documento)
			if (allowedContentOids.contains(currentContentOid)) { 
				documentOidsToPublish.add(currentDocumentOid);
				continue;
			}
			// Obtiene los permisos que el usuario tiene sobre el contenido del documento
			R01MRoleRights roleRights = this.getRoleRightsInContent(currentContentOid);
			if (roleRights==null || !roleRights.canAprove()) {
				if (R01MContentModelAPI.DEBUG) 
					if (roleRights != null) R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("El usuario ")
																 														.append(_userCtx.getUserName())
																 														.append(" NO puede solicitar la publicación del documento ")
																 														.append(currentDocumentOid)
																 														.append(" del contenido ")
																 														.append(currentContentOid)
																 														.toString());
				if (R01MContentModelAPI.DEBUG)
					R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("El contenido de identificador '")
																		   .append(currentContentOid)
																		   .append("' no existe.")
																		   .toString());
			} else {				
				// El usuario puede aprobar: se recuerda el contenido para los siguientes documentos
				documentOidsToPublish.add(currentDocumentOid);
				allowedContentOids.add(currentContentOid);
			}
		} // while()
		
		// [2] - Si hay documentos que podemos publicar, los publica
		if (!documentOidsToPublish.isEmpty()) {
			R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
			bzd.doPublishDocuments(_userCtx,
								   documentOidsToPublish,
								   publicationType,publicationDate,new ArrayList());
		} // if()
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }
  }
  // DOCUMENT LEVEL
  public R01MDocument publishDocument(final String documentOid,final int publicationType,final Date publicationDate)
		throws R01MSecurityException,
			   R01MPublisherException,
			   R01MContentModelException {
	  // Single-document publishing. Unlike the batch overloads, a refusal here throws instead of
	  // being skipped.
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!"); 
	  
	  String opDesc = new StringBuffer().append("Solicitud de publicacion/despublicación del documento ")
	  									.append(documentOid)
	  									.toString();
	  try {
		  
		 // [1] - Hacer las comprobaciones de seguridad
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")																				  
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());
		// Obtener el contenido (si existe) en el cual está. PARA VALIDAR ALGUN DERECHO DE USUARIO!!!!
		String contentOid = "";
		try {
			// The lookup either assigns contentOid or ends the method with R01MSecurityException,
			// so the rights check below always sees a resolved oid.
			contentOid = this.getDocumentParentContent(documentOid);
		} catch (R01MSecurityException secEx) {
			throw new R01MSecurityException("");
		}
		// Obtener los derechos del usuario sobre el contenido
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		if (roleRights==null || !roleRights.canAprove())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede solicitar la publicación de los documentos del contenido ")
																					  .append(contentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
																	   .append(contentOid)
																	   .append("' no existe.")
																	   .toString());


		
		
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
		// The delegate receives only the document oid. The parent content found above serves just
		// the rights check.
		R01MDocument modifiedDocument = bzd.doPublishDocument(_userCtx,
															  documentOid,
															  publicationType,publicationDate);
		
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n") 																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n") 																				   
																							.toString());
		return modifiedDocument;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }
/////////////////////////////////////////////////////////////////////////////////////////
//  REVISION
/////////////////////////////////////////////////////////////////////////////////////////
  public R01MDocumentRevisionState aproveDocument(final String contentOid,final String documentOid)
		throws R01MSecurityException,
			   R01MPublisherException,
			   R01MContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	  
	  String opDesc = new StringBuffer().append("Aprobación del documento ")
	  									.append(documentOid)
	  									.append(" del contenido ")
	  									.append(contentOid)
	  									.toString();
	  try {

		 // [1] - Hacer las comprobaciones de seguridad
		 if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
								 															  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
								 															  .append("\r\n")																				  
								 															  .append("CLIENT API (init): ")
								 															  .append(opDesc)
								 															  .toString());
		// Approving requires canAprove on the given content. The document oid takes no part in the
		// check and is only passed to the delegate.
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		if (roleRights==null || !roleRights.canAprove())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede aprobar del documento ")
																					  .append(documentOid)
																					  .append(" en el contenido ")
																					  .append(contentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
																	   .append(contentOid)
																	   .append("' no existe.")
																	   .toString());

		// [2] - Hacer la aprobación
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
		R01MDocumentRevisionState newState = bzd.doAproveDocument(_userCtx,
																  contentOid,
																  documentOid);
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
				  																			.append(opDesc)
				  																			.append("\r\n")
				  																			.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		return newState;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }
  /**
   * Rejection requires the same approve right as approval. The notes reach the delegate unchanged.
   */
  public R01MDocumentRevisionState rejectDocument(final String contentOid,final String documentOid,final String notes) 
		throws R01MSecurityException,
			   R01MContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	  
	  String opDesc = new StringBuffer().append("Rechazo del documento ")
											.append(documentOid)
											.append(" del contenido ")
											.append(contentOid)
											.toString();

	  try {

		 // [1] - Hacer las comprobaciones de seguridad
		 if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																															  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																															  .append("\r\n")																				  
																															  .append("CLIENT API (init): ")
																															  .append(opDesc)
																															  .toString());
		// The same canAprove rule as aproveDocument applies, with the same split between an
		// unknown content and a refused user.
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		if (roleRights==null || !roleRights.canAprove())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede rechazar del documento ")
																					  .append(documentOid)
																					  .append(" en el contenido ")
																					  .append(contentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
																	   .append(contentOid)
																	   .append("' no existe.")
																	   .toString());

		// [2] - Hacer el rechazo
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
		R01MDocumentRevisionState newState = bzd.doRejectDocument(_userCtx,
																  contentOid,
															  	  documentOid,
															  	  notes);
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		return newState;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }
  /**
   * Sending a document back for re-drafting requires canModify instead of canAprove. A user who
   * may modify but not approve can do this while approve and reject are refused.
   */
  public R01MDocumentRevisionState editDocument(final String contentOid,final String documentOid,final String notes) 
		throws R01MSecurityException,
			   R01MContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	  
	  String opDesc = new StringBuffer().append("Redactar de nuevo el documento ")
											.append(documentOid)
											.append(" del contenido ")
											.append(contentOid)
											.toString();

	  try {

		 // [1] - Hacer las comprobaciones de seguridad
		 if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		// This is the same brace-less nesting as the other checks. Null rights mean a missing
		// content, and non-null rights without modify permission mean a refused user.
		if (roleRights==null || !roleRights.canModify())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede redactar de nuevo el documento ")
																					  .append(documentOid)
																					  .append(" en el contenido ")
																					  .append(contentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
																	   .append(contentOid)
																	   .append("' no existe.")
																	   .toString());

		// [2] - Hacer la redacción de nuevo
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
		// The notes are passed unchanged, in the same argument position as in doRejectDocument.
		R01MDocumentRevisionState newState = bzd.doEditDocument(_userCtx,
																contentOid,
															  	documentOid,
															  	notes);
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		return newState;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }


}
