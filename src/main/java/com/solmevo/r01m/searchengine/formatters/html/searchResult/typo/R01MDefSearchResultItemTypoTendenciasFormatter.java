package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoMeteoFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

/**
 * <p>
 * Formateador de los items de tendencias meteorológicas
 * </p>
 */
public class R01MDefSearchResultItemTypoTendenciasFormatter extends R01MDefSearchResultItemTypoMeteoFormatter {

	/**
	 * Devuelve el formateado de un documento perteneciente a esta familia. Esta
	 * tiene prioridad sobre el formateo de la familia en el caso de que ambos
	 * existiesen.
	 * 
	 * @param contextLanguage
	 *            Código de idioma de contexto.
	 * @param searchResultItem
	 *            Item de resultados.
	 * @param numItems
	 *            Número de items.
	 * @param allItemsAreAttachmentFiles
	 *            Informa si todos los items del nivel son ficheros adjuntos
	 * @param docTitle
	 *            Detalle representativo del documento
	 * @param docDescription
	 *            Detalle representativo del documento
	 * @param typoInfo
	 *            Detalle representativo del documento
	 * @param typoDetails
	 *            Detalle representativo del documento.
	 * @param catalogDetails
	 *            detalle representativo del catálogo
	 * @return StringBuffer con el html del documento.
	 */
	public StringBuffer composeDocument(final String contextLanguage, final R01MSearchResultItem searchResultItem, final int numItems, final boolean allItemsAreAttachmentFiles, final StringBuffer docTitle,
			final StringBuffer docDescription, final StringBuffer typoInfo, final StringBuffer typoDetails, final StringBuffer catalogDetails, final StringBuffer metaDataDetails) {
		// A null item gives EMPTY_TEXT rather than throwing.
		if (searchResultItem == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;

		StringBuffer sb = new StringBuffer(700);

		// -- Título del documento
		if (docTitle != null && docTitle.length() > 0) {
			sb.append("\t\t\t\t<div class=\"r01srItemDocLink\">\r\n");
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">\r\n").append(docTitle).append("</em>\r\n");
			sb.append("\t\t\t\t</div>\r\n");
		} else {
			// Without a title, a non-breaking space fills the name element, so the markup has the
			// same structure with or without a title.
			sb.append("\t\t\t\t<div class=\"r01srItemDocLink\">\r\n");
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">&nbsp;</em>\r\n");
			sb.append("\t\t\t\t</div>\r\n");
		}

		// -- Metodo para componer los detalles de la tendencia
		sb.append(composeTendenciasDetail(contextLanguage, searchResultItem));
		return sb;
	}

	/**
	 * Devuelve el StringBuffer (html) con los detalles de tendencias del item
	 * de resultados.
	 * 
	 * @param contextLanguage
	 *            String con el código del idioma del contexto
	 * @param searchResultItem
	 *            Objeto con los datos del item de búsqueda
	 * @return StringBuffer con el html del ítem.
	 */
	private StringBuffer composeTendenciasDetail(final String contextLanguage, final R01MSearchResultItem searchResultItem) {
		StringBuffer sb = new StringBuffer();
		sb.append("\t\t\t\t<div class=\"r01srItemDetails\">\r\n").append("\t\t\t\t<ul class=\"r01srItemTendencias r01clearfix\">\r\n");

		// Caption formats depend on the language: day first for "es", year first for "eu".
		Properties dateFormat = new Properties();
		dateFormat.put("es", "dd/MM/yyyy");
		dateFormat.put("eu", "yyyy/MM/dd");

		// meteoDateStart is always parsed as dd/MM/yyyy, whatever the context language. If it is
		// missing or cannot be parsed, the captions start from the current date.
		Date dateStart = DateUtils.getDateFromFormatedString(searchResultItem.getDocumentMetaData("meteoDateStart"), "dd/MM/yyyy");
		Calendar calTendencia = Calendar.getInstance();

		if (dateStart != null) calTendencia.setTime(dateStart);

		// -- Representamos el icono y la fecha de cada uno de los seis días.
		for (int i = 1; i <= 6; i++) {
			sb.append("\t\t\t\t\t<li>\r\n").append("\t\t\t\t\t\t\t<div class=\"r01srItemImage\">\r\n").append("\t\t\t\t\t\t\t\t<img src=\"").append(searchResultItem.getDocumentMetaData("meteoIconDay" + i))
					.append("\" alt=\"");

			// The alt text is looked up from the icon's resource name only when the icon URL is
			// non-empty. Otherwise alt stays empty, while src still receives the raw metadata
			// value.
			if (!StringUtils.isEmptyString(searchResultItem.getDocumentMetaData("meteoIconDay" + i))) sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", contextLanguage, this
					.getImageResourceNameFromUrl(searchResultItem.getDocumentMetaData("meteoIconDay" + i))));

			sb.append("\"/>\r\n").append("\t\t\t\t\t\t\t\t</div>\r\n").append("\t\t\t\t\t\t\t\t<div class=\"r01srItemCaption\">\r\n").append(DateUtils.getDateLanguageFormated(calTendencia.getTime(), contextLanguage, dateFormat))
					.append("\t\t\t\t\t\t\t\t</div>\r\n").append("\t\t\t\t\t</li>\r\n");

			// The date advances after each entry is written, so the first caption shows the start
			// date itself.
			calTendencia.add(Calendar.DATE, 1);
		}

		sb.append("\t\t\t\t</ul>\r\n").append("\t\t\t</div>\r\n");

		return sb;
	}
}

/*
 * @(#) R01MDefSearchResultItemTypoTendenciasFormatter
 */
