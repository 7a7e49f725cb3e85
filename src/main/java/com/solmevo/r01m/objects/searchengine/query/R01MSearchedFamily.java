package com.solmevo.r01m.objects.searchengine.query;

/**
 * Familia por la que filtra una query
 */
public class R01MSearchedFamily 
	 extends R01MBaseSearchedTypoObj {

	private static final long serialVersionUID = -4093127885514361710L;

	public R01MSearchedFamily(final String newOid) {
		super(newOid);
	}
}
