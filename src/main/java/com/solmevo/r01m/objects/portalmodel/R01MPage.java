/*
 * Holds one portal page of the portal model: its oid, owning portal, template, category,
 * cataloguing labels, included visual areas, publication records, meta tags, page tags, URL
 * aliases and flags for analytics, indexing and redirection. The constructor assigns a fresh oid,
 * and every other value is set through plain accessors. getXML serialises the whole object with
 * the portal model mapping file. validateObject enforces required fields and length limits, while
 * the errors list and isValid track problems recorded by other code. Derived views group visual
 * areas by language by loading each instance through the portal manager API, filter meta tags,
 * build admin, edit and view URLs, and work out from the publication history whether the page is
 * live in a repository.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPick;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalManagerAPI;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.portal.R01MPortalPathHelpper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Clase para el manejo de páginas del modelo de contenidos
 */
public class R01MPage
		extends R01MBasePortalModelObject {

	private static final long serialVersionUID = 1496064525546708724L;

	// ---------------------------------------------------------------------------------------------- MODEL

	private String oid;
	/**
	 * Required by validateObject. It is also the portal passed to the portal manager API when
	 * visual areas are grouped, and the first half of the admin and view URLs.
	 */
	private String portalOid;
	/**
	 * Values are R01MPageVAInclude. The keys are not interpreted here, and getVisualAreasSortById
	 * builds a new map keyed by each include's getId instead.
	 */
	private Map visualAreas; // R01MPageVAInclude
	private String name;
	private String description;
	private String internalName;
	private String author;
	/**
	 * Set to the construction time, so the createDate null check in validateObject only fails if a
	 * caller explicitly sets null.
	 */
	private java.util.Date createDate = Calendar.getInstance().getTime();
	private String templateOid;
	private String categoryOid; // El catalog node OID de catálogo de ejes lógicos
	private List labels; // R01MStructureCatalog. Labels Logicos(Ejes lógicos)
	private R01MGeoPicks geoLabels; // R01MGeoPicks. Geo Labels (Ejes Geográficos)
	private List publicationInfo; // R01MPortalPublicationTarget
	private Map requestedPublications; // R01MPortalPublicationRequested
	private List urlAliases; // R01MURLAlias
	private List metaTags; // R01MMetaTag
	private List pageTags; // R01MPageTag
	/**
	 * Only read by isValid and debugInfo in this class. validateObject throws instead of adding to
	 * this list.
	 */
	private List errors; // String <- Messages from portalmodel objects validator
	/**
	 * Stored as an int, but isIndexPage treats only the value 1 as true.
	 */
	private int indexPage;

	private String redirectUrl = null;

	private String rssTitle;
	private String rssLink;
	private boolean analyticsActive = true;
	private boolean indexActive = false;
	/**
	 * Set to true by setIndexActive when indexing is switched off. Only setUnpublishIndexFiles
	 * clears it again.
	 */
	private boolean unpublishIndexFiles = false;

	// ---------------------------------------------------------------------------------------------- CONSTRUCTOR

	/**
	 * Constructor
	 */
	public R01MPage() {
		try {
			// The new oid is generated under the portal manager application code. setOid can later
			// replace it, for example with the oid of a page that is already stored.
			this.oid = R01MUtils.generateNewOid( R01MConstants.PORTALMANAGER_APPCODE );
		} catch (GUIDDispenserException guidDispEx) {
			// If no oid can be generated, the page is not built, so no page is left with a shared oid.
			guidDispEx.printStackTrace( System.out );
			throw new IllegalStateException("[Object R01MPage] No se ha podido generar el oid", guidDispEx);
		}
	}
	public String getAuthor() {
		return this.author;
	}
	public void setAuthor( final String newAuthor ) {
		this.author = newAuthor;
	}
	public Date getCreateDate() {
		return this.createDate;
	}
	public void setCreateDate( final Date newCreateDate ) {
		this.createDate = newCreateDate;
	}
	public R01MGeoPicks getGeoLabels() {
		return this.geoLabels;
	}
	public void setGeoLabels( final R01MGeoPicks newGeoLabels ) {
		this.geoLabels = newGeoLabels;
	}
	public String getInternalName() {
		return this.internalName;
	}
	public void setInternalName( final String newInternalName ) {
		this.internalName = newInternalName;
	}
	public List getLabels() {
		return this.labels;
	}
	public void setLabels( final List newLabels ) {
		this.labels = newLabels;
	}
	public String getName() {
		return this.name;
	}
	public void setName( final String newName ) {
		this.name = newName;
	}
	public String getDescription() {
		return this.description;
	}
	public void setDescription( final String newDescription ) {
		this.description = newDescription;
	}
	public String getOid() {
		return this.oid;
	}
	public String getPortalOid() {
		return this.portalOid;
	}
	public void setPortalOid( final String newPortalOid ) {
		this.portalOid = newPortalOid;
	}
	public String getTemplateOid() {
		return this.templateOid;
	}
	public void setTemplateOid( final String newTemplateOid ) {
		this.templateOid = newTemplateOid;
	}
	public Map getVisualAreas() {
		return this.visualAreas;
	}

	/**
	 * Get de visualAreas ordenado por ID
	 * */
	public Map getVisualAreasSortById() {
		// Returns null, not an empty map, when there are no visual areas. Callers must check for
		// null, unlike with getVisualAreasGroupedByLanguage.
		Map orderedMap = null;
		if ( this.visualAreas != null && !this.visualAreas.isEmpty() ) {
			List mapValues = new ArrayList( this.visualAreas.values() );
			// The TreeSet sorts with the natural ordering of R01MPageVAInclude, so that type must
			// be Comparable or TreeSet throws ClassCastException. Two includes that compare as
			// equal collapse into one entry.
			Set sortedSet = new TreeSet( mapValues );
			// A LinkedHashMap keeps insertion order, so iterating the result follows the sorted
			// order. Its keys are va.getId(), not the keys of visualAreas.
			orderedMap = new LinkedHashMap();
			Iterator valueIt = sortedSet.iterator();
			while (valueIt.hasNext()) {
				R01MPageVAInclude va = (R01MPageVAInclude) valueIt.next();
				orderedMap.put( va.getId(), va );
			}
		}
		return orderedMap;
	}

	/**
	 * Get the Visual Areas Grouped by Languages
	 * @return
	 */
	public Map getVisualAreasGroupedByLanguage() throws R01MPortalModelObjectsValidatorException {
		Map outVAs = new HashMap();

		// A missing or empty visualAreas gives an empty map without creating an API client.
		if ( this.visualAreas == null || this.visualAreas.isEmpty() ) {
			return outVAs;
		}

		R01MPageVAInclude currVA = null;
		String currVALang = null;

		String currVAOid = null;

		Map currLangVAs = null;

		try {
			// The client is built with the master system user context and this page's portalOid,
			// not with any caller-supplied context.
			R01MPortalManagerAPI portalModelAPI = R01MClientFactory.getPortalModelAPI( R01MAuthManager.createMasterSystemUserContext(),
																					   this.portalOid );
			R01MVisualAreaInstance vaInstance = null;

			Iterator it = this.visualAreas.values().iterator();
			while (it.hasNext()) {
				currVA = (R01MPageVAInclude) it.next();
				// The instance oid is both the key passed to loadVAInstance and the key in each
				// per-language map. If two includes share one instance oid, the later one
				// overwrites the earlier in every language it appears under.
				currVAOid = currVA.getInstanceOid();

				try {
					vaInstance = portalModelAPI.loadVAInstance( currVAOid );
					// Instances that cannot be loaded, or that list no languages, are skipped and
					// appear under no language.
					if ( vaInstance == null || ( vaInstance != null && ( vaInstance.getLanguages() == null || vaInstance.getLanguages().size() <= 0 ) ) ) {
						continue;
					}

					// Iterate languages
					Iterator itLanguages = vaInstance.getLanguages().iterator();
					while (itLanguages.hasNext()) {
						currVALang = (String) itLanguages.next();
						// A language seen for the first time gets a new inner map. For example, an
						// instance with languages [es, eu] is added to both the "es" and "eu" maps
						// under its own oid.
						if ( outVAs.get( currVALang ) == null ) {
							currLangVAs = new HashMap();
							currLangVAs.put( currVAOid,
											 currVA );
							outVAs.put( currVALang,
										currLangVAs );
						} else {
							( (Map) outVAs.get( currVALang ) ).put( currVAOid,
																	currVA );
						}
					}

				} catch (R01MPortalModelException pmEx) {
					pmEx.printStackTrace( System.out );
					// The first load failure aborts the whole grouping, so no partial map is
					// returned. Both portal-model and security errors reach the caller as a
					// validator exception carrying the original message text.
					throw new R01MPortalModelObjectsValidatorException( "Error al recoger las áreas visuales agrupadas por idioma: " + pmEx );
				}
			}
		} catch (R01MSecurityException secEx) {
			secEx.printStackTrace( System.out );
			throw new R01MPortalModelObjectsValidatorException( "Error al recoger las áreas visuales agrupadas por idioma: " + secEx );
		}

		return outVAs;
	}

	public void setVisualAreas( final Map newVisualAreas ) {
		this.visualAreas = newVisualAreas;
	}
	public String getCategoryOid() {
		return this.categoryOid;
	}
	public void setCategoryOid( final String newCategoryOid ) {
		this.categoryOid = newCategoryOid;
	}
	public void setOid( final String newOid ) {
		this.oid = newOid;
	}
	public List getPublicationInfo() {
		return this.publicationInfo;
	}
	public void setPublicationInfo( final List newPublicationInfo ) {
		this.publicationInfo = newPublicationInfo;
	}
	public Map getRequestedPublications() {
		return this.requestedPublications;
	}
	public void setRequestedPublications( final Map newRequestedPublications ) {
		this.requestedPublications = newRequestedPublications;
	}
	public List getUrlAliases() {
		return this.urlAliases;
	}
	public void setUrlAliases( final List newUrlAliases ) {
		this.urlAliases = newUrlAliases;
	}
	public List getMetaTags() {
		return this.metaTags;
	}

	/**
	 * Recoge los metaTags de la página para un idioma determinado.
	 * @param languageOid
	 * @return
	 */
	public List getMetaTags( final String languageOid ) {
		List metaTagsLang = new ArrayList();

		// Returns null, not an empty list, both when the page has no meta tags and when none match
		// the language.
		if ( this.metaTags == null || this.metaTags != null && this.metaTags.size() <= 0 ) {
			return null;
		}

		Iterator it = this.metaTags.iterator();
		R01MMetaTag meta = null;
		while (it.hasNext()) {
			meta = (R01MMetaTag) it.next();
			// Plain equals, so the language must match exactly, including case.
			if ( meta.getLanguage().equals( languageOid ) ) {
				metaTagsLang.add( meta );
			}
		}

		return ( metaTagsLang.isEmpty() ) ? null : metaTagsLang;
	}
	/**
	 * Recoge los idiomas con metatags en la página
	 * @return
	 */
	public Set getMetaTagsLanguages() {
		Set langMetas = new HashSet();

		if ( this.metaTags == null || this.metaTags != null && this.metaTags.size() <= 0 ) {
			return null;
		}

		Iterator it = this.metaTags.iterator();
		R01MMetaTag meta = null;
		while (it.hasNext()) {
			meta = (R01MMetaTag) it.next();
			// The set removes repeats. For example, tags in es, es and eu give {es, eu}.
			langMetas.add( meta.getLanguage() );
		}

		return ( langMetas.isEmpty() ) ? null : langMetas;
	}

	public void setMetaTags( final List newMetaTags ) {
		this.metaTags = newMetaTags;
	}
	public List getPageTags() {
		return this.pageTags;
	}
	public void setPageTags( final List newPageTags ) {
		this.pageTags = newPageTags;
	}
	public List getErrors() {
		return this.errors;
	}
	public void setErrors( final List newErrors ) {
		this.errors = newErrors;
	}
	public int getIndexPage() {
		return this.indexPage;
	}
	public void setIndexPage( final int newIndexPage ) {
		this.indexPage = newIndexPage;
	}
	public boolean isIndexPage() {
		// Only exactly 1 counts, so values such as 0, 2 or -1 all give false.
		if ( this.indexPage == 1 ) {
			return true;
		}
		return false;
	}
	public String getRedirectUrl() {
		return this.redirectUrl;
	}
	public void setRedirectUrl( final String newRedirectUrl ) {
		this.redirectUrl = newRedirectUrl;
	}
	public String getRssTitle() {
		return this.rssTitle;
	}
	public void setRssTitle( final String newRssTitle ) {
		this.rssTitle = newRssTitle;
	}
	public String getRssLink() {
		return this.rssLink;
	}
	public void setRssLink( final String newRssLink ) {
		this.rssLink = newRssLink;
	}

	/**
	 * @return the analyticsActive
	 */
	public boolean isAnalyticsActive() {
		return analyticsActive;
	}
	/**
	 * @param theAnalyticsActive the analyticsActive to set
	 */
	public void setAnalyticsActive( final boolean theAnalyticsActive ) {
		this.analyticsActive = theAnalyticsActive;
	}

	/**
	 * @return the indexActive
	 */
	public boolean isIndexActive() {
		return indexActive;
	}
	/**
	 * @param theIndexActive the indexActive to set
	 */
	public void setIndexActive( final boolean theIndexActive ) {
		// If it was active and now we make it not active, we must activate the unpublishIndexFiles flag
		if ( indexActive && !theIndexActive) {
			// Only a true-to-false change sets the flag. Calling setIndexActive(true) again later
			// leaves it true, and setting false on a page that was never indexed leaves it
			// unchanged.
			unpublishIndexFiles = true;
		}
		this.indexActive = theIndexActive;
	}

	/**
	 * @return the unpublishIndexFiles
	 */
	public boolean isUnpublishIndexFiles() {
		return unpublishIndexFiles;
	}
	/**
	 * @param theUnpublishIndexFiles the unpublishIndexFiles to set
	 */
	public void setUnpublishIndexFiles( final boolean theUnpublishIndexFiles ) {
		this.unpublishIndexFiles = theUnpublishIndexFiles;
	}

	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.portalmodel.R01MBasePortalModelObject#getXML()
	 */
	@Override
	public String getXML() throws XOMarshallerException {
		// The marshaller output is checked for an XML declaration, and this ISO-8859-1 declaration
		// is put in front only when it is not already there.
		String xml = XOManager.getXML( R01MConstants.PORTALMODEL_MAPFILE,
									   this );
		// The match is on this exact text, including the single quotes, so only a declaration
		// written exactly this way counts as present.
		if ( xml.startsWith( "<?xml version='1.0' encoding='ISO-8859-1'?>" ) ) {
			return xml;
		} else {
			return "<?xml version='1.0' encoding='ISO-8859-1'?>" + xml;
		}
	}

	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.portalmodel.R01MBasePortalModelObject#validateObject()
	 */
	@Override
	public void validateObject() throws R01MPortalModelObjectsValidatorException {
		// The checks run in order, and the first one that fails throws. These null checks come
		// first. The length checks that follow also reject a null oid, internalName, name or
		// author through StringUtils.isEmptyString.
		if ( this.createDate == null || this.portalOid == null || this.categoryOid == null || this.templateOid == null ) {
			throw new R01MPortalModelObjectsValidatorException( "[Object R01MPage] Los atributos (oid,internalName,name,author,createDate,portalOid,categoryOid,templateOid) son obligatorios." );
		}
		// oid must be 1 to 50 characters. For example, a 51-character oid fails here before any
		// other attribute is checked.
		if ( StringUtils.isEmptyString( this.oid ) || this.oid.length() > 50 ) {
			throw new R01MPortalModelObjectsValidatorException( "[Object R01MPage(" + this.oid + ")][Attribute oid] 0 < tamaño <= 50." );
		}
		// internalName is limited to 8 characters. It is also the page part of the admin and view
		// URLs.
		if ( StringUtils.isEmptyString( this.internalName ) || this.internalName.length() > 8 ) {
			throw new R01MPortalModelObjectsValidatorException( "[Object R01MPage(" + this.oid + ")][Attribute internalName] 0 < tamaño <= 8." );
		}
		if ( StringUtils.isEmptyString( this.name ) || this.name.length() > 50 ) {
			throw new R01MPortalModelObjectsValidatorException( "[Object R01MPage(" + this.oid + ")][Attribute name] 0 < tamaño <= 50." );
		}
		// description is optional. It may be null or empty, and only lengths above 500 are
		// rejected.
		if ( this.description != null && this.description.length() > 500 ) {
			throw new R01MPortalModelObjectsValidatorException( "[Object R01MPage(" + this.oid + ")][Attribute description] 0 < tamaño <= 500." );
		}
		if ( StringUtils.isEmptyString( this.author ) || this.author.length() > 50 ) {
			throw new R01MPortalModelObjectsValidatorException( "[Object R01MPage(" + this.oid + ")][Attribute author] 0 < tamaño <= 50." );
		}
		// A null entry in labels is fatal, but a label that fails its own validation is only
		// logged as a warning and the loop moves on to the next label.
		if ( this.labels != null && !this.labels.isEmpty() ) {
			for (int i = 0; i < this.labels.size(); i++) {
				R01MStructureCatalog label = (R01MStructureCatalog) this.labels.get( i );
				if ( label == null ) {
					throw new R01MPortalModelObjectsValidatorException( "[Object R01MPage(" + this.oid + ")][Attribute labels] Contiene valores NULL." );
				}
				try {
					label.validateObject();
				} catch (R01MContentModelObjectsValidatorException e) {
					R01FLog.to( "r01m.portalAPI" ).warning( "[Object R01MPage(" + this.oid + ")][Attribute label] La etiqueta de catalogación en ejes " + label.getOid() + "es incorrecta." );
				}
			}
		}
		if ( this.geoLabels != null && !this.geoLabels.getGeopicks().isEmpty() ) {
			Iterator it = this.geoLabels.getGeopicks().iterator();
			while (it.hasNext()) {
				R01MGeoPick geoCatalog = (R01MGeoPick) it.next();
				if ( geoCatalog == null ) {
					throw new R01MPortalModelObjectsValidatorException( "[Object R01MPage(" + this.oid + ")][Attribute geoLabels] Contiene valores NULL." );
				}
				try {
					// Unlike labels, a geographic pick whose geocode fails validation stops
					// validation, and the exception carries the cause.
					geoCatalog.getGeocode().validateObject();
				} catch (R01MContentModelObjectsValidatorException e) {
					throw new R01MPortalModelObjectsValidatorException( "[Object R01MPage(" + this.oid + ")][Attribute label] La etiqueta de catalogación geográfica "
																		+ geoCatalog.getOid()
																		+ "es incorrecta.",
																		e );
				}
			}
		}
	}

	/**
	 * Retorna si la página ha sido correctamente validada; es decir, no se han generado
	 * errores al leerla o al usarla.
	 *
	 * @return <tt>true</tt> si no hay errores; <tt>false</tt> en caso contrario.
	 */
	public boolean isValid() {
		// True when no errors have been recorded, whether the list is null or empty. It does not
		// call validateObject.
		return ( ( this.errors == null ) || ( this.errors.size() == 0 ) );
	}

	/**
	 * Devuelve un StringBuffer con información acerca de la página
	 * @param prefix Prefijo para cada nueva linea
	 */
	public StringBuffer debugInfo( final String prefix ) {
		// Nested objects receive the prefix plus one tab, so their lines are indented one level
		// deeper than the page's own lines.
		String tabPrefix = prefix + "\t";
		StringBuffer sb = new StringBuffer( 500 );
		sb.append( "\r\n" );
		sb.append( prefix );
		sb.append( "======== Page  ========\r\n" );
		sb.append( prefix );
		sb.append( "\tOid:" );
		sb.append( ( ( this.getOid() == null ) ? "null" : this.getOid() ) );
		sb.append( "\r\n" );
		sb.append( prefix );
		sb.append( "\tPortalOid:" );
		sb.append( ( ( this.getPortalOid() == null ) ? "null" : this.getPortalOid() ) );
		sb.append( "\r\n" );
		sb.append( prefix );
		sb.append( "\tIndexPage:" );
		sb.append( ( ( this.isIndexPage() ) ? "true" : "false" ) );
		sb.append( "\r\n" );

		// The visual-area header is printed only when there are areas. Every other collection
		// section prints its header even when it is empty.
		if ( this.getVisualAreas() != null && this.getVisualAreas().size() > 0 ) {
			sb.append( prefix );
			sb.append( "\tVisual Areas Include:\r\n" );
			Map.Entry me = null;
			for (Iterator it = this.getVisualAreas().entrySet().iterator(); it.hasNext();) {
				me = (Map.Entry) it.next();
				R01MPageVAInclude va = (R01MPageVAInclude) me.getValue();
				sb.append( prefix );
				sb.append( "\t\t" );
				sb.append( va.debugInfo( tabPrefix ) );
				sb.append( "\r\n" );
			}
		}
		sb.append( prefix );
		sb.append( "\tName:" );
		sb.append( ( ( this.getName() == null ) ? "null" : this.getName() ) );
		sb.append( "\r\n" );
		sb.append( prefix );
		sb.append( "\tDescription:" );
		sb.append( ( ( this.getDescription() == null ) ? "null" : this.getDescription() ) );
		sb.append( "\r\n" );
		sb.append( prefix );
		sb.append( "\tInternalName:" );
		sb.append( ( ( this.getInternalName() == null ) ? "null" : this.getInternalName() ) );
		sb.append( "\r\n" );
		sb.append( prefix );
		sb.append( "\tAuthor:" );
		sb.append( ( ( this.getAuthor() == null ) ? "null" : this.getAuthor() ) );
		sb.append( "\r\n" );
		sb.append( prefix );
		sb.append( "\tCreatedate:" );
		sb.append( ( ( this.getCreateDate() == null ) ? "null" : this.getCreateDate().toString() ) );
		sb.append( "\r\n" );
		sb.append( prefix );
		sb.append( "\tTemplateOid:" );
		sb.append( ( ( this.getTemplateOid() == null ) ? "null" : this.getTemplateOid().toString() ) );
		sb.append( "\r\n" );
		sb.append( prefix );
		sb.append( "\tCategoryOid:" );
		sb.append( ( ( this.getCategoryOid() == null ) ? "null" : this.getCategoryOid().toString() ) );
		sb.append( "\r\n" );
		sb.append( prefix );
		sb.append( "\tLabels:\r\n" );
		if ( this.getLabels() != null && !this.getLabels().isEmpty() ) {
			for (Iterator it = this.getLabels().iterator(); it.hasNext();) {
				R01MStructureCatalog label = (R01MStructureCatalog) it.next();
				sb.append( prefix );
				sb.append( "\t\t" );
				sb.append( label.debugInfo( tabPrefix ) );
				sb.append( "\r\n" );
			}
		}
		sb.append( prefix );
		sb.append( "\tGeolabels:\r\n" );
		if ( this.getGeoLabels() != null && !this.getGeoLabels().getGeopicks().isEmpty() ) {
			for (Iterator it = this.getGeoLabels().getGeopicks().iterator(); it.hasNext();) {
				R01MGeoPick geopick = (R01MGeoPick) it.next();
				sb.append( prefix );
				sb.append( "\t\t" );
				sb.append( geopick.getGeocode().debugInfo( tabPrefix ) );
				sb.append( "\r\n" );
			}
		}
		sb.append( prefix );
		sb.append( "\tPublicationInfo:\r\n" );
		if ( this.getPublicationInfo() != null && !this.getPublicationInfo().isEmpty() ) {
			for (Iterator it = this.getPublicationInfo().iterator(); it.hasNext();) {
				R01MPortalPublicationTarget publi = (R01MPortalPublicationTarget) it.next();
				sb.append( prefix );
				sb.append( "\t\t" );
				sb.append( publi.debugInfo( tabPrefix ) );
				sb.append( "\r\n" );
			}
		}
		sb.append( prefix );
		sb.append( "\tPublicationsRequested:\r\n" );
		if ( this.getRequestedPublications() != null && !this.getRequestedPublications().isEmpty() ) {
			Map.Entry me = null;
			for (Iterator it = this.getRequestedPublications().entrySet().iterator(); it.hasNext();) {
				me = (Map.Entry) it.next();
				R01MPortalPublicationRequested publi = (R01MPortalPublicationRequested) me.getValue();
				sb.append( prefix );
				sb.append( "\t\t" );
				sb.append( publi.debugInfo( tabPrefix ) );
				sb.append( "\r\n" );
			}
		}

		sb.append( prefix );
		sb.append( "\tTags:\r\n" );
		if ( this.getMetaTags() != null && !this.getMetaTags().isEmpty() ) {
			for (Iterator it = this.getMetaTags().iterator(); it.hasNext();) {
				R01MMetaTag metaTag = (R01MMetaTag) it.next();
				sb.append( prefix );
				sb.append( "\t\t" );
				sb.append( metaTag.debugInfo( tabPrefix ) );
				sb.append( "\r\n" );
			}
		}

		sb.append( prefix );
		sb.append( "\tProperties:\r\n" );
		if ( this.getPageTags() != null && !this.getPageTags().isEmpty() ) {
			for (Iterator it = this.getPageTags().iterator(); it.hasNext();) {
				R01MPageTag pageTag = (R01MPageTag) it.next();
				sb.append( prefix );
				sb.append( "\t\t" );
				sb.append( pageTag.debugInfo( tabPrefix ) );
				sb.append( "\r\n" );
			}
		}

		sb.append( prefix );
		sb.append( "\tURLAliases:\r\n" );
		if ( this.getUrlAliases() != null && !this.getUrlAliases().isEmpty() ) {
			for (Iterator it = this.getUrlAliases().iterator(); it.hasNext();) {
				R01MURLAlias alias = (R01MURLAlias) it.next();
				sb.append( prefix );
				sb.append( "\t\t" );
				sb.append( alias.debugInfo( tabPrefix ) );
				sb.append( "\r\n" );
			}
		}

		sb.append( prefix );
		sb.append( "\tErrors:\r\n" );
		if ( this.getErrors() != null && !this.getErrors().isEmpty() ) {
			String error = null;
			for (Iterator it = this.getErrors().iterator(); it.hasNext();) {
				error = (String) it.next();
				sb.append( prefix );
				sb.append( "\t\t" );
				sb.append( error );
				sb.append( "\r\n" );
			}
		}
		sb.append( prefix );
		sb.append( "%%%%%%%%%%%%%%%%% FIN PAGE Oid: " );
		sb.append( ( ( this.getOid() == null ) ? "null" : this.getOid() ) );
		sb.append( " %%%%%%%%%%%%%%%%%%%%%\r\n" );
		return sb;
	}

	public String getAdminUrl( final String uiLang,
							   final String lang ) {
		// Both the admin and view URLs are built from portalOid and internalName, and they return
		// null if either is missing.
		if ( this.getPortalOid() == null || this.internalName == null ) {
			return null;
		}
		return R01MPortalPathHelpper.obtainAdminPageURL( uiLang,
														 this.getPortalOid(),
														 this.getInternalName(),
														 lang );
	}
	public String getEditUrl( final String uiLang ) {
		// The edit URL needs only the page oid, so it can be built before the page is attached to
		// a portal.
		if ( this.getOid() == null ) {
			return null;
		}
		return R01MPortalPathHelpper.obtainEditPageURL( uiLang,
														this.getOid() );
	}
	public String getPreviewUrl( final String lang ) {
		// The preview URL is the same as the public view URL for the same language.
		return this.getViewUrl( lang );
	}
	public String getViewUrl( final String lang ) {
		if ( this.getPortalOid() == null || this.internalName == null ) {
			return null;
		}
		return R01MPortalPathHelpper.obtainPortalPageURL( this.getPortalOid(),
														  this.getInternalName(),
														  lang );
	}

	/**
	 * Checks if the page is published in a Repository
	 * @param repOid the repository oid
	 * @return Boolean, true if the page is published in the repository
	 */
	public boolean isPublishedInRepository( final String repOid ) {
		// A null repository oid is treated as not published instead of being matched.
		if ( repOid == null ) {
			return false;
		}
		boolean isPublished = false;
		List publications = this.getPublicationInfo();
		if ( publications == null || ( publications != null && publications.isEmpty() ) ) {
			return isPublished;
		}
		// Obtenemos las publicaciones en el repositorio deseado
		List targetPublications = new ArrayList();
		R01MPortalPublicationTarget publicacion = null;
		for (Iterator it = publications.iterator(); it.hasNext();) {
			publicacion = (R01MPortalPublicationTarget) it.next();
			// Only publication records whose oid equals repOid are kept. Records for other
			// repositories do not affect the result.
			if ( publicacion.getOid().equals( repOid ) ) {
				targetPublications.add( publicacion );
			}
		}
		if ( targetPublications.isEmpty() ) {
			return isPublished;
		}

		// Comprobamos si está publicada y no despublicada
		R01MPortalPublicationTarget pub1;
		// Recorremos las publicaciones (estado 1 = publicada, 0 = despublicada)
		for (Iterator itPub1 = targetPublications.iterator(); itPub1.hasNext();) {
			pub1 = (R01MPortalPublicationTarget) itPub1.next();
			// Each publish record, state 1, is compared against every unpublish record, state 0.
			// For example, a publish at time 10 with an unpublish at time 5 gives true, while an
			// unpublish at time 12 gives false.
			if ( pub1.getState() == 1 ) {
				// Recorremos todas las publicaciones y despublicaciones para ver cuál es la más reciente
				R01MPortalPublicationTarget pub2;
				boolean isUnpublished = false;
				boolean isLaterUnpublished = false;
				for (Iterator itPub2 = targetPublications.iterator(); itPub2.hasNext();) {
					pub2 = (R01MPortalPublicationTarget) itPub2.next();
					// Every entry left in the list already has repOid as its oid, so this test
					// matches every state-0 entry in the list.
					if ( pub1.getOid().equals( pub2.getOid() ) && pub2.getState() == 0 ) {
						isUnpublished = true;
						// Si despublicacion es posterior a última publicación, la página estará despublicada
						if ( !pub1.getPublishDate().after( pub2.getPublishDate() ) ) {
							isLaterUnpublished = true;
							break;
						}
					}
				}
				// There is no break here, so the remaining publish records are still checked.
				// isPublished is never set back to false, so the result is true as soon as any
				// publish record is later than all unpublish records.
				if ( isUnpublished && !isLaterUnpublished ) {
					isPublished = true;
				}
				// When the repository has no unpublish records at all, the first publish record is
				// enough and the loop stops.
				if ( !isUnpublished ) {
					isPublished = true;
					break;
				}
			}
		}
		return isPublished;
	}
	/**
	 * Returns information if the page has been published in any of its repositories
	 * @return Boolean true if the page is or has been published.
	 */
	public boolean isPublishedInAnyRepository() {
		List publications = this.getPublicationInfo();
		if ( publications == null || ( publications != null && publications.isEmpty() ) ) {
			return false;
		}
		R01MPortalPublicationTarget publicacion = null;
		for (Iterator itPublications = publications.iterator(); itPublications.hasNext();) {
			publicacion = (R01MPortalPublicationTarget) itPublications.next();
			// Each record's oid is checked through isPublishedInRepository, so a repository with
			// several records is evaluated more than once. The first repository that is live
			// returns true.
			if ( isPublishedInRepository( publicacion.getOid() ) ) {
				return true;
			}
		}
		return false;
	}
}
