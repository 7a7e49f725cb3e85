package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;
import java.util.List;

/**
 * Lista de operaciones de cambio de etiquetas (se pasa a XML)
 */
public class R01MChangesLabelsOperationsList
	 implements Serializable {

	private static final long serialVersionUID = 6809874093970572632L;

	private List /* <R01MChangesLabelOperation> */ operations;

	public void setOperations(List theOperations) {
		this.operations = theOperations;
	}

}
