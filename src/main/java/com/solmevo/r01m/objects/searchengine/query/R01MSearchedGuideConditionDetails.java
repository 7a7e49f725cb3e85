package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

/**
 * Origen de una condición de la query impuesta por un elemento de una guía de navegación:
 * la guía, la definición de la rama (branch) y el path del elemento en la rama
 */
public class R01MSearchedGuideConditionDetails 
	 implements Serializable {

	private static final long serialVersionUID = -2870519652913310748L;

	private String guideOid;
	private String branchDefPath;
	private String elementPathInBranch;

	public R01MSearchedGuideConditionDetails(final String newGuideOid,final String newBranchDefPath,
											 final String newElementPathInBranch) {
		this.guideOid = newGuideOid;
		this.branchDefPath = newBranchDefPath;
		this.elementPathInBranch = newElementPathInBranch;
	}
}
