/*
 * Stand-in for the maker's r01f framework (not served anywhere): collection helpers.
 */
package com.solmevo.r01f.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class CollectionUtils {
	/**
	 * The elements common to several arrays: those of the first array for which every other array
	 * holds an element that the comparator finds equal (compare returns 0). A null array has no
	 * elements.
	 * @param arrays an array whose elements are the arrays (Object[]) to intersect
	 * @param comparator gives 0 for elements taken as the same
	 * @return the common elements in the order of the first array (null when no arrays are given)
	 */
	public static Object[] obtainArraysCommonElements(final Object[] arrays,
													  final Comparator comparator) {
		if (arrays == null || arrays.length == 0) return null;
		List common = new ArrayList();
		Object[] first = (Object[])arrays[0];
		if (first != null) {
			for (int i = 0; i < first.length; i++) {
				boolean inAll = true;
				for (int a = 1; a < arrays.length && inAll; a++) {
					inAll = _contains((Object[])arrays[a],first[i],comparator);
				}
				if (inAll && !_contains(common.toArray(),first[i],comparator)) common.add(first[i]);
			}
		}
		return common.toArray();
	}
	private static boolean _contains(final Object[] array,
									 final Object element,
									 final Comparator comparator) {
		if (array == null) return false;
		for (int i = 0; i < array.length; i++) {
			if (comparator.compare(element,array[i]) == 0) return true;
		}
		return false;
	}
}
