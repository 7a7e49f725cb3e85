package com.solmevo.r01m.utils.contentmanager;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.utils.XMLParserHelper;
import com.solmevo.r01f.xml.utils.XMLSerializerHelper;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentResume;
import com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors.R01MDataFileMetaDataExtractorUtils;
import com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors.R01MDataFileMetaDataToExtract;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentDataAPI;
import com.solmevo.r01m.services.R01MRawDataAPI;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 * Utilidades para archivos de datos
 */
@SuppressWarnings("unchecked")
public abstract class R01MDataFileXMLUtils {
/**
 * Indica si el archivo de datos se descarga por fragmentos antes de parsearlo
 */
	public static final String PARSE_DCR_CHUNKED = XMLProperties.get(R01MConstants.API_APPCODE,
																	 "parseDCRChunked","false");
	
/**
 * Ruta relativa del fichero de datos persistente (data commons) dentro del directorio del documento
 */
	private final static String PATH_COMMON_DATA = "/data/r01CommonData.xml";
/**
 * Descarga el DCR y lo parsea para generar un DOM
 * @param userCtx informacion de contexto del usuario
 * @param contentOid identificador de contenido
 * @param documentOid identificador del documento
 * @param dataFileOid identificador del archivo de datos
 * @return el documento DOM del DCR del archivo de datos
 * @exception R01MSecurityException
 */
	public static Document downloadAndParseDataFile(final R01MUserContext userCtx,
											  		final String contentOid,
											  		final String documentOid,
											  		final String dataFileOid) throws R01MSecurityException {

	R01MContentDataAPI dataAPI;

	InputStream dfIs = null;
		try{
			  dataAPI = R01MClientFactory.getContentDataAPI(userCtx,contentOid);
			  // Read once when the class loads. Any case of "true" selects the chunked download;
			  // any other value selects a single stream.
			  if(PARSE_DCR_CHUNKED.equalsIgnoreCase("true")){
					ByteArrayOutputStream os = new ByteArrayOutputStream();		
					long offset = 0;	
					byte[] fragment = null;
					try{
						  do{
							  // Asks for 512 bytes at a time. The loop stops at the first null or
							  // empty chunk, so an empty file yields an empty stream, not null.
							  fragment =  dataAPI.downloadDataFileChunk(documentOid, dataFileOid, offset, 512);
							  if(fragment != null && fragment.length > 0){
								  	// The offset moves by the requested size, 512, for each
								  	// non-empty chunk. After three chunks the next request starts
								  	// at 1536.
								  	offset = offset + Long.valueOf("512");
									os.write(fragment);
							  }		
						  }while(fragment != null && fragment.length > 0);
					}catch(Exception ioEx){
						// Any failure while fetching chunks ends the method with null instead of
						// an exception.
						ioEx.printStackTrace(System.out);
						return null;
					}finally{
						if(os != null){
							try{
								os.flush();
								os.close();
							}catch(IOException ioEx){
								// Nothing
							}
		 					// The buffered bytes become the stream parsed below.
		 					dfIs = new ByteArrayInputStream(os.toByteArray());
						}
					}
			  }else{
				  
				  try{
						dfIs = dataAPI.downloadDataFile(documentOid,dataFileOid);
				  }catch(R01MContentModelException ioEx){
						ioEx.printStackTrace(System.out);
						return null;
				  }
			  }
			  // The chunked path always sets a stream here, so only the direct download can leave
			  // this null.
			  if(dfIs == null) return null;

		      Document dfDoc = R01MDataFileMetaDataExtractorUtils.parseDCR(dfIs);
		      return dfDoc;
		}catch(SAXException saxEx){
			  // Parse errors also end in null. Only R01MSecurityException leaves the method, so
			  // callers must treat null as no data file.
			  saxEx.printStackTrace(System.out);
			  return null;
		}
	}
/**
 * Descarga el fichero de datos a nivel de contenido y lo parsea para generar un DOM
 * @param userCtx informacion de contexto del usuario
 * @param contentOid identificador de contenido
 * @return el documento DOM del fichero de datos del contenido
 * @exception R01MSecurityException
 */
	public static Document downloadAndParseContentMetadataFile(final R01MUserContext userCtx,
											  		final String contentOid)
											  		throws R01MSecurityException{
		Document dfContent = null;
		try
		{
			// The content and the file are loaded with the master system user context, not with
			// userCtx.
			R01MContent content = R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext()).loadContentLazy(contentOid);
			R01MWorkArea wkContent = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(content.getStoreLocation().getWorkAreaOid());

			String contentWkRelativePath = R01MPathHelpper.getContentWorkAreaRelativePath(content.getTypo(),
					 																	  content.getStoreLocation(),
					 																	  content.getOid(),
					 																	  content.getName(),
					 																	  content.getName());
			
			R01MRawDataAPI api = R01MClientFactory.getRawDataAPI(R01MAuthManager.createMasterSystemUserContext());
			// The file is the content path plus "/" plus the internal name plus ".xml" inside the
			// content's work area. A missing file is logged and null returned.
			if (api.checkFile(wkContent.getAbsolutePath(),
							  contentWkRelativePath + "/" + content.getInternalName() + ".xml")){
				
				InputStream isContent = api.readFile(wkContent.getAbsolutePath(),
													 contentWkRelativePath + "/"  + content.getInternalName() + ".xml");
			      
				dfContent = parseDCR(isContent);
			}
			else
				R01FLog.to("r01m.util").warning("El fichero de datos a nivel de contenido del oid : " + contentOid + " no existe.");
		} catch (R01MConfigLoadException ex)
		{
			R01FLog.to("r01m.util").warning("No se ha podido cargar la configuracion de la workarea para el contenido del oid : " + contentOid);
		} catch (R01MDataStoreException ex)
		{
			R01FLog.to("r01m.util").warning("No se ha podido leer en fichero del contenido del oid : " + contentOid);
		} catch (R01MContentModelException ex)
		{
			R01FLog.to("r01m.util").warning("No se ha podido cargar contenido del oid : " + contentOid);
		} catch (SAXException ex)
		{
			R01FLog.to("r01m.util").warning("Error al parsear el fichero del contenido del oid : " + contentOid);
		}
		
