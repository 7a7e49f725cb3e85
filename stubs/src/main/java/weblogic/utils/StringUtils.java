/*
 * Stand-in for a class of the WebLogic application server (not served anywhere): string helpers.
 */
package weblogic.utils;

public abstract class StringUtils {
	/**
	 * @return true when the string is null or has no characters
	 */
	public static boolean isEmptyString(final String str) {
		return str == null || str.length() == 0;
	}
}
