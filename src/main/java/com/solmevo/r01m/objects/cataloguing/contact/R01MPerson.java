package com.solmevo.r01m.objects.cataloguing.contact;

import java.io.Serializable;

/**
 * Persona de contacto.
 */
public class R01MPerson implements Serializable {

	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [BEGIN]
	private static final long serialVersionUID = 7759178114874951530L;
	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [END]

}
