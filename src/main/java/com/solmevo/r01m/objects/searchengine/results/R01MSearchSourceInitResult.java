package com.solmevo.r01m.objects.searchengine.results;

import com.solmevo.r01f.util.Pager;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;

import java.io.Serializable;

/**
 * Resultado de la inicialización de un origen de resultados: el paginador con todos los resultados del
 * origen, los resultados de la primera página (si se han obtenido) y los elementos futuros de la guía
 * de navegación con el número de resultados del origen para cada uno
 */
public class R01MSearchSourceInitResult 
	 implements Serializable {

	private static final long serialVersionUID = -4955129087036802718L;

	public String sourceOid;
	public R01MSearchSourceResume sourceDetails;
	public Pager pager;
	public R01MSearchResultItem[] firstPageSearchResults;
	public R01MSearchGuideElement[] guideFutureElements;

	public String getSourceOid() {
		return this.sourceOid;
	}
	public R01MSearchSourceResume getSourceDetails() {
		return this.sourceDetails;
	}
	public Pager getPager() {
		return this.pager;
	}
	public R01MSearchResultItem[] getFirstPageSearchResults() {
		return this.firstPageSearchResults;
	}
	public R01MSearchGuideElement[] getGuideFutureElements() {
		return this.guideFutureElements;
	}
}
