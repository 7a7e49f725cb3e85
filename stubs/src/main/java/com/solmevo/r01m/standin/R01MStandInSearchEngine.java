/*
 * Stand-in for the R01M server (which is not rebuilt): the search engine that the search stand-ins
 * (orchestator and content search performer) share. It keeps nothing of its own: each search runs
 * over what the content repository stand-in stores (R01MStandInRepository: contents, documents,
 * labels, publications and document metadata), as one search source, r01mContents. A query matches
 * a document by typology, AND/OR labels, AND/OR metadata conditions (EQ, NEQ, LIKE, IN, GT, LT, GE,
 * LE; "fullText LIKE" over names, descriptions and metadata) and publication; the results are
 * ordered by metadata and cut in pages. Its own query language (the query sentence, also taken as
 * the autonomy query) is:
 *     SEARCH source WHERE cond AND cond ... AND ( cond OR cond ... ) ORDER BY oid ASC|DESC, ... PAGE n SIZE s
 * where each cond is: oid OP 'value' (a quote inside the value is doubled), and oid is a metadata
 * or published, cluster, family, type (IN a list) or label (EQ: each AND label; IN: the OR labels).
 * An autonomy query takes the AND conditions and the order, not the OR ones.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.Pager;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchSourceConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideNode;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedMetaData;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedOrderByMetaData;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedStructureCatalog;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemLocation;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemTypology;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResume;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPathHelpper;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class R01MStandInSearchEngine {
	/**
	 * The one search source: the contents of the repository
	 */
	public static final String SOURCE_OID = "r01mContents";

	private static final String FULLTEXT_METADATA = "fullText";
	private static final Pattern SENTENCE_TOKEN = Pattern.compile("\\s*(\\(|\\)|AND\\b|OR\\b|(\\w+)\\s+(EQ|NEQ|LIKE|IN|GT|LT|GE|LE)\\s+'((?:[^']|'')*)')");

