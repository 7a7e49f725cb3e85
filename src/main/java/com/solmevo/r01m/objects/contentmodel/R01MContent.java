package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.cataloguing.R01MGeoCatalog;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPick;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *  R01MContent<br>
 *  Objeto holder de la informacion de un contenido
 */

public class R01MContent
     extends R01MBaseContentModelObject
  implements R01MBaseContentInterface {
	/**
	 * Fixed so that serialized contents stay readable across compatible changes to this class.
	 */
	private static final long serialVersionUID = 2095777711387979726L;

	// El contenido puede estar en diversas acciones de stand-by
	public static final int ACTION_POST_NO_ACTION = 0;
	public static final int ACTION_POST_DELETE = 1;
		
	// ////////////////////////////////////////////////////////////////////////////////////////////
	// DATOS DE IDENTIFICACION DEL CONTENIDO
	// ////////////////////////////////////////////////////////////////////////////////////////////
	// oid del contenido
	private String oid;
	// storage location
	private R01MContentLocation storeLocation;
	// tipologia a la qye pertenece
	private R01MContentTypologyInfo typo;
	// nombre externo
	private String name;
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	// DATOS CATALOGACION DE LOS CONTENIDOS
	// ////////////////////////////////////////////////////////////////////////////////////////////	
	
	// descripcion
	private String description;
	// fecha de creacion
	private Date createDate = Calendar.getInstance().getTime();
	// fecha de caducidad de novedad
	private Date newnessUntilDate = Calendar.getInstance().getTime();
	// autor
	private String author;
	// responsable
	private String chargePerson;
	// fuente de informacion
	private String source;
	
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	//  DATOS DE DOCUMENTOS ASOCIADOS AL CONTENIDO
	// ////////////////////////////////////////////////////////////////////////////////////////////	
	// documentos ligados al content (si los hay)
	private Map/*<oid,R01MDocument>*/ documents;
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	//  Estructura Stat.
	// ////////////////////////////////////////////////////////////////////////////////////////////
	// lista de estructuras estaticas que etiquetan el contenido
	private List/*<R01MStructureCatalog>*/ labels;
	
	// geoetiquetas que catalogan el contenido
	private Map geoLabels; 
	
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	//  Estructura Geoestática. (Pick de estructura geoestática)
	// ////////////////////////////////////////////////////////////////////////////////////////////
	// lista de estructuras geograficas que etiquetan el contenido
	private R01MGeoPicks geoPicks; 


	// estado en el que esta el contenido (delete, ...)
	private Integer actionPost = Integer.valueOf(Integer.toString(ACTION_POST_NO_ACTION));
	
	
	/* 
	 * Permite crear el codigo de estructuras estaticas productizado
	 */
	public String composeStructureLabelsMemoCode() {
		// No labels gives an empty string. Codes are joined with ';' and there is no trailing
		// separator. For example, two labels with codes X and Y give "X;Y", in list order.
		if (this.getLabels() == null) return "";
		StringBuffer labelsStr = new StringBuffer("");
		for (Iterator lit = this.getLabels().iterator(); lit.hasNext(); ) {
			R01MStructureCatalog label = (R01MStructureCatalog)lit.next();
			labelsStr.append(label.composeMemoCode());
			labelsStr.append(lit.hasNext() ? ";" : "");
		}
		return labelsStr.toString();
	}

	/* 
	 * Permite crear el codigo de estructuras geo productizado
	 */
	public String composeGeoLabelsMemoCode() {
		// No geo labels gives an empty string. Only the map values are used, so the order is the
		// map's iteration order and keys never appear in the code.
		if (this.getGeoLabels() == null) return "";
		StringBuffer labelsStr = new StringBuffer("");
		for (Iterator lit = this.getGeoLabels().values().iterator(); lit.hasNext(); ) {
			R01MGeoCatalog label = (R01MGeoCatalog)lit.next();
			labelsStr.append(label.composeMemoCode());
			labelsStr.append(lit.hasNext() ? ";" : "");
		}
		return labelsStr.toString();
	}

	
	
	/* 
	 * Permite crear el codigo de picks de estructuras geo productizado
	 */
	public String composeGeoPicksMemoCode() {
		// Only a null R01MGeoPicks is handled here. The list from getGeopicks() is iterated
		// without a null check, so it must not be null.
		if (this.getGeoPicks() == null) return "";
		StringBuffer labelsStr = new StringBuffer("");
		for (Iterator lit = this.getGeoPicks().getGeopicks().iterator(); lit.hasNext(); ) {
			R01MGeoPick label = (R01MGeoPick)lit.next();
			// Every pick must have a geocode, since its memo code is read directly.
			labelsStr.append(label.getGeocode().composeMemoCode());
			labelsStr.append(lit.hasNext() ? ";" : "");
		}
		return labelsStr.toString();
	}

	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	//  DATOS DE PORTALIZACION
	// ////////////////////////////////////////////////////////////////////////////////////////////	
	private String portalDataSEOName = "";
	private String portalDataSEODescription = "";
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	//  FECHA DE ULTIMA MODIFICACION 
	// ////////////////////////////////////////////////////////////////////////////////////////////	
	// fecha de ultima modificación del contenido
	private long lastUpdateTS = 0;	
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	//  METODOS
	// ////////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Constructor
	 */
	public R01MContent() {
		super();
		try {
			// Every new instance gets a freshly generated oid; setOid can replace it afterwards.
			this.oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,
					   						    "content");
			
			// Al crearlo, la fecha de novedad se asigna al inicio del dia actual
			Calendar cal = Calendar.getInstance();
			// The truncation uses the JVM's default time zone, so "start of today" depends on
			// where the code runs. For example, 14:37:12.500 becomes 00:00:00.000 of the same day.
			cal.set(Calendar.MILLISECOND,0); 
			cal.set(Calendar.SECOND,0);
			cal.set(Calendar.MINUTE,0);
			cal.set(Calendar.HOUR_OF_DAY,0);
			this.newnessUntilDate = cal.getTime();
			
		} catch(GUIDDispenserException guidDispEx)  {
			 // If the oid dispenser fails, the object is not built: the failure is rethrown
			 // unchecked so that the caller is told and no instance is left without its own oid.
			 guidDispEx.printStackTrace(System.out);
			throw new IllegalStateException("[Object R01MContent] No se ha podido generar el oid del contenido", guidDispEx);
		}
	}
	

	// /////////////////////////////////////////////////////////////////////////////////////////////
	//  ACCESORS
	// /////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Obtiene el oid del content
	 * @return
	 */
	public String getOid() {
		return this.oid;
	}
	/**
	 * Asigna el oid al content
	 * @param newOid
	 */
	public void setOid(String newOid) {
		this.oid = newOid;
	}

	/**
	 * Obtiene la storeLocation del content
	 * @return
	 */
	public R01MContentLocation getStoreLocation() {
		return this.storeLocation;
	}
	/**
	 * Asigna la storeLocation del content
	 * @param newStoreLocation
	 */
	public void setStoreLocation(R01MContentLocation newStoreLocation) {
		this.storeLocation = newStoreLocation;
	}

	/**
	 * Obtiene la tipologia del content
	 * @return
	 */
	public R01MContentTypologyInfo getTypo() {
		return this.typo;
	}

	/**
	 * Almacena el tipo de contenido al contenido
	 * @param theTypo
	 */
	public void setTypo(R01MContentTypologyInfo theTypo) {
		this.typo = theTypo;
	}
	
	/**
	 * Obtiene el nombre del contenido
	 * @return
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * Obtiene el nombre interno del contenido (el mismo que el nombre)
	 */
	public String getInternalName() {
		// Internal name and name are the same field, so setting either changes both.
		return this.name;
	}

	/**
	 * Almacena el nombre al contenido
	 * @param theName
	 */
	public void setName(String theName) {
		this.name = theName;
	}

	/**
	 * Asigna el nombre interno del contenido (el mismo que el nombre)
	 */
	public void setInternalName(String theInternalName) {
		this.name = theInternalName;
	}

	
	/**
	 * @return la descripcion del content
	 */
	public String getDescription() {
		return this.description;
	}
	/**
	 * Asigna la descripcion al content
	 * @param theDescription
	 */
	public void setDescription(String theDescription) {
		this.description = theDescription;
	}
	
	/**
	 * @return la fecha de creacion del content
	 */
	public java.util.Date getCreateDate() {
		return this.createDate;
	}
	/**
	 * Asigna la fecha de creacion al content
	 * @param theCreateDate
	 */	
	public void setCreateDate( java.util.Date theCreateDate) {
		this.createDate = theCreateDate;
	}
	
	/**
	 * @return la fecha en la que caduca la fecha de novedad del content
	 */
	public java.util.Date getNewnessUntilDate() {
		return this.newnessUntilDate;
	}
	/**
	 * Asigna la fecha en la que caduca la fecha de novedad del content
	 * @param theNewnessUntilDate
	 */
	public void setNewnessUntilDate(java.util.Date theNewnessUntilDate) {
		this.newnessUntilDate = theNewnessUntilDate;
	}	

	/**
	 * @return el nombre del autor del documento
	 */
	public String getAuthor() {
		return this.author;
	}
	/**
	 * Asigna el nombre del autor del documento
	 * @param theAuthor
	 */
	public void setAuthor(String theAuthor) {
		this.author = theAuthor;
	}

	/**
	 * @return la persona de referencia del contenido
	 */
	public String getChargePerson() {
		return this.chargePerson;
	}
	/**
	 * Asigna la persona de referencia para el contenido
	 * @param theChargePerson
	 */
	public void setChargePerson(String theChargePerson) {
		this.chargePerson = theChargePerson;
	}
	
	/**
	 * @return la fuente de informacion del contenido
	 */
	public String getSource() {
		return this.source;
	}
	/**
	 * Asigna la fuente de informacion del contenido
	 * @param theSource
	 */
	public void setSource(String theSource) {
		this.source = theSource;
	}
	
	
	/**
	 * @return el documento identificado por oid
	 */
	public R01MDocument getDocument(String documentOid) {
		// Null when no document has been added or the oid is unknown.
		return this.documents == null ? null :
					  (R01MDocument)this.documents.get(documentOid);
	}
	
	/**
	 * @return los documentos del thecontent
	 */
	public Map/*<oid,R01MDocument>*/ getDocuments() {
		return this.documents;
	}

	/**
	 * Obtiene los documentos publicados
	 * @return
	 */
	public List/*<R01MDocument>*/ getPublishedDocuments() {
		// Always returns a new list, empty rather than null when there are no documents. Every map
		// value must be an R01MDocument here, since each one is cast.
		List/*<R01MDocument>*/ publishedDocuments = new ArrayList/*<R01MDocument>*/(); 
		
		if (this.documents != null) {
			// recorrer todos los documentos revisando sus estados en repositorios destino de publicacion
			for (Iterator itDocuments = this.documents.values().iterator(); itDocuments.hasNext(); ) {
				R01MDocument document = (R01MDocument)itDocuments.next();
				
				if (_isDocumentPublishedInAnyRepository(document)) {
					publishedDocuments.add(document);
				}
			}
		}
		
		return publishedDocuments;
	}



	/**
	 * Filtra los documentos del contenido indicados por el repositorio de publicacion.
	 * @return
	 */
	public List/*<R01MDocument>*/ getPublishedDocuments(String repoPub) {
			List/*<R01MDocument>*/ publishedDocuments = new ArrayList/*<R01MDocument>*/(); 
			
			if (this.documents != null) {
				// recorrer todos los documentos revisando sus estados en repositorios destino de publicacion
				for (Iterator itDocuments = this.documents.values().iterator(); itDocuments.hasNext(); ) {
					R01MDocument document = (R01MDocument)itDocuments.next();
					
					if (_isDocumentPublishedInSpecifiedRepository(document,repoPub)) {
						
						publishedDocuments.add(document);
					}
				}
			}
			
			return publishedDocuments;		
	}
	   
	/**
	 * @param el lenguaje, obtenemos los documentos correspondientes
	 */
	public List/*<R01MDocument>*/ getDocumentsByLanguage(String lang) {
		List/*<R01MDocument>*/ documentList = new ArrayList/*<R01MDocument>*/(); 
		

		if (this.documents != null) {
			// recorrer todos los documentos y devolver su coleccion
			for (Iterator itDocuments = this.documents.values().iterator(); itDocuments.hasNext(); ) {
				// Unlike the other filters, this one also accepts R01MDocumentResume values and
				// skips values of any other type. The returned list may therefore hold either
				// kind.
				Object doc = itDocuments.next();
				if (doc instanceof R01MDocument){
					R01MDocument document = (R01MDocument)doc;
					// equals is called on the document's language, so each document needs a
					// non-null language. A null lang simply matches nothing.
					if (document.getLanguage().equals(lang)){
						documentList.add(document);
					}	
				}else if (doc instanceof R01MDocumentResume){
					R01MDocumentResume document = (R01MDocumentResume)doc;
					if (document.getLanguage().equals(lang)){
						documentList.add(document);
					}	
				}
			}
		}
		
		return documentList;		
	   }
	
	/**
	 * @param el lenguaje, obtenemos los documentos correspondientes
	 */
	public List/*<R01MDocument>*/ getPublishedDocumentsByLanguage(String lang) {
		List/*<R01MDocument>*/ publishedDocuments = new ArrayList/*<R01MDocument>*/(); 
		
		if (this.documents != null) {
			// recorrer todos los documentos revisando sus estados en repositorios destino de publicacion
			for (Iterator itDocuments = this.documents.values().iterator(); itDocuments.hasNext(); ) {
				R01MDocument document = (R01MDocument)itDocuments.next();
				
				// Language is checked first, so the publication history is only scanned for
				// documents in the requested language.
				if (document.getLanguage().equals(lang) && _isDocumentPublishedInAnyRepository(document)) {
					publishedDocuments.add(document);
				}
			}
		}
		
		return publishedDocuments;	
	}

	/**
	 * Obtiene los documentos publicados de un lenguaje específico en un repositorio específico
	 * @return
	 */
	public List/*<R01MDocument>*/ getPublishedDocumentsByLanguage(String lang, String repoPub) {
		List/*<R01MDocument>*/ publishedDocuments = new ArrayList/*<R01MDocument>*/(); 
		
		if (this.documents != null) {
			// recorrer todos los documentos revisando sus estados en repositorios destino de publicacion
			for (Iterator itDocuments = this.documents.values().iterator(); itDocuments.hasNext(); ) {
				R01MDocument document = (R01MDocument)itDocuments.next();
				
				if (document.getLanguage().equals(lang) && _isDocumentPublishedInSpecifiedRepository(document, repoPub)) {
					publishedDocuments.add(document);
				}
			}
		}
		
		return publishedDocuments;
	}


	/**
	 * @return los documentos del los quese haya indicado internalName
	 */
	public List/*<R01MDocument>*/ getDocumentsByInternalName(String internalName) {
		List/*<R01MDocument>*/ documentList = new ArrayList/*<R01MDocument>*/(); 

		if (this.documents != null) {
			// recorrer todos los documentos y devolver su coleccion
			for (Iterator itDocuments = this.documents.values().iterator(); itDocuments.hasNext(); ) {
				R01MDocument document = (R01MDocument)itDocuments.next();
				// Each document's internal name must be non-null, since equals is called on it. A
				// null argument matches nothing.
				if (document.getInternalName().equals(internalName)){
					documentList.add(document);
				} 
			}
		}
		
		return documentList;		
	}
	
	/**
	 * Obtiene los documentos publicados de un grupo específico
	 */
	public List/*<R01MDocument>*/ getPublishedDocumentsByInternalName(String internalName) {
		List/*<R01MDocument>*/ publishedDocuments = new ArrayList/*<R01MDocument>*/(); 
		
		if (this.documents != null) {
			// recorrer todos los documentos revisando sus estados en repositorios destino de publicacion
			for (Iterator itDocuments = this.documents.values().iterator(); itDocuments.hasNext(); ) {
				R01MDocument document = (R01MDocument)itDocuments.next();
				
				if (document.getInternalName().equals(internalName) && _isDocumentPublishedInAnyRepository(document)) {
					publishedDocuments.add(document);
				}
			}
		}
		
		return publishedDocuments;	
	}

	/**
	 * Obtiene los documentos publicados de un grupo específico en un repositorio específico
	 * @return
	 */
	public List/*<R01MDocument>*/ getPublishedDocumentsByInternalName(String internalName, String repoPub) {
		List/*<R01MDocument>*/ publishedDocuments = new ArrayList/*<R01MDocument>*/(); 
		
		if (this.documents != null) {
			// recorrer todos los documentos revisando sus estados en repositorios destino de publicacion
			for (Iterator itDocuments = this.documents.values().iterator(); itDocuments.hasNext(); ) {
				R01MDocument document = (R01MDocument)itDocuments.next();
				
				if (document.getInternalName().equals(internalName) && _isDocumentPublishedInSpecifiedRepository(document, repoPub)) {
					publishedDocuments.add(document);
				}
			}
		}
		
		return publishedDocuments;
	}

	
	
	
	/**
	 * @return el primer documento con el internalName y el idioma indicados
	 */
	public R01MDocument getDocumentsByLanguageAndInternalName(String lang, String internalName) {

		if (this.documents != null) {
			// recorrer todos los documentos y devolver el primero que coincida
			for (Iterator itDocuments = this.documents.values().iterator(); itDocuments.hasNext(); ) {
				// Returns the first match in the map's iteration order. If several documents share
				// language and internal name, this method does not fix which one is returned.
				R01MDocument document = (R01MDocument)itDocuments.next();
				if (document.getInternalName().equals(internalName) && document.getLanguage().equals(lang)){
					return document;
				} 
			}
		}
		
		return null;		
	}

	
	/**
	 * @return los nombres que se hallan en los documentos
	 */
	public List/*<String>*/ getGroupsName(){
		
		// Returns null, not an empty list, when there are no documents, so callers must check for
		// both.
		if (documents == null || documents.isEmpty()){
			return null;
		}
		List/*<String>*/ groups = new ArrayList/*<String>*/();
		for (Iterator itDocuments = this.documents.values().iterator(); itDocuments.hasNext(); ) {
			R01MDocument document = (R01MDocument)itDocuments.next();
			// Documents without data files do not contribute a group name, even if they have an
			// internal name.
			if (document.getDataFiles() == null || document.getDataFiles().isEmpty()){
				continue;
			}
			// Keeps each name once, in order of first appearance during iteration. contains is
			// linear, so this is quadratic in the number of documents.
			if (!groups.contains(document.getInternalName())){
				groups.add(document.getInternalName());
			}
		}
		return groups;
	}
	
	/**
	 * @return booleano indicando si hay varios grupos
	 */
	public boolean hasGroups(){
		List/*<String>*/ groups = this.getGroupsName();
		// True only when at least two distinct group names exist; a single group counts as no
		// grouping.
		if (groups == null || groups.isEmpty() || groups.size() <= 1){
			return false;
		}
		return true;		
	}
	
	/**
	 * @return los documentos divididos por grupos
	 */
	public Map/*<String, List<R01MDocument>>*/ getDocumentsByGroups(){
		Map/*<String, List<R01MDocument>>*/ documentsByGroups = new HashMap/*<String, List<R01MDocument>>*/();
		List/*<String>*/ groups = this.getGroupsName();
		// Always returns a map, empty when there are no groups.
		if (groups == null || groups.isEmpty()){
			return documentsByGroups;
		} else {
			List/*<R01MDocument>*/ documentsByGroup = null;
			for (int i = 0; i< groups.size(); i++){
				String group =  groups.get(i).toString();
				documentsByGroup = null;
				// Empty group names are left out of the map.
				if (!StringUtils.isEmptyString(group)){
					// This lookup returns every document with that name, including ones without
					// data files, although those did not create the group.
					documentsByGroup = this.getDocumentsByInternalName(group);
					documentsByGroups.put(group, documentsByGroup);									
				}
			}			
		}
		return documentsByGroups;		
	}
	
	/**
	 * Valida el nombre de un grupo de documentos
	 * @param groupName
	 * @return true si el nombre es valido
	 */
	public boolean validateGroupName(String groupName){		
		// Vale si no está vacio, tiene 8 caracteres como maximo
		// y no existe ya un grupo con ese nombre
		if (StringUtils.isEmptyString(groupName) ||
			groupName.length() > 8 ||
			_existGroupName(groupName)) {
		} else {
			// Valid means non-empty, at most 8 characters, and not already used. For example,
			// "grp1" passes unless a document with data files already has that internal name.
			// Uniqueness is checked through getGroupsName, so names used only by documents without
			// data files do not count as taken.
			return true;
		}
		return false;
	}
	
	/**
	 * @return el booleano indicando si existe o no el nombre del grupo
	 */
	private boolean _existGroupName(String groupName){
		// The comparison is case-sensitive.
		List/*<String>*/ groups = this.getGroupsName();
		if (groups == null) {
			return false;
		}
		for (int i=0; i<groups.size(); i++){
			if (groupName.equals(groups.get(i))){
				return true;
			}
		}
		return false;
	}
	
	/** 
	 * Añade un document.
	 * @param newDoc
	 */
	public void addDocument(R01MDocument newDoc) {
		
		// Null documents are ignored.
		if (newDoc == null) return;
		// The map is created lazily, so documents stays null until the first add or setDocuments.
		if (this.documents == null) this.documents = new HashMap/*<oid,R01MDocument>*/();
		// Keyed by the document's oid; adding another document with the same oid replaces the
		// earlier one.
		this.documents.put(newDoc.getOid(),newDoc);
	}
	/**
	 * Asigna los documentos al content
	 * @param theDocuments
	 */
	public void setDocuments(Map/*<oid,R01MDocument>*/ theDocuments) {
		// The given map is stored as it is, so later changes made through the caller's reference
		// show up here.
		this.documents = theDocuments;
	}	
	

	/**
	 * @return las estructuras usadas para catalogar el contenido
	 */
	public List/*<R01MStructureCatalog>*/ getLabels() {
		return this.labels;
	}
	/**
	 * Asigna etiquetas de estructura al contenido
	 */
	public void setLabels(List/*<R01MStructureCatalog>*/ theLabels) {
		this.labels = theLabels;
	}
	
	
	/**
	 * @return siempre null
	 */
	public Map getGeocods() {
		return null;
	}
	/**
	 * No hace nada
	 */
	public void setGeocods(Map theGeocods) {
	}

	
	/**
	 * @return las geoetiquetas usadas para catalogar el contenido
	 */
	public Map getGeoLabels() {
		return this.geoLabels;
	}
	/**
	 * Asigna etiquetas geograficas de estructura al contenido
	 */
	public void setGeoLabels(Map theGeoLabels) {
		this.geoLabels = theGeoLabels;
	}

	/**
	 * @return las geoselecciones usadas para catalogar el contenido
	 */
	public R01MGeoPicks getGeoPicks() {
		return this.geoPicks;
	}
	/**
	 * Asigna geoselecciones al contenido
	 */
	public void setGeoPicks(R01MGeoPicks theGeoPicks) {
		this.geoPicks = theGeoPicks;
	}
	
	/**
	 * @return la accion (stand-by) en la que se halla el contenido
	 */
	public Integer getActionPost() {
		// Starts as ACTION_POST_NO_ACTION (0); ACTION_POST_DELETE is 1.
		return this.actionPost;
	}
	
	/**
	 * Asigna el código de la accion en la que se halla el contenido
	 * @param theActionPost
	 */
	public void setActionPost(Integer theActionPost) {
		this.actionPost = theActionPost;
	}	
		

	/**
	 * Stays 0 until set.
	 */
	public long getLastUpdateTS() {
		return lastUpdateTS;
	}
	/**
	 * Asigna timestamp de la ultima modificacion
	 * @param theLastUpdateTS
	 */
	public void setLastUpdateTS(long theLastUpdateTS) {
		this.lastUpdateTS = theLastUpdateTS;
	}	
	
	/** 
	 * @return URL semántica de la página
	 */
	public String getPortalDataSEOName() {
		return this.portalDataSEOName;
	}	
	/**
	 * Asigna URL semantica de la página
	 * @param thePortalDataSEOName
	 */
	public void setPortalDataSEOName(String thePortalDataSEOName) {
		this.portalDataSEOName = thePortalDataSEOName;
	}
	
	
	/**
	 * @return descripcion para buscador al taguear la página
	 */
	public String getPortalDataSEODescription() {
		return this.portalDataSEODescription;
	}
	/**
	 * Asigna descripcion para buscador al taguear la página
	 * @param thePortalDataSEODescription
	 */
	public void setPortalDataSEODescription(String thePortalDataSEODescription) {
		this.portalDataSEODescription = thePortalDataSEODescription;
	}
	
	
	
	// /////////////////////////////////////////////////////////////////////////////////////////////
	//  HELPER METHOD
	// /////////////////////////////////////////////////////////////////////////////////////////////		
	/**
	 * Obtiene los documentos de un grupo
	 * @return
	 */
	public R01MDocument[] getDocumentGroup(String internalName) {
		
		R01MDocument[] returnArray = null;
		
		// Returns null, not an empty array, for a null or empty name and when no document has that
		// name.
		if ((internalName==null) || (internalName.equals("")))
			return returnArray;
		
		List/*<R01MDocument>*/ documentList = getDocumentsByInternalName(internalName); 
		if (documentList != null && !documentList.isEmpty()) {
			
			// Array order follows getDocumentsByInternalName, which is the map's iteration order.
			returnArray = new R01MDocument[documentList.size()];
		
			for (int i=0; i < documentList.size();i++)
				returnArray[i] = (R01MDocument)documentList.get(i);
			
		}

		return returnArray;
	}

	/**
	 * Obtiene el documento base de un grupo
	 */
	public R01MDocument getReferenceDocument(String internalName) {
		
		R01MDocument retDocument = null;
		
		if ((internalName==null) || (internalName.equals(""))) return retDocument;
		
		List/*<R01MDocument>*/ documentList = getDocumentsByInternalName(internalName); 
		if (documentList != null && !documentList.isEmpty()) {
		
			for (Iterator itDocuments = documentList.iterator(); itDocuments.hasNext(); ) {
				R01MDocument document = (R01MDocument)itDocuments.next();
				
				// There is no early exit. If several documents in the group are marked base, the
				// last one iterated wins; the result is null when none is.
				if (document.isBase()){
					retDocument = document;
				}
			}
		}
		
		return retDocument;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////
	//  VALIDATION METHODS
	// /////////////////////////////////////////////////////////////////////////////////////////////	
	
	
	/** 
	 * Validar el contenido
	 */
	public void validateObject() 
				throws R01MContentModelObjectsValidatorException {
		
		// Validar que los atributo estan informados
		if (this.storeLocation == null ||
			this.typo == null ||
			this.newnessUntilDate == null) {
			// Checks first the references used further down, so storeLocation.validateObject and
			// typo.validateObject below cannot hit a null.
			throw new R01MContentModelObjectsValidatorException("[Object R01MContent] Los atributos (oid,name,storeLocation,chargePerson,newnessUntilDate)" +
																" son obligatorios.");
		}
		
		if (StringUtils.isEmptyString(this.oid) || 
			this.oid.length() > 50)
				throw new R01MContentModelObjectsValidatorException(2L,
																	"[Object R01MContent(" + this.oid + ")]" +
																	"[Attribute oid] 0 < tamaño <= 50.");
		
		// This limit must stay at or below 50. _isValidName copies the name into a 50-character
		// buffer and would fail on longer names.
		if (StringUtils.isEmptyString(this.name) || 
			this.name.length() > 30)
				throw new R01MContentModelObjectsValidatorException(3L,
																	"[Object R01MContent(" + this.oid + ")]" +
																	"[Attribute name] 0 < tamaño <= 30.");
		
		if (this.description != null &&
			this.description.length() > 255)
				throw new R01MContentModelObjectsValidatorException(4L,
																	"[Object R01MContent(" + this.oid + ")]" +
																	"[Attribute description] tamaño <= 255.");
		
		if (this.author != null &&
			this.author.length() > 75)
				throw new R01MContentModelObjectsValidatorException(5L,
																	"[Object R01MContent(" + this.oid + ")]" +
																	"[Attribute author] tamaño <= 75.");
		
		// Unlike author, chargePerson is required: null or empty fails.
		if (StringUtils.isEmptyString(this.chargePerson) ||
			this.chargePerson.length() > 75)				
				throw new R01MContentModelObjectsValidatorException(6L,
																	"[Object R01MContent(" + this.oid + ")]" +
																	"[Attribute chargePerson] 0 < tamaño <= 75.");

		if (this.source != null &&
			this.source.length() > 50)
			throw new R01MContentModelObjectsValidatorException(7L,
																"[Object R01MContent(" + this.oid + ")]" +
																"[Attribute source] tamaño <= 50.");

		// These two fields start as empty strings, so they only fail if set to a longer value;
		// null is accepted.
		if (this.portalDataSEOName != null &&
			this.portalDataSEOName.length() > 255)
			throw new R01MContentModelObjectsValidatorException(7L,
																"[Object R01MContent(" + this.oid + ")]" +
																"[Attribute portalDataSEOName] tamaño <= 255.");

		if (this.portalDataSEODescription != null &&
			this.portalDataSEODescription.length() > 4000)
			throw new R01MContentModelObjectsValidatorException(7L,
																"[Object R01MContent(" + this.oid + ")]" +
																"[Attribute portalDataSEODescription] tamaño <= 4000.");
		
		// Runs after the emptiness and length checks on name, which it relies on.
		if (!_isValidName(this.name)){
			throw new R01MContentModelObjectsValidatorException("[Object R01MContent(" + this.oid + ")]" +
																"[Attribute name] Debe ser caracteres en minúsculas, números y guión bajo. Ej:cont_2_ad.");	
		}
		
		// Validar los atributos hijos
		this.storeLocation.validateObject();
		
		this.typo.validateObject();
			
		
		// Only R01MDocument values are validated; R01MDocumentResume or other values in the map
		// pass without checks.
		if (this.documents != null && !this.documents.isEmpty()) {
			for(Iterator it = this.documents.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry me = (Map.Entry)it.next();
				
				if (me.getValue() instanceof R01MDocument){
					R01MDocument document = (R01MDocument)me.getValue();
					
					if (document != null) {
						document.validateObject();
					} else {
						throw new R01MContentModelObjectsValidatorException("[Object R01MContent(" + this.oid + ")]" +
																				"[Attribute documents] Contiene valores NULL.");

					}
				}
			}
		}
		

		// Labels are validated in list order, and the first failure stops validation.
		if (this.labels != null && !this.labels.isEmpty()) {
			for(int i=0; i < this.labels.size(); i++) {
				R01MStructureCatalog label = (R01MStructureCatalog)this.labels.get(i);
				
				if (label != null) {
					label.validateObject();
				} else {
					throw new R01MContentModelObjectsValidatorException("[Object R01MContent(" + this.oid + ")]" +
																			 "[Attribute labels] Contiene valores NULL.");
				}
			}
		}

		// getGeopicks() must return a non-null list. Each pick's geocode must be non-null, since
		// it is validated directly.
		if (this.geoPicks != null && !this.geoPicks.getGeopicks().isEmpty()) {
			for(Iterator it = this.geoPicks.getGeopicks().iterator(); it.hasNext(); ) {
				R01MGeoPick geoCatalog = (R01MGeoPick)it.next();
				
				if (geoCatalog != null) {
					geoCatalog.getGeocode().validateObject();
				} else {
					throw new R01MContentModelObjectsValidatorException("[Object R01MContent(" + this.oid + ")]" +
																		 "[Attribute geoPicks] Contiene valores NULL.");
				}
			}
		}

	}	
	
	// /////////////////////////////////////////////////////////////////////////////////////////////
	//  INTERNAL
	// /////////////////////////////////////////////////////////////////////////////////////////////		
	/**
	 * @param document
	 * @return booleano indicando si el documento está publicado o no.
	 */
	private boolean _isDocumentPublishedInAnyRepository(R01MDocument document){
		// A document counts as published if, in at least one target repository, its newest
		// publication entry has state 1.
		boolean isPublished = false;
		
		List/*<R01MDocumentPublicationTarget>*/ publications = document.getPublicationInfo();
		if (publications == null || publications.isEmpty()) {
			return isPublished;
		}
		
		
		// se va a contener el último estado de publicación por cada repositorio de publicación
		Map/*<String oidRepoPublicacion, R01MDocumentPublicationTarget>*/ newestPublicationsByTarget = new HashMap/*<String,R01MDocumentPublicationTarget>*/();
		
		// Hay publicaciones, recorrerlas y almacenar en el map el último estado por cada repositorio de publicacion.
		for (Iterator itPublications = publications.iterator(); itPublications.hasNext(); ) {
			R01MDocumentPublicationTarget publication = (R01MDocumentPublicationTarget)itPublications.next();
			
			// Entries are grouped by the publication's oid, which identifies the target
			// repository.
			if(newestPublicationsByTarget.keySet().contains(publication.getOid())) {
				
				// Only a strictly later date replaces the kept entry, so with equal publish dates
				// the entry listed first stays. Every entry needs a non-null publish date.
				if (((R01MDocumentPublicationTarget)newestPublicationsByTarget.get(publication.getOid())).getPublishDate().before(publication.getPublishDate())) {
					newestPublicationsByTarget.put(publication.getOid(),publication);
				}
			} else {
				newestPublicationsByTarget.put(publication.getOid(),publication);
			}
		}
				
		// si hay al menos un repositorio donde está marcado como publicado (estado 1), se da por buena la publicación.
		if (!newestPublicationsByTarget.isEmpty())
		for (Iterator itPublications = newestPublicationsByTarget.values().iterator(); itPublications.hasNext(); ) {
			R01MDocumentPublicationTarget publication = (R01MDocumentPublicationTarget)itPublications.next();
			// For example, a repository with an earlier entry in state 1 and a later one in state
			// 0 keeps only the later entry. That repository alone then does not make the document
			// published.
			if (publication.getState() == 1){
				isPublished = true;
				break;
			}
		}

		return isPublished;
	}
	
	/**
	 * Filtra los documentos publicados a un repositorio indicado (La última publicación)
	 * @param document
	 * @return
	 */
	private boolean _isDocumentPublishedInSpecifiedRepository(R01MDocument document, String repoPub){
		// Same newest-entry rule as _isDocumentPublishedInAnyRepository, limited to the repository
		// whose oid equals repoPub.
		boolean isPublished = false;
		
		List/*<R01MDocumentPublicationTarget>*/ publications = document.getPublicationInfo();
		if (publications == null || publications.isEmpty()) {
			return isPublished;
		}
		
		R01MDocumentPublicationTarget publication = null;
		for (Iterator itPublications = publications.iterator(); itPublications.hasNext(); ) {
			R01MDocumentPublicationTarget currentPublication = (R01MDocumentPublicationTarget)itPublications.next();
			
			// Each entry's oid must be non-null, since equals is called on it, and a null repoPub
			// matches nothing. Ties on publish date keep the first entry, as in the other method.
			if (currentPublication.getOid().equals(repoPub) &&
				(publication == null || ((R01MDocumentPublicationTarget)publication).getPublishDate().before(currentPublication.getPublishDate()))) {
				publication = currentPublication;
			}
		}
		
		// estado 1: publicado
		if (publication != null && publication.getState() == 1)
			isPublished = true;
		
		return isPublished;
	}
			
	
	/**
	 * @return booleano indicando si es valido el nombre del documento
	 */
	private boolean _isValidName(String theName){
		
		// No debe contener saltos de linea
		if ((theName.indexOf(13) > 0) ||
			(theName.indexOf(10) > 0)){
			return false;
		}
		// Comprobar que solo existan letras en minusculas,
		// numeros o el guion bajo.
	    String tempString = theName;
	    // The buffer is fixed at 50 characters, and getChars throws for longer names.
	    // validateObject limits the name to 30 before calling this.
	    char[] cName = new char[50]; 
	    
	    tempString.getChars(0,tempString.length(),cName,0);
	    for (int i = 0; i < tempString.length(); i++){
	    	// getNumericValue gives 10 to 35 for the letters a to z in either case and 0 to 9 for
	    	// decimal digits. Anything else other than '_' is rejected. For example, "cont_2_ad"
	    	// passes.
	    	if (!(Character.getNumericValue(cName[i]) >= 10 &&
	    		Character.getNumericValue(cName[i]) <= 35) &&
	    		!(Character.getNumericValue(cName[i]) >= 0 &&
	    		Character.getNumericValue(cName[i]) <= 9) &&
	    		!String.valueOf(cName[i]).equals("_")) {
	    		// Letters passed the first test, so uppercase is rejected here: "Cont" fails on
	    		// 'C'.
	    		return false;
	    	} else if (Character.getNumericValue(cName[i]) >= 10 &&
	    		Character.getNumericValue(cName[i]) <= 35 &&
	    		Character.isUpperCase(cName[i])) {
	    		return false;
	    	}
	    }
		return true;
	}

}
