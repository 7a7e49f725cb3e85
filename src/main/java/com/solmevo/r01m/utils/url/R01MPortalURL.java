package com.solmevo.r01m.utils.url;

import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clasifica una URL y extrae sus partes. Types:
 * <ul>
 * <li>-1: empty URL</li>
 * <li>0: external (absolute URL with a protocol)</li>
 * <li>1: portal page, <code>/&lt;portal&gt;-&lt;page&gt;/&lt;lang&gt;/</code></li>
 * <li>2: content page, <code>/contenidos/...</code> (html or no extension)</li>
 * <li>10: content shown in a portal page (a portal page followed or preceded by other segments, or an alias <code>pageAlias/-/docAlias</code>)</li>
 * <li>11: other URL of this site</li>
 * <li>12: anchor, mailto: or javascript:</li>
 * <li>13: BOPV bulletin, <code>/bopv2/datos/YYYY/MM/YYnnnnnL.pdf</code> or <code>YYLnnnnn.pdf</code> (parts bopvYear, bopvMonth, bopvDisp)</li>
 * <li>14: search, with a query parameter r01kQry, r01kStoredQry, searchGUID or r01kQryXML (parts queryType, queryValue)</li>
 * <li>21: attachment, a file of a content other than a page</li>
 * </ul>
 */
