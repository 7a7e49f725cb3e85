package com.solmevo.r01m.config.objects.publisher;

import java.io.Serializable;

/**
 * Configuracion logica de publicacion: el alias del repositorio y sus sistemas destino
 */
public class R01MLogicalPublicationInfo
	 implements Serializable {

	private static final long serialVersionUID = 5434587572451808537L;

	private String contentAlias;
	private String[] destinationSystemsOids;

	public String getContentAlias() {
		return contentAlias;
	}
	public String[] getDestinationSystemsOids() {
		return destinationSystemsOids;
	}

}
