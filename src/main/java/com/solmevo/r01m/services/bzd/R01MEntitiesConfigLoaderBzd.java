package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.entities.R01MEntityGroup;

import java.util.Map;

/**
 * Business rules to manage the entities configuration file.
 */
public interface R01MEntitiesConfigLoaderBzd {

	/**
	 * Loads and parses all entities config files
	 * into the global loader variable so they are ready to use.
	 * 
	 * @throws R01MConfigLoadException
	 * 
	 * @see R01MEntityObject
	 */
	public Map loadAllGroupConfig() throws R01MConfigLoadException;

	/**
	 * Loads a concrete entity config group and parses it
	 * into the global loader variable.
	 * 
	 * @throws R01MConfigLoadException
	 * 
	 * @see R01MEntityObject
	 */
	public R01MEntityGroup loadGroupConfig(String entity) throws R01MConfigLoadException;

	/**
	 * Reloads an entity group of elements.
	 * and replaces the configuration at the global loader.
	 *
	 * @param entityGroup - entity group name
	 * 
	 * @throws R01MConfigLoadException
	 * 
	 * @see R01MEntityObject
	 */
	public void reloadGroupConfig(String entityGroup) throws R01MConfigLoadException;
	
	/**
	 * Reloads the entity configuration at the global loader.
	 * 
	 * @param entityGroup - the entity group where this entity is owned Cluster1 or Cluster2.
	 * @param entity - the entity to reload.
	 * 
	 * @throws R01MConfigLoadException
	 * 
	 * @see R01MEntityObject
	 */
	public void reloadEntityConfig(String entityGroup, String entity) throws R01MConfigLoadException;

	/**
	 * Initialize loader variables, so if a reload is necessary,
	 * then the configuration will be reloaded.
	 */
	public void reset();
}
