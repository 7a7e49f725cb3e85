package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;

/** <p>Java bean utilizado para almacenar la relación entre dos etiquetas.</p>
 * */
public class R01MRelation
	  implements Serializable,
				 R01MValidateCataloguingInterface {
	// Serial version
	private static final long serialVersionUID = -515142853102618200L;

	// Attributes
	public static final char RELATION_SIMILARITY_CODE = 'R';//RELACIÓN DE SIMILARIDAD (RELATED)
	/**
	 * Only these two codes are defined, but neither the setter nor the constructors check
	 * relationType against them. The default is hierarchy.
	 */
	public static final char RELATION_HIERARCHY_CODE = 'H';//RELACIÓN DE JERARQUÍA (PADRE-HIJO)	
	private String relationGuid; // Oid de la relación para identificarla
	private int labelId1;
	private int labelId2;
	private int relationId;
  /**
   * A relationParentId of 0 is the default until one is set.
   */
  private int relationParentId = 0; 
	private char relationType = RELATION_HIERARCHY_CODE;
	private int structureId;
	private int order;
  /**
   * Starts as an empty string rather than null, so callers can append it without a null check.
   */
  private String termInLanguage = "";
  private boolean hasChildren = false;

/**
 * If the GUID dispenser fails, the stack trace goes to standard out and relationGuid stays null
 * until setRelationGuid is called.
 */
public R01MRelation() {
	try {
		this.relationGuid = R01MUtils.generateNewOid(R01MConstants.STRUCTURES_APPCODE);//Genera el Oid de la relación
	}
	catch(GUIDDispenserException guidDispEx) {
		guidDispEx.printStackTrace(System.out);
		this.relationGuid = null;
	}
}

/**
 * structureId and order stay 0 with this constructor.
 */
public R01MRelation(int newLabelId1, int newLabelId2, char newRelationType) {
	this();

	this.labelId1 = newLabelId1;
	this.labelId2 = newLabelId2;
	this.relationType = newRelationType;
}

public R01MRelation(int newLabelId1, int newLabelId2, char newRelationType, int theStructureId, int theOrder) {
	this(newLabelId1, newLabelId2, newRelationType);

	this.structureId = theStructureId;
	this.order = theOrder;
}

/** Obtiene el identificador de la relación
 * @return Identificador de la relación
 */
public String getRelationGuid() {
	return this.relationGuid;
}

/** Establece el identificador de la relación
 * @param (relationGuid) Identificador de la relación*/
public void setRelationGuid(String theRelationGuid) {
	this.relationGuid = theRelationGuid;
}

/** Retorna el identificador de la etiqueta 1 de la relación
 *
 * @return ID de la etiqueta1 de la relación
 */
public int getLabelId1() {
	return this.labelId1;
}

/** Establece el identificador de la etiqueta 1 de la relación
 *
 * @param (guid) ID de la etiqueta1 de la relación
 */
public void setLabelId1(int theLabelGuid1) {
	this.labelId1 = theLabelGuid1;
}

/** Retorna el identificador de la etiqueta 2 de la relación
 *
 * @return ID de la etiqueta2 de la relación
 */
public int getLabelId2() {
	return this.labelId2;
}

/** Establece el identificador de la etiqueta 2 de la relación
 *
 * @param (guid) ID de la etiqueta 2 de la relación
 */
public void setLabelId2(int theLabelGuid2) {
	this.labelId2 = theLabelGuid2;
}

/** Obtiene el tipo de relación asociada
 * @return Tipo de relación (Jerarquía [H], Similar [R])
 */
public char getRelationType() {
	return this.relationType;
}

/** Establece el tipo de relación de la relación
 * @param (relationType) Tipo de relación (Jerarquía [H], Similar [R])
 */
public void setRelationType(char theRelationType) {
	this.relationType = theRelationType;
}

/** Obtiene el atributo con el identificador de la estructura asociada
 * @return Identificador de la estructura a la que pertenece la relación
 */
public int getStructureId() {
	return this.structureId;
}

/** Establece el identfiicador de la estructura a la que pertenece la relación
 * @param (structureAmbit) Identificador de la estructura a la que pertenece la etiqueta
 */
public void setStructureId(int theStructureId) {
	this.structureId = theStructureId;
}

/** Obtiene la relación de orden respecto a los hermanos
 * @return Relación de orden respecto a otras relaciones
 */
public int getOrder() {
	return this.order;
}

/**
 * @param (theOrder) Relación de orden respecto a otras relaciones
 */
public void setOrder(int theOrder) {
	this.order = theOrder;
}

/**
 * @return Identificador de la relación dentro de la estructura
 */
public int getRelationId() {
	return this.relationId;
}

/**
 * @param (theRelationId) Identificador de la relación dentro de la estructura
 */
public void setRelationId(int theRelationId) {
	this.relationId = theRelationId;
}

public int getRelationParentId() {
	return this.relationParentId;
}

public void setRelationParentId(int theRelationParentId) {
	this.relationParentId = theRelationParentId;
}

/** Retorna el término que identifica a la etiqueta
 *
 * @return Término que identifica a la etiqueta
 */
public String getTermInLanguage() {
  return this.termInLanguage;
}

/** Establece  Término que identifica a la etiqueta
 *
 * @param  Término que identifica a la etiqueta
 */
public void setTermInLanguage(String theTermInLanguage) {
  this.termInLanguage = theTermInLanguage;
}

/**
 * Only reports the flag set through setHasChildren; it is not worked out from any other relation.
 */
public boolean hasChildren() {
  return this.hasChildren;
}

public void setHasChildren(boolean theHasChildren) {
  this.hasChildren = theHasChildren;
}

/**
 * Realiza una validación de todos los campos del objeto. En caso de incoherencias devolverá una excepción indicando los campos donde están
 * los problemas.
 */
public void validateObject() throws R01MCatalogModelObjectsValidatorException {
	// The int and char fields always turn into non-empty strings, so only relationGuid can fail
	// this test. Zero label ids, order and parent id are accepted.
	if (StringUtils.isEmptyString(Integer.toString(this.labelId1)) || StringUtils.isEmptyString(Integer.toString(this.labelId2)) || StringUtils.isEmptyString(this.relationGuid) || StringUtils.isEmptyString(String.valueOf(this.relationType)) || StringUtils.isEmptyString(Integer.toString(this.order)) || StringUtils.isEmptyString(Integer.toString(this.relationParentId)))
		throw new R01MCatalogModelObjectsValidatorException("[Object R01MRelation] Los atributos (labelId1,labelId2,relationGuid,relationType,order, relationParentId) son obligatorios.");

	// The relation guid may be at most 50 characters.
	if (this.relationGuid.length() > 50)
		throw new R01MCatalogModelObjectsValidatorException(new StringBuffer().append("[Object R01MRelation(").append(this.relationGuid).append(")][Attribute oid] 0 < tamaño <= 50.").toString());
 
}
}
