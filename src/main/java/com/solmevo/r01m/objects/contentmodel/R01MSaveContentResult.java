package com.solmevo.r01m.objects.contentmodel;

import java.util.Iterator;
import java.util.Map;

/**
 * Representa el resultado de la salvaguarda de un documento
 */
public class R01MSaveContentResult {
	// [a]- Antes de la persistencia correcta, Iterator de objetos Relacion a la Tabla de las transacciones
	// [b]- La persistencia se produjo correctamente: Map clave: oid documento; valor: array de TimeStamps (tanto para base como para empty)
	private Iterator planTableIterator;
	/**
	 * This is read and written through getContentTS and setContentTS.
	 */
	private Map objLastUpdateTS;

	/**
	 * Constructor
	 */
	public R01MSaveContentResult() {
		super();
	}
	/**
	 * Constructor
	 * @param thePlanTableIterator Iterator de objetos que se añadirán a la Tabla
	 * @param theObjLastUpdateTS Map clave: oid documento; valor: array de TimeStamps (tanto para base como para empty)
	 */
	public R01MSaveContentResult(final Iterator thePlanTableIterator, final Map theObjLastUpdateTS) {
		this();
		// The iterator is stored as given. An Iterator advances as it is read, so the first reader
		// consumes it for everyone else.
		this.planTableIterator = thePlanTableIterator;
		this.objLastUpdateTS = theObjLastUpdateTS;
	}
	/**
	 * @return Iterator de objetos Relacion a la Tabla de las transacciones
	 */
	public Iterator getPlanTableIterator(){
		// Every call returns the same iterator, which continues from wherever the previous reader
		// stopped.
		return this.planTableIterator;
	}
	/**
	 * Asigna el Iterator de objetos Relacion a la Tabla de las transacciones
	 * @param thePlanTableIterator Iterator de objetos que se añadirán a la Tabla
	 */
	public void setPlanTableIterator(final Iterator thePlanTableIterator){
		this.planTableIterator = thePlanTableIterator;
	}
	/**
	 * @return Map de los TS de la ultima modificaciones de PaginatedDocumentGroup involucrados (indexados por el oid)
	 */
	public Map getContentTS(){
		// The map itself is returned, not a copy, so a caller's changes are seen here.
		return this.objLastUpdateTS;
	}
	/**
	 * Asigna el Map de los TS de la ultima modificaciones de PaginatedDocumntGroup involucrados (indexados por el oid)
	 * @param theObjLastUpdateTS Map de los TS indexados por el oid
	 */
	public void setContentTS(final Map theObjLastUpdateTS){
		this.objLastUpdateTS = theObjLastUpdateTS;
	}
}
