/*
 * Holds the geographic cataloguing of one search result, from country down to street, as six
 * serializable strings read through plain getters.
 */
package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

/**
 * Catalogación geográfica de un resultado de búsqueda
 */
public class R01MSearchResultItemGeoCatalog 
	 implements Serializable {

	private static final long serialVersionUID = -5549013870362264791L;

	/**
	 * The fields are public and have no setters, so callers fill them by direct assignment; a
	 * field never assigned reads back as null.
	 */
	public String country;
	public String territory;
	public String province;
	public String municipality;
	public String city;
	public String street;

	public String getCountry() {
		return this.country;
	}
	public String getTerritory() {
		return this.territory;
	}
	public String getProvince() {
		return this.province;
	}
	public String getMunicipality() {
		return this.municipality;
	}
	public String getCity() {
		return this.city;
	}
	public String getStreet() {
		return this.street;
	}
}
