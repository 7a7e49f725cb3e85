package com.solmevo.r01m.objects.entities;

import java.io.Serializable;
import java.util.Map;

public class R01MWebPresentationTemplates
implements Serializable {

	/**
	 * Bean que contiene el descriptor de las plantillas de informacion web
	 */
	private static final long serialVersionUID = 8665180521028711785L;

	/**
	 * Defaults to true, so the templates map is ignored until the flag is set to false.
	 */
	private boolean inheritsConfig = true;  			// indica si debe heredar de la configuracion superior 
											// (si es true, el resto de atributos se ignoran y se recoge la informacion de la configuracion superior)
	
	private Map /* <R01MPresentationTemplateUsage, R01MPresentationTemplate> */ presentationTemplates = null;

	public boolean isInheritsConfig() {
		return inheritsConfig;
	}

	public void setInheritsConfig(boolean theInheritsConfig) {
		this.inheritsConfig = theInheritsConfig;
	}

	/**
	 * Null until setPresentationTemplates is called, even when inheritsConfig is false.
	 */
	public Map getPresentationTemplates() {
		return presentationTemplates;
	}

	public void setPresentationTemplates(Map thePresentationTemplates) {
		this.presentationTemplates = thePresentationTemplates;
	}

}
