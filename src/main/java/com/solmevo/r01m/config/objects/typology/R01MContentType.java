package com.solmevo.r01m.config.objects.typology;

import com.solmevo.r01m.config.objects.container.R01MResourcesContainerConfig;

import java.util.Map;

/**
 * Tipo de contenido: la hoja del arbol de tipologia
 */
public class R01MContentType
	 extends R01MBaseTypologyObject {

	private static final long serialVersionUID = -1981897729584080392L;

	private R01MResourcesContainerConfig allowedResourcesContainers;
	private R01MResourcesPresentationRenderConfig presentationRenderConfig;
	private Map /* <String key,R01MFormatterClassConfig> */ searchEngineFormattersConfig;

	/**
	 * A type is a leaf: it has no children.
	 */
	public Map getChildren() {
		return null;
	}
	public R01MResourcesContainerConfig getAllowedResourcesContainers() {
		return allowedResourcesContainers;
	}
	public R01MResourcesPresentationRenderConfig getPresentationRenderConfig() {
		return presentationRenderConfig;
	}
	public Map getSearchEngineFormattersConfig() {
		return searchEngineFormattersConfig;
	}

}
