package com.solmevo.r01m.utils;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.publisher.R01MLogicalPublicationInfo;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeTemplateConfig;
import com.solmevo.r01m.config.objects.typologymanagement.R01MPresentationTemplateConfig;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.objects.publisher.R01MPublicationDestination;
import com.solmevo.r01m.objects.publisher.R01MPublish;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentModelAPI;
import com.solmevo.r01m.services.R01MStorageConfigAPI;
import com.solmevo.r01m.services.R01MTypologyManagementConfigAPI;
import com.solmevo.r01m.utils.portal.R01MPortalPathHelpper;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clase de utilidad para componer URLs
 */
public class R01MURLHelpper
	 implements Serializable {

	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = 7246820496631566204L;
//-------------------------------------------------------------------------------------------------------------------------
//	STATICS
//-------------------------------------------------------------------------------------------------------------------------	
	
/**
 * Default storage configuration API implementation
 */
	private static R01MStorageConfigAPI storageAPI
																= R01MClientFactory.getStorageConfigAPI();
/**
 * Default typoConfig API implementation
 */
	private static R01MTypologyManagementConfigAPI typoMgmtAPI
																= R01MClientFactory.getTypologyManagementConfigAPI();
	
    /**
     * Tipo de log
     */
	private static final String LOG_TYPE_ID = "r01m.util";
//-------------------------------------------------------------------------------------------------------------------------
//	METHODS
//-------------------------------------------------------------------------------------------------------------------------
    /**
	 * Metodo que recalcula las URLs de publicación de los documentos y las URLs
	 * de edición, previsualización y generación de sus dataFiles.
	 * @param content R01MContent con los datos del recurso a recalcular las URLs
	 */
	public static void reCalculateContentURLs( final R01MContent content ) {
		// Every document gets its data file edit, preview and generate URLs rebuilt, but a
		// publication URL is set only for publication entries in state 1 whose document has data
		// files and an initial data file. A content with no documents map is left untouched.
		R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
				.finest("Re calculando URLs del contenido: " + content.getOid() + " (" + (content.getDocuments() != null ? content.getDocuments().size() : 0) + " documents)\r\n");
		// Map values are cast to R01MDocument; the keys are not used here.
		final Map documents = content.getDocuments();
		if (documents != null) {
			final Iterator dIt = documents.entrySet().iterator();
			while (dIt.hasNext()) {
				final Map.Entry dMe = (Map.Entry) dIt.next();
				final R01MDocument currDoc = (R01MDocument) dMe.getValue();
				R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
						.finest("\t-Documento: " + currDoc.getOid() + "(" + ((currDoc.getDataFiles() != null) ? currDoc.getDataFiles().size() : 0) + " dataFiles)\r\n");
				// Comprueba la publicación del documento. En primer lugar se extrae
				// la lista de PublicacionInTarget por si hay más de una.
				final List publications = currDoc.getPublicationInfo();
				// A document may be published to several logical targets, so each target entry
				// keeps its own URL.
				if (publications != null) {
					final Iterator pIt = publications.iterator();
					while (pIt.hasNext()) {
						final R01MDocumentPublicationTarget pubInTargetInfo = (R01MDocumentPublicationTarget) pIt.next();
						// Estado 1: documento publicado
						if (pubInTargetInfo.getState() == 1) {
							// --- Cálculo de la url del documento desde un repositorio
							String pubTargetOid = pubInTargetInfo.getOid();
							// Only the first destination system of the logical publication is used
							// for the URL, so the destination array needs at least one element.
							String[] destSystemsOids;
							try {
								destSystemsOids = R01MClientFactory.getPublisherConfigAPI().getLogicalPublicationConfig(pubTargetOid).getDestinationSystemsOids();
							} catch (final R01MConfigLoadException cfgLoadEx) {
								// When the logical publication config cannot be loaded, the
								// destination becomes the single literal "[error]". The URL is
								// still built and stored with that value as the destination.
								cfgLoadEx.printStackTrace(System.out);
								destSystemsOids = new String[] { "[error]" };
							}
							// This guard stops a publication URL for a document without data
							// files. Edit URLs further down have their own guard.
							final Map datafiles = currDoc.getDataFiles();
							if (datafiles != null && destSystemsOids != null && destSystemsOids.length > 0) {
								// The publication URL always points at the document's initial data
								// file, never at the other data files.
								final R01MDataFile datafileInitialPage = currDoc.getDocumentInitialDataFile();
								if (datafileInitialPage != null) {
									// The document language is passed as the URL language as well
									// as the document language.
									final String publicationURL = R01MURLHelpper.getDefaultGeneratedDataFileViewURL(currDoc.getLanguage(),
										content.getTypo(),
										content.getStoreLocation(),
										content.getOid(), content.getName(), content.getName(),
										currDoc.getOid(), currDoc.getLanguage(), currDoc.getInternalName(),
										datafileInitialPage.getOid(), datafileInitialPage.getName(), datafileInitialPage.getName(),
										datafileInitialPage.getTemplateOid(),
										pubTargetOid,
										destSystemsOids[0]);
									// This overwrites any URL already stored on this publication
									// entry.
									pubInTargetInfo.setUrl(publicationURL);
									R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
											.finest("\t\tPublicacion destino: " + pubInTargetInfo.getOid() + " URL=" + publicationURL + "\r\n");
								} else {
									R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
											.finest("\t\tPublicacion destino: " + pubInTargetInfo.getOid() + " no hay archivo de inicio. No se calcula la url\r\n");
								}
							}
						} else {
							// Entries in any state other than 1 keep whatever URL they already
							// had.
							R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
									.finest("\t\tdocumento NO publicado. No se calculan URLs\r\n");
						}
					} //--- fin while(pIt.hasNext())
				} //--- fin if (publications != null)

				// --- Cálculo de las urls de edición de cada datafile
				final Map datafiles = currDoc.getDataFiles();
				// This loop runs whether or not the document is published, so edit, preview and
				// generate URLs exist for unpublished documents too.
				if (datafiles != null) {
					final Iterator dfIt = datafiles.entrySet().iterator();
					while (dfIt.hasNext()) {
						final Map.Entry dfMe = (Map.Entry) dfIt.next();
						final R01MDataFile currDataFile = (R01MDataFile) dfMe.getValue();

						// The language is null, so these three URLs are built without a request
						// language variable.
						final String editURL = R01MURLHelpper.getDataFileEditionURL(null,
							content.getTypo(),
							content.getStoreLocation(),
							content.getOid(), content.getName(), content.getName(),
							currDoc.getOid(), currDoc.getLanguage(), currDoc.getInternalName(),
							currDataFile.getOid(), currDataFile.getName(), currDataFile.getName(),
							currDataFile.getTemplateOid());

						// Preview comes from the server URL pattern "dataFilePreview", while edit
						// and generate come from the template's own URL patterns.
						final String previewURL = R01MURLHelpper.getDefaultGeneratedDataFilePreviewURL(null,
							content.getTypo(),
							content.getStoreLocation(),
							content.getOid(), content.getName(), content.getName(),
							currDoc.getOid(), currDoc.getLanguage(), currDoc.getInternalName(),
							currDataFile.getOid(), currDataFile.getName(), currDataFile.getName(),
							currDataFile.getTemplateOid());

						final String generateURL = R01MURLHelpper.getDataFileGenerateURL(null,
							content.getTypo(),
							content.getStoreLocation(),
							content.getOid(), content.getName(), content.getName(),
							currDoc.getOid(), currDoc.getLanguage(), currDoc.getInternalName(),
							currDataFile.getOid(), currDataFile.getName(), currDataFile.getName(),
							currDataFile.getTemplateOid());
						// An error result of the form "[error]:[message]" is stored in the data
						// file like any other URL.
						currDataFile.setEditUrl(editURL);
						currDataFile.setGenerateUrl(generateURL);
						currDataFile.setPreviewUrl(previewURL);

						R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
								.finest("\t\t\t-dataFile :" + currDataFile.getOid() + "-");


						R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
						.finest("Datos de composición de URL : content.getOid="+content.getOid()+",content.getName="+content.getName()+",document.getOid="+currDoc.getOid()+",document.getLanguage="+currDoc.getLanguage()+",document.getInternalName="+currDoc.getInternalName()+",datafile.getOid="+currDataFile.getOid()+",datafile.getName="+currDataFile.getName()+",datafile.getName="+currDataFile.getName()+",datafile.getTemplateOid="+currDataFile.getTemplateOid()+",typo="+content.getTypo().composeMemoCode()+",content.store="+content.getStoreLocation().composeMemoCode()+"\r\n");
						
						R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
								.finest("\t\t\t\tUrl de edición =" + editURL + "\r\n");
						R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
								.finest("\t\t\t\tUrl de preview =" + previewURL + "\r\n");
						R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
								.finest("\t\t\t\tUrl de generacion =" + generateURL + "\r\n");
						R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
								.finest("\t\t\t\t---OK---\r\n");
					}
				}
			}
		}
	}
	
	
	/**
	 * Returns the content server admin URL
	 * @param serverOid server oid
	 * @return String
	 */
	public static String getContentServerAdministrationURL(final String serverOid) {
		// Returns null, and logs, when the server config cannot be loaded.
		String outURL = null;
		try {
			final R01MServer serverCfg = storageAPI.getServerConfig(serverOid);
			// The server URL table is looked up under the key "serverAdmin"; no pattern variables
			// are replaced in it.
			outURL = new String((String) serverCfg.getUrls().get("serverAdmin"));
		} catch (final R01MConfigLoadException cfgLoadEx) {
			cfgLoadEx.printStackTrace(System.out);
			R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
					.severe("Error al cargar la configuracion del servidor " + serverOid + ": " + cfgLoadEx.getMessage());
		}
		return outURL;
	}

	/**
	 * Returns the edit content URL
	 * @param lang language	
	 * @param typo content typology
	 * @param loc content location
	 * @param contentOid content oid
	 * @param contentInternalName content name
	 * @param contentName content name
	 * @return String
	 */
	public static String getContentEditionURL(final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
										 final String contentOid, final String contentInternalName, final String contentName) {

		// Only the content-level variables are filled; document, data file, template and
		// publication variables are null for the "contentEdit" pattern.
		return R01MURLHelpper._obtainServerURLPattern("contentEdit",
			lang, typo, loc,
			contentOid, contentInternalName, contentName,
			null, null, null,
			null, null, null,
			null, null, null,
			null, null, null);
	}
	
	/**
	 * Returns the edit document URL
	 * @param lang language	
	 * @param typo content typology
	 * @param loc content location
	 * @param contentOid content oid
	 * @param contentInternalName content name
	 * @param contentName content name
	 * @param documentOid document oid
	 * @param documentLanguage document lanuguage
	 * @param documentInternalName document name
	 * @return String
	 */
	public static String getDocumentEditionURL(final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
										final String contentOid, final String contentInternalName, final String contentName,
										final String documentOid, final String documentLanguage, final String documentInternalName) {

		// Uses the server pattern "documentEdit" with content and document variables; data file
		// and publication variables stay null.
		return R01MURLHelpper._obtainServerURLPattern("documentEdit",
			lang, typo, loc,
			contentOid, contentInternalName, contentName,
			documentOid, documentLanguage, documentInternalName,
			null, null, null,
			null, null, null,
			null, null, null);
	}
	
	/**
	 * Returns the document preview URL
	 * @param lang language	
	 * @param typo content typology
	 * @param loc content location
	 * @param contentOid content oid
	 * @param contentInternalName content name
	 * @param contentName content name
	 * @param documentOid document oid
	 * @param documentLanguage document lanuguage
	 * @param documentInternalName document name
	 * @param initialDataFileOid main dataFile oid
	 * @param initialDataFileInternalName main dataFile name
	 * @param initialDataFileName main dataFile name
	 * @param initialDataFileTemplateOid main dataFile template oid
	 * @return String
	 */
	public static String getDocumentPreviewURL(final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
										final String contentOid, final String contentInternalName, final String contentName,
										final String documentOid, final String documentLanguage, final String documentInternalName,
										final String initialDataFileOid,final String initialDataFileInternalName,final String initialDataFileName,final String initialDataFileTemplateOid) {
		// A document preview is the preview of its initial data file, so the caller passes that
		// data file's fields.
		return R01MURLHelpper.getDefaultGeneratedDataFilePreviewURL(lang, typo, loc,
			contentOid, contentInternalName, contentName,
			documentOid, documentLanguage, documentInternalName,
			initialDataFileOid, initialDataFileInternalName, initialDataFileName, initialDataFileTemplateOid);
	}
	
	/**
	 * Returns the default generated document view URL in a specific repository
	 * @param content content
	 * @param documentOid document oid
	 * @param repositoryToPublishOid publication target
	 * @return document publication URL
	 */
	public static String getDocumentPublicationInRepositoryURL(final R01MContent content, final String documentOid, final String repositoryToPublishOid){
		// Returns an empty string, not an error marker, when the config cannot be loaded, no
		// destination is configured, the document is not in the content, or it has no initial data
		// file.
		String documentPublishURL = "";
		R01MLogicalPublicationInfo logicalPublicationInfo;
		try {
			// A config load failure is swallowed here and gives the empty result.
			logicalPublicationInfo = R01MClientFactory.getPublisherConfigAPI().getLogicalPublicationConfig(repositoryToPublishOid);
		} catch (final R01MConfigLoadException e) {
			return documentPublishURL;
		}
		if (logicalPublicationInfo.getDestinationSystemsOids() != null &&
			logicalPublicationInfo.getDestinationSystemsOids().length > 0){
			// Only the first destination system of the logical publication is used.
			final R01MPublicationDestination logicalDest = new R01MPublicationDestination(logicalPublicationInfo.getDestinationSystemsOids()[0]);
			// The document must already be loaded in the content's documents map; it is not
			// fetched from the repository.
			if (content.getDocuments() != null &&
				content.getDocuments().containsKey(documentOid)){
				final R01MDocument document = content.getDocument(documentOid);
				final R01MDataFile datafileInitialPage = document.getDocumentInitialDataFile();
				if (datafileInitialPage != null){
					// The document language serves as both the URL language and the document
					// language.
					documentPublishURL = R01MURLHelpper.getDefaultGeneratedDataFileViewURL(document.getLanguage(),
						content.getTypo(),
						content.getStoreLocation(),
						content.getOid(), content.getInternalName(), content.getName(),
						document.getOid(), document.getLanguage(), document.getInternalName(),
						datafileInitialPage.getOid(), datafileInitialPage.getInternalName(), datafileInitialPage.getName(),
						datafileInitialPage.getTemplateOid(),
						repositoryToPublishOid,
						logicalDest.getOid());
				}
			}
		}
		return documentPublishURL;
	}
	
	/**
	 * Returns the edit dataFile URL
	 * @param lang language
	 * @param typo content typology
	 * @param loc content location
	 * @param contentOid content oid
	 * @param contentInternalName content name
	 * @param contentName content name
	 * @param documentOid document oid
	 * @param documentLanguage document lanuguage
	 * @param documentInternalName document name
	 * @param dataFileOid dataFile oid
	 * @param dataFileInternalName dataFile name
	 * @param dataFileName dataFile name
	 * @param templateOid template oid
	 * @return String
	 */
	public static String getDataFileEditionURL(final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
										final String contentOid, final String contentInternalName, final String contentName,
										final String documentOid, final String documentLanguage, final String documentInternalName,
										final String dataFileOid, final String dataFileInternalName, final String dataFileName,
										final String templateOid) {
		// The pattern "edit" comes from the content type template config, not from the server
		// config, so each template can define its own editor URL.
		return R01MURLHelpper._obtainContentTypeURLPattern("edit",
			lang, typo, loc,
			contentOid, contentInternalName, contentName,
			documentOid, documentLanguage, documentInternalName,
			dataFileOid, dataFileInternalName, dataFileName,
			templateOid, null, null);
	}
	
	/**
	 * Returns the generate dataFile URL
	 * @param lang language	
	 * @param typo content typology
	 * @param loc content location
	 * @param contentOid content oid
	 * @param contentInternalName content name
	 * @param contentName content name
	 * @param documentOid document oid
	 * @param documentLanguage document lanuguage
	 * @param documentInternalName document name
	 * @param dataFileOid dataFile oid
	 * @param dataFileInternalName dataFile name
	 * @param dataFileName dataFile name
	 * @param templateOid template oid
	 * @return String
	 */
	public static String getDataFileGenerateURL(final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
										final String contentOid, final String contentInternalName, final String contentName,
										final String documentOid, final String documentLanguage, final String documentInternalName,
										final String dataFileOid,final String dataFileInternalName,final String dataFileName,final String templateOid) {
		// Uses the template pattern "generate" with the same variables as the edit URL.
		return R01MURLHelpper._obtainContentTypeURLPattern("generate",
			lang, typo, loc,
			contentOid, contentInternalName, contentName,
			documentOid, documentLanguage, documentInternalName,
			dataFileOid, dataFileInternalName, dataFileName,
			templateOid, null, null);
	}
	
	/**
	 * Returns the default generated dataFile preview URL
	 * @param lang language
	 * @param typo content typology
	 * @param loc content location
	 * @param contentOid content oid
	 * @param contentInternalName content name
	 * @param contentName content name
	 * @param documentOid document oid
	 * @param documentLanguage document lanuguage
	 * @param documentInternalName document name
	 * @param dataFileOid dataFile oid
	 * @param dataFileInternalName dataFile name
	 * @param dataFileName dataFile name
	 * @param templateOid template oid
	 * @return String
	 */
	public static String getDefaultGeneratedDataFilePreviewURL(final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
										final String contentOid, final String contentInternalName, final String contentName,
										final String documentOid, final String documentLanguage, final String documentInternalName,
										final String dataFileOid, final String dataFileInternalName,final String dataFileName,final String templateOid) {
		// Failures are returned as "[error]:[message]" strings instead of thrown, so callers have
		// to check for that prefix.
		try {
			// The template config depends on location and typology as well as the template oid, so
			// the same template oid can resolve differently per repository.
			final R01MContentTypeTemplateConfig templateCfg = R01MURLHelpper.typoMgmtAPI.getTemplateConfig(loc,typo,templateOid);
			if (templateCfg != null) {
				final R01MPresentationTemplateConfig tplCfg = templateCfg.getDefaultPresentationTemplate();
				// A template config without a default presentation template cannot produce a
				// preview URL.
				if (tplCfg == null) {
					final String errMsg = "Plantilla de presentacion " + templateCfg.getDefaultPresentationTemplate() +
								" NO definida en el fichero typologyManagementConfig.xml para el tipo " + typo.getClusterOid()
								+ ":" + typo.getFamilyOid() + ":" + typo.getTypeOid();
					R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
							.severe(errMsg);
					return "[error]:[" + errMsg + "]";
				}
				// The language argument is not forwarded; the preview is always built with a null
				// language.
				return R01MURLHelpper.getGeneratedDataFilePreviewURL(null, typo,loc,
						contentOid, contentInternalName, contentName,
						documentOid,  documentLanguage,  documentInternalName,
						dataFileOid, dataFileInternalName, dataFileName, templateOid,
						tplCfg.getOid(), tplCfg.getInstanceId(), templateCfg.getMainGeneratedFileName());	
			} else {
				// A missing template config is logged as severe and returned as an error string.
				final String errMsg = "NO se ha encontrado la configuración de la plantilla " + templateOid+" para el tipo "+typo.getClusterOid()
						+ ":" + typo.getFamilyOid() + ":" + typo.getTypeOid() +">> Revisa el fichero typologyManagementConfig.xml";
				R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
						.severe(errMsg);
				return "[error]:[" + errMsg + "]";
			}

		} catch (final R01MConfigLoadException cfgLoadEx) {
			cfgLoadEx.printStackTrace(System.out);
			// The config exception is printed but not sent to the R01F log, unlike the other error
			// branches.
			return "[error]:[" + cfgLoadEx.getMessage() + "]";
		}		
	}

	/**
	 * Returns the default generated dataFile view URL
	 * @param lang language
	 * @param typo content typology
	 * @param loc content location
	 * @param contentOid content oid
	 * @param contentInternalName content name
	 * @param contentName content name
	 * @param documentOid document oid
	 * @param documentLanguage document lanuguage
	 * @param documentInternalName document name
	 * @param dataFileOid dataFile oid
	 * @param dataFileInternalName dataFile name
	 * @param dataFileName dataFile name
	 * @param templateOid template oid
	 * @param logicalPublicationTargetOid logical publication target
	 * @param publicationTargetOid publication target
	 * @return String
	 */
	public static String getDefaultGeneratedDataFileViewURL(final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
										final String contentOid, final String contentInternalName, final String contentName,
										final String documentOid, final String documentLanguage, final String documentInternalName,
										final String dataFileOid, final String dataFileInternalName,final String dataFileName,final String templateOid,
										final String logicalPublicationTargetOid, final String publicationTargetOid) {
		// Each check returns early with "[error]:[message]"; the last step runs only when the
		// template oid, its config and its default presentation template all exist.
		String errMsg;

		try {
			// An empty or null template oid is rejected before any config lookup.
			if (StringUtils.isEmptyString(templateOid)) {
				errMsg = "La plantilla solicitada para el tipo " + typo.getClusterOid()
						+ ":" + typo.getFamilyOid() + ":" + typo.getTypeOid() + " es NULA o vacia.";
				R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
						.severe(errMsg);
				return "[error]:[" + errMsg + "]";
			}

			// The lookup key is the location, typology and template oid together.
			final R01MContentTypeTemplateConfig templateCfg = R01MURLHelpper.typoMgmtAPI.getTemplateConfig(loc,typo,templateOid);
			// La propia plantilla está definida en los ficheros xml de gestión
			// de los tipos de contenido
			if (templateCfg == null) {
				errMsg = "NO se ha encontrado la configuración de la plantilla " + templateOid+" para el tipo "+typo.getClusterOid()
						+ ":" + typo.getFamilyOid() + ":" + typo.getTypeOid() +">> Revisa el fichero typologyManagementConfig.xml";
				R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
						.severe(errMsg);
				return "[error]:[" + errMsg + "]";
			}

			// The presentation template's oid and instance id, plus the template's main generated
			// file name, become variables of the view pattern.
			final R01MPresentationTemplateConfig tplCfg = templateCfg.getDefaultPresentationTemplate();
			if (tplCfg == null) {
				errMsg = "Plantilla de presentacion " + templateCfg.getDefaultPresentationTemplate() +
							" NO definida en el fichero typologyManagementConfig.xml para el tipo " + typo.getClusterOid()
							+ ":" + typo.getFamilyOid() + ":" + typo.getTypeOid();
				R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
						.severe(errMsg);
				return "[error]:[" + errMsg + "]";
			}
			// The language argument is dropped here and null is passed on.
			return R01MURLHelpper.getGeneratedDataFileViewURL(null, typo,loc,
					contentOid, contentInternalName, contentName,
					documentOid,  documentLanguage,  documentInternalName,
					dataFileOid, dataFileInternalName, dataFileName, templateOid, 
					tplCfg.getOid(), tplCfg.getInstanceId(), templateCfg.getMainGeneratedFileName(), 
					logicalPublicationTargetOid, publicationTargetOid);
			
		} catch (final R01MConfigLoadException cfgLoadEx) {
			// Unlike the other error branches, a config load failure here is returned without
			// being logged.
			return "[error]:[" + cfgLoadEx.getMessage() + "]";
		} 

	}
	
	/**
	 * Returns the default generated dataFile view URL of the document's initial dataFile
	 * in the default logical publication
	 * @param documentOid document oid
	 * @return String (the error message if the document or the configuration can't be loaded)
	 */
	public static String getDefaultGeneratedDataFileViewURL(final String documentOid) {
		// On failure this returns the exception message as it is, without the "[error]:[...]"
		// wrapper used by the other builders.
		String msg = "";
		try {
			// Content and document are loaded with a master system user context, so the caller's
			// own permissions play no part.
			final R01MContentModelAPI contentAPI = R01MClientFactory.getContentModelAPI(R01MAuthManager
					.createMasterSystemUserContext());
			// The parent content is looked up first because the typology, store location and names
			// come from the content, not the document.
			final String contentOid = contentAPI.getDocumentParentContent(documentOid);
			final R01MContent content = contentAPI.loadContent(contentOid);
			final R01MDocument document = contentAPI.loadDocument(documentOid);
			final R01MDataFile dataFile = document.getDocumentInitialDataFile();
			if (dataFile == null) {
				return msg;
			}
			// Always targets the default logical publication.
			final R01MLogicalPublicationInfo logicalPublicationInfo = R01MClientFactory.getPublisherConfigAPI()
					.getLogicalPublicationConfig(R01MPublish.DEFAULT_LOGICAL_PUBLICATION);
		
			// The first destination system of the default logical publication is used as the
			// publication target.
			final List logicalDestinationNames = Arrays
					.asList(logicalPublicationInfo.getDestinationSystemsOids());
			if (logicalDestinationNames.isEmpty()) {
				return msg;
			}
			// This delegates to the full-argument overload, which applies the template checks and
			// may still return an "[error]:[...]" string.
			return R01MURLHelpper.getDefaultGeneratedDataFileViewURL(null,
					content.getTypo(),
					content.getStoreLocation(), contentOid,
					content.getInternalName(), content.getName(),
					documentOid, document.getLanguage(),
					document.getInternalName(), dataFile.getOid(),
					dataFile.getInternalName(), dataFile.getName(),
					dataFile.getTemplateOid(),
					R01MPublish.DEFAULT_LOGICAL_PUBLICATION,
					(String) logicalDestinationNames.get(0));

			
		} catch (final R01MSecurityException ex) {
			msg = ex.getMessage();
		} catch (final R01MContentModelException ex) {
			msg = ex.getMessage();
		} catch (final R01MConfigLoadException ex) {
			msg = ex.getMessage();
		}
		// Still empty here only when one of the caught exceptions carried no message.
		return msg;
	}	

	/**
	 * Returns the generated dataFile preview URL
	 * @param lang language	
	 * @param typo content typology
	 * @param loc content location
	 * @param contentOid content oid
	 * @param contentInternalName content name
	 * @param contentName content name
	 * @param documentOid document oid
	 * @param documentLanguage document lanuguage
	 * @param documentInternalName document name
	 * @param dataFileOid dataFile oid
	 * @param dataFileInternalName dataFile name
	 * @param dataFileName dataFile name
	 * @param templateOid template oid
	 * @param presentationTemplateOid presentation template oid
	 * @param presentationTemplateInstanceId presentation template id
	 * @param generatedFileName template generated file name
	 * @return String
	 */
	public static String getGeneratedDataFilePreviewURL(final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
										final String contentOid, final String contentInternalName, final String contentName,
										final String documentOid, final String documentLanguage, final String documentInternalName,
										final String dataFileOid, final String dataFileInternalName,final String dataFileName,final String templateOid,
										final String presentationTemplateOid,final String presentationTemplateInstanceId,final String generatedFileName) {
		// The language is always null and the scope is "admin"; both publication target variables
		// are null for a preview.
		Properties vars = R01MVariables.composeVariableParams(null, "admin", loc, typo, contentOid,
				contentInternalName, contentName, documentOid, documentLanguage, documentInternalName,
				dataFileOid, dataFileInternalName, dataFileName, templateOid, presentationTemplateOid,
				presentationTemplateInstanceId, generatedFileName, null, null);
		// new String on a null generated file name throws NullPointerException, so a file name is
		// required.
		String effectiveGeneratedFileName = new String(generatedFileName);
		effectiveGeneratedFileName = R01MVariables.customize(effectiveGeneratedFileName, vars);
		// The file name may itself hold variables, so it is resolved first and stored back under
		// "model.generatedFileName". The server pattern then sees the resolved name instead of the
		// raw template text, so this must come before the pattern is filled.
		vars.put("model.generatedFileName", effectiveGeneratedFileName);
		
		// Uses the server pattern "dataFilePreview" for the server of the given location.
		return R01MURLHelpper._obtainServerURLPattern("dataFilePreview", loc, vars);
	}
	
	/**
	 * Returns the generated dataFile view URL
	 * @param lang language	
	 * @param typo content typology
	 * @param loc content location
	 * @param contentOid content oid
	 * @param contentInternalName content name
	 * @param contentName content name
	 * @param documentOid document oid
	 * @param documentLanguage document lanuguage
	 * @param documentInternalName document name
	 * @param dataFileOid dataFile oid
	 * @param dataFileInternalName dataFile name
	 * @param dataFileName dataFile name
	 * @param templateOid template oid
	 * @param presentationTemplateOid presentation template oid
	 * @param presentationTemplateInstanceId presentation template id
	 * @param generatedFileName template generated file name
	 * @param logicalPublicationTargetOid publication target
	 * @param publicationTargetOid original publication target
	 * @return String
	 */
	public static String getGeneratedDataFileViewURL(final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
										final String contentOid, final String contentInternalName, final String contentName,
										final String documentOid, final String documentLanguage, final String documentInternalName,
										final String dataFileOid, final String dataFileInternalName,final String dataFileName,final String templateOid,
										final String presentationTemplateOid,final String presentationTemplateInstanceId,final String generatedFileName,
										final String logicalPublicationTargetOid, final String publicationTargetOid) {
		// Same as the preview variables, plus the logical and real publication targets that the
		// view pattern may reference.
		Properties vars = R01MVariables.composeVariableParams(null, "admin", loc, typo, contentOid,
				contentInternalName, contentName, documentOid, documentLanguage, documentInternalName,
				dataFileOid, dataFileInternalName, dataFileName, templateOid, presentationTemplateOid,
				presentationTemplateInstanceId, generatedFileName, logicalPublicationTargetOid, publicationTargetOid);
		String effectiveGeneratedFileName = new String(generatedFileName);
		effectiveGeneratedFileName = R01MVariables.customize(effectiveGeneratedFileName, vars);
		// The resolved file name replaces the raw one before the pattern is filled, as in the
		// preview builder.
		vars.put("model.generatedFileName", effectiveGeneratedFileName);
		
		// Uses the server pattern "dataFileView".
		return R01MURLHelpper._obtainServerURLPattern("dataFileView", loc, vars);
		
	}

	/**
	 * Returns the page editor URL
	 * @param lang language
	 * @param loc portal location
	 * @param portalOid portal oid
	 * @param pageOid page oid
	 * @param pageInternalName page name
	 * @param pageLang page language
	 * @param logicalPublicationTargetOid logical publication target
	 * @param publicationTargetOid publication target
	 * @return page editor URL
	 */
	public static final String getPortalPageEditURL(final String lang, final R01MPortalLocation loc, final String portalOid,
										final String pageOid, final String pageInternalName, final String pageLang,
										final String logicalPublicationTargetOid, final String publicationTargetOid) {

		// The language is ignored and null is passed; page variables are filled in the "admin"
		// scope.
		Properties vars = R01MVariables.composePortalVariableParams(null, "admin", loc, portalOid,
				pageOid, pageInternalName, pageLang, logicalPublicationTargetOid, publicationTargetOid);
		// The edit URL comes from the server pattern "portalPageEdit" of the portal location's
		// server.
		return R01MURLHelpper._obtainServerURLPattern("portalPageEdit", loc, vars);
		
	}
	
	/**
	 * Returns the page admin URL
	 * @param lang language
	 * @param loc portal location
	 * @param portalOid portal oid
	 * @param pageOid page oid
	 * @param pageInternalName page name
	 * @param pageLang page language
	 * @param logicalPublicationTargetOid logical publication target
	 * @param publicationTargetOid publication target
	 * @return page admin URL
	 */
	public static final String getPortalPageAdminURL(final String lang, final R01MPortalLocation loc, final String portalOid,
										final String pageOid, final String pageInternalName, final String pageLang,
										final String logicalPublicationTargetOid, final String publicationTargetOid) {
		
		// Only the language, portal oid, page internal name and page language are used; the
		// location, page oid and publication targets are ignored.
		return R01MPortalPathHelpper.obtainAdminPageURL(
						lang,
						portalOid,pageInternalName,pageLang);
		
	}
	
	/**
	 * Returns the page preview URL
	 * @param lang language
	 * @param loc portal location
	 * @param portalOid portal oid
	 * @param pageOid page oid
	 * @param pageInternalName page name
	 * @param pageLang page language
	 * @param logicalPublicationTargetOid logical publication target
	 * @param publicationTargetOid publication target
	 * @return page preview URL
	 */
	public static final String getPortalPagePreviewURL(final String lang, final R01MPortalLocation loc, final String portalOid,
										final String pageOid, final String pageInternalName, final String pageLang,
										final String logicalPublicationTargetOid, final String publicationTargetOid) {
		
		// Builds exactly the same URL as getPortalPageViewURL.
		return R01MPortalPathHelpper.obtainPortalPageURL(
				portalOid,pageInternalName,pageLang);
	}
	
	/**
	 * Returns the page view URL
	 * @param lang language
	 * @param loc portal location
	 * @param portalOid portal oid
	 * @param pageOid page oid
	 * @param pageInternalName page name
	 * @param pageLang page language
	 * @param logicalPublicationTargetOid logical publication target
	 * @param publicationTargetOid publication target
	 * @return page view URL
	 */
	public static final String getPortalPageViewURL(final String lang, final R01MPortalLocation loc, final String portalOid,
										final String pageOid, final String pageInternalName, final String pageLang,
										final String logicalPublicationTargetOid, final String publicationTargetOid) {
		
		// Only the portal oid, page internal name and page language are used.
		return R01MPortalPathHelpper.obtainPortalPageURL(
				portalOid,pageInternalName,pageLang);
	}
	
	/**
	 * Obtain URLalias field format
	 * Requirements:
	 * - lower case
	 * - blank characters are not allowed, replace by the configured separator
	 * - accented vowels and 'ñ' are replaced by the plain letter
	 * - leading and trailing '-' are removed, and repeated '-' are collapsed
	 * - the words in the black list are removed
	 * - ends with a '/' and does not start with '/'
	 * - the only one characters allowed (without parse) are a-z A-Z 0-9 \_ \- \| \+ \/
	 * @param url String
	 * @return URLalias field format
	 */
	public static String parseUrlAlias(final String url) {
		// A null input returns null; an empty input ends up as an empty string, because the '/'
		// added at the end is removed again at the start.
		if (url == null) {
			return null;
		}
		// Spaces and every character outside the allowed set are replaced with this configured
		// separator.
		final String sep = XMLProperties.getProperty(R01MConstants.API_APPCODE, "aliasManagement/separator");
		String urlToReturn = url;
		// Lower-casing comes first so that upper-case accented letters are covered by the
		// lower-case accent rules below. For example, with a '-' separator, " Año Nuevo!" becomes
		// "ano-nuevo/".
		urlToReturn = urlToReturn.toLowerCase();

		// --- Caracteres en blanco se cambian por el separador
		urlToReturn = StringUtils.replaceString(urlToReturn, " ", sep);
	
		// --- Quitar acentos y ñ
		urlToReturn = urlToReturn.replaceAll("[áàâä]", "a");
		// Accents are stripped before the character filter; otherwise accented letters would turn
		// into separators.
		urlToReturn = urlToReturn.replaceAll("[éèêë]", "e");
		urlToReturn = urlToReturn.replaceAll("[íìîï]", "i");
		urlToReturn = urlToReturn.replaceAll("[óòôö]", "o");
		urlToReturn = urlToReturn.replaceAll("[úùûü]", "u");
		urlToReturn = urlToReturn.replaceAll("ñ", "n");
		
		// Anything still outside a-z, A-Z, 0-9, '_', '/', '|', '+' and '-' becomes the separator,
		// one separator per character.
		urlToReturn = urlToReturn.replaceAll("[^a-zA-Z0-9_/|+-]", sep);

		//--- Quitar guiones iniciales y finales
		final String dashPattern = "^-*(.*[^-]+)-*$";
		// Trimming handles '-' characters only, not the configured separator. "--abc--" becomes
		// "abc". A string made only of '-' characters, or an empty one, does not match and stays
		// unchanged.
		if (urlToReturn.matches(dashPattern)) {
			final Pattern pattern = Pattern.compile(dashPattern);
			final Matcher matcher = pattern.matcher(urlToReturn);
			matcher.find();
			urlToReturn = matcher.group(1);
		}

		//--- Quitar guiones repetidos 
		urlToReturn = urlToReturn.replaceAll("(-)\\1+", sep);

		// --- Borrar las palabras comprendidas en la lista negra
		final List properties = XMLProperties.getPropertyList(R01MConstants.API_APPCODE, "aliasManagement/blackList/element");
		// A black-listed word right after '/' is removed together with the separator that follows
		// it. A word between two separators is removed together with one of them. Words only
		// match when they sit between those delimiters.
		if ((properties != null) && !properties.isEmpty()) {
			final Iterator itProperties = properties.iterator();
			while (itProperties.hasNext()) {
				final String elemento = (String) itProperties.next();
				urlToReturn = StringUtils.replaceString(urlToReturn, "/" + elemento + sep, "/");
				urlToReturn = StringUtils.replaceString(urlToReturn, sep + elemento + sep, sep);
			}
		}
		
		//--- Poner '/' al final del string
		if (!urlToReturn.endsWith("/")) {
			// Adding the trailing '/' comes before stripping leading slashes, so an input of "/"
			// ends up as "".
			urlToReturn = urlToReturn + "/";
		}

		//--- Quitar '/' al inicio del string
		if (urlToReturn.startsWith("/")) {
			// All leading slashes are removed, not just one.
			urlToReturn = urlToReturn.replaceAll("^/+", "");
		}

		// The result always ends with '/' unless it is empty.
		return urlToReturn;
	}
	
	/**
	 * Composes the page and datafile view URL
	 * @param portalOid portal oid
	 * @param pageOid page oid
	 * @param documentOid document oid including the initial dataFile
	 * @return the URL, or an empty string if the page or the document can't be loaded
	 */
	public static String getPortalPageAndDatafileViewUrl(final String portalOid, final String pageOid, final String documentOid){
		// Returns an empty string if either the page or the document cannot be loaded; load
		// failures are logged, not thrown.
		String url = "";
		R01MPage page = null;
		R01MDocument document = null;
		// The page is loaded with a master system user context for the given portal.
		try {
			page = R01MClientFactory.getPortalModelAPI(R01MAuthManager.createMasterSystemUserContext(), portalOid).loadPortalPage(pageOid);
		} catch (final R01MSecurityException ex) {
			R01FLog.to(R01MURLHelpper.LOG_TYPE_ID).severe("No se puede cargar la página con oid: " + pageOid + " del portal: " + portalOid + "\n"
				+ ex.getDetailedMessage());
		} catch (final R01MPortalModelException ex) {
			R01FLog.to(R01MURLHelpper.LOG_TYPE_ID).severe("No se puede cargar la página con oid: " + pageOid + " del portal: " + portalOid + "\n"
				+ ex.getDetailedMessage());
		} 
		
		// The document is loaded on its own, so a page failure does not stop this load, and the
		// reverse holds as well.
		try {
			document = R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext()).loadDocument(documentOid);
		} catch (final R01MSecurityException ex) {
			R01FLog.to(R01MURLHelpper.LOG_TYPE_ID).severe("No se puede cargar el documento con oid: " + documentOid + "\n"
				+ ex.getDetailedMessage());
		} catch (final R01MContentModelException ex) {
			R01FLog.to(R01MURLHelpper.LOG_TYPE_ID).severe("No se puede cargar el documento con oid: " + documentOid + "\n"
				+ ex.getDetailedMessage());
		}
		
		boolean pageUrlFriendly = false;
		boolean documentUrlFriendly = false;
		// The document language must not be null because equals is called on it when choosing
		// aliases.
		if (page != null && document != null) {
			R01MURLAlias pageAlias = null;
			R01MURLAlias documentAlias = null;
			
			// The first base alias in the document's language wins, for the page as well as for
			// the document.
			if (page.getUrlAliases() != null && !page.getUrlAliases().isEmpty()){
				for (int i = 0; i < page.getUrlAliases().size();i++) {
					if (((R01MURLAlias)page.getUrlAliases().get(i)).isBaseAlias() && 
						document.getLanguage().equals(((R01MURLAlias)page.getUrlAliases().get(i)).getLang())){
						pageAlias = (R01MURLAlias)page.getUrlAliases().get(i);
						pageUrlFriendly = true;
						break;
					}
				}
			}
			
			// Document aliases follow the same rule: a base alias in the document's language,
			// first match only.
			if (document.getUrlAliases() != null && !document.getUrlAliases().isEmpty()) {
				for (int i = 0; i < document.getUrlAliases().size();i++) {
					if (((R01MURLAlias)document.getUrlAliases().get(i)).isBaseAlias() && 
						document.getLanguage().equals(((R01MURLAlias)document.getUrlAliases().get(i)).getLang())){
						documentAlias = (R01MURLAlias)document.getUrlAliases().get(i);
						documentUrlFriendly = true;
						break;
					}
				}
			}
			
			// With portal "p1", page "pg1" and language "es": both aliases "salud" and "vacunas"
			// give "salud/-/vacunas", and only the document alias gives "vacunas/p1-pg1/es".
			if (documentUrlFriendly && pageUrlFriendly) {
				url = pageAlias.getAlias() + "/-/" + documentAlias.getAlias();
			} else if (documentUrlFriendly) {
				url = documentAlias.getAlias() + "/" + portalOid + "-" + pageOid + "/" + document.getLanguage();
			} else if (pageUrlFriendly) {
				// The page alias is followed by the data file view URL, which loads the document
				// again through its oid.
				url = pageAlias.getAlias() + "/" + R01MURLHelpper.getDefaultGeneratedDataFileViewURL(document.getOid());
			} else {
				// Without aliases the result starts with '/'; the page alias form above does not.
				url = "/" + portalOid + "-" + pageOid + "/" + document.getLanguage() + "/" + R01MURLHelpper.getDefaultGeneratedDataFileViewURL(document.getOid());
			}
		}
		
		// Empty when page or document loading failed.
		return url;
	}
	
	/**
	 * Compone una url a partir del patrón definido en la configuración del servidor
	 * @param urlIdx indice de la url
	 * @param loc ubicación con el servidor
	 * @param vars variables con las que se rellena el patrón
	 * @return la url o "[error]:[mensaje]" si no se puede componer
	 */
	private static String _obtainServerURLPattern(final String urlIdx, final R01MBaseLocationObject loc, final Properties vars) {
		// A missing location, server oid, server config, URL table or pattern gives
		// "[error]:[message]" and a severe log entry instead of null.
		String errMsg = null;
		String outURL = null;
		try {
			// The location is the generic base type so that content and portal locations can both
			// supply the server.
			if ( (loc != null) && (loc.getServerOid() != null) &&
				 (R01MURLHelpper.storageAPI.getServerConfig(loc.getServerOid()) != null) ) {

				// A server config without any URL table is reported apart from a missing single
				// pattern.
				if (R01MURLHelpper.storageAPI.getServerConfig(loc.getServerOid()).getUrls() == null) {
					errMsg = "NO se puede componer la url " + urlIdx +
							": La configuracion del servidor NO tiene una seccion de urls!!!!";
				} else if (R01MURLHelpper.storageAPI.getServerConfig(loc.getServerOid()).getUrl(urlIdx) == null) {
					errMsg = "NO se ha definido el patrón de la URL " + urlIdx + " en el fichero de configuracion del servidor "+loc.getServerOid();
				} else {
					// The pattern is looked up by urlIdx in the server config and then filled with
					// the variables.
					outURL = R01MURLHelpper.storageAPI.getServerConfig(loc.getServerOid()).getUrl(urlIdx);
					outURL = R01MVariables.customize(new String(outURL)
										   ,vars);
				}

			} else {
				errMsg = "NO se puede componer la url " + urlIdx +
						": no se ha pasado el servidor en el que se gestiona el contenido o no se encuentra su configuracion!!!!";
			}
		} catch (final R01MConfigLoadException cfgLoadEx) {
			// Config load failures become error strings like any other failure here.
			errMsg = "Error al utilizar el API de configuracion: " + cfgLoadEx.getMessage();
		}
		if (errMsg != null) {
			R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
					.severe(errMsg);
			outURL = "[error]:[" + errMsg + "]";
		}
		return outURL;
	}
	
	/**
	 * Compone una url del servidor a partir de los datos del contenido
	 * @param urlIdx		indice
	 * @param lang			language
	 * @param typo			typologyInfo
	 * @param loc			contentLocation
	 * @param contentOid	content oid
	 * @param contentInternalName	content internalName
	 * @param contentName	content name
	 * @param documentOid	document oid
	 * @param documentLanguage	document language
	 * @param documentInternalName	document internalName
	 * @param dataFileOid	datafile oid
	 * @param dataFileInternalName	dataFile internalName
	 * @param dataFileName	datafile name
	 * @param templateOid	templateOid
	 * @param presentationTemplateOid	presentationTemplateOid
	 * @param presentationTemplateInstanceId	presentationTemplateInstanceId
	 * @param generatedFileName	generated file name
	 * @param logicalPublicationTargetOid	logical publication target to publish
	 * @param publicationTargetOid	real publication target to publish
	 * @return URL
	 */
	private static String _obtainServerURLPattern(final String urlIdx, final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
												final String contentOid, final String contentInternalName, final String contentName,
												final String documentOid, final String documentLanguage, final String documentInternalName,
												final String dataFileOid,final String dataFileInternalName,final String dataFileName,final String templateOid,
												final String presentationTemplateOid,final String presentationTemplateInstanceId,final String generatedFileName
												,final String logicalPublicationTargetOid,final String publicationTargetOid) {
		// Unlike the data file builders, this overload passes the given language into the
		// variables.
		Properties vars = R01MVariables.composeVariableParams (lang, "admin", loc, typo, contentOid, 
				contentInternalName, contentName, documentOid, documentLanguage, documentInternalName,
				dataFileOid, dataFileInternalName, dataFileName, templateOid, presentationTemplateOid,
				presentationTemplateInstanceId, generatedFileName, logicalPublicationTargetOid, publicationTargetOid);
		return R01MURLHelpper._obtainServerURLPattern(urlIdx, loc, vars);
	}
	
	/**
	 * Compone una url a partir del patrón definido en la configuración de la plantilla
	 * del tipo de contenido
	 * @return la url o "[error]:[mensaje]" si no se puede componer
	 */
	private static String _obtainContentTypeURLPattern(final String urlIdx, final String lang, final R01MContentTypologyInfo typo, final R01MContentLocation loc,
												final String contentOid, final String contentInternalName, final String contentName,
												final String documentOid, final String documentLanguage, final String documentInternalName,
												final String dataFileOid,final String dataFileInternalName,final String dataFileName,final String templateOid,
												final String presentationTemplateOid,final String presentationTemplateInstanceId) {
		// Template URL patterns need the template oid, type oid, server oid and data repository
		// oid, and the template config must exist. Any gap gives one general "[error]:[...]"
		// string.
		String errMsg = null;
		String outURL = null;
		try {
			// The config lookup here also confirms that the template exists for this location and
			// typology.
			if (	(templateOid != null) &&
					(typo != null) && (typo.getTypeOid() != null) &&
					(loc != null) && (loc.getServerOid() != null) && (loc.getDataRepositoryOid() != null) &&
					(R01MURLHelpper.typoMgmtAPI.getTemplateConfig(loc, typo, templateOid) != null)) {
			
				// Missing URL table and missing single pattern get separate messages that name the
				// type and data store.
				if (R01MURLHelpper.typoMgmtAPI.getTemplateConfig(loc,typo,templateOid).getUrls() == null) {
					errMsg = "NO se puede componer la url " + urlIdx + 
								": No se han definido urls en el fichero de gestion de tipo de contenido "
								+ typo.getTypeOid() + " en el dataStore " + loc.getServerOid() + ":" + loc.getDataRepositoryOid();
				} else if (R01MURLHelpper.typoMgmtAPI.getTemplateConfig(loc,typo,templateOid).getUrl(urlIdx) == null) {
					errMsg = "NO se puede componer la url " + urlIdx + 
								": NO se ha definido dicha url en la seccion urls en el fichero de gestion de tipo de contenido "
								+ typo.getTypeOid() + " en el dataStore " + loc.getServerOid() + ":" + loc.getDataRepositoryOid();
				} else {
					// Variables are built only once a pattern exists. Generated file name and
					// publication targets are always null for template URLs.
					outURL = R01MURLHelpper.typoMgmtAPI.getTemplateConfig(loc,typo,templateOid).getUrl(urlIdx);
					Properties vars = R01MVariables.composeVariableParams (lang, "admin", loc, typo, contentOid, 
																	contentInternalName, contentName, documentOid, documentLanguage, documentInternalName,
																	dataFileOid, dataFileInternalName, dataFileName, templateOid, presentationTemplateOid,
																	presentationTemplateInstanceId,null,null,null); 
															
					outURL = R01MVariables.customize(new String(outURL)
										   ,vars);
				}

			} else {
				errMsg = "NO se puede componer la url " + urlIdx + 
							": no se ha pasado el servidor y dataStore en el que se gestiona el contenido "
							+ "o el tipo de contenido. Tambien es posible que NO se encuentre la configuración "
							+ "de gestión del tipo de contenido y los datos de la plantilla... revisa el XML de "
							+ "gestión de tipos de contenido!!!";
			}
		} catch (final R01MConfigLoadException cfgLoadEx) {
			// Config load failures are logged and returned as an error string, the same as the
			// other failures.
			errMsg = "Error al utilizar el API de configuracion: " + cfgLoadEx.getMessage();
		}
		if (errMsg != null) {
			R01FLog.to(R01MURLHelpper.LOG_TYPE_ID)
					.severe(errMsg);
			outURL = "[error]:[" + errMsg + "]";
		}
		return outURL;
	}

}