		// Null when the file is missing or one of the caught errors was logged.
		return dfContent;
	}	
	
/**
 * Lee el fichero commondata de un documento y lo parsea para generar un DOM
 * @param userCtx informacion de contexto del usuario
 * @param contentOid identificador de contenido
 * @param documentOid identificador del documento
 * @return el documento DOM del fichero CommonData o null si no se puede leer
 * @exception R01MSecurityException
 */
	public static Document downloadAndParseCommonDataFile(final R01MUserContext userCtx,
			  									final String contentOid,
			  									final String documentOid) throws R01MSecurityException {
		Document dfContent = null;
		try
		{
			R01MContent content = R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext()).loadContentLazy(contentOid);
			R01MDocumentResume docRes = (R01MDocumentResume)content.getDocuments().get(documentOid);
			if (docRes == null) {
				R01FLog.to("r01m.util").warning("No existe el documento de oid : " + documentOid + " en el contenido del oid : " + contentOid);
				return null;
			}
			R01MWorkArea wkContent = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(content.getStoreLocation().getWorkAreaOid());

			String contentWkRelativePath = R01MPathHelpper.getContentWorkAreaRelativePath(content.getTypo(),
					 																	  content.getStoreLocation(),
					 																	  content.getOid(),
					 																	  content.getName(),
					 																	  content.getName());
			String documentRelativePath =  R01MPathHelpper.getDocumentContentRelativePath(content.getTypo(),
																						  content.getStoreLocation(),
																					      content.getOid(),
																					      content.getInternalName(),
																					      content.getName(),
																					      docRes.getOid(),
																					      docRes.getLanguage(),
																					      docRes.getInternalName());
			// The document path sits under the content path: content path + "/" + document path +
			// "/data/r01CommonData.xml".
			StringBuffer filePath = new StringBuffer(100);
			filePath.append(contentWkRelativePath);
			filePath.append("/").append(documentRelativePath).append(PATH_COMMON_DATA);
			
			R01MRawDataAPI api = R01MClientFactory.getRawDataAPI(R01MAuthManager.createMasterSystemUserContext());
			if (api.checkFile(wkContent.getAbsolutePath(),
							  filePath.toString())){
				
				InputStream isContent = api.readFile(wkContent.getAbsolutePath(),
													 filePath.toString());
			      
				dfContent = parseDCR(isContent);
			}
			else
				R01FLog.to("r01m.util").warning("El fichero de datos a nivel de contenido del oid : " + contentOid + " no existe.");
		} catch (R01MConfigLoadException ex)
		{
			R01FLog.to("r01m.util").warning("No se ha podido cargar la configuracion de la workarea para el contenido del oid : " + contentOid);
		} catch (R01MDataStoreException ex)
		{
			R01FLog.to("r01m.util").warning("No se ha podido leer en fichero del contenido del oid : " + contentOid);
		} catch (R01MContentModelException ex)
		{
			R01FLog.to("r01m.util").warning("No se ha podido cargar contenido del oid : " + contentOid);
		} catch (SAXException ex)
		{
			R01FLog.to("r01m.util").warning("Error al parsear el fichero del contenido del oid : " + contentOid);
		}
		
		// Null when the file is missing or one of the caught errors was logged. A missing file
		// logs the same message as the content-level file.
		return dfContent;
		
	}
