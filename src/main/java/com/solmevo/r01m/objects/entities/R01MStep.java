/*
 * Holds one step as an oid, an order and a combo option kept as plain strings, name and
 * description maps keyed by language, and a list of forms. Every field starts null, and nothing
 * here creates the collections.
 */
package com.solmevo.r01m.objects.entities;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class R01MStep implements Serializable {

	private static final long serialVersionUID = 6536164143655788915L;
	
	private String oid = null;
	private String order = null;
	private String comboRecursosOption = null;
	
	/**
	 * Keys are language codes and values are the texts, as read back by getName(String).
	 */
	private Map name = null;
	private Map description = null;
	
	private List forms = null;

	public String getOid() {
		return oid;
	}

	public void setOid(String theOid) {
		this.oid = theOid;
	}
	
	public String getOrder() {
		return order;
	}

	public void setOrder(String theOrder) {
		this.order = theOrder;
	}
	
	public String getComboRecursosOption() {
		return comboRecursosOption;
	}

	public void setComboRecursosOption(String theComboRecursosOption) {
		this.comboRecursosOption = theComboRecursosOption;
	}

	public Map getName() {
		return name;
	}

	/**
	 * Returns null both when the map is unset and when the language has no entry.
	 */
	public String getName(String lang) {
		return (name == null ? null : (String) name.get(lang));
	}

	public void setName(Map theName) {
		this.name = theName;
	}

	public Map getDescription() {
		return description;
	}

	public String getDescription(String lang) {
		return (description == null ? null : (String) description.get(lang));
	}
	
	public void setDescription(Map theDescription) {
		this.description = theDescription;
	}

	public List getForms() {
		return forms;
	}
	
	public void setForms(List theForms) {
		this.forms = theForms;
	}
	
	/**
	 * forms starts null, so setForms must supply a list that accepts add before this is called.
	 */
	public void addForm(R01MForm form) {
		this.forms.add(form);
	}



}
