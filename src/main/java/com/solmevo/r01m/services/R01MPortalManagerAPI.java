/*
 * Client-side facade over the portal-model business delegate. Each public method checks the
 * caller's user context and portal, checks role rights for the portal, forwards to the matching
 * R01MPortalModelManagerBzd operation and translates failures into the module's exception types.
 * The user context and portal oid, set at construction or through the setters, are shared by every
 * later call, so they must be in place before any operation runs. Most rights checks read the
 * portal location through getPortalLocation, which keeps it in a static cache shared by all
 * instances and fills it through loadPortalLocation on a miss. Debug tracing frames each operation
 * with init and end messages.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MDeletePageException;
import com.solmevo.r01m.exceptions.R01MDuplicatePageException;
import com.solmevo.r01m.exceptions.R01MDuplicateVisualAreaException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistoryFilter;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.objects.portalmodel.R01MSearchedPortalPage;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexablePortalPage;
import com.solmevo.r01m.services.bzd.R01MPortalModelManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPortalModelObjectsValidator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;

/**
 * Each instance is bound to one user context and one portal oid. The string "portalManager" goes
 * to the base-class constructor, and the base class supplies getBzd(). The DEBUG flag above is
 * computed once, when the class loads, from the level of the "r01m.portalAPI" logger. It is true
 * for any level other than OFF, so changing that level later neither starts nor stops tracing in
 * this class.
 */
