package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPublicationsUtils;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weblogic.utils.StringUtils;

/**
 * Defines a document handled by Content Manager software.
 */
public class R01MDocument extends R01MBaseContentModelObject implements R01MBaseDocumentInterface
{
///////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
///////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 6217818886934884980L;
	
	public final static int ACTION_POST_NO_ACTION = 0;
	public final static int ACTION_POST_DELETE = 1;
    public final static String START_STRING = "[Object R01MDocument (";

	// Cuando se consulta el estado de los documentos desde la UI, por lo 
	// general, sólo se trabaja con tres estados: 
	//	· No Publicado: el documento no ha sido publicado en ninguno de
	//					los repositorios.
	//	· Publicado con modificaciones pendientes: una vez que el documento se 
	//											 encuentra publicado en al 
	//											 menos en uno de los 
	//											 repositorios disponibles, se
	//											 producen cambios sobre él.
	//	· Publicado	sin modificaciones pendientes: Asociado al estado anterior, 
	//									es conveniente notificar al usuario que 
	//									el documento	acaba de ser modificado 
	//									pero que todavía no hay cambios 
	//									pendientes publicados. 
	public final static int DOC_UI_STATE_NOTPUBLISHED = 0;
	public final static int DOC_UI_STATE_PUBLISHED = 1;
	public final static int DOC_UI_STATE_PUBLISHED_AND_MODIFIED = 2;
///////////////////////////////////////////////////////////////////////////////
//	PROPERTIES
///////////////////////////////////////////////////////////////////////////////
    // Common attributes to the base object and its related objects
	private String oid ;					// 50: Generado de forma automática.
	private String language ;				// Codigo del idioma Ej. <es_|eu_|en_>. 
									
	private String versionId;				// 50: Permite identificar a esta versión concreta del documento.
													
	// Managed Document	attributes
	private String name ;					// 1000: Name for the document.
	private String internalName ;			// 8: Internal name for the document
	private String description ;			// 4000: Description for the document.
	/**
	 * Set when the object is built, not when it is stored, so an unset create date holds the
	 * construction time.
	 */
	private Date createDate =
		Calendar.getInstance().getTime();	// Creation date. Defaults to now
	private String author ;					// 75: Creator of the document								
	private Integer depthLevel ;			// Depth level (1..6)	
	private Integer updatePeriod ;			// Update period (1..4)
											
	private R01MDocumentRevisionState revisionState = new R01MDocumentRevisionState();	// Flow state of document

	// Relations
	private List publicationInfo ;  		// List of publication targets for document. Contains object of R01MDocumentPublicationTarget type.
	private Map requestedPublications  ;	// Map with the publication Requested for
											// document. Contains object of
											// R01MDocumentPublicationRequested
	private Map dataFiles;					// Map with the files associated with the document. Contains objects of R01MDataFile type.

	/**
	 * Starts at 0, the value of ACTION_POST_NO_ACTION.
	 */
	private Integer actionPost = Integer.valueOf("0");
	private String tags = "" ;		// Matching tags for the document.
									
	private Date portalDataInitDate;							// Portal optional attribute. Publication initial date for the document.
	private Date portalDataEndDate;								// Portal optional attribute. Publication end date for the document.
	private String portalDataSEOName = "" ;			// 255	Portal optional attribute. SEO Name
	private String portalDataSEODescription = "";		// 4000	Portal optional attribute. SEO description
	private long lastUpdateTS = 0;							// Last update TS.
	private boolean indexOff = false; 						// Index off flag.
	private List urlAliases ;				// List of aliases for the document
	
	private boolean base = false ;
	private boolean empty = false ;
	
///////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////
	/**
	 * Default constructor.
	 * The oid for the document managed by Content Manager software is generated
	 */
	
