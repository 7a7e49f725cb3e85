/*
 * Writes the typology details of a publication entry as an em element holding an empty span whose
 * class marks the typology. The class is r01srItemTypoNoTypo without a typology,
 * r01srItemTypo_<familyOid> when only the family is known, and otherwise just r01srItem. The span
 * is always written, so this method never returns EMPTY_TEXT.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

public class R01MContentListSearchResultItemTypoPublicacionFormatter
  extends R01MDefContentListItemTypoDefaultFormatter {

	@Override
	public StringBuffer composeTypoDetails(final String lang,
    					    			   final R01MSearchResultItem item) {
	  StringBuffer outSb = new StringBuffer(50);		  		   
	    
	  String cls = "";
	  String type = "";
	  if (item.getContentTypology() == null) {
		  cls = "TypoNoTypo";
	  } else {
		  if (item.getContentTypology().getTypeOid() == null && item.getContentTypology().getFamilyOid() != null) {
			  cls = new StringBuffer().append("Typo_")
					  				  .append(item.getContentTypology().getFamilyOid()).toString();
		  }
	  }
	  if ( type != null){
		  outSb.append("<span class=\"r01srItem");
		  outSb.append(cls);
		  outSb.append("\">");
		  outSb.append("</span>");
	  }
	  	  
	  // -- Comprobar si está vacío
	  if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	  // Return 
	  outSb.insert(0,
			  	   "<em class=\"r01srItemTypoDet\">");
	  outSb.append("</em>");
	  return outSb;
	}

	
}
