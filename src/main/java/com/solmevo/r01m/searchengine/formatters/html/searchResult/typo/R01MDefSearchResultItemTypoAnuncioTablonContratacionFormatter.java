/*
 * Shows the typology detail of contracting-board announcements as the content creation date inside
 * the usual em and span wrapper. The date is formatted by R01MDateUtils.dateToStr in the request
 * language, and the information formatter supplies every other part of the result.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoInformacionFormatter;
import com.solmevo.r01m.utils.R01MDateUtils;

/**
 * Clase formateadora de los anuncios del tablón de contratacion
 */
public class R01MDefSearchResultItemTypoAnuncioTablonContratacionFormatter
		 extends R01MDefSearchResultItemTypoInformacionFormatter {
	@Override
	public StringBuffer composeTypoDetails(final String lang,
			final R01MSearchResultItem item)
	{

		StringBuffer outSb = new StringBuffer(30);

		String fechaPublicacion = "";
		// [1] - La fecha de creación del contenido

		fechaPublicacion = R01MDateUtils.dateToStr(item.getContentCreateDate(), lang);

		// An empty date string gives the same placeholder span, with a single non-breaking space,
		// that the contract-announcement formatter uses.
		if (StringUtils.isEmptyString( fechaPublicacion ) ) {
			return new StringBuffer("<em class=\"r01srItemTypoDet\"><span class=\"r01srItemTypo_informacion\">&nbsp;</span></em>");
		}

		String typoInfo = "<em class=\"r01srItemTypoDet\"><span class=\"r01srItemTypo_informacion\">";
		// Inserting at position 0 of an empty buffer is the same as appending, so the wrapper
		// comes before the date.
		outSb.insert(0, typoInfo);


		// [2] - Fecha de publicación
		outSb.append(fechaPublicacion);
		outSb.append("</span></em>");

		return outSb;
	}
}
