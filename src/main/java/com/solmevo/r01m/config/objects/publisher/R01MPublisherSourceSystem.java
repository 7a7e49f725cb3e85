package com.solmevo.r01m.config.objects.publisher;

import java.io.Serializable;

/**
 * Configuracion de un sistema origen de publicacion
 */
public class R01MPublisherSourceSystem
	 implements Serializable {

	private static final long serialVersionUID = -6993463625360049724L;

}
