/*
 * Stand-in for the maker's r01f framework (not served anywhere): gives the GUID dispenser.
 */
package com.solmevo.r01f.guids;

public abstract class GUIDDispenserManager {
	public static GUIDDispenser createDispenser() {
		return new GUIDDispenser();
	}
}
