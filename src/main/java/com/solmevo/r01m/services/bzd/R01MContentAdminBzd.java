package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MSearchedDocuments;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;
import com.solmevo.r01m.objects.opendata.R01MBaseOpendataPackageInterface;
import com.solmevo.r01m.objects.opendata.R01MOpendataPackage;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;

import java.util.List;
import java.util.Map;

/**
 * BZD responsible of the content admin administration
 */
public interface R01MContentAdminBzd {


  /**
   * Loads the content descriptor
   * @param userContext the user which loads the content
   * @param contentOid the oid of the content
   * @return String the content definition 
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public String doLoadContentDescriptor(final R01MUserContext userContext, final String contentOid) throws R01MSecurityException, R01MContentModelException;
  
  /**
   * Saves the content definition 
   * @param userContext the user which loads the content
   * @param contentOid the oid of the content
   * @param newContentDefinition the new definition string 
   * @param overwrite if there was a definition and it must be overwritten
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void doSaveContentDescriptor(final R01MUserContext userContext, final String contentOid, final String newContentDefinition, final boolean overwrite) throws R01MSecurityException, R01MContentModelException;

  /**
   * Publish all the documents of the contents of a location
   * @param userContext the current user object 
   * @param location the location whose contents documents are to be published
   * @param criteriaLevelOid the fixed criteria level to publish
   * @param publishType the type in which the documents will be published
   * @return an array with the published documents and which of them failed
   * @throws R01MSecurityException 
   * @throws R01MPublisherException 
   * @throws R01MContentModelException 
   */
  public List[] doPublicateLocationContentsDocuments(final R01MUserContext userContext, final R01MContentLocation location, final String criteriaLevelOid, final int publishType) throws R01MSecurityException, R01MPublisherException, R01MContentModelException;



  /**
	 * Publishes the documents of a content
	 * @param userContext R01MUserContext the current session object
	 * @param contentOid String the content whose documents would be published
	 * @param criteriaLevelOid String the criteria level to publish
	 * @param publishType the type in which the documents will be published
	 * @return List[2] with the published documents and the failed ones
	 * @throws R01MSecurityException
	 * @throws R01MPublisherException
	 * @throws R01MContentModelException
	 */
  public List[] doPublicateContentDocuments(final R01MUserContext userContext, final String contentOid, final String criteriaLevelOid, final int publishType) throws R01MSecurityException, R01MPublisherException, R01MContentModelException;


	/**
	 * Publishes a document
	 * @param userContext R01MUserContext the current session object
	 * @param documentOid String the document to be published
	 * @param criteriaLevelOid String the criteria level to publish
	 * @param publishType the type in which the documents will be published
	 * @return List[2] with the published documents and the failed ones
	 * @throws R01MSecurityException
	 * @throws R01MPublisherException
	 * @throws R01MContentModelException
	 */
  public List[] doPublicateDocument(final R01MUserContext userContext, final String documentOid, final String criteriaLevelOid, final int publishType) throws R01MSecurityException, R01MPublisherException, R01MContentModelException;
  /**
   * Overload of doPublicateDocument that adds a target string between the criteria level and the
   * publish type. The criteria level parameter here is spelled crietriaLevelOid. Keep the argument
   * order when calling it: target and criteria level are both Strings, so swapping them still
   * compiles and no error shows it.
   */
  public List[] doPublicateDocument(final R01MUserContext userContext, final String documentOid, final String crietriaLevelOid, final String target, final int publishType) throws R01MSecurityException, R01MPublisherException, R01MContentModelException;

  
  /**
	 * Generates all the datafiles in the system models for the contents of the location
	 * @param userContext R01MUserContext the current session object
	 * @param location R01MContentLocation the location which the contents would be loaded and generated
	 * @return List[2] with the generated datafiles and the failed datafiles generations
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
  public List[] doGenerateLocationContentsDataFiles(final R01MUserContext userContext, final R01MContentLocation location) throws R01MSecurityException, R01MContentModelException;

	/**
	 * Generates all the datafiles used to generate the content document
	 * @param userContext R01MUserContext the current session
	 * @param documentSID String the document whose datafiles are to be generated
	 * @return List[2] list with generated datafiles and the failed datafiles
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
  public List[] doGenerateDatafileHTMLsBydocumentOid(final R01MUserContext userContext, final String documentSID) throws R01MSecurityException, R01MContentModelException;

  
  /**
   * Unlike the publish and generation methods, this returns one raw List rather than a List[]
   * array. It takes the content by oid and passes stopFirstError through as given.
   */
  public List doTestContent(final R01MUserContext userContext, final String contentOid, boolean stopFirstError) throws R01MSecurityException, R01MContentModelException;
  
