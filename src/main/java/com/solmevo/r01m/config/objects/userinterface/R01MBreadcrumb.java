/*
 * A breadcrumb trail: an oid plus an untyped list of R01MBreadcrumbItem. R01MAppParameters
 * searches this list by item oid to find captions. debugInfo prints each item through the item's
 * own debugInfo.
 */
package com.solmevo.r01m.config.objects.userinterface;

import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class R01MBreadcrumb
    implements R01MUserInterfaceObject, Serializable, R01MPrintableInterface {

    private static final long serialVersionUID = 7632190895236167401L;

	private String oid;
    private List items;

    public String getOid() {
		return oid;
	}
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	public List getItems() {
		return items;
	}
	public void setItems(List theItems) {
		this.items = theItems;
	}


    public StringBuffer debugInfo(String prefix) {
        StringBuffer sb = new StringBuffer(68);
        sb.append(prefix).append("======== R01MBreadcrumbs  ========").append("\r\n");
        // The Items label gets a line break only when there are items, so an empty or null list
        // leaves the label unterminated.
        sb.append(prefix).append("\tItems:");
        if (items != null && !items.isEmpty()) {
	        sb.append("\r\n");
	        Iterator itItems = items.iterator();
	        while (itItems.hasNext()) {
	        	// Each list element is cast to R01MBreadcrumbItem, so the list must hold only that
	        	// type.
	        	R01MBreadcrumbItem menuItem = (R01MBreadcrumbItem)itItems.next();
	        	sb.append(menuItem.debugInfo("\t"));
	            sb.append("\r\n");
	        }
        }
        return sb;
    }




}
