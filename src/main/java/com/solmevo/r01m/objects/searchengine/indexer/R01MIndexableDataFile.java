package com.solmevo.r01m.objects.searchengine.indexer;

import java.util.Map;

/**
 * R01MIndexableDataFile
 * 
 * Clase que representa un fichero de datos que puede ser un:
 * 	1.- Fichero maestro
 *  2.- Fichero de definicion de meta-datos
 *  3.- Fichero cualquiera con sus meta-datos contextualizados
 *  
 * Propiedades de cada una de las instancias de esta clase:
 * 
 * 	+ dataCaptureTemplate		: el identificador de la plantilla para capturar los datos del fichero 		
 * 	+ metaDataContainer		: dice si el documento contiene información sobre un conjunto de meta-datos
 *  + metaData				: la lista de informacion sobre los meta-datos que tiene el documento contenedor
 *  + mainDataFile			: dice si es el document pricipal de la estructura de catalogacion
 *	+ defaultTemplateGeneratedFileDocumentRelativePath
 *							: la ruta relativa donde se ha exportado el documento con la plantilla por defecto 
 *	+ generatedFilesDocumentRelativePaths
 * 							: las rutas relativas donde se han generado ficheros de texto plano en formatos TXT o XML desde la plantilla FreeMarker
 * 	+ publishedContentRelativePath	
 *							: el nombre de publicación del fichero
 */
public class R01MIndexableDataFile
   extends R01MBaseIndexableObject
