package com.solmevo.r01m.config.objects.container;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 
 * <pre>
 * 		Objeto que contiene la informaciï¿½n de un container a nivel de contenido
 * 		y de <b>posible</b> carga de configuraciï¿½n
 * 		
 * 		<h3>La herencia de configuraciï¿½n</h3>
 * 		Los valores de configuraciï¿½n en el contenedor deberï¿½an usarse cuando existen,
 * 		y si estï¿½n a false, los de la configuraciï¿½n global
 * </pre>
 *
 */
public class R01MResourcesContainerConfig 
    implements Serializable {
	
    // The serial version UID
	private static final long serialVersionUID = 4652962108744346374L;
	
	// [1.1) DATOS DE CONTENIDO -----------------------------------------------------------------------------------------------------------
	private boolean inheritsConfig = true;						// Indica si se heredan las propiedades de carga de la configuraciï¿½n por defecto
	/**
	 * Holds container ids as Strings. The raw List does not check element types.
	 */
	private List/*<String>*/ allowedContainers;				// Id's de los containers que se pueden relacionar con este container
	
	public R01MResourcesContainerConfig() {
		// Starts with an empty list so getAllowedContainers never returns null unless null is
		// passed to setAllowedContainers.
		this.allowedContainers = new ArrayList();
	}	// The constructor

/*
 *   _____      _   _
 *  / ____|    | | | |
 * | |  __  ___| |_| |_ ___ _ __ ___
 * | | |_ |/ _ \ __| __/ _ \ '__/ __|
 * | |__| |  __/ |_| ||  __/ |  \__ \
 *  \_____|\___|\__|\__\___|_|  |___/
 *
 */

	/**
	 * @returns the inheritsConfig
	 */
	public boolean isInheritsConfig() {
		// Defaults to true.
		return this.inheritsConfig;
	}	// isInheritsConfig

	/**
	 * @param theInheritsConfig the inheritsConfig to set
	 */
	public void setInheritsConfig(final boolean theInheritsConfig) {
		this.inheritsConfig = theInheritsConfig;
	}	// setInheritsConfig

	/**
	 * @returns the allowedContainers
	 */
	public List getAllowedContainers() {
		// Returns the stored list itself, so changes made by the caller change this config.
		return this.allowedContainers;
	}	// getAllowedContainers

	/**
	 * @param theAllowedContainers the allowedContainers to set
	 */
	public void setAllowedContainers(final List/*<String>*/ theAllowedContainers) {
		// Stores the given reference as is, including null.
		this.allowedContainers = theAllowedContainers;
	}	// setAllowedContainers

}	// class end
