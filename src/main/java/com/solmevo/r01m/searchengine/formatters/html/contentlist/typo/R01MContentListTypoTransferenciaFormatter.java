/*
 * Formats transfer items for the content list, building on the legislation formatter.
 * composeDocument wraps the precomputed title in a link div classed by typology id and adds a
 * details div only for non-blank typology details. The title is the autonomous rule metadata when
 * present, otherwise the inherited title. Typology details join state, year and the catalog part
 * from composeCatalogDetails, and are wrapped in an em element.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoLegislacionFormatter;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MDefContentListItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEventsFormatter;
import com.solmevo.r01m.utils.R01MConstants;

public class R01MContentListTypoTransferenciaFormatter
  	extends R01MContentListSearchResultItemTypoLegislacionFormatter {
	
	@Override
	public StringBuffer composeDocument(final String lang,
								 		final R01MSearchResultItem item,
								 		final int numItems,
								 		final boolean allItemsAreAttachmentFiles,
								 		final StringBuffer docTitle,
								 		final StringBuffer docDescription,
								 		final StringBuffer typoInfo,
								 		final StringBuffer typoDetails,
								 		final StringBuffer catalogDetails,
								 		final StringBuffer metaDataDetails) {
	    // A null item yields the shared empty buffer instead of markup.
	    if (item == null) return R01MDefContentListItemTypoDefaultFormatter.EMPTY_TEXT;
	    
	    StringBuffer sb = new StringBuffer(700);
	    // The typology id from obtainTypoId is appended to form the last CSS class name of the
	    // wrapper.
	    sb.append("<div class=\"r01gCLItemDocLink r01gCLItemDocLinkTransferencia r01gCLItem").append(obtainTypoId(lang,item)).append("\">");	    
	    sb.append(docTitle);
	    sb.append("</div>");
	    
	    // The detail block is written only when typoDetails is non-null and still non-empty after
	    // &nbsp; entities become plain spaces (in a copy: typoDetails may be the shared EMPTY_TYPO).
	    if (typoDetails != null) {
	    	StringBuffer details = new StringBuffer(typoDetails);
	    	StringUtils.replaceAll(details,"&nbsp;"," ");
	    	if (!StringUtils.isEmptyStringBuffer(details)) {
	    		sb.append("<div class=\"r01CLItemTypoDet\">");	    
	    		sb.append(details);
	    		sb.append("</div>");
	    	}
	    }
 
	    return sb;
	  }
	  
	  /**
	   * Compose the document title (when click it on the results list) 
	   * @param lang
	   * @param item
	   * @return
	   */
	  @Override
	  public StringBuffer composeDocumentTitleText(final String lang,	final R01MSearchResultItem item) { 
	
		String autonomousRule = item.getDocumentMetaData("transferAutonomousRule");
		// A null or empty autonomous rule falls back to the inherited title; otherwise the rule
		// text alone becomes the title.
		if (StringUtils.isEmptyString(autonomousRule)) return super.composeDocumentTitleText(lang,item);
		StringBuffer outSb = new StringBuffer(50);
		outSb.append( autonomousRule );
		
		return outSb;		
	  }
	  
	  /** 
	     * Compose the details specific of the typology (Metadata info)
	     * @param lang
	     * @param item
	     * @return
	  */
	  @Override
	  public StringBuffer composeTypoDetails(final String lang, final R01MSearchResultItem item) {

		  // The pieces are joined with &nbsp;. State "S" and year "Y" give "S&nbsp;Y"; with no
		  // state the result starts with the separator.
		  StringBuffer outSb = new StringBuffer(50);
		  
		  // Add the transference state
		  if (!StringUtils.isEmptyString(item.getDocumentMetaData("transferState"))) {
			  outSb.append( item.getDocumentMetaData("transferState") );
		  }
		  
		  // Add the transference year
		  if (!StringUtils.isEmptyString(item.getDocumentMetaData("transferYear"))) {
			  outSb.append( "&nbsp;" ).append( item.getDocumentMetaData("transferYear") );
		  }
		  
		  // Add the catalog details
		  StringBuffer catalogDetails = composeCatalogDetails(lang,item);
		  if (!StringUtils.isEmptyStringBuffer(catalogDetails)) {
			  // Catalog details follow four &nbsp; entities, so state S, year Y and catalog C give
			  // S&nbsp;Y, then four &nbsp;, then C, all inside the em wrapper.
			  outSb.append( "&nbsp;&nbsp;&nbsp;&nbsp;" ).append( catalogDetails );
		  }
		  
		  // With no state, year or catalog part, the shared EMPTY_TYPO is returned unwrapped, so
		  // the em wrapper is added only around real content.
		  if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TYPO;
		  
		  if (StringUtils.isEmptyStringBuffer(outSb)) {
			  return R01MDefSearchResultItemTypoEventsFormatter.EMPTY_TYPO;
		  }    
	    
		  // Wrapping happens last, after the emptiness check, so the tags themselves never make an
		  // empty result count as non-empty.
		  outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		  outSb.append("</em>");
	    
		  return outSb;
	  }	  
	  
	  /**
	   * Builds the catalog part of the typology details: only for items whose typology type oid is
	   * transferencia, it looks up the organization action-area structure catalog by fixed
	   * structure oid and role, then appends a structure label directive followed by the catalog's
	   * string form.
	   */
	  public StringBuffer composeCatalogDetails(final String lang,	final R01MSearchResultItem item) {
		
		  StringBuffer outSb = new StringBuffer(100);
		  // The typology and its type oid must be non-null here, since equals is called directly
		  // on the oid.
		  if  (item.getContentTypology().getTypeOid().equals("transferencia")) {

			  
		      R01MSearchResultItemStructureCatalog organizacionAreaActuacionCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
		                      															  	  R01MConstants.FIXED_STRUCTURES.organizacionAreaActuacionStructOid,
		                      															  	  R01MConstants.FIXED_STRUCTURES.organizacionAreaActuacionRole);
		      // An item without that catalog adds nothing, and the method then returns EMPTY_TEXT.
		      if (organizacionAreaActuacionCat != null) {
		    	  outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(organizacionAreaActuacionCat.getStructureOid(),
		    			  																 organizacionAreaActuacionCat.getOid(),
		    																	  		 organizacionAreaActuacionCat.getRole()));
		    
		    	  outSb.append(organizacionAreaActuacionCat);
		      }
		
		  }	  
		  
		  if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		  
		  return outSb;
	  }		  
  
}
