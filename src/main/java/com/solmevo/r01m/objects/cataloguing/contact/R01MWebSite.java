package com.solmevo.r01m.objects.cataloguing.contact;

import java.io.Serializable;

/**
 * Sitio web.
 */
public class R01MWebSite implements Serializable {

	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [BEGIN]
	private static final long serialVersionUID = 8632349064743092080L;
	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [END]

}
