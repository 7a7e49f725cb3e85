/*
 * Holds a URL alias record: an alias, the real URL it maps to, a domain, a language and a
 * base-alias flag. Every instance gets a freshly generated oid when it is built, including through
 * the four-argument constructor, which chains to the no-argument one. validateObject requires
 * alias and url, then replaces alias with the result of R01MURLHelpper.parseUrlAlias, so the
 * stored alias only changes form after validation. debugInfo writes every field except baseAlias,
 * printing "null" for unset values.
 */
package com.solmevo.r01m.objects;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;
import com.solmevo.r01m.objects.portalmodel.R01MBasePortalModelObject;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MURLHelpper;
import com.solmevo.r01m.utils.R01MUtils;

public class R01MURLAlias 
	 extends R01MBasePortalModelObject {

	private static final long serialVersionUID = -1620552707887191546L;
	public static final int READY_TO_DELETE = 0;
	public static final int SAVED_IN_DB = 1;
	public static final int FILE_STRUCTURE_CREATED = 2;
	
	/**
	 * Oid asignado al objeto.
	 */
	private String oid;
	
	/**
	 * Alias.
	 */
	private String alias;
	
	/**
	 * Url real: /category
	 */
	private String url;

	/**
	 * Dominio.
	 */
	private String domain;
	
	/**
	 * Idioma.
	 */
	private String lang;
	
	/**
	 * Indica si el alias es un alias base.
	 */
	private boolean baseAlias = false;
	
	/**
	 * Constructor
	 */
	public R01MURLAlias(){
		try {
			// A new oid is drawn on each construction from the API_APPCODE constant; setOid can
			// overwrite it later, for example when the fields are filled from stored data.
			oid = R01MUtils.generateNewOid(R01MConstants.API_APPCODE);
		} catch (GUIDDispenserException guidDispEx) {
			// On failure, construction fails with the cause attached, so no instance gets a shared oid.
			throw new IllegalStateException("[Object R01MURLAlias] No se pudo generar el oid.", guidDispEx);
		} 
	}
	
	public R01MURLAlias( final String newAlias, 
						 final String newUrl, 
						 final String newDomain, 
						 final String newLang ){
		// this() runs first so the generated oid is set before the four fields are copied; none of
		// the arguments is checked here, and empty values are only caught by validateObject.
		this();
		this.alias = newAlias;
		this.url = newUrl;
		this.domain = newDomain;
		this.lang = newLang;
	}
	
	public String getOid() {
		return oid;
	}
	public void setOid(final String theOid) {
		oid = theOid;
	}
	
	public String getAlias() {
		return alias;
	}
	public void setAlias(final String newAlias) {
		this.alias = newAlias;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl( final String newUrl) {
		this.url = newUrl;
	}

	public String getDomain() {
		return domain;
	}
	public void setDomain( final String newDomain) {
		this.domain = newDomain;
	}
	
	public String getLang() {
		return lang;
	}
	public void setLang(final String newLang) {
		this.lang = newLang;
	}
	
	public boolean isBaseAlias() {
		return baseAlias;
	}
	public void setBaseAlias( boolean newBaseAlias ) {
		this.baseAlias = newBaseAlias;
	}
	
	/**
	 * Validar el contenido del objeto
	 * @throws R01MModelObjectsValidatorException
	 */
	public void validateObject() throws R01MModelObjectsValidatorException {
		// Validaciones por defecto
		if (StringUtils.isEmptyString(this.alias) || StringUtils.isEmptyString(this.url)) {
			// Thrown before the normalization step, so a failed validation leaves alias exactly as
			// it was set; validateObject can be called again after correcting the fields.
			throw new R01MModelObjectsValidatorException("[Object R01MURLAlias] Los atributos (alias,url) son obligatorios.");
		}

		// Normalizar el alias
		alias = R01MURLHelpper.parseUrlAlias(alias);
	}

	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix){
		// 118 is only the initial capacity; the buffer grows as the prefix and field values need.
		// The leading line break matches the other debugInfo methods so nested output starts on a
		// fresh line.
		StringBuffer sb = new StringBuffer(118);
		sb.append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append("======== URL Alias ========").append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Oid:").append(getOid() == null ? "null" : getOid()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Alias:").append(getAlias() == null ? "null" : getAlias()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Url:").append(getUrl() == null ? "null" : getUrl()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Domain:").append(getDomain() == null ? "null" : getDomain()).append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append(R01MPrintableInterface.TAB_PREFIX).append("Lang:").append(getLang() == null ? "null" : getLang()).append(R01MPrintableInterface.SALTO_LINEA);
		return sb;
	}
}