implements java.io.Serializable {
	
///////////////////////////////////////////////////////////////////////////////////////////////////
//  PROPERTIES
///////////////////////////////////////////////////////////////////////////////////////////////////
	
	private static final long serialVersionUID = 5995777244699967106L;
	
	/**
	 * True --> El fichero contiene información sobre un conjunto de meta-datos
	 *      (ya sea el fichero de definicion de meta-datos o el metadatos.xml de los meta-datos especificos por TEMAS)
	 * False --> El fichero es cualquier otro que contiene unos meta-datos propios
	 */
	private boolean metaDataContainer = false;	
	
	/**
	 * True --> Es el fichero maestro, False --> es cualquier otro
	 */
	private boolean mainDataFile = false;	
	
	/**
	 * La plantilla: html seguro que se utilizará para la captura de datos del documento.
	 * En el obtendremos un recuadro web para la introduccion/edicion de datos
	 */
	private String dataCaptureTemplate = null;
		
	/**
	 * Ruta relativa donde se ha generado el fichero en formatos PDF, XLS, DOC, etc.
	 * exportado desde la plantilla por defecto
	 */
	private String defaultTemplateGeneratedFileDocumentRelativePath = null;
	
	/**
	 * Es un map de ruta relativas de ficheros de texto plano, ya sean en formato TXT o XML, que se han generado
	 * a traves de las plantillas FreeMarker sobre los meta-datos definidos.
	 * Por cada una, el map tendrá como key el tamaño máximo de caracteres que se va a tratar (si es -1 significa que se trate íntegra)
	 * Se puede genera un fichero por cada tamaño máximo de caracteres 
	 */		
	private Map generatedFilesDocumentRelativePaths = null;		
	
	/**
	 * Ruta relativa del fichero publicado de acceso a Internet
	 * (no solamente para los documentos, si para los contenidos)
	 */
	private String publishedContentRelativePath;	
	
	/**
	 * Meta datos (solo tendremos sus datos si el documento contenedor contiene informacion sobre un conjunto de meta-datos)
	 * [ key : el oid de la meta, el contenido de la meta]
	 */
	private Map metaData = null;
	
///////////////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////////////////////////
	public R01MIndexableDataFile() {
		// Extends the base class rather than the root class, so it has no storage, typo or
		// catalogs.
		super();
		// DATAFILE (2) is not one of the object types R01MIndexDefinition.validateObject accepts.
		super.setObjectType(super.OBJECT_TYPE_DATAFILE);
    }	

///////////////////////////////////////////////////////////////////////////////////////////////////
//  GETS/SETS
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Gets the meta data
	 * [ key : el oid de la meta, el contenido de la meta]
	 */
	public Map getMetaData() {
		// Values are R01MIndexableMetaData objects keyed by their metaDataOid, as addMetaData
		// stores them. This is separate from the inherited metas map, whose getMeta expects String
		// values.
		return this.metaData;
	}
	/**
	 * Sets the meta data
	 * [ key : el oid de la meta, el contenido de la meta]
	 */
	public void setMetaData(final Map theMetaData) {
		// The map is stored as given. getMetaData(String) casts its values to
		// R01MIndexableMetaData, so a map holding other value types fails there with
		// ClassCastException.
		this.metaData = theMetaData;
	}
	/**
	 * Agregamos un meta data
	 */
	public void addMetaData(final R01MIndexableMetaData idxMetaData) {
		// Creates the map on first use. A null idxMetaData throws NullPointerException on
		// getMetaDataOid, and an entry with an OID already present replaces the earlier one.
		if (this.metaData == null) this.metaData = new java.util.HashMap();
		this.metaData.put(idxMetaData.getMetaDataOid(),idxMetaData);
	}
	/**
	 * Obtenemos un meta data
	 */
	public R01MIndexableMetaData getMetaData(final String metaDataOid) {
		// Null when there is no map or no entry for metaDataOid. Same name as the no-arg getter,
		// which returns the whole map.
		return (R01MIndexableMetaData)(this.metaData == null ? null : this.metaData.get(metaDataOid));
	}	
	
	/**
	 * ¿El fichero contiene información sobre un conjunto de meta-datos?
	 */
	public boolean isMetaDataContainer() {
		return this.metaDataContainer;
	}
	/**
	 * Dice si el fichero contiene información sobre un conjunto de meta-datos
	 */
	public void setMetaDataContainer(final boolean isMetaDataContainer) {
		this.metaDataContainer = isMetaDataContainer;
	}

	/**
	 * Gets mainDataFile
	 * True --> Es el fichero maestro, False --> es cualquier otro
	 */
	public boolean isMainDataFile() {
		return this.mainDataFile;
	}
	/**
	 * Sets mainDataFile
	 * True --> Es el fichero maestro, False --> es cualquier otro
	 */
	public void setMainDataFile(final boolean theMainDataFile) {
		this.mainDataFile = theMainDataFile;
	}
		
	/**
	 * Gets la plantilla de captura de datos
	 */
	public String getDataCaptureTemplate() {
		return this.dataCaptureTemplate;
	}
	/**
	 * Sets la plantilla de captura de datos
	 */
	public void setDataCaptureTemplate(final String theDataCaptureTemplate) {
		this.dataCaptureTemplate = theDataCaptureTemplate;
	}
	
	/**
	 * La ruta relativa donde se ha generado el fichero en formatos PDF, XLS, DOC, etc.
	 * exportado desde la plantilla por defecto
	 */
	public String getDefaultTemplateGeneratedFileDocumentRelativePath() {
		return this.defaultTemplateGeneratedFileDocumentRelativePath;
	}
	/**
	 * La ruta relativa donde se ha generado el fichero en formatos PDF, XLS, DOC, etc.
	 * exportado desde la plantilla por defecto
	 */
	public void setDefaultTemplateGeneratedFileDocumentRelativePath(final String theDefaultTemplateGeneratedFileDocumentRelativePath) {
		this.defaultTemplateGeneratedFileDocumentRelativePath = theDefaultTemplateGeneratedFileDocumentRelativePath;
	}
	
	/**
	 * Es un map de ruta relativas de ficheros de texto plano, ya sean en formato TXT o XML, que se han generado
	 * a traves de las plantillas FreeMarker sobre los meta-datos definidos.
	 * Por cada una, el map tendrá como key el tamaño máximo de caracteres que se va a tratar (si es -1 significa que se trate íntegra)
	 * Se puede genera un fichero por cada tamaño máximo de caracteres 
	 */	
	public Map getGeneratedFilesDocumentRelativePaths() {
		return this.generatedFilesDocumentRelativePaths;
	}
	/**
	 * Es un map de ruta relativas de ficheros de texto plano, ya sean en formato TXT o XML, que se han generado
	 * a traves de las plantillas FreeMarker sobre los meta-datos definidos.
	 * Por cada una, el map tendrá como key el tamaño máximo de caracteres que se va a tratar (si es -1 significa que se trate íntegra)
	 * Se puede genera un fichero por cada tamaño máximo de caracteres 
	 */	
	public void setGeneratedFilesDocumentRelativePaths(final Map theGeneratedFilesDocumentRelativePaths) {
		// Stored by reference, so changes by the caller show up here.
		this.generatedFilesDocumentRelativePaths = theGeneratedFilesDocumentRelativePaths;
	}
	
	/**
	 * Devuelve la ruta relativa del fichero publicado de acceso a Internet (independientemente del formato)
	 */
	public String getPublishedContentRelativePath() {
		return this.publishedContentRelativePath;
	}
	/**
	 * Establece la ruta relativa del fichero publicado de acceso a Internet (independientemente del formato)
	 */	
	public void setPublishedContentRelativePath(final String thePublishedContentRelativePath) {
		this.publishedContentRelativePath = thePublishedContentRelativePath;
	}
}
