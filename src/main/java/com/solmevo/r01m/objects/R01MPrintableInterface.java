package com.solmevo.r01m.objects;

/**
 * Encapsula el comportamiento común a todos los objetos que quieran
 * reportar su estado interno, de cara a la depuración.
 */
public interface R01MPrintableInterface {

	 /**
	  * Carriage return plus line feed, ending every line that debugInfo methods write.
	  */
	 public static final String SALTO_LINEA = "\r\n";
	 public static final String TAB_PREFIX = "\t";

	/**
	 * Compone un buffer con información del objeto
	 */
	public StringBuffer debugInfo(final String prefix);

}
