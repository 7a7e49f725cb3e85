/*
 * Carries one link belonging to a visual area: the link oid, the area's oid and name, the link
 * path, a creation date and two integer codes. The codes are the broken flag and the link type,
 * and their values are not interpreted here. debugInfo gives a multi-line text dump of most
 * fields, and validateObject performs no checks.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Date;

public class R01MVisualAreaLink {

	
	private String oid;
	
	private String visualAreaOid;
	
	private String visualAreaName;
	
	private String pathEnlace;
	
	private Date fechaCreacion;
	
	/**
	 * Starts at 0 as an int field default until setEnlaceRoto is called. tipoEnlace behaves the
	 * same way.
	 */
	private int enlaceRoto;

	
	private int tipoEnlace;



	public int getEnlaceRoto() {
		return enlaceRoto;
	}


	public void setEnlaceRoto(int newEnlaceRoto) {
		
		enlaceRoto = newEnlaceRoto;
	}


	public String getOid() {
		return oid;
	}


	public void setOid(String newOid) {
		
		oid = newOid;
	}


	public String getPathEnlace() {
		return pathEnlace;
	}


	public void setPathEnlace(String newPathEnlace) {
		
		pathEnlace = newPathEnlace;
	}


	public int getTipoEnlace() {
		return tipoEnlace;
	}


	public void setTipoEnlace(int newTipoEnlace) {
		
		tipoEnlace = newTipoEnlace;
	}


	public String getVisualAreaOid() {
		return visualAreaOid;
	}


	public void setVisualAreaOid(String newVisualAreaOid) {
		
		visualAreaOid = newVisualAreaOid;
	}


	public void validateObject() throws R01MPortalModelObjectsValidatorException {
		
	}
	
	/**
	 * Returns a String, not the StringBuffer built inside. The oid and visualAreaName are not
	 * included. The creation date is appended as an Object, so a null date prints as "null". Both
	 * integer codes print in decimal.
	 */
	public String debugInfo(final String prefix) {
		StringBuffer stringElement = new StringBuffer(117);
		
		stringElement.append("\r\n");
		stringElement.append(prefix).append("======== Metatag ========\r\n");
		
		stringElement.append(prefix).append("\t")
					 .append("Oid_areaVisual:")
					 .append(getVisualAreaOid() == null ? "null" : getVisualAreaOid())
					 .append("\r\n");
		
		stringElement.append(prefix).append("\t")
		 			.append("Path Enlace:")
		 			.append(getPathEnlace() == null ? "null" : getPathEnlace()).append("\r\n");
		
		stringElement.append(prefix).append("\t")
		 			.append("Fecha creacion:")
		 			.append(getFechaCreacion()).append("\r\n");
		 
		stringElement.append(prefix).append("\t")
					 .append("Enlace roto:")
					 .append(getEnlaceRoto()).append("\r\n");

		stringElement.append(prefix).append("\t")
					  .append("tipo enlace:")
					  .append(getTipoEnlace()).append("\r\n");

		return stringElement.toString();
	}


	public Date getFechaCreacion() {
		return fechaCreacion;
	}


	public void setFechaCreacion(Date newFechaCreacion) {
		
		fechaCreacion = newFechaCreacion;
	}


	public String getVisualAreaName() {
		return visualAreaName;
	}


	public void setVisualAreaName(String newVisualAreaName) {
		
		visualAreaName = newVisualAreaName;
	}
}
