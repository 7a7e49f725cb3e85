/*
 * Builds the HTML typology-details fragment for a location result item. It reads the item's first
 * geographic catalog and adds one list entry, with a localized label and the value, for the
 * territory and then the municipality when each is non-empty. The entries are wrapped in an em/ul
 * block, or EMPTY_TEXT is returned when there is no catalog or no entry.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemGeoCatalog;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Formatter de los resultados de búsqueda de la tipología de localización: los detalles de la
 * tipología son el territorio y el municipio de la catalogación geográfica del item
 */
public class R01MDefSearchResultItemTypoLocalizacionFormatter
	 extends R01MDefSearchResultItemTypoDefaultFormatter {

	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		// Only the first catalog is used; a null or empty list yields null.
		R01MSearchResultItemGeoCatalog geoCat = item.getGeoCatalogs() != null && !item.getGeoCatalogs().isEmpty() ? (R01MSearchResultItemGeoCatalog)item.getGeoCatalogs().get(0)
																												   : null;
		if (geoCat == null) return EMPTY_TEXT;
		
		StringBuffer outSb = new StringBuffer(200);
		if (!StringUtils.isEmptyString(geoCat.getTerritory())) {
			outSb.append("\t<li><span class='r01srItemLiteral'>")
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"localizacion.territorio"))
				 .append(":&nbsp;</span>").append(geoCat.getTerritory()).append("</li>\r\n");
		}
		if (!StringUtils.isEmptyString(geoCat.getMunicipality())) {
			outSb.append("\t<li><span class='r01srItemLiteral'>")
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"localizacion.municipio"))
				 .append(":&nbsp;</span>").append(geoCat.getMunicipality()).append("</li>\r\n");
		}
		// Territory and municipality both empty gives EMPTY_TEXT rather than an empty ul.
		if (outSb.length() == 0) return EMPTY_TEXT;
		
		// The opening tags are inserted only after the entries, so the length check above counts
		// list entries alone.
		outSb.insert(0,"<em class=\"r01srItemTypoDet\"><ul class='r01srItemTypo_localizacion'>\r\n");
		outSb.append("</ul></em>");
		return outSb;
	}
}
