package com.solmevo.r01m.objects.opendata;

/**
 * Common view of an opendata package: its oid.
 */
public interface R01MBaseOpendataPackageInterface {

	public String getOid();

	public void setOid(final String theOid);

}