	public R01MDocument()
	{
		// The oid for the document managed by Content Manager software is generated
		try
		{
			// If the GUID dispenser fails, construction fails, so no document is left with a shared oid.
			this.oid = R01MUtils.generateNewOid(
											R01MConstants.CONTENTMANAGER_APPCODE, 
											"content");
		}	
		catch(GUIDDispenserException guidDispEx)
		{ 
			guidDispEx.printStackTrace(System.out);
			throw new IllegalStateException("[Object R01MDocument] No se ha podido generar el oid", guidDispEx);
		}
	}
///////////////////////////////////////////////////////////////////////////////
//	METHODS 
///////////////////////////////////////////////////////////////////////////////
	/**
	 * Search for the data file flagged as 'initial file'
	 * @return the R01MDataFile flagged as 'initial file'
	 */
	public R01MDataFile getDocumentInitialDataFile() 
	{
		// [1] - Lo obtiene de la lista de ficheros del documento
	    R01MDataFile initialDataFile = null;
	    R01MDataFile currDataFile = null;
	    Map.Entry me = null; 
		
	    if (this.dataFiles != null && this.dataFiles.size() > 0)
	    {
		    // Every entry is visited, so if more than one file has initial page 1, the one met
		    // last wins; HashMap iteration order is unspecified, so which one that is can vary.
		    // Returns null when no file is flagged or the map is null or empty.
		    Iterator it = dataFiles.entrySet().iterator();
			
		    while(it.hasNext())
		    {
		      // Get the entry
		      me = (Map.Entry) it.next();
		      
		      currDataFile = (R01MDataFile) me.getValue();
		      if (currDataFile.getInitialPage() == 1)
		      {
		    	  initialDataFile = currDataFile;
		      }
		    }    
	    }    	    	
	    return initialDataFile; 
	}
	
	/**
	 * Search a data file with a given name
	 * @param name the data file name
	 * @return the R01MDataFile with the given name
	 */
	public R01MDataFile getDataFileByName(final String name) 
	{
		if(this.getDataFiles() != null && !this.getDataFiles().isEmpty())
		{
			Iterator it = this.getDataFiles().values().iterator();
		    while(it.hasNext())
		    {
		      // Get the entry
		      R01MDataFile curDataFile = (R01MDataFile) it.next();
		      // The name must not be null when the map has entries, or this throws
		      // NullPointerException; null is returned when nothing matches.
		      if(name.equals(curDataFile.getName()))
		      {
		    	return curDataFile;
		      }
		    }
		}
		return null;
	}
	
///////////////////////////////////////////////////////////////////////////////
//	GETERS & SETTERS 
///////////////////////////////////////////////////////////////////////////////		
	public String getOid()												{ return this.oid; }
	public void setOid(String theOid)									{ this.oid = theOid; }
	
	public String getLanguage()											{ return this.language; }
	public void setLanguage(String theLanguage)							{ this.language = theLanguage; }

	public String getVersionId()										{ return this.versionId; }
	public void setVersionId(String theVersionId)						{ this.versionId = theVersionId; }

	public String getName()												{ return this.name; }
	public void setName(String theName)									{ this.name = theName; }

	public String getDescription()										{ return this.description; }
	public void setDescription(String theDescription)					{ this.description = theDescription; }
	
	public String getAuthor()											{ return this.author; }
	public void setAuthor(String theAuthor)								{ this.author = theAuthor; }

	public Date getCreateDate()											{ return this.createDate; }
	public void setCreateDate(Date theCreateDate)						{ this.createDate = theCreateDate; }	
	
	public R01MDocumentRevisionState getRevisionState() 				{ return this.revisionState; }
	public void setRevisionState(R01MDocumentRevisionState theRevisionState) 	{ this.revisionState = theRevisionState; }

	public List getPublicationInfo()									{ return this.publicationInfo; }
	public void setPublicationInfo(List thePublicationInfo)			{ this.publicationInfo = thePublicationInfo; }
	
