package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Almacena un grupo de etiquetas.
 *
 */
public class R01MBagGroup implements Serializable, R01MValidateCataloguingInterface {

	private static final long serialVersionUID = -3008144987381636462L;
	public static final int EMPTY_ID = -1;

	/**
	 * Stays -1 until setId is called; validateObject does not check it.
	 */
	private int id = R01MBagGroup.EMPTY_ID;
	private String guid;
	private Map descriptions;
	private Map names;
	/**
	 * Names and descriptions stay null until a setter creates them. The HashMap they get accepts a
	 * null key, which validateObject then rejects.
	 */
	private List belongBags;

	public R01MBagGroup() {
        try {
            this.guid = R01MUtils.generateNewOid(R01MConstants.STRUCTURES_APPCODE);
        } catch (final GUIDDispenserException guidDispEx) {
            //-- No se ha generado el guid nuevo, dejarlo a null!
            this.guid = null;
            guidDispEx.printStackTrace(System.out);
        }
	}

	/**
	 * Devuleve el nombre del grupo de bolsas para todos los locales
	 * @return
	 */
	public Map getNames() {
		return this.names;
	}
	/**
	 * Devuelve el nombre del grupo de bolsas para un local en concreto
	 */
	public String getName(final String lang) {
		// Returns null for a missing language, unlike R01MBag.getName, which returns a
		// placeholder.
		if(this.names != null){
			return (String)this.names.get(lang);
		}else{
			return null;
		}
	}
	/**
	 * Fija los nombres de las agrupaciones de bolsas
	 * @param theNames
	 */
	public void setNames(final Map theNames) {
		this.names = theNames;
	}
	/**
	 * Fija un nuevo nombre pata el grupo de bolsas (si ya existe lo actualiza)
	 * @param theName
	 */
	public void setName(final String lang, final String theName) {
		// Creates the map on first use; a later call for the same language replaces the name.
		if (this.names == null) {
			this.names = new HashMap();
		}
		this.names.put(lang, theName);
	}
	/**
	 * devuelve las bolsas pertenecientes al grupo
	 */
	public List getBelongBags() {
		return this.belongBags;
	}
	/**
	 * Fija las bolsas pertenecientes al grupo
	 */
	public void setBelongBags(final List theBelongBags) {
		this.belongBags = theBelongBags;
	}
	/**
	 * Devuelve la bolsa con el id especificado si existe!
	 * @param theBagId
	 * @return
	 */
	public R01MBag getBelongBag(final String theBagId){
		// This has a side effect: after this call getBelongBags returns an empty list instead of
		// null.
		if (this.belongBags == null){
			this.belongBags = new ArrayList();
		}
		R01MBag bagResult=null;
		Iterator bags =this.belongBags.iterator();
		while (bags.hasNext()){
			// Elements must be R01MBag here, or the cast throws ClassCastException.
			R01MBag bag = (R01MBag) bags.next();
			// Parsed again on every pass. A null or non-numeric id throws NumberFormatException,
			// but only if the list has at least one bag. If no id matches, null is returned.
			if (bag.getBagId() == Integer.parseInt(theBagId)){
				bagResult=bag;
				break;
			}
		}
		return bagResult;
	}
	/**
	 * Devuelve la descripción para un lang local en concreto
	 */
	public String getDescription(final String lang) {
		if(this.descriptions != null){
			return (String)this.descriptions.get(lang);
		}else{
			return null;
		}
	}
	/**
	 * Fija la descripción para un lan local especifico
	 * @param lang
	 * @param theDescription descripción
	 */
	public void setDescription(final String lang, final String theDescription) {
		// Created lazily; an existing description for the language is replaced.
		if (this.descriptions == null) {
			this.descriptions = new HashMap();
		}
		this.descriptions.put(lang, theDescription);
	}
	/**
	 * Fije la descripción para todos los lan locales
	 * @param theDescriptions
	 */
	public void setDescriptions(final Map theDescriptions) {
		this.descriptions = theDescriptions;
	}
	/**
	 * Devuelve las descripciones para todos los locales
	 * @return
	 */
	public Map getDescriptions() {
		return this.descriptions;
	}
	/**
	 * Devuelve id del grupo de etiqutas
	 */
	public int getId() {
		return this.id;
	}
	/**
	 * Fija el Id del grupo de etiquetas
	 * @param theId
	 */
	public void setId(final int theId) {
		this.id = theId;
	}
	/**
	 * Devuelve el Guid del grupo de etiquetas
	 * @return
	 */
	public String getGuid() {
		return this.guid;
	}
	/**
	 * Fijar el Guid del grupo de etiquetas
	 * @param theGUID
	 */
	public void setGuid(final String theGUID) {
		this.guid = theGUID;
	}

