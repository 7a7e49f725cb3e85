/*
 * Holds one listener's reply about one object of a label-change packet: the constructor fixes the
 * listener, packet and object, and the outcome is filled in later through the setters.
 */
package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;
import java.util.Date;

/**
 * Respuesta de un listener al Recatalogador tras procesar (un objeto de) un paquete de cambios de etiquetas
 */
public class R01MChangesLabelsResponse
	 implements Serializable {

	private static final long serialVersionUID = -9131512037944965194L;

	private String listenerAppCode;
	private String packetOid;
	private String objectOid;
	/**
	 * Stays 0 until setState is called; this class gives no meaning to any value.
	 */
	private int state;
	private Date endProcessDateTS;
	private String errorMsg;

	public R01MChangesLabelsResponse(String theListenerAppCode,String thePacketOid,String theObjectOid) {
		this.listenerAppCode = theListenerAppCode;
		this.packetOid = thePacketOid;
		this.objectOid = theObjectOid;
	}

	public void setState(int theState) {
		this.state = theState;
	}
	public void setEndProcessDateTS(Date theEndProcessDateTS) {
		this.endProcessDateTS = theEndProcessDateTS;
	}
	public void setErrorMsg(String theErrorMsg) {
		this.errorMsg = theErrorMsg;
	}

}
