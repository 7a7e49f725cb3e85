/*
 * Holds one search query as a serializable set of condition lists, flags and presentation
 * properties, built up through add and set methods and read back through getters. Each condition
 * list and the presentation map start null and are only created on the first add, so any reader
 * must handle null lists. Free text has no field of its own: it is stored as a fullText LIKE
 * condition inside the AND metadata list, so setFullText, getFullText, getMetaData and
 * removeMetaData all work on that same list. validate checks that metadata and ordering entries
 * are complete. composeDebugInfo renders the whole query as tab-indented CRLF lines for logging.
 */
package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Query del buscador:
 * 		- Texto libre: es la condición sobre el metaDato "fullText" (operador LIKE)
 * 		- Condiciones sobre metaDatos que se deben cumplir todas (AND) o alguna (OR)
 * 		- Tipología: clusters, familias y tipos de contenido
 * 		- Etiquetas de catalogación de ejes (estructuras) que se deben cumplir todas (AND) o alguna (OR)
 * 		- Ordenación por metaDatos
 * 		- Propiedades de presentación (ej: r01PageSize, r01NavBarBlockSize)
 * 		- Indicadores (búsqueda full text, devolver adjuntos, solo publicados, todo en una página...)
 */
public class R01MQueryObject 
	 implements Serializable {

	/**
	 * Fixed stream identifier; changing it makes instances serialized earlier fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1846036277459328612L;

	/** metaDato que contiene el texto libre de búsqueda */
	private static final String FULLTEXT_METADATA = "fullText";
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  IDENTIFICACIÓN
	/////////////////////////////////////////////////////////////////////////////////////////
	private String queryOid;
	/**
	 * Both values appear only in the header line of composeDebugInfo, next to queryOid.
	 */
	private String context;
	private String searchEngineId;
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  INDICADORES
	/////////////////////////////////////////////////////////////////////////////////////////
	private boolean fullTextSearch = false;		// buscar el texto libre en el texto de los contenidos
	/**
	 * These defaults apply to every new query until a setter changes them.
	 */
	private boolean returnAttachments = true;	// devolver también los ficheros adjuntos
	private boolean publishedItemsOnly = true;	// solo elementos publicados
	private boolean allResultsInAPage = false;	// todos los resultados en una sola página
	private boolean searchByDefaultLang = true;	// si no se filtra por idioma, buscar en el idioma de la sesión
	/**
	 * Only setModified changes this; add, remove and set calls on conditions do not raise it, so
	 * callers must flag changes themselves.
	 */
	private boolean modified = false;			// la query se ha modificado (hay que reinicializar la sesión)
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  CONDICIONES
	/////////////////////////////////////////////////////////////////////////////////////////
	private List metaData;				// R01MSearchedMetaData (AND)
	/**
	 * Validated by the same rule as the AND list: each entry needs a metadata oid and an operator.
	 */
	private List orMetaData;			// R01MSearchedMetaData (OR)
	/**
	 * The three typology lists must hold only R01MBaseSearchedTypoObj subclasses, because
	 * _findTypoObj, _removeTypoObj and composeDebugInfo cast each element; a list passed through a
	 * setter with other element types raises ClassCastException there.
	 */
	private List contentClusters;		// R01MSearchedCluster
	private List contentFamilies;		// R01MSearchedFamily
	private List contentTypes;			// R01MSearchedContentType
	/**
	 * Catalog entries are matched by label oid, not by a typology oid.
	 */
	private List catalogLabelsAnd;		// R01MSearchedStructureCatalog (AND)
	private List catalogLabelsOr;		// R01MSearchedStructureCatalog (OR)
	/**
	 * Each entry must carry a metadata oid or validate throws; the order string is only printed,
	 * never checked.
	 */
	private List orderBy;				// R01MSearchedOrderByMetaData
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  PRESENTACIÓN
	/////////////////////////////////////////////////////////////////////////////////////////
	private Map presentationProperties;	// nombre -> valor (String)
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  VALIDACIÓN Y DEBUG
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Comprueba que las condiciones de la query están completas
	 * @throws R01MSearchInitializeException si hay alguna condición sin metaDato u operador
	 * 										 o algún criterio de ordenación sin metaDato
	 */
	public void validate() throws R01MSearchInitializeException {
		// Checks run in this order: AND conditions, then OR conditions, then ordering criteria.
		// The first incomplete entry throws, so later problems are not reported in the same call.
		_validateMetaData(this.metaData);
		_validateMetaData(this.orMetaData);
		// A null ordering list means no ordering and passes.
		if (this.orderBy != null) {
			for (Iterator it = this.orderBy.iterator(); it.hasNext(); ) {
				R01MSearchedOrderByMetaData currOrderBy = (R01MSearchedOrderByMetaData)it.next();
				if (StringUtils.isEmptyString(currOrderBy.getOid())) 
					throw new R01MSearchInitializeException("La query " + this.queryOid + " tiene un criterio de ordenación sin metaDato");
			}
		}
	}
	/**
	 * A null or empty list passes. Only oid and operator are checked, so for example fullText LIKE
	 * with an empty value passes. The message concatenates all three parts, so missing parts print
	 * as "null".
	 */
	private void _validateMetaData(final List mdConditions) throws R01MSearchInitializeException {
		if (mdConditions == null) return;
		for (Iterator it = mdConditions.iterator(); it.hasNext(); ) {
			R01MSearchedMetaData currMD = (R01MSearchedMetaData)it.next();
			if (StringUtils.isEmptyString(currMD.getOid()) || StringUtils.isEmptyString(currMD.getOperator())) 
				throw new R01MSearchInitializeException("La query " + this.queryOid + " tiene una condición sin metaDato u operador: " 
													    + currMD.getOid() + " " + currMD.getOperator() + " " + currMD.getValue());
		}
	}
	/**
	 * @return la descripción de la query para el log
	 */
	public String composeDebugInfo() {
		// The capacity of 500 only avoids early resizing; the buffer grows as needed.
		StringBuffer sb = new StringBuffer(500);
		sb.append("Query ").append(this.queryOid)
		  .append(" (contexto: ").append(this.context)
		  .append(", buscador: ").append(this.searchEngineId).append(")\r\n");
		sb.append("\t-fullTextSearch=").append(this.fullTextSearch)
		  .append(" returnAttachments=").append(this.returnAttachments)
		  .append(" publishedItemsOnly=").append(this.publishedItemsOnly)
		  .append(" allResultsInAPage=").append(this.allResultsInAPage)
		  .append(" searchByDefaultLang=").append(this.searchByDefaultLang)
		  .append(" modified=").append(this.modified).append("\r\n");
		// The helpers omit a section whose list is null or empty, so a query without conditions
		// yields just the header and flag lines.
		_composeMetaDataDebugInfo(sb,"MetaDatos (AND)",this.metaData);
		_composeMetaDataDebugInfo(sb,"MetaDatos (OR)",this.orMetaData);
		_composeTypoDebugInfo(sb,"Clusters",this.contentClusters);
		_composeTypoDebugInfo(sb,"Familias",this.contentFamilies);
		_composeTypoDebugInfo(sb,"Tipos",this.contentTypes);
		_composeCatalogDebugInfo(sb,"Etiquetas (AND)",this.catalogLabelsAnd);
		_composeCatalogDebugInfo(sb,"Etiquetas (OR)",this.catalogLabelsOr);
		// Ordering prints on one line, e.g. criteria (title, ASC) and (date, DESC) give
		// "\t-Ordenación: title ASC date DESC".
		if (this.orderBy != null && !this.orderBy.isEmpty()) {
			sb.append("\t-Ordenación:");
			for (Iterator it = this.orderBy.iterator(); it.hasNext(); ) {
				R01MSearchedOrderByMetaData currOrderBy = (R01MSearchedOrderByMetaData)it.next();
				sb.append(' ').append(currOrderBy.getOid()).append(' ').append(currOrderBy.getOrder());
			}
			sb.append("\r\n");
		}
		// The map is appended through its own toString, e.g. {r01PageSize=10}; HashMap gives no
		// fixed key order.
		if (this.presentationProperties != null && !this.presentationProperties.isEmpty()) 
			sb.append("\t-Presentación: ").append(this.presentationProperties).append("\r\n");
		return sb.toString();
	}
	/**
	 * One line per condition in the form oid operator value, indented by two tabs under the title
	 * line.
	 */
	private static void _composeMetaDataDebugInfo(final StringBuffer sb,final String title,final List mdConditions) {
		if (mdConditions == null || mdConditions.isEmpty()) return;
		sb.append("\t-").append(title).append(":\r\n");
		for (Iterator it = mdConditions.iterator(); it.hasNext(); ) {
			R01MSearchedMetaData currMD = (R01MSearchedMetaData)it.next();
			sb.append("\t\t").append(currMD.getOid()).append(' ').append(currMD.getOperator()).append(' ').append(currMD.getValue()).append("\r\n");
		}
	}
	/**
	 * All oids go on one line after the title, each preceded by a space.
	 */
	private static void _composeTypoDebugInfo(final StringBuffer sb,final String title,final List typoObjs) {
		if (typoObjs == null || typoObjs.isEmpty()) return;
		sb.append("\t-").append(title).append(':');
		for (Iterator it = typoObjs.iterator(); it.hasNext(); ) 
			sb.append(' ').append(((R01MBaseSearchedTypoObj)it.next()).getOid());
		sb.append("\r\n");
	}
	/**
	 * Same layout as the typology section, but reads getLabelOid, since catalog entries are not
	 * typology objects.
	 */
	private static void _composeCatalogDebugInfo(final StringBuffer sb,final String title,final List labels) {
		if (labels == null || labels.isEmpty()) return;
		sb.append("\t-").append(title).append(':');
		for (Iterator it = labels.iterator(); it.hasNext(); ) 
			sb.append(' ').append(((R01MSearchedStructureCatalog)it.next()).getLabelOid());
		sb.append("\r\n");
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  TEXTO LIBRE
	/////////////////////////////////////////////////////////////////////////////////////////
	/** @return el texto libre de búsqueda (el valor del metaDato fullText) o null si no hay */
	public String getFullText() {
		// Looks only in the AND list, and only the first fullText condition counts; any further
		// fullText conditions added through addMetaData are ignored here.
		R01MSearchedMetaData fullTextMD = this.getMetaData(FULLTEXT_METADATA);
		return fullTextMD != null ? fullTextMD.getValue() : null;
	}
	/** @param theFullText el texto libre de búsqueda: sustituye la condición fullText LIKE (vacío la elimina) */
	public void setFullText(final String theFullText) {
		// Removing first means this path leaves at most one fullText condition, e.g.
		// setFullText("a") then setFullText("b") leaves only fullText LIKE b. A value that
		// StringUtils.isEmptyString reports as empty just clears the condition.
		this.removeMetaData(FULLTEXT_METADATA);
		// The new condition is appended at the end of the AND list, so its position changes on
		// each call.
		if (!StringUtils.isEmptyString(theFullText)) this.addMetaData(FULLTEXT_METADATA,"LIKE",theFullText);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  METADATOS
	/////////////////////////////////////////////////////////////////////////////////////////
	public List getMetaData() {
		// Returns the internal list itself, not a copy, and it may be null; changes made through
		// it change the query.
		return this.metaData;
	}
	/** @return la primera condición (AND) sobre el metaDato o null si no la hay */
	public R01MSearchedMetaData getMetaData(final String mdOid) {
		// A null oid gives null without scanning.
		if (this.metaData == null || mdOid == null) return null;
		for (Iterator it = this.metaData.iterator(); it.hasNext(); ) {
			R01MSearchedMetaData currMD = (R01MSearchedMetaData)it.next();
			// Matching uses String.equals, so it is exact and case-sensitive.
			if (mdOid.equals(currMD.getOid())) return currMD;
		}
		return null;
	}
	public void addMetaData(final R01MSearchedMetaData md) {
		if (this.metaData == null) this.metaData = new ArrayList();
		// Duplicates are not checked, so the same oid can appear several times; getMetaData then
		// returns the first.
		this.metaData.add(md);
	}
	public void addMetaData(final String mdOid,final String operator,final String value) {
		this.addMetaData(new R01MSearchedMetaData(mdOid,operator,value));
	}
	/** Elimina todas las condiciones (AND) sobre el metaDato */
	public void removeMetaData(final String mdOid) {
		// A null list or null oid makes this a no-op.
		if (this.metaData == null || mdOid == null) return;
		for (Iterator it = this.metaData.iterator(); it.hasNext(); ) {
			// Removal must go through the iterator; calling List.remove inside this loop would
			// raise ConcurrentModificationException. Every match is removed, not just the first.
			if (mdOid.equals(((R01MSearchedMetaData)it.next()).getOid())) it.remove();
		}
	}
	public List getORMetaData() {
		return this.orMetaData;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  TIPOLOGÍA
	/////////////////////////////////////////////////////////////////////////////////////////
	public List getContentClusters() {
		return this.contentClusters;
	}
	/**
	 * The setters store the caller's list reference itself, so later add calls append to that
	 * caller-owned list.
	 */
	public void setContentClusters(final List theContentClusters) {
		this.contentClusters = theContentClusters;
	}
	/**
	 * Adding the same oid twice creates two entries; the lookup methods return the first.
	 */
	public void addContentCluster(final String clusterOid) {
		if (this.contentClusters == null) this.contentClusters = new ArrayList();
		this.contentClusters.add(new R01MSearchedCluster(clusterOid));
	}
	public R01MSearchedCluster getContentCluster(final String clusterOid) {
		// The cast relies on the list holding only clusters, as addContentCluster guarantees for
		// the entries it adds.
		return (R01MSearchedCluster)_findTypoObj(this.contentClusters,clusterOid);
	}
	
	public List getContentFamilies() {
		return this.contentFamilies;
	}
	public void setContentFamilies(final List theContentFamilies) {
		this.contentFamilies = theContentFamilies;
	}
	public void addContentFamily(final String familyOid) {
		if (this.contentFamilies == null) this.contentFamilies = new ArrayList();
		this.contentFamilies.add(new R01MSearchedFamily(familyOid));
	}
	public R01MSearchedFamily getContentFamily(final String familyOid) {
		return (R01MSearchedFamily)_findTypoObj(this.contentFamilies,familyOid);
	}
	/**
	 * Removes every family with this oid; a null list or null oid does nothing.
	 */
	public void removeContentFamily(final String familyOid) {
		_removeTypoObj(this.contentFamilies,familyOid);
	}
	
	public List getContentTypes() {
		return this.contentTypes;
	}
	public void setContentTypes(final List theContentTypes) {
		this.contentTypes = theContentTypes;
	}
	public void addContentType(final String typeOid) {
		if (this.contentTypes == null) this.contentTypes = new ArrayList();
		this.contentTypes.add(new R01MSearchedContentType(typeOid));
	}
	public R01MSearchedContentType getContentType(final String typeOid) {
		return (R01MSearchedContentType)_findTypoObj(this.contentTypes,typeOid);
	}
	public void removeContentType(final String typeOid) {
		_removeTypoObj(this.contentTypes,typeOid);
	}
	
	/**
	 * Linear scan returning the first element whose oid equals the argument; a null list or null
	 * oid gives null.
	 */
	private static R01MBaseSearchedTypoObj _findTypoObj(final List typoObjs,final String oid) {
		if (typoObjs == null || oid == null) return null;
		for (Iterator it = typoObjs.iterator(); it.hasNext(); ) {
			R01MBaseSearchedTypoObj currTypoObj = (R01MBaseSearchedTypoObj)it.next();
			if (oid.equals(currTypoObj.getOid())) return currTypoObj;
		}
		return null;
	}
	/**
	 * Removes every match through the iterator, so the scan continues after a hit; a null list or
	 * null oid does nothing.
	 */
	private static void _removeTypoObj(final List typoObjs,final String oid) {
		if (typoObjs == null || oid == null) return;
		for (Iterator it = typoObjs.iterator(); it.hasNext(); ) {
			if (oid.equals(((R01MBaseSearchedTypoObj)it.next()).getOid())) it.remove();
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  CATALOGACIÓN
	/////////////////////////////////////////////////////////////////////////////////////////
	public void addANDStructureCatalog(final String labelOid) {
		// The AND label list is created on the first add; duplicate labels are allowed.
		if (this.catalogLabelsAnd == null) this.catalogLabelsAnd = new ArrayList();
		this.catalogLabelsAnd.add(new R01MSearchedStructureCatalog(labelOid));
	}
	/**
	 * Searches only the AND labels, so a label held only in the OR list is not found.
	 */
	public R01MSearchedStructureCatalog getANDStructureCatalog(final String labelOid) {
		if (this.catalogLabelsAnd == null || labelOid == null) return null;
		for (Iterator it = this.catalogLabelsAnd.iterator(); it.hasNext(); ) {
			R01MSearchedStructureCatalog currCat = (R01MSearchedStructureCatalog)it.next();
			if (labelOid.equals(currCat.getLabelOid())) return currCat;
		}
		return null;
	}
	public List getCatalogLabelsAnd() {
		return this.catalogLabelsAnd;
	}
	public List getCatalogLabelsOr() {
		return this.catalogLabelsOr;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  ORDENACIÓN
	/////////////////////////////////////////////////////////////////////////////////////////
	public List getOrderBy() {
		return this.orderBy;
	}
	/**
	 * validate and composeDebugInfo cast each entry to R01MSearchedOrderByMetaData, so the list
	 * must hold only those.
	 */
	public void setOrderBy(final List theOrderBy) {
		this.orderBy = theOrderBy;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  PRESENTACIÓN
	/////////////////////////////////////////////////////////////////////////////////////////
	public Map getPresentationProperties() {
		return this.presentationProperties;
	}
	public String getPresentationProperty(final String propName) {
		// The value is cast to String; a null map or a missing name gives null.
		return this.presentationProperties != null ? (String)this.presentationProperties.get(propName) : null;
	}
	public void setPresentationProperty(final String propName,final String propValue) {
		// A second call with the same name replaces the earlier value.
		if (this.presentationProperties == null) this.presentationProperties = new HashMap();
		this.presentationProperties.put(propName,propValue);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  GETTERS Y SETTERS
	/////////////////////////////////////////////////////////////////////////////////////////
	public String getQueryOid() {
		return this.queryOid;
	}
	public void setQueryOid(final String theQueryOid) {
		this.queryOid = theQueryOid;
	}
	public String getContext() {
		return this.context;
	}
	public void setContext(final String theContext) {
		this.context = theContext;
	}
	public void setSearchEngineId(final String theSearchEngineId) {
		this.searchEngineId = theSearchEngineId;
	}
	public boolean isFullTextSearch() {
		return this.fullTextSearch;
	}
	public void setFullTextSearch(final boolean theFullTextSearch) {
		this.fullTextSearch = theFullTextSearch;
	}
	public void setReturnAttachments(final boolean theReturnAttachments) {
		this.returnAttachments = theReturnAttachments;
	}
	public boolean isPublishedItemsOnly() {
		return this.publishedItemsOnly;
	}
	public void setPublishedItemsOnly(final boolean thePublishedItemsOnly) {
		this.publishedItemsOnly = thePublishedItemsOnly;
	}
	public boolean isAllResultsInAPage() {
		return this.allResultsInAPage;
	}
	public void setAllResultsInAPage(final boolean theAllResultsInAPage) {
		this.allResultsInAPage = theAllResultsInAPage;
	}
	public boolean isSearchByDefaultLang() {
		return this.searchByDefaultLang;
	}
	public boolean isModified() {
		return this.modified;
	}
	public void setModified(final boolean theModified) {
		this.modified = theModified;
	}
}
