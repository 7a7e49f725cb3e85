package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.userinterface.R01MAppHelps;
import com.solmevo.r01m.config.objects.userinterface.R01MAppParameters;
import com.solmevo.r01m.config.objects.userinterface.R01MAppTips;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Business rules to load the user interface configuration of the applications.
 */
public interface R01MUserInterfaceConfigLoaderBzd {

	/**
	 * Loads the helps of an application
	 * @param appCode the application code
	 * @return the helps
	 */
	public R01MAppHelps loadUIHelpsAppConfig(String appCode) throws R01MConfigLoadException;

	/**
	 * Loads the tips of an application
	 * @param appCode the application code
	 * @return the tips
	 */
	public R01MAppTips loadUITipsAppConfig(String appCode) throws R01MConfigLoadException;

	/**
	 * Loads the parameters of an application
	 * @param appCode the application code
	 * @return the parameters
	 */
	public R01MAppParameters loadUIParametersAppConfig(String appCode) throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
