package com.solmevo.r01m.searchengine.formatters.html;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Renders each result item as its own one-row table. A failing item becomes an error row instead
 * of aborting the whole list.
 */
public class R01MContentSearchResultsHtmlFormatter implements
		R01MSearchResultItemsFormatter, Serializable {
	private static final long serialVersionUID = 5881988650916720053L;

	/**
	 * Clases mantenedoras de informacion dependiente de la tipologia
	 */
	private Properties _typoDepFormatterClassNames = null;
	/** guarda el fichero para el idioma seleccionado*/
	private Properties _propertiesResources = null;
	/** idioma de los recursos cargados */
	private String _propertiesResourcesLang = null;

	/**
	 * Constructor de la clase R01MContentSearchResultsHtmlFormatter
	 */
	public R01MContentSearchResultsHtmlFormatter() {
		super();
	}

	/**
	 * Establece las clases que mantienen la informacion dependiente de la tipología
	 * 
	 * @param classNames
	 */
	public void setTypoDependantFormatterClassNames(Properties classNames) {
		_typoDepFormatterClassNames = classNames;
		if (_typoDepFormatterClassNames == null) {
			_typoDepFormatterClassNames = new Properties();
			_typoDepFormatterClassNames
					.put(
							"default", "com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter"); //-- $NLS-NO-TRANSLATE$
		}
	}

	/**
	 * Genera el html para los items de resultado
	 * 
	 * @param lang :
	 *            lenguaje utilizado
	 * @param prefs :
	 *            preferencias del formato de salida
	 * @param results :
	 *            listado de objetos que se corresponden al html de los resultados de las búsquedas
	 * @return codigo html
	 */
	public StringBuffer doFormatResultItems(String lang,
			R01MSearchResultsFormatterPreferences prefs,
			R01MSearchResultItem[] results) {
		//-- Comprobar si se ha obtenido algún Resultado
		if (results == null || results.length == 0) {
			// This returns the shared EMPTY_TEXT buffer rather than a new one, so callers must not
			// append to it.
			return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		}
		// Labels are loaded on the first call and reloaded whenever the language differs from the
		// one last loaded.
		StringBuffer sb = new StringBuffer(500);

		//Cargar los ficheros
		if (_propertiesResources == null || !Objects.equals(lang,_propertiesResourcesLang))
			setLanguageResources(lang);

		// Escribir la cabecera
		sb.append(_formatHeadTable());
		//-- Iterar resultados
		for (int i = 0; i < results.length; i++) {
			//-- Construir item de resultado
			try {
				// Any exception while building an item, such as a missing label key or a null
				// document name, is rendered as an error row with the item's 1-based position.
				sb.append(_formatResultItem(lang, results[i]));
			} catch (Exception ex) {

				// Here parity comes from the array index: i=0 gives "r01dFilaPar", i=1 gives
				// "r01dFilaImparPar".
				String filaStyle = "r01dFilaImparPar";
				if (i % 2 == 0)
					filaStyle = "r01dFilaPar";

				
				sb.append("\n<table class='r01dSearchResultsTable'>");
				sb.append("\n\t<tr class='").append(filaStyle).append("'>");
				sb.append("\n\t\t<td colspan=\"2\"><span>");
				sb.append(i + 1).append(".- ");
				sb.append(StringUtils.replaceString(R01MUtils.getLiteral(
						R01MConstants.API_APPCODE, "searchEngineResources",
						lang, "item.document.error"), "[$[documentName]$]", //-- $NLS-NO-TRANSLATE$
						(results[i]!=null)?StringEscapeUtils.escapeHtml(new StringBuffer().append(results[i].getContentName()).append("/").append(results[i].getDocumentInternalName()).toString()):"null"));
				sb.append(':');
				sb.append(StringEscapeUtils.escapeHtml(ex.getMessage()));
				
				sb.append("</span>");
				sb.append("\n\t\t</td>");
				sb.append("\n\t</tr>");
				sb.append("\n</table>");
			}
		}
		return sb;
	}

	//================================================================================================
	// METODOS DE FORMATEO
	//================================================================================================
	/**
	 * Genera el HTML de los resultados
	 * 
	 * @param lang :
	 *            lenguaje utilizado
	 * @param item :
	 *            item de información de búsquedas
	 * @return codigo html
	 */
	private StringBuffer _formatResultItem(String lang, R01MSearchResultItem item) {
		//-- Sin datos
		if (item == null) {
			return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		}

		StringBuffer sb = new StringBuffer(500);

		//Formatear el numero de resultado
		NumberFormat format = DecimalFormat.getNumberInstance();
		format.setMaximumFractionDigits(1);

		// Item numbers of zero or below are shown as "0".
		String itemNumber = "0";
		if (item.getItemNumber() > 0) {
			itemNumber = Integer.toString(item.getItemNumber());
		}

		// Here parity comes from the item number: item 3 gets "r01dFilaImparPar", item 4 gets
		// "r01dFilaPar".
		String filaStyle = "r01dFilaImparPar";
		if (item.getItemNumber() % 2 == 0)
			filaStyle = "r01dFilaPar";

		sb.append("\n<table class='r01dSearchResultsTable'>");
		sb.append("\n\t<tr class='").append(filaStyle).append("'>");
		// Celda: Tipo de contenido.
		sb.append("\n\t\t<td width='30%'>");
		if (item.getContentTypology() != null) {
			sb.append("\n\t\t\t").append(itemNumber).append(".- <label  title='").append(_propertiesResources.getProperty("r01dadvancedsearchcontent.table.contentType").toUpperCase()).append("'>").append(StringEscapeUtils.escapeHtml(item.getContentTypology().getTypeOid())).append("</label>");
		} else {
			sb.append("\n\t\t\t").append(itemNumber).append(".- <label  title='").append(
					_propertiesResources.getProperty("r01dadvancedsearchcontent.table.contentType").toUpperCase()).append("'>").append("La tipologia es <strong>null</strong></label>");
		}
		// The edit URL is tried in the requested language, then the default language, then an
		// admin JSP keyed by the content oid.
		String editURL = item.getContentEditURL(lang);
		if (editURL == null) {
			editURL = item.getContentEditURL(R01MConstants.DEFAULT_LANG);
		}
		if (editURL == null) {
			editURL = new StringBuffer().append("/r01dContentManagerWar/r01dLoadAdminContent.jsp?oid=").append(item.getContentOid()).toString();
		}

		sb.append("\n\t\t</td>");
		//Cabecera del contenido y documento.
		sb.append("\n\t\t<td width='40%'>");
		// The URL sits inside a JavaScript string inside a single-quoted href, so it needs both
		// JavaScript and HTML escaping.
		sb.append("\n\t\t\t<a href='javascript:window.parent.location.href=\"")
				.append(_escapeJavaScriptInAttribute(editURL))
				.append("&loadSearch=true&urlReturn=/r01dContentManagerWar/advancedSearchEnter.do\";' class='r01dTextoLink'  title='").append(
						_propertiesResources.getProperty("r01dadvancedsearchcontent.table.contentName").toUpperCase()).append("'>");
		sb.append("\n\t\t\t\t").append(StringEscapeUtils.escapeHtml(item.getContentName()));
		sb.append("\n\t\t\t</a>&nbsp;-&nbsp;<span title=\"").append(StringEscapeUtils.escapeHtml(item.getDocumentName())).append("\">");
		// The content and document names together are capped at 75 characters. For example, a
		// 30-char content name and a 60-char document name show 45 document chars plus "...";
		// a content name of 75 chars or more shows "..." alone.
		if (item.getDocumentName().length()+item.getContentName().length() > 75){
			sb.append(StringEscapeUtils.escapeHtml(item.getDocumentName().substring(0,Math.max(0,75-item.getContentName().length())))).append("...");
		}
        else{
        	sb.append(StringEscapeUtils.escapeHtml(item.getDocumentName()));
        }
		sb.append("</span>");

		sb.append("\n\t\t</td>");
		//-- Celda: URL friendly seleccionada para el documento
		sb.append("\n\t\t<td width='30%'>");
		if (StringUtils.isEmptyString(item.getMainFriendlyURL())) //-- $NLS-NO-TRANSLATE$
			sb.append( "");
		else
			sb.append(StringEscapeUtils.escapeHtml(item.getMainFriendlyURL()));
		sb.append("</td>");
		
		sb.append("\n\t</tr>");
		sb.append("\n</table>");
	

		return sb;
	}

	/** Carga de los recursos para el idioma seleccionado
	 * @param lang
	 */
	
	public void setLanguageResources(String lang){
		// On an IOException the field stays an empty Properties, not null, so it is not reloaded;
		// every label lookup then returns null.
		try {
            this._propertiesResources=new Properties();
            this._propertiesResourcesLang=lang;
			String languageResource=XMLProperties.get(R01MConstants.CONTENTMANAGER_APPCODE,new StringBuffer().append("propertiesFilesPath/contentManager/").append(lang).toString());
			InputStream is = ResourcesLoader.getResourceFileAsStream(languageResource);
			try {
				_propertiesResources.load(is);
			} finally {
				if (is != null) is.close();
			}
		} catch (IOException e) {
			R01FLog.to("r01m.searchEngine").severe("Error cargando ficheros de idiomas: "+e.toString());			
			}
	}
	
	/**
	 * Escribe la cabecera de la tabla
	 * @return texto vacío
	 */
	private StringBuffer _formatHeadTable() {

		// The header is always empty.
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}

	/**
	 * Codifica un valor para incluirlo en una cadena javascript dentro de un atributo HTML delimitado por comillas simples
	 * @param value valor a codificar
	 * @return valor codificado
	 */
	private static String _escapeJavaScriptInAttribute(String value) {
		if (value == null) return null;
		// JavaScript escaping must come first and HTML escaping second, because the browser
		// decodes the attribute before running the script. Single quotes become &#39; so they
		// cannot close the href attribute.
		return StringEscapeUtils.escapeHtml(StringEscapeUtils.escapeJavaScript(value)).replaceAll("'", "&#39;");
	}
	
	
    /* (non-Javadoc)
     * @see com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter#doFormatSimpleResultItems(java.lang.String, com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem[])
     */
    public Map doFormatSimpleResultItems(String lang,
            R01MSearchResultsFormatterPreferences prefs,
            R01MSearchResultItem[] results)
    {
            // This always returns null.
            return null;
    }
    
}
