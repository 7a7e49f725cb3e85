package com.solmevo.r01m.objects.searchengine.query;

/**
 * Tipo de contenido por el que filtra una query
 */
public class R01MSearchedContentType 
	 extends R01MBaseSearchedTypoObj {

	private static final long serialVersionUID = 2747311398852637465L;

	public R01MSearchedContentType(final String newOid) {
		super(newOid);
	}
}
