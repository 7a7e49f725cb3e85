/*
 * Builds the HTML title of accommodation search results on top of the tourism formatter. It also
 * extends the type id with the typology oid and adds a star rating after the document name.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoTurismFormatter;

/**
 * Clase formateadora de los alojamientos
 */
public class R01MDefSearchResultItemTypoAlojamientoFormatter
		 extends R01MDefSearchResultItemTypoTurismFormatter {

	/* (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#obtainTypoId(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public String obtainTypoId(final String lang,
								  final R01MSearchResultItem item) {
		// The id follows the same scheme as the other typology formatters: inherited id,
		// underscore, typology oid. The typology is dereferenced with no check.
		StringBuffer sb = new StringBuffer(100);
		
		// [0] - La clase base
		sb.append(super.obtainTypoId(lang,item));
		sb.append("_");
		// [1] - El oid de tipología
		sb.append(item.getContentTypology().getTypeOid());
		
		return sb.toString();
	}
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
										  	     final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(30);
		// [0] - El nombre del documento
		outSb.append(item.getDocumentName());
		// The two non-breaking spaces are written even when no stars follow, so every title ends
		// with them.
		outSb.append("&nbsp;&nbsp;");
		
		// [1] - Se añade el número de estrellas al final del título
		if (item.getContentTypology() != null 
			&& item.getContentTypology().getTypeOid() != null) {
			String category = item.getDocumentMetaData("category");
			// The "category" metadata is parsed only after NumberUtils.isInteger accepts it.
			// Values 1 to 5 add that many asterisks, so "3" gives "Name&nbsp;&nbsp;***", and any
			// other integer adds nothing.
			if( category != null
				&& NumberUtils.isInteger(category) ){
				int cat = Integer.parseInt(category);
				switch (cat) {
					case 1:
						outSb.append("*");
						break;
					case 2:
						outSb.append("**");
						break; 
					case 3:
						outSb.append("***");
						break; 
					case 4:
						outSb.append("****");
						break;
					case 5:
						outSb.append("*****");
						break;
					default:
						break;
				}

			}
		}
		return outSb;

	}
}
