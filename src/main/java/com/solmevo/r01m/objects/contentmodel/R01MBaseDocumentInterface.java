package com.solmevo.r01m.objects.contentmodel;

/**
 * Common read-only view of a document: oid, names, language and whether indexing is off.
 */
public interface R01MBaseDocumentInterface {
	
	public String getOid();
	
	public String getName();

	/** 
	 * Obtener el idioma del documento
	 * @return
	 */
	public String getLanguage();
	
    /**
     * Obtiene el nombre interno con el que se indexó el documento
     * @return
     */
    public String getInternalName();
    
    /**
     * Se desea ó no indexar el documento
     * @return
     */
    public boolean isIndexOff();
    
}
