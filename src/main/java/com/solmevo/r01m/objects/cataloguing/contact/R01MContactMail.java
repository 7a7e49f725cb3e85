package com.solmevo.r01m.objects.cataloguing.contact;

import java.io.Serializable;

/**
 * 
 * Objeto que contiene los datos de un correo electr&oacute;nico asociado a una identidad y si es considerado privado.
 */
public class R01MContactMail implements Serializable {

	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [BEGIN]
	private static final long serialVersionUID = -7493902290421126475L;
	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [END]

	private R01MContactInfoUsage usage = new R01MContactInfoUsage(R01MContactInfoUsage.PERSONAL);
	/**
	 * Null until setMail is called. A new object starts as PERSONAL usage with dataIsPrivate
	 * false.
	 */
	private R01MEMail mail; 
	private boolean dataIsPrivate = false;

	public R01MContactInfoUsage getUsage() {
		return usage;
	}
	/**
	 * Any value is accepted, including null, and getUsage then returns it unchanged.
	 */
	public void setUsage(R01MContactInfoUsage usage) {
		this.usage = usage;
	}
	public R01MEMail getMail() {
		return mail;
	}
	public void setMail(R01MEMail mail) {
		this.mail = mail;
	}
	public boolean isDataIsPrivate() {
		return dataIsPrivate;
	}
	public void setDataIsPrivate(boolean dataIsPrivate) {
		this.dataIsPrivate = dataIsPrivate;
	}
}
