package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsPacket;
import com.solmevo.r01m.config.objects.container.R01MResourcesContainer;
import com.solmevo.r01m.config.objects.container.R01MResourcesContainerConfig;
import com.solmevo.r01m.config.objects.container.R01MResourcesContainerManagementConfig;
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
import com.solmevo.r01m.objects.businesserrors.R01MBusinessErrors;
import com.solmevo.r01m.objects.cataloguing.picks.R01MGeoPicks;
import com.solmevo.r01m.objects.contentmodel.R01MBaseResumeModelObject;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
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
import com.solmevo.r01m.objects.resources.R01MLinkedDocumentToDocumentResume;
import com.solmevo.r01m.objects.resources.R01MLinkedResource;
import com.solmevo.r01m.objects.resources.R01MLinkedResourcesGroup;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableDocument;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.contentmanager.R01MContentManagerStorageIterator;
import com.solmevo.r01m.utils.contentmanager.R01MContentModelObjectsValidator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class R01MContentModelAPI
  extends R01MBaseAPI {

    private static Map _contentLocationCache = Collections.synchronizedMap( new WeakHashMap(100) );
    private R01MUserContext _userCtx = null;

    private static final String LOG_TYPE_ID = "r01m.contentAPI";
    /**
     * The opening separator pads the log so that each operation's traces stand out. LOG_SEP_END
     * closes the same block.
     */
    private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
    private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";
    /**
     * Evaluated once when the class loads. Changing the log level afterwards does not switch the
     * debug traces on or off.
     */
    private static final boolean DEBUG = R01FLog.getLogLevel(LOG_TYPE_ID).intValue() != Level.OFF.intValue();

/**
 * Constructor por defecto (SIN la instancia de R01UserContext)
 */
    R01MContentModelAPI() {
        super("contentModel");
    }

/**
 * Constructor que toma una instancia de R01MUserContext
 * @param userCtx Contexto de usuario
 */
    R01MContentModelAPI(R01MUserContext userCtx) {
        // this() runs first so that the base class is set up with "contentModel" before the
        // context is stored.
        this();
        _userCtx = userCtx;
    }

/**
 * Devuelve los roleRights relativos a un contenido
 * @param contentOid
 * @return
 * @throws R01MSecurityException
 * @throws R01MContentModelException
 */
    public R01MRoleRights getRoleRightsInContent(String contentOid)
            throws R01MSecurityException,
                   R01MContentModelException {
        try {
            // No context validation is done here. A null result is taken by callers to mean the
            // content does not exist.
            return ((R01MContentModelManagerBzd)getBzd()).doGetRoleRightsInContent(_userCtx,contentOid);
        } catch (BzdConfigException bzdCfgEx) {
            // Only delegate configuration errors are wrapped. Other exceptions from the delegate
            // propagate unchanged.
            throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
                                                bzdCfgEx);
        }
    }

/**
 * Devuelve un String con un XML que representa el contenido y todos sus documentos
 * @param content Object de tipo R01MContent
 * @return XML
 * @throws XOMarshallerException si ocurre algún error XML
 */
    public String getContentXML(R01MContent content) throws XOMarshallerException {
        // The declaration names ISO-8859-1, but the result is a Java String. Whoever turns it into
        // bytes must use that encoding for the declaration to hold.
        return new StringBuffer().append("<?xml version='1.0' encoding='ISO-8859-1'?>")
                                 .append(XOManager.getXML(R01MConstants.CONTENTMODEL_MAPFILE,content))
                                 .toString();
    }

/**
 * Devuelve el objeto R01MContent a partir de un String XML
 * @param xml String con un XML que representa un R01MContent
 * @return R01MContent
 * @throws XOMarshallerException
 */
    public R01MContent getContentFromXML(String xml) throws XOMarshallerException {
        // The cast fails with ClassCastException if the XML maps to an object of another type.
        return (R01MContent)XOManager.getObject(R01MConstants.CONTENTMODEL_MAPFILE,xml);
    }
/**
 * Obtiene la versión indexable de un contenido
 * @param contentOid  OID que identifica el contenido
 * @return R01MIndexableContent de tipo R01MIndexableContent
 */
    public R01MIndexableContent getIndexableContent(String contentOid)
                                throws R01MSecurityException,
                                       R01MContentModelException {
        /*-- Validar el contexto --*/
        if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

        /*-- Vars --*/
        String opDesc = new StringBuffer().append("Cargando la versi\u00f3n indexable del contenido ")
                                          .append(contentOid).toString();
        // Stays null if the delegate finds nothing, and null is then returned to the caller.
        R01MIndexableContent idxCont = null;

        try {
            /*-- DEBUG --*/
            if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                              .info(new StringBuffer(LOG_SEP_INI).append("CLIENT API (init): ")
                                                                 .append(opDesc)
                                                                 .toString());

            /*-- Comprobar roleRights --*/
            R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
            // A null rights object is read as "content does not exist" and reported as a model
            // exception. A non-null object without canSee is reported as a security exception.
            if (roleRights==null || !roleRights.canSee()) {
                if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
                                                                                          .append(_userCtx.getUserName())
                                                                                          .append(" NO puede ver el contenido ")
                                                                                          .append(contentOid)
                                                                                          .toString());
                else                    throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
                                                                                              .append(contentOid)
                                                                                              .append("' no existe.")
                                                                                              .toString());
            }

            /*-- Cargar el contenido indexable --*/
            idxCont = ((R01MContentModelManagerBzd)this.getBzd()).doGetIndexableContent(_userCtx,
                                                                                           contentOid);

              /*-- Si se ha cargado el contenido indexable, modificar las urls y friendlyUrls --*/
            if (idxCont != null
             && idxCont.getDocuments() != null && !idxCont.getDocuments().isEmpty()) {

                    // The URL maps are rewritten in place on the documents returned by the
                    // business delegate, and only when at least one document is present.
                    Iterator itDocuments = idxCont.getDocuments().entrySet().iterator();
                    while (itDocuments.hasNext()) {
                        R01MIndexableDocument idxDoc = (R01MIndexableDocument)((Map.Entry)itDocuments.next()).getValue();

                        /*-- Tratar las urls amigables por idioma --*/
                        // Cada elemento en forma de String es de la forma (clave=valor,clave=valor,...)
                        Map docFriendlyUrlByLanguage = idxDoc.getFriendlyUrlsByLanguage();
                        // The replacement map is always non-null. A null source map becomes an
                        // empty map, and entries whose value is neither a String nor a Map are
                        // dropped.
                        Map newDocFriendlyUrlByLanguage = new HashMap();
                        // Each match is one key=value pair. The key cannot contain a space, '{',
                        // '}', '=' or ','. The value cannot contain '{', '}', '=' or ',' but may
                        // contain spaces. For "{es=/a/b, eu=/c d}" this gives es -> "/a/b" and eu
                        // -> "/c d": the space after the comma cannot start a key, so matching
                        // resumes at "eu". A value ends at the first '=' or ','.
                        Pattern elementPattern = Pattern.compile("([^\\ \\{\\}=,]+)=([^\\{\\}=,]+)");
                        if (docFriendlyUrlByLanguage!=null) {
                            Iterator itFriendlyUrls = docFriendlyUrlByLanguage.entrySet().iterator();
                            while (itFriendlyUrls.hasNext()) {
                                Map.Entry entry = (Map.Entry)itFriendlyUrls.next();
                                String key = (String)entry.getKey();
                                // String values are parsed into a Map, so after this loop every
                                // kept value is a Map.
                                if (entry.getValue() instanceof String) {
                                    Matcher m = elementPattern.matcher((String)entry.getValue());
                                    Map element = new HashMap();
                                    // Text that does not fit the pattern is skipped. If nothing
                                    // matches, the value becomes an empty map. A repeated key
                                    // keeps the last value found.
                                    while (m.find()) {
                                     element.put(m.group(1),
                                                  m.group(2));
                                    }
                                    newDocFriendlyUrlByLanguage.put(key,element);
                                } else
                                if (entry.getValue() instanceof Map) {
                                    // Values that are already Maps are kept as the same reference,
                                    // not copied.
                                    newDocFriendlyUrlByLanguage.put(key,entry.getValue());
                                }
                            }
                        }
                        idxDoc.setFriendlyUrlsByLanguage(newDocFriendlyUrlByLanguage);

                        /*-- Tratar las urls por idioma --*/
                        // Cada elemento en forma de String es de la forma (URL=...,cuid=...,nocache=...)
                        Map docUrlByLanguage = idxDoc.getUrlsByLanguage();
                        // Uses the same pattern as the friendly URLs. For example
                        // "URL=/x/y.html,cuid=7,nocache=true" becomes {URL=/x/y.html, cuid=7,
                        // nocache=true}.
                        Map newDocUrlByLanguage = new HashMap();
                        if (docUrlByLanguage!=null) {
                            Iterator itUrls = docUrlByLanguage.entrySet().iterator();
                            while (itUrls.hasNext()) {
                                Map.Entry entry = (Map.Entry)itUrls.next();
                                String key = (String)entry.getKey();
                                if (entry.getValue() instanceof String) {
                                    Matcher m = elementPattern.matcher((String)entry.getValue());
                                    Map element = new HashMap();
                                    while (m.find()) {
                                        element.put(m.group(1),
                                                    m.group(2));
                                    }
                                    newDocUrlByLanguage.put(key,element);
                                }
                                else if (entry.getValue() instanceof Map) {
                                    // As with the friendly URLs, Map values are reused unchanged
                                    // and values of other types are dropped.
                                    newDocUrlByLanguage.put(key,entry.getValue());
                                }
                            }
                        }
                        idxDoc.setUrlsByLanguage(newDocUrlByLanguage);

                    }
            }

            /*-- DEBUG --*/
            if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                              .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
                                                      .append(LOG_SEP_END)
                                                      .toString());
             // Returned inside the try, so the catch below covers only delegate configuration
             // errors from the calls above.
             return idxCont;
            } catch (BzdConfigException bzdCfgEx) {
            throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
                                                bzdCfgEx);
        }
    }
/**
 * Guarda un contenido, incluyendo sus documentos
 * @param content Object de tipo R01MContent
 */
    public void saveContent(R01MContent content)
                   throws R01MSecurityException,
                          R01MDuplicateContentException,
                          R01MDuplicateDocumentException,
                          R01MDuplicateDataFileException,
                          R01MDeleteContentException,
                          R01MDeleteDocumentException,
                          R01MDeleteDataFileException,
                          R01MContentModelObjectsValidatorException,
                          R01MContentModelException {
        /*-- Validar el contexto --*/
        if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

        /*-- Vars --*/
        String opDesc = new StringBuffer().append("Salvando el contenido ")
                                          .append(content.getOid())
                                          .toString();

        try {
            /*-- DEBUG --*/
            if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                              .info(new StringBuffer(LOG_SEP_INI).append("CLIENT API (init): ")
                                                                 .append(opDesc)
                                                                 .toString());

            /*-- Comprobar roleRights --*/
            if (!R01MAuthManager.getRoleRights(content.getStoreLocation(),_userCtx).canModify()) {
                throw new R01MSecurityException(new StringBuffer().append("El usuario ")
                                                                  .append(_userCtx.getUserName())
                                                                  .append(" NO puede guardar el contenido ")
                                                                  .append(content.getOid())
                                                                  .toString());
            }


            /*-- Validar el contenido --*/
            R01MContentModelObjectsValidator.validateContent(_userCtx,
                                                             content);

            /*-- Guardar el contenido --*/
            try {
                // The returned map is keyed by oid: the content's oid and the oids of its
                // documents, each mapped to a Long timestamp.
                Map lastUpdateTS = ((R01MContentModelManagerBzd)this.getBzd()).doSaveContent(_userCtx,
                                                                                         content);
                /*-- Actualizar la fecha de última actualización --*/
                if (lastUpdateTS==null) throw new R01MContentModelException("No se ha podido guardar el contenido la fecha de actualizaci\u00f3n es NULL.");
                // Only oids present in the returned map are updated. A content or document whose
                // oid is missing keeps its previous timestamp.
                if (lastUpdateTS.containsKey(content.getOid()))  content.setLastUpdateTS((Long)lastUpdateTS.get(content.getOid()));
                if (content.getDocuments()!=null && !content.getDocuments().isEmpty()) {
                    Iterator itDocuments = content.getDocuments().keySet().iterator();
                    while (itDocuments.hasNext()) {
                        String documentOid = (String)itDocuments.next();
                        if (lastUpdateTS.containsKey(documentOid)) ((R01MDocument)(content.getDocuments().get(documentOid))).setLastUpdateTS(((Long)lastUpdateTS.get(documentOid)));
                    }
                }
            } catch (R01MDirtyContentModelException cmExc) {
                /*-- Se ha intentado modificar un contenido que está sucio --*/
                // Cargar el contenido para ajustar sus TS y los de sus documentos
                R01MContent contentInModel = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContent(_userCtx,
                                                                                           content.getOid());
                content.setLastUpdateTS(contentInModel.getLastUpdateTS());
                // Each local document takes the timestamp and publication info of the stored
                // document with the same oid. Only documents held locally are visited, and a
                // local document not yet stored keeps its own values.
                if (content.getDocuments()!=null && !content.getDocuments().isEmpty()) {
                    Iterator itDocuments = content.getDocuments().keySet().iterator();
                    while (itDocuments.hasNext()) {
                        String documentOid = (String)itDocuments.next();
                        if (contentInModel.getDocument(documentOid) == null) continue;
                        ((R01MDocument)(content.getDocuments().get(documentOid))).setLastUpdateTS(contentInModel.getDocument(documentOid).getLastUpdateTS());
                        ((R01MDocument)(content.getDocuments().get(documentOid))).setPublicationInfo(contentInModel.getDocument(documentOid).getPublicationInfo());
                    }
                }
            }

            /*-- DEBUG --*/
            if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                              .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
                                                      .append(LOG_SEP_END)
                                                      .toString());
        } catch (BzdConfigException bzdCfgEx) {
            // Configuration errors of the delegate during the save or the reload after a dirty
            // rejection end here.
            throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
                                                bzdCfgEx);
        }
    }

/**
 * Permite guardar un documento que se acaba de crear
 * @param content
 * @param document
 */
    public void createDocument(R01MContent content, R01MDocument document)
                    throws R01MSecurityException,
                           R01MContentModelException,
                           R01MDeleteDocumentException {
        /*-- Validar el contexto --*/
        if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

        /*-- Vars --*/
        String opDesc = new StringBuffer().append("Creando el documento ")
                                          .append(document.getOid())
                                          .append(" en el contenido ")
                                          .append(content.getInternalName())
                                          .append("(")
                                          .append(content.getOid())
                                          .append(").")
                                          .toString();

        /*-- DEBUG --*/
        if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                          .info(new StringBuffer(LOG_SEP_INI).append("CLIENT API (init): ")
                                                             .append(opDesc)
                                                             .toString());

        /*-- Añadir el documento al contenido --*/
        content.getDocuments().put(document.getOid(),
                                   document);

        /*-- Guardar el contenido --*/
        try {
            // The document stays in the content's map whatever the outcome of the save.
            this.saveContent(content);
        } catch (Exception delExc) {
            // Any failure from saveContent, including security and validation exceptions, reaches
            // the caller as R01MDeleteDocumentException with the original exception as its cause.
            throw new R01MDeleteDocumentException(new StringBuffer().append("Error al crear el documento de identificador '")
                                                                    .append(document.getOid())
                                                                    .append("'.")
                                                                    .toString(),
                                                  delExc);
        }
    }
    
    
/**
 * Permite borrar un documento
 * @param content
 * @param documentOid
 */
    public void deleteDocument(R01MContent content, String documentOid)
                    throws R01MSecurityException,
                           R01MContentModelException,
                           R01MDeleteDocumentException {
        /*-- Validar el contexto --*/
        if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

        /*-- Vars --*/
        String opDesc = new StringBuffer().append("Borrando el documento ")
                                           .append(documentOid)
                                           .toString();

        /*-- DEBUG --*/
        if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                          .info(new StringBuffer(LOG_SEP_INI).append("CLIENT API (init): ")
                                                             .append(opDesc)
                                                             .toString());

        /*-- Borrar el documento al contenido --*/
        content.getDocuments().remove(documentOid);

        /*-- Guardar el contenido sin el documento --*/
        try {
            // Removing an oid that is not in the map leaves the map unchanged, and the content is
            // still saved.
            this.saveContent(content);
        } catch (Exception delExc) {
            // As in createDocument, every failure of the save is wrapped in
            // R01MDeleteDocumentException.
            throw new R01MDeleteDocumentException(new StringBuffer().append("Error al borrar el documento de identificador '")
                                                                    .append(documentOid)
                                                                    .append("'.")
                                                                    .toString(),
                                                  delExc);
        }
    }

/**
 * Guarda un documento
 * @param content Contenido que contiene al documento
 * @param document Objeto de tipo R01MDocument a guardar
 */
    public void saveDocument(R01MContent content, R01MDocument document)
                    throws R01MSecurityException,
                           R01MDuplicateContentException,
                           R01MDuplicateDocumentException,
                           R01MDuplicateDataFileException,
                           R01MDeleteContentException,
                           R01MDeleteDocumentException,
                           R01MDeleteDataFileException,
                           R01MContentModelObjectsValidatorException,
                           R01MContentModelException {
        /*-- Validar el contexto --*/
        if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

        /*-- Vars --*/
        String opDesc = new StringBuffer().append("Salvando el documento ")
                                         .append(document.getOid())
                                         .toString();

        try {
            /*-- DEBUG --*/
            if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                              .info(new StringBuffer(LOG_SEP_INI).append("CLIENT API (init): ")
                                                                 .append(opDesc)
                                                                 .toString());

            /*-- Añadir / Reemplazar el document al contenido --*/
            content.getDocuments().put(document.getOid(),
                                       document);

            /*-- Comprobar roleRights --*/
            if (!R01MAuthManager.getRoleRights(content.getStoreLocation(),_userCtx).canModify()) {
                throw new R01MSecurityException(new StringBuffer().append("El usuario ")
                                                                  .append(_userCtx.getUserName())
                                                                  .append(" NO puede guardar el documento ")
                                                                  .append(document.getOid())
                                                                  .toString());
            }

            /*-- Validar el document --*/
            R01MContentModelObjectsValidator.validateDocument(_userCtx,
                                                              content,document.getOid());

            /*-- Guardar el document --*/
            try {
                // [1] - Comprobar si el documento existe
                boolean existsDocument = ((R01MContentModelManagerBzd)this.getBzd()).doCheckDocumentExistence(document.getOid());

                // [2] - Guardar el contenido o el documento
                // El document actualiza el LastUpdateTS
                Long     lastUpdateTS = null;
                // A document not yet stored is saved by saving the whole content, which also
                // refreshes the content's timestamp. An existing document is saved on its own, and
                // the content's timestamp is not touched.
                if (!existsDocument) {  // Si el doc NO existe guardar todo el contenido
                    Map allUpdateTS = ((R01MContentModelManagerBzd)this.getBzd()).doSaveContent(_userCtx,
                                                                                      content);
                    // The document's timestamp and the content's timestamp are both taken from the
                    // map returned for the full save.
                    lastUpdateTS = (Long)allUpdateTS.get(document.getOid());
                    content.setLastUpdateTS((Long)allUpdateTS.get(content.getOid()));
                } else  {// El documento SI existe
                    lastUpdateTS = ((R01MContentModelManagerBzd)this.getBzd()).doSaveDocument(_userCtx,
                                                                                      content.getOid(),
                                                                                      content.getDocument(document.getOid()));
                }
                // Both paths must yield a timestamp. A null from either path is turned into a
                // model exception before the document is touched.
                if (lastUpdateTS==null) throw new R01MContentModelException("No se ha podido guardar el documento la fecha de actualizaci\u00f3n es NULL.");
                document.setLastUpdateTS(lastUpdateTS);
            } catch (R01MDirtyContentModelException cmExc) {
                /*-- Se ha intentado modificar un contenido que está sucio --*/
                // Cargar el documento para ajustar su TS y su publicationInfo
                R01MDocument documentInModel = ((R01MContentModelManagerBzd)this.getBzd()).doLoadDocument(_userCtx,
                                                                                                  document.getOid());
                // The publication info is also taken from the stored copy, so local changes to it
                // are replaced.
                document.setLastUpdateTS(documentInModel.getLastUpdateTS());
                document.setPublicationInfo(documentInModel.getPublicationInfo());
            }

            /*-- DEBUG --*/
            if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                              .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
                                                      .append(LOG_SEP_END)
                                                      .toString());
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
                                                bzdCfgEx);
        }
    }
/**
 * Modifica el cluster del contenido al indicado
 * en clusterOid
 * @param contentOid OID del contenido a modificar
 * @param clusterOid OID del cluster de destino
 * @throws R01MSecurityException
 * @throws R01MContentModelObjectsValidatorException
 * @throws R01MContentModelException
 */
    public void changeContentCluster(String contentOid, String clusterOid)
                   throws R01MSecurityException,
                          R01MContentModelObjectsValidatorException,
                          R01MContentModelException {
        /*-- Validar el contexto --*/
        if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

        /*-- Vars --*/
        String opDesc = new StringBuffer().append("Cambiando la tipolog\u00eda (Cluster) del contenido de oid ")
                                          .append(contentOid)
                                          .append(" al cluster de oid ")
                                          .append(clusterOid)
                                          .toString();

        try {
            /*-- DEBUG --*/
            if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                              .info(new StringBuffer(LOG_SEP_INI).append("CLIENT API (init): ")
                                                                 .append(opDesc)
                                                                 .toString());

            /*-- Comprobar roleRights --*/
            R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
            // Same null and rights split as when reading, but here the check is canModify.
            if (roleRights==null || !roleRights.canModify()) {
                if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
                                                                                          .append(_userCtx.getUserName())
                                                                                          .append(" NO puede cambiar el cluster del contenido ")
                                                                                          .append(contentOid)
                                                                                          .toString());
                else                    throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
                                                                                              .append(contentOid)
                                                                                              .append("' no existe.")
                                                                                              .toString());
            }

            /*-- Comprobar la validez ante un cambio de tipología --*/
            // Cargar la información sobre la tipología del cluster origen (ya que el método recibe el ID del cluster DE destino)
            R01MContentTypologyInfo typology = this.loadContentTypology(contentOid);
            // Both location and typology are loaded before validation because the validator needs
            // the source state, while only the target cluster oid is passed in.
            R01MContentLocation  location = this.loadContentLocation(contentOid);
            // A false result refuses the change. The message names the current cluster, taken from
            // the loaded typology, and the requested cluster.
            if (!R01MContentModelObjectsValidator.validateChangeCluster(location,
                                                                        typology,
                                                                        clusterOid)) {
                throw new R01MContentModelObjectsValidatorException(new StringBuffer().append("El cluster del contenido de oid ")
                                                                                  .append(contentOid)
                                                                                  .append(" no pude ser cambiado de ")
                                                                                  .append(typology.getClusterOid())
                                                                                  .append(" a ")
                                                                                  .append(clusterOid)
                                                                                  .append(".")
                                                                                  .toString());
            }

            /*-- Realizar el cambio de cluster --*/
            ((R01MContentModelManagerBzd)this.getBzd()).doChangeContentCluster(_userCtx,
                                                                               contentOid,
                                                                               clusterOid);

            /*-- DEBUG --*/
            if (DEBUG) R01FLog.to(LOG_TYPE_ID)
                              .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
                                                      .append(LOG_SEP_END)
                                                      .toString());
        } catch (BzdConfigException bzdCfgEx) {
            // Errors in loading, validation or the change itself, other than delegate
            // configuration, propagate unchanged.
            throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
                                                bzdCfgEx);
        }
    }

