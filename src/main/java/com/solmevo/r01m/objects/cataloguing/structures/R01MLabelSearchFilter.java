package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import weblogic.utils.StringUtils;

/** <p>Java bean para almacenar los filtros para las busquedas de etiquetas</p>
 */
public class R01MLabelSearchFilter
         implements Serializable,
                    R01MValidateCataloguingInterface {
  // Serial version
  private static final long serialVersionUID = 5778116641398263126L;
	
  private String languageId = R01MConstants.DEFAULT_LANG;
  private String termText;
  /**
   * Both lists start empty, so their getters return non-null unless null is passed in through a
   * constructor or setter.
   */
  private List bags = new ArrayList();
  private List structureOids = new ArrayList();
  /**
   * Disabled structures are included by default. Only the four-argument constructor or the setter
   * can exclude them.
   */
  private boolean withDisabledStructures = true;


/**
 * Every constructor ends up here, so languageId is always the value passed in, even null, rather
 * than R01MConstants.DEFAULT_LANG.
 */
public R01MLabelSearchFilter(String newLanguageId) {
  this.languageId = newLanguageId;
}

public R01MLabelSearchFilter(String newTermText, String newLanguageId) {
  this(newLanguageId);

  this.termText = newTermText;
}

/**
 * The bag list is stored by reference, not copied. structureOids stays as the empty list.
 */
public R01MLabelSearchFilter(String newTermText,
                             String newLanguageId,
                             List newBagOids, boolean newWithDisabledStructures) {
  this(newTermText, newLanguageId);

  this.bags = newBagOids;
  this.withDisabledStructures = newWithDisabledStructures;
}

/** Obtiene el identificador del idioma al que pertenece el filtro de búsqueda
 @return Identificador del idioma del filtro de búsqueda */
public String getLanguageId() {
  return this.languageId;
}

/** Establece el idioma en el que será realizada la búsqueda
 @param (languageId) Identificador del idioma de búsqueda para el filtro */
public void setLanguageId(String theLanguageId) {
  this.languageId = theLanguageId;
}

/** Obtiene el texto a buscar para el filtro
 @return Texto a buscar */
public String getTermText() {
  return this.termText;
}

/** Establece el texto a buscar
 @param (termText) Texto a buscar para el filtro de búsqueda */
public void setTermText(String theTermText) {
  this.termText = theTermText;
}

/** Obtiene la lista de "<b>DESCRIPTORES</b>" sobre los que se aplicará el filtro
 @return Lista de descriptores sobre los que se realizará la búsqueda
 */
public List getBagOids() {
  // getBagOids/setBagOids and getBags/setBags read and write the same field.
  return this.bags;
}

/** Establece el conjunto de "<b>DESCRIPTORES</b>" sobre los que se aplicará el filtro
 @param (theBags) Lista de descritpores sobre los que se realizará la búsqueda */
public void setBagOids(List newBags) {
  this.bags = newBags;
}

/** Obtiene la lista de estructuras sobre las que se aplicará el filtro
 @return Lista de identificadores de estructuras sobre las que se realizará la busqueda
 */

public List getStructureOids() {
  return this.structureOids;
}

/** Establece el conjunto de estructuras sobre las que se aplicará el filtro
 * @param (structureOids) Lista de identificadores de estructuras sobre las que se realizará la búsqueda
 */

public void setStructureOids(List theStructureOids) {
  this.structureOids = theStructureOids;
}

/** Obtiene la extensión de la busqueda sobre estructuras deshabilitadas
 @return Indicador si la específica sobre las estructuras deshabilitadas
 */

public boolean isWithDisabledStructures() {
  return this.withDisabledStructures;
}

/** Indica el alcance de la búsqueda con respecto a estructuras deshabilitadas
 @param (theWithDisabledStructures) Indica la extensión de la búsqueda con respecto a las estructuras deshabilitadas
 */

public void setWithDisabledStructures(boolean theWithDisabledStructures) {
  this.withDisabledStructures = theWithDisabledStructures;
}

/**
 @return Lista de identificadores de los tesauros a los que pertenece el filtro
 */
public List getBags() {
  return this.bags;
}

/** Establece el conjunto de tesauros a los que pertenece el filtro
 @param (theBags) Lista de identificadores de tesauros
*/
public void setBags(List theBags) {
  this.bags = theBags;
}

/**
 * Realiza una validación de todos los campos del objeto. En caso de incoherencias devolverá una excepción indicando los campos donde están
 * los problemas.
 */
public void validateObject() throws R01MCatalogModelObjectsValidatorException {
  // termText is the only required field. Language, bags and structure oids are not checked.
  if (StringUtils.isEmptyString(this.termText))
    throw new R01MCatalogModelObjectsValidatorException("[Object R01MLabelSearchFilter] El atributo termText es obligatorio");
}
}
