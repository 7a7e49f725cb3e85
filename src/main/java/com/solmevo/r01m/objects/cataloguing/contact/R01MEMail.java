package com.solmevo.r01m.objects.cataloguing.contact;

import java.io.Serializable;

/**
 * Dirección de correo electrónico.
 */
public class R01MEMail implements Serializable {

	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [BEGIN]
	private static final long serialVersionUID = -5073515378120659864L;
	// [WARNING] Si se cambió, genera un serialVersionUID nuevo con "serialver" y pégalo aquí!! [END]

}
