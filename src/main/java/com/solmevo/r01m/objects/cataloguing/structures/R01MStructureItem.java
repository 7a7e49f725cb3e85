package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.util.StateMap;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Elemento de una estructura de cat&aacute;logos: identificador GUID de la estructura, identificadores de etiqueta y de relaci&oacute;n,
 * etiquetas similares y elementos hijo dentro de la jerarqu&iacute;a.
 **/
public class R01MStructureItem implements Serializable,R01MValidateCataloguingInterface, R01MPrintableInterface{

	// Serial Verion UID
	private static final long serialVersionUID = -8805143727227093981L;
	
	// Constantes
	public static final String SALTO_LINEA = "\r\n";
	/**
	 * Used by debugInfo in place of a missing text value, so a null field prints as the word null.
	 */
	public static final String NULL_VALUE = "null";

	// Atributos
	private int relationId;
	private int relationParentId;
	private int rootLabelId;
	private String rootLabelOid;
	private int childLabelId;
	private String structureGuid;
	private int structureId;
	private R01MStructureItem parent;
	private Map children;
	private int role;
	private List similarLabels;
	private String childLabelPath;
	private String standarizedTermInLanguage;
	private String labelDescription;
	private boolean hasChildren;
		
	/**
	 * A new item has no parent, an empty children map, role -1 and the hasChildren flag off.
	 * similarLabels stays null until setSimilarLabels or addSimilarLabel is called, and
	 * hasSimilarLabels treats null as empty.
	 */
	public R01MStructureItem() {
		super();

		this.parent = null;
		// Starts empty so that addChild works without calling setChildren first.
		this.children = new StateMap();
		this.role = -1;
		this.hasChildren = false;
	}
	
	/**
	 * Devuelve el padre del elemento
	 *@return un R01MStructureItem con el padre
	 */
	public R01MStructureItem getParent() {
		return this.parent;
	}
	/**
	 * Asigna el padre al elemento
	 *@param theParent objeto R01MStructureItem padre del elemento seleccionado
	 */
	public void setParent(R01MStructureItem theParent) {
		// Only sets the back reference. The parent's children map is not updated here, so
		// getChildrenRelations uses this value and never looks at the map.
		this.parent = theParent;
	}
	/**
	 * Devuelve un mapa con los hijos del elemento
	 *@return un mapa con los hijos del elemento seleccionado
	 */
	public Map getChildren() {
		return this.children;
	}
	/**
	 * Asigna los hijos del elemento
	 *@param theChildren mapa con los hijos del elemento seleccionado
	 */
	public void setChildren(Map theChildren) {
		this.children = theChildren;
	}
	/**
	 * Devuelve el GUID de la estructura o eje del elemento
	 *@return String identificador GUID de la estructura o eje seleccionado
	 */
	public String getStructureGuid() {
		return this.structureGuid;
	}
	/**
	 * Asigna el identificador GUID de la estructura del elemento
	 *@param theStructureGuid String identificador de la estructura
	 */
	public void setStructureGuid(String theStructureGuid) {
		this.structureGuid = theStructureGuid;
	}
	/**
	 * Devuelve el identificador de la estructura o eje del elemento
	 *@return int identificador de la estructura o eje seleccionado
	 */
	public int getStructureId() {
		return this.structureId;
	}
	/**
	 * Asigna el identificador de la estructura del elemento
	 *@param theStructureId int identificador de la estructura
	 */
	public void setStructureId(int theStructureId) {
		this.structureId = theStructureId;
	}
	/**
	 * Devuelve el rol correspondiente al elemento con el que estamos trabajando. 
	 *@return int que representa el rol
	 */
	public int getRole() {
		return this.role;
	}
	/**
	 * Asigna el rol correspondiente al elemento con el que estamos trabajando.
	 *@param theRole int que representa el rol
	 */
	public void setRole(int theRole) {
		this.role = theRole;
	}
	/**
	 * Devuelve la lista de etiquetas y/o elementos similares al seleccionado
	 * @return la lista de etiquetas similares
	 */
	public List getSimilarLabels() {
		return this.similarLabels;
	}
	/**
	 * Asigna una lista de etiquetas y/o elementos similares al seleccionado
	 * @param theSimilarLabels la lista de etiquetas similares
	 */
	public void setSimilarLabels(List theSimilarLabels) {
		this.similarLabels = theSimilarLabels;
	}
	/**
	 * Devuelve el path o ruta en la que se encuentra el etiqueta hijo en la jerarqu&iacute;a de una estructura
	 * @return String con el path de la etiqueta hijo
	 */
	public String getChildLabelPath() {
		return this.childLabelPath;
	}
	/**
	 * Asigna un path o ruta a la etiqueta hijo que indica que lugar de la jerarqu&iacute;a ocupa
	 * @param theChildLabelPath String con el path de la etiqueta hijo
	 */
	public void setChildLabelPath(String theChildLabelPath) {
		this.childLabelPath = theChildLabelPath;
	}
	/**
	 * Devuelve un booleano indicando si el elemento tiene elementos similares
	 * @return true si la etiqueta tiene etiquetas similares
	 */
	public boolean hasSimilarLabels() {
		if (this.similarLabels == null || this.similarLabels.isEmpty()){
			return false;
		}
		return true;
	}
	/**
	 * A&ntilde;ade un hijo al elemento o etiqueta seleccionado
	 * @param child el hijo a a&ntilde;adir entendido como un R01MStructureItem
	 */
	public void addChild(R01MStructureItem child){
		// Children are keyed by their root label OID, so adding a second child with the same OID
		// replaces the first. This neither sets the child's parent nor turns on the hasChildren
		// flag; callers must do both for the tree walks to see the child.
		this.children.put(child.getRootLabelOid(), child);
	}
	
