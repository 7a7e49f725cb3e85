/*
 * Stand-in for a class of the WebLogic application server (not served anywhere): array helpers.
 */
package weblogic.utils;

import java.util.Arrays;

public abstract class ArrayUtils {
	/**
	 * @return the elements of the array as text, e.g. "[a, b]" ("null" for null)
	 */
	public static String toString(final Object[] array) {
		return Arrays.toString(array);
	}
}
