/*
 * Renders one search-result item by having a remote formatter service produce its HTML over HTTP.
 * composeDocument wraps the answer in two divs and calls _sendRequest. That method finds the
 * service URL in the typology configuration (per type, then per family) and serializes the item
 * into a JSONObject through _getJSONObjectFromSearchResultItem and its three section builders. It
 * then posts the JSON as an "item" form field and copies the response lines into the output. If
 * the response stream cannot be opened, a local formatter named in the r01m properties renders the
 * item instead; the handled failures are logged to "r01m.search" and written into the output as
 * HTML comments instead of being thrown.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01m.config.objects.formatters.R01MFormatterClassConfig;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemGeoCatalog;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemTypoDependantFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Formateador de resultados de búsqueda que, en lugar de formatear localmente, envía el item
 * completo como un JSONObject vía HTTP (POST) al formateador configurado en los parámetros
 * del tipo o familia (urlSearchResultClass) y devuelve el código ya formateado que este responde.
 * Si no se puede obtener la respuesta se formatea con el formateador por defecto indicado en el
 * properties de r01m.
 */
public class R01MDefSearchResultHttpClientFormatter
     extends R01MDefSearchResultItemTypoDefaultFormatter {

	/**
	 * Milliseconds to wait for the formatter service to connect and to answer
	 */
	private static final int FORMATTER_SERVICE_TIMEOUT = 5000;

	public R01MDefSearchResultHttpClientFormatter () {
		super();
	}// R01MDefSearchResultHttpClientFormatter

	/**
	 * Returns the parent's EMPTY_TEXT for a null item. Otherwise it builds two nested divs whose
	 * class names end with the typology id from obtainTypoId: an id "T" gives "r01srItemT" around
	 * "r01srItemTCat". Whatever _sendRequest produced (remote HTML, fallback HTML or error
	 * comments) goes inside the inner div. The StringBuffer arguments are only passed on, for use
	 * by the local fallback formatter.
	 */
	public StringBuffer composeDocument(String lang,
										final R01MSearchResultItem item,
										final int numItems,
                                        final boolean allItemsAreAttachmentFiles,
									    StringBuffer docTitle,
									    StringBuffer docDescription,
									    StringBuffer typoInfo,
									    StringBuffer typoDetails,
									    StringBuffer catalogDetails,
									    StringBuffer metaDataDetails) {
		if (item == null) return EMPTY_TEXT;
		StringBuffer outSb = new StringBuffer(80+30+23); // tamaño inicial aproximado
		
			String tipo = super.obtainTypoId(lang, item);
			outSb.append("\t\t\t\t\t\t\t<div class=\"r01srItem").append(tipo).append("\">\n")
				 .append("\t\t\t\t\t\t\t\t<div class=\"r01srItem").append(tipo).append("Cat\">\n");

			outSb.append(_sendRequest(lang, item, numItems, allItemsAreAttachmentFiles, docTitle, docDescription, 
									  typoInfo, typoDetails, catalogDetails, metaDataDetails));
			
			// The closing divs are appended whatever the outcome, so a body made only of error
			// comments still leaves the markup balanced.
			outSb.append("\t\t\t\t\t\t\t\t</div>\n")
				 .append("\t\t\t\t\t\t\t</div>\n");
	
		// return
		return outSb;
	}//composeDocument

	/**
	 * Builds the inner HTML for one item in fixed stages: resolve the formatter config, read its
	 * urlSearchResultClass parameter, build the JSON, parse the URL, configure the connection,
	 * then post and read. A failing stage returns early with its error comments. Only a failure to
	 * open the response stream leads to local rendering; a failure while connecting or writing the
	 * body ends with error comments alone.
	 */
	private StringBuffer _sendRequest(String lang,
									  final R01MSearchResultItem item,
									  final int numItems,
									  final boolean allItemsAreAttachmentFiles,
									  StringBuffer docTitle,
									  StringBuffer docDescription,
									  StringBuffer typoInfo,
									  StringBuffer typoDetails,
									  StringBuffer catalogDetails,
									  StringBuffer metaDataDetails) {
		StringBuffer outSb = new StringBuffer(2215);

		String type = item.getContentTypology().getTypeOid();
		R01MContentType typeConfig = null;
		R01MFormatterClassConfig formatterClassConfig = null; 
		try {
			// Type-level entries win: for a type oid "t1" the map key is "t1.type". Only when that
			// entry is missing or has no params does the lookup retry with the family oid, e.g.
			// "f1.family". The family result replaces the type result even when it is null as
			// well, a case the parameter check further down reports.
			typeConfig = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(type);
			formatterClassConfig = (R01MFormatterClassConfig)typeConfig.getSearchEngineFormattersConfig().get(new StringBuffer().append(type).append(".type").toString());
			if (formatterClassConfig == null ||
				formatterClassConfig.getParams() == null) {
				// Si no estaba definido para un tipo concreto se obtiene por familia
				String family = item.getContentTypology().getFamilyOid();
				formatterClassConfig = (R01MFormatterClassConfig)typeConfig.getSearchEngineFormattersConfig().get(new StringBuffer().append(family).append(".family").toString());				
			}
		} catch (R01MConfigLoadException ex) {
			// Configuration load errors report getDetailedMessage, while the generic branch below
			// reports getMessage; the output otherwise has the same shape in both branches.
			R01FLog.to("r01m.search")
				   .severe(new StringBuffer().append("Error al cargar el formateador especifico para el documento ")
										   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
										   .append(".  > ")
										   .append(ex.getDetailedMessage()).toString());
			outSb.append("<!-- ************** ERROR AL CARGAR EL FORMATEADOR ESPECIFICO PARA EL RESULTADO DEL DOCUMENTO ")
				 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
				 .append(new StringBuffer().append(" ************** -->\n")
 						   .append("<!-- ").append(ex.getDetailedMessage()).append(" -->\n").toString());
			// Each stack frame becomes its own HTML comment line, so the whole trace can be read
			// in the page source; every later error branch repeats this pattern.
			StackTraceElement[] trace = ex.getStackTrace();
			for (int traceIndex = 0; traceIndex < trace.length; traceIndex++ ) {
				outSb.append(new StringBuffer().append("<!-- ")
											   .append(trace[traceIndex].toString())
											   .append(" -->\n").toString());
			} // for
			// devolver
			return outSb; 			
		} catch(Exception ex) {
			R01FLog.to("r01m.search")
				   .severe(new StringBuffer().append("Error al cargar el formateador especifico para el documento ")
										   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
										   .append(".  > ")
										   .append(ex.getMessage()).toString());
			outSb.append("<!-- ************** ERROR AL CARGAR EL FORMATEADOR ESPECIFICO PARA EL RESULTADO DEL DOCUMENTO ")
				 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
				 .append(new StringBuffer().append(" ************** -->\n")
						 .append("<!-- ").append(ex.getMessage()).append(" -->\n").toString());
			StackTraceElement[] trace = ex.getStackTrace();
			for (int traceIndex = 0; traceIndex < trace.length; traceIndex++ ) {
				outSb.append(new StringBuffer().append("<!-- ")
											   .append(trace[traceIndex].toString())
											   .append(" -->\n").toString());
			} // for
			// devolver
			return outSb; 			
		} 
		
		String urlSearchResultClass = "";
		// The URL parameter is required. Its value is taken through toString, so any parameter
		// object type is accepted. Without it no request is attempted.
		if (formatterClassConfig != null &&
			formatterClassConfig.getParams() != null &&
			formatterClassConfig.getParams().get("urlSearchResultClass") != null) {
			urlSearchResultClass = formatterClassConfig.getParams().get("urlSearchResultClass").toString();
		} else {
			// The same sample configuration text goes to the log and, wrapped in a single HTML
			// comment, to the output, showing where urlSearchResultClass belongs.
			R01FLog.to("r01m.search")
			   .severe(new StringBuffer().append("Error al cargar el formateador especifico para el documento ")
									   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
									   .append(".  > ")
									   .append(" En la configuración de la tipología se ha determinado que el formateo se debe realizar \n")
									   .append("     a partir de una conexion HTTP y sin embargo no se ha definido una URL para acceder al formateador.\n")
									   .append("     En el fichero de configuracion del tipo o familia debe haber unos parametros del estilo:")
									   .append("     <searchEngineFormattersConfig>\n")
									   .append("         <formatterClass id= \"informacion\" type=\"family\">\n")
									   .append("             <searchResultClass>com.solmevo.r01m.searchengine.formatters.html.defaults.R01MDefSearchResultHttpClientFormatter</searchResultClass>\n")
									   .append("             <contentListClass>com.solmevo.r01m.searchengine.formatters.html.defaults.R01MDefSearchResultHttpClientFormatter</contentListClass>\n")
									   .append("             <params>\n")
									   .append("                 <urlSearchResultClass><![CDATA[http://www.formatter-service.example/r01mPruebasClientAPI/R01MFormatterServlet]]></urlSearchResultClass>\n")
									   .append("                 <urlContentListClass><![CDATA[http://www.formatter-service.example/r01mPruebasClientAPI/R01MFormatterServlet]]></urlContentListClass>\n")
									   .append("             </params>\n")
									   .append("         </formatterClass>\n")
									   .append("     </searchEngineFormattersConfig>\n").toString());
			outSb.append("<!-- ************** ERROR AL CARGAR EL FORMATEADOR ESPECIFICO PARA EL RESULTADO DEL DOCUMENTO ")
				 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
				 .append(" ************** -->\n");
			// devolver
			outSb.append("<!-- En la configuración de la tipología se ha determinado que el formateo se debe realizar \n")
				 .append("     a partir de una conexion HTTP y sin embargo no se ha definido una URL para acceder al formateador.\n")
				 .append("     En el fichero de configuracion del tipo o familia debe haber unos parametros del estilo:")
				 .append("     <searchEngineFormattersConfig>\n")
				 .append("         <formatterClass id= \"informacion\" type=\"family\">\n")
				 .append("             <searchResultClass>com.solmevo.r01m.searchengine.formatters.html.defaults.R01MDefSearchResultHttpClientFormatter</searchResultClass>\n")
				 .append("             <contentListClass>com.solmevo.r01m.searchengine.formatters.html.defaults.R01MDefSearchResultHttpClientFormatter</contentListClass>\n")
				 .append("             <params>\n")
				 .append("                 <urlSearchResultClass><![CDATA[http://www.formatter-service.example/r01mPruebasClientAPI/R01MFormatterServlet]]></urlSearchResultClass>\n")
				 .append("                 <urlContentListClass><![CDATA[http://www.formatter-service.example/r01mPruebasClientAPI/R01MFormatterServlet]]></urlContentListClass>\n")
				 .append("             </params>\n")
				 .append("         </formatterClass>\n")
				 .append("     </searchEngineFormattersConfig> -->\n");
			return outSb; 			
		}

		// como la ejecución del retorno se hace a través de http, se debe pasar el item completo como
		// un JSONObject.
		JSONObject jObject = new JSONObject();

		// The helper fills jObject in place and answers a two-slot array: slot 0 is a Boolean
		// telling whether loading got through, and slot 1 is a StringBuffer of HTML error
		// comments. On FALSE those comments are the whole result. On TRUE any section errors are
		// placed ahead of the remote HTML, and the partly filled object is still sent.
		Object[] jsonLoadResponse = _getJSONObjectFromSearchResultItem(jObject, lang, item);
		// Si falló se devuelve
		if (!((Boolean)jsonLoadResponse[0]).booleanValue() ) {
			outSb.append((StringBuffer)jsonLoadResponse[1]);
			return outSb;
		}
		// posibles errores
		StringBuffer errorsLoadingJSON = (StringBuffer)jsonLoadResponse[1];
		if (errorsLoadingJSON.length() > 0) outSb.append(errorsLoadingJSON);

		URL url = null;
		URLConnection connection = null;
		try {
			// Parsing fails on a string without a known protocol; the failure is reported in the
			// same way as the earlier stages.
			url = new URL(urlSearchResultClass);
		} catch(MalformedURLException mEx) {
			R01FLog.to("r01m.search")
				   .severe(new StringBuffer().append("Error al cargar la URL de acceso al formateador especifico para el documento ")
						   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
						   .append(".  > ")
						   .append(mEx.getMessage()).toString());
			outSb.append("<!-- ************** ERROR AL CARGAR LA URL DE ACCESO AL FORMATEADOR ESPECIFICO PARA EL RESULTADO DEL DOCUMENTO ")
				 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
				 .append(new StringBuffer().append(" ************** -->\n")
						 .append("<!-- ").append(mEx.getMessage()).append(" -->\n").toString());
			StackTraceElement[] trace = mEx.getStackTrace();
			for (int traceIndex = 0; traceIndex < trace.length; traceIndex++ ) {
				outSb.append(new StringBuffer().append("<!-- ")
											   .append(trace[traceIndex].toString())
											   .append(" -->\n").toString());
			} // for
			// devolver
			return outSb; 			
		}

		try {
			// openConnection does not contact the server yet. This block only sets request
			// properties, which all have to be set before connect() below.
			connection = url.openConnection();
			// POST is requested only for HTTP or HTTPS connections; other URL schemes keep their
			// default request behaviour.
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection)connection).setRequestMethod("POST");
			} // if
			connection.setDoInput(true);
			// A formatter service that does not answer ends in the error paths below instead of
			// holding the request.
			connection.setConnectTimeout(FORMATTER_SERVICE_TIMEOUT);
			// Each limit is 5000 ms (5 s). A connect timeout surfaces at connect() and reaches the
			// outer catch with no fallback, while a read timeout while opening the response stream
			// leads to local rendering.
			connection.setReadTimeout(FORMATTER_SERVICE_TIMEOUT);
			// setDoOutput(true) is what allows getOutputStream() to be called for the request
			// body.
			connection.setDoOutput(true);
		} catch(IOException ioEx) {
			R01FLog.to("r01m.search")
				   .severe(new StringBuffer().append("Error al definir la conexión de acceso al formateador especifico para el documento ")
						   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
						   .append(".  > ")
						   .append(ioEx.getMessage()).toString());
			outSb.append("<!-- ************** ERROR AL DEFINIR LA CONEXION DE ACCESO AL FORMATEADOR ESPECIFICO PARA EL RESULTADO DEL DOCUMENTO ")
				 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
				 .append(new StringBuffer().append(" ************** -->\n")
						 .append("<!-- ").append(ioEx.getMessage()).append(" -->\n").toString());
			StackTraceElement[] trace = ioEx.getStackTrace();
			for (int traceIndex = 0; traceIndex < trace.length; traceIndex++ ) {
				outSb.append(new StringBuffer().append("<!-- ")
											   .append(trace[traceIndex].toString())
											   .append(" -->\n").toString());
			} // for
			// devolver
			return outSb; 			
		} 

		try {
		    connection.connect();
		    // The body is a single form field: "item=" followed by the URL-encoded JSON text and
		    // println's line separator. Closing the writer also closes the output stream, which
		    // completes the request before the response is asked for.
		    OutputStream streamSalida = connection.getOutputStream();
			PrintWriter pw = new PrintWriter(streamSalida);
			// The one-argument URLEncoder.encode uses the platform default charset for the JSON
			// text.
			pw.println(new StringBuffer().append("item=").append(URLEncoder.encode(jObject.toString())).toString());
			pw.flush();
			pw.close();

		    InputStream streamEntrada=null;
		    try {
		    	// An IOException here is the only case rendered locally. It covers, for example,
		    	// an HTTP error status, for which HttpURLConnection throws here, or a read
		    	// timeout.
		    	streamEntrada = connection.getInputStream();
		    } catch(IOException ioEx) {
				// The class name comes from the property
				// searchEngine/defaultHTMLFormatters/searchResultDefault, with
				// R01MDefSearchResultItemTypoDefaultFormatter when the property is unset. If
				// reflection cannot create an instance, that same class is created directly, so an
				// unknown class name does not stop the fallback.
				String typoFormatterClassName = R01MClientFactory.getPropertiesConfigAPI()
										.getProperty(
          	  							       "searchEngine/defaultHTMLFormatters/searchResultDefault",
          	  							       "com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter");
				// Obtener el formateador por defecto 
				R01MSearchResultItemTypoDependantFormatter outFormatter = null;
				try {
					outFormatter = (R01MSearchResultItemTypoDependantFormatter)ReflectionUtils.getObjectInstance(typoFormatterClassName);
				} catch (ReflectionException ex) {
					R01FLog.to("r01m.search")
						   .severe(new StringBuffer().append("Error al obtener la instancia para el formateador definido por defecto: ")
								   .append(typoFormatterClassName)
								   .append(". Se toma como formateador R01MDefSearchResultItemTypoDefaultFormatter.\n")
								   .append("Formateado para el resultado del documento ")
								   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
								   .append(".  > ")
								   .append(ex.getMessage()).toString());
					outFormatter = new R01MDefSearchResultItemTypoDefaultFormatter();
				} // try/catch
				// Construir por defecto con el formateador por defecto
				outFormatter.setFormatterPreferences(new R01MSearchResultsFormatterPreferences());
				outSb.append(outFormatter.composeDocument(lang, item, numItems, allItemsAreAttachmentFiles, 
			   			      					   docTitle, docDescription, 
			   			      					   typoInfo, typoDetails, 
			   			      					   catalogDetails, metaDataDetails));
				R01FLog.to("r01m.search")
					   .severe(new StringBuffer()
								.append("Error al recuperar el código formateado para el resultado del documento ")
								.append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
								.append(".  > ")
								.append(ioEx.getMessage()).toString());
				outSb.append("<!-- ************** ERROR AL RECUPERAR EL CODIGO FORMATEADO PARA EL RESULTADO DEL DOCUMENTO ")
					 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
					 .append(new StringBuffer().append(" ************** -->\n")
							 .append("<!-- No se ha podido obtener la conexión con el formateador. \n")
							 .append("     Se pinta el resultado con el formateador por defecto indicado en el properties de r01m \n")
							 .append("     (searchEngine/defaultHTMLFormatters/searchResultDefault) -->\n\n")
				     .append("<!-- ").append(ioEx.getMessage()).append(" -->\n").toString());
				StackTraceElement[] trace = ioEx.getStackTrace();
				for (int traceIndex = 0; traceIndex < trace.length; traceIndex++ ) {
					outSb.append(new StringBuffer().append("<!-- ")
												   .append(trace[traceIndex].toString())
												   .append(" -->\n").toString());
				} // for
		    } // try/catch

		    // recibir la respuesta
			if (streamEntrada != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(streamEntrada));

				String linea=null;
				try {
					// Each response line is appended with '\n', so CRLF endings from the service
					// come out as LF and a final unterminated line gains a newline. The reader
					// decodes with the platform default charset.
					while((linea=reader.readLine()) != null) {
						outSb.append(linea).append('\n');
					}//while
				} finally {
					// The reader is closed in finally even if readLine throws. That exception then
					// reaches the outer catch, which appends error comments after the lines
					// already copied.
					reader.close();
				}
			}//if
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection)connection).disconnect();
			} // if
			
		} catch(IOException ioEx) {
			R01FLog.to("r01m.search")
				   .severe(new StringBuffer().append("Error al recuperar el código formateado para el resultado del documento ")
						   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
						   .append(".  > ")
						   .append(ioEx.getMessage()).toString());
			outSb.append("<!-- ************** ERROR AL RECUPERAR EL CODIGO FORMATEADO PARA EL RESULTADO DEL DOCUMENTO ")
				 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
				 .append(new StringBuffer().append(" ************** -->\n")
						 .append("<!-- ").append(ioEx.getMessage()).append(" -->\n").toString());
			StackTraceElement[] trace = ioEx.getStackTrace();
			for (int traceIndex = 0; traceIndex < trace.length; traceIndex++ ) {
				outSb.append(new StringBuffer().append("<!-- ")
											   .append(trace[traceIndex].toString())
											   .append(" -->\n").toString());
			} // for
			// devolver
			return outSb; 			
		}
		
		// return
		return outSb;
	}

	/**
	 * Fills the shared jObject in a fixed order: five general keys, then the content, document and
	 * file sections. Each section helper catches its own exceptions and returns comments, so a
	 * failing section keeps the keys it had already put and later sections still run. Slot 0
	 * becomes FALSE when an exception reaches this method's own catch, such as one thrown by the
	 * five general puts.
	 */
	private Object[] _getJSONObjectFromSearchResultItem(JSONObject jObject, String lang, R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(80+46);

		try {
			// Información general
			jObject.put("itemId",item.getItemId());
			jObject.put("itemNumber", item.getItemNumber());
			jObject.put("score", item.getScore());
			jObject.put("searchEngineDBName", item.getSearchEngineDBName());
			jObject.put("searchSourceOid", item.getSearchSourceOid());

			// Información de contenido
			StringBuffer contentErrors = _composeContentDataJSONObject(jObject, lang, item);
			// Section error comments are collected into slot 1 in section order.
			if (contentErrors.length() > 0) outSb.append(contentErrors);
	
			// Información de documento
			StringBuffer documentErrors = _composeDocumentDataJSONObject(jObject, lang, item);
			if (documentErrors.length() > 0) outSb.append(documentErrors);

			// Información de fichero
			StringBuffer fileErrors = _composeDatafileDataJSONObject(jObject, item);
			if (fileErrors.length() > 0) outSb.append(fileErrors);
			
		} catch (Exception ex) {
			R01FLog.to("r01m.search")
					   .severe(new StringBuffer().append("Error al cargar el objeto JSON para el resultado del documento ")
									   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
									   .append(".  > ")
									   .append(ex.getMessage()).toString());
			outSb.append("<!-- ************** ERROR AL CARGAR EL OBJETO JSON PARA EL RESULTADO DEL DOCUMENTO ")
				 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
				 .append(new StringBuffer().append(" ************** -->\n")
		 		   .append("<!-- ").append(ex.getMessage()).append(" -->\n").toString());
			StackTraceElement[] trace = ex.getStackTrace();
			for (int traceIndex = 0; traceIndex < trace.length; traceIndex++ ) {
				outSb.append(new StringBuffer().append("<!-- ")
											   .append(trace[traceIndex].toString())
											   .append(" -->\n").toString());
			} // for				
			// The keys already put stay in jObject, but _sendRequest then sends nothing and
			// returns only these comments.
			return new Object[] {Boolean.FALSE,outSb};
		}
		
		return new Object[] {Boolean.TRUE,outSb};
	}
	
	/**
     * Carga en el JSONObject la información de contenido de un resultado de búsqueda
     * @param jObject
     * @param lang
     * @param item
     * @return los errores producidos (vacío si no hubo errores)
     */
	private StringBuffer _composeContentDataJSONObject (JSONObject jObject, String lang, R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(158);  // tamaño inicial aproximado
				
		// Keys are put one at a time, so an exception stops the section at that point: keys before
		// it stay in jObject and the keys after it are missing.
		try {
			// Información de contenido
			jObject.put("contentAuthor", item.getContentAuthor());
			jObject.put("contentCreateDate", item.getContentCreateDate());
			jObject.put("contentDescription", item.getContentDescription());
			jObject.put("contentEditURL", item.getContentEditURL(lang));
			jObject.put("contentName", item.getContentName());
			jObject.put("contentNewnessUntilDate", item.getContentNewnessUntilDate());
			jObject.put("contentOid", item.getContentOid());
			jObject.put("contentResponsible", item.getContentResponsible());
			jObject.put("contentRispDocumentsInfo", item.getContentRispDocumentsInfo());
			jObject.put("contentWorkAreaRelativePath", item.getContentWorkAreaRelativePath());
			jObject.put("mainFriendlyURL", item.getMainFriendlyURL());	
			// Localización del contenido
			jObject.put("contentLocationServerOid", item.getContentLocation().getServerOid());
			jObject.put("contentLocationDataStoreOid", item.getContentLocation().getDataStoreOid());
			jObject.put("contentLocationAreaOid", item.getContentLocation().getAreaOid());
			jObject.put("contentLocationWorkareaOid", item.getContentLocation().getWorkAreaOid());
			jObject.put("contentLocationServerPath", item.getContentLocation().getServerPath());
			jObject.put("contentLocationDataStorePath", item.getContentLocation().getDataStorePath());
			jObject.put("contentLocationAreaPath", item.getContentLocation().getAreaPath());
			jObject.put("contentLocationWorkareaPath", item.getContentLocation().getWorkAreaPath());
			// Tipología del contenido			
			jObject.put("contentTypologyClusterNumericId", item.getContentTypology().getClusterNumericId());
			jObject.put("contentTypologyFamilyNumericId", item.getContentTypology().getFamilyNumericId());
			jObject.put("contentTypologyTypeNumericId", item.getContentTypology().getTypeNumericId());
			jObject.put("contentTypologyClusterOid", item.getContentTypology().getClusterOid());
			jObject.put("contentTypologyFamilyOid", item.getContentTypology().getFamilyOid());
			jObject.put("contentTypologyTypeOid", item.getContentTypology().getTypeOid());
			// Catálogos del contenido
			jObject.put("structureCatalogs", _getCatalogInfo(item));
			jObject.put("geoCatalogs", _getGeoCatalogInfo(item));
			
		} catch (Exception ex) {
			R01FLog.to("r01m.search")
					   .severe(new StringBuffer().append("Error al cargar la informacion de contenido en el objeto JSON para el resultado del documento ")
									   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
									   .append(".  > ")
									   .append(ex.getMessage()).toString());
			outSb.append("<!-- ************** ERROR AL CARGAR LA INFORMACION DEL CONTENIDO EN EL OBJETO JSON PARA EL RESULTADO DEL DOCUMENTO ")
				 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
				 .append(new StringBuffer().append(" ************** -->\n")
		 		   .append("<!-- ").append(ex.getMessage()).append(" -->\n").toString());
			StackTraceElement[] trace = ex.getStackTrace();
			for (int traceIndex = 0; traceIndex < trace.length; traceIndex++ ) {
				outSb.append(new StringBuffer().append("<!-- ")
											   .append(trace[traceIndex].toString())
											   .append(" -->\n").toString());
			} // for				
			return outSb;
		}
		
		return outSb;
	}

	/**
	 * Carga en el JSONObject la información de documento de un resultado de búsqueda
	 * @param jObject
	 * @param lang
	 * @param item
	 * @return los errores producidos (vacío si no hubo errores)
	 */
	private StringBuffer _composeDocumentDataJSONObject (JSONObject jObject, String lang, R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(158);  // tamaño inicial aproximado
				
		// Same partial-section rule as the content section: a failing getter or put leaves the
		// earlier document keys and drops the rest.
		try {
			// Información de documento
			jObject.put("documentOid", item.getDocumentOid());
			jObject.put("documentLanguage", item.getDocumentLanguage());
			jObject.put("documentInternalName", item.getDocumentInternalName());
			jObject.put("documentName", item.getDocumentName());
			jObject.put("documentDescription", item.getDocumentDescription());
			jObject.put("documentAuthor", item.getDocumentAuthor());
			jObject.put("documentEditURL", item.getDocumentEditURL(lang));
			jObject.put("documentCreateDate", item.getDocumentCreateDate());
			jObject.put("documentApprovalStatus", item.getDocumentApprovalStatus());
			jObject.put("documentContentRelativePath", item.getDocumentContentRelativePath());
			jObject.put("documentWorkAreaRelativePath", item.getDocumentWorkAreaRelativePath());
			// The generated-file paths are not converted element by element: the whole returned
			// value is added as one element of a new JSONArray. The metadata below is wrapped in
			// the same way.
			JSONArray dataFilesRelativePathsArray = new JSONArray();
			dataFilesRelativePathsArray.put(item.getDocumentDataFilesGeneratedFilesDocumentRelativePaths());
			jObject.put("documentDataFilesGeneratedFilesDocumentRelativePaths",dataFilesRelativePathsArray);
			jObject.put("documentDepthLevel",item.getDocumentDepthLevel());
			jObject.put("documentLinkedDataSrc",item.getLinkedDocumentsByTagSrc());
			jObject.put("documentLinkedDataDst",item.getLinkedDocumentsByTagDst());
			jObject.put("documentMainDataFileDefaultGeneratedFileDocumentRelativePath",item.getDocumentMainDataFileDefaultGeneratedFileDocumentRelativePath());
			jObject.put("documentMainDataFileGeneratedFilesDocumentRelativePaths",item.getDocumentMainDataFileGeneratedFilesDocumentRelativePaths());
			JSONArray documentMetadataArray = new JSONArray();
			documentMetadataArray.put(item.getDocumentMetaData());
			jObject.put("documentMetaData", documentMetadataArray);
			// Publication info is put last in this section, as an array of objects built by
			// _getPublishInfo.
			jObject.put("documentPublicationInfo", _getPublishInfo(item));
			
		} catch (Exception ex) {
			R01FLog.to("r01m.search")
					   .severe(new StringBuffer().append("Error al cargar la informacion de documento en el objeto JSON para el resultado del documento ")
									   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
									   .append(".  > ")
									   .append(ex.getMessage()).toString());
			outSb.append("<!-- ************** ERROR AL CARGAR LA INFORMACION DEL DOCUMENTO EN EL OBJETO JSON PARA EL RESULTADO DEL DOCUMENTO ")
				 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
				 .append(new StringBuffer().append(" ************** -->\n")
		 		   .append("<!-- ").append(ex.getMessage()).append(" -->\n").toString());
			StackTraceElement[] trace = ex.getStackTrace();
			for (int traceIndex = 0; traceIndex < trace.length; traceIndex++ ) {
				outSb.append(new StringBuffer().append("<!-- ")
											   .append(trace[traceIndex].toString())
											   .append(" -->\n").toString());
			} // for				
			return outSb;
		}
		
		return outSb;
	}
	
	/**
	 * Carga en el JSONObject la información de fichero de un resultado de búsqueda
	 * @param jObject
	 * @param item
	 * @return los errores producidos (vacío si no hubo errores)
	 */
	private StringBuffer _composeDatafileDataJSONObject (JSONObject jObject, R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(156);  // tamaño inicial aproximado
				
		// File keys map one to one onto item getters, with no nested structures; an error drops
		// the remaining file keys only.
		try {
			// Información de fichero
			jObject.put("fileAbsolutePath", item.getFileAbsolutePath());
			jObject.put("fileDocumentRelativePath", item.getFileDocumentRelativePath());
			jObject.put("fileName", item.getFileName());
			jObject.put("fileResume", item.getFileResume());
			jObject.put("fileTitle", item.getFileTitle());
			jObject.put("fileURL", item.getFileURL());
			jObject.put("fileWorkAreaRelativePath", item.getFileWorkAreaRelativePath());
			jObject.put("realFileWorkAreaRelativePath", item.getRealFileWorkAreaRelativePath());
			
		} catch (Exception ex) {
			R01FLog.to("r01m.search")
					   .severe(new StringBuffer().append("Error al cargar la informacion de fichero en el objeto JSON para el resultado del documento ")
									   .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
									   .append(".  > ")
									   .append(ex.getMessage()).toString());
			outSb.append("<!-- ************** ERROR AL CARGAR LA INFORMACION DEL FICHERO EN EL OBJETO JSON PARA EL RESULTADO DEL DOCUMENTO ")
				 .append(item==null ? "(item null)" : item.getDocumentOid()==null ? "(documentOid null)" : item.getDocumentOid())
				 .append(new StringBuffer().append(" ************** -->\n")
		 		   .append("<!-- ").append(ex.getMessage()).append(" -->\n").toString());
			StackTraceElement[] trace = ex.getStackTrace();
			for (int traceIndex = 0; traceIndex < trace.length; traceIndex++ ) {
				outSb.append(new StringBuffer().append("<!-- ")
											   .append(trace[traceIndex].toString())
											   .append(" -->\n").toString());
			} // for				
			return outSb;
		}
		
		return outSb;
	}

	/**
	 * Dado un item, devuelve el array de JSONObject con la información de catálogos de estructura vinculados
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	private JSONArray _getCatalogInfo(R01MSearchResultItem item) throws JSONException {
		// Returns an empty array for a null or empty list, so "structureCatalogs" is still sent as
		// []. Each element is cast to R01MSearchResultItemStructureCatalog and becomes an object
		// with labelOid, structureOid and role, in list order. A JSONException or
		// ClassCastException propagates to _composeContentDataJSONObject.
		JSONArray catalogsArray = new JSONArray();
		List catalogs = item.getStructureCatalogs();
		if (catalogs != null && !catalogs.isEmpty()) {
			Iterator itCatalogs = catalogs.iterator();
			while(itCatalogs.hasNext()) {
				R01MSearchResultItemStructureCatalog catalog = (R01MSearchResultItemStructureCatalog)itCatalogs.next();
				
				JSONObject structureObject = new JSONObject();
				
				
				structureObject.put("labelOid",catalog.getLabelOid());
				structureObject.put("structureOid",catalog.getStructureOid());
				structureObject.put("role",catalog.getRole());
				
				catalogsArray.put(structureObject);				
			} // while (catalogos
		} // if (catálogos

		return catalogsArray;
	}	
	
	/**
	 * Dado un item, devuelve el array de JSONObject con la información de catálogos geográficos vinculados
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	private JSONArray _getGeoCatalogInfo(R01MSearchResultItem item) throws JSONException {
		// Same contract as _getCatalogInfo, but each element is cast to
		// R01MSearchResultItemGeoCatalog and becomes an object with six address keys, from country
		// down to street.
		JSONArray catalogsArray = new JSONArray();
		List catalogs = item.getGeoCatalogs();
		if (catalogs != null && !catalogs.isEmpty()) {
			Iterator itCatalogs = catalogs.iterator();
			while(itCatalogs.hasNext()) {
				R01MSearchResultItemGeoCatalog catalog = (R01MSearchResultItemGeoCatalog)itCatalogs.next();

				JSONObject structureObject = new JSONObject();
				
				structureObject.put("country",catalog.getCountry()); 
				structureObject.put("territory",catalog.getTerritory()); 
				structureObject.put("province",catalog.getProvince()); 
				structureObject.put("municipality",catalog.getMunicipality()); 
				structureObject.put("city",catalog.getCity()); 
				structureObject.put("street",catalog.getStreet()); 
				catalogsArray.put(structureObject);				
			} // while (catalogos
		} // if (catálogos

		return catalogsArray;
	}	
	
	/**
	 * Dado un item, devuelve el array de JSONObject con la información de publicación del documento
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	private JSONArray _getPublishInfo(R01MSearchResultItem item) throws JSONException {
		// Same contract for publication entries. Each becomes an object with repositoryOid,
		// repositoryAlias, date and state, and exceptions propagate to
		// _composeDocumentDataJSONObject.
		JSONArray publicationsArray = new JSONArray();
		List publications = item.getDocumentPublicationInfo();
		if (publications != null && !publications.isEmpty()) {
			Iterator itPublications = publications.iterator();
			while(itPublications.hasNext()) {
				R01MSearchResultItemPublicationInfo publication = (R01MSearchResultItemPublicationInfo)itPublications.next();

				JSONObject publicationObject = new JSONObject();
				
				publicationObject.put("repositoryOid",publication.getRepositoryOid());			
				publicationObject.put("repositoryAlias",publication.getRepositoryAlias());			
				publicationObject.put("date",publication.getDate());			
				publicationObject.put("state",publication.getState());			
				
				publicationsArray.put(publicationObject);				
			} // while (publicaciones
		} // if (publicaciones

		return publicationsArray;
	}
}
