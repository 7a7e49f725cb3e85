/*
 * Builds the HTML that shows the searched typology: each cluster, family and type becomes a
 * typology directive from R01MSearchFormatterDirectiveUtils, and all of them are joined by commas.
 * doFormatTypo fills one buffer by calling _appendTypoDirectives three times. The level it passes
 * decides which directive argument receives the oid.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryTypoFormatter;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Formatea la tipología buscada (clusters, familias y tipos) con una directiva de tipología por
 * elemento, que se sustituye por su nombre al decorar el resultado
 */
public class R01MDefSearchFullQueryTypoHtmlFormatter
     implements R01MSearchQueryTypoFormatter,
     			Serializable {

	private static final long serialVersionUID = 6047417046541312512L;
	
	public R01MDefSearchFullQueryTypoHtmlFormatter() {
		super();
	}
	
	public StringBuffer doFormatTypo(final String lang,
									 final List clusters,final List families,final List typos) {
		StringBuffer typoNames = new StringBuffer(200);
		// The call order fixes the output order: clusters first, then families, then types.
		_appendTypoDirectives(typoNames,clusters,0);
		_appendTypoDirectives(typoNames,families,1);
		_appendTypoDirectives(typoNames,typos,2);
		
		StringBuffer sb = new StringBuffer(typoNames.length() + 80);
		// If no list had a usable oid, an empty buffer is returned and no wrapper spans are
		// written.
		if (typoNames.length() == 0) return sb;
		sb.append("<span class=\"r01QueryTypo\">")
		  .append("<span class='r01FullQueryText'>").append(typoNames).append("</span>")
		  .append("</span>\r\n");
		return sb;
	}
	/**
	 * @param level 0 = cluster, 1 = familia, 2 = tipo
	 */
	private static void _appendTypoDirectives(final StringBuffer sb,final List typoObjs,final int level) {
		if (typoObjs == null) return;
		for (Iterator it = typoObjs.iterator(); it.hasNext(); ) {
			R01MBaseSearchedTypoObj typoObj = (R01MBaseSearchedTypoObj)it.next();
			// Null entries and entries without an oid are skipped and add no separator.
			if (typoObj == null || typoObj.getOid() == null) continue;
			// The comma check looks at the whole shared buffer, so separators also fall between
			// lists. For example, one cluster and one type give "dirA, dirB".
			if (sb.length() > 0) sb.append(", ");
			// Only one argument is non-null. For example, level 1 passes (null, oid, null).
			sb.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(level == 0 ? typoObj.getOid() : null,
																			 level == 1 ? typoObj.getOid() : null,
																			 level == 2 ? typoObj.getOid() : null));
		}
	}
}
