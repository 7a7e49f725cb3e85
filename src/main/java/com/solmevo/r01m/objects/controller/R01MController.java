package com.solmevo.r01m.objects.controller;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseObject;

public class R01MController extends R01MBaseObject {
	private static final long serialVersionUID = -4456411880326783668L;
	/*Muestra datos sobre el aplicativo*/
	private String aplic;
	/*Muestra o no los datos del Cluster*/
	private String cluster;
	/*Muestra datos sobre los Nodos/Procesos de la Aplicacion*/
	private String processName;	
	/*Indica si los datos pertenecen al nodo en el que se encuentra*/
	private int flag;
	/*Fecha de los datos de los procesos*/
	private java.sql.Date date;
	
	public String getAplic() {
		return aplic;
	}
	public void setAplic(String aplic) {
		this.aplic = aplic;
	}
	public String getCluster() {
		return cluster;
	}
	public void setCluster(String cluster) {
		this.cluster = cluster;
	}
	public String getProcessName() {
		return processName;
	}
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	/**
	 * java.sql.Date is mutable and is kept and returned by reference, so a caller's changes are
	 * visible here.
	 */
	public java.sql.Date getDate() {
		return date;
	}
	public void setDate(java.sql.Date date) {
		this.date = date;
	}
	/**
	 * The body is empty, so validation never fails, not even when every field is null.
	 */
	@Override
	public void validateObject()
			throws R01MModelObjectsValidatorException {
	}
	
	
	
}
