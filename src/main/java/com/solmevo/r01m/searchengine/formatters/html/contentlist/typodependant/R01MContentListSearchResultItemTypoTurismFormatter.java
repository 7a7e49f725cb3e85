/*
 * Builds the typo-details fragment for tourism results: the typology directive for the item's
 * cluster, family and type oids, then the municipality and historic-territory metadata, all
 * wrapped in an em. When nothing was written, the shared EMPTY_TEXT is returned instead.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

public class R01MContentListSearchResultItemTypoTurismFormatter
    extends R01MDefContentListItemTypoDefaultFormatter {

    public StringBuffer composeTypoDetails(final String lang,
    									   final R01MSearchResultItem item) {
		String typoInfo = R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),
    														                      item.getContentTypology().getFamilyOid(),
    														                      item.getContentTypology().getTypeOid());
	    StringBuffer outSb = new StringBuffer(50);
		
		// br holds the break owed before the place text; it is set only after a non-blank
		// directive is written, so place text never opens with a line break.
		String br ="";
	    if ((typoInfo != null) && (!typoInfo.trim().equals(""))) {
	    	outSb.append(typoInfo);
	    	br="<br/>";
	    }
	    
		String municipio = item.getDocumentMetaData("municipality");
		String territorioHistorico = item.getDocumentMetaData("historicTerritory");
		
		
		if ((municipio != null) || (territorioHistorico != null)) {
			if (municipio!=null) {
				outSb.append(br);
				outSb.append(municipio);
				// Example: directive D, municipality M and territory T give "D<br/>M - T".
				// Clearing br below keeps the break from repeating before T, while a territory
				// alone gives "D<br/>T".
				if (territorioHistorico != null) outSb.append(" - ");
				br="";
			}
			if (territorioHistorico!=null) {
				outSb.append(br);
				outSb.append(territorioHistorico);
			}
		}
		// If nothing was written the result is EMPTY_TEXT, not an empty em element.
		if (StringUtils.isEmptyStringBuffer(outSb)) return  R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
    	return outSb;
    }
}
