package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Bag of labels with a generated GUID, names per language and the oids of the structures it
 * belongs to; validateObject enforces the size limits.
 */
public class R01MBag implements Serializable, R01MValidateCataloguingInterface {
	private static final long serialVersionUID = -175346332137931316L;
	private int bagId;
	private String groupOid;
	private String bagDescription = ""; 
	private String bagGUID;
	/**
	 * Hashtable rejects null keys and values, so setName with a null name or language throws
	 * NullPointerException unless setBagNames has swapped in another map.
	 */
	private Map    bagNames = new Hashtable();
	private List   belongStuctures;
    /**
     * Starts empty, so a new bag fails validateObject until this is set.
     */
    private String bagXlnetsUID = "";
	
	public R01MBag() {
        try {
        	this.bagGUID = R01MUtils.generateNewOid(R01MConstants.STRUCTURES_APPCODE);
        } catch (final GUIDDispenserException guidDispEx) {
            //-- No se ha generado el guid nuevo, dejarlo a null!
        	this.bagGUID = null;;
            guidDispEx.printStackTrace(System.out);
        }
	}
	
	/** 
	 * @return Returns the bagDescription.
	 */
	public String getBagDescription() {
		return this.bagDescription;
	}
	/** 
	 * @param theBagDescription The bagDescription to set.
	 */
	public void setBagDescription(final String theBagDescription) {
		this.bagDescription = theBagDescription;
	}
	/** 
	 * @return Returns the bagGUID.
	 */
	public String getBagGUID() {
		return this.bagGUID;
	}
	/** 
	 * @param theBagGUID The bagGUID to set.
	 */
	public void setBagGUID(final String theBagGUID) {
		this.bagGUID = theBagGUID;
	}
	/** 
	 * @return Returns the bagNames.
	 */
	public Map getBagNames() {
		return this.bagNames;
	}

	/** 
	 * @return Returns the belongStructures.
	 */
	public List getBelongStructures() {
		return this.belongStuctures;
	}
	/** 
	 * @param theBelongStructures The belongStructures to set.
	 */
	public void setBelongStructures(final List theBelongStructures) {
		this.belongStuctures = theBelongStructures;
	}
	/** 
	 * @param theBagNames The bagNames to set.
	 */
	public void setBagNames(final Map theBagNames) {
		this.bagNames = theBagNames;
	}
	/**
	 * @return Returns the bagXlnetsUID.
	 */
	public String getBagXlnetsUID() {
		return this.bagXlnetsUID;
	}
	/** 
	 * @param theBagXlnetsUID The bagXlnetsUID to set.
	 */
	public void setBagXlnetsUID(final String theBagXlnetsUID) {
		this.bagXlnetsUID = theBagXlnetsUID;
	}
	/**
	 * Introduce un nuevo nombre
	 */
	public void setName(final String name, final String idioma) {
		// Arguments are name first, then language, the reverse of R01MBagGroup.setName. An
		// existing name for the language is replaced.
		this.bagNames.put(idioma, name);
	} 
	/**
	 * Devuelve el nombre en un idioma 
	 * @param idioma
	 * @return
	 */
	public String getName(final String idioma) {
		// Returned when no name exists for the language, with no fallback to another one. The
		// placeholder holds an HTML entity, so it reads right only when rendered as HTML.
		String name = "**Sin t&eacute;rmino**";
		if ((this.bagNames != null) && (!this.bagNames.isEmpty())) {
				if (this.bagNames.containsKey(idioma)) {
					return (String)this.bagNames.get(idioma);
				}
			} 
		return name;
	}
	/** 
	 * @return Returns the bagId.
	 */
	public int getBagId() {
		return this.bagId;
	}
	/** 
	 * @param theBagId The bagId to set.
	 */
	public void setBagId(final int theBagId) {
		this.bagId = theBagId;
	}
	/** 
	 * @return Returns the groupOid.
	 */
	public String getGroupOid() {
		return this.groupOid;
	}
	/** 
	 * @param theGroupOid The groupOid to set.
	 */
	public void setGroupOid(final String theGroupOid) {
		this.groupOid = theGroupOid;
	}
	/**
	 * Valida los atributos del objeto R01MBag
	 * @throws R01MCatalogModelObjectsValidatorException
	 */
	public void validateObject () throws R01MCatalogModelObjectsValidatorException {
		// -- Comprobar que la bolsa tenga valor en su bagGUID,bagXlnetsUID (son obligatorios)
		if ((StringUtils.isEmptyString(this.bagGUID)) || (StringUtils.isEmptyString(this.bagXlnetsUID))) {
			throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBag] Los atributos (bagGUID,bagXlnetsUID) son obligatorios.");
		}
		// -- Validar tamaño guid 
		if (this.bagGUID.length() > 50) {
			throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBag(" + this.bagGUID + ")][Attribute bagGUID] 0 < tamaño <= 50.");
		}
		// -- Validar tamaño xlnets uid
		if (this.bagXlnetsUID.length() > 50) {
			throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBag(" + this.bagGUID + ")][Attribute bagXlnetsUID] 0 < tamaño <= 50."); 
		}
		// -- Validar tamaño descripción
		if ((!StringUtils.isEmptyString(this.bagDescription)) && (this.bagDescription.length() > 250)) {
			throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBag(" + this.bagGUID + ")][Attribute bagDescription] 0 < tamaño <= 250."); 
		} 
		// -- Validar si nombres devolver excepción
		if ((this.bagNames != null) && (!this.bagNames.isEmpty())) {
			for (Iterator itNames = this.bagNames.entrySet().iterator(); itNames.hasNext();) {
				final Map.Entry mapEntry = (Map.Entry)itNames.next();
				String idioma = (String)mapEntry.getKey();
				String name = (String)mapEntry.getValue();
				// -- Validar si idioma es obligatorio
				if (idioma == null) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBag] El idioma en un nombre de bolsa es obligarotio");
				}
				// -- Validar si el nombre es obligatorio
				if (name == null) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBag] El valor en un nombre de bolsa es obligarotio");
				}
				// -- Validar tamaño de nombre
				if ((!StringUtils.isEmptyString(name)) && (name.length() > 250)) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBag(" + this.bagGUID + ")][Attribute name] 0 < tamaño <= 250."); 
				}
				// -- Validar tamaño idioma
				if ((!StringUtils.isEmptyString(idioma)) && (idioma.length() > 3)) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBag(" + this.bagGUID + ")][Attribute idioma] 0 < tamaño <= 3."); 
				}
 			}
		}
		// -- Validar tamaño  oid estructura
		if ((this.belongStuctures != null) &&
			(!this.belongStuctures.isEmpty())) {
			for (Iterator itBelongStructures = this.belongStuctures.iterator(); itBelongStructures.hasNext();) {
				// Elements must be Strings, or this cast throws ClassCastException. Null or empty
				// oids pass.
				String structureOid = (String)itBelongStructures.next();
				// -- Validar tamaño de oid de estructura
				if ((!StringUtils.isEmptyString(structureOid)) && (structureOid.length() > 50)) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBag(" + this.bagGUID + ")][Attribute structureOid] 0 < tamaño <= 50."); 
				}
 			}
		}
	}

}
