/*
 * Formats library search results as directory entries. The typo id gains the item's type oid as a
 * suffix. The typo details join the library's postal address from metadata into one em element.
 * The catalog details render phone, e-mail and opening hours as labelled pairs. Each method reads
 * its own metadata keys and keeps no state between calls, so they may be called independently.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDirectoriosFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Formatter para la typo Biblioteca en un conjunto de resultados de búsqueda
 */
public class R01MDefSearchResultItemTypoBibliotecaFormatter
	 extends R01MDefSearchResultItemTypoDirectoriosFormatter {
/*--------------------------------------------------------------------------*
    * Métodos                                                                *
    *-------------------------------------------------------------------------*/	

	/**
	 * {@inheritDoc}
	 * @param lang
	 * @param item
	 * @return el id de la typo que se está mostrando del resultado de búsqueda
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#obtainTypoId(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public String obtainTypoId(final String lang,
							   final R01MSearchResultItem item) {		
		StringBuffer sb = new StringBuffer(100);
		// Item and content typology must be non-null, as both are dereferenced; a parent id A and
		// type oid B give A_B, and a null type oid is appended as the text null.
		sb.append(super.obtainTypoId(lang, item));
		sb.append('_').append(item.getContentTypology().getTypeOid());
		return sb.toString();		
	}
	
	/**
	 * {@inheritDoc}
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#composeTypoDetails(String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,
											  final R01MSearchResultItem item) {
				final StringBuffer outSb = new StringBuffer(30);
		
		// Five address parts read from metadata; any of them may be null or empty and is then
		// skipped.
		String address, locality, town, cp, province;
		address=item.getDocumentMetaData("libraryAddress");
		locality=item.getDocumentMetaData("libraryLocality");
		town=item.getDocumentMetaData("libraryTown");
		cp=item.getDocumentMetaData("libraryCP");
		province=item.getDocumentMetaData("libraryProvince");
		
		// Separator written before each following part; it stays empty until a part is written, so
		// the first present part never gets a leading comma.
		String coma = "";
		outSb.append("<em class=\"r01srItemTypoDet\">");
		if (!StringUtils.isEmptyString(address)) {outSb.append(address); coma=",&nbsp;";}
		if (!StringUtils.isEmptyString(locality)) {
			outSb.append(coma);
			outSb.append(locality);
			coma=",&nbsp;";
		}
		if (!StringUtils.isEmptyString(town)){
			outSb.append(coma);
			outSb.append(town);
			coma=",&nbsp;";
		}
		// The postal code does not update the separator, so a province after it is joined by a
		// single &nbsp; instead of a comma.
		if (!StringUtils.isEmptyString(cp)){
			outSb.append(coma);
		    outSb.append(cp);
		}
	    // With address A, town T, cp 48001 and province P the output is
	    // A,&nbsp;T,&nbsp;48001&nbsp;P; without cp it becomes A,&nbsp;T,&nbsp;P.
	    if (!StringUtils.isEmptyString(province)){
	    		if (StringUtils.isEmptyString(cp)) outSb.append(coma);
	    		else outSb.append("&nbsp;");
	    		outSb.append(province);
	    }
		// The em is closed and returned even when all five parts are empty, which gives an empty
		// em element.
		outSb.append("</em>");
		
		
		return outSb;
	}
	/**
	 * {@inheritDoc}
	 * @param lang
	 * @param item
	 * @return los datos de catálogo relacionados con el contenido del resultado de búsqueda
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#composeCatalogDetails(String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
												 final R01MSearchResultItem item) {
		// Builds up to two div rows, phone with e-mail and then timetable with summer timetable;
		// when all four values are empty the buffer stays empty and no placeholder is returned.
		final StringBuffer outSb = new StringBuffer();
			
		String phone, email, time, summertime;

		// Phone and Email
		phone = item.getDocumentMetaData("libraryPhone");
		email = item.getDocumentMetaData("libraryEmail");
		time = item.getDocumentMetaData("libraryTimeTable");
		summertime = item.getDocumentMetaData("librarySummerTimeTable");
		// A row is opened when at least one of its two values is present, so a lone phone or a
		// lone e-mail still gets its own div.
		if ( !(StringUtils.isEmptyString(phone) && StringUtils.isEmptyString(email))){
			outSb.append("<div>");
			// Each label is the localized literal for lang followed by a colon inside strong, and
			// the value sits in a separate em.
			if (!StringUtils.isEmptyString(phone)) {
				outSb.append("<strong class=\"r01srItemBiblioteca r01srItemBibliotecaTefefono\">");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"biblioteca.telefono"));
				outSb.append(": &nbsp;");
				outSb.append("</strong>");
				outSb.append("<em>");
				outSb.append(phone);
				outSb.append("</em>");
			}
			// The e-mail pair is always preceded by two &nbsp;, even when no phone precedes it, so
			// a lone e-mail starts with that spacing.
			if (!StringUtils.isEmptyString(email)) {
				outSb.append("&nbsp;&nbsp;<strong class=\"r01srItemBiblioteca r01srItemBibliotecaEmail\">");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"biblioteca.email"));
				outSb.append(": &nbsp;");
				outSb.append("</strong>");
				outSb.append("<em>");
				outSb.append(email);
				outSb.append("</em>");
			}
			outSb.append("</div>");
		} 
		// Time and summertime
		if (!( StringUtils.isEmptyString(time) && StringUtils.isEmptyString(summertime))) {
			// Same pattern as the phone row: the timetable pair first, then the summer timetable
			// pair prefixed by spacing.
			outSb.append("<div>");
			if (!StringUtils.isEmptyString(time)){
				outSb.append("<strong class=\"r01srItemBiblioteca r01srItemBibliotecaHorario\">");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"biblioteca.horario"));
				outSb.append(": &nbsp;");
				outSb.append("</strong>");
				outSb.append("<em>");
				outSb.append(time);
				outSb.append("</em>");
			}
			if (!StringUtils.isEmptyString(summertime)){
				outSb.append("&nbsp;&nbsp;<strong>&nbsp;");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"biblioteca.horarioVerano"));
				outSb.append(": &nbsp;");
				outSb.append("</strong>");
				outSb.append("<em>");
				outSb.append(summertime);
				outSb.append("</em>");
			}		
			outSb.append("</div>");
		}
		
		return outSb;
	}
}
