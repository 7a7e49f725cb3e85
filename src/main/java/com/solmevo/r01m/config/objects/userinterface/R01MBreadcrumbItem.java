/*
 * One step of a breadcrumb trail: an oid, an order kept as a string, and a caption with Es and Eu
 * texts. R01MAppParameters matches items by oid and reads the caption. getCaption(lang) and
 * debugInfo both read the caption directly, so it must be set before either is called.
 */
package com.solmevo.r01m.config.objects.userinterface;

import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;

public class R01MBreadcrumbItem
    implements R01MUserInterfaceObject, Serializable, R01MPrintableInterface {

    private static final long serialVersionUID = -5227521806061646947L;

    private String oid;
    /**
     * Stored and printed as a string; nothing here parses it or sorts items by it.
     */
    private String order;
    private R01MItemCaption caption;

    public String getOrder() {
		return order;
	}
	public void setOrder(String theOrder) {
		this.order = theOrder;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	public R01MItemCaption getCaption() {
		return caption;
	}
	public void setCaption(R01MItemCaption itemCaption) {
		this.caption = itemCaption;
	}
	public String getCaption(String lang) {
		// lang must be non-null because equals is called on it; "es" returns the Es text and any
		// other value, such as "eu" or "fr", returns the Eu text.
		return lang.equals("es") ? caption.getEs() : caption.getEu();
    }


    public StringBuffer debugInfo(String prefix) {
        StringBuffer sb = new StringBuffer(68);
        sb.append(prefix).append("======== R01MItemBreadcrumb  ========").append("\r\n");
        sb.append(prefix).append("\tOid:").append(this.getOid()).append("\r\n");
        // Calls debugInfo on the caption without a null check, so printing requires a caption.
        sb.append(prefix).append("\tCaption:").append(this.getCaption().debugInfo("\t")).append("\r\n");
        sb.append(prefix).append("\torder:").append(this.getOrder()).append("\r\n");
        return sb;
    }




}
