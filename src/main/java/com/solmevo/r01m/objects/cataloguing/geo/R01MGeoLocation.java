package com.solmevo.r01m.objects.cataloguing.geo;

import java.io.Serializable;

/**
 * Coordenadas de una geolocalizaci&oacute;n: sistema de referencia (datum), latitud y longitud.
 */
public class R01MGeoLocation implements Serializable {
	private static final long serialVersionUID = -4095351099004926750L;

	private String datum;
	private double latitude;
	private double longitude;

	public String getDatum() {
		return datum;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