/**
 * Client entry point for content model operations. Each public method checks the user context,
 * then the user's rights on the content, and for location changes validates the target. Only then
 * does it delegate to R01MContentModelManagerBzd. Bzd configuration failures surface as
 * R01MContentModelException.
 */
	/**
	 * Movimiento de un contenido a otra localizacion.
	 * No se pueden mover contenidos de un repositorio a otro ni de un server a otro.
	 * @param contentOid
	 * @param locTarget
	 * @throws R01MSecurityException
	 * @throws R01MContentModelObjectsValidatorException
	 * @throws R01MContentModelException
	 */
	public void changeContentLocation(final String contentOid,
									  final R01MContentLocation locTarget) throws R01MSecurityException,
															              		  R01MContentModelObjectsValidatorException,
															              		  R01MContentModelException {
		// The context check comes first and sits outside the try. An invalid context is rejected
		// before the content is looked up or anything is logged.
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// Built before the try, so a null locTarget fails with NullPointerException before any
		// logging or permission check.
		String opDesc = new StringBuffer().append("Moviendo el contenido de oid ").append(contentOid)
										  .append(" a la localización ").append(locTarget.getServerOid())
										  .append("/").append(locTarget.getDataRepositoryOid())
										  .append("/").append(locTarget.getAreaOid())
										  .append("/").append(locTarget.getWorkAreaOid())
										  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			// validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Null rights means the content does not exist, so the error is a content model error
			// rather than a security error. Existing content without the move right gives
			// R01MSecurityException.
			if (roleRights == null || !roleRights.canMove()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
																						  .append(" NO puede cambiar el mover el contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}

			// validar la localizacion destino
			if (!R01MContentModelObjectsValidator.validateChangeLocation(_userCtx,contentOid,locTarget)) {
				String msg = new StringBuffer().append("No se puede mover el contenido a la localización ").append(locTarget.getServerOid()).append("/")
																											.append(locTarget.getDataRepositoryOid()).append("/")
																											.append(locTarget.getAreaOid()).append("/")
																											.append(locTarget.getWorkAreaOid()).append(".\r\n")
																											.append("Causas:\r\n")
																											.append("   - No se puede mover un contenido de un server a otro.\r\n")
																											.append("   - No se puede mover un contenido de un repositorio a otro.\r\n")
																											.append("   - No se puede mover un contenido dentro de la misma workarea.")
																											.toString();
				// Not caught by the BzdConfigException handler below, so the validator exception
				// reaches the caller as is.
				throw new R01MContentModelObjectsValidatorException(msg);
			}

			// operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doChangeContentLocation(_userCtx,contentOid,locTarget);
			_contentLocationCache.remove(contentOid);

			// Written only when the Bzd call returns. A thrown exception leaves a start line with
			// no matching end line.
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			// Only Bzd configuration errors are translated here. Security, validation and other
			// content model exceptions from the block propagate unchanged.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Copia de contenidos
	 * @param contentOid
	 * @param locTarget
	 * @param newContentName
	 * @return el oid del nuevo contenido
	 * @throws R01MSecurityException
	 * @throws R01MContentModelObjectsValidatorException
	 * @throws R01MDuplicateContentException
	 * @throws R01MContentModelException
	 */
	public String copyContent(final String contentOid,
							  final R01MContentLocation locTarget,
							  final String newContentName) throws R01MSecurityException,
													    		  R01MContentModelObjectsValidatorException,
													 	    	  R01MDuplicateContentException,
													 	    	  R01MContentModelException {
		// Overwritten by the Bzd result on every normal return. The empty value never leaves the
		// method except through that assignment.
		String newContentOid = "";
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// Built before the try, so a null locTarget fails here with NullPointerException.
		String opDesc = new StringBuffer().append("Copiando el contenido de oid ").append(contentOid)
										  .append(" a la localización ").append(locTarget.getServerOid())
										  .append("/").append(locTarget.getDataRepositoryOid())
										  .append("/").append(locTarget.getAreaOid())
										  .append("/").append(locTarget.getWorkAreaOid())
										  .append(" con el nuevo nombre ").append(newContentName)
										  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			// validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			if (roleRights == null || !roleRights.canMove()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
																						  .append(" NO puede copiar el contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}


			// validar
			if (!R01MContentModelObjectsValidator.validateCopyToLocation(contentOid,locTarget,newContentName,_userCtx)) {
				String msg = new StringBuffer().append("No se puede copiar el contenido a la localización ").append(locTarget.getServerOid()).append("/")
																											.append(locTarget.getDataRepositoryOid()).append("/")
																											.append(locTarget.getAreaOid()).append("/")
																											.append(locTarget.getWorkAreaOid())
																											.append(" con el nuevo nombre ").append(newContentName).append(".\r\n")
																											.append("Causas:\r\n")
																											.append("   - No se puede copiar un contenido de un server a otro.\r\n")
																											.append("   - No se puede copiar un contenido de un repositorio a otro.")
																											.toString();
				throw new R01MContentModelObjectsValidatorException(msg);
			}

			// operacion del BzD
			newContentOid = ((R01MContentModelManagerBzd)this.getBzd()).doCopyContent(_userCtx,contentOid,locTarget,newContentName);

			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}

		// The new content's oid as returned by the Bzd.
		return newContentOid;
	}
	/**
	 * Mover de un area a otra y/o de una workarea a otra.
	 *
	 * @param contentOid
	 * @param newAreaOid
	 * @param newWorkAreaOid
	 * @param publishDocuments
	 * @param actionType
	 * @param contentNameTarget
	 * @param newDataRepositoryOid
	 * @param newServerOid
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * @throws R01MContentModelObjectsValidatorException
	 */
	public void moveContentToAnotherArea(final String contentOid,
						  				 final String newAreaOid,final String newWorkAreaOid,
						  				 final boolean publishDocuments,final int actionType,
						  				 final String contentNameTarget,
						  				 final String newDataRepositoryOid,final String newServerOid) throws R01MSecurityException,
							  								 								   R01MContentModelException,
							  								 								   R01MContentModelObjectsValidatorException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// The trace text holds only area and workarea, even though server and repository are also
		// part of the move.
		String opDesc = new StringBuffer().append("Moviendo el contenido de oid ").append(contentOid)
										  .append(" al area ").append(newAreaOid)
										  .append(" y workarea ").append(newWorkAreaOid)
										  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			// 1.- validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			if (roleRights == null || !roleRights.canMove()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
																						  .append(" NO puede mover el contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}

			// 2.- validar
			R01MContentLocation locTarget = new R01MContentLocation(newServerOid,newDataRepositoryOid,newAreaOid,newWorkAreaOid);
			// The target is built from the separate arguments in the order server, repository,
			// area, workarea. It is then checked by the same validator that changeContentLocation
			// uses.
			if (!R01MContentModelObjectsValidator.validateChangeLocation(_userCtx,contentOid,locTarget)) {
				// The validator only returns a boolean, so the message lists every possible cause
				// instead of the actual one.
				String msg = new StringBuffer().append("No se puede mover el contenido a la localización ").append(locTarget.getServerOid()).append("/")
																											.append(locTarget.getDataRepositoryOid()).append("/")
																											.append(locTarget.getAreaOid()).append("/")
																											.append(locTarget.getWorkAreaOid()).append(".\r\n")
																											.append("Causas:\r\n")
																											.append("   - No se puede mover un contenido de un server a otro.\r\n")
																											.append("   - No se puede mover un contenido de un repositorio a otro.\r\n")
																											.append("   - No se puede mover un contenido dentro de la misma workarea.")
																											.toString();
				throw new R01MContentModelObjectsValidatorException(msg);
			}

			// 3.- operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doMoveContentToAnotherArea(_userCtx,contentOid,newAreaOid,newWorkAreaOid,publishDocuments,actionType,contentNameTarget,newDataRepositoryOid,newServerOid);
			_contentLocationCache.remove(contentOid);

			// 4.- log end
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Borrado de contenidos
	 * @param contentOid
	 * @throws R01MSecurityException
	 * @throws R01MDeleteContentException
	 * @throws R01MContentModelException
	 */
	public void deleteContent(final String contentOid) throws R01MSecurityException,
														 	  R01MDeleteContentException,
														 	  R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		String opDesc = new StringBuffer().append("Borrar el contenido ").append(contentOid).toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			// validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Same null-versus-denied split as the move operations, but checked against the delete
			// right.
			if (roleRights == null || !roleRights.canDelete()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
						  												  .append(" NO puede borrar el contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}

			// operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doDeleteContent(_userCtx,contentOid);

			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Borrado de contenidos forzado
	 * @param contentOid
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void forceDeleteContent(final String contentOid) throws R01MSecurityException,
															   	   R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		String opDesc = new StringBuffer().append("Forzar el borrado del contenido ").append(contentOid).toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  				  				  .append("CLIENT API (init): ").append(opDesc).toString());

			// validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Forced deletion needs the same delete right as a normal deletion. The two differ
			// only in the Bzd call that follows.
			if (roleRights == null || !roleRights.canDelete()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
						  												  .append(" NO puede borrar el contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}

			// operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doForceDeleteContent(_userCtx,contentOid);

			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Borrado forzado de documentos de un contenido.
	 * @param contentOid
	 * @param documentOids
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void forceDeleteDocuments(final String contentOid,final List documentOids) throws R01MSecurityException,
																				  	   		  R01MContentModelException {
		// Same context, permission and logging sequence as forceDeleteContent, applied to selected
		// documents of one content.
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		String opDesc = new StringBuffer().append("Forzar el borrado de documentos del contenido ").append(contentOid).toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			// validar permisos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// The delete right is checked only on contentOid. The document oids are passed to the
			// Bzd without any check in this class.
			if (roleRights == null || !roleRights.canDelete()) {
				if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
						  												  .append(" NO puede borrar los documentos del contenido ").append(contentOid).toString());
				else 					throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid)
																							 .append("' no existe.").toString());
			}

			// operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doForceDeleteDocuments(_userCtx,contentOid,documentOids,false,false,false);

			if (DEBUG) R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
						  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Borrado de documentos, y si se indica el parametro del método, despublicacion antes del borrado.
	 * Indicar tambien si se borran los enlaces y los contenidos vacios.
	 * Los documentos se agrupan por su contenido padre.
	 *
	 * @param documentOids
	 * @param deleteLinked
	 * @param forceUnpublish
	 * @param deleteEmptyContents
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void deleteDocuments(final List /*<String>*/ documentOids,final boolean deleteLinked,final boolean forceUnpublish,final boolean deleteEmptyContents) throws R01MSecurityException,
																																						 						R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		String opDesc = "Borrado de documentos";

		try {
			// This path and the grouped overload log unconditionally. The other operations log
			// only when DEBUG is set.
			R01FLog.to("r01m.contentAPI")
						  	  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								  				  		  .append("CLIENT API (init): ").append(opDesc).toString());

			//recuperar los contenidos de cada uno de los docs
			Map /*<String,List<String>>*/ documentsContentOids = new HashMap /*<String,List<String>>*/();
			if (documentOids != null && !documentOids.isEmpty()) {
				for (Iterator iter = documentOids.iterator(); iter.hasNext(); ) {
					String documentOid = (String)iter.next();
					try {
						String contentOid = this.getDocumentParentContent(documentOid);
						// A document whose parent lookup returns null is dropped without any log
						// line.
						if (contentOid != null) {
							// Groups documents by parent content in input order. For example, d1
							// and d2 under c1 plus d3 under c2 give {c1:[d1,d2], c2:[d3]}. A
							// repeated document oid is added to its list twice.
							if (!documentsContentOids.containsKey(contentOid)) {
								documentsContentOids.put(contentOid,new ArrayList /*<String>*/());
							}
							((List /*<String>*/) documentsContentOids.get(contentOid)).add(documentOid);
						}
					} catch (Exception ex) {
						R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("Error al obtener el contenido del documneto").append(ex.getMessage()).toString());
					}
				}
				// Only reached with a non-empty list. A null or empty list makes no Bzd call and
				// only writes the start and end log lines.
				deleteDocuments(documentsContentOids, deleteLinked, forceUnpublish, forceUnpublish, deleteEmptyContents);
			}
			R01FLog.to("r01m.contentAPI")
		  	  	  .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
		  	  	  						  		.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
		  	  	  						  		.append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final R01MContentModelException cmEx) {
			// Errors from the grouped overload, including its wrapped BzdConfigException, get a
			// second wrapping here. R01MSecurityException is not caught and reaches the caller
			// unwrapped.
			throw new R01MContentModelException("Error en el borrado de documentos",cmEx);
		}
	}

	/**
	 * Borrado de documentos, y si se indica el parametro del método, despublicacion antes del borrado.
	 * Indicar tambien si se borran los enlaces y los contenidos vacios.
	 * Solo se borran los documentos de los contenidos en los que el usuario tiene permiso de borrado.
	 *
	 * @param documentsContentsOids
	 * @param deleteLinked
	 * @param forceUnpublish
	 * @param forceLinkedUnpublish
	 * @param deleteEmptyContents
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void deleteDocuments(final Map /*<String,List<String>>*/ documentsContentsOids,final boolean deleteLinked,final boolean forceUnpublish,final boolean forceLinkedUnpublish,final boolean deleteEmptyContents)
			throws R01MSecurityException,
				   R01MContentModelException {
		// Checked again here because this overload is public and can be called directly.
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		String opDesc = "Forzar el borrado de documentos del contenido ";

		try {
			R01FLog.to("r01m.contentAPI")
		  	  	  .info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n").append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
						   		  		  .append("CLIENT API (init): ").append(opDesc).toString());
			// validar permisos
			Map /*<String,List<String>>*/ documentsContentsOidsToDelete = new HashMap /*<String,List<String>>*/();
			// A null or empty map still reaches the Bzd call, with an empty map.
			if (documentsContentsOids != null && !documentsContentsOids.isEmpty()) {
				for (Iterator iter = documentsContentsOids.keySet().iterator(); iter.hasNext(); ) {
					String contentOid = (String)iter.next();
					R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
					// Unknown contents (null rights) and contents without delete rights are only
					// logged and skipped, not thrown. The result can be a partial deletion that
					// the caller is never told about.
					if (roleRights == null || !roleRights.canDelete()) {
						R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("El usuario ").append(_userCtx.getUserName())
																		   .append(" NO puede borrar los documentos del contenido ").append(contentOid).toString());
					} else {
						// Stores the caller's own list for that content, not a copy.
						documentsContentsOidsToDelete.put(contentOid,documentsContentsOids.get(contentOid));
					}
				}
			}

			// operacion del BzD
			((R01MContentModelManagerBzd)this.getBzd()).doDeleteDocuments(_userCtx,documentsContentsOidsToDelete,deleteLinked,forceUnpublish,forceLinkedUnpublish,deleteEmptyContents);

			R01FLog.to("r01m.contentAPI")
		  			   .info(new StringBuffer().append("CLIENT API (end) : ").append(opDesc)
		  			  	  							  .append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
		  			  	  							  .append("\r\n\r\n\r\n\r\n\r\n\r\n").toString());
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					bzdCfgEx);
		}
	}

/**
 * <p>API para la gestión de los contenidos de R01M</p>
 */
