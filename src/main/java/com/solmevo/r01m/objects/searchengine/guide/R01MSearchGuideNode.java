package com.solmevo.r01m.objects.searchengine.guide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Nodo de una guía de navegación. 
 * El nodo pertenece a una rama (branch) de la guía y es:
 * 		- En una rama de tipología (typo): un cluster, familia o tipo (el path en la rama termina en su oid)
 * 		- En una rama de estructura (structure): una etiqueta de un eje (el path en la rama termina en su oid)
 * Su path en la guía es el path de la definición de la rama (guideOid/branch_name1/...) seguido del path en la rama.
 * Los nodos futuros son los hijos del nodo: los elementos por los que se puede seguir navegando desde él.
 */
public class R01MSearchGuideNode 
	 implements Serializable {

	private static final long serialVersionUID = 4790261640958350927L;

	private String nodeType;				// typo / structure
	private String branchDefPath;			// guideOid/branch_name1/branch_name2...
	private String pathInBranch;			// ej: familia/tipo o etiqueta/etiqueta
	private String pathInGuide;				// branchDefPath/pathInBranch
	private String guideOid;
	private Map descriptionsByLang;			// idioma -> descripción
	private int numberOfResults = 0;		// resultados de la query + la condición del nodo
	private boolean highLight = false;
	private R01MSearchGuideNode parentNode;
	private List futureNodes;				// R01MSearchGuideNode

	public R01MSearchGuideNode(final String newNodeType,final String newBranchDefPath,
							   final String newPathInBranch,final Map newDescriptionsByLang) {
		this.nodeType = newNodeType;
		this.branchDefPath = newBranchDefPath;
		this.pathInBranch = newPathInBranch;
		this.pathInGuide = newBranchDefPath + "/" + newPathInBranch;
		// el oid de la guía es el primer elemento del path de la definición de la rama
		this.guideOid = newBranchDefPath;
		if (newBranchDefPath != null && newBranchDefPath.indexOf('/') > 0) 
			this.guideOid = newBranchDefPath.substring(0,newBranchDefPath.indexOf('/'));
		this.descriptionsByLang = newDescriptionsByLang;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  NODOS FUTUROS
	/////////////////////////////////////////////////////////////////////////////////////////
	/** @return los nodos futuros (hijos) o null si no tiene */
	public Collection getFutureNodes() {
		return this.futureNodes;
	}
	/** @return los nodos futuros (hijos) o null si no tiene */
	public R01MSearchGuideNode[] getFutureNodesArray() {
		if (this.futureNodes == null) return null;
		return (R01MSearchGuideNode[])this.futureNodes.toArray(new R01MSearchGuideNode[this.futureNodes.size()]);
	}
	/** Añade un nodo futuro: este nodo pasa a ser su padre */
	public void addFutureGuideNode(final R01MSearchGuideNode node) {
		if (this.futureNodes == null) this.futureNodes = new ArrayList();
		this.futureNodes.add(node);
		node.parentNode = this;
	}
	/** Establece los nodos futuros: este nodo pasa a ser su padre */
	public void setFutureNodesFromArray(final R01MSearchGuideNode[] nodes) {
		this.futureNodes = null;
		if (nodes == null) return;
		this.futureNodes = new ArrayList(Arrays.asList(nodes));
		for (int i=0; i < nodes.length; i++) nodes[i].parentNode = this;
	}
	/** Quita un nodo de los nodos futuros */
	void removeFutureGuideNode(final R01MSearchGuideNode node) {
		if (this.futureNodes == null) return;
		for (Iterator it = this.futureNodes.iterator(); it.hasNext(); ) {
			if (it.next() == node) it.remove();
		}
	}
	/** @return el nodo futuro con el path en la guía dado o null si no lo es */
	R01MSearchGuideNode getFutureGuideNode(final String thePathInGuide) {
		if (this.futureNodes == null || thePathInGuide == null) return null;
		for (Iterator it = this.futureNodes.iterator(); it.hasNext(); ) {
			R01MSearchGuideNode currNode = (R01MSearchGuideNode)it.next();
			if (thePathInGuide.equals(currNode.pathInGuide)) return currNode;
		}
		return null;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  ESTADO DEL ELEMENTO
	/////////////////////////////////////////////////////////////////////////////////////////
	/** Suma resultados al nodo (ej: los que devuelve cada origen) y lo destaca si se indica */
	public void addNodeElementState(final int theNumberOfResults,final boolean isHighLight) {
		this.numberOfResults += theNumberOfResults;
		this.highLight = this.highLight || isHighLight;
	}
	/** Deja el nodo sin resultados ni destacado */
	void resetNodeElementState() {
		this.numberOfResults = 0;
		this.highLight = false;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  GETTERS Y SETTERS
	/////////////////////////////////////////////////////////////////////////////////////////
	/** @return el elemento del nodo con su estado actual */
	public R01MSearchGuideElement getNodeElement() {
		return new R01MSearchGuideElement(this.guideOid,
										  this.branchDefPath,this.pathInBranch,this.pathInGuide,
										  this.descriptionsByLang,
										  this.numberOfResults,this.highLight);
	}
	public R01MSearchGuideNode getParentNode() {
		return this.parentNode;
	}
	/** El padre es el nodo desde el que se ha llegado (los nodos de una rama siguiente cuelgan de varios nodos) */
	void setParentNode(final R01MSearchGuideNode theParentNode) {
		this.parentNode = theParentNode;
	}
	public String getNodeType() {
		return this.nodeType;
	}
	public String getBranchDefPath() {
		return this.branchDefPath;
	}
	public String getPathInBranch() {
		return this.pathInBranch;
	}
	public String getPathInGuide() {
		return this.pathInGuide;
	}
}
