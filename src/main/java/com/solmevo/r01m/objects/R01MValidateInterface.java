package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

/**
 * Encapsula el comportamiento común a todos los objetos que validan su contenido.
 */
public interface R01MValidateInterface {

	/**
	 * Validar el contenido del objeto
	 * @throws R01MModelObjectsValidatorException Si fallan algunas de las reglas de validacion del objeto.
	 */
	public void validateObject() throws R01MModelObjectsValidatorException;

}
