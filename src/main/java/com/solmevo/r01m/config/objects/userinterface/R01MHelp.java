/*
 * A read-only pair of help texts, one per language; nothing in this class assigns the fields, so
 * they stay null unless deserialization or reflection fills them.
 */
package com.solmevo.r01m.config.objects.userinterface;

import java.io.Serializable;

/**
 * A help text in Spanish and Basque.
 */
public class R01MHelp
	implements R01MUserInterfaceObject, Serializable {

	private static final long serialVersionUID = -2224704594877579638L;

	private String descriptionES;
	private String descriptionEU;

	public String getDescriptionES() {
		return descriptionES;
	}
	public String getDescriptionEU() {
		return descriptionEU;
	}

}
