package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;

/**
 * Grupo de operaciones de cambio de etiquetas de un mismo objeto, con las operaciones en XML
 */
public class R01MChangesLabelsOperationsGroup
	 implements Serializable {

	private static final long serialVersionUID = 874601296386971954L;

	private String objectOid;
	private String operationsGroupXML;
	private int type;

	public void setObjectOid(String theObjectOid) {
		this.objectOid = theObjectOid;
	}
	public void setOperationsGroupXML(String theOperationsGroupXML) {
		this.operationsGroupXML = theOperationsGroupXML;
	}
	public void setType(int theType) {
		this.type = theType;
	}

}
