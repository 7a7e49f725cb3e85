package com.solmevo.r01m.objects.searchengine.guide;

import com.solmevo.r01f.clone.CloneUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Guía de navegación: un árbol de nodos (ver R01MSearchGuideNode) indexado por el path de cada nodo en la guía.
 * La navegación mueve el nodo actual:
 * 		- gotoNode		: a cualquier nodo de la guía
 * 		- followGuide	: a uno de los nodos futuros (hijos) del nodo actual
 * 		- rewindGuide	: a uno de los nodos pasados (el actual o sus antecesores)
 * Sin nodo actual se está en la raíz de la guía: los nodos futuros son los de primer nivel.
 * Los elementos pasados son los de los nodos desde la raíz hasta el padre del nodo actual, 
 * los futuros los de los hijos del nodo actual.
 */
public class R01MSearchGuide 
	 implements Serializable {

	private static final long serialVersionUID = -4413981506062437319L;

	private String oid;
	private Map name;						// idioma -> nombre
	private Map description;				// idioma -> descripción
	private R01MSearchGuideNode[] firstLevelNodes;
	private Map guideNodesIndex = new HashMap();	// pathInGuide -> R01MSearchGuideNode
	private R01MSearchGuideNode currentGuideNode;

	public R01MSearchGuide(final String newOid,final Map newName,final Map newDescription) {
		this.oid = newOid;
		this.name = newName;
		this.description = newDescription;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  ESTRUCTURA
	/////////////////////////////////////////////////////////////////////////////////////////
	/** @return una copia completa de la guía (nodos, índice y nodo actual) */
	public R01MSearchGuide cloneGuide() {
		return (R01MSearchGuide)CloneUtils.cloneByReflection(this);
	}
	/** 
	 * Elimina un nodo de la guía: lo quita del índice, de los nodos de primer nivel y de los nodos futuros de 
	 * los nodos de los que cuelga; los nodos que ya no se alcanzan desde el primer nivel también se quitan del índice 
	 */
	public void removeNode(final String pathInGuide) {
		R01MSearchGuideNode node = (R01MSearchGuideNode)this.guideNodesIndex.remove(pathInGuide);
		if (node == null) return;
		
		if (this.firstLevelNodes != null) {
			List firstLevel = new ArrayList(this.firstLevelNodes.length);
			for (int i=0; i < this.firstLevelNodes.length; i++) {
				if (this.firstLevelNodes[i] != node) firstLevel.add(this.firstLevelNodes[i]);
			}
			this.firstLevelNodes = (R01MSearchGuideNode[])firstLevel.toArray(new R01MSearchGuideNode[firstLevel.size()]);
		}
		for (Iterator it = this.guideNodesIndex.values().iterator(); it.hasNext(); ) {
			((R01MSearchGuideNode)it.next()).removeFutureGuideNode(node);
		}
		for (R01MSearchGuideNode n = this.currentGuideNode; n != null; n = n.getParentNode()) {
			if (n == node) {
				this.currentGuideNode = null;
				break;
			}
		}
		
		Map reachableNodes = new HashMap();
		_indexNodes(reachableNodes,this.firstLevelNodes);
		this.guideNodesIndex.keySet().retainAll(reachableNodes.keySet());
	}
	private static void _indexNodes(final Map index,final R01MSearchGuideNode[] nodes) {
		if (nodes == null) return;
		for (int i=0; i < nodes.length; i++) {
			if (index.put(nodes[i].getPathInGuide(),nodes[i]) == null) 
				_indexNodes(index,nodes[i].getFutureNodesArray());
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  NAVEGACIÓN
	/////////////////////////////////////////////////////////////////////////////////////////
	/** Va al nodo con el path dado: false si no está en la guía */
	public boolean gotoNode(final String pathInGuide) {
		R01MSearchGuideNode node = pathInGuide != null ? (R01MSearchGuideNode)this.guideNodesIndex.get(pathInGuide) : null;
		if (node == null) return false;
		this.currentGuideNode = node;
		return true;
	}
	/** Avanza al nodo futuro con el path dado: false si no es un nodo futuro del nodo actual */
	public boolean followGuide(final String futurePathInGuide) {
		R01MSearchGuideNode node = this.getNextLevelNode(futurePathInGuide);
		if (node == null) return false;
		// el nodo puede colgar de varios nodos: su padre es el nodo desde el que se avanza
		node.setParentNode(this.currentGuideNode);
		this.currentGuideNode = node;
		return true;
	}
	/** Retrocede al nodo pasado con el path dado: false si no es el nodo actual ni uno de sus antecesores */
	public boolean rewindGuide(final String pastPathInGuide) {
		if (pastPathInGuide == null) return false;
		for (R01MSearchGuideNode node = this.currentGuideNode; node != null; node = node.getParentNode()) {
			if (pastPathInGuide.equals(node.getPathInGuide())) {
				this.currentGuideNode = node;
				return true;
			}
		}
		return false;
	}
	/** @return el nodo futuro (del siguiente nivel al nodo actual) con el path dado o null si no lo es */
	public R01MSearchGuideNode getNextLevelNode(final String pathInGuide) {
		if (this.currentGuideNode != null) return this.currentGuideNode.getFutureGuideNode(pathInGuide);
		if (this.firstLevelNodes == null || pathInGuide == null) return null;
		for (int i=0; i < this.firstLevelNodes.length; i++) {
			if (pathInGuide.equals(this.firstLevelNodes[i].getPathInGuide())) return this.firstLevelNodes[i];
		}
		return null;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  ELEMENTOS PASADOS Y FUTUROS
	/////////////////////////////////////////////////////////////////////////////////////////
	/** @return los elementos de los nodos desde la raíz hasta el padre del nodo actual o null si no hay */
	public R01MSearchGuideElement[] getCurrentNodePastElementsArray() {
		if (this.currentGuideNode == null) return null;
		List pastEls = new ArrayList();
		for (R01MSearchGuideNode node = this.currentGuideNode.getParentNode(); node != null; node = node.getParentNode()) {
			pastEls.add(0,node.getNodeElement());
		}
		if (pastEls.isEmpty()) return null;
		return (R01MSearchGuideElement[])pastEls.toArray(new R01MSearchGuideElement[pastEls.size()]);
	}
	/** @return los elementos de los nodos futuros del nodo actual (del primer nivel si no hay nodo actual) o null si no hay */
	public R01MSearchGuideElement[] getCurrentNodeFutureElementsArray() {
		R01MSearchGuideNode[] futureNodes = this.currentGuideNode != null ? this.currentGuideNode.getFutureNodesArray()
																		  : this.firstLevelNodes;
		if (futureNodes == null || futureNodes.length == 0) return null;
		R01MSearchGuideElement[] outEls = new R01MSearchGuideElement[futureNodes.length];
		for (int i=0; i < futureNodes.length; i++) outEls[i] = futureNodes[i].getNodeElement();
		return outEls;
	}
	/** Deja sin resultados ni destacado los nodos futuros del nodo actual */
	public void resetFutureNodesState() {
		R01MSearchGuideNode[] futureNodes = this.currentGuideNode != null ? this.currentGuideNode.getFutureNodesArray()
																		  : this.firstLevelNodes;
		if (futureNodes == null) return;
		for (int i=0; i < futureNodes.length; i++) futureNodes[i].resetNodeElementState();
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  DEBUG
	/////////////////////////////////////////////////////////////////////////////////////////
	public String composeDebugInfo() {
		StringBuffer sb = new StringBuffer(1000);
		sb.append("Guia ").append(this.oid).append(" ").append(this.name)
		  .append(" (").append(this.guideNodesIndex.size()).append(" nodos)")
		  .append(" nodo actual: ").append(this.currentGuideNode != null ? this.currentGuideNode.getPathInGuide() : "ninguno")
		  .append("\r\n");
		_composeNodesDebugInfo(sb,"\t",this.firstLevelNodes);
		return sb.toString();
	}
	private static void _composeNodesDebugInfo(final StringBuffer sb,final String prefix,final R01MSearchGuideNode[] nodes) {
		if (nodes == null) return;
		for (int i=0; i < nodes.length; i++) {
			sb.append(prefix).append(nodes[i].getPathInGuide())
			  .append(" [").append(nodes[i].getNodeType()).append("] ")
			  .append(nodes[i].getNodeElement().getDescription())
			  .append(" (").append(nodes[i].getNodeElement().getNumberOfResults()).append(")\r\n");
			_composeNodesDebugInfo(sb,prefix + "\t",nodes[i].getFutureNodesArray());
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  GETTERS Y SETTERS
	/////////////////////////////////////////////////////////////////////////////////////////
	public Map getGuideNodesIndex() {
		return this.guideNodesIndex;
	}
	public R01MSearchGuideNode[] getFirstLevelNodes() {
		return this.firstLevelNodes;
	}
	public void setFirstLevelNodes(final R01MSearchGuideNode[] theFirstLevelNodes) {
		this.firstLevelNodes = theFirstLevelNodes;
	}
	public R01MSearchGuideNode getCurrentGuideNode() {
		return this.currentGuideNode;
	}
	public void setCurrentGuideNode(final R01MSearchGuideNode theCurrentGuideNode) {
		this.currentGuideNode = theCurrentGuideNode;
	}
}
