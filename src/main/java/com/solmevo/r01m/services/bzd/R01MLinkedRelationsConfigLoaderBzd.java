package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.contentmodel.R01MLinkedRelationsGroup;

/**
 * Business rules to load the types of relation between contents.
 */
public interface R01MLinkedRelationsConfigLoaderBzd {

	/**
	 * Loads every type of relation
	 * @return the relations
	 */
	public R01MLinkedRelationsGroup loadLinkedRelationsConfig() throws R01MConfigLoadException;

	/**
	 * Reloads the types of relation
	 */
	public void reloadLinkedRelationsConfig() throws R01MConfigLoadException;

	/**
	 * Initializes the loader, so the configuration is loaded again on next use
	 */
	public void reset();
}
