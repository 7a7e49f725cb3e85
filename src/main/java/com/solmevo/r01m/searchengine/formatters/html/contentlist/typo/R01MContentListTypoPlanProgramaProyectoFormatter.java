/*
 * Renders plan, program, action and project items, keying everything off the subType metadata
 * code. obtainTypoId picks a CSS class suffix from subType plus the matching status field. For
 * subType 5255 with no recognised planStatus, it instead compares projectEndDate with today.
 * composeTypoDetails follows the same branching to emit localized status literals inside a span.
 * For subTypes 5054 and 5255 it also adds the start-end date range, then wraps everything in an em
 * element. The two methods are kept in step by hand: a status added to one needs the same case in
 * the other.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoDocumentacionFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MDateUtils;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

/**
 * Formatea los Items de Plan, Programa, Proyecto Plan
 */
public class R01MContentListTypoPlanProgramaProyectoFormatter
	 extends R01MContentListSearchResultItemTypoDocumentacionFormatter {
    
    /**
	 * Obtiene el id para estilar la tipología de un item en un listado,
	 * según el subtipo y el estado del item
	 * @param lang : el código de Idioma
	 * @param item : el item de búsqueda ({@link R01MSearchResultItem}) con sus metadatos
	 * @return la clase de estilo
	 */
    @Override
    public final String obtainTypoId(final String lang, final R01MSearchResultItem item) {
    	// cls stays empty when a known subType carries an unrecognised status, so that case
    	// returns "" rather than the documentation fallback.
    	String cls="";
    	// Both metadata and a typeOid are required. Items lacking either, like items whose subType
    	// matches none of the four codes, get "Typo_documentacion".
    	if (item.getDocumentMetaData() != null && item.getContentTypology().getTypeOid() != null){
    		if ("5054".equals(item.getDocumentMetaData("subType"))){
    			if ("5050".equals(item.getDocumentMetaData("projectStatus"))) 
        				cls = "Typo_proyect_not_init";
    			else if ("5051".equals(item.getDocumentMetaData("projectStatus"))) 
        				cls = "Typo_proyect_open";
    			else if ("5052".equals(item.getDocumentMetaData("projectStatus"))) 
        				cls = "Typo_proyect_closed";     
    			// Each subType branch returns directly, so later branches are never evaluated once
    			// one matches.
    			return cls;
    		} else if ("5257".equals(item.getDocumentMetaData("subType"))){
    			if ("5393".equals(item.getDocumentMetaData("lawProjectStatus"))) 
        				cls = "Typo_law_proyect_canceled";
    			else if ("5394".equals(item.getDocumentMetaData("lawProjectStatus"))) 
        				cls = "Typo_law_proyect_no_init";
    			else if ("5395".equals(item.getDocumentMetaData("lawProjectStatus"))) 
        				cls = "Typo_law_proyect_elaboration";
    			else if ("5396".equals(item.getDocumentMetaData("lawProjectStatus"))) 
        				cls = "Typo_law_proyect_sended";
    			return cls; 
    		} else if ("5256".equals(item.getDocumentMetaData("subType"))){
    			if ("5390".equals(item.getDocumentMetaData("actionStatus"))) 
    				cls = "Typo_act_no_init";
    			else if ("5391".equals(item.getDocumentMetaData("actionStatus"))) 
    				cls = "Typo_act_execution";
    			else if ("5392".equals(item.getDocumentMetaData("actionStatus"))) 
    				cls = "Typo_act_end";
    			else if ("5389".equals(item.getDocumentMetaData("actionStatus"))) 
    				cls = "Typo_act_canceled";
    			return cls; 
    		} else if ("5255".equals(item.getDocumentMetaData("subType"))){		
    			if ("5385".equals(item.getDocumentMetaData("planStatus"))) 
    				cls = "Typo_plan_canceled";
    			else if ("5386".equals(item.getDocumentMetaData("planStatus"))) 
    				cls = "Typo_plan_not_init";
    			else if ("5387".equals(item.getDocumentMetaData("planStatus"))) 
    				cls = "Typo_plan_elaboration";
    			else {
    				// With no explicit planStatus match, the plan's state is derived from its end
    				// date. For example, an end date of tomorrow compares >= today and gives
    				// Typo_plan_execution, while last week's gives Typo_plan_end.
    				String endDate = item.getDocumentMetaData("projectEndDate");
    				if (StringUtils.isEmptyString(endDate))
    					cls = "Typo_plan_unknow";
    				else {
    					Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
    					// A date string in none of the search-result formats parses to null and is
    					// treated like a missing date.
    					if (endDat == null)
    						cls = "Typo_plan_unknow";
    					else if (endDat.compareTo(R01MDateUtils.today())>=0)
    						cls = "Typo_plan_execution";
    					else
    						cls = "Typo_plan_end";
    				}
    			}
    			return cls;
    		}
    	}
    	// Reached when metadata or typeOid is missing, or when subType matches none of the four
    	// codes.
    	return "Typo_documentacion";
    }
    
    /**
     * Cadena con los detalles de una tipología jurídica Plan.<br>
     */
    @Override
	public StringBuffer composeTypoDetails(String lang, R01MSearchResultItem item) {
    	StringBuffer outSb = new StringBuffer(50);
    	// The span class comes from the typology, not from obtainTypoId. It is TypoNoTypo without
    	// a typology, "Typo_" plus the family oid when only a family is set, and otherwise empty,
    	// leaving the bare r01srItem class.
    	String cls="";
    	String type = "";
    	if (item.getContentTypology() == null) 
    		cls = "TypoNoTypo";
    	else if (item.getContentTypology().getTypeOid() == null && item.getContentTypology().getFamilyOid() != null)
    		cls = "Typo_"+item.getContentTypology().getFamilyOid();
  	
    	if (type == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
    	
    	outSb.append("<span class=\"r01srItem");
    	outSb.append(cls);
    	outSb.append("\">");
	    
   		// The four subType blocks are independent ifs. A single subType value can match at most
   		// one, so only one status literal is appended.
   		if ("5054".equals(item.getDocumentMetaData("subType"))){
   			if ("5050".equals(item.getDocumentMetaData("projectStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.noIniciado")); 
   			else if ("5051".equals(item.getDocumentMetaData("projectStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.enEjecucion")); 
   			else if ("5052".equals(item.getDocumentMetaData("projectStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.finalizado"));
   			else if ("5389".equals(item.getDocumentMetaData("projectStatus")))
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.cancelado"));
				// The date range is appended whenever both project dates are present and parse,
				// whether or not a status literal matched. The output takes the form
				// "&nbsp;(start&nbsp;-&nbsp;end)".
				String startDate = item.getDocumentMetaData("projectStartDate"); 
				String endDate = item.getDocumentMetaData("projectEndDate"); 
		        if (startDate != null && endDate != null) {
    				Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
    				Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
    				if (startDat != null && endDat != null) {
    					outSb.append("&nbsp;("); 
    					outSb.append(DateUtils.getDateLanguageFormated(startDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
	    				outSb.append("&nbsp;-&nbsp;");
		        		outSb.append(DateUtils.getDateLanguageFormated(endDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
	    				outSb.append(')');
	        		}
	        	}
    	}
   		
   		// Law projects get a status literal only; no date range is added for this subType.
   		if ("5257".equals(item.getDocumentMetaData("subType"))){
   			if ("5393".equals(item.getDocumentMetaData("lawProjectStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.cancelado")); 
   			else if ("5394".equals(item.getDocumentMetaData("lawProjectStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.noIniciado")); 
   			else if ("5395".equals(item.getDocumentMetaData("lawProjectStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.enElaboracion")); 
   			else if ("5396".equals(item.getDocumentMetaData("lawProjectStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.enviadoParlamento")); 
   		}
   		
   		// Actions map the same status literals as projects, and they get no date range either.
   		if ("5256".equals(item.getDocumentMetaData("subType"))){
   			if ("5390".equals(item.getDocumentMetaData("actionStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.noIniciado")); 
   			else if ("5391".equals(item.getDocumentMetaData("actionStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.enEjecucion"));
   			else if ("5392".equals(item.getDocumentMetaData("actionStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.finalizado"));
   			else if ("5389".equals(item.getDocumentMetaData("actionStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.cancelado"));
   		}
   		

   		// This block follows the same end-date rule as obtainTypoId, so the literal matches the
   		// CSS class chosen there. When the end date is missing or unparseable, no status literal
   		// is added.
   		if ("5255".equals(item.getDocumentMetaData("subType"))){
   			if ("5385".equals(item.getDocumentMetaData("planStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.cancelado"));
   			else if ("5386".equals(item.getDocumentMetaData("planStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.noIniciado"));
   			else if ("5387".equals(item.getDocumentMetaData("planStatus"))) 
   				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.enElaboracion"));
   			else {
   				String endDate = item.getDocumentMetaData("projectEndDate");
   				if (!StringUtils.isEmptyString(endDate)) {
   					Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
   					if (endDat != null && endDat.compareTo(R01MDateUtils.today())>=0)
   						outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.enEjecucion"));
   					else if (endDat != null)
   						outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.finalizado"));
   					}
   			}
   			// As for subType 5054, the range is appended only when both dates are present and both
   			// parse. It follows any status literal directly.
   			String startDate = item.getDocumentMetaData("projectStartDate"); 
   			String endDate = item.getDocumentMetaData("projectEndDate");
   			if (startDate != null && endDate != null) {
   				Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
   				Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
   				if (startDat != null && endDat != null) {
   					outSb.append("&nbsp;("); 
	    			outSb.append(DateUtils.getDateLanguageFormated(startDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
	    			outSb.append("&nbsp;-&nbsp;");
	        		outSb.append(DateUtils.getDateLanguageFormated(endDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
	    			outSb.append(')');
	    		}
       		}
   		}
    	// The closing span is always written, even when no subType matched and the span is empty.
    	outSb.append("</span>");
    	if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;

    	// The span is wrapped in the same em container that other typo detail formatters use.
    	outSb.insert(0, "<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
    }
}
