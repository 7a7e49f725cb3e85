package com.solmevo.r01m.objects.entities;

import java.io.Serializable;

/**
 * The web data of an entity for one usage.
 */
public class R01MWebData
		implements Serializable {

	/**
	 * Bean que contiene la informacion web de una entidad para un uso 
	 */
	private static final long serialVersionUID = -5733777223353620852L;

}
