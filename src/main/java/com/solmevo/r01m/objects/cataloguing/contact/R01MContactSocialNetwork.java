package com.solmevo.r01m.objects.cataloguing.contact;

import java.io.Serializable;

/**
 * Red social de contacto.
 */
public class R01MContactSocialNetwork implements Serializable {

	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [BEGIN]
	private static final long serialVersionUID = -2685328392300360757L;
	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [END]

}
