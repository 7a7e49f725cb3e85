package com.solmevo.r01m.objects.cataloguing.contact;

import java.io.Serializable;

/**
 * A new phone starts with PERSONAL usage, MOBILE type, not the default telephone and not private.
 * The number stays null until setNumber is called.
 */
public class R01MContactPhone implements Serializable {

	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [BEGIN]
	private static final long serialVersionUID = 6954546359445197354L;
	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [END]

	private R01MContactInfoUsage usage = new R01MContactInfoUsage(R01MContactInfoUsage.PERSONAL);
	
	private boolean defaultTelephone = false;
	private R01MContactPhoneType type = new R01MContactPhoneType(R01MContactPhoneType.MOBILE);
	
	private String number;
	private boolean dataIsPrivate = false;
	
	public boolean isDefaultTelephone() {
		return defaultTelephone;
	}

	/**
	 * Only this object's flag changes. Other phones in the same list keep their own flag, so
	 * several may be marked as default.
	 */
	public void setDefaultTelephone(boolean defaultTelephone) {
		this.defaultTelephone = defaultTelephone;
	}

	public R01MContactPhoneType getType() {
		return type;
	}
	public void setType(R01MContactPhoneType type) {
		this.type = type;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setUsage(R01MContactInfoUsage usage) {
		this.usage = usage;
	}
	public R01MContactInfoUsage getUsage() {
		return usage;
	}
	public boolean isDataIsPrivate() {
		return dataIsPrivate;
	}
	public void setDataIsPrivate(boolean dataIsPrivate) {
		this.dataIsPrivate = dataIsPrivate;
	}
}
