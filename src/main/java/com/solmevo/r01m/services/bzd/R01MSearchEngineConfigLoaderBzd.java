package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Business rules to load the search engine configuration.
 */
public interface R01MSearchEngineConfigLoaderBzd {

	/**
	 * Loads the search engine configuration
	 * @return the configuration
	 */
	public R01MSearchEngineConfig loadSearchEngineConfig() throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
