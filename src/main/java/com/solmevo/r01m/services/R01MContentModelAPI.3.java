package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;

/**
 * <p>API para la gestión de los contenidos de R01M</p>
 */
public class R01MContentModelAPI 
     extends R01MBaseAPI {
/////////////////////////////////////////////////////////////////////////////////////////
//	CONSTANTES
//////////////////////////////////////////////////////////////////////////////////////////
	// caches
	// R01MContentLocation
	private static Map _contentLocationCache = Collections.synchronizedMap(new WeakHashMap(100));
/////////////////////////////////////////////////////////////////////////////////////////
//	PROPIEDADES
//////////////////////////////////////////////////////////////////////////////////////////
	private R01MUserContext _userCtx = null;
	// true si el log "r01m.contentAPI" no esta desactivado
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.contentAPI").intValue() != Level.OFF.intValue();

/////////////////////////////////////////////////////////////////////////////////////////
//	PUBLIC METHODS
//////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Comprueba si el contenido que se pasa como parametro existe o no
	 * @param oid OID del contenido
	 * @return true si existe o false si no
	 * @throws R01MSecurityException Si el contexto de usuario no es valido
	 * @throws R01MContentModelException Si se produce cualquier error 
	 */
	public boolean checkContentExistence(final String oid) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		boolean existsContent = false;
		// opDesc is built even when DEBUG is false. It is used only in the log lines.
		String opDesc = "Comprobar existencia del contenido " + oid;
		
		// [2] Invocar al método en el BzD
		try {
			// DEBUG is fixed when the class loads, from the level of "r01m.contentAPI" at that
			// moment. Changing the log level later does not turn these messages on or off.
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);	
			
			// The delegate returned by getBzd is cast to R01MContentModelManagerBzd. A delegate of
			// any other type fails here with ClassCastException, which the catch below does not
			// wrap.
			existsContent = ((R01MContentModelManagerBzd)this.getBzd())
			 				 .doCheckContentExistence(oid);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");		
		} catch (final BzdConfigException bzdCfgEx) {
			// Only BzdConfigException is wrapped here. Any other exception from the delegate,
			// including R01MContentModelException, reaches the caller unchanged.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		} 
		
		
		
		return existsContent;
	}
	/**
	 * Comprueba si el documento que se pasa como parametro existe o no
	 * @param oid OID del documento
	 * @return true si existe o false si no
	 * @throws R01MSecurityException Si el contexto de usuario no es valido
	 * @throws R01MContentModelException Si se produce cualquier error 
	 */
	public boolean checkDocumentExistence(final String oid) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		boolean existsDocument = false;
		String opDesc = "Comprobar existencia del documento " + oid;
		
		// [2] Invocar al método en el BzD
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);	
			
			existsDocument = ((R01MContentModelManagerBzd)this.getBzd())
							 		 .doCheckDocumentExistence(oid);

			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");		
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		} 
		
		
		
		return existsDocument;
	}
	/**
	 * Comprueba si el archivo de contenido que se pasa como parametro existe o no
	 * @param oid OID del archivo de contenido
	 * @return true si existe o false si no
	 * @throws R01MSecurityException Si el contexto de usuario no es valido
	 * @throws R01MContentModelException Si se produce cualquier error 
	 */
	public boolean checkDataFileExistence(final String oid) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		boolean existsDatafile = false;
		String opDesc = "Comprobar existencia del archivo de identificador '" + oid + "'.";
		
		// [2] Invocar al método en el BzD
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);	
			
			existsDatafile = ((R01MContentModelManagerBzd)this.getBzd())
							 		  .doCheckContentExistence(oid);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");		
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		} 
		
		
		
		return existsDatafile;
	}	
	/**
	 * Carga el objeto contenido
	 * @param oid oid del objeto contenido a cargar
	 * @return R01MContent objeto contenido cargado
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al obtener el contenido o NO EXISTE
	 */
	public R01MContent loadContent(final String oid) 
	    throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
		// [0] Preparar todo
		String opDesc = "Carga del contenido " + oid;
		
		// [1] Comprobar que el oid de contenido existe
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			R01MContent content = null;
		
			// el usuario debe tener derechos de lectura sobre el contenido
			R01MRoleRights roleRights = this.getRoleRightsInContent(oid);
			// A null rights object is taken to mean the content does not exist and raises
			// R01MContentModelException. Non-null rights without canSee raise
			// R01MSecurityException instead. The null test comes first so that canSee is never
			// called on null.
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + oid);
				} else {
					throw new R01MContentModelException("El contenido de identificador '" + oid + "' no existe.");
				}
			}		
			
			// This load is reached only after the rights check has passed, so the delegate is
			// never called for content the user cannot see.
			content = ((R01MContentModelManagerBzd)this.getBzd())
							 .doLoadContent(_userCtx, 
						 			        oid);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			
			// The result is returned exactly as the delegate gave it.
			return content;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		} 
	}
	/**
	 * Carga el objeto documento
	 * @param oid oid del objeto documento a cargar
	 * @return R01MDocument objeto documento cargado
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido del documento
	 * @throws R01MContentModelException Si se produce cualquier error al obtener el documento o NO EXISTE
	 */
	public R01MDocument loadDocument(final String oid) 
	    throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
		// [0] Preparar todo
		String opDesc = "Carga del documento " + oid;
		
		// [1] Comprobar que el oid de contenido existe
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			R01MDocument document = null;
		
			// el usuario debe tener derechos de lectura sobre el contenido padre del documento
			R01MRoleRights roleRights = this.getRoleRightsInContent(((R01MContentModelManagerBzd)this.getBzd())
								     									.doGetDocumentParentContent(oid));
			// The rights are those of the document's parent content, not of the document itself. A
			// null result is reported as the document not existing.
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido del documento " + oid);
				} else {
					throw new R01MContentModelException("El documento de identificador '" + oid + "' no existe.");
				}
			}		
			
			// The parent content is looked up once for the rights check. The document itself is
			// loaded by its own oid.
			document = ((R01MContentModelManagerBzd)this.getBzd())
						   	    .doLoadDocument(_userCtx, 
						   	    				oid);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			
			return document;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		} 
	}
	/**
	 * Carga ligera del contenido
	 * @param oid oid del objeto contenido a cargar
	 * @return R01MContent objeto contenido cargado
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al obtener el contenido o NO EXISTE
	 */
	public R01MContent loadContentLazy(final String oid) 
	    throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
		// [0] Preparar todo
		String opDesc = "Carga ligera del contenido " + oid;
		
		// [1] Comprobar que el oid de contenido existe
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			R01MContent content = null;
		
			// el usuario debe tener derechos de lectura sobre el contenido
			R01MRoleRights roleRights = this.getRoleRightsInContent(oid);
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + oid);
				} else {
					throw new R01MContentModelException("El contenido de identificador '" + oid + "' no existe.");
				}
			}		
			
			// This uses the same rights rule as loadContent; only the delegate method called
			// differs.
			content = ((R01MContentModelManagerBzd)this.getBzd())
						   	  .doLoadContentLazy(_userCtx,
						   			 			 oid);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			
			return content;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		} 
	}
	/**
	 * Obtiene las etiquetas de catalogación por defecto para un contenido dada su localización y su tipología. 
	 * @param loc Localización del contenido
	 * @param typo Tipología del contenido
	 * @return Lista con las etiquetas de catalogación por defecto o null si loc y typo son null
	 * @throws R01MContentModelException Si se produce cualquier error al obtener las etiquetas de catalogación
	 */
	public List getDefaultLabels(final R01MContentLocation loc,
								 final R01MContentTypologyInfo typo) 
	 throws R01MContentModelException {	
		// Only when both arguments are null does this return null without calling the delegate. If
		// just one is null, the delegate is still called with it, and the description shows
		// "[null]" in its place.
		if (loc == null && typo == null) return null;
	
		// [0] Preparar todo
		String opDesc = "Obtener las etiquetas por defecto para el almacenamiento: " + (loc != null ? loc.composeMemoCode()
																									: "[null]") + 
							" y la tipología " + (typo != null ? typo.composeMemoCode()
																: "[null]");

		// [1] Llamar al bussiness delegate
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			List defaultLabels = ((R01MContentModelManagerBzd)this.getBzd())
							  		.doGetDefaultLabels(loc,typo);

			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");	
			
			// The list is returned exactly as the delegate gave it.
			return defaultLabels;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
	/**
	 * Carga la información de localización en el almacenamiento del contenido de identificador dado (usa una cache).
	 * @param oid OID del contenido
	 * @return R01MContentLocation datos de localización del contenido
	 * @throws R01MContentModelException Si no se puede leer el contenido, no existe o se produce cualquier error al obtener la información de almacenamiento
	 */
	public R01MContentLocation loadContentLocation(final String oid) 
	 throws R01MContentModelException {
		// [0] Debug
		if (DEBUG)
			R01FLog.to("r01m.contentAPI")
				   .fine("...obtener la localizacion del contenido: " + oid);
							   
		// [1] Cargar la localizacion (cache)
		R01MContentLocation outLocation = null;
		try {
			// el usuario debe tener derechos de lectura sobre el contenido
			R01MRoleRights roleRights = this.getRoleRightsInContent(oid);
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + oid);
				} else {
					throw new R01MContentModelException("El contenido de identificador '" + oid + "' no existe.");
				}
			}		
			
			// The cache is static, so one map is shared by every instance and every user. The
			// rights check above runs on every call, so a cache hit still requires the current
			// user to be allowed to see the content. The map is keyed by the oid string and built
			// on WeakHashMap, so an entry can disappear once that key is no longer strongly
			// referenced elsewhere.
			outLocation = (R01MContentLocation)_contentLocationCache.get(oid);
			// The synchronized wrapper makes each get and put atomic, but not the get-then-put
			// pair. Two concurrent misses for the same oid can both call the delegate, and the
			// later put replaces the earlier one.
			if (outLocation == null) {
				try {
					outLocation = this._loadContentLocation(oid);
				} catch (final R01MSecurityException secEx) {/* se ignora */}
				
				_contentLocationCache.put(oid,outLocation);		
			}
			
			return outLocation;
		} catch (final R01MSecurityException secExc) {
			throw new R01MContentModelException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + oid,
										  		secExc);
		}
		
	}
	/**
	 * Carga la información de localización en el almacenamiento del contenido de identificador dado.
	 * @param contentOid OID del contenido
	 * @return R01MContentLocation datos de localización del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido
	 * @throws R01MContentModelException Si se produce cualquier error al obtener la información de almacenamiento
	 */
	private R01MContentLocation _loadContentLocation(final String contentOid) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		String opDesc = "Carga de la información de localización en el almacenamiento del contenido " + contentOid;
		
		// [1] Llamar al bussiness delegate
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			R01MContentLocation loc = null;
			
			loc = ((R01MContentModelManagerBzd)this.getBzd())
							.doLoadContentLocation(_userCtx,
						     			 	 	   contentOid);

			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");	
			
			// The location is returned exactly as the delegate gave it. Caching is handled by
			// loadContentLocation.
			return loc;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
	/**
	 * Carga la información de tipología del contenido de identificador dado.
	 * @param oid OID del contenido al que obtener la tipología
	 * @return R01MContentTypologyInfo datos de tipología del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al obtener la información de tipología
	 */
	public R01MContentTypologyInfo loadContentTypology(final String oid) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] : Carga de la tipología del elemento contenido
		return this.loadContentTypology(oid,0);
	}	
	/**
	 * Carga la información de tipología del elemento de identificador dado.
	 * @param oid OID del elemento al que obtener la tipología 
	 * @param iType Tipo de elemento:
	 * 				<ul>
	 * 					<li>0: si el elemento es un contenido</li>
	 * 					<li>1: si el elemento es un documento</li>
	 * 					<li>2: si el elemento es un archivo</li>
	 * 				</ul>
	 * @return R01MContentTypologyInfo datos de tipología del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al obtener la información de tipología
	 */
	public R01MContentTypologyInfo loadContentTypology(final String oid, 
													   int iType /*[0]=contenido,[1]=documento,[2]=archivo*/) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		String opDesc = "Carga de la información de tipología del objeto " + oid + " de tipo " + iType;
		
		// [1] Obtener el contenido al que pertenece el objeto
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			String contentOid = null;
			// iType picks how the owning content is found: 0 uses the oid itself, 1 goes up one
			// level (document to content), and 2 goes up two levels (file to document, then
			// document to content).
			switch(iType) { 
				case 1:
					// A single lookup is enough here, because a document's owner is a content.
					contentOid = ((R01MContentModelManagerBzd)this.getBzd())
										.doGetDocumentParentContent(oid);
					break;
				case 2:
					contentOid = ((R01MContentModelManagerBzd)this.getBzd())
										.doGetDataFileParentDocument(oid);
					// Here contentOid still holds the parent document oid from the previous call.
					// The two lookups must stay in this order, because only the second one yields
					// the content oid.
					contentOid = ((R01MContentModelManagerBzd)this.getBzd())
									 	.doGetDocumentParentContent(contentOid);
					break;
				case 0:
					contentOid = oid;
					break;				
				// Any iType other than 0, 1 or 2 is rejected before any rights check or typology
				// load takes place.
				default:
					throw new R01MContentModelException("No se ha podido obtener el identificador del contenido al que pertenece el objeto de identificador '" 
														+ oid + "'");
			}
			
			// el usuario debe tener derechos de lectura sobre el contenido al que pertenece el objeto
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// The check runs on the resolved owning content, so the error messages report
			// contentOid rather than the oid that was passed in.
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + contentOid);
				} else {
					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
				}
			}					

			
			// Rights are checked on the owning content, but the typology is loaded for the
			// original element. The delegate therefore receives oid and iType, not contentOid.
			R01MContentTypologyInfo typo = ((R01MContentModelManagerBzd)this.getBzd())
							  										.doLoadContentTypology(_userCtx,
							  															 		   oid,
							  															 		   iType);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");	
			
			return typo;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
	/**
	 * Carga las etiquetas de catalogación seleccionadas para el contenido.
	 * @param contentOid OID del contenido al que cargar las etiquetas
	 * @return Lista con las etiquetas de catalogación del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al cargar las etiquetas de catalogación del contenido
	 */
	public List loadContentStructureLabels(final String contentOid)
	 throws R01MSecurityException, R01MContentModelException {
		// A null structureOid is passed to the delegate as is, and it also appears as "null" in
		// the operation description.
		return this.loadContentStructureLabels(contentOid,
											   null);
	}
	/**
	 * Carga las etiquetas de catalogación seleccionadas para el contenido dentro del eje que se pasa como parámetro. 
	 * @param contentOid OID del contenido al que cargar las etiquetas
	 * @param structureOid Código del eje sobre el que cargar las etiquetas
	 * @return Lista con las etiquetas de catalogación del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al cargar las etiquetas de catalogación del contenido
	 */
	public List loadContentStructureLabels(final String contentOid,
										   final String structureOid) 
	 throws R01MSecurityException, R01MContentModelException {
		return this.loadContentStructureLabels(contentOid,
											   structureOid,
											   null);
	}
	/**
	 * Carga las etiquetas de catalogación seleccionadas para el contenido dentro del eje y rol que se pasan como parámetro. 
	 * @param contentOid OID del contenido al que cargar las etiquetas
	 * @param structureOid Código del eje sobre el que cargar las etiquetas
	 * @param role Rol de las etiquetas
	 * @return Lista con las etiquetas de catalogación del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al cargar las etiquetas de catalogación del contenido
	 */
	public List loadContentStructureLabels(final String contentOid,
										   final String structureOid, 
										   final String role) 
	 throws R01MSecurityException, R01MContentModelException  {	
		// The shorter overloads end here with strictRole set to true. So a call with only
		// contentOid passes structureOid null, role null and strictRole true.
		return this.loadContentStructureLabels(contentOid,
											   structureOid,
											   role,
											   true);
	}
	/**
	 * Carga las etiquetas de catalogación seleccionadas para el contenido dentro del eje y rol que se pasan como parámetro. 
	 * @param contentOid OID del contenido al que cargar las etiquetas
	 * @param structureOid Código del eje sobre el que cargar las etiquetas
	 * @param role Rol de las etiquetas
	 * @param strictRole indicador que se pasa al business delegate junto con el rol
	 * @return Lista con las etiquetas de catalogación del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al cargar las etiquetas de catalogación del contenido
	 */
	public List loadContentStructureLabels(final String contentOid,
										   final String structureOid, 
										   final String role,
										   boolean strictRole) 
	 throws R01MSecurityException, R01MContentModelException  {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		String opDesc = "Carga de las etiquetas de catalogacion en el eje " + structureOid +
									" del contenido " + contentOid;

		// The context is validated before this try block, so a failed validation throws
		// R01MSecurityException directly instead of being wrapped.
		try {
			// [1] Carga de las etiquetas seleccionadas del contenido
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		

			List outStructureLabels = null;

			// el usuario debe tener derechos de lectura sobre el contenido
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// This is the same rule as the other loaders: null rights mean the content does not
			// exist, and rights without canSee mean the user may not read it.
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + contentOid);
				} else {
					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
				}
			}		
			
			outStructureLabels = ((R01MContentModelManagerBzd)this.getBzd())
										.doLoadContentStructureLabels(_userCtx,
														   		   	 contentOid,
														   		   	 structureOid,
														   		   	 role,
														   		   	 strictRole);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");	
			return outStructureLabels;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}

}
