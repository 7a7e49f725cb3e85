package com.solmevo.r01m.objects.contentmodel;

/**
 * Common read-only view of a content: oid and name.
 */
public interface R01MBaseContentInterface {

	public String getOid();

	public String getName();

}
