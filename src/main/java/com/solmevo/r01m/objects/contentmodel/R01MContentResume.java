package com.solmevo.r01m.objects.contentmodel;

/**
 * Resume info of a R01M Content Object
 */
public class R01MContentResume 
	 extends R01MBaseResumeModelObject 
  implements R01MBaseContentInterface {
	/**
	 * Summary form of a content holding only its oid and name, with no validation of its own.
	 */
	private static final long serialVersionUID = -3665505506934555441L;

	/**
	 * Instance Attributes
	 */
	private String oid;
	private String name;	
	
	/**
	 * @return Returns the oid.
	 */
	public String getOid() {
		return this.oid;
	}
	/**
	 * @param newOid The oid to set.
	 */
	public void setOid(String newOid) {
		this.oid = newOid;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * @param newName The name to set.
	 */
	public void setName(String newName) {
		this.name = newName;
	}
}
