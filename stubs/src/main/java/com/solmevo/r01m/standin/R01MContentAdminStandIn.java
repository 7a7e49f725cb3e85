/*
 * Stand-in for the R01M server (not rebuilt): its content administration. It works on the
 * contents of R01MStandInRepository, through the content model stand-in for publications and data
 * file generation, and on the files of R01MStandInFileSystem:
 *   - the descriptor of a content is its XML (XOManager, R01MConstants.CONTENTMODEL_MAPFILE) in
 *     <content folder>/<content name>.xml, as R01MDataFileXMLUtils reads it;
 *   - the package of a content is a zip with its descriptor and the files of its folder, written
 *     to <content folder>/<content name>.zip; a query's package goes where the caller says;
 *   - files uploaded to the server go to the path given; the import folder is the one of the
 *     system administration settings (r01d) that the client uploads to.
 * It keeps in memory the opendata packages by oid; the combos are read once from standin/combos.xml.
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MSearchedDocuments;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;
import com.solmevo.r01m.objects.opendata.R01MBaseOpendataPackageInterface;
import com.solmevo.r01m.objects.opendata.R01MOpendataPackage;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MContentAdminBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPathHelpper;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class R01MContentAdminStandIn
  implements R01MContentAdminBzd {

	/**
	 * Combos (comboId -> optionId -> Properties html/es/eu) and their seed
	 */
	private static final String COMBOS_FILE = "standin/combos.xml";
	private static final String MAP_FILE = "standin/contents-mapping.xml";
	private static Map _combos = null;
	/**
	 * Opendata packages by oid
	 */
	private static final Map _opendataPackages = Collections.synchronizedMap(new LinkedHashMap());
	/**
	 * Object type of the operation results: a content
	 */
	private static final int OBJ_CONTENT = 0;
	private static final int OBJ_DOCUMENT = 1;
	private static final int OBJ_DATAFILE = 2;

	/**
	 * The server's content model, for publications and data file generation
	 */
	private final R01MContentModelManagerStandIn _contentModel = new R01MContentModelManagerStandIn();

/////////////////////////////////////////////////////////////////////////////////////////
//	DESCRIPTORS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the descriptor file of the content or, when there is none, the XML of its record
	 */
	public String doLoadContentDescriptor(final R01MUserContext userContext,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent content = _content(contentOid);
		String path = _descriptorPath(content);
		try {
			if (R01MStandInFileSystem.isFile(path)) return new String(R01MStandInFileSystem.read(path),"UTF-8");
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se ha podido leer el descriptor del contenido " + contentOid + ": " + ioEx.getMessage(),ioEx);
		}
		return _xml(content);
	}
	/**
	 * The content's record takes the descriptor; with overwrite (the client's
	 * updateDataStoreDescriptor) its descriptor file is written too
	 */
	public void doSaveContentDescriptor(final R01MUserContext userContext,final String contentOid,final String newContentDefinition,final boolean overwrite) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent stored = _content(contentOid);
		R01MContent fromXml = _fromXml(newContentDefinition);
		if (!contentOid.equals(fromXml.getOid())) throw new R01MContentModelException("El descriptor es del contenido " + fromXml.getOid() + " y no de " + contentOid);
		try {
			fromXml.validateObject();
		} catch (R01MContentModelObjectsValidatorException valEx) {
			throw new R01MContentModelException("El descriptor del contenido " + contentOid + " no es valido: " + valEx.getMessage(),valEx);
		}
		R01MContent saved = _register(fromXml,stored.getStoreLocation());
		if (overwrite) _write(_descriptorPath(saved),_xml(saved));
	}
	public void doGenerateContentXMLDescriptorFromDBRecords(final R01MUserContext userContext,final String contentSID) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent content = _content(contentSID);
		_write(_descriptorPath(content),_xml(content));
	}
	public List[] doGenerateLocationContentsXMLDescriptorFromDBRecords(final R01MUserContext userContext,final R01MContentLocation contentLocation) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		List[] outResults = _results();
		String[] oids = _contentModel.doLoadWorkAreaContentsOids(userContext,contentLocation);
		for (int i = 0; i < oids.length; i++) {
			try {
				doGenerateContentXMLDescriptorFromDBRecords(userContext,oids[i]);
				outResults[0].add(oids[i]);
			} catch (R01MContentModelException cmEx) {
				outResults[1].add(oids[i]);
			}
		}
		return outResults;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	BULK PUBLICATION & GENERATION: [0] the oids done, [1] the oids that failed
