package com.solmevo.r01m.config.objects.storage;

import com.solmevo.r01m.config.objects.cataloguing.R01MCataloguingConfig;
import com.solmevo.r01m.config.objects.container.R01MResourcesContainerConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuracion de una workArea: donde se guarda, para que gestor es (contenidos / portales),
 * los derechos de cada rol y la catalogacion, tipologias y contenedores permitidos
 */
public class R01MWorkArea
	 implements Serializable {

	private static final long serialVersionUID = -8123185442264253887L;

	private String oid;
	private String internalName;
	private Map /* <String lang,String name> */ name;
	private String absolutePath;

	private boolean contentWorkArea = false;
	private boolean portalWorkArea = false;

	private Map /* <String role,String rightsBitMap> */ roleRights;

	private R01MCataloguingConfig cataloguingConfig;
	private R01MWorkAreaTypologyConfig typologyConfig;
	private R01MResourcesContainerConfig allowedResourcesContainers;

	public String getOid() {
		return oid;
	}
	public String getInternalName() {
		return internalName;
	}
	public Map getName() {
		return name;
	}
	/**
	 * Null when no name map is set or the language has no entry.
	 */
	public String getName(String lang) {
		return (name == null ? null : (String) name.get(lang));
	}
	public String getAbsolutePath() {
		return absolutePath;
	}
	public boolean isContentWorkArea() {
		return contentWorkArea;
	}
	public boolean isPortalWorkArea() {
		return portalWorkArea;
	}
	public Map getRoleRights() {
		return roleRights;
	}
	public R01MCataloguingConfig getCataloguingConfig() {
		return cataloguingConfig;
	}
	public R01MWorkAreaTypologyConfig getTypologyConfig() {
		return typologyConfig;
	}
	public R01MResourcesContainerConfig getAllowedResourcesContainers() {
		return allowedResourcesContainers;
	}

}
