package com.solmevo.r01m.objects.entities;

import java.io.Serializable;

/**
 * A form used by a step of an entity.
 */
public class R01MForm
		implements Serializable {

	/**
	 * Bean que contiene un formulario de un paso 
	 */
	private static final long serialVersionUID = 1153340097741041929L;

}
