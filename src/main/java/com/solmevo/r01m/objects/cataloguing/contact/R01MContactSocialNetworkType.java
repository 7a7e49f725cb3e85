/*
 * Maps an int code from 0 to 9 to one of ten fixed social-network names, using the code as an
 * index into a shared static name table. An instance holds one code, set through the constructor
 * or setValue. getName reads the table directly, so an out-of-range code throws.
 * getContactSocialNetworkType checks the code against each constant first and returns "UNKNOWN"
 * for any code that is not listed.
 */
package com.solmevo.r01m.objects.cataloguing.contact;

import com.solmevo.r01m.objects.cataloguing.picks.R01MEnumType;

import java.io.Serializable;

/**
 * Tipo de red social.
 */
public class R01MContactSocialNetworkType implements R01MEnumType, Serializable {

	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [BEGIN]
	private static final long serialVersionUID = 6750835757279935900L;
	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [END]
	
	/**
	 * instagram
	 */
	public static final int INSTAGRAM = 0;
	/**
	 * Twitter
	 */
	public static final int TWITTER = 1;
	/**
	 * Facebook
	 */
	public static final int FACEBOOK = 2;
	/**
	 * tuenti
	 */
	public static final int TUENTY = 3;
	/**
	 * Linkedin
	 */
	public static final int LINKEDIN = 4;
	/**
	 * Youtube
	 */
	public static final int YOUTUBE = 5;
	/**
	 * Google
	 */
	public static final int GOOGLE = 6;
	/**
	 * Whatsapp
	 */
	
	public static final int WHATSAPP = 7;
	
	/**
	 * Line
	 */
	public static final int LINE = 8;
	
	/**
	 * Pinterest
	 */
	public static final int PINTEREST = 9;

	/**
	 * The order of this array must match the int constants, because each constant is used as an
	 * index. For example, code 3 resolves to the fourth entry. A new network needs both a new
	 * constant and an entry at that exact position.
	 */
	private static final String[] values = { 
		"INSTAGRAM", "TWITTER", "FACEBOOK", "TUENTY","LINKEDIN","YOUTUBE","GOOGLE","WHATSAPP","LINE", "PINTEREST" 
	};
	
	/**
	 * Stays 0 when the no-argument constructor is used, so a fresh instance resolves to the first
	 * entry of the table.
	 */
	private int value;
	
	public R01MContactSocialNetworkType() {
		
	}	

	public R01MContactSocialNetworkType(int enumValue){
		this.value = enumValue;
	}
	
	/**
	 * Reads the code of the argument, not of this instance, so any instance can name another one.
	 * For codes 0 to 9 it gives the same text as getName on the argument. A code such as 10 or -1
	 * yields "UNKNOWN" instead of throwing.
	 */
	public String getContactSocialNetworkType(R01MContactSocialNetworkType contactSocialNetworkType){
		String sContactSocialNetworkType = "";
		
		switch (contactSocialNetworkType.getValue()) {
			case INSTAGRAM:
				sContactSocialNetworkType = values[INSTAGRAM];
				break;
			case TWITTER:
				sContactSocialNetworkType = values[TWITTER];
				break;
			case FACEBOOK:
				sContactSocialNetworkType = values[FACEBOOK];
				break;
			case TUENTY:
				sContactSocialNetworkType = values[TUENTY];
				break;
			case LINKEDIN:
				sContactSocialNetworkType = values[LINKEDIN];
				break;
			case YOUTUBE:
				sContactSocialNetworkType = values[YOUTUBE];
				break;
			case GOOGLE:
				sContactSocialNetworkType = values[GOOGLE];
				break;
			case WHATSAPP:
				sContactSocialNetworkType = values[WHATSAPP];
				break;
			case LINE:
				sContactSocialNetworkType = values[LINE];
				break;
			case PINTEREST:
				sContactSocialNetworkType = values[PINTEREST];
				break;
			default:
				sContactSocialNetworkType = "UNKNOWN";
				break;
		}
		
		return sContactSocialNetworkType;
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
		// There is no range check here: a value of 10 throws ArrayIndexOutOfBoundsException.
		return values[value];
	}

	@Override
	public String[] values() {
		return values;
	}
	
}
