package com.solmevo.r01m.objects.cataloguing.contact;

import java.io.Serializable;

/**
 * A new object starts with PERSONAL usage and is not private. The web site stays null until setWeb
 * is called.
 */
public class R01MContactWeb implements Serializable {

	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [BEGIN]
	private static final long serialVersionUID = 2323016825592396208L;
	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [END]
	
	private R01MContactInfoUsage usage = new R01MContactInfoUsage(R01MContactInfoUsage.PERSONAL);
	private R01MWebSite web;
	private boolean dataIsPrivate = false;
	
	public R01MContactInfoUsage getUsage() {
		return usage;
	}
	public void setUsage(R01MContactInfoUsage usage) {
		this.usage = usage;
	}
	public R01MWebSite getWeb() {
		return web;
	}
	public void setWeb(R01MWebSite web) {
		this.web = web;
	}
	public boolean isDataIsPrivate() {
		return dataIsPrivate;
	}
	public void setDataIsPrivate(boolean dataIsPrivate) {
		this.dataIsPrivate = dataIsPrivate;
	}
}
