/*
 * Stand-in for the R01M server (which is not rebuilt): its resources containers configuration
 * loader. It keeps the containers read from standin/config/resourcesContainers.xml; a reload reads
 * the file again, a reset drops them so that the next load reads the file again.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.container.R01MResourcesContainerManagementConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MResourcesContainerConfigLoaderBzd;

public class R01MResourcesContainerConfigLoaderStandIn
  implements R01MResourcesContainerConfigLoaderBzd {

	private static final String CONTAINERS_FILE = "resourcesContainers.xml";

	private R01MResourcesContainerManagementConfig _config = null;

	public synchronized R01MResourcesContainerManagementConfig loadResourcesContainerConfig() throws R01MConfigLoadException {
		if (_config == null) _config = (R01MResourcesContainerManagementConfig)R01MStandInConfig.load(CONTAINERS_FILE);
		return (R01MResourcesContainerManagementConfig)R01MStandInConfig.copy(_config);
	}
	public synchronized void reloadResourcesContainerConfig() throws R01MConfigLoadException {
		_config = (R01MResourcesContainerManagementConfig)R01MStandInConfig.load(CONTAINERS_FILE);
	}
	public synchronized void reset() {
		_config = null;
	}
}
