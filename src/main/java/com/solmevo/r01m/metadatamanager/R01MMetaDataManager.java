package com.solmevo.r01m.metadatamanager;

import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;

import java.util.Properties;

/**
 * Gestor de los valores de un metaDato de tipo lista y de sus descripciones.
 * R01MMetaDataManagerProxy creates the class that the metaData config names and hands it the
 * properties before every call.
 */
public interface R01MMetaDataManager {
	/**
	 * Establece las properties del manager
	 * @param props las properties
	 */
	public void setProperties(Properties props);
	/**
	 * @param lang lenguaje
	 * @return array de [valor, descripción]
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] findAll(String lang) throws R01MMetaDataManagerException;
	/**
	 * @param lang lenguaje
	 * @param metaDataValue valor del metaDato
	 * @return la descripción del valor
	 * @throws R01MMetaDataManagerException
	 */
	public String findByPrimaryKey(String lang,String metaDataValue) throws R01MMetaDataManagerException;
	/**
	 * @param lang lenguaje
	 * @param relatedMetaDataOid oid del metaDato relacionado
	 * @param relatedMetaDataValue valor del metaDato relacionado
	 * @return array de [valor, descripción]
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] findByRelatedMetaData(String lang,String relatedMetaDataOid,String relatedMetaDataValue) throws R01MMetaDataManagerException;
}