/////////////////////////////////////////////////////////////////////////////////////////
//	PUBLIC METHODS
//////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Comprueba si el contenido que se pasa como parametro existe o no
	 * @param oid OID del contenido
	 * @return true si existe o false si no
	 * @throws R01MSecurityException Si el contexto de usuario no es valido
	 * @throws R01MContentModelException Si se produce cualquier error 
	 */
	public boolean checkContentExistence(final String oid) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		boolean existsContent = false;
		// opDesc is built even when DEBUG is false. It is used only in the log lines.
		String opDesc = "Comprobar existencia del contenido " + oid;
		
		// [2] Invocar al método en el BzD
		try {
			// DEBUG is fixed when the class loads, from the level of "r01m.contentAPI" at that
			// moment. Changing the log level later does not turn these messages on or off.
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);	
			
			// The delegate returned by getBzd is cast to R01MContentModelManagerBzd. A delegate of
			// any other type fails here with ClassCastException, which the catch below does not
			// wrap.
			existsContent = ((R01MContentModelManagerBzd)this.getBzd())
			 				 .doCheckContentExistence(oid);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");		
		} catch (final BzdConfigException bzdCfgEx) {
			// Only BzdConfigException is wrapped here. Any other exception from the delegate,
			// including R01MContentModelException, reaches the caller unchanged.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		} 
		
		
		
		return existsContent;
	}
	/**
	 * Comprueba si el documento que se pasa como parametro existe o no
	 * @param oid OID del documento
	 * @return true si existe o false si no
	 * @throws R01MSecurityException Si el contexto de usuario no es valido
	 * @throws R01MContentModelException Si se produce cualquier error 
	 */
	public boolean checkDocumentExistence(final String oid) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		boolean existsDocument = false;
		String opDesc = "Comprobar existencia del documento " + oid;
		
		// [2] Invocar al método en el BzD
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);	
			
			existsDocument = ((R01MContentModelManagerBzd)this.getBzd())
							 		 .doCheckDocumentExistence(oid);

			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");		
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		} 
		
		
		
		return existsDocument;
	}
	/**
	 * Comprueba si el archivo de contenido que se pasa como parametro existe o no
	 * @param oid OID del archivo de contenido
	 * @return true si existe o false si no
	 * @throws R01MSecurityException Si el contexto de usuario no es valido
	 * @throws R01MContentModelException Si se produce cualquier error 
	 */
	public boolean checkDataFileExistence(final String oid) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		boolean existsDatafile = false;
		String opDesc = "Comprobar existencia del archivo de identificador '" + oid + "'.";
		
		// [2] Invocar al método en el BzD
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);	
			
			existsDatafile = ((R01MContentModelManagerBzd)this.getBzd())
							 		  .doGetDataFileParentDocument(oid) != null;
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");		
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
												bzdCfgEx);
		} 
		
		
		
		return existsDatafile;
	}	
	/**
	 * Carga el objeto contenido
	 * @param oid oid del objeto contenido a cargar
	 * @return R01MContent objeto contenido cargado
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al obtener el contenido o NO EXISTE
	 */
	public R01MContent loadContent(final String oid) 
	    throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
		// [0] Preparar todo
		String opDesc = "Carga del contenido " + oid;
		
		// [1] Comprobar que el oid de contenido existe
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			R01MContent content = null;
		
			// el usuario debe tener derechos de lectura sobre el contenido
			R01MRoleRights roleRights = this.getRoleRightsInContent(oid);
			// A null rights object is taken to mean the content does not exist and raises
			// R01MContentModelException. Non-null rights without canSee raise
			// R01MSecurityException instead. The null test comes first so that canSee is never
			// called on null.
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + oid);
				} else {
					throw new R01MContentModelException("El contenido de identificador '" + oid + "' no existe.");
				}
			}		
			
			// This load is reached only after the rights check has passed, so the delegate is
			// never called for content the user cannot see.
			content = ((R01MContentModelManagerBzd)this.getBzd())
							 .doLoadContent(_userCtx, 
						 			        oid);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			
			// The result is returned exactly as the delegate gave it.
			return content;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		} 
	}
	/**
	 * Carga el objeto documento
	 * @param oid oid del objeto documento a cargar
	 * @return R01MDocument objeto documento cargado
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido del documento
	 * @throws R01MContentModelException Si se produce cualquier error al obtener el documento o NO EXISTE
	 */
	public R01MDocument loadDocument(final String oid) 
	    throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
		// [0] Preparar todo
		String opDesc = "Carga del documento " + oid;
		
		// [1] Comprobar que el oid de contenido existe
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			R01MDocument document = null;
		
			// el usuario debe tener derechos de lectura sobre el contenido padre del documento
			R01MRoleRights roleRights = this.getRoleRightsInContent(((R01MContentModelManagerBzd)this.getBzd())
								     									.doGetDocumentParentContent(oid));
			// The rights are those of the document's parent content, not of the document itself. A
			// null result is reported as the document not existing.
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido del documento " + oid);
				} else {
					throw new R01MContentModelException("El documento de identificador '" + oid + "' no existe.");
				}
			}		
			
			// The parent content is looked up once for the rights check. The document itself is
			// loaded by its own oid.
			document = ((R01MContentModelManagerBzd)this.getBzd())
						   	    .doLoadDocument(_userCtx, 
						   	    				oid);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			
			return document;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		} 
	}
	/**
	 * Carga ligera del contenido
	 * @param oid oid del objeto contenido a cargar
	 * @return R01MContent objeto contenido cargado
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al obtener el contenido o NO EXISTE
	 */
	public R01MContent loadContentLazy(final String oid) 
	    throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
		// [0] Preparar todo
		String opDesc = "Carga ligera del contenido " + oid;
		
		// [1] Comprobar que el oid de contenido existe
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			R01MContent content = null;
		
			// el usuario debe tener derechos de lectura sobre el contenido
			R01MRoleRights roleRights = this.getRoleRightsInContent(oid);
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + oid);
				} else {
					throw new R01MContentModelException("El contenido de identificador '" + oid + "' no existe.");
				}
			}		
			
			// This uses the same rights rule as loadContent; only the delegate method called
			// differs.
			content = ((R01MContentModelManagerBzd)this.getBzd())
						   	  .doLoadContentLazy(_userCtx,
						   			 			 oid);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			
			return content;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		} 
	}
	/**
	 * Obtiene las etiquetas de catalogación por defecto para un contenido dada su localización y su tipología. 
	 * @param loc Localización del contenido
	 * @param typo Tipología del contenido
	 * @return Lista con las etiquetas de catalogación por defecto o null si loc y typo son null
	 * @throws R01MContentModelException Si se produce cualquier error al obtener las etiquetas de catalogación
	 */
	public List getDefaultLabels(final R01MContentLocation loc,
								 final R01MContentTypologyInfo typo) 
	 throws R01MContentModelException {	
		// Only when both arguments are null does this return null without calling the delegate. If
		// just one is null, the delegate is still called with it, and the description shows
		// "[null]" in its place.
		if (loc == null && typo == null) return null;
	
		// [0] Preparar todo
		String opDesc = "Obtener las etiquetas por defecto para el almacenamiento: " + (loc != null ? loc.composeMemoCode()
																									: "[null]") + 
							" y la tipología " + (typo != null ? typo.composeMemoCode()
																: "[null]");

		// [1] Llamar al bussiness delegate
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			List defaultLabels = ((R01MContentModelManagerBzd)this.getBzd())
							  		.doGetDefaultLabels(loc,typo);

			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");	
			
			// The list is returned exactly as the delegate gave it.
			return defaultLabels;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
	/**
	 * Carga la información de localización en el almacenamiento del contenido de identificador dado (usa una cache).
	 * @param oid OID del contenido
	 * @return R01MContentLocation datos de localización del contenido
	 * @throws R01MContentModelException Si no se puede leer el contenido, no existe o se produce cualquier error al obtener la información de almacenamiento
	 */
	public R01MContentLocation loadContentLocation(final String oid) 
	 throws R01MContentModelException {
		// [0] Debug
		if (DEBUG)
			R01FLog.to("r01m.contentAPI")
				   .fine("...obtener la localizacion del contenido: " + oid);
							   
		// [1] Cargar la localizacion (cache)
		R01MContentLocation outLocation = null;
		try {
			// el usuario debe tener derechos de lectura sobre el contenido
			R01MRoleRights roleRights = this.getRoleRightsInContent(oid);
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + oid);
				} else {
					throw new R01MContentModelException("El contenido de identificador '" + oid + "' no existe.");
				}
			}		
			
			// The cache is static, so one map is shared by every instance and every user. The
			// rights check above runs on every call, so a cache hit still requires the current
			// user to be allowed to see the content. The map is keyed by the oid string and built
			// on WeakHashMap, so an entry can disappear once that key is no longer strongly
			// referenced elsewhere.
			outLocation = (R01MContentLocation)_contentLocationCache.get(oid);
			// The synchronized wrapper makes each get and put atomic, but not the get-then-put
			// pair. Two concurrent misses for the same oid can both call the delegate, and the
			// later put replaces the earlier one.
			if (outLocation == null) {
				try {
					outLocation = this._loadContentLocation(oid);
				} catch (final R01MSecurityException secEx) {
					throw secEx;
				}
				
				_contentLocationCache.put(oid,outLocation);		
			}
			
			return outLocation;
		} catch (final R01MSecurityException secExc) {
			throw new R01MContentModelException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + oid,
										  		secExc);
		}
		
	}
	/**
	 * Carga la información de localización en el almacenamiento del contenido de identificador dado.
	 * @param contentOid OID del contenido
	 * @return R01MContentLocation datos de localización del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido
	 * @throws R01MContentModelException Si se produce cualquier error al obtener la información de almacenamiento
	 */
	private R01MContentLocation _loadContentLocation(final String contentOid) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		String opDesc = "Carga de la información de localización en el almacenamiento del contenido " + contentOid;
		
		// [1] Llamar al bussiness delegate
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			R01MContentLocation loc = null;
			
			loc = ((R01MContentModelManagerBzd)this.getBzd())
							.doLoadContentLocation(_userCtx,
						     			 	 	   contentOid);

			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");	
			
			// The location is returned exactly as the delegate gave it. Caching is handled by
			// loadContentLocation.
			return loc;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
	/**
	 * Carga la información de tipología del contenido de identificador dado.
	 * @param oid OID del contenido al que obtener la tipología
	 * @return R01MContentTypologyInfo datos de tipología del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al obtener la información de tipología
	 */
	public R01MContentTypologyInfo loadContentTypology(final String oid) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] : Carga de la tipología del elemento contenido
		return this.loadContentTypology(oid,0);
	}	
	/**
	 * Carga la información de tipología del elemento de identificador dado.
	 * @param oid OID del elemento al que obtener la tipología 
	 * @param iType Tipo de elemento:
	 * 				<ul>
	 * 					<li>0: si el elemento es un contenido</li>
	 * 					<li>1: si el elemento es un documento</li>
	 * 					<li>2: si el elemento es un archivo</li>
	 * 				</ul>
	 * @return R01MContentTypologyInfo datos de tipología del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al obtener la información de tipología
	 */
	public R01MContentTypologyInfo loadContentTypology(final String oid, 
													   int iType /*[0]=contenido,[1]=documento,[2]=archivo*/) 
	 throws R01MSecurityException, R01MContentModelException {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		String opDesc = "Carga de la información de tipología del objeto " + oid + " de tipo " + iType;
		
		// [1] Obtener el contenido al que pertenece el objeto
		try {
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		
			
			String contentOid = null;
			// iType picks how the owning content is found: 0 uses the oid itself, 1 goes up one
			// level (document to content), and 2 goes up two levels (file to document, then
			// document to content).
			switch(iType) { 
				case 1:
					// A single lookup is enough here, because a document's owner is a content.
					contentOid = ((R01MContentModelManagerBzd)this.getBzd())
										.doGetDocumentParentContent(oid);
					break;
				case 2:
					contentOid = ((R01MContentModelManagerBzd)this.getBzd())
										.doGetDataFileParentDocument(oid);
					// Here contentOid still holds the parent document oid from the previous call.
					// The two lookups must stay in this order, because only the second one yields
					// the content oid.
					contentOid = ((R01MContentModelManagerBzd)this.getBzd())
									 	.doGetDocumentParentContent(contentOid);
					break;
				case 0:
					contentOid = oid;
					break;				
				// Any iType other than 0, 1 or 2 is rejected before any rights check or typology
				// load takes place.
				default:
					throw new R01MContentModelException("No se ha podido obtener el identificador del contenido al que pertenece el objeto de identificador '" 
														+ oid + "'");
			}
			
			// el usuario debe tener derechos de lectura sobre el contenido al que pertenece el objeto
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// The check runs on the resolved owning content, so the error messages report
			// contentOid rather than the oid that was passed in.
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + contentOid);
				} else {
					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
				}
			}					

			
			// Rights are checked on the owning content, but the typology is loaded for the
			// original element. The delegate therefore receives oid and iType, not contentOid.
			R01MContentTypologyInfo typo = ((R01MContentModelManagerBzd)this.getBzd())
							  										.doLoadContentTypology(_userCtx,
							  															 		   oid,
							  															 		   iType);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");	
			
			return typo;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
	/**
	 * Carga las etiquetas de catalogación seleccionadas para el contenido.
	 * @param contentOid OID del contenido al que cargar las etiquetas
	 * @return Lista con las etiquetas de catalogación del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al cargar las etiquetas de catalogación del contenido
	 */
	public List loadContentStructureLabels(final String contentOid)
	 throws R01MSecurityException, R01MContentModelException {
		// A null structureOid is passed to the delegate as is, and it also appears as "null" in
		// the operation description.
		return this.loadContentStructureLabels(contentOid,
											   null);
	}
	/**
	 * Carga las etiquetas de catalogación seleccionadas para el contenido dentro del eje que se pasa como parámetro. 
	 * @param contentOid OID del contenido al que cargar las etiquetas
	 * @param structureOid Código del eje sobre el que cargar las etiquetas
	 * @return Lista con las etiquetas de catalogación del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al cargar las etiquetas de catalogación del contenido
	 */
	public List loadContentStructureLabels(final String contentOid,
										   final String structureOid) 
	 throws R01MSecurityException, R01MContentModelException {
		return this.loadContentStructureLabels(contentOid,
											   structureOid,
											   null);
	}
	/**
	 * Carga las etiquetas de catalogación seleccionadas para el contenido dentro del eje y rol que se pasan como parámetro. 
	 * @param contentOid OID del contenido al que cargar las etiquetas
	 * @param structureOid Código del eje sobre el que cargar las etiquetas
	 * @param role Rol de las etiquetas
	 * @return Lista con las etiquetas de catalogación del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al cargar las etiquetas de catalogación del contenido
	 */
	public List loadContentStructureLabels(final String contentOid,
										   final String structureOid, 
										   final String role) 
	 throws R01MSecurityException, R01MContentModelException  {	
		// The shorter overloads end here with strictRole set to true. So a call with only
		// contentOid passes structureOid null, role null and strictRole true.
		return this.loadContentStructureLabels(contentOid,
											   structureOid,
											   role,
											   true);
	}
	/**
	 * Carga las etiquetas de catalogación seleccionadas para el contenido dentro del eje y rol que se pasan como parámetro. 
	 * @param contentOid OID del contenido al que cargar las etiquetas
	 * @param structureOid Código del eje sobre el que cargar las etiquetas
	 * @param role Rol de las etiquetas
	 * @param strictRole indicador que se pasa al business delegate junto con el rol
	 * @return Lista con las etiquetas de catalogación del contenido
	 * @throws R01MSecurityException Si el contexto de usuario no es valido o no se puede leer el contenido
	 * @throws R01MContentModelException Si se produce cualquier error al cargar las etiquetas de catalogación del contenido
	 */
	public List loadContentStructureLabels(final String contentOid,
										   final String structureOid, 
										   final String role,
										   boolean strictRole) 
	 throws R01MSecurityException, R01MContentModelException  {
		// [1] Validar el contexto de usuario
		if (!_validateContext(_userCtx))
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Preparar todo
		String opDesc = "Carga de las etiquetas de catalogacion en el eje " + structureOid +
									" del contenido " + contentOid;

		// The context is validated before this try block, so a failed validation throws
		// R01MSecurityException directly instead of being wrapped.
		try {
			// [1] Carga de las etiquetas seleccionadas del contenido
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("\r\n\r\n\r\n\r\n\r\n\r\n" 
							 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
							 + "CLIENT API (init): " + opDesc);		

			List outStructureLabels = null;

			// el usuario debe tener derechos de lectura sobre el contenido
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// This is the same rule as the other loaders: null rights mean the content does not
			// exist, and rights without canSee mean the user may not read it.
			if (roleRights == null || !(roleRights.canSee())) {
				if (roleRights != null) {
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + contentOid);
				} else {
					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
				}
			}		
			
			outStructureLabels = ((R01MContentModelManagerBzd)this.getBzd())
										.doLoadContentStructureLabels(_userCtx,
														   		   	 contentOid,
														   		   	 structureOid,
														   		   	 role,
														   		   	 strictRole);
			
			if (DEBUG)
				R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : "
							  + opDesc + "\r\n"
							  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");	
			return outStructureLabels;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}

/**
 * Client-side facade over the content model business delegate. Most operations first validate
 * _userCtx, then check the user's role rights on the content where relevant, then call
 * R01MContentModelManagerBzd from getBzd(). A BzdConfigException is rethrown as
 * R01MContentModelException with the cause kept.
 */
/////////////////////////////////////////////////////////////////////////////////////////
//	Geo-Catalogation labels
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Devuelve las etiquetas de geo-catalogación del contenido
	 * @param contentOid
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MGeoPicks loadContentGeoLabels(final String contentOid) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Carga de las etiquetas de catalogacion geográfica del contenido ")
								.append(contentOid)
								.toString();
		// The context check and the building of opDesc happen before the try. A
		// R01MSecurityException from them, or from the rights checks inside, is not caught here,
		// because the only catch is for BzdConfigException.
		try {
			// The opening log line adds blank lines and a separator so each call stands out in a
			// shared log. opDesc is built even when DEBUG is false.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());
			// [2]: Preparar los datos de entrada
			R01MGeoPicks outGeoLabels = null;

			// [3]: Si el usuario tiene permisos, cargar las etiquetas geográficas
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// A null rights object means the content does not exist and raises a content-model
			// error. A non-null object without the see right raises a security error. Keep this
			// order of checks, because testing canSee() first would throw a NullPointerException
			// for unknown content.
			if (roleRights == null || !roleRights.canSee()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + contentOid);
				else					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
			}

			// [4]: Cargar las etiquetas geograficas 
			outGeoLabels = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentGeoLabels(_userCtx,contentOid);

			// Closing counterpart of the opening line. It is written only when the delegate
			// returned without throwing.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());

			return outGeoLabels;
		} catch (BzdConfigException bzdCfgEx) {
			// Keeps the configuration error as the cause, so the underlying delegate problem is
			// not lost.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	CHECK CATALOGS VALIDITY
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Valida los catalogos del contenido
	 * @param content
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public boolean checkContentCatalogs(final R01MContent content) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		try {
			// Only the user context is validated. No per-content rights are looked up before
			// delegating.
			return ((R01MContentModelManagerBzd)this.getBzd()).doCheckContentCatalogs(_userCtx,content);
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}	
/////////////////////////////////////////////////////////////////////////////////////////
//	CONTENT HISTORY
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Devuelve el historico del contenido segun los parametros que se pasan en el filtro
	 * @param contentOid oid del contenido
	 * @param filter es el filtro con el que se buscaran los registros historicos del contenido
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	@SuppressWarnings("rawtypes")
	public List loadContentHistory(final String contentOid,
								   final R01MContentHistoryFilter filter) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		StringBuffer opDesc = new StringBuffer(61);
		opDesc.append("Obtener el historico del contenido ");
		opDesc.append(contentOid);
		opDesc.append(" utilizando el filtro:\r\n");
		// A null filter is accepted. It is only described as "(sin filtro)" in the log and is
		// handed to the delegate as null.
		if (filter == null) opDesc.append("(sin filtro)");
		else				opDesc.append(filter.composeDebugInfo());
		try {
			@SuppressWarnings("rawtypes")
			List recordHistory = null;
			// Logged before the rights check, so a denied or unknown content still leaves an
			// "init" line with no matching "end" line.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());
			// [2]: Si el usuario tiene permisos, cargar el historico
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			if (roleRights == null || !roleRights.canSee()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede ver el historial del contenido " + contentOid);
				else					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
			}

			// [3]: Cargar el historico
			recordHistory = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentHistory(_userCtx,
																							 contentOid,
																							 filter);
	
			// Reached only after rights were granted and the delegate returned.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());
			
			// Returned as given by the delegate, without filtering or copying here.
			return recordHistory;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	DOCUMENT PUBLICATION
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Devuelve true o false en funcion de si el documento está publicado o no en un repositorio lógico.
	 * @param target es el oid que referencia al target. El oid del repositorio lógico
	 * @param documentOid
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public boolean isDocumentPublished(final String target,
									   final String documentOid) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Validación de la publicación del documento ")
								.append(documentOid)
								.toString();
		// Only the user context is validated. Access to the target repository or the document is
		// not checked here before the delegate call.
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());
			// [2]: Comprobar la publicacion
			boolean isPublished = ((R01MContentModelManagerBzd)this.getBzd()).isDocumentPublished(_userCtx,target,documentOid);

			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());

			return isPublished;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MContentModelException("Error de aplicación",ex);
		}
	}
	/**
	 * Devuelve la lista de repositorios lógicos donde se encuentra publicado
	 * @param documentOid
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 * @throws R01MConfigLoadException
	 */
	@SuppressWarnings("rawtypes")
	public List getDocumentRepositoriesPublished(final String documentOid) throws R01MSecurityException, R01MConfigLoadException, R01MContentModelException {
		// The result is never null. When the publisher configuration is null or empty, the method
		// returns an empty list without calling the content model. This method does not check
		// _userCtx itself, and a R01MConfigLoadException from loading the configuration reaches
		// the caller unwrapped.
		List publishedRepositories = new ArrayList();
		// [1] - Cargar configuración desde la capa client de publisher
		Map logicalPublicationConfigs = R01MClientFactory.getPublisherConfigAPI().getLogicalPublicationsConfigs();
		List allRepositories = new ArrayList();
		// [2] - Obtenemos los repositorios lógicos definidos en la configuración 		
		if (logicalPublicationConfigs != null && !logicalPublicationConfigs.isEmpty()) {
			// Only the map keys are used. Each key is taken as a logical repository oid, and the
			// cast fails if a key is not a String.
			Iterator logicalPublicationMapIt = logicalPublicationConfigs.keySet().iterator();
			while (logicalPublicationMapIt.hasNext()) {				
				String repositoryOid = (String) logicalPublicationMapIt.next();
				allRepositories.add(repositoryOid);
			}
		}
		// [3] - Comprobamos la publicacion del documento en cada repositorio lógico
		if (!allRepositories.isEmpty()) {
			// Overwritten on every pass, so a repository is added only for its own result.
			boolean bPublished = false;
			Iterator itPubAll = allRepositories.iterator();				
			while (itPubAll.hasNext()) {
				String repositorioTratado = (String) itPubAll.next();
				// This goes back through the client factory with the same user context rather than
				// calling this instance. Each repository costs one delegate call, so 3 configured
				// repositories mean 3 calls. If the document is published in 2 of them, the list
				// holds those 2 in the map's key order. An exception from any call ends the loop
				// and discards the repositories already collected.
				bPublished = R01MClientFactory.getContentModelAPI(_userCtx).isDocumentPublished(repositorioTratado, documentOid);
				if (bPublished) publishedRepositories.add(repositorioTratado);
			}
		}
		return publishedRepositories;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	LAZY content
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the inContent using a lazy load for the document documentOid
	 * @param inContent is the content object that it will be modified
	 * @param documentOid is the document oid which will be load
	 * @return the content modified using a lazy document load
	 * @throws R01MSecurityException 
	 * @throws R01MContentModelException 
	 */
	public R01MContent loadContentDocumentLazy(final R01MContent inContent,
											   final String documentOid) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Carga ligera el documento ")
								.append(documentOid)
								.append(" en el contenido ")
								.append(inContent.getOid())
								.toString();
		
		// inContent must not be null, since its oid and store location are read before any check.
		// Rights here come from the content's store location through R01MAuthManager, not from
		// getRoleRightsInContent(), so there is no "content does not exist" branch.
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());

		// [2]: Preparar los datos de entrada
		   R01MContent content = null;
		   
		// [3]: Si el usuario tiene permisos, cargar el documento
		   if (!(R01MAuthManager.getRoleRights(inContent.getStoreLocation(), _userCtx)).canSee())
		   		throw new R01MSecurityException("El usuario " + _userCtx.getUserName() +
		   										"NO puede leer el documento " + documentOid + 
		   										" del contenido " + inContent.getOid());
		   		
		// [4]: Cargar el documento 
		   if (inContent.getDocuments() != null && 
			   inContent.getDocuments().get(documentOid) != null) {
				// The document must already be listed in inContent's document map under this oid.
				// A missing map or a null entry ends in the exception below without any delegate
				// call.
				content = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentDocumentLazy(_userCtx,inContent,
																								documentOid);
		   } else {
			// Thrown inside the try but not a BzdConfigException, so it reaches the caller as is.
			throw new R01MContentModelException("No se puede cargar el documento " + documentOid +
												" en el contenido " + inContent.getOid() +
												" ya que el contenido NO tiene este documento");
		   }
		   
		   // Reached only when the document was present and the delegate returned.
		   if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());
		   return content;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}	
