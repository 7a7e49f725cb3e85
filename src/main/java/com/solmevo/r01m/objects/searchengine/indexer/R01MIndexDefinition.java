/*
 * Serializable job description for the indexer. It names the object to index (oid and numeric
 * type), the indexers and metadata file to use, and whether and how the index data is published,
 * with the publication type, date, target repository oids and files. Callers fill it through a
 * constructor or the setters and then call validateObject. That method checks the numeric codes
 * and required fields in a fixed order and throws R01MIndexerModelObjectsValidatorException at the
 * first one that fails. The iteration counter is only changed by the caller through its setter,
 * reset and increment methods. debugInfo renders every field as CRLF-terminated lines for logging.
 */
package com.solmevo.r01m.objects.searchengine.indexer;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MIndexerModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseObject;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MDateUtils;

import java.util.List;

import weblogic.utils.ArrayUtils;

/**
 * Job de Indexer para agregar un o un conjunto de objetos al índice de
 * búsqueda
 */
public class R01MIndexDefinition 
     extends R01MBaseObject
  implements R01MPrintableInterface,
  			 R01MValidateInterface,
  			 java.io.Serializable {
		
	private static final long serialVersionUID = -1054083911820762499L;
	
	/**
	 * validateObject accepts only the values 0 and 1 here.
	 */
	private int indexType;
	private String objectOid; 
	/**
	 * Uses the R01MBaseIndexableObject.OBJECT_TYPE_* codes, but validateObject accepts only
	 * CONTENT (0), DOCUMENT (1) and PORTALPAGE (4); DATAFILE, PORTALLANGPAGE and UNKNOWN are
	 * rejected.
	 */
	private int objectType;
	private String metadataFileName; 
	private boolean publishIndexData;
	/**
	 * Codes 0 to 3 are checked only when publishIndexData is true. Codes 1 and 3 also require
	 * publicationDate to be non-null.
	 */
	private int publicationType;
	private java.util.Date publicationDate;
	/**
	 * Must be non-null and non-empty whenever publishIndexData is true.
	 */
	private List repositoryOids; 
	/**
	 * Starts as an empty string only with the no-argument constructor. The other constructors and
	 * the setter may store null, which debugInfo prints as "null".
	 */
	private String indexFilesToPublish = "";	
	private List indexers; 
	private int iteration;

	/**
	 * Leaves every int at 0, publishIndexData false and the references null except
	 * indexFilesToPublish. validateObject then fails on the null objectOid.
	 */
	public R01MIndexDefinition() { super(); }	
	/**
	 * The lists and the date are stored by reference, not copied. iteration starts at 0.
	 */
	public R01MIndexDefinition(final int theIndexType,
    					       final String theObjectOid,							       
							   final int theObjectType,
							   final String theMetadataFileName,
							   final List theIndexers,
							   final boolean thePublishIndexData,
							   final int thePublicationType,
    						   final java.util.Date thePublicationDate,
    						   final List theRepositoryOids,
							   final String theIndexFilesToPublish) {
		super();
		this.indexType = theIndexType;		
		this.objectOid = theObjectOid;
		this.objectType = theObjectType;
		this.metadataFileName = theMetadataFileName;
		this.indexers = theIndexers;
		this.publishIndexData = thePublishIndexData;
		this.publicationType = thePublicationType;
		this.publicationDate = thePublicationDate;
		this.repositoryOids = theRepositoryOids;
		this.indexFilesToPublish = theIndexFilesToPublish; 
		this.iteration = 0;
	}
	/**
	 * Same as the previous constructor, except the iteration count is given rather than starting
	 * at 0.
	 */
	public R01MIndexDefinition(final int theIndexType,
    						   final String theObjectOid,							   
							   final int theObjectType,
							   final String theMetadataFileName,
							   final List theIndexers,
							   final boolean thePublishIndexData,
							   final int thePublicationType,
         			           final java.util.Date thePublicationDate,
         			           final List theRepositoryOids,
							   final String theIndexFilesToPublish,
							   final int theIndexIteration) {
		super();
		this.indexType = theIndexType;
		this.objectOid = theObjectOid;
		this.objectType = theObjectType;
		this.metadataFileName = theMetadataFileName;
		this.indexers = theIndexers;
		this.publishIndexData = thePublishIndexData;
		this.publicationType = thePublicationType;
		this.publicationDate = thePublicationDate;
		this.repositoryOids = theRepositoryOids;
		this.indexFilesToPublish = theIndexFilesToPublish; 
		this.iteration = theIndexIteration;			
	}	
	public int getIndexType()  {
		return(this.indexType);
	}
	public void setIndexType(final int theIndexType) {
		this.indexType = theIndexType;
	}	
	public String getObjectOid() {
		return(this.objectOid);
	}
	public void setObjectOid(final String theObjectOid) {
		this.objectOid = theObjectOid;
	}
	public int getObjectType() { 
		return(this.objectType);
	}
	public void setObjectType(final int theObjectType) {
		this.objectType = theObjectType;
	}
	public String getMetadataFileName() {
		return(this.metadataFileName);
	}
	public void setMetadataFileName(final String theMetadataFileName) {
		this.metadataFileName = theMetadataFileName;
	}
	public List getIndexers() {
		return(this.indexers);
	}
	public void setIndexers(final List theIndexers) {
		this.indexers = theIndexers;
	}
	public boolean isPublishIndexData() {
		return(this.publishIndexData);
	}
	public void setPublishIndexData(final boolean thePublishIndexData) {
		this.publishIndexData = thePublishIndexData;
	}
	public int getPublicationType() {
		return(this.publicationType);
	}
	public void setPublicationType(final int thePublicationType) {
		this.publicationType = thePublicationType;
	}
	public java.util.Date getPublicationDate() {
		return(this.publicationDate);
	}
	public void setPublicationDate(final java.util.Date thePublicationDate) {
		this.publicationDate = thePublicationDate;
	}
	public List getRepositoryOids() {
		return(this.repositoryOids);
	}
	public void setRepositoryOids(final List theRepositoryOids) {
		this.repositoryOids = theRepositoryOids;
	}
	public String getIndexFilesToPublish() {
		return(this.indexFilesToPublish);
	}
	public void setIndexFilesToPublish(final String theIndexFilesToPublish) {
		this.indexFilesToPublish = theIndexFilesToPublish;
	}	
	public int getIteration() { 
		return(this.iteration);
	}
	public void setIteration(final int theIteration) {
		this.iteration = theIteration;
	}
	public void resetIterations() {
		this.iteration = 0;
	}
	/**
	 * There is no upper bound. Past Integer.MAX_VALUE the value wraps to a negative number, as int
	 * arithmetic does.
	 */
	public void increaseIterations() {
		this.iteration++;
	}
	
///////////////////////////////////////////////////////////////////////////////////////////////////
//  R01MValidateInterface
///////////////////////////////////////////////////////////////////////////////////////////////////	
	public final void validateObject() throws R01MIndexerModelObjectsValidatorException {
		// The checks run in a fixed order and the first failure wins. For example, indexType 2
		// together with a null oid reports only the index type.
		if (indexType != 0
		 && indexType != 1)
			throw new R01MIndexerModelObjectsValidatorException("El tipo de indexación a realizar no se reconoce o no es válido: " + Integer.toString(indexType));
		// When this check fires, the message says NULL for a null oid and VACÍO for any other
		// value.
		if (StringUtils.isEmptyString(this.objectOid)) throw new R01MIndexerModelObjectsValidatorException("El OID del objeto a indexar es " + (this.objectOid == null ? "NULL" : "VACÍO"));
		
		// Example: objectType 2 (OBJECT_TYPE_DATAFILE) fails this check and the message shows "2".
		if (this.objectType != R01MBaseIndexableObject.OBJECT_TYPE_PORTALPAGE
				 && this.objectType != R01MBaseIndexableObject.OBJECT_TYPE_CONTENT 
				 	&& this.objectType != R01MBaseIndexableObject.OBJECT_TYPE_DOCUMENT)			
			throw new R01MIndexerModelObjectsValidatorException("El tipo de objeto no se reconoce o no es válido: " + Integer.toString(objectType));
		// This check and the ones after it apply only when publishIndexData is true; with it
		// false, any publication type, date or repository list passes. Example: publishing with
		// publicationType 4 throws here.
		if (this.publishIndexData && 
			(this.publicationType != 0
			 && this.publicationType != 1
				&& this.publicationType != 2
					&& this.publicationType != 3) )
			throw new R01MIndexerModelObjectsValidatorException("El tipo de publicación no se reconoce o no es válido: " + Integer.toString(this.publicationType));
		
		// Scheduled publication types (1 and 3) need a publication date
		if (this.publishIndexData
			  && (this.publicationType == 1
			  || this.publicationType == 3)
				&& this.publicationDate == null)
			throw new R01MIndexerModelObjectsValidatorException("Para el tipo de publicación " 
							   											+ (this.publicationType == 1 ? "PUBLICACIÓN PROGRAMADA"
							   												 			: "DESPUBLICACIÓN PROGRAMADA")									
														+ " la fecha de publicación pasada es NULL");
		// Example: publishIndexData true with an empty repositoryOids list throws with a message
		// ending in VACÍO; a null list gives NULL.
		if (this.publishIndexData
			  && (this.repositoryOids == null
					  || this.repositoryOids.isEmpty()))
			
			throw new R01MIndexerModelObjectsValidatorException("El OID del repositorio de publicación pasado es " 
								   											+ (this.repositoryOids == null ? "NULL" : "VACÍO"));		
			
	}
	
///////////////////////////////////////////////////////////////////////////////////////////////////
//  R01MPrintableInterface
///////////////////////////////////////////////////////////////////////////////////////////////////	
	public final StringBuffer debugInfo(final String prefix) {
		// 206 is only the starting capacity; the buffer grows as fields are appended.
		final StringBuffer sb =new StringBuffer(206);
		// Each later line is prefix, tab, field name, ":", value and CRLF, so nested objects can
		// indent the block by passing a longer prefix.
		sb.append("\r\n").append(prefix).append("======== R01MIndexDefinition ========").append("\r\n");
		sb.append(prefix).append("\t" + "IndexType").append(":").append(this.getIndexType() ).append("\r\n");
		sb.append(prefix).append("\t" + "ObjectOid").append(":").append(this.getObjectOid() != null ? this.getObjectOid() : "null").append("\r\n");
		sb.append(prefix).append("\t" + "ObjectType").append(":").append(this.getObjectType() ).append("\r\n");		
		sb.append(prefix).append("\t" + "MetadataFileName").append(":").append(this.getMetadataFileName() != null ? this.getMetadataFileName() : "null").append("\r\n");		
		sb.append(prefix).append("\t" + "PublishIndexData").append(":").append(this.isPublishIndexData()).append("\r\n");
		// An empty list prints "null", exactly like a null list, so the log line cannot tell them
		// apart.
		sb.append(prefix).append("\t" + "RepositoryOids").append(":").append(this.getRepositoryOids() != null && !this.getRepositoryOids().isEmpty() ? ArrayUtils.toString(this.getRepositoryOids().toArray()) : "null").append("\r\n");				
		sb.append(prefix).append("\t" + "PublicationType").append(":").append(this.getPublicationType()).append("\r\n");
		// The date is formatted through R01MDateUtils using R01MConstants.DEFAULT_LANG.
		sb.append(prefix).append("\t" + "PublicationDate").append(":").append(this.getPublicationDate() != null ? R01MDateUtils.dateToStr(this.getPublicationDate(),R01MConstants.DEFAULT_LANG) : "null").append("\r\n");				
		sb.append(prefix).append("\t" + "IndexFilesToPublish").append(":").append(this.getIndexFilesToPublish() != null ? this.getIndexFilesToPublish() : "null").append("\r\n");						
		sb.append(prefix).append("\t" + "Iteration").append(":").append(this.getIteration()).append("\r\n");
		return sb;			
	}
}
