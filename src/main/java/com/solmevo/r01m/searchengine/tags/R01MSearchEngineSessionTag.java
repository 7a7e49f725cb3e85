/*
 * Implements a JSP custom tag that builds a search query, runs it through
 * R01MSearchEngineWebRequestProcessor and writes the rendered result into the page. The query
 * comes from tag attributes, from the search session stored in the HTTP session, or from request
 * parameters. doStartTag works in a fixed order: it resolves the base URL, then the presentation
 * preferences, then the full-text query, then the page size. That order matters because the
 * page-size step writes onto the query that the full-text step guarantees exists. A full text
 * shorter than the minimum produces a localized notice instead of a search, and a search error
 * redirects and makes doEndTag skip the rest of the page. doEndTag restores the attribute-set
 * values so that per-request state does not carry into the next use of the same tag instance.
 */
package com.solmevo.r01m.searchengine.tags;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.servlet.RequestUtils;
import com.solmevo.r01f.servlet.URLDecoder;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MSearchWebException;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedMetaData;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebConstants;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebRequestProcessor;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag para inicializar una sessión de búsqueda servicio de búsquedas multiproyecto de motor buscador vía web
 */
public class R01MSearchEngineSessionTag
  extends TagSupport {
	private static final long serialVersionUID = 3L;
	/** private properties */
	private static boolean DEBUG = (R01FLog.getLogLevel("r01m.searchEngineWeb").intValue() != Level.OFF.intValue());

	/**
	 * Read once when the class loads; it is the initial value of _webSessionErrorRedirectPage and
	 * the fallback when a null page is set or read.
	 */
	private static final transient String DEFAULT_ERROR_REDIRPAGE = XMLProperties.get(R01MConstants.API_APPCODE,"searchEngine/webSessionErrorRedirPage");

	/**
	 * Value in seconds, defaulting to 300 when the property is absent. With 300, the response gets
	 * Expires = now + 300000 ms and "Cache-control: max-age=300"; zero or a negative value sends
	 * neither header.
	 */
	private static final int HEADER_EXPIRES = XMLProperties.getInt(R01MConstants.API_APPCODE,"searchEngine/headers/expires", 300);
	
	/**
	 * A null value becomes "text/html" in doStartTag and stays set on the instance afterwards;
	 * "text/xml" (any case) also clears the page buffer before writing.
	 */
	private String _contentType;
	/**
	 * Appended only to a base URL built from the R01HPortal, R01HPage and R01HLang parameters,
	 * never to the request-URI fallback.
	 */
	private String _serviceBaseURL;
	/**
	 * Query to run; it may come from an attribute setter, from the stored search session, or be
	 * created from request parameters in _computeFullTextQuery.
	 */
	private R01MQueryObject _qry;
	private boolean _returnAttachments = true;
	private String _guideOid;
	private boolean _cacheSearchSession = true;
	/**
	 * Copied onto the query on every run, and also decides whether a stored session query without
	 * full text is discarded.
	 */
	private boolean _isFullTextSearch = false;

	/**
	 * Created lazily by the request-parameter step when an attribute did not supply it, then
	 * passed to the processor.
	 */
	private R01MSearchSessionFormatterPreferences _sessionFormatterPrefs;
	
	/**
	 * -1 means no attribute value was given, so _computeNumberOfResultsPerPage falls back to
	 * request parameters.
	 */
	private int _resultItemsPerPage = -1;
	
	private String _webSessionErrorRedirectPage = DEFAULT_ERROR_REDIRPAGE;

	/**
	 * One processor is created per tag instance and reused for every doStartTag call on it.
	 */
	private R01MSearchEngineWebRequestProcessor _webProcessor;

	/**
	 * Set only after a successful error redirect; doEndTag turns it into SKIP_PAGE.
	 */
	private boolean _skipPage = false;
	/**
	 * The values the attributes set, given back after each use: a reused tag keeps its
	 * attributes, while the request's own query, page size, preferences and guide go.
	 */
	private R01MQueryObject _qryAttr;
	private R01MSearchSessionFormatterPreferences _sessionFormatterPrefsAttr;
	/**
	 * -1 mirrors _resultItemsPerPage meaning "not set by attribute".
	 */
	private int _resultItemsPerPageAttr = -1;
	private String _guideOidAttr;

/** 
*  Constructor 
*/
  public R01MSearchEngineSessionTag() {
    super();
    _webProcessor = new R01MSearchEngineWebRequestProcessor();
    _cacheSearchSession = true;
  }

/**
* Método ejecutado para la liberación de los objetos utilizados por el Tag. Normalmente se llama privadamente después de doEndTag() 
* 
*/
  @Override
  public void release() {
    // Only the query and formatter preferences are cleared here; the other fields keep their
    // values.
    super.release();
    _qry = null;
    _sessionFormatterPrefs = null;
  }

  /**
   * Builds and writes the search output, always returning SKIP_BODY. Under an error redirect it
   * returns early, without writing output or headers.
   */
  @Override
  public int doStartTag()throws JspException {
	// Reset first because a reused instance could still hold true from a previous redirect.
	_skipPage = false;
	String baseURL = "";
	
	String searchResultsPortal = pageContext.getRequest().getParameter("R01HPortal");
	String searchResultsPage = pageContext.getRequest().getParameter("R01HPage");
	String searchResultsLang = pageContext.getRequest().getParameter("R01HLang");
	// All three parameters must be non-empty; for example R01HPortal=p1, R01HPage=pg and
	// R01HLang=es give "/p1-pg/es/".
	if (!StringUtils.isEmptyString(searchResultsPortal) && !StringUtils.isEmptyString(searchResultsPage) 
			&& !StringUtils.isEmptyString(searchResultsLang)) {
		baseURL = new StringBuffer().append("/").append(searchResultsPortal)
            .append("-").append(searchResultsPage)
            .append("/").append(searchResultsLang).append("/").toString();
    }
	
	// When any of the three parameters is missing, the request URI is used and _serviceBaseURL is
	// ignored; otherwise "search" as _serviceBaseURL would give "/p1-pg/es/search".
	if (StringUtils.isEmptyString(baseURL)) {
		baseURL = ((HttpServletRequest) this.pageContext.getRequest()).
		              getRequestURI();
	} else if (!StringUtils.isEmptyString(_serviceBaseURL)) {
		baseURL = new StringBuffer().append(baseURL).append(_serviceBaseURL).toString();
	}
	// Preferences go first because they may set _guideOid from r01kGuide. The full-text step then
	// leaves _qry non-null, which the page-size step and the next line dereference.
	_computeQueryStringReceivedPresentationParams();
	_computeFullTextQuery();
    _computeNumberOfResultsPerPage();

	_qry.setReturnAttachments(_returnAttachments);
	
	// Procesar
	// --------------------------------------------------------------------------------------------------
	StringBuffer outText = new StringBuffer("");
	// The notice branch runs only when the query has a full text shorter than this minimum; a null
	// full text goes to the processor. With a minimum of 3, "ab" shows the notice and no search is
	// made.
	int minTextSize = R01MSearchEngineWebConstants.MIN_TEXT_SEARCH_SIZE;
	try {
		if (_qry.getFullText() != null
		    && (_qry.getFullText() == null 
				|| _qry.getFullText().length() < minTextSize)) {
			// r01kLang wins over R01HLang when both are non-empty; with neither, DEFAULT_LANG is
			// used.
			String lang = R01MConstants.DEFAULT_LANG;
			HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
		    if ((req.getParameter("r01kLang") != null)
		    	&& (req.getParameter("r01kLang").length() > 0)) {
			  lang = req.getParameter("r01kLang");
		    } else if ((req.getParameter("R01HLang") != null)
		    	&& (req.getParameter("R01HLang").length() > 0)) {
			  lang = req.getParameter("R01HLang");
			}

		    StringBuffer msg = new StringBuffer(500);
		    // Both literals come from the "searchEngineResources" bundle for that language; a null
		    // header is replaced below by "[NO Results]".
		    String header = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "errorQuery.header");
		    String message = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "errorQuery.type1");

		    // These properties supply values for the $[name]$ placeholders in the message;
		    // minTextSize is formatted with the default-locale NumberFormat.
		    Properties props = new Properties();
		    try {
		      NumberFormat nf = NumberFormat.getInstance();
		      props.setProperty("minTextSize", nf.format(minTextSize));
		    } catch (NumberFormatException nfEx) {
		      nfEx.printStackTrace(System.out);
		      props.setProperty("numResultados", Integer.toString(minTextSize));
		    }

		    // Sustituir las directivas $[propiedad]$ del mensaje por su valor
		    try {
		      // Matches "$[", one or more characters that are neither ']' nor '$', then "]$". The
		      // substring drops the two delimiter characters at each end, so "min $[minTextSize]$
		      // chars" with minTextSize 3 becomes "min 3 chars". A name with no property becomes
		      // empty.
		      Pattern p = Pattern.compile("(\\$\\[[^]$]+\\]\\$)");
		      Matcher m = p.matcher(message);
		      boolean directiveValid = m.find();
		      String foundDirective = null;
		      String propValue = null;
		      while (directiveValid) {
		        foundDirective = message.substring(m.start(), m.end());
		        propValue = props.getProperty(foundDirective.substring(2, foundDirective.length() - 2));
		        m.appendReplacement(msg, (propValue != null ? propValue : ""));
		        directiveValid = m.find();
		      }
		      // Copies the text after the last match; with no placeholder the whole message is
		      // copied unchanged.
		      m.appendTail(msg);
		    } catch (Exception ex) {
		      ex.printStackTrace(System.out);
		    }

		    outText.append("<div class=\"r01noResults\"><p class=\"r01noResultsLine1\">");
		    outText.append((header != null ? header : "[NO Results]"));
		    outText.append("</p>");
		    outText.append("<p class=\"r01noResultsLine2\">");
		    outText.append(msg != null ? msg.toString() : "[NO Results: query is too short]");
		    outText.append("</p>");
		    outText.append("</div>");
		} else { 
		  // Otherwise the processor runs the search with the resolved URL, query, guide, page
		  // size, caching flag and preferences, and its rendered text becomes the output.
		  outText.append(_webProcessor.processSearchRequest(baseURL,(HttpServletRequest) this.pageContext.getRequest(),
		                                                    _qry,_guideOid,
		                                                    _resultItemsPerPage,
		                                                    _cacheSearchSession,
		                                                    _sessionFormatterPrefs));
		}
	} catch (R01MSearchWebException srchWebEx) {
		// A search error redirects to the configured error page and stops both the body and,
		// through _skipPage, the rest of the page. A ServletException from the redirect is
		// rethrown as a JspException.
		try { 		    
			RequestUtils.redirect(this.pageContext.getServletConfig(),
		                          (HttpServletRequest) this.pageContext.getRequest(),
		                          (HttpServletResponse) this.pageContext.getResponse(),
		                          _webSessionErrorRedirectPage);
		  	_skipPage = true;
		  	return SKIP_BODY;
		} catch (ServletException srvltEx) {
			throw new JspException(srvltEx);
		}
	}
	
	// Escribir la salida
	// --------------------------------------------------------------------------------------------------
	JspWriter writer = null;
	try {
		// Establecer Headers si se traen los resultados de un resultado
		if (HEADER_EXPIRES > 0) {
			long now = System.currentTimeMillis();
			((HttpServletResponse) super.pageContext.getResponse()).setDateHeader("Expires", now + HEADER_EXPIRES * 1000);
			((HttpServletResponse) super.pageContext.getResponse()).setHeader("Cache-control", new StringBuffer().append("max-age=").append(HEADER_EXPIRES).toString());
		}

		// The default is stored on the field, so later uses of this instance also see "text/html"
		// unless the attribute is set again.
		if (_contentType == null) _contentType = "text/html";
        
        pageContext.getResponse().setContentType(_contentType);
        
		writer = this.pageContext.getOut();
		// Discards whatever the page had already buffered so the XML output starts with this tag's
		// text. JspWriter.clear throws IOException if the buffer was already flushed, which the
		// catch below turns into a JspException.
		if (_contentType.equalsIgnoreCase("text/xml")) writer.clear();
		writer.write(outText.toString());
	} catch (IOException ioEx) {
	  ioEx.printStackTrace(System.out);
	  throw new JspException(new StringBuffer().append("Error al escribir en la salida del custom tag: ")
	                                           .append(ioEx.toString()).toString());
	} finally {
		// Runs even after a write failure; an error while flushing is only printed and does not
		// replace the JspException.
		if (writer != null) try { 
		  writer.flush(); 
		} catch (Exception ex) { ex.printStackTrace(System.out); }
    }

    return SKIP_BODY;
  }

  @Override
  public int doEndTag() throws JspException {
    // SKIP_PAGE only after the error redirect in doStartTag; otherwise the rest of the JSP is
    // evaluated.
    int ret = _skipPage ? SKIP_PAGE : EVAL_PAGE;
    _qry = _qryAttr;
    _sessionFormatterPrefs = _sessionFormatterPrefsAttr;
    _resultItemsPerPage = _resultItemsPerPageAttr;
    _guideOid = _guideOidAttr;
    return ret;
  }

