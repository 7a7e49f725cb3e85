/*
 * Builds the HTML snippet for a search result item holding a public employment offer, on top of
 * the RRHH formatter. composeDocument ignores most of the buffers it receives and renders only the
 * title, the inherited RISP details and a metadata block. That block prints the sponsor, the
 * location, the vacancies and the legal regime from the item's metadata. It then compares today
 * with the item's start and end dates to pick a state word, which chooses both a CSS class and a
 * literal key. composeMetaDataDetails is a separate entry point that turns the rules and lists
 * metadata into list entries.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoRRHHFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Formatter de un objeto R01MSearchResultItem para los items con tipología de documento 'EMPLEO_PUBLICO'
 */
public class R01MDefSearchResultItemTypoEmpleoPublicoFormatter
     extends R01MDefSearchResultItemTypoRRHHFormatter {


    	/**
    	 * Placeholder shown when the sponsor or regime metadata is empty; vacancies fall back to
    	 * "0" instead.
    	 */
    	private static final String DEFAULT_VALUE_EMPTY_STRING = "---";

        public R01MDefSearchResultItemTypoEmpleoPublicoFormatter() {
               super();
        }

        @Override
        public StringBuffer composeDocument(final String lang,
                                            final R01MSearchResultItem item,
                                            final int numItems,
                                            final boolean allItemsAreAttachmentFiles,
                                            final StringBuffer docTitle,
                                            final StringBuffer docDescription,
                                            final StringBuffer typoInfo,
                                            final StringBuffer typoDetails,
                                            final StringBuffer catalogDetails,
                                            final StringBuffer metaDataDetails) {
            // A null item returns the shared EMPTY_TEXT buffer of the default formatter. Otherwise
            // only lang, docTitle and item are used; the other buffers passed in are ignored.
            if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
            return _composeEmpleoPublicoDocument(lang,docTitle,item);
        }
        /**
         * Wraps the rules and list metadata in a div with one li per entry, and returns an empty
         * buffer when neither value is present.
         */
        @Override
        public StringBuffer composeMetaDataDetails(String lang,R01MSearchResultItem item) {
        	StringBuffer outSb = new StringBuffer(30);
        	outSb.append("<div class='r01srItemOPEEmpleoPublico'>\r\n");
        	outSb.append("<ul>\r\n");
            boolean swPaintDivTag = false;
            // The rules text is appended as it is stored, without the HTML unescaping that the
            // lists value gets below.
            if ((item.getDocumentMetaData("rrhhRules") != null)&&(!StringUtils.isEmptyString(item.getDocumentMetaData("rrhhRules")))) {
    			swPaintDivTag = true;
    			String bases = item.getDocumentMetaData("rrhhRules");
    			outSb.append("<li class='r01srItemMDEmpleoPublico r01clearfix'>\r\n");
    			outSb.append(bases);
    			outSb.append("</li>\r\n");	
    		}
            if ((item.getDocumentMetaData("rrhhLists") != null)&&(!StringUtils.isEmptyString(item.getDocumentMetaData("rrhhLists")))) {
            	swPaintDivTag = true;
               	// The lists value is unescaped, then split on '#', and each non-empty piece
               	// becomes its own li. For example, "a##b#" splits into "a", "" and "b" (split
               	// drops the trailing empty piece), the empty middle piece is skipped, and two
               	// entries result.
               	String list = StringEscapeUtils.unescapeHtml(item.getDocumentMetaData("rrhhLists"));
            	String[] listhtml = list.split("#");
            	for (int i = 0; i < listhtml.length; i++) {
            		if (!StringUtils.isEmptyString(listhtml[i])) {
            			outSb.append("<li class='r01srItemMDEmpleoPublico r01clearfix'>\r\n");
            			outSb.append(listhtml[i]);
            			outSb.append("</li>\r\n");
            		}
            	}
            }
            outSb.append("</ul>\r\n");
            outSb.append("</div>\r\n");
            // Clearing the buffer rather than returning early keeps a single return path while
            // still yielding an empty result when there is no metadata.
            if (!swPaintDivTag) outSb.setLength(0);
            return outSb;
        }             
       /**
        * Compone el detalle html para documentos de tipo PUBLICJOB
        * @param lang idioma
        * @param docTitle titulo
        * @param item objeto de tipo R01MSearchResultItem
        * @return StringBuffer con el detalle html para documentos de tipo PUBLICJOB
        */
        private StringBuffer _composeEmpleoPublicoDocument(final String lang,final StringBuffer docTitle,
								                       R01MSearchResultItem item) {
            StringBuffer sb = new StringBuffer(700);

            // Titulo del documento
            sb.append("\t\t\t\t<div class=\"r01srItemDocLink\">\r\n");
            // An empty title still produces the em element, holding a non-breaking space.
            if (!StringUtils.isEmptyStringBuffer(docTitle))
                sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">").append(docTitle).append("</em>\r\n");
            else
                sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">&nbsp;</em>\r\n");
            sb.append("\t\t\t\t</div>\r\n");

            // Detalles RISP del documento
            sb.append(composeRispDetails("\t\t\t\t",lang,item));
            // Detalle de metadatos
            sb.append(_composeMetadataInfo(lang,item));
            
            // The output order is title, then RISP details from the parent formatter, then the
            // block from _composeMetadataInfo.
            return sb;
        }
                

        /**
         * Compone la información de los metadatos de un R01MSearchResultItem de tipo Empleo público.
         * @param lang idioma
         * @param item objeto R01MSearchResultItem del que se quiere obtener el detalle de metadatos
         * @return StringBuffer con el html que contiene información detallada de Empleo público
         */
         public StringBuffer _composeMetadataInfo(String lang, R01MSearchResultItem item) {
             // Builds two parts: a description div with sponsor (plus location), vacancies and
             // regime, and a details div whose class and text depend on the state derived from the
             // dates.
             StringBuffer outSb = new StringBuffer(700);
            // Datos comunes a todas las convocatorias
             
     		 String strOfertante = (item.getDocumentMetaData() != null) && (!StringUtils.isEmptyString(item.getDocumentMetaData("rrhhSponsor"))) 
     		 								? item.getDocumentMetaData("rrhhSponsor"):DEFAULT_VALUE_EMPTY_STRING;
     		 
     		 // Unlike the other two fields, missing vacancies show as "0" rather than the dash
     		 // placeholder.
     		 String strNumPlazas = (item.getDocumentMetaData()!= null) && (!StringUtils.isEmptyString(item.getDocumentMetaData("rrhhVacancies"))) ?
     				 item.getDocumentMetaData("rrhhVacancies"):"0";
     	    
     	     String strRegJuridico = (item.getDocumentMetaData()!= null) && (!StringUtils.isEmptyString(item.getDocumentMetaData("rrhhType"))) ?
     		 				item.getDocumentMetaData("rrhhType"):DEFAULT_VALUE_EMPTY_STRING;   
     	     
     		String startDate = item.getDocumentMetaData("rrhhStartDate");
     		
     		String endDate = item.getDocumentMetaData("rrhhEndDate");
     		
     		// Both dates are parsed with the search-result formats. A null start date drives the
     		// state to pending below, and a null end date leaves an open-ended range.
     		Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
     		
     		Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
     		
     		// las fechas solo cambian cada día.
     		Date currentDate = new Date();
     		
     		// Formatting now as dd/MM/yyyy and parsing it back drops the time of day, so
     		// comparisons with the start and end dates happen at whole-day granularity. The round
     		// trip relies on SEARCHRESULT_DATE_FORMATS accepting that pattern.
     		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
     		
     		String formatedDate = df.format(currentDate);
     		
     		currentDate = DateUtils.getDateFromLanguageFormatedString(formatedDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);	
     		
     		String state = "";
     		
     		outSb.append("\t\t\t\t<div class=\"r01srItemDocDesc\">\r\n")
				.append(" \t\t\t\t\t<div class=\"r01srItemTypoEmpleoPublico\">\r\n")
     			.append("\t\t\t\t\t\t<strong>").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"publicJob.sponsor")).append(": </strong>")
     			.append(new StringBuffer().append(strOfertante).append("\r\n").toString());
     		
     		 
     		 // The location text, when present, goes in parentheses after the sponsor. For
     		 // example, town and territory give " (Town - Territory)".
     		 StringBuffer sbLocalizacion = _composeMetaDataDetails(lang,item);
     		 
     		 
     		 if (sbLocalizacion.length() > 0){
     			outSb.append(" (").append(sbLocalizacion).append(")");
     		 }
          
     	    outSb.append("\t\t\t\t\t</div>\r\n")
				 .append("\t\t\t\t\t<div class=\"r01srItemTypoEmpleoPublico\">\r\n")
				 .append("\t\t\t\t\t\t<strong>").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"publicJob.vacancies")).append(": </strong>")
				 .append(new StringBuffer().append(strNumPlazas).append("\r\n").toString())
				 .append("\t\t\t\t\t</div>\r\n")
     		     .append("\t\t\t\t\t<div class=\"r01srItemTypoEmpleoPublico\">\r\n")
     		     .append("\t\t\t\t\t\t<strong>").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"publicJob.regJuridic")).append(": </strong>")
     		     .append(new StringBuffer().append(strRegJuridico).append("\r\n").toString())
     		     .append("\t\t\t\t\t</div>\r\n")
     		     .append("\t\t\t\t</div>\r\n");
     		
     		
     		// Any item without a start date is pending, whatever its end date. Otherwise, with the
     		// start on day 5: today on day 3 gives no_abierto. With the start on day 1 and the end
     		// on day 8: today on day 10 gives cerrado, and today on day 8 gives abierto, because
     		// only a strictly later day closes the range. A missing end date never closes it.
     		if(startDat == null || (startDat==null && endDat == null)) {
     				state = "pendiente";
     		    }
     		    else if(DateUtils.getDateAsMillis(currentDate) < DateUtils.getDateAsMillis(startDat)) {
     		    	state = "no_abierto";
     		    }
     		    else if(endDat != null && DateUtils.getDateAsMillis(currentDate) > DateUtils.getDateAsMillis(endDat)) {
     		    	state = "cerrado";
     		    }
     		    else {
     		      	state = "abierto";
     		    }
     		     
     		
     		outSb.append("\t\t\t\t").append("<div class=\"r01srItemDetails\">\r\n");
     		
     		// The state word is both the CSS class suffix and the suffix of the literal key
     		// publicJob.dateRange_<state>, so each of the four states needs a matching literal.
     		outSb.append("\t\t\t\t").append("<div class=\"r01srItemDocDetail1 r01srItemTypo_empleo_publico_").append(state).append("\">\r\n");
     		
     		outSb.append("\t\t\t\t").append("<div class=\"r01srItemTypo\">\r\n");
     		
     		outSb.append("\t\t\t\t\t").append("<em><br>").append(new StringBuffer().append("<span class=\"r01srItemTypo_empleo_publico_").append(state).append("\">").toString())
     		    .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("publicJob.dateRange_").append(state).toString()));
     		
     		    // The three checks build the date suffix: both dates give "(start - end)", only a
     		    // start gives "(start)", only an end gives "(- end)", and neither gives nothing.
     		    if(startDat != null){
     		    	outSb.append("&nbsp;(").append(DateUtils.getDateLanguageFormated(startDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
     		    }
     		    if(endDat != null) {
     		    	outSb.append(startDat != null ? "&nbsp;-&nbsp;" : "&nbsp;(-&nbsp;").append(DateUtils.getDateLanguageFormated(endDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS)).append(")");
     		    }
     		    //Pinta el parentesis de cierre cuando hay fecha de inicio pero no fecha de fin
     		    if(startDat != null && endDat == null)
     		        outSb.append(")");
     		    
     		    outSb.append("</span>\r\n").append("\t\t\t\t\t").append("</em>")
     		    .append("\t\t\t\t").append("</div>")
     		    .append("\t\t\t\t").append("</div>")
     		    .append("\t\t\t\t").append("\t\t\t\t</div>\r\n");
       		    
     		return outSb;
         
         }
         
         /**
          * Joins the town with either the territory or, only when the territory is empty, the
          * region, separated by " - ". For example, town X, no territory and region Y give "X -
          * Y". The buffer stays empty when all three are empty, which the caller checks before
          * adding parentheses.
          */
         private StringBuffer _composeMetaDataDetails(String lang, R01MSearchResultItem item) {
         	StringBuffer outSb = new StringBuffer(90);
     		boolean sw = false;
     		if ((item.getDocumentMetaData("rrhhTown") != null)&&(!StringUtils.isEmptyString(item.getDocumentMetaData("rrhhTown")))) {
     			String town = item.getDocumentMetaData("rrhhTown");
     			outSb.append(town);
     			sw = true;
     		}
     	 	
     		if ((item.getDocumentMetaData("rrhhTerritory") != null) && (!StringUtils.isEmptyString(item.getDocumentMetaData("rrhhTerritory")))) {
     			String territory = item.getDocumentMetaData("rrhhTerritory");
     			// sw records whether the town was written, so the separator appears only between
     			// two parts.
     			if (sw) {
     				outSb.append(" - ");
     			} else 
     				sw = true;
     			outSb.append(territory);
     		}else if ((item.getDocumentMetaData("rrhhRegion") != null) && (!StringUtils.isEmptyString(item.getDocumentMetaData("rrhhRegion")))) {
     			String region = item.getDocumentMetaData("rrhhRegion");
     			if (sw) {
     				outSb.append(" - ");
     			} 
     			outSb.append(region);
     		}
     			
     		return outSb;
     		
         }
 }