	/**
	 * A&ntilde;ade un elemento o etiqueta similar al seleccionado
	 * @param similar el elemento o etiqueta similar
	 */
	public void addSimilarLabel(R01MStructureItem similar) {
		// Stores the root label id as text, not the item. For example, an id of 42 is added as
		// "42".
		if (this.similarLabels == null) {
			this.similarLabels = new ArrayList();
		}
		this.similarLabels.add("" + similar.getRootLabelId());
	}

	/**
	 * Devuelve el GUID de la etiqueta ra&iacute;z y, si tiene hijos, los de todos sus descendientes
	 * @return la lista de GUIDs
	 */
	public List getChildrenGUIDs() {
		
		ArrayList childrenGUIDs = new ArrayList();
		
		Iterator childrenIterator = getChildren().keySet().iterator();
		// This item's own OID goes first, so the list is in pre-order. For A with children B and
		// C, the result is A followed by B's subtree and then C's subtree, in the map's iteration
		// order.
		childrenGUIDs.add(getRootLabelOid());
		
		// The walk descends only when the hasChildren flag is on. A filled children map with the
		// flag off yields just this item's OID.
		if (hasChildren()) {
			while (childrenIterator.hasNext()) {
				R01MStructureItem st = (R01MStructureItem) getChildren().get(
						childrenIterator.next());
				childrenGUIDs.addAll(st.getChildrenGUIDs());
			}
		}
		return childrenGUIDs;
		
	}
	
	/**
	 * Devuelve las relaciones padre-hijo del elemento y de todos sus descendientes
	 * @return la lista de objetos R01MRelation
	 */
	public List getChildrenRelations() {
		
		ArrayList childrenRelations = new ArrayList();
		 
				
		// Same flag rule as getChildrenGUIDs: with hasChildren off, the item is treated as a leaf
		// whatever its map holds.
		if (hasChildren()) {
				
			// Obtenemos las relaciones hijo de los hijos
			Iterator childrenIterator = getChildren().keySet().iterator();
			
			while (childrenIterator.hasNext()) {
				R01MStructureItem st = (R01MStructureItem) getChildren().get(
						childrenIterator.next());
				// Descendants' relations are collected before this item's own, so the list is in
				// post-order. For A (no parent) with child B whose parent is A, the result is
				// (A,B,'H') followed by (0,A,'H').
				childrenRelations.addAll(st.getChildrenRelations());
			}
			
			// Agregamos su propia relaci&oacute;n
			
			// Comprobamos si la relaci&oacute;n es de primer nivel
			if (getParent() == null) {
				// Es una relaci&oacute;n de primer nivel, su padre es el nodo raiz
				childrenRelations.add(new R01MRelation(0,getRootLabelId(),'H'));
			} else {
				// The parent side comes from the parent object's root label id, not from
				// relationParentId. A null parent is written as parent 0.
				childrenRelations.add(new R01MRelation(getParent().getRootLabelId(),getRootLabelId(),'H'));
			}
		} else {
			// Es una hoja
			// Comprobamos si es una relaci&oacute;n de primer nivel
			if (getParent() == null) {
				// Es una relaci&oacute;n de primer nivel, su padre es el nodo raiz			
				childrenRelations.add(new R01MRelation(0,getRootLabelId(),'H'));
			} else {				
				childrenRelations.add(new R01MRelation(getParent().getRootLabelId(),getRootLabelId(),'H'));
			}		
		}
		return childrenRelations;
		
	}
	
	
	
	
	
	/**
	 * Devuelve el identificador de la relaci&oacute;n de cat&aacute;logos en la que est&aacute; el elemento como hijo. 
	 * @return int con el identificador de la relaci&oacute;n
	 */
	public int getRelationId() {
		return relationId;
	}

