/*
 * Holds the three-level typology of a content, a cluster, a family within it and a type within
 * that family, each by oid. The triple can be flattened to a colon-separated memo code by
 * composeMemoCode and read back by loadFromMemoCode. validateObject checks presence and length of
 * all three oids, then asks the typology configuration from R01MClientFactory whether the family
 * is listed under the cluster and the type under the family.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MTypologyConfigAPI;

import java.util.StringTokenizer;

/**
 * Object to describe a Content's typology
 */
public class R01MContentTypologyInfo 
	 extends R01MBaseContentModelObject {
	private static final long serialVersionUID = 6963132638633960753L;
	/**
	 * Instance Attributes
	 */
	private String clusterOid;
	/**
	 * validateObject requires familyOid to be a key of the cluster's families map and typeOid a
	 * key of the family's types map.
	 */
	private String familyOid;
	private String typeOid;
	
	/**
	 * Default constructor
	 */
	public R01MContentTypologyInfo () {	
		super();
	}
	/**
	 * Constructor
	 * @param newClusterOid Oid for cluster name
	 * @param newFamilyOid Oid for family name
	 * @param newTypeOid Oid for type name
	 */
	public R01MContentTypologyInfo (String newClusterOid,String newFamilyOid,String newTypeOid) {
		// Chaining to this() runs the default constructor's superclass initialisation before the
		// three oids are set.
		this();
		this.clusterOid = newClusterOid;
		this.familyOid = newFamilyOid;
		this.typeOid = newTypeOid;
	}	
	
	/**
	 * Method to compose memoCode (cluster:family:type)
	 * @return String
	 */
	public String composeMemoCode() {
		// A null oid is appended as the text null, so cluster c1, family null, type t1 gives
		// c1:null:t1, which loadFromMemoCode would read back as the literal string null.
		return new StringBuffer().append(this.clusterOid).append(":").append(this.familyOid).append(":").append(this.typeOid).toString();
	}
	/**
	 * Method to set values from memoCode
	 * @param memoCode memocode
	 */
	public void loadFromMemoCode(String memoCode) {
		if (memoCode == null) return;
		StringTokenizer st = new StringTokenizer(memoCode, ":");		
		// StringTokenizer drops empty tokens, so a::t yields two tokens and a:b:c:d four; either
		// way the method returns without changing any field and gives no sign the code was
		// rejected.
		if (st.countTokens() != 3) return;
		int i = 0;
		while(st.hasMoreTokens()) {
			// The count check guarantees three tokens, so i runs 0 to 2 and each case consumes
			// one: a:b:c sets clusterOid a, familyOid b, typeOid c.
			switch (i){
				case 0: this.clusterOid = st.nextToken();break;
				case 1: this.familyOid = st.nextToken();break;
				case 2: this.typeOid = st.nextToken();break;
			} // switch
			i++;
		} // while
	}
	/**
	 * @return Returns the clusterOid.
	 */
	public String getClusterOid() {
		return this.clusterOid;
	}
	/**
	 * @param newClusterOid The clusterOid to set.
	 */
	public void setClusterOid(String newClusterOid) {
		this.clusterOid = newClusterOid;
	}
	/**
	 * @return Returns the familyOid.
	 */
	public String getFamilyOid() {
		return this.familyOid;
	}
	/**
	 * @param newFamilyOid The familyOid to set.
	 */
	public void setFamilyOid(String newFamilyOid) {
		this.familyOid = newFamilyOid;
	}
	/**
	 * @return Returns the typeOid.
	 */
	public String getTypeOid() {
		return this.typeOid;
	}
	/**
	 * @param newTypeOid The typeOid to set.
	 */
	public void setTypeOid(String newTypeOid) {
		this.typeOid = newTypeOid;
	}
	/**
	 * Validates the instance
	 * @throws R01MContentModelObjectsValidatorException 
	 */
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		// -- check mandatory fields
		if (StringUtils.isEmptyString(this.clusterOid) ||
			StringUtils.isEmptyString(this.familyOid) ||
			StringUtils.isEmptyString(this.typeOid)) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentTypologyInfo] Los atributos (clusterOid,familyOid,typeOid) son obligatorios.");
		}		
		// -- check oids lenghts
		if (this.clusterOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentTypologyInfo][Attribute clusterOid] 0 < tamaño <= 50.");
		}
		if (this.familyOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentTypologyInfo][Attribute familyOid] 0 < tamaño <= 50.");
		}
		if (this.typeOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentTypologyInfo][Attribute typeOid] 0 < tamaño <= 50.");
		}				
		// -- get a reference to the typologyConfigAPI
		R01MTypologyConfigAPI typologyConfigAPI = R01MClientFactory.getTypologyConfigAPI();

		// -- check oids
		try {
			// The families map must exist, be non-empty and contain familyOid; getClusterConfig is
			// called again for each condition, and a null at any step short-circuits before the
			// next call could dereference it.
			if (typologyConfigAPI.getClusterConfig(this.clusterOid) == null ||
				typologyConfigAPI.getClusterConfig(this.clusterOid).getFamilies() == null ||
				typologyConfigAPI.getClusterConfig(this.clusterOid).getFamilies().isEmpty() ||
				!typologyConfigAPI.getClusterConfig(this.clusterOid).getFamilies().containsKey(this.familyOid)) {
				throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("[Object R01MContentTypologyInfo] La family '")
											   										   .append(this.familyOid)
											   										   .append("', no pertenece al cluster '")
											   										   .append(this.clusterOid)
											   										   .append("'.")
											   										   .toString());				
			}
		} 
		catch (R01MConfigLoadException configEx) {			
			// A configuration load failure while reading the cluster is reported as an invalid
			// cluster.
			throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("[Object R01MContentTypologyInfo] Error al leer la tipologia,el cluster especificado '")
										   										   .append(this.clusterOid)
										   										   .append("' no es válido.")
										   										   .toString());			
		}		
		// The type lookup runs only after the family passed the cluster check, so a family outside
		// its cluster stops validation before any type lookup.
		try {
			if (typologyConfigAPI.getFamilyConfig(this.familyOid) == null ||
				typologyConfigAPI.getFamilyConfig(this.familyOid).getTypes() == null ||
				typologyConfigAPI.getFamilyConfig(this.familyOid).getTypes().isEmpty() ||
				!typologyConfigAPI.getFamilyConfig(this.familyOid).getTypes().containsKey(this.typeOid)) {	
				throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("[Object R01MContentTypologyInfo] El typo '")
										   			  								   .append(this.typeOid)
										   			  								   .append("', no pertenece a la family '")
										   			  								   .append(this.familyOid)
										   			  								   .append("'.")
										   			  								   .toString());							
			}
		}
		catch (R01MConfigLoadException configEx) {			
			// Likewise, a load failure while reading the family is reported as an invalid family.
			throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("[Object R01MContentTypologyInfo] Error al leer la typologia, la familia especificada '")
												   			  .append(this.familyOid)
												   			  .append("' no es válida.")
												   			  .toString());			
		}			
	}
}
