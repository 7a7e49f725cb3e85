/*
 * Builds R01MUserContext objects that list a user's work areas with roles, label bags and portals,
 * and answers whether that user may act on stored content. The login paths (createUserContext with
 * a request, and createUserContextAppLogin) load an R01FAuthCfg per app code into a static cache,
 * create a provider by reflection, authenticate, authorize against the first matching target, and
 * pass the resulting R01FAuthCtx to createUserContext(Object). That method either grants
 * ROLE_MASTER on every work area to the master profile, or derives a role per work area from the
 * authorized area, work area and bag resources. Master contexts are cached by user name and
 * dropped by _reloadAdminCtx when the server's configuration load timestamp moves forward; that
 * check runs at most once per period. getRoleRights and canDo then turn a context's work-area role
 * into a rights bitmap taken from the work area configuration. All state is static and shared by
 * every thread.
 */
package com.solmevo.r01m.context;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthCfg;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthFilterUtils;
import com.solmevo.r01f.servlet.filter.authorization.R01FBaseAuthProvider;
import com.solmevo.r01f.servlet.filter.authorization.R01FProfileCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FResourceAuthorization;
import com.solmevo.r01f.servlet.filter.authorization.R01FResourceCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FTargetCfg;
import com.solmevo.r01f.servlet.filter.authorization.R01FTargetCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FUserCtx;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.R01FProperties;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.services.R01MCatalogManagerAPI;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalConfigAPI;
import com.solmevo.r01m.services.R01MStorageConfigAPI;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletRequest;

/**
 * Gestor de autorizaciones de R01M
 */
