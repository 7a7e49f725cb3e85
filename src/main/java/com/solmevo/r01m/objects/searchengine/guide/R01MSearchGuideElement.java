package com.solmevo.r01m.objects.searchengine.guide;

import java.io.Serializable;
import java.util.Map;

/**
 * Elemento de una guía de navegación: lo que se muestra de un nodo de la guía (descripción por idioma,
 * número de resultados, destacado) y lo que lo identifica (path en la guía, path en la rama y rama).
 * Es una foto del estado del nodo (ver R01MSearchGuideNode.getNodeElement)
 */
public class R01MSearchGuideElement 
	 implements Serializable {

	private static final long serialVersionUID = -8232616497150207913L;

	private String guideOid;			// la guía
	private String branchDefPath;		// la definición de la rama: guideOid/branch_name1/branch_name2...
	private String elementPathInBranch;	// el path del elemento en la rama
	private String pathInGuide;			// el path del elemento en la guía (identifica el nodo)
	private Map description;			// idioma -> descripción
	private int numberOfResults;		// número de resultados de la query + la condición del elemento
	private boolean highLight;			// elemento destacado

	R01MSearchGuideElement(final String newGuideOid,final String newBranchDefPath,
						   final String newElementPathInBranch,final String newPathInGuide,
						   final Map newDescription,
						   final int newNumberOfResults,final boolean newHighLight) {
		this.guideOid = newGuideOid;
		this.branchDefPath = newBranchDefPath;
		this.elementPathInBranch = newElementPathInBranch;
		this.pathInGuide = newPathInGuide;
		this.description = newDescription;
		this.numberOfResults = newNumberOfResults;
		this.highLight = newHighLight;
	}
	
	public String getGuideOid() {
		return this.guideOid;
	}
	public String getBranchDefPath() {
		return this.branchDefPath;
	}
	public String getElementPathInBranch() {
		return this.elementPathInBranch;
	}
	public String getPathInGuide() {
		return this.pathInGuide;
	}
	public Map getDescription() {
		return this.description;
	}
	public String getDescription(final String lang) {
		return this.description != null ? (String)this.description.get(lang) : null;
	}
	public int getNumberOfResults() {
		return this.numberOfResults;
	}
	public boolean isHighLight() {
		return this.highLight;
	}
}
