package com.solmevo.r01m.config.objects.searchmetadatastorage;

import java.io.Serializable;

/**
 * Configuracion de almacenamiento de metadatos de busqueda de un servidor / repositorio
 */
public class R01MSearchMetaDataStorageConfig
	 implements Serializable {

	private static final long serialVersionUID = 1888495593452399133L;

}
