/*
 * Holds one place as a chain of administrative references from country down to street number, plus
 * coordinates, a post code and three maps of per-language text. The constructor stamps a freshly
 * generated oid. The put methods create their map on first use, so every map may be null until
 * then. toAddress chooses between an id-based coded form and a comma-separated list of names.
 * composeMemoCode joins the country, territory and municipality, and debugInfo dumps every field,
 * one per line, under a prefix.
 */
package com.solmevo.r01m.objects.cataloguing.geo;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.contentmodel.R01MBaseContentModelObject;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * Geolocalizaci&oacute;n de un objeto: pa&iacute;s, regi&oacute;n, territorio,
 * municipio, localidad, barrio, calle, n&uacute;mero, c&oacute;digo postal,
 * coordenadas y textos por idioma (t&iacute;tulo, direcci&oacute;n, indicaciones).
 */
public class R01MGeocode extends R01MBaseContentModelObject{
	private static final long serialVersionUID = 4881706696190022932L;
	
	/* Atributos */
	
	public String oid;
	
	// -- RUP Existentes 
	
	private R01MGeoCountry country;	//PAIS
	private R01MGeoRegion region; 	//REGION
	private R01MGeoTerritory territory; //TERRITORIO
	private R01MGeoCounty county;	//MANCOMUNIDAD
	private R01MGeoMunicipality municipality; //MUNICIPIO
	private R01MGeoLocality locality; //LOCALIDAD
	private R01MGeoDistrict district; //BARRIO
	private R01MGeoStreet street;		//CALLE
	private R01MGeoStreetNumber streetNumber; //STREET NUMBER
	
	// -- RUP Nuevos 
	
	private R01MGeoLocation location; //LOCATION
	/**
	 * directions, title and address2 are raw maps. The put methods key them by language and store
	 * String text, and debugInfo prints one line per entry.
	 */
	private Map directions;
	private Map title;
	
	// -- RUP Propios
	private String postCode;
	
	// -- RUP Obsoletos (estarian repetidos con los anteriores)
	private Map address2;
	
	/* ********************************************************
	 * Contructores
	 * ********************************************************
	 */
	
	public R01MGeocode(){
		// If the dispenser fails, the stack trace goes to standard output and construction fails
		// with an IllegalStateException, so no object is built without a generated oid.
		try {
			// Every new instance gets a new oid here. Because the field is public, setOid or a
			// direct assignment can replace it afterwards.
			oid = R01MUtils.generateNewOid(R01MConstants.STRUCTURES_APPCODE);
		} catch (GUIDDispenserException guidDispEx) {
			guidDispEx.printStackTrace(System.out);
			throw new IllegalStateException("Could not generate oid", guidDispEx);
		}
	}
	
