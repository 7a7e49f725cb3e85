package com.solmevo.r01m.objects.portalmodel;

import java.io.Serializable;

/**
 * Configuración de un portal: su oid y su ubicación en el almacenamiento.
 */
public class R01MPortal 
  implements Serializable {

	private static final long serialVersionUID = 7220868690026820678L;

	private String oid;
	private R01MPortalLocation storeLocation;

	public String getOid() {
		return oid;
	}
	public R01MPortalLocation getStoreLocation() {
		return storeLocation;
	}

}