  /**
   * Location-level counterpart of doTestContent, with the same stopFirstError flag and the same
   * single raw List result. It takes an R01MContentLocation object rather than an oid string.
   */
  public List doTestLocation(final R01MUserContext userContext, final R01MContentLocation location, boolean stopFirstError) throws R01MSecurityException, R01MContentModelException;


  /**
   * Imports a content
   * @param userContext R01MUserContext
   * @param location R01MContentLocation
   * @param filePath the file path
   * @param exportedContentIdentifier the identifier of the exported content
   * @param removeAll boolean if the content model has to be emptied other else imported elements would bing added to this content model
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public R01MOperationInModelObjectResult doImportContent(final R01MUserContext userContext, final R01MContentLocation location, final String filePath, final String exportedContentIdentifier, final boolean removeAll) throws R01MSecurityException, R01MContentModelException;

  /**
   * Imports a whole content from a ZIP file containing all the content elements
   * @param userContext the user context
   * @param filePath the file path
   * @param setAsVersionOf content OID to import the new content document as a new version of the given setAsVersionOf instance;
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void doImportContentsFromZipFile(final R01MUserContext userContext, final String filePath, final String setAsVersionOf) throws R01MSecurityException, R01MContentModelException;

  /**
   * Imports location contents from XML file
   * @param userContext R01MUserContext the current user content object
   * @param location R01MContentLocation the location whose contents are to be imported
   * @param testImportData boolean if true it launches the import content data test
   * @return List[2] with the imported content and the contents which the import failed
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public List[] doImportLocationContents(final R01MUserContext userContext, final R01MContentLocation location, final boolean testImportData) throws R01MSecurityException, R01MContentModelException;
  
  /**
   * Returns a List[] like the other location-level operations in this interface. Unlike
   * doImportAttachments and the export methods, it takes an R01MContentLocation rather than a path
   * string.
   */
  public List[] doCopyDataFilesFromSystemAreaToDocumentFolder(final R01MUserContext userContext, final R01MContentLocation location) throws R01MSecurityException, R01MContentModelException;
  
	/**
	 * Loads the contents elements from XML file and save the imported object model into current session
	 * @param userContext the current user session object
	 * @param filePath String the file which the object model is going to be loaded 
	 * @param documentOperation String the operation to apply to the documents
	 * @return List[2]
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
 	public List[] doImportContentsFromFile(final R01MUserContext userContext, final String filePath, final String documentOperation) throws R01MSecurityException, R01MContentModelException;
 	
 	/**
	 * Imports the content attachments from a location into the current system
	 * @param userContext R01MUserContext the current session
	 * @param location String the location in which the attachments are to be imported
	 * @param overrideExisting String if in the imported location the attachment already exists if the previous attachment has to be deleted
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
 	public void doImportAttachments(final R01MUserContext userContext, final String location, final String overrideExisting) throws R01MSecurityException, R01MContentModelException;
 	
 	/**
	 * Exports content to XML file
	 * @param userContext R01MUserContext the current session in which the content is established
	 * @param entityPath String the home path which the documents and application documents are to be stored
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
 	public void doExportContentToFile(final R01MUserContext userContext, final String entityPath) throws R01MSecurityException, R01MContentModelException;
 	
 	/**
	 * Exports a query to a given location as well as documents and attachments linked to it
	 * @param userContext R01MUserContext the current session object
	 * @param locationQuery R01MQueryObject the queyr to be exported
	 * @param fileName String the file in which the query and its elements would be exported
	 * @param location R01MBaseLocationObject the location in which the query would be exported
	 * @param entityPath String the home path which the documents and application documents are to be stored
	 * @param plainText boolean if the export is done as plain text
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
 	public void doExportQueryToFile(final R01MUserContext userContext, final R01MQueryObject locationQuery, final String fileName, final R01MBaseLocationObject location, final String entityPath, final boolean plainText) throws R01MSecurityException, R01MContentModelException;
 	
 	/**
	 * Uploads a file to the server using current session
	 * @param userContext R01MUserContext the current session
	 * @param finalFileName String the file name of the uploaded file
	 * @param fileName String the source filename 
	 * @param file the bytes to save 
	 * @param fileSize the file size
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
 	public void doUploadFileToServer(final R01MUserContext userContext, final String finalFileName, final String fileName, final byte[] file, final long fileSize) throws R01MSecurityException, R01MContentModelException;
 	
	/**
	 * Generates the content descriptor for this content from SQL snapshot
	 * @param userContext R01MUserContext the current session object
	 * @param contentSID String the content whose descriptor is to be generated
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
  public void doGenerateContentXMLDescriptorFromDBRecords(final R01MUserContext userContext, final String contentSID) throws R01MSecurityException, R01MContentModelException;
  
	/**
	 * Generates the content descriptor for this content from SQL snapshot at location level
	 * @param userContext R01MUserContext the current session object
	 * @param contentLocation R01MContentLocation the location whose contents descriptors are to be generated
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
  public List[] doGenerateLocationContentsXMLDescriptorFromDBRecords(final R01MUserContext userContext, final R01MContentLocation contentLocation) throws R01MSecurityException, R01MContentModelException;



  /**
   * Saves an opendata package
   * @param userContext the current user session object
   * @param _oPackage the package to be saved
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void doSaveOpendataPackage(final R01MUserContext userContext, final R01MOpendataPackage _oPackage) throws R01MSecurityException, R01MContentModelException;

  /**
   * Deletes an opendata package
   * @param userContext the current user session object
   * @param contentSID the identifier of the package to be deleted
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public boolean doDeleteOpendataPackage(final R01MUserContext userContext, final String contentSID) throws R01MSecurityException, R01MContentModelException;

  /**
   * Loads the opendata packages
   * @param userContext the current user session object
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public List doLoadOpendataPackages(final R01MUserContext userContext) throws R01MSecurityException, R01MContentModelException;

  /**
   * Loads the opendata packages of a content
   * @param userContext the current user session object
   * @param contentSID the content whose packages are to be loaded
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public List doLoadOpendataPackagesByContent(final R01MUserContext userContext, final String contentSID) throws R01MSecurityException, R01MContentModelException;

  /**
   * Loads an opendata package
   * @param userContext the current user session object
   * @param packageSID the package to be loaded
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public R01MBaseOpendataPackageInterface doLoadOpendataPackage(final R01MUserContext userContext, final String packageSID) throws R01MSecurityException, R01MContentModelException;

  /**
   * Takes only the user context and no filter argument, so any selection of packages is implied by
   * the method itself. The "Actived" spelling is part of the name and must be matched exactly by
   * implementors and callers.
   */
  public List doLoadOpendataPackagesActivedAndProcessed(final R01MUserContext userContext) throws R01MSecurityException, R01MContentModelException;

