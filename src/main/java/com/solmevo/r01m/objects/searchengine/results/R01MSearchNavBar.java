package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Barra de navegación (paginación) de los resultados de un origen
 */
public class R01MSearchNavBar 
	 implements Serializable {

	private static final long serialVersionUID = -1009786328418342957L;

	public int navBarBlockSize;					// páginas por bloque
	public int totalNumberOfResults;
	public int totalNumberOfPages;
	public int currentPage;
	public int currentPageFirstElementNumber;
	public int currentPageLastElementNumber;
	public List items = new ArrayList();		// R01MSearchNavBarItem en el orden en que se muestran

	/** Añade un enlace de la barra: su tipo y la página a la que lleva */
	public void addItem(final String kind,final int page) {
		this.items.add(new R01MSearchNavBarItem(kind,page));
	}
	
	public void setNavBarBlockSize(final int theNavBarBlockSize) {
		this.navBarBlockSize = theNavBarBlockSize;
	}
	public void setTotalNumberOfResults(final int theTotalNumberOfResults) {
		this.totalNumberOfResults = theTotalNumberOfResults;
	}
	public void setTotalNumberOfPages(final int theTotalNumberOfPages) {
		this.totalNumberOfPages = theTotalNumberOfPages;
	}
	public int getCurrentPage() {
		return this.currentPage;
	}
	public void setCurrentPage(final int theCurrentPage) {
		this.currentPage = theCurrentPage;
	}
	public void setCurrentPageFirstElementNumber(final int theCurrentPageFirstElementNumber) {
		this.currentPageFirstElementNumber = theCurrentPageFirstElementNumber;
	}
	public void setCurrentPageLastElementNumber(final int theCurrentPageLastElementNumber) {
		this.currentPageLastElementNumber = theCurrentPageLastElementNumber;
	}
}