	/**
	 * Check if the document is published in the given repository
	 * @param repOid the repository code
	 * @return true / false
	 */
	public boolean isPublishedInRepository(final String repOid)
	{
		return R01MPublicationsUtils.isPublishedInRepository(this.getPublicationInfo()
						  										  ,
						  									 repOid);
	}
	/**
	 * Check if the document is published in any repository
	 * @return true / false
	 */
	public boolean isPublishedInAnyRepository()
	{
		return R01MPublicationsUtils.isPublishedInAnyRepository(this.getPublicationInfo());
	}
	
	public R01MDataFile getDataFile(String dataFileOid)					{ return dataFiles == null ? null : (R01MDataFile) this.dataFiles.get(dataFileOid); }
	public void addDataFile(R01MDataFile newDataFile)
	{
		// A null file is ignored. Files are keyed by their oid, so adding a file whose oid is
		// already present replaces the earlier one.
		if(newDataFile == null) return;
		
		// [1] - Create de map if need
		if (this.dataFiles == null)
			this.dataFiles = new HashMap();
		
		// [2] - Put the data file in the map
		this.dataFiles.put(newDataFile.getOid(),
				  		   newDataFile);
	}
	
	public Map getDataFiles()											{ return this.dataFiles; }
	public void setDataFiles(Map theDataFiles) 							{ this.dataFiles = theDataFiles; }

	public Map getRequestedPublications() 								{ return this.requestedPublications; }
	public void setRequestedPublications(Map theRequestedPublications) 	{ this.requestedPublications = theRequestedPublications; }
	public void addPublicationRequest(R01MDocumentPublicationRequested pubReq)
	{
		if (this.requestedPublications == null)
			this.requestedPublications = new HashMap();

		// Only operation types 0 and 2 are deduplicated per repository; a request of any other
		// type is always added. Every stored request must have a non-null repository oid, or the
		// equals call below throws.
		boolean alreadyExists = false;

		if (this.requestedPublications != null)
		{
		    Iterator it = requestedPublications.values().iterator();
		    while(it.hasNext())
		    {
		    	R01MDocumentPublicationRequested currPub = (R01MDocumentPublicationRequested) it.next();
		    	// Same immediate publish / delete operation already requested for the repository
		    	if (currPub.getRepositoryOid().equals(pubReq.getRepositoryOid())
					&& currPub.getOperationType() == pubReq.getOperationType()
					&& (
							currPub.getOperationType() == 0
							||
							currPub.getOperationType() == 2)
					)
				alreadyExists = true;
		    }
		}
		// The map is keyed by request oid, so a request whose oid is already present replaces the
		// stored one even when it is not a duplicate by type.
		if (!alreadyExists)
			this.requestedPublications.put(pubReq.getOid(),
										   pubReq);
		
	}

	public Integer getDepthLevel() 		{ return this.depthLevel; }
	public void setDepthLevel(Integer theDepthLevel) 	{ this.depthLevel = theDepthLevel; }
	
	public void setUpdatePeriod(Integer theUpdatePeriod)
														{ this.updatePeriod = theUpdatePeriod; }
	public Integer getUpdatePeriod()					{ return this.updatePeriod; }
	
	public String getInternalName()						{ return this.internalName; }
	public void setInternalName(String theInternalName)	{ this.internalName = theInternalName; }
	
	public Integer getActionPost()						{ return this.actionPost; }
	public void setActionPost(Integer theActionPost)	{ this.actionPost = theActionPost; }	

	public long getLastUpdateTS()						{ return this.lastUpdateTS; }
	public void setLastUpdateTS(long theLastUpdateTS)	{ this.lastUpdateTS = theLastUpdateTS; }
	
	public String getTags() 			{ return this.tags; }
	public void setTags(String theTags)	{ this.tags = theTags; }
	
	public Date getPortalDataInitDate() 						{ return this.portalDataInitDate; }
	public void setPortalDataInitDate(Date thePortalDataInitDate) 	{ this.portalDataInitDate = thePortalDataInitDate; }

	public Date getPortalDataEndDate() 							{ return this.portalDataEndDate; }
	public void setPortalDataEndDate(Date thePortalDataEndDate ) 	{ this.portalDataEndDate = thePortalDataEndDate; }
	