/**
 * Parsea un DCR a un arbol DOM
 * @param dcrIs stream del DCR.
 * @return el documento DOM
 * @exception SAXException
 */
	public static Document parseDCR (InputStream dcrIs) throws SAXException {
		// Entidad de la DTD del DCR que se ignora al parsear
		String[] ignoredEntities = new String[1];
		ignoredEntities[0] = "dcr4.5.dtd";
		return XMLParserHelper.parseXML(dcrIs,
								 		ignoredEntities);
	}	
/**
 * Serializa un DCR a partir de un arbol DOM
 * @param dcrDoc el Documento DOM
 * @param outEncoding la codificacion de salida
 * @return String con el DCR serializado
 * @throws TransformerException 
 */			
	public static String serializeDCR(final Document dcrDoc,
									  final String outEncoding) throws TransformerException {
		 return XMLSerializerHelper.getXML(dcrDoc,
								   		   outEncoding);
	}  
	
/**
 * Serializa el DCR envuelto en un elemento raiz "dataFile"
 * @param dcrDoc el Documento DOM
 * @param outEncoding la codificacion de salida
 * @return String con el DCR encapsulado o "" si no hay documento
 * @throws TransformerException 
 */
	public static String encapsulteDCR(final Document dcrDoc,
									   final String outEncoding) throws TransformerException {
		if(dcrDoc != null) {
			Element newRoot = dcrDoc.createElement("dataFile");
			// appendChild moves the root out of dcrDoc, so afterwards dcrDoc has no document
			// element and the tree lives only under the new "dataFile" node, which is never
			// attached to the document. The same document cannot be wrapped twice with its
			// content.
			newRoot.appendChild(dcrDoc.getDocumentElement());
			return XMLSerializerHelper.getXML(newRoot,
									   		  outEncoding);
		}else{
			// A null document gives an empty string, not null.
			return "";
		}
	}	
	
/**
 * Modifica el atrinbuto "name" del elemento <b>record</b> de un fichero xml.
 * Se suele utilizar para cambiar el nombre de la fuente de datos
 * en un fichero DCR.   
 * @param xmlIS inputStream del fichero xml.
 * @param newName el nuevo nombre a asignar como valor de atributo 'name'.
 * @return el fichero xml con el atributo cambiado
 * @exception R01MDataStoreException en caso de error.
 */
	public static String changeDCRNameInXML(final InputStream xmlIS,
											final String newName) throws R01MDataStoreException {
		StringBuffer result = new StringBuffer(37);
		// Null input returns null. The reader decodes with the platform default charset.
		if (xmlIS == null) return null;
		BufferedReader in = new BufferedReader(new InputStreamReader(xmlIS));
		// The match is per line and greedy. A tag split over lines is left alone, and two such
		// tags on one line are replaced as one span, from the first name=" to the last closing
		// part.
		Pattern p = Pattern.compile("<record name=\".*\" type=\"content\">");
        Matcher m = p.matcher("");
        String aLine = null;
		try
        {
			while((aLine = in.readLine()) != null)
			{
				m.reset(aLine);
				// newName is quoted in the replacement string, so a "$" or "\" in it is taken
				// literally.
				result.append(m.replaceAll(Matcher.quoteReplacement("<record name=\"" + newName + "\" type=\"content\">")));
				// Every output line ends with "\n", the last one too, whatever line ending the
				// input used.
				result.append("\n");//se añade el salto de linea
			}
			in.close();
        	
        }catch(IOException ioEx)
        {
     	   throw new R01MDataStoreException("Error al cambiar el atributo name del elemento record del fichero de datos." + ioEx.getMessage(),ioEx);
        }
        return result.toString();
		
	}	
	