/////////////////////////////////////////////////////////////////////////////////////////
//	RELATIONSHIPS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene el oid del contenido a partir del content type y el content name
	 * @param contentType es el content type que buscado en el content repository
	 * @param contentName es el nombre del contenido al que se quiere llegar
	 */
	public String getContentOidFromContentTypeAndName(final String contentType,
													  final String contentName) throws R01MSecurityException,
													  								   R01MContentModelException {
		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Obtener el oid del contenido de tipo ").append(contentType).append(" y nombre ").append(contentName)
								.toString();
		// No user context is checked here, and the delegate receives only the type and the name.
		// The outcome therefore does not depend on _userCtx.
		try {
		    if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
                                                                      .append("\r\n\r\n\r\n\r\n\r\n\r\n")
                                                                      .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
                                                                      .append("CLIENT API (init): ").append(opDesc)
                                                                      .toString());
			// [2]: Obtener el oid
			String contOid = ((R01MContentModelManagerBzd)this.getBzd()).doGetContentOidFromContentTypeAndName(contentType,
																											   contentName);
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());
			return contOid;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}	
	/**
	 * Obtiene el oid del contenido padre a partir del oid del documento
	 * @param documentOid
	 * @return
	 */
	public String getDocumentParentContent(final String documentOid) throws R01MSecurityException,
														    			R01MContentModelException {
		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Obtener el contenido padre del documento ").append(documentOid)
								.toString();
		// Like the lookup by type and name, this runs without validating _userCtx and passes only
		// the document oid to the delegate.
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																 .append("\r\n\r\n\r\n\r\n\r\n\r\n")
																 .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																 .append("CLIENT API (init): ").append(opDesc)
																 .toString());
			// [2]: Obtener el oid del contenido padre 
			String contOid = ((R01MContentModelManagerBzd)this.getBzd()).doGetDocumentParentContent(documentOid);

			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());

			return contOid;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	VERSIONING
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene los idiomas a los que se podria traducir un documento
	 * @param documentOid
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	@SuppressWarnings("rawtypes")
	public Map getAvailableLanguagesToTranslateDocument(final String documentOid) throws R01MSecurityException,
														    	      				  	 R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Carga de identificadores de idiomas disponibles para el documento ").append(documentOid)
								.toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());

			// [2]: Obtener los idiomas disponibles
			@SuppressWarnings("rawtypes")
			Map languages = ((R01MContentModelManagerBzd)this.getBzd()).doGetAvailableLanguagesToTranslateDocument(_userCtx,documentOid);

			// The map is returned exactly as the delegate produced it.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());

			return languages;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}		
	/**
	 * Crea una solicitud de revision para el documento a traves de un documentoOid
	 * @param contentOid es el oid del contenido
	 * @param documentOid es el oid del documento
	 * @return devuelve el nuevo estado de revision del documento
	 */
	public R01MDocumentRevisionState requestDocumentRevision(final String contentOid,
											   	 		     final String documentOid) throws R01MSecurityException,
											                                              R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Solicitud de revision del documento ").append(documentOid).append(" del contenido ").append(contentOid)
								.toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());

			// [2]: Si el usuario tiene permisos, solicitar la revision
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Requesting a revision is gated by its own right, independent of canSee(). Null
			// rights mean the content does not exist.
			if (roleRights == null || !roleRights.canRequestRevision()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede solicitar la revision del documento " + documentOid + " en el contenido " + contentOid);
				else					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
			}

			// [3]: Solicitar la revisión 
			R01MDocumentRevisionState newState = ((R01MContentModelManagerBzd)this.getBzd()).doRequestDocumentRevision(_userCtx,
																													  contentOid,documentOid);

			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			.append(opDesc)
																			.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																			.toString());

			return newState;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}
	/**
	 * Solicita la publicacion/despublicacion de todos los documentos del contenido
	 * @param contentOid
	 * @param publicationType
	 * @param publicationDate
	 * @param onlyPublished
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MContent publishAllDocuments(final String contentOid,
										   final int publicationType, 
										   final Date publicationDate, 
										   final boolean onlyPublished) throws R01MSecurityException, R01MContentModelException {
		// Valida el security context
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Propiedades de la operacion
		String opDesc = new StringBuffer()
								.append("Solicitud de publicacion/despublicación de TODOS los documentos del contenido ")
								.append(contentOid)
								.toString();

		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("\r\n\r\n\r\n\r\n\r\n\r\n")
																.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
																.append("CLIENT API (init): ").append(opDesc)
																.toString());

			// [2]: Si el usuario tiene permisos, publicar todos los documentos
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Publishing or unpublishing every document needs the approve right on the content.
			// Read access alone is not enough. Null rights again mean the content does not exist.
			if (roleRights == null || !roleRights.canAprove()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede solicitar la publicación de los documentos del contenido " + contentOid);
				else					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");
			}

			// [3]: Publicar todos los documentos
			R01MContent modifiedContent = ((R01MContentModelManagerBzd)this.getBzd()).doPublishAllDocuments(_userCtx,
																											 contentOid,
																											 publicationType, publicationDate, onlyPublished);

			// Written only after the delegate call returned.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer()
																.append("CLIENT API (end) : ").append(opDesc)
																.append("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n")
																.toString());

			return modifiedContent;
		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		 
	}

/**
 * Client facade over the content-model business delegate. Each operation runs in the same order.
 * It validates the user context, then checks the user's role rights on the owning content, then
 * calls R01MContentModelManagerBzd. A refused or unknown content ends the call before the delegate
 * is obtained.
 */
/////////////////////////////////////////////////////////////////////////////////////////
//  PUBLISHER
/////////////////////////////////////////////////////////////////////////////////////////
  // CONTEXT LEVEL
  public R01MContent publishDocuments(final String contentOid,final List documentOids,final int publicationType,final Date publicationDate,final boolean onlyPublished) 
		throws R01MSecurityException,
			   R01MContentModelException {
	  // This is checked outside the try, so an invalid context always surfaces as
	  // R01MSecurityException and never as a wrapped configuration error.
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!"); 
	  
	  // This is built once and reused in the opening and closing log banners, so both lines name
	  // the same operation.
	  String opDesc = new StringBuffer().append("Solicitud de publicacion/despublicación de los documentos ")
	  									.append(documentOids)
	  									.append(" del contenido ")
	  									.append(contentOid)
	  									.toString();
	  try {
		  
		 // [1] - Hacer las comprobaciones de seguridad
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());
		// Rights come from contentOid alone. The listed document oids are only passed on to the
		// delegate together with it.
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		// This is a nested if without braces, and the else binds to the inner if. Null rights mean
		// the content does not exist and give R01MContentModelException. Rights without approval
		// give R01MSecurityException. Approved rights fall through to the delegate. Adding braces
		// or an else to the outer if would change which case throws what.
		if (roleRights==null || !roleRights.canAprove())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede solicitar la publicación de los documentos ")
																					  .append(documentOids)
																					  .append(" del contenido ")
																					  .append(contentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
																	   .append(contentOid)
																	   .append("' no existe.")
																	   .toString());


		
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
	    R01MContent modifiedContent = bzd.doPublishDocuments(_userCtx,contentOid,documentOids,publicationType,publicationDate,onlyPublished,null);

		
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		return modifiedContent;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  // The try covers only the work after the context check. A BzdConfigException from getBzd
		  // or from any delegate call is rethrown as R01MContentModelException with the original
		  // kept as cause. The same wrapping closes every method below.
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }
  
  /**
   * The caller gives only a document oid, so approval rights are taken from the document's parent
   * content. repositoryOid plays no part in the check and goes straight to the delegate.
   */
  public R01MDocumentPublicationTarget updatePublicationState(final String documentOid,final int publicationType,final Date publicationDate,final String repositoryOid) 
		throws R01MSecurityException,
			   R01MContentModelException,
			   R01MDuplicateContentException,R01MDuplicateDocumentException,R01MDuplicateDataFileException,
			   R01MDeleteContentException,R01MDeleteDocumentException,R01MDeleteDataFileException,
			   R01MDirtyContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!"); 
	  
	  String opDesc = new StringBuffer().append("Solicitud de actualización del estado de publicacion/despublicación del documento ")
	  									.append(documentOid)
	  									.toString();
	  try {
		  
		 // [1] - Hacer las comprobaciones de seguridad
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());
		
		// Obtener el contenido (si existe) en el cual está. PARA VALIDAR ALGUN DERECHO DE USUARIO!!!!
		String contentOid = this.getDocumentParentContent(documentOid);
		// Obtener los derechos del usuario sobre el contenido
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		if (roleRights==null || !roleRights.canAprove())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede solicitar la ")
																					  .append("actualización de información de publicación sobre el documento ")
																					  .append(documentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido del documento '")
																	   .append(documentOid)
																	   .append("' no existe.")
																	   .toString());


		
		
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
		// The parent content is resolved again through the delegate and loaded in full, because
		// doUpdatePublicationState works on the content object rather than on its oid.
		R01MContent content = bzd.doLoadContent(_userCtx,bzd.doGetDocumentParentContent(documentOid));
		R01MDocumentPublicationTarget pubTarget = bzd.doUpdatePublicationState(content,documentOid,publicationType,publicationDate,repositoryOid);
		
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		return pubTarget;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }
  
  /**
   * Batch publishing of documents that may belong to different contents. Unlike the content-level
   * overload, a document the user may not approve does not fail the call. It is left out of the
   * batch and is logged only when DEBUG is on. The caller gets no indication of which documents
   * were skipped.
   */
  public void publishDocuments(final List documentOids,final int publicationType,final Date publicationDate,final String pubRepositoryOid) 
		throws R01MSecurityException,
			   R01MContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);

	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!"); 
	  
	  String opDesc = new StringBuffer().append("Solicitud de publicacion/despublicación de los documentos ")
	  									.append(documentOids)
	  									.toString();
	  try {
		  
		 // [1] - Hacer las comprobaciones de seguridad
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());		
		// El R01MRole podría ser distinto para cada documento porque pertenecen a distintos contenidos
		List documentOidsToPublish = new ArrayList();
		// This holds only contents already approved for this user, so later documents of the same
		// content skip the rights lookup. Refused or missing contents are not remembered and are
		// looked up again for each of their documents. Example: documents d1, d2, d3, d4 belong to
		// c1, c1, c2, c2, where c1 is approvable and c2 is not. Rights are fetched for c1 once and
		// for c2 twice, and only d1 and d2 are published.
		List allowedContentOids = new ArrayList();
		
		// [1] - Selecciona todos los documentos que se puede publicar para un usuario 
		Iterator itdocumentOids = documentOids.iterator();
		// A null list fails here with NullPointerException before anything is published.
		while (itdocumentOids.hasNext()) {
			String currentDocumentOid = (String)itdocumentOids.next();
			// This is resolved for every document, cached or not, because the cache is keyed by
			// content oid, not document oid.
			String currentContentOid = this.getDocumentParentContent(currentDocumentOid);
			// Buscaz en la lista la autorización que el usuario tiene sobre el contenido actual
			// (evita ir al repositorio para cada documento)
			if (allowedContentOids.contains(currentContentOid)) { 
				// Document oids are not deduplicated, so an oid listed twice is added to the batch
				// twice.
				documentOidsToPublish.add(currentDocumentOid);
				continue;
			}
			// Obtiene los permisos que el usuario tiene sobre el contenido del documento
			R01MRoleRights roleRights = this.getRoleRightsInContent(currentContentOid);
			// Both failure cases only log and never throw, so one refused content does not stop
			// the rest of the batch.
			if (roleRights==null || !roleRights.canAprove()) {
				if (R01MContentModelAPI.DEBUG) 
					if (roleRights != null) R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("El usuario ")
																 														.append(_userCtx.getUserName())
																 														.append(" NO puede solicitar la publicación del documento ")
																 														.append(currentDocumentOid)
																 														.append(" del contenido ")
																 														.append(currentContentOid)
																 														.toString());
				if (R01MContentModelAPI.DEBUG)
					R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("El contenido de identificador '")
																		   .append(currentContentOid)
																		   .append("' no existe.")
																		   .toString());
			} else {				
				// El usuario puede aprobar: se recuerda el contenido para los siguientes documentos
				documentOidsToPublish.add(currentDocumentOid);
				allowedContentOids.add(currentContentOid);
			}
		} // while()
		
		// [2] - Si hay documentos que podemos publicar, los publica
		if (!documentOidsToPublish.isEmpty()) {
			// This is reached only when at least one document passed the check. An empty input
			// list, or one where every document was refused, returns normally without touching the
			// delegate.
			R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
			// pubRepositoryOid is the only difference from the three-argument overload. A fresh
			// empty list is passed on every call.
			bzd.doPublishDocuments(_userCtx,
								   documentOidsToPublish,
								   publicationType,publicationDate,new ArrayList(),pubRepositoryOid);
		} // if()
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }
  }
  
  /**
   * This overload applies the same per-document selection and skip-on-refusal rules as the one
   * above, without a publication repository.
   */
  public void publishDocuments(final List documentOids,final int publicationType,final Date publicationDate)
		throws R01MSecurityException,
			   R01MContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);

	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!"); 
	  
	  String opDesc = new StringBuffer().append("Solicitud de publicacion/despublicación de los documentos ")
	  									.append(documentOids)
	  									.toString();
	  try {
		  
		 // [1] - Hacer las comprobaciones de seguridad
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());		
		// El R01MRole podría ser distinto para cada documento porque pertenecen a distintos contenidos
		List documentOidsToPublish = new ArrayList();
		// As above, only approved contents are remembered, so refused contents are queried again
		// per document.
		List allowedContentOids = new ArrayList();
		
		// [1] - Selecciona todos los documentos que se puede publicar para un usuario 
		Iterator itdocumentOids = documentOids.iterator();
		while (itdocumentOids.hasNext()) {
			String currentDocumentOid = (String)itdocumentOids.next();
			String currentContentOid = this.getDocumentParentContent(currentDocumentOid);
			// Buscaz en la lista la autorización que el usuario tiene sobre el contenido actual
			// (evita ir al repositorio para cada documento)
			if (allowedContentOids.contains(currentContentOid)) { 
				documentOidsToPublish.add(currentDocumentOid);
				continue;
			}
			// Obtiene los permisos que el usuario tiene sobre el contenido del documento
			R01MRoleRights roleRights = this.getRoleRightsInContent(currentContentOid);
			if (roleRights==null || !roleRights.canAprove()) {
				if (R01MContentModelAPI.DEBUG) 
					if (roleRights != null) R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("El usuario ")
																 														.append(_userCtx.getUserName())
																 														.append(" NO puede solicitar la publicación del documento ")
																 														.append(currentDocumentOid)
																 														.append(" del contenido ")
																 														.append(currentContentOid)
																 														.toString());
				if (R01MContentModelAPI.DEBUG)
					R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("El contenido de identificador '")
																		   .append(currentContentOid)
																		   .append("' no existe.")
																		   .toString());
			} else {				
				// El usuario puede aprobar: se recuerda el contenido para los siguientes documentos
				documentOidsToPublish.add(currentDocumentOid);
				allowedContentOids.add(currentContentOid);
			}
		} // while()
		
		// [2] - Si hay documentos que podemos publicar, los publica
		if (!documentOidsToPublish.isEmpty()) {
			R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
			bzd.doPublishDocuments(_userCtx,
								   documentOidsToPublish,
								   publicationType,publicationDate,new ArrayList());
		} // if()
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }
  }
  // DOCUMENT LEVEL
  public R01MDocument publishDocument(final String documentOid,final int publicationType,final Date publicationDate)
		throws R01MSecurityException,
			   R01MPublisherException,
			   R01MContentModelException {
	  // Single-document publishing. Unlike the batch overloads, a refusal here throws instead of
	  // being skipped.
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!"); 
	  
	  String opDesc = new StringBuffer().append("Solicitud de publicacion/despublicación del documento ")
	  									.append(documentOid)
	  									.toString();
	  try {
		  
		 // [1] - Hacer las comprobaciones de seguridad
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")																				  
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());
		// Obtener el contenido (si existe) en el cual está. PARA VALIDAR ALGUN DERECHO DE USUARIO!!!!
		String contentOid = "";
		try {
			// The lookup either assigns contentOid or ends the method with R01MSecurityException,
			// so the rights check below always sees a resolved oid.
			contentOid = this.getDocumentParentContent(documentOid);
		} catch (R01MSecurityException secEx) {
			throw new R01MSecurityException("");
		}
		// Obtener los derechos del usuario sobre el contenido
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		if (roleRights==null || !roleRights.canAprove())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede solicitar la publicación de los documentos del contenido ")
																					  .append(contentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
																	   .append(contentOid)
																	   .append("' no existe.")
																	   .toString());


		
		
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
		// The delegate receives only the document oid. The parent content found above serves just
		// the rights check.
		R01MDocument modifiedDocument = bzd.doPublishDocument(_userCtx,
															  documentOid,
															  publicationType,publicationDate);
		
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n") 																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n") 																				   
																							.toString());
		return modifiedDocument;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }
/////////////////////////////////////////////////////////////////////////////////////////
//  REVISION
/////////////////////////////////////////////////////////////////////////////////////////
  public R01MDocumentRevisionState aproveDocument(final String contentOid,final String documentOid)
		throws R01MSecurityException,
			   R01MPublisherException,
			   R01MContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	  
	  String opDesc = new StringBuffer().append("Aprobación del documento ")
	  									.append(documentOid)
	  									.append(" del contenido ")
	  									.append(contentOid)
	  									.toString();
	  try {

		 // [1] - Hacer las comprobaciones de seguridad
		 if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
								 															  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
								 															  .append("\r\n")																				  
								 															  .append("CLIENT API (init): ")
								 															  .append(opDesc)
								 															  .toString());
		// Approving requires canAprove on the given content. The document oid takes no part in the
		// check and is only passed to the delegate.
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		if (roleRights==null || !roleRights.canAprove())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede aprobar del documento ")
																					  .append(documentOid)
																					  .append(" en el contenido ")
																					  .append(contentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
																	   .append(contentOid)
																	   .append("' no existe.")
																	   .toString());

		// [2] - Hacer la aprobación
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
		R01MDocumentRevisionState newState = bzd.doAproveDocument(_userCtx,
																  contentOid,
																  documentOid);
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
				  																			.append(opDesc)
				  																			.append("\r\n")
				  																			.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		return newState;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }
  /**
   * Rejection requires the same approve right as approval. The notes reach the delegate unchanged.
   */
  public R01MDocumentRevisionState rejectDocument(final String contentOid,final String documentOid,final String notes) 
		throws R01MSecurityException,
			   R01MContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	  
	  String opDesc = new StringBuffer().append("Rechazo del documento ")
											.append(documentOid)
											.append(" del contenido ")
											.append(contentOid)
											.toString();

	  try {

		 // [1] - Hacer las comprobaciones de seguridad
		 if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																															  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																															  .append("\r\n")																				  
																															  .append("CLIENT API (init): ")
																															  .append(opDesc)
																															  .toString());
		// The same canAprove rule as aproveDocument applies, with the same split between an
		// unknown content and a refused user.
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		if (roleRights==null || !roleRights.canAprove())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede rechazar del documento ")
																					  .append(documentOid)
																					  .append(" en el contenido ")
																					  .append(contentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
																	   .append(contentOid)
																	   .append("' no existe.")
																	   .toString());

		// [2] - Hacer el rechazo
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
		R01MDocumentRevisionState newState = bzd.doRejectDocument(_userCtx,
																  contentOid,
															  	  documentOid,
															  	  notes);
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")																				  
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		return newState;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }
  /**
   * Sending a document back for re-drafting requires canModify instead of canAprove. A user who
   * may modify but not approve can do this while approve and reject are refused.
   */
  public R01MDocumentRevisionState editDocument(final String contentOid,final String documentOid,final String notes) 
		throws R01MSecurityException,
			   R01MContentModelException {
	  boolean contextoValido = _validateContext(_userCtx);
	  
	  if (!contextoValido) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	  
	  String opDesc = new StringBuffer().append("Redactar de nuevo el documento ")
											.append(documentOid)
											.append(" del contenido ")
											.append(contentOid)
											.toString();

	  try {

		 // [1] - Hacer las comprobaciones de seguridad
		 if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																							  .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							  .append("\r\n")
																							  .append("CLIENT API (init): ")
																							  .append(opDesc)
																							  .toString());
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		// This is the same brace-less nesting as the other checks. Null rights mean a missing
		// content, and non-null rights without modify permission mean a refused user.
		if (roleRights==null || !roleRights.canModify())  
			if (roleRights != null) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																					  .append(_userCtx.getUserName())
																					  .append(" NO puede redactar de nuevo el documento ")
																					  .append(documentOid)
																					  .append(" en el contenido ")
																					  .append(contentOid)
																					  .toString());
			else throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '")
																	   .append(contentOid)
																	   .append("' no existe.")
																	   .toString());

		// [2] - Hacer la redacción de nuevo
		R01MContentModelManagerBzd bzd = (R01MContentModelManagerBzd)this.getBzd();
		// The notes are passed unchanged, in the same argument position as in doRejectDocument.
		R01MDocumentRevisionState newState = bzd.doEditDocument(_userCtx,
																contentOid,
															  	documentOid,
															  	notes);
		
		
		
		if (R01MContentModelAPI.DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																							.append(opDesc)
																							.append("\r\n")
																							.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::")
																							.append("\r\n\r\n\r\n\r\n\r\n\r\n")																				  
																							.toString());
		return newState;
		
	  } // try...catch
	  catch (BzdConfigException bzdCfgEx) {
		  throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
				  							  bzdCfgEx);
	  }

  }

/**
 * API del modelo de contenidos
 */
