package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

import java.io.Serializable;

/**
 * Base de los objetos del modelo (históricos, publicaciones, avisos, controlador, 
 * acciones de publicación, definiciones de índice): cada uno valida su propio contenido.
 */
public abstract class R01MBaseObject 
  implements Serializable {

	private static final long serialVersionUID = -6163157934897526662L;

	/**
	 * Validar el contenido del objeto. Los objetos de cada modelo lanzan la 
	 * excepción de validación de su modelo.
	 * @throws R01MModelObjectsValidatorException Si fallan algunas de las reglas de validacion del objeto.
	 */
	public abstract void validateObject() throws R01MModelObjectsValidatorException;

}
