package com.solmevo.r01m.config.objects.userinterface;

import java.io.Serializable;

/**
 * A tip: its id and its text in Spanish and Basque.
 */
public class R01MTip
	implements R01MUserInterfaceObject, Serializable {

	private static final long serialVersionUID = 5829967107783537243L;

	private String id;
	private String descriptionES;
	private String descriptionEU;

	public String getId() {
		return id;
	}
	public String getDescriptionES() {
		return descriptionES;
	}
	public String getDescriptionEU() {
		return descriptionEU;
	}

}
