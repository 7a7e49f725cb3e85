/*
 * Stand-in for the maker's r01f framework (not served anywhere): checks and conversions of
 * numbers written as text.
 */
package com.solmevo.r01f.util;

public abstract class NumberUtils {
	/**
	 * @return true when the text (blanks around allowed) is an int
	 */
	public static boolean isInteger(final String str) {
		if (str == null) return false;
		try {
			Integer.parseInt(str.trim());
			return true;
		} catch (NumberFormatException nfEx) {
			return false;
		}
	}
	/**
	 * @return true when the text (blanks around allowed) is a long
	 */
	public static boolean isLong(final String str) {
		if (str == null) return false;
		try {
			Long.parseLong(str.trim());
			return true;
		} catch (NumberFormatException nfEx) {
			return false;
		}
	}
	/**
	 * @return true when the text (blanks around allowed) is a decimal number: an optional sign,
	 *         digits and an optional decimal part after a point (e.g. "-12", "3.5", ".5")
	 */
	public static boolean isNumber(final String str) {
		return str != null && str.trim().matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
	}
	/**
	 * @return the int of the text, or 0 when it is not one
	 */
	public static int toInt(final String str) {
		return isInteger(str) ? Integer.parseInt(str.trim()) : 0;
	}
}