/////////////////////////////////////////////////////////////////////////////////////////
//  TRANSLATE DOCUMENT
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Translate the content's document to a given language
	 * @param contentOid
	 * @param documentOid
	 * @param languageOid
	 * @param copyAttachment
	 * @return
	 */
	public R01MDocumentResume translateDocument(final String contentOid,
									   			final String documentOid,
									   			final String languageOid,
									   			final boolean copyAttachment) throws R01MSecurityException,R01MDuplicateDocumentException,R01MContentModelException {
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// The context is checked before the try. An invalid context therefore surfaces
			// directly as R01MSecurityException, with no trace logged and no business delegate
			// looked up.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}
		// Debug 
		String opDesc = new StringBuffer("Solicitud de traducción del documento ").append(documentOid)
								  							.append("del contenido ")
								  							.append(contentOid)
								  							.append(" al lenguage de oid ")
								  							.append(languageOid)
								  							.append(".Copiar adjuntos: ")
								  							.append(copyAttachment).toString();
		try {
			// DEBUG is a static final read once when the class loads. Changing the
			// "r01m.contentAPI" log level later does not turn these traces on or off. opDesc is
			// built whether or not DEBUG is set.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
          						  		  	 		      ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
          						  		  	 		      "CLIENT API (init): " + opDesc);        						  		  	 		    	   	
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Check if the user has rights.. to translate a document
			if (roleRights == null || !roleRights.canTranslate()) {
				// A null rights object means the content was not found, so this raises
				// R01MContentModelException. A non-null object without the right raises
				// R01MSecurityException. Callers can rely on this split to tell "no such content"
				// from "not allowed". Every method in this class keeps the same split.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() 
														 + " NO puede solicitar la traducción del documento " + documentOid 
														 + " en el contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}
			// Create a new document in the context of the provided content		
			R01MDocumentResume newDocumentTranslated = ((R01MContentModelManagerBzd)this.getBzd()).doTranslateDocument(_userCtx,
																										   		 	   contentOid,documentOid,
																										   		 	   languageOid,copyAttachment);	
			// The closing trace is written only on success. Any exception thrown by the delegate
			// skips it, so an "init" trace with no matching "end" marks a failed call.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " + opDesc + "\r\n" +
							  		 	     			  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			// This is the resume of the translated document created by the delegate, as it
			// returned it.
			return newDocumentTranslated;
		} catch (final BzdConfigException bzdCfgEx) {
			// BzdConfigException comes from obtaining or using the business delegate. It is
			// wrapped here so callers see only the declared content-model exceptions, and the
			// cause is kept.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  COPY DOCUMENT
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * It copies a given document to a provided new one belonging to the same content
	 * @param contentOid
	 * @param documentOid
	 * @param newInternalName
	 * @param copyAttachment
	 * @return
	 */
	public R01MDocumentResume copyDocument(final String contentOid,
						  			 	   final String documentOid,
						  			 	   final String newInternalName,
						  			 	   final boolean copyAttachment) throws R01MSecurityException,R01MDuplicateDocumentException,R01MContentModelException {
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// As in every method here, context validation happens outside the try.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}
		// Debug 
		String opDesc = new StringBuffer("Solicitud de copia del documento ").append(documentOid)
								  							.append("del contenido ")
								  							.append(contentOid)
								  							.append(" al nombre interno  ")
								  							.append(newInternalName)
								  							.append(".Copiar adjuntos: ")
								  							.append(copyAttachment).toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
        						  		  	 		      ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
        						  		  	 		      "CLIENT API (init): " + opDesc);        						  		  	 		    	   	
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Check if the user has rights.. to translate a document
			if (roleRights == null || !roleRights.canTranslate()) {
				// The same null-versus-denied split applies here. The new document's name is
				// newInternalName, and the delegate returns its resume.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() 
														 + " NO puede solicitar la copia del documento " + documentOid 
														 + " en el contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}
			// Create a new document in the context of the provided content		
			R01MDocumentResume newDocumentCopied = ((R01MContentModelManagerBzd)this.getBzd()).doCopyDocument(_userCtx,
																										   		 contentOid,documentOid,
																										   		 newInternalName,copyAttachment);
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " + opDesc + "\r\n" +
					  		 	     			  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			// This is the resume of the copied document created by the delegate, as it returned
			// it.
			return newDocumentCopied;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}	
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  COPY DOCUMENT
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * It copies a given document into another document of the same content
	 * @param content
	 * @param sourceDocumentOid
	 * @param targetDocumentOid
	 * @param copyAttachment
	 */
	@SuppressWarnings("unchecked")
	public void copyDocumentInto(final R01MContent content,	
								 final String sourceDocumentOid,final String targetDocumentOid,
								 final boolean copyAttachment) throws R01MSecurityException,R01MDuplicateDocumentException,R01MContentModelException {
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// As in every method here, context validation happens outside the try.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}
		// Debug 
		String opDesc = new StringBuffer("Solicitud de copia del documento ").append(sourceDocumentOid)
								  			  .append("del contenido ")
								  			  .append(content.getOid())
								  			  .append(" al nombre documento  ")
								  			  .append(targetDocumentOid)
								  			  .append(".Copiar adjuntos: ")
								  			  .append(copyAttachment).toString();
		// content must not be null, because its oid is read while building opDesc outside this
		// try. The delegate's result list is read by position: index 0 is the content's new
		// last-update timestamp and index 1 is the copied target document.
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
        						  		  	 		      ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
        						  		  	 		      "CLIENT API (init): " + opDesc);        						  		  	 		    	   	
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = this.getRoleRightsInContent(content.getOid());
			// Check if the user has rights.. to translate a document
			if (roleRights == null || !roleRights.canTranslate()) {
				// Rights are looked up by the content's oid, not by the content object passed in.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() 
														 + " NO puede solicitar la copia del documento origen " + sourceDocumentOid 
														 + " al documento destino " + targetDocumentOid
														 + " en el contenido " + content.getOid());
				else throw new R01MContentModelException("El contenido de identificador '" + content.getOid() + "' no existe.");					
			}
			// Copy the document into the target document		
			List result = ((R01MContentModelManagerBzd)this.getBzd()).doCopyDocumentInto(_userCtx,
																						 content.getOid(),
													   		 							 sourceDocumentOid,targetDocumentOid,
													   		 							 copyAttachment);
			// Update the content
			// -- the target document
			content.getDocuments().put(targetDocumentOid,
									   result.get(1));				// El documento de destino (copiado)
			// -- content update ts
			content.setLastUpdateTS(Long.parseLong(result.get(0) + ""));
			// The local content has now been changed in place. The copied document is stored under
			// targetDocumentOid, replacing any entry with that key, and the timestamp is set. Both
			// writes happen only after the delegate returns, so a failing copy leaves content as
			// it was. The timestamp goes through string concatenation before Long.parseLong, so a
			// Long or a numeric String both work. Any other value throws NumberFormatException,
			// which is unchecked and is not wrapped.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " + opDesc + "\r\n" +
					  		 	     			  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}	
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  SET THE DOCUMENT INITIAL PAGE
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the user choosen initial page in a document.<br>
	 * @param contentOid the content oid
	 * @param documentOid the document oid
	 * @param dataFileOid the dataFile oid of the target page
	 * @return the {@link R01MDocument} 
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MDocument setDocumentInitialPage(final String contentOid,
							  				   final String documentOid,
							 				   final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// An invalid context fails here, before any rights lookup.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}		
		// Debug 
		String opDesc = new StringBuffer("Establecer la pagina de inicio para el dataFile ").append(dataFileOid).append(" del documento ").append(documentOid).toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
          						 		  	  			  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
          						 		  	  			  "CLIENT API (init): " + opDesc);      							   
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Check if the user has rights.. to modify the content
			if (roleRights == null || !roleRights.canModify()) {
				// Setting the initial page is gated on canModify on the owning content. A missing
				// content is reported as R01MContentModelException, as elsewhere.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() 
														 + " NO puede establecer la pagina de inicio del documento " + documentOid 
														 + " en el contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}
			// Persist the document
			R01MDocument document = ((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentInitialPage(_userCtx,
																				  			  			  contentOid,documentOid,
																				  			  			  dataFileOid);
		    if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc  + "\r\n" +
             				 		  	 		   		   ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		    // This is the document as returned by the delegate after the initial page was set.
		    return document;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}		
	}	
/////////////////////////////////////////////////////////////////////////////////////////
//  ATTACH OR LINK RESOURCES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Links the document to other specified resources
	 * @param contentOid the content that owns the document
	 * @param documentOid the document oid
	 * @param docPublishRepoOid the repository oid where the resources should be stored
	 * @param resourcesGroup the container with the new resources to be attached to the document
	 * @param generateHTMLAsync passed to the business delegate
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MLinkedResourcesGroup setDocumentLinkedResources(final String contentOid,
										  		   				 final String documentOid,
										  		   				 final String docPublishRepoOid,
										  		   				 final R01MLinkedResourcesGroup resourcesGroup,
										          				 final boolean generateHTMLAsync) throws R01MSecurityException,R01MContentModelObjectsValidatorException,R01MContentModelException {
		// null stands for no inverse presentation tag ids. It is forwarded unchanged to the
		// delegate through the six-argument overload.
		return this.setDocumentLinkedResources(contentOid,
									   		   documentOid,docPublishRepoOid,
									   		   resourcesGroup,
									   		   null,			// no inverse presentation tag ids
									   		   generateHTMLAsync);
	}
	/**
	 * Links the document to other specified resources
	 * @param contentOid the owner content
	 * @param documentOid the document oid
	 * @param docPublishRepoOid the repository oid where the resources should be stored
	 * @param resourcesGroup the container with the new resources to be attached to the document
	 * @param inversePresentationTagIds the CSSS ids to "tag" the rendered resources
	 * @param generateHTMLAsync passed to the business delegate
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MLinkedResourcesGroup setDocumentLinkedResources(final String contentOid,
			  										 			 final String documentOid,
			  										 			 final String docPublishRepoOid,
			  										 			 final R01MLinkedResourcesGroup resourcesGroup,
			  										 			 final Map inversePresentationTagIds,
			  										 			 final boolean generateHTMLAsync) throws R01MSecurityException,R01MContentModelObjectsValidatorException,R01MContentModelException {
		// This stays null only if the delegate itself returns null. Every failure path throws
		// instead of reaching the return.
		R01MLinkedResourcesGroup newResourcesGroup = null;
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// As in every method here, context validation happens outside the try.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}		
		// Debug 
		String opDesc = new StringBuffer("Asociando los recursos de vinculación al documento '").append(documentOid).append("' del contenido '").append(contentOid).append("'").toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
						 		  	  				  	  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
						 		  	  				  	  "CLIENT API (init): " + opDesc);      							   
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			// Check if the user has rights... to modify any content asset
			if (roleRights == null || !roleRights.canModify() ) {
				// Linking resources requires canModify on the owning content, the same right
				// checked by setDocumentInitialPage and renderAndPublishDocumentLinkedResources.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}
			// Assign the resources to the document
			newResourcesGroup = ((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentLinkedResources(_userCtx,
			    															   		 					   	 contentOid,documentOid,
			    															   		 					   	 docPublishRepoOid,
			    															   		 					   	 resourcesGroup,
			    																	 					 	 inversePresentationTagIds,
			    																	 					 	 generateHTMLAsync);		
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc + "\r\n" +
					  		 	     					  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}	
		// This holds whatever the delegate returned for the given resources group.
		return newResourcesGroup;
	}	
	/**
	 * Links a document to multiple target documents
	 * @param contentOid the owner content
	 * @param documentOid the source's document oid
	 * @param pubRepositoryOid the publication repository where documents content resources are
	 * @param linkedResourcesGroupTitleLabel the label of the resources group
	 * @param relationsDef the relation definitions ({@link R01MLinkedDocumentToDocumentResume}) to the target documents
	 * @param inversePresentationTagIds the CSSS ids to "tag" the rendered resources
	 * @param generateHTMLAsync passed to the business delegate
	 * @return the new resources group or null if there are no relations
	 * @throws R01MContentModelException
	 */
	public R01MLinkedResourcesGroup linkDocumentToMultipleRelatedDocuments(final String contentOid,
																	   	   final String documentOid,
														 			   	   final String pubRepositoryOid,
														 			   	   final String linkedResourcesGroupTitleLabel,
														 			   	   final List relationsDef,
														 			   	   final Map inversePresentationTagIds,
																	 	   final boolean generateHTMLAsync) throws R01MSecurityException,R01MContentModelObjectsValidatorException,R01MContentModelException {
		// This is returned as null when there are no relations to link. That is the null case
		// described in the method documentation.
		R01MLinkedResourcesGroup newResourcesGroup = null;
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// As in every method here, context validation happens outside the try.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}		
		// Debug 
		String opDesc = new StringBuffer("Asociando los recursos de vinculación al documento '").append(documentOid).append("' del contenido '").append(contentOid).append("'").toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
						 		  	  				  	  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
						 		  	  				  	  "CLIENT API (init): " + opDesc);      							   
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = getRoleRightsInContent(contentOid);
			// Check if the user has rights... to modify any content asset
			if (roleRights == null || !roleRights.canModify() ) {
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}
			// When relationsDef is null or empty, the delegate is never called and the method
			// returns null. The rights check above has already run, though, so an empty list still
			// fails for a user without modify rights or for a missing content.
			if (relationsDef != null && !relationsDef.isEmpty()) {
				// Create the resource container and the linked document
				Map linkedResources = new HashMap(relationsDef.size());
				Iterator itRelationDefinition = relationsDef.iterator();
				while (itRelationDefinition.hasNext()) {
					// Every element of relationsDef must be an R01MLinkedDocumentToDocumentResume.
					// Any other type throws ClassCastException, which propagates unwrapped.
					R01MLinkedDocumentToDocumentResume currRelationDef = (R01MLinkedDocumentToDocumentResume)itRelationDefinition.next();
					// Create the dynamic link					
					R01MLinkedResource currLinkedResource = new R01MLinkedResource();
					// The link points at the related document through its content oid plus
					// document oid. The relation id and presentation tags are then copied from the
					// same definition.
					currLinkedResource.linkToContent(currRelationDef.getDocumentRelatedContentOid(),
							       					 currRelationDef.getDocumentRelatedDocumentOid());
					currLinkedResource.setRelationId(currRelationDef.getRelationId());
					currLinkedResource.setPresentationTags(currRelationDef.getRelationTags());
					
					// ad the linked resource to the resources container
					linkedResources.put(currLinkedResource.getOid(),
											     currLinkedResource);	
				}
				// The related resources
				if (!linkedResources.isEmpty()) {
					// the group that holds the linked resources 
					R01MLinkedResourcesGroup linkGroup = new R01MLinkedResourcesGroup();
					// Add the linked resources to the group
					linkGroup.setTitleGroupLabel(linkedResourcesGroupTitleLabel);
					// The title label is passed through as given, and it may be null. This group
					// is built here and handed to the delegate together with the caller's
					// inversePresentationTagIds.
					linkGroup.setResources(linkedResources);
					// Assigns the resources to the source document
					newResourcesGroup = ((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentLinkedResources(_userCtx,
			    															   		 					   	 contentOid,documentOid,
			    															   		 					   	 pubRepositoryOid,
			    															   		 					   	 linkGroup,
			    																	 					 	 inversePresentationTagIds,
			    																	 					 	 generateHTMLAsync);	
				}
			}
		    // This is reached on success whether or not the delegate was called.
		    if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc  + "\r\n" +
             			 		  	 		   	    	  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}	
		// This is still null when relationsDef was null or empty and the delegate was skipped.
		return newResourcesGroup;
	}
	/**
	 * Regenerates and republishes the linked resources of a document
	 * @param contentOid the content that owns the document
	 * @param documentOid the document oid to process
	 * @param repositories the repositories
	 */
	public void renderAndPublishDocumentLinkedResources(final String contentOid,final String documentOid,
													    final List repositories) throws R01MSecurityException,R01MContentModelException  {
		// Validate the user context
		if (!_validateContext(_userCtx)) {
			// As in every method here, context validation happens outside the try.
			throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		}		
		// Debug 
		String opDesc = new StringBuffer("Regenerando y republicando los recursos de vinculación al documento '").append(documentOid).append("' del contenido '").append(contentOid).append("'").toString();
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" +
						 		  	  				  	  ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n" +
						 		  	  				  	  "CLIENT API (init): " + opDesc);      							   
			// Check the user rights against the content	
			// Get the user role rights in the content (if any)
			R01MRoleRights roleRights = getRoleRightsInContent(contentOid);
			// Check if the user has rights... to modify any content asset
			if (roleRights == null || !roleRights.canModify()) {
				// Re-rendering and republishing requires canModify on the owning content. The
				// repositories list is passed to the delegate unchanged, and nothing is returned
				// to the caller.
				if (roleRights != null)
					throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + contentOid);
				else throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.");					
			}	
			((R01MContentModelManagerBzd)this.getBzd()).doRenderAndPublishDocumentLinkedResources(_userCtx,
		    																	   				 	  contentOid,documentOid,
		    																	   				 	  repositories);
			// The closing trace is written only when the delegate call returns normally.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc  + "\r\n" +
			   	   	 	  	   			 		   	      ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}	
	}	

/**
 *                 Gestiona los objetos de modelo de contenido en el
 *                 repositorio de contenidos.
 *
 * 		<br/>Antes de realizar las operaciones en el repositorio de contenidos se verifica:
 * 		<ul>
 * 			<li>Que el contexto en el que se lanza la operación es valido.
 * 			En caso de error, manda una excepción de tipo R01MSecurityException.</li>
 * 			<li>Que los permisos del usuario son suficientes para poderla lanzar.
 * 			En caso de error, manda una excepción de tipo R01MSecurityException, indicando qué usuario
 * 			NO tiene acceso.</li>
 * 		</ul>
 */
///////////////////////////////////////////////////////////////////////////////////////////
//	OPERATIONS
///////////////////////////////////////////////////////////////////////////////////////////
/**
 * 		Obtiene las relaciones posibles para la vinculación entre dos documentos.
 * <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>El usuario puede ver el contenido contentResSrcOId.</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Recuperadas las relaciones posibles para el contenedor identificado por
 *                           el containerID.</li>
 * 			</ul>
 * </pre>
 * @param contentResSrcOId Identificador del contenido sobre el que se comprueban los permisos.
 * @param documentSrcOid Id del documento de origen
 * @param documentDstOid OId del documento destino de la vinculación.
 * @param containerID Identificador de contenedor.
 * @return Relaciones disponibles.
 * @throws R01MSecurityException La excepcion que se lanza por no contar con los
 *                                    permisos necesarios.
 * @throws R01MContentModelException La excepcion por otros motivos.
 */
public R01MLinkedRelationsGroup getDocumentAvailableLinkedRelations(final String contentResSrcOId, final String documentSrcOid, final String documentDstOid, final String containerID)
  throws R01MSecurityException,
         R01MContentModelException {
	// Validar el contexto de usuario
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
	// The description is built on every call, even when DEBUG is off, because it is used only by
	// the two debug log calls.
	String opDesc = new StringBuffer().append("Obtener las relaciones posibles para la vinculación entre los documentos '").append(documentSrcOid).append("'y '").append(documentDstOid).append("'").toString();
	try {
				
		// DEBUG is a static final read once when the class loads, so changing the
		// "r01m.contentAPI" level at runtime does not switch these traces on or off.
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																	   .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
														   					   .append("CLIENT API (init): ")
														   					   .append(opDesc).toString());	
		// validar el rol del usuario
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentResSrcOId);
		// Rights are checked only on contentResSrcOId. documentSrcOid and documentDstOid go to the
		// delegate without a rights check of their own.
		if (roleRights == null || !roleRights.canSee()) {
			
			// A null rights object means the content was not found, and gives
			// R01MContentModelException. Rights that exist but deny viewing give
			// R01MSecurityException naming the user. Keep this split if callers tell "not found"
			// apart from "forbidden".
			if (roleRights != null)
				throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(this._userCtx.getUserName())
				  												.append(" NO tiene acceso al contenido ").append(contentResSrcOId).toString());
			// This is reached only when roleRights is null.
			throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentResSrcOId).append("' no existe.").toString());
		}
		
		// buscar las relaciones posibles y su estado
		R01MLinkedRelationsGroup availableRelations = ((R01MContentModelManagerBzd)this.getBzd()).doGetDocumentAvailableLinkedRelations(this._userCtx,documentSrcOid,documentDstOid,containerID);
		
		// The end trace is written only on success. Any exception skips it, so an init line
		// without a matching end line in the log marks a failed call.
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
													.append(opDesc).append("\r\n")
													.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
		
		// The group is returned as the delegate built it. This layer does not check it for null or
		// empty.
		return availableRelations;
	}
	catch(BzdConfigException bzdCfgEx) {
		// Delegate configuration failures are rewrapped, so callers only ever handle the declared
		// R01MContentModelException. The original exception stays as the cause.
		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											bzdCfgEx);
	}
}

/**
 * 		Obtiene los recursos de vinculación asociados al documento.
 * <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>documentOid = oid del documento</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Recuperados los recursos de vinculación del documento.</li>
 * 			</ul>
 * </pre>
 * @param documentOid Oid del documento.
 * @return Recursos de vinculacion.
 * @throws R01MSecurityException La excepcion que se lanza por no contar con los
 *                                    permisos necesarios.
 * @throws R01MContentModelException La excepcion por otros motivos.
 */
public R01MLinkedResourcesGroup getDocumentLinkedResources(final String documentOid)
  throws R01MSecurityException,
         R01MContentModelException {
	// Validar el contexto de usuario
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
	String opDesc = new StringBuffer().append("Obtener los recursos de vinculación asociados al documento '")
                                      .append(documentOid).append("'.").toString();
	try {
				
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																	   .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
														   					   .append("CLIENT API (init): ")
														   					   .append(opDesc).toString());
		
		// Rights are checked on the document's parent content, not on the document, so the error
		// messages below name contentOid and not documentOid.
		String contentOid = this.getDocumentParentContent(documentOid);
		
		// validar el rol del usuario
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		// Same rule as in the other readers: null rights mean "not found", and rights without
		// canSee mean "forbidden".
		if (roleRights == null || !roleRights.canSee()) {
			
			if (roleRights != null)
				throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(this._userCtx.getUserName())
				  												.append(" NO tiene acceso al contenido ").append(contentOid).toString());
			throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid).append("' no existe.").toString());
		}
		
		// buscar los recursos
		R01MLinkedResourcesGroup resources = ((R01MContentModelManagerBzd)this.getBzd()).doGetDocumentLinkedResources(this._userCtx,documentOid);
		
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
													.append(opDesc).append("\r\n")
													.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
		
		return resources;
	}
	catch(BzdConfigException bzdCfgEx) {
		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											bzdCfgEx);
	}
}

/**
 * 		Asocia al documento los recursos de cada una de las galerías del grupo.
 * <pre>
 * 	<b>PRE:</b>
 * 		<ul>
 * 			<li>El usuario puede modificar el contenido. Si no, se manda una excepción.</li>
 * 			<li>El contexto del método es valido (no esta nulo).</li>
 * 		</ul>
 * 	<b>POST:</b>
 * 		<ul>
 * 			<li>Asignados los recursos de cada galería del grupo, si existen.</li>
 * 		</ul>
 * </pre>
 * @param contentOID Oid del contenido.
 * @param docOID Oid de un documento dentro del contenido.
 * @param docPublishRepoOid Oid del repositorio de publicación del documento.
 * @param galleryResourcesGroup Un grupo con las galerías a asignar al documento.
 * @throws R01MSecurityException Si el usuario no tiene permisos suficientes.
 * @throws R01MContentModelException Si hay un error de acceso al gestor de contenidos.
 * @throws R01MContentModelObjectsValidatorException La excepción interna que se lanza si
 *           los objetos no validan.
 */
public void setDocumentGalleryResources(final String contentOID, final String docOID, final String docPublishRepoOid, final R01MGalleryResourcesGroup galleryResourcesGroup)
  throws R01MSecurityException,
         R01MContentModelObjectsValidatorException,
         R01MContentModelException {

    // A null group or a group with no galleries is a no-op. In that case the user context is never
    // validated and no exception is thrown.
    R01MGallery gallery = null;
    if (galleryResourcesGroup != null && !galleryResourcesGroup.getGalleries().isEmpty()) {
        // Each gallery goes through the single-gallery overload, which validates the context and
        // the canModify rights again on every pass. If one gallery fails, the galleries already
        // assigned stay assigned, because nothing here undoes them.
        Iterator itGalleriesGroup = galleryResourcesGroup.getGalleries().values().iterator();
	    while (itGalleriesGroup.hasNext()) {
            // Every value in the galleries map must be an R01MGallery, or this cast throws
            // ClassCastException.
            gallery = (R01MGallery)itGalleriesGroup.next();
            this.setDocumentGalleryResources(contentOID, docOID, docPublishRepoOid, gallery);
	    }
    }
}

/**
 * 		Asocia los recursos de la galería al documento especificado.
 * <pre>
 * 	<b>PRE:</b>
 * 		<ul>
 * 			<li>El usuario puede modificar el contenido. Si no, se manda una excepción.</li>
 * 			<li>El contenido existe en el Repositorio de contenidos.</li>
 * 			<li>El contexto del método es valido (no esta nulo).</li>
 * 		</ul>
 * 	<b>POST:</b>
 * 		<ul>
 * 			<li>Asignados los recursos de la galería, si existen.</li>
 * 		</ul>
 * </pre>
 * @param contentOID Oid del contenido.
 * @param docOID Oid de un documento dentro del contenido.
 * @param docPublishRepoOid Oid del repositorio de publicación del documento.
 * @param galleryResources La galería con los recursos a asignar al documento.
 * @throws R01MSecurityException Si el usuario no tiene permisos suficientes.
 * @throws R01MContentModelException Si hay un error de acceso al gestor de contenidos.
 * @throws R01MContentModelObjectsValidatorException La excepción interna que se lanza si
 *           los objetos no validan.
 */
