package com.solmevo.r01m.objects.misc;

import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;

/**
 * Data object que almacena el resultado de una operaci?n sobre un objeto
 * del modelo (crear, actualizar, eliminar, buscar, etc.)
 */
public class R01MOperationInModelObjectResult
	     implements Serializable {
	
/////////////////////////////////////////////////////////////////////////////////////////
//  DATA MODEL
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 200840716849501335L;
	/** oid del objeto sobre el que se realiz?la operaci? */
	private String oid;
	/** tipo de objeto (-1 si es desconocido) */
	private int objType = -1;
	/** indica si la operaci? fue OK / KO */
	private boolean operationOK;
	/** mensaje adicional que puede emitir el objeto con el resultado de la operaci?de la operaci? */
	private String msg;
	
	
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTORES:
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor por defecto
	 */
	public R01MOperationInModelObjectResult() {
		/* default */
	}
	
	/**
	 * Constructor b?ico
	 * @param theOid Id del objeto sobre el que se realiz?la operaci?
	 * @param theObjType tipo del objeto
	 * @param theOpOK indica si la operaci? fue OK / KO
	 * @param theMsg mensaje adicional que puede emitir el objeto
	 */
	public R01MOperationInModelObjectResult(final String theOid,final int theObjType,
							  		 		final boolean theOpOK,final String theMsg) {
		// Nothing is checked here. objType -1 means unknown, the same as the default constructor,
		// which also leaves operationOK false.
		oid = theOid;
		objType = theObjType;
		operationOK = theOpOK;
		msg = theMsg;
	}
	
	
/////////////////////////////////////////////////////////////////////////////////////////
//  DIAG
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Compone una cadena de texto con la informaci?del obeto
	 * orientado a depuraci?de errores
	 * @return la cadena de texto de dbug info
	 */
	public String composeDebugInfo() {
		// A null oid prints "oid null" and a null msg prints nothing, giving e.g. "A1 > desc >
		// true > ". A negative objType prints "unknown". Any other value is used as an index into
		// R01MConstants.OBJECT_DESCS, so it must be below that array's length or the call throws
		// ArrayIndexOutOfBoundsException.
		return new StringBuffer()
						.append(oid == null ? "oid null" : oid)
						.append(" > ")
				.append(objType < 0 ? "unknown" : R01MConstants.OBJECT_DESCS[objType])
				.append(" > ")
				.append(operationOK)
				.append(" > ")
				.append(msg == null ? "" : msg)
				.toString();
	}
	
///////////////////////////////////////////////////////////////////////
//  GETTERS / SETTERS
///////////////////////////////////////////////////////////////////////
	public int getObjType() {
		return objType;
	}

	public void setObjType(final int theObjType) {
		objType = theObjType;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(final String theOid) {
		oid = theOid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(final String theMsg) {
		msg = theMsg;
	}

	public boolean isOperationOK() {
		return operationOK;
	}

	public void setOperationOK(final boolean theOperationOK) {
		operationOK = theOperationOK;
	}

}
