package com.solmevo.r01m.objects.cataloguing.contact;

import com.solmevo.r01m.objects.cataloguing.picks.R01MEnumType;

import java.io.Serializable;

/**
 * Tipo de m&eacute;todo de contacto.
 */
public class R01MContactInfoUsage implements R01MEnumType, Serializable {

	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [BEGIN]
	private static final long serialVersionUID = -6433991625812063840L;
	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [END]

	/**
	 * Laboral o todas.
	 */
	public static final int WORK = 0;
	/**
	 * Personal o todas
	 */
	public static final int PERSONAL = 1;
	/**
	 * Personal en un horario o todas
	 */
	public static final int CUSTOM = 2;

	/**
	 * Indexed by the int constants above, so the entries must stay in the order WORK, PERSONAL,
	 * CUSTOM.
	 */
	private static final String[] values = { 
		"WORK", "PERSONAL", "CUSTOM" 
	};
	
	/**
	 * The no-argument constructor leaves this at 0 (WORK). Neither constructor nor setValue checks
	 * the range.
	 */
	private int value;
	
	public R01MContactInfoUsage() {
		
	}	

	public R01MContactInfoUsage(int enumValue){
		this.value = enumValue;
	}
	
	/**
	 * Reads the argument's value, not this instance's. Values outside 0..2 give "UNKNOWN", and a
	 * null argument throws NullPointerException.
	 */
	public String getContactInfoUsage(R01MContactInfoUsage contactInfoUsage){
		String sContactInfoUsageRet = "";
		
		switch (contactInfoUsage.getValue()) {
			case WORK:
				sContactInfoUsageRet = values[WORK];
				break;
			case PERSONAL:
				sContactInfoUsageRet = values[PERSONAL];
				break;
			case CUSTOM:
				sContactInfoUsageRet = values[CUSTOM];
				break;
			default:
				sContactInfoUsageRet = "UNKNOWN";
				break;
		}
		
		return sContactInfoUsageRet;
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
		// Unlike getContactInfoUsage, a value outside 0..2 throws ArrayIndexOutOfBoundsException
		// here.
		return values[value];
	}

	@Override
	public String[] values() {
		return values;
	}

}
