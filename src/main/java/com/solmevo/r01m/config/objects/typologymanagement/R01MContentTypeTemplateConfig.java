/*
 * Configuration of one content-type template: identifiers, localized name and description maps,
 * URLs by key, flags, and a map of presentation templates. getDefaultPresentationTemplate scans
 * that map for the entry flagged as default. If none is flagged, it falls back to the last entry
 * it reaches. getMainGeneratedFileName builds on that lookup and turns a missing template or
 * missing main file into an R01MConfigLoadException.
 */
package com.solmevo.r01m.config.objects.typologymanagement;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class R01MContentTypeTemplateConfig
	 implements Serializable {

	private static final long serialVersionUID = 58329632581477945L;

	// simili-enum para almacenar las posibles Urls
	// ---------------------------------------------------
	public static final String URL_TEMPLATE_GENERATE = "generate";
	public static final String URL_TEMPLATE_EDIT = "edit";
	
	private String oid;
	private String internalName;
	private String category;
	
	private Map name;
	private Map description;

	/**
	 * getUrl casts each value to String, so every value must be a String; URL_TEMPLATE_GENERATE
	 * and URL_TEMPLATE_EDIT are the keys this class declares.
	 */
	private Map urls;

	private boolean isDefaultTemplate = false;
	/**
	 * Defaults to true, so a template counts as a metadata container unless the setter clears it.
	 */
	private boolean metaDataContainer = true;

	private String type = "default";

	/**
	 * Both lookups cast values to R01MPresentationTemplateConfig; getPresentationTemplate fetches
	 * by the key passed in and returns null when the map is unset.
	 */
	private Map presentationTemplates;

	private Map properties;

	/**
	 * Devuelve la configuración de la plantilla de presentación por defecto
	 */
	public R01MPresentationTemplateConfig getDefaultPresentationTemplate() {
		// Stays null when the map is null or empty; getMainGeneratedFileName turns that null into
		// an exception.
		R01MPresentationTemplateConfig tplCfg = null;

		if (this.getPresentationTemplates() != null) {
			// Recorrer las plantillas de presentación buscando la plantilla marcada como "DEFAULT"
			// Si no define ninguna plantilla como "DEFAULT" se cogerá la última que encuentre
			for (Iterator it = this.getPresentationTemplates().values().iterator(); it.hasNext();) {
				tplCfg = (R01MPresentationTemplateConfig)it.next();
				// Stops at the first entry flagged as default. Otherwise tplCfg keeps the last
				// value read, so with entries A then B and neither flagged, B is returned, where
				// "last" follows the map's iteration order.
				if (tplCfg.getIsDefaultPresentationTemplate()) break;		
				
				// Reached only when the final entry is not the default, because a default final
				// entry breaks out first and so logs no warning.
				if (!it.hasNext()) {
					// Llegados a este punto se está utilizando la última configuración de una plantilla de presentación
					R01FLog.to("r01m" + ".config").warning("La configuracion de la plantilla " + this.getOid() + " NO DEFINE UNA PLANTILLA DE PRESENTACIÓN POR DEFECTO: Se previsualizará una de ellas al azar!!!");						
				}
			}
		} 
		else {
			// Only a null map logs this warning; an empty map skips the loop silently and also
			// returns null.
			R01FLog.to("r01m" + ".config").warning("No existen PLANTILLAS DE PRESENTACIÓN configuradas para esta tipología.");						
		}	
	
		return tplCfg;
	}

	/**
	 * Obtiene el nombre de fichero principal generado
	 */
	public String getMainGeneratedFileName() throws R01MConfigLoadException {
		String mainGeneratedFileName = null;
		String errMsg = null;
		
		// Both failure cases, no default template and a default without a main generated file, set
		// errMsg so they share the single throw below.
		R01MPresentationTemplateConfig tplCfg = this.getDefaultPresentationTemplate();
		if (tplCfg == null) {
			errMsg = "NO se ha definido una plantilla de presentación por defecto en la plantilla " + this.oid; 
		}
		else {
			// Buscar el fichero principal generado dentro de los ficheros generados en la plantilla de presentacion
			mainGeneratedFileName = tplCfg.getMainGeneratedFile();
			if (mainGeneratedFileName == null) {
				errMsg = "NO se ha definido un fichero generado PRINCIPAL en la configuracion de la plantilla de presentacion por defecto " + tplCfg.getOid() +
						 " correspondiente a la plantilla " + this.oid;
			}
		}
		if (errMsg != null) {
			throw new R01MConfigLoadException(errMsg);
		}
		return mainGeneratedFileName;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String theCategory) {
		this.category = theCategory;
	}
	public boolean getIsDefaultTemplate() {
		return isDefaultTemplate;
	}
	public boolean isDefaultTemplate() {
		return isDefaultTemplate;
	}
	public void setIsDefaultTemplate(boolean theIsDefaultTemplate) {
		this.isDefaultTemplate = theIsDefaultTemplate;
	}
	public boolean isMetaDataContainer() {
		return metaDataContainer;
	}
	public boolean getMetaDataContainer() {
		return this.isMetaDataContainer();
	}
	public void setMetaDataContainer(boolean theMetaDataContainer) {
		this.metaDataContainer = theMetaDataContainer;
	}

	public String getType() {
		return type;
	}

	public void setType(String theType) {
		this.type = theType;
	}
	public String getInternalName() {
		return internalName;
	}
	public void setInternalName(String theInternalName) {
		this.internalName = theInternalName;
	}
	public Map getName() {
		return name;
	}
	public void setName(Map theName) {
		this.name = theName;
	}
	public Map getDescription() {
		return description;
	}
	public void setDescription(Map theDescription) {
		this.description = theDescription;
	}
	public Map getProperties() {
		return properties;
	}
	public void setProperties(Map theProperties) {
		this.properties = theProperties;
	}
	public Map getUrls() {
		return urls;
	}
	public void setUrls(Map theUrls) {
		this.urls = theUrls;
	}
	public String getUrl(String urlIdx) {
		// Guards against an unset map by returning null instead of failing on the lookup.
		return urls != null ? (String)this.urls.get(urlIdx) : null;
	}
	public Map getPresentationTemplates() {
		return presentationTemplates;
	}
	public R01MPresentationTemplateConfig getPresentationTemplate(String templateOid) {
		return presentationTemplates != null ? (R01MPresentationTemplateConfig)this.presentationTemplates.get(templateOid) : null;
	}
	public void setPresentationTemplates(Map thePresentationTemplates) {
		this.presentationTemplates = thePresentationTemplates;
	}
}
