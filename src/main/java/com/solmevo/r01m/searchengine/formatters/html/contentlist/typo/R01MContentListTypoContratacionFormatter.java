/*
 * Handles contracting procedures identified by the numeric "prcStatus" metadata. obtainTypoId maps
 * the status to a CSS typology class. composeTypoDetails shows the localized end-date label and
 * the formatted "prcEndDate", but only when a status is present.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoProceduresFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

public class R01MContentListTypoContratacionFormatter 
	 extends R01MContentListSearchResultItemTypoProceduresFormatter { 

	public String obtainTypoId(final String lang,
							   final R01MSearchResultItem item) {
		String cls = "Typo_procedimientos_administrativos";
		//estados de tramitacion:
		//11	Anuncio previo
		//21	Anuncio de licitacion
		//22	Licitacion cerrada
		//23	Adjudicacion provisional
		//24	Adjudicado
		//25	Historico
		String prcStatus = item.getDocumentMetaData("prcStatus");
		// Codes outside 11 and 21 to 25, or an empty status, keep the administrative-procedures
		// default.
		if (!StringUtils.isEmptyString(prcStatus)) {
			if (prcStatus.equals("11")) 
				cls = "Typo_contratacion_anuncio_previo";
			else if (prcStatus.equals("21")) 
				cls = "Typo_contratacion_plazo";
			else if (prcStatus.equals("22")) 
				cls = "Typo_contratacion_cerrado";
			else if (prcStatus.equals("23"))
				cls = "Typo_contratacion_adjudicacion_provisional";
			else if (prcStatus.equals("24")) 
				cls = "Typo_contratacion_adjudicado";
			else if (prcStatus.equals("25"))
				cls = "Typo_contratacion_historico";
		}
		
		return(cls);
	}
	
	public StringBuffer composeTypoDetails(final String lang,
							         	   final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50);
		String prcStatus = item.getDocumentMetaData("prcStatus");
		
		
		// With no status, the method returns an empty buffer rather than EMPTY_TYPO.
		if (!StringUtils.isEmptyString(prcStatus)){
			String endDate = item.getDocumentMetaData("prcEndDate");
			if (endDate != null) {
				// The end date is parsed with the search-result formats. A null result leaves the
				// buffer empty, which leads to EMPTY_TYPO below.
				Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
				if (endDat != null){
					// The output is the localized "item.fechaFin" label, a non-breaking space, and
					// then the date in the presentation format for the language.
					outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.fechaFin"))
					 	 .append("&nbsp;");
					outSb.append(DateUtils.getDateLanguageFormated(endDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				}
			}
			if (StringUtils.isEmptyStringBuffer(outSb))
				 return(R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TYPO);
			else {
				outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
				outSb.append("</em>");			
				return(outSb);
			}
		} 
		return(outSb);
	}

}
