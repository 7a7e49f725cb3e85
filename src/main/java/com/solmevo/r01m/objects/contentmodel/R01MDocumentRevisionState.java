package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;

/**
 * Representa el estado de un documento dentro del IU del Gestor
 * @see R01MBaseContentModelObject
 */
public class R01MDocumentRevisionState 
     extends R01MBaseContentModelObject {

/////////////////////////////////////////////////////////////////////////////////////////
//  Constantes
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 4715188035875114376L;

	// DO NOT CHANGE THESE CONSTANT VALUES
	/**
	 * Documento en "Redacción": estado por defecto y cuando se van resolviendo las des-aprobaciones
	 */
	public static final int REDACCION  =  1;
	/**
	 * Documento en estado "Revisado"
	 */
	public static final int REVISADO   =  2;
	/**
	 * Documento "Rechazado"
	 */
	public static final int RECHAZADO  =  3;	 
	/**
	 * Documento en estado "Aprobado"
	 */
	public static final int APROBADO   =  0;
	/**
	 * Documento en estado "Traducido"
	 */
	public static final int TRADUCIDO   =  4;	
	
/////////////////////////////////////////////////////////////////////////////////////////
//  Atributos
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Estado de revision del documento
	 */
	private Integer state = new Integer(REDACCION);
	/**
	 * Contador (decreciente) de num. de revisiones pendiente
	 */
	private int remainingRevisions = 0;
	
/////////////////////////////////////////////////////////////////////////////////////////
//  Constructores
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor por defecto
	 */
	public R01MDocumentRevisionState() {
		super();
		this.state = new Integer(REDACCION);
		this.remainingRevisions = 0;
	}
	/**
	 * Constructor
	 * @param newState Nuevo estado del documento
	 */
	public R01MDocumentRevisionState(final int newState) {
		// Sets only the state. Because setState is bypassed, remainingRevisions keeps its initial
		// 0 even for a negative state; for example, -3 leaves the counter at 0.
		this.state = new Integer(newState);
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//  Funcionalidad
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return El estado del documento
	 */
	public Integer getState() {
		return this.state;
	}
	/**
	 * Modifica el estado del documento.
	 * Si el nuevo estado es negativo el num. de revisiones asignado es el indicado por tal estado; 
	 *   si es 0 el numero de revisiones pendientes se queda a 0; si es positivo no se modifica.
	 * @param theState El nuevo estado del documento
	 */
	public void setState(final Integer theState) {
		// A null argument throws NullPointerException before anything changes. A negative state
		// doubles as the pending-revision count: -3 sets remainingRevisions to -3. Positive states
		// such as REDACCION leave the counter untouched.
		this.state = new Integer(theState.intValue());
		
		// Fijar el numero de pendientes de revision en base al estado
		if (this.state.intValue() < 0) this.remainingRevisions = this.state.intValue();
		else if (this.state.intValue() == 0) this.remainingRevisions = 0;
	}
	
	/**
	 * @return El numero de revisiones pendientes
	 */
	public int getRemainingRevisions() {
		return this.remainingRevisions;
	}
	/**
	 * Asigna el numero de revisiones pendientes
	 * Si es 0 el estado pasa a aprobado; si es negativo solo se asigna el num. de revisiones pendientes;
	 *   si es positivo no es correcto y solo se deja constancia en el log
	 * @param theRemainingRevisions El nuevo numero de revisiones pendientes
	 */
	public void setRemainingRevisions(final int theRemainingRevisions) {
		// APROBADO is 0, so here it is compared as a count. Zero pending revisions moves the state
		// to APROBADO.
		if (theRemainingRevisions == R01MDocumentRevisionState.APROBADO) {
			this.state = new Integer(R01MDocumentRevisionState.APROBADO);
			this.remainingRevisions = theRemainingRevisions;
		}
		else if (theRemainingRevisions < R01MDocumentRevisionState.APROBADO) {
			// A negative count is stored, but the state is left as it was, so the state and the
			// counter can differ.
			this.remainingRevisions = theRemainingRevisions;
		}
		else {
			// Positive counts change nothing and raise no exception; they are only logged at info
			// level.
			R01FLog.to("r01m.util").info("\r\n\r\n\r\n:::::> El numero de revisiones pendientes " + theRemainingRevisions + " NO es correcto\r\n\r\n\r\n");
							
		}
	}
		
/////////////////////////////////////////////////////////////////////////////////////////
//  Validacion del objeto (obligatoriedad, formatos)
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Valida la obligatoriedad y el rango del estado
	 */
	public void validateObject() throws R01MContentModelObjectsValidatorException {
    	// [0] - Comprobar los atributos obligatorios.
    	// ....................................................................................................
	    if (this.state == null) {
	    	// This is checked before the range test so that intValue() below cannot fail on null.
	    	throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentRevisionState] Los atributos (state) son obligatorios.");
	    }
	    
	    // [1] - Rango de valores
    	// ....................................................................................................
	    if ((this.state.intValue() < -5) || (this.state.intValue() > TRADUCIDO)) {
	    	// -5 to 4 passes: the negative counts, APROBADO (0), REDACCION (1), REVISADO (2),
	    	// RECHAZADO (3) and TRADUCIDO (4).
	    	throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentRevisionState][Attribute state] -5 <= valor <= 4.");
	    }	    	  
	}
}
