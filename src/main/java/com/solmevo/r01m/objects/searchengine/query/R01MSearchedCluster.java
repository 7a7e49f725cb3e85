package com.solmevo.r01m.objects.searchengine.query;

/**
 * Cluster por el que filtra una query
 */
public class R01MSearchedCluster 
	 extends R01MBaseSearchedTypoObj {

	private static final long serialVersionUID = 5182039760425718313L;

	public R01MSearchedCluster(final String newOid) {
		super(newOid);
	}
}
