/*
 * Stand-in for the R01M server (not rebuilt): its content model manager. The contents, with their
 * documents and data files, live in R01MStandInRepository; the files in R01MStandInFileSystem
 * (content folder: work-area absolute path + R01MPathHelpper paths). Besides, it keeps in memory
 * the history of each content, the index start dates and indexer states, the publish-index-files
 * flags, the state of the URL aliases, the linked resources and galleries of each document, the
 * generation state of the data files, the uploaded indexable objects, the business errors of each
 * document and the notices each user has read. What the client sends is copied before it is kept,
 * and what it loads is a copy, as over the wire. Every change of a content or document gives it a
 * new last-update timestamp: a save that brings an older one is refused as dirty.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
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
import com.solmevo.r01m.objects.R01MBasePublicationRequested;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.businesserrors.R01MBusinessErrors;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.objects.contentmodel.R01MBaseResumeModelObject;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistory;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistoryFilter;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentPublishResume;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDataFileResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationRequested;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublishResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentRevisionState;
import com.solmevo.r01m.objects.contentmodel.R01MLinkedRelationsGroup;
import com.solmevo.r01m.objects.notice.R01MNotice;
import com.solmevo.r01m.objects.resources.R01MGallery;
import com.solmevo.r01m.objects.resources.R01MGalleryResourcesGroup;
import com.solmevo.r01m.objects.resources.R01MLinkedResource;
import com.solmevo.r01m.objects.resources.R01MLinkedResourcesGroup;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableDocument;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPathHelpper;
import com.solmevo.r01m.utils.R01MURLHelpper;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class R01MContentModelManagerStandIn
  implements R01MContentModelManagerBzd {

	/**
	 * Object types of the history records
	 */
	private static final int HISTORY_CONTENT = 0;
	private static final int HISTORY_DOCUMENT = 1;
	private static final int HISTORY_DATAFILE = 2;

	/**
	 * Kept besides the contents: see the top of the file
	 */
	private static final Map _history = new HashMap();				// contentOid -> List<R01MContentHistory>
	private static final Map _indexStartDates = new HashMap();		// content/document oid -> Date
	private static final Map _indexersStates = new HashMap();		// content/document oid -> String
	private static final Map _publishIndexFiles = new HashMap();	// content/document oid -> Boolean
	private static final Map _aliasStates = new HashMap();			// alias oid -> Integer (R01MURLAlias states)
	private static final Map _aliasesByDocument = new HashMap();	// documentOid -> List<R01MURLAlias> (all, whatever their state)
	private static final Map _linkedResources = new HashMap();		// documentOid -> R01MLinkedResourcesGroup
	private static final Map _galleries = new HashMap();			// documentOid -> R01MGalleryResourcesGroup
	private static final Map _dataFileStates = new HashMap();		// dataFileOid -> Integer (R01MDataFile.STATE_OF_GENERATION_*)
	private static final Map _indexedObjects = new HashMap();		// contentOid -> R01MIndexableContent
	private static final Map _businessErrors = new HashMap();		// documentOid -> R01MBusinessErrors
	private static final Map _noticesRead = new HashMap();			// userName -> Map(documentOid,Date)
	private static long _lastTS = 0;

