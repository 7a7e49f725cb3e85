package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;
import java.util.Map;

/**
 * Informacion de un paquete de cambios de etiquetas
 */
public class R01MPacketInfo
	 implements Serializable {

/////////////////////////////////////////////////////////////////////////////////////////
//  Constantes
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -6414057427863408589L;

	/**
	 * Estados del paquete: pendiente, lanzado y en el histórico
	 */
	public static final int STATE_PENDING = 0;
	public static final int STATE_LAUNCHED = 1;
	public static final int STATE_HISTORY = 2;

/////////////////////////////////////////////////////////////////////////////////////////
//  Atributos
/////////////////////////////////////////////////////////////////////////////////////////
	private String packetOid;
	private int state = STATE_PENDING;
	private Map changes;	// oid de la etiqueta origen -> oid de la etiqueta destino

/////////////////////////////////////////////////////////////////////////////////////////
//  Gets & Sets
/////////////////////////////////////////////////////////////////////////////////////////
	public String getPacketOid() 						{ return this.packetOid; }
	public void setPacketOid(final String thePacketOid) 	{ this.packetOid = thePacketOid; }
	public int getState() 								{ return this.state; }
	public void setState(final int theState) 				{ this.state = theState; }
	public Map getChanges() 							{ return this.changes; }
	public void setChanges(final Map theChanges) 			{ this.changes = theChanges; }
}
