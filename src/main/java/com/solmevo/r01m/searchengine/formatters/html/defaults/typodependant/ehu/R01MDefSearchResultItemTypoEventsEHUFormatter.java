/*
 * Formats EHU event search results. The title puts the first entry of the date pair from the
 * inherited date lookup in front of the document name. The typo detail line combines location,
 * town, country and a start-end date range read from the item's metadata. The description is
 * hidden when it repeats the name, and the metadata block is always empty. The methods are
 * independent and can be called in any order.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.ehu;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEventsFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

/**
 * Formateador de agenda para el resultado de búsqueda.
 */
public class R01MDefSearchResultItemTypoEventsEHUFormatter
	 extends R01MDefSearchResultItemTypoEventsFormatter {

/**
 * Formatea el título del item según se muestra en el tab 
 * @param lang el idioma
 * @param item el item del resultado de búsqueda
 * @return el texto formateado
 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		String[] startAndEndDates = _obtainStartAndEndDates(lang,item,"eventStartDate","eventStartDate");
		// A null date pair produces no title at all, not even the document name.
		if (startAndEndDates == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		StringBuffer outSb = new StringBuffer(200);
		
		// Both branches write the same prefix, so the span appears whenever the first date is
		// non-null, whatever the second entry holds.
		if (startAndEndDates[0] != null && startAndEndDates[1] != null) {  
			outSb.append("<span class='r01srItemTypoEvent'>");
			outSb.append(startAndEndDates[0]);
			outSb.append(":&nbsp;");
			outSb.append("</span>");
		}
		else {
			if (startAndEndDates[0] != null) {
				outSb.append("<span class='r01srItemTypoEvent'>");
				outSb.append(startAndEndDates[0]);
				outSb.append(":&nbsp;");
				outSb.append("</span>");
			}
		}
			
		outSb.append(item.getDocumentName());
		return outSb;
	}
	@Override
	public StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		// A description equal to the name, ignoring case, or a null description yields EMPTY_TEXT.
		String text = item.getDocumentDescription();
		if (text != null &&
			item.getDocumentName() != null &&
			text.equalsIgnoreCase(item.getDocumentName()))
			return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		return (text != null ? new StringBuffer(text) 
							 : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT);
	}
	/**
	 * Builds "location&nbsp;-&nbsp;town(country)&nbsp;start&nbsp;-&nbsp;end". For example "Aula
	 * 1", "Town", "ES" give "Aula 1&nbsp;-&nbsp;Town(ES)&nbsp;" before any dates.
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(200);
				
		// Each lookup is guarded by the null check on the item's metadata, so an item without
		// metadata gets all five values as null.
		String startDate = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventStartDate") : null;
		String endDate = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventEndDate") : null;
		String location = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventLocation") : null;
		String town = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventTown") : null;
		String country = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventCountry") : null;
		
		if (location != null) outSb.append(location);
		// The separator is written even when location is missing, so the text can start with
		// "&nbsp;-&nbsp;".
		if (town != null) {
			outSb.append("&nbsp;-&nbsp;");
			outSb.append(town);
		}
		if (country != null) {
			outSb.append('(');
			outSb.append(country);
			outSb.append(")&nbsp;");
		}
		// The range is written only when both dates exist. Each string is parsed with the
		// search-result formats and re-rendered in the presentation format for lang, with a
		// non-breaking dash between them.
		if (startDate != null && endDate!= null) {
			Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,null,
																		R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,null,
																	  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			if (startDate != null && endDate!= null) {
				outSb.append(DateUtils.getDateLanguageFormated(startDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				outSb.append("&nbsp;-&nbsp;");
				outSb.append(DateUtils.getDateLanguageFormated(endDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			}
		}
		
		// When nothing was collected this returns EMPTY_TYPO, unlike the sibling methods, which
		// return EMPTY_TEXT.
		if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TYPO;
		
		// Wrapping happens after the emptiness test, so the em tag never encloses an empty string.
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
	}
	/**
	 * No metadata block is produced for EHU events.
	 */
	public StringBuffer composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
}
