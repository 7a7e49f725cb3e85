package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;

import java.util.List;
import java.util.Map;

/**
 * Business rules to load the portals configuration (portals, aliases, categories and templates).
 */
public interface R01MPortalConfigLoaderBzd {

	/**
	 * Loads a portal
	 * @param portalOid the portal oid
	 * @return the portal
	 */
	public R01MPortal loadPortal(String portalOid) throws R01MConfigLoadException;

	/**
	 * Loads every portal
	 * @return the portals by oid
	 */
	public Map loadAllPortalConfig() throws R01MConfigLoadException;

	/**
	 * Loads the oids of every portal
	 * @return the portal oids
	 */
	public List loadPortals() throws R01MConfigLoadException;

	/**
	 * Loads the aliases of a portal
	 * @param portalOid the portal oid
	 * @return the aliases
	 */
	public List loadPortalAlias(String portalOid) throws R01MConfigLoadException;

	/**
	 * Loads a category of a portal
	 * @param portalOid the portal oid
	 * @param categoryOid the category oid
	 * @return the category
	 */
	public R01MPortalCategory loadPortalCategory(String portalOid, String categoryOid) throws R01MConfigLoadException;

	/**
	 * Loads the categories of a portal
	 * @param portalOid the portal oid
	 * @param ordered whether they are sorted by name
	 * @param lang the language of the names
	 * @return the categories
	 */
	public List loadPortalCategories(String portalOid, boolean ordered, String lang) throws R01MConfigLoadException;

	/**
	 * Loads a template of a portal
	 * @param portalOid the portal oid
	 * @param templateOid the template oid
	 * @return the template
	 */
	public R01MPortalTemplate loadPortalTemplate(String portalOid, String templateOid) throws R01MConfigLoadException;

	/**
	 * Loads the templates of a portal
	 * @param portalOid the portal oid
	 * @param ordered whether they are sorted by name
	 * @param lang the language of the names
	 * @return the templates
	 */
	public List loadPortalTemplates(String portalOid, boolean ordered, String lang) throws R01MConfigLoadException;
}
