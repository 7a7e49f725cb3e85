/*
 * Carries one search hit as a flat serializable record in four groups: the hit itself (id,
 * position, score, source), the content it belongs to, the document, and the file when the hit is
 * a file. Apart from itemNumber, which has a setter, values can only be put in through the public
 * fields. Map lookups by key go through accessors (getContentEditURL, getDocumentEditURL,
 * getDocumentMetaData) that return null when the map itself is null. The other getters return the
 * fields as they are, including null collections and live references.
 */
package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Un resultado de búsqueda: un documento de un contenido (y, si lo que se ha encontrado es un fichero
 * del documento, el fichero), con la información del contenido (tipología, catalogación, localización...),
 * del documento (metaDatos, publicaciones, ficheros generados...) y del fichero
 */
public class R01MSearchResultItem 
	 implements Serializable {

	/**
	 * Fixed stream identifier; changing it breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = -2410359735592214398L;

	/////////////////////////////////////////////////////////////////////////////////////////
	//  RESULTADO
	/////////////////////////////////////////////////////////////////////////////////////////
	public String itemId;
	/**
	 * Defaults to 0 until set; setItemNumber is the only setter in the class.
	 */
	public int itemNumber;					// posición del resultado en el conjunto de resultados
	/**
	 * Defaults to 0.0f when no score has been stored.
	 */
	public float score;
	public String searchEngineDBName;
	public String searchSourceOid;
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  CONTENIDO
	/////////////////////////////////////////////////////////////////////////////////////////
	public String contentOid;
	public String contentName;
	public String contentDescription;
	public String contentAuthor;
	public Date contentCreateDate;
	public Date contentNewnessUntilDate;
	public String contentResponsible;
	/**
	 * Keys are compared by equals in getContentEditURL, and values are cast to String there.
	 */
	public Map contentEditURLs;				// idioma -> url de edición
	/**
	 * Raw map, read through its getter with no casting, so the element types are whatever was
	 * stored.
	 */
	public Map contentRispDocumentsInfo;	// documentos RISP del contenido: clave -> "tipo,ruta"
	public String contentWorkAreaRelativePath;
	public String mainFriendlyURL;
	public R01MSearchResultItemLocation contentLocation;
	public R01MSearchResultItemTypology contentTypology;
	public List structureCatalogs;			// R01MSearchResultItemStructureCatalog
	public List geoCatalogs;				// R01MSearchResultItemGeoCatalog
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  DOCUMENTO
	/////////////////////////////////////////////////////////////////////////////////////////
	public String documentOid;
	public String documentLanguage;
	public String documentInternalName;
	public String documentName;
	public String documentDescription;
	public String documentAuthor;
	public Map documentEditURLs;			// idioma -> url de edición
	public Date documentCreateDate;
	public String documentApprovalStatus;
	public String documentContentRelativePath;
	public String documentWorkAreaRelativePath;
	/**
	 * Defaults to 0 when never set, so 0 cannot be told apart from unset.
	 */
	public int documentDepthLevel;
	/**
	 * getDocumentMetaData casts values to String, so any other value type makes that call throw
	 * ClassCastException.
	 */
	public Map documentMetaData;			// oid del metaDato -> valor
	public List documentPublicationInfo;	// R01MSearchResultItemPublicationInfo
	/**
	 * Raw map returned as is by its getter; the structure of the values is not checked here.
	 */
	public Map documentDataFilesGeneratedFilesDocumentRelativePaths;	// oid del archivo de datos -> rutas generadas
	public String documentMainDataFileDefaultGeneratedFileDocumentRelativePath;
	public Map documentMainDataFileGeneratedFilesDocumentRelativePaths;
	public Map linkedDocumentsByTagSrc;		// tag -> documentos enlazados (origen)
	public Map linkedDocumentsByTagDst;		// tag -> documentos enlazados (destino)
	public Map linkedSizeByTagSrc;			// tag -> número de documentos enlazados (origen)
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  FICHERO
	/////////////////////////////////////////////////////////////////////////////////////////
	public boolean isDocumentMainDataFile;	// el fichero es el archivo de datos principal del documento
	public String fileName;
	public String fileTitle;
	public String fileResume;
	public String fileURL;
	public String fileAbsolutePath;
	public String fileDocumentRelativePath;
	public String fileWorkAreaRelativePath;
	/**
	 * Stored apart from fileWorkAreaRelativePath; the class keeps no link between the two.
	 */
	public String realFileWorkAreaRelativePath;
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  GETTERS Y SETTERS: RESULTADO
	/////////////////////////////////////////////////////////////////////////////////////////
	public String getItemId() {
		return this.itemId;
	}
	public int getItemNumber() {
		return this.itemNumber;
	}
	/**
	 * The position can be changed after the item is filled, unlike every other value, which is set
	 * through the fields.
	 */
	public void setItemNumber(final int theItemNumber) {
		this.itemNumber = theItemNumber;
	}
	public float getScore() {
		return this.score;
	}
	public String getSearchEngineDBName() {
		return this.searchEngineDBName;
	}
	public String getSearchSourceOid() {
		return this.searchSourceOid;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  GETTERS: CONTENIDO
	/////////////////////////////////////////////////////////////////////////////////////////
	public String getContentOid() {
		return this.contentOid;
	}
	public String getContentName() {
		return this.contentName;
	}
	public String getContentDescription() {
		return this.contentDescription;
	}
	public String getContentAuthor() {
		return this.contentAuthor;
	}
	public Date getContentCreateDate() {
		return this.contentCreateDate;
	}
	public Date getContentNewnessUntilDate() {
		return this.contentNewnessUntilDate;
	}
	public String getContentResponsible() {
		return this.contentResponsible;
	}
	public String getContentEditURL(final String lang) {
		// Returns null both when the map is null and when it has no entry for lang; a non-String
		// value throws ClassCastException.
		return this.contentEditURLs != null ? (String)this.contentEditURLs.get(lang) : null;
	}
	public Map getContentRispDocumentsInfo() {
		// Returns the stored map itself, which may be null.
		return this.contentRispDocumentsInfo;
	}
	public String getContentWorkAreaRelativePath() {
		return this.contentWorkAreaRelativePath;
	}
	public String getMainFriendlyURL() {
		return this.mainFriendlyURL;
	}
	public R01MSearchResultItemLocation getContentLocation() {
		return this.contentLocation;
	}
	public R01MSearchResultItemTypology getContentTypology() {
		return this.contentTypology;
	}
	public List getStructureCatalogs() {
		return this.structureCatalogs;
	}
	public List getGeoCatalogs() {
		return this.geoCatalogs;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  GETTERS: DOCUMENTO
	/////////////////////////////////////////////////////////////////////////////////////////
	public String getDocumentOid() {
		return this.documentOid;
	}
	public String getDocumentLanguage() {
		return this.documentLanguage;
	}
	public String getDocumentInternalName() {
		return this.documentInternalName;
	}
	public String getDocumentName() {
		return this.documentName;
	}
	public String getDocumentDescription() {
		return this.documentDescription;
	}
	public String getDocumentAuthor() {
		return this.documentAuthor;
	}
	public String getDocumentEditURL(final String lang) {
		// Same lookup as getContentEditURL, applied to the document's own edit URLs.
		return this.documentEditURLs != null ? (String)this.documentEditURLs.get(lang) : null;
	}
	public Date getDocumentCreateDate() {
		return this.documentCreateDate;
	}
	public String getDocumentApprovalStatus() {
		return this.documentApprovalStatus;
	}
	public String getDocumentContentRelativePath() {
		return this.documentContentRelativePath;
	}
	public String getDocumentWorkAreaRelativePath() {
		return this.documentWorkAreaRelativePath;
	}
	public int getDocumentDepthLevel() {
		return this.documentDepthLevel;
	}
	public Map getDocumentMetaData() {
		// Returns the live map or null; use the single-key overload below for a null-tolerant
		// lookup.
		return this.documentMetaData;
	}
	/** @return el valor del metaDato del documento o null si no lo tiene */
	public String getDocumentMetaData(final String metaDataOid) {
		// Null when the map is null, when the oid is absent, or when the stored value is null.
		return this.documentMetaData != null ? (String)this.documentMetaData.get(metaDataOid) : null;
	}
	public List getDocumentPublicationInfo() {
		return this.documentPublicationInfo;
	}
	public Map getDocumentDataFilesGeneratedFilesDocumentRelativePaths() {
		// Returned without copying, so changes through it alter this item.
		return this.documentDataFilesGeneratedFilesDocumentRelativePaths;
	}
	public String getDocumentMainDataFileDefaultGeneratedFileDocumentRelativePath() {
		return this.documentMainDataFileDefaultGeneratedFileDocumentRelativePath;
	}
	public Map getDocumentMainDataFileGeneratedFilesDocumentRelativePaths() {
		return this.documentMainDataFileGeneratedFilesDocumentRelativePaths;
	}
	public Map getLinkedDocumentsByTagSrc() {
		return this.linkedDocumentsByTagSrc;
	}
	public Map getLinkedDocumentsByTagDst() {
		return this.linkedDocumentsByTagDst;
	}
	/**
	 * The values come back untyped; callers must know what type was stored.
	 */
	public Map getLinkedSizeByTagSrc() {
		return this.linkedSizeByTagSrc;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  GETTERS: FICHERO
	/////////////////////////////////////////////////////////////////////////////////////////
	public boolean isDocumentMainDataFile() {
		// Reads the public field of the same name.
		return this.isDocumentMainDataFile;
	}
	public String getFileName() {
		return this.fileName;
	}
	public String getFileTitle() {
		return this.fileTitle;
	}
	public String getFileResume() {
		return this.fileResume;
	}
	public String getFileURL() {
		return this.fileURL;
	}
	public String getFileAbsolutePath() {
		return this.fileAbsolutePath;
	}
	public String getFileDocumentRelativePath() {
		return this.fileDocumentRelativePath;
	}
	public String getFileWorkAreaRelativePath() {
		return this.fileWorkAreaRelativePath;
	}
	public String getRealFileWorkAreaRelativePath() {
		return this.realFileWorkAreaRelativePath;
	}
}