public void setDocumentGalleryResources(final String contentOID, final String docOID, final String docPublishRepoOid, final R01MGallery galleryResources)
  throws R01MSecurityException,
         R01MContentModelObjectsValidatorException,
         R01MContentModelException {
	// Validar el contexto del usuario
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
    // galleryResources.getId() is called outside the try, so a null gallery fails here with
    // NullPointerException before any rights check.
    String opDesc = new StringBuffer().append("Asociando los recursos de la galería '").append(galleryResources.getId())
                                      .append("' al documento '").append(docOID).append("' del contenido '") 
                                      .append(contentOID).append("'").toString();
	try {
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
														   .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
														   .append("CLIENT API (init): ")
														   .append(opDesc).toString());	

		// validar el rol del usuario
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOID);
		// Writing needs canModify, while the readers in this class only need canSee. A null rights
		// object is still reported as missing content.
		if (roleRights == null || !roleRights.canModify()) {
			if (roleRights != null)
				throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(this._userCtx.getUserName())
				  								.append(" NO tiene acceso al contenido ").append(contentOID).toString());
			throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOID).append("' no existe.").toString());
		}

		// Asignar los recursos
		((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentGalleryResources(this._userCtx, contentOID, docOID, docPublishRepoOid, galleryResources);
	    
	
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
													.append(opDesc).append("\r\n")
													.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
    }
	catch(BzdConfigException bzdCfgEx) {
		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											bzdCfgEx);
	}
}

/**
 * 		Obtiene los recursos de galería asociados al documento.
 * <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>documentOid = oid del documento</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Recuperados los recursos de galería del documento.</li>
 * 			</ul>
 * </pre>
 * @param documentOid Oid del documento.
 * @return Recursos de galería.
 * @throws R01MSecurityException La excepcion que se lanza por no contar con los
 *                                    permisos necesarios.
 * @throws R01MContentModelException La excepcion por otros motivos.
 */
public R01MGalleryResourcesGroup getDocumentGalleryResources(final String documentOid)
  throws R01MSecurityException,
         R01MContentModelException {
	// Validar el contexto de usuario
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
	String opDesc = new StringBuffer().append("Obtener los recursos galería asociados al documento '")
                                      .append(documentOid).append("'.").toString();
	try {
				
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
																	   .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
														   					   .append("CLIENT API (init): ")
														   					   .append(opDesc).toString());
		
		// The parent content is resolved first, because permissions hang on the content and not on
		// the document.
		String contentOid = this.getDocumentParentContent(documentOid);
		
		// validar el rol del usuario
		R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
		// A user who can see the parent content can read all of this document's gallery resources.
		// No per-gallery check is made here.
		if (roleRights == null || !roleRights.canSee()) {
			
			if (roleRights != null)
				throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(this._userCtx.getUserName())
				  												.append(" NO tiene acceso al contenido ").append(contentOid).toString());
			throw new R01MContentModelException(new StringBuffer().append("El contenido de identificador '").append(contentOid).append("' no existe.").toString());
		}
		
		// buscar los recursos
		R01MGalleryResourcesGroup resources = ((R01MContentModelManagerBzd)this.getBzd()).doGetDocumentGalleryResources(this._userCtx,documentOid);
		
		if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
													.append(opDesc).append("\r\n")
													.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
		
		return resources;
	}
	catch(BzdConfigException bzdCfgEx) {
		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											bzdCfgEx);
	}
}

/**
 * 		<p>Obtiene la configuración de los contenedores posibles, indexada por su identificador.</p>
 * 		<p>Necesita el almacén del contenido, o bien, la tipologia del contenido.</p> 
 *      <p>El almacén del contenido se usara para calcular los contenedores autorizados en el
 *      mismo, de igual forma se calculara los contenedores autorizados a la tipologia.</p>
 *      <p>Los identificadores calculados se uniran (sin duplicados) y se extraerá la información
 *      de cada contenedor de la configuración de contenedores.</p>
 *      <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>'loc' o 'typo' no es nulo.</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Recuperados los contenedores configurados para cada uno de los identificadores.</li>
 * 			</ul>
 * </pre>
 * @param loc Almacén del Content.
 * @param typo Tipologia del Content.
 * @return Los contendores calculados.
 * @throws R01MContentModelException Si hay un error en la carga de la configuración.
 * @throws R01MContentModelObjectsValidatorException La excepción interna que se lanza si
 *           los objetos no validan.
 */
public Map getContainersConfig(final R01MContentLocation loc, final R01MContentTypologyInfo typo)
		throws R01MContentModelException,
			   R01MContentModelObjectsValidatorException {
	// Ambos objetos nulos a la vez no son valido
    if (loc == null && typo == null) throw new R01MContentModelObjectsValidatorException("El objeto de almacenamiento y de tipologia son NULOS!!!");
	
	// "[null]" stands for whichever of loc and typo is missing. At least one is non-null, because
	// of the check above.
	String opDesc = new StringBuffer().append("Obtener los contenedores para el almacenamiento: ")
									  .append(loc != null ? loc.composeMemoCode() : "[null]")
		 					  		  .append(" y la tipología ").append(typo != null ? typo.composeMemoCode() : "[null]").toString();
	
	// This method neither validates the user context nor checks rights. It reads only
	// configuration, and _userCtx is never used.
	if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
														   .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
														   .append("CLIENT API (init): ")
														   .append(opDesc).toString());	
	
	/* 1.- Obtener los identificadores de los contenedores configurados en el 
	 *     gestor de almacenes y en tipologias, sin repetirlos.
	*/
	List storageAndTypoContainers = new ArrayList();
	// Buscar los contenedores posibles para el almacén del contenido
	if (loc != null) {
		// Validar el objeto
		loc.validateObject();
		// This is left unassigned on purpose. The catch always throws, so the compiler sees it as
		// assigned after the try.
		R01MResourcesContainerConfig containerStorageCfg;
		try {
			// validateObject() runs before this lookup, so an invalid location fails with the
			// validator exception and never reaches the storage configuration.
			containerStorageCfg = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(loc.getWorkAreaOid()).getAllowedResourcesContainers();
		} catch (R01MConfigLoadException cfgExc) {
			// The failure is logged at severe level whether or not DEBUG is on, then rethrown with
			// the location code and the original cause.
			R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("Error en la carga de los contenedores por almacenamiento: ").append(loc.composeMemoCode())
																.append(".Error:").append(cfgExc.getMessage()).toString());
			throw new R01MContentModelException(new StringBuffer().append("Error en la carga de los contenedores para el almacenamiento: ").append(loc.composeMemoCode()).append(".").toString(),cfgExc);						 		

		}		
		
		// Comprobar que existe alguno configurado
		if (containerStorageCfg != null && containerStorageCfg.getAllowedContainers() != null && !containerStorageCfg.getAllowedContainers().isEmpty()) {
			// Apilar cada uno de sus identificadores
			for (Iterator itContainers = containerStorageCfg.getAllowedContainers().iterator(); itContainers.hasNext();)
				storageAndTypoContainers.add(itContainers.next());
		}
	} 
	// Buscar los contenedores posibles para la tipología del contenido
	if (typo != null) {
		// Validar el objeto
		typo.validateObject();
		
		// Storage ids are added first and typology ids after them, so the list keeps the storage
		// order followed by the new typology ids.
		R01MResourcesContainerConfig containerTypoCfg = null;
		try {
			// Only R01MConfigLoadException is translated here. Other exceptions from the typology
			// configuration propagate unchanged.
			containerTypoCfg = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(typo.getTypeOid()).getAllowedResourcesContainers();
		} catch (R01MConfigLoadException cfgExc) {
			R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("Error en la carga de los contenedores por tipologia: ").append(typo.composeMemoCode())
																.append(".Error:").append(cfgExc.getMessage()).toString());
			throw new R01MContentModelException(new StringBuffer().append("Error en la carga de los contenedores para la tipologia: ").append(typo.composeMemoCode()).append(".").toString(),cfgExc);						 		

		}
		// Comprobar que existe alguno configurado
		if (containerTypoCfg != null && containerTypoCfg.getAllowedContainers() != null && !containerTypoCfg.getAllowedContainers().isEmpty()) {
			// Apilar cada uno de sus identificadores (evitando la duplicidad)
			for (Iterator itContainers = containerTypoCfg.getAllowedContainers().iterator(); itContainers.hasNext();) {
				// Ids must be Strings. The duplicate check uses equals() on the list. Duplicates
				// inside the storage list itself are not filtered, but the map built below merges
				// them anyway.
				String containerId = (String)itContainers.next(); 
				if (!storageAndTypoContainers.contains(containerId))
					storageAndTypoContainers.add(containerId);
			}
		}
	}	
	
	// The global container configuration is loaded even when both id lists came back empty. A
	// failure here still aborts the call in that case.
	R01MResourcesContainerManagementConfig containersCfg = null;
	try {
		// Unlike the two lookups above, any Exception from this load is caught and turned into
		// R01MContentModelException.
		containersCfg = R01MClientFactory.getResourcesContainerConfigAPI().getResourcesContainerConfig();
	} catch(Exception cfgExc) {
		R01FLog.to("r01m.contentAPI").severe(new StringBuffer().append("Error en la carga de la configuración de contenedores.")
									   .append("Error:").append(cfgExc.getMessage()).toString());
		throw new R01MContentModelException("Error en la carga de la configuración de contenedores.",cfgExc);
	} 
    // Formar los contenedores calculados a partir de los identificadores 
	// calculados y de la configuración de contenedores
	Map storageAndTypoContainersDef = new HashMap();
	// If there are no ids, or no configured containers, the result is an empty map and never null.
	if (!storageAndTypoContainers.isEmpty() && 
		 containersCfg != null && 
		 containersCfg.getContainers() != null && 
		 !containersCfg.getContainers().isEmpty()) {
			// Example: storage gives [A, B] and typology gives [B, C], so the list is [A, B, C].
			// If the configuration defines only A and C, the map holds A and C.
			for (Iterator itContainers = storageAndTypoContainers.iterator(); itContainers.hasNext();) {
				String containerId = (String)itContainers.next();
				// Ids allowed by storage or typology but missing from the container configuration
				// are dropped without a log entry or an error.
				if (containersCfg.getContainers().containsKey(containerId)) 		
					storageAndTypoContainersDef.put(containerId,containersCfg.getContainers().get(containerId));
			}
	}
	

	/* 2.- Devolver los contenedores calculados 
	*/
	if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end): ")
												.append(opDesc).append("\r\n")
												.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());		
	// The result is a HashMap, so its iteration order does not follow the list order. Callers that
	// need a stable order use getContainersConfigSortedByName.
	return storageAndTypoContainersDef;						
}

/**
 * 		<p>Obtiene los contenedores posibles para el almacén y/o la tipologia del contenido,
 *      ordenados ascendentemente por su nombre en el idioma enviado.</p>
 *      <p>Los contenedores se calculan como en {@link #getContainersConfig(R01MContentLocation, R01MContentTypologyInfo)}.</p>
 *      <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>'loc' o 'typo' no es nulo.</li>
 * 				<li>lang = el lenguaje para ordenar los objetos por su nombre</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Recuperados los contenedores ordenados por su nombre.</li>
 * 			</ul>
 * </pre>
 * @param loc Almacén del Content.
 * @param typo Tipologia del Content.
 * @param lang lenguaje para ordenar los objetos por su nombre
 * @return Los contendores calculados.
 * @throws R01MContentModelException Si hay un error en la carga de la configuración.
 * @throws R01MContentModelObjectsValidatorException La excepción interna que se lanza si
 *           los objetos no validan.
 */
public List getContainersConfigSortedByName(final R01MContentLocation loc, final R01MContentTypologyInfo typo, final String lang)
		throws R01MContentModelException,
	       	   R01MContentModelObjectsValidatorException {
	// Obtener los contenedores configurados para los objetos (sin ordenar)
	List defaultContainers = new ArrayList(this.getContainersConfig(loc,typo).values());
	
	// Ordenarlos por su nombre en el idioma enviado
	if (!defaultContainers.isEmpty()) {
		// Sorting works on a fresh list copied from the map values, so the map returned by
		// getContainersConfig is never reordered.
		Collections.sort(defaultContainers,new Comparator() {
											public int compare(final Object container1, final Object container2) {
												// Non-null containers are compared by getName(lang)
												// with String.compareTo. That order is
												// case-sensitive and ignores locale rules, whatever
												// lang is.
												if (container1 != null && container2 != null) 
													return ((R01MResourcesContainer)container1).getName(lang)
																							   .compareTo(((R01MResourcesContainer)container2).getName(lang));
												// Los nulos se ordenan al principio
												else if (container1 != null) return 1;
												else if (container2 != null) return -1;
												else return 0;
											}
							});
		
	}
	
	// devolver la lista de contenedores ordenada
	return defaultContainers;
 }

/**
 * 		Carga el fichero de datos de manera ligera.
 * <pre>
 * 	<b>PRE:</b>
 * 		<ul>
 * 			<li>El usuario puede ver el almacén del contenido.
 * 				Si no, se manda una excepción.</li>
 * 			<li>El Documento existe en el Content.</li>
 * 			<li>El contexto del método es valido (no esta nulo).</li>
 * 		</ul>
 * 	<b>POST:</b>
 * 		<ul>
 * 			<li>Obtenido el fichero de datos cargado en el content.</li>
 * 			<li>Si el documento estaba parcialmente cargado en el content, se carga antes
 *                completamente.</li>
 * 		</ul>
 * </pre>
 * @param inContent Content a partir del cual buscar el documento.
 * @param documentOid El oid del documento al que pertenece.
 * @param dataFileOid El identificador del fichero de datos a cargar.
 * @return El content con el fichero de datos cargado.
 * @throws R01MSecurityException Si el usuario no tiene permisos suficientes.
 * @throws R01MContentModelException Si hay un error de acceso al gestor de contenidos.
 */
public R01MContent loadContentDataFileLazy(final R01MContent inContent, final String documentOid, final String dataFileOid)
	throws R01MSecurityException, R01MContentModelException {
    // Comprobar el contexto
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
                
    // inContent.getOid() is read outside the try, so a null content fails with
    // NullPointerException before any permission check.
    String opDesc = new StringBuffer().append("Carga ligera el fichero de datos ").append(dataFileOid)
                                      .append(" del documento ").append(documentOid).append(" en el contenido ")
                                      .append(inContent.getOid()).toString();
    try {
        if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
                                                       .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
                                                       .append("CLIENT API (init): ")
                                                       .append(opDesc).toString());	
                
        // This is only ever assigned from the delegate's result. The method returns that object,
        // not inContent.
        R01MContent content = null;
        
        // Validar si el usuario puede cargar el fichero ligero
		if (!R01MAuthManager.getRoleRights(inContent.getStoreLocation(),this._userCtx).canSee())
			throw new R01MSecurityException(new StringBuffer().append("El usuario ").append(this._userCtx.getUserName())
                                                          .append(" NO puede leer el fichero de datos ").append(dataFileOid)
                                                          .append(" del documento ").append(documentOid)
                                                          .append(" en el contenido ").append(inContent.getOid()).toString());
                
        // Validar que el documento exista en el contenido
        if (inContent.getDocuments() == null || inContent.getDocuments().get(documentOid) == null)
			throw new R01MContentModelException(new StringBuffer().append("El contenido ").append(inContent.getOid())
                                                                  .append(" NO tiene un documento con oid ").append(documentOid)
                                                                  .append(". NO se puede cargar el archivo de datos ").append(dataFileOid).toString());
        
        // Cargar previamente el documento si no lo estaba
        Object document = inContent.getDocuments().get(documentOid);
        // A document still held as a summary object (R01MBaseResumeModelObject) is fully loaded
        // before its data file. This keeps the POST that a partly loaded document is completed
        // first, so this step must stay ahead of the delegate call.
        if (document instanceof R01MBaseResumeModelObject) {
            if (DEBUG) R01FLog.to("r01m.contentAPI").fine(new StringBuffer().append("... el documento ").append(documentOid)
														.append(" AUN NO ESTABA CARGADO COMPLETAMENTE... cargarlo antes de cargar el documento!").toString());	
			// The return value is not used. The delegate call below receives the same inContent.
			this.loadContentDocumentLazy(inContent,documentOid);
        }
	
		// Cargar el fichero ligeramente
		content = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentDataFileLazy(this._userCtx,inContent,documentOid,dataFileOid);
    	
	
        // Permission here comes from R01MAuthManager for the content's store location, not from
        // getRoleRightsInContent. So there is no "content does not exist" branch, and missing
        // rights always give R01MSecurityException.
        if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
                                                    .append(opDesc).append("\r\n")
                                                    .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
        // The result may be a different object from inContent. Callers should keep using the
        // returned content.
        return content;
    } catch(BzdConfigException bzdCfgEx) {
        throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
                                            bzdCfgEx);
	}
}
                                
/**
 * 		<p>Carga las publicaciones y despublicaciones en estado RUNNING, es decir, que están ejecutándose.
 *      </p>
 * <pre>
 * 		<b>PRE:</b>
 * 			<ul>
 * 				<li>El contexto del método es valido. Si no, se manda una excepción.</li>
 * 			</ul>
 * 		<b>POST:</b>
 * 			<ul>
 * 				<li>Cargadas las publicaciones y despublicaciones en estado RUNNING.</li>
 * 			</ul>
 * </pre>
 * @return Map Las publicaciones y despublicaciones en estado RUNNING.
 * @throws R01MSecurityException Si el contexto de usuario no es valido.
 * @throws R01MContentModelException Si hay un error de acceso al gestor de contenidos.
 */
public Map loadRunningPublications()
    throws R01MSecurityException, R01MContentModelException {
    
    // Comprobar el contexto
    if (!this._validateContext(this._userCtx)) 
		throw new R01MSecurityException("El contexto de usuario NO es valido!");
                 
    // Only the user context is validated here. No per-content rights are checked before listing
    // running publications.
    String opDesc = "Carga de las publicaciones y despublicaciones en estado RUNNING";
    
    Map runningPublications = null;
    // runningPublications is returned exactly as the delegate gives it. This layer does not turn a
    // null result into an empty map.
    try {
        if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("\r\n\r\n\r\n\r\n\r\n\r\n")
                                                       .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
                                                       .append("CLIENT API (init): ")
                                                       .append(opDesc).toString());
                
        // Cargar las publicaciones y despublicaciones en ejecución
		runningPublications = ((R01MContentModelManagerBzd)this.getBzd()).doLoadRunningPublications(this._userCtx);
    	
	
        // The end trace is skipped if the delegate throws, so the log shows only the init line for
        // a failed load.
        if (DEBUG) R01FLog.to("r01m.contentAPI").info(new StringBuffer().append("CLIENT API (end) : ")
                                                    .append(opDesc).append("\r\n")
                                                    .append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n").toString());	
        return runningPublications;
    } catch(BzdConfigException bzdCfgEx) {
        throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
                                            bzdCfgEx);
	}
}

