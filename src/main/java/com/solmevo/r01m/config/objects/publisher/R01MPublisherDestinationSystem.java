package com.solmevo.r01m.config.objects.publisher;

import java.io.Serializable;

/**
 * Configuracion de un sistema destino de publicacion
 */
public class R01MPublisherDestinationSystem
	 implements Serializable {

	private static final long serialVersionUID = 7787517471782213421L;

}