	/**
	 * Establece el identificador de la relaci&oacute;n en la que el elemento actual aparece como hijo.
	 * @param theRelationId el identificador de la relaci&oacute;n
	 */
	public void setRelationId(int theRelationId) {
		this.relationId = theRelationId;
	}

	/**
	 * Devuelve el identificador de la etiqueta a la cual pertenece el elemento en su rol de 
	 * padre.
	 * @return el identificador de la etiqueta en cuestion.
	 */	
	public int getRelationParentId() {
		return relationParentId;
	}

	/**
	 * Permite establecer el identificador de la etiqueta en la que el elemento actua como padre.
	 * @param theRelationParentId el identificador de la etiqueta padre a la que pertenece el elemento.
	 */
	public void setRelationParentId(int theRelationParentId) {
		this.relationParentId = theRelationParentId;
	}

	/**
	 * Devuelve el identificador de la ra&iacute;z de la estructura de cat&aacute;logos. 
	 * @return int con el identificador de la ra&iacute;z de la estructura de cat&aacute;logos
	 */
	public int getRootLabelId() {
		return rootLabelId;
	}

	/**
	 * Establece el identificador de la ra&iacute;z de la estructura de cat&aacute;logos.
	 * @param theRootLabelId el identificador de la ra&iacute;z de la estructura de cat&aacute;logos
	 */
	public void setRootLabelId(int theRootLabelId) {
		this.rootLabelId = theRootLabelId;
	}

	/**
	 * Devuelve el identificador de la ra&iacute;z de la estructura de cat&aacute;logos en notaci&oacute;n GUID.
	 * @return String con el identificador de la ra&iacute;z de la estructura de cat&aacute;logos en notaci&oacute;n GUID
	 */
	public String getRootLabelOid() {
		return rootLabelOid;
	}

	/**
	 * Establece el identificador de la ra&iacute;z de la estructura de cat&aacute;logos en notaci&oacute;n GUID.
	 * @param theRootLabelOid el identificador de la ra&iacute;z de la estructura de cat&aacute;logos en notaci&oacute;n GUID
	 */
	public void setRootLabelOid(String theRootLabelOid) {
		this.rootLabelOid = theRootLabelOid;
	}

	/**
	 * Devuelve el identificador de la etiqueta en la que el elemento actual aparece como hijo.
	 * @return el identificador de la etiqueta que es padre del elemento
	 */
	public int getChildLabelId() {
		return childLabelId;
	}

	/**
	 * Establece el identificador de la etiqueta en la que el elemento actual aparece como hijo.
	 * @param theChildLabelId el identificador de la etiqueta que es padre del elemento
	 */
	public void setChildLabelId(int theChildLabelId) {
		this.childLabelId = theChildLabelId;
	}

	/**
	 * Devuelve el t&eacute;rmino asociado al concepto ra&iacute;z, traducido en un idioma y tal
	 * y como aparece almacenado en el repositorio de cat&aacute;logos.
	 * @return el t&eacute;rmino en el idioma que actua como principal
	 */
	public String getStandarizedTermInLanguage() {
		return standarizedTermInLanguage;
	}

	/**
	 * Establece el término que actúa como principal entre todos los que hay en un idioma concreto.
	 * @param theStandarizedTermInLanguage el término en ese idioma que actúa como principal
	 */
	public void setStandarizedTermInLanguage(String theStandarizedTermInLanguage) {
		this.standarizedTermInLanguage = theStandarizedTermInLanguage;
	}
		
	/**
	 * Devuelve el contenido del campo alcance del concepto ra&iacute;z.
	 * @return La cadena de caracteres que describe el contenido del campo alcance del concepto ra&iacute;z
	 */
	public String getLabelDescription() {
		return labelDescription;
	}
	
	/**
	 * Permite establecer el contenido del campo alcance del concepto ra&iacute;z.
	 * @param theLabelDescription La nueva cadena de caracteres para el campo alcance del concepto ra&iacute;z
	 */
	public void setLabelDescription(String theLabelDescription) {
		this.labelDescription = theLabelDescription;
	}
	
	/**
	 * Devuelve un booleano indicando si la ra&iacute;z o etiqueta seleccionada tiene elementos hijos o cuelgan de ella
	 * @return true si la ra&iacute;z o etiqueta seleccionada tiene hijos y false en caso contrario
	 */
	public boolean hasChildren() {
		return hasChildren;
	}

	
	/**
	 * This flag is independent of the children map; the caller keeps the two consistent.
	 */
	public void setHasChildren(boolean theHasChildren) {
		this.hasChildren = theHasChildren;
	}
	
	/**
	 * structureGuid must not be null and may be at most 50 characters. Children are validated
	 * recursively, depth first, and the first failure stops validation. The parent and similar
	 * labels are not checked.
	 */
	public void validateObject() throws R01MCatalogModelObjectsValidatorException {
			
		// 1.- Obligatorios
		if (this.structureGuid == null) {
			throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureItem.class.getSimpleName() +"] El atributo (structureGuid) es obligatorio.");
		}
		
