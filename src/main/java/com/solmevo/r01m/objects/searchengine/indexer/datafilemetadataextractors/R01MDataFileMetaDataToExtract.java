package com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors;

/**
 * MetaDato a extraer de un archivo de datos (DCR) mediante un XPath
 */
public class R01MDataFileMetaDataToExtract {
	public String contentOid;
	public String documentOid;
	public String dataFileOid;
	public String templateOid;						// plantilla de captura del archivo de datos
	public String metaDataOid;
	public String xPath;							// XPath del metaDato en el DCR
	public boolean isMultipleMetaDataValues;		// el metaDato tiene varios valores (todos los nodos del XPath)
	public String multipleMetaDataValuesSeparator;	// separador de los valores
}
