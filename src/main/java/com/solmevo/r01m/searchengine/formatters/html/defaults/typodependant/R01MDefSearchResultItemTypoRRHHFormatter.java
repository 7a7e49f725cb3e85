package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

/**
 * Formatter de los resultados de búsqueda de la tipología de recursos humanos: los detalles de la
 * tipología son el ofertante y el plazo (fechas de inicio y fin)
 */
public class R01MDefSearchResultItemTypoRRHHFormatter
	 extends R01MDefSearchResultItemTypoDefaultFormatter {

	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(100);
		String sponsor = item.getDocumentMetaData() != null ? item.getDocumentMetaData("rrhhSponsor") : null;
		if (!StringUtils.isEmptyString(sponsor)) outSb.append(sponsor);
		
		String[] dates = _obtainStartAndEndDates(lang,item,"rrhhStartDate","rrhhEndDate");
		if (dates[0] != null && dates[1] != null) {
			if (outSb.length() > 0) outSb.append("&nbsp;");
			outSb.append('(').append(dates[0]).append("&nbsp;-&nbsp;").append(dates[1]).append(')');
		}
		if (outSb.length() == 0) return EMPTY_TEXT;
		
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
	}
}
