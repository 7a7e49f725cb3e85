/*
 * A message-only R01MCatalogException subtype, so handlers for catalog exceptions also catch it.
 */
package com.solmevo.r01m.exceptions;

public  class R01MDuplicateCatalogElementException 
	  extends R01MCatalogException {

	private static final long serialVersionUID = -4389128761406080249L;
		
	public R01MDuplicateCatalogElementException(final String msg) {
		super(msg);
	}
}
