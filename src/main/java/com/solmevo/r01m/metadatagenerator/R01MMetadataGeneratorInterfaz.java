package com.solmevo.r01m.metadatagenerator;

/**
 * Generador del nombre de un contenido nuevo
 */
public interface R01MMetadataGeneratorInterfaz {
	/**
	 * @param typologyOid oid del tipo de contenido
	 * @return el nombre del contenido
	 */
	public String doComposeContentName(String typologyOid);
}
