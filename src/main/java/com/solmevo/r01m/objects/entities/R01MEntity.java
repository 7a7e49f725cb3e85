package com.solmevo.r01m.objects.entities;

public class R01MEntity
	extends R01MBaseEntitiesObject {

	/**
	 * Bean que contiene una entidad de un grupo de entidades 
	 */
	private static final long serialVersionUID = -4149500477258517449L;

}
