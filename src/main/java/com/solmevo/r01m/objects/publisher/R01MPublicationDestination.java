package com.solmevo.r01m.objects.publisher;

import java.io.Serializable;

/**
 * Destino de publicación: el sistema destino en el que se publica.
 */
public class R01MPublicationDestination implements Serializable {

	private static final long serialVersionUID = -3360832650685598354L;

	/**
	 * Oid del sistema destino
	 */
	private String oid;

	/**
	 * Constructor
	 * @param destinationSystemOid oid del sistema destino
	 */
	public R01MPublicationDestination(final String destinationSystemOid) {
		this.oid = destinationSystemOid;
	}

	public String getOid() {
		return oid;
	}

}
