package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.businesserrors.R01MBusinessErrors;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import com.solmevo.r01m.utils.contentmanager.R01MContentManagerStorageIterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Represents a r01m API which allows a client application to interact with the content model
 * @see {@link R01MContent}  
 * It uses the {@link R01MContentModelManagerBzd}
 */
public class R01MContentModelAPI 
	  extends R01MBaseAPI {

	/////////////////////////////////////////////////////////////////////////////////////////
	// 	FIELDS
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The current user context
	 */
	private R01MUserContext _userCtx = null;
	/**
	 * Debug traces are written only when the "r01m.contentAPI" log is not OFF
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.contentAPI").intValue() != Level.OFF.intValue();
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// 	PRESENTATION
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Generates the content using a presentation template
	 * Internally uses {@link R01MContentModelAPI#generateDataFileContent(String, String, String, boolean, boolean, String, boolean, boolean)}
	 * @param contentOid the content oid
	 * @param documentOid the document oid
	 * @param dataFileOid the data file oid
	 * @param presentationTemplateOid the presentation template oid
	 * @param syncWorkflow if the workflow must be synchronized
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException if the generation fails
	 */
	public void generateDataFileUsingPresentationTemplate(final String contentOid,final String documentOid, final String dataFileOid,
														  final String presentationTemplateOid,
														  final boolean syncWorkflow) 
			throws R01MSecurityException,
				   R01MContentModelException {
		// Content generation
		// just the given template is used (useAllPresentationTemplates=false), synchronously (generateAsync=false)
		// and the result is not uploaded to the document folder (uploadToDocumentFolder=false)
		generateDataFileContent(contentOid,documentOid,dataFileOid,
								false,false,presentationTemplateOid,syncWorkflow,
								false);
	}
	/**
	 * Generates the content
	 * @param contentOid the content oid
	 * @param documentOid the document oid
	 * @param dataFileOid the data file oid
	 * @param generateAsync 
	 * @param useAllPresentationTemplates
	 * @param presentationTemplateOid the template to be used
	 * @param syncWorkflow
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException if the generation fails
	 */
	public void generateDataFileContent(final String contentOid,final String documentOid, final String dataFileOid,
										final boolean generateAsync,final boolean useAllPresentationTemplates,
										final String presentationTemplateOid,
										final boolean syncWorkflow,
										final boolean uploadToDocumentFolder) 
	   throws R01MSecurityException,
			  R01MContentModelException  {
			// The context check runs before the try block, so an invalid context fails with
			// R01MSecurityException before any trace is written or the business delegate is looked
			// up.
			if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
			
			// This description is built even when DEBUG is false; it is only used by the two
			// traces. When all presentation templates are used, presentationTemplateOid is left
			// out of it.
			String opDesc = new StringBuffer()
								.append("Generar el dataFile ").append(contentOid).append(":")
												   			   .append(documentOid).append(":")
												   			   .append(dataFileOid)
												   			   .append(" de forma ").append(generateAsync ? "asíncrona " : "sincrona ")
												   			   .append("utilizando ").append(useAllPresentationTemplates ? " todas las plantillas de presentacion " : ("la plantilla de presentacion "+presentationTemplateOid))
												   			   .append(", syncWorkflow es ").append(syncWorkflow)
								.toString();
			
			// Only BzdConfigException is wrapped. Security and content-model exceptions thrown
			// inside the block reach the caller unchanged.
			try {
				// DEBUG is a static final field, so it is read once when the class loads. Changing
				// the "r01m.contentAPI" level afterwards does not switch these traces on or off.
				if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
									 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
									 + "CLIENT API (init): " + opDesc);
				
				// Check access to content
				R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
				// A null rights object means the content does not exist, which gives
				// R01MContentModelException. Existing content without canModify gives
				// R01MSecurityException. The null test must stay first because the else branch
				// relies on it.
				if (roleRights == null || !roleRights.canModify()) {
					if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + contentOid);
					else 					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.") ;
				}
				// Delegate call in the Bzd
				( (R01MContentModelManagerBzd)this.getBzd() ).doGenerateDataFileContent(_userCtx,contentOid,documentOid,dataFileOid,
														generateAsync,useAllPresentationTemplates,presentationTemplateOid,syncWorkflow,uploadToDocumentFolder);
				// This end trace is written only when the delegate returns normally. A failed call
				// leaves an init trace with no matching end.
				if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
									 + opDesc
									 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
	
			} catch (final BzdConfigException bzdCfgEx) {
				// The cause is kept so the underlying delegate configuration error stays visible
				// to the caller.
				throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
			}
	}
	

	/////////////////////////////////////////////////////////////////////////////////////////
	// 	INFO RETRIEVAL
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @param loc the work area location
	 * @return the work area contents
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public Map loadWorkAreaContents(final R01MContentLocation loc) 
	    throws R01MSecurityException,
	    	   R01MContentModelException {
		
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// The location's work area oid is read here, outside the try block, so a null loc fails
		// with NullPointerException before any access check.
		String opDesc = new StringBuffer()
							.append("Cargando los contenidos de la workArea ")
							.append(loc.getWorkAreaOid())
							.toString();
		// Reading a work area needs only canSee on the location, a weaker right than the canModify
		// that the content operations in this class demand.
		try {
			Map outMap = null;	
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);
			
			// Check access
			if (!R01MAuthManager.getRoleRights(loc,_userCtx).canSee()) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede acceder a la workarea " + loc.getWorkAreaOid());
			
			// Delegate call in the Bzd
			outMap = ( (R01MContentModelManagerBzd)this.getBzd() ).doLoadWorkAreaContents(_userCtx,loc);

			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return outMap;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
	 * @param loc the workArea location
	 * @return the oids of the work area contents
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public String[] loadWorkAreaContentsOids(final R01MContentLocation loc) 
		     throws R01MSecurityException,
		    		R01MContentModelException {
		
		// The same preconditions as loadWorkAreaContents apply: a valid context and a non-null
		// loc. Only the delegate call differs.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
							.append("Cargando los contenidos de la workArea ")
							.append(loc.getWorkAreaOid())
							.toString();
		try {
			String[] outArray = null;
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);
			
			// Check access
			if (!R01MAuthManager.getRoleRights(loc,_userCtx).canSee()) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede acceder a la workarea " + loc.getWorkAreaOid());
			
			// Delegate call in the Bzd
			outArray = ( (R01MContentModelManagerBzd)this.getBzd() ).doLoadWorkAreaContentsOids(_userCtx,loc);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return outArray;
						
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
	 * Obtains a storage iterator
	 * @param serverOid
	 * @param dataStoreOid
	 * @param areaOid
	 * @param workAreaOid
	 * @return the storage iterator
	 * @throws R01MConfigLoadException
	 */
	public R01MContentManagerStorageIterator getStorageIterator(final String serverOid,final String dataStoreOid,
																final String areaOid,final String workAreaOid) 
	   throws R01MConfigLoadException {
		// No user context validation or rights check is done here. The iterator is built directly
		// from the four oids instead of through the business delegate.
		return new R01MContentManagerStorageIterator(serverOid,dataStoreOid,
													 areaOid,workAreaOid);
	}
		
	/////////////////////////////////////////////////////////////////////////////////////////
	// 	INDEXING
	/////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Prepares a content to be indexed
	 * @param contentOid the content oid
	 * @return the indexable content or null if the content does not exist
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MIndexableContent prepareContentToBeIndexed(final String contentOid) 
		 throws R01MSecurityException,
				R01MContentModelException {
	
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// Check the content existence
		if (!this.checkContentExistence(contentOid)) {
			// A missing content is logged as a warning and returns null instead of throwing. This
			// happens before any trace or rights lookup.
			R01FLog.to("r01m.contentAPI").warning("R01MContentModelAPI.prepareContentToBeIndexed: El contenido de identificador " + contentOid + " no existe.");
			return null;
		}
		
		String opDesc = new StringBuffer()
							.append("Preparando el contenido ").append(contentOid).append(" para ser indexado")
							.toString();
		
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);
			// Check access to content
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			R01MIndexableContent outIdxCont = null;
			// Preparing a content for indexing needs canModify, not only canSee. If the content
			// disappears between the existence check and this lookup, the null-rights branch
			// throws R01MContentModelException instead of returning null.
			if (roleRights == null || !roleRights.canModify()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + contentOid);
				else 					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.") ;
			}			
				
			// Delegate call in the Bzd
			outIdxCont = ( (R01MContentModelManagerBzd)this.getBzd() ).doPrepareContentToBeIndexed(_userCtx,contentOid);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");	
			return outIdxCont;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}

	/**
	 * Uploads the indexable object of a content
	 * @param content the content
	 * @param idxCont the indexable content
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void uploadIndexableObject(final R01MContent content,final R01MIndexableContent idxCont) 
		 throws R01MSecurityException,
				R01MContentModelException {
		// content must be non-null; its oid is read inside the try block, and a
		// NullPointerException there is not wrapped. Rights are checked on the content's oid only.
		// idxCont is passed to the delegate as given.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): Subiendo el objeto indexable: " + content.getOid());
			// Check access to content
			R01MRoleRights roleRights = this.getRoleRightsInContent(content.getOid());
			if (roleRights == null || !roleRights.canModify()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + content.getOid());
				else 					throw new R01MContentModelException("El contenido de identificador '" + content.getOid() + "' no existe.") ;
			}

			
			// Delegate call in the Bzd
			( (R01MContentModelManagerBzd)this.getBzd() ).doUploadIndexableObject(_userCtx,content,idxCont);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + "Objeto indexable subido " + content.getOid()
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");					 
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
	/**
	 * @param documentOid
	 * @param state
	 * @return the document aliases in the given state
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public List loadDocumentAliasesInState(final String documentOid,final int state)
		 throws R01MSecurityException,
				R01MContentModelException {
		
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// Only the user context is checked before delegating. No role-rights lookup on the
		// document is made in this method.
		String opDesc = "Carga el XML con el estado actual de los indexadores para el documento pasado";
		List indexers = null;
		try {		
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);

			// Delegate call in the Bzd
			indexers = ( (R01MContentModelManagerBzd)this.getBzd() ).doLoadDocumentAliasesInState(_userCtx, documentOid, state);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return indexers;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
	/**
	 * @param documentOid
	 * @param initialState
	 * @param finalState
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void updateDocumentAliasesState(final String documentOid,final int initialState,final int finalState) 
			throws R01MSecurityException,
				   R01MContentModelException {
		
		// Rights are gated only by the context check, as in loadDocumentAliasesInState. The
		// delegate receives both states as given.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			// Aliases whose state equals initialState are moved to finalState. For example, with
			// initialState 1 and finalState 2, only aliases in state 1 end up in state 2.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): Actualizando el estado de los aliases del documento " + documentOid + ". "
								 + "Los alias con estado " + initialState + " se quedarán con " 
								 		+ "estado " + finalState);
			// delegate call in the Bzd		
			( (R01MContentModelManagerBzd)this.getBzd() ).doUpdateDocumentAliasesState(_userCtx, documentOid, initialState, finalState);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + "Aliases del documento " + documentOid + " actualizados.  " 
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}

	
	/**
	 * @param changesPacket
	 * @return the operations grouped by content
	 * @throws R01MContentModelException
	 * @throws R01MSecurityException
	 */
	public Map getOperationsGroupByContents(final R01MChangesLabelsPacket changesPacket) 
		 throws R01MContentModelException,
				R01MSecurityException {
		// This is the only method in the class that requires an administrator context
		// (_validateAdminContext) rather than a plain user context.
		if (!this._validateAdminContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// changesPacket must be non-null; its oid is read before the try block.
		String opDesc = new StringBuffer()
								.append("Obtener los contenidos para el paquete de operaciones ")
								.append(changesPacket.getPacketOid())
								.toString();
		try {
			Map outGroups = null;
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
					             + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
					             + "CLIENT API (init): " + opDesc);

			// Delegate call in Bzd
			outGroups = ( (R01MContentModelManagerBzd)this.getBzd() ).doGetOperationsGroupByContents(_userCtx, changesPacket);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return outGroups;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
	 * Gets the business errors for a document
	 * @param documentOid the document oid
	 * @return the business errors
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MBusinessErrors getBusinessErrors(final String documentOid) 
		 throws R01MSecurityException,
			    R01MContentModelException {
		// Apart from the context check, no per-document rights lookup is made before loading the
		// errors.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = "Cargando los errores de negocio ";
		
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);

			// Delegate call in Bzd
			R01MBusinessErrors bussinesErrors = ( (R01MContentModelManagerBzd)this.getBzd() ).doLoadBusinessErrors(_userCtx,documentOid);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return bussinesErrors;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
	/**
	 * Gets the business errors for a list of documents
	 * @param documentOids the document oids
	 * @return the business errors of the documents
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public List getBusinessErrors(final List documentOids) 
		 throws R01MSecurityException,
			    R01MContentModelException {
		// This is the list variant of getBusinessErrors. The oids are passed to the delegate in
		// one call rather than loaded one at a time here.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = "Cargando los errores de negocio de varios documentos";
		
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);

			// Delegate call in Bzd
			List bussinesErrorsList = ( (R01MContentModelManagerBzd)this.getBzd() ).doLoadBusinessErrorsList(_userCtx,documentOids);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return bussinesErrorsList;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}

	
	/**
	 * Sets the business errors for a document
	 * @param documentOid the document oid
	 * @param documentErrors the document errors
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void setBusinessErrors(final String documentOid, R01MBusinessErrors documentErrors) 
		 throws R01MSecurityException,
			    R01MContentModelException {
		// Storing errors is gated only by the context check; no canModify lookup on the document
		// is made.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = "Guardando los errores de negocio ";
		
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);

			// Delegate call in Bzd
			 ( (R01MContentModelManagerBzd)this.getBzd() ).doSetBusinessErrors(_userCtx,documentOid,documentErrors);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
}
