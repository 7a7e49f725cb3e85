package com.solmevo.r01m.config.objects.searchmetadatastorage;

import java.io.Serializable;

/**
 * Configuracion de almacenamiento de metadatos de busqueda de una familia
 */
public class R01MFamilyStorageConfig
	 implements Serializable {

	private static final long serialVersionUID = -2064984714386193646L;

}
