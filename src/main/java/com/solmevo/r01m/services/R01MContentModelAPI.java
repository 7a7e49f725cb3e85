package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDeleteContentException;
import com.solmevo.r01m.exceptions.R01MDeleteDataFileException;
import com.solmevo.r01m.exceptions.R01MDeleteDocumentException;
import com.solmevo.r01m.exceptions.R01MDirtyContentModelException;
import com.solmevo.r01m.exceptions.R01MDuplicateContentException;
import com.solmevo.r01m.exceptions.R01MDuplicateDataFileException;
import com.solmevo.r01m.exceptions.R01MDuplicateDocumentException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableDocument;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.contentmanager.R01MContentModelObjectsValidator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
                // document with the same oid. Only documents held locally are visited.
                if (content.getDocuments()!=null && !content.getDocuments().isEmpty()) {
                    Iterator itDocuments = content.getDocuments().keySet().iterator();
                    while (itDocuments.hasNext()) {
                        String documentOid = (String)itDocuments.next();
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


}
