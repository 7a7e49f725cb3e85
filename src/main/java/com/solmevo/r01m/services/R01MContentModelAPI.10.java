package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentPublishResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublishResume;
import com.solmevo.r01m.objects.resources.R01MLinkedResource;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Client-side facade over R01MContentModelManagerBzd. Most calls require a non-null _userCtx, call
 * the delegate returned by getBzd() and turn BzdConfigException into R01MContentModelException
 * with the original as cause.
 */
public class R01MContentModelAPI 
  extends R01MBaseAPI {
    	
	  /** El contexto del usuario **/
	  private R01MUserContext _userCtx = null;

	  /** Define si el componente esta o no en modo debug **/
	  private static final boolean DEBUG = (R01FLog.getLogLevel("r01m.contentAPI").intValue() == Level.OFF.intValue()) 
	  									   ? false : true;
	  
    /**
     * Genera el nombre del contenido
     *
     * @param typologyOid La tipologia del contenido
     * @param metadataOid La metadata del contenido
     * 
     * @return El nombre generado del contenido 
     * @throws R01MSecurityException si se han producido errores relacionados con la seguridad
     * @throws R01MContentModelException si se produce algún otro error en la generación del nombre
     */
    public String composeContentName(final String typologyOid, final String metadataOid)
    						throws R01MSecurityException,
    								   R01MContentModelException  {
		// [1] ======================================= Validaciones
		// 		Validar el contexto del usuario
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Datos iniciales
		final String opDesc = "Generando el nombre del contenido";
		
    	try {
    		// DEBUG is computed once, when the class loads. Any level for "r01m.contentAPI" other
    		// than OFF turns these banners on, and later level changes are not picked up.
    		if (DEBUG) R01FLog.to("r01m.contentAPI")
    							  .info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
    		
    		// [1] llamar al bzd
    		final String contenName = ((R01MContentModelManagerBzd)this.getBzd())
    						 			  		   .doComposeContentName(_userCtx,
    						 			  				   			     typologyOid,metadataOid);	
    		
    		// fin!
    		if (DEBUG)  R01FLog.to("r01m.contentAPI")
							   .info("CLIENT API (end) : " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
    		// The end banner is logged only on success. When the bzd call throws, only the init
    		// banner appears.
    		return contenName;
    	} catch (final BzdConfigException bzdCfgEx) {
    		// The original BzdConfigException is kept as the cause so the configuration failure
    		// stays visible in the stack trace.
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
    										    bzdCfgEx);
    	}
    }

    
     /**
      * Devuelve el nuevo estado a dibujar
     * @param target actual estado
     * @param oidDocument documento
     * @return state nuevo a pintar
     * @throws R01MSecurityException el error de la sessión
     * @throws R01MContentModelException el error CM
     */
    public int getUiState(final String target, final String oidDocument)
    				 throws R01MSecurityException,
    						R01MContentModelException  {
		 // [1] ======================================= Validaciones
		// 		Validar el contexto del usuario
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		 
   		// [0] Datos iniciales
		final String opDesc = "Obteniendo el nuevo estado uistate";
		 
		 // The cast to R01MContentModelManagerBzd runs inside the try. BzdConfigException from
		 // getBzd is therefore wrapped like any failure from the call itself.
		 try {
			 if (DEBUG) R01FLog.to("r01m.contentAPI")
			 					 .info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
			 
			 // [1] llamar al bzd
			 final int uiState  = ((R01MContentModelManagerBzd)this.getBzd()).doGetUiState(_userCtx,target,oidDocument);	
			 
			 // fin!
			 if (DEBUG) R01FLog.to("r01m.contentAPI")
			 					 .info("CLIENT API (end) : " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			 // The state is returned exactly as doGetUiState computes it from target and
			 // oidDocument. No mapping happens here.
			 return uiState;
		 } catch (final BzdConfigException bzdCfgEx) {
			 throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					 						   bzdCfgEx);
		 }
    }
    
    
    /**
     * valida el contexto
     * @param userCtx contexto de usuario
     * @return true si el contexto no es nulo
     */
    private boolean _validateContext(final R01MUserContext userCtx) {
    	// Validation only rejects a null context. A non-null context passes whatever its contents.
    	if (userCtx == null) return false;
    	return true;
    }
    
    /**
     * valida el contexto de administracion del usuario
     * @param userCtx contexto de usuario
     * @return true si es administrador
     */
    private boolean _validateAdminContext(final R01MUserContext userCtx) {
    	if (userCtx == null) return false;
    	// The admin check is an exact, case-sensitive match on the profile "masterSystem". Because
    	// the null context is rejected first, getUserProfile is never called on null.
    	if (userCtx.getUserProfile().equals("masterSystem")) return true;
    	return false;
    }    
    
  
    /**
     * Obtiene el contenido para el publicador
     * @param contentOid oid del contenido
     * @return contenido
     * @throws R01MSecurityException el error si no es válido
     * @throws R01MContentModelException el error de CM
     */
    public R01MContentPublishResume loadContentPublishResume(final String contentOid)
    						   throws R01MSecurityException,
    								 R01MContentModelException {
    	// [1] ======================================= Validaciones
    	// 		Validar el contexto del usuario
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    	
    	// [0] Datos iniciales
    	final String opDesc = new StringBuffer("Carga para le publicador  del contenido ")
    									   .append(contentOid)
    									   .toString();
		
    	try {
    		if (DEBUG) R01FLog.to("r01m.contentAPI")
    							  .info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
    		
    		// -- Este metodo SI que debe hacer las validaciones de derechos por ahora sobre el contenido por ahora no para los documentos.
			R01MContentPublishResume content = null;
			
			// [2] Cargar los derechos sobre el contenido
			final R01MRoleRights roleRights = getRoleRightsInContent(contentOid);
			// Null rights mean the content was not found and give R01MContentModelException.
			// Rights without canSee give R01MSecurityException. The null test must stay first so
			// canSee is never called on null.
			if (roleRights == null  || !roleRights.canSee()) {
				if (roleRights != null)
					throw new R01MSecurityException(new StringBuffer("El usuario ")
																	.append(_userCtx.getUserName())
																	.append(" NO puede leer el contenido ")
																	.append(contentOid)
																	.toString());
				else
					throw new R01MContentModelException(new StringBuffer("El contenido de identificador '")
															    .append(contentOid)
															    .append("' no existe.")
															    .toString());
			} else {
				// [3] llamar al bzd
				content = ((R01MContentModelManagerBzd)this.getBzd())
														.doLoadContentPublishResume(_userCtx,contentOid);	
				// fin!
				if (DEBUG)  R01FLog.to("r01m.contentAPI")
									   .info("CLIENT API (end) : " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
				// The return sits only in the else branch. The other branch always throws, so
				// every path ends in a return or an exception.
				return content;
			}
    	} catch (final BzdConfigException bzdCfgEx) {
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
    										    bzdCfgEx);
    	}
    }
    
    /**
     * Método que permite cargar el resumen de publicación de un documento
     * @param documentOid el identificador del documento
     * @return objecto R01MDocumentPublishResume
     * @throws R01MSecurityException si se viola alguna restriccion de acceso
     * @throws R01MContentModelException si se ha producido algún error en la carga del documento
     */
    public R01MDocumentPublishResume loadDocumentPublishResume(final String documentOid)
    							 throws R01MSecurityException,
    									R01MContentModelException {
    	// [1] ======================================= Validaciones
    	// 		Validar el contexto del usuario
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
    	// [0] Datos iniciales
		final String opDesc = new StringBuffer("Carga del documento ")
											.append(documentOid)
											.toString();
    	
    	// doGetDocumentParentContent runs before any rights check. A failure there escapes as
    	// whatever that call throws, unless it is a BzdConfigException.
    	try {
    		if (DEBUG) R01FLog.to("r01m.contentAPI")
    							  .info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
    		// -- Los derechos se validan sobre el contenido padre del documento.
			R01MDocumentPublishResume document = null;
			
			// [2] Cargar los derechos sobre el contenido
			final R01MRoleRights roleRights = getRoleRightsInContent(((R01MContentModelManagerBzd)this.getBzd())
	    																			.doGetDocumentParentContent(documentOid));
			// Null rights for the parent content are reported as "document does not exist". Rights
			// that deny canSee raise R01MSecurityException naming the document oid.
			if (roleRights == null  || !roleRights.canSee()) {
				if (roleRights != null)
					throw new R01MSecurityException(new StringBuffer("El usuario ")
																	.append(_userCtx.getUserName())
																	.append(" NO puede leer el contenido del documento ")
																	.append(documentOid)
																	.toString());
				else
					throw new R01MContentModelException(new StringBuffer("El documento de identificador '")
															    .append(documentOid)
															    .append("' no existe.")
															    .toString());
			} else {
				// [3] llamar al bzd
				document = ((R01MContentModelManagerBzd)this.getBzd())
															.doLoadDocumentPublishResume(_userCtx,documentOid);	
				// fin!
				if (DEBUG)  R01FLog.to("r01m.contentAPI")
									   .info("CLIENT API (end) : " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
				// A document is returned only after its parent content passed canSee.
				return document;
			}
    	} catch (final BzdConfigException bzdCfgEx) {
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
    										    bzdCfgEx);
    	}
    }
  
    /**
     * obtiene el recurso traducido
     * @param srcLinked recurso origen
     * @param dstLang idioma destino
     * @param translateDocumentOid oid del documento traducido
     * @return el recurso traducido
     * @throws R01MContentModelException el error de CM
     */
    public R01MLinkedResource getLinkedTranslated(final R01MLinkedResource srcLinked,final String dstLang,final String translateDocumentOid)
    									 throws R01MContentModelException {
    	// Unlike most calls here, this one does no user-context check and passes no user context
    	// to the bzd.
    	try {
	    	final R01MContentModelManagerBzd cmBzd = (R01MContentModelManagerBzd)this.getBzd();
	    	return cmBzd.doGetLinkedTranslated(srcLinked,dstLang,translateDocumentOid);
    	} catch (final Exception bzdCfgEx) {
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
    										    bzdCfgEx);
    	}
    }

	/**
	 * se modifica la catalogación del contenido
	 	* @param userCtx contexto de usuario
	 	* @param contentOid oid del contenido
	 	* @param newLabels las etiquetas de catalogación
	 	* @return el contenido modificado, o null si el oid está vacío
	 	* @throws R01MContentModelException el error de CM
	 	* @throws R01MSecurityException el error de seguridad
	 	*/
	public R01MContent changeContentCatalog(final R01MUserContext userCtx,
											final String contentOid,final List newLabels)
    						   throws R01MContentModelException,
    								  R01MSecurityException {
		R01MContent content = null;
    	try {
			// An empty contentOid skips the bzd call, and the method returns null. The context
			// checked downstream is the userCtx argument, not _userCtx, and this method never
			// validates it.
			if (!StringUtils.isEmptyString(contentOid)) {
				// This is the only call that asks getBzd for a named delegate, "contentModel". The
				// others use the no-argument getBzd().
				final R01MContentModelManagerBzd cmBzd = (R01MContentModelManagerBzd)this.getBzd("contentModel");
				content = cmBzd.doChangeContentCatalog(userCtx,contentOid,newLabels);
			}
        } catch (final R01MConfigLoadException cfgExc) {                                           
			// Only the message of the R01MConfigLoadException is kept. The exception itself is not
			// passed on as the cause.
			throw new R01MContentModelException(new StringBuffer("CONFIG CLIENT API: No se podido modificar la catalogación del contenido ")
					 										.append(contentOid)
					 										.append(" por el error").append(cfgExc.getMessage())
					 										.toString()); 
        }
        // The result is null both for an empty oid and when the bzd returns null.
        return content;
	}	
	
	/**
	 * Método para que permite guardar la catalogación geográfica de un contenido
	 * @param contentOid el identificador de contenido
	 * @param geoCatalog la catalogación geográfica
	 * @throws R01MSecurityException si se producen errores en la seguridad del usuario a la hora de acceder al contenido
	 * @throws R01MContentModelException si se produce algún error en el guardado de las labels de catalogación geográfica
	 */
	public void saveContentGeoLabels(final String contentOid,final R01MGeoPicks geoCatalog) 
					   					  throws R01MSecurityException,
											 	 R01MContentModelException {
		// [1] ======================================= Validaciones
		// 		Validar el contexto del usuario
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Datos iniciales
		final String opDesc = new StringBuffer("Guardar la catalogación geográfica del contenido ")
												.append(contentOid)
												.toString();
    	
    	try {
    		if (DEBUG) R01FLog.to("r01m.contentAPI")
    							  .info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
    		
			// [2] Cargar los derechos sobre el contenido
			final R01MRoleRights roleRights = getRoleRightsInContent(contentOid);
			// The same existence and see-rights gate as loadContentPublishResume runs before the
			// geo labels are handed to the bzd. Neither failure branch reaches
			// doSaveContentGeoLabels.
			if (roleRights == null  || !roleRights.canSee()) {
				if (roleRights != null)
					throw new R01MSecurityException(new StringBuffer("El usuario ")
																	.append(_userCtx.getUserName())
																	.append(" NO puede leer el contenido ")
																	.append(contentOid)
																	.toString());
				else
					throw new R01MContentModelException(new StringBuffer("El contenido de identificador '")
															    .append(contentOid)
															    .append("' no existe.")
															    .toString());
			} else {
				// [3] llamar al bzd
				((R01MContentModelManagerBzd)this.getBzd()).doSaveContentGeoLabels(_userCtx,
																				   contentOid,geoCatalog);	
				// fin!
				if (DEBUG)  R01FLog.to("r01m.contentAPI")
									   				.info("CLIENT API (end) : " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			}
    	} catch (final BzdConfigException bzdCfgEx) {
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
    										    bzdCfgEx);
    	}   									 	 					   					  	
    }
  
	public List getActiveNotices(String lang)				
				throws R01MSecurityException, R01MContentModelException  {
		if(!_validateContext(_userCtx)) 
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// 61 is only the starting capacity of the buffer. Longer descriptions still fit, because
		// StringBuffer grows as needed.
		StringBuffer opDesc = new StringBuffer(61);
		opDesc.append("Obtener los avisos vigentes ");
		try {
			List notices=null;

			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
			
			// The lang value goes to the bzd unchanged. Null or empty handling is left to
			// doGetActiveNotices.
			notices = ((R01MContentModelManagerBzd)getBzd()).doGetActiveNotices(_userCtx, lang);
			
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return notices;
		}
		catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					bzdCfgEx);
		}
	}
   
	public Map getNoticesReadByUserLazy()				
			throws R01MSecurityException, R01MContentModelException  {
		if(!_validateContext(_userCtx)) 
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
		StringBuffer opDesc = new StringBuffer(61);
		opDesc.append("Obtener los avisos leidos del usuario = ");
		// The user name is read outside the try. This is fine only because the null check above
		// already threw for a missing context.
		opDesc.append(_userCtx.getUserName());
		try {
			Map noticesReaded = null;
	
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
	
			// The map comes straight from the bzd. Any lazy loading implied by the name happens
			// there, not in this method.
			noticesReaded = ((R01MContentModelManagerBzd)getBzd()).doGetNoticesReadByUserLazy(_userCtx);
	
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return noticesReaded;
		}
		catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					bzdCfgEx);
		}
	}

	public List getNoticesNotReadByUser(String lang)				
			throws R01MSecurityException, R01MContentModelException  {
		if(!_validateContext(_userCtx)) 
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
		StringBuffer opDesc = new StringBuffer(61);
		opDesc.append("Obtener los avisos NO leidos del usuario = ");
		opDesc.append(_userCtx.getUserName());
		try {
			List noticesReaded = null;
	
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
	
			// The list comes straight from the bzd for _userCtx and lang. No filtering happens
			// here.
			noticesReaded = ((R01MContentModelManagerBzd)getBzd()).doGetNoticesNotReadByUser(_userCtx, lang);
	
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return noticesReaded;
		}
		catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					bzdCfgEx);
		}
	}   
	
	/**
	 * The list of read notices goes to doSetNoticeReadByUser as given. An empty or null list is
	 * not checked here.
	 */
	public void setNoticesReadByUser(List readedList)				
			throws R01MContentModelException, R01MSecurityException {
		if(!_validateContext(_userCtx)) 
			throw new R01MSecurityException("El contexto de usuario NO es valido!");

		StringBuffer opDesc = new StringBuffer(61);
		opDesc.append("Marcar como leido los avisos del usuario = ");
		opDesc.append(_userCtx.getUserName());
		
		try {
			// Like the other notice calls, this logs only when DEBUG is on and rethrows
			// BzdConfigException wrapped, with the cause kept.
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);

			((R01MContentModelManagerBzd)getBzd()).doSetNoticeReadByUser(_userCtx, readedList);

			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		}
		catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					bzdCfgEx);
		}
	}
	
}
