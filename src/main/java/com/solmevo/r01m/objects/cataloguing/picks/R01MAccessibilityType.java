/*
 * Wraps an int accessibility code and maps it to a name through the shared values array, whose
 * order must match the UNKNOWN to NON_ACCESSIBLE constants.
 */
package com.solmevo.r01m.objects.cataloguing.picks;

import java.io.Serializable;

public class R01MAccessibilityType implements R01MEnumType, Serializable {
	private static final long serialVersionUID = 249730078412951815L;

	public static final int UNKNOWN = 0;
	public static final int ACCESSIBLE = 1;
	public static final int PRACTICABLE = 2;
	public static final int NON_ACCESSIBLE = 3;

	/**
	 * Each name sits at the index of its constant, so reordering breaks getName and the switch.
	 */
	private static final String[] values = {"UNKNOWN", "ACCESSIBLE", "PRACTICABLE", "NON_ACCESSIBLE"};

	/**
	 * Valor
	 */
	private int value;
	/**
	 * Leaves value at 0, i.e. UNKNOWN.
	 */
	public R01MAccessibilityType() {
		super();
	}

	public R01MAccessibilityType(int enumValue) {
		this.value =  enumValue;
	}
	/**
	 * Devuelve el acceso
	 * @param accessibilityType
	 * @return
	 */
    public String getAccessibilityType(R01MAccessibilityType accessibilityType) {
    	String sAccessibilityType = "";
    	// Reads the argument's value, not this instance's; codes outside 0 to 3, e.g. 7, fall back
    	// to values[0].
    	switch (accessibilityType.getValue()) {
			case 0:
				sAccessibilityType = values[0];
				break;
			case 1:
				sAccessibilityType = values[1];
				break;
			case 2:
				sAccessibilityType = values[2];
				break;
			case 3:
				sAccessibilityType = values[3];
				break;
			default:
				sAccessibilityType = values[0];
				break;
		}
    	return sAccessibilityType;
    }
    /**
     * Fija el valor del enumerado
     * @param value
     */
    public void setValue(final int value) {
    	 this.value = value;
    }
    /**
     * Devuelve el valor del enumerado
     * @return
     */

    public int getValue() {
        return this.value;
    }
    /**
     * Devuleve el nombre del enumerado
     * @return
     */
    public String getName() {
        // Indexes directly, so a value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return values[this.value];
    }
    /**
     * Devuelve los valores
     */
	public String[] values() {
		// Returns the shared static array itself; writes into it change names for every instance.
		return values;
	}


}