/////////////////////////////////////////////////////////////////////////////////////////
	public List[] doPublicateLocationContentsDocuments(final R01MUserContext userContext,final R01MContentLocation location,final String criteriaLevelOid,final int publishType) throws R01MSecurityException,R01MPublisherException,R01MContentModelException {
		_checkContext(userContext);
		List[] outResults = _results();
		String[] oids = _contentModel.doLoadWorkAreaContentsOids(userContext,location);
		for (int i = 0; i < oids.length; i++) _publicate(userContext,new ArrayList(_content(oids[i]).getDocuments().keySet()),criteriaLevelOid,publishType,outResults);
		return outResults;
	}
	/**
	 * Called by the client as (contentOid, repositoryOid, publicationType)
	 */
	public List[] doPublicateContentDocuments(final R01MUserContext userContext,final String contentOid,final String criteriaLevelOid,final int publishType) throws R01MSecurityException,R01MPublisherException,R01MContentModelException {
		_checkContext(userContext);
		List[] outResults = _results();
		_publicate(userContext,new ArrayList(_content(contentOid).getDocuments().keySet()),criteriaLevelOid,publishType,outResults);
		return outResults;
	}
	public List[] doPublicateDocument(final R01MUserContext userContext,final String documentOid,final String criteriaLevelOid,final int publishType) throws R01MSecurityException,R01MPublisherException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	/**
	 * Called by the client as (contentOid, documentOid, repositoryOid, publicationType)
	 */
	public List[] doPublicateDocument(final R01MUserContext userContext,final String documentOid,final String crietriaLevelOid,final String target,final int publishType) throws R01MSecurityException,R01MPublisherException,R01MContentModelException {
		_checkContext(userContext);
		if (_content(documentOid).getDocument(crietriaLevelOid) == null) throw new R01MContentModelException("El documento " + crietriaLevelOid + " no existe en el contenido " + documentOid);
		List[] outResults = _results();
		List docOids = new ArrayList();
		docOids.add(crietriaLevelOid);
		_publicate(userContext,docOids,target,publishType,outResults);
		return outResults;
	}
	public List[] doGenerateLocationContentsDataFiles(final R01MUserContext userContext,final R01MContentLocation location) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		List[] outResults = _results();
		String[] oids = _contentModel.doLoadWorkAreaContentsOids(userContext,location);
		for (int i = 0; i < oids.length; i++) {
			R01MContent content = _content(oids[i]);
			for (Iterator it = content.getDocuments().keySet().iterator(); it.hasNext(); ) _generate(userContext,content,(String)it.next(),outResults);
		}
		return outResults;
	}
	public List[] doGenerateDatafileHTMLsBydocumentOid(final R01MUserContext userContext,final String documentSID) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		String contentOid = _contentModel.doGetDocumentParentContent(documentSID);
		if (contentOid == null) throw new R01MContentModelException("El documento " + documentSID + " no existe");
		List[] outResults = _results();
		_generate(userContext,_content(contentOid),documentSID,outResults);
		return outResults;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	TESTS: one R01MOperationInModelObjectResult by fault found (OK when repaired)
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Called by the client as (contentOid, repair): the content must validate, have its descriptor
	 * and the generated file of each data file; repair writes the descriptor and generates them
	 */
	public List doTestContent(final R01MUserContext userContext,final String contentOid,final boolean stopFirstError) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent content = _content(contentOid);
		List outFaults = new ArrayList();
		try {
			((R01MContent)CloneUtils.cloneByReflection(content)).validateObject();
		} catch (R01MContentModelObjectsValidatorException valEx) {
			outFaults.add(new R01MOperationInModelObjectResult(contentOid,OBJ_CONTENT,false,"El contenido no es valido: " + valEx.getMessage()));
		}
		if (!R01MStandInFileSystem.isFile(_descriptorPath(content))) {
			if (stopFirstError) doGenerateContentXMLDescriptorFromDBRecords(userContext,contentOid);
			outFaults.add(new R01MOperationInModelObjectResult(contentOid,OBJ_CONTENT,stopFirstError,"El contenido no tiene descriptor"));
		}
		for (Iterator it = content.getDocuments().values().iterator(); it.hasNext(); ) {
			R01MDocument doc = (R01MDocument)it.next();
			if (doc.getDataFiles() == null) continue;
			for (Iterator itDf = doc.getDataFiles().values().iterator(); itDf.hasNext(); ) {
				R01MDataFile dataFile = (R01MDataFile)itDf.next();
				if (R01MStandInFileSystem.isFile(R01MStandInFileSystem.path(_documentFolder(content,doc),_generatedFileName(dataFile)))) continue;
				boolean repaired = false;
				if (stopFirstError) {
					_contentModel.doGenerateDataFileContent(userContext,contentOid,doc.getOid(),dataFile.getOid(),false,true,"",false,false);
					repaired = true;
				}
				outFaults.add(new R01MOperationInModelObjectResult(dataFile.getOid(),OBJ_DATAFILE,repaired,"El fichero de datos no esta generado"));
			}
		}
		return outFaults;
	}
	public List doTestLocation(final R01MUserContext userContext,final R01MContentLocation location,final boolean stopFirstError) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		List outFaults = new ArrayList();
		String[] oids = _contentModel.doLoadWorkAreaContentsOids(userContext,location);
		for (int i = 0; i < oids.length; i++) outFaults.addAll(doTestContent(userContext,oids[i],stopFirstError));
		return outFaults;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	IMPORT
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Called by the client as (location, contentType, contentName, importDataFilesToSystemArea):
	 * registers the content whose descriptor is in the work area at the path of that type and name.
	 * Both values of removeAll (the stored content emptied first, or the imported elements added to
	 * it) import; here the stored content takes the descriptor's documents either way
	 */
	public R01MOperationInModelObjectResult doImportContent(final R01MUserContext userContext,final R01MContentLocation location,final String filePath,final String exportedContentIdentifier,final boolean removeAll) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		String folder = R01MStandInFileSystem.path(_workArea(location).getAbsolutePath(),"/" + filePath + "/" + exportedContentIdentifier);
		return _importDescriptor(userContext,location,R01MStandInFileSystem.path(folder,exportedContentIdentifier + ".xml"),false);
	}
	/**
	 * Called by the client as (location, importDataFilesToSystemArea): imports every descriptor of
	 * the work area (<type>/<name>/<name>.xml)
	 */
	public List[] doImportLocationContents(final R01MUserContext userContext,final R01MContentLocation location,final boolean testImportData) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		List[] outResults = _results();
		String waPath = _workArea(location).getAbsolutePath();
		List items = null;
		try {
			items = R01MStandInFileSystem.list(waPath,waPath,true);
		} catch (IOException ioEx) {
			return outResults;		// nothing in the work area
		}
		for (Iterator it = items.iterator(); it.hasNext(); ) {
			String path = R01MStandInFileSystem.path(waPath,((com.solmevo.r01m.objects.datastore.R01MDataStoreItem)it.next()).getWorkAreaRelativePath());
			String[] parts = path.substring(waPath.length() + 1).split("/");
			if (parts.length != 3 || !parts[2].equals(parts[1] + ".xml")) continue;
			R01MOperationInModelObjectResult result = _importDescriptor(userContext,location,path,testImportData);
			outResults[result.isOperationOK() ? 0 : 1].add(result);
		}
		return outResults;
	}
	/**
	 * Copies the data files of the documents of the location's contents from their data folder
	 * (data/<lang>_<dataFileOid>) to the document folder
	 */
	public List[] doCopyDataFilesFromSystemAreaToDocumentFolder(final R01MUserContext userContext,final R01MContentLocation location) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		List[] outResults = _results();
		String[] oids = _contentModel.doLoadWorkAreaContentsOids(userContext,location);
		for (int i = 0; i < oids.length; i++) {
			R01MContent content = _content(oids[i]);
			for (Iterator it = content.getDocuments().values().iterator(); it.hasNext(); ) {
				R01MDocument doc = (R01MDocument)it.next();
				if (doc.getDataFiles() == null) continue;
				for (Iterator itDf = doc.getDataFiles().keySet().iterator(); itDf.hasNext(); ) {
					String dfOid = (String)itDf.next();
					String file = doc.getLanguage() + "_" + dfOid;
					String docFolder = _documentFolder(content,doc);
					try {
						R01MStandInFileSystem.copy(R01MStandInFileSystem.path(docFolder,"data/" + file),R01MStandInFileSystem.path(docFolder,file));
						outResults[0].add(dfOid);
					} catch (IOException ioEx) {
						outResults[1].add(dfOid);
					}
				}
			}
		}
		return outResults;
	}
	/**
	 * Called by the client as (fileName, prefix): imports the contents packaged in the zip uploaded
	 * to the import folder. Without prefix a content keeps its oid (and replaces the one stored);
	 * with it, the contents are new ones named prefix + name
	 */
	public void doImportContentsFromZipFile(final R01MUserContext userContext,final String filePath,final String setAsVersionOf) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		String importDir = XMLProperties.get(R01MConstants.SYSTEMADMINISTRATION_APPCODE,
											 "uploadServlet/digesters/digester[@id='importFileContentsDigester']/config/dir",
											 "/datos/r01n/file/import/");
		String zipPath = R01MStandInFileSystem.path(importDir,filePath);
		try {
			Map entries = _unzip(R01MStandInFileSystem.read(zipPath));
			for (Iterator it = entries.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry me = (Map.Entry)it.next();
				String name = (String)me.getKey();
				if (name.indexOf('/') >= 0 || !name.endsWith(".xml")) continue;		// a descriptor
				R01MContent content = _fromXml(new String((byte[])me.getValue(),"UTF-8"));
				String oldFolder = name.substring(0,name.length() - 4) + "/";
				if (!StringUtils.isEmptyString(setAsVersionOf)) _renew(content,setAsVersionOf + content.getName());
				R01MContent stored = _register(content,content.getStoreLocation());
				String folder = _contentFolder(stored);
				for (Iterator itFiles = entries.entrySet().iterator(); itFiles.hasNext(); ) {
					Map.Entry file = (Map.Entry)itFiles.next();
					String fileName = (String)file.getKey();
					if (fileName.startsWith(oldFolder)) R01MStandInFileSystem.write(R01MStandInFileSystem.path(folder,fileName.substring(oldFolder.length())),(byte[])file.getValue(),false);
				}
				_write(_descriptorPath(stored),_xml(stored));
			}
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se ha podido importar el fichero " + zipPath + ": " + ioEx.getMessage(),ioEx);
		}
	}
	public List[] doImportContentsFromFile(final R01MUserContext userContext,final String filePath,final String documentOperation) throws R01MSecurityException,R01MContentModelException {
		throw new UnsupportedOperationException("not used by the client");
	}
	/**
	 * Called by the client as (fileName, contentOid): unzips the uploaded file (import folder) into
	 * the content folder, or copies it there when it is not a zip
	 */
	public void doImportAttachments(final R01MUserContext userContext,final String location,final String overrideExisting) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent content = _content(overrideExisting);
		String importDir = XMLProperties.get(R01MConstants.SYSTEMADMINISTRATION_APPCODE,
											 "uploadServlet/digesters/digester[@id='importFileContentsDigester']/config/dir",
											 "/datos/r01n/file/import/");
		String folder = _contentFolder(content);
		try {
			byte[] data = R01MStandInFileSystem.read(R01MStandInFileSystem.path(importDir,location));
			Map entries = location.toLowerCase().endsWith(".zip") ? _unzip(data) : Collections.singletonMap(location,data);
			for (Iterator it = entries.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry me = (Map.Entry)it.next();
				R01MStandInFileSystem.write(R01MStandInFileSystem.path(folder,(String)me.getKey()),(byte[])me.getValue(),false);
			}
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se han podido importar los adjuntos " + location + " al contenido " + overrideExisting + ": " + ioEx.getMessage(),ioEx);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	EXPORT & UPLOAD
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Called by the client with a content oid: writes the content's package to <content folder>/<name>.zip
	 */
	public void doExportContentToFile(final R01MUserContext userContext,final String entityPath) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		R01MContent content = _content(entityPath);
		List contents = new ArrayList();
		contents.add(content);
		_writeZip(R01MStandInFileSystem.path(_contentFolder(content),content.getName() + ".zip"),contents,true);
	}
	/**
	 * Called by the client as (query, fileName, targetLocation, waRelativePath, exportAttachments):
	 * writes the package of the contents the query finds to that folder of the target work area
	 */
	public void doExportQueryToFile(final R01MUserContext userContext,final R01MQueryObject locationQuery,final String fileName,final R01MBaseLocationObject location,final String entityPath,final boolean plainText) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		if (locationQuery == null || StringUtils.isEmptyString(fileName) || location == null) throw new R01MContentModelException("No se ha indicado la busqueda, el fichero o la localizacion del empaquetado");
		String waPath = _workArea(location).getAbsolutePath();
		_writeZip(R01MStandInFileSystem.path(R01MStandInFileSystem.path(waPath,entityPath),fileName),_found(locationQuery),plainText);
	}
	/**
	 * Called by the client as (fileName, destination folder, chunk, offset): writes the chunk there
	 */
	public void doUploadFileToServer(final R01MUserContext userContext,final String finalFileName,final String fileName,final byte[] file,final long fileSize) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		try {
			R01MStandInFileSystem.write(R01MStandInFileSystem.path(fileName,finalFileName),file,fileSize);
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se ha podido subir el fichero " + finalFileName + " a " + fileName + ": " + ioEx.getMessage(),ioEx);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	OPENDATA PACKAGES
/////////////////////////////////////////////////////////////////////////////////////////
	public void doSaveOpendataPackage(final R01MUserContext userContext,final R01MOpendataPackage _oPackage) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		if (_oPackage == null) throw new R01MContentModelException("No hay empaquetado que guardar");
		try {
			_oPackage.validateObject();
		} catch (R01MContentModelObjectsValidatorException valEx) {
			throw new R01MContentModelException("El empaquetado " + _oPackage.getOid() + " no es valido: " + valEx.getMessage(),valEx);
		}
		_content(_oPackage.getContentOidPackage());
		R01MOpendataPackage kept = (R01MOpendataPackage)CloneUtils.cloneByReflection(_oPackage);
		kept.setUpdateDatePackage(System.currentTimeMillis());
		_opendataPackages.put(kept.getOid(),kept);
	}
	public boolean doDeleteOpendataPackage(final R01MUserContext userContext,final String contentSID) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return _opendataPackages.remove(contentSID) != null;
	}
	public List doLoadOpendataPackages(final R01MUserContext userContext) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return _packages(null,false);
	}
	public List doLoadOpendataPackagesByContent(final R01MUserContext userContext,final String contentSID) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return _packages(contentSID,false);
	}
	public R01MBaseOpendataPackageInterface doLoadOpendataPackage(final R01MUserContext userContext,final String packageSID) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		Object pack = _opendataPackages.get(packageSID);
		if (pack == null) throw new R01MContentModelException("El empaquetado " + packageSID + " no existe");
		return (R01MBaseOpendataPackageInterface)CloneUtils.cloneByReflection(pack);
	}
	/**
	 * @return the active packages already generated without error
	 */
	public List doLoadOpendataPackagesActivedAndProcessed(final R01MUserContext userContext) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		return _packages(null,true);
	}
	/**
	 * Generates every active package: the zip of the contents that the package's search finds (full
	 * text, published ones) in <store work area>/<workarea relative path>/<name>.zip
	 * @return the packages run
	 */
	public List doExecutedOpendataPackages(final R01MUserContext userContext) throws R01MSecurityException,R01MContentModelException {
		_checkContext(userContext);
		List outExecuted = new ArrayList();
		List packages;
		synchronized(_opendataPackages) {
			packages = new ArrayList(_opendataPackages.values());
		}
		for (Iterator it = packages.iterator(); it.hasNext(); ) {
			R01MOpendataPackage pack = (R01MOpendataPackage)it.next();
			if (pack.getStatePackage() != R01MOpendataPackage.ACTIVE) continue;
			pack.setOnProcessPackage(1);
			try {
				R01MQueryObject qry = new R01MQueryObject();
				qry.setPublishedItemsOnly(true);
				if (!StringUtils.isEmptyString(pack.getSearchPackage())) qry.addMetaData("fullText","LIKE",pack.getSearchPackage());
				String path = R01MStandInFileSystem.path(R01MStandInFileSystem.path(_workArea(pack.getStoreData()).getAbsolutePath(),pack.getWorkareaRelativePath()),
														 pack.getNamePackage() + ".zip");
				_writeZip(path,_found(qry),pack.getExportAttachments() == 1);
				pack.setSizePackage(R01MStandInFileSystem.read(path).length);
				pack.setErrMessagePackage(null);
			} catch (Exception ex) {
				pack.setErrMessagePackage(ex.getMessage());
			}
			pack.setOnProcessPackage(0);
			pack.setUpdateDatePackage(System.currentTimeMillis());
			outExecuted.add(CloneUtils.cloneByReflection(pack));
		}
		return outExecuted;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	COMBOS: called as (lang, comboId, useHTMLFieldAsKey[, orderCriterium])
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the <option> elements of the combo
	 */
	public String doLoadComboOptions(final String table,final String field,final String cultureId) throws R01MContentModelException {
		return doLoadComboOptions(table,field,cultureId,null);
	}
	public String doLoadComboOptions(final String table,final String field,final String cultureId,final String optionRestriction) throws R01MContentModelException {
		StringBuffer outOptions = new StringBuffer();
		Map options = doLoadComboOptionsMap(table,field,cultureId,optionRestriction);
		for (Iterator it = options.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			outOptions.append("<option value=\"").append(me.getKey()).append("\">").append(me.getValue()).append("</option>");
		}
		return outOptions.toString();
	}
	/**
	 * Called as (lang, comboId, optionKey, useHTMLFieldAsKey)
	 */
	public String doLoadComboOptionDescription(final String table,final String field,final String id,final String cultureId) throws R01MContentModelException {
		return (String)doLoadComboOptionsMap(table,field,cultureId).get(id);
	}
	public Map doLoadComboOptionsMap(final String table,final String field,final String cultureId) throws R01MContentModelException {
		return doLoadComboOptionsMap(table,field,cultureId,null);
	}
	/**
	 * @return key (the option id, or its HTML field when useHTMLFieldAsKey is "true") -> description
	 * 		   in the language; ordered by description when the order criterium is "description"
	 */
	public Map doLoadComboOptionsMap(final String table,final String field,final String cultureId,final String optionRestriction) throws R01MContentModelException {
		Map combo = (Map)_combos().get(field);
		if (combo == null) throw new R01MContentModelException("El combo " + field + " no existe");
		List entries = new ArrayList();
		for (Iterator it = combo.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			Properties option = (Properties)me.getValue();
			String key = "true".equalsIgnoreCase(cultureId) ? option.getProperty("html") : (String)me.getKey();
			String desc = option.getProperty(table,option.getProperty(R01MConstants.DEFAULT_LANG));
			entries.add(new String[] {key,desc});
		}
		if ("description".equalsIgnoreCase(optionRestriction)) {
			Collections.sort(entries,new Comparator() {
										public int compare(final Object o1,final Object o2) {
											return ((String[])o1)[1].compareTo(((String[])o2)[1]);
										}
							 });
		}
		Map outOptions = new LinkedHashMap();
		for (Iterator it = entries.iterator(); it.hasNext(); ) {
			String[] entry = (String[])it.next();
			outOptions.put(entry[0],entry[1]);
		}
		return outOptions;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	DOCUMENT SEARCH & PUBLICATION TARGETS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the documents (R01MSearchedDocuments) that match every criterium given: content,
	 * 		   document, language and internal name equal; name and tag contained (case ignored)
	 */
	public List doSearchDocuments(final R01MSearchedDocuments searchData) throws R01MContentModelException {
		if (searchData == null) throw new R01MContentModelException("No hay criterios de busqueda");
		List outDocs = new ArrayList();
		synchronized(R01MStandInRepository.getContents()) {
			for (Iterator it = R01MStandInRepository.getContents().values().iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				if (searchData.getContentOid() != null && !searchData.getContentOid().equals(content.getOid())) continue;
				for (Iterator itDocs = content.getDocuments().values().iterator(); itDocs.hasNext(); ) {
					R01MDocument doc = (R01MDocument)itDocs.next();
					if (searchData.getDocumentOid() != null && !searchData.getDocumentOid().equals(doc.getOid())) continue;
					if (searchData.getLanguage() != null && !searchData.getLanguage().equals(doc.getLanguage())) continue;
					if (searchData.getInternalName() != null && !searchData.getInternalName().equals(doc.getInternalName())) continue;
					if (!_contains(doc.getName(),searchData.getName()) || !_contains(doc.getTags(),searchData.getTag())) continue;
					R01MSearchedDocuments found = new R01MSearchedDocuments();
					found.setContentOid(content.getOid());
					found.setDocumentOid(doc.getOid());
					found.setLanguage(doc.getLanguage());
					found.setName(doc.getName());
					found.setInternalName(doc.getInternalName());
					found.setTag(doc.getTags());
					outDocs.add(found);
				}
			}
		}
		return outDocs;
	}
	/**
	 * @return the oids of the logical publications configured
	 */
	public List doGetAllowedTargetsToPublishDocuments() throws R01MContentModelException {
		try {
			Map pubs = R01MClientFactory.getPublisherConfigAPI().getLogicalPublicationsConfigs();
			return pubs != null ? new ArrayList(pubs.keySet()) : new ArrayList();
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MContentModelException("No se ha podido cargar la configuracion de publicacion: " + cfgEx.getMessage(),cfgEx);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE
/////////////////////////////////////////////////////////////////////////////////////////
	private static void _checkContext(final R01MUserContext userContext) throws R01MSecurityException {
		if (userContext == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	}
	private static R01MContent _content(final String contentOid) throws R01MContentModelException {
		R01MContent content = contentOid != null ? (R01MContent)R01MStandInRepository.getContents().get(contentOid) : null;
		if (content == null) throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
		return content;
	}
	private static List[] _results() {
		return new List[] {new ArrayList(),new ArrayList()};
	}
	private void _publicate(final R01MUserContext userContext,final List documentOids,final String repositoryOid,final int publicationType,final List[] results) throws R01MContentModelException {
		if (!doGetAllowedTargetsToPublishDocuments().contains(repositoryOid)) throw new R01MContentModelException("El repositorio de publicacion " + repositoryOid + " no existe");
		for (Iterator it = documentOids.iterator(); it.hasNext(); ) {
			List docOid = new ArrayList();
			docOid.add(it.next());
			try {
				_contentModel.doPublishDocuments(userContext,docOid,publicationType,new Date(),new ArrayList(),repositoryOid);
				results[0].add(docOid.get(0));
			} catch (Exception ex) {
				results[1].add(docOid.get(0));
			}
		}
	}
	private void _generate(final R01MUserContext userContext,final R01MContent content,final String documentOid,final List[] results) {
		R01MDocument doc = content.getDocument(documentOid);
		if (doc == null || doc.getDataFiles() == null) return;
		for (Iterator it = doc.getDataFiles().keySet().iterator(); it.hasNext(); ) {
			String dfOid = (String)it.next();
			try {
				_contentModel.doGenerateDataFileContent(userContext,content.getOid(),documentOid,dfOid,false,true,"",false,false);
				results[0].add(dfOid);
			} catch (Exception ex) {
				results[1].add(dfOid);
			}
		}
	}
	private R01MOperationInModelObjectResult _importDescriptor(final R01MUserContext userContext,final R01MContentLocation location,final String path,final boolean onlyTest) {
		try {
			R01MContent content = _fromXml(new String(R01MStandInFileSystem.read(path),"UTF-8"));
			content.validateObject();
			if (!onlyTest) _register(content,location);
			return new R01MOperationInModelObjectResult(content.getOid(),OBJ_CONTENT,true,"Importado " + path);
		} catch (Exception ex) {
			return new R01MOperationInModelObjectResult(null,OBJ_CONTENT,false,"No se ha podido importar " + path + ": " + ex.getMessage());
		}
	}
	/**
	 * Keeps a content read from a descriptor in the repository, at a location, with a new timestamp
	 * (the publications of a content stored already stay)
	 */
	private static R01MContent _register(final R01MContent content,final R01MContentLocation location) {
		R01MContent stored = (R01MContent)R01MStandInRepository.getContents().get(content.getOid());
		content.setStoreLocation(location);
		if (content.getDocuments() == null) content.setDocuments(new LinkedHashMap());
		long ts = System.currentTimeMillis();
		for (Iterator it = content.getDocuments().values().iterator(); it.hasNext(); ) {
			R01MDocument doc = (R01MDocument)it.next();
			R01MDocument storedDoc = stored != null ? stored.getDocument(doc.getOid()) : null;
			if (storedDoc != null) doc.setPublicationInfo(storedDoc.getPublicationInfo());
			doc.setLastUpdateTS(Math.max(ts,doc.getLastUpdateTS() + 1));
		}
		content.setLastUpdateTS(Math.max(ts,(stored != null ? stored.getLastUpdateTS() : content.getLastUpdateTS()) + 1));
		R01MStandInRepository.getContents().put(content.getOid(),content);
		return content;
	}
	/**
	 * A content imported as a new one: new oids, another name, not published
	 */
	private static void _renew(final R01MContent content,final String newName) throws R01MContentModelException {
		content.setOid(_newOid());
		content.setName(newName);
		Map docs = new LinkedHashMap();
		for (Iterator it = content.getDocuments().values().iterator(); it.hasNext(); ) {
			R01MDocument doc = (R01MDocument)it.next();
			doc.setOid(_newOid());
			doc.setPublicationInfo(null);
			doc.setRequestedPublications(null);
			doc.setUrlAliases(null);
			if (doc.getDataFiles() != null) {
				Map dataFiles = new LinkedHashMap();
				for (Iterator itDf = doc.getDataFiles().values().iterator(); itDf.hasNext(); ) {
					R01MDataFile dataFile = (R01MDataFile)itDf.next();
					dataFile.setOid(_newOid());
					dataFiles.put(dataFile.getOid(),dataFile);
				}
				doc.setDataFiles(dataFiles);
			}
			docs.put(doc.getOid(),doc);
		}
		content.setDocuments(docs);
	}
	/**
	 * @return the contents (each once) of the documents that the query finds
	 */
	private static List _found(final R01MQueryObject qry) {
		Set oids = new LinkedHashSet();
		for (Iterator it = R01MStandInSearchEngine.search(qry).iterator(); it.hasNext(); ) oids.add(((R01MSearchResultItem)it.next()).getContentOid());
		List outContents = new ArrayList();
		for (Iterator it = oids.iterator(); it.hasNext(); ) {
			Object content = R01MStandInRepository.getContents().get(it.next());
			if (content != null) outContents.add(content);
		}
		return outContents;
	}
	/**
	 * Writes a zip with the descriptor of each content (<oid>.xml) and, with files, the files of its
	 * folder (<oid>/...)
	 */
	private static void _writeZip(final String path,final List contents,final boolean withFiles) throws R01MContentModelException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ZipOutputStream zos = new ZipOutputStream(bos);
			for (Iterator it = contents.iterator(); it.hasNext(); ) {
				R01MContent content = (R01MContent)it.next();
				zos.putNextEntry(new ZipEntry(content.getOid() + ".xml"));
				zos.write(_xml(content).getBytes("UTF-8"));
				zos.closeEntry();
				String folder = _contentFolder(content);
				if (!withFiles || !R01MStandInFileSystem.isFolder(folder)) continue;
				for (Iterator itFiles = R01MStandInFileSystem.list(folder,folder,true).iterator(); itFiles.hasNext(); ) {
					String rel = ((com.solmevo.r01m.objects.datastore.R01MDataStoreItem)itFiles.next()).getWorkAreaRelativePath();
					String file = R01MStandInFileSystem.path(folder,rel);
					if (!R01MStandInFileSystem.isFile(file) || file.endsWith(".zip")) continue;
					zos.putNextEntry(new ZipEntry(content.getOid() + R01MStandInFileSystem.path(rel,null)));
					zos.write(R01MStandInFileSystem.read(file));
					zos.closeEntry();
				}
			}
			zos.close();
			R01MStandInFileSystem.write(path,bos.toByteArray(),false);
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se ha podido escribir el empaquetado " + path + ": " + ioEx.getMessage(),ioEx);
		}
	}
	/**
	 * @return entry name -> bytes of a zip
	 */
	private static Map _unzip(final byte[] zip) throws IOException {
		Map outEntries = new LinkedHashMap();
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
			if (entry.isDirectory()) continue;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int read = zis.read(buf); read > 0; read = zis.read(buf)) bos.write(buf,0,read);
			outEntries.put(entry.getName(),bos.toByteArray());
		}
		zis.close();
		return outEntries;
	}
	private static List _packages(final String contentOid,final boolean onlyActiveAndProcessed) {
		List outPackages = new ArrayList();
		synchronized(_opendataPackages) {
			for (Iterator it = _opendataPackages.values().iterator(); it.hasNext(); ) {
				R01MOpendataPackage pack = (R01MOpendataPackage)it.next();
				if (contentOid != null && !contentOid.equals(pack.getContentOidPackage())) continue;
				if (onlyActiveAndProcessed && (pack.getStatePackage() != R01MOpendataPackage.ACTIVE || pack.getOnProcessPackage() != 0 ||
											   pack.getSizePackage() <= 0 || !StringUtils.isEmptyString(pack.getErrMessagePackage()))) continue;
				outPackages.add(CloneUtils.cloneByReflection(pack));
			}
		}
		return outPackages;
	}
	private static synchronized Map _combos() throws R01MContentModelException {
		if (_combos == null) {
			InputStream is = null;
			try {
				is = ResourcesLoader.getResourceFileAsStream(COMBOS_FILE);
				_combos = (Map)XOManager.getObject(MAP_FILE,is);
			} catch (Exception ex) {
				throw new R01MContentModelException("No se han podido leer los combos de " + COMBOS_FILE + ": " + ex.getMessage(),ex);
			} finally {
				try { if (is != null) is.close(); } catch (IOException ioEx) { /* already read */ }
			}
		}
		return _combos;
	}
	private static boolean _contains(final String text,final String wanted) {
		return wanted == null || (text != null && text.toLowerCase().indexOf(wanted.toLowerCase()) >= 0);
	}
	private static String _xml(final R01MContent content) throws R01MContentModelException {
		try {
			return XOManager.getXML(R01MConstants.CONTENTMODEL_MAPFILE,content);
		} catch (XOMarshallerException xoEx) {
			throw new R01MContentModelException("No se ha podido convertir a XML el contenido " + content.getOid() + ": " + xoEx.getMessage(),xoEx);
		}
	}
	private static R01MContent _fromXml(final String xml) throws R01MContentModelException {
		try {
			Object obj = XOManager.getObject(R01MConstants.CONTENTMODEL_MAPFILE,xml);
			if (!(obj instanceof R01MContent)) throw new R01MContentModelException("El descriptor no es el de un contenido");
			return (R01MContent)obj;
		} catch (XOMarshallerException xoEx) {
			throw new R01MContentModelException("El descriptor del contenido no es valido: " + xoEx.getMessage(),xoEx);
		}
	}
	private static void _write(final String path,final String text) throws R01MContentModelException {
		try {
			R01MStandInFileSystem.write(path,text.getBytes("UTF-8"),false);
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se ha podido escribir " + path + ": " + ioEx.getMessage(),ioEx);
		}
	}
	private static R01MWorkArea _workArea(final R01MBaseLocationObject loc) throws R01MContentModelException {
		R01MWorkArea workArea = null;
		try {
			if (loc != null) workArea = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(loc.getServerOid(),loc.getDataRepositoryOid(),loc.getAreaOid(),loc.getWorkAreaOid());
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MContentModelException("No se ha podido cargar la configuracion de la workarea " + (loc != null ? loc.getWorkAreaOid() : null),cfgEx);
		}
		if (workArea == null) throw new R01MContentModelException("La workarea " + (loc != null ? loc.getWorkAreaOid() : null) + " no existe");
		return workArea;
	}
	private static String _contentFolder(final R01MContent content) throws R01MContentModelException {
		return R01MStandInFileSystem.path(_workArea(content.getStoreLocation()).getAbsolutePath(),
										  R01MPathHelpper.getContentWorkAreaRelativePath(content.getTypo(),content.getStoreLocation(),content.getOid(),content.getInternalName(),content.getName()));
	}
	private static String _descriptorPath(final R01MContent content) throws R01MContentModelException {
		return R01MStandInFileSystem.path(_contentFolder(content),content.getInternalName() + ".xml");
	}
	private static String _documentFolder(final R01MContent content,final R01MDocument doc) throws R01MContentModelException {
		return R01MStandInFileSystem.path(_contentFolder(content),
										  R01MPathHelpper.getDocumentContentRelativePath(content.getTypo(),content.getStoreLocation(),content.getOid(),content.getInternalName(),content.getName(),
												  										 doc.getOid(),doc.getLanguage(),doc.getInternalName()));
	}
	private static String _generatedFileName(final R01MDataFile dataFile) {
		return StringUtils.isEmptyString(dataFile.getGeneratedFileName()) ? dataFile.getName() + ".html" : dataFile.getGeneratedFileName();
	}
	private static String _newOid() throws R01MContentModelException {
		try {
			return R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,"content");
		} catch (GUIDDispenserException guidEx) {
			throw new R01MContentModelException("No se ha podido generar un oid: " + guidEx.getMessage(),guidEx);
		}
	}
}
