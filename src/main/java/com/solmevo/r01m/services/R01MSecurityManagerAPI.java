package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.services.bzd.R01MSecurityManagerBzd;

import java.util.logging.Level;

import javax.servlet.ServletRequest;

/**
 * API de seguridad del auth manager
 */
public class R01MSecurityManagerAPI 
     extends R01MBaseAPI {
	
	/**
	 * Blank lines and a rule line surround each operation's begin and end entries in the debug
	 * log.
	 */
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";
    private static final String LOGGER_ID = "r01m.security";
    /**
     * Read once at class load. Later changes to the logger level do not switch debug output on or
     * off.
     */
    private static final boolean DEBUG = (R01FLog.getLogLevel(LOGGER_ID).intValue() != Level.OFF.intValue()) ? true : false;
	
    private static R01MUserContext _userCtx = null;
	/**
	 * Static, so a single application context is shared by every instance in this class loader.
	 */
	private static R01MUserContext _appCtx = null;
	
	public R01MSecurityManagerAPI() {
		super("security");
	}
	
	/**
	 * Crea (solo la primera vez) el R01MUserContext de la aplicación y lo cachea
	 * @param appCode código de la aplicación
	 * @return el contexto de la aplicación
	 * @throws R01MSecurityException si ocurre algún error al crear el contexto
	 */
    public R01MUserContext createAppUserContext(final String appCode) throws R01MSecurityException {
    	try {
			String opDesc = new StringBuffer().append("createUserContext > appCode=").append(appCode).toString();
			if (DEBUG) R01FLog.to(LOGGER_ID).info(new StringBuffer().append(LOG_SEP_INI).append("CLIENT DATA API (init): ").append(opDesc).toString());

			// Only the first call's appCode is used. Later calls return that same context whatever
			// appCode they pass.
			synchronized (R01MSecurityManagerAPI.class) {
				if(_appCtx == null) {
					_appCtx = ((R01MSecurityManagerBzd)this.getBzd()).doCreateAppUserContext(appCode);
				}
			}
			
			if (DEBUG) R01FLog.to(LOGGER_ID).info(new StringBuffer().append("CLIENT DATA API (end) : ").append(opDesc).append(LOG_SEP_END).toString());	
	    	return _appCtx;
	    	
    	} catch(BzdConfigException bzdCfgEx) {
    		throw new R01MSecurityException("Error en la configuracion del businessDelegate del api de seguridad. Revisa la configuracion",bzdCfgEx);
    	}

    }
	
	/**
	 * Crea (solo la primera vez para cada petición) un R01MUserContext a partir de la petición y lo cachea en ella
	 * @param request la petición
	 * @return el contexto de usuario
	 * @throws R01MSecurityException si ocurre algún error al crear el contexto
	 */
    public R01MUserContext createCachedUserContext(ServletRequest request) throws R01MSecurityException {
        String opDesc = "createUserContext > Crear el contexto del usuario.";
        if (DEBUG) R01FLog.to(LOGGER_ID).info(new StringBuffer().append(LOG_SEP_INI).append("CLIENT DATA API (init): ").append(opDesc).toString());
    	
        // The context is cached in the request under the class name of R01MUserContext. With a
        // null request nothing is cached, and every call creates a new context.
        R01MUserContext userCtx = request != null ? (R01MUserContext)request.getAttribute(R01MUserContext.class.getName()) : null;
        if(userCtx == null) {
        	userCtx = R01MAuthManager.createUserContext(request);
        	// A null context is not stored, so the next call on the same request tries to create
        	// it again.
        	if(request != null && userCtx != null) {
        		request.setAttribute(R01MUserContext.class.getName(),userCtx);
        	}
        }
        
        if (DEBUG) R01FLog.to(LOGGER_ID).info(new StringBuffer().append("Creado un contexto para el usuario ").append(userCtx != null ? userCtx.getUserName() : null).toString());
        if (DEBUG) R01FLog.to(LOGGER_ID).info(new StringBuffer().append("CLIENT DATA API (end) : ").append(opDesc).append(LOG_SEP_END).toString());
    	return userCtx;
    }
}