/////////////////////////////////////////////////////////////////////////////////////////
//	RIGHTS
/////////////////////////////////////////////////////////////////////////////////////////
	public R01MRoleRights doGetRoleRightsInContent(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent content = _storedOrNull(contentOId);
		if (content == null) return null;		// the content does not exist
		return R01MAuthManager.getRoleRights(content.getStoreLocation(),userContext);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	SAVE
/////////////////////////////////////////////////////////////////////////////////////////
	public Map doSaveContent(final R01MUserContext userContext,final R01MContent content) throws R01MSecurityException,
																								   R01MDuplicateContentException,
																								   R01MDuplicateDocumentException,
																								   R01MDuplicateDataFileException,
																								   R01MDeleteContentException,
																								   R01MDeleteDocumentException,
																								   R01MDeleteDataFileException,
																								   R01MContentModelException,
																								   R01MDirtyContentModelException {
		_checkContext(userContext);
		if (content == null || StringUtils.isEmptyString(content.getOid())) throw new R01MContentModelException("No se puede guardar un contenido sin oid");
		synchronized(_contents()) {
			R01MContent stored = _storedOrNull(content.getOid());
			// -- duplicates: the same name and type in another content
			String otherOid = doGetContentOidFromContentTypeAndName(content.getTypo() != null ? content.getTypo().getTypeOid() : null,content.getName());
			if (otherOid != null && !otherOid.equals(content.getOid())) throw new R01MDuplicateContentException("Ya existe un contenido de nombre '" + content.getName() + "' y el mismo tipo: " + otherOid);
			// -- dirty: the client must bring the last timestamps
			if (stored != null && stored.getLastUpdateTS() != content.getLastUpdateTS()) throw new R01MDirtyContentModelException("El contenido " + content.getOid() + " ha sido modificado por otro usuario");
			Map newDocs = new LinkedHashMap();
			Map outTS = new HashMap();
			long ts = _newTS();
			if (content.getDocuments() != null) {
				for (Iterator it = content.getDocuments().values().iterator(); it.hasNext(); ) {
					Object value = it.next();
					if (value instanceof R01MDocument) {
						R01MDocument doc = (R01MDocument)value;
						R01MDocument storedDoc = stored != null ? stored.getDocument(doc.getOid()) : null;
						_checkDocumentDuplicates(content,doc,newDocs);
						if (storedDoc != null && storedDoc.getLastUpdateTS() != doc.getLastUpdateTS()) throw new R01MDirtyContentModelException("El documento " + doc.getOid() + " ha sido modificado por otro usuario");
						R01MDocument newDoc = (R01MDocument)_copy(doc);
						if (storedDoc != null) newDoc.setPublicationInfo(storedDoc.getPublicationInfo());		// publications are the server's
						newDoc.setLastUpdateTS(ts);
						newDocs.put(newDoc.getOid(),newDoc);
						outTS.put(newDoc.getOid(),new Long(ts));
					} else if (value instanceof R01MBaseResumeModelObject) {
						// a lazily loaded document: it stays as stored
						String docOid = value instanceof R01MDocumentResume ? ((R01MDocumentResume)value).getOid() : null;
						R01MDocument storedDoc = stored != null && docOid != null ? stored.getDocument(docOid) : null;
						if (storedDoc == null) throw new R01MContentModelException("El documento " + docOid + " no existe en el contenido " + content.getOid());
						newDocs.put(storedDoc.getOid(),storedDoc);
						outTS.put(storedDoc.getOid(),new Long(storedDoc.getLastUpdateTS()));
					}
				}
			}
			// -- documents removed from the content: a published one cannot be removed
			if (stored != null && stored.getDocuments() != null) {
				for (Iterator it = stored.getDocuments().values().iterator(); it.hasNext(); ) {
					R01MDocument storedDoc = (R01MDocument)it.next();
					if (!newDocs.containsKey(storedDoc.getOid()) && _isPublishedAnywhere(storedDoc)) throw new R01MDeleteDocumentException("El documento " + storedDoc.getOid() + " esta publicado y no se puede borrar");
				}
			}
			R01MContent newContent = (R01MContent)_copy(content);
			newContent.setDocuments(newDocs);
			newContent.setLastUpdateTS(ts);
			outTS.put(newContent.getOid(),new Long(ts));
			// -- keep it
			if (stored != null) {
				for (Iterator it = stored.getDocuments().keySet().iterator(); it.hasNext(); ) {
					String docOid = (String)it.next();
					if (!newDocs.containsKey(docOid)) _forgetDocument(docOid);
				}
			}
			_contents().put(newContent.getOid(),newContent);
			for (Iterator it = newDocs.values().iterator(); it.hasNext(); ) _keepAliases((R01MDocument)it.next());
			_history(userContext,newContent,newContent.getOid(),newContent.getName(),null,HISTORY_CONTENT,
					 stored == null ? R01MContentHistory.ACTION_NEWCONTENT : R01MContentHistory.ACTION_UPDATECONTENT,null);
			return outTS;
		}
	}
	public Long doSaveDocument(final R01MUserContext userContext,final String contentOid,final R01MDocument document) throws R01MSecurityException,
																															 R01MDuplicateContentException,
																															 R01MDuplicateDocumentException,
																															 R01MDuplicateDataFileException,
																															 R01MDeleteContentException,
																															 R01MDeleteDocumentException,
																															 R01MDeleteDataFileException,
																															 R01MContentModelException,
																															 R01MDirtyContentModelException {
		_checkContext(userContext);
		if (document == null) throw new R01MContentModelException("No se puede guardar un documento nulo");
		synchronized(_contents()) {
			R01MContent content = _stored(contentOid);
			R01MDocument storedDoc = content.getDocument(document.getOid());
			if (storedDoc == null) throw new R01MContentModelException("El documento " + document.getOid() + " no existe en el contenido " + contentOid);
			if (storedDoc.getLastUpdateTS() != document.getLastUpdateTS()) throw new R01MDirtyContentModelException("El documento " + document.getOid() + " ha sido modificado por otro usuario");
			Map otherDocs = new LinkedHashMap(content.getDocuments());
			otherDocs.remove(document.getOid());
			_checkDocumentDuplicates(content,document,otherDocs);
			R01MDocument newDoc = (R01MDocument)_copy(document);
			newDoc.setPublicationInfo(storedDoc.getPublicationInfo());
			long ts = _newTS();
			newDoc.setLastUpdateTS(ts);
			content.getDocuments().put(newDoc.getOid(),newDoc);
			_keepAliases(newDoc);
			_history(userContext,content,newDoc.getOid(),newDoc.getName(),newDoc.getLanguage(),HISTORY_DOCUMENT,R01MContentHistory.ACTION_UPDATEDOCUMENT,null);
			return new Long(ts);
		}
	}
	public void doIndexContent(final R01MContent content,final Iterator indexationConfs) throws R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	public void doInsertHistoryRecord(final R01MUserContext userContext,final R01MContentHistory historyRecord,final int operation) throws R01MContentModelObjectsValidatorException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	CLUSTER, LOCATION, COPY, MOVE
/////////////////////////////////////////////////////////////////////////////////////////
	public void doChangeContentCluster(final R01MUserContext userContext,final String contentOId,final String newCluster) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(contentOId);
			content.getTypo().setClusterOid(newCluster);
			_touch(content);
			_history(userContext,content,content.getOid(),content.getName(),null,HISTORY_CONTENT,R01MContentHistory.ACTION_CHANGECONTENTTYPO,"cluster " + newCluster);
		}
	}
	public void doChangeContentLocation(final R01MUserContext userContext,final String contentOId,final R01MContentLocation newLocation) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(contentOId);
			_moveTo(content,newLocation,content.getName());
			_history(userContext,content,content.getOid(),content.getName(),null,HISTORY_CONTENT,R01MContentHistory.ACTION_CHANGECONTENTLOC,newLocation.composeMemoCode());
		}
	}
	public String doCopyContent(final R01MUserContext userContext,final String contentOId,final R01MContentLocation targetLocation,final String targetName) throws R01MSecurityException,R01MDuplicateContentException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent src = _stored(contentOId);
			if (doGetContentOidFromContentTypeAndName(src.getTypo().getTypeOid(),targetName) != null) throw new R01MDuplicateContentException("Ya existe un contenido de nombre '" + targetName + "' y tipo " + src.getTypo().getTypeOid());
			R01MContent copy = (R01MContent)_copy(src);
			copy.setOid(_newOid());
			copy.setName(targetName);
			copy.setStoreLocation((R01MContentLocation)_copy(targetLocation));
			copy.setCreateDate(new Date());
			Map docs = new LinkedHashMap();
			for (Iterator it = src.getDocuments().values().iterator(); it.hasNext(); ) {
				R01MDocument srcDoc = (R01MDocument)it.next();
				R01MDocument doc = _newDocumentFrom(srcDoc,srcDoc.getLanguage(),srcDoc.getInternalName());
				docs.put(doc.getOid(),doc);
			}
			copy.setDocuments(docs);
			copy.setLastUpdateTS(_newTS());
			_copyFiles(_contentFolder(src),_contentFolder(copy));
			_contents().put(copy.getOid(),copy);
			_history(userContext,copy,copy.getOid(),copy.getName(),null,HISTORY_CONTENT,R01MContentHistory.ACTION_COPYCONTENT,"copia de " + src.getOid());
			return copy.getOid();
		}
	}
	/**
	 * Called by the client as (contentOid, newAreaOid, newWorkAreaOid, publishDocuments, actionType,
	 * contentNameTarget, newDataRepositoryOid, newServerOid): the content goes to the new location,
	 * renamed when a new name is given; with publishDocuments its published documents are published
	 * again from there.
	 */
	public String doMoveContentToAnotherArea(final R01MUserContext userContext,final String contentOId,final String sourceLocationOId,final String targetLocationOId,final boolean defaultWorkArea,final int state,final String contentType,final String domain,final String language) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(contentOId);
			String newName = StringUtils.isEmptyString(contentType) ? content.getName() : contentType;
			String otherOid = doGetContentOidFromContentTypeAndName(content.getTypo().getTypeOid(),newName);
			if (otherOid != null && !otherOid.equals(content.getOid())) throw new R01MContentModelException("Ya existe un contenido de nombre '" + newName + "' y tipo " + content.getTypo().getTypeOid());
			R01MContentLocation target = new R01MContentLocation(language,domain,sourceLocationOId,targetLocationOId);
			_moveTo(content,target,newName);
			if (defaultWorkArea) {
				for (Iterator it = content.getDocuments().values().iterator(); it.hasNext(); ) {
					R01MDocument doc = (R01MDocument)it.next();
					List repos = new ArrayList();
					for (Iterator itPub = _newestPublications(doc).values().iterator(); itPub.hasNext(); ) {
						R01MDocumentPublicationTarget pub = (R01MDocumentPublicationTarget)itPub.next();
						if (pub.getState() == R01MBasePublicationTarget.STATE_PUBLISHED) repos.add(pub.getOid());
					}
					for (Iterator itRepo = repos.iterator(); itRepo.hasNext(); ) _publish(userContext,content,doc,(String)itRepo.next(),R01MBasePublicationRequested.PUBLICACION_INMEDIATA,null);
				}
			}
			_history(userContext,content,content.getOid(),content.getName(),null,HISTORY_CONTENT,R01MContentHistory.ACTION_CHANGECONTENTLOC,target.composeMemoCode());
			return content.getOid();
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	DELETE
/////////////////////////////////////////////////////////////////////////////////////////
	public void doDeleteContent(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MDeleteContentException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(contentOId);
			for (Iterator it = content.getDocuments().values().iterator(); it.hasNext(); ) {
				R01MDocument doc = (R01MDocument)it.next();
				if (_isPublishedAnywhere(doc)) throw new R01MDeleteContentException("El contenido " + contentOId + " tiene el documento " + doc.getOid() + " publicado: no se puede borrar");
			}
			_removeContent(userContext,content);
		}
	}
	public void doForceDeleteContent(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			_removeContent(userContext,_stored(contentOId));
		}
	}
	public void doForceDeleteDocuments(final R01MUserContext userContext,final String contentOid,final List documentOid,final boolean deleteDataFiles,final boolean deleteAliases,final boolean updateSealInfo) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(contentOid);
			if (documentOid == null) return;
			for (Iterator it = documentOid.iterator(); it.hasNext(); ) {
				String docOid = (String)it.next();
				if (content.getDocument(docOid) == null) throw new R01MContentModelException("El documento " + docOid + " no existe en el contenido " + contentOid);
			}
			for (Iterator it = documentOid.iterator(); it.hasNext(); ) _removeDocument(userContext,content,(String)it.next());
			_touch(content);
		}
	}
	/**
	 * Called by the client as (Map contentOid -> List of document oids, deleteLinked,
	 * forceUnpublish, forceLinkedUnpublish, deleteEmptyContents): a published document is removed
	 * only when forceUnpublish; deleteLinked also drops the links of other documents to it (of
	 * published documents only when forceLinkedUnpublish); a content left empty is removed with
	 * deleteEmptyContents.
	 */
	public void doDeleteDocuments(final R01MUserContext userContext,final Map documents,final boolean deleteDataFiles,final boolean deleteAliases,final boolean updateSealInfo,final boolean updateIndexers) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		if (documents == null) return;
		synchronized(_contents()) {
			for (Iterator it = documents.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry me = (Map.Entry)it.next();
				R01MContent content = _storedOrNull((String)me.getKey());
				if (content == null || me.getValue() == null) continue;
				for (Iterator itDocs = ((List)me.getValue()).iterator(); itDocs.hasNext(); ) {
					String docOid = (String)itDocs.next();
					R01MDocument doc = content.getDocument(docOid);
					if (doc == null) continue;
					if (_isPublishedAnywhere(doc) && !deleteAliases) {
						R01FLog.to("r01m.standin").info("El documento " + docOid + " esta publicado y no se fuerza su despublicacion: no se borra");
						continue;
					}
					if (deleteDataFiles) _unlinkFromOthers(docOid,updateSealInfo);
					_removeDocument(userContext,content,docOid);
				}
				_touch(content);
				if (updateIndexers && content.getDocuments().isEmpty()) _removeContent(userContext,content);
			}
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	CHECK & LOAD
/////////////////////////////////////////////////////////////////////////////////////////
	public boolean doCheckContentExistence(final String contentOId) throws R01MContentModelException {
		return _storedOrNull(contentOId) != null;
	}
	public boolean doCheckDocumentExistence(final String documentOId) throws R01MContentModelException {
		return _contentOfDocument(documentOId) != null;
	}
	public boolean doCheckAliasExistence(final String alias) throws R01MContentModelException {
		if (StringUtils.isEmptyString(alias)) return false;
		String wanted = _aliasKey(alias);
		synchronized(_contents()) {
			for (Iterator it = _contents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				for (Iterator itDocs = content.getDocuments().values().iterator(); itDocs.hasNext(); ) {
					R01MDocument doc = (R01MDocument)itDocs.next();
					if (doc.getUrlAliases() == null) continue;
					for (Iterator itAlias = doc.getUrlAliases().iterator(); itAlias.hasNext(); ) {
						if (wanted.equals(_aliasKey(((R01MURLAlias)itAlias.next()).getAlias()))) return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * @return true when the content has a label in every structure that its work area makes mandatory
	 */
	public boolean doCheckContentCatalogs(final R01MUserContext userContext,final R01MContent content) throws R01MContentModelException {
		if (content == null) return false;
		R01MWorkArea workArea = _workArea(content.getStoreLocation());
		if (workArea.getCataloguingConfig() == null || workArea.getCataloguingConfig().getMandatoryStructures() == null) return true;
		for (Iterator it = workArea.getCataloguingConfig().getMandatoryStructures().keySet().iterator(); it.hasNext(); ) {
			String structureOid = (String)it.next();
			boolean found = false;
			if (content.getLabels() != null) {
				for (Iterator itLabels = content.getLabels().iterator(); itLabels.hasNext() && !found; ) {
					found = structureOid.equals(((R01MStructureCatalog)itLabels.next()).getStructureOid());
				}
			}
			if (!found) return false;
		}
		return true;
	}
	public R01MContent doLoadContent(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return (R01MContent)_copy(_stored(contentOId));
	}
	public R01MDocument doLoadDocument(final R01MUserContext userContext,final String documentOid) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return (R01MDocument)_copy(_storedDocument(documentOid));
	}
	/**
	 * @return documentOid -> R01MDocumentPublicationTarget of the publications still running
	 */
	public Map doLoadRunningPublications(final R01MUserContext userContext) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		Map outRunning = new HashMap();
		synchronized(_contents()) {
			for (Iterator it = _contents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				for (Iterator itDocs = content.getDocuments().values().iterator(); itDocs.hasNext(); ) {
					R01MDocument doc = (R01MDocument)itDocs.next();
					_completeRunningPublications(doc);
					for (Iterator itPub = _newestPublications(doc).values().iterator(); itPub.hasNext(); ) {
						R01MDocumentPublicationTarget pub = (R01MDocumentPublicationTarget)itPub.next();
						if (isRunning(pub)) outRunning.put(doc.getOid(),_copy(pub));
					}
				}
			}
		}
		return outRunning;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	INDEXING
/////////////////////////////////////////////////////////////////////////////////////////
	public Date doLoadContentIndexStartDate(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_stored(contentOId);
		return (Date)_get(_indexStartDates,contentOId);
	}
	public void doSetContentIndexStartDate(final R01MUserContext userContext,final String contentOId,final Date startDate) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_stored(contentOId);
		_put(_indexStartDates,contentOId,startDate);
	}
	public Date doLoadDocumentIndexStartDate(final R01MUserContext userContext,final String documentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_storedDocument(documentOId);
		return (Date)_get(_indexStartDates,documentOId);
	}
	public void doSetDocumentIndexStartDate(final R01MUserContext userContext,final String documentOId,final Date startDate) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_storedDocument(documentOId);
		_put(_indexStartDates,documentOId,startDate);
	}
	public String doLoadContentIndexersState(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_stored(contentOId);
		return (String)_get(_indexersStates,contentOId);
	}
	public void doSetContentIndexersState(final R01MUserContext userContext,final String contentOId,final String state) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_stored(contentOId);
		_put(_indexersStates,contentOId,state);
	}
	public String doLoadDocumentIndexersState(final R01MUserContext userContext,final String documentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_storedDocument(documentOId);
		return (String)_get(_indexersStates,documentOId);
	}
	public void doSetDocumentIndexersState(final R01MUserContext userContext,final String documentOId,final String state) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_storedDocument(documentOId);
		_put(_indexersStates,documentOId,state);
	}
	public void doSetContentPublishIndexFiles(final R01MUserContext userContext,final String contentOId,final boolean publishIndexedFiles) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_stored(contentOId);
		_put(_publishIndexFiles,contentOId,Boolean.valueOf(publishIndexedFiles));
	}
	public void doSetDocumentPublishIndexFiles(final R01MUserContext userContext,final String contentOId,final boolean publishIndexedFiles) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_storedDocument(contentOId);		// the client passes a document oid
		_put(_publishIndexFiles,contentOId,Boolean.valueOf(publishIndexedFiles));
	}
	public R01MIndexableContent doGetIndexableContent(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return _indexable(_stored(contentOId));
	}
	public R01MIndexableContent doPrepareContentToBeIndexed(final R01MUserContext userContext,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return _indexable(_stored(contentOid));
	}
	/**
	 * Keeps the indexable object as the one indexed for the content, from now on
	 */
	public void doUploadIndexableObject(final R01MUserContext userContext,final R01MContent content,final R01MIndexableContent indexableObject) throws R01MContentModelException {
		if (content == null || indexableObject == null) throw new R01MContentModelException("No hay objeto indexable que subir");
		_stored(content.getOid());
		_put(_indexedObjects,content.getOid(),_copy(indexableObject));
		_put(_indexStartDates,content.getOid(),new Date());
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	LAZY LOADS, LOCATION, TYPOLOGY, LABELS
/////////////////////////////////////////////////////////////////////////////////////////
	public R01MContent doLoadContentLazy(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return _lazy(_stored(contentOId));
	}
	/**
	 * @return the labels that every content of that typology in that work area has
	 */
	public List doGetDefaultLabels(final R01MContentLocation location,final R01MContentTypologyInfo typology) throws R01MContentModelException {
		List outLabels = null;
		synchronized(_contents()) {
			for (Iterator it = _contents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				if (location != null && !location.getWorkAreaOid().equals(content.getStoreLocation().getWorkAreaOid())) continue;
				if (typology != null && !typology.getTypeOid().equals(content.getTypo().getTypeOid())) continue;
				List labels = content.getLabels() != null ? content.getLabels() : new ArrayList();
				if (outLabels == null) {
					outLabels = (List)_copy(new ArrayList(labels));
				} else {
					for (Iterator itLabels = outLabels.iterator(); itLabels.hasNext(); ) {
						if (!_hasLabel(labels,(R01MStructureCatalog)itLabels.next())) itLabels.remove();
					}
				}
			}
		}
		return outLabels != null ? outLabels : new ArrayList();
	}
	public R01MContentLocation doLoadContentLocation(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return (R01MContentLocation)_copy(_stored(contentOId).getStoreLocation());
	}
	public R01MContentTypologyInfo doLoadContentTypology(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	/**
	 * Called by the client as (objectOid, objectType): 0 a content, 1 a document, 2 a data file
	 */
	public R01MContentTypologyInfo doLoadContentTypology(final R01MUserContext userContext,final String contentTypologyId,final int contentTypologyVersion) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent content = null;
		switch (contentTypologyVersion) {
			case 0:		content = _stored(contentTypologyId); break;
			case 1:		content = _contentOfDocument(contentTypologyId); break;
			case 2:		Object[] found = _findDataFile(contentTypologyId);
						content = found != null ? (R01MContent)found[0] : null; break;
			default:	break;
		}
		if (content == null) throw new R01MContentModelException("No existe el objeto " + contentTypologyId + " de tipo " + contentTypologyVersion);
		return (R01MContentTypologyInfo)_copy(content.getTypo());
	}
	/**
	 * Called by the client as (contentOid, structureOid, role, strictRole): the labels of the
	 * content in that structure (all when null) and with that role (any when null or not strict)
	 */
	public List doLoadContentStructureLabels(final R01MUserContext userContext,final String contentOId,final String language,final String parentOId,final boolean includeHidden) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent content = _stored(contentOId);
		List outLabels = new ArrayList();
		if (content.getLabels() == null) return outLabels;
		for (Iterator it = content.getLabels().iterator(); it.hasNext(); ) {
			R01MStructureCatalog label = (R01MStructureCatalog)it.next();
			if (language != null && !language.equals(label.getStructureOid())) continue;
			if (parentOId != null && includeHidden && !parentOId.equals(label.getRole())) continue;
			outLabels.add(_copy(label));
		}
		return outLabels;
	}
	public R01MGeoPicks doLoadContentGeoLabels(final R01MUserContext userContext,final String contentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return (R01MGeoPicks)_copy(_stored(contentOId).getGeoPicks());
	}
	public void doSaveContentGeoLabels(final R01MUserContext userContext,final String contentOId,final R01MGeoPicks r01mGeoPicks) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(contentOId);
			content.setGeoPicks((R01MGeoPicks)_copy(r01mGeoPicks));
			_touch(content);
			_history(userContext,content,content.getOid(),content.getName(),null,HISTORY_CONTENT,R01MContentHistory.ACTION_CATALOGUECONTENT,"geo");
		}
	}
	/**
	 * @return the history of the content, newest first, of the author, action and date range
	 * 		   [beforeDate, afterDate] of the filter when it gives them
	 */
	public List doLoadContentHistory(final R01MUserContext userContext,final String contentOId,final R01MContentHistoryFilter historyFilter) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_stored(contentOId);
		List outHistory = new ArrayList();
		String author = null;
		Integer action = null;
		Date from = null;
		Date to = null;
		if (historyFilter != null) {
			author = (String)_member(historyFilter,"author");
			action = (Integer)_member(historyFilter,"action");
			from = (Date)_member(historyFilter,"beforeDate");
			to = (Date)_member(historyFilter,"afterDate");
		}
		synchronized(_history) {
			List records = (List)_history.get(contentOId);
			if (records == null) return outHistory;
			for (int i = records.size() - 1; i >= 0; i--) {
				R01MContentHistory record = (R01MContentHistory)records.get(i);
				if (author != null && !author.equals(record.getAuthor())) continue;
				if (action != null && !action.equals(record.getAction())) continue;
				if (from != null && record.getActionDate().before(from)) continue;
				if (to != null && record.getActionDate().after(to)) continue;
				outHistory.add(_copy(record));
			}
		}
		return outHistory;
	}
	public List doLoadUserContentLastActions(final R01MUserContext userContext,final int numberOfActions,final String filteredByAreaIds) throws R01MSecurityException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	public List doFrequentlyModifyUserActivity(final R01MUserContext userContext,final int numberOfActions) throws R01MSecurityException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	public List doFrequentlyCreatedUserActivity(final R01MUserContext userContext,final int numberOfActions) throws R01MSecurityException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	/**
	 * Called by the client as (target repository, documentOid)
	 */
	public boolean isDocumentPublished(final R01MUserContext userContext,final String documentOId,final String language) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MDocument doc = _storedDocument(language);
		_completeRunningPublications(doc);
		R01MDocumentPublicationTarget pub = (R01MDocumentPublicationTarget)_newestPublications(doc).get(documentOId);
		return pub != null && pub.getState() == R01MBasePublicationTarget.STATE_PUBLISHED;
	}
	/**
	 * @return the content given with the document loaded in full (its data files lazily)
	 */
	public R01MContent doLoadContentDocumentLazy(final R01MUserContext userContext,final R01MContent content,final String documentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MDocument doc = _stored(content.getOid()).getDocument(documentOId);
		if (doc == null) throw new R01MContentModelException("El documento " + documentOId + " no existe en el contenido " + content.getOid());
		R01MContent outContent = (R01MContent)_copy(content);
		R01MDocument lazyDoc = (R01MDocument)_copy(doc);
		if (lazyDoc.getDataFiles() != null) {
			Map dataFiles = new LinkedHashMap();
			for (Iterator it = lazyDoc.getDataFiles().values().iterator(); it.hasNext(); ) {
				R01MDataFile dataFile = (R01MDataFile)it.next();
				R01MDataFileResume resume = new R01MDataFileResume();
				resume.setOid(dataFile.getOid());
				resume.setName(dataFile.getName());
				resume.setTemplateOid(dataFile.getTemplateOid());
				resume.setInitialPage(dataFile.getInitialPage());
				resume.setEditUrl(dataFile.getEditUrl());
				resume.setPreviewUrl(dataFile.getPreviewUrl());
				resume.setGenerateUrl(dataFile.getGenerateUrl());
				dataFiles.put(resume.getOid(),resume);
			}
			lazyDoc.setDataFiles(dataFiles);
		}
		outContent.getDocuments().put(documentOId,lazyDoc);
		return outContent;
	}
	public String doGetContentOidFromContentTypeAndName(final String contentType,final String contentName) throws R01MContentModelException {
		if (contentName == null) return null;
		synchronized(_contents()) {
			for (Iterator it = _contents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				if (contentName.equals(content.getName()) &&
					(contentType == null || (content.getTypo() != null && contentType.equals(content.getTypo().getTypeOid())))) return content.getOid();
			}
		}
		return null;
	}
	public String doGetDataFileParentDocument(final String dataFileOId) throws R01MContentModelException {
		Object[] found = _findDataFile(dataFileOId);
		return found != null ? ((R01MDocument)found[1]).getOid() : null;
	}
	public String doGetDocumentParentContent(final String documentOId) throws R01MContentModelException {
		R01MContent content = _contentOfDocument(documentOId);
		return content != null ? content.getOid() : null;
	}
	/**
	 * @return language code -> name of the allowed languages the document has no translation to
	 */
	public Map doGetAvailableLanguagesToTranslateDocument(final R01MUserContext userContext,final String documentOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent content = _contentOfDocument(documentOId);
		if (content == null) throw new R01MContentModelException("El documento " + documentOId + " no existe");
		R01MDocument doc = content.getDocument(documentOId);
		Map names = null;
		try {
			names = R01MClientFactory.getMiscellaneousAPI().getLanguages(R01MConstants.DEFAULT_LANG);
		} catch (Exception ex) {
			names = null;		// the codes stand for the names
		}
		Map outLangs = new LinkedHashMap();
		for (Iterator it = R01MConstants.DOCUMENT_ALLOWED_LANGS.iterator(); it.hasNext(); ) {
			String lang = (String)it.next();
			if (content.getDocumentsByLanguageAndInternalName(lang,doc.getInternalName()) != null) continue;
			outLangs.put(lang,names != null && names.get(lang) != null ? names.get(lang) : lang);
		}
		return outLangs;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	REVISION FLOW
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Called by the client as (contentOid, documentOid): one revision is pending
	 */
	public R01MDocumentRevisionState doRequestDocumentRevision(final R01MUserContext userContext,final String documentOid,final String comment) throws R01MSecurityException,R01MContentModelException {
		return _changeRevisionState(userContext,documentOid,comment,-1,R01MContentHistory.ACTION_REVISEDOCUMENT,null);
	}
	/**
	 * Called by the client as (contentOid, documentOid)
	 */
	public R01MDocumentRevisionState doAproveDocument(final R01MUserContext userContext,final String documentOid,final String approveMessage) throws R01MSecurityException,R01MPublisherException,R01MContentModelException {
		return _changeRevisionState(userContext,documentOid,approveMessage,R01MDocumentRevisionState.APROBADO,R01MContentHistory.ACTION_APPROVEDOCUMENT,null);
	}
	public R01MDocumentRevisionState doAproveDocument(final R01MUserContext userContext,final String documentOid,final String approveMessage,final List languages) throws R01MSecurityException,R01MPublisherException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	public R01MDocumentRevisionState doAproveDocument(final R01MUserContext userContext,final R01MContent content,final String approveMessage,final List languages) throws R01MPublisherException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	/**
	 * Called by the client as (contentOid, documentOid, notes)
	 */
	public R01MDocumentRevisionState doRejectDocument(final R01MUserContext userContext,final String documentOid,final String language,final String rejectMessage) throws R01MSecurityException,R01MContentModelException {
		return _changeRevisionState(userContext,documentOid,language,R01MDocumentRevisionState.RECHAZADO,R01MContentHistory.ACTION_REJECTDOCUMENT,rejectMessage);
	}
	/**
	 * Called by the client as (contentOid, documentOid, notes)
	 */
	public R01MDocumentRevisionState doEditDocument(final R01MUserContext userContext,final String documentOid,final String language,final String editMessage) throws R01MSecurityException,R01MContentModelException {
		return _changeRevisionState(userContext,documentOid,language,R01MDocumentRevisionState.REDACCION,R01MContentHistory.ACTION_EDITDOCUMENT,editMessage);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PUBLICATION
/////////////////////////////////////////////////////////////////////////////////////////
	public R01MContent doPublishAllDocuments(final R01MUserContext userContext,final String cotentOid,final int newState,final Date publicationDate,final boolean onlyIfWereRunning) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(cotentOid);
			_publishAll(userContext,content,new ArrayList(content.getDocuments().keySet()),_defaultRepository(),newState,publicationDate,onlyIfWereRunning);
			return (R01MContent)_copy(content);
		}
	}
	public R01MContent doPublishAllDocuments(final R01MUserContext userContext,final String cotentOid,final int newState,final Date publicationDate,final boolean onlyIfWereRunning,final List languages) throws R01MSecurityException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	public R01MDocument doPublishDocument(final R01MUserContext userContext,final String documentId,final int newState,final Date publicationDate) throws R01MSecurityException,R01MPublisherException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _contentOfDocument(documentId);
			if (content == null) throw new R01MContentModelException("El documento " + documentId + " no existe");
			R01MDocument doc = content.getDocument(documentId);
			_publish(userContext,content,doc,_defaultRepository(),newState,publicationDate);
			return (R01MDocument)_copy(doc);
		}
	}
	public R01MContent doPublishDocuments(final R01MUserContext userContext,final String contentOId,final List documentOIds,final int state,final Date publicationDate,final boolean onlyIfWereRunning,final List languages) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(contentOId);
			List docOids = new ArrayList();
			for (Iterator it = documentOIds.iterator(); it.hasNext(); ) {
				String docOid = (String)it.next();
				R01MDocument doc = content.getDocument(docOid);
				if (doc == null) throw new R01MContentModelException("El documento " + docOid + " no existe en el contenido " + contentOId);
				if (languages == null || languages.contains(doc.getLanguage())) docOids.add(docOid);
			}
			_publishAll(userContext,content,docOids,_defaultRepository(),state,publicationDate,onlyIfWereRunning);
			return (R01MContent)_copy(content);
		}
	}
	/**
	 * Called by the client as (content, documentOid, newState, date, repositoryOid)
	 */
	public R01MDocumentPublicationTarget doUpdatePublicationState(final R01MContent content,final String documentOOId,final int newState,final Date publicationDate,final String defaultLang) throws R01MSecurityException,R01MContentModelException {
		synchronized(_contents()) {
			R01MContent stored = _stored(content.getOid());
			R01MDocument doc = stored.getDocument(documentOOId);
			if (doc == null) throw new R01MContentModelException("El documento " + documentOOId + " no existe en el contenido " + content.getOid());
			return (R01MDocumentPublicationTarget)_copy(_publish(null,stored,doc,StringUtils.isEmptyString(defaultLang) ? _defaultRepository() : defaultLang,newState,publicationDate));
		}
	}
	/**
	 * Called by the client as (documentOids, state, date, [], repositoryOid)
	 */
	public void doPublishDocuments(final R01MUserContext userContext,final List targetAreas,final int state,final Date publicationDate,final List documentOId,final String defaultLang) throws R01MSecurityException,R01MContentModelException {
		_publishDocuments(userContext,targetAreas,state,publicationDate,defaultLang);
	}
	/**
	 * Called by the client as (documentOids, state, date, [])
	 */
	public void doPublishDocuments(final R01MUserContext userContext,final List targetAreas,final int state,final Date publicationDate,final List documentCollectionInfo) throws R01MSecurityException,R01MContentModelException {
		_publishDocuments(userContext,targetAreas,state,publicationDate,null);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	TRANSLATION & COPY OF DOCUMENTS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Called by the client as (contentOid, documentOid, language, copyAttachments)
	 */
	public R01MDocumentResume doTranslateDocument(final R01MUserContext userContext,final String documentOid,final String sourceLanguage,final String language,final boolean associateResources) throws R01MSecurityException,R01MDuplicateDocumentException,R01MContentModelException {
		_checkContext(userContext);
		if (!R01MConstants.DOCUMENT_ALLOWED_LANGS.contains(language)) throw new R01MContentModelException("El idioma " + language + " no es valido");
		synchronized(_contents()) {
			R01MContent content = _stored(documentOid);
			R01MDocument src = _documentIn(content,sourceLanguage);
			if (content.getDocumentsByLanguageAndInternalName(language,src.getInternalName()) != null) throw new R01MDuplicateDocumentException("El documento " + src.getInternalName() + " ya esta traducido al idioma " + language);
			R01MDocument doc = _newDocumentFrom(src,language,src.getInternalName());
			doc.setRevisionState(new R01MDocumentRevisionState(R01MDocumentRevisionState.TRADUCIDO));
			_addDocument(content,src,doc,associateResources);
			_history(userContext,content,doc.getOid(),doc.getName(),language,HISTORY_DOCUMENT,R01MContentHistory.ACTION_TRANSLATEDOCUMENT,"traduccion de " + src.getOid());
			return new R01MDocumentResume(doc);
		}
	}
	/**
	 * Called by the client as (linkedResource, language, documentOid of the translation): a copy
	 * of the link that points to the document of the same group in that language, when there is one
	 */
	public R01MLinkedResource doGetLinkedTranslated(final R01MLinkedResource linkedResource,final String sourceLanguage,final String language) throws R01MContentModelException {
		if (linkedResource == null) return null;
		R01MLinkedResource outLinked = (R01MLinkedResource)_copy(linkedResource);
		R01MContent linkedContent = _storedOrNull(linkedResource.getRelatedDocumentContentOid());
		R01MDocument linkedDoc = linkedContent != null ? linkedContent.getDocument(linkedResource.getRelatedDocumentDocumentOid()) : null;
		if (linkedDoc != null) {
			R01MDocument translated = linkedContent.getDocumentsByLanguageAndInternalName(sourceLanguage,linkedDoc.getInternalName());
			if (translated != null) outLinked.linkToContent(linkedContent.getOid(),translated.getOid(),linkedResource);
		}
		return outLinked;
	}
	/**
	 * Called by the client as (contentOid, documentOid, newInternalName, copyAttachments)
	 */
	public R01MDocumentResume doCopyDocument(final R01MUserContext userContext,final String documentOid,final String targetContentOId,final String targetDocumentName,final boolean associateResources) throws R01MSecurityException,R01MDuplicateDocumentException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(documentOid);
			R01MDocument src = _documentIn(content,targetContentOId);
			if (content.getDocumentsByLanguageAndInternalName(src.getLanguage(),targetDocumentName) != null) throw new R01MDuplicateDocumentException("Ya existe el documento " + src.getLanguage() + "_" + targetDocumentName + " en el contenido " + documentOid);
			R01MDocument doc = _newDocumentFrom(src,src.getLanguage(),targetDocumentName);
			_addDocument(content,src,doc,associateResources);
			_history(userContext,content,doc.getOid(),doc.getName(),doc.getLanguage(),HISTORY_DOCUMENT,R01MContentHistory.ACTION_COPYDOCUMENT,"copia de " + src.getOid());
			return new R01MDocumentResume(doc);
		}
	}
	/**
	 * Called by the client as (contentOid, sourceDocumentOid, targetDocumentOid, copyAttachments):
	 * the target document takes the source's data; returns [content timestamp, target document]
	 */
	public List doCopyDocumentInto(final R01MUserContext userContext,final String documentOid,final String targetDocumentOId,final String targetDocumentName,final boolean associateResources) throws R01MSecurityException,R01MDuplicateDocumentException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(documentOid);
			R01MDocument src = _documentIn(content,targetDocumentOId);
			R01MDocument target = _documentIn(content,targetDocumentName);
			R01MDocument doc = _newDocumentFrom(src,target.getLanguage(),target.getInternalName());
			Object metaData = R01MStandInRepository.getMetaData().remove(doc.getOid());
			_forgetDocument(target.getOid());
			content.getDocuments().remove(target.getOid());
			doc.setOid(target.getOid());
			doc.setPublicationInfo(target.getPublicationInfo());
			doc.setUrlAliases(target.getUrlAliases());
			if (metaData != null) R01MStandInRepository.getMetaData().put(doc.getOid(),metaData);
			_addDocument(content,src,doc,associateResources);
			_history(userContext,content,doc.getOid(),doc.getName(),doc.getLanguage(),HISTORY_DOCUMENT,R01MContentHistory.ACTION_COPYDOCUMENT,"copia de " + src.getOid());
			List outResult = new ArrayList();
			outResult.add(new Long(content.getLastUpdateTS()));
			outResult.add(_copy(doc));
			return outResult;
		}
	}
	/**
	 * Called by the client as (contentOid, documentOid, dataFileOid): that data file becomes the
	 * initial page of the document
	 */
	public R01MDocument doSetDocumentInitialPage(final R01MUserContext userContext,final String contentOid,final String documentOid,final String pageOid) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MDocument doc = _documentIn(_stored(contentOid),documentOid);
			if (doc.getDataFile(pageOid) == null) throw new R01MContentModelException("El fichero de datos " + pageOid + " no existe en el documento " + documentOid);
			for (Iterator it = doc.getDataFiles().values().iterator(); it.hasNext(); ) {
				R01MDataFile dataFile = (R01MDataFile)it.next();
				dataFile.setInitialPage(dataFile.getOid().equals(pageOid) ? 1 : 0);
			}
			doc.setLastUpdateTS(_newTS());
			return (R01MDocument)_copy(doc);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	LINKED RESOURCES & GALLERIES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Called by the client as (contentOid, documentOid, repositoryOid, group, inverse tags, async):
	 * the group replaces the document's linked resources; every linked document must exist
	 */
	public R01MLinkedResourcesGroup doSetDocumentLinkedResources(final R01MUserContext userContext,final String contentOid,final String documentOid,final String language,final R01MLinkedResourcesGroup linkedResources,final Map metadata,final boolean doRenderJavaObject) throws R01MSecurityException,R01MContentModelObjectsValidatorException,R01MContentModelException {
		_checkContext(userContext);
		_documentIn(_stored(contentOid),documentOid);
		if (linkedResources == null) throw new R01MContentModelObjectsValidatorException("No hay recursos vinculados");
		linkedResources.validateObject();
		for (Iterator it = linkedResources.getResources().values().iterator(); it.hasNext(); ) {
			R01MLinkedResource res = (R01MLinkedResource)it.next();
			String linkedDocOid = res.getRelatedDocumentDocumentOid();
			if (!StringUtils.isEmptyString(linkedDocOid) && _contentOfDocument(linkedDocOid) == null) throw new R01MContentModelException("El documento vinculado " + linkedDocOid + " no existe");
		}
		R01MLinkedResourcesGroup kept = (R01MLinkedResourcesGroup)_copy(linkedResources);
		_put(_linkedResources,documentOid,kept);
		return (R01MLinkedResourcesGroup)_copy(kept);
	}
	/**
	 * Called by the client as (contentOid, documentOid, repositories): writes the linked resources
	 * of the document as linkedResources.html in its folder and sends it to the publication server
	 */
	public void doRenderAndPublishDocumentLinkedResources(final R01MUserContext userContext,final String documentOid,final String language,final List linkResourceTargetsOid) throws R01MContentModelException {
		R01MContent content = _stored(documentOid);
		R01MDocument doc = _documentIn(content,language);
		R01MLinkedResourcesGroup group = (R01MLinkedResourcesGroup)_get(_linkedResources,doc.getOid());
		StringBuffer html = new StringBuffer("<ul>");
		if (group != null) {
			for (Iterator it = group.getResources().values().iterator(); it.hasNext(); ) {
				R01MLinkedResource res = (R01MLinkedResource)it.next();
				html.append("<li>").append(!StringUtils.isEmptyString(res.getLinkText()) ? res.getLinkText() : res.getRelatedDocumentOid()).append("</li>");
			}
		}
		html.append("</ul>");
		String path = R01MStandInFileSystem.path(_documentFolder(content,doc),"linkedResources.html");
		try {
			R01MStandInFileSystem.write(path,html.toString().getBytes("UTF-8"),false);
			if (linkResourceTargetsOid != null && !linkResourceTargetsOid.isEmpty()) R01MStandInFileSystem.submit(path);
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se han podido generar los recursos vinculados del documento " + doc.getOid() + ": " + ioEx.getMessage(),ioEx);
		}
	}
	/**
	 * Called by the client as (sourceDocumentOid, targetDocumentOid, containerId): the relations
	 * configured for the typology of the source document's content
	 */
	public R01MLinkedRelationsGroup doGetDocumentAvailableLinkedRelations(final R01MUserContext userContext,final String contentOid,final String documentOid,final String language) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent src = _contentOfDocument(contentOid);
		if (src == null || _contentOfDocument(documentOid) == null) throw new R01MContentModelException("No existen los documentos " + contentOid + " y " + documentOid);
		try {
			return R01MClientFactory.getLinkedRelationsConfigAPI().getLinkedRelationsConfigByTypo(src.getTypo());
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MContentModelException("No se ha podido cargar la configuracion de las relaciones: " + cfgEx.getMessage(),cfgEx);
		}
	}
	public R01MLinkedResourcesGroup doGetDocumentLinkedResources(final R01MUserContext userContext,final String documentOid) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_storedDocument(documentOid);
		R01MLinkedResourcesGroup group = (R01MLinkedResourcesGroup)_get(_linkedResources,documentOid);
		return group != null ? (R01MLinkedResourcesGroup)_copy(group) : new R01MLinkedResourcesGroup();
	}
	/**
	 * Called by the client as (contentOid, documentOid, repositoryOid, gallery): the gallery is
	 * added to (or replaces the one of its id in) the document's galleries
	 */
	public void doSetDocumentGalleryResources(final R01MUserContext userContext,final String contentOid,final String documentOid,final String language,final R01MGallery gallery) throws R01MSecurityException,R01MContentModelObjectsValidatorException,R01MContentModelException {
		_checkContext(userContext);
		_documentIn(_stored(contentOid),documentOid);
		if (gallery == null || StringUtils.isEmptyString(gallery.getId())) throw new R01MContentModelObjectsValidatorException("La galeria no tiene identificador");
		gallery.validateObject();
		synchronized(_galleries) {
			R01MGalleryResourcesGroup group = (R01MGalleryResourcesGroup)_galleries.get(documentOid);
			if (group == null) {
				group = new R01MGalleryResourcesGroup();
				_galleries.put(documentOid,group);
			}
			group.getGalleries().put(gallery.getId(),_copy(gallery));
		}
	}
	public R01MGalleryResourcesGroup doGetDocumentGalleryResources(final R01MUserContext userContext,final String documentOid) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_storedDocument(documentOid);
		R01MGalleryResourcesGroup group = (R01MGalleryResourcesGroup)_get(_galleries,documentOid);
		return group != null ? (R01MGalleryResourcesGroup)_copy(group) : new R01MGalleryResourcesGroup();
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	DATA FILES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the content given with the data file of the document loaded in full
	 */
	public R01MContent doLoadContentDataFileLazy(final R01MUserContext userContext,final R01MContent content,final String parentOid,final String dataFileOId) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MDocument storedDoc = _documentIn(_stored(content.getOid()),parentOid);
		R01MDataFile dataFile = storedDoc.getDataFile(dataFileOId);
		if (dataFile == null) throw new R01MContentModelException("El fichero de datos " + dataFileOId + " no existe en el documento " + parentOid);
		R01MContent outContent = (R01MContent)_copy(content);
		Object doc = outContent.getDocuments().get(parentOid);
		if (!(doc instanceof R01MDocument)) {
			outContent = doLoadContentDocumentLazy(userContext,outContent,parentOid);
			doc = outContent.getDocuments().get(parentOid);
		}
		if (((R01MDocument)doc).getDataFiles() == null) ((R01MDocument)doc).setDataFiles(new LinkedHashMap());
		((R01MDocument)doc).getDataFiles().put(dataFileOId,_copy(dataFile));
		return outContent;
	}
	public int doGetStateOfGeneratedDatafile(final R01MUserContext userContext,final String dataFileOId) throws R01MSecurityException,R01MContentModelException {
		if (_findDataFile(dataFileOId) == null) throw new R01MContentModelException("El fichero de datos " + dataFileOId + " no existe");
		Integer state = (Integer)_get(_dataFileStates,dataFileOId);
		return state != null ? state.intValue() : R01MDataFile.STATE_OF_GENERATION_REG_DEFAULT;
	}
	/**
	 * Called by the client as (contentOid, documentOid, dataFileOid, async, allPresentationTemplates,
	 * presentationTemplateOid, syncWorkflow, uploadToDocumentFolder): renders the data file (its
	 * XML in the document folder when there is one, else the document's name, description and
	 * metadata) to the data file's generated file in the document folder
	 */
	public void doGenerateDataFileContent(final R01MUserContext userContext,final String dataFileOId,final String documentOId,final String language,final boolean force,final boolean mustGenerateAndPublish,final String templateOId,final boolean includePresentationTemplates,final boolean includeEntityLabels) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent content = _stored(dataFileOId);
		R01MDocument doc = _documentIn(content,documentOId);
		R01MDataFile dataFile = doc.getDataFile(language);
		if (dataFile == null) throw new R01MContentModelException("El fichero de datos " + language + " no existe en el documento " + documentOId);
		if (!mustGenerateAndPublish && StringUtils.isEmptyString(templateOId)) throw new R01MContentModelException("No se ha indicado la plantilla de presentacion para generar " + language);
		_put(_dataFileStates,language,new Integer(R01MDataFile.STATE_OF_GENERATION_REG_IN_PROGRESS));
		String docFolder = _documentFolder(content,doc);
		StringBuffer html = new StringBuffer();
		html.append("<html><head><title>").append(doc.getName()).append("</title></head><body>");
		html.append("<h1>").append(doc.getName()).append("</h1>");
		if (doc.getDescription() != null) html.append("<p>").append(doc.getDescription()).append("</p>");
		String dataXmlPath = R01MStandInFileSystem.path(docFolder,"data/" + doc.getLanguage() + "_" + dataFile.getOid());
		try {
			if (R01MStandInFileSystem.isFile(dataXmlPath)) {
				html.append("<pre>").append(new String(R01MStandInFileSystem.read(dataXmlPath),"UTF-8")).append("</pre>");
			} else {
				Map metaData = (Map)R01MStandInRepository.getMetaData().get(doc.getOid());
				html.append("<dl>");
				if (metaData != null) {
					for (Iterator it = metaData.entrySet().iterator(); it.hasNext(); ) {
						Map.Entry me = (Map.Entry)it.next();
						html.append("<dt>").append(me.getKey()).append("</dt><dd>").append(me.getValue()).append("</dd>");
					}
				}
				html.append("</dl>");
			}
			html.append("</body></html>");
			String name = StringUtils.isEmptyString(dataFile.getGeneratedFileName()) ? dataFile.getName() + ".html" : dataFile.getGeneratedFileName();
			String generatedPath = R01MStandInFileSystem.path(docFolder,name);
			R01MStandInFileSystem.write(generatedPath,html.toString().getBytes("UTF-8"),false);
		} catch (IOException ioEx) {
			_put(_dataFileStates,language,new Integer(R01MDataFile.STATE_OF_GENERATION_REG_ERROR));
			throw new R01MContentModelException("Error al generar el fichero de datos " + language + ": " + ioEx.getMessage(),ioEx);
		}
		_put(_dataFileStates,language,new Integer(R01MDataFile.STATE_OF_GENERATION_REG_OK));
	}
	public void doGenerateDataFileUsingAllPresentationTemplates(final R01MUserContext userContext,final String dataFileOId,final String documentOId,final String language) throws R01MContentModelException,R01MSecurityException {
		throw new UnsupportedOperationException("not used by the client");
	}
	public void doGenerateDataFileUsingAllPresentationTemplates(final R01MUserContext userContext,final String dataFileOId,final String documentOId,final String language,final boolean force) throws R01MContentModelException,R01MSecurityException {
		throw new UnsupportedOperationException("not used by the client");
	}
	public void doGenerateDataFileUsingPresentationTemplate(final R01MUserContext userContext,final String dataFileOId,final String documentOId,final String language,final String templateInfoInfo) throws R01MSecurityException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	public void doGenerateDataFileUsingPresentationTemplate(final R01MUserContext userContext,final String dataFileOId,final String documentOId,final String language,final String templateInfoInfo,final boolean force) throws R01MSecurityException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	WORK AREAS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return contentOid -> content (its documents lazily) of the contents in that work area
	 */
	public Map doLoadWorkAreaContents(final R01MUserContext userContext,final R01MContentLocation contentLocation) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		Map outContents = new LinkedHashMap();
		String[] oids = doLoadWorkAreaContentsOids(userContext,contentLocation);
		for (int i = 0; i < oids.length; i++) outContents.put(oids[i],_lazy(_stored(oids[i])));
		return outContents;
	}
	public String[] doLoadWorkAreaContentsOids(final R01MUserContext userContext,final R01MContentLocation contentLocation) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		if (contentLocation == null) throw new R01MContentModelException("No se ha indicado la workarea");
		List oids = new ArrayList();
		synchronized(_contents()) {
			for (Iterator it = _contents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				R01MContentLocation loc = content.getStoreLocation();
				if (loc != null && contentLocation.getWorkAreaOid() != null && contentLocation.getWorkAreaOid().equals(loc.getWorkAreaOid()) &&
					(contentLocation.getAreaOid() == null || contentLocation.getAreaOid().equals(loc.getAreaOid()))) oids.add(content.getOid());
			}
		}
		return (String[])oids.toArray(new String[oids.size()]);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	ALIASES
