package com.solmevo.r01m.config.objects.typologymanagement;

import java.io.Serializable;

/**
 * Configuracion de una plantilla de presentacion de una plantilla de tipo de contenido
 */
public class R01MPresentationTemplateConfig
	 implements Serializable {

	private static final long serialVersionUID = 7366169648232301073L;

	private String oid;
	private String instanceId;
	private boolean isDefaultPresentationTemplate = false;
	private String mainGeneratedFile;		// el fichero principal que se genera

	public String getOid() {
		return oid;
	}
	public String getInstanceId() {
		return instanceId;
	}
	public boolean getIsDefaultPresentationTemplate() {
		return isDefaultPresentationTemplate;
	}
	public String getMainGeneratedFile() {
		return mainGeneratedFile;
	}

}
