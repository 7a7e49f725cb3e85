package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;

/**
 * Business rules to load the values (and their descriptions) of the list metadata.
 */
public interface R01MMetaDataManagerBzd {

	/**
	 * Loads the values of a metadata with their descriptions
	 * @param lang the language of the descriptions
	 * @param metaDataConfig the metadata configuration
	 * @return pairs {value, description}
	 */
	public String[][] doLoadMetaDataValuesAndDescriptions(String lang, R01MContentTypeMetaData metaDataConfig) throws R01MMetaDataManagerException;

	/**
	 * Loads the values of a metadata, with their descriptions, that go with a value of a related metadata
	 * @param lang the language of the descriptions
	 * @param metaDataConfig the metadata configuration
	 * @param metaDataValue the metadata value
	 * @param relatedMetaDataOid the oid of the related metadata
	 * @param relatedMetaDataValue the value of the related metadata
	 * @return pairs {value, description}
	 */
	public String[][] doLoadMetaDataValuesAndDescriptionsByRelatedMetaData(String lang, R01MContentTypeMetaData metaDataConfig, String metaDataValue,
																		   String relatedMetaDataOid, String relatedMetaDataValue) throws R01MMetaDataManagerException;

	/**
	 * Loads the description of a value of a metadata
	 * @param lang the language of the description
	 * @param metaDataConfig the metadata configuration
	 * @param metaDataValue the value
	 * @return the description
	 */
	public String doLoadMetaDataValueDescription(String lang, R01MContentTypeMetaData metaDataConfig, String metaDataValue) throws R01MMetaDataManagerException;
}
