package com.solmevo.r01m.objects.cataloguing.geo;

import java.io.Serializable;

/**
 * Regi&oacute;n de una geolocalizaci&oacute;n: su c&oacute;digo y su nombre.
 */
public class R01MGeoRegion implements Serializable {
	private static final long serialVersionUID = 765624169174020843L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * The code, as R01MGeocode.composeMemoCode writes it.
	 */
	public String toString() {
		return id;
	}
}
