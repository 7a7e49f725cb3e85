package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.util.Map;

/**
 * Business rules to load the storage configuration (servers, repositories, areas and work areas).
 */
public interface R01MStorageConfigLoaderBzd {

	/**
	 * Loads the configuration of every server
	 * @return the servers by oid
	 */
	public Map loadAllServerConfig() throws R01MConfigLoadException;

	/**
	 * Loads the configuration of a server
	 * @param serverOid the server oid
	 * @return the server
	 */
	public R01MServer loadServerConfig(String serverOid) throws R01MConfigLoadException;

	/**
	 * Reloads the configuration of a data repository
	 */
	public void reloadDataStoreConfig(String serverOid, String dataStoreOid) throws R01MConfigLoadException;

	/**
	 * Reloads the configuration of an area
	 */
	public void reloadAreaConfig(String serverOid, String dataStoreOid, String areaOid) throws R01MConfigLoadException;

	/**
	 * Reloads the configuration of a work area
	 */
	public void reloadWorkAreaConfig(String serverOid, String dataStoreOid, String areaOid, String workAreaOid) throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
