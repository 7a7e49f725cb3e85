package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.typologymanagement.R01MTypologyManagementConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.util.Properties;

/**
 * Business rules to load the typology management configuration of a data repository.
 */
public interface R01MTypologyManagementConfigLoaderBzd {

	/**
	 * Loads the typology management configuration of a data repository
	 * @param serverOid the server oid
	 * @param dataStoreOid the data repository oid
	 * @return the configuration
	 */
	public R01MTypologyManagementConfig loadTypologyManagementConfig(String serverOid, String dataStoreOid) throws R01MConfigLoadException;

	/**
	 * Loads the resources (literals) of a template in a language
	 * @param templateOid the template oid
	 * @param lang the language
	 * @return the resources
	 */
	public Properties loadTemplateResources(String templateOid, String lang) throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
