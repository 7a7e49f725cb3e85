package com.solmevo.r01m.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * Base de los filtros de búsqueda sobre el histórico: autor, acción y rango de fechas.
 */
public abstract class R01MBaseHistoryFilter 
  implements Serializable {

	private static final long serialVersionUID = 8439464191366460463L;

	/**
	 * Autor de la operación
	 */
	protected String author;
	/**
	 * Código de la acción
	 */
	protected Integer action;
	/**
	 * Límites del rango de fechas de la acción
	 */
	protected Date beforeDate;
	protected Date afterDate;

	/**
	 * Compone un texto con los criterios del filtro
	 * @return String
	 */
	public String composeDebugInfo() {
		return new StringBuffer()
					.append("\tAuthor:").append(this.author == null ? "null" : this.author).append("\r\n")
					.append("\tAction:").append(this.action == null ? "null" : this.action.toString()).append("\r\n")
					.append("\tBeforeDate:").append(this.beforeDate == null ? "null" : this.beforeDate.toString()).append("\r\n")
					.append("\tAfterDate:").append(this.afterDate == null ? "null" : this.afterDate.toString()).append("\r\n")
					.toString();
	}

}
