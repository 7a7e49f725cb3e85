package com.solmevo.r01m.objects.cataloguing.contact;

import com.solmevo.r01m.objects.cataloguing.picks.R01MEnumType;

import java.io.Serializable;

/**
 * Tipo de tel&eacute;fono.
 */
public class R01MContactPhoneType implements R01MEnumType, Serializable {

	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [BEGIN]
	private static final long serialVersionUID = -5814927182891657947L;
	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [END]

	/**
	 * Fax
	 */
	public static final int FAX = 0;
	/**
	 * M&oacute;vil
	 */
	public static final int MOBILE = 1;
	/**
	 * Normal (l&iacute;nea fija o similar)
	 */
	public static final int NORMAL = 2;

	/**
	 * Indexed by FAX, MOBILE and NORMAL, so the entry order must match those constants.
	 */
	private static final String[] values = { 
		"FAX", "MOBILE", "NORMAL" 
	};
	
	/**
	 * The no-argument constructor leaves this at 0, which is FAX, not the MOBILE default that
	 * R01MContactPhone uses.
	 */
	private int value;
	
	public R01MContactPhoneType() {
		
	}	

	public R01MContactPhoneType(int enumValue){
		this.value = enumValue;
	}
	
	/**
	 * Uses the argument's value, not this instance's. Out-of-range values give "UNKNOWN", and a
	 * null argument throws NullPointerException.
	 */
	public String getContactPhoneType(R01MContactPhoneType contactPhoneType){
		String sContactPhoneType = "";
		
		switch (contactPhoneType.getValue()) {
			case FAX:
				sContactPhoneType = values[FAX];
				break;
			case MOBILE:
				sContactPhoneType = values[MOBILE];
				break;
			case NORMAL:
				sContactPhoneType = values[NORMAL];
				break;
			default:
				sContactPhoneType = "UNKNOWN";
				break;
		}
		
		return sContactPhoneType;
	}

	@Override
	public void setValue(int value) {
		this.value = value; 
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public String getName() {
		// Values outside 0..2 throw ArrayIndexOutOfBoundsException instead of returning "UNKNOWN".
		return values[value];
	}

	@Override
	public String[] values() {
		return values;
	}
}
