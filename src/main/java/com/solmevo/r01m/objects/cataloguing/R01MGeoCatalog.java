package com.solmevo.r01m.objects.cataloguing;

import java.io.Serializable;

/**
 * Catalogación en un eje geográfico: país, territorio y municipio.
 */
public class R01MGeoCatalog 
  implements Serializable {

	private static final long serialVersionUID = 6357941466671299404L;

	private String country;
	private String territory;
	private String municipality;

	/**
	 * Compone el código de la catalogación (country,territory,municipality), con el mismo 
	 * formato que el código de un geocode
	 * @return String
	 */
	public String composeMemoCode() {
		return new StringBuffer().append(this.country).append(",").append(this.territory).append(",").append(this.municipality).toString();
	}

}