	/* ********************************************************
	 * Getter y Setter
	 * ********************************************************
	 */
	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}
	
	public R01MGeoCountry getCountry() {
		return country;
	}

	public void setCountry(R01MGeoCountry country) {
		this.country = country;
	}

	public R01MGeoRegion getRegion() {
		return region;
	}

	public void setRegion(R01MGeoRegion region) {
		this.region = region;
	}

	public R01MGeoTerritory getTerritory() {
		return territory;
	}

	public void setTerritory(R01MGeoTerritory territory) {
		this.territory = territory;
	}

	public R01MGeoCounty getCounty() {
		return county;
	}

	public void setCounty(R01MGeoCounty county) {
		this.county = county;
	}

	public R01MGeoMunicipality getMunicipality() {
		return municipality;
	}

	public void setMunicipality(R01MGeoMunicipality municipality) {
		this.municipality = municipality;
	}

	public R01MGeoLocality getLocality() {
		return locality;
	}

	public void setLocality(R01MGeoLocality locality) {
		this.locality = locality;
	}

	public R01MGeoDistrict getDistrict() {
		return district;
	}

	public void setDistrict(R01MGeoDistrict district) {
		this.district = district;
	}

	public R01MGeoStreet getStreet() {
		return street;
	}

	public void setStreet(R01MGeoStreet street) {
		this.street = street;
	}

	public R01MGeoStreetNumber getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(R01MGeoStreetNumber streetNumber) {
		this.streetNumber = streetNumber;
	}
	
	public R01MGeoLocation getLocation() {
		return location;
	}

	public void setLocation(R01MGeoLocation location) {
		this.location = location;
	}

	public Map getDirections() {
		return directions;
	}

	public void setDirections(Map directions) {
		this.directions = directions;
	}

	public Map getTitle() {
		return title;
	}

	public void setTitle(Map title) {
		this.title = title;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	
	public Map getAddress2() {
		return address2;
	}

	public void setAddress2(Map address2) {
		this.address2 = address2;
	}

	/* ********************************************************
	 * Metodos Propios
	 * ********************************************************
	 */
	public String composeMemoCode(){
		// StringBuffer.append(Object) goes through String.valueOf. A missing component therefore
		// shows as the text "null", for example "null,null,null" on an empty geocode. A present
		// component contributes whatever its toString returns.
		return new StringBuffer().append(this.country).append(",").append(this.territory).append(",").append(this.municipality).toString();
	}
	
	public void putTitle(String lang, String theTitle){
		// The map is created on the first put, so a geocode built without titles keeps a null map
		// until this point. A second put with the same language replaces the earlier text, because
		// HashMap.put overwrites the entry.
		if(this.getTitle() == null){
			this.setTitle(new HashMap());
		}
		this.getTitle().put(lang, theTitle);
	}

	/**
	 * Same lazy creation and overwrite-by-language rule as putTitle, applied to the address2 map.
	 */
	public void putAddress2(String lang, String theAddress2){
		if(this.getAddress2() == null){
			this.setAddress2(new HashMap());
		}
		this.getAddress2().put(lang, theAddress2);
	}
	
	/**
	 * Same lazy creation and overwrite-by-language rule as putTitle, applied to the directions
	 * map.
	 */
	public void putDirection(String lang, String theDirection){
		if(this.getDirections() == null){
			this.setDirections(new HashMap());
		}
		this.getDirections().put(lang, theDirection);
	}
	public String toAddress(){
		
		StringBuffer sb = new StringBuffer();

		// Since && binds tighter than ||, the coded form is chosen when the street is set, or when
		// a municipality and territory are set, the territory id is "01", "20" or "48", and
		// locality, district and street are all null. Example: territory "20" with only a
		// municipality gives the coded form, while territory "31" with no street falls to the
		// names form.
		if(this.municipality !=null && this.territory != null &&
		 ( this.territory.getId().equals("01") || this.territory.getId().equals("20") || this.territory.getId().equals("48")) &&
		   this.locality == null && this.district == null && this.street == null ||
		   this.street != null 
			){
			if(this.street !=null){
				// Writes the prefix even when there is no street number. Street number id "12",
				// street id "S1" and locality id "L1" give "STREETNUMBER:12,S1,L1". Without a
				// street number the same data gives "STREETNUMBER:,S1,L1".
				sb.append(new StringBuffer().append("STREETNUMBER").append(":").toString());
				if(this.streetNumber!=null && this.streetNumber.getId()!=null){
					sb.append(this.streetNumber.getId());
				}
				
				sb.append(",").append(this.street.getId());
				sb.append(this.locality==null?"":new StringBuffer().append(",").append(this.locality.getId()).toString() );
				
			} else if(this.municipality !=null){
				// The street is null in this branch, so the first clause of the condition held,
				// and the municipality and territory are both set. Municipality id "M1", territory
				// "48" and region "R1" give "MUNICIPALITY:M1,48,R1"; without a region the result
				// is "MUNICIPALITY:M1,48".
				sb.append(new StringBuffer().append("MUNICIPALITY").append(":").toString()).append(this.municipality.getId());
				sb.append(this.territory==null?"":new StringBuffer().append(",").append(this.territory.getId()).toString() );
				sb.append(this.region==null?"":new StringBuffer().append(",").append(this.region.getId()).toString() );
			
			}
		
		}else{
			// Names form: each present level from street up to region is followed by a comma, and
			// the country comes last without one. Street "A" plus municipality "B" with no country
			// gives "A,B," with a trailing comma. District and county never appear in either form.
			if(this.street!= null){
				sb.append(this.street.getName()).append(",");
			}
			if(this.streetNumber!=null){
				sb.append(this.streetNumber.getName()).append(",");
			}
			if(this.locality!=null){
				sb.append(this.locality.getName()).append(",");
			}
			if(this.municipality!=null){
				sb.append(this.municipality.getName()).append(",");
			}
			if(this.territory!=null){
				sb.append(this.territory.getName()).append(",");
			}
			if(this.region!=null){
				sb.append(this.region.getName()).append(",");
			}
			if(this.country!=null){
				sb.append(this.country.getName());
			}
		}
		
		// An empty string comes back when the names form is chosen and no level is set.
		return sb.toString();
	}
	 
	/* ****************************************************************************
	 * Implementación de los métodos de R01MContentModelObject
	 * ****************************************************************************
	 */
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		// this is where the basic object's required fields can be validated
		// if the object has 'is-a' this point must be executed after the sub objects are validated 
		// [RE]VALIDATE HERE!!! 
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public StringBuffer debugInfo(final String prefix) {
		// 126 is only the starting capacity; the buffer grows as the lines are appended.
		StringBuffer sb = new StringBuffer(126);
		sb.append("\r\n");
		sb.append(prefix).append("======== R01MGeocode ========\r\n");


		sb.append(prefix).append("\tOid:").append(getOid() == null 
														? "null" : getOid()).append("\r\n");

		// Each id line calls getId().toString() whenever the component is present. Every set
		// component therefore needs a non-null id here, or the call throws NullPointerException.
		sb.append(prefix).append("\tCountryOid:").append(getCountry() == null
														? "null" : getCountry().getId().toString()).append("\r\n");

		sb.append(prefix).append("\tCountryName:").append(getCountry() == null
														? "null" : getCountry().getName()).append("\r\n");
		
		sb.append(prefix).append("\tRegionOid:").append(getRegion() == null
														? "null" : getRegion().getId().toString()).append("\r\n");

		sb.append(prefix).append("\tRegionName:").append(getRegion() == null
														? "null" : getRegion().getName()).append("\r\n");
		
		sb.append(prefix).append("\tTerritoryOid:").append(getTerritory() == null
														? "null" : getTerritory().getId().toString()).append("\r\n");

		sb.append(prefix).append("\tTerritoryName:").append(getTerritory() == null
														? "null" : getTerritory().getName()).append("\r\n");
		
		sb.append(prefix).append("\tCountyOid:").append(getCounty() == null
														? "null" : getCounty().getId().toString()).append("\r\n");

		sb.append(prefix).append("\tCountyName:").append(getCounty() == null
														? "null" : getCounty().getName()).append("\r\n");
		
		
		sb.append(prefix).append("\tMunicipalityOid:").append(getMunicipality() == null
														? "null" : getMunicipality().getId().toString()).append("\r\n");

		sb.append(prefix).append("\tMunicipalityName:").append(getMunicipality() == null
														? "null" : getMunicipality().getName()).append("\r\n");
		
		sb.append(prefix).append("\tLocalityOid:").append(getLocality() == null
														? "null" : getLocality().getId().toString()).append("\r\n");

		sb.append(prefix).append("\tLocalityName:").append(getLocality() == null
														? "null" : getLocality().getName()).append("\r\n");
	
		sb.append(prefix).append("\tDistrictOid:").append(getDistrict() == null
														? "null" : getDistrict().getId().toString()).append("\r\n");

		sb.append(prefix).append("\tDistrictName:").append(getDistrict() == null
														? "null" : getDistrict().getName()).append("\r\n");
		
		sb.append(prefix).append("\tStreetOid:").append(getStreet() == null
														? "null" : getStreet().getId().toString()).append("\r\n");

		sb.append(prefix).append("\tStreetName:").append(getStreet() == null
														? "null" : getStreet().getName()).append("\r\n");
		
		sb.append(prefix).append("\tStreetnumberOid:").append(getStreetNumber() == null
														? "null" : getStreetNumber().getId().toString()).append("\r\n");

		sb.append(prefix).append("\tStreetnumberName:").append(getStreetNumber() == null
														? "null" : getStreetNumber().getName()).append("\r\n");
		
		
		
		// The location prints its datum, latitude and longitude on three separate lines, and all
		// three show "null" when no location is set.
		sb.append(prefix).append("\tLocation(Standard):").append(getLocation() == null
														? "null" : getLocation().getDatum().toString()).append("\r\n");

		sb.append(prefix).append("\tLocation(Latitude):").append(getLocation() == null
														? "null" : new StringBuffer().append("").append(getLocation().getLatitude()).toString()).append("\r\n");
		
		sb.append(prefix).append("\tLocation(Longitude):").append(getLocation() == null
														? "null" : new StringBuffer().append("").append(getLocation().getLongitude()).toString()).append("\r\n");

		sb.append(prefix).append("\tPostCode:").append(getPostCode() == null
														? "null" : new StringBuffer().append("").append(getPostCode()).toString()).append("\r\n");
		
		
		
		// Unlike the single-valued fields, a null or empty map prints no line at all. Map entries
		// come out in the map's own iteration order, which a HashMap does not keep fixed.
		if(this.title != null && !this.title.isEmpty()){
			for (Iterator itTitle = this.title.entrySet().iterator(); itTitle.hasNext();) {
		        Map.Entry me = (Map.Entry) itTitle.next();	
		        sb.append(prefix).append("\tTitle(").append(me.getKey()).append("):").append(me.getValue()).append("\r\n");
		    }
		}
		
		if(this.address2 != null && !this.address2.isEmpty()){
			for (Iterator itAddress2 = this.address2.entrySet().iterator(); itAddress2.hasNext();) {
		        Map.Entry me = (Map.Entry) itAddress2.next();	
		        sb.append(prefix).append("\tAddress2(").append(me.getKey()).append("):").append(me.getValue()).append("\r\n");
		    }
		}
		
		if(this.directions != null && !this.directions.isEmpty()){
			for (Iterator itDirections = this.directions.entrySet().iterator(); itDirections.hasNext();) {
		        Map.Entry me = (Map.Entry) itDirections.next();	
		        sb.append(prefix).append("\tDirections(").append(me.getKey()).append("):").append(me.getValue()).append("\r\n");
		    }
		}
		
		
		// The buffer itself is returned, opening with a line break, so a caller can append the
		// dump to other output.
		return sb;
	}

}