/**
 * API para el interfaz de usuario con el modelo de contenido
 * 
 */
	/**
	 * Devuelve la fecha de inicio de indexación del contenido que se pasa por parámetro
	 * @param contentOid OID del contenido
	 * @return la fecha de inicio de indexación
	 */
	public Date loadContentIndexStartDate(final String contentOid) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {		
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
		// -- Monitor: log (inicio)
		String opDesc = "Carga la fecha de inicio de indexacion del contenido pasado";
		// This runs only when the "r01m.contentAPI" log level was not OFF at class load. DEBUG is
		// read once, so changing the level later neither starts nor stops these banners. The guard
		// also avoids building the StringBuffer when logging is off. The context check above runs
		// first, so a call it rejects leaves no banner at all.
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// The null default is never returned: either the delegate call assigns a value or the
		// catch throws.
		Date indexStartDate = null;
		try {
			// getBzd() is cast to R01MContentModelManagerBzd, and a delegate of another type fails
			// with ClassCastException, which is not caught here. Only BzdConfigException is
			// wrapped; anything the delegate throws itself reaches the caller unchanged. On every
			// failure the end banner is skipped, so an init banner with no matching end banner
			// marks a failed call.
			indexStartDate = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentIndexStartDate(_userCtx,contentOid);
		} catch (final BzdConfigException bzdCfgEx) {
			// The cause is kept so its stack trace survives the wrap. Every method in this class
			// throws the same message, so only the cause shows which operation hit the
			// configuration error.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							  					.toString());
		
		// The date is returned exactly as the delegate gave it, with no null check.
		return indexStartDate;
	} // loadContentIndexStartDate
	/**
	 * Devuelve el xml con el estado de los indexadores de contenido para el contenido pasado
	 * @param contentOid OID del contenido 
	 * @return el xml con el estado de los indexadores
	 */
	public String loadContentIndexersState(final String contentOid) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {		
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
		// -- Monitor: log (inicio)
		String opDesc = "Carga el XML con el estado actual de los indexadores para el contenido pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// Either the delegate's result replaces this null or the catch throws, so the initial
		// value never reaches the caller.
		String contentIndexersState = null;
		try {
			// The XML comes back as a plain String; nothing here parses or checks it.
			contentIndexersState = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentIndexersState(_userCtx,contentOid);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							  					.toString());
		
		return contentIndexersState;
	} // loadContentIndexersState
	/**
	 * Establece la fecha de inicio de indexación del contenido pasado
	 * @param contentOid OID del contenido
	 * @param indexStartDate fecha de inicio de indexación
	 */
	public void setContentIndexStartDate(final String contentOid,final Date indexStartDate) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {					
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }		
	   	// -- Monitor: log (inicio)
		String opDesc = "Establece la fecha de inicio de indexacion del contenido pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// Neither the OID nor the date is checked here; null values go straight to the delegate
		// along with the user context.
		try {
			((R01MContentModelManagerBzd)this.getBzd())
				.doSetContentIndexStartDate(_userCtx,contentOid,indexStartDate);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc) 
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
						  					.toString());
	} // setContentIndexStartDate
	/**
	 * Establece el xml con el estado actual de los indexadores para el contenido pasado
	 * @param contentOid OID del contenido
	 * @param indexerState xml con el estado de los indexadores
	 */
	public void setContentIndexersState(final String contentOid,final String indexerState) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {					
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }		
	   	// -- Monitor: log (inicio)
		String opDesc = "Establece el XML con el estado actual de las indexaciones para los indexadores para el contenido pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// indexerState is forwarded as given, so an empty or malformed XML string is not rejected
		// at this level.
		try {
			((R01MContentModelManagerBzd)this.getBzd())
				.doSetContentIndexersState(_userCtx,contentOid,indexerState);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc) 
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
						  					.toString());
	} // setContentIndexersState
	/**
	 * Devuelve la fecha de inicio de indexación del documento que se pasa por parámetro
	 * @param documentOid OID del documento
	 * @return la fecha de inicio de indexación
	 */
	public Date loadDocumentIndexStartDate(final String documentOid) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {		
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
		// -- Monitor: log (inicio)
		String opDesc = "Carga la fecha de inicio de indexacion del documento pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// The null default is never returned; the try assigns the date or the catch throws.
		Date indexStartDate = null;
		try {
			indexStartDate = ((R01MContentModelManagerBzd)this.getBzd()).doLoadDocumentIndexStartDate(_userCtx,documentOid);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							  					.toString());
		
		return indexStartDate;
	} // loadDocumentIndexStartDate
	/**
	 * Devuelve el xml con el estado de los indexadores de documento para el documento pasado
	 * @param documentOid OID del documento 
	 * @return el xml con el estado de los indexadores
	 */
	public String loadDocumentIndexersState(final String documentOid) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {		
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
		// -- Monitor: log (inicio)
		String opDesc = "Carga el XML con el estado actual de los indexadores para el documento pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// The initial null is always overwritten or bypassed by the exception thrown in the catch.
		String documentIndexersState = null;
		try {
			// As with contents, the document indexer XML is handed back unparsed.
			documentIndexersState = ((R01MContentModelManagerBzd)this.getBzd()).doLoadDocumentIndexersState(_userCtx,documentOid);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									   				   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							  					.toString());
		
		return documentIndexersState;
	} // loadDocumentIndexersState
	/**
	 * Establece la fecha de inicio de indexación del documento pasado
	 * @param documentOid OID del documento
	 * @param indexStartDate fecha de inicio de indexación
	 */
	public void setDocumentIndexStartDate(final String documentOid,final Date indexStartDate) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {					
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }		
	   	// -- Monitor: log (inicio)
		String opDesc = "Establece la fecha de inicio de indexacion del documento pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// The document OID and date reach the delegate unchecked, in the same way as the content
		// variant.
		try {
			((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentIndexStartDate(_userCtx,documentOid,indexStartDate);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									                   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							         		.toString());
	} // setDocumentIndexStartDate	
	/**
	 * Establece el xml con el estado actual de los indexadores para el documento pasado
	 * @param documentOid OID del documento
	 * @param indexerState xml con el estado de los indexadores
	 */
	public void setDocumentIndexersState(final String documentOid,final String indexerState) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {					
	    // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }		
	   	// -- Monitor: log (inicio)
		String opDesc = "Establece el XML de estado de las indexaciones para los indexadores del documento pasado";
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
							  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
							  					   .append ("CLIENT API (init): ").append (opDesc)
							  				.toString());
		// The XML string is passed through untouched; any validation is left to the delegate.
		try {
			((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentIndexersState(_userCtx,documentOid,indexerState);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									                   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							         		.toString());
	} // setDocumentIndexersState
	/**
	 * Comprueba si hay alguna entidad con el alias que se pasa por parametro
	 * @param alias
	 * @return true si el alias existe
	 */
	public boolean checkAliasExistence(final String alias) 
 /******************************************************/
	 	throws R01MSecurityException,R01MContentModelException 
 { // Validar contexto de usuario
	    // This check gates the call, but doCheckAliasExistence below receives only the alias and
	    // not the user context.
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
	    // -- Monitor: log (inicio)
		String opDesc = new StringBuffer().append ("Comprobar existencia del alias ")
		   							   	  .append (alias)
		   							.toString();
		// opDesc was built above whether or not DEBUG is set, so the alias is concatenated on
		// every call, and a null alias shows up as "null" in the text.
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")				
			       .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
						                    .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
										 	.append ("CLIENT API (init): ")
										 	.append (opDesc)
						 				.toString());
		} // if
	    
	    // false is only a placeholder: the try either assigns the delegate's answer or throws, so
	    // this default is never returned.
	    boolean existsAlias = false;
	    try {
			existsAlias = ((R01MContentModelManagerBzd)this.getBzd())
								   .doCheckAliasExistence(alias);
			
		} catch (final BzdConfigException bzdCfgEx) {
			// The cause is preserved here as in the other methods, so the configuration error's
			// origin stays visible.
			throw new R01MContentModelException ("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					                             bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
							  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
									                   .append ("\r\n")
									                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
									                   .append ("\r\n\r\n\r\n\r\n\r\n")
							         		.toString());		   
	    return existsAlias; 					                    
   } // checkAliasExistence
	/**
	 * Setea el flag del contenido que indica si se deben publicar o no los ficheros de indexación
	 * @param contentOid
	 * @param hasToPublishIndexFiles
	 */
	public void setContentPublishIndexFiles(final String contentOid,
			   							    final boolean hasToPublishIndexFiles) 
 /******************************************************/
	 	throws R01MSecurityException,R01MContentModelException 
 { // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
	    // -- Monitor: log (inicio)
		String opDesc = "Establece el flag de publicación de ficheros de indexación del contenido pasado";
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")				
			       .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
						                    .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
										 	.append ("CLIENT API (init): ")
										 	.append (opDesc)
						 				.toString());
		} // if
	    
	    // hasToPublishIndexFiles is a primitive, so only true or false can reach the delegate;
	    // contentOid is not checked.
	    try {
			((R01MContentModelManagerBzd)this.getBzd())
				.doSetContentPublishIndexFiles(_userCtx,
						                       contentOid,
						                       hasToPublishIndexFiles);
			
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException ("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					                             bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
						  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
								                   .append ("\r\n")
								                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								                   .append ("\r\n\r\n\r\n\r\n\r\n")
						         		.toString());		   
	 } // setContentPublishIndexFiles
	/**
	 * Setea el flag del documento que indica si se deben publicar o no los ficheros de indexación
	 * @param documentOid
	 * @param hasToPublishIndexFiles
	 */
	public void setDocumentPublishIndexFiles(final String documentOid,
			   							    final boolean hasToPublishIndexFiles) 
 /******************************************************/
	 	throws R01MSecurityException,R01MContentModelException 
 { // Validar contexto de usuario
	    if (!_validateContext(_userCtx))      {
	      // el contexto NO es válido
	      throw new R01MSecurityException("El contexto de usuario NO es valido!");
	    }
	    // -- Monitor: log (inicio)
		String opDesc = "Establece el flag de publicación de ficheros de indexación del documento pasado";
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")				
			       .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
						                    .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
										 	.append ("CLIENT API (init): ")
										 	.append (opDesc)
						 				.toString());
		} // if
	    
	    // This mirrors the content variant: the flag cannot be null, and documentOid is forwarded
	    // as given.
	    try {
			((R01MContentModelManagerBzd)this.getBzd())
				.doSetDocumentPublishIndexFiles(_userCtx,
						                        documentOid,
						                        hasToPublishIndexFiles);
			
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException ("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					                             bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
						  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
								                   .append ("\r\n")
								                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								                   .append ("\r\n\r\n\r\n\r\n\r\n")
						         		.toString());		   
	 } // setDocumentPublishIndexFiles
	/**
	 * Obtiene el documento padre de un datafile
	 * @param dataFileOid
	 * @return el oid del documento padre
	 */
	public String getDataFileParentDocument(final String dataFileOid) 
 /******************************************************/
	 	throws R01MContentModelException 
 { // -- Monitor: log (inicio)
		// This method does not validate _userCtx and does not pass it to the delegate. It declares
		// only R01MContentModelException, so it runs the same way whether or not a user context is
		// set.
		String opDesc = new StringBuffer().append ("Obtener el documento padre del dataFile ")
		   							   	  .append (dataFileOid)
		   							.toString();
		// As with the alias, opDesc is concatenated on every call, even with logging off, and a
		// null dataFileOid appears as "null".
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")				
			       .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
						                    .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
										 	.append ("CLIENT API (init): ")
										 	.append (opDesc)
						 				.toString());
		} // if
	    
		// docOid is set only by the delegate call; on a configuration failure the method throws
		// instead of returning this null.
		String docOid = null;				
	    try {
			docOid = ((R01MContentModelManagerBzd)this.getBzd())
					     .doGetDataFileParentDocument(dataFileOid);
			
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException ("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					                             bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
						  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
								                   .append ("\r\n")
								                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								                   .append ("\r\n\r\n\r\n\r\n\r\n")
						         		.toString());		   
	    return docOid; 					                    
   } // getDataFileParentDocument
	/**
	 * Obtiene los oids del contenido y del documento padres de un datafile
	 * @param dataFileOid
	 * @return array con los oids del contenido, del documento y del datafile
	 */
	public String[] getDataFileParentDocumentAndContentOids(final String dataFileOid) 
 /******************************************************/
	 	throws R01MSecurityException,R01MContentModelException 
 { // -- Monitor: log (inicio)
		String opDesc = new StringBuffer().append ("Obtener el documento y contenido padres del dataFile ")
		   							   	  .append (dataFileOid)
		   							.toString();
		// getDataFileParentDocument writes its own init and end banners, so in the log they appear
		// nested between this method's pair.
		if (DEBUG) R01FLog.to ("r01m.contentAPI")				
						  .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
											       .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
											       .append ("CLIENT API (init): ")
											       .append (opDesc)
											 .toString());
	    									 
		String contOid = null;
		// The content lookup needs the document OID, so these two steps must run in this order. If
		// the datafile has no parent document, the content lookup is skipped and contOid stays
		// null. An exception from either step ends the method before the end banner is written.
		String docOid = this.getDataFileParentDocument(dataFileOid);
		if (docOid != null) contOid = this.getDocumentParentContent(docOid);
		
		// Monitor: log (fin)
		if (DEBUG) R01FLog.to ("r01m.contentAPI")
						  .info (new StringBuffer().append ("CLIENT API (end) : ").append (opDesc)
								                   .append ("\r\n")
								                   .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
								                   .append ("\r\n\r\n\r\n\r\n\r\n")
						         		.toString());		   
	    // The array always has three slots, in the order content, document, datafile. For
	    // dataFileOid "df1" with no parent document the result is {null, null, "df1"}. Index 2
	    // always echoes the argument, even when both lookups find nothing.
	    return new String[] {contOid,docOid,dataFileOid}; 					                    
   } // getDataFileParentDocumentAndContentOids

	/**
	 * Obtener el estado del datafile
	 * @param dataFileOid OID del elemento DataFile
	 */
	public int getStateOfGeneratedDatafile(final String dataFileOid) 	
	/**********************/
	throws R01MSecurityException,R01MContentModelException {			
	    // Monitor: log (inicio)
		String opDesc = new StringBuffer().append ("Obtener el estado del dataFile ")
			   							   	  .append (dataFileOid)
			   							.toString();
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")				
			       .info (new StringBuffer().append ("\r\n\r\n\r\n\r\n\r\n\r\n")
						                    .append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
										 	.append ("CLIENT API (init): ")
										 	.append (opDesc)
						 				.toString());
		} // if
		// Ejecutar la operación
		int state;
		// state has no initial value; the return below still compiles because the catch always
		// throws.
		try {
			// The delegate's raw int code is returned as is; its values are not interpreted at
			// this level.
			state = ((R01MContentModelManagerBzd)this.getBzd()).doGetStateOfGeneratedDatafile(_userCtx, 
										    			    	dataFileOid);
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} // catch	
		// Monitor: log (fin)
		if (DEBUG) {
			R01FLog.to ("r01m.contentAPI")
				   .info (new StringBuffer().append ("CLIENT API (end) : ")
				   							.append (opDesc)
				   							.append ("\r\n")
				   						 	.append (":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n")
				   						 	.append ("\r\n\r\n\r\n\r\n\r\n")
				   				.toString());
		} // if
		// fin
		return state;
	} // getStateOfGeneratedDatafile
	/**
	 * Genera un fichero de datos usando TODAS las plantillas de presentación
	 * @param contentOid OID del contenido
	 * @param documentOid OID del documento
	 * @param dataFileOid OID del elemento DataFile
	 */
	public void generateDataFileUsingAllPresentationTemplates(final String contentOid,
															  final String documentOid,
				                                              final String dataFileOid) 
    throws R01MSecurityException,R01MContentModelException {
		// This is the same call as the four-argument overload with syncWorkflow fixed to false in
		// the seventh argument. The empty template OID is paired with true in the fifth argument;
		// the single-template variant passes false there along with a real OID.
		this.generateDataFileContent(contentOid,documentOid,dataFileOid,
				                     false,
				                     true,
				                     "",				// presentationTemplateOid (vacio)
				                     false,
				                     false);
	} // generateDataFileUsingAllPresentationTemplates
	/**
	 * Genera un fichero de datos usando TODAS las plantillas de presentación
	 * @param contentOid OID del contenido
	 * @param documentOid OID del documento
	 * @param dataFileOid OID del elemento DataFile
	 * @param syncWorkflow flag de ejecución síncrona
	 */
	public void generateDataFileUsingAllPresentationTemplates(final String contentOid,
			  												  final String documentOid,
			  												  final String dataFileOid,
			  												  final boolean syncWorkflow) 
	    throws R01MSecurityException,R01MContentModelException {
			// This differs from the three-argument overload only in the seventh argument, which
			// carries the caller's syncWorkflow instead of false.
			this.generateDataFileContent(contentOid,documentOid,dataFileOid,
					                     false,
					                     true,
					                     "",				// presentationTemplateOid (vacio)
					                     syncWorkflow,
					                     false);
	} // generateDataFileUsingAllPresentationTemplates
	/**
	 * Genera un fichero de datos usando una plantilla de presentación
	 * @param contentOid OID del contenido
	 * @param documentOid OID del documento
	 * @param dataFileOid OID del elemento DataFile
	 * @param presentationTemplateOid OID del elemento PresentationTemplate
	 */
	public void generateDataFileUsingPresentationTemplate(final String contentOid,
			  											  final String documentOid,
				                                          final String dataFileOid,
				                                          final String presentationTemplateOid) 
    throws R01MSecurityException,R01MContentModelException {
		// This differs from the all-templates overloads in the fifth argument (false here) and in
		// passing the caller's template OID instead of an empty string. syncWorkflow is fixed to
		// false.
		this.generateDataFileContent(contentOid,documentOid,dataFileOid,
				                     false,
				                     false,
				                     presentationTemplateOid,
				                     false,
				                     false);
	} // generateDataFileUsingPresentationTemplate

