package com.solmevo.r01m.objects.cataloguing.picks;

/**
 * Enumerado: un valor entero y su nombre entre los valores posibles.
 */
public interface R01MEnumType {

	/**
	 * Fija el valor del enumerado
	 */
	public void setValue(int value);

	/**
	 * Devuelve el valor del enumerado
	 */
	public int getValue();

	/**
	 * Devuelve el nombre del valor del enumerado
	 */
	public String getName();

	/**
	 * Devuelve los nombres de los valores posibles
	 */
	public String[] values();

}
