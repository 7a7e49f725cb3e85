/*
 * Holds one geolocation pick: an oid and the R01MGeocode it refers to, serializable and read only
 * through its two getters.
 */
package com.solmevo.r01m.objects.cataloguing.picks;

import com.solmevo.r01m.objects.cataloguing.geo.R01MGeocode;

import java.io.Serializable;

/**
 * Selección de una geolocalización.
 */
public class R01MGeoPick 
  implements Serializable {

	private static final long serialVersionUID = 882171894252787176L;

	private String oid;
	private R01MGeocode geocode;

	public String getOid() {
		return this.oid;
	}
	public R01MGeocode getGeocode() {
		return this.geocode;
	}

}
