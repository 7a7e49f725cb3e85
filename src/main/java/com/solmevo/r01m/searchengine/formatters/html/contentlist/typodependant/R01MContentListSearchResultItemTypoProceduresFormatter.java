/*
 * Renders a content-list entry for administrative procedures, whose styling and detail line depend
 * on procedure metadata. composeDocument calls obtainTypoId to build the item's CSS class, then
 * lays out the title, typology details and metadata details supplied by the caller. obtainTypoId
 * maps procedureStatus, or failing that procedureSolved, to a class. For status 16, or a solved
 * flag other than S, it defers to _obtainStyleByEndDate, which compares procedureEndDate with
 * today. composeTypoDetails writes the status directive and the start and end date text.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Calendar;
import java.util.Date;

/**
 * Clase para el formateo del código HTML de un documento de Procedimientos administrativos
 */
public class R01MContentListSearchResultItemTypoProceduresFormatter
  extends R01MDefContentListItemTypoDefaultFormatter {
	
	@Override
	 public StringBuffer composeDocument(final String lang,
							                     			    final R01MSearchResultItem item,
							                     			    final int numItems,
							                     			    final boolean allItemsAreAttachmentFiles,
							                     			    final StringBuffer docTitle,final StringBuffer docDescription,
							                     			    final StringBuffer typoInfo,final StringBuffer typoDetails,
							                     			    final StringBuffer catalogDetails,final StringBuffer metaDataDetails ) {		
		
	  // A null item yields EMPTY_TEXT before anything is read from it.
	  if (item == null) return R01MDefContentListItemTypoDefaultFormatter.EMPTY_TEXT;
	    
	  // obtainTypoId is appended right after r01gCLItem with no separator, e.g.
	  // r01gCLItemTypo_procedimientos_administrativos_closed.
	  String cssClass = new StringBuffer().append("r01gCLItem")
										  .append(this.obtainTypoId(lang,item)) 
										  .toString();
		   
	  StringBuffer sb = new StringBuffer(700);
	  // The clearfix and common divs are opened only when metadata details exist. The matching
	  // block at the end closes the common div, adds the metadata div and then closes the clearfix
	  // div, so both tests must stay in step.
	  if (!StringUtils.isEmptyStringBuffer(metaDataDetails)) {
			  sb.append("<div class=\"r01clearfix\">");
			  sb.append("<div class=\"r01CLSItemCommon\">");
	  }
		  if ( (cssClass != null) && (cssClass.length() > 0))
		    sb.append("<div class=\"r01gCLItemDocLink ").append(cssClass).append("\">");
		  else
		    sb.append("<div class=\"r01gCLItemDocLink\">");
		  sb.append(docTitle);
		  sb.append("</div>");		
		    if (typoDetails != null) {
		      // The caller's typoDetails buffer is changed in place: each &nbsp; becomes a plain
		      // space before the emptiness test.
		      StringUtils.replaceAll(typoDetails,
		    		  				 "&nbsp;"," ");
		      if (!StringUtils.isEmptyStringBuffer(typoDetails)) {
		    	  sb.append("<div class=\"r01CLItemTypoDet\">");
		    	  sb.append(typoDetails);
		    	  sb.append("</div>");
		           }
		    }
		  //-- Metadata
		  if (!StringUtils.isEmptyStringBuffer(metaDataDetails)) {
			  sb.append("</div>");
			  sb.append("<div class=\"r01CLSItemMetaData\">");
			  sb.append(metaDataDetails);
			  sb.append("</div>");
			  sb.append("</div>");
		  }
	    // -- Return
	    return sb;
	}

	@Override
	public String obtainTypoId(String lang,
							   final R01MSearchResultItem item) {
	  String cls = "Typo_procedimientos_administrativos";
	  String procStatus = item.getDocumentMetaData("procedureStatus");
	  String procSolved = item.getDocumentMetaData("procedureSolved");
	  if (procStatus != null) {
	        // Status 16 takes its class from the end date, 17, 18 and 19 map to fixed classes, and
	        // any other status keeps the plain default class.
	        if (procStatus.equals("16")) {
	        	cls = this._obtainStyleByEndDate(item.getDocumentMetaData("procedureEndDate"));
	        
	        } else if (procStatus.equals("17")) {
	          cls = "Typo_procedimientos_administrativos_closed";
	        
	        } else if (procStatus.equals("18")) {
	          cls = "Typo_procedimientos_administrativos_solved";
	        
	        } else if (procStatus.equals("19")) {
	          cls = "Typo_procedimientos_administrativos_historic";
	        }
	    
	  } else if (procSolved != null) {
	        // procedureSolved is read only when there is no status. S in either case means solved,
	        // and any other value falls back to the end-date style.
	        if (procSolved.equalsIgnoreCase("S")) {
	          cls = "Typo_procedimientos_administrativos_solved";
	        } else {
	        	cls = this._obtainStyleByEndDate(item.getDocumentMetaData("procedureEndDate"));
	        }
	    
	  } else {
	        // With neither a status nor a solved flag the class is built from the family oid, as
	        // Typo_<familyOid>.
	        cls = new StringBuffer().append("Typo_")
	                                .append(item.getContentTypology().getFamilyOid()).toString();
	  }
	  return cls;
	}

	
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
								 				 final R01MSearchResultItem item) {
	    return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}
	  
	@Override
	public StringBuffer composeTypoDetails(final String lang,
    					    			   final R01MSearchResultItem item) {
	  StringBuffer outSb = new StringBuffer(50);
	    
	  String procStatus = item.getDocumentMetaData("procedureStatus");
	  String startDate = item.getDocumentMetaData("procedureStartDate");
	  String endDate = item.getDocumentMetaData("procedureEndDate");
	  // metadato procedureStatus
	  String br = "";
	  if (procStatus != null) {
	      outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
				  												    				  item.getContentTypology().getFamilyOid(),
				   												    				  item.getContentTypology().getTypeOid(),
																					  "procedureStatus",
																					  procStatus));
	      // br is set only after the status directive is written, so the date text starts on a new
	      // line only when something precedes it.
	      br = "<br />";	  
	  } 
	  
	  
	  // There are three date cases. Both dates give (start - end), only the end gives the
	  // item.fechaFin literal and the end date, and only the start gives (start -
	  // pending-publication literal). A date that fails to parse suppresses its whole line, and
	  // with neither date there is no date text.
	  if (startDate != null && endDate != null) {		  
		  Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,
																  	  null,
																  	  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		  Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,
																    null,
																    R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		  if (startDat != null && endDat != null) {
			  outSb.append(br);
			  outSb.append('(');
			  //-- startDate
			  outSb.append(DateUtils.getDateLanguageFormated(startDat,
															 lang,
															 R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			  outSb.append("&nbsp;-&nbsp;");
			  //-- endate
			  outSb.append(DateUtils.getDateLanguageFormated(endDat,
					 										  lang,
					 					 					  R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			  outSb.append(')');
		  }
	  } else if (startDate == null && endDate != null) {
		  Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,
																    null,
																    R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		  if (endDat != null) {
			  outSb.append(br);
			  //-- Literal de fecha fin
			  outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
					  							"searchEngineResources",
					  							lang,
					  							"item.fechaFin"));
			  outSb.append("&nbsp;");
			  outSb.append(DateUtils.getDateLanguageFormated(endDat,
					 										 lang,
					 										 R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
		  }
	  } else if (startDate != null && endDate == null){
		  Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,
																  	  null,
																  	  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		  if (startDat != null) {
			  outSb.append(br);
			  outSb.append('(');
			  //-- startDate
			  outSb.append(DateUtils.getDateLanguageFormated(startDat,
					  										 lang,
					  										 R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			  outSb.append("&nbsp;-&nbsp;");
			  //-- Literal pendiente de publicación
			  outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
					  							"searchEngineResources",
					  							lang,
					  							"procedimientos_administrativos.pendiente_publicacion"));
			  
			  outSb.append(')');
		  }
	  }
	  
	  // -- Comprobar si está vacío
	  if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	  
	  // Return 
	  outSb.insert(0,
			  	   "<em class=\"r01srItemTypoDet\">");
	  // Non-empty details are wrapped in an em element. An item with no status and no parseable
	  // dates returns EMPTY_TEXT instead.
	  outSb.append("</em>");
	  return outSb;
	}
	
	/**
	 * Devuelve el estilo a aplicar al documento en función de:
	 *  --> si está a menos de dos días de la fecha fin incluida presentará un icono especial
	 * @param procEndDate
	 * @return
	 */
	@SuppressWarnings("static-method")
	private String _obtainStyleByEndDate(final String procEndDate) {
	    String outCls = "Typo_procedimientos_administrativos";
	    if (procEndDate != null) {
	       Date endDate = DateUtils.getDateFromLanguageFormatedString(procEndDate,
					  												      null,
					  												      R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
	       // An unparseable end date counts as plain active, the same as a missing one.
	       if (endDate == null) return "Typo_procedimientos_administrativos_active";
	       Calendar endCalendar = Calendar.getInstance();
	       endCalendar.setTime(endDate);
	       Calendar endMinusTwoCalendar = Calendar.getInstance();
	       endMinusTwoCalendar.setTime(endDate); 
	       // endMinusTwoCalendar marks two days before the end date, while endCalendar stays on
	       // the end date itself.
	       endMinusTwoCalendar.add(Calendar.DAY_OF_MONTH,
	    		   					-2);
	       Calendar currCalendar = Calendar.getInstance();
	       // This is an overlap test between the span from two days before the end to the end date
	       // and the current day, each bound rolled by DateUtils before comparing. For example,
	       // with the end on the 10th, the 8th, 9th and 10th fall inside, while the 7th or the
	       // 11th give plain active.
	       if (DateUtils.rollCalendarToMinimum(endMinusTwoCalendar).before(DateUtils.rollCalendarToMaximum(currCalendar))
	           && 	DateUtils.rollCalendarToMinimum(currCalendar).before(DateUtils.rollCalendarToMaximum(endCalendar))) {		 
	    	   outCls = "Typo_procedimientos_administrativos_activeLastDays"; 
	       } else {
	    	   outCls = "Typo_procedimientos_administrativos_active"; 	    	   
	       }		 
	    } else {
	    	outCls = "Typo_procedimientos_administrativos_active"; 
	    }
	    return outCls;
	}
		  
}
