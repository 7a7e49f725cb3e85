/*
 * Renders a content-list entry for public employment offers, styled by an offer state computed
 * from the rrhhStartDate and rrhhEndDate metadata. _getState compares those dates with today and
 * returns one of four state words. obtainTypoId appends that word to the base class.
 * composeTypoDetails uses it to pick the date-range literal, then adds the dates and an escaped
 * rrhhSponsor. composeDocument lays out the caller-supplied pieces in the same nesting as the
 * procedures entry.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clase para el formateo del código HTML de un documento de Recursos humanos
 */
public class R01MContentListSearchResultItemTypoRecursosHumanosFormatter
  extends R01MDefContentListItemTypoDefaultFormatter {
	
	@Override
	 public StringBuffer composeDocument(final String lang,
							                     			    final R01MSearchResultItem item,
							                     			    final int numItems,
							                     			    final boolean allItemsAreAttachmentFiles,
							                     			    final StringBuffer docTitle,final StringBuffer docDescription,
							                     			    final StringBuffer typoInfo,final StringBuffer typoDetails,
							                     			    final StringBuffer catalogDetails,final StringBuffer metaDataDetails ) {		
		
	  // A null item yields EMPTY_TEXT before obtainTypoId can read it.
	  if (item == null) return R01MDefContentListItemTypoDefaultFormatter.EMPTY_TEXT;
	    
	  String cssClass = new StringBuffer().append("r01gCLItem")
										  .append(this.obtainTypoId(lang,item)) 
										  .toString();
		   
	  StringBuffer sb = new StringBuffer(700);
	  // The opening clearfix and common divs here and the closing block after the typology details
	  // depend on the same metaDataDetails test, so they must change together.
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
		      // typoDetails is changed in place, with each &nbsp; becoming a plain space.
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
	  String cls = "Typo_empleo_publico";
	  
	  String state = this._getState(item);
	  
	  // The state is appended after an underscore, e.g. Typo_empleo_publico_abierto.
	  if (!StringUtils.isEmptyString(state)) cls = cls.concat("_").concat(state);
	  
	  return cls;
	}

	@Override
	public StringBuffer composeTypoDetails(final String lang,
    					    			   final R01MSearchResultItem item) {
	  StringBuffer outSb = new StringBuffer(50);
	  String startDate = item.getDocumentMetaData("rrhhStartDate");
	  String endDate = item.getDocumentMetaData("rrhhEndDate");
	  
	  String state = this._getState(item);
	  
	  Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,
		  													  	  null,
		  													  	  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
	  Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,
		  											  	  	  	null,
		  											  	    R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
	  // literal del rango de fechas según el estado
	  outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
			  							"searchEngineResources",
			  							lang,
			  							new StringBuffer().append("publicJob.dateRange_").append(state).toString()));
	  // After the state literal (key publicJob.dateRange_<state>) come the dates. Both give (start
	  // - end), only the start gives (start), and only the end gives (end). Whichever date comes
	  // first opens the parenthesis; the end-date block closes it, or the test below does when
	  // there is no end date.
	  if (startDat != null) {
		  outSb.append("&nbsp;(");
		  //startDate
		  outSb.append(DateUtils.getDateLanguageFormated(startDat,
					  									 lang,
					  									 R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
	  }
	  //endate
	  if (endDat != null) {
		  outSb.append(startDat != null ? "&nbsp;-&nbsp;" : "&nbsp;(");
		  outSb.append(DateUtils.getDateLanguageFormated(endDat,
						  								 lang,
						  								 R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
		  outSb.append(")");
	  }
	  
	  if (startDat != null && endDat == null) {
		  outSb.append(")");
	  }
	  
	  
	  // -- Comprobar si está vacío
	  if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	  
	  // -- Ofertantes
	  String strOfertante = (item.getDocumentMetaData() != null && !StringUtils.isEmptyString(item.getDocumentMetaData("rrhhSponsor")))
	  							? item.getDocumentMetaData("rrhhSponsor") 
	  							: "";   

	    // The separator is written only when there is a sponsor.
	    if (!StringUtils.isEmptyString(strOfertante)) {
	    	outSb.append(" - ");
	    	outSb.append(_escapeHtml(strOfertante));
	    }
	    
	  
	  // Return 
	  outSb.insert(0,
			  	   "<em class=\"r01srItemTypoDet\">");
	  // The emptiness test runs before the sponsor is added, so a sponsor alone never produces
	  // details. Otherwise the whole text, sponsor included, goes inside the em element.
	  outSb.append("</em>");
	  return outSb;
	}

	/**
	 * Codifica los caracteres especiales HTML de un texto
	 * @param text
	 * @return
	 */
	private static String _escapeHtml(final String text) {
		if (text == null) return null;
		// Each &, <, >, double quote and single quote is replaced in one pass, so text that
		// already holds &amp; becomes &amp;amp;. A null input yields null.
		StringBuilder out = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Devuelve el estado en función del item
	 * @param item
	 * @return
	 */
	@SuppressWarnings("static-method")
	private String _getState(final R01MSearchResultItem item) {
		String state = "";
		
		String startDate = item.getDocumentMetaData("rrhhStartDate");
		String endDate = item.getDocumentMetaData("rrhhEndDate");
		  
		Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,
																	null,
																	R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,
																  null,
																  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		Date currentDate = new Date();
		  
		// Today is formatted as dd/MM/yyyy and parsed back with the metadata date formats, which
		// drops the time of day before comparing.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String formattedDate = df.format(currentDate);
			
		currentDate = DateUtils.getDateFromLanguageFormatedString(formattedDate,
																 null,
																 R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		
		// Both dates are needed; otherwise the state is pendiente. Before the start the state is
		// no_abierto, after the end it is cerrado, and the start and end days themselves count as
		// abierto. For example, with a start on day 1 and an end on day 15 of a month, day 15
		// gives abierto and day 16 gives cerrado.
		if (startDat != null && endDat != null) {
			if (DateUtils.getDateAsMillis(currentDate) < DateUtils.getDateAsMillis(startDat)) {
				state = "no_abierto";
			} else {
				if (endDat != null
					 && DateUtils.getDateAsMillis(currentDate) > DateUtils.getDateAsMillis(endDat)) {
					state = "cerrado";
				} else {
					state = "abierto";
				}
			}
		} else {
			state = "pendiente";
		}
		
		return state;
	}
	
	
}
