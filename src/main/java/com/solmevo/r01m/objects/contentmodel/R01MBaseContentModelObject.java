package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;

import java.io.Serializable;

/**
 * Base de los objetos del modelo de contenidos: cada uno valida su propio contenido
 * y puede informar de su estado para depuración.
 */
public abstract class R01MBaseContentModelObject 
  implements Serializable,
  			 R01MPrintableInterface {

	private static final long serialVersionUID = 6720643945618934007L;

	/**
	 * Validar el contenido del objeto
	 * @throws R01MContentModelObjectsValidatorException Si fallan algunas de las reglas de validacion del objeto.
	 */
	public abstract void validateObject() throws R01MContentModelObjectsValidatorException;

	/**
	 * Compone un buffer con información del objeto. Los objetos que no tienen una 
	 * información propia muestran su clase.
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(64);
		sb.append(R01MPrintableInterface.SALTO_LINEA);
		sb.append(prefix).append("======== ").append(this.getClass().getName()).append(" ========").append(R01MPrintableInterface.SALTO_LINEA);
		return sb;
	}

}
