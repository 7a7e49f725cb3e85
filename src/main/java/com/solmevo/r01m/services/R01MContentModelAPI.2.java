package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDeleteContentException;
import com.solmevo.r01m.exceptions.R01MDuplicateContentException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import com.solmevo.r01m.utils.contentmanager.R01MContentModelObjectsValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Client entry point for content model operations. Each public method checks the user context,
 * then the user's rights on the content, and for location changes validates the target. Only then
 * does it delegate to R01MContentModelManagerBzd. Bzd configuration failures surface as
 * R01MContentModelException.
 */
public class R01MContentModelAPI extends R01MBaseAPI {

	private R01MUserContext _userCtx = null;
	/**
	 * Evaluated once when the class loads. Any level other than OFF turns on the start and end
	 * trace lines, and a later level change is not picked up.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.contentAPI").intValue() != Level.OFF.intValue();

	/**
	 * Movimiento de un contenido a otra localizacion.
	 * No se pueden mover contenidos de un repositorio a otro ni de un server a otro.
	 * @param contentOid
	 * @param locTarget
	 * @throws R01MSecurityException
	 * @throws R01MContentModelObjectsValidatorException
	 * @throws R01MContentModelException
	 */
	public void changeContentLocation(final String contentOid,
									  final R01MContentLocation locTarget) throws R01MSecurityException,
															              		  R01MContentModelObjectsValidatorException,
															              		  R01MContentModelException {
		// The context check comes first and sits outside the try. An invalid context is rejected
		// before the content is looked up or anything is logged.
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// Built before the try, so a null locTarget fails with NullPointerException before any
		// logging or permission check.
		String opDesc = new StringBuffer().append("Moviendo el contenido de oid ").append(contentOid)
										  .append(" a la localización ").append(locTarget.getServerOid())
										  .append("/").append(locTarget.getDataRepositoryOid())
										  .append("/").append(locTarget.getAreaOid())
										  .append("/").append(locTarget.getWorkAreaOid())
										  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			// validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Null rights means the content does not exist, so the error is a content model error
			// rather than a security error. Existing content without the move right gives
			// R01MSecurityException.
			if (roleRights == null || !roleRights.canMove()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
																						  .append(" NO puede cambiar el mover el contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}

			// validar la localizacion destino
			if (!R01MContentModelObjectsValidator.validateChangeLocation(_userCtx,contentOid,locTarget)) {
				String msg = new StringBuffer().append("No se puede mover el contenido a la localización ").append(locTarget.getServerOid()).append("/")
																											.append(locTarget.getDataRepositoryOid()).append("/")
																											.append(locTarget.getAreaOid()).append("/")
																											.append(locTarget.getWorkAreaOid()).append(".\r\n")
																											.append("Causas:\r\n")
																											.append("   - No se puede mover un contenido de un server a otro.\r\n")
																											.append("   - No se puede mover un contenido de un repositorio a otro.\r\n")
																											.append("   - No se puede mover un contenido dentro de la misma workarea.")
																											.toString();
				// Not caught by the BzdConfigException handler below, so the validator exception
				// reaches the caller as is.
				throw new R01MContentModelObjectsValidatorException(msg);
			}

			// operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doChangeContentLocation(_userCtx,contentOid,locTarget);

			// Written only when the Bzd call returns. A thrown exception leaves a start line with
			// no matching end line.
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			// Only Bzd configuration errors are translated here. Security, validation and other
			// content model exceptions from the block propagate unchanged.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Copia de contenidos
	 * @param contentOid
	 * @param locTarget
	 * @param newContentName
	 * @return el oid del nuevo contenido
	 * @throws R01MSecurityException
	 * @throws R01MContentModelObjectsValidatorException
	 * @throws R01MDuplicateContentException
	 * @throws R01MContentModelException
	 */
	public String copyContent(final String contentOid,
							  final R01MContentLocation locTarget,
							  final String newContentName) throws R01MSecurityException,
													    		  R01MContentModelObjectsValidatorException,
													 	    	  R01MDuplicateContentException,
													 	    	  R01MContentModelException {
		// Overwritten by the Bzd result on every normal return. The empty value never leaves the
		// method except through that assignment.
		String newContentOid = "";
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// Built before the try, so a null locTarget fails here with NullPointerException.
		String opDesc = new StringBuffer().append("Copiando el contenido de oid ").append(contentOid)
										  .append(" a la localización ").append(locTarget.getServerOid())
										  .append("/").append(locTarget.getDataRepositoryOid())
										  .append("/").append(locTarget.getAreaOid())
										  .append("/").append(locTarget.getWorkAreaOid())
										  .append(" con el nuevo nombre ").append(newContentName)
										  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			// validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			if (roleRights == null || !roleRights.canMove()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
																						  .append(" NO puede copiar el contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}


			// validar
			if (!R01MContentModelObjectsValidator.validateCopyToLocation(contentOid,locTarget,newContentName,_userCtx)) {
				String msg = new StringBuffer().append("No se puede copiar el contenido a la localización ").append(locTarget.getServerOid()).append("/")
																											.append(locTarget.getDataRepositoryOid()).append("/")
																											.append(locTarget.getAreaOid()).append("/")
																											.append(locTarget.getWorkAreaOid())
																											.append(" con el nuevo nombre ").append(newContentName).append(".\r\n")
																											.append("Causas:\r\n")
																											.append("   - No se puede copiar un contenido de un server a otro.\r\n")
																											.append("   - No se puede copiar un contenido de un repositorio a otro.")
																											.toString();
				throw new R01MContentModelObjectsValidatorException(msg);
			}

			// operacion del BzD
			newContentOid = ((R01MContentModelManagerBzd)this.getBzd()).doCopyContent(_userCtx,contentOid,locTarget,newContentName);

			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}

		// The new content's oid as returned by the Bzd.
		return newContentOid;
	}
	/**
	 * Mover de un area a otra y/o de una workarea a otra.
	 *
	 * @param contentOid
	 * @param newAreaOid
	 * @param newWorkAreaOid
	 * @param publishDocuments
	 * @param actionType
	 * @param contentNameTarget
	 * @param newDataRepositoryOid
	 * @param newServerOid
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * @throws R01MContentModelObjectsValidatorException
	 */
	public void moveContentToAnotherArea(final String contentOid,
						  				 final String newAreaOid,final String newWorkAreaOid,
						  				 final boolean publishDocuments,final int actionType,
						  				 final String contentNameTarget,
						  				 final String newDataRepositoryOid,final String newServerOid) throws R01MSecurityException,
							  								 								   R01MContentModelException,
							  								 								   R01MContentModelObjectsValidatorException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// The trace text holds only area and workarea, even though server and repository are also
		// part of the move.
		String opDesc = new StringBuffer().append("Moviendo el contenido de oid ").append(contentOid)
										  .append(" al area ").append(newAreaOid)
										  .append(" y workarea ").append(newWorkAreaOid)
										  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			// 1.- validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			if (roleRights == null || !roleRights.canMove()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
																						  .append(" NO puede mover el contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}

			// 2.- validar
			R01MContentLocation locTarget = new R01MContentLocation(newServerOid,newDataRepositoryOid,newAreaOid,newWorkAreaOid);
			// The target is built from the separate arguments in the order server, repository,
			// area, workarea. It is then checked by the same validator that changeContentLocation
			// uses.
			if (!R01MContentModelObjectsValidator.validateChangeLocation(_userCtx,contentOid,locTarget)) {
				// The validator only returns a boolean, so the message lists every possible cause
				// instead of the actual one.
				String msg = new StringBuffer().append("No se puede mover el contenido a la localización ").append(locTarget.getServerOid()).append("/")
																											.append(locTarget.getDataRepositoryOid()).append("/")
																											.append(locTarget.getAreaOid()).append("/")
																											.append(locTarget.getWorkAreaOid()).append(".\r\n")
																											.append("Causas:\r\n")
																											.append("   - No se puede mover un contenido de un server a otro.\r\n")
																											.append("   - No se puede mover un contenido de un repositorio a otro.\r\n")
																											.append("   - No se puede mover un contenido dentro de la misma workarea.")
																											.toString();
				throw new R01MContentModelObjectsValidatorException(msg);
			}

			// 3.- operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doMoveContentToAnotherArea(_userCtx,contentOid,newAreaOid,newWorkAreaOid,publishDocuments,actionType,contentNameTarget,newDataRepositoryOid,newServerOid);

			// 4.- log end
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Borrado de contenidos
	 * @param contentOid
	 * @throws R01MSecurityException
	 * @throws R01MDeleteContentException
	 * @throws R01MContentModelException
	 */
	public void deleteContent(final String contentOid) throws R01MSecurityException,
														 	  R01MDeleteContentException,
														 	  R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		String opDesc = new StringBuffer().append("Borrar el contenido ").append(contentOid).toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			// validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Same null-versus-denied split as the move operations, but checked against the delete
			// right.
			if (roleRights == null || !roleRights.canDelete()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
						  												  .append(" NO puede borrar el contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}

			// operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doDeleteContent(_userCtx,contentOid);

			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Borrado de contenidos forzado
	 * @param contentOid
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void forceDeleteContent(final String contentOid) throws R01MSecurityException,
															   	   R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		String opDesc = new StringBuffer().append("Forzar el borrado del contenido ").append(contentOid).toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  				  				  .append("CLIENT API (init): ").append(opDesc).toString());

			// validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Forced deletion needs the same delete right as a normal deletion. The two differ
			// only in the Bzd call that follows.
			if (roleRights == null || !roleRights.canDelete()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
						  												  .append(" NO puede borrar el contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}

			// operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doForceDeleteContent(_userCtx,contentOid);

			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Borrado forzado de documentos de un contenido.
	 * @param contentOid
	 * @param documentOids
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void forceDeleteDocuments(final String contentOid,final List documentOids) throws R01MSecurityException,
																				  	   		  R01MContentModelException {
		// Same context, permission and logging sequence as forceDeleteContent, applied to selected
		// documents of one content.
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		String opDesc = new StringBuffer().append("Forzar el borrado de documentos del contenido ").append(contentOid).toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			// validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// The delete right is checked only on contentOid. The document oids are passed to the
			// Bzd without any check in this class.
			if (roleRights == null || !roleRights.canDelete()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
						  												  .append(" NO puede borrar los documentos del contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}

			// operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doForceDeleteDocuments(_userCtx,contentOid,documentOids,false,false,false);

			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Borrado de documentos, y si se indica el parametro del método, despublicacion antes del borrado.
	 * Indicar tambien si se borran los enlaces y los contenidos vacios.
	 * Los documentos se agrupan por su contenido padre.
	 *
	 * @param documentOids
	 * @param deleteLinked
	 * @param forceUnpublish
	 * @param deleteEmptyContents
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void deleteDocuments(final List /*<String>*/ documentOids,final boolean deleteLinked,final boolean forceUnpublish,final boolean deleteEmptyContents) throws R01MSecurityException,
																																						 						R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		String opDesc = "Borrado de documentos";

		try {
			// This path and the grouped overload log unconditionally. The other operations log
			// only when DEBUG is set.
			R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			//recuperar los contenidos de cada uno de los docs
			Map /*<String,List<String>>*/ documentsContentOids = new HashMap /*<String,List<String>>*/();
			if (documentOids != null && !documentOids.isEmpty()) {
				for (Iterator iter = documentOids.iterator(); iter.hasNext(); ) {
					String documentOid = (String)iter.next();
					try {
						String contentOid = this.getDocumentParentContent(documentOid);
						// A document whose parent lookup returns null is dropped without any log
						// line.
						if (contentOid != null) {
							// Groups documents by parent content in input order. For example, d1
							// and d2 under c1 plus d3 under c2 give {c1:[d1,d2], c2:[d3]}. A
							// repeated document oid is added to its list twice.
							if (!documentsContentOids.containsKey(contentOid)) {
								documentsContentOids.put(contentOid,new ArrayList /*<String>*/());
							}
							((List /*<String>*/) documentsContentOids.get(contentOid)).add(documentOid);
						}
					} catch (Exception ex) {
						R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("Error al obtener el contenido del documneto").append(ex.getMessage()).toString());
					}
				}
				// Only reached with a non-empty list. A null or empty list makes no Bzd call and
				// only writes the start and end log lines.
				deleteDocuments(documentsContentOids, deleteLinked, forceUnpublish, forceUnpublish, deleteEmptyContents);
			}
			R01FLog.to("r01m.contentAPI")
		  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
		  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
		  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final R01MContentModelException cmEx) {
			// Errors from the grouped overload, including its wrapped BzdConfigException, get a
			// second wrapping here. R01MSecurityException is not caught and reaches the caller
			// unwrapped.
			throw new R01MContentModelException("Error en el borrado de documentos",cmEx);
		}
	}

	/**
	 * Borrado de documentos, y si se indica el parametro del método, despublicacion antes del borrado.
	 * Indicar tambien si se borran los enlaces y los contenidos vacios.
	 * Solo se borran los documentos de los contenidos en los que el usuario tiene permiso de borrado.
	 *
	 * @param documentsContentsOids
	 * @param deleteLinked
	 * @param forceUnpublish
	 * @param forceLinkedUnpublish
	 * @param deleteEmptyContents
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void deleteDocuments(final Map /*<String,List<String>>*/ documentsContentsOids,final boolean deleteLinked,final boolean forceUnpublish,final boolean forceLinkedUnpublish,final boolean deleteEmptyContents)
			throws R01MSecurityException,
				   R01MContentModelException {
		// Checked again here because this overload is public and can be called directly.
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		String opDesc = "Forzar el borrado de documentos del contenido ";

		try {
			R01FLog.to("r01m.contentAPI")
		  	  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						   		  		  .append("CLIENT API (init): ").append(opDesc).toString());
			// validar permisos
			Map /*<String,List<String>>*/ documentsContentsOidsToDelete = new HashMap /*<String,List<String>>*/();
			// A null or empty map still reaches the Bzd call, with an empty map.
			if (documentsContentsOids != null && !documentsContentsOids.isEmpty()) {
				for (Iterator iter = documentsContentsOids.keySet().iterator(); iter.hasNext(); ) {
					String contentOid = (String)iter.next();
					R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
					// Unknown contents (null rights) and contents without delete rights are only
					// logged and skipped, not thrown. The result can be a partial deletion that
					// the caller is never told about.
					if (roleRights == null || !roleRights.canDelete()) {
						R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
																		   .append(" NO puede borrar los documentos del contenido ").append(contentOid).toString());
					} else {
						// Stores the caller's own list for that content, not a copy.
						documentsContentsOidsToDelete.put(contentOid,documentsContentsOids.get(contentOid));
					}
				}
			}

			// operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doDeleteDocuments(_userCtx,documentsContentsOidsToDelete,deleteLinked,forceUnpublish,forceLinkedUnpublish,deleteEmptyContents);

			R01FLog.to("r01m.contentAPI")
		  			   .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
		  			  	  							  .append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
		  			  	  							  .append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					bzdCfgEx);
		}
	}

}