		// 2.- Tama&ntilde;os
		if (!StringUtils.isEmptyString(this.structureGuid) ) {
			if (this.structureGuid.length() > 50) {
				throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureItem.class.getSimpleName()+"("+this.structureGuid+")][Attribute structureGuid] 0 < tama\u00f1o <= 50.");
			}
		}
		
		// 3.- Hijos no pueden llevar el valor NULL
		if (this.children != null && !this.children.isEmpty()) {
			Iterator structuresItemIt = this.children.values().iterator();
			while (structuresItemIt.hasNext()) {
				final R01MStructureItem structureItem = (R01MStructureItem) structuresItemIt.next();
				if (structureItem == null) {
					throw new R01MCatalogModelObjectsValidatorException("[Object "+ R01MStructureItem.class.getSimpleName()+"("+this.structureGuid+")][Attribute children] Contiene valores NULL.");
				}
				
				// Validamos los hijos del item
				structureItem.validateObject();
			}
		}

	}
	
	/**
	 * Devuelve informaci&oacute;n de debug sobre el objeto actual
	 */
	public StringBuffer debugInfo(String prefix) {
		
		String tabPrefix = new StringBuffer().append(prefix).append("\t").toString();
		
		// 163 is only the initial capacity; the buffer grows as needed.
		final StringBuffer sb = new StringBuffer(163);
		sb.append(SALTO_LINEA);
		sb.append(prefix).append("======== ").append(R01MStructureItem.class.getSimpleName()).append("  ========").append(SALTO_LINEA);
		sb.append(prefix).append("\tStructureId:").append(this.getStructureId()).append(SALTO_LINEA);
		sb.append(prefix).append("\tStructureGuid:").append(this.getStructureGuid() == null ? NULL_VALUE : this.getStructureGuid()).append(SALTO_LINEA);
		sb.append(prefix).append("\tStandarizedTermInLanguage:").append(this.getStandarizedTermInLanguage() == null ? NULL_VALUE : this.getStandarizedTermInLanguage()).append(SALTO_LINEA);
		sb.append(prefix).append("\tLabelDescription:").append(this.getLabelDescription() == null ? NULL_VALUE : this.getLabelDescription()).append(SALTO_LINEA);
		
		if(this.getSimilarLabels() != null && !this.getSimilarLabels().isEmpty()){
			sb.append(prefix).append("\tSimilarLabels:").append(SALTO_LINEA);
			Iterator it = this.getSimilarLabels().iterator();
			while(it.hasNext()){
				sb.append(tabPrefix);
				sb.append(it.next());
				sb.append(SALTO_LINEA);
			}
		}
		
		sb.append(prefix).append("\tRelationParentId:").append(this.getRelationParentId()).append(SALTO_LINEA);
		sb.append(prefix).append("\tRelationId:").append(this.getRelationId()).append(SALTO_LINEA);
		
		sb.append(prefix).append("\tRootLabelId:").append(this.getRootLabelId()).append(SALTO_LINEA);
		sb.append(prefix).append("\tRootLabelOid:").append(this.getRootLabelOid() == null ? NULL_VALUE : this.getRootLabelOid()).append(SALTO_LINEA);
		
		sb.append(prefix).append("\tRole:").append(this.getRole()).append(SALTO_LINEA);
		
		// The parent is printed in full, so its own ancestors are included too. Children are
		// printed only by their term (below), which keeps parent and child from printing each
		// other endlessly.
		sb.append(prefix).append("\tParent:").append(this.getParent() == null ? NULL_VALUE : this.getParent().debugInfo(tabPrefix).toString()).append(SALTO_LINEA);
		sb.append(prefix).append("\tHasChildren:").append(this.hasChildren()).append(SALTO_LINEA);
		
		sb.append(prefix).append("\tChildLabelId:").append(this.getChildLabelId()).append(SALTO_LINEA);
		sb.append(prefix).append("\tChildLabelPath:").append(this.getChildLabelPath() == null ? NULL_VALUE : this.getChildLabelPath()).append(SALTO_LINEA);
		
		if(this.getChildren() != null && !this.getChildren().isEmpty()){
			sb.append(prefix).append("\tChildren (").append(this.getChildren().size()).append("):").append(SALTO_LINEA);
			Iterator it = this.getChildren().entrySet().iterator();
			while (it.hasNext()) {
				java.util.Map.Entry me = (Map.Entry) it.next();
				sb.append(tabPrefix);
				// Prints only the child's standardized term, not its full debug info.
				sb.append(((R01MStructureItem) me.getValue()).getStandarizedTermInLanguage());
				sb.append(SALTO_LINEA);
			}
		}
		
		return sb;
	}
	
}