public abstract class R01MAuthManager
	    implements Serializable {
	// Serial
	private static final long serialVersionUID = 7498543592884327002L;

	/**
	 * Milliseconds between two queries of the server's configuration load timestamp, read from the
	 * "checkTSperiod" property with a default of 600000 (ten minutes). Long.parseLong runs during
	 * class initialization, so a non-numeric property value makes the class fail to load.
	 */
	private static final long TIMESTAMP_CHECKED_PERIOD = Long.parseLong(XMLProperties.getProperty(R01MConstants.API_APPCODE,
                                                                                                           "checkTSperiod",
                                                                                                           "600000"));
    /**
     * Wall-clock time of the last timestamp query. The value 0 means it has never been queried, so
     * the first _reloadAdminCtx call always asks the server. It is written only inside the
     * synchronized _reloadAdminCtx.
     */
    private static long _lastCheckTS = 0;
    /**
     * When this equals "internet", ignoring case, every portal lookup below is skipped. The Object
     * variant of createUserContext then leaves the portals null, and the array variant leaves them
     * as an empty map.
     */
    private static final String SEARCHENGINE_CONTEXT = XMLProperties.getProperty(R01MConstants.API_APPCODE,
    		                                                                             "searchEngine/defaultSearchEngineContext",
    		                                                                             "intranet");

    /**
     * Role codes are found as substrings of authorization names, not by exact match.
     * _setWorkareaRole and the role loop test them in the order AD, ED, AU, CA, IN, so the first
     * code found in a name decides.
     */
    public static final String ROLE_MASTER = "AD";
    public static final String ROLE_EDITOR = "ED";
    public static final String ROLE_AUTHOR = "AU";
    public static final String ROLE_CATALG = "CA";
    public static final String ROLE_VISITR = "IN";

    /**
     * Substring that marks an authorization as plain access to a work area with no role; the role
     * then comes from the enclosing area. The synthetic authorizations for area-derived work areas
     * are built as "<oid>-AC" so that they match it.
     */
    public static final String AUTH_ACCESO = "AC";

    // Nombre del atributo de sesión del objeto R01MUserContext
    public static final String USER_CTX_SESSION = "userContextSession";

    /**
     * OID of the profile that makes a user masterSystem in createUserContext(Object). It is public
     * and not final, so code elsewhere can reassign it after the static block has set it.
     */
    public static String MASTER_PROFILE = null;

    static {

        // Read once at class load; when the property is absent, the literal fallback below is
        // used.
        MASTER_PROFILE = R01FProperties.getProperty(R01MConstants.API_APPCODE, "security/masterProfile");

        if(MASTER_PROFILE == null) {
            MASTER_PROFILE = "R01D-PF-AAAA";
        }

    }

    /**
     * Role code mapped to a numeric level, from 5 for AD down to 1 for IN. getRoleLevel reads it
     * so that _setWorkareaRole keeps only the stronger of two roles on a work area.
     */
    private static Map roleLevel = new HashMap();

    static {
        roleLevel.put(ROLE_MASTER, Integer.valueOf("5"));
        roleLevel.put(ROLE_EDITOR, Integer.valueOf("4"));
        roleLevel.put(ROLE_AUTHOR, Integer.valueOf("3"));
        roleLevel.put(ROLE_CATALG, Integer.valueOf("2"));
        roleLevel.put(ROLE_VISITR, Integer.valueOf("1"));
    }

    /**
     * Storage configuration client taken once at class initialization and used only by
     * getRoleRights. The other methods ask R01MClientFactory for a client on each call.
     */
    private static R01MStorageConfigAPI _storageCfgApi = R01MClientFactory.getStorageConfigAPI();

    // Acciones posibles sobre un recurso
    public static final int ACTION_SEE = 0;
    /**
     * The action codes 0 to 8 are passed unchanged by canDo to R01MRoleRights.canDo.
     */
    public static final int ACTION_CREATE = 1;
    public static final int ACTION_MODIFY = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CATALOG = 4;
    public static final int ACTION_REVISION_REQ = 5;
    public static final int ACTION_APROVE = 6;
    public static final int ACTION_TRANSLATE = 7;
    public static final int ACTION_MOVE = 8;

    // Cache de configuraciones de seguridad
    private static Map _appSecurityCfgs = new LinkedHashMap();
    /**
     * Cached master contexts keyed by user name. _reloadAdminCtx replaces the whole map rather
     * than clearing it. Both that replacement and the lookups in createMasterSystemUserContext run
     * under the R01MAuthManager.class lock.
     */
    private static Map _adminCtx = new HashMap();

    /**
     * Load timestamp that the cached master contexts reflect. Any strictly greater positive
     * timestamp from the server invalidates them.
     */
    private static long _loadTS = DateUtils.getDateFromMillis(0).getTime();

    /**
     * Recarga la cache de objetos de configuración
     */
    private static synchronized void _reloadAdminCtx() {

        // Throttle on the remote query. Example: with the last check at 1,000,000 ms and a period
        // of 600,000, the server is asked again only once the clock passes 1,600,000.
        if (_lastCheckTS == 0 || ((_lastCheckTS + TIMESTAMP_CHECKED_PERIOD) < System.currentTimeMillis())) {

            // Remote call that returns when the server last loaded its configuration objects.
            long loadTS = R01MClientFactory.getConfigLoadersTimingAPI().getLoadTimeStamp();
            // Recorded only after the call returns, so an exception from getLoadTimeStamp leaves
            // the next caller free to query again immediately.
            _lastCheckTS = System.currentTimeMillis();

            // Only a positive and strictly newer timestamp invalidates the cache. A value of 0 or
            // the same value as before keeps it.
            if (loadTS > 0 && loadTS > _loadTS) {

                R01FLog.to("r01m.loadConfigOnStartup").info("\r\n" + "\r\n");
                R01FLog.to("r01m.loadConfigOnStartup").info("//////////////////////////////////////////////////////////////////////////////////////////////////////\r\n");
                R01FLog.to("r01m.loadConfigOnStartup").info("Se han actualizado los objetos de configuración en el servidor y la cache del cliente ya NO es valida\r\n");
                R01FLog.to("r01m.loadConfigOnStartup").info("//////////////////////////////////////////////////////////////////////////////////////////////////////\r\n");

                // Swapping in an empty map drops every cached master context;
                // createMasterSystemUserContext rebuilds each one on its next request. The method
                // holds the class lock, the same lock the lookup block uses, so the swap and a
                // lookup never interleave.
                _adminCtx = new HashMap();
                _loadTS = loadTS;

            }
        }

    }

    /**
     * Crea un objeto UserContext que representa un usuario master del sistema. Si ese usuario (Administrator)
     * ya se ha solicitado una vez, se devuelve el mismo que ya se almacena.
     * @return El objeto R01MUserContext que representa a un usuario master del sistema
     * @throws R01MSecurityException Si hay algun error al autenticar al usuario master del sistema
     */
    public static R01MUserContext createMasterSystemUserContext()
    		                                                throws R01MSecurityException {
        // Delegates with the default master user name "Administrator".
        return createMasterSystemUserContext("Administrator");
    }

    /**
     * Crea un objeto UserContext que representa un usuario master del sistema. Si ese usuario (Administrator)
     * ya se ha solicitado una vez, se devuelve el mismo que ya se almacena.
     * @param userName El nombre del usuario administrador cuyo contexto se quiere obtener
     * @return El objeto R01MUserContext que representa a un usuario master del sistema
     * @throws R01MSecurityException Si hay algun error al autenticar al usuario master del sistema
     */
    public static R01MUserContext createMasterSystemUserContext(String userName)
    		                                                throws R01MSecurityException {
    	// Runs before the lookup so that a context built under an outdated server configuration is
    	// not handed out. It takes the class lock on its own before the block below.
    	_reloadAdminCtx();

    	// The check and the put run under one lock, so concurrent callers asking for the same name
    	// build only one context. The build runs storage, catalog and portal calls while the lock
    	// is held, so other master lookups wait until it finishes.
    	synchronized (R01MAuthManager.class) {
    	if (!_adminCtx.containsKey(userName)) {
    		_adminCtx.put(userName,_createNewMasterSystemUserContext(userName));
    	}

        // Every caller gets the same instance for this name until the next invalidation, so any
        // change a caller makes to it is seen by all the others.
        return (R01MUserContext)_adminCtx.get(userName);
    	}
    }
    /**
     * Obtiene el contexto de usuario para que la aplicación se conecte a si misma: Servlets, scripts, etc
     * @param appCode codigo de la aplicación que hace LOGIN con el propio contexto de aplicación
     * @return R01MUserContext
     * @throws R01MSecurityException si hay algún error
     */
    public static R01MUserContext createUserContextAppLogin(final String appCode)
             throws R01MSecurityException {
    	R01FLog.to("r01m.security").finest(new StringBuffer().append("LOGIN DE APLICACION: INICIO createUserContextAppLogin(")
    			                                                 .append(appCode)
    			                                                 .append(")").toString());

        // A new object that is used only when the cache has no entry and must be loaded.
        R01FAuthCfg authCfg = new R01FAuthCfg();

        // 1.- Cargar la configuración de seguridad
        synchronized (_appSecurityCfgs) {
        // The cache is read and filled under the key API_APPCODE whatever appCode is passed. The
        // appCode argument reaches only the provider's "appCode" parameter and the error messages.
        if (_appSecurityCfgs.isEmpty() || _appSecurityCfgs.get(R01MConstants.API_APPCODE) == null) {
            authCfg.loadConfig(R01MConstants.API_APPCODE);
            _appSecurityCfgs.put(R01MConstants.API_APPCODE,authCfg);
        }
        // From here on, authCfg is the cached instance that every caller shares, which is why the
        // provider setup below runs while synchronized on it.
        authCfg = (R01FAuthCfg)_appSecurityCfgs.get(R01MConstants.API_APPCODE);
        }

        // 2.- Si la cache no tiene la configuración cargada, salta un error
        if (authCfg == null) throw new R01MSecurityException(new StringBuffer().append("No se ha podido cargar la configuración de autorización para la aplicación '")
                                                                                       .append(appCode).append("'. Revisa la seccion <authorization> del fichero '")
                                                                                       .append(appCode).append(".properties.xml'").toString());

        // 3.- La configuración no tiene cargado el provider!
        if (authCfg.getProvider("appProvider") == null || authCfg.getProvider("appProvider").getClassName() == null) throw new R01MSecurityException("No se ha configurado el provider de autorizacion. Revisa el fichero de configuracion de la aplicacion");

        // 4.- Cargar el proveedor de autorización
        R01FBaseAuthProvider authProvider = null;
        // These are declared outside the synchronized block so that its results can be used after
        // the lock is released.
        R01FTargetCfg targetCfg = null;
        R01FAuthCtx authCtx = null;
        R01FTargetCtx targetCtx = null;
        // the provider keeps the shared appProvider params and reads "appCode" while it signs in
        synchronized (authCfg) {
        // Hacer override del appCode del uri parametrizado, con el appCode especificado como parametro del metodo
        try {
        	// Si no tiene params, darle uno
        	if (authCfg.getProvider("appProvider").getInitParams() == null) authCfg.getProvider("appProvider").setInitParams(new Properties());

        	// Reemplazar en la propiedad "appCode" del provider appProvider su valor por el que se pasa como argumento al método
        	authCfg.getProvider("appProvider").getInitParams().put("appCode",appCode);
        }
        catch(Exception ex) {
        	// Any failure while setting the parameter becomes an R01MSecurityException that
        	// carries only the original exception's message.
        	throw new R01MSecurityException(new StringBuffer().append("Error al establecer el código de aplicación en el provider de autenticación ")
        			                                          .append(ex.getMessage()).toString());
        }

        try {
            // The provider named "appProvider" is created by reflection. A null request is passed
            // because an application login has no servlet request.
            authProvider = R01FAuthFilterUtils.obtainAuthProviderInstance(authCfg,
            		                                                      null,
            		                                                      "appProvider");   // este es el nombre del proveedor configurado en xml
        }
        catch(ReflectionException refEx) {
            // A reflection failure, such as a missing or unloadable provider class, is wrapped so
            // that callers only have to handle R01MSecurityException.
            throw new R01MSecurityException(refEx);
        }

        // 5.- Obtener el target correspondiente al uri pattern '*' (AppContext)
        targetCfg = R01FAuthFilterUtils.getResourceThatFirstMatches(authCfg,
        		                                                                             null);
        // A null result means no configured target matched the null URI passed here. Without a
        // target, nothing can be authorized.
        if (targetCfg == null) throw new R01MSecurityException(new StringBuffer().append("NO se encuentra el target con uriPattern * (el utilizado por el API).\n")
                                                                                           .append("Revisa la seccion <authCfg> del fichero ")
                                                                                           .append(appCode).append(".properties.xml").toString());

        // 6.- Obtener el contexto del usuario al que se desea logar
        if (!authCfg.isOverride()) {
            // With override off, the provider builds the context from the configuration while the
            // lock is still held, so it sees this call's appCode.
            authCtx = authProvider.getContext(authCfg);
        }
        else {
            // With override on, the provider is not asked for a context; a fixed "no-security"
            // context is built instead, with no profiles and the current time.
            authCtx = new R01FAuthCtx(true,new R01FUserCtx("no-security",
                                                                       "no-security",
                                                                       null,
                                                                       null),
                                                  null,
                                                  new Date(),
                                                  null);
        }
        // 7.- Cargar el contexto de autorización del usuario autenticado sobre el target que se ha formado
        targetCtx = authProvider.authorize(authCtx,
        		                                         targetCfg);
        }

        // A missing target context, or one with no authorized resources, counts as a denial: it is
        // logged and thrown, and no user context is built.
        if (targetCtx == null || targetCtx.authorizedResources == null || targetCtx.authorizedResources.size() == 0) {
            R01FLog.to("r01m.security").severe("NO se ha podido cargar la info de autorizacion del recurso:\n"
                                             + "1.- No hay acceso\n"
                                             + "2.- El provider de autorizacion no ha funcionado");
            throw new R01MSecurityException("No se ha permitido el acceso al recurso!");
        }

        else {

            //7.- Meter la infor de autorizacion del contexto en el contexto de autorizacion global en sesion
            R01FLog.to("r01m.security").fine("Meter la infor de autorizacion del contexto en el contexto de autorizacion global en sesion");

            // Stores the target context keyed by its uriPattern in authorizedTargets.
            // createUserContext(Object) walks these targets to find the areas, work areas and
            // bags, so without this put a non-master user would end up with nothing.
            if (authCtx != null) {
                if (authCtx.authorizedTargets == null)
                    authCtx.authorizedTargets = new HashMap(1);
                authCtx.authorizedTargets.put(targetCtx.targetCfg.uriPattern,targetCtx);
            }

        }

        // Only reached when the provider returned no context. In that case nothing was stored
        // above and the login fails here.
        if (authCtx == null) throw new R01MSecurityException("NO se ha podido obtener el contexto de seguridad!!!!");

        else {        	
            // Turns the authorized context into the application's user context. For a masterSystem
            // profile this also loads every server, bag and portal.
            R01MUserContext appContext = createUserContext(authCtx);            
            R01FLog.to("r01m.security").finest(new StringBuffer().append("LOGIN DE APLICACION: FIN createUserContextAppLogin(")
                                                                           .append(appCode)
                                                                           .append(")").toString());
        	return appContext;
        }
    }
    /**
     * Construye el objeto UserContext que representa al usuario actual
     * @param request Objeto ServletRequest asociado a la peticion (con información de sesion, etc)
     * @return El objeto R01MUserContext que representa al usuario actual
     * @throws R01MSecurityException Si hay algun error al autenticar obtener el contexto de autorización
     */
    public static R01MUserContext createUserContext(final ServletRequest request)
             throws R01MSecurityException {
    	// Delegates with the library's own app code, so its configuration and providers are the
    	// ones used.
    	return  createUserContext(R01MConstants.API_APPCODE,
    			                  request);
    }
    /**
     * Construye el objeto UserContext que representa al usuario actual
     * @param appCode codigo de la aplicación/portal
     * @param request Objeto ServletRequest asociado a la peticion (con información de sesion, etc)
     * @return El objeto R01MUserContext que representa al usuario actual
     * @throws R01MSecurityException Si hay algun error al autenticar obtener el contexto de autorización
     */
    public static R01MUserContext createUserContext(final String appCode,
    												final ServletRequest request)
             throws R01MSecurityException {

        // A new object that is used only when this app code has no cached configuration yet.
        R01FAuthCfg authCfg = new R01FAuthCfg();

        // 1.- Cargar la configuración de seguridad
        synchronized (_appSecurityCfgs) {
        // The configuration is loaded the first time an app code is seen and then kept for the
        // life of the class. Later changes to the properties file are not read again here.
        if (_appSecurityCfgs.isEmpty() || _appSecurityCfgs.get(appCode) == null) {
            authCfg.loadConfig(appCode);
            _appSecurityCfgs.put(appCode,authCfg);
        }
        // The cached instance is shared by every request for this app code.
        authCfg = (R01FAuthCfg)_appSecurityCfgs.get(appCode);
        }

        // 2.- Si la cache no tiene la configuración cargada, salta un error
        if (authCfg == null) throw new R01MSecurityException(new StringBuffer().append("No se ha podido cargar la configuracion de autorizacion para la aplicacion '")
                                                                                       .append(appCode).append("'. Revisa la seccion <authorization> del fichero '")
                                                                                       .append(appCode).append(".properties.xml'").toString());

        // 3.- La configuración no tiene cargado el provider!
        if (authCfg.getProvider("userProvider") == null || authCfg.getProvider("userProvider").getClassName() == null) throw new R01MSecurityException("No se ha configurado el provider de autorizacion. Revisa el fichero de configuracion de la aplicacion");

        // 4.- Cargar el proveedor de autorización
        R01FBaseAuthProvider authProvider = null;
        R01FTargetCfg targetCfg = null;
        R01FTargetCtx targetCtx = null;
        try {
            // The "userProvider" provider is created by reflection and, unlike the application
            // login, receives the servlet request.
            authProvider = R01FAuthFilterUtils.obtainAuthProviderInstance(authCfg,
            		                                                      request,
            		                                                      "userProvider");   // este es el nombre del proveedor configurado en xml
        }
        catch(ReflectionException refEx) {
            // A reflection failure is wrapped as a security exception.
            throw new R01MSecurityException(refEx);
        }

        // 5.- Obtener el target correspondiente al uri pattern '*' (AppContext)
        targetCfg = R01FAuthFilterUtils.getResourceThatFirstMatches(authCfg,
        		                                                    null);
        // Without a target that matches the null URI, there is nothing to authorize against.
        if (targetCfg == null) throw new R01MSecurityException(new StringBuffer().append("NO se encuentra el target con uriPattern * (el utilizado por el API).\n")
                                                                                           .append("Revisa la seccion <authCfg> del fichero ")
                                                                                           .append(appCode).append(".properties.xml").toString());
        // 6.- Obtener el contexto del usuario al que se desea logar
        R01FAuthCtx authCtx = null;
        if (!authCfg.isOverride()) {
            // The provider builds the caller's authentication context from the configuration.
            authCtx = authProvider.getContext(authCfg);
        }
        else {
            // With override on, a fixed "no-security" context with no profiles is used instead of
            // asking the provider.
            authCtx = new R01FAuthCtx(true,new R01FUserCtx("no-security",
                                                                       "no-security",
                                                                       null,
                                                                       null),
                                                  null,
                                                  new Date(),
                                                  null);
        }
        // 7.- Cargar el contexto de autorización del usuario autenticado sobre el target que se ha formado
        targetCtx = authProvider.authorize(authCtx,
        		                           targetCfg);

        // A missing target context, or one with no authorized resources, is treated as denied
        // access and thrown.
        if (targetCtx == null || targetCtx.authorizedResources == null || targetCtx.authorizedResources.size() == 0) {
            R01FLog.to("r01m.security").severe("NO se ha podido cargar la info de autorizacion del recurso:\n"
                                             + "1.- No hay acceso\n"
                                             + "2.- El provider de autorizacion no ha funcionado");
            throw new R01MSecurityException("No se ha permitido el acceso al recurso!");
        }

        else {
            //7.- Meter la infor de autorizacion del contexto en el contexto de autorizacion global en sesion
            R01FLog.to("r01m.security").fine("Meter la infor de autorizacion del contexto en el contexto de autorizacion global en sesion");

            if (authCtx != null) {
                if (authCtx.authorizedTargets == null)
                	authCtx.authorizedTargets = new HashMap(1);
                // The target context is recorded in authorizedTargets because
                // createUserContext(Object) reads resources only from there.
                authCtx.authorizedTargets.put(targetCtx.targetCfg.uriPattern,targetCtx);
            }

        }

        if (authCtx == null) throw new R01MSecurityException("NO se ha podido obtener el contexto de seguridad!!!!");

        else {
            // Builds the R01MUserContext from the authorized context.
            return createUserContext(authCtx);
        }
    }


    /**
    * Devuelve un usuario invitado si el usuario no está logado
    * @return R01MUserContext
    */
    public static R01MUserContext createGuestUserContext() {
       // Guest context with a name and the "guestSystem" profile only. No work areas, bags or
       // portals are set. getRoleRights gives this profile the fixed bitmap "100000000".
       R01MUserContext userCtx = new R01MUserContext();
       userCtx.setUserName("Guest");
       userCtx.setUserProfile("guestSystem");
       return userCtx;
    }


    /**
     * Crea un objeto UserContext a partir del objeto de contexto de seguridad original (R01FAuthCtx)
     * @param securityCtx El objeto de seguridad original (de tipo R01FAuthCtx)
     * @return El objeto R01MUserContext que representa al usuario
     * @throws R01MSecurityException Si hay algun error al crear el objeto UserContext
     */
    public static R01MUserContext createUserContext(final Object securityCtx)
             throws R01MSecurityException {

        // 1.- Creacion del contexto de usuario (user context)
        if (securityCtx == null) throw new R01MSecurityException("¡¡¡ El objeto de seguridad está VACÍO !!!");

        // The user context is filled step by step below and returned with the setters at the end.
        R01MUserContext usrCtx = new R01MUserContext();

        // Maps a work area OID to a role code. For authorized resources the trimmed Spanish name
        // holds the OID, because that same string is passed to getWorkAreaConfig. getRoleRights
        // looks this map up by loc.getWorkAreaOid().
        Map accesibleWorkAreas = new HashMap();
        List accesibleLabelBags = new ArrayList();
        // Stays null unless a portal query below succeeds.
        Map accesiblePortals = null;
        
        // contentWorkAreaOids : List con los OIDs de las worksAreas en las que se dará la funcionalidad de gestor de contenidos
        List contentWorkAreaOids = new ArrayList();
        // portalWorkAreaOids : List con los OIDs de las worksAreas en las que se dará la funcionalidad de gestor de portales
        List portalWorkAreaOids = new ArrayList();

        // True when the current work area has at least one access or role authorization. It is
        // reset for each work area in the role loop.
        boolean accesoWK = false;

        // The cast throws ClassCastException when the object is not an R01FAuthCtx.
        R01FAuthCtx authCtx = (R01FAuthCtx)securityCtx;

        // 2.- Hay que comprobar si el usuario es administrador: Si NO VIENE infor. en el contexto de seguridad (principio de todo)
        // o si el perfil del usuario está en los perfiles admitidos como master system
        if (authCtx.override) {
            usrCtx.setUserProfile("masterSystem");
        }
        else if (authCtx.getProfilesIterator() == null) throw new R01MSecurityException("El usuario NO tiene perfiles de acceso!!!");

        else {
            // The scan stops at the first profile whose OID equals MASTER_PROFILE. When none
            // matches, the profile stays whatever a new R01MUserContext starts with.
            Iterator iter = authCtx.getProfilesIterator();
            R01FProfileCtx profile = null;
            while (iter.hasNext()) {
                profile = (R01FProfileCtx)iter.next();
                if (profile.getOID().equals(MASTER_PROFILE)) {
                    usrCtx.setUserProfile("masterSystem");
                    break;
                }
            }

        }

        // 3.-Si es usuario master del sistema: sacar TODAS las workareas a las que puede acceder el usuario master

        if (usrCtx.getUserProfile().equals("masterSystem")) {

            // Stays null when loading fails. The error is logged, and the master user continues
            // with no work areas.
            Map servers = null;
            try {
                // The master receives ROLE_MASTER on every work area found under every server,
                // data repository and area that this call returns.
                servers = R01MClientFactory.getStorageConfigAPI().getAllServerConfig();	
            }
            catch(R01MConfigLoadException cfgLoadEx) {
                // No se ha podido cargar ni un solo servidor!!!
            	R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager: No se han podido cargar los servidores para el usuario administrador: Comprueba que estan desplegadas las aplicaciones R01N y R01D: ")
														                     .append(cfgLoadEx.getMessage()).toString());

            }
            catch(Throwable thExc) {
            	R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager: No se han podido cargar los servidores para el usuario administrador: Comprueba que estan desplegadas las aplicaciones R01N y R01D: ")
            																.append(thExc.getMessage()).toString());

            }


	        if (servers != null) {	        	
	        	// Collects one line per work area, written as a single finest log entry once all
	        	// servers have been walked.
	        	StringBuffer traceStatus = new StringBuffer(76);
	        	
	            Iterator iterServer = servers.values().iterator();
	            R01MServer server = null;

	            while (iterServer.hasNext()) {
	                server = (R01MServer)iterServer.next();
	                if (server.getDataRepositories() != null && !server.getDataRepositories().isEmpty()) {
	                    Iterator iterDataRepository = server.getDataRepositories().values().iterator();
	                    R01MDataRepository dataRepository = null;
	                    while (iterDataRepository.hasNext()) {
	                        dataRepository = (R01MDataRepository)iterDataRepository.next();
	                        if (dataRepository.getAreas() != null && !dataRepository.getAreas().isEmpty()) {
	                            Iterator iterArea = dataRepository.getAreas().values().iterator();
	                            R01MArea area = null;
	                            while (iterArea.hasNext()) {
	                                area = (R01MArea)iterArea.next();
	                                if (area.getWorkAreas() != null && !area.getWorkAreas().isEmpty()) {
	                                    Iterator iterWorkArea = area.getWorkAreas().values().iterator();
	                                    R01MWorkArea workArea = null;
	                                    while (iterWorkArea.hasNext()) {
	                                        workArea = (R01MWorkArea)iterWorkArea.next();
	                                        
	                                        traceStatus.append("La workarea ");
	                                        traceStatus.append(workArea.getInternalName());
	                                        
	                                        // A work area can be both a content and a portal work
	                                        // area. Its OID then enters both lists, and the role
	                                        // map gets the same ROLE_MASTER entry twice.
	                                        if (workArea.isContentWorkArea()) {
	                                        	traceStatus.append(" esta ACCESIBLE para el Gestor de Contenidos.");
	                                            accesibleWorkAreas.put(workArea.getOid(),ROLE_MASTER);
	                                            contentWorkAreaOids.add(workArea.getOid());
	                                        }
	                                        
	                                        if (workArea.isPortalWorkArea()) {
	                                        	traceStatus.append(" esta ACCESIBLE para el Gestor de Portales.");
	                                        	accesibleWorkAreas.put(workArea.getOid(),ROLE_MASTER);
	                                            portalWorkAreaOids.add(workArea.getOid());
	                                        }	                                        

	                                        traceStatus.append("\n");
	                                    }
	                                }
	                            }
	                        }
	                    }
	                }
	            }
	            // Logged once, after all servers have been walked.
	            R01FLog.to("r01m.security").finest(traceStatus.toString()); 
	        }
	        
            try {
            	// All bag XLNets UIDs are fetched through a catalog client built with an empty
            	// user context. Any failure is logged and the bag list stays empty.
            	List allBagOids = R01MClientFactory.getCatalogAPI(new R01MUserContext())
            	                                   .getAllBagXLNetsUids();
            	
            	if (allBagOids != null && !allBagOids.isEmpty()) {
            		// The UIDs are copied into a new list rather than keeping the list the catalog
            		// returned.
            		accesibleLabelBags = new ArrayList();            		
            		
            		Iterator bagsIt = allBagOids.iterator();
            		while (bagsIt.hasNext()) {
            			accesibleLabelBags.add(bagsIt.next());
            		}
            		
            	}
            	
            }
            catch(R01MCatalogException catEx) {
            	R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager: No se han podido cargar las bolsas para el usuario administrador: Comprueba que esta desplegado R01E: ")
                                                                     .append(catEx.getMessage()).toString());

            }
            catch(Throwable thExc) {
            	R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager: No se han podido cargar las bolsas para el usuario administrador: Comprueba que esta desplegado R01E: ")
            	                                                                .append(thExc.getMessage()).toString());

            }
            
            // The master's portals are those of the portal work areas collected above, so they are
            // empty when no server loaded.
            if (!SEARCHENGINE_CONTEXT.equalsIgnoreCase("internet")) {
            	try {
	            	accesiblePortals = R01MClientFactory.getPortalConfigAPI()
	            	                                    .getAllPortalConfig(portalWorkAreaOids);            	
	            }
	            catch(R01MConfigLoadException cfgLoadEx) {
	            	R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager: No se han podido cargar los portales para el usuario administrador: Comprueba que esta desplegado R01G: ")
            	                                 .append(cfgLoadEx.getMessage()).toString());
	
	            }
	            catch(Throwable thExc) {
	            	R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager: No se han podido cargar los portales para el usuario administrador: Comprueba que esta desplegado R01G: ")
	            																.append(thExc.getMessage()).toString());
	
	            }
            }
            
        } // FIN if (usrCtx.getUserProfile().equals("masterSystem"))

        // 4.- Si NO ES USUARIO MASTER

        else {

            // These four maps are keyed by the resource's trimmed Spanish name: work area OIDs for
            // work areas, and area names for areas.
            Map wkResCtxs = new HashMap();
            Map areaResCtxs = new HashMap();
            Map bagResCtxs = new HashMap();
            Map portalResCtxs = new HashMap();

            R01FLog.to("r01m.security").info(".................................................");
            R01FLog.to("r01m.security").info("Inicio de identificación de recursos autorizados.");

            // With no authorized targets, only a log line is written, and the user ends up with no
            // work areas, bags or portals.
            if (authCtx.authorizedTargets != null && authCtx.authorizedTargets.size() > 0 ) {

                R01FTargetCtx targetCtx = null;
                Iterator iter1 = authCtx.authorizedTargets.entrySet().iterator();
                Map.Entry me1 = null;
                Iterator iter2 = null;
                Map.Entry me2 = null;
                R01FResourceCtx resourceCtx = null;

                while (iter1.hasNext()) {

                    me1 = (Map.Entry)iter1.next();

                    targetCtx = (R01FTargetCtx)me1.getValue();

                    // Every authorized target adds its resources. A resource that appears under
                    // two targets keeps the last one seen.
                    iter2 = targetCtx.authorizedResources.entrySet().iterator();

                    while (iter2.hasNext()) {

                        me2 = (Map.Entry)iter2.next();

                        resourceCtx = (R01FResourceCtx)me2.getValue();

                        // A resource is classified by comparing its parent OID with three
                        // configured security object OIDs (area, work area, catalogation bag). The
                        // properties are read again for each resource, and a resource that matches
                        // none of them is ignored.
                        if (resourceCtx.getParentOID().equals(R01FProperties.getProperty(R01MConstants.API_APPCODE,
                        		                                                         "security/objects/area"))) {

                            R01FLog.to("r01m.security").info("Objeto Seguridad Area:" + resourceCtx.getName().getEs().trim());
                            areaResCtxs.put(resourceCtx.getName().getEs().trim(),
                            		        resourceCtx);
                        }

                        else if (resourceCtx.getParentOID().equals(R01FProperties.getProperty(R01MConstants.API_APPCODE,
                        		                                                              "security/objects/workarea"))) {
                        	try {
                        	    // The storage configuration decides whether the work area is a
                        	    // content work area, a portal work area, or both. A null
                        	    // configuration, or one that is neither, drops the resource.
                        	    R01MWorkArea waCfg = R01MClientFactory.getStorageConfigAPI()
                        	                                          .getWorkAreaConfig(resourceCtx.getName().getEs().trim());
                        	    
                        	    if (waCfg != null) {
                        	    	
                        	    	if (waCfg.isContentWorkArea()) {
                        	    		R01FLog.to("r01m.security").info("Objeto Seguridad WorkArea:" + resourceCtx.getName().getEs().trim());
                                        wkResCtxs.put(resourceCtx.getName().getEs().trim(),
                                        		      resourceCtx);
                                        // Almacenar el oid de la workArea como workArea de contenidos
                                        contentWorkAreaOids.add(resourceCtx.getName().getEs().trim());
                        	    	}
                        	    	
                        	    	if (waCfg.isPortalWorkArea()) {
                        	    		R01FLog.to("r01m.security").info("Objeto Seguridad WorkArea de Portal:" + resourceCtx.getName().getEs().trim());
                                        portalResCtxs.put(resourceCtx.getName().getEs().trim(),
                                        		      resourceCtx);
                                        // Almacenar el oid de la workArea como workArea de portales
                                        portalWorkAreaOids.add(resourceCtx.getName().getEs().trim());
                        	    	}

                        	    }
                        	    
                        	}
                        	catch(R01MConfigLoadException cfgLoadEx) {
                        		// A failure for one work area is printed and logged, and the loop
                        		// goes on with the next resource.
                        		cfgLoadEx.printStackTrace(System.out);
                        		R01FLog.to("r01m.security").severe(new StringBuffer().append("ERROR al obtener la configuración de la workArea ")
                        																			 .append(resourceCtx.getName().getEs().trim())
                        																			 .append(" > ")
                        																			 .append(cfgLoadEx.getMessage())
                        																			 .toString());
                        	}
                        	catch(Throwable thExc) {
                        		thExc.printStackTrace(System.out);
                        		R01FLog.to("r01m.security").severe("!!!!! No se han podido cargar los servidores para el usuario !!!!!!");
                        	}

                        }
                        
                        else if (resourceCtx.getParentOID().equals(R01FProperties.getProperty(R01MConstants.API_APPCODE,
                        																	  "security/objects/catalogationBag").trim())) {
                            R01FLog.to("r01m.security").info("Objeto Seguridad Bolsa de catalogacion:" + resourceCtx.getName().getEs().trim());
                            // Bag resources are kept by name; only their OIDs are used later, to
                            // build the bag list.
                            bagResCtxs.put(resourceCtx.getName().getEs().trim(),
                            		       resourceCtx);
                        }
                    }
                }
            } else R01FLog.to("r01m.security").info("No hay objetos de seguridad...");

            R01FLog.to("r01m.security").info("Fin de identificación de recursos autorizados.");
            R01FLog.to("r01m.security").info("..............................................");

            R01FLog.to("r01m.security").info("................................................................");
            R01FLog.to("r01m.security").info("Inicio de identificación de perfiles en cada recurso autorizado.");

            // Content and portal work areas are merged into one map. A work area that is both puts
            // the same resource context under the same key, so it appears once.
            Map globalResCtxs = new HashMap(wkResCtxs.size() + portalResCtxs.size());
            
            if (wkResCtxs != null && !wkResCtxs.isEmpty()) {
            	globalResCtxs.putAll(wkResCtxs);
            }
            
            if (portalResCtxs != null && !portalResCtxs.isEmpty()) {
            	globalResCtxs.putAll(portalResCtxs);
            }
                                    
            // Crear también las WorkArea que PUEDEN estar contenidas en las AREAS a las que se tiene acceso
            // y que no aparecen en los recursos autorizados
            if (areaResCtxs != null && !areaResCtxs.isEmpty()) {
            	
            	// For each authorized area, access is created to every work area it contains, but
            	// only when none of those work areas is already authorized on its own. Example: if
            	// area A holds WA1 and WA2 and only A is authorized, both get synthetic entries;
            	// if WA1 is also authorized, WA2 gets nothing from A.
            	Iterator aaIt = areaResCtxs.entrySet().iterator();
            	Map.Entry areaEntry = null;
            	R01FResourceCtx aaResCtx = null;
            	R01FResourceCtx fakeWAResCtx = null;
            	R01MArea area = null;
            	R01MWorkArea workArea = null;
            	R01FResourceAuthorization fakeAuth = null;
            	while (aaIt.hasNext()) {
            		areaEntry = (Map.Entry)aaIt.next();
            		
            		aaResCtx = (R01FResourceCtx)areaEntry.getValue();
            		
                	try {                			
    	            	// The area configuration is looked up by the area resource's name. Any
    	            	// exception, including one caused by an area with no configuration, is
    	            	// printed and that area is skipped.
    	            	area = R01MClientFactory.getStorageConfigAPI()
    	            	                        .getAreaConfig(aaResCtx.getName().getEs().trim());
    	            	
    	            	if (area.getWorkAreas() != null && !area.getWorkAreas().isEmpty()) {
    	            		
    	            		// Hay workAreas definidas en el área, pero queremos ver si existen workAreas explícitamente configuradas, pues podría no haberlas!
    	            		boolean bExistsConfiguredWA = false;
    	            		Iterator iterWA = area.getWorkAreas().entrySet().iterator();
    	            		
    	            		Map.Entry currWAMe = null;
    	            		while (iterWA.hasNext()) {
    	            			currWAMe = (Map.Entry)iterWA.next();
    	            			// Keys of the area's work area map are compared with the keys
    	            			// already in globalResCtxs.
    	            			if (globalResCtxs.containsKey(currWAMe.getKey())) {
    	            				bExistsConfiguredWA = true;
    	            				break;
    	            			}
    	            		}
    	            		
    	            		if (!bExistsConfiguredWA) {
    	            			
	        	            	Iterator iterWorkArea = area.getWorkAreas().values().iterator();
	        	            	while (iterWorkArea.hasNext()) {
	        	            		workArea = (R01MWorkArea)iterWorkArea.next();
	                	            
	        	            		// The string "<oid>-AC" contains AUTH_ACCESO, which the role
	        	            		// loop below reads as access without a role. The role is then
	        	            		// filled in from the area's authorizations.
	        	            		fakeAuth = new R01FResourceAuthorization("fakeAuth",new StringBuffer().append(workArea.getOid())
	        	            				                                                              .append("-")
	        	            				                                                              .append(AUTH_ACCESO).toString(),
	        	            				                                                              
	        	            				                                                 null,null,null);
	        	            		
	        	            		Map auths = new HashMap(1);
	        	            		auths.put(fakeAuth.getOID(),fakeAuth);
	        	            		
	        	            		// The area resource's name is passed in, so the role step,
	        	            		// which finds areas through getSubType(), can reach this
	        	            		// area's authorizations.
	        	            		fakeWAResCtx  = new R01FResourceCtx(workArea.getOid(),
	        	            				                            workArea.getOid(),
	        	            				                            workArea.getName("eu"),
	        	            				                            workArea.getOid(),
	        	            				                            aaResCtx.getName().getEs().trim(),
	        	            				                            auths);
	        	            		
	        	            		// Es workArea de contenidos?
	        	            		if (workArea.isContentWorkArea()) {
	        	            			// Keyed by the work area OID, the same key that
	        	            			// getRoleRights later uses.
	        	            			globalResCtxs.put(workArea.getOid(),fakeWAResCtx);
	        	            			contentWorkAreaOids.add(workArea.getOid());
	        	            		}
	        	            		
	        	            		// Es workArea de portales?
	        	            		if (workArea.isPortalWorkArea()) {
	        	            			globalResCtxs.put(workArea.getOid(),fakeWAResCtx);
	        	            			// These area-derived portal work areas are not part of
	        	            			// portalResCtxs; portalWorkAreaOids feeds the portal query.
	        	            			portalWorkAreaOids.add(workArea.getOid());
	        	            		}	        	            		
	                	            
	        	            	}
        	            	
    	            		} // Si no existen workAreas configuradas dentro del area
    	            		
    	            	}
    	            	
                	}
                	catch(Exception ex) { ex.printStackTrace(System.out); }                	
            		
            	} // While
            	
            } // if (areaResCtxs != null && !areaResCtxs.isEmpty())
            

            // The role step: each work area entry gets the highest role found in its own
            // authorizations, or, when it has only access, the highest role from its area.
            if (!globalResCtxs.isEmpty()) {

                R01FLog.to("r01m.security").info("Tratar los objetos workarea identificados...");


                Iterator waIt = globalResCtxs.entrySet().iterator();

                Map.Entry me1 = null;
                R01FResourceCtx wkCtx = null;
                Map.Entry me2 = null;
                R01FResourceAuthorization auth = null;
                String readRole = null;
                R01FResourceCtx arCtx = null;

                while (waIt.hasNext()) {

                    me1 = (Map.Entry)waIt.next();

                    wkCtx = (R01FResourceCtx)me1.getValue();


                    R01FLog.to("r01m.security").info("WORKAREA: " + wkCtx.getName().getEs());

                    // A work area resource with no authorizations gets no role and stays out of
                    // accesibleWorkAreas.
                    if (wkCtx.authorizations != null && wkCtx.authorizations.size() > 0) {
                        R01FLog.to("r01m.security").info("Tratar autorizaciones...");
                        // Reset so that an access found on an earlier work area does not carry
                        // over to this one.
                        accesoWK = false;

                        Iterator iter2 = wkCtx.authorizations.entrySet().iterator();
                        while (iter2.hasNext()) {

                            me2 = (Map.Entry)iter2.next();

                            auth = (R01FResourceAuthorization)me2.getValue();

                            R01FLog.to("r01m.security").info("Buscando autorizacion en la cadena " + auth.getName().getEs());

                            // AUTH_ACCESO is tested before the role codes. An authorization name
                            // that contains it counts as access only, and its role codes are not
                            // looked at.
                            if (auth.getName().getEs().indexOf(AUTH_ACCESO) != -1) {
                                R01FLog.to("r01m.security").info("Autorizacion de acceso.");
                                accesoWK = true;

                            }
                            else if(auth.getName().getEs().indexOf(ROLE_MASTER) != -1 ||
                                         auth.getName().getEs().indexOf(ROLE_EDITOR) != -1 ||
                                         auth.getName().getEs().indexOf(ROLE_AUTHOR) != -1 ||
                                         auth.getName().getEs().indexOf(ROLE_CATALG) != -1 ||
                                         auth.getName().getEs().indexOf(ROLE_VISITR) != -1) {
                                R01FLog.to("r01m.security").info("Autorizacion de rol.");
                                accesoWK = true;
                                // Keeps the stronger of the role already stored for this work area
                                // and the one in this authorization.
                                _setWorkareaRole(accesibleWorkAreas,
                                		         wkCtx.getName().getEs().trim(),
                                		         auth);

                                readRole = (String)accesibleWorkAreas.get(wkCtx.getName().getEs().trim());

                                if (readRole != null) {

                                   int readRoleLevel = getRoleLevel(readRole);
                                   // Scanning stops once the role is master, since no role ranks
                                   // higher.
                                   if (readRoleLevel == getRoleLevel(ROLE_MASTER)) break;


                                }

                            }

                            else R01FLog.to("r01m.security").info("Autorizaci\u00F3n no reconocida");

                        }

                        // Access without a role: the role comes from the area's authorizations.
                        // Example: if the work area holds only "x-AC" and its area holds "AU" and
                        // "ED" authorizations, the work area ends with ED.
                        if (accesoWK && accesibleWorkAreas.get(wkCtx.getName().getEs().trim()) == null) {
                            R01FLog.to("r01m.security").info("Localizar el area a la que pertenece, para establecer el rol ..." + wkCtx.getSubType().trim());

                            // The area has to be authorized too; otherwise the lookup returns null
                            // and the work area keeps access without any role.
                            arCtx = (R01FResourceCtx)areaResCtxs.get(wkCtx.getSubType().trim());

                            if (arCtx != null) {

                                if (arCtx.authorizations != null && arCtx.authorizations.size() > 0) {
                                    iter2 = arCtx.authorizations.entrySet().iterator();
                                    while (iter2.hasNext()) {
                                        me2 = (Map.Entry)iter2.next();
                                        auth = (R01FResourceAuthorization)me2.getValue();
                                        _setWorkareaRole(accesibleWorkAreas,
                                        		         wkCtx.getName().getEs().trim(),
                                        		         auth);

                                        readRole = (String)accesibleWorkAreas.get(wkCtx.getName().getEs().trim());
                                        if (readRole != null) {
                                            int readRoleLevel = getRoleLevel(readRole);
                                            // Stops at the master role, as in the work area's own
                                            // loop.
                                            if (readRoleLevel == getRoleLevel(ROLE_MASTER)) break;

                                        }

                                    }

                                }

                            }

                            else R01FLog.to("r01m.security").info("El objeto leido del Map de areas es nulo: No se puede establecer el rol en la workarea");

                        }

                    }

                    else R01FLog.to("r01m.security").info("No hay autorizaciones para la workarea.");

                }

            }

            else R01FLog.to("r01m.security").info("No se ha identificado ningun objeto workarea.");

            // Each authorized bag resource adds its OID to the bag list.
            if (bagResCtxs != null && !bagResCtxs.isEmpty()) {

                Iterator iter1 = bagResCtxs.entrySet().iterator();
                Map.Entry me1 = null;

                R01FResourceCtx bagCtx = null;
                String bagXlNetsOid = null;

                while (iter1.hasNext()) {

                    me1 = (Map.Entry)iter1.next();
                    bagCtx = (R01FResourceCtx)me1.getValue();

                    bagXlNetsOid = bagCtx.getOID();

                    accesibleLabelBags.add(bagXlNetsOid);

                }


            }

            else R01FLog.to("r01m.security").info("No se ha identificado ningun objeto Bolsa de catalogacion.");


            // Reached whenever some work area, explicit or derived from an area, is a portal work
            // area.
            if (!portalWorkAreaOids.isEmpty()) {
            	R01FLog.to("r01m.security").info("EXISTEN workareas de portal");
            	// The list is built only from explicit portal work area resources (for the log);
            	// the portals are those of every portal work area, area-derived ones included.
            	List portalWorkareaOids = new ArrayList();
            	
            	Iterator portalIt = portalResCtxs.entrySet().iterator();
            	Map.Entry me1 = null;
            	R01FResourceCtx portalCtx = null;
            	while (portalIt.hasNext()) {
            		me1 = (Map.Entry)portalIt.next();
            		
            		portalCtx = (R01FResourceCtx)me1.getValue();
            		
            		portalWorkareaOids.add(portalCtx.getName().getEs().trim());
            		R01FLog.to("r01m.security").info(new StringBuffer().append("Almacenando como WA de portal:")
            				                                           .append(portalCtx.getName().getEs().trim()).toString());
            	}
            	// Portals are queried for all collected portal work area OIDs. A failure is logged
            	// and leaves accesiblePortals null.
            	if (!SEARCHENGINE_CONTEXT.equalsIgnoreCase("internet")) {	            		            	
		            try {
		            	accesiblePortals = R01MClientFactory.getPortalConfigAPI()
                                                    .getAllPortalConfig(portalWorkAreaOids);
		            } 
		            catch (R01MConfigLoadException ex) {
		            	R01FLog.to("r01m.security").severe("!!!!! No se han podido cargar los portales para el usuario !!!!!!");
		            } 
		            catch(Throwable thExc) {
		                thExc.printStackTrace(System.out);
		                R01FLog.to("r01m.security").severe("!!!!! No se han podido cargar los portales para el usuario !!!!!!");
		            }
		        }		            

            }
            else R01FLog.to("r01m.security").info("No se ha identificado ningun objeto Portal.");
                
            R01FLog.to("r01m.security").info("Fin de identificación de perfiles en cada recurso autorizado.");

            R01FLog.to("r01m.security").info(".............................................................");

        } // Usuario NO MASTER


        // Name, display name, mail and language come from the authentication context, whichever
        // path was taken.
        _extractUserInfo(authCtx, usrCtx);

        // The role map, the content and portal work area lists, the bags and the portals are set
        // even when empty. The portals may be null.
        usrCtx.setUserWorkAreas(accesibleWorkAreas);
        usrCtx.setUserContentWorkAreasOids(contentWorkAreaOids);
        usrCtx.setUserPortalWorkAreasOids(portalWorkAreaOids);
        
        usrCtx.setUserBags(accesibleLabelBags);
        
        usrCtx.setUserPortals(accesiblePortals);
        
        return usrCtx;

    }

    /**
     * Crea un objeto UserContext a partir de la informacion de las workAreas, Bolsas y Portales pasadas por parámetro,
     * SIN ninguna validación de seguridad
     * @param appCode codigo de la aplicación/portal
     * @param workAreaOids Los OIDs de las WorkAreas a las que tendrá acceso el usuario
     * @param labelBagOids Las claves de las Bolsas de Etiquetas a las que tendrá acceso el usuario
     * @param portalOids Los OIDs de los portales
     * @return El objeto R01MUserContext que representa al usuario
     */
    public static R01MUserContext createUserContext(final String appCode,
    												                        final String[] workAreaOids,
    												                        final String[] labelBagOids,
    												                        final String[] portalOids) {

    	// A synthetic authentication context whose user strings are "<appCode>-security" (for
    	// example, "abc-security" for appCode "abc"). It is used only by _extractUserInfo; no
    	// security check is made.
    	R01FAuthCtx authCtx = new R01FAuthCtx(false,
									    					        		  new R01FUserCtx(new StringBuffer().append(appCode)
									    				                                                .append("-security")
									    				                                                .toString(),
										    					            		  						  new StringBuffer().append(appCode)
									                                                .append("-security")
									                                                .toString(),
							                                                null,
							                                                null),
                                              null,
                                              new Date(),
                                              null);

        R01MUserContext usrCtx = new R01MUserContext();

        Map accesibleWorkAreas = new HashMap();
        List accesibleLabelBags = new ArrayList();
        Map accesiblePortals = new HashMap();
        
        // contentWorkAreaOids : List con los OIDs de las worksAreas en las que se dará la funcionalidad de gestor de contenidos
        List contentWorkAreaOids = new ArrayList();
        
        if (workAreaOids != null) {
        	R01MStorageConfigAPI stgCfgAPI = R01MClientFactory.getStorageConfigAPI();
        	String currWAOid = null;
        	R01MWorkArea wa = null;
        	for (int i=0; i < workAreaOids.length; i++) {
        		currWAOid = workAreaOids[i];
        		
        		try {
        			wa = stgCfgAPI.getWorkAreaConfig(currWAOid);
        			// A work area with no configuration is logged and skipped.
        			if (wa == null) {
        				R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager.createUserContext: La workArea ")
                                                                             .append(currWAOid)
                                                                             .append(" no existe. Se ignora").toString());        					
        			}
        			else if (wa.isContentWorkArea()) {
        				// Every existing content work area gets ROLE_EDITOR. A work area that is
        				// only a portal work area gets no role, and no portal work area list is
        				// set on this path.
        				accesibleWorkAreas.put(currWAOid,
        						               ROLE_EDITOR);      
        				contentWorkAreaOids.add(currWAOid);
        			}
        		}
        		catch(R01MConfigLoadException ex) {
        			// A configuration load failure is printed and logged, and the remaining OIDs
        			// are still processed.
        			ex.printStackTrace(System.out);
        			R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager.createUserContext: La workArea ")
                                                                         .append(currWAOid)
                                                                         .append(" no existe. Se ignora").toString());        			
        		}
        	}
        }
        
        if (labelBagOids != null) {
        	// The catalog client is built with an empty user context.
        	R01MCatalogManagerAPI catAPI = R01MClientFactory.getCatalogAPI(new R01MUserContext());
        	String currBagOid = null;
        	R01MBag bag = null;        	
    		
        	for (int i=0; i < labelBagOids.length; i++) {
    			currBagOid = labelBagOids[i];

    			try {
    				bag = catAPI.loadBag(currBagOid);
    				if (bag == null) {
    					R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager.createUserContext: La bolsa de etiquetas ")
								                                                 .append(currBagOid)
								                                                 .append(" no existe. Se ignora").toString());
    				}
    				else {
    					// The bag's XLNets UID is stored, not the OID that was passed in, which
    					// matches the UIDs the master path collects.
    					accesibleLabelBags.add(bag.getBagXlnetsUID());
    				}    					
    			}
    			catch(R01MCatalogElementNotFoundException catNotFExc) {
    				catNotFExc.printStackTrace(System.out);
    				R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager.createUserContext: La bolsa de etiquetas ")
							                                                 .append(currBagOid)
							                                                 .append(" no existe. Se ignora").toString());
    			}
    			catch(R01MCatalogException ex) {
    				ex.printStackTrace(System.out);
    				R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager.createUserContext: La bolsa de etiquetas ")
							                                                 .append(currBagOid)
							                                                 .append(" no se puede cargar. Se ignora").toString());
    			}    			
    		}    		
        }

        if (!SEARCHENGINE_CONTEXT.equalsIgnoreCase("internet")) {	  	
	        // Each portal that loads is kept keyed by the OID given. Missing portals and load
	        // failures are logged and skipped.
	        if (portalOids != null) {
	        	R01MPortalConfigAPI portalAPI = R01MClientFactory.getPortalConfigAPI();
	        	String currPortalOid = null;
	        	R01MPortal portal = null;
	        	for (int i=0; i < portalOids.length; i++) {
	        		currPortalOid = portalOids[i];
	        		
	        		try {
	        			portal = portalAPI.loadPortal(currPortalOid);
	        			if (portal == null) {
	        				R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager.createUserContext: El portal ")
	                                                                             .append(currPortalOid)
	                                                                             .append(" no existe. Se ignora").toString());
	        			}
	        			else {
	        				accesiblePortals.put(currPortalOid,portal);
	        			}
	        		}
	        		catch(R01MConfigLoadException cfgLoadEx) {
	        			R01FLog.to("r01m.security").severe(new StringBuffer().append("R01MAuthManager.createUserContext: El portal ")
			                                                                     .append(currPortalOid)
			                                                                     .append(" no existe. Se ignora").toString());
	        		}
	        	}
	        }
        }
        
        // No role check happens here; the context holds exactly what the arrays named and what
        // could be loaded.
        _extractUserInfo(authCtx,usrCtx);
        usrCtx.setUserWorkAreas(accesibleWorkAreas);
        usrCtx.setUserContentWorkAreasOids(contentWorkAreaOids);
        usrCtx.setUserBags(accesibleLabelBags);
        usrCtx.setUserPortals(accesiblePortals);
        
        return usrCtx;
    }
    /**
     * Builds an authentication context whose only profile has the MASTER_PROFILE OID, so
     * createUserContext(Object) takes the master branch and loads every work area, bag and portal.
     */
    private static R01MUserContext _createNewMasterSystemUserContext(final String userName)
                                                                                               throws R01MSecurityException{
        R01FLog.to("r01m.util").finest("...autenticando con el usuario MASTER_SYSTEM!!!");
        R01FProfileCtx masterProfile = new R01FProfileCtx(MASTER_PROFILE,
        		                                                          userName,
        		                                                          userName);

        Map profiles = new HashMap(1);

        profiles.put(masterProfile.getOID(),masterProfile);

        R01FAuthCtx authCtx = new R01FAuthCtx(false,
        		                                              new R01FUserCtx ("masterSystem",
                                                                                       userName,
                                                                                       null,
                                                                                       null),
                                                          null,
                                                          new Date(),
                                                          profiles);

        return createUserContext(authCtx);
    }

    /**
     * Sets the work area's role to the first code found in the authorization name, in the order
     * AD, ED, AU, CA, IN, and only ever raises it. Example: with AU (3) stored, ED (4) replaces it
     * and a later CA (2) is ignored. A name that contains no code leaves the map unchanged.
     */
    private static void _setWorkareaRole(final Map workareas,
    		final String wkName,
    		final R01FResourceAuthorization auth) {

        String readRole = null;
        if (auth.getName().getEs().indexOf(ROLE_MASTER) != -1) {
            readRole = ROLE_MASTER;
        }
        else if (auth.getName().getEs().indexOf(ROLE_EDITOR) != -1) {
            readRole = ROLE_EDITOR;
        }
        else if (auth.getName().getEs().indexOf(ROLE_AUTHOR) != -1) {
            readRole = ROLE_AUTHOR;
        }
        else if (auth.getName().getEs().indexOf(ROLE_CATALG) != -1) {
            readRole = ROLE_CATALG;
        }
        else if (auth.getName().getEs().indexOf(ROLE_VISITR) != -1) {
            readRole = ROLE_VISITR;
        }

        if (readRole != null) {
            // The level of the candidate role, compared below with the level of the role already
            // stored.
            int readRoleLevel = getRoleLevel(readRole);
            if (workareas.get(wkName) == null) {
                workareas.put(wkName,
                		      readRole);
                R01FLog.to("r01m.security").info(new StringBuffer().append("XLNETS: Estableciendo a la workarea ")
                		                                                   .append(wkName)
                		                                                   .append(" el rol ")
                		                                                   .append(readRole).toString());
            }
            else {
                String writeRole = (String)workareas.get(wkName);
                int writeRoleLevel = getRoleLevel(writeRole);
                // Strictly greater is needed, so an equal role is neither rewritten nor logged
                // again.
                if (readRoleLevel > writeRoleLevel) {
                    workareas.put(wkName,
                    		      readRole);
                    R01FLog.to("r01m.security").info(new StringBuffer().append("XLNETS: Estableciendo a la workarea ")
                    		                                                   .append(wkName)
                    		                                                   .append(" el rol ")
                    		                                                   .append(readRole).toString());
                }
            }
        }

    }

    /**
     * Extrae la info del contexto de seguridad (AuthCtx) original y la mete en el objeto de contexto de usuario (R01MUserContext)
     * @param authCtx El objeto R01FAuthCtx original
     * @param usrCtx El objeto R01MUserContext con la infor del usuario
     */
    private static void _extractUserInfo(final R01FAuthCtx authCtx,
    		                             final R01MUserContext usrCtx) {


        // With no user object, only a placeholder name and the default language are set; display
        // name and mail stay unset.
        if (authCtx.getUser() != null) {

            // el objeto usuario contiene info en sesion
            if (StringUtils.isEmptyString(authCtx.getUser().getName())) {
                usrCtx.setUserName("authmng-unknown");
            } else {
                usrCtx.setUserName(authCtx.getUser().getName().trim());
            }

            // A missing display name, or one equal to "unknown" ignoring case, falls back to the
            // user name set just above.
            if (null != authCtx.getUser().getAttribute("displayName") &&
                !"unknown".equalsIgnoreCase(authCtx.getUser().getAttribute("displayName"))) {
                usrCtx.setDisplayUserName(authCtx.getUser().getAttribute("displayName"));
            } else {
                usrCtx.setDisplayUserName(usrCtx.getUserName());
            }

            // Mail comes from the "login" attribute when it is not empty, otherwise from the
            // user's OID; when both are empty, it is not set.
            if (!StringUtils.isEmptyString(authCtx.getUser().getAttribute("login"))) {
                usrCtx.setUserMail(authCtx.getUser().getAttribute("login"));
            } else if (!StringUtils.isEmptyString(authCtx.getUser().getOID())) {
                usrCtx.setUserMail(authCtx.getUser().getOID());
            }

            // An "idioma" attribute that is missing or equal to "1" gives "es"; any other value
            // gives "eu".
            if (authCtx.getUser().getAttribute("idioma") == null || (authCtx.getUser().getAttribute("idioma")!=null && authCtx.getUser().getAttribute("idioma").equals("1"))) {
                usrCtx.setUserLang("es");
            } else {
                usrCtx.setUserLang("eu");
            }


        } else {

            // el objeto usuario contiene NULL, no hay info de la sesion
            usrCtx.setUserName("authmng-unknown");
            usrCtx.setUserLang(R01MConstants.DEFAULT_LANG);

        }
    }

    /**
    * Devuelve el nivel de un rol
    * @param role String
    * @return int
    */
    public static int getRoleLevel(final String role) {
        // Returns -1 for a null or unknown role, so such a role never wins over a known one in
        // _setWorkareaRole.
        if (role == null) return - 1;
        if (roleLevel.get(role) != null) {
            return ((Integer)roleLevel.get(role)).intValue();
        }
        else {
            return - 1;
        }
    }

    /**
     * @param loc R01MContentLocation Contenido del que se quieren conocer los derechos
     * @param action Acción sobre la que se quieren obtener los derechos
     * @param userContext R01MUserContext Usuario que pretende realizar la acción sobre el contenido
     * @return boolean indicando si el usuario tiene acceso a la acción sobre el contenido localizado en almacenamiento.
     * @throws R01MSecurityException si hay algún fallo
     */
    public static boolean canDo(final R01MContentLocation loc,
    		                    final int action,
    		                    final R01MUserContext userContext)
                          throws R01MSecurityException {

        // Throws when the location is invalid or the work area configuration cannot be read. A
        // missing role or a missing bitmap gives noRights instead of an exception.
        R01MRoleRights roleRights = getRoleRights(loc,
        		                                  userContext);

        return roleRights.canDo(action);

    }
    
    /**
     * Obtiene el objeto de derechos (R01MRoleRights) correspondiente a un contenido dado y al usuario que accede
     * @param loc R01MBaseLocationObject Recurso (documento, carpeta,etc)
     * @param userContext R01MUserContext El contexto de usuario que accede
     * @return R01MRoleRights Los derechos del usuario sobre el recurso
     */
    public static R01MRoleRights getRoleRights(final R01MBaseLocationObject loc,
    		                                   final R01MUserContext userContext)
         throws R01MSecurityException {    	
        // The denial result is built from a null bitmap and returned whenever no role or no bitmap
        // is found.
        R01MRoleRights noRights = new R01MRoleRights(null);        
        // A null location or a location with no work area OID fails before the profile is checked,
        // even for the master.
        if (loc == null || loc.getWorkAreaOid() == null) throw new R01MSecurityException("No se puede comprobar la seguridad ya que el objeto de localizacion en el almacenamiento NO es valido!");        
        
        R01MRoleRights outRights = noRights;
        
        // Puede ser el usuario master: Accede al contenido con TODOS los derechos
       	if (userContext.getUserProfile().equals("masterSystem")) {
            R01FLog.to("r01m.security").info("El usuario que accede es administrador de sistema");
            // The master and guest profiles get fixed bitmaps without reading any storage
            // configuration.
            outRights = new R01MRoleRights("111111111");
       	}
       	else if (userContext.getUserProfile().equals("guestSystem")) {
            R01FLog.to("r01m.security").info("El usuario que accede es invitado de Sistema");
            outRights = new R01MRoleRights("100000000");            
       	}
       	else {
	        if (loc == null || loc.getWorkAreaOid() == null) throw new R01MSecurityException("NO se puede obtener el rol del usuario ya que la localizacion del contenido es nula!!!");
	
	        // El rol del usuario sobre la WorkArea donde reside el recurso
	    	String userRole = (String)userContext.getUserWorkAreas().get(loc.getWorkAreaOid());
	    	
	    	// The user has no role on the location's work area, so no rights.
	    	if (userRole == null) {
	    		// Si no tiene rol asociado, el usuario no tiene ningun derecho sobre el recurso
	    		outRights = noRights;
	    	}
	    	else {
	    		// Si el usuario tiene un rol, ¿cuáles son los derechos de ese rol sobre el recurso?
	    		// Obtenerlos -para el rol encontrado- de la WorkArea donde reside el recurso
	    		try {
	    			// The work area configuration is fetched by its full location path; its role
	    			// rights map a role code to a bitmap string.
	    			R01MWorkArea waCfg = _storageCfgApi.getWorkAreaConfig(loc.getServerOid(),
	    					                                              loc.getDataRepositoryOid(),
	    					                                              loc.getAreaOid(),
	    					                                              loc.getWorkAreaOid());
	    			String roleRightsBitMapStr = null;
	    			if (waCfg.getRoleRights() != null) roleRightsBitMapStr = (String)waCfg.getRoleRights().get(userRole);
	    			
	    			// A role with no bitmap in this work area is logged as a warning and denied.
	    			if (roleRightsBitMapStr == null) {
	    	    		R01FLog.to("r01m.security").warning(new StringBuffer().append("No se define informacion de derechos para el rol [")
	    					                                                          .append(userRole)
	    					                                                          .append("] en la localización server:dataStore:area:workArea > ")
	    					                                                          .append(loc.getServerOid())
	    					                                                          .append(":")
	    					                                                          .append(loc.getDataRepositoryOid())
	    					                                                          .append(":")
	    					                                                          .append(loc.getAreaOid())
	    					                                                          .append(":")
	    					                                                          .append(loc.getWorkAreaOid())
	    					                                                          .append(" >>>> Se deniega el permiso!!!")
	    					                                                          .toString());
	    	    		
	    	    		outRights = noRights;
	    			}
	    			else {
		    			// The bitmap string is parsed here; the catch below turns a
		    			// NumberFormatException into a configuration error.
		    			R01MRoleRights roleRights =  new R01MRoleRights(roleRightsBitMapStr);
		    			outRights = roleRights;
	    			}

	    		}     		
	    		catch(R01MConfigLoadException cfgLoadEx) {
	    			// A configuration load failure is raised as a security exception with its
	    			// cause, unlike a missing role or bitmap, which only denies.
	    			throw new R01MSecurityException(new StringBuffer().append("Error al obtener la configuracion de la workArea ")
	                                                                              .append(loc.getWorkAreaOid())
	                                                                              .append(": ")
	                                                                              .append(cfgLoadEx.getMessage()).toString(),
	                                                cfgLoadEx);
	    		}
	    		catch(NumberFormatException numFormatEx) { // Bit Map de derechos NO válido
	    			throw new R01MSecurityException("Error en la configuracion de los derechos por rol: El bitMap no es correcto. Revisa los XML de configuracion de almacenamiento!!!");
	    		}
	    	}
       	}
       	
        // The location, the user context and the rights are logged at fine level on every call
        // that reaches this point.
        R01FLog.to("r01m.security").fine(composeDebugInfo(loc,
                                                         userContext,
                                                         outRights));
        
        return outRights; 	
    }    
    

    /**
     * Compone info. de depuracion sobre los derechos efectivos...
     * @param loc R01MBaseLocationObject Información de localización del contenido
     * @param userContext R01MUserContext Contexto del usuario
     * @param roleRights R01MRoleRights Derechos obtenidos por rol
     * @return String con derechos efectivos
     */
    public static String composeDebugInfo(final R01MBaseLocationObject loc,
    		                              final R01MUserContext userContext,
    		                              final R01MRoleRights roleRights) {

        // Each of the three parts is optional: a null one is written as a placeholder instead of
        // having its own composeDebugInfo called.
        StringBuffer sb = new StringBuffer(76);

        sb.append("====> Derechos efectivos:");

        if (loc == null) sb.append("Location: [No hay informacion]\r\n");

        else {
            sb.append("Location:\r\n");
            sb.append(loc.composeDebugInfo());
        }

        if (userContext == null) sb.append("Contexto de Usuario: [No hay informacion]");
        else {
        	sb.append("Contexto de Usuario:\r\n");
        	sb.append(userContext.composeDebugInfo());
        }

        if (roleRights == null) sb.append("RoleRights: [No hay informacion]");
        else {
        	sb.append("RoleRights\r\n");
        	sb.append(roleRights.composeDebugInfo());
        }

        return sb.toString();

    }
}
