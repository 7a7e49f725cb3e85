/*
 * Formats EHU news search results. The title is prefixed with a news date taken from the commDate
 * metadata or, failing that, from the item's publication info. The typo detail and metadata blocks
 * are always empty, and a description that repeats the name is hidden.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.ehu;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoNewsFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.util.Date;
import java.util.Iterator;

/**
 * Formateador de noticas para el resultado de búsqueda.
 */
public class R01MDefSearchResultItemTypoNewsEHUFormatter
	 extends R01MDefSearchResultItemTypoNewsFormatter {


	
/**
 * Formatea el título del item según se muestra en el tab 
 * @param lang el idioma
 * @param item el item del resultado de búsqueda
 * @return el texto formateado
 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		String newDate = _obtainNewDate(lang,item);

		// With a date, the result is a span holding "date:&nbsp;" followed by the name. Without
		// one, it is only the name, or an empty buffer when the name is null.
		if (newDate != null) {
			return new StringBuffer(new StringBuffer().append("<span class='r01srItemTypo_prensa_comunicacion'>").append(newDate).append(":&nbsp;</span>").append(item.getDocumentName()).toString());
		}else {
			return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
		}
	}
	@Override
	public StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		// Same rule as the other formatters: equality with the name ignoring case, or a null
		// description, gives EMPTY_TEXT.
		String text = item.getDocumentDescription();
		if (text != null &&
			item.getDocumentName() != null &&
			text.equalsIgnoreCase(item.getDocumentName()))
			return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		return (text != null ? new StringBuffer(text) 
							 : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT);
	}
	@Override
	public StringBuffer composeTypoDetails(final String lang,final R01MSearchResultItem item) {		
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	protected String _obtainNewDate(final String lang,
									final R01MSearchResultItem item) {	
		
		String newDate = item.getDocumentMetaData() != null ? item.getDocumentMetaData("commDate") : null;
	
		// The value left after formatting commDate decides whether the publication-info fallback
		// below runs; a null result sends control there.
		if (newDate != null) newDate = R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang,newDate);
		
		if (newDate == null && (item.getDocumentPublicationInfo() != null && item.getDocumentPublicationInfo().size() > 0)) { 
			R01MSearchResultItemPublicationInfo pubInfo = null;
			// The loop stops at the first entry with state 1; otherwise pubInfo ends on the last
			// entry, which the check below rejects. States 0,1,0 use the second entry's date,
			// while states 0,0 leave newDate null.
			for (Iterator it = item.getDocumentPublicationInfo().iterator();it.hasNext();) {
				pubInfo = (R01MSearchResultItemPublicationInfo)it.next();
				// Estado 1: publicación efectuada
				if (pubInfo.getState() == 1) break;
			}
			if (pubInfo != null && pubInfo.getState() == 1) {
				Date pubDate = pubInfo.getDate();
				// The publication Date is rendered with the presentation format chosen for lang.
				String presentationDateFormat =  DateUtils.getLanguageDateFormat(lang,
																				R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
				newDate = DateUtils.getDateFormated(pubDate,presentationDateFormat);
			}
			
			return newDate;
		}
		return newDate;										 
	}
	public StringBuffer composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
}
