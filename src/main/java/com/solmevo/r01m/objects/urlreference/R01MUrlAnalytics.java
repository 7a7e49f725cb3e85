package com.solmevo.r01m.objects.urlreference;

import java.io.Serializable;

/**
 * Bean que encapsula en un objeto los datos contenidos en los enlaces de r01m
 */
public class R01MUrlAnalytics 
  implements Serializable  {
/////////////////////////////////////////////////////////////////////////////////////////
//  SERIALVERSIONUUID
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 6258256505019574622L;
/////////////////////////////////////////////////////////////////////////////////////////
//  FIELDS
/////////////////////////////////////////////////////////////////////////////////////////
	private boolean active = true;
	private String category = "";
	private String action;
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	/** Empty constructor */
	public R01MUrlAnalytics () {
		super();
		// The constructor overrides the field initializer, so a new instance is inactive, not
		// active. action starts as "" rather than null.
		this.active = false;
		this.category = "";
		this.action = "";
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  GETTERS / SETTERS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the action
	 */
	public String getAction() {
		return this.action;
	}
	/**
	 * @param action the action to set
	 */
	public void setAction(final String action) {
		this.action = action;
	}
	/**
	 * @return the active
	 */
	public boolean isActive() {
		return this.active;
	}
	/**
	 * @param active the active to set
	 */
	public void setActive(final boolean active) {
		this.active = active;
	}
	/**
	 * @return the category
	 */
	public String getCategory() {
		return this.category;
	}
	/**
	 * @param category the category to set
	 */
	public void setCategory(final String category) {
		this.category = category;
	}
}