/**
 * Extrae los meta-datos del dataFile
 * @param contentOid el OID del contenido
 * @param documentOid el OID del documento
 * @param dataFileOid el OID del archivo de datos
 * @param dfDoc documento DCR
 * @param metaDataXPaths Map de XPaths con formato Map(metaDataOid,xPath)
 * @return Hash de metaDatos Map(metaDataOid,metaDataValue)
 */
	public static Map extractDataFileMetaDataUsingXPath(final String contentOid,
											    	    final String documentOid,
														final String dataFileOid,
														final Document dfDoc,
														final Map metaDataXPaths) {
		// Si se quieren indexar met-datos
		if (metaDataXPaths == null || metaDataXPaths.size() == 0) return null;
 		// -- Extraer los valores de los meta-datos de este data-file:
		// - Map de meta-datos a devolver: Map(metaDataOid,metaDataValue)
		Map outMetaDataValues = new HashMap(metaDataXPaths.size());
 		// Only entries whose node has a non-empty first-child value are put. Blank XPaths, missing
 		// nodes and failing XPaths leave their key out, so the map may be empty.
 		Map.Entry xme = null;
		String mdOid = null;
			String xPath = null;
			String mdValue = null;
			// - Obtener el MetaDato
			Iterator xIt = metaDataXPaths.entrySet().iterator();
			while (xIt.hasNext()) {
				xme = (Map.Entry)xIt.next();
				mdOid = (String)xme.getKey();
				xPath = (String)xme.getValue();
				if (xPath != null && !StringUtils.isEmptyString(xPath)) {
					// - Obtener tb el correspondiente nodo en el dom usando el XPath correspondiente
					Node node;
					try {
						node = XPathAPI.selectSingleNode(dfDoc.getDocumentElement(),
														 xPath.trim());
					} catch(TransformerException tfEx)  {
						// An XPath error skips only this entry; the other metadata are still
						// extracted.
						tfEx.printStackTrace(System.out);
						continue; // evitar el NullPointerException
					}
	
					// - Extraer el valor del nodo (el 'Data')
					if (node != null) {
						String s = "";
						// Only the first child's value is read, so text split by a comment or
						// child element keeps just its first part.
						if (node.getFirstChild() == null) {
							s = "";
						} else {
							try {
								s = node.getFirstChild().getNodeValue();
							} catch(DOMException domEx) {
								domEx.printStackTrace(System.out);
								continue;
							}
						}
						if (s != null && s.length()>0) {
							// Trimmed first, then every CR and LF inside is removed: "  a\r\nb "
							// becomes "ab".
							mdValue = s.trim();
							// quitar los retornos de carro y los saltos de linea
							mdValue = mdValue.replaceAll ("\r|\n",""); 
							outMetaDataValues.put(mdOid,mdValue);
						}
					} // (node != null)
				} // if (xPath != null && !StringUtils.isEmptyString(xPath))
			} // while (xIt.hasNext())
		return outMetaDataValues;
	}
