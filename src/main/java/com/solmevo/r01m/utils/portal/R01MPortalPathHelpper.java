package com.solmevo.r01m.utils.portal;

import com.solmevo.r01m.utils.R01MConstants;

/**
 * URLs de las páginas de portal. A page is viewed at
 * <code>/&lt;portalOid&gt;-&lt;pageInternalName&gt;/&lt;lang&gt;/</code> (the form the link
 * utilities compose and R01MPortalURL reads), administered at the same URL with the
 * <code>r01gAdmin</code> parameter, and edited in the portal manager at
 * <code>/r01g/pageEditor?pageOid=&lt;pageOid&gt;&amp;uiLang=&lt;uiLang&gt;</code>.
 */
public abstract class R01MPortalPathHelpper {
	/**
	 * Página del gestor de portales que edita una página
	 */
	private static final String PAGE_EDITOR_PATH = "/" + R01MConstants.PORTALMANAGER_APPCODE + "/pageEditor";
	
	/**
	 * @param portalOid oid del portal
	 * @param pageInternalName nombre interno de la página
	 * @param pageLang idioma de la página
	 * @return la url de la página en el portal
	 */
	public static String obtainPortalPageURL(final String portalOid,final String pageInternalName,final String pageLang) {
		return new StringBuffer().append("/").append(portalOid)
								 .append("-").append(pageInternalName)
								 .append("/").append(pageLang)
								 .append("/").toString();
	}
	/**
	 * @param uiLang idioma del interfaz
	 * @param portalOid oid del portal
	 * @param pageInternalName nombre interno de la página
	 * @param pageLang idioma de la página
	 * @return la url de administración de la página
	 */
	public static String obtainAdminPageURL(final String uiLang,final String portalOid,final String pageInternalName,final String pageLang) {
		StringBuffer outUrl = new StringBuffer(obtainPortalPageURL(portalOid,pageInternalName,pageLang));
		outUrl.append("?r01gAdmin=true");
		if (uiLang != null) outUrl.append("&uiLang=").append(uiLang);
		return outUrl.toString();
	}
	/**
	 * @param uiLang idioma del interfaz
	 * @param pageOid oid de la página
	 * @return la url de edición de la página
	 */
	public static String obtainEditPageURL(final String uiLang,final String pageOid) {
		StringBuffer outUrl = new StringBuffer(PAGE_EDITOR_PATH);
		outUrl.append("?pageOid=").append(pageOid);
		if (uiLang != null) outUrl.append("&uiLang=").append(uiLang);
		return outUrl.toString();
	}
}
