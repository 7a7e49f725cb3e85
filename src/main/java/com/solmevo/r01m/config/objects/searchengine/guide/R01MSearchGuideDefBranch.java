package com.solmevo.r01m.config.objects.searchengine.guide;

import java.io.Serializable;

/** 
 * 	<pre>
 * 		Definición de una rama (branch) de una guía de búsqueda:
 * 			- name			: nombre de la rama (su ruta en la guía es la de la rama anterior + "/" + name)
 * 			- branchType	: typo / structure / geoStructure
 * 			- startingPath	: desde dónde empieza la rama: 
 * 								typo		: [cluster]/[familia]/[tipo] (vacío: todos los clusters)
 * 								structure	: [eje]/[etiqueta]/[etiqueta]...
 * 			- maxLevels		: número de niveles de la rama
 * 			- nextLevelBranch: rama que cuelga de los nodos finales de esta rama
 * </pre>
 */
public class R01MSearchGuideDefBranch 
	 implements Serializable {

	private static final long serialVersionUID = -3095527162406893188L;

	private String name;
	private String branchType;
	private String startingPath;
	private int maxLevels;
	private R01MSearchGuideDefBranch nextLevelBranch;
	private String pathInGuide;		// se calcula (ver R01MSearchGuideDef.computeBranchPaths)

	public String getName() {
		return this.name;
	}
	public String getBranchType() {
		return this.branchType;
	}
	public String getStartingPath() {
		return this.startingPath;
	}
	public int getMaxLevels() {
		return this.maxLevels;
	}
	public R01MSearchGuideDefBranch getNextLevelBranch() {
		return this.nextLevelBranch;
	}
	public String getPathInGuide() {
		return this.pathInGuide;
	}
	public void setPathInGuide(final String thePathInGuide) {
		this.pathInGuide = thePathInGuide;
	}
}
