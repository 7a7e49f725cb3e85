package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.tags.links.R01MAppTagLinks;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Business rules to load the link tags of the applications.
 */
public interface R01MLinkedTagsConfigLoaderBzd {

	/**
	 * Loads the link tags of an application
	 * @param appCode the application code
	 * @return the link tags
	 */
	public R01MAppTagLinks loadConfigTagLinks(String appCode) throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
