package com.solmevo.r01m.objects.urlreference;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Bean que encapsula en un objeto los datos de un resultado de una referencia url: texto, url,
 * html y detalle del resultado.
 */
public class R01MUrlResult 
  implements Serializable {
/////////////////////////////////////////////////////////////////////////////////////////
//  SERIALVERSIONUUID
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -6056045977419634734L;
/////////////////////////////////////////////////////////////////////////////////////////
//  FIELDS
/////////////////////////////////////////////////////////////////////////////////////////
	public String refText = "";
	public String refUrl = "";
	public String refUrlHTML = "";
	/** Detalle del resultado (clave - valor) */
	public Map resultDetail = new HashMap();
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	/** Empty constructor */
	public R01MUrlResult () {
		super();
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  GETTERS / SETTERS
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * @return the refText
	 */
	public String getRefText() {
		return this.refText;
	}
	/**
	 * @param refText the refText to set
	 */
	public void setRefText(final String refText) {
		this.refText = refText;
	}
	/**
	 * @return the refUrl
	 */
	public String getRefUrl() {
		return this.refUrl;
	}
	/**
	 * @param refUrl the refUrl to set
	 */
	public void setRefUrl(final String refUrl) {
		this.refUrl = refUrl;
	}
	/**
	 * @param refUrlHTML the refUrlHTML to set
	 */
	public void setRefUrlHTML(final String refUrlHTML) {
		this.refUrlHTML = refUrlHTML;
	}
	/**
	 * @return the resultDetail
	 */
	public Map getResultDetail() {
		return this.resultDetail;
	}
	/**
	 * @param resultDetail the resultDetail to set
	 */
	public void setResultDetail(final Map resultDetail) {
		this.resultDetail = resultDetail;
	}
}
