package com.solmevo.r01m.objects.urlreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean que encapsula en un objeto los datos de una referencia url: tipo, resultados, ventana,
 * página de presentación y eventos javascript.
 */
public class R01MUrlReference 
  implements Serializable {
/////////////////////////////////////////////////////////////////////////////////////////
//  SERIALVERSIONUUID
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -3544159743240171431L;
/////////////////////////////////////////////////////////////////////////////////////////
//  FIELDS
/////////////////////////////////////////////////////////////////////////////////////////
	public int refUrlType = 0;
	public String refTextAlt = "";
	public String refContentOid = "";
	/** Resultados (R01MUrlResult) */
	public List refResults = new ArrayList();
	public R01MUrlReferenceWindowAppearance refWindowAppearance = new R01MUrlReferenceWindowAppearance();
	public R01MUrlReferencePresentationPage pageObject = new R01MUrlReferencePresentationPage();
	/** Eventos javascript (evento - código) */
	public Map jsEvents = new HashMap();
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	/** Empty constructor */
	public R01MUrlReference () {
		super();
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  GETTERS / SETTERS
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * @return the refUrlType
	 */
	public int getRefUrlType() {
		return this.refUrlType;
	}
	/**
	 * @param refUrlType the refUrlType to set
	 */
	public void setRefUrlType(final int refUrlType) {
		this.refUrlType = refUrlType;
	}
	/**
	 * @return the refTextAlt
	 */
	public String getRefTextAlt() {
		return this.refTextAlt;
	}
	/**
	 * @param refTextAlt the refTextAlt to set
	 */
	public void setRefTextAlt(final String refTextAlt) {
		this.refTextAlt = refTextAlt;
	}
	/**
	 * @return the refContentOid
	 */
	public String getRefContentOid() {
		return this.refContentOid;
	}
	/**
	 * @return the refResults
	 */
	public List getRefResults() {
		return this.refResults;
	}
	/**
	 * @param refResults the refResults to set
	 */
	public void setRefResults(final List refResults) {
		this.refResults = refResults;
	}
	/**
	 * @param pos position in the results
	 * @return the result at pos; a pos out of range throws from List.get
	 */
	public R01MUrlResult getRefResult(final int pos) {
		return (R01MUrlResult)this.refResults.get(pos);
	}
	/**
	 * @return the refWindowAppearance
	 */
	public R01MUrlReferenceWindowAppearance getRefWindowAppearance() {
		return this.refWindowAppearance;
	}
	/**
	 * @param refWindowAppearance the refWindowAppearance to set
	 */
	public void setRefWindowAppearance(final R01MUrlReferenceWindowAppearance refWindowAppearance) {
		this.refWindowAppearance = refWindowAppearance;
	}
	/**
	 * @return the pageObject
	 */
	public R01MUrlReferencePresentationPage getPageObject() {
		return this.pageObject;
	}
	/**
	 * @param pageObject the pageObject to set
	 */
	public void setPageObject(final R01MUrlReferencePresentationPage pageObject) {
		this.pageObject = pageObject;
	}
	/**
	 * @return the jsEvents
	 */
	public Map getJsEvents() {
		return this.jsEvents;
	}
}
