package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;

/**
 * Una operacion de cambio de etiquetas sobre un objeto (contenido / pagina)
 */
public class R01MChangesLabelOperation
	 implements Serializable {

	private static final long serialVersionUID = -5633430879124409395L;

	private String objectOid;

	public String getObjectOid() {
		return objectOid;
	}

}
