/*
 * Renders two HTML fragments for aid and grant search results on top of the procedures formatter.
 * The catalog details show the convening entity's structure label, optionally followed by the
 * convening body's label. The metadata details show an on-line processing notice. Each call builds
 * fresh buffers from the item and localized literals, with no state shared between the two
 * methods.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoProceduresFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Formatter para la typo Ayudas y Subvenciones en un conjunto de resultados de búsqueda
 */
public class R01MDefSearchResultItemTypoAyudaSubvencionFormatter
	 extends R01MDefSearchResultItemTypoProceduresFormatter {
/*--------------------------------------------------------------------------*
    * Métodos                                                                *
    *-------------------------------------------------------------------------*/
	/**
	 * {@inheritDoc}
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoProceduresFormatter#composeCatalogDetails(String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public final StringBuffer composeCatalogDetails (final String lang,
														final R01MSearchResultItem item) {
		final StringBuffer outSb = new StringBuffer(50);
		// Looks up the convening entity's structure catalog on the item; when it is absent nothing
		// is appended and the placeholder below is returned.
		R01MSearchResultItemStructureCatalog dptoCat = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalog(item,"structures/entidadConvocanteAyuda");
		if (dptoCat != null){
			outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(dptoCat.getStructureOid(),dptoCat.getOid(),dptoCat.getRole()));
			// The convening body is only added when the entity's structure oid differs from the
			// one configured under item.estructuraOid, a literal read in Spanish whatever lang is.
			if (!dptoCat.getStructureOid().equals(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources","es","item.estructuraOid"))){
				R01MSearchResultItemStructureCatalog organoCat = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalog(item,"structures/organoConvocanteAyuda");
				// The non-empty check guards the separator, so the body label only follows
				// something already written, giving entity&nbsp;/&nbsp;body.
				if (organoCat != null && !StringUtils.isEmptyStringBuffer(outSb)){
					outSb.append("&nbsp;/&nbsp;");
					outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(organoCat.getStructureOid(),organoCat.getOid(),organoCat.getRole()));
				}
			} 
		}
		
		// last check: in case outSb is empty do not return an empty html tag
		if (StringUtils.isEmptyStringBuffer(outSb)) return new StringBuffer("<em class=\"r01srItemTypoDet\">&nbsp;</em>");
		
		// Wrapping comes after the emptiness test, so an empty result yields an em holding &nbsp;
		// rather than an empty tag.
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb;
	}
	/**
	 * {@inheritDoc}
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoProceduresFormatter#composeMetaDataDetails(String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public final StringBuffer composeMetaDataDetails (final String lang,
														 final R01MSearchResultItem item) {
		final StringBuffer outSb = new StringBuffer(500);
		
		// Tramitación On-Line
		String prcOnLine = item.getDocumentMetaData("procedureOnLine");
		// Any non-empty value other than N or n counts as on-line, so S shows the notice while
		// null, empty or N leave the buffer untouched.
		if (!StringUtils.isEmptyString(prcOnLine) && !prcOnLine.equalsIgnoreCase("N")) {
			outSb.append("\t\t\t\t\t\t\t<ul><li class='r01srItemMDProcedureOnLine'>"
					   + "<span class='r01srItemMDProcedureOnLineText'>")
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.tramitacionOnLine"))
				 .append("</span></li></ul>\r\n");
		}
		
		// May be empty, since unlike the catalog details no placeholder is returned here.
		return outSb;
	}
}
