/*
 * Holds a summary of one visual area instance: its own oid, the visual area oid, name,
 * description, a referenced flag and the last regeneration date. Callers fill it through setters,
 * then read it back, test whether its oid marks it as migrated, print it with debugInfo, or sort
 * collections of it by name through compareTo.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.Date;

public class R01MVisualAreaInstanceResume 
     extends R01MBasePortalModelObject
  implements Comparable {
	
	private static final long serialVersionUID = 4815551605795425075L;
	
	private String oid;
	
	private String visualAreaOid;
	
	private String name;
	
	private String description;
	
	private boolean referenced = false;
	
	private Date lastDateRegeneration = null;

	public String getDescription() {
	
		return description;
	}

	public void setDescription(String newDescription) {
	
		description = newDescription;
	}

	public String getName() {
	
		return name;
	}

	public void setName(String newName) {
	
		name = newName;
	}

	public String getOid() {
	
		return oid;
	}

	public void setOid(String newOid) {
	
		oid = newOid;
	}

	public String getVisualAreaOid() {
	
		return visualAreaOid;
	}

	public void setVisualAreaOid(String newVisualAreaOid) {
	
		visualAreaOid = newVisualAreaOid;
	}

	public boolean isReferenced() {
	
		return referenced;
	}

	public void setReferenced(boolean newIsReferenced) {
	
		referenced = newIsReferenced;
	}
	
	/**
	 * Returns true only when the oid is non-null and begins with
	 * R01MConstants.PORTALMIGRATE_OID_PREFIX. A null oid gives false instead of throwing.
	 */
	public boolean isMigrated() {
		if (getOid()!=null) {
			if (getOid().startsWith(R01MConstants.PORTALMIGRATE_OID_PREFIX)) {
				return true; 
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}

	public Date getLastDateRegeneration() {
	
		return lastDateRegeneration;
	}

	public void setLastDateRegeneration(Date newLastDateRegeneration) {
	
		lastDateRegeneration = newLastDateRegeneration;
	}

	public void validateObject() throws R01MPortalModelObjectsValidatorException {
		
	}
	
	/**
	 * Writes a header, then one CRLF-terminated line per field, each indented by the prefix plus a
	 * tab. Null fields print as the word "null". The date is shown through Date.toString().
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer stringElement = new StringBuffer(123);
		
		stringElement.append("\r\n");
		stringElement.append(prefix).append("======== Visual Area ========\r\n");
		
		stringElement.append(prefix).append("\t")
					 .append("Oid:")
					 .append(getOid() == null ? "null" : getOid())
					 .append("\r\n");
		
		stringElement.append(prefix).append("\t")
					 .append("VisualAreaOid:")
					 .append(getVisualAreaOid() == null ? "null" : getVisualAreaOid())
					 .append("\r\n");
		
		stringElement.append(prefix).append("\t")
					 .append("Name:")
					 .append(getName() == null ? "null" : getName())
					 .append("\r\n");
		
		stringElement.append(prefix).append("\t")
				 .append("Description:")
				 .append(getDescription() == null ? "null" : getDescription())
				 .append("\r\n");
		
		stringElement.append(prefix).append("\t")
				 	.append("LastDateRegeneration:")
				 	.append(getLastDateRegeneration() == null ? "null" : getLastDateRegeneration().toString())
				 	.append("\r\n");
		 
		return stringElement;
	}

	/**
	 * Orders by name only, using String's case-sensitive natural order, so "B" sorts before "a".
	 * An argument of another class fails the cast with ClassCastException. A null name on either
	 * side throws NullPointerException, so every element must have a name before sorting.
	 */
	public int compareTo(Object obj) {
		R01MVisualAreaInstanceResume vaInstance = (R01MVisualAreaInstanceResume) obj;
		return this.getName().compareTo(vaInstance.getName());
	}
	
}
