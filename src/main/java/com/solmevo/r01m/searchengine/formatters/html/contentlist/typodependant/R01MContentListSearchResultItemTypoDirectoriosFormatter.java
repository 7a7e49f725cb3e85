package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.utils.R01MDateUtils;

/**
 * Formatter de los listados de contenidos de la tipología de directorios: los detalles de la
 * tipología son la fecha de creación del contenido; sin catalogación
 */
public class R01MContentListSearchResultItemTypoDirectoriosFormatter
	 extends R01MDefContentListItemTypoDefaultFormatter {

	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		String createDate = R01MDateUtils.dateToStr(item.getContentCreateDate(),lang);
		if (StringUtils.isEmptyString(createDate)) return EMPTY_TEXT;
		
		StringBuffer outSb = new StringBuffer(80);
		outSb.append("<em class=\"r01srItemTypoDet\"><span class=\"r01srItemTypo_directorios\">")
			 .append(createDate)
			 .append("</span></em>");
		return outSb;
	}
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
											  final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
}
