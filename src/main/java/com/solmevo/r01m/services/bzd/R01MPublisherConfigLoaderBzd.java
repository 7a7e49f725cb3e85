package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.util.Map;

/**
 * Business rules to load the publisher configuration (source and destination systems and logical publications).
 */
public interface R01MPublisherConfigLoaderBzd {

	/**
	 * Loads the configuration of every system of a type
	 * @param systemType the type of system (source, destination or logical publication)
	 * @return the systems by oid
	 */
	public Map loadSystemsConfigs(int systemType) throws R01MConfigLoadException;

	/**
	 * Loads the configuration of a system
	 * @param systemType the type of system
	 * @param systemOid the system oid
	 * @return the system
	 */
	public Object loadSystemConfig(int systemType, String systemOid) throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
