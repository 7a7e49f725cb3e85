package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** <p>Java bean para almacenar los datos de las etiquetas</p>
 */
public class R01MLabel
	  implements Serializable,
				 R01MValidateCataloguingInterface {
	// Serial version
	private static final long serialVersionUID = 3064906250948960952L;

	// Attributes
	private int labelId;
	private String oid;
	private int bagId;
	private String description;
	private Map /*[language, [R01MTerm synonyms] ]*/ languageSynonyms;
	private Map /*[language, R01MTerm]*/ standardizedTerms;
	private String extOID;



/**
 * Both maps start empty so the add methods can be used at once. If the GUID dispenser fails, the
 * stack trace goes to standard out and the oid stays null until setOid is called.
 */
public R01MLabel() {
	this.languageSynonyms = new HashMap();
	this.standardizedTerms = new HashMap();

	try {
		this.oid = R01MUtils.generateNewOid(R01MConstants.STRUCTURES_APPCODE);
	}
	catch(GUIDDispenserException guidDispEx) {
		guidDispEx.printStackTrace(System.out);
		this.oid = null;
	}
}

	/**
	 * Gets the labelId
	 * @return Returns a int
	 */
public int getLabelId() {
	return this.labelId;
}

	/**
	 * Sets the labelId
	 * @param theLabelId The labelId to set
	 */
public void setLabelId(int theLabelId) {
	this.labelId = theLabelId;
}

/** Retorna el identificador del bag al que pertenece la etiqueta
 * @return bagId
 */
public int getBagId() {
	return this.bagId;
}

/** Establece el identificador del bag asociado a la etiqueta
 * @param (bagId) Identificador del bag
 */
public void setBagId(int theBagId) {
	this.bagId = theBagId;
}

/** Retorna el identificador del objeto etiqueta
 * @return Identificador del objeto
 */
public String getOid() {
	return this.oid;
}

public void setOid(String theOid) {
	this.oid = theOid;
}

/** Retorna la descripción de la etiqueta
 * @return descripción*/
public String getDescription() {
	return this.description;
}

/** Establece la descripción de la etiqueta
 * @param (description) Descripción de la etiqueta*/
public void setDescription(String theDescription) {
	this.description = theDescription;
}

/** Retorna el conjunto de diferentes términos sinónimos asociados a la etiqueta
   <pre>Map
	{[language, [term Synonyms]]}</pre>
 @return Conjunto de términos sinónimos de la etiqueta
*/
public Map getLanguageSynonyms() {
	return this.languageSynonyms;
}

/**
 * Returns null when no synonym has been added for that language.
 */
public Collection getLanguageSynonyms(String language) {
	return (Collection)this.languageSynonyms.get(language);
}

/** Establece el conjunto de términos sinónimos de la etiqueta
   <pre>Map
	{[language, [term Synonyms]]}</pre>
 @param (synonyms) Synonyms Conjunto de términos sinónimos
 */
public void setLanguageSynonyms(Map theSynonyms) {
	this.languageSynonyms = theSynonyms;
}

/** Retorna el identificador de la etiqueta en caso de que la etiqueta sea del tipo (external)
 * @return Un identificador en caso de que sea una etiqueta externa
 */
public String getExtOID() {
	return this.extOID;
}

/** Establece el identificador externo de la etiqueta
* @param (extOID) Identificador de la etiqueta
*/
public void setExtOID(String theExtOID) {
	this.extOID = theExtOID;
}


/** Retorna el conjunto de términos estandarizados en diferentes idiomas
   <pre>Map
	{[language, term]}</pre>
 @return Conjunto de términos estandarizados
*/
public Map getStandardizedTerms() {
	return this.standardizedTerms;
}

/**
 * Returns null when the language has no standardized term. The NullPointerException only comes
 * from a map set to null through setStandardizedTerms, and is turned into an R01MCatalogException.
 */
public R01MTerm getStandardizedTerm(String language) throws R01MCatalogException {
	R01MTerm term = null;

	try {
		term = (R01MTerm)this.standardizedTerms.get(language);
	}
	catch(NullPointerException nullEx) {
		throw new R01MCatalogException("No hay término en ese idioma");
	}

	return term;
}

/**
 * Always returns text, never null. The HTML-escaped placeholder "**Sin t&eacute;rmino**" stands in
 * when the map is null or empty, the language is missing, the lookup fails, or the stored term has
 * a null value.
 */
public String getStandarizedTermValue(String language){
	String value = null;
  if (this.standardizedTerms != null && !this.standardizedTerms.isEmpty() && this.standardizedTerms.containsKey(language)){  
    R01MTerm mterm = null;
    try {
      mterm = this.getStandardizedTerm(language);
      value = mterm.getValue();
    } catch (R01MCatalogException ex) { 
      value = "**Sin t&eacute;rmino**";
    }    
    if (value == null)
      value = "**Sin t&eacute;rmino**";  
  }
  else{
      value = "**Sin t&eacute;rmino**";      
    }
  return value;
}

/** Establece el término estandarizado en diferentes idiomas
   <pre>Map
	{{[language, term]}</pre>
 @param (estandarizedTerms) Conjunto de términos estandarizados para cada idioma
*/
public void setStandardizedTerms(Map theStandardizedTerms) {
	this.standardizedTerms = theStandardizedTerms;
}

/**
 * The first term added for a language becomes the standardized one and is never replaced here. Any
 * later term for the same language is changed in place to type 'N' and stored as a synonym
 * instead.
 */
public void addStandardizedTerm(R01MTerm term) {
	String language = term.getLanguage();

	if(this.standardizedTerms.containsKey(language)) {
		term.setType('N');
		this.addLanguageSynonymous(term);
	}
	else {
		this.standardizedTerms.put(language, term);
	}
}

/**
 * Appends to the language's list, creating an ArrayList on first use. Duplicates are not checked,
 * so adding the same term twice stores it twice.
 */
public void addLanguageSynonymous(R01MTerm term) {
	String language = term.getLanguage();
	Collection col = null;

	if(this.languageSynonyms.containsKey(language)) {
		col = (Collection)this.languageSynonyms.get(language);
	}
	else {
		col = new ArrayList();
	}

	col.add(term);
	this.languageSynonyms.put(language, col);
}

/*
 *
 * Funciones para las validaciones
 *
 *
 */

/**
 * Codifica toda la información del objeto mediante un string
 *
 */
public StringBuffer composeDebugInfo() {
	// The message reads as "the oid does not exist in the bag", with an empty or null oid printed
	// as nothing. 29 is only the starting capacity; the buffer grows as needed.
	StringBuffer sb = new StringBuffer(29);

	sb.append("Oid=");

	sb.append(StringUtils.isEmptyString(this.getOid()) ? "" : this.getOid());
	sb.append(" no exists in the bag");

	sb.append("\r\n");

	return sb;
}//composeDebugInfo



/**
 * Realiza una validación de todos los campos del objeto. En caso de incoherencias devolverá una excepción indicando los campos donde están
 * los problemas.
 */
public void validateObject() throws R01MCatalogModelObjectsValidatorException {
	Map.Entry mapEntry;
	Iterator itSynonyms,itStandart,itTerms;
	Collection synonymus;
	R01MTerm term;

	// A label needs an oid and a non-zero bagId. Integer.toString never yields an empty string, so
	// bagId is only rejected when it is zero.
	if (StringUtils.isEmptyString(this.oid) || (StringUtils.isEmptyString(Integer.toString(this.bagId)) || this.bagId == 0))
		throw new R01MCatalogModelObjectsValidatorException("[Object R01MLabel] Los atributos (oid,bagId) son obligatorios.");

	// Length limits: oid at most 50 characters; description and extOID at most 250, checked only
	// when they are non-empty.
	if (this.oid.length() > 50)
		throw new R01MCatalogModelObjectsValidatorException(new StringBuffer().append("[Object R01MLabel(").append(this.oid).append(")][Attribute oid] 0 < tamaño <= 50.").toString());
	if (!StringUtils.isEmptyString(this.description) && this.description.length() > 250)
		throw new R01MCatalogModelObjectsValidatorException(new StringBuffer().append("[Object R01MLabel(").append(this.oid).append(")][Attribute description] 0 < tamaño <= 250.").toString());
	if (!StringUtils.isEmptyString(this.extOID) && this.extOID.length() > 250)
		throw new R01MCatalogModelObjectsValidatorException(new StringBuffer().append("[Object R01MLabel(").append(this.oid).append(")][Attribute extOID] 0 < tamaño <= 250.").toString());
	// Every synonym language key must be non-null and at most 3 characters. Null or empty term
	// lists and null terms are skipped; each remaining term validates itself.
	if (this.languageSynonyms != null && !this.languageSynonyms.isEmpty()){
		itSynonyms = this.languageSynonyms.entrySet().iterator();
		while(itSynonyms.hasNext()){
			mapEntry = (Map.Entry)itSynonyms.next();
			synonymus = (Collection)(mapEntry.getValue());

			if((String)mapEntry.getKey() == null)
				throw new R01MCatalogModelObjectsValidatorException("[Object R01MLabel] El idioma de un termino sinónimo es obligarotio");
			if (!StringUtils.isEmptyString((String)mapEntry.getKey()) && ((String)mapEntry.getKey()).length() > 3)
				throw new R01MCatalogModelObjectsValidatorException(new StringBuffer().append("[Object R01MBagGroup(").append(this.oid).append(")][Attribute idioma termino sinonimo] 0 < tamaño <= 3.").toString());
			if (synonymus != null && !synonymus.isEmpty()){
				itTerms = synonymus.iterator();
				while (itTerms.hasNext()){
					term = (R01MTerm)itTerms.next();
					if (term != null)
						term.validateObject();
				}
			}
		}
	}
	// Standardized terms follow the same language-key rules, then each term is validated.
	if (this.standardizedTerms != null && !this.standardizedTerms.isEmpty()){
		itStandart = this.standardizedTerms.entrySet().iterator();
		while(itStandart.hasNext()){
			mapEntry = (Map.Entry)itStandart.next();

			if((String)mapEntry.getKey() == null)
				throw new R01MCatalogModelObjectsValidatorException("[Object R01MLabel] El idioma de un termino standard es obligarotio");
			if (!StringUtils.isEmptyString((String)mapEntry.getKey()) && ((String)mapEntry.getKey()).length() > 3)
				throw new R01MCatalogModelObjectsValidatorException(new StringBuffer().append("[Object R01MBagGroup(").append(this.oid).append(")][Attribute idioma termino standard] 0 < tamaño <= 3.").toString());

			((R01MTerm)mapEntry.getValue()).validateObject();
		}
	}
}


}
