/*
 * Renders public-information items in a content list. composeMetaDataDetails produces a block
 * showing the localized end-of-period date, and the caller passes that block in as
 * metaDataDetails. composeDocument wraps the title in a div whose CSS class reflects whether today
 * falls before, inside or after the item's pubInfBeginDate to pubInfEndDate window, then appends
 * the metadata block. All parameters other than item, docTitle and metaDataDetails are ignored
 * here.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoLegislacionFormatter;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MDefContentListItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

/**
 * Formatea el Item de Información Pública
 */
public class R01MContentListTypoInformacionPublicaFormatter 
     extends R01MDefContentListItemTypoDefaultFormatter {
    
    /**
     * Obtiene el documento del resultado de búsqueda formateado para mostrar en un listado
     * de resultados de búsqueda<br>
     * @param docTitle : el título del documento
     * @param metaDataDetails : los metadatos del documento, ya formateados
     * @return el StringBuffer con el documento formateado
     */
    @Override
	public StringBuffer composeDocument(final String lang, R01MSearchResultItem item, final int numItems, final boolean allItemsAreAttachmentFiles,
    								    StringBuffer docTitle, StringBuffer docDescription, StringBuffer typoInfo, StringBuffer typoDetails, 
    								    StringBuffer catalogDetails, StringBuffer metaDataDetails) {
    	// A null item returns the shared empty text before any metadata is read.
    	if (item == null)
    		return R01MDefContentListItemTypoDefaultFormatter.EMPTY_TEXT;
    	StringBuffer sb = new StringBuffer(700);
    	
    	// Obtener si el documento está caducado, vigente o sin empezar
    	//---------------------------------------
    	String pattern = DateUtils.getLanguageDateFormat("es", R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
    	// Today's date is rolled with rollDateToMinimum before comparing. The stored dates are
    	// parsed with the Spanish presentation pattern whatever the display language is.
    	Date currentDate = new Date();
    	currentDate = DateUtils.rollDateToMinimum(currentDate);
    	String state = "";
    	// Expired is tested first and only when pubInfEndDate is non-empty. For example, with an
    	// end date of yesterday, today's millis exceed it and the state becomes caducado.
    	// Otherwise the item is vigente when today lies between the begin and end dates, both ends
    	// inclusive.
    	if (!StringUtils.isEmptyString(item.getDocumentMetaData("pubInfEndDate")) 
    		&& DateUtils.getDateAsMillis(currentDate) > DateUtils.getDateAsMillis(DateUtils.getDateFromFormatedString(item.getDocumentMetaData("pubInfEndDate"),pattern))) {
    		state = "caducado";
    	} 
    	else if (DateUtils.getDateAsMillis(currentDate) >= DateUtils.getDateAsMillis(DateUtils.getDateFromFormatedString(item.getDocumentMetaData("pubInfBeginDate"),pattern)) && 
    	   		 DateUtils.getDateAsMillis(currentDate) <= DateUtils.getDateAsMillis(DateUtils.getDateFromFormatedString(item.getDocumentMetaData("pubInfEndDate"),pattern)))
    		state = "vigente";
    	// Any case that matched neither test, such as a begin date still in the future, falls back
    	// to the sinEmpezar suffix.
    	String style = (!StringUtils.isEmptyString(state))?"r01srItemPublicInformation_"+state:"r01srItemPublicInformation_sinEmpezar";    	

    	// Composición del item       	
    	sb.append("<div class=\""+style+"\">");
    	
    	// Only the title goes inside the state div; the metadata block follows it outside.
    	sb.append(docTitle);
    	sb.append("</div>");
    	sb.append(metaDataDetails);
    	return sb;
	}
	
	/**
     * Cadena con los metadatos: la fecha de fin de plazo.<br>
     */
    public StringBuffer composeMetaDataDetails(String lang, R01MSearchResultItem item) {
    	StringBuffer outSb = new StringBuffer();
    	// Items with no metadata or no pubInfEndDate get the empty text, so composeDocument then
    	// appends nothing after the title.
    	if (item.getDocumentMetaData() == null || StringUtils.isEmptyString(item.getDocumentMetaData("pubInfEndDate"))){
    		return R01MContentListSearchResultItemTypoLegislacionFormatter.EMPTY_TEXT;
    	}

    	String endDate = "";    
    	// The stored date is parsed with the search-result formats and then re-rendered in the
    	// requested language's presentation format.
    	Date endDat = DateUtils.getDateFromLanguageFormatedString(item.getDocumentMetaData("pubInfEndDate"), null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
    	endDate = DateUtils.getDateLanguageFormated(endDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
    	
    	outSb.append("<div class=\"r01srItemTypoMetItemPublicInformation\"><span class=\"r01srItemTypoMetItemPublicInformationDate\">") ; 
    	outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "informacionPublica.finPlazo"));
        outSb.append(": ");
	    outSb.append(endDate);
	    outSb.append("</span>");
    	outSb.append("</div>");
    	return outSb;
    }
}
