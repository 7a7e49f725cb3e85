package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;

import java.util.Map;

/**
 * Business rules to load the miscellaneous reference data, each map keyed by code with its description in a language.
 */
public interface R01MMiscellaneousDataLoaderBzd {

	/** Loads the languages */
	public Map loadLanguages(String lang) throws R01MMiscDataLoadException;

	/** Loads the depth levels */
	public Map loadDeepthLevels(String lang) throws R01MMiscDataLoadException;

	/** Loads the events */
	public Map loadEvents(String lang) throws R01MMiscDataLoadException;

	/** Loads the states */
	public Map loadStatus(String lang) throws R01MMiscDataLoadException;

	/** Loads the update periods */
	public Map loadUpdatePeriods(String lang) throws R01MMiscDataLoadException;

	/** Loads the provinces */
	public Map loadProvinces(String lang) throws R01MMiscDataLoadException;

	/** Loads the municipalities of a province */
	public Map loadMunicipalities(String lang, String provinceOid) throws R01MMiscDataLoadException;

	/**
	 * Initializes the loader, so the data is loaded again on next use
	 */
	public void reset() throws R01MMiscDataLoadException;
}