	public boolean isIndexOff() 								{ return this.indexOff; }
	public void setIndexOff(boolean bIndexOff) 					{ this.indexOff = bIndexOff; }
	
	public String getPortalDataSEOName() 						{ return this.portalDataSEOName; }
	public void setPortalDataSEOName(String thePortalDataSEOName) 	{ this.portalDataSEOName = thePortalDataSEOName; }

	public String getPortalDataSEODescription() 							{ return this.portalDataSEODescription; }
	public void setPortalDataSEODescription(String thePortalDataSEODescription) 	{ this.portalDataSEODescription = thePortalDataSEODescription; }

	public List getUrlAliases()								{ return this.urlAliases;	}
	public void setUrlAliases(List theUrlAliases)			{ this.urlAliases = theUrlAliases;	}
	
	public boolean isBase() 							{ return this.base; }
	public int getBaseValue()
	{
		if(base)
			return 1;
		else return 0;
	}
	
	public void setBaseValue(int baseParam)
	{
		// Any value other than 1 clears the flag, so 2 or -1 behave like 0.
		if(baseParam == 1)
		{
			// El parametro es TRUE se indica como BASE
			this.setBase(true);
		}
		else
		{
			// No se indica como BASE
			this.setBase(false);
		}
		
	}	
	public void setBase(boolean isBase) 				{ this.base = isBase; }
	
	public boolean isEmpty() 							{ return this.empty; }
	public int getEmptyValue()
	{
		if(empty)
			return 1;
		else return 0;
	}
	
	public void setEmptyValue(int emptyParam)
	{
		// Any value other than 1 clears the flag, as with setBaseValue.
		if(emptyParam == 1)
		{
			// El parametro es TRUE se indica como EMPTY
			this.setEmpty(true);
		}
		else
		{
			// No se indica como EMPTY
			this.setEmpty(false);
		}
		
	}	
	public void setEmpty(boolean isEmpty) 				{ this.empty = isEmpty; }	
	
	/**
	 * Returns the oid of the publication target with the latest publish date, or "" when nothing
	 * is published or that latest target has state 0.
	 */
	public String getPublishRepositoryOid()
	{
		String pubRepositoryOid = "";
		
		if(isPublishedInAnyRepository())
		{
			Date pubDate = null;
			int pubState = 0;
			R01MDocumentPublicationTarget pubTarget = null;
			
			Iterator iter = this.getPublicationInfo().iterator();
			while(iter.hasNext())
			{
				pubTarget = (R01MDocumentPublicationTarget)iter.next();
				// The first target seeds the search. A target with an empty oid leaves the seed
				// empty, so the next target replaces it whatever its date.
				if(StringUtils.isEmptyString(pubRepositoryOid))
				{
					pubDate = pubTarget.getPublishDate();
					pubRepositoryOid = pubTarget.getOid();
					pubState = pubTarget.getState();
				}
				else if(pubTarget.getPublishDate().after(pubDate))
				{
					pubDate = pubTarget.getPublishDate();
					pubRepositoryOid = pubTarget.getOid();
					pubState = pubTarget.getState();
				}
			}
			
			// The most recent publication target has state 0
			if(pubState == 0)
					pubRepositoryOid = "";							
		}
			
		return pubRepositoryOid;
	}
	
///////////////////////////////////////////////////////////////////////////////
//	VALIDATION 
///////////////////////////////////////////////////////////////////////////////
	/**
	 * Validates the object
	 * @throws R01MContentModelObjectsValidatorException
	 */
	@SuppressWarnings("unused")
	public void validateObject() throws R01MContentModelObjectsValidatorException
	{
		// 0.- Load from Miscellaneous micro service the allowed language for
		// 	   documents. Once we get it, compare with the document language
		List documentAllowedLangs = null;
		// Validation has a side effect: requests that break the rules below are removed from
		// requestedPublications instead of failing validation.
		try 
		{
			// [1] - Get the allowed languages from the holder
			documentAllowedLangs = Arrays.asList(R01MClientFactory.getMiscellaneousAPI()
																  .getLanguages(R01MConstants.DEFAULT_LANG)
																  .keySet()
																    .toArray());
		}
		catch(Exception ex)
		{
			// Any failure of the remote lookup, runtime errors included, is swallowed; the finally
			// block then falls back to the built-in list.
			documentAllowedLangs = null;
		}
		finally
		{
			// [2] - Could not get the allowed languages from Miscellaneous micro
			//	 	 holder
			//	 	 In this case, assign the default allowed languages
			if (documentAllowedLangs == null || documentAllowedLangs.isEmpty())
				documentAllowedLangs = R01MConstants.DOCUMENT_ALLOWED_LANGS;
		}
			
		// 1.- Validamos los atributos
		if (StringUtils.isEmptyString(this.oid) 
				|| StringUtils.isEmptyString(this.language) 
				|| StringUtils.isEmptyString(this.name)
				|| StringUtils.isEmptyString(this.internalName)
				|| this.revisionState == null)
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocument] Los atributos (oid,language,name,internalName,revisionState) son obligatorios.");
		// The mandatory check above must stay first, because the length checks that follow
		// dereference oid, language, name and internalName.
		if (this.oid.length() > 50)
			throw new R01MContentModelObjectsValidatorException(51L, 
																START_STRING + this.oid + ")][Attribute oid] 0 < tamaño <= 50.");
		// The language must be at most 3 characters and in the allowed list; a code in the list
		// but longer than 3 is still rejected.
		if ((this.language.length() > 3) || !documentAllowedLangs.contains(this.language))
			throw new R01MContentModelObjectsValidatorException(52L, 
																START_STRING + this.oid + ")][Attribute language] El código de idioma no es válido: " + this.language);
			
