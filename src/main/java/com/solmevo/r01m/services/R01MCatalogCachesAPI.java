package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01m.exceptions.R01MCatalogElementNotFoundException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.services.bzd.R01MCatalogManagerBzd;

import java.util.List;

/**
 * Lecturas de catalogacion "desde cache" de R01MCatalogManagerAPI (forceServer = false).
 * No guarda copia alguna: lee a traves del business delegate de catalogacion, de modo que nunca
 * devuelve datos caducados. Lo que no se puede leer con los datos recibidos se devuelve como
 * no encontrado (null) y el llamante lo carga del servidor.
 */
public class R01MCatalogCachesAPI
     extends R01MBaseAPI {
	
	/**
	 * Constructor
	 */
	R01MCatalogCachesAPI() {
		super("catalogManager");
	}
	/**
	 * Devuelve una bolsa
	 * @param bagOid oid de la bolsa
	 * @return la bolsa
	 */
	public R01MBag getBagFromCache(final String bagOid) throws BzdConfigException,R01MCatalogElementNotFoundException,R01MCatalogException {
		return ((R01MCatalogManagerBzd)getBzd()).doLoadBag(bagOid);
	}
	/**
	 * Devuelve todas las bolsas
	 * @param languageCode idioma
	 * @return la lista de bolsas
	 */
	public List getAllBags(final String languageCode) throws BzdConfigException,R01MCatalogException {
		return ((R01MCatalogManagerBzd)getBzd()).doLoadBags(languageCode);
	}
	/**
	 * Devuelve una etiqueta
	 * @param labelOid oid de la etiqueta
	 * @return la etiqueta
	 */
	public R01MLabel getLabelFromCache(final String labelOid) throws BzdConfigException,R01MCatalogException {
		return ((R01MCatalogManagerBzd)getBzd()).doLoadLabel(labelOid);
	}
	/**
	 * Las etiquetas no se guardan en conjunto: null, el llamante las carga por bolsa
	 * @return null
	 */
	public List getAllLabels() {
		return null;
	}
	/**
	 * Devuelve una estructura
	 * @param structureOid oid de la estructura
	 * @return la estructura
	 */
	public R01MStructure getStructureFromCache(final String structureOid) throws BzdConfigException,R01MCatalogElementNotFoundException,R01MCatalogException {
		return ((R01MCatalogManagerBzd)getBzd()).doLoadStructure(structureOid);
	}
	/**
	 * Las estructuras de una bolsa dependen tambien del estado, idioma y rol: null, el llamante las carga
	 * @param bagOid oid de la bolsa
	 * @param structureType tipo de estructura
	 * @return null
	 */
	public List getStructuresInBagFromCache(final String bagOid,final char structureType) {
		return null;
	}
	/**
	 * Los elementos de estructura no se guardan sueltos: null, el llamante los busca en su estructura
	 * @param structureOid oid de la estructura
	 * @param labelChildGuid oid de la etiqueta
	 * @param role rol
	 * @return null
	 */
	public R01MStructureItem getStructureItemFromCache(final String structureOid,final String labelChildGuid,final int role) {
		return null;
	}
}