/////////////////////////////////////////////////////////////////////////////////////////
//	SOURCES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @throws R01MSearchPerformerException when the source is not the one this engine has
	 */
	public static void checkSource(final String sourceOid) throws R01MSearchPerformerException {
		if (!SOURCE_OID.equals(sourceOid)) throw new R01MSearchPerformerException("El origen de busqueda " + sourceOid + " no existe");
	}
	/**
	 * @return the name of the source in the language, from the search engine configuration of the context
	 *         (with no context, of the first cluster whose context has the source)
	 */
	public static String sourceName(final String context,final String lang) throws R01MSearchPerformerException {
		R01MSearchSourceConfig sourceCfg = null;
		try {
			String[] contexts = context != null ? new String[] {context}
												: R01MClientFactory.getTypologyConfigAPI().loadClustersOids();
			for (int i = 0; sourceCfg == null && contexts != null && i < contexts.length; i++) {
				sourceCfg = R01MClientFactory.getSearchEngineConfigAPI().getSearchEngineConfig()
																.getSearchSourceCfg(contexts[i],SOURCE_OID);
			}
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MSearchPerformerException("Error al cargar la configuracion del buscador: " + cfgEx.getMessage(),cfgEx);
		}
		if (sourceCfg == null || sourceCfg.getName() == null) throw new R01MSearchPerformerException("El contexto de busqueda " + context + " no tiene el origen " + SOURCE_OID);
		String name = (String)sourceCfg.getName().get(lang);
		return name != null ? name : (String)sourceCfg.getName().get(R01MConstants.DEFAULT_LANG);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	SEARCH
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Runs a query over the repository
	 * @return the R01MSearchResultItem of every document that matches, in the query's order
	 */
	public static List search(final R01MQueryObject qry) {
		List items = new ArrayList();
		if (qry == null) return items;
		Map metaDataByDoc = R01MStandInRepository.getMetaData();
		List contents;
		synchronized(R01MStandInRepository.getContents()) {
			contents = new ArrayList(R01MStandInRepository.getContents().values());
		}
		for (Iterator cit = contents.iterator(); cit.hasNext(); ) {
			R01MContent content = (R01MContent)cit.next();
			if (content.getDocuments() == null) continue;
			for (Iterator dit = content.getDocuments().values().iterator(); dit.hasNext(); ) {
				R01MDocument doc = (R01MDocument)dit.next();
				R01MSearchResultItem item = _composeItem(content,doc,(Map)metaDataByDoc.get(doc.getOid()));
				if (_matches(qry,doc,item)) items.add(item);
			}
		}
		_sort(items,qry);
		return items;
	}
	/**
	 * @return the items of a page (numbered from 1) of the results
	 */
	public static R01MSearchResultItem[] page(final List items,final R01MQueryObject qry,final int pageNum) {
		int pageSize = pageSize(qry);
		int from = pageSize <= 0 ? (pageNum == 1 ? 0 : items.size()) : (pageNum - 1) * pageSize;
		int to = pageSize <= 0 ? items.size() : Math.min(from + pageSize,items.size());
		if (pageNum < 1 || from >= items.size()) return new R01MSearchResultItem[0];
		return (R01MSearchResultItem[])items.subList(from,to).toArray(new R01MSearchResultItem[to - from]);
	}
	/**
	 * @return the page size of the query: r01PageSize (10 if absent), 0 (one page) when all results go in a page
	 */
	public static int pageSize(final R01MQueryObject qry) {
		if (qry.isAllResultsInAPage()) return 0;
		return _intProperty(qry,"r01PageSize",10);
	}
	/**
	 * Initializes the source for a query: a pager over every result, the first page (unless lazy) and,
	 * for each future guide element given, a new element with the number of results under it
	 */
	public static R01MSearchSourceInitResult initSource(final String context,final String lang,
														final R01MQueryObject qry,final R01MSearchGuideElement[] guideFutureElements,
														final boolean lazy) throws R01MSearchPerformerException {
		List items = search(qry);
		R01MSearchSourceInitResult outInit = new R01MSearchSourceInitResult();
		outInit.sourceOid = SOURCE_OID;
		outInit.sourceDetails = new R01MSearchSourceResume();
		outInit.sourceDetails.sourceOid = SOURCE_OID;
		outInit.sourceDetails.sourceName = sourceName(context,lang);
		outInit.pager = new Pager();
		outInit.pager.setBlockSize(_intProperty(qry,"r01NavBarBlockSize",9));
		for (Iterator it = items.iterator(); it.hasNext(); ) {
			outInit.pager.addPageElement(((R01MSearchResultItem)it.next()).getItemId());
		}
		outInit.pager.setPageSize(pageSize(qry));
		if (!lazy) outInit.firstPageSearchResults = page(items,qry,1);
		if (guideFutureElements != null) {
			outInit.guideFutureElements = new R01MSearchGuideElement[guideFutureElements.length];
			for (int i = 0; i < guideFutureElements.length; i++) {
				if (guideFutureElements[i] != null) outInit.guideFutureElements[i] = _countGuideElement(guideFutureElements[i],items);
			}
		}
		return outInit;
	}
	/**
	 * A future guide element counts the results that are under it: the last element of its path in
	 * the branch is a cluster, family or type (typology branch) or a label (structure branch)
	 */
	private static R01MSearchGuideElement _countGuideElement(final R01MSearchGuideElement el,final List items) {
		String pathInBranch = el.getElementPathInBranch() != null ? el.getElementPathInBranch() : "";
		String oid = pathInBranch.substring(pathInBranch.lastIndexOf('/') + 1);
		int count = 0;
		for (Iterator it = items.iterator(); it.hasNext(); ) {
			R01MSearchResultItem item = (R01MSearchResultItem)it.next();
			if (_inTypology(item,oid) || _labels(item).contains(oid)) count++;
		}
		// a new element (a node gives its element with the state it holds)
		R01MSearchGuideNode node = new R01MSearchGuideNode(null,el.getBranchDefPath(),el.getElementPathInBranch(),el.getDescription());
		node.addNodeElementState(count,false);
		return node.getNodeElement();
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	MATCHING
/////////////////////////////////////////////////////////////////////////////////////////
	private static boolean _matches(final R01MQueryObject qry,final R01MDocument doc,final R01MSearchResultItem item) {
		if (qry.isPublishedItemsOnly() && !doc.isPublishedInAnyRepository()) return false;
		if (!_typoMatches(qry.getContentClusters(),item.contentTypology.clusterOid)
		 || !_typoMatches(qry.getContentFamilies(),item.contentTypology.familyOid)
		 || !_typoMatches(qry.getContentTypes(),item.contentTypology.typeOid)) return false;
		Set labels = _labels(item);
		if (qry.getCatalogLabelsAnd() != null) {
			for (Iterator it = qry.getCatalogLabelsAnd().iterator(); it.hasNext(); ) {
				if (!labels.contains(((R01MSearchedStructureCatalog)it.next()).getLabelOid())) return false;
			}
		}
		if (qry.getCatalogLabelsOr() != null && !qry.getCatalogLabelsOr().isEmpty()) {
			boolean anyLabel = false;
			for (Iterator it = qry.getCatalogLabelsOr().iterator(); it.hasNext() && !anyLabel; ) {
				anyLabel = labels.contains(((R01MSearchedStructureCatalog)it.next()).getLabelOid());
			}
			if (!anyLabel) return false;
		}
		if (qry.getMetaData() != null) {
			for (Iterator it = qry.getMetaData().iterator(); it.hasNext(); ) {
				if (!_conditionHolds((R01MSearchedMetaData)it.next(),item)) return false;
			}
		}
		if (qry.getORMetaData() != null && !qry.getORMetaData().isEmpty()) {
			boolean anyCondition = false;
			for (Iterator it = qry.getORMetaData().iterator(); it.hasNext() && !anyCondition; ) {
				anyCondition = _conditionHolds((R01MSearchedMetaData)it.next(),item);
			}
			if (!anyCondition) return false;
		}
		return true;
	}
	private static boolean _typoMatches(final List searchedTypoObjs,final String oid) {
		if (searchedTypoObjs == null || searchedTypoObjs.isEmpty()) return true;
		for (Iterator it = searchedTypoObjs.iterator(); it.hasNext(); ) {
			if (((R01MBaseSearchedTypoObj)it.next()).getOid().equals(oid)) return true;
		}
		return false;
	}
	private static boolean _inTypology(final R01MSearchResultItem item,final String oid) {
		return oid.equals(item.contentTypology.clusterOid) || oid.equals(item.contentTypology.familyOid) || oid.equals(item.contentTypology.typeOid);
	}
	private static Set _labels(final R01MSearchResultItem item) {
		Set labels = new HashSet();
		if (item.structureCatalogs != null) {
			for (Iterator it = item.structureCatalogs.iterator(); it.hasNext(); ) {
				labels.add(((R01MSearchResultItemStructureCatalog)it.next()).getLabelOid());
			}
		}
		return labels;
	}
	private static boolean _conditionHolds(final R01MSearchedMetaData md,final R01MSearchResultItem item) {
		String op = md.getOperator().toUpperCase();
		String value = md.getValue() != null ? md.getValue().trim() : "";
		if (FULLTEXT_METADATA.equals(md.getOid())) return _fullTextScore(value,item) > 0;
		String itemValue = _metaDataValue(item,md.getOid());
		if (op.equals("NEQ")) return itemValue == null || !itemValue.equals(value);
		if (itemValue == null) return false;
		if (op.equals("EQ")) return itemValue.equals(value);
		if (op.equals("LIKE")) return _normalize(itemValue).indexOf(_normalize(value.replaceAll("[%*]",""))) >= 0;
		if (op.equals("IN")) return _valuesList(value).contains(itemValue);
		int comparison = _compareValues(itemValue,value);
		if (op.equals("GT")) return comparison > 0;
		if (op.equals("LT")) return comparison < 0;
		if (op.equals("GE")) return comparison >= 0;
		if (op.equals("LE")) return comparison <= 0;
		return false;
	}
	/** the value of a metadata of the result: the document's and content's own ones, then the document metadata */
	private static String _metaDataValue(final R01MSearchResultItem item,final String mdOid) {
		if ("documentOid".equals(mdOid)) return item.documentOid;
		if ("documentLanguage".equals(mdOid)) return item.documentLanguage;
		if ("documentName".equals(mdOid)) return item.documentName;
		if ("documentInternalName".equals(mdOid)) return item.documentInternalName;
		if ("contentOid".equals(mdOid)) return item.contentOid;
		if ("contentName".equals(mdOid)) return item.contentName;
		return item.getDocumentMetaData(mdOid);
	}
	/** how many times the words of the text are found in the names, descriptions and metadata (0 if one is missing) */
	private static int _fullTextScore(final String text,final R01MSearchResultItem item) {
		StringBuffer all = new StringBuffer(500);
		all.append(item.contentName).append(' ').append(item.contentDescription).append(' ')
		   .append(item.documentName).append(' ').append(item.documentDescription);
		if (item.documentMetaData != null) {
			for (Iterator it = item.documentMetaData.values().iterator(); it.hasNext(); ) all.append(' ').append(it.next());
		}
		String where = _normalize(all.toString());
		String[] words = _normalize(text.replaceAll("[%*]"," ")).trim().split("\\s+");
		int score = 0;
		for (int i = 0; i < words.length; i++) {
			if (words[i].length() == 0) continue;
			int found = 0;
			for (int pos = where.indexOf(words[i]); pos >= 0; pos = where.indexOf(words[i],pos + 1)) found++;
			if (found == 0) return 0;
			score += found;
		}
		return score;
	}
	private static String _normalize(final String str) {
		String lower = str.toLowerCase(Locale.ROOT);
		StringBuffer out = new StringBuffer(lower.length());
		for (int i = 0; i < lower.length(); i++) {
			int pos = "áéíóúüàèìòùñ".indexOf(lower.charAt(i));
			out.append(pos >= 0 ? "aeiouuaeioun".charAt(pos) : lower.charAt(i));
		}
		return out.toString();
	}
	private static List _valuesList(final String value) {
		String list = value.startsWith("(") && value.endsWith(")") ? value.substring(1,value.length() - 1) : value;
		List values = new ArrayList();
		String[] parts = list.split(",");
		for (int i = 0; i < parts.length; i++) values.add(parts[i].trim());
		return values;
	}
	/** numbers as numbers, dates (dd/MM/yyyy) as dates, anything else as text */
	private static int _compareValues(final String v1,final String v2) {
		try {
			return Double.compare(Double.parseDouble(v1),Double.parseDouble(v2));
		} catch (NumberFormatException nfEx) { /* not numbers */ }
		try {
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			df.setLenient(false);
			return df.parse(v1).compareTo(df.parse(v2));
		} catch (ParseException pEx) { /* not dates */ }
		return v1.compareTo(v2);
	}
	/** by the order metadata (the results without the metadata go last), else by full text score, else as stored */
	private static void _sort(final List items,final R01MQueryObject qry) {
		final List orderBy = qry.getOrderBy();
		final String fullText = qry.getFullText();
		for (Iterator it = items.iterator(); it.hasNext(); ) {
			R01MSearchResultItem item = (R01MSearchResultItem)it.next();
			item.score = fullText != null ? _fullTextScore(fullText,item) : 1;
		}
		Collections.sort(items,new Comparator() {
								public int compare(final Object o1,final Object o2) {
									R01MSearchResultItem i1 = (R01MSearchResultItem)o1;
									R01MSearchResultItem i2 = (R01MSearchResultItem)o2;
									if (orderBy != null) {
										for (Iterator it = orderBy.iterator(); it.hasNext(); ) {
											R01MSearchedOrderByMetaData md = (R01MSearchedOrderByMetaData)it.next();
											String v1 = _metaDataValue(i1,md.getOid());
											String v2 = _metaDataValue(i2,md.getOid());
											if (v1 == null && v2 == null) continue;
											if (v1 == null || v2 == null) return v1 == null ? 1 : -1;
											int comparison = _compareValues(v1,v2);
											if (comparison != 0) return md.getOrder() != null && md.getOrder().toUpperCase().startsWith("DESC") ? -comparison : comparison;
										}
									}
									return Float.compare(i2.score,i1.score);
								}
							});
	}
	private static int _intProperty(final R01MQueryObject qry,final String propName,final int defValue) {
		String value = qry.getPresentationProperty(propName);
		try {
			return value != null ? Integer.parseInt(value.trim()) : defValue;
		} catch (NumberFormatException nfEx) {
			return defValue;
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	RESULT ITEMS
/////////////////////////////////////////////////////////////////////////////////////////
	private static R01MSearchResultItem _composeItem(final R01MContent content,final R01MDocument doc,final Map metaData) {
		R01MSearchResultItem item = new R01MSearchResultItem();
		item.itemId = doc.getOid();
		item.searchEngineDBName = "r01mStandIn";
		item.searchSourceOid = SOURCE_OID;
		// content
		item.contentOid = content.getOid();
		item.contentName = content.getName();
		item.contentDescription = content.getDescription();
		item.contentAuthor = content.getAuthor();
		item.contentCreateDate = content.getCreateDate();
		item.contentNewnessUntilDate = content.getNewnessUntilDate();
		item.contentResponsible = content.getChargePerson();
		item.contentWorkAreaRelativePath = R01MPathHelpper.getContentWorkAreaRelativePath(content.getTypo(),content.getStoreLocation(),
																						  content.getOid(),content.getInternalName(),content.getName());
		item.contentLocation = new R01MSearchResultItemLocation();
		String workAreaPath = null;
		if (content.getStoreLocation() != null) {
			item.contentLocation.serverOid = content.getStoreLocation().getServerOid();
			item.contentLocation.dataStoreOid = content.getStoreLocation().getDataRepositoryOid();
			item.contentLocation.areaOid = content.getStoreLocation().getAreaOid();
			item.contentLocation.workAreaOid = content.getStoreLocation().getWorkAreaOid();
			try {
				workAreaPath = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(content.getStoreLocation().getWorkAreaOid()).getAbsolutePath();
				item.contentLocation.workAreaPath = workAreaPath;
			} catch (Exception ex) {
				R01FLog.to("r01m.standin").warning("No se conoce la ruta del area de trabajo " + content.getStoreLocation().getWorkAreaOid() + ": " + ex.getMessage());
			}
		}
		item.contentTypology = new R01MSearchResultItemTypology();
		if (content.getTypo() != null) {
			item.contentTypology.clusterOid = content.getTypo().getClusterOid();
			item.contentTypology.familyOid = content.getTypo().getFamilyOid();
			item.contentTypology.typeOid = content.getTypo().getTypeOid();
			try {
				item.contentTypology.clusterNumericId = R01MClientFactory.getTypologyConfigAPI().getClusterConfig(item.contentTypology.clusterOid).getNumericId();
				item.contentTypology.familyNumericId = R01MClientFactory.getTypologyConfigAPI().getFamilyConfig(item.contentTypology.familyOid).getNumericId();
				item.contentTypology.typeNumericId = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(item.contentTypology.typeOid).getNumericId();
			} catch (Exception ex) {
				R01FLog.to("r01m.standin").warning("No se conoce la tipologia del contenido " + content.getOid() + ": " + ex.getMessage());
			}
		}
		item.structureCatalogs = new ArrayList();
		if (content.getLabels() != null) {
			for (Iterator it = content.getLabels().iterator(); it.hasNext(); ) {
				R01MStructureCatalog cat = (R01MStructureCatalog)it.next();
				R01MSearchResultItemStructureCatalog itemCat = new R01MSearchResultItemStructureCatalog();
				itemCat.structureOid = cat.getStructureOid();
				itemCat.labelOid = cat.getOid();
				itemCat.role = cat.getRole();
				item.structureCatalogs.add(itemCat);
			}
		}
		// document
		item.documentOid = doc.getOid();
		item.documentLanguage = doc.getLanguage();
		item.documentInternalName = doc.getInternalName();
		item.documentName = doc.getName();
		item.documentDescription = doc.getDescription();
		item.documentAuthor = doc.getAuthor();
		item.documentCreateDate = doc.getCreateDate();
		item.documentApprovalStatus = doc.getRevisionState() != null && doc.getRevisionState().getState() != null ? doc.getRevisionState().getState().toString() : null;
		item.documentDepthLevel = doc.getDepthLevel() != null ? doc.getDepthLevel().intValue() : 0;
		item.documentContentRelativePath = R01MPathHelpper.getDocumentContentRelativePath(content.getTypo(),content.getStoreLocation(),
																						  content.getOid(),content.getInternalName(),content.getName(),
																						  doc.getOid(),doc.getLanguage(),doc.getInternalName());
		item.documentWorkAreaRelativePath = item.contentWorkAreaRelativePath + "/" + item.documentContentRelativePath;
		item.documentMetaData = metaData != null ? new HashMap(metaData) : new HashMap();
		item.documentPublicationInfo = new ArrayList();
		if (doc.getPublicationInfo() != null) {
			for (Iterator it = doc.getPublicationInfo().iterator(); it.hasNext(); ) {
				R01MDocumentPublicationTarget target = (R01MDocumentPublicationTarget)it.next();
				R01MSearchResultItemPublicationInfo pubInfo = new R01MSearchResultItemPublicationInfo();
				pubInfo.repositoryOid = target.getOid();
				pubInfo.repositoryAlias = target.getMainAlias();
				pubInfo.date = target.getPublishDate();
				pubInfo.state = target.getState();
				item.documentPublicationInfo.add(pubInfo);
			}
		}
		// data files: the main one is the file of the result
		item.documentDataFilesGeneratedFilesDocumentRelativePaths = new HashMap();
		R01MDataFile mainDataFile = doc.getDocumentInitialDataFile();
		if (doc.getDataFiles() != null) {
			for (Iterator it = doc.getDataFiles().values().iterator(); it.hasNext(); ) {
				R01MDataFile df = (R01MDataFile)it.next();
				item.documentDataFilesGeneratedFilesDocumentRelativePaths.put(df.getOid(),df.getGeneratedFileName());
				if (mainDataFile == null) mainDataFile = df;
			}
		}
		if (mainDataFile != null) {
			item.isDocumentMainDataFile = true;
			item.documentMainDataFileDefaultGeneratedFileDocumentRelativePath = mainDataFile.getGeneratedFileName();
			item.documentMainDataFileGeneratedFilesDocumentRelativePaths = new HashMap();
			item.documentMainDataFileGeneratedFilesDocumentRelativePaths.put(mainDataFile.getOid(),mainDataFile.getGeneratedFileName());
			item.fileName = mainDataFile.getName();
			item.fileTitle = doc.getName();
			item.fileResume = doc.getDescription();
			item.fileDocumentRelativePath = mainDataFile.getGeneratedFileName();
			item.fileWorkAreaRelativePath = item.documentWorkAreaRelativePath + "/" + mainDataFile.getGeneratedFileName();
			item.realFileWorkAreaRelativePath = item.fileWorkAreaRelativePath;
			item.fileAbsolutePath = workAreaPath != null ? workAreaPath + "/" + item.fileWorkAreaRelativePath : null;
			item.fileURL = "/" + R01MSearchEngineUtils.obtainContentRepositoryAlias(item.documentPublicationInfo) + "/" + item.fileWorkAreaRelativePath;
		}
		return item;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	QUERY SENTENCE
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the query in the engine's own language (pageNum < 1 leaves out the page)
	 */
	public static String composeSentence(final String sourceOid,final R01MQueryObject qry,final int pageNum) {
		List conds = new ArrayList();
		if (qry.isPublishedItemsOnly()) conds.add(_cond("published","EQ","true"));
		if (qry.getContentClusters() != null && !qry.getContentClusters().isEmpty()) conds.add(_cond("cluster","IN",_typoList(qry.getContentClusters())));
		if (qry.getContentFamilies() != null && !qry.getContentFamilies().isEmpty()) conds.add(_cond("family","IN",_typoList(qry.getContentFamilies())));
		if (qry.getContentTypes() != null && !qry.getContentTypes().isEmpty()) conds.add(_cond("type","IN",_typoList(qry.getContentTypes())));
		if (qry.getCatalogLabelsAnd() != null) {
			for (Iterator it = qry.getCatalogLabelsAnd().iterator(); it.hasNext(); ) conds.add(_cond("label","EQ",((R01MSearchedStructureCatalog)it.next()).getLabelOid()));
		}
		if (qry.getCatalogLabelsOr() != null && !qry.getCatalogLabelsOr().isEmpty()) {
			StringBuffer labels = new StringBuffer("(");
			for (Iterator it = qry.getCatalogLabelsOr().iterator(); it.hasNext(); ) labels.append(((R01MSearchedStructureCatalog)it.next()).getLabelOid()).append(it.hasNext() ? "," : ")");
			conds.add(_cond("label","IN",labels.toString()));
		}
		if (qry.getMetaData() != null) {
			for (Iterator it = qry.getMetaData().iterator(); it.hasNext(); ) {
				R01MSearchedMetaData md = (R01MSearchedMetaData)it.next();
				conds.add(_cond(md.getOid(),md.getOperator(),md.getValue()));
			}
		}
		if (qry.getORMetaData() != null && !qry.getORMetaData().isEmpty()) {
			StringBuffer orConds = new StringBuffer("( ");
			for (Iterator it = qry.getORMetaData().iterator(); it.hasNext(); ) {
				R01MSearchedMetaData md = (R01MSearchedMetaData)it.next();
				orConds.append(_cond(md.getOid(),md.getOperator(),md.getValue())).append(it.hasNext() ? " OR " : " )");
			}
			conds.add(orConds.toString());
		}
		StringBuffer sentence = new StringBuffer(200);
		sentence.append("SEARCH ").append(sourceOid);
		for (int i = 0; i < conds.size(); i++) sentence.append(i == 0 ? " WHERE " : " AND ").append(conds.get(i));
		if (qry.getOrderBy() != null && !qry.getOrderBy().isEmpty()) {
			sentence.append(" ORDER BY ");
			for (Iterator it = qry.getOrderBy().iterator(); it.hasNext(); ) {
				R01MSearchedOrderByMetaData md = (R01MSearchedOrderByMetaData)it.next();
				sentence.append(md.getOid()).append(' ').append(md.getOrder() != null && md.getOrder().toUpperCase().startsWith("DESC") ? "DESC" : "ASC").append(it.hasNext() ? ", " : "");
			}
		}
		if (pageNum >= 1) sentence.append(" PAGE ").append(pageNum).append(" SIZE ").append(pageSize(qry));
		return sentence.toString();
	}
	/**
	 * @return the query that a sentence of the engine's language states
	 * @throws R01MSearchPerformerException when it is not such a sentence
	 */
	public static R01MQueryObject parseSentence(final String sentence) throws R01MSearchPerformerException {
		if (StringUtils.isEmptyString(sentence)) throw new R01MSearchPerformerException("La query del origen esta vacia");
		Matcher m = Pattern.compile("^\\s*(?:SEARCH\\s+\\w+\\s*)?(?:WHERE\\s+(.*?))?\\s*(?:ORDER BY\\s+(.*?))?\\s*(?:PAGE\\s+\\d+\\s+SIZE\\s+-?\\d+)?\\s*$").matcher(sentence);
		if (!m.matches()) throw new R01MSearchPerformerException("La query del origen no es valida: " + sentence);
		R01MQueryObject qry = new R01MQueryObject();
		qry.setPublishedItemsOnly(false);
		if (m.group(1) != null) _parseConditions(qry,m.group(1),sentence);
		if (m.group(2) != null) {
			List orderBy = new ArrayList();
			String[] parts = m.group(2).split(",");
			for (int i = 0; i < parts.length; i++) {
				String[] oidAndOrder = parts[i].trim().split("\\s+");
				orderBy.add(new R01MSearchedOrderByMetaData(oidAndOrder[0],oidAndOrder.length > 1 ? oidAndOrder[1] : "ASC"));
			}
			qry.setOrderBy(orderBy);
		}
		return qry;
	}
	private static void _parseConditions(final R01MQueryObject qry,final String where,final String sentence) throws R01MSearchPerformerException {
		Matcher m = SENTENCE_TOKEN.matcher(where);
		boolean expectCondition = true;
		int pos = 0;
		while (pos < where.length()) {
			if (!m.find(pos) || m.start() != pos) throw new R01MSearchPerformerException("La query del origen no es valida (posicion " + pos + "): " + sentence);
			pos = m.end();
			if (m.group(1).equals("AND") && !expectCondition) {
				expectCondition = true;
			} else if (m.group(2) != null && expectCondition && !(m.group(2).equals("label") && !m.group(3).equals("EQ"))) {
				String oid = m.group(2);
				String value = m.group(4).replaceAll("''","'");
				if (oid.equals("published")) {
					qry.setPublishedItemsOnly(value.equals("true"));
				} else if (oid.equals("cluster") || oid.equals("family") || oid.equals("type")) {
					for (Iterator it = _valuesList(value).iterator(); it.hasNext(); ) {
						String typoOid = (String)it.next();
						if (oid.equals("cluster")) qry.addContentCluster(typoOid);
						else if (oid.equals("family")) qry.addContentFamily(typoOid);
						else qry.addContentType(typoOid);
					}
				} else if (oid.equals("label")) {
					qry.addANDStructureCatalog(value);
				} else {
					qry.addMetaData(oid,m.group(3),value);
				}
				expectCondition = false;
			} else {
				// the OR conditions (the OR labels and the group in parentheses) are not taken here
				throw new R01MSearchPerformerException("La query del origen no es valida o no se admite (" + m.group(1).trim() + "): " + sentence);
			}
		}
		if (expectCondition) throw new R01MSearchPerformerException("La query del origen esta incompleta: " + sentence);
	}
	private static String _cond(final String oid,final String op,final String value) {
		return oid + " " + op + " '" + (value != null ? value.replaceAll("'","''") : "") + "'";
	}
	private static String _typoList(final List typoObjs) {
		StringBuffer list = new StringBuffer("(");
		for (Iterator it = typoObjs.iterator(); it.hasNext(); ) list.append(((R01MBaseSearchedTypoObj)it.next()).getOid()).append(it.hasNext() ? "," : ")");
		return list.toString();
	}
}
