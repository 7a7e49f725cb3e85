package com.solmevo.r01m.objects.contentmodel;

import java.util.List;

/**
 * Objeto que representa un &aacute;rbol de los contenidos de un fichero template
 */
public class R01MTemplateTree 
  extends R01MBaseContentModelObject {

//////////////////////////////////////////////////////////////////////////////////////////
// CONSTANTES
//////////////////////////////////////////////////////////////////////////////////////////
	/** uid */
	private static final long serialVersionUID = 29010352933065205L;
	
//////////////////////////////////////////////////////////////////////////////////////////
// ATRIBUTOS
//////////////////////////////////////////////////////////////////////////////////////////
	private String oid;
	/**
	 * This is a raw List that stays null until setNodes is called. Nothing here checks the type of
	 * its elements.
	 */
	private List nodes;

//////////////////////////////////////////////////////////////////////////////////////////
// GETS Y SETS
//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return OID del &aacute;rbol
	 */
	public String getOid() {
		return this.oid;
	}
	/**
	 * Asigna el OID del &aacute;rbol
	 * @param theOid Nuevo OID del &aacute;rbol
	 */
	public void setOid(final String theOid) {
		this.oid = theOid;
	}
	/**
	 * @return Lista de los nodos del &aacute;rbol
	 */
	public List getNodes() {
		// Returns the internal list, so changes made through it alter the tree.
		return this.nodes;
	}
	/**
	 * Asigna la lista de nodos
	 * @param newNodes Nueva lista de nodos
	 */
	public void setNodes(final List newNodes) {
		// The caller's list is kept by reference, not copied.
		this.nodes = newNodes;
	}
	
//////////////////////////////////////////////////////////////////////////////////////////
// VALIDACION
//////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * El OID del &aacute;rbol no es obligatorio y puede ser autogenerado
	 */
	public void validateObject() {
		// [0] - El oid del &aacute;rbol no es obligatorio y puede ser generado
	}
}