		// This 8-character limit must run before _isValidName, which copies the name into a
		// 50-char buffer.
		if (this.internalName.length() > 8)
			throw new R01MContentModelObjectsValidatorException(53L, 
																START_STRING + this.oid + ")][Attribute internalName] tamaño <= 8.");
		if (this.versionId != null && this.versionId.length() > 50)
			throw new R01MContentModelObjectsValidatorException(54L, 
																START_STRING + this.oid + ")(" + this.language + "_" + this.internalName + ")][Attribute versionId] tamaño <= 50.");
		if (this.name.length() > 1000)
			throw new R01MContentModelObjectsValidatorException(55L, 
																START_STRING + this.oid + ")(" + this.language + "_" + this.internalName + ")][Attribute name] tamaño <= 1000.");
		if (this.description != null && this.description.length() > 4000)
			throw new R01MContentModelObjectsValidatorException(56L, 
																START_STRING + this.oid + ")(" + this.language + "_" + this.internalName + ")][Attribute description] tamaño <= 4000.");
		if (this.author != null && this.author.length() > 75)
			throw new R01MContentModelObjectsValidatorException(57L, 
																START_STRING + this.oid + ")(" + this.language + "_" + this.internalName + ")][Attribute author] tamaño <= 75.");
		if (this.depthLevel != null && (this.depthLevel.intValue() < 1 || this.depthLevel.intValue() > 6))
			throw new R01MContentModelObjectsValidatorException(58L, 
																START_STRING + this.oid + ")(" + this.language + "_" + this.internalName + ")][Attribute depthLevel] 1 <= tamaño <= 6.");
		if (this.updatePeriod != null &&(this.updatePeriod.intValue() < 1 || this.updatePeriod.intValue() > 4))
			throw new R01MContentModelObjectsValidatorException(59L, 
																START_STRING + this.oid + ")(" + this.language + "_" + this.internalName + ")][Attribute updatePeriod] 1 <= tamaño <= 4.");

