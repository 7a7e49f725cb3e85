package com.solmevo.r01m.config.objects.searchmetadatastorage;

import java.io.Serializable;

/**
 * Configuracion de almacenamiento de metadatos de busqueda de un tipo
 */
public class R01MTypeStorageConfig
	 implements Serializable {

	private static final long serialVersionUID = 9169563152005940655L;

}
