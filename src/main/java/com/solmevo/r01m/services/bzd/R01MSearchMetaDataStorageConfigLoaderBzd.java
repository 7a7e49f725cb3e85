package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MFamilyStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MTypeStorageConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Business rules to load where the search metadata of each typology is stored.
 */
public interface R01MSearchMetaDataStorageConfigLoaderBzd {

	/**
	 * Loads the metadata storage configuration of a type
	 * @return the type configuration
	 */
	public R01MTypeStorageConfig getTypeStorageConfig(String serverOid, String dataStoreOid, String clusterOid, String familyOid, String typeOid) throws R01MConfigLoadException;

	/**
	 * Loads the metadata storage configuration of a family
	 * @return the family configuration
	 */
	public R01MFamilyStorageConfig getFamilyStorageConfig(String serverOid, String dataStoreOid, String clusterOid, String familyOid) throws R01MConfigLoadException;

	/**
	 * Loads the metadata storage configuration of a data repository
	 * @param serverOid the server oid
	 * @param dataStoreOid the data repository oid
	 * @return the configuration
	 */
	public R01MSearchMetaDataStorageConfig loadSearchMetaDataStorageConfig(String serverOid, String dataStoreOid) throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