		// Both SEO checks report error code 7.
		if (this.portalDataSEOName != null && this.portalDataSEOName.length() > 255)
			throw new R01MContentModelObjectsValidatorException(7L, 
												                "[Object R01MDocument(" + this.oid + ")][Attribute portalDataSEOName] tamaño <= 255.");
		if (this.portalDataSEODescription != null && this.portalDataSEODescription.length() > 4000)
			throw new R01MContentModelObjectsValidatorException(7L, 
																"[Object R01MDocument(" + this.oid + ")][Attribute portalDataSEODescription] tamaño <= 4000.");
		
		// 1.1.- Validate the internal name pattern
		if (!this._isValidName(this.internalName))
			throw new R01MContentModelObjectsValidatorException(START_STRING + this.oid + ")(" + this.language + "_" + this.internalName + ")] [Attribute internalName] Debe ser caracteres en minúsculas, números y guión bajo. Ej:cont_2_ad.");
		
		// 1.2.- Validate the revision state
		this.revisionState.validateObject();
		
		// [2] - Publication items
		if (this.publicationInfo != null && !this.publicationInfo.isEmpty())
		{
			Iterator it = this.publicationInfo.iterator();
			while (it.hasNext())
			{
				R01MDocumentPublicationTarget publicationTarget = (R01MDocumentPublicationTarget) it.next();
				if (publicationTarget == null) 
					throw new R01MContentModelObjectsValidatorException("[Object R01MDocument (" + this.oid + ")(" + this.language + "_" + this.internalName + ")] [Attribute publicationInfo] Contiene valores NULL.");
				
				publicationTarget.validateObject();
			}		
		}
		// [3] - Requested publication items
		if (this.requestedPublications != null && !this.requestedPublications.isEmpty())
		{
			boolean multipleRequestedPublishAllowedByRepository = false;
			List checkRequestedPublication = new ArrayList() ;
			List incorrectRequest  = new ArrayList();
			
			Iterator it = this.requestedPublications.entrySet().iterator();
			
			while (it.hasNext())
			{
				Map.Entry registry = (Map.Entry) it.next();
				R01MDocumentPublicationRequested publicationRequested = (R01MDocumentPublicationRequested) registry.getValue();
				
				// validamos si la peticion a publicar el documento es inmediata o no.
				if (!multipleRequestedPublishAllowedByRepository)
				{
					if(publicationRequested.getOperationType() == 0 					
						||
						publicationRequested.getOperationType() == 2)					
					{
					
						// Ensure that is not possible to publish the item 
						// in the same repository more than once
						if (checkRequestedPublication.contains(publicationRequested.getRepositoryOid()) )
						{
							R01FLog.to("r01m.util")
										.warning("[Object R01MDocument (" + this.oid + ")(" + this.language + "_" + this.internalName + ")] Contiene mas de una peticion de publicacion / despublicacion inmediata para el repositorio con oid:" 
								                  + publicationRequested.getRepositoryOid() + " procedemos a eliminar la ultima peticion ");
							// Keys are collected and removed only after the loop, because removing
							// from the map while iterating its entry set would throw
							// ConcurrentModificationException.
							incorrectRequest.add(registry.getKey());
							continue;
						}
						else
							checkRequestedPublication.add(publicationRequested.getRepositoryOid());
					}
				}
				
				// A request with a null oid, repository oid or operation date is dropped, not
				// reported as invalid; requests that pass this check still throw from their own
				// validateObject.
				if (publicationRequested.getOid() == null 
					|| publicationRequested.getRepositoryOid() == null 
					|| publicationRequested.getOperationDate() == null)
				{
					// Las peticiones con atributos nulos se eliminan
					R01FLog.to("r01m.util")
								.warning("[Object R01MDocument (" + this.oid + ")(" + this.language + "_" + this.internalName + ")] [Attribute publicationRequested] Contiene valores NULL. Procedemos a eliminar la peticion ");
					incorrectRequest.add(registry.getKey());
					continue;
				}
				
				// [2]- Validate the publication Requested
				publicationRequested.validateObject();
			}
			// eliminamos (si existen) las peticiones a publicar que son incorrectas. (Más de una peticion  publicación/ despublicacion inmediata en el mismo repo o con valores nulos.)
			if(!incorrectRequest.isEmpty())
				this.removeIncorrectReq(incorrectRequest);
		}
		// [4] - Data files
		if (this.dataFiles != null && !this.dataFiles.isEmpty())
		{
			Iterator it = this.dataFiles.entrySet().iterator();
		    while(it.hasNext()) 
		    {
		      // Get the entry
		      Map.Entry me = (Map.Entry) it.next();
		      // Entries whose value is not an R01MDataFile are skipped without error.
		      if (!(me.getValue() instanceof R01MDataFile)) 
		    	  continue;
		      
		      // Validate the data file
		      R01MDataFile datafile = (R01MDataFile)me.getValue();
		      if (datafile != null)
		    	  datafile.validateObject();
		      else
		    	  throw new R01MContentModelObjectsValidatorException("[Object R01MDocument (" + this.oid + ")(" + this.language + "_" + this.internalName + ")] [Attribute dataFiles] Contiene valores NULL.");
		    }    
		}
		// [5] - URL Aliases
		if (this.urlAliases != null && !this.urlAliases.isEmpty()){
			Iterator it = this.urlAliases.iterator();
		    while(it.hasNext()) {
		      // Get the entry
		      R01MURLAlias alias = (R01MURLAlias)it.next();
		      
		      // Validate the alias
		      if(alias != null){
		    	  try{
		    		  alias.validateObject();
		    	  }catch (R01MModelObjectsValidatorException ex) {
		    		  // Wrapped so that callers only ever see
		    		  // R01MContentModelObjectsValidatorException from this method.
		    		  throw new R01MContentModelObjectsValidatorException(ex);
				  }
		      }else
		    	  throw new R01MContentModelObjectsValidatorException("[Object R01MDocument (" + this.oid + ")(" + this.language + "_" + this.internalName + ")] [Attribute urlalias] Contiene valores NULL.");
		    }
		}
	}
	// Elimina las requests incorrectas
	private void removeIncorrectReq( List theIncorrectRequests)
	{
		if(theIncorrectRequests != null && !theIncorrectRequests.isEmpty()){
			Iterator it = theIncorrectRequests.iterator();
			while (it.hasNext())
			{	
				// Keys are request oids, as put by addPublicationRequest; toString assumes they
				// are non-null.
				String request = it.next().toString();
				if(request != null)
					this.requestedPublications.remove(request);
		     }
		}
	}
	
	
	/**
	 * Validates a given name
	 * @param theName
	 * @return true o false
	 */
	private boolean _isValidName(final String theName)
	{
		if ((theName.indexOf("\r") > 0) || (theName.indexOf("\n") > 0)) return false;
		else
        {
           // Names longer than 50 characters would overflow this buffer in getChars;
           // validateObject only calls this after limiting internalName to 8.
           char[] cName = new char[50];
           theName.getChars(0,theName.length(),cName,0);
           for(int i=0;i<theName.length();i++)
           {
              // Character.getNumericValue gives 0..9 for digits, 10..35 for the letters a-z and
              // A-Z, and -1 for '_' and most punctuation. Anything outside 0..35 other than '_' is
              // rejected.
              if (Character.getNumericValue(cName[i]) < 10 || Character.getNumericValue(cName[i]) > 35) 
                  if ((Character.getNumericValue(cName[i]) < 0 || Character.getNumericValue(cName[i]) > 9) && (!String.valueOf(cName[i]).equals("_"))) return false;
              // Letters pass the range check in either case, so upper case is rejected separately.
              // Example: "cont_2_ad" passes, "Cont" fails on 'C', and "a-b" fails on '-'.
              if (Character.getNumericValue(cName[i]) >= 10 && Character.getNumericValue(cName[i]) <= 35) 
                  if (Character.isUpperCase(cName[i])) return false;                    
           }
           return true;
         }
       }
}
