package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Formateador de TRANSFERENCIAS para los elementos del resultado de búsqueda que los posean
 */
public class R01MDefSearchResultItemTypoStatuteFormatter
	     extends R01MDefSearchResultItemTypoDefaultFormatter {

	/**
	 * Placeholder shown when the area or the year has no value, so each label always has text
	 * after it.
	 */
	private static final String DEFAULT_VALUE_EMPTY_STRING = "---";

/**
 * Compone el título del documento 
 * @param lang el idioma
 * @param item el item del resultado de búsqueda
 * @return el título del item
 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {

		StringBuffer title = new StringBuffer(500);
		title.append("<span class=\"r01srItemlegesarea r01srItemlegesarea_Statute\"><span>");
		title.append(item.getDocumentName());
		title.append("</span></span>");

		return title;
	}
	
	
/**
 * Compone el texto del documento
 * @param lang el idioma
 * @param item el item del resultado de búsqueda
 * @param numItems el número de items que se tienen que mostrar
 * @param allItemsAreAttachmentFiles si todos los item son resultado del parser de ficheros adjuntos
 * @param docTitle el título del documento
 * @param docDescription el texto de la descripción del documento
 * @param typoInfo la información del typo
 * @param typoDetails los detalles del typo (puede ser un refinador, un catalogo, etc...)
 * @param catalogDetails los detalles del catálogo
 * @return el formateo del documento para ser mostrado en el resultado de búsqueda
 */
	@Override
	public StringBuffer composeDocument(final String lang,final R01MSearchResultItem item,
						final int numItems,final boolean allItemsAreAttachmentFiles,
						final StringBuffer docTitle,final StringBuffer docDescription,
						final StringBuffer typoInfo,final StringBuffer typoDetails,
						final StringBuffer catalogDetails,final StringBuffer metaDataDetails) {

		// A null item yields the shared EMPTY_TEXT. Of the remaining arguments only docTitle is
		// used by this type.
		if (item==null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		return _composeDocument(lang, docTitle,item);
	}

	/**
	 * Compone el cuerpo del documento de las transferencias.
	 * @param lang el idioma
	 * @param docTitle el título del documento
	 * @param item el item
	 * @return el texto
	 */
	private StringBuffer _composeDocument(String lang, StringBuffer docTitle, R01MSearchResultItem item) {
		StringBuffer sb = new StringBuffer (700);

		sb.append("				<div class=\"r01srItemDocLink r01srItemDocLinkTransfer r01clearfix\">\r\n"+
		"					<div class=\"r01srItemAutonomousRule\">\r\n"+
		"						<em class=\"r01srItemDocName\">\r\n");
		sb.append(docTitle);
		sb.append(
      "						</em>\r\n"+
      "</div>");
		sb.append(composeRispDetails("				", lang, item));
        sb.append("				</div>\r\n"+    
          "				<div class=\"r01srItemDetails r01srItemDetailsTransfer\">\r\n"+
          "					");
        sb.append(_composeMetadataInfo(lang, item));
        sb.append(
          "<div class=\"r01srItemDocDetail1 ");
        // CSS class derived from the typo id. If obtainTypoId returns "abc", the class is
        // "r01srItemabc".
        String typoCSSClassName = new StringBuffer().append("r01srItem").append(obtainTypoId(lang,item)).toString();
        sb.append(typoCSSClassName);

        sb.append(" r01clearfix\">\r\n"+
		"						<div class=\"r01srItemTypo\">\r\n");
					// The state span is written only when statuteState has a value. Otherwise
					// &nbsp; keeps the r01srItemTypo div from being empty.
					if (!StringUtils.isEmptyString(item.getDocumentMetaData("statuteState"))){
						String cls;
						String text;
						// Only the exact value "1" counts as completed. Any other non-empty value,
						// such as "0" or "2", shows as pending.
						if (item.getDocumentMetaData("statuteState").toString().equals("1")) {
							cls = "Efectuada";
							text = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "transferencia.state.completed");
						} else {
							cls = "Pendiente";
							text = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "transferencia.state.pending");
						}
		sb.append("<span class=\"r01srItemState_");
		sb.append(cls);
		sb.append("\">");
		sb.append(text);
		sb.append("</span>");
					} else {
		sb.append("&nbsp;");
					}
		sb.append(
		  "\r\n"+
		  "						</div>"+
		  "</div>"+
		  "</div>\r\n");

		  return sb;
	}

	/**
	 * Compone los metadatos de los items del tipo TRANSFERENCIAS.
	 * @param lang el idioma
	 * @param item el item
	 * @return los metadatos de la transferencia
	 */
	private StringBuffer _composeMetadataInfo(String lang, R01MSearchResultItem item) {
		StringBuffer sb = new StringBuffer (700);
		sb.append("<div class=\"r01srItemTypoNormative r01srItemTypoNormativeFirst r01clearfix\">");
		// Bloque de metadato AREA
		sb.append("<div class=\"r01srItemTypoMetItemStatute\">");
		String area = "";
		// Each catalog entry becomes a label directive, not resolved text. Entries are joined with
		// "; " in catalog order, so three entries give "d1; d2; d3".
		R01MSearchResultItemStructureCatalog[] areaCat = R01MSearchResultItemFormatterUtils.obtainOrgStructuresCatalog(item,"structures/areaActuacion",false);
		if(areaCat != null && areaCat.length > 0) {
			for (int i = 0; i < areaCat.length; i++) {
				if(i == 0) {
					area = R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(areaCat[i].getStructureOid(),areaCat[i].getOid(),areaCat[i].getRole());
				}else {
					area = new StringBuffer ().append(area).append("; ").append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(areaCat[i].getStructureOid(),areaCat[i].getOid(),areaCat[i].getRole())).toString();
				}
			}
		}
		else {
			area = DEFAULT_VALUE_EMPTY_STRING;
		}
		// Also covers a list that produced an empty string, so the area never renders blank.
		area = !StringUtils.isEmptyString(area) ? area : DEFAULT_VALUE_EMPTY_STRING;
		sb.append(new StringBuffer().append("<strong>").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "transferencias.area")).append(": </strong> ").append(area).toString());
		sb.append("</div>");

		// Bloque de metadato AÑO
		sb.append("<div class=\"r01srItemTypoMetItemStatute\">");
		String year;
		// The year is printed exactly as stored in the metadata, with no date formatting.
		if (item.getDocumentMetaData() != null && !StringUtils.isEmptyString(item.getDocumentMetaData("statuteYear"))) {
			year = item.getDocumentMetaData("statuteYear");
		} else {
			year = DEFAULT_VALUE_EMPTY_STRING;
		}
		sb.append(new StringBuffer().append("<strong>").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "transferencias.year")).append(": </strong> ").append(year).append("").toString());
		sb.append("</div>");
		sb.append("</div>");

		return sb;
	}


}
