/*
 * Renders a query's catalog label conditions as HTML: a span holding one div for the AND labels
 * and one for the OR labels. Each div has a localized title literal and the label list formatted
 * by the search engine utilities. Geographic labels render as the default formatter's EMPTY_TEXT
 * for any input.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryCatalogLabelsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchBaseFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.List;

public class R01MDefSearchFullQueryCatalogLabelsHtmlFormatter
     implements R01MSearchQueryCatalogLabelsFormatter,
     			Serializable {

	private static final long serialVersionUID = 3137086548927552167L;
	
	public R01MDefSearchFullQueryCatalogLabelsHtmlFormatter() {
		super();
	}

	public void setPreferences(R01MSearchBaseFormatterPreferences formatterPrefs) {
	}
	public void setSearchEngineContext(String theContext) {
	}

	public StringBuffer doFormatStructureLabels(final String lang,
											    final List structLabelsAnd, final  List structLabelsOr) {
		StringBuffer sb = new StringBuffer(2000);
		// With both lists null or empty, the result is an empty buffer rather than an empty span,
		// so callers can test its length.
		if (	   (structLabelsAnd == null || structLabelsAnd.size() == 0) 
			    && (structLabelsOr == null || structLabelsOr.size() == 0) ) return sb;

		sb.append("<span class=\"r01QueryCatalog\">");
		
		if (structLabelsAnd != null && !structLabelsAnd.isEmpty()) {
			sb.append("<div>");
				sb.append("<span class='r01FullQueryTitle'>");
				sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.full.and"));
				sb.append("</span>");
				sb.append("<span class='r01FullQueryText'>");
				sb.append("&nbsp;");
				// formatLabelsList receives true for the AND list and false for the OR list.
				sb.append(R01MSearchEngineUtils.formatLabelsList(lang,structLabelsAnd,true));
				sb.append("</span>");
			sb.append("</div>");
		}
		if (structLabelsOr != null && !structLabelsOr.isEmpty()) {
			sb.append("<div>");
				sb.append("<span class='r01FullQueryTitle'>");
				sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.full.or"));
				sb.append("</span>");
				// In the OR block the &nbsp; sits between the title span and the text span,
				// whereas the AND block puts it inside the text span.
				sb.append("&nbsp;");
				sb.append("<span class='r01FullQueryText'>");
				sb.append(R01MSearchEngineUtils.formatLabelsList(lang,structLabelsOr,false));
				sb.append("</span>");
			sb.append("</div>");
		}
		// The closing span is followed by a CRLF line break.
		sb.append("</span>\r\n");		
		return sb;
	}
	public StringBuffer doFormatGeoLabels(final String lang,
										  final List geoLabelsAnd, final List geoLabelsOr) {
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}

}