	/**
	 * Valida los atributos del objeto R01MBagGroup
	 * @throws R01MCatalogModelObjectsValidatorException
	 */
	public void validateObject () throws R01MCatalogModelObjectsValidatorException {
		// -- Comprobar que el grupo tenga valor en su guid (es obligatorio)
		if (StringUtils.isEmptyString(this.guid)) {
			throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup] El atributo guid es obligatorio.");
		}
		// -- Validar tamaño guid
		if (this.guid.length() > 50) {
			throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup(" + this.guid + ")][Attribute guid] 0 < tamaño <= 50.");
		}
		// -- Validar si  descripciones
		if ((this.descriptions != null) && (!this.descriptions.isEmpty())) {
			for (Iterator itDescriptions = this.descriptions.entrySet().iterator(); itDescriptions.hasNext();) {
				final Map.Entry mapEntry = (Map.Entry)itDescriptions.next();
				String idioma = (String)mapEntry.getKey();
				String description = (String)mapEntry.getValue();
				// -- Validar si idioma es obligatorio
				if (idioma == null) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup] El idioma en una descripcion es obligarotio");
				}
				// -- Validar tamaño de idioma
				if ((!StringUtils.isEmptyString(idioma)) && (idioma.length() > 3)) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup(" + this.guid + ")][Attribute idioma description] 0 < tamaño <= 3.");
				}
				// -- Validar tamaño de descripción
				if ((!StringUtils.isEmptyString(description)) && (description.length() > 250)) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup(" + this.guid + ")][Attribute description] 0 < tamaño <= 250.");
				}
			}
		}
		// --Validar si  nombres devolver excepción
		if ((this.names != null) && (!this.names.isEmpty())) {
			for (Iterator itNames = this.names.entrySet().iterator(); itNames.hasNext();) {
				final Map.Entry mapEntry = (Map.Entry)itNames.next();
				String idioma = (String)mapEntry.getKey();
				String name = (String)mapEntry.getValue();
				// -- Validar si idioma es obligatorio
				if (idioma == null) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup] El idioma en un nombre de agrupación es obligarotio");
				}
				// -- Validar tamaño de idioma
				if ((!StringUtils.isEmptyString(idioma)) && (idioma.length() > 3)) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup(" + this.guid + ")][Attribute idioma name] 0 < tamaño <= 3.");
				}
				// -- Validar si el nombre es obligatorio
				if (name == null) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup] El nombre de agrupación es obligarotio");
				}
				// -- Validar tamaño de nombre
				if ((!StringUtils.isEmptyString(name)) && (name.length() > 250)) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup(" + this.guid + ")][Attribute name] 0 < tamaño <= 250.");
				}
			}
		}
		// Every bag id must be present and numeric. A null or empty list skips this check
		// entirely.
		if ((this.belongBags != null) && (!this.belongBags.isEmpty())) {
			for (Iterator itBelongBags = this.belongBags.iterator(); itBelongBags.hasNext();) {
				// Elements must be Strings here, or this cast throws ClassCastException.
				String bagid = (String)itBelongBags.next();
				// --  Validar id de las bolsas
				if (StringUtils.isEmptyString(bagid)) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup] EL ID de las bolsas pertenecientes a un grupo de bolsas es obligatorio");
				}
				// -- Validar que el id sea numérico
				if (!NumberUtils.isNumber(bagid)) {
					throw new R01MCatalogModelObjectsValidatorException ("[Object R01MBagGroup] EL ID de las bolsas pertenecientes a un grupo de bolsas debe ser numérico");
				}
			}
		}

	}



}
