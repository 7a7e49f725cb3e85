package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

/**
 * Un elemento de la barra de navegación (paginación) de los resultados de un origen: 
 * el tipo de enlace (firstPage, previousBlock, prevPage, pageX, nextPage, nextBlock, lastPage) 
 * y la página a la que lleva
 */
public class R01MSearchNavBarItem 
	 implements Serializable {

	private static final long serialVersionUID = -6853386020930391172L;

	public String kind;
	public int page;

	public R01MSearchNavBarItem(final String newKind,final int newPage) {
		this.kind = newKind;
		this.page = newPage;
	}
}
