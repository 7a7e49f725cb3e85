package com.solmevo.r01m.searchengine.servlet;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MSearchGuideManagerException;
import com.solmevo.r01m.exceptions.R01MSearchIllegalPaginationException;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;

/**
 * Gestiona la sesión de búsqueda ({@link R01MSearchSession}) de un usuario web: ejecuta las queries,
 * pagina y navega por la guia sobre la sesión de búsqueda, que se guarda en la sesión web
 * (si se cachea) de la forma en que lo indique cada implementación.
 */
public abstract class R01MBaseSearchEngineWebSessionManager {

	/** Si la sesión de búsqueda se guarda en la sesión web */
	protected boolean _cacheSearchSession = true;
	/** Si las nuevas sesiones de búsqueda se inicializan de forma lazy */
	protected boolean _lazyInit = false;
	/** Si las guias de las nuevas sesiones de búsqueda se inicializan de forma lazy */
	protected boolean _lazyGuide = false;
	/** La sesión de búsqueda creada en esta petición */
	protected R01MSearchSession _searchSession;
	
/////////////////////////////////////////////////////////////////////////////////////////
//	SESION WEB (cada implementación)
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return la sesión de búsqueda guardada en la sesión web (null si no hay)
	 */
	public abstract R01MSearchSession getSearchSessionFromWebSession();
	/**
	 * Guarda la sesión de búsqueda en la sesión web
	 */
	protected abstract void _storeSearchSessionInWebSession(final R01MSearchSession srchSession);
	/**
	 * Quita la sesión de búsqueda de la sesión web
	 */
	protected abstract void _removeSearchSessionFromWebSession();
	
/////////////////////////////////////////////////////////////////////////////////////////
//	SESION DE BUSQUEDA
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return la sesión de búsqueda creada en esta petición o, si no se ha creado, la de la sesión web
	 */
	public R01MSearchSession getSearchSession() {
		return _searchSession != null ? _searchSession : getSearchSessionFromWebSession();
	}
	/**
	 * Olvida la sesión de búsqueda
	 */
	public void resetWebSearchSession() {
		_searchSession = null;
		_removeSearchSessionFromWebSession();
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	QUERIES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Ejecuta una query almacenada
	 * @param lang idioma
	 * @param storedQueryOid oid de la query almacenada
	 * @param guideOid oid de la guia de navegación (puede ser null)
	 */
	public void executeStoredQuery(final String lang,final String storedQueryOid,final String guideOid) throws R01MSearchStorageException,
																											 R01MSearchInitializeException {
		R01MQueryObject qry = R01MClientFactory.getSearchEnginePersistenceAPI().loadQuery(storedQueryOid);
		executeQuery(lang,qry,guideOid);
	}
	/**
	 * Ejecuta una query en XML
	 */
	public void executeQuery(final String lang,final String queryXML,final String guideOid) throws R01MSearchInitializeException {
		R01MQueryObject qry = null;
		try {
			qry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,queryXML);
		} catch (XOMarshallerException xoEx) {
			throw new R01MSearchInitializeException("Error al convertir el XML de búsqueda a objetos: " + xoEx.getMessage(),xoEx);
		}
		executeQuery(lang,qry,guideOid);
	}
	/**
	 * Ejecuta una query: crea una nueva sesión de búsqueda (con la guia indicada) y la guarda
	 */
	public void executeQuery(final String lang,final R01MQueryObject qry,final String guideOid) throws R01MSearchInitializeException {
		R01MSearchGuide guide = null;
		if (guideOid != null && guideOid.length() > 0) {
			try {
				guide = R01MClientFactory.getSearchEnginePersistenceAPI().getGuide(guideOid,qry);
			} catch (R01MSearchGuideManagerException guideEx) {
				throw new R01MSearchInitializeException("Error al obtener la guia de navegación " + guideOid + ": " + guideEx.getMessage(),guideEx);
			}
		}
		R01FLog.to("r01m.searchEngineWeb").fine("Nueva sesión de búsqueda (" + lang + ")" + (guide != null ? " con la guia " + guideOid : ""));
		_searchSession = new R01MSearchSession(lang,qry,guide,
											   _lazyInit,_lazyGuide,_cacheSearchSession);
		if (_cacheSearchSession) _storeSearchSessionInWebSession(_searchSession);
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	PAGINACION
/////////////////////////////////////////////////////////////////////////////////////////
	public void gotoPage(final String sourceOid,final int pageNum) throws R01MSearchIllegalPaginationException,
																		  R01MSearchPerformerException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.goToPage(sourceOid,pageNum);
		_sessionChanged(srchSession);
	}
	public void gotoFirstPage(final String sourceOid) throws R01MSearchPerformerException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.goToFirstPage(sourceOid);
		_sessionChanged(srchSession);
	}
	public void gotoPrevPage(final String sourceOid) throws R01MSearchIllegalPaginationException,
															R01MSearchPerformerException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.goToPrevPage(sourceOid);
		_sessionChanged(srchSession);
	}
	public void gotoNextPage(final String sourceOid) throws R01MSearchIllegalPaginationException,
															R01MSearchPerformerException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.goToNextPage(sourceOid);
		_sessionChanged(srchSession);
	}
	public void gotoLastPage(final String sourceOid) throws R01MSearchPerformerException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.goToLastPage(sourceOid);
		_sessionChanged(srchSession);
	}
	public void gotoNextBlockFirstPage(final String sourceOid) throws R01MSearchPerformerException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.goToNextBlockFirstPage(sourceOid);
		_sessionChanged(srchSession);
	}
	public void gotoPrevBlockLastPage(final String sourceOid) throws R01MSearchPerformerException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.goToPrevBlockLastPage(sourceOid);
		_sessionChanged(srchSession);
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	GUIA DE NAVEGACION
/////////////////////////////////////////////////////////////////////////////////////////
	public void resetGuide() throws R01MSearchInitializeException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.resetGuide();
		_sessionChanged(srchSession);
	}
	public void gotoGuideNode(final String guideElementPath) throws R01MSearchInitializeException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.gotoGuideNode(guideElementPath);
		_sessionChanged(srchSession);
	}
	public void rewindGuide(final String guideElementPath) throws R01MSearchInitializeException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.rewindGuide(guideElementPath);
		_sessionChanged(srchSession);
	}
	public void followGuide(final String guideElementPath) throws R01MSearchInitializeException {
		R01MSearchSession srchSession = getSearchSession();
		if (srchSession == null) return;
		srchSession.followGuide(guideElementPath);
		_sessionChanged(srchSession);
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	PROPIEDADES
/////////////////////////////////////////////////////////////////////////////////////////
	public void setCacheSearchSession(final boolean cacheSearchSession) {
		_cacheSearchSession = cacheSearchSession;
	}
	public void setLazyInit(final boolean lazyInit) {
		_lazyInit = lazyInit;
	}
	public void setLazyGuide(final boolean lazyGuide) {
		_lazyGuide = lazyGuide;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVADOS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * La sesión de búsqueda ha cambiado (paginación, guia): se vuelve a guardar en la sesión web 
	 * para que esta sepa que ha cambiado
	 */
	private void _sessionChanged(final R01MSearchSession srchSession) {
		if (_cacheSearchSession && srchSession == getSearchSessionFromWebSession()) _storeSearchSessionInWebSession(srchSession);
	}
}
