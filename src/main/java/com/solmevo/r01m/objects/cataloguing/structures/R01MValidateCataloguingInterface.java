package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;

/**
 * Encapsula el comportamiento común a los objetos de catalogación que validan su contenido.
 */
public interface R01MValidateCataloguingInterface {

	/**
	 * Validar el contenido del objeto
	 * @throws R01MCatalogModelObjectsValidatorException Si fallan algunas de las reglas de validacion del objeto.
	 */
	public void validateObject() throws R01MCatalogModelObjectsValidatorException;

}