/////////////////////////////////////////////////////////////////////////////////////////
	public List doLoadDocumentAliasesInState(final R01MUserContext userContext,final String documentOid,final int state) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_storedDocument(documentOid);
		List outAliases = new ArrayList();
		synchronized(_aliasesByDocument) {
			List aliases = (List)_aliasesByDocument.get(documentOid);
			if (aliases == null) return outAliases;
			for (Iterator it = aliases.iterator(); it.hasNext(); ) {
				R01MURLAlias alias = (R01MURLAlias)it.next();
				Integer aliasState = (Integer)_aliasStates.get(alias.getOid());
				if (aliasState != null && aliasState.intValue() == state) outAliases.add(_copy(alias));
			}
		}
		return outAliases;
	}
	/**
	 * The aliases of the document in currentState go to finalState; those ready to be deleted
	 * leave the document
	 */
	public void doUpdateDocumentAliasesState(final R01MUserContext userContext,final String documentOid,final int currentState,final int finalState) throws R01MContentModelException {
		synchronized(_contents()) {
			R01MDocument doc = _storedDocument(documentOid);
			synchronized(_aliasesByDocument) {
				List aliases = (List)_aliasesByDocument.get(documentOid);
				if (aliases == null) return;
				for (Iterator it = aliases.iterator(); it.hasNext(); ) {
					R01MURLAlias alias = (R01MURLAlias)it.next();
					Integer aliasState = (Integer)_aliasStates.get(alias.getOid());
					if (aliasState == null || aliasState.intValue() != currentState) continue;
					_aliasStates.put(alias.getOid(),new Integer(finalState));
					if (finalState == R01MURLAlias.READY_TO_DELETE && doc.getUrlAliases() != null) {
						for (Iterator itDoc = doc.getUrlAliases().iterator(); itDoc.hasNext(); ) {
							if (alias.getOid().equals(((R01MURLAlias)itDoc.next()).getOid())) itDoc.remove();
						}
					}
				}
			}
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	CATALOGUE
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The packet's label changes fall on the catalogued contents: contentOid -> its labels
	 */
	public Map doGetOperationsGroupByContents(final R01MUserContext userContext,final R01MChangesLabelsPacket changesPacket) throws R01MContentModelException,R01MSecurityException {
		_checkContext(userContext);
		if (!userContext.isMasterSystem()) throw new R01MSecurityException("Solo un administrador puede agrupar las operaciones del paquete " + (changesPacket != null ? changesPacket.getPacketOid() : null));
		Map outGroups = new LinkedHashMap();
		synchronized(_contents()) {
			for (Iterator it = _contents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				if (content.getLabels() != null && !content.getLabels().isEmpty()) outGroups.put(content.getOid(),_copy(new ArrayList(content.getLabels())));
			}
		}
		return outGroups;
	}
	public R01MContent doChangeContentCatalog(final R01MUserContext userContext,final String contentOid,final List catalogs) throws R01MContentModelException,R01MSecurityException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(contentOid);
			if (!R01MAuthManager.getRoleRights(content.getStoreLocation(),userContext).canDo(R01MAuthManager.ACTION_CATALOG)) throw new R01MSecurityException("El usuario " + userContext.getUserName() + " NO puede catalogar el contenido " + contentOid);
			List labels = new ArrayList();
			if (catalogs != null) {
				for (Iterator it = catalogs.iterator(); it.hasNext(); ) {
					R01MStructureCatalog label = (R01MStructureCatalog)it.next();
					try {
						if (label == null) throw new R01MContentModelObjectsValidatorException("Catalogacion nula");
						label.validateObject();
					} catch (R01MContentModelObjectsValidatorException valEx) {
						throw new R01MContentModelException("La catalogacion del contenido " + contentOid + " no es valida: " + valEx.getMessage(),valEx);
					}
					if (!_hasLabel(labels,label)) labels.add(_copy(label));
				}
			}
			content.setLabels(labels);
			_touch(content);
			_history(userContext,content,content.getOid(),content.getName(),null,HISTORY_CONTENT,R01MContentHistory.ACTION_CATALOGUECONTENT,content.composeStructureLabelsMemoCode());
			return (R01MContent)_copy(content);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	BUSINESS ERRORS
/////////////////////////////////////////////////////////////////////////////////////////
	public R01MBusinessErrors doLoadBusinessErrors(final R01MUserContext userContext,final String beOid) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_storedDocument(beOid);
		return (R01MBusinessErrors)_copy(_get(_businessErrors,beOid));
	}
	public List doLoadBusinessErrorsList(final R01MUserContext userContext,final List beOids) throws R01MSecurityException,R01MContentModelException {
		List outErrors = new ArrayList();
		if (beOids == null) return outErrors;
		for (Iterator it = beOids.iterator(); it.hasNext(); ) {
			R01MBusinessErrors errors = doLoadBusinessErrors(userContext,(String)it.next());
			if (errors != null) outErrors.add(errors);
		}
		return outErrors;
	}
	public void doSetBusinessErrors(final R01MUserContext userContext,final String beOid,final R01MBusinessErrors russ) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		_storedDocument(beOid);
		if (russ == null) {
			synchronized(_businessErrors) { _businessErrors.remove(beOid); }
		} else {
			_put(_businessErrors,beOid,_copy(russ));
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	NAMES, UI STATE, PUBLISH RESUMES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return a valid content name (lower case letters, digits and '_', 30 at most) from the name
	 * 		   given, not used yet by a content of that type
	 */
	public String doComposeContentName(final R01MUserContext userContext,final String contentType,final String contentName) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		if (StringUtils.isEmptyString(contentName)) throw new R01MContentModelException("No se ha indicado el nombre del contenido");
		StringBuffer name = new StringBuffer();
		String lower = contentName.toLowerCase();
		for (int i = 0; i < lower.length(); i++) {
			char c = lower.charAt(i);
			name.append((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') ? c : '_');
		}
		String base = name.length() > 26 ? name.substring(0,26) : name.toString();
		String outName = base;
		for (int i = 2; doGetContentOidFromContentTypeAndName(contentType,outName) != null; i++) outName = base + "_" + i;
		return outName;
	}
	/**
	 * Called by the client as (target repository, documentOid): not published there, published,
	 * or published and modified afterwards (R01MDocument.DOC_UI_STATE_*)
	 */
	public int doGetUiState(final R01MUserContext userContext,final String contentOid,final String uiKey) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MDocument doc = _storedDocument(uiKey);
		_completeRunningPublications(doc);
		R01MDocumentPublicationTarget pub = (R01MDocumentPublicationTarget)_newestPublications(doc).get(contentOid);
		if (pub == null || pub.getState() != R01MBasePublicationTarget.STATE_PUBLISHED) return R01MDocument.DOC_UI_STATE_NOTPUBLISHED;
		return doc.getLastUpdateTS() > pub.getPublishDate().getTime() ? R01MDocument.DOC_UI_STATE_PUBLISHED_AND_MODIFIED : R01MDocument.DOC_UI_STATE_PUBLISHED;
	}
	public R01MContentPublishResume doLoadContentPublishResume(final R01MUserContext userContext,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(contentOid);
			List docsResume = new ArrayList();
			if (content.getDocuments() != null) {
				for (Iterator it = content.getDocuments().values().iterator(); it.hasNext(); ) docsResume.add(_publishResume((R01MDocument)it.next()));
			}
			R01MContentPublishResume outResume = new R01MContentPublishResume();
			outResume.setOid(content.getOid());
			outResume.setDocumentsResume(docsResume);
			return outResume;
		}
	}
	public List doLoadContentDocumentsPublishResume(final R01MUserContext userContext,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	public R01MDocumentPublishResume doLoadDocumentPublishResume(final R01MUserContext userContext,final String resourceOid) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			return _publishResume(_storedDocument(resourceOid));
		}
	}
	/**
	 * A document's publication resume: its newest publication in each repository, running while
	 * one of them is
	 */
	private static R01MDocumentPublishResume _publishResume(final R01MDocument doc) {
		_completeRunningPublications(doc);
		R01MDocumentPublishResume outResume = new R01MDocumentPublishResume();
		outResume.setOid(doc.getOid());
		outResume.setLanguage(doc.getLanguage());
		List pubs = new ArrayList();
		for (Iterator it = _newestPublications(doc).values().iterator(); it.hasNext(); ) {
			R01MDocumentPublicationTarget pub = (R01MDocumentPublicationTarget)it.next();
			if (isRunning(pub)) outResume.setState(R01MDocumentPublishResume.STATE_RUNNING);
			pubs.add(_copy(pub));
		}
		outResume.setPublications(pubs);
		return outResume;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	NOTICES: one for each document published, from its publication date
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return documentOid -> date read, of the notices the user has read
	 */
	public Map doGetNoticesReadByUserLazy(final R01MUserContext userContext) throws R01MContentModelException {
		if (userContext == null) throw new R01MContentModelException("El contexto de usuario NO es valido!");
		synchronized(_noticesRead) {
			Map read = (Map)_noticesRead.get(userContext.getUserName());
			return read != null ? new HashMap(read) : new HashMap();
		}
	}
	/**
	 * Called by the client with a language: the notices of the documents in that language
	 * published now, newest first
	 */
	public List doGetActiveNotices(final R01MUserContext userContext,final String noticesType) throws R01MContentModelException {
		if (userContext == null) throw new R01MContentModelException("El contexto de usuario NO es valido!");
		Map read = doGetNoticesReadByUserLazy(userContext);
		List outNotices = new ArrayList();
		synchronized(_contents()) {
			for (Iterator it = _contents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				for (Iterator itDocs = content.getDocuments().values().iterator(); itDocs.hasNext(); ) {
					R01MDocument doc = (R01MDocument)itDocs.next();
					if (noticesType != null && !noticesType.equals(doc.getLanguage())) continue;
					_completeRunningPublications(doc);
					Date published = null;
					for (Iterator itPub = _newestPublications(doc).values().iterator(); itPub.hasNext(); ) {
						R01MDocumentPublicationTarget pub = (R01MDocumentPublicationTarget)itPub.next();
						if (pub.getState() == R01MBasePublicationTarget.STATE_PUBLISHED && (published == null || pub.getPublishDate().after(published))) published = pub.getPublishDate();
					}
					if (published == null) continue;
					R01MNotice notice = new R01MNotice();
					notice.setContentOid(content.getOid());
					notice.setDocumentOid(doc.getOid());
					notice.setActivationDate(published);
					notice.setTitle(doc.getName());
					notice.setDescription(doc.getDescription());
					R01MDataFile initial = doc.getDocumentInitialDataFile();
					if (initial != null) notice.setPreviewUrl(initial.getPreviewUrl());
					notice.setReadByUser(read.containsKey(doc.getOid()));
					outNotices.add(notice);
				}
			}
		}
		Collections.sort(outNotices,new java.util.Comparator() {
									public int compare(final Object n1,final Object n2) {
										return ((R01MNotice)n2).getActivationDate().compareTo(((R01MNotice)n1).getActivationDate());
									}
						 });
		return outNotices;
	}
	public List doGetNoticesNotReadByUser(final R01MUserContext userContext,final String sectionName) throws R01MContentModelException {
		List outNotices = new ArrayList();
		for (Iterator it = doGetActiveNotices(userContext,sectionName).iterator(); it.hasNext(); ) {
			R01MNotice notice = (R01MNotice)it.next();
			if (!notice.isReadByUser()) outNotices.add(notice);
		}
		return outNotices;
	}
	public void doSetNoticeReadByUser(final R01MUserContext userContext,final List noticeOids) throws R01MContentModelException {
		if (userContext == null) throw new R01MContentModelException("El contexto de usuario NO es valido!");
		if (noticeOids == null) return;
		synchronized(_noticesRead) {
			Map read = (Map)_noticesRead.get(userContext.getUserName());
			if (read == null) {
				read = new HashMap();
				_noticesRead.put(userContext.getUserName(),read);
			}
			for (Iterator it = noticeOids.iterator(); it.hasNext(); ) {
				String oid = (String)it.next();
				if (!read.containsKey(oid)) read.put(oid,new Date());
			}
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE: REPOSITORY
/////////////////////////////////////////////////////////////////////////////////////////
	private static Map _contents() {
		return R01MStandInRepository.getContents();
	}
	private static void _checkContext(final R01MUserContext userContext) throws R01MSecurityException {
		if (userContext == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	}
	private static R01MContent _storedOrNull(final String contentOid) {
		return contentOid != null ? (R01MContent)_contents().get(contentOid) : null;
	}
	private static R01MContent _stored(final String contentOid) throws R01MContentModelException {
		R01MContent content = _storedOrNull(contentOid);
		if (content == null) throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
		return content;
	}
	private static R01MContent _contentOfDocument(final String documentOid) {
		if (documentOid == null) return null;
		synchronized(_contents()) {
			for (Iterator it = _contents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				if (content.getDocument(documentOid) != null) return content;
			}
		}
		return null;
	}
	private static R01MDocument _storedDocument(final String documentOid) throws R01MContentModelException {
		R01MContent content = _contentOfDocument(documentOid);
		if (content == null) throw new R01MContentModelException("El documento de identificador '" + documentOid + "' no existe.");
		return content.getDocument(documentOid);
	}
	private static R01MDocument _documentIn(final R01MContent content,final String documentOid) throws R01MContentModelException {
		R01MDocument doc = content.getDocument(documentOid);
		if (doc == null) throw new R01MContentModelException("El documento " + documentOid + " no existe en el contenido " + content.getOid());
		return doc;
	}
	/**
	 * @return {content, document, data file} of a data file, or null
	 */
	private static Object[] _findDataFile(final String dataFileOid) {
		if (dataFileOid == null) return null;
		synchronized(_contents()) {
			for (Iterator it = _contents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				for (Iterator itDocs = content.getDocuments().values().iterator(); itDocs.hasNext(); ) {
					R01MDocument doc = (R01MDocument)itDocs.next();
					if (doc.getDataFile(dataFileOid) != null) return new Object[] {content,doc,doc.getDataFile(dataFileOid)};
				}
			}
		}
		return null;
	}
	private static void _checkDocumentDuplicates(final R01MContent content,final R01MDocument doc,final Map sameContentDocs) throws R01MDuplicateDocumentException,R01MDuplicateDataFileException {
		R01MContent other = _contentOfDocument(doc.getOid());
		if (other != null && !other.getOid().equals(content.getOid())) throw new R01MDuplicateDocumentException("El documento " + doc.getOid() + " ya existe en el contenido " + other.getOid());
		for (Iterator it = sameContentDocs.values().iterator(); it.hasNext(); ) {
			R01MDocument sibling = (R01MDocument)it.next();
			if (sibling.getOid().equals(doc.getOid())) continue;
			if (doc.getLanguage() != null && doc.getLanguage().equals(sibling.getLanguage()) &&
				doc.getInternalName() != null && doc.getInternalName().equals(sibling.getInternalName())) throw new R01MDuplicateDocumentException("Ya existe el documento " + doc.getLanguage() + "_" + doc.getInternalName() + " en el contenido " + content.getOid());
			if (doc.getDataFiles() != null && sibling.getDataFiles() != null) {
				for (Iterator itDf = doc.getDataFiles().keySet().iterator(); itDf.hasNext(); ) {
					Object dfOid = itDf.next();
					if (sibling.getDataFiles().containsKey(dfOid)) throw new R01MDuplicateDataFileException("El fichero de datos " + dfOid + " ya existe en el documento " + sibling.getOid());
				}
			}
		}
		if (doc.getDataFiles() != null) {
			for (Iterator itDf = doc.getDataFiles().keySet().iterator(); itDf.hasNext(); ) {
				String dfOid = (String)itDf.next();
				Object[] found = _findDataFile(dfOid);
				if (found != null && !((R01MDocument)found[1]).getOid().equals(doc.getOid())) throw new R01MDuplicateDataFileException("El fichero de datos " + dfOid + " ya existe en el documento " + ((R01MDocument)found[1]).getOid());
			}
		}
	}
	private static void _removeContent(final R01MUserContext userContext,final R01MContent content) throws R01MContentModelException {
		for (Iterator it = content.getDocuments().keySet().iterator(); it.hasNext(); ) _forgetDocument((String)it.next());
		_contents().remove(content.getOid());
		String folder = _contentFolder(content);
		try {
			if (R01MStandInFileSystem.exists(folder)) R01MStandInFileSystem.delete(folder);
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se ha podido borrar la carpeta del contenido " + content.getOid(),ioEx);
		}
		_history(userContext,content,content.getOid(),content.getName(),null,HISTORY_CONTENT,R01MContentHistory.ACTION_DELETECONTENT,null);
	}
	private static void _removeDocument(final R01MUserContext userContext,final R01MContent content,final String documentOid) throws R01MContentModelException {
		R01MDocument doc = content.getDocument(documentOid);
		String folder = _documentFolder(content,doc);
		content.getDocuments().remove(documentOid);
		_forgetDocument(documentOid);
		try {
			if (R01MStandInFileSystem.exists(folder)) R01MStandInFileSystem.delete(folder);
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se ha podido borrar la carpeta del documento " + documentOid,ioEx);
		}
		_history(userContext,content,documentOid,doc.getName(),doc.getLanguage(),HISTORY_DOCUMENT,R01MContentHistory.ACTION_DELETEDOCUMENT,null);
	}
	/**
	 * Forgets what is kept about a document that leaves the repository
	 */
	private static void _forgetDocument(final String documentOid) {
		R01MStandInRepository.getMetaData().remove(documentOid);
		Map[] byDocument = new Map[] {_linkedResources,_galleries,_businessErrors,_indexStartDates,_indexersStates,_publishIndexFiles,_aliasesByDocument};
		for (int i = 0; i < byDocument.length; i++) {
			synchronized(byDocument[i]) { byDocument[i].remove(documentOid); }
		}
	}
	/**
	 * Drops the links of the other documents to a document (those of published documents only when forced)
	 */
	private static void _unlinkFromOthers(final String documentOid,final boolean forcePublished) {
		synchronized(_linkedResources) {
			for (Iterator it = _linkedResources.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry me = (Map.Entry)it.next();
				R01MDocument owner = null;
				try {
					owner = _storedDocument((String)me.getKey());
				} catch (R01MContentModelException cmEx) {
					continue;
				}
				if (_isPublishedAnywhere(owner) && !forcePublished) continue;
				for (Iterator itRes = ((R01MLinkedResourcesGroup)me.getValue()).getResources().values().iterator(); itRes.hasNext(); ) {
					if (documentOid.equals(((R01MLinkedResource)itRes.next()).getRelatedDocumentDocumentOid())) itRes.remove();
				}
			}
		}
	}
	/**
	 * A new document from another one: new oids for it and its data files; its metadata, linked
	 * resources and galleries are the source's; not published, being written
	 */
	private static R01MDocument _newDocumentFrom(final R01MDocument src,final String lang,final String internalName) throws R01MContentModelException {
		R01MDocument doc = (R01MDocument)_copy(src);
		doc.setOid(_newOid());
		doc.setLanguage(lang);
		doc.setInternalName(internalName);
		doc.setCreateDate(new Date());
		doc.setPublicationInfo(null);
		doc.setRequestedPublications(null);
		doc.setUrlAliases(null);
		doc.setRevisionState(new R01MDocumentRevisionState());
		doc.setLastUpdateTS(_newTS());
		if (src.getDataFiles() != null) {
			Map dataFiles = new LinkedHashMap();
			for (Iterator it = src.getDataFiles().values().iterator(); it.hasNext(); ) {
				R01MDataFile dataFile = (R01MDataFile)_copy(it.next());
				dataFile.setOid(_newOid());
				dataFiles.put(dataFile.getOid(),dataFile);
			}
			doc.setDataFiles(dataFiles);
		}
		Map metaData = (Map)R01MStandInRepository.getMetaData().get(src.getOid());
		if (metaData != null) R01MStandInRepository.getMetaData().put(doc.getOid(),new HashMap(metaData));
		return doc;
	}
	/**
	 * Adds a new document (made from src) to the content: with its resources and files when asked
	 */
	private static void _addDocument(final R01MContent content,final R01MDocument src,final R01MDocument doc,final boolean withResources) throws R01MContentModelException {
		String srcFolder = _documentFolder(content,src);
		content.getDocuments().put(doc.getOid(),doc);
		if (withResources) {
			R01MLinkedResourcesGroup links = (R01MLinkedResourcesGroup)_get(_linkedResources,src.getOid());
			if (links != null) {
				R01MLinkedResourcesGroup translated = new R01MLinkedResourcesGroup();
				translated.setTitleGroupLabel(links.getTitleGroupLabel());
				for (Iterator it = links.getResources().values().iterator(); it.hasNext(); ) {
					R01MLinkedResource res = (R01MLinkedResource)it.next();
					R01MLinkedResource translatedRes = new R01MContentModelManagerStandIn().doGetLinkedTranslated(res,doc.getLanguage(),doc.getOid());
					translated.getResources().put(translatedRes.getOid(),translatedRes);
				}
				_put(_linkedResources,doc.getOid(),translated);
			}
			Object galleries = _get(_galleries,src.getOid());
			if (galleries != null) _put(_galleries,doc.getOid(),_copy(galleries));
			_copyFiles(srcFolder,_documentFolder(content,doc));
		}
		_touch(content);
	}
	private static void _moveTo(final R01MContent content,final R01MContentLocation target,final String newName) throws R01MContentModelException {
		try {
			target.validateObject();
		} catch (R01MContentModelObjectsValidatorException valEx) {
			throw new R01MContentModelException("La localizacion " + target.composeMemoCode() + " no es valida: " + valEx.getMessage(),valEx);
		}
		String oldFolder = _contentFolder(content);
		content.setStoreLocation((R01MContentLocation)_copy(target));
		content.setName(newName);
		String newFolder = _contentFolder(content);
		try {
			if (R01MStandInFileSystem.exists(oldFolder) && !oldFolder.equals(newFolder)) R01MStandInFileSystem.move(oldFolder,newFolder);
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se han podido mover los ficheros del contenido " + content.getOid() + ": " + ioEx.getMessage(),ioEx);
		}
		_touch(content);
	}
	private static void _copyFiles(final String srcFolder,final String dstFolder) throws R01MContentModelException {
		try {
			if (R01MStandInFileSystem.exists(srcFolder)) R01MStandInFileSystem.copy(srcFolder,dstFolder);
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se han podido copiar los ficheros de " + srcFolder + ": " + ioEx.getMessage(),ioEx);
		}
	}
	/**
	 * A content changed: new timestamp
	 */
	private static void _touch(final R01MContent content) {
		content.setLastUpdateTS(_newTS());
	}
	private static R01MContent _lazy(final R01MContent content) {
		R01MContent outContent = (R01MContent)_copy(content);
		Map docs = new LinkedHashMap();
		for (Iterator it = content.getDocuments().values().iterator(); it.hasNext(); ) {
			R01MDocument doc = (R01MDocument)it.next();
			docs.put(doc.getOid(),new R01MDocumentResume(doc));
		}
		outContent.setDocuments(docs);
		return outContent;
	}
	private static boolean _hasLabel(final List labels,final R01MStructureCatalog label) {
		for (Iterator it = labels.iterator(); it.hasNext(); ) {
			R01MStructureCatalog other = (R01MStructureCatalog)it.next();
			if (other.getOid().equals(label.getOid()) && other.getStructureOid().equals(label.getStructureOid())) return true;
		}
		return false;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE: REVISION, PUBLICATION
/////////////////////////////////////////////////////////////////////////////////////////
	private static R01MDocumentRevisionState _changeRevisionState(final R01MUserContext userContext,final String contentOid,final String documentOid,
																  final int newState,final int action,final String comment) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		synchronized(_contents()) {
			R01MContent content = _stored(contentOid);
			R01MDocument doc = _documentIn(content,documentOid);
			R01MDocumentRevisionState state = doc.getRevisionState() != null ? doc.getRevisionState() : new R01MDocumentRevisionState();
			state.setState(new Integer(newState));
			doc.setRevisionState(state);
			doc.setLastUpdateTS(_newTS());
			_history(userContext,content,doc.getOid(),doc.getName(),doc.getLanguage(),HISTORY_DOCUMENT,action,comment);
			return (R01MDocumentRevisionState)_copy(state);
		}
	}
	/**
	 * The publication repository of the documents when none is given: the first logical publication configured
	 */
	private static String _defaultRepository() throws R01MContentModelException {
		Map pubs = null;
		try {
			pubs = R01MClientFactory.getPublisherConfigAPI().getLogicalPublicationsConfigs();
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MContentModelException("No se ha podido cargar la configuracion de publicacion: " + cfgEx.getMessage(),cfgEx);
		}
		if (pubs == null || pubs.isEmpty()) throw new R01MContentModelException("No hay repositorios de publicacion configurados");
		return (String)pubs.keySet().iterator().next();
	}
	private static void _publishDocuments(final R01MUserContext userContext,final List documentOids,final int state,final Date publicationDate,final String repositoryOid) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		if (documentOids == null) return;
		String repo = StringUtils.isEmptyString(repositoryOid) ? _defaultRepository() : repositoryOid;
		synchronized(_contents()) {
			for (Iterator it = documentOids.iterator(); it.hasNext(); ) {
				String docOid = (String)it.next();
				R01MContent content = _contentOfDocument(docOid);
				if (content == null) throw new R01MContentModelException("El documento " + docOid + " no existe");
				_publish(userContext,content,content.getDocument(docOid),repo,state,publicationDate);
			}
		}
	}
	private static void _publishAll(final R01MUserContext userContext,final R01MContent content,final List documentOids,final String repo,
									final int state,final Date publicationDate,final boolean onlyIfWereRunning) throws R01MContentModelException {
		for (Iterator it = documentOids.iterator(); it.hasNext(); ) {
			R01MDocument doc = content.getDocument((String)it.next());
			if (onlyIfWereRunning) {
				R01MDocumentPublicationTarget pub = (R01MDocumentPublicationTarget)_newestPublications(doc).get(repo);
				if (pub == null || pub.getState() != R01MBasePublicationTarget.STATE_PUBLISHED) continue;
			}
			_publish(userContext,content,doc,repo,state,publicationDate);
		}
	}
	/**
	 * Publishes or unpublishes a document in a repository, now or at a date (publicationType, as
	 * R01MBasePublicationRequested: PUBLICACION_INMEDIATA, _PROGRAMADA, DESPUBLICACION_INMEDIATA,
	 * _PROGRAMADA): a new publication entry, running until its date and requested till then when
	 * scheduled. A document published now has its folder sent to the publication server.
	 */
	private static R01MDocumentPublicationTarget _publish(final R01MUserContext userContext,final R01MContent content,final R01MDocument doc,final String repo,
														  final int publicationType,final Date publicationDate) throws R01MContentModelException {
		if (publicationType < R01MBasePublicationRequested.PUBLICACION_INMEDIATA || publicationType > R01MBasePublicationRequested.DESPUBLICACION_PROGRAMADA) throw new R01MContentModelException("El tipo de publicacion " + publicationType + " no es valido");
		boolean publish = publicationType == R01MBasePublicationRequested.PUBLICACION_INMEDIATA || publicationType == R01MBasePublicationRequested.PUBLICACION_PROGRAMADA;
		boolean scheduled = publicationType == R01MBasePublicationRequested.PUBLICACION_PROGRAMADA || publicationType == R01MBasePublicationRequested.DESPUBLICACION_PROGRAMADA;
		if (scheduled && publicationDate == null) throw new R01MContentModelException("Una publicacion programada necesita fecha");
		Date when = scheduled ? publicationDate : new Date();
		boolean running = when.after(new Date());
		R01MDocumentPublicationTarget pub = new R01MDocumentPublicationTarget();
		pub.setOid(repo);
		pub.setPublicationOid(_newOid());
		pub.setUrl(new StringBuffer("/").append(repo).append("/").append(R01MPathHelpper.getContentWorkAreaRelativePath(content.getTypo(),content.getStoreLocation(),content.getOid(),content.getInternalName(),content.getName()))
										 .append("/").append(doc.getLanguage()).append("_").append(doc.getInternalName()).append("/").toString());
		pub.setPublishDate(when);
		if (running) pub.setState(publish ? R01MBasePublicationTarget.STATE_PUBLISH_RUNNING : R01MBasePublicationTarget.STATE_UNPUBLISH_RUNNING);
		else		 pub.setState(publish ? R01MBasePublicationTarget.STATE_PUBLISHED : R01MBasePublicationTarget.STATE_UNPUBLISHED);
		pub.setPublisherConfirmation(running ? 0 : 1);
		List pubs = doc.getPublicationInfo() != null ? new ArrayList(doc.getPublicationInfo()) : new ArrayList();
		pubs.add(pub);
		doc.setPublicationInfo(pubs);
		if (running) {
			R01MDocumentPublicationRequested request = new R01MDocumentPublicationRequested();
			request.setRepositoryOid(repo);
			request.setOperationDate(when);
			request.setOperationType(publicationType);
			doc.addPublicationRequest(request);
		} else if (publish) {
			String folder = _documentFolder(content,doc);
			try {
				if (R01MStandInFileSystem.exists(folder)) R01MStandInFileSystem.submit(folder);
			} catch (IOException ioEx) {
				throw new R01MContentModelException("No se ha podido publicar la carpeta del documento " + doc.getOid() + ": " + ioEx.getMessage(),ioEx);
			}
		}
		if (userContext != null) _history(userContext,content,doc.getOid(),doc.getName(),doc.getLanguage(),HISTORY_DOCUMENT,
										  publish ? R01MContentHistory.ACTION_PUBLICATEDOCUMENT : R01MContentHistory.ACTION_UNPUBLISHDOCUMENT,repo);
		return pub;
	}
	/**
	 * A running publication whose date has come is done
	 */
	private static void _completeRunningPublications(final R01MDocument doc) {
		completeRunningPublications(doc.getPublicationInfo());
		Date now = new Date();
		if (doc.getRequestedPublications() == null) return;
		for (Iterator it = doc.getRequestedPublications().values().iterator(); it.hasNext(); ) {
			if (!((R01MDocumentPublicationRequested)it.next()).getOperationDate().after(now)) it.remove();
		}
	}
	/**
	 * The running publications (R01MBasePublicationTarget) of a list whose date has come are done
	 */
	static void completeRunningPublications(final List publications) {
		if (publications == null) return;
		Date now = new Date();
		for (Iterator it = publications.iterator(); it.hasNext(); ) {
			R01MBasePublicationTarget pub = (R01MBasePublicationTarget)it.next();
			if (pub.getPublishDate().after(now)) continue;
			if (pub.getState() == R01MBasePublicationTarget.STATE_PUBLISH_RUNNING) pub.setState(R01MBasePublicationTarget.STATE_PUBLISHED);
			if (pub.getState() == R01MBasePublicationTarget.STATE_UNPUBLISH_RUNNING) pub.setState(R01MBasePublicationTarget.STATE_UNPUBLISHED);
		}
	}
	/**
	 * @return true while a publication or unpublication waits for its date
	 */
	static boolean isRunning(final R01MBasePublicationTarget pub) {
		return pub.getState() == R01MBasePublicationTarget.STATE_PUBLISH_RUNNING || pub.getState() == R01MBasePublicationTarget.STATE_UNPUBLISH_RUNNING;
	}
	/**
	 * @return repository oid -> newest publication entry of the document there
	 */
	private static Map _newestPublications(final R01MDocument doc) {
		Map outPubs = new HashMap();
		if (doc.getPublicationInfo() == null) return outPubs;
		for (Iterator it = doc.getPublicationInfo().iterator(); it.hasNext(); ) {
			R01MDocumentPublicationTarget pub = (R01MDocumentPublicationTarget)it.next();
			R01MDocumentPublicationTarget newest = (R01MDocumentPublicationTarget)outPubs.get(pub.getOid());
			if (newest == null || !pub.getPublishDate().before(newest.getPublishDate())) outPubs.put(pub.getOid(),pub);
		}
		return outPubs;
	}
	private static boolean _isPublishedAnywhere(final R01MDocument doc) {
		_completeRunningPublications(doc);
		for (Iterator it = _newestPublications(doc).values().iterator(); it.hasNext(); ) {
			if (((R01MDocumentPublicationTarget)it.next()).getState() == R01MBasePublicationTarget.STATE_PUBLISHED) return true;
		}
		return false;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE: ALIASES, INDEXABLE, HISTORY
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The aliases of a saved document are saved; those it had and lost are ready to be deleted
	 */
	private static void _keepAliases(final R01MDocument doc) throws R01MContentModelException {
		synchronized(_aliasesByDocument) {
			List known = (List)_aliasesByDocument.get(doc.getOid());
			if (known == null) {
				known = new ArrayList();
				_aliasesByDocument.put(doc.getOid(),known);
			}
			List current = new ArrayList();
			if (doc.getUrlAliases() != null) {
				for (Iterator it = doc.getUrlAliases().iterator(); it.hasNext(); ) {
					R01MURLAlias alias = (R01MURLAlias)it.next();
					if (StringUtils.isEmptyString(alias.getOid())) alias.setOid(_newOid());
					current.add(alias.getOid());
					_aliasStates.put(alias.getOid(),new Integer(R01MURLAlias.SAVED_IN_DB));
					for (Iterator itKnown = known.iterator(); itKnown.hasNext(); ) {
						if (alias.getOid().equals(((R01MURLAlias)itKnown.next()).getOid())) itKnown.remove();
					}
					known.add(_copy(alias));
				}
			}
			for (Iterator it = known.iterator(); it.hasNext(); ) {
				R01MURLAlias alias = (R01MURLAlias)it.next();
				if (!current.contains(alias.getOid())) _aliasStates.put(alias.getOid(),new Integer(R01MURLAlias.READY_TO_DELETE));
			}
		}
	}
	/**
	 * @return the normalised form of an alias (as R01MURLAlias validates it), ending in "/"
	 */
	private static String _aliasKey(final String alias) {
		String key = alias == null ? "" : R01MURLHelpper.parseUrlAlias(alias);
		return key.endsWith("/") ? key : key + "/";
	}
	/**
	 * The indexable version of a content: its data, labels and documents (with their metadata and
	 * their URLs by language as "URL=...,cuid=...,nocache=..." and aliases as "{lang=alias}")
	 */
	private static R01MIndexableContent _indexable(final R01MContent content) {
		R01MIndexableContent idx = new R01MIndexableContent(content.getOid());
		idx.setName(content.getName());
		idx.setInternalName(content.getInternalName());
		idx.setDescription(content.getDescription());
		idx.setAuthor(content.getAuthor());
		idx.setCreateDate(content.getCreateDate());
		idx.setResponsible(content.getChargePerson());
		idx.setNewnessUntilDate(content.getNewnessUntilDate());
		idx.setPortalDataContentSEOName(content.getPortalDataSEOName());
		idx.setPortalDataContentSEODescription(content.getPortalDataSEODescription());
		idx.setWorkAreaRelativePath(R01MPathHelpper.getContentWorkAreaRelativePath(content.getTypo(),content.getStoreLocation(),content.getOid(),content.getInternalName(),content.getName()));
		idx.setStructureCatalogs(content.getLabels() != null ? (List)_copy(new ArrayList(content.getLabels())) : new ArrayList());
		Map docs = new LinkedHashMap();
		for (Iterator it = content.getDocuments().values().iterator(); it.hasNext(); ) {
			R01MDocument doc = (R01MDocument)it.next();
			R01MIndexableDocument idxDoc = new R01MIndexableDocument();
			idxDoc.setOid(doc.getOid());
			idxDoc.setName(doc.getName());
			idxDoc.setInternalName(doc.getInternalName());
			idxDoc.setDescription(doc.getDescription());
			idxDoc.setAuthor(doc.getAuthor());
			idxDoc.setCreateDate(doc.getCreateDate());
			idxDoc.setKeywords(doc.getTags());
			Map metaData = (Map)R01MStandInRepository.getMetaData().get(doc.getOid());
			idxDoc.setMetas(metaData != null ? new HashMap(metaData) : new HashMap());
			Map urls = new HashMap();
			for (Iterator itPub = _newestPublications(doc).values().iterator(); itPub.hasNext(); ) {
				R01MDocumentPublicationTarget pub = (R01MDocumentPublicationTarget)itPub.next();
				if (pub.getState() == R01MBasePublicationTarget.STATE_PUBLISHED) urls.put(doc.getLanguage(),"URL=" + pub.getUrl() + ",cuid=" + doc.getOid() + ",nocache=false");
			}
			idxDoc.setUrlsByLanguage(urls);
			Map friendlyUrls = new HashMap();
			if (doc.getUrlAliases() != null && !doc.getUrlAliases().isEmpty()) {
				StringBuffer aliases = new StringBuffer("{");
				for (Iterator itAlias = doc.getUrlAliases().iterator(); itAlias.hasNext(); ) {
					R01MURLAlias alias = (R01MURLAlias)itAlias.next();
					aliases.append(alias.getLang() != null ? alias.getLang() : doc.getLanguage()).append("=").append(alias.getAlias()).append(itAlias.hasNext() ? ", " : "");
				}
				friendlyUrls.put(doc.getLanguage(),aliases.append("}").toString());
			}
			idxDoc.setFriendlyUrlsByLanguage(friendlyUrls);
			docs.put(doc.getOid(),idxDoc);
		}
		idx.setDocuments(docs);
		return idx;
	}
	private static void _history(final R01MUserContext userContext,final R01MContent content,final String objectOid,final String objectName,
								 final String lang,final int type,final int action,final String comment) {
		R01MContentHistory record = new R01MContentHistory();
		record.setContentOid(content.getOid());
		record.setObjectOid(objectOid);
		record.setName(objectName);
		record.setLanguage(lang);
		record.setType(new Integer(type));
		record.setAction(new Integer(action));
		record.setActionName(_actionName(action));
		record.setAuthor(userContext.getUserName());
		record.setComment(comment);
		record.setActionDate(new Date());
		record.setState(new Integer(R01MContentHistory.STATE_ACTIVE_SAVED));
		synchronized(_history) {
			List records = (List)_history.get(content.getOid());
			if (records == null) {
				records = new ArrayList();
				_history.put(content.getOid(),records);
			}
			records.add(record);
		}
	}
	private static String _actionName(final int action) {
		switch (action) {
			case R01MContentHistory.ACTION_NEWCONTENT:			return "newContent";
			case R01MContentHistory.ACTION_UPDATECONTENT:		return "updateContent";
			case R01MContentHistory.ACTION_UPDATEDOCUMENT:		return "updateDocument";
			case R01MContentHistory.ACTION_APPROVEDOCUMENT:		return "approveDocument";
			case R01MContentHistory.ACTION_TRANSLATEDOCUMENT:	return "translateDocument";
			case R01MContentHistory.ACTION_CATALOGUECONTENT:	return "catalogueContent";
			case R01MContentHistory.ACTION_PUBLICATEDOCUMENT:	return "publicateDocument";
			case R01MContentHistory.ACTION_REVISEDOCUMENT:		return "reviseDocument";
			case R01MContentHistory.ACTION_DELETECONTENT:		return "deleteContent";
			case R01MContentHistory.ACTION_DELETEDOCUMENT:		return "deleteDocument";
			case R01MContentHistory.ACTION_REJECTDOCUMENT:		return "rejectDocument";
			case R01MContentHistory.ACTION_EDITDOCUMENT:		return "editDocument";
			case R01MContentHistory.ACTION_COPYCONTENT:			return "copyContent";
			case R01MContentHistory.ACTION_UNPUBLISHDOCUMENT:	return "unpublishDocument";
			case R01MContentHistory.ACTION_COPYDOCUMENT:		return "copyDocument";
			default:											return "unknown";
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE: FOLDERS, MISC
/////////////////////////////////////////////////////////////////////////////////////////
	private static R01MWorkArea _workArea(final R01MContentLocation loc) throws R01MContentModelException {
		R01MWorkArea workArea = null;
		try {
			if (loc != null) workArea = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(loc.getServerOid(),loc.getDataRepositoryOid(),loc.getAreaOid(),loc.getWorkAreaOid());
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MContentModelException("No se ha podido cargar la configuracion de la workarea " + (loc != null ? loc.composeMemoCode() : null),cfgEx);
		}
		if (workArea == null) throw new R01MContentModelException("La localizacion " + (loc != null ? loc.composeMemoCode() : null) + " no existe");
		return workArea;
	}
	private static String _contentFolder(final R01MContent content) throws R01MContentModelException {
		return R01MStandInFileSystem.path(_workArea(content.getStoreLocation()).getAbsolutePath(),
										  R01MPathHelpper.getContentWorkAreaRelativePath(content.getTypo(),content.getStoreLocation(),content.getOid(),content.getInternalName(),content.getName()));
	}
	private static String _documentFolder(final R01MContent content,final R01MDocument doc) throws R01MContentModelException {
		return R01MStandInFileSystem.path(_contentFolder(content),
										  R01MPathHelpper.getDocumentContentRelativePath(content.getTypo(),content.getStoreLocation(),content.getOid(),content.getInternalName(),content.getName(),
												  										 doc.getOid(),doc.getLanguage(),doc.getInternalName()));
	}
	private static synchronized long _newTS() {
		_lastTS = Math.max(System.currentTimeMillis(),_lastTS + 1);
		return _lastTS;
	}
	private static String _newOid() throws R01MContentModelException {
		try {
			return R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,"content");
		} catch (GUIDDispenserException guidEx) {
			throw new R01MContentModelException("No se ha podido generar un oid: " + guidEx.getMessage(),guidEx);
		}
	}
	private static Object _copy(final Object obj) {
		return CloneUtils.cloneByReflection(obj);
	}
	private static Object _get(final Map map,final Object key) {
		synchronized(map) { return map.get(key); }
	}
	private static void _put(final Map map,final Object key,final Object value) {
		synchronized(map) { map.put(key,value); }
	}
	/**
	 * @return a field of the history filter (it has no getters)
	 */
	private static Object _member(final R01MContentHistoryFilter filter,final String field) throws R01MContentModelException {
		try {
			return com.solmevo.r01f.reflection.ReflectionUtils.getMemberValue(filter,field,false);
		} catch (com.solmevo.r01f.reflection.ReflectionException reflEx) {
			throw new R01MContentModelException("No se puede leer el filtro del historico: " + reflEx.getMessage(),reflEx);
		}
	}
}
