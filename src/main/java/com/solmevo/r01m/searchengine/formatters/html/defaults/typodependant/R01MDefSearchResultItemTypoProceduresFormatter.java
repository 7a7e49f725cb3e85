/*
 * Formats search results of the procedure typology as HTML on top of the default typology
 * formatter. obtainTypoId picks a CSS class from the procedureStatus or procedureSolved metadata,
 * falling back to the procedure end date through _obtainStyleByEndDate. composeTypoDetails builds
 * the details line from the status directive, the start and end dates, and a resolution link. The
 * title is the plain document name, and the description is dropped when it just repeats that name.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * The HTML search item formatter for the Procedure typology
 */
public class R01MDefSearchResultItemTypoProceduresFormatter
	 extends R01MDefSearchResultItemTypoDefaultFormatter {

	/**
	 * The status code wins over procedureSolved. "16" (open) is decided by the end date, while
	 * "17", "18" and "19" map to the closed, solved and historic classes. Any other status code
	 * keeps the default set below.
	 */
	@Override
	public String obtainTypoId(final String lang,
						  		final R01MSearchResultItem item) {
		// Only survives when procedureStatus is present but is none of 16 to 19.
		String cls = "Typo_procedimientos_administrativos";
		String procStatus = item.getDocumentMetaData("procedureStatus");
		String procSolved = item.getDocumentMetaData("procedureSolved");
	
		// [1] - Assign the CSS class depending on the procedure state
		if (procStatus != null) {
			
			// [2] - Clase para el procedimiento abierto, revisar la fecha
			if (procStatus.equals("16")) {
				cls = _obtainStyleByEndDate(item.getDocumentMetaData("procedureEndDate")); 
			
			// [3] - Clase para el procedimiento cerrado
			}else if (procStatus.equals("17")) {
				cls = "Typo_procedimientos_administrativos_closed";
			
			// [4] - Clase para el procedimiento resuelto
			}else if (procStatus.equals("18")) {	
				cls = "Typo_procedimientos_administrativos_solved";
			
			// [5] - Clase para el procedimiento histórico
			}else if (procStatus.equals("19")) {
				cls = "Typo_procedimientos_administrativos_historic";
			}
		} else if (procSolved != null){
			
			// The match ignores case here, so "s" also counts as solved.
			if (procSolved.equalsIgnoreCase("S"))
				cls = "Typo_procedimientos_administrativos_solved";
			else
				cls = _obtainStyleByEndDate(item.getDocumentMetaData("procedureEndDate")); 
		} else {
			
			// Reached only when neither status nor solved metadata exists. A family oid of "abc"
			// gives "Typo_abc".
			cls = new StringBuffer().append("Typo_").append(item.getContentTypology().getFamilyOid()).toString();
			
		}		
		return cls;
	}

	@Override
	public StringBuffer composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}

	/**
	 * A null description, or one equal to the document name ignoring case, yields EMPTY_TEXT.
	 */
	@Override
	public StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		if (text != null && item.getDocumentName() != null) {
			if (text.equalsIgnoreCase(item.getDocumentName())) return EMPTY_TEXT;
		}
		return text != null ? new StringBuffer(text) : EMPTY_TEXT;
	}
	/**
	 * Compose the HTML representation of a Search item typology details
	 * @param lang		language
	 * @param item		search item
	 * @return	a StringBuffer containing the HTML representation of the typo details
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,final R01MSearchResultItem item) {
		
		// [1] - Valor a mostrar
		StringBuffer outSb = new StringBuffer(30);
		
		// [2] - Metadatos
		String procStatus = item.getDocumentMetaData("procedureStatus");
		String procSolved = item.getDocumentMetaData("procedureSolved");
		String startDate = item.getDocumentMetaData("procedureStartDate");
		String endDate = item.getDocumentMetaData("procedureEndDate");

		// [3] - Add Metadata information depending on the Typology
		if (procStatus != null)
			outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
																					item.getContentTypology().getFamilyOid(),
																					item.getContentTypology().getTypeOid(),
																					"procedureStatus",
																					procStatus));
		
		
		// This spacer is always appended. The final check compares the buffer against exactly this
		// text to detect that nothing else was added.
		outSb.append("&nbsp;&nbsp;");
		// Both dates give "(start - end)", but only if both parse. Only an end date gives the
		// "item.fechaFin" literal followed by the date. Only a start date gives a line break and
		// "(start - pending literal)". With neither date, nothing is added.
		if (startDate != null && endDate != null) {
			Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			if (startDat != null && endDat != null) {
				outSb.append('(');
				outSb.append(DateUtils.getDateLanguageFormated(startDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				outSb.append("&nbsp;-&nbsp;");
				outSb.append(DateUtils.getDateLanguageFormated(endDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				outSb.append(')');
			}
		} else if(startDate == null && endDate != null) {			
			Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			if (endDat != null) {
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.fechaFin"));
				outSb.append("&nbsp;");
				outSb.append(DateUtils.getDateLanguageFormated(endDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			}			
		} else if(startDate != null && endDate == null) {
			Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			// Si la fecha final es nula, mostrar la fecha de inicio y el texto de pendiente
			if (startDat != null) {
				outSb.append("<br />");
				outSb.append('(');
				outSb.append(DateUtils.getDateLanguageFormated(startDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				outSb.append("&nbsp;-&nbsp;");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"procedimientos_administrativos.pendiente_publicacion"));
				outSb.append(')');
			}
		}
		
		// The link appears for status "18", or, failing that, when procedureSolved is exactly "S"
		// (case-sensitive, unlike obtainTypoId). The URL is HTML-escaped.
		String resURL = item.getDocumentMetaData("procedureUrl");
		if (resURL != null && resURL.length() > 0) {
			if ((procStatus != null && procStatus.equals("18"))) {
				outSb.append("&nbsp;&nbsp;&nbsp;&nbsp;<a href='")
				 	 .append(StringEscapeUtils.escapeHtml(resURL))
				 	 .append("'>")
				 	 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.resolucion"))
				 	 .append("</a>");
			} else if ((procSolved != null && procSolved.equals("S"))) {
				outSb.append("&nbsp;&nbsp;&nbsp;&nbsp;<a href='")
				 	 .append(StringEscapeUtils.escapeHtml(resURL))
				 	 .append("'>")
				 	 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.resolucion"))
				 	 .append("</a>");
			}
		}
		
		// [4] - Result
		if (StringUtils.isEmptyStringBuffer(outSb) || outSb.toString().equals("&nbsp;&nbsp;")) return R01MDefSearchResultItemTypoEventsFormatter.EMPTY_TEXT; 
		// The wrapper is added only when something besides the spacer was written; otherwise the
		// events formatter's EMPTY_TEXT is returned.
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
	}	
	//-------------------------------------------------------------------------------------------------
	//	PRIVATE METHODS
	//-------------------------------------------------------------------------------------------------
	/**
	 * Determina el estilo a aplicar teniendo en cuenta al fecha de fin del procedimiento
	 * @param procEndDate	fecha de fin del procedimiento
	 * @return	la clase CSS del procedimiento activo (o en sus últimos días)
	 */
	protected String _obtainStyleByEndDate(final String procEndDate) {
		// [1] - aux variables
		String outCls = "Typo_procedimientos_administrativos";
		// A missing end date and an unparsable one both fall through to the plain active class.
		if (procEndDate != null) {
			Date endDate = DateUtils.getDateFromLanguageFormatedString(procEndDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			if (endDate == null) return "Typo_procedimientos_administrativos_active";
			Calendar endCalendar = Calendar.getInstance();
			endCalendar.setTime(endDate);
			Calendar endMinusTwoCalendar = Calendar.getInstance();
			endMinusTwoCalendar.setTime(endDate);
			// The lower bound of the last-days window is the end date minus two calendar days. For
			// an end date of the 10th, it is taken from the 8th.
			endMinusTwoCalendar.add(Calendar.DATE,-2);
			
			Calendar currCalendar = Calendar.getInstance();
			// The class is activeLastDays when the rolled window start is before the rolled
			// current time, and the rolled current time is before the rolled end date. In other
			// words, today overlaps the window from end minus two days up to the end date.
			if (DateUtils.rollCalendarToMinimum(endMinusTwoCalendar).before(DateUtils.rollCalendarToMaximum(currCalendar)) && DateUtils.rollCalendarToMinimum(currCalendar).before(DateUtils.rollCalendarToMaximum(endCalendar))){
				outCls =  "Typo_procedimientos_administrativos_activeLastDays";
			} else
				outCls =  "Typo_procedimientos_administrativos_active";
		}else
			outCls =  "Typo_procedimientos_administrativos_active";
		return outCls;
	}
	
	
}
