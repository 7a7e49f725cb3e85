package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDeleteContentException;
import com.solmevo.r01m.exceptions.R01MDeleteDataFileException;
import com.solmevo.r01m.exceptions.R01MDeleteDocumentException;
import com.solmevo.r01m.exceptions.R01MDirtyContentModelException;
import com.solmevo.r01m.exceptions.R01MDuplicateContentException;
import com.solmevo.r01m.exceptions.R01MDuplicateDataFileException;
import com.solmevo.r01m.exceptions.R01MDuplicateDocumentException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.businesserrors.R01MBusinessErrors;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistory;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistoryFilter;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentPublishResume;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublishResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentRevisionState;
import com.solmevo.r01m.objects.contentmodel.R01MLinkedRelationsGroup;
import com.solmevo.r01m.objects.resources.R01MGallery;
import com.solmevo.r01m.objects.resources.R01MGalleryResourcesGroup;
import com.solmevo.r01m.objects.resources.R01MLinkedResource;
import com.solmevo.r01m.objects.resources.R01MLinkedResourcesGroup;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Business service to handle all contents and its resources.
 * 
 */
public interface R01MContentModelManagerBzd {

	/**
	 * Get the role rights in a specific content.
	 * The manipulations on the contents and its resources are 
	 * depending on the user role.
	 * 
	 * Contents data are stored at knowledge facade.
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * 
	 * @return R01MRoleRights - the role rights object with all its
	 * 							rights defined using a 1 or 0.
	 * 
	 * @throws 	R01MSecurityException - security problem.
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MRoleRights
	 * @see R01MContentModelBaseEntities.ROLE_RIGHTS_*
	 */
	public R01MRoleRights doGetRoleRightsInContent(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Save the content data including their child documents
	 * and -if specified- their child resources.
	 * 
	 * When a data file is generated -using an entity template data- there
	 * are some behaviours associated to the result:
	 * 
	 * Data files:
	 * Data files are simple resources. When a
	 * the data file is generated alle their
	 * context and parents are checked and the
	 * information updated -after generation-
	 * without the publishing or validation
	 * process of the content.
	 * 
	 * Documents:
	 * Documents are knowledge objects -simples
	 * or complexs- and thei respective parent
	 * state and its resources states will be
	 * updated with this data information, but
	 * for the datafile only.
	 * 
	 * Content:
	 * Content is the most complex object of these
	 * family and simply saving their information
	 * is not different to follows the entity
	 * templates rules. Content data, domain 
	 * information or other parent data as the 
	 * languages and the areas where this content
	 * is placed.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param content - content object with their children.
	 * 
	 * @return Map [ Map(context information | oldOId | newOId | 
	 * 				oldDocOIds | newDocOIds ) and  Map(doc OId
	 * 				| doc old title | doc new title))
	 * 
	 * @throws 	R01MSecurityException - security problem.
	 * 			R01MDuplicateContentException - content duplication.
	 * 			R01MDuplicateDocumentException - document duplication.
	 * 			R01MDuplicateDataFileException - data file duplication.
	 * 			R01MDeleteContentException - deleting content problem.
	 * 			R01MDeleteDocumentException - deleting document problem.
	 * 			R01MDeleteDataFileException - deleting data file problem.
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MContent
	 */
	public Map doSaveContent(R01MUserContext userContext, R01MContent content) throws R01MSecurityException, 
																					  R01MDuplicateContentException,
																					  R01MDuplicateDocumentException,
																					  R01MDuplicateDataFileException,
																					  R01MDeleteContentException,
																					  R01MDeleteDocumentException,
																					  R01MDeleteDataFileException,
																					  R01MContentModelException,
																					  R01MDirtyContentModelException;

	/**
	 * Save the document data including their child resources
	 * which are: data files and linked resources.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOid - the content identifier.
	 * @param document - document object with their children.
	 * 
	 * @return Document version.
	 * 
	 * @throws 	R01MSecurityException - security problem.
	 * 			R01MDuplicateContentException - content duplication.
	 * 			R01MDuplicateDocumentException - document duplication.
	 * 			R01MDuplicateDataFileException - data file duplication.
	 * 			R01MDeleteContentException - deleting content problem.
	 * 			R01MDeleteDocumentException - deleting document problem.
	 * 			R01MDeleteDataFileException - deleting data file problem.
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MDocument
	 */
	public Long doSaveDocument(R01MUserContext userContext, String contentOid, R01MDocument document) throws R01MSecurityException, 
																											 R01MDuplicateContentException,
																											 R01MDuplicateDocumentException,
																											 R01MDuplicateDataFileException,
																											 R01MDeleteContentException,
																											 R01MDeleteDocumentException,
																					  						 R01MDeleteDataFileException,
																											 R01MContentModelException,
																					  						 R01MDirtyContentModelException;
	
	/**
	 * Index content.
	 * 
	 * @param content - content object with their children.
	 * @param indexationConfs - indexation configuration users to build
	 * 							the index object.
	 * 
	 * @throws 	R01MContentModelException - model problem.
	 * 
	 * @see R01MContent
	 * @see R01MSearchEngineIndexationConf
	 */
	public void doIndexContent(R01MContent content, Iterator indexationConfs) throws R01MContentModelException;
	
	/**
	 * Insert a new service history record
	 * related to one content or series of
	 * documents.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param historyRecord - history record object.
	 * @param operation - operation type.
	 * 
	 * @throws 	R01MContentModelObjectsValidatorException - validation problem on their data. 
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MContentHistory
	 * @see R01MContentHistory.OPERATION_*
	 */
	public void doInsertHistoryRecord(R01MUserContext userContext, R01MContentHistory historyRecord, int operation) throws R01MContentModelObjectsValidatorException, R01MContentModelException;	

	/**
	 * Change the content cluster.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param contentOId - content identifier.
	 * @param newCluster - new cluster.
	 * 
	 * @throws 	R01MSecurityException - content not found problem or 
	 * 					user without permission to edit this content.
	 * 			R01MContentModelException - model problem.
	 *
	 * @see R01MCommonsContentModelBzd
	 */
	public void doChangeContentCluster(R01MUserContext userContext, String contentOId, String newCluster) throws R01MSecurityException, R01MContentModelException; 
	
	/**
	 * Change the content location.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param contentOId - content identifier.
	 * @param newLocation - new location.
	 * 
	 * @throws 	R01MSecurityException - content not found problem or 
	 * 					user without permission to edit this content.
	 * 			R01MContentModelException - model problem.
	 *
	 * @see R01MContentLocation
	 */
	public void doChangeContentLocation(R01MUserContext userContext, String contentOId, R01MContentLocation newLocation) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Copy a content from one place to another.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param contentOId - content (source) identifier.
	 * @param targetLocation - content target location.
	 * @param targetName - the target content name.
	 * 
	 * @return String parent (target) Content Oid
	 * 
	 * @throws 	R01MSecurityException - content not found problem; user not granted rights. 
	 * 			R01MDuplicateContentException - there is a content with the same name and type.
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MContentLocation
	 */
	public String doCopyContent(R01MUserContext userContext, String contentOId, R01MContentLocation targetLocation, String targetName) throws R01MSecurityException, R01MDuplicateContentException, R01MContentModelException; 
	
	/**
	 * Move a content from one place to another. The content can be moved
	 * or copied (copy process happens when sourceParent is default workarea.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param contentOId - content (source) identifier.
	 * @param sourceLocationOId - content source location OId.
	 * @param targetLocationOId - content target location OId.
	 * @param defaultWorkArea - it is true if sourceLocationOId is default workarea.
	 * 
	 * @return String content OId.
	 * 
	 * @throws 	R01MSecurityException - content not found problem; user not granted rights. 
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MContentLocation
	 */
	public String doMoveContentToAnotherArea(R01MUserContext userContext, String contentOId, String sourceLocationOId, String targetLocationOId, boolean defaultWorkArea, int state, String contentType, String domain, String language) throws R01MSecurityException, R01MContentModelException; 

	/**
	 * Delete a content. Verify there is no active documents.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param contentOId - content identifier.
	 * 
	 * @throws 	R01MSecurityException - security problem.
	 * 			R01MDeleteContentException - deleting content problem.
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MCommonsContentModelBzd
	 */
	public void doDeleteContent(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MDeleteContentException, R01MContentModelException;
	
	/**
	 * Forcing to delete a content. It doesn't take into account what is active or not.
	 * 
	 * *** THIS METHOD CAN DELETE URL ALIASES. ***
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param contentOId - content identifier.
	 * 
	 * @throws 	R01MSecurityException - security problem.
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MCommonsContentModelBzd
	 */
	public void doForceDeleteContent(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Forcing to delete a document or collection of documents. It doesn't take into account what is active or not.
	 * 
	 * *** THIS METHOD DON'T DELETE URL ALIASES IF deleteAliases IS FALSE. ***
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param contentOid - content identifier.
	 * @param documentOid - document oid or collection of documents.
	 * @param deleteDataFiles - true if must delete related datafiles.
	 * @param deleteAliases - if is true and this document has url aliases, they will be deleted.
	 * @param updateSealInfo - true if must update the seal info if is a data file.
	 * 
	 * @throws 	R01MSecurityException - security problem.
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MCommonsContentModelBzd
	 */
	public void doForceDeleteDocuments(R01MUserContext userContext, String contentOid, java.util.List documentOid, boolean deleteDataFiles, boolean deleteAliases, boolean updateSealInfo) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Disabling a document publication.
	 * Physic and indexation removing.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param documents - map documentsOid / document states to
	 * 			delete documents.
	 * @param deleteDataFiles - true if must delete related datafiles.
	 * @param deleteAliases - if it is true and this document has url aliases, they will be deleted.
	 * @param updateSealInfo - true if must update the seal info if is a data file.
	 * @param updateIndexers - whether update or not document in BDindexer.
	 * 
	 * @throws 	R01MSecurityException - security problem.
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MDocument
	 */
	public void doDeleteDocuments(R01MUserContext userContext, Map documents, boolean deleteDataFiles, boolean deleteAliases, boolean updateSealInfo, boolean updateIndexers) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Check the content existence in physic level
	 * 
	 * @param contentOId - content identifier.
	 * 
	 * @throws R01MContentModelException - model problem.
	 */
	public boolean doCheckContentExistence(String contentOId) throws R01MContentModelException;

	/**
	 * Check the document existence in physic level
	 * 
	 * @param documentOId - document identifier.
	 * 
	 * @throws R01MContentModelException - model problem.
	 */
	public boolean doCheckDocumentExistence(String documentOId) throws R01MContentModelException;
	
	/**
	 * Check the alias existence in physic level
	 * 
	 * @param alias - alias to be checked.
	 * 
	 * @throws R01MContentModelException - model problem.
	 */
	public boolean doCheckAliasExistence(String alias) throws R01MContentModelException; 

	
	/**
	 * Check if the content metadata catalogs are allowed.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param content - content object.
	 * 
	 * @throws R01MContentModelException - model problem.
	 */
	public boolean doCheckContentCatalogs(R01MUserContext userContext, R01MContent content) throws R01MContentModelException; 	
	
	/**
	 * Load content information. Loads the content information including its
	 * documents and related data files (if these were specified at the context).
	 * 
	 * *** THIS METHOD GETS THE ALL ACTIVE DOCUMENTS ***
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * 
	 * @return R01MContent - the content object with their attributes.
	 * 
	 * @throws 	R01MSecurityException - security problem.
	 * 			R01MContentModelException - model problem.
	 */
	public R01MContent doLoadContent(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Load document detail information. Loads the document detail information including their
	 * data files and linked resources.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param documentOid - the document identifier.
	 * 
	 * @return R01MDocument - the document object with their attributes.
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * 
	 * @see R01MException
	 */
	public R01MDocument doLoadDocument(R01MUserContext userContext, String documentOid) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Get all documents which publication state is <b>ON-RUNNING</b>.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * 
	 * @return Running publication documents:<br>
	 * 			Key:doc oid<br>
	 * 			Value:R01MRunningPublicationDocument or null (if not pup date)<br>
	 * 
	 * @throws	R01MSecurityException - security problem.
	 * 			R01MContentModelException - model problem.
	 * 
	 * @see R01MRunningPublicationDocument
	 */
	public Map doLoadRunningPublications(R01MUserContext userContext) throws R01MSecurityException, R01MContentModelException;	
	
	/**
	 * Get the recent date where this content was indexed.
	 * The method obtains this process date using the 
	 * information indexed about the most recent document
	 * indexed -included at this content- at search engine.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * 
	 * @return Date.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 */
	public Date doLoadContentIndexStartDate(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MContentModelException; 
	
	/**
	 * Save the content's last index process start date.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * @param startDate - index process start date.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 */
	public void doSetContentIndexStartDate(R01MUserContext userContext, String contentOId, Date startDate) throws R01MSecurityException, R01MContentModelException;	
	
	/**
	 * Get the recent date where this document was indexed.
	 * The method obtains this process date using the 
	 * information indexed about this document at search 
	 * engine server.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param documentOId - the document identifier.
	 * 
	 * @return Date.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 */
	public Date doLoadDocumentIndexStartDate(R01MUserContext userContext, String documentOId) throws R01MSecurityException, R01MContentModelException; 
	
	/**
	 * Save the document's last index process start date.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param documentOId - the document identifier.
	 * @param startDate - index process start date.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 */
	public void doSetDocumentIndexStartDate(R01MUserContext userContext, String documentOId, Date startDate) throws R01MSecurityException, R01MContentModelException;	

	/**
	 * Get the content indexers state (indexers operations state).
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * 
	 * @return String - indexers state.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 * 
	 * @see R01MContentModelBaseEntities.INDEXERS_STATE*
	 */
	public String doLoadContentIndexersState(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Set the content indexers state (indexers operations state).
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * @param state - indexers state.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 * 
	 * @see R01MContentModelBaseEntities.INDEXERS_STATE*
	 */
	public void doSetContentIndexersState(R01MUserContext userContext, String contentOId, String state) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Get the document indexers state (indexers operations state).
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param documentOId - the document identifier.
	 * 
	 * @return String - indexers state.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 * 
	 * @see R01MContentModelBaseEntities.INDEXERS_STATE*
	 */
	public String doLoadDocumentIndexersState(R01MUserContext userContext, String documentOId) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Set the document indexers state (indexing an
	 * virtual object in indexers databases).
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param documentOId - the document identifier.
	 * @param state - indexers state.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 * 
	 * @see R01MContentModelBaseEntities.INDEXERS_STATE*
	 */
	public void doSetDocumentIndexersState(R01MUserContext userContext, String documentOId, String state) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Set to publish index content values
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * @param publishIndexedFiles - whether they are active or not
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 * 
	 * @see R01MContentModelBaseEntities.INDEXERS_STATE*
	 */
	public void doSetContentPublishIndexFiles(R01MUserContext userContext, String contentOId, boolean publishIndexedFiles) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Set to publish indexed documents. See doSetContentPublishIndexFiles.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOId - the document identifier.
	 * @param publishIndexedFiles - whether they are active or not
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 * 
	 * @see #doSetContentPublishIndexFiles
	 */
	public void doSetDocumentPublishIndexFiles(R01MUserContext userContext, String contentOId, boolean publishIndexedFiles) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Load content information only with the available content languages.
	 *
	 * <b>Used to refresh the cache elements.</b>
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * 
	 * @return R01MContent - the content object with its languages.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 */
	public R01MContent doLoadContentLazy(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MContentModelException; 	

	/**
	 * Get content default labels. It is taked from the entity config file in 
	 * label type.
	 * 
	 * @param location - content location.
	 * @param typology - content typology info.
	 * 
	 * @return List - entity label info.
	 * 
	 * @throws R01MContentModelException - model problem.
	 */
	public List doGetDefaultLabels(R01MContentLocation location, R01MContentTypologyInfo typology) throws R01MContentModelException; 

	/**
	 * Load content location.
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * 
	 * @return R01MContentLocation - content location.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 */
	public R01MContentLocation doLoadContentLocation(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Load content typology information (Content Typology associated).
	 * At this point the version is obtained. So, if a content with the same
	 * name and area is stended for another content (with a different content
	 * typology), then, the last content typology is obtained. 
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * 
	 * @return R01MContentTypologyInfo - the content typology information.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 */
	public R01MContentTypologyInfo doLoadContentTypology(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MContentModelException; 	

	/**
	 * Load content typology information. If content typology version is NULL, so
	 * when a version value is found in the rest service context, it will be used.
	 * If it is -1 or 0, the last version will be the responsible to obtain the
	 * entity information.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentTypologyId - content typology identifier.
	 * @param contentTypologyVersion - content typology version.
	 * 
	 * @return R01MContentTypologyInfo - the content typology information.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 */
	public R01MContentTypologyInfo doLoadContentTypology(R01MUserContext userContext, String contentTypologyId, int contentTypologyVersion) throws R01MSecurityException, R01MContentModelException; 	
	
	/**
	 * Get the content structure labels.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data.
	 * @param contentOId - content identifier.
	 * @param language - select labels with the language OId specified.
	 * @param parentOId - select the parent labels OId specified.
	 * @param includeHidden - including hidden items.
	 * 
	 * @return List of R01MStructureLabel
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 * 
	 * @see R01MStructureLabel
	 */
	public List doLoadContentStructureLabels(R01MUserContext userContext, String contentOId, String language, String parentOId, boolean includeHidden) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Get content resume object which containts its geo-referenced pick.
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * 
	 * @return R01MGeoPicks - geo references picks.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 * 
	 * @see R01MGeoPicks
	 */
	public R01MGeoPicks doLoadContentGeoLabels(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MContentModelException;		
	
	/**
	 * Save a geo-picks into a content.
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data.
	 * @param contentOId - the content identifier.
	 * @param r01mGeoPicks - geo references picks to be saved.
	 * 
	 * @throws R01MSecurityException - security problem.
	 * 		   R01MContentModelException - model problem.
	 * 
	 * @see R01MGeoPicks
	 */
	public void doSaveContentGeoLabels(R01MUserContext userContext, String contentOId, R01MGeoPicks r01mGeoPicks) throws R01MSecurityException, R01MContentModelException;		
	
	/**
	 * Load all content history information.
	 * 
	 * @param userContext - the user context object with all
	 * 						the user request data. 
	 * @param contentOId - the content identifier.
	 * @param historyFilter - filter object with all the
	 * 						  filter conditions.
	 * 
	 * @return List of R01MContentHistory.
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * 
	 * @see R01MContentHistory
	 */
	public List doLoadContentHistory(R01MUserContext userContext, String contentOId, R01MContentHistoryFilter historyFilter) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Load all the last user content actions.
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data. 
	 * @param numberOfActions - number of actions to load.
	 * 
	 * @return List of R01MContentHistory
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * 
	 * @see R01MContentHistory
	 */
	public List doLoadUserContentLastActions(R01MUserContext userContext, int numberOfActions, String filteredByAreaIds) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Load the most frequently modify content actions for the user areas
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data. 	  
	 * @param numberOfActions - number of actions to load.
	 * 
	 * @return List of R01MContentHistory
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * 
	 * @see R01MContentHistory
	 */
	public List doFrequentlyModifyUserActivity(R01MUserContext userContext, int numberOfActions) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Load the most frequently created content actions for the user areas 
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data. 
	 * @param numberOfActions - number of actions to load.
	 * 
	 * @return List of R01MContentHistory
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * 
	 * @see R01MContentHistory
	 */
	public List doFrequentlyCreatedUserActivity(R01MUserContext userContext, int numberOfActions) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Get stracture and its relational data for building publishable search
	 * engine contents.
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data.
	 * @param contentOId - content identifier.
	 * 
	 * @return Stracture and relational data for building indexes.
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * 
	 * @see R01MIndexableContent 
	 */
	public R01MIndexableContent doGetIndexableContent(R01MUserContext userContext, String contentOId) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Check whether this document is published or not
	 * and return their publication state.
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data.
	 * @param documentOId - document identifier.
	 * @param language - specified language to compare.
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public boolean isDocumentPublished(R01MUserContext userContext, String documentOId, String language) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Load the content information and just the requested
	 * document attribute. This is used to get the resource
	 * (document or datafile) content type language to find
	 * out the content typology and repaint the document 
	 * metadata tabs.
	 * The document list type is used to build the request
	 * the correct REST URL: document, datafile or content.
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data.
	 * @param content - content object to be loaded.
	 * @param documentOId - document identifier.
	 * 
	 * @return R01MContent - content object and its languages.
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * 
	 * @see R01MContentModelBaseEntities.DOCUMENT_LIST_TYPE_*
	 */
	public R01MContent doLoadContentDocumentLazy(R01MUserContext userContext, R01MContent content, String documentOId) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Get the content  adding the default area domain.
	 * 
	 * @param contentType - content type.
	 * @param contentName - content name.
	 * 
	 * @return String - content name with its default area domain as name prefix.
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * 
	 * @see R01MContentModelBaseEntities.DOCUMENT_LIST_TYPE_*
	 */
	public String doGetContentOidFromContentTypeAndName(String contentType, String contentName) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Get the given datafile parent document.
	 * 
	 * @param dataFileOId - datafile identifier.
	 * 
	 * @return String - parent document identifier.
	 * 
	 * @throws R01MContentModelException
	 */
	public String doGetDataFileParentDocument(String dataFileOId) throws R01MContentModelException;

	/**
	 * Get the given document parent content.
	 * 
	 * @param documentOId - document identifier.
	 * 
	 * @return String - parent content identifier.
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public String doGetDocumentParentContent(String documentOId) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Get the list of languages in which the given
	 * document could be translated.
	 * 
	 * @param userContext - the user context object with all 
	 * 						the user request data.
	 * @param documentOId - document identifier.
	 * 
	 * @return Map - (langOIds / langNames) list.
	 * 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public Map doGetAvailableLanguagesToTranslateDocument(R01MUserContext userContext, String documentOId) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Insert a publication request
	 * comment in the document comments.
	 * 
	 * @param userContext - user context.
	 * @param documentOid - document OId.
	 * @param comment - publication request
	 * 					comment.
	 * 
	 * @return R01MDocumentRevisionState - revisionState object.
	 * 
	 * @throws	R01MContentModelException - model error.
	 * 			R01MSecurityException - security error.
	 */
	public R01MDocumentRevisionState doRequestDocumentRevision(R01MUserContext userContext, String documentOid, String comment) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Publish a content and their documents.
	 * 
	 * @param userContext - user context.
	 * @param cotentOid - content OId.
	 * @param newState - new content and documents
	 * 				  state.
	 * @param publicationDate - publication date.
	 * @param onlyIfWereRunning - whether they were in RUNNING state or not.
	 * 
	 * @return R01MContent - content object.
	 *
	 * @throws	R01MContentModelException - model error.
	 * 			R01MSecurityException - security error.
	 */
	public R01MContent doPublishAllDocuments(R01MUserContext userContext,
											 String cotentOid,
											 int newState,
											 Date publicationDate,
											 boolean onlyIfWereRunning) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Publish a content and their documents.
	 * 
	 * @param userContext - user context.
	 * @param cotentOid - content OId.
	 * @param newState - new content and documents
	 * 					 state.
	 * @param publicationDate - publication date.
	 * @param onlyIfWereRunning - whether they were in RUNNING state or not.
	 * @param languages - select which documents must be published.
	 * 
	 * @return R01MContent - content object.
	 *
	 * @throws	R01MContentModelException - model error.
	 * 			R01MSecurityException - security error.
	 */
	public R01MContent doPublishAllDocuments(R01MUserContext userContext,
			 								 String cotentOid,
			 								 int newState,
			 								 Date publicationDate,
			 								 boolean onlyIfWereRunning,
			 								 List languages) throws R01MSecurityException, R01MContentModelException;

	
	/**
	 * Publish one or a list of documents with a state
	 * in several languages published and/or in running status.
	 * 
	 * @param userContext - user context.
	 * @param documentId - nul/document identifier or 
	 * 					   list of document identifiers.
	 * @param newState - new document state.
	 * @param publicationDate - publication date.
	 * 
	 * @return R01MDocument - document object published.
	 *
	 * @throws	R01MContentModelException - model error.
	 * 			R01MSecurityException - security error. 
	 * 			R01MPublisherException - entity publication problems.
	 */
	public R01MDocument doPublishDocument(R01MUserContext userContext,
										  String documentId,
										  int newState,
										  Date publicationDate) throws R01MSecurityException, R01MPublisherException, R01MContentModelException;
	
	/**
	 * Publish one or a list of documents with a state
	 * in several languages published and/or in running status.
	 * 
	 * @param userContext - user context.
	 * @param contentOId - content identifier.
	 * @param documentOIds - list of document identifiers.
	 * @param state - new document state.
	 * @param publicationDate - publication date.
	 * @param onlyIfWereRunning - whether must checked the current document state or not.
	 * @param languages - select which documents must be published.
	 * 
	 * @return R01MContent - modified content object.
	 *
	 * @throws	R01MContentModelException - model error.
	 * 			R01MSecurityException - security error.
	 */
	public R01MContent doPublishDocuments(R01MUserContext userContext,
										  String contentOId,
										  List documentOIds,
									   	  int state,
									   	  Date publicationDate,
									   	  boolean onlyIfWereRunning,
									   	  List languages) throws R01MSecurityException, R01MContentModelException;


	/**
	 * Update a document which is publishing
	 * state on-running.
	 * 
	 * @param content - R01MContent object.
	 * @param documentOOId - document OId.
	 * @param newState - document new state.
	 * @param publicationDate - publication date.
	 * @param defaultLang - default language.
	 * 
	 * @return updated document (published)
	 *
	 * @throws	R01MContentModelException - model error.
	 * 			R01MSecurityException - security error.
	 */
	public R01MDocumentPublicationTarget doUpdatePublicationState(R01MContent content,
																  String documentOOId,
			   													  int newState,
			   													  Date publicationDate,
			   													  String defaultLang) throws R01MSecurityException, R01MContentModelException;
	
		
	/**
	 * Publish several documents with a state
	 * in several areas and/or in several languages.
	 * 
	 * @param userContext - user context.
	 * @param targetAreas - target published documents.
	 * @param state - new document state.
	 * @param publicationDate - publication date.
	 * @param documentOId - document identifiers.
	 * @param defaultLang - default language.
	 *
	 * @throws	R01MContentModelException - model error.
	 * 			R01MSecurityException - security error.
	 * 
	 * @see R01MContentSpecificTarget
	 */
	public void doPublishDocuments(R01MUserContext userContext,
								   List targetAreas,
								   int state,
								   Date publicationDate,
								   List documentOId,
								   String defaultLang) throws R01MSecurityException, R01MContentModelException;

	/**
	 * List of document targets or document map targets to be
	 * rebuilded and -if they are on running-
	 * to be published.
	 * 
	 * @param userContext - user context.
	 * @param targetAreas - target published documents.
	 * @param state - new document state.
	 * @param publicationDate - publication date.
	 * @param documentCollectionInfo - documents list as document targets.
	 *
	 * @throws	R01MContentModelException - model error.
	 * 			R01MSecurityException - security error.
	 * 
	 * @see R01MDocumentPublicationTarget
	 * @see R01MContentSpecificTarget
	 */
	public void doPublishDocuments(R01MUserContext userContext,
	 							   List targetAreas,
	 							   int state,
	 							   Date publicationDate,
								   List documentCollectionInfo) throws R01MSecurityException, R01MContentModelException;

    /**
     * Approve a document. This operation
     * changes the revision state associated
     * to the document which is on state
     * APPROVEMENT_REQUESTED and change it
     * to APROVED.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param documentOid - document OId.
     * @param approveMessage - approve message.
     * 
     * @return R01MDocumentRevisionState.
     * 
     * @throws R01MPublisherException - publication problem.
     * 		   R01MContentModelException - model problem.
     * 		   R01MSecurityException - security problem.
     * 
     * @see R01MDocumentRevisionState.
     */
	public R01MDocumentRevisionState doAproveDocument(R01MUserContext userContext, String documentOid, String approveMessage) throws R01MSecurityException, R01MPublisherException, R01MContentModelException;

	/**
     * Approve a document. This operation
     * changes the revision state associated
     * to the document which is on state
     * APPROVEMENT_REQUESTED and change it
     * to APROVED.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param documentOid - document OId.
     * @param approveMessage - approve message.
     * @param languages - select which documents must be published.
     * 
     * @return R01MDocumentRevisionState.
     * 
     * @throws R01MPublisherException - publication problem.
     * 		   R01MContentModelException - model problem.
     * 		   R01MSecurityException - security problem.
     * 
     * @see R01MDocumentRevisionState.
     */
	public R01MDocumentRevisionState doAproveDocument(R01MUserContext userContext, String documentOid, String approveMessage, List languages) throws R01MSecurityException, R01MPublisherException, R01MContentModelException;
	
	/**
     * Approve a document. This operation
     * changes the revision state associated
     * to the document which is on state
     * APPROVEMENT_REQUESTED and change it
     * to APROVED.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param content - content object.
     * @param approveMessage - approve message.
     * @param languages - select which documents must be published.
     * 
     * @return R01MDocumentRevisionState.
     * 
     * @throws R01MPublisherException - publication problem.
     * 		   R01MContentModelException - model problem.
     * 
     * @see R01MDocumentRevisionState.
     */
	public R01MDocumentRevisionState doAproveDocument(R01MUserContext userContext, R01MContent content, String approveMessage, List languages) throws R01MPublisherException, R01MContentModelException;

    /**
     * Reject a document. This operation sets
     * the REJECTED state to the associated 
     * revision system data. Also, associates
     * a formate-message to the document to
     * notifiy it to the impacted user. 
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param documentOid - document OId.
     * @param language - document language.
     * @param rejectMessage - message which authorizes the operation.
     * 
     * @return R01MDocumentRevisionState.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     * 
     * @see R01MDocumentRevisionState.
     */
	public R01MDocumentRevisionState doRejectDocument(R01MUserContext userContext, String documentOid, String language, String rejectMessage) throws R01MSecurityException, R01MContentModelException;

	/**
     * Edit a document. This operation sets
     * the EDITED state to the associated 
     * revision system data. Also, associates
     * a formate-message to the document to
     * notifiy it to the impacted user. 
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param documentOid - document OId.
     * @param language - document language.
     * @param editMessage - message which authorizes the operation.
     * 
     * @return R01MDocumentRevisionState.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     * 
     * @see R01MDocumentRevisionState.
     */
	public R01MDocumentRevisionState doEditDocument(R01MUserContext userContext, String documentOid, String language, String editMessage) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Translate a document.
	 * 
	 * @param userContext - user context.
	 * @param documentOid - document OId.
	 * @param sourceLanguage - source language.
	 * @param language - document target language.
	 * @param associateResources - re-utilize some task resources if possile (datafiles for example).
	 * 
	 * @return R01MDocumentResume - created target translated document resume.
	 * 
	 * @throws R01MDuplicateDocumentException - document with the same title and target language pair found.
	 * 		   R01MContentModelException - model error.
	 * 		   R01MSecurityException - user security error.
	 */
	public R01MDocumentResume doTranslateDocument(R01MUserContext userContext, String documentOid, String sourceLanguage, String language, boolean associateResources) throws R01MSecurityException, R01MDuplicateDocumentException, R01MContentModelException;

	/**
	 * Get the translated linked. If the language relation is found,
	 * then the same object without changes is returned.
	 * 
	 * @param linkedResource - source linked resource oid.
	 * @param sourceLanguage - source language oid.
	 * @param language - target language oid.
	 * 
	 * @return R01MLinkedResource - linked resource found.
	 * 
	 * @throws R01MContentModelException - model error.
	 */
	public R01MLinkedResource doGetLinkedTranslated(R01MLinkedResource linkedResource, String sourceLanguage, String language) throws R01MContentModelException;

	/**
	 * Copy a document. Copy operation- overwrite the
	 * model. It means, after this operation, the parent
	 * content metadata and the document metadata
	 * (name) ans its role rights will be overwrited. 
	 * It will change this content and document metadata
	 * which was stablished when the first document
	 * was created.
	 * It is not necesary to change the principal page
	 * or any other document relation attribute because
	 * it is already correct in the copied document data,
	 * but it is necessary to drop any cache deman
	 * related to them. For example if that document 
	 * has principal page then this content must be
	 * invalidated as the parent content of this copied
	 * document.
	 * This method must not be executed if the destination
	 * content category is distinct to the source 
	 * ad the sixteen categories are stublished.
	 * 
	 * @param userContext - user context.
	 * @param documentOid - source document OId.
	 * @param targetContentOId - target content OId.
 	 * @param targetDocumentName - target document name.
	 * @param associateResources - re-utilize some task resources if possile (datafiles for example).
	 * 
	 * @return R01MDocumentResume - document resume object with the 
	 * 								associated coping resources.
	 * 
	 * @throws R01MDuplicateDocumentException - document with the same title and target language pair found.
	 * 		   R01MContentModelException - model error.
	 * 		   R01MSecurityException - user security error.
	 * 
	 * @see R01MDocumentResume
	 */
	public R01MDocumentResume doCopyDocument(R01MUserContext userContext, String documentOid, String targetContentOId, String targetDocumentName, boolean associateResources) throws R01MSecurityException, R01MDuplicateDocumentException, R01MContentModelException;
	
	/**
	 * Copy into a document.
	 * 
	 * @param userContext - user context
	 * @param documentOid - source document OId.
	 * @param targetDocumentOId - target document OId.
 	 * @param targetDocumentName - target document name.
	 * @param associateResources - re-utilize some task resources if possile (datafiles for example).
	 * 
	 * @return List - documents coped from the source document resources.
	 * 
	 * @throws R01MDuplicateDocumentException - document with the same title and target language pair found.
	 * 		   R01MContentModelException - model error.
	 * 		   R01MSecurityException - user security error.
	 * 
	 * @see R01MDocumentResume
	 */
	public List doCopyDocumentInto(R01MUserContext userContext, String documentOid, String targetDocumentOId, String targetDocumentName, boolean associateResources) throws R01MSecurityException, R01MDuplicateDocumentException, R01MContentModelException;
	
	/**
     * Set a principal page for a given document.
     * This operation changes the document attribute
     * with the pageOId. If there is a cachetable
     * for the parent document of this document
     * given into it, this one must be droped in
     * the cache manager to have there the last
     * version of this information.
     * This method manages too the case of 
     * pageOId is empty, which means that
     * the principal page must be set to 
     * null.
     * This method must not be executed if
     * the destination category is not K04.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param contentOid - content OId.
     * @param documentOid - document OId.
     * @param pageOid - the principal page OId. 
     * 
     * @return R01MDocument - document object.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public R01MDocument doSetDocumentInitialPage(R01MUserContext userContext, String contentOid, String documentOid, String pageOid) throws R01MSecurityException, R01MContentModelException;
    
    /**
     * Save document linked resources.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param contentOid - content OId. 
     * @param documentOid - document OId. 
     * @param language - document language OId. 
     * @param linkedResources - linked resources group object.
     * @param metadata - metadata map.
     * @param doRenderJavaObject - whether the java object must be rendered or not.
     * 
     * @return R01MLinkedResourcesGroup - document linked resources group.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public R01MLinkedResourcesGroup doSetDocumentLinkedResources(R01MUserContext userContext, String contentOid, String documentOid, String language, R01MLinkedResourcesGroup linkedResources, Map metadata, boolean doRenderJavaObject) throws R01MSecurityException, R01MContentModelObjectsValidatorException, R01MContentModelException;
    
    /**
     * Render and publish document linked resources.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param documentOid - document OId. 
     * @param language - document language OId. 
     * @param linkResourceTargetsOid - linked relation OIds.
     * 
     * @throws R01MContentModelException - model error.
     */
    public void doRenderAndPublishDocumentLinkedResources(R01MUserContext userContext, String documentOid, String language, List linkResourceTargetsOid) throws R01MContentModelException;
    
    /**
     * Get the available linked relations for the
     * document language.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param contentOid - content OId. 
     * @param documentOid - document OId. 
     * @param language - document language OId. 
     * 
     * @return R01MLinkedRelationsGroup.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public R01MLinkedRelationsGroup doGetDocumentAvailableLinkedRelations(R01MUserContext userContext, String contentOid, String documentOid, String language) throws R01MSecurityException, R01MContentModelException;
    
    /**
     * Get document linked resources for the given
     * language.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param documentOid - document OId. 
     * 
     * @return R01MLinkedResourcesGroup - linked resources version group.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public R01MLinkedResourcesGroup doGetDocumentLinkedResources(R01MUserContext userContext, 
    		 													 String documentOid) throws R01MSecurityException, R01MContentModelException;

    
    /**
	 *  Set the document gallery resources: images or popop documents.
	 *  This method associates a gallery type group (file, image or pop pos)
	 *  which contaings a list of resource entity references which 
	 *  associates the entity and its position in the front.
	 *  
	 *  @param userContext - the user context object with all 
     * 						 the user request data.
     *  @param contentOid - content OId. 
     *  @param documentOid - document OId. 
     *  @param language - document language OId. 
     *  @param gallery - gallery object to associate or create.
	 * 
	 *  @throws R01MSecurityException - user security error.
	 * 			R01MContentModelException - model error.
	 * 			R01MContentModelObjectsValidatorException - validation error.
	 */
	public void doSetDocumentGalleryResources(R01MUserContext userContext, String contentOid, String documentOid, String language, R01MGallery gallery) throws R01MSecurityException, R01MContentModelObjectsValidatorException, R01MContentModelException;
	
	/**
     * Get document gallery resources (when hasGalleries = true).
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param documentOid - document OId. 
     * 
     * @return R01MGalleryResourcesGroup - linked resources version group.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public R01MGalleryResourcesGroup doGetDocumentGalleryResources(R01MUserContext userContext, String documentOid) throws R01MSecurityException, R01MContentModelException;
	
    /**
     * Load dataFile objects from a content and and specific
     * parent resource object with the last content definition.
     * Reads and loads the last content definition.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param content - content object to be loaded.
     * @param parentOid - parent resource object identifier.
     * @param dataFileOId - data file identifier.
     * 
     * @return R01MContent
     * 
     * @throws R01MContentModelException 
     * 			R01MSecurityException
     * 
     * @see R01MCommonsContentModelBzd#doLoadContentDataFileLazy
     */
    public R01MContent doLoadContentDataFileLazy(R01MUserContext userContext, R01MContent content, String parentOid, String dataFileOId) throws R01MSecurityException, R01MContentModelException;
    
    
    /**
     * Get the current state of the latest generated
     * data file.
     * This method calls to get the current content 
     * state for the last generated content data in
     * order to check the last state of the last
     * active generation of this data file.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param dataFileOId - the content identifier.
     * 
     * @return int - content state.
     * 			    R01MContentModelBaseEntities.STATE_RUNNING
     * 				R01MContentModelBaseEntities.STATE_NO_RUNNING
     * 
     * @throws R01MContentModelException 
     * 			R01MSecurityException
     */
    public int doGetStateOfGeneratedDatafile(R01MUserContext userContext, String dataFileOId) throws R01MSecurityException, R01MContentModelException;
    
    /**
     * Look for in internal storage if the requested
     * data file is already built and -if the policiy
     * allows the API to return the cache content then
     * do it- if not, then generate it.
     * This method obtains the seal value of the given
     * datafiles (dataFileOId) in order to find out if
     * the generation was at running or already done.
     * The response datafile must be used and is not
     * really necessary to stamp a date in the seal
     * because the publication date is used by now.
     * If this generation was an error, an axception
     * must be thrown and this operation aborted.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param dataFileOId - data file to be generated.
     * @param documentOId - document identifier.
     * @param language - document language (entity domain).
     * @param force - adds force behaviour to the datafile generation.
     * @param mustGenerateAndPublish - whether the datafile was generated with the publication option or not.
     * @param templateOId - specific datafile presentation template.
     * @param includePresentationTemplates - include related presentation template attachments
     * @param includeEntityLabels - include all entity template labels
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public void  doGenerateDataFileContent(R01MUserContext userContext, String dataFileOId, String documentOId, String language, boolean force, boolean mustGenerateAndPublish, String templateOId, boolean includePresentationTemplates, boolean includeEntityLabels) throws R01MSecurityException, R01MContentModelException;

    /**
     * Generate the given data file which doesn't
     * have presentation templates related using 
     * all the entity presentation template. 
     * 
     * <p>
     * If any error is detected no datafile will be
     * generated. Otherwise -if all entity template
     * services are fully correct- the datafile will 
     * be generated with all generated presentation 
     * templates.
     * </p>
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param dataFileOId - data file (without presentation templates related) to be generated.
     * @param documentOId - document identifier.
     * @param language - document language (entity domain).
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public void doGenerateDataFileUsingAllPresentationTemplates(R01MUserContext userContext, String dataFileOId, String documentOId, String language) throws R01MContentModelException, R01MSecurityException;

    /**
     * Generate the given data file which doesn't
     * have presentation templates related using 
     * all the entity presentation template. 
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param dataFileOId - data file (without presentation templates related) to be generated.
     * @param documentOId - document identifier.
     * @param language - document language (entity domain).
     * @param force - HEADER_REQUEST_FORCE y is set to true in the request.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public void doGenerateDataFileUsingAllPresentationTemplates(R01MUserContext userContext, String dataFileOId, String documentOId, String language, boolean force) throws R01MContentModelException, R01MSecurityException;

    /**
     * <p>
     * Generate the given data file which doesn't
     * have presentation templates related or the
     * one given in presentation template info.
     * Specific templates will be used to render
     * the data file -using template related
     * entity data- to their specific SEALS
     * and they will be used under the datafile
     * generation seal and attached them to the
     * datafile. This generation process must be
     * asynchronous because during the process
     * a presentation template state is changed
     * to make them visible in the new presentation
     * templates list.
     * All generated attachments, must be validated
     * once they finish this step to verify if a 
     * transformation error happens.
     * </p>
     *
     * <p>
     * If any error is detected no datafile will be
     * generated. Otherwise -if all entity template
     * services are fully correct- the datafile will 
     * be generated with all generated presentation 
     * templates.
     * </p>
     *  
     * <p>
     * This service must:
     * 
     * - Validate query parameters comparing it
     * with the datafile entity template. If the
     * SEAL is not found in the table, then this
     * component must be discarted in the response
     * object, otherwise it will be returned in
     * thesolicitated datafile version payload.
     * </p> 
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param dataFileOId - data file to be generated.
     * @param documentOId - document identifier.
     * @param language - document language.
     * @param templateInfoInfo - presentation template info.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public void doGenerateDataFileUsingPresentationTemplate(R01MUserContext userContext, String dataFileOId, String documentOId, String language, String templateInfoInfo) throws R01MSecurityException, R01MContentModelException;

    /**
     * <p>
     * Generate the given data file which doesn't
     * have presentation templates related or the
     * one given in presentation template info.
     * Specific templates will be used to render
     * the data file -using template related
     * entity data- to their specific SEALS
     * and they will be used under the datafile
     * generation seal and attached them to the
     * datafile. This generation process must be
     * asynchronous because during the process
     * a presentation template state is changed
     * to make them visible in the new presentation
     * templates list.
     * All generated attachments, must be validated
     * once they finish this step to verify if a 
     * transformation error happens.
     * </p>
     *
     * <p>
     * If any error is detected no datafile will be
     * generated. Otherwise -if all entity template
     * services are fully correct- the datafile will 
     * be generated with all generated presentation 
     * templates.
     * </p>
     *  
     * <p>
     * This service must:
     * 
     * - Validate query parameters comparing it
     * with the datafile entity template. If the
     * SEAL is not found in the table, then this
     * component must be discarted in the response
     * object, otherwise it will be returned in
     * thesolicitated datafile version payload.
     * </p> 
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param dataFileOId - data file to be generated.
     * @param documentOId - document identifier.
     * @param language - document language.
     * @param templateInfoInfo - presentation template info.
     * @param force - HEADER_REQUEST_FORCE y is set to true in the request.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public void doGenerateDataFileUsingPresentationTemplate(R01MUserContext userContext, String dataFileOId, String documentOId, String language, String templateInfoInfo, boolean force) throws R01MSecurityException, R01MContentModelException;

    /**
     * Get a list of workarea contents (default location)
     * 
     * @param userContext - user context object (authorized user context)
     * @param contentLocation - content location
     * 
     * @return Map - content oid/object
     * 
     * @throws R01MSecurityException - unauthorized userContext
     * @throws R01MContentModelException - core API error
     */
	public Map doLoadWorkAreaContents(R01MUserContext userContext, R01MContentLocation contentLocation) throws R01MSecurityException, R01MContentModelException;

	/**
     * Get a list of workarea oids (contents oids with their default location
     * parent). This is the list of visible contents in the user workarea.
     * 
     * @param userContext - user context object (authorized user context)
     * @param contentLocation - content location
     * 
     * @return String[] - array with all content oids in workarea
     * 
     * @throws R01MSecurityException - unauthorized userContext
     * @throws R01MContentModelException - core API error
     */
	public String[] doLoadWorkAreaContentsOids(R01MUserContext userContext, R01MContentLocation contentLocation) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Index the content -if is possible- in the database.
	 * 
	 * @param userContext - use context to be ready for indexing operations.
	 * @param content - content object which associates the user with this type of indexation.
	 * @param indexableObject - the indexable object for adding to the database.
	 * 
	 * @throws R01MContentModelException
	 */
    public void doUploadIndexableObject(R01MUserContext userContext, R01MContent content, R01MIndexableContent indexableObject) throws R01MContentModelException;
    
	/**
	 * Get the document aliases related to
	 * the information sended in criteria
	 * params through the query string.
	 * 
	 * @param userContext - use context to be ready for indexing operations.
	 * @param documentOid - document OId
	 * @param state - aliases state
	 * 
	 * @return List - aliases list
	 * 
	 * @throws R01MContentModelException
	 * 
	 * @see R01MDocumentAlias
	 */
	public List doLoadDocumentAliasesInState(R01MUserContext userContext, String documentOid, int state) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Update the state associated to every
	 * document alias which is inside the
	 * aliasesList data.
	 * 
	 * @param userContext - user context.
	 * @param documentOid - document OId.
	 * @param currentState - current aliases state
	 * @param finalState - destination aliases state
	 * 
	 * @throws	R01MContentModelException - model error.
	 */
	public void doUpdateDocumentAliasesState(R01MUserContext userContext, String documentOid, int currentState, int finalState) throws R01MContentModelException;
	
	/**
	 * Get an indexable content object with all visible related
	 * information about structure, resources, gallery resources and taxonomy.
	 * The loaded content is not indexed at this time, this
	 * process must be do by the indexer engine.
	 * 
	 * @param userContext - user context.
	 * @param contentOid - content OId.
	 * 
	 * @return R01MIndexableContent - indexable content object
	 * 
	 * @throws R01MSecurityException - user without security rights exception
	 * @throws R01MContentModelException - not found core API exception
	 */
	public R01MIndexableContent doPrepareContentToBeIndexed(R01MUserContext userContext, String contentOid) throws R01MSecurityException, R01MContentModelException;
	    
    /**
     * Get an updated packet of operation groups to identify
     * the writing labels to contents.
     * 
     * <p>
     * This method must fill some attributes with new values depending of the 
     * label type:
     * <ul>
     * 	<li>R01MChangesLabelsPacket#OPERATION_TYPE</li>
     *  <li>R01MChangesLabelsPacket#PARENT_OID</li>
     *  <li>R01MChangesLabelsPacket#CONTENT_TYPE</li>
     * </ul>
     * This attributes content are obtained using the @see R01MLabelType objects
     * loaded with the config files and the LABEL_ENTITY used in the labels insertion.
     * </p>
     * 
     * @param userContext - user context object with all user request data.
     * @param changesPacket - packet object with groups of changes to look inside the parent template to find out the group categories.
     * 
     * @return Map - filled in structure of changesGroups
     * 
     * @throws R01MSecurityException - user unauthorized
     * @throws R01MContentModelException - writting challenges error
     * 
     * @see R01MChangesLabelsPacket#addChangesGroup(int, java.util.List)
     */
    public Map doGetOperationsGroupByContents(R01MUserContext userContext,R01MChangesLabelsPacket changesPacket) throws R01MContentModelException, R01MSecurityException;
    
    /**
     * Load business errors.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param beOid - business error VO oid.
     * 
     * @return R01MBusinessErrors - business error VO.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public R01MBusinessErrors doLoadBusinessErrors(R01MUserContext userContext, String beOid) throws R01MSecurityException, R01MContentModelException;

    /**
     * Load business errors list.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param beOids - business error VO oids list.
     * 
     * @return List - business error VO list.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
    public List doLoadBusinessErrorsList(R01MUserContext userContext, List beOids) throws R01MSecurityException, R01MContentModelException;
	
	/**
     * Set business errors state.
     * 
     * @param userContext - the user context object with all 
     * 						the user request data.
     * @param beOid - business error VO oid.
     * @param russ - business errors state.
     * 
     * @throws R01MContentModelException - model error.
     * 		   R01MSecurityException - user security error.
     */
	public void doSetBusinessErrors(R01MUserContext userContext, String beOid, R01MBusinessErrors russ) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Compose the content name which also contains the 
	 * domain info related to the automatically associated
	 * logical area. Each content has a logical area 
	 * associated in order to know its independent
	 * working domain. This operation allows working with
	 * long content names -concatenated with the area
	 * domain- but doesn't allow manipulate two content
	 * names which are sameones but they are placed in
	 * different areas.
	 * 
	 * @param userContext - user context object with all user request data.
	 * @param contentType - content type.
	 * @param contentName - content name to concatenate and compose the content name.
	 * 
	 * @return String - content name with its default area domain as name prefix.
	 * 
	 * @throws R01MSecurityException - user without security rights exception
	 * @throws R01MContentModelException - not found core API exception
	 */
	public String doComposeContentName(R01MUserContext userContext, String contentType, String contentName) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Get state of an object which represents one of the user interface panels state::
	 * <ul>
	 * <li>allDocumentsPanel</li>
	 * <li>resourcePanel</li>
	 * <li>administrationPanel</li>
	 * </ul>
	 * 
	 * @param userContext - user context object with all user request data
	 * @param contentOid - content identifier
	 * @param uiKey - name of the key inside the object which represent one of the panels
	 * 
	 * @return int - panel state
	 * 
	 * @throws R01MSecurityException - user without security rights exception
	 * @throws R01MContentModelException - not found core API exception
	 */
	public int doGetUiState(R01MUserContext userContext, String contentOid, String uiKey) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Get an instance of content publish resume.
	 * 
	 * @param userContext - user context object with all user request data
	 * @param contentOid - content identifier
	 * 
	 * @return R01MContentPublishResume - content publication resume and its documents publish resume.
	 * 
	 * @throws R01MSecurityException - user without security rights exception
	 * @throws R01MContentModelException - not found core API exception
	 */
	public R01MContentPublishResume doLoadContentPublishResume(R01MUserContext userContext, String contentOid) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Get a content documents publication resume. This is
	 * same a useful information about the documents related
	 * states:
	 * RUNNING and NO_RUNNING states.
	 * 
	 * @param userContext - user context object with all user request data
	 * @param contentOid - content identifier
	 * 
	 * @return List - documents resumes objects.
	 *
	 * @throws R01MSecurityException - user without security rights exception
	 * @throws R01MContentModelException - not found core API exception
	 * 
	 * @see R01MDocumentPublishResume#KEY_DOCUMENTS_RESUME
	 */
	public List doLoadContentDocumentsPublishResume(R01MUserContext userContext, String contentOid) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Get a specific resource publication resume. This 
	 * resource could be a document or a datafile. The next
	 * information is included in the object:
	 * 
	 * 1. Document state (RUNNING or NO_RUNNING)
	 * 2. Language publication list
	 * 3. Resume.
	 * 
	 * Whether a document is by default RUNNING or it is
	 * empty, it doesn't generate document target. It is
	 * obtained in the content. 
	 * So, a document target is generated for languages
	 * with a different state to the default document one.
	 * 
	 * @param userContext - user context object with all user request data
	 * @param resourceOid - document identifier
	 * 
	 * @return R01MDocumentPublishResume - document publication resume.
	 * 
	 * @throws R01MSecurityException - user without security rights exception
	 * @throws R01MContentModelException - not found core API exception
	 */
	public R01MDocumentPublishResume doLoadDocumentPublishResume(R01MUserContext userContext, String resourceOid) throws R01MSecurityException, R01MContentModelException;
	
	/**
	 * Change the content metadata catalog. The content
	 * catalogs must match with the content typology 
	 * configuration.
	 * 
	 * @param userContext - user context object with all user request data
	 * @param contentOid - content identifier
	 * @param catalogs - content metadata catalogs.
	 * 
	 * @return R01MContent - content object.
	 * 
	 * @throws R01MContentModelException - model error.
	 * @throws R01MSecurityException - security error.
	 */
	public R01MContent doChangeContentCatalog(R01MUserContext userContext, String contentOid, List catalogs) throws R01MContentModelException, R01MSecurityException;

	/**
	 * Get the available workarea user notices.
	 * Notices are generated using a SINGLETON 
	 * entity and loaded by the API when this
	 * operation is called.
	 * 
	 * @param userContext - user context object with all user request data
	 * 
	 * @return Map - notice oids/date.
	 * 
	 * @throws R01MContentModelException - model error.
	 * 
	 * @see R01MContentModelBaseEntities#SECTION_*
	 */
	public Map doGetNoticesReadByUserLazy(R01MUserContext userContext) throws R01MContentModelException;

	/**
	 * Load workarea notices. This method calls to SINGLETON
	 * data and has all lists in a list inside this entity.
	 * 
	 * @param userContext - user context object with all user request data
	 * @param noticesType - caller section request.
	 * 
	 * @return List - notice oid.
	 * 
	 * @throws R01MContentModelException - model error.
	 * 
	 * @see R01MNoticeObj
	 */
	public List doGetActiveNotices(R01MUserContext userContext, String noticesType) throws R01MContentModelException;

	/**
	 * Load workarea not-readed notices.
	 * 
	 * @param userContext - user context object with all user request data
	 * @param sectionName - caller section request.
	 * 
	 * @return List - not readed notice oid.
	 * 
	 * @throws R01MContentModelException - model error.
	 * 
	 * @see R01MNoticeObj
	 */
	public List doGetNoticesNotReadByUser(R01MUserContext userContext, String sectionName) throws R01MContentModelException;

	/**
	 *  Add new notice oid to the SINGLETON
	 *  data information.
	 *  
	 *  @param userContext - user context object with all user request data
	 *  @param noticeOids - read notice oids.
	 *  
	 *  @throws R01MContentModelException - model error.
	 */
	public void doSetNoticeReadByUser(R01MUserContext userContext, List noticeOids) throws R01MContentModelException;
}