  /**
   * Takes only the user context and no package identifier, unlike doLoadOpendataPackage and
   * doDeleteOpendataPackage. The result is a raw List, so callers cast its elements.
   */
  public List doExecutedOpendataPackages(final R01MUserContext userContext) throws R01MSecurityException, R01MContentModelException;

  /**
   * Reads combos of documentBaseDataSheet.<br>
   * e.g. AVAILABLE_OPERATIONS for documentOption, LOCATED for locationOption or SCRATCH_ELEMENTS for interactiveElement
   * If it is a multiple combo(e.g. AVAILABLE_OPERATIONS), every value will be separated with ";"
   * @param table
   * @param field
   * @param cultureId
   * @return
   * @throws R01MContentModelException
   */
  public String doLoadComboOptions(String table, String field, String cultureId) throws R01MContentModelException;
  /**
   * Overload of doLoadComboOptions with an extra optionRestriction string after cultureId. The
   * table, field and culture arguments are the same as in the three-argument form, and the result
   * is still one String.
   */
  public String doLoadComboOptions(String table, String field, String cultureId, String optionRestriction) throws R01MContentModelException;

  /**
   * Reads combo option description for given option value 'id'.<br>
   * e.g. table=documentBaseDataSheet, field=availableOperations, value=2
   * @param table
   * @param field
   * @param id
   * @param cultureId
   * @return
   * @throws R01MContentModelException
   */
  public String doLoadComboOptionDescription(String table, String field, String id, String cultureId) throws R01MContentModelException;

  /**
   * Map form of doLoadComboOptions over the same table, field and cultureId arguments. The Map is
   * raw, so the signature fixes neither key nor value types and callers must cast both.
   */
  public Map doLoadComboOptionsMap(String table, String field, String cultureId) throws R01MContentModelException;
  /**
   * Map form that takes optionRestriction, pairing with the four-argument doLoadComboOptions. It
   * carries the same raw Map return type as the three-argument form.
   */
  public Map doLoadComboOptionsMap(String table, String field, String cultureId, String optionRestriction) throws R01MContentModelException;

  /**
   * Unlike most operations in this interface, this takes no R01MUserContext and declares no
   * R01MSecurityException. All search input comes from searchData alone, and the result is a raw
   * List.
   */
  public List doSearchDocuments(final R01MSearchedDocuments searchData) throws R01MContentModelException;

	/**
	 * Takes no arguments and no user context, and declares only R01MContentModelException. The raw
	 * List return leaves the element type open, so callers cast what they read from it.
	 */
	public List doGetAllowedTargetsToPublishDocuments() throws R01MContentModelException;

}