/////////////////////////////////////////////////////////////////////////////////////////
//	PROPIEDADES
////////////////////////////////////////////////////////////////////////////////////////

	public String getContentType() {
		return _contentType;
	}
	
	public void setContentType(final String theContentType) {
		_contentType = theContentType;
	}

	public String getServiceBaseURL() {
	    return _serviceBaseURL;
	}
    
	public void setServiceBaseURL(final String baseURL) {
	    _serviceBaseURL = baseURL;
	}

	public R01MQueryObject getQuery() {
		return _qry;
	}
	
	/**
	 * A null argument leaves _qry unchanged, but _qryAttr still takes the current _qry. A non-null
	 * query is sanitized, marked modified, given an oid when it has none, and stored into the
	 * session's search session.
	 */
	public void setQuery(final R01MQueryObject theQry) {
		if (theQry != null) {
			R01MSearchEngineUtils.sanitizeQuery(theQry);
		  	_qry = theQry;
		  
		  	// Si se cambia una query que ha provenido del stylesheet/xml se ha de establecer que es modificada
		  	_qry.setModified(true);
		  
		  	if (_qry != null && StringUtils.isEmptyString(_qry.getQueryOid())) {
		  		try {
					R01FLog.to("r01m.searchEngine").warning("La query NO tiene GUID. Se genera UNO!!!!\r\n" +
		  				   "Es recomendable que la query tenga ya uno. Para generarlo: R01MUtils.generateNewGUID(R01MConstants.SEARCHENGINE_APPCODE)");	
					// If generation fails the exception is only printed and the query keeps its
					// empty oid.
					_qry.setQueryOid(R01MUtils.generateNewOid(R01MConstants.API_APPCODE));
				} catch (GUIDDispenserException guidEx) {
					guidEx.printStackTrace(System.out);
				}
		  }
		  
		  _modifySessionQuery(_qry);
		}
		_qryAttr = _qry;
	}

	public String getQueryEncoded() {
		// Encodes whatever _qry holds at call time, including a query built from the request in
		// doStartTag.
		return R01MSearchEngineUtils.encodeQueryObjectInURL(_qry);
	}
	
	public void setQueryEncoded(final String qryEncoded) {
		// The parameter is sanitized before decoding. Unlike setQuery and setQueryXML, the decoded
		// query is neither marked modified nor pushed into the search session.
		_qry = R01MSearchEngineUtils.decodeURLInQueryObject(R01MSearchEngineUtils.sanitizeParam(qryEncoded));
		_qryAttr = _qry;
	}

	public String getQueryXML() {
        // "<query/>" is returned when there is no query or when marshalling fails.
        String outXML = "<query/>";
		if (_qry != null) {
			try {
				outXML = XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE,
		  				         _qry);
			} catch (XOMarshallerException xoEx) {
			  xoEx.printStackTrace(System.out);
			}
		}
        return outXML;
	}
	
	public void setQueryXML(final String theQueryXML) {
		// Null or empty XML is ignored. On an unmarshalling error only the stack trace is printed,
		// so _qry keeps its previous value and that value is recorded as the attribute value.
		if (theQueryXML != null && theQueryXML.length() > 0) {		    		  
			try {
				_qry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,
										 					theQueryXML);
		  
				// Si se cambia una query que ha provenido del stylesheet/xml se ha de establecer que es modificada
				_qry.setModified(true);
		  
				_modifySessionQuery(_qry);
            } catch (XOMarshallerException xoEx) {
			  xoEx.printStackTrace(System.out);
			}
		}
		_qryAttr = _qry;
	}

	public boolean isFullTextSearch() {
		return _isFullTextSearch;
	}
		
	public void setFullTextSearch(boolean isFullTextSearch) {
		_isFullTextSearch = isFullTextSearch;
	}
		
	public boolean isReturnAttachments() {
		return _returnAttachments;
	}
	
	public void setReturnAttachments(final boolean theReturnAttachments) {
		_returnAttachments = theReturnAttachments;
	}

	public String getGuideOid() {
		return _guideOid;
	}
	
	public void setGuideOid(final String guideOid) {
		_guideOid = guideOid;
		_guideOidAttr = guideOid;
	}

	public boolean isCacheSearchSession() {
	    return _cacheSearchSession;
	}
    
	public void setCacheSearchSession(final boolean theCacheSearchSession) {
		_cacheSearchSession = theCacheSearchSession;
	}

	public String getWebSessionErrorRedirectPage() {
	    // Never null while DEFAULT_ERROR_REDIRPAGE is non-null, because both the setter and this
	    // getter fall back to it.
	    if (_webSessionErrorRedirectPage != null) return _webSessionErrorRedirectPage;
	    return DEFAULT_ERROR_REDIRPAGE;
	}
    
	public void setWebSessionErrorRedirectPage(final String theErrorPage) {
	  if (theErrorPage != null) {
	    _webSessionErrorRedirectPage = theErrorPage;
      } else {
        _webSessionErrorRedirectPage = DEFAULT_ERROR_REDIRPAGE;
      }
	}
	
	public R01MSearchSessionFormatterPreferences getSessionFormatterPrefs() {
	    return _sessionFormatterPrefs;
	}
    
	public void setSessionFormatterPrefs(final R01MSearchSessionFormatterPreferences theSessionFormatterPrefs) {
		_sessionFormatterPrefs = theSessionFormatterPrefs;
		_sessionFormatterPrefsAttr = _sessionFormatterPrefs;
	}

	/**
	 * @return the sessionFormatterClassName
	 */
	public String getSessionFormatterClassName() {
		// Returns null when no preferences exist yet, instead of creating them.
		if (_sessionFormatterPrefs == null) return null;
		return _sessionFormatterPrefs.formatterImpls.sessionFormatterClassName;
	}

	/**
	 * @param theSessionFormatterClassName the sessionFormatterClassName to set
	 */
	public void setSessionFormatterClassName(final String theSessionFormatterClassName) {
		// Default preferences are created when needed so the class name has somewhere to live; the
		// result is recorded as the attribute value.
		if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
		_sessionFormatterPrefs.formatterImpls.sessionFormatterClassName = theSessionFormatterClassName;
		_sessionFormatterPrefsAttr = _sessionFormatterPrefs;
	}

	public int getNumberOfResultItemsPerPage() {
		return _resultItemsPerPage;
	}
    
	public void setNumberOfResultItemsPerPage(final int theNumber) {
	  // Values from 1 to MAX_RESULTITEMS_PER_PAGE are kept. A larger value is clamped to MAX, and
	  // zero or a negative value such as -3 logs a warning and uses DEFAULT_RESULTITEMS_PER_PAGE.
	  if (theNumber > 0 && theNumber <= R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE) {
		_resultItemsPerPage = theNumber;
	  } else if (theNumber > R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE) {
		_resultItemsPerPage = R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE;
      } else {
		R01FLog.to("r01m.searchEngine").warning(new StringBuffer().append(theNumber)
				       .append(" NO es un numero de resultados de búsqueda por pagina válido. El valor ha de estar entre 1 y ")
					   .append(R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE)
					   .append(".\r\n")
					   .append("Se establece el valor por defecto: ").append(R01MSearchEngineWebConstants.DEFAULT_RESULTITEMS_PER_PAGE).toString());
		_resultItemsPerPage = R01MSearchEngineWebConstants.DEFAULT_RESULTITEMS_PER_PAGE;
      }
	  _resultItemsPerPageAttr = _resultItemsPerPage;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	Métodos privados
/////////////////////////////////////////////////////////////////////////////////////////

	/**
	* La query ha de estar referenciada a la sesión al ser editada. En caso contrario se corre el riesgo
	* de que la query "viva" independientemente si el usuario va hacia adelante o hacia atrás con el navegador 
	*/
	private void _modifySessionQuery(final R01MQueryObject qry) {
		// Identificar la sesión de búsquedas (dada por el usuario web)
	    HttpSession httpSession = ((HttpServletRequest) this.pageContext.getRequest()).getSession(false); // no se crea!
		
		if (httpSession != null) {
			R01MSearchSession srchSession = (R01MSearchSession)httpSession.getAttribute("r01kSrchSession");         
			if (srchSession != null) {                    
				srchSession.setQuery(qry);
			}
		}
	}
	
	/**
	 * Ensures _qry is non-null on return. It applies the queryText and catalogLabel parameters,
	 * falls back to the session query, and tracks edits to the search-box text.
	 */
	private void _computeFullTextQuery() {
		String fullText = this.pageContext.getRequest().getParameter("queryText");
        // A non-empty queryText replaces the full text of the attribute query, or of a new query
        // when there was none.
        if (fullText != null && !StringUtils.isEmptyString(fullText)) {
        	if (_qry == null) _qry = new R01MQueryObject();
            _qry.setFullText(fullText);
        }

        // Each catalogLabel value, duplicates included, is added as an AND structure catalog on
        // the same query.
        String[] labelIds = this.pageContext.getRequest().getParameterValues("catalogLabel");
        if (labelIds != null) {
        	if (_qry == null) _qry = new R01MQueryObject();
            
            for (int i=0; i < labelIds.length; i++) {
            	_qry.addANDStructureCatalog(labelIds[i]);
            }
        }

	    // Identificar la sesión de búsquedas (dada por el usuario web)
	    HttpSession httpSession = ((HttpServletRequest) this.pageContext.getRequest()).getSession(false); // no se crea!
		R01MSearchSession srchSession = null;
		// The stored session query is used only when neither attributes nor the two parameters
		// produced a query and a session exists.
		if (_qry == null && httpSession != null) {
		    srchSession = (R01MSearchSession)httpSession.getAttribute("r01kSrchSession");         
			if (srchSession != null) _qry = srchSession.getQuery();
		    
		    // Comprobar que si se está haciendo una búsqueda fulltext, la query que se recupera contenga el texto fulltext
		    if (_qry != null && !_qry.isFullTextSearch() && (_isFullTextSearch)
		        && (_qry.getFullText() == null || StringUtils.isEmptyString(_qry.getFullText()))) {
		        // to empty query
		        _qry = new R01MQueryObject();
		    }
		    
		    // El usuario ha editado en la caja de búsqueda el texto (hay un parametro con el valor de texto "previo"), resetear la query
		    fullText = this.pageContext.getRequest().getParameter("fullText");
		    String prevFullText = (_qry != null && _qry.getFullText() != null) ? _qry.getFullText() : null;
		    if (((fullText != null && prevFullText != null && !prevFullText.equals(fullText)) 
		    	 ||
		         (fullText != null && prevFullText == null))) {
		        if (_qry == null) _qry = new R01MQueryObject();
	            _qry.removeMetaData("fullText");
	            if (fullText.length() > 0) {
	              _qry.addMetaData(new R01MSearchedMetaData("fullText","LIKE",fullText));
	            }
		        _qry.setModified(true);
		    }
		}
		// Covers the case with no attributes, parameters or session query, so callers never see
		// null.
		if (_qry == null) _qry = new R01MQueryObject();
		
		// Overwrites whatever flag the query carried with this tag's attribute value.
		_qry.setFullTextSearch(_isFullTextSearch);
		if (_qry.getFullText() != null) {
		  R01FLog.to("r01m.searchEngine").info(new StringBuffer().append("\r\n\r\n")
		    .append(">>>[FullTextSearch]:").append(_qry.getFullText()).append("\r\n").append("\r\n").toString()); 
		}
	}

	/**
	 * An attribute value above zero wins. Otherwise numberOfElements takes precedence over
	 * r01kNumResultsPerPage; an unparsable value gives DEFAULT and zero or less also gives
	 * DEFAULT. For example numberOfElements="abc" gives DEFAULT, and r01kNumResultsPerPage="0"
	 * parses to 0 and then becomes DEFAULT.
	 */
	private void _computeNumberOfResultsPerPage() {
        if (_resultItemsPerPage <= 0) {
            String numResultsPerPageValue = this.pageContext.getRequest().getParameter("r01kNumResultsPerPage");
            String numResultsPerPageV1Value = this.pageContext.getRequest().getParameter("numberOfElements");
            if (!StringUtils.isEmptyString(numResultsPerPageV1Value)) numResultsPerPageValue = numResultsPerPageV1Value;
            if (!StringUtils.isEmptyString(numResultsPerPageValue)) {
                try {
                	_resultItemsPerPage = Integer.parseInt(numResultsPerPageValue);
                } catch (Exception ex) {
                	_resultItemsPerPage = R01MSearchEngineWebConstants.DEFAULT_RESULTITEMS_PER_PAGE;
                }
            }
        }
        if (_resultItemsPerPage <= 0) _resultItemsPerPage = R01MSearchEngineWebConstants.DEFAULT_RESULTITEMS_PER_PAGE;
        // A request value above the maximum is clamped, matching the attribute setter's rule.
        if (_resultItemsPerPage > R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE) {
        	_resultItemsPerPage = R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE;
        }
        // The resolved size is stored on the query as the string presentation property
        // "r01PageSize".
        _qry.setPresentationProperty("r01PageSize",Integer.toString(_resultItemsPerPage));
	}
	
	/**
	 * Traer parámetros del query string para la presentación
	 */
	private void _computeQueryStringReceivedPresentationParams() {
		String thumbNailFormating = this.pageContext.getRequest().getParameter("r01kPresentationThumbnail");
		if (!StringUtils.isEmptyString(thumbNailFormating)) {
	        if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			// The thumbnail item formatter replaces the regular one, and the thumbnail type is
			// recorded both as a formatter property and as a results-formatter attribute.
			_sessionFormatterPrefs.formatterImpls.searchResultItemFormatterClassName = _sessionFormatterPrefs.formatterImpls.searchResultItemThumbnailFormatterClassName; // se cambia el item formatter para poner la imagen.
			_sessionFormatterPrefs.addFormatterProperty("thumbNailType",thumbNailFormating); // en el formateo hay que saber el tipo de thumbnail que se quiere visualizar.
			if (_sessionFormatterPrefs.resultsFormatterPreferences == null) _sessionFormatterPrefs.resultsFormatterPreferences = new R01MSearchResultsFormatterPreferences();
			if (_sessionFormatterPrefs.resultsFormatterPreferences.formatterAtributtes == null) _sessionFormatterPrefs.resultsFormatterPreferences.formatterAtributtes = new HashMap<String,String>();
			_sessionFormatterPrefs.resultsFormatterPreferences.formatterAtributtes.put("thumbNailType",thumbNailFormating);
	  	}
		
		String showresultsHeaderValue = this.pageContext.getRequest().getParameter("r01kSearchResultsHeader");
        if (!StringUtils.isEmptyString(showresultsHeaderValue)) {
  	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
  	    	if ("1".equals(showresultsHeaderValue)) {
  	    	  _sessionFormatterPrefs.showResultsHeader = true;
  	    	} else {
  	    	  _sessionFormatterPrefs.showResultsHeader = false;
  	    	}
        }
        
        String showSearchBoxValue = this.pageContext.getRequest().getParameter("r01kSearchBox");
        if (!StringUtils.isEmptyString(showSearchBoxValue) && "1".equals(showSearchBoxValue)) {
  	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
  	    	_sessionFormatterPrefs.showSearchBox = true;
        }
        String showSuggestedSearchBoxValue = this.pageContext.getRequest().getParameter("r01kSuggestedSearchBox");
        if (!StringUtils.isEmptyString(showSuggestedSearchBoxValue) && "1".equals(showSuggestedSearchBoxValue)) {
  	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
  	    	_sessionFormatterPrefs.showSuggestedSearchBox = true;
        }
        
        String showRisp = this.pageContext.getRequest().getParameter("r01kIncludeRisp");
        if (!StringUtils.isEmptyString(showRisp) && "1".equals(showRisp)) {
  	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
  	    	_sessionFormatterPrefs.showRisp = true;
        }
        
        String showBannerValue = this.pageContext.getRequest().getParameter("r01kBanner");
        if (!StringUtils.isEmptyString(showBannerValue) && "1".equals(showBannerValue)) {
  	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
  	    	_sessionFormatterPrefs.showBanner = true;
        }
        String showSemanticSearchValue = this.pageContext.getRequest().getParameter("r01kSemanticSearch");
        if (!StringUtils.isEmptyString(showSemanticSearchValue) && "1".equals(showSemanticSearchValue)) {
  	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
  	    	_sessionFormatterPrefs.showSemanticSearch = true;
        }
        
        // The highlight-related values are stored as raw strings without parsing or validation.
        String maxNumHighLightsValue = this.pageContext.getRequest().getParameter("r01kMaxNumHighLights");
        if (!StringUtils.isEmptyString(maxNumHighLightsValue)) {
  	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
  	    	_sessionFormatterPrefs.addFormatterProperty("maxNumHighLightsValue",maxNumHighLightsValue);
        }
        
        String highlightedNoScriptText = this.pageContext.getRequest().getParameter("r01kHighLightsNoScriptText");
        if (!StringUtils.isEmptyString(highlightedNoScriptText)) {
  	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
  	    	_sessionFormatterPrefs.addFormatterProperty("highlightedNoScriptText",highlightedNoScriptText);
        }        

        String highlightedNoScriptTitle = this.pageContext.getRequest().getParameter("r01kHighLightsNoScriptTitle");
        if (!StringUtils.isEmptyString(highlightedNoScriptTitle)) {
  	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
  	    	_sessionFormatterPrefs.addFormatterProperty("highlightedNoScriptTitle",highlightedNoScriptTitle);
        }     
        
        // añadimos el portal y la página a las session formatter preferences por si fuera necesario
		String portalCode = this.pageContext.getRequest().getParameter("R01HPortal");
		if (!StringUtils.isEmptyString(portalCode)) {
	        if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			_sessionFormatterPrefs.addFormatterProperty("R01HPortal",portalCode); // en el formateo hay que saber el portal
		}
		String portalPageCode = this.pageContext.getRequest().getParameter("R01HPage");
		if (!StringUtils.isEmptyString(portalPageCode)) {
	        if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			_sessionFormatterPrefs.addFormatterProperty("R01HPage",portalPageCode); // en el formateo hay que saber la página		
		}
		String portalPageLang = this.pageContext.getRequest().getParameter("R01HLang");
		if (!StringUtils.isEmptyString(portalPageLang)) {
	        if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			_sessionFormatterPrefs.addFormatterProperty("R01HLang",portalPageLang); // en el formateo hay que saber el idioma		
		}
        
		String guideOidValue = this.pageContext.getRequest().getParameter("r01kGuide");
        // Any non-empty value other than "notConfigured" enables the guide with a fixed layout. It
        // also replaces the attribute guide oid for this request; doEndTag restores that oid
        // afterwards.
        if (!StringUtils.isEmptyString(guideOidValue) && !"notConfigured".equals(guideOidValue)) {
	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
	    	_sessionFormatterPrefs.showGuide = true;
	      	_guideOid = guideOidValue;
	      	_sessionFormatterPrefs.guideFormatterPreferences.showGuideElementsSubTotals = true;
	      	_sessionFormatterPrefs.guideFormatterPreferences.showGuidesTabs = false;
	      	_sessionFormatterPrefs.guideFormatterPreferences.guideType = 2;
	      	_sessionFormatterPrefs.guideFormatterPreferences.guideColumnsNum = 3;
        }
        
        String contentsPageValue = this.pageContext.getRequest().getParameter("r01kPageContents");
        if (contentsPageValue != null && !StringUtils.isEmptyString(contentsPageValue)) {
	        if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
	        // Sets the item URL prefix on the preferences' existing results-formatter preferences;
	        // this step creates no results preferences of its own.
	        _sessionFormatterPrefs.resultsFormatterPreferences.itemUrlPrefix = contentsPageValue;
      	}
        String rssFeedValue = this.pageContext.getRequest().getParameter("r01kRss");
        // Only "1" enables the feed link; the title is URL-decoded as UTF-8 and stored as an empty
        // string when absent.
        if (!StringUtils.isEmptyString(rssFeedValue) && "1".equals(rssFeedValue)) {
	    	if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
	    	_sessionFormatterPrefs.showRSSFeedLink = true;
	    	String rssFeedTitle = this.pageContext.getRequest().getParameter("r01kRssTitle");
			if (!StringUtils.isEmptyString(rssFeedTitle)) {
				_sessionFormatterPrefs.addFormatterProperty("rssTitle",URLDecoder.decode(rssFeedTitle,"UTF-8"));
			} else {
				_sessionFormatterPrefs.addFormatterProperty("rssTitle","");
			}
        }
        String vaName = this.pageContext.getRequest().getParameter("r01kVAName");
        if (!StringUtils.isEmptyString(vaName)) {
	        if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			_sessionFormatterPrefs.addFormatterProperty("vaName",vaName);
        }
        
		 
		// The message is built only when DEBUG is true, since assembling it costs several string
		// buffers per request.
		if (DEBUG) 
		  R01FLog.to("r01m.searchEngineWeb").fine(new StringBuffer().append("Parámetros de formateo: \r\n\" + ")
		    .append((!StringUtils.isEmptyString(thumbNailFormating) ? new StringBuffer().append("\t-ThumbNailFormatting: ").append(thumbNailFormating).toString() : "")).append("\r\n")
		    .append((!StringUtils.isEmptyString(showSearchBoxValue) ? new StringBuffer().append("\t-showSearchBox: ").append(showSearchBoxValue).toString() : "")).append("\r\n")
		    .append((!StringUtils.isEmptyString(showRisp) ? new StringBuffer().append("\t-showRisp: ").append(showRisp).toString() : "")).append("\r\n")
		    .append(!StringUtils.isEmptyString(guideOidValue) ? new StringBuffer().append("\t-guideOid: ").append(guideOidValue).toString() : "").append("\r\n")
		    .append(!StringUtils.isEmptyString(contentsPageValue) ? new StringBuffer().append("\t-contentsPage: ").append(contentsPageValue).toString() : "").append("\r\n")
		    .append(!StringUtils.isEmptyString(rssFeedValue) ? new StringBuffer().append("\t-rssFeed: ").append(rssFeedValue).toString() : "").toString());
	}  
}
