package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.portalmodel.R01MVisualAreasConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Business rules to load the visual areas configuration of the portals.
 */
public interface R01MPortalVisualAreasConfigLoaderBzd {

	/**
	 * Loads the visual areas configuration
	 * @return the configuration
	 */
	public R01MVisualAreasConfig loadVisualAreasConfig() throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
