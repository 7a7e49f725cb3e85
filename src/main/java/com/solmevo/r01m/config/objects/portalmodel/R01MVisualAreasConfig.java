package com.solmevo.r01m.config.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.objects.portalmodel.R01MVisualArea;
import com.solmevo.r01m.services.R01MClientFactory;

import java.io.Serializable;
import java.util.Map;

/** 
 * 		Clase que agrupa la configuración de todos los Visual Areas
 *
 */
public class R01MVisualAreasConfig 
	 implements Serializable {
	
	// version id
	private static final long serialVersionUID = 3333064662187595159L;
	/**
	 * All four maps stay null until their setters run.
	 */
	private Map widgets;
	private Map commonParams;
	private Map visualAreas;
	private Map visualAreasRegeneration;
	
	public Map getCommonParams() {
		return commonParams;
	}	// getCommonParams

	public void setCommonParams(final Map newCommonParams) {
		commonParams = newCommonParams;
	}	// setCommonParams
	
	public Map getVisualAreas() {
		return visualAreas;
	}	// getVisualAreas

	public void setVisualAreas(final Map newVisualAreas) {
		visualAreas = newVisualAreas;
	}	// setVisualAreas

	public Map getWidgets() {
		return widgets;
	}	// getWidgets

	public void setWidgets(final Map newWidgets) {
		widgets = newWidgets;
	}	// setWidgets

	/**
	 * Keyed by the area's oid. A second area with the same oid replaces the first. Needs
	 * setVisualAreas to have been called, or this throws NullPointerException.
	 */
	public void addVisualArea(final R01MVisualArea visualArea) {
		this.visualAreas.put(visualArea.getOid(),visualArea);
	}	// addVisualArea

	/**
	 * @return the visualAreasRegeneration
	 */
	public Map getVisualAreasRegeneration() {
		return this.visualAreasRegeneration;
	}

	/**
	 * @param theVisualAreasRegeneration the visualAreasRegeneration to set
	 */
	public void setVisualAreasRegeneration(final Map theVisualAreasRegeneration) {
		this.visualAreasRegeneration = theVisualAreasRegeneration;
	}

	/**
	 * Obtiene la lista de renderers en el {@link R01MVisualArea} con id <code>vaType</code>
	 * @param vaType String el id del VisualArea
	 * @return Map
	 * @throws R01MPortalModelException
	 */
	public static Map getRenderersFromVisualarea(final String vaType) 
	throws R01MPortalModelException {
		R01MVisualAreasConfig vaConfig = null;
		try {
			// The config is fetched from the factory on every call.
			vaConfig = R01MClientFactory.getPortalVisualAreasConfigAPI().getVisualAreasConfig();
		} catch (R01MConfigLoadException clEx) {
			// Wraps load failures so callers only have to handle R01MPortalModelException.
			throw new R01MPortalModelException(clEx);
		}
		// An unknown vaType makes get return null. This is reported as a config error.
		R01MVisualArea visualArea = (R01MVisualArea)vaConfig.getVisualAreas().get(vaType);
		if (visualArea == null) {
			throw new R01MPortalModelException("No se ha definido en la configuración el VA " + vaType);
		}
		Map renderers = visualArea.getRenderers();
		// The area exists but has no renderers map. This is reported as a config error.
		if (renderers == null) {
			throw new R01MPortalModelException("No se han definido correctamente los renderers en la configuración del VA " + vaType);
		}
		return renderers;
	}	// getRenderersFromVisualarea

	/**
	 * Obtener la extensión que se utilizará en el directorio físico para almacenar información cuando solicitan render del recurso
	 * @param vaType String el id de visualArea
	 * @param resourceType String el tipo del recurso
	 * @return String:extension
	 */
	public static String getGeneratedFileExtensionForVisualArea(final String vaType,final String resourceType) {
		String generatedFilesExtension = null;
		try {
			Map renderers = R01MVisualAreasConfig.getRenderersFromVisualarea(vaType);
			// A missing renderer for resourceType or a missing "fileExt" property throws
			// NullPointerException. That exception is not caught below.
			generatedFilesExtension = ((R01MRenderer)renderers.get(resourceType)).getProperties().get("fileExt").toString();
			
		}catch (R01MPortalModelException ex) {
			// Falls back to the resource type itself as the extension, e.g. "pdf" yields "pdf".
			generatedFilesExtension = resourceType;
		}
		return generatedFilesExtension;
	}	// getGeneratedFileExtensionForVisualArea

}	// class end
