package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.services.R01MClientFactory;

/**
 * Location of a Content based on Storage, Datarepository and Areas
 */
public class R01MContentLocation 
	 extends R01MBaseLocationObject {
	/**
	 * Location of content as server, data repository, area and work area oids, checked against the
	 * storage configuration.
	 */
	private static final long serialVersionUID = 8909195521914015996L;
	/**
	 * Default constructor
	 */
	public R01MContentLocation () {	
		super();
	}
	/**
	 * Constructor
	 * @param newServerOid Oid for the server instance name
	 * @param newDataRepositoryOid Oid for the datarepository name
	 * @param newAreaOid Oid for the area name
	 * @param newWorkAreaOid Oid for the workarea name
	 */
	public R01MContentLocation (String newServerOid,String newDataRepositoryOid,String newAreaOid,String newWorkAreaOid) {
		super(newServerOid,newDataRepositoryOid,newAreaOid,newWorkAreaOid);
	}	
	
	/**
	 * Checks mandatory fields, then length limits, then the storage configuration, in that order,
	 * so the config lookup never sees empty or oversized oids.
	 */
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		// -- check mandatory fields
		if (StringUtils.isEmptyString(this.serverOid) ||
			StringUtils.isEmptyString(this.dataRepositoryOid) ||
			StringUtils.isEmptyString(this.areaOid) ||
			StringUtils.isEmptyString(this.workAreaOid)) {
		throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation] Los atributos (serverOid,dataRepositoryOid,areaOid,workAreaOid) son obligatorios.");
		}		
		// -- check oid lenghts
		if (this.serverOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation][Attribute serverOid] 0 < tamaño <= 50.");
		}
		if (this.dataRepositoryOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation][Attribute dataRepositoryOid] 0 < tamaño <= 50.");
		}
		if (this.areaOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation][Attribute areaOid] 0 < tamaño <= 50.");
		}
		if (this.workAreaOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation][Attribute workAreaOid] 0 < tamaño <= 50.");
		}

		// -- check oids against the storage configuration
		try {
			// The returned config is not used; the call only serves as an existence check, and
			// only R01MConfigLoadException is turned into a validation error.
			R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(this.serverOid, 
											   this.dataRepositoryOid, 
											   this.areaOid, 
											   this.workAreaOid);			
		} 
		catch (R01MConfigLoadException configEx) {			
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation] El storage especificado no existe, revisar los xml de configuración del Storage.");
		}		
	}
	
}
