package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;

/**
 * Paquete de cambios de etiquetas del Recatalogador
 */
public class R01MChangesLabelsPacket
	 implements Serializable {

	private static final long serialVersionUID = -6864883174546783538L;

	private String packetOid;

	public String getPacketOid() {
		return packetOid;
	}

}