/**
 * Represents a r01m API which allows a client application to interact with the content model
 * @see {@link R01MContent}  
 * It uses the {@link R01MContentModelManagerBzd}
 */
	/////////////////////////////////////////////////////////////////////////////////////////
	// 	PRESENTATION
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Generates the content using a presentation template
	 * Internally uses {@link R01MContentModelAPI#generateDataFileContent(String, String, String, boolean, boolean, String, boolean, boolean)}
	 * @param contentOid the content oid
	 * @param documentOid the document oid
	 * @param dataFileOid the data file oid
	 * @param presentationTemplateOid the presentation template oid
	 * @param syncWorkflow if the workflow must be synchronized
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException if the generation fails
	 */
	public void generateDataFileUsingPresentationTemplate(final String contentOid,final String documentOid, final String dataFileOid,
														  final String presentationTemplateOid,
														  final boolean syncWorkflow) 
			throws R01MSecurityException,
				   R01MContentModelException {
		// Content generation
		// just the given template is used (useAllPresentationTemplates=false), synchronously (generateAsync=false)
		// and the result is not uploaded to the document folder (uploadToDocumentFolder=false)
		generateDataFileContent(contentOid,documentOid,dataFileOid,
								false,false,presentationTemplateOid,syncWorkflow,
								false);
	}
	/**
	 * Generates the content
	 * @param contentOid the content oid
	 * @param documentOid the document oid
	 * @param dataFileOid the data file oid
	 * @param generateAsync 
	 * @param useAllPresentationTemplates
	 * @param presentationTemplateOid the template to be used
	 * @param syncWorkflow
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException if the generation fails
	 */
	public void generateDataFileContent(final String contentOid,final String documentOid, final String dataFileOid,
										final boolean generateAsync,final boolean useAllPresentationTemplates,
										final String presentationTemplateOid,
										final boolean syncWorkflow,
										final boolean uploadToDocumentFolder) 
	   throws R01MSecurityException,
			  R01MContentModelException  {
			// The context check runs before the try block, so an invalid context fails with
			// R01MSecurityException before any trace is written or the business delegate is looked
			// up.
			if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
			
			// This description is built even when DEBUG is false; it is only used by the two
			// traces. When all presentation templates are used, presentationTemplateOid is left
			// out of it.
			String opDesc = new StringBuffer()
								.append("Generar el dataFile ").append(contentOid).append(":")
												   			   .append(documentOid).append(":")
												   			   .append(dataFileOid)
												   			   .append(" de forma ").append(generateAsync ? "asíncrona " : "sincrona ")
												   			   .append("utilizando ").append(useAllPresentationTemplates ? " todas las plantillas de presentacion " : ("la plantilla de presentacion "+presentationTemplateOid))
												   			   .append(", syncWorkflow es ").append(syncWorkflow)
								.toString();
			
			// Only BzdConfigException is wrapped. Security and content-model exceptions thrown
			// inside the block reach the caller unchanged.
			try {
				// DEBUG is a static final field, so it is read once when the class loads. Changing
				// the "r01m.contentAPI" level afterwards does not switch these traces on or off.
				if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
									 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
									 + "CLIENT API (init): " + opDesc);
				
				// Check access to content
				R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
				// A null rights object means the content does not exist, which gives
				// R01MContentModelException. Existing content without canModify gives
				// R01MSecurityException. The null test must stay first because the else branch
				// relies on it.
				if (roleRights == null || !roleRights.canModify()) {
					if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + contentOid);
					else 					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.") ;
				}
				// Delegate call in the Bzd
				( (R01MContentModelManagerBzd)this.getBzd() ).doGenerateDataFileContent(_userCtx,contentOid,documentOid,dataFileOid,
														generateAsync,useAllPresentationTemplates,presentationTemplateOid,syncWorkflow,uploadToDocumentFolder);
				// This end trace is written only when the delegate returns normally. A failed call
				// leaves an init trace with no matching end.
				if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
									 + opDesc
									 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
	
			} catch (final BzdConfigException bzdCfgEx) {
				// The cause is kept so the underlying delegate configuration error stays visible
				// to the caller.
				throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
			}
	}
	

	/////////////////////////////////////////////////////////////////////////////////////////
	// 	INFO RETRIEVAL
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @param loc the work area location
	 * @return the work area contents
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public Map loadWorkAreaContents(final R01MContentLocation loc) 
	    throws R01MSecurityException,
	    	   R01MContentModelException {
		
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// The location's work area oid is read here, outside the try block, so a null loc fails
		// with NullPointerException before any access check.
		String opDesc = new StringBuffer()
							.append("Cargando los contenidos de la workArea ")
							.append(loc.getWorkAreaOid())
							.toString();
		// Reading a work area needs only canSee on the location, a weaker right than the canModify
		// that the content operations in this class demand.
		try {
			Map outMap = null;	
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);
			
			// Check access
			if (!R01MAuthManager.getRoleRights(loc,_userCtx).canSee()) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede acceder a la workarea " + loc.getWorkAreaOid());
			
			// Delegate call in the Bzd
			outMap = ( (R01MContentModelManagerBzd)this.getBzd() ).doLoadWorkAreaContents(_userCtx,loc);

			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return outMap;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
	 * @param loc the workArea location
	 * @return the oids of the work area contents
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public String[] loadWorkAreaContentsOids(final R01MContentLocation loc) 
		     throws R01MSecurityException,
		    		R01MContentModelException {
		
		// The same preconditions as loadWorkAreaContents apply: a valid context and a non-null
		// loc. Only the delegate call differs.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
							.append("Cargando los contenidos de la workArea ")
							.append(loc.getWorkAreaOid())
							.toString();
		try {
			String[] outArray = null;
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);
			
			// Check access
			if (!R01MAuthManager.getRoleRights(loc,_userCtx).canSee()) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede acceder a la workarea " + loc.getWorkAreaOid());
			
			// Delegate call in the Bzd
			outArray = ( (R01MContentModelManagerBzd)this.getBzd() ).doLoadWorkAreaContentsOids(_userCtx,loc);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return outArray;
						
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
	 * Obtains a storage iterator
	 * @param serverOid
	 * @param dataStoreOid
	 * @param areaOid
	 * @param workAreaOid
	 * @return the storage iterator
	 * @throws R01MConfigLoadException
	 */
	public R01MContentManagerStorageIterator getStorageIterator(final String serverOid,final String dataStoreOid,
																final String areaOid,final String workAreaOid) 
	   throws R01MConfigLoadException {
		// No user context validation or rights check is done here. The iterator is built directly
		// from the four oids instead of through the business delegate.
		return new R01MContentManagerStorageIterator(serverOid,dataStoreOid,
													 areaOid,workAreaOid);
	}
		
	/////////////////////////////////////////////////////////////////////////////////////////
	// 	INDEXING
	/////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Prepares a content to be indexed
	 * @param contentOid the content oid
	 * @return the indexable content or null if the content does not exist
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MIndexableContent prepareContentToBeIndexed(final String contentOid) 
		 throws R01MSecurityException,
				R01MContentModelException {
	
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// Check the content existence
		if (!this.checkContentExistence(contentOid)) {
			// A missing content is logged as a warning and returns null instead of throwing. This
			// happens before any trace or rights lookup.
			R01FLog.to("r01m.contentAPI").warning("R01MContentModelAPI.prepareContentToBeIndexed: El contenido de identificador " + contentOid + " no existe.");
			return null;
		}
		
		String opDesc = new StringBuffer()
							.append("Preparando el contenido ").append(contentOid).append(" para ser indexado")
							.toString();
		
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);
			// Check access to content
			R01MRoleRights roleRights = this.getRoleRightsInContent(contentOid);
			R01MIndexableContent outIdxCont = null;
			// Preparing a content for indexing needs canModify, not only canSee. If the content
			// disappears between the existence check and this lookup, the null-rights branch
			// throws R01MContentModelException instead of returning null.
			if (roleRights == null || !roleRights.canModify()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + contentOid);
				else 					throw new R01MContentModelException("El contenido de identificador '" + contentOid + "' no existe.") ;
			}			
				
			// Delegate call in the Bzd
			outIdxCont = ( (R01MContentModelManagerBzd)this.getBzd() ).doPrepareContentToBeIndexed(_userCtx,contentOid);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");	
			return outIdxCont;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}

	/**
	 * Uploads the indexable object of a content
	 * @param content the content
	 * @param idxCont the indexable content
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void uploadIndexableObject(final R01MContent content,final R01MIndexableContent idxCont) 
		 throws R01MSecurityException,
				R01MContentModelException {
		// content must be non-null; its oid is read inside the try block, and a
		// NullPointerException there is not wrapped. Rights are checked on the content's oid only.
		// idxCont is passed to the delegate as given.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): Subiendo el objeto indexable: " + content.getOid());
			// Check access to content
			R01MRoleRights roleRights = this.getRoleRightsInContent(content.getOid());
			if (roleRights == null || !roleRights.canModify()) {
				if (roleRights != null) throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO tiene acceso al contenido " + content.getOid());
				else 					throw new R01MContentModelException("El contenido de identificador '" + content.getOid() + "' no existe.") ;
			}

			
			// Delegate call in the Bzd
			( (R01MContentModelManagerBzd)this.getBzd() ).doUploadIndexableObject(_userCtx,content,idxCont);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + "Objeto indexable subido " + content.getOid()
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");					 
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
	/**
	 * @param documentOid
	 * @param state
	 * @return the document aliases in the given state
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public List loadDocumentAliasesInState(final String documentOid,final int state)
		 throws R01MSecurityException,
				R01MContentModelException {
		
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// Only the user context is checked before delegating. No role-rights lookup on the
		// document is made in this method.
		String opDesc = "Carga el XML con el estado actual de los indexadores para el documento pasado";
		List indexers = null;
		try {		
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);

			// Delegate call in the Bzd
			indexers = ( (R01MContentModelManagerBzd)this.getBzd() ).doLoadDocumentAliasesInState(_userCtx, documentOid, state);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return indexers;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
	/**
	 * @param documentOid
	 * @param initialState
	 * @param finalState
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void updateDocumentAliasesState(final String documentOid,final int initialState,final int finalState) 
			throws R01MSecurityException,
				   R01MContentModelException {
		
		// Rights are gated only by the context check, as in loadDocumentAliasesInState. The
		// delegate receives both states as given.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			// Aliases whose state equals initialState are moved to finalState. For example, with
			// initialState 1 and finalState 2, only aliases in state 1 end up in state 2.
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): Actualizando el estado de los aliases del documento " + documentOid + ". "
								 + "Los alias con estado " + initialState + " se quedarán con " 
								 		+ "estado " + finalState);
			// delegate call in the Bzd		
			( (R01MContentModelManagerBzd)this.getBzd() ).doUpdateDocumentAliasesState(_userCtx, documentOid, initialState, finalState);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + "Aliases del documento " + documentOid + " actualizados.  " 
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}

	
	/**
	 * @param changesPacket
	 * @return the operations grouped by content
	 * @throws R01MContentModelException
	 * @throws R01MSecurityException
	 */
	public Map getOperationsGroupByContents(final R01MChangesLabelsPacket changesPacket) 
		 throws R01MContentModelException,
				R01MSecurityException {
		// This is the only method in the class that requires an administrator context
		// (_validateAdminContext) rather than a plain user context.
		if (!this._validateAdminContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// changesPacket must be non-null; its oid is read before the try block.
		String opDesc = new StringBuffer()
								.append("Obtener los contenidos para el paquete de operaciones ")
								.append(changesPacket.getPacketOid())
								.toString();
		try {
			Map outGroups = null;
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
					             + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
					             + "CLIENT API (init): " + opDesc);

			// Delegate call in Bzd
			outGroups = ( (R01MContentModelManagerBzd)this.getBzd() ).doGetOperationsGroupByContents(_userCtx, changesPacket);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return outGroups;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
	 * Gets the business errors for a document
	 * @param documentOid the document oid
	 * @return the business errors
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MBusinessErrors getBusinessErrors(final String documentOid) 
		 throws R01MSecurityException,
			    R01MContentModelException {
		// Apart from the context check, no per-document rights lookup is made before loading the
		// errors.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = "Cargando los errores de negocio ";
		
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);

			// Delegate call in Bzd
			R01MBusinessErrors bussinesErrors = ( (R01MContentModelManagerBzd)this.getBzd() ).doLoadBusinessErrors(_userCtx,documentOid);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return bussinesErrors;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
	/**
	 * Gets the business errors for a list of documents
	 * @param documentOids the document oids
	 * @return the business errors of the documents
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public List getBusinessErrors(final List documentOids) 
		 throws R01MSecurityException,
			    R01MContentModelException {
		// This is the list variant of getBusinessErrors. The oids are passed to the delegate in
		// one call rather than loaded one at a time here.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = "Cargando los errores de negocio de varios documentos";
		
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);

			// Delegate call in Bzd
			List bussinesErrorsList = ( (R01MContentModelManagerBzd)this.getBzd() ).doLoadBusinessErrorsList(_userCtx,documentOids);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return bussinesErrorsList;
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}

	
	/**
	 * Sets the business errors for a document
	 * @param documentOid the document oid
	 * @param documentErrors the document errors
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void setBusinessErrors(final String documentOid, R01MBusinessErrors documentErrors) 
		 throws R01MSecurityException,
			    R01MContentModelException {
		// Storing errors is gated only by the context check; no canModify lookup on the document
		// is made.
		if (!this._validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = "Guardando los errores de negocio ";
		
		try {
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n"
								 + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"
								 + "CLIENT API (init): " + opDesc);

			// Delegate call in Bzd
			 ( (R01MContentModelManagerBzd)this.getBzd() ).doSetBusinessErrors(_userCtx,documentOid,documentErrors);
			
			if (DEBUG) R01FLog.to("r01m.contentAPI").info("CLIENT API (end) : " 
								 + opDesc
								 + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		} catch (final BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}

/**
 * Client-side facade over R01MContentModelManagerBzd. Most calls require a non-null _userCtx, call
 * the delegate returned by getBzd() and turn BzdConfigException into R01MContentModelException
 * with the original as cause.
 */
    /**
     * Genera el nombre del contenido
     *
     * @param typologyOid La tipologia del contenido
     * @param metadataOid La metadata del contenido
     * 
     * @return El nombre generado del contenido 
     * @throws R01MSecurityException si se han producido errores relacionados con la seguridad
     * @throws R01MContentModelException si se produce algún otro error en la generación del nombre
     */
    public String composeContentName(final String typologyOid, final String metadataOid)
    						throws R01MSecurityException,
    								   R01MContentModelException  {
		// [1] ======================================= Validaciones
		// 		Validar el contexto del usuario
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Datos iniciales
		final String opDesc = "Generando el nombre del contenido";
		
    	try {
    		// DEBUG is computed once, when the class loads. Any level for "r01m.contentAPI" other
    		// than OFF turns these banners on, and later level changes are not picked up.
    		if (DEBUG) R01FLog.to("r01m.contentAPI")
    							  .info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
    		
    		// [1] llamar al bzd
    		final String contenName = ((R01MContentModelManagerBzd)this.getBzd())
    						 			  		   .doComposeContentName(_userCtx,
    						 			  				   			     typologyOid,metadataOid);	
    		
    		// fin!
    		if (DEBUG)  R01FLog.to("r01m.contentAPI")
							   .info("CLIENT API (end) : " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
    		// The end banner is logged only on success. When the bzd call throws, only the init
    		// banner appears.
    		return contenName;
    	} catch (final BzdConfigException bzdCfgEx) {
    		// The original BzdConfigException is kept as the cause so the configuration failure
    		// stays visible in the stack trace.
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
    										    bzdCfgEx);
    	}
    }

    
     /**
      * Devuelve el nuevo estado a dibujar
     * @param target actual estado
     * @param oidDocument documento
     * @return state nuevo a pintar
     * @throws R01MSecurityException el error de la sessión
     * @throws R01MContentModelException el error CM
     */
    public int getUiState(final String target, final String oidDocument)
    				 throws R01MSecurityException,
    						R01MContentModelException  {
		 // [1] ======================================= Validaciones
		// 		Validar el contexto del usuario
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		 
   		// [0] Datos iniciales
		final String opDesc = "Obteniendo el nuevo estado uistate";
		 
		 // The cast to R01MContentModelManagerBzd runs inside the try. BzdConfigException from
		 // getBzd is therefore wrapped like any failure from the call itself.
		 try {
			 if (DEBUG) R01FLog.to("r01m.contentAPI")
			 					 .info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
			 
			 // [1] llamar al bzd
			 final int uiState  = ((R01MContentModelManagerBzd)this.getBzd()).doGetUiState(_userCtx,target,oidDocument);	
			 
			 // fin!
			 if (DEBUG) R01FLog.to("r01m.contentAPI")
			 					 .info("CLIENT API (end) : " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			 // The state is returned exactly as doGetUiState computes it from target and
			 // oidDocument. No mapping happens here.
			 return uiState;
		 } catch (final BzdConfigException bzdCfgEx) {
			 throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					 						   bzdCfgEx);
		 }
    }
    
    
    /**
     * valida el contexto
     * @param userCtx contexto de usuario
     * @return true si el contexto no es nulo
     */
    private boolean _validateContext(final R01MUserContext userCtx) {
    	// Validation only rejects a null context. A non-null context passes whatever its contents.
    	if (userCtx == null) return false;
    	return true;
    }
    
    /**
     * valida el contexto de administracion del usuario
     * @param userCtx contexto de usuario
     * @return true si es administrador
     */
    private boolean _validateAdminContext(final R01MUserContext userCtx) {
    	if (userCtx == null) return false;
    	// The admin check is an exact, case-sensitive match on the profile "masterSystem". Because
    	// the null context is rejected first, getUserProfile is never called on null.
    	if (userCtx.getUserProfile().equals("masterSystem")) return true;
    	return false;
    }    
    
  
    /**
     * Obtiene el contenido para el publicador
     * @param contentOid oid del contenido
     * @return contenido
     * @throws R01MSecurityException el error si no es válido
     * @throws R01MContentModelException el error de CM
     */
    public R01MContentPublishResume loadContentPublishResume(final String contentOid)
    						   throws R01MSecurityException,
    								 R01MContentModelException {
    	// [1] ======================================= Validaciones
    	// 		Validar el contexto del usuario
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    	
    	// [0] Datos iniciales
    	final String opDesc = new StringBuffer("Carga para le publicador  del contenido ")
    									   .append(contentOid)
    									   .toString();
		
    	try {
    		if (DEBUG) R01FLog.to("r01m.contentAPI")
    							  .info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
    		
    		// -- Este metodo SI que debe hacer las validaciones de derechos por ahora sobre el contenido por ahora no para los documentos.
			R01MContentPublishResume content = null;
			
			// [2] Cargar los derechos sobre el contenido
			final R01MRoleRights roleRights = getRoleRightsInContent(contentOid);
			// Null rights mean the content was not found and give R01MContentModelException.
			// Rights without canSee give R01MSecurityException. The null test must stay first so
			// canSee is never called on null.
			if (roleRights == null  || !roleRights.canSee()) {
				if (roleRights != null)
					throw new R01MSecurityException(new StringBuffer("El usuario ")
																	.append(_userCtx.getUserName())
																	.append(" NO puede leer el contenido ")
																	.append(contentOid)
																	.toString());
				else
					throw new R01MContentModelException(new StringBuffer("El contenido de identificador '")
															    .append(contentOid)
															    .append("' no existe.")
															    .toString());
			} else {
				// [3] llamar al bzd
				content = ((R01MContentModelManagerBzd)this.getBzd())
														.doLoadContentPublishResume(_userCtx,contentOid);	
				// fin!
				if (DEBUG)  R01FLog.to("r01m.contentAPI")
									   .info("CLIENT API (end) : " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
				// The return sits only in the else branch. The other branch always throws, so
				// every path ends in a return or an exception.
				return content;
			}
    	} catch (final BzdConfigException bzdCfgEx) {
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
    										    bzdCfgEx);
    	}
    }
    
    /**
     * Método que permite cargar el resumen de publicación de un documento
     * @param documentOid el identificador del documento
     * @return objecto R01MDocumentPublishResume
     * @throws R01MSecurityException si se viola alguna restriccion de acceso
     * @throws R01MContentModelException si se ha producido algún error en la carga del documento
     */
    public R01MDocumentPublishResume loadDocumentPublishResume(final String documentOid)
    							 throws R01MSecurityException,
    									R01MContentModelException {
    	// [1] ======================================= Validaciones
    	// 		Validar el contexto del usuario
    	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
    	// [0] Datos iniciales
		final String opDesc = new StringBuffer("Carga del documento ")
											.append(documentOid)
											.toString();
    	
    	// doGetDocumentParentContent runs before any rights check. A failure there escapes as
    	// whatever that call throws, unless it is a BzdConfigException.
    	try {
    		if (DEBUG) R01FLog.to("r01m.contentAPI")
    							  .info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
    		// -- Los derechos se validan sobre el contenido padre del documento.
			R01MDocumentPublishResume document = null;
			
			// [2] Cargar los derechos sobre el contenido
			final R01MRoleRights roleRights = getRoleRightsInContent(((R01MContentModelManagerBzd)this.getBzd())
	    																			.doGetDocumentParentContent(documentOid));
			// Null rights for the parent content are reported as "document does not exist". Rights
			// that deny canSee raise R01MSecurityException naming the document oid.
			if (roleRights == null  || !roleRights.canSee()) {
				if (roleRights != null)
					throw new R01MSecurityException(new StringBuffer("El usuario ")
																	.append(_userCtx.getUserName())
																	.append(" NO puede leer el contenido del documento ")
																	.append(documentOid)
																	.toString());
				else
					throw new R01MContentModelException(new StringBuffer("El documento de identificador '")
															    .append(documentOid)
															    .append("' no existe.")
															    .toString());
			} else {
				// [3] llamar al bzd
				document = ((R01MContentModelManagerBzd)this.getBzd())
															.doLoadDocumentPublishResume(_userCtx,documentOid);	
				// fin!
				if (DEBUG)  R01FLog.to("r01m.contentAPI")
									   .info("CLIENT API (end) : " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
				// A document is returned only after its parent content passed canSee.
				return document;
			}
    	} catch (final BzdConfigException bzdCfgEx) {
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
    										    bzdCfgEx);
    	}
    }
  
    /**
     * obtiene el recurso traducido
     * @param srcLinked recurso origen
     * @param dstLang idioma destino
     * @param translateDocumentOid oid del documento traducido
     * @return el recurso traducido
     * @throws R01MContentModelException el error de CM
     */
    public R01MLinkedResource getLinkedTranslated(final R01MLinkedResource srcLinked,final String dstLang,final String translateDocumentOid)
    									 throws R01MContentModelException {
    	// Unlike most calls here, this one does no user-context check and passes no user context
    	// to the bzd.
    	try {
	    	final R01MContentModelManagerBzd cmBzd = (R01MContentModelManagerBzd)this.getBzd();
	    	return cmBzd.doGetLinkedTranslated(srcLinked,dstLang,translateDocumentOid);
    	} catch (final Exception bzdCfgEx) {
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
    										    bzdCfgEx);
    	}
    }

	/**
	 * se modifica la catalogación del contenido
	 	* @param userCtx contexto de usuario
	 	* @param contentOid oid del contenido
	 	* @param newLabels las etiquetas de catalogación
	 	* @return el contenido modificado, o null si el oid está vacío
	 	* @throws R01MContentModelException el error de CM
	 	* @throws R01MSecurityException el error de seguridad
	 	*/
	public R01MContent changeContentCatalog(final R01MUserContext userCtx,
											final String contentOid,final List newLabels)
    						   throws R01MContentModelException,
    								  R01MSecurityException {
		R01MContent content = null;
    	try {
			// An empty contentOid skips the bzd call, and the method returns null. The context
			// checked downstream is the userCtx argument, not _userCtx, and this method never
			// validates it.
			if (!StringUtils.isEmptyString(contentOid)) {
				// This is the only call that asks getBzd for a named delegate, "contentModel". The
				// others use the no-argument getBzd().
				final R01MContentModelManagerBzd cmBzd = (R01MContentModelManagerBzd)this.getBzd("contentModel");
				content = cmBzd.doChangeContentCatalog(userCtx,contentOid,newLabels);
			}
        } catch (final R01MConfigLoadException cfgExc) {                                           
			// Only the message of the R01MConfigLoadException is kept. The exception itself is not
			// passed on as the cause.
			throw new R01MContentModelException(new StringBuffer("CONFIG CLIENT API: No se podido modificar la catalogación del contenido ")
					 										.append(contentOid)
					 										.append(" por el error").append(cfgExc.getMessage())
					 										.toString()); 
        }
        // The result is null both for an empty oid and when the bzd returns null.
        return content;
	}	
	
	/**
	 * Método para que permite guardar la catalogación geográfica de un contenido
	 * @param contentOid el identificador de contenido
	 * @param geoCatalog la catalogación geográfica
	 * @throws R01MSecurityException si se producen errores en la seguridad del usuario a la hora de acceder al contenido
	 * @throws R01MContentModelException si se produce algún error en el guardado de las labels de catalogación geográfica
	 */
	public void saveContentGeoLabels(final String contentOid,final R01MGeoPicks geoCatalog) 
					   					  throws R01MSecurityException,
											 	 R01MContentModelException {
		// [1] ======================================= Validaciones
		// 		Validar el contexto del usuario
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// [0] Datos iniciales
		final String opDesc = new StringBuffer("Guardar la catalogación geográfica del contenido ")
												.append(contentOid)
												.toString();
    	
    	try {
    		if (DEBUG) R01FLog.to("r01m.contentAPI")
    							  .info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
    		
			// [2] Cargar los derechos sobre el contenido
			final R01MRoleRights roleRights = getRoleRightsInContent(contentOid);
			// The content must exist and the user must have the catalogue right on it before the
			// geo labels are handed to the bzd. Neither failure branch reaches
			// doSaveContentGeoLabels.
			if (roleRights == null  || !roleRights.canDo(R01MAuthManager.ACTION_CATALOG)) {
				if (roleRights != null)
					throw new R01MSecurityException(new StringBuffer("El usuario ")
																	.append(_userCtx.getUserName())
																	.append(" NO puede catalogar el contenido ")
																	.append(contentOid)
																	.toString());
				else
					throw new R01MContentModelException(new StringBuffer("El contenido de identificador '")
															    .append(contentOid)
															    .append("' no existe.")
															    .toString());
			} else {
				// [3] llamar al bzd
				((R01MContentModelManagerBzd)this.getBzd()).doSaveContentGeoLabels(_userCtx,
																				   contentOid,geoCatalog);	
				// fin!
				if (DEBUG)  R01FLog.to("r01m.contentAPI")
									   				.info("CLIENT API (end) : " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			}
    	} catch (final BzdConfigException bzdCfgEx) {
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
    										    bzdCfgEx);
    	}   									 	 					   					  	
    }
  
	public List getActiveNotices(String lang)				
				throws R01MSecurityException, R01MContentModelException  {
		if(!_validateContext(_userCtx)) 
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// 61 is only the starting capacity of the buffer. Longer descriptions still fit, because
		// StringBuffer grows as needed.
		StringBuffer opDesc = new StringBuffer(61);
		opDesc.append("Obtener los avisos vigentes ");
		try {
			List notices=null;

			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
			
			// The lang value goes to the bzd unchanged. Null or empty handling is left to
			// doGetActiveNotices.
			notices = ((R01MContentModelManagerBzd)getBzd()).doGetActiveNotices(_userCtx, lang);
			
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return notices;
		}
		catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					bzdCfgEx);
		}
	}
   
	public Map getNoticesReadByUserLazy()				
			throws R01MSecurityException, R01MContentModelException  {
		if(!_validateContext(_userCtx)) 
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
		StringBuffer opDesc = new StringBuffer(61);
		opDesc.append("Obtener los avisos leidos del usuario = ");
		// The user name is read outside the try. This is fine only because the null check above
		// already threw for a missing context.
		opDesc.append(_userCtx.getUserName());
		try {
			Map noticesReaded = null;
	
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
	
			// The map comes straight from the bzd. Any lazy loading implied by the name happens
			// there, not in this method.
			noticesReaded = ((R01MContentModelManagerBzd)getBzd()).doGetNoticesReadByUserLazy(_userCtx);
	
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return noticesReaded;
		}
		catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					bzdCfgEx);
		}
	}

	public List getNoticesNotReadByUser(String lang)				
			throws R01MSecurityException, R01MContentModelException  {
		if(!_validateContext(_userCtx)) 
			throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
		StringBuffer opDesc = new StringBuffer(61);
		opDesc.append("Obtener los avisos NO leidos del usuario = ");
		opDesc.append(_userCtx.getUserName());
		try {
			List noticesReaded = null;
	
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);
	
			// The list comes straight from the bzd for _userCtx and lang. No filtering happens
			// here.
			noticesReaded = ((R01MContentModelManagerBzd)getBzd()).doGetNoticesNotReadByUser(_userCtx, lang);
	
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
			return noticesReaded;
		}
		catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					bzdCfgEx);
		}
	}   
	
	/**
	 * The list of read notices goes to doSetNoticeReadByUser as given. An empty or null list is
	 * not checked here.
	 */
	public void setNoticesReadByUser(List readedList)				
			throws R01MContentModelException, R01MSecurityException {
		if(!_validateContext(_userCtx)) 
			throw new R01MSecurityException("El contexto de usuario NO es valido!");

		StringBuffer opDesc = new StringBuffer(61);
		opDesc.append("Marcar como leido los avisos del usuario = ");
		opDesc.append(_userCtx.getUserName());
		
		try {
			// Like the other notice calls, this logs only when DEBUG is on and rethrows
			// BzdConfigException wrapped, with the cause kept.
			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\nCLIENT API (init): " + opDesc);

			((R01MContentModelManagerBzd)getBzd()).doSetNoticeReadByUser(_userCtx, readedList);

			if(DEBUG)
				R01FLog.to("r01m.contentAPI").info("CLIENT API (end): " + opDesc + "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n");
		}
		catch (BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
					bzdCfgEx);
		}
	}

}