public class R01MPortalURL 
		implements Serializable {
	private static final long serialVersionUID = 4123817301470519662L;
	
	private static final int TYPE_EMPTY = -1;
	private static final int TYPE_EXTERNAL = 0;
	private static final int TYPE_PORTAL_PAGE = 1;
	private static final int TYPE_CONTENT = 2;
	private static final int TYPE_CONTENT_IN_PAGE = 10;
	private static final int TYPE_INTERNAL = 11;
	private static final int TYPE_NOT_NAVIGABLE = 12;
	private static final int TYPE_BOPV = 13;
	private static final int TYPE_SEARCH = 14;
	private static final int TYPE_ATTACHMENT = 21;
	
	private static final Pattern ABSOLUTE_URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.\\-]*://[^/]*(.*)$");
	private static final Pattern BOPV_PATH = Pattern.compile("^/bopv2/datos/(\\d{4})/(\\d{2})/\\d{2}[a-z]?(\\d+)[a-z]?\\.pdf$");
	private static final Pattern LANG_SEGMENT = Pattern.compile("^[a-z]{2}$");
	private static final String[] SEARCH_PARAMS = new String[] {"r01kQry","r01kStoredQry","searchGUID","r01kQryXML"};
	private static final String[] PAGE_EXTENSIONS = new String[] {"html","htm","shtml","jsp"};
	
	private int _urlType = TYPE_EMPTY;
	private String _portalCode = null;
	private String _pageCode = null;
	private String _portalLang = null;
	private Map _urlParts = new HashMap();
	
	/**
	 * Constructor
	 * @param url la url a clasificar
	 */
	public R01MPortalURL(final String url) {
		_parse(url);
	}
	
	public int getURLType() {
		return _urlType;
	}
	public String getPortalCode() {
		return _portalCode;
	}
	public String getPageCode() {
		return _pageCode;
	}
	public String getPortalLang() {
		return _portalLang;
	}
	/**
	 * @param partName nombre de la parte (queryType, queryValue, bopvYear, bopvMonth, bopvDisp)
	 * @return la parte o null si la url no la tiene
	 */
	public String getURLPart(final String partName) {
		return (String)_urlParts.get(partName);
	}
	
	private void _parse(final String url) {
		if (url == null || url.trim().length() == 0) {
			_urlType = TYPE_EMPTY;
			return;
		}
		String theUrl = url.trim();
		String lowerUrl = theUrl.toLowerCase();
		if (theUrl.startsWith("#") || lowerUrl.startsWith("mailto:") || lowerUrl.startsWith("javascript:")) {
			_urlType = TYPE_NOT_NAVIGABLE;
			return;
		}
		// path and query (a #fragment is dropped)
		if (theUrl.indexOf('#') >= 0) theUrl = theUrl.substring(0,theUrl.indexOf('#'));
		String path = theUrl;
		String query = null;
		if (theUrl.indexOf('?') >= 0) {
			path = theUrl.substring(0,theUrl.indexOf('?'));
			query = theUrl.substring(theUrl.indexOf('?') + 1);
		}
		boolean external = false;
		Matcher absMatcher = ABSOLUTE_URL.matcher(path);
		if (absMatcher.matches()) {
			external = true;
			path = absMatcher.group(1);
		}
		// BOPV bulletin
		Matcher bopvMatcher = BOPV_PATH.matcher(path);
		if (bopvMatcher.matches()) {
			_urlParts.put("bopvYear",bopvMatcher.group(1));
			_urlParts.put("bopvMonth",bopvMatcher.group(2));
			_urlParts.put("bopvDisp",bopvMatcher.group(3));
			_urlType = TYPE_BOPV;
			return;
		}
		if (external) {
			_urlType = TYPE_EXTERNAL;
			return;
		}
		// portal, page and language: the first segment "<portal>-<page>" followed by a language
		String[] segments = _segments(path);
		int pageSegment = -1;
		boolean aliasSeparator = false;
		for (int i=0; i < segments.length; i++) {
			if ("-".equals(segments[i])) aliasSeparator = true;
			int dashPos = segments[i].indexOf('-');
			if (pageSegment < 0 && dashPos > 0 && dashPos < segments[i].length() - 1
			 && i + 1 < segments.length && LANG_SEGMENT.matcher(segments[i + 1]).matches()) {
				pageSegment = i;
				_portalCode = segments[i].substring(0,dashPos);
				_pageCode = segments[i].substring(dashPos + 1);
				_portalLang = segments[i + 1];
			}
		}
		// search
		if (query != null) {
			Map params = _params(query);
			for (int i=0; i < SEARCH_PARAMS.length; i++) {
				if (params.get(SEARCH_PARAMS[i]) != null) {
					_urlParts.put("queryType",SEARCH_PARAMS[i]);
					_urlParts.put("queryValue",params.get(SEARCH_PARAMS[i]));
					_urlType = TYPE_SEARCH;
					return;
				}
			}
		}
		// contents
		String contentAlias = R01MConstants.CONTENT_ALIAS.replaceAll("/","");
		for (int i=0; i < segments.length; i++) {
			if (segments[i].equals(contentAlias)) {
				String ext = _extension(segments[segments.length - 1]);
				if (ext != null && !_isPageExtension(ext)) {
					_urlType = TYPE_ATTACHMENT;
				} else {
					_urlType = pageSegment >= 0 ? TYPE_CONTENT_IN_PAGE : TYPE_CONTENT;
				}
				return;
			}
		}
		if (pageSegment >= 0) {
			_urlType = segments.length == 2 ? TYPE_PORTAL_PAGE : TYPE_CONTENT_IN_PAGE;
		} else if (aliasSeparator) {
			_urlType = TYPE_CONTENT_IN_PAGE;
		} else {
			_urlType = TYPE_INTERNAL;
		}
	}
	private static String[] _segments(final String path) {
		String[] all = path.split("/");
		int count = 0;
		for (int i=0; i < all.length; i++) {
			if (all[i].length() > 0) count++;
		}
		String[] outSegments = new String[count];
		int j = 0;
		for (int i=0; i < all.length; i++) {
			if (all[i].length() > 0) outSegments[j++] = all[i];
		}
		return outSegments;
	}
	private static Map _params(final String query) {
		Map outParams = new HashMap();
		String[] pairs = query.split("&");
		for (int i=0; i < pairs.length; i++) {
			int eqPos = pairs[i].indexOf('=');
			if (eqPos > 0 && eqPos < pairs[i].length() - 1) {
				outParams.put(pairs[i].substring(0,eqPos),pairs[i].substring(eqPos + 1));
			}
		}
		return outParams;
	}
	private static String _extension(final String segment) {
		int dotPos = segment.lastIndexOf('.');
		return dotPos > 0 && dotPos < segment.length() - 1 ? segment.substring(dotPos + 1).toLowerCase() : null;
	}
	private static boolean _isPageExtension(final String ext) {
		for (int i=0; i < PAGE_EXTENSIONS.length; i++) {
			if (PAGE_EXTENSIONS[i].equals(ext)) return true;
		}
		return false;
	}
}