public class R01MPortalManagerAPI
     extends R01MBaseAPI {

	/**
	 * Cache from portal oid to R01MPortalLocation. It is static, so every instance and every user
	 * shares it. The synchronized wrapper serializes individual get and put calls. Because it is a
	 * WeakHashMap, an entry can drop once its key string is no longer strongly referenced
	 * elsewhere, and the next getPortalLocation then reloads it. The 100 is only an initial
	 * capacity, not a size limit. Null values can be stored.
	 */
	private static Map _portalLocationCache = Collections.synchronizedMap(new WeakHashMap(100));
	
	/**
	 * Caller identity used by every validation, rights check and delegate call. It is marked
	 * transient, so if an instance is serialized the default mechanism skips it and it comes back
	 * null until setUserContext is called.
	 */
	private transient R01MUserContext _userCtx = null; 
	/**
	 * Portal this instance acts on, and also its key in the location cache. For non-master users
	 * the literal value "all" passes the access check without consulting their portal list. It is
	 * transient like the context above.
	 */
	private transient String _portalOid = null; 
	
	// log separators
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.portalAPI").intValue() != Level.OFF.intValue();
	/**
	 * Framing text written before a traced operation's init message and after its end message, so
	 * each call stands out in the log. It carries no data.
	 */
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";

	/**
	 * Stores both values without checking them. A null context makes every method that validates
	 * the context throw R01MSecurityException. The portal oid is validated on each call, not here.
	 */
	public R01MPortalManagerAPI (final R01MUserContext userCtx, 
			                        final String portalOid) {
		super("portalManager");
		_userCtx = userCtx;
		_portalOid = portalOid;
	}

	public String getPortalOid () {
		return _portalOid;
	}
	/**
	 * A new oid redirects later calls, including which cache entry getPortalLocation reads.
	 * Nothing cached for the previous oid is cleared.
	 */
	public void setPortalOid (final String thePortalOid) {
		_portalOid = thePortalOid;
	}
	public R01MUserContext getUserContext() {
		return _userCtx;
	}
	/**
	 * Replaces the identity used by subsequent calls. Cached locations are keyed by portal only,
	 * so they are reused unchanged for the new user.
	 */
	public void setUserContext (final R01MUserContext theUserCtx) {
		_userCtx = theUserCtx;
	}

	/**
	 * Saves a page and returns the map produced by the delegate's save. The order is: context
	 * check, null-page check, load of the portal definition named by the page itself,
	 * modify-rights check on that portal's store location, page and alias validation, then the
	 * save. The page's own portal oid decides whose rights apply, while alias validation is given
	 * the instance's portal oid.
	 */
	public Map savePortalPage(final R01MPage page) 
	throws R01MSecurityException,R01MPortalModelException,R01MPortalModelObjectsValidatorException,R01MDuplicatePageException {
		// This branch is reached only when the user context is null. An inaccessible portal
		// instead throws R01MSecurityException from inside _validateContextAndPortal, with its own
		// message. The same holds for every method that uses this guard.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		// The description writes "null" for a missing page or oid because it is built before the
		// null check below.
		String opDesc = new StringBuffer()
								.append("Salvando la p\u00E1gina ").append((page != null && page.getOid() != null) ? page.getOid() : "null")
								.append(" del portal ").append(_portalOid)
								.toString();

		// A null page is rejected with a validation exception thrown outside the try, so it
		// reaches the caller as is and is never wrapped.
		if (page == null) {
			throw new R01MPortalModelObjectsValidatorException("El objeto de p\u00E1gina es NULO.");
		}

		Map vaIncludes = null;
		try {
			
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			R01MPortal portalObj = null;
			try {
				// The portal definition comes from the portal configuration API rather than from
				// the location cache. It is looked up by the oid stored on the page, not by this
				// instance's portal oid.
				portalObj = R01MClientFactory.getPortalConfigAPI().loadPortal(page.getPortalOid());
			} catch (R01MConfigLoadException ex) {
				// A configuration load failure is logged as severe and rethrown as a model
				// exception. Because that throw sits inside the outer try, it still passes through
				// the handlers below before it reaches the caller.
				R01FLog.to("r01m.portalAPI").severe(new StringBuffer()
																.append("Error en la carga del portal ").append(_portalOid)
																.append(".Error:").append(ex.getMessage())
																.toString());
				throw new R01MPortalModelException(new StringBuffer()
														.append("Error en la carga del portal ").append(_portalOid)
														.append(".Error:").append(ex.getMessage())
														.toString(), ex);
			}
			// Modify rights are required. The check runs after the portal load, so a portal that
			// cannot be loaded fails as a model error before any rights message is produced.
			if (!R01MAuthManager.getRoleRights(portalObj.getStoreLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede guardar la p\u00E1gina ").append(page.getOid())
														.append(" en el portal ").append(_portalOid)
														.toString());
			}
			
			// Validation runs after the rights check and before the save, so a page rejected by
			// either validator never reaches the delegate. The validators may throw
			// R01MPortalModelObjectsValidatorException, which is passed through unchanged below.
			R01MPortalModelObjectsValidator.validatePage(_userCtx,page);

			R01MPortalModelObjectsValidator.validateAlias(_userCtx,_portalOid,page);

			// The delegate receives the context and the page but not the instance's portal oid.
			// Its map becomes the method's result, and the DEBUG end message is written only when
			// the save returns normally.
			vaIncludes = ((R01MPortalModelManagerBzd)this.getBzd()).doSavePortalPage(_userCtx, 
						 															 page);
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			// A delegate configuration failure is logged as severe and surfaced as a model
			// exception, with the original kept as the cause.
			R01FLog.to("r01m.portalAPI").severe("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.");
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MDuplicatePageException duplExc) {
			// Duplicate-page, validation and security exceptions are rethrown unchanged so callers
			// can react to each type. Any other exception is wrapped below, with its message
			// appended after the fixed prefix.
			throw duplExc;
		} catch (R01MPortalModelObjectsValidatorException valExc) {
			throw valExc;
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException(new StringBuffer()
														.append("Error de aplicaci\u00F3n. ").append(ex.getMessage())
														.toString(), ex);
		}
		// The result is null only when the delegate returned null. Every failure path above throws
		// instead.
		return vaIncludes;
	}

	
	/**
	 * Copies page pageOidFrom onto pageOidTo through the delegate and returns the page the
	 * delegate hands back. Empty ids are not an error: a warning is logged and null is returned. A
	 * null result can therefore mean skipped input as well as a null delegate answer. Modify
	 * rights are checked on the cached location of the instance's portal.
	 */
	public R01MPage copyPortalPage(final String pageOidTo,
								   final String pageOidFrom)
	throws R01MSecurityException,R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Copiando la p\u00E1gina ").append(pageOidFrom)
								.append(" en la p\u00E1gina ").append(pageOidTo)
								.append(" del portal ").append(_portalOid)
								.toString();

		// Either id being empty ends the call before any debug logging, rights check or delegate
		// call.
		if (StringUtils.isEmptyString(pageOidTo) || StringUtils.isEmptyString(pageOidFrom)) {
			R01FLog.to("r01m.portalAPI").warning("Error en la copia de p\u00E1gina, alg\u00FAn identificador es nulo, o se trata del mismo...");
			return null;
		}
		if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																		.append(LOG_SEP_INI)
																		.append("CLIENT API (init): ").append(opDesc)
																		.toString());
		
		R01MPage outPage = null;
		
		try {
			// getPortalLocation may serve a location cached by any other instance bound to the
			// same portal oid. Its own failures are translated by the handlers below like any
			// other exception.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede copiar p\u00E1ginas en el portal ").append(_portalOid)
														.toString());
			}
			
			// The copy is done entirely by the delegate. This method only returns the delegate's
			// page object and adds nothing to it.
			outPage =  ((R01MPortalModelManagerBzd)this.getBzd()).doCopyPortalPage(_userCtx, pageOidTo, pageOidFrom);
			
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return outPage;
	}


	/**
	 * M\u00E9todo de copia el \u00E1rea visual desde una p\u00E1gina a otra
	 * @param pageOidTo identificador de p\u00E1gina destino 
	 * @param pageOidFrom  identificador de p\u00E1gina origen
	 */
	public void copyVisualAreasFromPage(final String pageOidTo,
										final String pageOidFrom)
	throws R01MSecurityException,R01MPortalModelException {
		// Uses the same guard, rights check and error translation as copyPortalPage. Here the
		// delegate returns nothing, so a call skipped for empty ids returns exactly like a
		// performed copy; only the warning in the log tells them apart.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Copiando las AVs de la p\u00E1gina ").append(pageOidFrom)
								.append(" en la p\u00E1gina ").append(pageOidTo)
								.append(" del portal ").append(_portalOid)
								.toString();

		if (StringUtils.isEmptyString(pageOidTo) || StringUtils.isEmptyString(pageOidFrom)) {
			R01FLog.to("r01m.portalAPI").warning("Error en la copia de AVs de p\u00E1gina, alg\u00FAn identificador es nulo, o se trata del mismo...");
			return;
		}
		if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																		.append(LOG_SEP_INI)
																		.append("CLIENT API (init): ").append(opDesc)
																		.toString());

		try {
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede copiar AVs de p\u00E1ginas en el portal ").append(_portalOid)
														.toString());
			}

			((R01MPortalModelManagerBzd)this.getBzd()).doCopyVisualAreasFromPage(_userCtx, pageOidTo, pageOidFrom);
			
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}

	}

	/**
	 * Switches a page to another template and returns the map the delegate produces. Rights come
	 * from the portal definition loaded through the portal configuration API for the instance's
	 * portal oid, not from the cached location. An empty page or template id returns null after a
	 * warning.
	 */
	public Map changePageTemplate(final String pageOid,
								  final String templateOid)
	throws R01MSecurityException,R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		
		String opDesc = new StringBuffer()
								.append("Modificando la plantilla de la p\u00E1gina ").append(pageOid)
								.append(" del portal ").append(_portalOid)
								.append(" a la nueva plantilla de oid ").append(templateOid)				
								.toString();

		// Empty ids end the call with a warning and a null result before the portal is loaded or
		// rights are checked.
		if (StringUtils.isEmptyString(pageOid) || StringUtils.isEmptyString(templateOid)) {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_END)
															.append("CLIENT API (end): ")
															.append("Identificador de p\u00E1gina o plantilla incorrecto.")
															.toString());
			return null;
		}
		
		Map pagesResult = null;

		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			R01MPortal portalObj = null;
			try {
				// A load failure becomes a model exception inside the outer try, so it then passes
				// through the handlers below.
				portalObj = R01MClientFactory.getPortalConfigAPI().loadPortal(_portalOid);
			} catch (R01MConfigLoadException ex) {
				throw new R01MPortalModelException(new StringBuffer()
														.append("Error en la carga del portal ").append(_portalOid)
														.append(".Error:").append(ex.getMessage())
														.toString(), ex);
			}
			// Modify rights on the loaded portal's store location are needed. The user name in the
			// message comes from the context validated above.
			if (!R01MAuthManager.getRoleRights(portalObj.getStoreLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede modificar la plantilla de la p\u00E1gina ").append(pageOid)
														.append(" en el portal ").append(_portalOid)
														.toString());
			}
			
			// The delegate performs the change and builds the returned map; this method passes
			// both ids through unchanged.
			pagesResult = ((R01MPortalModelManagerBzd)this.getBzd()).doChangePageTemplate(_userCtx, pageOid, templateOid);
			
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		
		return pagesResult;
	}
	/**
	 * Moves a page to another category. It follows the same flow as changePageTemplate: the portal
	 * definition is loaded for the rights check, and empty ids are tolerated with a warning. It
	 * returns nothing and writes the DEBUG end line after the delegate succeeds.
	 */
	public void changePageCategory(final String pageOid,
								   final String categoryOid)
	throws R01MSecurityException,R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		
		String opDesc = new StringBuffer()
								.append("Modificando la categor\u00EDa de la p\u00E1gina ").append(pageOid)
								.append(" del portal ").append(_portalOid)
								.append(" a la nueva categor\u00EDa de oid ").append(categoryOid)
								.toString();

		if (StringUtils.isEmptyString(pageOid) || StringUtils.isEmptyString(categoryOid)) {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("Identificador de p\u00E1gina o categor\u00EDa incorrecto.")
															.toString());
			return;
		}
		
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			R01MPortal portalObj = null;
			try {
				portalObj = R01MClientFactory.getPortalConfigAPI().loadPortal(_portalOid);
			} catch (R01MConfigLoadException ex) {
				throw new R01MPortalModelException(new StringBuffer()
														.append("Error en la carga del portal ").append(_portalOid)
														.append(".Error:").append(ex.getMessage())
														.toString(), ex);
			}
			if (!R01MAuthManager.getRoleRights(portalObj.getStoreLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede modificar la categor\u00EDa de la p\u00E1gina ").append(pageOid)
														.append(" en el portal ").append(_portalOid)
														.toString());
			}

			((R01MPortalModelManagerBzd)this.getBzd()).doChangePageCategory(_userCtx, pageOid, categoryOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}


	/**
	 * Publishes the given resource paths of a portal into a repository. The portalOid argument is
	 * what the delegate publishes, while the rights check uses the location of this instance's
	 * portal. Rights are therefore decided by the instance's portal, whatever portalOid names.
	 */
	public void publishPortalResources(final String portalOid,
								 	   final String repositoryOid,
								 	   final String[] resourcesRelativePaths)
	throws R01MSecurityException,R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = "Publicando los recursos: ";

		// Builds a comma-separated list ending with a period, with null entries written as empty
		// text. Example: {"a.css", null, "b.js"} yields "Publicando los recursos: a.css, , b.js.",
		// while an empty array leaves only the prefix. The array must not be null, because its
		// length is read here, outside the try.
		for (int i=0; i<resourcesRelativePaths.length; i++) {
			opDesc = new StringBuffer()
								.append(opDesc).append(resourcesRelativePaths[i] != null ? resourcesRelativePaths[i] : "")
								.append(i < (resourcesRelativePaths.length-1) ? ", " : ".")
								.toString();
		}
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			// Modify rights on the instance's portal location are required before anything is
			// published.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede publicar los recuros seleccionados.")
														.toString());
			}

			((R01MPortalModelManagerBzd)this.getBzd()).doPublishPortalResources(_userCtx, 
						 														portalOid, 
						 														repositoryOid, 
						 														resourcesRelativePaths);
			
			// Written only after the delegate returns, so a failed publish leaves just the init
			// line in the debug log.
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}

	/**
	 * Publishes the aliases of portalOid into repositoryOid. As with resources, the argument
	 * portal goes to the delegate while rights are checked on the instance's portal. Neither
	 * argument is checked for emptiness here.
	 */
	public void publishPortalAliases(final String portalOid,
	 	   							 final String repositoryOid)
	throws R01MSecurityException,R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Publicando los aliases del portal ").append(portalOid)
								.toString();

		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede publicar los aliases del portal ").append(portalOid).append(".")
														.toString());
			}

			((R01MPortalModelManagerBzd)this.getBzd()).doPublishPortalAliases(_userCtx, 
																			  portalOid, 
																			  repositoryOid);	
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}

	/**
	 * Publishes one page through the delegate. The page must not be null: its oid is read while
	 * building the description before the try, so a null page ends in NullPointerException rather
	 * than a model exception. Validation exceptions raised by the delegate are passed on
	 * unchanged.
	 */
	public void publishPortalPage(final R01MPage page) 
	throws R01MSecurityException,R01MPortalModelException,R01MPortalModelObjectsValidatorException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Publicando la p\u00E1gina ").append(page.getOid())
								.append(" del portal ").append(_portalOid)
								.toString();

		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			// Publishing needs only modify rights on the instance's portal. The page's own portal
			// oid is not consulted.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede publicar la p\u00E1gina ").append(page.getOid())
														.append(" del portal ").append(_portalOid)
														.toString());
			}
			
			((R01MPortalModelManagerBzd)this.getBzd()).doPublishPortalPage(_userCtx,page);	
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MPortalModelObjectsValidatorException valExc) {
			throw valExc;
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}

	/**
	 * Asks the delegate whether a page is published in a repository and returns its answer, false
	 * by default. No rights check or empty-id check is made here. Only delegate configuration
	 * errors are translated; any other exception passes straight to the caller.
	 */
	public boolean isPagePublished (final String pageOid, 
									final String repositoryOid)
	throws R01MSecurityException,R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Validando si la p\u00E1gina ").append(pageOid)
								.append(" est\u00E1 publicada en el repositorio ").append(repositoryOid)
								.toString();

		if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																		.append(LOG_SEP_INI)
																		.append("CLIENT API (init): ").append(opDesc)
																		.toString());
		
		boolean isPagePublishedInRepo = false;
		try {
			isPagePublishedInRepo = ((R01MPortalModelManagerBzd)this.getBzd()).isPagePublished(_userCtx,
																						       pageOid,
																						       repositoryOid);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		}
		
		// Logs the boolean outcome on its own line before the closing end message.
		if(DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																.append("\u00BFLa p\u00E1gina de identificador '").append(pageOid)
																.append("' est\u00E1 publicada en '").append(repositoryOid).append("?")
																.append(isPagePublishedInRepo)
																.toString());
		if(DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																.append("CLIENT API (end) : ").append(opDesc)
																.append(LOG_SEP_END)
																.toString());
		return isPagePublishedInRepo;
	}

	/**
	 * Hands structureCats to the delegate as the page's cataloguing. An empty page id is tolerated
	 * with a warning and no change. The list is passed through unchecked, so the delegate decides
	 * what a null or empty list means.
	 */
	public void changePageCatalog(final String pageOid,
						  	  	  final List structureCats)
	throws R01MSecurityException,R01MPortalModelException,R01MPortalModelObjectsValidatorException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Catalogando en ejes la p\u00E1gina ").append(pageOid)
								.append(" del portal ").append(_portalOid)
								.toString();

		if (StringUtils.isEmptyString(pageOid)) {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("Identificador de p\u00E1gina incorrecto.")
															.toString());
			return;
		}
		
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede catalogar en ejes la p\u00E1gina ").append(pageOid)
														.append(" del portal ").append(_portalOid)
														.toString());
			}

			((R01MPortalModelManagerBzd)this.getBzd()).doChangePageCatalog(_userCtx, pageOid, structureCats);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MPortalModelObjectsValidatorException valExc) {
			throw valExc;
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}

	/**
	 * Same flow as changePageCatalog, with geographic picks instead of a list. This method does
	 * not check geoCats; a null value goes to the delegate as is.
	 */
	public void changePageGeoCatalog(final String pageOid,
						  	  	  	 final R01MGeoPicks geoCats)
	throws R01MSecurityException,R01MPortalModelException,R01MPortalModelObjectsValidatorException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Catalogando geogr\u00E1ficamente la p\u00E1gina ").append(pageOid)
								.append(" del portal ").append(_portalOid)
								.toString();

		if (StringUtils.isEmptyString(pageOid)) {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("Identificador de p\u00E1gina incorrecto.")
															.toString());
			return;
		}
		
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede catalogar geogr\u00E1ficamente la p\u00E1gina ").append(pageOid)
														.append(" del portal ").append(_portalOid)
														.toString());
			}

			((R01MPortalModelManagerBzd)this.getBzd()).doChangePageGeoCatalog(_userCtx, pageOid, geoCats);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MPortalModelObjectsValidatorException valExc) {
			throw valExc;
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}

	/**
	 * Saves a visual-area instance for the given page and include id. The description and DEBUG
	 * init message are produced before the context check, so a rejected call still leaves an init
	 * line in the log. A null instance is not an error: only a warning is logged. Neither pageOid
	 * nor vaIncludeId is checked for emptiness.
	 */
	public void saveVisualAreaInstance(final String pageOid,
			String vaIncludeId,
									   final R01MVisualAreaInstance vaInstance)
	throws R01MSecurityException, R01MPortalModelException,R01MDuplicateVisualAreaException,R01MPortalModelObjectsValidatorException {
		
		String opDesc = new StringBuffer()
		.append("Guardando el Area Visual ").append(vaInstance!=null?vaInstance.getOid():"null")
		.append(" del portal ").append(_portalOid)
		.toString();
		
		if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
				.append(LOG_SEP_INI)
				.append("CLIENT API (init): ").append(opDesc)
				.toString());
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		
		// With a null instance the delegate is skipped, the final DEBUG line below is still
		// written and the method returns normally.
		if (vaInstance == null) {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
					.append(LOG_SEP_INI)
					.append("CLIENT API (end): ")
					.append("La instancia de Area Visual es NULA.")
					.toString());
		} else { 
			try {
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer()
					.append("El usuario ").append(_userCtx.getUserName())
					.append(" NO puede modificar Areas Visuales en el portal ").append(_portalOid)
					.toString());
				}

				((R01MPortalModelManagerBzd)this.getBzd()).doSaveVisualAreaInstance(_userCtx, _portalOid, pageOid, vaIncludeId, vaInstance);

				// On success with DEBUG on, two end lines are written: this one, and the one after
				// the if/else.
				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
						.append("CLIENT API (end) : ").append(opDesc)
						.append(LOG_SEP_END)
						.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
						bzdCfgEx);
			} catch (R01MDuplicateVisualAreaException duplExc) {
				// Duplicate-name and validation failures are rethrown unchanged so callers can
				// tell them apart. Other exceptions are wrapped with the original message appended
				// after the fixed prefix.
				throw duplExc;
			} catch (R01MPortalModelObjectsValidatorException valExc) {
				throw valExc;
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException(new StringBuffer()
				.append("Error de aplicaci\u00F3n.")
				.append(ex.getMessage())
				.toString(), ex);
			}
		}

		// Runs on both the null-instance path and the success path, framed with the opening
		// separator rather than the closing one.
		if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
				.append(LOG_SEP_INI)
				.append("CLIENT API (end): ").append(opDesc)
				.toString());
	}
	
	/**
	 * M\u00E9todo para referenciar un \u00E1rea visual (la instancia)
	 * @param pageOid p\u00E1gina donde se muestra el \u00E1rea visual del oid pasado como par\u00E1metro
	 * @param vaInstanceOid oid del \u00E1rea visual 
	 */
	public void referenceVisualAreaInstance(final String pageOid,
			String vaIncludeId,
											final String vaInstanceOid)
	throws R01MSecurityException, R01MPortalModelException {

		// Asks the delegate to reference an existing instance from the page at vaIncludeId. Unlike
		// saveVisualAreaInstance, the portal oid is not passed to the delegate, and vaIncludeId is
		// passed through unchecked.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String opDesc = new StringBuffer()
								.append("Referenciando el Area Visual ").append(vaInstanceOid)
								.append(" con la p\u00E1gina ").append(pageOid)
								.append(" en el portal ").append(_portalOid)
								.toString();

		// Either id being empty means nothing is done; the method returns normally after the
		// warning.
		if (StringUtils.isEmptyString(pageOid) || StringUtils.isEmptyString(vaInstanceOid)) {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("El identificador de instancia de Area Visual o de p\u00E1gina es NULO.")
															.toString());
		} else {
			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede Referenciar Areas Visuales en el portal ").append(_portalOid)
															.toString());
				}

				((R01MPortalModelManagerBzd)this.getBzd()).doReferenceVisualAreaInstance(_userCtx, 
						pageOid, 
						vaIncludeId, 
						vaInstanceOid);
				
				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
			}
		}
	}
	
	/**
	 * M\u00E9todo para clonar un \u00E1rea visual (la instancia) en la p\u00E1gina pasada como argumento<BR/>
	 * @param pageOid p\u00E1gina donde se mostrar\u00E1 el \u00E1rea visual del oid pasado como par\u00E1metro
	 * @param sourceVAInstanceOid oid del \u00E1rea visual 
	 */
	public String cloneVisualAreaInstance(final String portalOid,
										final String pageOid,
										String vaIncludeId,
										final String sourceVAInstanceOid,
										String newVAInstanceName)
	throws R01MSecurityException, R01MPortalModelException, R01MPortalModelObjectsValidatorException, R01MDuplicateVisualAreaException {
		
		// Clones an instance into a page and returns the oid of the new instance, or null when an
		// id is empty. Validation and duplicate-name failures are rethrown as new exceptions of
		// the same type with fixed messages and the original as cause, so callers see these
		// messages rather than the delegate's. The delegate receives the portalOid argument, while
		// rights are checked on the instance's portal.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String newVAInstanceOid = null;
		String opDesc = new StringBuffer()
								.append("Referenciando el Area Visual ").append(sourceVAInstanceOid)
								.append(" con la p\u00E1gina ").append(pageOid)
								.append(" en el portal ").append(_portalOid)
								.toString();

		if (StringUtils.isEmptyString(pageOid) || StringUtils.isEmptyString(sourceVAInstanceOid)) {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("El identificador de instancia de Area Visual o de p\u00E1gina es NULO.")
															.toString());
		} else {
			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede Referenciar Areas Visuales en el portal ").append(_portalOid)
															.toString());
				}

				// newVAInstanceName and vaIncludeId are passed through unchecked. The delegate's
				// returned oid becomes the method's result.
				newVAInstanceOid = ((R01MPortalModelManagerBzd)this.getBzd()).doCloneVisualAreaInstance(_userCtx, 
																					  portalOid,
																					  pageOid, 
																					  vaIncludeId, 
																					  sourceVAInstanceOid, 
																					  newVAInstanceName);

				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			} catch (R01MPortalModelObjectsValidatorException ex) {
				// Wrapping keeps the exception type, so callers can still catch validation and
				// duplicate errors separately, as the throws clause declares.
				throw new R01MPortalModelObjectsValidatorException("Error de validaci\u00F3n de AV.", ex);
			} catch (R01MDuplicateVisualAreaException ex) {
				throw new R01MDuplicateVisualAreaException("Ya existe en AV con el mismo nombre.", ex);
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
			}
		}
		return newVAInstanceOid;
	}

	
	/**
	 * M\u00E9todo para referenciar un \u00E1rea visual (la instancia)
	 * @param pageOid p\u00E1gina donde se muestra el \u00E1rea visual del oid pasado como par\u00E1metro
	 * @param vaInstanceOid oid del \u00E1rea visual 
	 */
	public void referenceMigatedVisualAreaInstance(final String pageOid,
									   		 	   String vaIncludeId,
									   		 	   final String vaInstanceOid,
									   		 	   String newVAInstanceName)
	throws R01MSecurityException, R01MPortalModelException,R01MDuplicateVisualAreaException,R01MPortalModelObjectsValidatorException {

		// Works like referenceVisualAreaInstance, but the delegate also receives the instance's
		// portal oid and a new instance name. Duplicate-name and validation errors from the
		// delegate are rethrown unchanged.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String opDesc = new StringBuffer()
								.append("Referenciando el Area Visual ").append(vaInstanceOid)
								.append(" con la p\u00E1gina ").append(pageOid)
								.append(" en el portal ").append(_portalOid)
								.toString();

		if (StringUtils.isEmptyString(pageOid) || StringUtils.isEmptyString(vaInstanceOid)) {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("El identificador de instancia de Area Visual o de p\u00E1gina es NULO.")
															.toString());
		} else {
			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede Referenciar Areas Visuales en el portal ").append(_portalOid)
															.toString());
				}

				((R01MPortalModelManagerBzd)this.getBzd()).doReferenceMigratedVisualAreaInstance(_userCtx, 
						_portalOid,
						pageOid, 
						vaIncludeId, 
						vaInstanceOid, 
						newVAInstanceName);

				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			} catch (R01MDuplicateVisualAreaException duplExc) {
				throw duplExc;
			} catch (R01MPortalModelObjectsValidatorException valExc) {
				throw valExc;
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
			}
		}
	}
	
	/**
	 * Method for checking if an alias already exists
	 * @param alias R01MURLAlias object
	 * @throws R01MPortalModelException in case there is an error
	 */
	public boolean checkAliasExistence(final R01MURLAlias alias) 
	throws R01MSecurityException, R01MPortalModelException {
		
		// Returns the delegate's answer on whether the alias is already in use. It checks only the
		// context and portal, not role rights. Its init and end messages are written at info level
		// regardless of DEBUG. A null alias is written as "null" in the description, and the
		// delegate receives the alias alone, without user or portal.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		
		String opDesc = new StringBuffer()
								.append("Comprobar existencia del alias ").append(alias)
								.toString();

		boolean existsAlias = false;
		try { 
			R01FLog.to("r01m.portalAPI").info(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (init): ").append(opDesc)
															.toString());

			// Only delegate configuration errors are translated below; other exceptions from this
			// call reach the caller unchanged.
			existsAlias = ((R01MPortalModelManagerBzd)this.getBzd()).doCheckAliasExistence(alias);
			R01FLog.to("r01m.portalAPI").info(new StringBuffer()
															.append("CLIENT API (end) : ").append(opDesc)
															.append(LOG_SEP_END)
															.toString());
			return existsAlias;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											   bzdCfgEx);
		}
	}
	/**
	 * M\u00E9todo que guarda el alias que recibe como par\u00E1metro
	 * @param alias objeto de tipo R01MURLAlias
	 */
	public void saveAlias(final R01MURLAlias alias) 
	throws R01MSecurityException, R01MPortalModelObjectsValidatorException, R01MPortalModelException {

		// Saves an alias for the instance's portal after confirming it is unused. A null alias
		// logs a warning and does nothing. Only BzdConfigException is translated, so security,
		// validation and any other exceptions raised inside the try reach the caller as thrown.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		if (alias != null) {
			String opDesc = new StringBuffer()
									.append("Guardando el alias ").append(alias.getAlias())
									.append(" del portal ").append(_portalOid)
									.toString();

			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());

				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede modificar los aliases en el portal ").append(_portalOid)
															.toString());
				}
				
				// Si existe el alias, entonces lanzamos una excepci\u00F3n 
				if(((R01MPortalModelManagerBzd)this.getBzd()).doCheckAliasExistence(alias)){
					// An alias already used by any page or portal is rejected before the save
					// call, as a validation exception rather than a model exception. The existence
					// check and the save are two separate delegate calls.
					throw new R01MPortalModelObjectsValidatorException(new StringBuffer()
																				.append("El alias '").append(alias.getAlias()).append("' ya existe para una p\u00E1gina o portal.")
																				.toString());
				}
				
				((R01MPortalModelManagerBzd)this.getBzd()).doSaveAlias(_userCtx, _portalOid, alias);
				
				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("El alias es NULO.")
															.toString());
		}
	}
	/**
	 * M\u00E9todo que actualiza el estado de los aliases de una p\u00E1gina
	 * @param pageOid identificador de la p\u00E1gina
	 * @param initialState estado actual de los aliases de la p\u00E1gina
	 * @param finalState estado final al que deseamos actualizar la columna de aliases de la p\u00E1gina
	 * 
	 */
	public void updatePageAliasesState(final String pageOid,
									   final int initialState,
									   final int finalState) 
	throws R01MSecurityException, R01MPortalModelException{
		
		// Moves a page's aliases from initialState to finalState through the delegate. Both states
		// are plain ints passed unchecked, and equal values are still sent. Modify rights on the
		// instance's portal are required.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String opDesc = new StringBuffer()
								.append("Actualizando los aliases de la p\u00E1gina ").append(pageOid)
								.append(" del estado ").append(initialState)
								.append(" al estado ").append(finalState)
								.toString();

		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede modificar los aliases en el portal ").append(_portalOid)
														.toString());
			}

			((R01MPortalModelManagerBzd)this.getBzd()).doUpdatePageAliasesState(_userCtx, pageOid, initialState, finalState);

			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}
	
	/**
	 * M\u00E9todo que actualiza el estado de los aliases de un portal
	 * @param initialState estado actual de los aliases del portal
	 * @param finalState estado final al que deseamos actualizar los aliases del portal
	 * 
	 */
	public void updatePortalAliasesState(final int initialState,
									     final int finalState) 
	throws R01MSecurityException, R01MPortalModelException{
		// Same as the page variant, but for the aliases of the instance's portal, whose oid is
		// passed to the delegate together with both states.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String opDesc = new StringBuffer()
								.append("Actualizando los aliases del portal ").append(_portalOid)
								.append(" del estado ").append(initialState)
								.append(" al estado ").append(finalState)
								.toString();

		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede modificar los aliases en el portal ").append(_portalOid)
														.toString());
			}

			((R01MPortalModelManagerBzd)this.getBzd()).doUpdatePortalAliasesState(_userCtx, _portalOid, initialState, finalState);

			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}
	/**
	 * M\u00E9todo de borrado de un objeto de tipo R01MURLAlias
	 * @param alias objeto de tipo R01MURLAlias
	 */
	public void deleteAlias(final R01MURLAlias alias) 
	throws R01MSecurityException, R01MPortalModelException {

		// Removes an alias through the delegate. Only modify rights are needed, not the delete
		// rights that pages, categories and templates require. A null alias logs a warning and
		// does nothing.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		if (alias != null) {
			String opDesc = new StringBuffer()
									.append("Guardando el alias ").append(alias.getAlias())
									.append(" del portal ").append(_portalOid)
									.toString();

			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());

				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede modificar los aliases en el portal ").append(_portalOid)
															.toString());
				}

				((R01MPortalModelManagerBzd)this.getBzd()).doDeleteAlias(_userCtx, _portalOid, alias);

				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("El alias es NULO.")
															.toString());
		}
	}
	
	public void saveCategory(final R01MPortalCategory category)
	throws R01MSecurityException, R01MPortalModelException{
		// Saves a category for the instance's portal. A null category logs a warning and returns
		// without calling the delegate; failures are translated in the usual way.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		if (category != null) {
			String opDesc = new StringBuffer()
									.append("Guardando la categor\u00EDa ").append(category.getOid())
									.append(" del portal ").append(_portalOid)
									.toString();

			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());

				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede modificar las categor\u00EDas en el portal ").append(_portalOid)
															.toString());
				}

				((R01MPortalModelManagerBzd)this.getBzd()).doSaveCategory(_userCtx, _portalOid, category);
				
				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("La categor\u00EDa es NULA.")
															.toString());
		}
	}
	
	public void saveTemplate(final String templateFileName)
	throws R01MSecurityException, R01MPortalModelException{
		// Hands the template file name to the delegate's save for the instance's portal. An empty
		// or null name logs a warning and does nothing; the name itself is passed unchanged.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		if (!StringUtils.isEmptyString(templateFileName)) {
			String opDesc = new StringBuffer()
									.append("Guardando la plantilla ").append(templateFileName)
									.append(" del portal ").append(_portalOid)
									.toString();

			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());

				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede modificar las plantillas en el portal ").append(_portalOid)
															.toString());
				}

				((R01MPortalModelManagerBzd)this.getBzd()).doSaveTemplate(_userCtx, _portalOid, templateFileName);
				
				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("La plantilla es NULA.")
															.toString());
		}
	}
	
	/**
	 * M\u00E9todo para establecer la primera p\u00E1gina que cargar\u00E1 por defecto un portal
	 * @param pageOid identificador de la p\u00E1gina a guardar
	 */
	public void changeInitialPage(final String pageOid) 
	throws R01MSecurityException, R01MPortalModelException{
		// Asks the delegate to make pageOid the first page of the instance's portal. An empty page
		// id logs a warning only. Modify rights are required.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		if (!StringUtils.isEmptyString(pageOid)) {
			String opDesc = new StringBuffer()
									.append("Estableciendo la p\u00E1gina ").append(pageOid)
									.append(" como la inicial del portal ").append(_portalOid)
									.toString();

			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());

				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede modificar la p\u00E1gina inicial del portal ").append(_portalOid)
															.toString());
				}
				
				((R01MPortalModelManagerBzd)this.getBzd()).doChangeInitialPage(_userCtx, 
																			   _portalOid, 
																			   pageOid);
				
				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("La p\u00E1gina es NULA.")
															.toString());
		}
	}
	
	/**
	 * M\u00E9todo que redirige una p\u00E1gina a otra url pasada como par\u00E1metro
	 * @param pageOid identificador de la p\u00E1gina a guardar
	 */
	public void redirectUrlPage(final String pageOid, 
								final String redirectUrl) 
	throws R01MSecurityException, R01MPortalModelException{
		// Passes a redirect url for the page to the delegate. Only pageOid is checked for
		// emptiness; redirectUrl goes through as given, null included.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		if (!StringUtils.isEmptyString(pageOid)) {
			String opDesc = new StringBuffer()
									.append("Estableciendo la p\u00E1gina ").append(pageOid)
									.append(" como la inicial del portal ").append(_portalOid)
									.toString();

			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());

				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede modificar la p\u00E1gina inicial del portal ").append(_portalOid)
															.toString());
				}
				
				((R01MPortalModelManagerBzd)this.getBzd()).doRedirectUrlPage(_userCtx, 
																			   _portalOid, 
																			   pageOid,
																			   redirectUrl);
				
				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("La p\u00E1gina es NULA.")
															.toString());
		}
	}
	
	/**
	 * Deletes a page and requires delete rights rather than modify rights. R01MDeletePageException
	 * from the delegate is rethrown unchanged so callers can handle it separately from general
	 * failures. An empty id logs a warning and returns.
	 */
	public void deletePortalPage(final String pageOid) 
	throws R01MSecurityException, R01MPortalModelException,R01MDeletePageException{
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Borrar la p\u00E1gina ").append(pageOid)
								.append(" del portal ").append(_portalOid)
								.toString();

		if (StringUtils.isEmptyString(pageOid)) {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("Identificador de p\u00E1gina incorrecto.")
															.toString());
			return;
		}
		
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canDelete()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede borrar la p\u00E1gina ").append(pageOid)
														.append(" del portal ").append(_portalOid)
														.toString());
			}
			
			((R01MPortalModelManagerBzd)this.getBzd()).doDeletePortalPage(_userCtx, pageOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MDeletePageException delExc) {
			throw delExc;
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}

	/**
	 * Returns the delegate's boolean for deleting a category. False is also returned, without any
	 * delegate call, when the id is empty, so false alone does not say which case happened. Delete
	 * rights are required.
	 */
	public boolean deleteCategory(final String categoryOid)
	throws R01MSecurityException, R01MPortalModelException {
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Borrar la categor\u00EDa ").append(categoryOid)
								.append(" del portal ").append(_portalOid)
								.toString();

		boolean result = false;
		if (!StringUtils.isEmptyString(categoryOid)) {
			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());
	
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canDelete()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede borrar la categor\u00EDa ").append(categoryOid)
															.append(" del portal ").append(_portalOid)
															.toString());
				}
				
				result = ((R01MPortalModelManagerBzd)this.getBzd()).doDeleteCategory(_userCtx, _portalOid, categoryOid);
				
				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("Identificador de categor\u00EDa incorrecto.")
															.toString());
		}
		return result;
	}
	
	/**
	 * Returns the delegate's boolean for deleting a template, following the same rules as
	 * deleteCategory. An empty id gives false after a warning, and delete rights are required.
	 */
	public boolean deleteTemplate(final String templateId)
	throws R01MSecurityException, R01MPortalModelException {
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Borrar la plantilla ").append(templateId)
								.append(" del portal ").append(_portalOid)
								.toString();

		boolean result = false;
		if (!StringUtils.isEmptyString(templateId)) {
			try {
				if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append(LOG_SEP_INI)
																				.append("CLIENT API (init): ").append(opDesc)
																				.toString());
	
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canDelete()) {
					throw new R01MSecurityException(new StringBuffer()
															.append("El usuario ").append(_userCtx.getUserName())
															.append(" NO puede borrar la plantilla ").append(templateId)
															.append(" del portal ").append(_portalOid)
															.toString());
				}
				
				result = ((R01MPortalModelManagerBzd)this.getBzd()).doDeleteTemplate(_userCtx, _portalOid, templateId);
				
				if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																				.append("CLIENT API (end) : ").append(opDesc)
																				.append(LOG_SEP_END)
																				.toString());
			} catch (BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
												   bzdCfgEx);
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\u00F3n.",ex);
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (end): ")
															.append("Identificador de plantilla incorrecto.")
															.toString());
		}
		return result;
	}

	/**
	 * Loads a page and returns null for an empty id. Users other than master system need see
	 * rights on the instance's portal.
	 */
	public R01MPage loadPortalPage(final String pageOid)
	throws R01MSecurityException, R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		if (StringUtils.isEmptyString(pageOid)) {
			return null;
		}
		
		String opDesc = new StringBuffer()
								.append("Carga de la p\u00E1gina ").append(pageOid)
								.append(" del portal ").append(_portalOid)
								.toString();

		R01MPage page = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			// The && short-circuits: for a master-system user getPortalLocation is never called,
			// so no location is read or cached on this path.
			if (!_userCtx.isMasterSystem() && !R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede leer la p\u00E1gina ").append(pageOid)
														.append(" del portal ").append(_portalOid)
														.toString());
			}
			
			page = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPortalPage(_userCtx, pageOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return page;
	}

	/**
	 * Asks the delegate which portal owns a page. It does not validate the context or check
	 * rights, so it runs even when this instance's portal would be refused. An empty id returns
	 * null.
	 */
	public String getPageParentPortalOid(final String pageOid)
	throws R01MPortalModelException {
		
		if (StringUtils.isEmptyString(pageOid)) {
			return null;
		}
		
		String opDesc = new StringBuffer()
								.append("Obtencion del codigo de portal al que pertenece la pagina ")
								.append(pageOid)
								.toString();

		String portalOid = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			
			portalOid = ((R01MPortalModelManagerBzd)this.getBzd()).doGetPageParentPortalOid(pageOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return portalOid;
	}
	
	/**
	 * Same as getPageParentPortalOid, but for a visual area. It does no context validation or
	 * rights check, and an empty id returns null.
	 */
	public String getVisualAreaParentPortalOid(final String vaOid)
	throws R01MPortalModelException {
		
		if (StringUtils.isEmptyString(vaOid)) {
			return null;
		}
		
		String opDesc = new StringBuffer()
								.append("Obtencion del codigo de portal al que pertenece el area visual ")
								.append(vaOid)
								.toString();

		String portalOid = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			
			portalOid = ((R01MPortalModelManagerBzd)this.getBzd()).doGetVisualAreaParentPortalOid(vaOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return portalOid;
	}
	
	/**
	 * Loads a page's history entries, narrowed by filter. See rights are required, an empty id
	 * returns null and the filter is passed through unchecked.
	 */
	public List loadPortalPageHistory(final String pageOid,
									  final R01MPortalHistoryFilter filter)
	throws R01MSecurityException, R01MPortalModelException {
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		
		if (StringUtils.isEmptyString(pageOid)) {
			return null;
		}
		
		String opDesc = new StringBuffer()
								.append("Carga del hist\u00F3rico de la p\u00E1gina ").append(pageOid)
								.append(" del portal ").append(_portalOid)
								.toString();

		List pageHistory = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede leer el hist\u00F3rico de la p\u00E1gina ").append(pageOid)
														.append(" del portal ").append(_portalOid)
														.toString());
			}
			
			pageHistory = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPortalPageHistory(_userCtx, pageOid, filter);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return pageHistory;
	}
	
	/**
	 * Returns the delegate's map of publications and unpublications in progress. It checks only
	 * the context and portal, and passes no user, portal or filter to the delegate, so the result
	 * is not narrowed to this portal here.
	 */
	public Map loadRunningPublications() 
	throws R01MSecurityException, R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String opDesc = "Carga de las publicaciones y despublicaciones en estado RUNNING";
		Map runningPublications = null;

		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			runningPublications = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadRunningPublications();
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return runningPublications;
	}
	
	
	/**
	 * M\u00E9todo de carga de los objetos de tipo R01MURLAlias del portal que se hallen en el estado pasado como par\u00E1metro
	 * @param state estado del alias que deseamos cargar
	 */
	public List loadPortalAliasesByState(final int state) 
	throws R01MSecurityException, R01MPortalModelException {

		// Loads the instance portal's aliases in the given state. No role-rights check is made,
		// and the user context is not passed to the delegate.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String opDesc = new StringBuffer()
								.append("Carga alias del portal ").append(_portalOid)
								.append(" con el estado ").append(state)
								.toString();

		List aliasList = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			aliasList = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPortalAliasesInState(_portalOid, state);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return aliasList;
	}

	/**
	 * M\u00E9todo de carga de los objetos de tipo R01MURLAlias de una p\u00E1gina que se hallen en el estado pasado como par\u00E1metro
	 * @param pageOid identificador de la p\u00E1gina de la que deseamos extraer los aliases
	 * @param state estado del alias que deseamos cargar
	 */
	public List loadPageAliasesInState(final String pageOid,
									   final int state) 
	throws R01MSecurityException, R01MPortalModelException {

		// Loads a page's aliases in a state. pageOid is not checked for emptiness, nor against the
		// instance's portal; no rights check is made.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String opDesc = new StringBuffer()
								.append("Carga alias de la p\u00E1gina ").append(pageOid)
								.append(" con el estado ").append(state)
								.toString();

		List aliasList = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			aliasList = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPageAliasesInState(pageOid, state);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return aliasList;
	}

	/**
	 * M\u00E9todo que cargar\u00E1 todos los aliases del portal con estado activo
	 */
	public List loadPortalActiveAliases() 
	throws R01MSecurityException, R01MPortalModelException{

		// Loads the active aliases of the portal itself, by the instance's portal oid, without a
		// rights check.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String opDesc = new StringBuffer()
								.append("Carga alias activos del portal ").append(_portalOid)
								.toString();

		List aliasList = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			aliasList = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPortalActiveAliases(_portalOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return aliasList;
	}
	
	/**
	 * M\u00E9todo que cargar\u00E1 todos los aliases activos de las p\u00E1ginas del portal
	 */
	public List loadPageActiveAliasesOfPortal()
	throws R01MSecurityException, R01MPortalModelException{
		// Unlike loadPortalActiveAliases, asks the delegate for the active aliases of the portal's
		// pages. The log description is worded the same as that method's.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String opDesc = new StringBuffer()
								.append("Carga alias activos del portal ").append(_portalOid)
								.toString();

		List aliasList = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			aliasList = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPageActiveAliasesOfPortal(_portalOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.",ex);
		}
		return aliasList;
	}
	/**
	 * M\u00E9todo que cargar\u00E1 todos los aliases de una p\u00E1gina con estado activo
	 * @param pageOid identificador de la p\u00E1gina de la que deseamos extraer los aliases
	 */
	public List loadPageActiveAliases(final String pageOid) 
	throws R01MSecurityException, R01MPortalModelException{

		// Loads a page's active aliases by page oid alone; no emptiness or rights check is made.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}

		String opDesc = new StringBuffer()
								.append("Carga alias activos de la p\u00E1gina ").append(pageOid)
								.toString();

		List aliasList = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());

			aliasList = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPageActiveAliases(pageOid);

			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.",ex);
		}
		return aliasList;
	}
	
	
	public List loadPageVALinks(final String pageOid)
	throws R01MSecurityException, R01MPortalModelException {
		
		// Loads the visual-area links of a page. See rights are required and an empty id returns
		// null.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		if (StringUtils.isEmptyString(pageOid)) {
			return null;
		}
		
		String opDesc = new StringBuffer()
								.append("Carga los enlaces de las areas visuales de la p\u00E1gina ").append(pageOid)
								.append(" del portal ").append(_portalOid)
								.toString();

		List pageVALinks = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede cargar los enlaces de las areas visuales de la pagina ").append(pageOid)
														.append(" del portal ").append(_portalOid)
														.toString());
			}
			
			pageVALinks = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPageVALinks(_userCtx, pageOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return pageVALinks;
	}
	
	/**
	 * M\u00E9todo para cargar las descripciones de las \u00E1reas visuales de una p\u00E1gina
	 * @param pageOid p\u00E1gina de la que se desean extraer las descripciones
	 */
	public Map loadPageVADescriptions(final String pageOid) 
	throws R01MSecurityException, R01MPortalModelException {
		
		// Returns the delegate's map of visual-area descriptions for a page. See rights are
		// required and an empty id returns null.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		if (StringUtils.isEmptyString(pageOid)) {
			return null;
		}
		String opDesc = new StringBuffer()
								.append("Carga las descripciones de las areas visuales de la p\u00E1gina ").append(pageOid)
								.append(" del portal ").append(_portalOid)
								.toString();

		Map vaDescriptions = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede cargar las descripciones de las areas visuales de la pagina ").append(pageOid)
														.append(" del portal ").append(_portalOid)
														.toString());
			}
			
			vaDescriptions = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPageVADescriptions(_userCtx, pageOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return vaDescriptions;
	}
	
	/**
	 * M\u00E9todo de carga de una instancia de \u00E1rea visual
	 * @param vaInstanceOid oid de la instancia de \u00E1rea visual que deseamos cargar
	 */ 
	public R01MVisualAreaInstance loadVAInstance (final String vaInstanceOid)
	throws R01MSecurityException, R01MPortalModelException {
		// See rights on the instance's portal are required; the instance itself is then loaded by
		// oid alone, without its own portal being compared here.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		if (StringUtils.isEmptyString(vaInstanceOid)) {
			return null;
		}
		
		String opDesc = new StringBuffer()
								.append("Carga de la instancia ").append(vaInstanceOid)
								.append(" del portal ").append(_portalOid)
								.toString();

		R01MVisualAreaInstance vaInstance = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede leer la instancia ").append(vaInstanceOid)
														.append(" del portal ").append(_portalOid)
														.toString());
			}
			
			vaInstance = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadVisualAreaInstance(_userCtx, vaInstanceOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return vaInstance;
	}
	
	/**
	 * Searches pages of the instance's portal with the given criteria. Container-type and
	 * results-type visual areas are treated together: a search for either type also runs a second
	 * search for the other and appends its hits. The criteria object must not be null, since it is
	 * read by the debug logs and the type test.
	 */
	public List findPortalPages(final R01MSearchedPortalPage searchPagePortal) 
	throws R01MSecurityException, R01MPortalModelException{

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("B\u00FAsqueda de p\u00E1ginas en el portal de Oid ").append(_portalOid)
								.toString();

		List resultPages = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			// Criteria are logged field by field only when DEBUG is on.
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info("/n/tCriterios de b\u00FAsqueda: ");
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("/n/t/tNombre Interno de p\u00E1gina ").append(searchPagePortal.getInternalName())
																			.toString());
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("/n/t/tNombre de p\u00E1gina ").append(searchPagePortal.getName())
																			.toString());
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("/n/t/tDescripci\u00F3n de la p\u00E1gina ").append(searchPagePortal.getDescription())
																			.toString());
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("/n/t/tPlantilla de oid ").append(searchPagePortal.getTemplateId())
																			.toString());
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("/n/t/tCategor\u00EDa de oid ").append(searchPagePortal.getCategoryOid())
																			.toString());
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("/n/t/tTipo de area visual que esta contenida en la p\u00E1gina ").append(searchPagePortal.getVisualAreaType())
																			.toString());
			
			// See rights are checked after the criteria are logged, so a rejected search still
			// leaves its criteria in the debug log.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede buscar p\u00E1ginas en el portal ").append(_portalOid)
														.toString());
			}
			
			resultPages = ((R01MPortalModelManagerBzd)this.getBzd()).doFindPortalPages(_userCtx, _portalOid, searchPagePortal);
			
			/*--------------------------------------------------------------------
			 * Casuistica para sacar las pages del tipo de \u00E1rea visual restante.
			 *--------------------------------------------------------------------*/
			if (searchPagePortal.getVisualAreaType()!=null && 
					searchPagePortal.getVisualAreaType().equals(R01MConstants.VA_CONTAINER_TYPE)) {
				
				// The criteria are cloned by reflection so the type can be switched for the second
				// search without changing the caller's object. Example: a VA_CONTAINER_TYPE search
				// returns the container hits followed by the VA_RESULTS_TYPE hits.
				R01MSearchedPortalPage searchPagePortal2 = (R01MSearchedPortalPage)CloneUtils.cloneByReflection(searchPagePortal);
				searchPagePortal2.setVisualAreaType(R01MConstants.VA_RESULTS_TYPE);
				
				List resultPagesSearch = ((R01MPortalModelManagerBzd)this.getBzd()).doFindPortalPages(_userCtx, _portalOid, searchPagePortal2);
				// Second results are appended only when non-empty. The first list must be non-null
				// and support addAll, or the failure is wrapped as a model exception. No duplicate
				// removal is done here.
				if (resultPagesSearch != null && !resultPagesSearch.isEmpty()){
					resultPages.addAll(resultPagesSearch);
				} 
				
			// Si el tipo de \u00E1rea visual es VA_RESULTS_TYPE
			}else if (searchPagePortal.getVisualAreaType()!=null && 
					searchPagePortal.getVisualAreaType().equals(R01MConstants.VA_RESULTS_TYPE)) {
				
				// Mirror case: a results-type search also collects container-type pages, appended
				// after its own hits.
				R01MSearchedPortalPage searchPagePortal2 = (R01MSearchedPortalPage)CloneUtils.cloneByReflection(searchPagePortal);
				searchPagePortal2.setVisualAreaType(R01MConstants.VA_CONTAINER_TYPE);
				List resultPagesContentList = ((R01MPortalModelManagerBzd)this.getBzd()).doFindPortalPages(_userCtx, 
																	 									   _portalOid, 
																	 									   searchPagePortal2);
				if (resultPagesContentList != null  && 
				    !resultPagesContentList.isEmpty()){
					resultPages.addAll(resultPagesContentList);
				}
			}
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return resultPages;
	}
	
	/**
	 * Finds pages holding visual areas of type typeVAOid, with the same container/results pairing
	 * as findPortalPages. An empty type returns null.
	 */
	public List findPortalPagesWithVisualArea (final String typeVAOid)
	throws R01MSecurityException, R01MPortalModelException{
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		if (StringUtils.isEmptyString(typeVAOid)) {
			return null;
		}
		
		String opDesc = new StringBuffer()
								.append("B\u00FAsqueda de p\u00E1ginas en el portal de Oid ").append(_portalOid)
								.append(" con \u00E1reas visuales del tipo ").append(typeVAOid)
								.toString();

		List resultPages = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede buscar p\u00E1ginas en el portal ").append(_portalOid)
														.toString());
			}
			
			resultPages = ((R01MPortalModelManagerBzd)this.getBzd()).doFindPortalPagesWithVisualArea(_userCtx, _portalOid, typeVAOid);
			// Here the second list is passed to addAll without a null check, so both delegate
			// results must be non-null and the first must be modifiable.
			if(typeVAOid.equals(R01MConstants.VA_CONTAINER_TYPE)){
				resultPages.addAll(((R01MPortalModelManagerBzd)this.getBzd()).doFindPortalPagesWithVisualArea(_userCtx, _portalOid, R01MConstants.VA_RESULTS_TYPE));
			}else if(typeVAOid.equals(R01MConstants.VA_RESULTS_TYPE)){
				resultPages.addAll(((R01MPortalModelManagerBzd)this.getBzd()).doFindPortalPagesWithVisualArea(_userCtx, _portalOid, R01MConstants.VA_CONTAINER_TYPE));
			}
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return resultPages;
	}
	
	/**
	 * Finds pages that hold a given visual-area instance in the instance's portal. See rights are
	 * required and an empty oid returns null.
	 */
	public List findPortalPagesWithVisualAreaInstance (final String instanceOid)
	throws R01MSecurityException, R01MPortalModelException {
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		if (StringUtils.isEmptyString(instanceOid)) {	
			return null;
		}
		
		String opDesc = new StringBuffer()
								.append("B\u00FAsqueda de p\u00E1ginas en el portal de Oid ").append(_portalOid)
								.append(" con \u00E1reas visuales con oid de instancia ").append(instanceOid)
								.toString();
		
		List resultPages = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede buscar p\u00E1ginas en el portal ").append(_portalOid)
														.toString());
			}
			
			resultPages = ((R01MPortalModelManagerBzd)this.getBzd()).doFindPortalPagesWithVisualAreaInstance(_userCtx, _portalOid, instanceOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return resultPages;
	}
	
	/**
	 * M\u00E9todo que realiza una b\u00FAsqueda por todas las instancias de \u00E1rea visual 
	 * para un portal
	 * @param portalOid c\u00F3digo del portal en el que se desean buscar la instancias de \u00E1rea visual
	 */
	public List findVisualAreaInstances(final String portalOid,
										final String typeVAOid)
	throws R01MSecurityException, R01MPortalModelException{
		// Passes null as internalName to the three-argument form.
		return findVisualAreaInstances(portalOid, typeVAOid, null);
	}
	
	/**
	 * M\u00E9todo que realiza una b\u00FAsqueda por todas las instancias de \u00E1rea visual 
	 * para un portal
	 * @param portalOid c\u00F3digo del portal en el que se desean buscar la instancias de \u00E1rea visual
	 */
	public List findVisualAreaInstances(final String portalOid,
										final String typeVAOid,
										final String internalName)
	throws R01MSecurityException, R01MPortalModelException{
		
		// Lists instances of a visual-area type in portalOid, optionally narrowed by internalName.
		// See rights are checked on the instance's portal while the delegate searches the portal
		// given as argument. An empty type returns null.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		if (StringUtils.isEmptyString(typeVAOid)) {
			return null;
		}
		
		String opDesc = new StringBuffer()
								.append("B\u00FAsqueda de instancias de VA del tipo ").append(typeVAOid)
								.append(" en el portal de Oid ").append(_portalOid)
								.append(" con \u00E1reas visuales del tipo ").append(typeVAOid)
								.toString();

		
		List resultPages = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede buscar VAs en el portal ").append(_portalOid)
														.toString());
			}
			
			resultPages = ((R01MPortalModelManagerBzd)this.getBzd()).doFindVisualAreaInstances(_userCtx, 
														  					   				   portalOid,
														  					   				   typeVAOid, 
														  					   				   internalName);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		
		return resultPages;
	}
	
	/**
	 * Returns the delegate's analysis map for moving pageOid to templateOid. Unlike
	 * changePageTemplate, only see rights on the cached location are needed. Empty ids return
	 * null.
	 */
	public Map analyzeTemplatePage (final String pageOid,
									final String templateOid)
	throws R01MSecurityException, R01MPortalModelException{
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		if (StringUtils.isEmptyString(pageOid) || StringUtils.isEmptyString(templateOid)) {
			return null;
		}
		
		String opDesc = new StringBuffer()
								.append("Analizando el cambio de plantilla de la p\u00E1gina ").append(pageOid)
								.append("  del portal de Oid ").append(_portalOid)
								.append(" a la nueva plantilla ").append(templateOid)
								.toString();

		
		Map analyzeVAs = null;
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer()
														.append("El usuario ").append(_userCtx.getUserName())
														.append(" NO puede buscar p\u00E1ginas en el portal ").append(_portalOid)
														.toString());
			}
			
			analyzeVAs = ((R01MPortalModelManagerBzd)this.getBzd()).doAnalyzeTemplatePage (_userCtx, pageOid, templateOid);
			
			if(DEBUG) 	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append("CLIENT API (end) : ").append(opDesc)
																			.append(LOG_SEP_END)
																			.toString());
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return analyzeVAs;
	}

	/**
	 * Returns the storage location of the instance's portal, from the shared cache when present,
	 * otherwise loaded and stored. Lookup and store are separate calls on the synchronized map, so
	 * concurrent misses may each load and the later put wins.
	 */
	public R01MPortalLocation getPortalLocation() 
	throws R01MPortalModelException, R01MSecurityException {
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		
		if(DEBUG) R01FLog.to("r01m.portalAPI").fine(new StringBuffer()
														.append("...obtener la localizacion del portal: ").append(_portalOid)
														.toString());
		// A cached null value reads back the same as an absent key, so it leads to a fresh load on
		// the next call.
		R01MPortalLocation outLocation = (R01MPortalLocation)_portalLocationCache.get(_portalOid);
		try {
			if (outLocation == null) {
				try {
					// loadPortalLocation wraps delegate security errors as model exceptions, so
					// R01MSecurityException can only come from its own context check. That
					// exception is ignored here, leaving null to be cached and returned to
					// callers, which pass it straight to R01MAuthManager.getRoleRights.
					outLocation = this.loadPortalLocation();
				} catch (R01MSecurityException secEx) {
				}
				// Storing under _portalOid means every instance bound to the same oid reuses this
				// location afterwards, whatever its user.
				_portalLocationCache.put(_portalOid, outLocation);
			}
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
		return outLocation;
	}

	/**
	 * Loads the location from the delegate on every call, bypassing the cache; getPortalLocation
	 * is the cached entry point. Every failure inside the try, including a security exception from
	 * the delegate, surfaces as R01MPortalModelException. Only the context check above throws
	 * R01MSecurityException.
	 */
	public R01MPortalLocation loadPortalLocation()
	throws R01MSecurityException, R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		
		String opDesc = new StringBuffer()
								.append("Carga de la informaci\u00F3n de localizaci\u00F3n en el almacenamiento del portal ")
								.append(_portalOid)
								.toString();
		
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			
			return ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPortalLocation(_userCtx,
																		 	 	   _portalOid);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}
	
	public boolean existsVisualAreaInstance(final String visualAreaOid)
	throws R01MSecurityException, R01MPortalModelException {
		// Returns the delegate's boolean on whether a visual-area instance exists. No rights or
		// emptiness check is made, and every failure inside the try becomes a model exception.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		
		String opDesc = new StringBuffer()
								.append("Valida si el Area Visual de identificador ").append(visualAreaOid)
								.append(" ya existe.")
								.toString();
		
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			
			return ((R01MPortalModelManagerBzd)this.getBzd()).existsVisualAreaInstance(_userCtx, visualAreaOid);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////
	//								API METHODS FOR INDEXING RELATED
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Prepares a page for indexing
	 * @param pageOid page identifier
	 * @return the indexable version of the page
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public R01MIndexablePortalPage preparePageToBeIndexed(final String pageOid)
	throws R01MSecurityException, R01MPortalModelException {
		
		// Builds the indexable form of a page through the delegate and returns it. It checks the
		// context and portal only, with no role rights. All failures become model exceptions, and
		// no DEBUG end message is written.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Prepara una pagina para su indexacion (pageOid=").append(pageOid)
								.append(")")
								.toString();
		try {
			if(DEBUG)	R01FLog.to("r01m.portalAPI").info(new StringBuffer()
																			.append(LOG_SEP_INI)
																			.append("CLIENT API (init): ").append(opDesc)
																			.toString());
			// do call
			R01MIndexablePortalPage outObj = ((R01MPortalModelManagerBzd)this.getBzd()).doPreparePageToBeIndexed(_userCtx,
																		  			   		   						pageOid);
			return outObj;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											    bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\u00F3n.", ex);	
		} 
	}
	
	/**
	 * Loads the indexable version of a page
	 * @param pageOid page identifier
	 * @return the indexable version of the page
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public R01MIndexablePortalPage getIndexablePage(final String pageOid)
	throws R01MSecurityException, R01MPortalModelException {
		
		// Loads the indexable form of a page. Its init and end messages go to the
		// "r01m.contentAPI" logger at info level regardless of DEBUG. Only configuration errors
		// are translated; others pass through unchanged.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\u00F3digo de portal NO es valido!");
		}
		String opDesc = new StringBuffer()
								.append("Cargando la versi\u00F3n indexable de la pagina ").append(pageOid)
								.toString();

		R01MIndexablePortalPage idxPage = null;
		try {
			R01FLog.to("r01m.contentAPI").info(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (init): ").append(opDesc)
															.toString());

			// do call
			idxPage = ((R01MPortalModelManagerBzd)this.getBzd()).doGetIndexablePortalPage(_userCtx,
																		  	  		 	  pageOid);
			R01FLog.to("r01m.contentAPI").info(new StringBuffer()
															.append("CLIENT API (end) : ").append(opDesc)
															.append(LOG_SEP_END)
															.toString());
			return idxPage;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuracion",
											   bzdCfgEx);
		} 
	}

	/**
	 * Returns the delegate's grouping by page of a change-label packet's operations. Access is
	 * limited to the master-system profile through _validateAdminContext, and the instance's
	 * portal oid is not checked. changesPacket must not be null, since its oid is read for the
	 * description.
	 */
	public Map getOperationsGroupByPages(final R01MChangesLabelsPacket changesPacket)
	throws R01MPortalModelException, R01MSecurityException {
		
		if (!_validateAdminContext(_userCtx)) {
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		}
		
		String opDesc = new StringBuffer()
								.append("Obtener las p\u00E1ginas para el paquete de operaciones ").append(changesPacket.getPacketOid())
								.toString();

		Map outGroups = null;
		try {
			R01FLog.to("r01m.portalAPI").info(new StringBuffer()
															.append(LOG_SEP_INI)
															.append("CLIENT API (init): ").append(opDesc)
															.toString());

			outGroups = ((R01MPortalModelManagerBzd)this.getBzd()).doGetOperationsGroupByPages(_userCtx,
															 														   changesPacket);
			
			R01FLog.to("r01m.portalAPI").info(new StringBuffer()
															.append("CLIENT API (end) : ").append(opDesc)
															.append(LOG_SEP_END)
															.toString());
			
			return outGroups;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuraci\u00F3n del businessDelegate del modelo de portales. Revisa la configuraci\u00F3n.",
											   bzdCfgEx);
		}
	}
	
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////
	//						PRIVATE METHODS
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////
	private boolean _validateAdminContext (final R01MUserContext userCtx) {
		// True only when a context exists and its profile string equals "masterSystem". This is a
		// string comparison on the profile, whereas the other checks in this class call
		// isMasterSystem().
		if (userCtx == null) return false;
		
		if (userCtx.getUserProfile().equals("masterSystem")) 
			return true;
		else
			return false;
		
	}
	/**
	 * Returns false only when there is no user context; otherwise it returns true or throws
	 * R01MSecurityException. Master-system users pass for any portal oid, even an empty one. For
	 * other users an empty oid is refused, "all" is accepted, and any other oid must equal the oid
	 * of some R01MPortal among the values of the user's portal map.
	 */
	private boolean _validateContextAndPortal ()
	throws R01MSecurityException {

		if (_userCtx == null) return false;
		
		boolean isAccesible = false;
		if (!_userCtx.isMasterSystem()) { // if !masterSystem 
			if (StringUtils.isEmptyString(_portalOid)) {
				isAccesible = false;
			} else if ("all".equals(_portalOid)) { 
				isAccesible = true;
			} else {

				Map accessiblePortals = _userCtx.getUserPortals();
				
				// A user with no accessible portals gets a distinct message before any scan.
				if  ((accessiblePortals == null) || accessiblePortals.isEmpty())
					throw new R01MSecurityException("No existen portales accesibles para el usuario.");
				
				Map.Entry mePortal;
				R01MPortal portal;
				Iterator itPortals = accessiblePortals.entrySet().iterator(); 
				// Scans map values and ignores keys; the loop does not stop at a match, which
				// leaves the result unchanged. Example: portals X and Y with _portalOid "Y" is
				// accessible, while "Z" falls through to the exception below.
				while(itPortals.hasNext()) {
					mePortal = (Map.Entry)itPortals.next();
					portal = (R01MPortal)mePortal.getValue();

					if (portal.getOid().equals(_portalOid))
						isAccesible = true;
				}		
			}
		
		} else { 
			isAccesible = true;
		}
		// A refusal is always signalled by this exception, never by a false return.
		if (!isAccesible) throw new R01MSecurityException("El usuario no tiene acceso al portal.");
		return true;
	}
}
