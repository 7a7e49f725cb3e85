package com.solmevo.r01m.objects.cataloguing.geo;

import java.io.Serializable;

/**
 * Territorio de una geolocalizaci&oacute;n: su c&oacute;digo y su nombre.
 */
public class R01MGeoTerritory implements Serializable {
	private static final long serialVersionUID = 2761101153054375208L;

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
