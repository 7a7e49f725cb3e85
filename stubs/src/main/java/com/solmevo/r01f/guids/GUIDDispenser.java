/*
 * Stand-in for the maker's r01f framework (not served anywhere): hands out globally unique ids,
 * made with java.util.UUID (random, 36 characters).
 */
package com.solmevo.r01f.guids;

import java.util.UUID;

public class GUIDDispenser {
	/**
	 * @return a new globally unique id
	 * @throws GUIDDispenserException when no id can be made
	 */
	public String getGUID() throws GUIDDispenserException {
		try {
			return UUID.randomUUID().toString();
		} catch (RuntimeException rtEx) {
			throw new GUIDDispenserException("No se ha podido generar un GUID: " + rtEx.getMessage(),rtEx);
		}
	}
}