/**
 * Extrae los meta-datos del dataFile
 * @param dfFile docuemnto DCR
 * @param extractorData objeto de extraccion de metadatos
 * @return Valor de metadatos
 */
	public static String extractDataFileMetaDataUsingXPath(final Document dfFile,
														   final R01MDataFileMetaDataToExtract extractorData) {
		// A null document, a null extractor or a blank XPath give null before any lookup.
		if (extractorData == null || StringUtils.isEmptyString(extractorData.xPath) || 
			dfFile == null) return null;

		Node node = null;
		NodeIterator nodeIt = null;
		String mdValue = null;
		String separator = "";
		String nvalor = "";
		Node n;
		// - Usar el XPath para obtener si existe el nodo correspondiente en el dom
		try {
			R01FLog.to("r01m.util").finest("\t\t...metaDato  " 
										   + extractorData.metaDataOid
										   + ": " 
										   + extractorData.xPath);
			// Multiple mode collects every matching node; single mode keeps only the first.
			if(extractorData.isMultipleMetaDataValues){
				nodeIt = XPathAPI.selectNodeIterator(dfFile.getDocumentElement(),
													 extractorData.xPath.trim());
				separator = extractorData.multipleMetaDataValuesSeparator;
			}else{
				node = XPathAPI.selectSingleNode(dfFile.getDocumentElement(),
												 extractorData.xPath.trim());		
			}
		} catch(TransformerException tfEx) {
			tfEx.printStackTrace(System.out);
			R01FLog.to("r01m.util").warning("Error al obtener el nodo " 
											+ extractorData.xPath 
											+ " del fichero del archivo de datos de oid " 
											+ extractorData.dataFileOid 
											+ " del documento de oid " 
											+ extractorData.documentOid 
											+ " de contenido de oid " 
											+ extractorData.contentOid 
											+ ": " 
											+ tfEx.getMessage());
			// With both the node and the iterator null, the method logs the missing element below
			// and returns null.
			node = null; // Evitar el NullPointerException
		}
		// - Extraer el valor del nodo (el 'Data')
		if (node != null) {
			
				// - Obtener el MetaDato: el siguiente nodo ya es el nodo de datos: "data"
				if (node.getFirstChild() == null) 
					mdValue = "";
				else {
					try {
						mdValue = node.getFirstChild().getNodeValue();
					} catch(DOMException domEx) {
						domEx.printStackTrace(System.out);
						R01FLog.to("r01m.util").severe("Error al obtener el valor del nodo " 
													   + extractorData.xPath 
													   + " del archivo de datos de oid " 
													   + extractorData.dataFileOid 
													   + " del documento de oid " 
													   + extractorData.documentOid 
													   + " del contenido de oid " 
													   + extractorData.contentOid 
													   + ": " 
													   + domEx.getMessage());
						mdValue = null;
					}
				}
				// quitar los retornos de carro y los saltos de linea
				if (mdValue != null && mdValue.length()>0) {
					// A single value is trimmed and stripped of CR and LF. An empty value falls
					// through and the method returns null.
					mdValue = mdValue.trim();
					mdValue = mdValue.replaceAll ("\r|\n",""); 
					return mdValue;
				}
						
			
		}else if(nodeIt != null){
			// Multiple values are neither trimmed nor stripped of line breaks, unlike the single
			// value.
			while((n = nodeIt.nextNode()) != null){
				// The separator follows every value, the last one too. Values "a" and "b" with ";"
				// give "a;b;", and no matches give "".
				nvalor = nvalor + (n.getFirstChild() == null || n.getFirstChild().getNodeValue() == null ? "" : n.getFirstChild().getNodeValue());
				nvalor = nvalor + separator;
			}
			return nvalor;
		}  else {
				R01FLog.to("r01m.util").warning("INDEXDATAFILE >>> En el datafile (DCR) del contenido:documento:dataFile " 
						+ extractorData.contentOid 
						+ ":" 
						+ extractorData.documentOid 
						+ ":" 
						+ extractorData.dataFileOid 
						+ " NO existe el elemento " 
						+ extractorData.xPath + ". Puede deberse a dos causas:"
						+ "\r\n\t1.- La plantilla de captura " 
						+ extractorData.templateOid 
						+ " no es la correcta (no contiene el metaDato)"
						+ "\r\n\t2.- El DCR no tiene este dato (el usuario no lo ha introducido en la plantilla)");
		}
		// Reached after the missing-element warning, or when the single node's value is empty or
		// unreadable.
		return null;
	}

/**
 * Metodo de prueba
 */
	public static void main(final String[] args) {
		try {
			long t1 = System.currentTimeMillis();
			
			String dcr = StringUtils.loadFromFile("c:/dcr.xml");
			Document dcrDoc = parseDCR(new ByteArrayInputStream(dcr.getBytes()));
			
			int testTimes = 1;
			for (int times=0; times < testTimes; times++) {
				R01FLog.to("r01m.test").fine(encapsulteDCR(dcrDoc,null));
			}
			
			long t2 = System.currentTimeMillis();
			R01FLog.to("r01m.test").fine("\r\n\r\nTime Elapsed: " + (t2 - t1)/1000 + "sg - " + (t2 - t1) + "msg");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
