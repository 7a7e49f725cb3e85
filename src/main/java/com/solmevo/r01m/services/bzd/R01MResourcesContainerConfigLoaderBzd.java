package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.container.R01MResourcesContainerManagementConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Business rules to load the resources containers configuration.
 */
public interface R01MResourcesContainerConfigLoaderBzd {

	/**
	 * Loads the resources containers configuration
	 * @return the configuration
	 */
	public R01MResourcesContainerManagementConfig loadResourcesContainerConfig() throws R01MConfigLoadException;

	/**
	 * Reloads the resources containers configuration
	 */
	public void reloadResourcesContainerConfig() throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
