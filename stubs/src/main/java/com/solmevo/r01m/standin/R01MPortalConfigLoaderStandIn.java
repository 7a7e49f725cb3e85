/*
 * Stand-in for the R01M server (not rebuilt): the loader of the portals' configuration. It reads
 * the portal store that R01MStandInPortals keeps in memory (the one the portal-model stand-in
 * saves categories and templates into): portals, their aliases, categories and templates.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;
import com.solmevo.r01m.services.bzd.R01MPortalConfigLoaderBzd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class R01MPortalConfigLoaderStandIn
  implements R01MPortalConfigLoaderBzd {

	/**
	 * @return the portal, or null if there is none of that oid
	 */
	public R01MPortal loadPortal(final String portalOid) throws R01MConfigLoadException {
		return (R01MPortal)CloneUtils.cloneByReflection(R01MStandInPortals.getPortals().get(portalOid));
	}
	public Map loadAllPortalConfig() throws R01MConfigLoadException {
		return (Map)CloneUtils.cloneByReflection(new LinkedHashMap(R01MStandInPortals.getPortals()));
	}
	public List loadPortals() throws R01MConfigLoadException {
		return new ArrayList(R01MStandInPortals.getPortals().keySet());
	}
	/**
	 * @return the aliases of the portal that are not ready to be deleted
	 */
	public List loadPortalAlias(final String portalOid) throws R01MConfigLoadException {
		_portal(portalOid);
		List outAliases = new ArrayList();
		for (Iterator it = R01MStandInPortals.getAliases(portalOid,null).iterator(); it.hasNext(); ) {
			R01MURLAlias alias = (R01MURLAlias)it.next();
			if (((Integer)R01MStandInPortals.getAliasStates().get(alias.getOid())).intValue() != R01MURLAlias.READY_TO_DELETE) outAliases.add(CloneUtils.cloneByReflection(alias));
		}
		return outAliases;
	}
	/**
	 * @return the category, or null if the portal has none of that oid
	 */
	public R01MPortalCategory loadPortalCategory(final String portalOid,final String categoryOid) throws R01MConfigLoadException {
		return (R01MPortalCategory)CloneUtils.cloneByReflection(((Map)R01MStandInPortals.getCategories().get(_portal(portalOid))).get(categoryOid));
	}
	/**
	 * @param ordered true to sort them (by level)
	 * @param lang not used: a category holds its names in every language
	 */
	public List loadPortalCategories(final String portalOid,final boolean ordered,final String lang) throws R01MConfigLoadException {
		List outCategories = (List)CloneUtils.cloneByReflection(new ArrayList(((Map)R01MStandInPortals.getCategories().get(_portal(portalOid))).values()));
		if (ordered) Collections.sort(outCategories);
		return outCategories;
	}
	/**
	 * @return the template, or null if the portal has none of that oid
	 */
	public R01MPortalTemplate loadPortalTemplate(final String portalOid,final String templateOid) throws R01MConfigLoadException {
		return (R01MPortalTemplate)CloneUtils.cloneByReflection(((Map)R01MStandInPortals.getTemplates().get(_portal(portalOid))).get(templateOid));
	}
	/**
	 * @param ordered true to sort them (by file name)
	 * @param lang not used: a template holds its names in every language
	 */
	public List loadPortalTemplates(final String portalOid,final boolean ordered,final String lang) throws R01MConfigLoadException {
		List outTemplates = (List)CloneUtils.cloneByReflection(new ArrayList(((Map)R01MStandInPortals.getTemplates().get(_portal(portalOid))).values()));
		if (ordered) Collections.sort(outTemplates);
		return outTemplates;
	}

	private static String _portal(final String portalOid) throws R01MConfigLoadException {
		if (portalOid == null || !R01MStandInPortals.getPortals().containsKey(portalOid)) throw new R01MConfigLoadException("No existe el portal " + portalOid);
		return portalOid;
	}
}
