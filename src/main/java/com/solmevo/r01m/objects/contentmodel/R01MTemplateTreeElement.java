package com.solmevo.r01m.objects.contentmodel;

import java.util.List;

/**
 * Elemento del &aacute;rbol de los contenidos de un fichero template
 * @see R01MTemplateTree
 */
public class R01MTemplateTreeElement 
  extends R01MBaseContentModelObject {

//////////////////////////////////////////////////////////////////////////////////////////
// CONSTANTES
//////////////////////////////////////////////////////////////////////////////////////////
	/** uid */
	private static final long serialVersionUID = 1142555956981405888L;

//////////////////////////////////////////////////////////////////////////////////////////
// ATRIBUTOS
//////////////////////////////////////////////////////////////////////////////////////////
	private String oid;
	private String value;
	private List nodes;

//////////////////////////////////////////////////////////////////////////////////////////
// GETS Y SETS
//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return OID del nodo
	 */
	public String getOid() {
		return this.oid;
	}
	/**
	 * Asigna el OID del nodo
	 * @param theOid Nuevo OID del nodo
	 */
	public void setOid(final String theOid) {
		this.oid = theOid;
	}
	/**
	 * @return El contenido del CDATA del nodo
	 */
	public String getValue() {
		// Unwraps only when both markers are present. "<![CDATA[" is 9 characters and "]]>" is 3,
		// so "<![CDATA[abc]]>" yields "abc". A wrapped value is at least 12 characters, so the
		// substring bounds always hold.
		if ((this.value != null) && (this.value.startsWith("<![CDATA[")) && (this.value.endsWith("]]>"))) return this.value.substring(9,this.value.length() - 3);
		else return this.value;
	}
	/**
	 * Asigna el contenido del CDATA del nodo; el contenido se encierra entre <![CDATA[]]>
	 * @param newValue Contenido sin encapsular en el CDATA
	 */
	public void setCDATAValue(final String newValue) {
		// A null argument is concatenated as the text "null", so it becomes "<![CDATA[null]]>" and
		// reads back as "null".
		this.value = "<![CDATA[" + newValue + "]]>";
	}
	/**
	 * Asigna el contenido del CDATA del nodo
	 * @param newValue El contenido del CDATA
	 */
	public void setValue(final String newValue) {
		// The value is stored as given. setValue("<![CDATA[x]]>") and setCDATAValue("x") both read
		// back "x" through getValue.
		this.value = newValue;
	}	
	/**
	 * @return Lista de los sub-nodos
	 */
	public List getNodes() {
		return this.nodes;
	}
	/**
	 * Asigna la lista de sub-nodos
	 * @param newNodes Nueva lista de sub-nodos
	 */
	public void setNodes(final List newNodes) {
		this.nodes = newNodes;
	}
	
//////////////////////////////////////////////////////////////////////////////////////////
// VALIDACION
//////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * El OID del nodo no es obligatorio y puede ser autogenerado
	 */
	public void validateObject() {
		// [0] - El oid del nodo no es obligatorio y puede ser generado
	}
}
