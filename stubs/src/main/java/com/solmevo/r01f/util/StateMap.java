/*
 * Stand-in for the maker's r01f framework (not served anywhere): a map that keeps its entries in
 * the order they were put (XOManager marshals it as a map).
 */
package com.solmevo.r01f.util;

import java.util.LinkedHashMap;

public class StateMap
     extends LinkedHashMap {

	private static final long serialVersionUID = 2740561829931175026L;
}
