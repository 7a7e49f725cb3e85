package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.util.StateMap;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Java bean utilizado para almacenar una estructura de categorías.</p>
 * 
 * 
 */
public class R01MStructure
	implements Serializable,
				R01MValidateCataloguingInterface,
				R01MPrintableInterface {
	
	private static final long serialVersionUID = -658010022470457242L;
	/**
	 * Line separator used in the text built by debugInfo.
	 */
	public final static String SALTO_LINEA = "\r\n";
	public final static String NULL_VALUE = "null";

	// Attributes
	private R01MStructureDefinition sDefinition;
	// <rootLabelOid, structureItem>
	private Map structureItems;

public R01MStructure() {
	this.sDefinition = null;
	this.structureItems = new StateMap();
}

public R01MStructure(R01MStructureDefinition sDef) {
	this.sDefinition = sDef;
	this.structureItems = new StateMap();

}

/**
 * Items are keyed by their root label oid. Under the Map contract, an item with the same root oid
 * replaces the earlier one.
 */
public void addStructureItem(R01MStructureItem newStructureItem) {
	this.structureItems.put(newStructureItem.getRootLabelOid(), newStructureItem);
}

/** Obtiene la definition de la estructura a la que está asociada
 @return definition*/
public R01MStructureDefinition getSDefinition() {
	return this.sDefinition;
}

/** Establece la definition de la estructura a la que está asociada
 @param (definition) Definition de estructuras*/
public void setSDefinition(R01MStructureDefinition definition) {
	this.sDefinition = definition;
}

/** Devuelve la lista de los ramas por etiqueta raíz dentro de la estructura de categorías
<pre>Map
	{[labelRootOid, R01MStructureItem]}</pre>
 @return StructureItems*/
public Map getStructuresItem() {
	// getStructuresItem/setStructuresItem and getStructureItems/setStructureItems share one field.
	return this.structureItems;
}

/** Establece la lista de los ramas por etiqueta raíz dentro de la estructura de categorías
<pre>Map
	{[labelRootOid, R01MStructureItem]}</pre>
 @param (StructureItems) StructureItems*/
public void setStructuresItem(Map newStructuresItem) {
	this.structureItems = newStructuresItem;
}

/** Devuelve la lista de los ramas por etiqueta raíz dentro de la estructura de categorías
<pre>Map
	{[labelRootOid, R01MStructureItem]}</pre>
 @return StructureItems*/
public Map getStructureItems() {
	return this.structureItems;
}

/** Establece la lista de los ramas por etiqueta raíz dentro de la estructura de categorías
<pre> Map [labelRootOid, R01MStructureItem]</pre>
 @param (structureItems) StructureItems*/
public void setStructureItems(Map theStructureItems) {
	this.structureItems = theStructureItems;
}

/**
 * Busca la etiqueta con el oid especificado
 * El resultado debería ser una lista de los <b>StructureItems</b> que contienen a la etiqueta buscada.
 * @param (labelOid) Oid
 */
public Collection findLabel(String labelOid) {
	// Returns null only when the item map is null, and an empty list when the label is not found.
	// The list holds the top-level items whose branch contains the label, not the matching nodes,
	// each at most once.
	if(this.structureItems == null) return null;

	List outStructureItems = new ArrayList();
	R01MStructureItem currItem = null;
	R01MStructureItem foundItem = null;

	for(Iterator it = this.structureItems.values().iterator(); it.hasNext(); ) {
		currItem = (R01MStructureItem)it.next();

		foundItem = this.findLableInSubBranch(currItem, labelOid);

		if(foundItem != null) {
			outStructureItems.add(currItem);
		}
	}

	return outStructureItems;
}

/**
 * Kept under this spelling as well. findLabelInSubBranch recurses through it, so both names run
 * the same search.
 */
public R01MStructureItem findLableInSubBranch(R01MStructureItem parentItem, String labelOid) {
	return this.findLabelInSubBranch(parentItem, labelOid);
}


/**
 * Busca la etiqueta con el oid especificado
 * @param (labelOid) Identificador de la etiqueta
 */
public R01MStructureItem findLabelInSubBranch(R01MStructureItem parentItem, String labelOid) {
	// Depth-first search that returns the first match in the children's iteration order. The
	// node's root label oid and its children map must be non-null.
	if(parentItem.getRootLabelOid().equals(labelOid)) {
		return parentItem;
	}
	else {
		R01MStructureItem outItem = null;

		for(Iterator it = parentItem.getChildren().values().iterator(); it.hasNext(); ) {
			outItem = this.findLableInSubBranch((R01MStructureItem)it.next(), labelOid);

			if(outItem != null) {
				return outItem;
			}
		}
	}

	return null;
}

/**
 * Realiza una validación de todos los campos del objeto. En caso de incoherencias devolverá una excepción indicando los campos donde están
 * los problemas.
 */
public void validateObject() throws R01MCatalogModelObjectsValidatorException {
 	// The definition is required and is validated before any item, so a bad definition stops
 	// validation before the items are checked.
 	if(this.sDefinition == null)
		throw new R01MCatalogModelObjectsValidatorException("[Object R01MStructure] El atributo sDefinition es obligatorio.");

 	this.sDefinition.validateObject();

	if (this.structureItems != null && !this.structureItems.isEmpty()){
		Iterator structuresItemIt = this.structureItems.values().iterator();
		while(structuresItemIt.hasNext())
			((R01MStructureItem)structuresItemIt.next()).validateObject();
	}
}

/* (non-Javadoc)
 * @see com.solmevo.r01m.objects.R01MPrintableInterface#debugInfo(java.lang.String)
 */
public StringBuffer debugInfo(final String prefix) {
	// Nested parts are indented one tab deeper than the given prefix. sDefinition must be set,
	// since its debugInfo is always called.
	String tabPrefix = new StringBuffer().append(prefix).append("\t").toString();
	// 163 is only the starting capacity; the buffer grows as needed.
	StringBuffer sb = new StringBuffer(163);

	sb.append("\r\n");
	sb.append(prefix);
	sb.append("======== R01MStructure  ========\r\n");
	sb.append(prefix);
	sb.append("\tStructure definition:");
	sb.append(this.getSDefinition().debugInfo(tabPrefix));
	sb.append("\r\n");

	if (this.getStructureItems() != null && !this.getStructureItems().isEmpty()){
		sb.append(prefix);
		sb.append("\tStructureItems (");
		sb.append(this.getStructureItems().size());
		sb.append("):\r\n");
		Map.Entry me = null;
		for (Iterator it = this.getStructureItems().entrySet().iterator(); it.hasNext();){
			me = (Map.Entry) it.next();
			sb.append(tabPrefix);
			sb.append(((R01MStructureItem)me.getValue()).debugInfo(tabPrefix));
			sb.append("\r\n");
		}
	}

	return sb;
}
}
