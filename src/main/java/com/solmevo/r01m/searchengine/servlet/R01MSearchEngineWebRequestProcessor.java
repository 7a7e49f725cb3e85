package com.solmevo.r01m.searchengine.servlet;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.servlet.URLDecoder;
import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.util.Pager;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MSearchIllegalPaginationException;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.exceptions.R01MSearchWebException;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.formatters.R01MSearchSessionFormatterInstanceManager;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.searchengine.formatters.xml.defaults.R01MDefSearchSessionXMLFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;

/**
 * Clase especializada en el procesado de las peticiones web (en formato HttpServletRequest) para realizar una 
 * búsqueda, paginar resultados, navegar por la guia o similares.
 */
public class R01MSearchEngineWebRequestProcessor 
	 implements Serializable {
	
	private static final long serialVersionUID = 8565914376203038212L;
	
/////////////////////////////////////////////////////////////////////////////////////////
/////	VARIABLES AUXILIARES
/////////////////////////////////////////////////////////////////////////////////////////
	private static final boolean DEBUG_FINEST = R01FLog.getLogLevel("r01m.searchEngineWeb").intValue() 
											         <= Level.FINEST.intValue();
	
/////////////////////////////////////////////////////////////////////////////////////////
/////	ACCIONES
/////		acción a realizar al realizar la operación
/////			-	action 		>  -1 = desconocida (no reconocida en los parámetros de la request)
/////							> 	1 = control (reset de la sesión de usuario)
/////							>	2 = navegación (goto page, next block, prev block, first page, go page)
/////							>	3 = cambio en la guia (reset, rewind, follow)
/////							>	4 = acceso a la query almacenada (nueva búsqueda)
/////////////////////////////////////////////////////////////////////////////////////////
	private static final int ACTION_UNKNOWN = -1;
	private static final int ACTION_CONTROL = 1;
	private static final int ACTION_PAGING = 2;
	private static final int ACTION_GUIDE_NAV = 3;
	private static final int ACTION_SEARCH = 4;
	
/////////////////////////////////////////////////////////////////////////////////////////
/////
/////	PARÁMETROS:
/////	-----------
/////			Queries que se pueden utilizar para realizar una búsqueda a un motor de búsqueda:
/////			o	r01kQryXML 					> Query en XML
/////			o	r01kQry   					> Query en formato URL-ificado (en URL)
/////			o	r01kStoredQry / searchGUID	> Query ya en el repositorio almacenada
/////			o	query(objeto java)			> Query como objeto java
/////			Comandos de paginación de resultados de búsqueda
/////			o	r01kSrchSrcId				> Origen por el que se pagina
/////			o	r01kTgtPg (int)				> Número de página destino
/////			o	r01kPgCmd (...)				> Comando de paginación:
/////										  			-	first :		goto first page
/////										  			-	next :		goto next page
/////										  			-	prev :		goto previous page
/////										  			-	last :		goto last page
/////										  			-	nextBlock :	goto next block
/////										  			-	prevBlock :	goto previous block
/////			Comandos de navegación
/////			o	r01kGuideCmd				> Comandos de navegación por la guia 
/////										  			-	reset :		resetear la guia
/////										  			-	follow :	seguir normativa
/////										  			-	rewind :	saltar normativa
/////											r01kTgtGuideEl (nodo guia)	Path del nodo (elemento de la guia)
/////			Comandos de RESET / CONTROL de la sesion de búsqueda
/////			o	r01kCtrl (resetSession / usageInfo)
/////			Forzar debug (mostrar la query enviada al servicio e informacion de debug)
/////			o	r01kDebug 					> (solo testing) forzar debug
/////////////////////////////////////////////////////////////////////////////////////////
	
/////////////////////////////////////////////////////////////////////////////////////////
///// 	INTERFAZ PÚBLICO
/////////////////////////////////////////////////////////////////////////////////////////
	public StringBuffer processSearchRequest(final String serviceBaseURL,
											 final HttpServletRequest req,final R01MQueryObject query,final String guideOid,
											 final int numResultsPerPage,
										 	 final boolean cacheSearchSession,final R01MSearchSessionFormatterPreferences formatPrefs) throws R01MSearchWebException {
		String ip = req.getHeader("WL-Proxy-Client-IP");
		if (ip == null) ip = req.getRemoteAddr();
		StringBuffer debugStr = new StringBuffer(575);
		debugStr.append("\r\n\r\n\r\n\r\n");
		debugStr.append(ip);
		debugStr.append("............[INIT] REQUEST DE BÚSQUEDA................\r\n");
		
			/////////////////////////////////////////////////////////////////////////////////////
			///// 	PREPARAR EL SESSION MANAGER
			/////////////////////////////////////////////////////////////////////////////////////
				// preferencias de presentación
				R01MSearchSessionFormatterPreferences prefs = null;
				if (formatPrefs == null) 
					prefs = new R01MSearchSessionFormatterPreferences();
				else 
					prefs = formatPrefs;
				boolean isCacheSearchSession = cacheSearchSession == false ? false : prefs.useSession;     	// cachear la sesión web
				
				if (cacheSearchSession != prefs.useSession) 
					R01FLog.to("r01m.searchEngineWeb").warning(new StringBuffer().append("OJO!!! El valor indicado en el tag de búsqueda sobre el cacheo de la sesión DIFIERE de el valor indicado en las preferencias (prefs.useSession), el valor que se va a utilizar es: ")
																				  .append(isCacheSearchSession)
																				  .toString());
				
				// sesión de búsqueda
				R01MBaseSearchEngineWebSessionManager webSessionManager = new R01MSearchEngineWebSessionManager(req);
					webSessionManager.setCacheSearchSession(isCacheSearchSession);
					webSessionManager.setLazyInit(false);
					webSessionManager.setLazyGuide(!prefs.guideFormatterPreferences.showGuideElementsSubTotals);
				
				// los parámetros adicionales
				String lang = _obtainLang(req);
				String moreParameters = _moreParameters(req);
				
				// debug?
				boolean debug = _isInDebugMode(req);
				if (debug) {
					R01FLog.to("r01m.searchEngineWeb").warning("MODO DEBUG: Se buscan tanto elementos publicados como no publicados!");
					if (query != null) query.setPublishedItemsOnly(false);
				}
				if (query != null) query.setReturnAttachments(_showAttachments(req));
				
		/////////////////////////////////////////////////////////////////////////////////////
		///// 	PROCESAR LA REQUEST
		/////////////////////////////////////////////////////////////////////////////////////
			int action = ACTION_UNKNOWN;
			debugStr.append(ip).append(" >>Parsear los parámetros de la request: ");
			if (req != null && req.getParameterMap() != null) {debugStr.append("\r\n").append(ip).append(" >>Comando a ejecutar (").append(lang).append("): ");
				try {
			//--------------------------------------------------------------------------------------
			//		CONTROL (resetSession, usageInfo)
			//--------------------------------------------------------------------------------------
						if (req.getParameter("r01kCtrl") != null && req.getParameter("r01kCtrl").length() > 0) {
							action = ACTION_CONTROL;
							debugStr.append("Control de la sesión: ");
							String ctrlParamVal = req.getParameter("r01kCtrl");
							if (ctrlParamVal.equals("resetSession")) {	// RESET
								debugStr.append("resetear la sesión de usuario");
								webSessionManager.resetWebSearchSession();
								return new StringBuffer("<r01searchCtrl>Session Reseted</r01searchCtrl>");
							} 
							else if (ctrlParamVal.equals("usageInfo")) {	// USAGEINFO
								debugStr.append("mostrar información de utilización de parámetros");
								StringBuffer outInfo = new StringBuffer(39);
								outInfo.append("<pre>\r\n")
								       .append("<r01searchCtrl>\r\n")
								       .append(R01MSearchEngineWebConstants.SEARCHPARAMS_USAGEMSG)
								       .append("</r01searchCtrl>\r\n")
								       .append("</pre>\r\n");
								return outInfo;
							} else {
								debugStr.append("[Comando de control no reconocido]");
							}
			//--------------------------------------------------------------------------------------
			//		PAGINATION
			//--------------------------------------------------------------------------------------
						} else if (req.getParameter("r01kPgCmd") != null
									&& req.getParameter("r01kPgCmd").length() > 0) {
							action = ACTION_PAGING;
							debugStr.append("Paginación: ");
							// src por el cual se pagina (obligatorio) 
							String srchSrcOid = req.getParameter("r01kSrchSrcId");
							if (srchSrcOid != null) {
								debugStr.append("source=");
								debugStr.append(srchSrcOid);
								debugStr.append("-> ");
								// 1.- Num página?
								String pagingParamVal = req.getParameter("r01kPgCmd");
								String targetPageNum = req.getParameter("r01kTgtPg");
								if (NumberUtils.isInteger(targetPageNum)) {
									debugStr.append("goto page (");
									debugStr.append(targetPageNum);
									debugStr.append(')');
									webSessionManager.gotoPage(srchSrcOid,
															   Integer.parseInt(targetPageNum));
								}
								// primera página?
								else if (pagingParamVal.equals("first")) {
									debugStr.append("first page (");
									debugStr.append(targetPageNum);
									debugStr.append(')');
									webSessionManager.gotoFirstPage(srchSrcOid);
								}
								// página previa ?
								else if (pagingParamVal.equals("prev")) {
									debugStr.append("prev page (");
									debugStr.append(targetPageNum);
									debugStr.append(')');
									webSessionManager.gotoPrevPage(srchSrcOid);
								}
								// página siguiente ?
								else if (pagingParamVal.equals("next")) {
									debugStr.append("next page (");
									debugStr.append(targetPageNum);
									debugStr.append(')');
									webSessionManager.gotoNextPage(srchSrcOid);
								}
								// última página ?
								else if (pagingParamVal.equals("last")) {
									debugStr.append("last page (");
									debugStr.append(targetPageNum);
									debugStr.append(')');
									webSessionManager.gotoLastPage(srchSrcOid);
								}
								// siguiente bloque ?
								else if (pagingParamVal.equals("nextBlock")) {
									debugStr.append("last page (");
									debugStr.append(targetPageNum);
									debugStr.append(')');
									webSessionManager.gotoNextBlockFirstPage(srchSrcOid);
								}
								// bloque anterior ?
								else if (pagingParamVal.equals("prevBlock")) {
									debugStr.append("last page (");
									debugStr.append(targetPageNum);
									debugStr.append(')');
									webSessionManager.gotoPrevBlockLastPage(srchSrcOid);
								}
								else {
									debugStr.append("[COMANDO DE PAGINACION NO RECONOCIDO]");
								}
							}
							else {
								debugStr.append("Error al paginar. No ha llegado el parametro ");
								debugStr.append("r01kSrchSrcId");
							}
			//--------------------------------------------------------------------------------------
			//		GUIA (reset, goto, rewind, follow)
			//--------------------------------------------------------------------------------------
						} else if (req.getParameter("r01kGuideCmd") != null
								   && req.getParameter("r01kGuideCmd").length() > 0) {
							action = ACTION_GUIDE_NAV;
							String guideElementPath = req.getParameter("r01kTgtGuideEl");
							String guideCmd = req.getParameter("r01kGuideCmd");
							if (guideCmd != null && guideCmd.equals("reset")) {
							// - RESET
								debugStr.append("Reseteo de la guia");
								webSessionManager.resetGuide();
							}
							else if (guideElementPath != null && !StringUtils.isEmptyString(guideElementPath)
									 && !guideCmd.equals("rewind") && !guideCmd.equals("follow")) {
							// - GOTO
								debugStr.append("Navegación (");
								debugStr.append(guideCmd);
								debugStr.append(") por la guia hasta el elemento: ");
								debugStr.append(guideElementPath);
								webSessionManager.gotoGuideNode(guideElementPath);
							} else if (guideCmd.equals("rewind")) {
							// - REWIND
								debugStr.append("Navegación (rewind) por la guia hasta el elemento: ");
								debugStr.append(guideElementPath);
								webSessionManager.rewindGuide(guideElementPath);
							} else if (guideCmd.equals("follow")) {
							// - FOLLOW
								debugStr.append("Navegación (follow) por la guia hasta el elemento: ");
								debugStr.append(guideElementPath);
								webSessionManager.followGuide(guideElementPath);
							}
						} // end if guia
			//--------------------------------------------------------------------------------------
			//		a) QUERY ALMACENADA r01kStoredQry --- r01kQry --- r01kQryXML
			//--------------------------------------------------------------------------------------
						// Query ya en el repositorio almacenada r01kStoredQry
						else if ((req.getParameter("r01kStoredQry") != null
							      && req.getParameter("r01kStoredQry").length() > 0)
								||(req.getParameter("searchGUID") != null
								   && req.getParameter("searchGUID").length() > 0)) {
							action = ACTION_SEARCH;
							String storedQryOid = R01MSearchEngineUtils.sanitizeParam(req.getParameter("r01kStoredQry"));
							if (storedQryOid == null) {
								storedQryOid = R01MSearchEngineUtils.sanitizeParam(req.getParameter("searchGUID"));
							}
							debugStr.append("Acceso a una query almacenada: queryOid=");
							debugStr.append(storedQryOid);
							// si ya hay una query en la sesión de búsqueda, resetear la sesión
							R01MSearchSession srchSession = webSessionManager.getSearchSessionFromWebSession();
							if (srchSession != null && srchSession.getQuery() != null) {
								webSessionManager.resetWebSearchSession();
							}
							// ejecutar la query almacenada 
							webSessionManager.executeStoredQuery(lang,
																 storedQryOid,guideOid);
						}
						// Query en formato URL-ificado r01kQry
						else if (req.getParameter("r01kQry") != null
								 && req.getParameter("r01kQry").length() > 0) {
							action = ACTION_SEARCH;
							String qryInURL = URLDecoder.decode(req.getParameter("r01kQry"),
																req.getCharacterEncoding());
							debugStr.append("Ejecución de una Query recibida en la url: ");
							debugStr.append(qryInURL);
							// desurlificar la query
							R01MQueryObject qry = R01MSearchEngineUtils.decodeURLInQueryObject(qryInURL);
							// si la query no trae un tamaño de página válido, utilizar el recibido
							if (qry.getPresentationProperty("r01PageSize") == null
								|| (NumberUtils.isInteger(qry.getPresentationProperty("r01PageSize")) 
										&& NumberUtils.toInt(qry.getPresentationProperty("r01PageSize")) <= 0
										&& numResultsPerPage > 0)) 
								qry.setPresentationProperty("r01PageSize",Integer.toString(numResultsPerPage));
							// ejecutar la query desurlificada
							webSessionManager.executeQuery(lang,qry,guideOid);
						}
						// Query en formato XML
						else if (req.getParameter("r01kQryXML") != null
								 && req.getParameter("r01kQryXML").length() > 0) {
							action = ACTION_SEARCH;
							String qryXML = URLDecoder.decode(req.getParameter("r01kQryXML"),
															  req.getCharacterEncoding());
							debugStr.append("Ejecución de una Query recibida en XML: ");
							debugStr.append(qryXML);
							webSessionManager.executeQuery(lang,qryXML,guideOid);
						}
			//--------------------------------------------------------------------------------------
			//		Se obtienen los parámetros desde un R01MQueryObject ya completo
			//--------------------------------------------------------------------------------------
						else if (query != null) {
							action = ACTION_SEARCH;
							debugStr.append("Ejecución de una query que llega como objeto completo");
							// si ya hay una query en la sesión de búsqueda, resetear la sesión
							R01MSearchSession srchSession = webSessionManager.getSearchSessionFromWebSession();
							if (srchSession != null && srchSession.getQuery() != null) {
								webSessionManager.resetWebSearchSession();
							}
							// ...o si la query recibida se ha modificado
							else if (query.isModified()) {
								webSessionManager.resetWebSearchSession();
							}
							// ejecutar la query recibida
							webSessionManager.executeQuery(lang,query,guideOid);
						} // end if query
				}
				catch (R01MSearchStorageException srchQryStoEx) {
					srchQryStoEx.printStackTrace(System.out);
					debugStr.append("Error al cargar la query almacenada desde base de datos: ");
					debugStr.append(srchQryStoEx.getDetailedMessage());
				}
				catch (R01MSearchInitializeException srchInitEx) {
					srchInitEx.printStackTrace(System.out);
					debugStr.append("Error al inicializar la búsqueda: ");
					debugStr.append(srchInitEx.getDetailedMessage());
				}
				catch (R01MSearchPerformerException srchPrfmrEx) {
					srchPrfmrEx.printStackTrace(System.out);
					debugStr.append("Error al ejecutar la búsqueda: ");
					debugStr.append(srchPrfmrEx.getDetailedMessage());
				}
				catch (R01MSearchIllegalPaginationException srchIllPgEx) {
					srchIllPgEx.printStackTrace(System.out);
					debugStr.append("Error al paginar los resultados: ");
					debugStr.append(srchIllPgEx.getDetailedMessage());
				}
				// ----------------------------------------------------------------------
			} else {
				debugStr.append("NO se pueden obtener los parámetros de búsqueda: la request es nula o bien no tiene parametros!\r\n");
			}
		/////////////////////////////////////////////////////////////////////////////////////
		///// 	PROCESO DE OBTENCION DE RESULTADOS
		/////////////////////////////////////////////////////////////////////////////////////
			R01MSearchSession srchSession = webSessionManager.getSearchSession();
			if (srchSession == null) {
				throw new R01MSearchWebException("[SEARCHENGINEWEBREQUESTPROCESSOR_ERROR]: Ha sido imposible obtener una sesión de búsqueda.... ¿ ha caducado la sesion web ?");
			}
			// -----------------------------------------------------------------------------------
			try {
				if (DEBUG_FINEST) {
					if (srchSession.getSearchResults() != null) {
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace(System.out);
			}
			// -----------------------------------------------------------------------------------
			StringBuffer outStr = null;
			debugStr.append("\r\nse utilizan preferencias de presentación personalizadas...");
			if (formatPrefs != null) prefs.resultsFormatterPreferences.showAttachments = formatPrefs.resultsFormatterPreferences.showAttachments;
			if (req.getParameter("r01kIncludeRisp") != null
				&& req.getParameter("r01kIncludeRisp").equals("1")) 
				prefs.resultsFormatterPreferences.showRisp = true;
			
			// Si se ha recibido que se utilice un formatter determinado por parámetro...
			if (req.getParameter("r01kSessionFormatter") != null
				&& req.getParameter("r01kSessionFormatter").length() > 0) {
			}
			// Formatter Instance Manager
			R01MSearchSessionFormatterInstanceManager fmtInstanceMgr = new R01MSearchSessionFormatterInstanceManager();
			// Obtener el formatter configurado
			R01MSearchSessionFormatter formatter = fmtInstanceMgr.getSessionFormatter(prefs);
			try {
				outStr = formatter.formatSearchSession(lang,
													   prefs,
													   srchSession);		// <-- nada más y nada menos que formatear la sesión ;-)
				if (StringUtils.isEmptyStringBuffer(outStr)) {
					StringBuffer[] formatterOutput = _formatSectionBySection(action,
																			 lang,
																			 srchSession,
																			 formatter,prefs);
					debugStr.append(formatterOutput[1]);		// <-- buffer de depuración
					outStr = formatterOutput[0];
					// Debug con XML???
					if (debug) {	
						R01MSearchSessionFormatter xmlFormatter = new R01MDefSearchSessionXMLFormatter();
						outStr.append(xmlFormatter.formatSearchSession(lang,
								   									   prefs,
								   									   srchSession));
						String[] sourcesOids = srchSession.getSearchSourcesOids();
						if (sourcesOids != null) {
							Pager pager = null;
							for (int s=0; s < sourcesOids.length; s++) {
								pager = srchSession.getPager(sourcesOids[s]);
								outStr.append("\r\n<pre>\r\n");
								outStr.append("Origen: ");
								outStr.append(sourcesOids[s]);
								outStr.append(" --->>> ");
								if (pager != null) 
									outStr.append(srchSession.getSearchEngineQuerySentence(sourcesOids[s],
																						   pager.getCurrentPageElementNumber(),pager.getCurrentPageFirstElement(),pager.getCurrentPageLastElement()));
								else
									outStr.append(srchSession.getSearchEngineQuerySentence(sourcesOids[s],-1,null,null));
								outStr.append("\r\n</pre>\r\n");
							}
						}
					}
				}
			} catch (R01MSearchPerformerException spEx) {
				throw new R01MSearchWebException(spEx);
			} catch (IllegalStateException illStateEx) {
				throw new R01MSearchWebException(illStateEx);
			}
			
			// Decorar con las URL's
			String serviceURL = serviceBaseURL;		
			if (DEBUG_FINEST) R01FLog.to("r01m.searchEngineWeb").info(new StringBuffer().append(ip)
																						 .append("----> Base URL para los resultados de busqueda: ")
																						 .append(serviceURL).toString());

			
			debugStr.append("\r\ndecorar los resultados de búsqueda...");
			outStr = R01MSearchEngineUtils.decorateSearchResult(lang,
																serviceURL,moreParameters,
																R01MSearchEngineUtils.encodeQueryObjectInURL(srchSession.getQuery()),		// <-- la query codificada!!!!
																guideOid,
																srchSession.getSearchGuide() != null && srchSession.getSearchGuide().getCurrentGuideNode() != null ? srchSession.getSearchGuide().getCurrentGuideNode().getPathInGuide() : null,	// <-- el path al elemento de la guia es el path del elemento de la guia desde su raiz
																outStr);
			
			debugStr.append("\r\n............[END] REQUEST DE BÚSQUEDA................\r\n\r\n\r\n\r\n");
			if (DEBUG_FINEST) R01FLog.to("r01m.searchEngineWeb").info(debugStr.toString());
			
			return outStr;
	}
	///// TRATAMIENTO DE PARAMETROS
	/**
	 * Obtiene el idioma de la request (r01kLang o R01HLang); si no es un idioma permitido, el idioma por defecto
	 */
	private String _obtainLang(final HttpServletRequest req) {
		String outLang = R01MConstants.DEFAULT_LANG;
		
		if (!StringUtils.isEmptyString(req.getParameter("r01kLang"))) 
			outLang = req.getParameter("r01kLang");
		else if (!StringUtils.isEmptyString(req.getParameter("R01HLang"))) 
			outLang = req.getParameter("R01HLang");
	
		// Sanear el parámetro de lenguaje
		outLang = R01MSearchEngineUtils.sanitizeParam(outLang);
		if (!R01MConstants.DOCUMENT_ALLOWED_LANGS.contains(outLang))
			outLang = R01MConstants.DEFAULT_LANG;
		
		return StringUtils.isEmptyString(outLang) ? R01MConstants.DEFAULT_LANG : outLang;
	}
	private boolean _isInDebugMode(final HttpServletRequest req) {
		String debug = req.getParameter("r01kDebug");	// forzar la información de debug
		if (DEBUG_FINEST && !StringUtils.isEmptyString(debug) && debug.equalsIgnoreCase("true")) 
			return true;
		return false;
	}
	private boolean _showAttachments(final HttpServletRequest req) {
		String showAttachments = req.getParameter("r01kShowAttachments");	// solo "false" oculta los adjuntos
		if (!StringUtils.isEmptyString(showAttachments) && showAttachments.equalsIgnoreCase("false")) 
			return false;
		return true;
	}
	/**
	 * Compone (nombre=valor&...) los parámetros de la request que no son propios del buscador
	 */
	private String _moreParameters(final HttpServletRequest req) {
		String moreParameters = "";
		if (req.getParameterMap() != null) {
			Map paramMap = req.getParameterMap();
			Iterator iteratorMap = paramMap.entrySet().iterator();
			while (iteratorMap.hasNext()) {
	            Map.Entry param = (Map.Entry) iteratorMap.next();
	            String paramName = param.getKey().toString();
	            // quitar parámetros de configuración del tag de búsqueda
	            if ("|r01kSearchResultsHeader|r01kVAName|r01kRss|r01kRssTitle|r01kSearchBox|r01kSuggestedSearchBox|r01kIncludeRisp|r01kBanner|r01kSemanticSearch|r01kMaxNumHighLights|r01kHighLightsNoScriptText|r01kHighLightsNoScriptTitle|r01kPresentationXSL|r01kPresentationThumbnail|r01kPageContents|r01kNumResultsPerPage|numberOfElements|r01kLang|r01kSrchSrcId|".indexOf("|" + paramName + "|") < 0
	            	 && "|r01kQry|r01kQryXML|r01kStoredQry|searchGUID|r01kCommonSearchQry|fullText|languageAplication|".indexOf("|" + paramName + "|") < 0
	        		 && "|r01kTgtPg|r01kPgCmd|first|prevBlock|prev|next|nextBlock|last|r01kGuide|r01kCurrGuideEl|r01kTgtGuideEl|r01kGuideCmd|follow|rewind|reset|".indexOf("|" + paramName + "|") < 0
	            	 && "|r01kCtrl|usageInfo|resetSession|showSession|".indexOf("|" + paramName + "|") < 0
	            	 && "|R01HPage|R01HLang|r01EJIEEnv|R01HPortal|".indexOf("|" + paramName + "|") < 0) 
	            	moreParameters = new StringBuffer(moreParameters).append(paramName)
	            													 .append("=")
	            													 .append(req.getParameter(paramName))
	            													 .append("&")
	            													 .toString();
			}
		}
		return moreParameters;
	}
	private boolean _isQueryModified(final int action) {
		return action == ACTION_GUIDE_NAV || action == ACTION_SEARCH;
	}

	/**
	 * Formatea la sesión sección por sección. 
	 * Esto tiene la ventaja de que se puede cachear las diferentes partes formateadas (y ahorrar trabajo)
	 * @param action
	 * @param lang
	 * @param srchSession
	 * @param formatter
	 * @param prefs
	 * @return la salida formateada [0] y el buffer de depuración [1]
	 * @throws R01MSearchPerformerException
	 */
	private StringBuffer[] _formatSectionBySection(final int action,
													final String lang,
													final R01MSearchSession srchSession,
													final R01MSearchSessionFormatter formatter,final R01MSearchSessionFormatterPreferences prefs) throws R01MSearchPerformerException {
		StringBuffer[] outStrs = new StringBuffer[]{null,
												    new StringBuffer(575)};
		StringBuffer qryFormatted = srchSession.getCachedFormattedCode("query");
		StringBuffer searchBoxFormatted = srchSession.getCachedFormattedCode("searchBox");
		StringBuffer headerFormatted = srchSession.getCachedFormattedCode("header");
		StringBuffer guideFormatted = srchSession.getCachedFormattedCode("guide");
		
		// 1.- Formatear la query
		if (!_isQueryModified(action) && qryFormatted != null) {
			outStrs[1].append("\r\nYa se había formateado la query... NO generarla");
		} else {
			outStrs[1].append("\r\nNo se había formateado la query... generarla");
			qryFormatted = formatter.formatQuery(lang,
												 prefs,
												 srchSession.getEffectiveQuery(),srchSession.getCachedFormatedCodeMap());
			srchSession.addCachedFormattedCode("query",
											   qryFormatted);
		}
		
		// 2.- Formatear la caja de búsqueda (solo si se debe mostrar)
		if (prefs.showSearchBox && (_isQueryModified(action) || searchBoxFormatted == null)) {
			outStrs[1].append("\r\nNo se había formateado la caja de búsqueda... generarla");
			searchBoxFormatted = formatter.formatSearchBox(lang,
														   prefs,
														   srchSession.getEffectiveQuery(),srchSession.getCachedFormatedCodeMap());
			srchSession.addCachedFormattedCode("searchBox",
											   searchBoxFormatted);	
		} else outStrs[1].append("\r\nYa se había formateado la caja de búsqueda... NO generarla");
		
		// 3.- Formatear la cabecera
		if (headerFormatted == null) {
			outStrs[1].append("\r\nNo se había formateado la cabecera... generarla");
			headerFormatted = formatter.formatHeader(lang,
													 prefs,
													 srchSession.getEffectiveQuery(),
													 srchSession.getSearchResults(),srchSession.getCachedFormatedCodeMap());
			srchSession.addCachedFormattedCode("header",
											   headerFormatted);
		} else outStrs[1].append("\r\nYa se había formateado la cabecera... NO generarla");

		// 4.- Formatear la guia de navegación (si se está navegando por la guia o aún no se había formateado)
		if (srchSession.getSearchGuide() != null) {
			if (action == ACTION_GUIDE_NAV || guideFormatted == null) {
				outStrs[1].append("\r\nSe está navegando por la guia o bien NO se había formateado la guia de navegación... generarla");
				guideFormatted = formatter.formatSearchGuide(lang,
															 prefs,
															 srchSession.getSearchGuide(),srchSession.getCachedFormatedCodeMap());
				srchSession.addCachedFormattedCode("guide",
												   guideFormatted);
			} 
		} else {
			outStrs[1].append("\r\nBien NO se utiliza guia de navegación, bien esta está ya generada y pre-cacheada");
		}
		
		// 5. formatear los resultados de búsqueda devueltos por esta query
		StringBuffer srchResultHtml = formatter.formatSearchResults(lang,
												prefs,
												srchSession.getSearchResults(),srchSession.getCachedFormatedCodeMap(),srchSession.getEffectiveQuery());
		if (DEBUG_FINEST) R01FLog.to("r01m.searchEngineWeb").finest("Formatear los resultados de búsqueda...");
		
		// 6.- Componer la salida final con los resultados y las partes cacheadas
		outStrs[0] = formatter.format(lang,
				  					  prefs,
				  					  srchResultHtml,srchSession.getCachedFormatedCodeMap());
		
		return outStrs;
	}

}
