/*
 * Builds the HTML pieces of a search result for items whose metadata carries rrhh fields.
 * composeTypoInfo gives the typology header with the author beneath it. composeTypoDetails lists
 * sponsor, deadline and place, formatting the deadline for the display language. The description,
 * catalog and metadata sections always return EMPTY_TEXT. No state is kept between calls: each
 * method builds its markup from the item alone.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.customized;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

/** 
 * Formateador de empleo, especifica para gazteinformazioa
 * </p>
 */
public class R01MDefSearchResultItemGazteInformazioaTypoRrhhFormatter
	extends R01MDefSearchResultItemTypoDefaultFormatter {

	/* Constantes específicas de Gazteinformazio */
	private static final String BEGINLIST = "<li><span class='r01srItemLiteral'>";
	/**
	 * The three constants wrap each entry as <li><span
	 * class='r01srItemLiteral'>label:&nbsp;</span><em>value</em></li> plus CRLF.
	 */
	private static final String ENDLABEL = ":&nbsp;</span><em>";
	private static final String ENDLIST = "</em></li>\r\n";
	private static final String SEARCH_REF = "searchEngineResources";
	/**
	 * Literal keys are LABEL_REF plus a suffix, such as "gazteinformazioa.plazo", looked up with
	 * SEARCH_REF.
	 */
	private static final String LABEL_REF = "gazteinformazioa";
	
	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter
	 * #obtainTypoId(java.lang.String,
	 * com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public String obtainTypoId(String lang,
							   R01MSearchResultItem item) {
		// A constant id for any input; composeTypoInfo appends it to "r01srItem", giving class
		// r01srItem_gazteinformazioa.
		StringBuffer outSb = new StringBuffer(100);
		outSb.append("_gazteinformazioa");
		return outSb.toString();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter
	 * #composeDocumentDescription(java.lang.String,
	 * com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public StringBuffer composeDocumentDescription(String lang,
												   R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter
	 * #composeCatalogDetails(java.lang.String,
	 * com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public StringBuffer composeCatalogDetails(String lang,
											  R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter
	 * #composeTypoInfo(java.lang.String,
	 * com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public final StringBuffer composeTypoInfo(String lang,
											   R01MSearchResultItem item) {
		// A null item gives EMPTY_TEXT, and a missing typology gives a blank em placeholder.
		// Otherwise the output is the typology div, followed by an author div when the author is
		// set.
		StringBuffer typoInfo;

		if (item == null) {
			typoInfo = EMPTY_TEXT;
		} else if (item.getContentTypology() == null) {
			typoInfo = new StringBuffer("<em>&nbsp;</em>\r\n");
		} else {
			String typoId = obtainTypoId(lang, item);

			typoInfo = new StringBuffer(24);
			typoInfo.append("<div><em><span");
			if (!StringUtils.isEmptyString(typoId)) {
				typoInfo.append(" class='r01srItem");
				typoInfo.append(typoId);
				typoInfo.append('\'');
			}
			typoInfo.append('>');
			typoInfo.append(R01MSearchFormatterDirectiveUtils
					.composeTypoDirective(item.getContentTypology()
							.getClusterOid(), item.getContentTypology()
							.getFamilyOid(), item.getContentTypology()
							.getTypeOid()));
			typoInfo.append("</span></em>\t</div>\r\n");
			
			// Si existe autor del documento lo meto debajo
			if (item.getDocumentAuthor() != null) {
				// The author is placed in its own div below the typology line.
				typoInfo.append("<div class=\"gazteinformazioa\"><em><span>");
				typoInfo.append(item.getDocumentAuthor());
				typoInfo.append("</span></em>\t</div>\r\n");
			}	
		}
		return typoInfo;
		
	}
	

	/* (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#composeTypoDetails(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public StringBuffer composeTypoDetails(String lang,
							 			   R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(200);
		
		// Each value is null when the item has no metadata map. The item itself is dereferenced,
		// so it must not be null.
		String endDate = (item.getDocumentMetaData() == null) ? null : item.getDocumentMetaData("rrhhEndDate");
		String sponsor = (item.getDocumentMetaData() == null) ? null : item.getDocumentMetaData("rrhhSponsor");
		String where = (item.getDocumentMetaData() == null) ? null : item.getDocumentMetaData("rrhhWhere");
				
		outSb.append("\t\t\t<div class='r01srTypoDetails'>\r\n <ul>");

		// Entries are written as sponsor, deadline, place, whatever the read order. Labels are
		// appended as getLiteral returns them, with no check for empty text.
		if (sponsor != null) {			
			outSb.append(BEGINLIST);
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, SEARCH_REF, lang, LABEL_REF + ".convoca"));
			outSb.append(ENDLABEL);
			outSb.append(sponsor);
			outSb.append(ENDLIST);
		}
		if (endDate != null) {			
			outSb.append(BEGINLIST);
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, SEARCH_REF, lang, LABEL_REF + ".plazo"));
			outSb.append(ENDLABEL);
			// The stored deadline is parsed against the search-result date formats. It is then
			// written out in the presentation format of the display language.
			Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS); 
			outSb.append(DateUtils.getDateLanguageFormated(endDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS)); 
			outSb.append(ENDLIST);
		}
		if (where != null) {			
			outSb.append(BEGINLIST);
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, SEARCH_REF, lang, LABEL_REF + ".donde"));
			outSb.append(ENDLABEL);
			outSb.append(where);
			outSb.append(ENDLIST);
		}

		// The outer em is inserted at the front after the list is complete.
		outSb.insert(0, "<em class=\"r01srItemTypoDet\">");
		outSb.append("</ul>\r\n</div>\r\n</em>");
		
		// The wrapper is dropped in favour of EMPTY_TEXT when none of the three values exists.
		if (endDate == null && sponsor == null && where == null){
			outSb = EMPTY_TEXT;
		}
		return outSb;
	}


	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter
	 * #composeMetaDataDetails(java.lang.String,
	 * com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public StringBuffer composeMetaDataDetails(String lang,
											   R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
}
