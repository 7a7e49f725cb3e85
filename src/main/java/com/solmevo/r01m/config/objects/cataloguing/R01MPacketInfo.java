package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;

/**
 * Informacion de un paquete de cambios de etiquetas
 */
public class R01MPacketInfo
	 implements Serializable {

	private static final long serialVersionUID = -6414057427863408589L;

}
