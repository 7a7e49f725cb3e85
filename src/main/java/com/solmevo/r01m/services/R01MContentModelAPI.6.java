package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDuplicateDocumentException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentResume;
import com.solmevo.r01m.objects.resources.R01MLinkedDocumentToDocumentResume;
import com.solmevo.r01m.objects.resources.R01MLinkedResource;
import com.solmevo.r01m.objects.resources.R01MLinkedResourcesGroup;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * API del modelo de contenidos
 */
public class R01MContentModelAPI 
     extends R01MBaseAPI {
/////////////////////////////////////////////////////////////////////////////////////////
//  LOG
/////////////////////////////////////////////////////////////////////////////////////////
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.contentAPI").intValue() != Level.OFF.intValue() ;
	
/////////////////////////////////////////////////////////////////////////////////////////
//  USER CONTEXT
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Contexto de usuario 
	 */
	private R01MUserContext _userCtx = null;

/////////////////////////////////////////////////////////////////////////////////////////
//  TRANSLATE DOCUMENT
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Translate the content's document to a given language
	 * @param contentOid
	 * @param documentOid
	 * @param languageOid
	 * @param copyAttachment
	 * @return
	 */
	public R01MDocumentResume translateDocument(final String contentOid,
									   			final String documentOid,
									   			final String languageOid,
									   			final boolean copyAttachment) throws R01MSecurityException,R01MDuplicateDocumentException,R01MContentModelException {
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// The context is checked before the try. An invalid context therefore surfaces
			// directly as R01MSecurityException, with no trace logged and no business delegate
			// looked up.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}
		// Debug 
		String opDesc = new StringBuffer("Solicitud de traducción del documento ").append(documentOid)
								  							.append("del contenido ")
								  							.append(contentOid)
								  							.append(" al lenguage de oid ")
								  							.append(languageOid)
								  							.append(".Copiar adjuntos: ")
								  							.append(copyAttachment).toString();
		try {
			// DEBUG is a static final read once when the class loads. Changing the
			// "r01m.contentAPI" log level later does not turn these traces on or off. opDesc is
			// built whether or not DEBUG is set.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
          						  		  	 		      ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
          						  		  	 		      "CLIENT API (init): " + opDesc);        						  		  	 		    	   	
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Check if the user has rights.. to translate a document
			if (roleRights == null || !roleRights.canTranslate()) {
				// A null rights object means the content was not found, so this raises
				// R01MContentModelException. A non-null object without the right raises
				// R01MSecurityException. Callers can rely on this split to tell "no such content"
				// from "not allowed". Every method in this class keeps the same split.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() 
														 + " NO puede solicitar la traducción del documento " + documentOid 
														 + " en el contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}
			// Create a new document in the context of the provided content		
			R01MDocumentResume newDocumentTranslated = ((R01MContentModelManagerBzd)this.getBzd()).doTranslateDocument(_userCtx,
																										   		 	   contentOid,documentOid,
																										   		 	   languageOid,copyAttachment);	
			// The closing trace is written only on success. Any exception thrown by the delegate
			// skips it, so an "init" trace with no matching "end" marks a failed call.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " + opDesc + "\r\n" +
							  		 	     			  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			// This is the resume of the translated document created by the delegate, as it
			// returned it.
			return newDocumentTranslated;
		} catch (final BzdConfigException bzdCfgEx) {
			// BzdConfigException comes from obtaining or using the business delegate. It is
			// wrapped here so callers see only the declared content-model exceptions, and the
			// cause is kept.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  COPY DOCUMENT
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * It copies a given document to a provided new one belonging to the same content
	 * @param contentOid
	 * @param documentOid
	 * @param newInternalName
	 * @param copyAttachment
	 * @return
	 */
	public R01MDocumentResume copyDocument(final String contentOid,
						  			 	   final String documentOid,
						  			 	   final String newInternalName,
						  			 	   final boolean copyAttachment) throws R01MSecurityException,R01MDuplicateDocumentException,R01MContentModelException {
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// As in every method here, context validation happens outside the try.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}
		// Debug 
		String opDesc = new StringBuffer("Solicitud de copia del documento ").append(documentOid)
								  							.append("del contenido ")
								  							.append(contentOid)
								  							.append(" al nombre interno  ")
								  							.append(newInternalName)
								  							.append(".Copiar adjuntos: ")
								  							.append(copyAttachment).toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
        						  		  	 		      ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
        						  		  	 		      "CLIENT API (init): " + opDesc);        						  		  	 		    	   	
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Check if the user has rights.. to translate a document
			if (roleRights == null || !roleRights.canTranslate()) {
				// The same null-versus-denied split applies here. The new document's name is
				// newInternalName, and the delegate returns its resume.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() 
														 + " NO puede solicitar la copia del documento " + documentOid 
														 + " en el contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}
			// Create a new document in the context of the provided content		
			R01MDocumentResume newDocumentCopied = ((R01MContentModelManagerBzd)this.getBzd()).doCopyDocument(_userCtx,
																										   		 contentOid,documentOid,
																										   		 newInternalName,copyAttachment);
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " + opDesc + "\r\n" +
					  		 	     			  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			// This is the resume of the copied document created by the delegate, as it returned
			// it.
			return newDocumentCopied;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}	
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  COPY DOCUMENT
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * It copies a given document into another document of the same content
	 * @param content
	 * @param sourceDocumentOid
	 * @param targetDocumentOid
	 * @param copyAttachment
	 */
	@SuppressWarnings("unchecked")
	public void copyDocumentInto(final R01MContent content,	
								 final String sourceDocumentOid,final String targetDocumentOid,
								 final boolean copyAttachment) throws R01MSecurityException,R01MDuplicateDocumentException,R01MContentModelException {
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// As in every method here, context validation happens outside the try.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}
		// Debug 
		String opDesc = new StringBuffer("Solicitud de copia del documento ").append(sourceDocumentOid)
								  			  .append("del contenido ")
								  			  .append(content.getOid())
								  			  .append(" al nombre documento  ")
								  			  .append(targetDocumentOid)
								  			  .append(".Copiar adjuntos: ")
								  			  .append(copyAttachment).toString();
		// content must not be null, because its oid is read while building opDesc outside this
		// try. The delegate's result list is read by position: index 0 is the content's new
		// last-update timestamp and index 1 is the copied target document.
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
        						  		  	 		      ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
        						  		  	 		      "CLIENT API (init): " + opDesc);        						  		  	 		    	   	
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = this.getRoleRightsInContent(content.getOid());
			// Check if the user has rights.. to translate a document
			if (roleRights == null || !roleRights.canTranslate()) {
				// Rights are looked up by the content's oid, not by the content object passed in.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() 
														 + " NO puede solicitar la copia del documento origen " + sourceDocumentOid 
														 + " al documento destino " + targetDocumentOid
														 + " en el contenido " + content.getOid());
				else throw new R01MContentModelException("El contenido de identificador '" + content.getOid() + "' no existe.");					
			}
			// Copy the document into the target document		
			List result = ((R01MContentModelManagerBzd)this.getBzd()).doCopyDocumentInto(_userCtx,
																						 content.getOid(),
													   		 							 sourceDocumentOid,targetDocumentOid,
													   		 							 copyAttachment);
			// Update the content
			// -- the target document
			content.getDocuments().put(targetDocumentOid,
									   result.get(1));				// El documento de destino (copiado)
			// -- content update ts
			content.setLastUpdateTS(Long.parseLong(result.get(0) + ""));
			// The local content has now been changed in place. The copied document is stored under
			// targetDocumentOid, replacing any entry with that key, and the timestamp is set. Both
			// writes happen only after the delegate returns, so a failing copy leaves content as
			// it was. The timestamp goes through string concatenation before Long.parseLong, so a
			// Long or a numeric String both work. Any other value throws NumberFormatException,
			// which is unchecked and is not wrapped.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " + opDesc + "\r\n" +
					  		 	     			  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}	
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  SET THE DOCUMENT INITIAL PAGE
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the user choosen initial page in a document.<br>
	 * @param contentOid the content oid
	 * @param documentOid the document oid
	 * @param dataFileOid the dataFile oid of the target page
	 * @return the {@link R01MDocument} 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MDocument setDocumentInitialPage(final String contentOid,
							  				   final String documentOid,
							 				   final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// An invalid context fails here, before any rights lookup.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}		
		// Debug 
		String opDesc = new StringBuffer("Establecer la pagina de inicio para el dataFile ").append(dataFileOid).append(" del documento ").append(documentOid).toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
          						 		  	  			  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
          						 		  	  			  "CLIENT API (init): " + opDesc);      							   
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Check if the user has rights.. to modify the content
			if (roleRights == null || !roleRights.canModify()) {
				// Setting the initial page is gated on canModify on the owning content. A missing
				// content is reported as R01MContentModelException, as elsewhere.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() 
														 + " NO puede establecer la pagina de inicio del documento " + documentOid 
														 + " en el contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}
			// Persist the document
			R01MDocument document = ((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentInitialPage(_userCtx,
																				  			  			  contentOid,documentOid,
																				  			  			  dataFileOid);
		    if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc  + "\r\n" +
             				 		  	 		   		   ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		    // This is the document as returned by the delegate after the initial page was set.
		    return document;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		
	}	
/////////////////////////////////////////////////////////////////////////////////////////
//  ATTACH OR LINK RESOURCES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Links the document to other specified resources
	 * @param contentOid the content that owns the document
	 * @param documentOid the document oid
	 * @param docPublishRepoOid the repository oid where the resources should be stored
	 * @param resourcesGroup the container with the new resources to be attached to the document
	 * @param generateHTMLAsync passed to the business delegate
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MLinkedResourcesGroup setDocumentLinkedResources(final String contentOid,
										  		   				 final String documentOid,
										  		   				 final String docPublishRepoOid,
										  		   				 final R01MLinkedResourcesGroup resourcesGroup,
										          				 final boolean generateHTMLAsync) throws R01MSecurityException,R01MContentModelObjectsValidatorException,R01MContentModelException {
		// null stands for no inverse presentation tag ids. It is forwarded unchanged to the
		// delegate through the six-argument overload.
		return this.setDocumentLinkedResources(contentOid,
									   		   documentOid,docPublishRepoOid,
									   		   resourcesGroup,
									   		   null,			// no inverse presentation tag ids
									   		   generateHTMLAsync);
	}
	/**
	 * Links the document to other specified resources
	 * @param contentOid the owner content
	 * @param documentOid the document oid
	 * @param docPublishRepoOid the repository oid where the resources should be stored
	 * @param resourcesGroup the container with the new resources to be attached to the document
	 * @param inversePresentationTagIds the CSSS ids to "tag" the rendered resources
	 * @param generateHTMLAsync passed to the business delegate
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MLinkedResourcesGroup setDocumentLinkedResources(final String contentOid,
			  										 			 final String documentOid,
			  										 			 final String docPublishRepoOid,
			  										 			 final R01MLinkedResourcesGroup resourcesGroup,
			  										 			 final Map inversePresentationTagIds,
			  										 			 final boolean generateHTMLAsync) throws R01MSecurityException,R01MContentModelObjectsValidatorException,R01MContentModelException {
		// This stays null only if the delegate itself returns null. Every failure path throws
		// instead of reaching the return.
		R01MLinkedResourcesGroup newResourcesGroup = null;
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// As in every method here, context validation happens outside the try.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}		
		// Debug 
		String opDesc = new StringBuffer("Asociando los recursos de vinculación al documento '").append(documentOid).append("' del contenido '").append(contentOid).append("'").toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
						 		  	  				  	  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
						 		  	  				  	  "CLIENT API (init): " + opDesc);      							   
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Check if the user has rights... to modify any content asset
			if (roleRights == null || !roleRights.canModify() ) {
				// Linking resources requires canModify on the owning content, the same right
				// checked by setDocumentInitialPage and renderAndPublishDocumentLinkedResources.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}
			// Assign the resources to the document
			newResourcesGroup = ((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentLinkedResources(_userCtx,
			    															   		 					   	 contentOid,documentOid,
			    															   		 					   	 docPublishRepoOid,
			    															   		 					   	 resourcesGroup,
			    																	 					 	 inversePresentationTagIds,
			    																	 					 	 generateHTMLAsync);		
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc + "\r\n" +
					  		 	     					  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}	
		// This holds whatever the delegate returned for the given resources group.
		return newResourcesGroup;
	}	
	/**
	 * Links a document to multiple target documents
	 * @param contentOid the owner content
	 * @param documentOid the source's document oid
	 * @param pubRepositoryOid the publication repository where documents content resources are
	 * @param linkedResourcesGroupTitleLabel the label of the resources group
	 * @param relationsDef the relation definitions ({@link R01MLinkedDocumentToDocumentResume}) to the target documents
	 * @param inversePresentationTagIds the CSSS ids to "tag" the rendered resources
	 * @param generateHTMLAsync passed to the business delegate
	 * @return the new resources group or null if there are no relations
	 * @throws R01MContentModelException
	 */
	public R01MLinkedResourcesGroup linkDocumentToMultipleRelatedDocuments(final String contentOid,
																	   	   final String documentOid,
														 			   	   final String pubRepositoryOid,
														 			   	   final String linkedResourcesGroupTitleLabel,
														 			   	   final List relationsDef,
														 			   	   final Map inversePresentationTagIds,
																	 	   final boolean generateHTMLAsync) throws R01MSecurityException,R01MContentModelObjectsValidatorException,R01MContentModelException {
		// This is returned as null when there are no relations to link. That is the null case
		// described in the method documentation.
		R01MLinkedResourcesGroup newResourcesGroup = null;
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// As in every method here, context validation happens outside the try.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}		
		// Debug 
		String opDesc = new StringBuffer("Asociando los recursos de vinculación al documento '").append(documentOid).append("' del contenido '").append(contentOid).append("'").toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
						 		  	  				  	  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
						 		  	  				  	  "CLIENT API (init): " + opDesc);      							   
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = getRoleRightsInContent(contentOid);
			// Check if the user has rights... to modify any content asset
			if (roleRights == null || !roleRights.canModify() ) {
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}
			// When relationsDef is null or empty, the delegate is never called and the method
			// returns null. The rights check above has already run, though, so an empty list still
			// fails for a user without modify rights or for a missing content.
			if (relationsDef != null && !relationsDef.isEmpty()) {
				// Create the resource container and the linked document
				Map linkedResources = new HashMap(relationsDef.size());
				Iterator itRelationDefinition = relationsDef.iterator();
				while (itRelationDefinition.hasNext()) {
					// Every element of relationsDef must be an R01MLinkedDocumentToDocumentResume.
					// Any other type throws ClassCastException, which propagates unwrapped.
					R01MLinkedDocumentToDocumentResume currRelationDef = (R01MLinkedDocumentToDocumentResume)itRelationDefinition.next();
					// Create the dynamic link					
					R01MLinkedResource currLinkedResource = new R01MLinkedResource();
					// The link points at the related document through its content oid plus
					// document oid. The relation id and presentation tags are then copied from the
					// same definition.
					currLinkedResource.linkToContent(currRelationDef.getDocumentRelatedContentOid(),
							       					 currRelationDef.getDocumentRelatedDocumentOid());
					currLinkedResource.setRelationId(currRelationDef.getRelationId());
					currLinkedResource.setPresentationTags(currRelationDef.getRelationTags());
					
					// ad the linked resource to the resources container
					linkedResources.put(currLinkedResource.getOid(),
											     currLinkedResource);	
				}
				// The related resources
				if (!linkedResources.isEmpty()) {
					// the group that holds the linked resources 
					R01MLinkedResourcesGroup linkGroup = new R01MLinkedResourcesGroup();
					// Add the linked resources to the group
					linkGroup.setTitleGroupLabel(linkedResourcesGroupTitleLabel);
					// The title label is passed through as given, and it may be null. This group
					// is built here and handed to the delegate together with the caller's
					// inversePresentationTagIds.
					linkGroup.setResources(linkedResources);
					// Assigns the resources to the source document
					newResourcesGroup = ((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentLinkedResources(_userCtx,
			    															   		 					   	 contentOid,documentOid,
			    															   		 					   	 pubRepositoryOid,
			    															   		 					   	 linkGroup,
			    																	 					 	 inversePresentationTagIds,
			    																	 					 	 generateHTMLAsync);	
				}
			}
		    // This is reached on success whether or not the delegate was called.
		    if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc  + "\r\n" +
             			 		  	 		   	    	  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}	
		// This is still null when relationsDef was null or empty and the delegate was skipped.
		return newResourcesGroup;
	}
	/**
	 * Regenerates and republishes the linked resources of a document
	 * @param contentOid the content that owns the document
	 * @param documentOid the document oid to process
	 * @param repositories the repositories
	 */
	public void renderAndPublishDocumentLinkedResources(final String contentOid,final String documentOid,
													    final List repositories) throws R01MSecurityException,R01MContentModelException  {
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// As in every method here, context validation happens outside the try.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}		
		// Debug 
		String opDesc = new StringBuffer("Regenerando y republicando los recursos de vinculación al documento '").append(documentOid).append("' del contenido '").append(contentOid).append("'").toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
						 		  	  				  	  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
						 		  	  				  	  "CLIENT API (init): " + opDesc);      							   
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = getRoleRightsInContent(contentOid);
			// Check if the user has rights... to modify any content asset
			if (roleRights == null || !roleRights.canModify()) {
				// Re-rendering and republishing requires canModify on the owning content. The
				// repositories list is passed to the delegate unchanged, and nothing is returned
				// to the caller.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}	
			((R01MContentModelManagerBzd)this.getBzd()).doRenderAndPublishDocumentLinkedResources(_userCtx,
		    																	   				 	  contentOid,documentOid,
		    																	   				 	  repositories);
			// The closing trace is written only when the delegate call returns normally.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc  + "\r\n" +
			   	   	 	  	   			 		   	      ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}	
	}	
}
