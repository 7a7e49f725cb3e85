/*
 * Builds the HTML for a publication search result. composeTypoInfo, composeDocumentTitleText,
 * composeDocumentDescription, composeTypoDetails and composeCatalogDetails each produce one
 * fragment. composeDocument takes those fragments as parameters and places them into fixed slots
 * of the item markup, adding the RISP block and the file resume. Typo details take one of two
 * paths, chosen by the pubSCP metadata value. One path resolves the promoter from organisational
 * structure catalogs as a label directive. The other prints the plain sponsor and publisher
 * metadata.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Default formatter for a PUBLICACION search result item
 */
public class R01MDefSearchResultItemTypoPublicacionFormatter
     extends R01MDefSearchResultItemTypoDefaultFormatter {

	/**
	 * Returns a fixed "Publicación" label inside em/span, adding a class only when the typo id is
	 * non-empty; for a typo id "X" the result is <em><span
	 * class='r01srItemX'>Publicación</span></em>. A null typology returns the placeholder before
	 * obtainTypoId is reached.
	 */
	@Override
	public StringBuffer composeTypoInfo(final String lang,
								   		final R01MSearchResultItem item) {
		if (item == null) return EMPTY_TEXT;

		// check the tipo
		if (item.getContentTypology() == null) return new StringBuffer("<em>&nbsp;</em>\r\n");

		String typoId = this.obtainTypoId(lang,item);

		StringBuffer typoInfo = new StringBuffer();
		typoInfo.append("<em><span");
		if (!StringUtils.isEmptyString(typoId)) {
			typoInfo.append(" class='r01srItem").append(this.obtainTypoId(lang,item)).append("'");
		}
		typoInfo.append(">Publicaci\u00f3n");
		typoInfo.append("</span></em>");

		return typoInfo;
	}

	/**
	 * Falls back to an empty buffer when the name is null; item itself is not checked, so it must
	 * be non-null here.
	 */
	@Override
    public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}

    /**
     * A null item gives EMPTY_TEXT, but a present item with an empty description gives null, not
     * an empty buffer.
     */
    @Override
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		if (item == null) return EMPTY_TEXT;

		if (!StringUtils.isEmptyString(item.getDocumentDescription())) return new StringBuffer(item.getDocumentDescription());

		return null;
	}
	/**
	 * Each filled field becomes one r01srItemTypoDet_sub div holding a localized label, a colon
	 * and the value.
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,
								  		   final R01MSearchResultItem item) {

		StringBuffer outSb = new StringBuffer(50);

		// The "1" branch builds the promoter as a structure label directive and reuses it as the
		// editor value. Otherwise both values come straight from metadata.
		if ("1".equals(item.getDocumentMetaData("pubSCP"))) {

			// The literal is a template holding $[promotor]$, which is replaced by the department
			// directive. The organ branch below uses the bare directive instead.
			String dptoDe = R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"publicacion.departamentoDe");
			String promotor = null;

			// The pubSponsorIsDpto value picks which structure catalog path is read. When that
			// catalog is missing, promotor stays null and no promoter row is written.
			if ("DPTO".equals(item.getDocumentMetaData("pubSponsorIsDpto"))) {
				R01MSearchResultItemStructureCatalog dptoCat = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalog(item,"structures/entidadConvocanteAyuda");

				if (dptoCat != null) {
					outSb.append("<div class=\"r01srItemTypoDet_sub\">");
					outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"publicacion.promotor"));
					outSb.append(":&nbsp;");
					promotor = StringUtils.replaceString(dptoDe, "$[promotor]$", R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(dptoCat.getStructureOid(), dptoCat.getOid(), dptoCat.getRole()));
					outSb.append(promotor);
					outSb.append("</div>");
				}
			} else {
				R01MSearchResultItemStructureCatalog organoCat = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalog(item,"structures/organoConvocanteAyuda");
				if (organoCat != null) {
					outSb.append("<div class=\"r01srItemTypoDet_sub\">");
					outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"publicacion.promotor"));
					outSb.append(":&nbsp;");
					promotor = R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(organoCat.getStructureOid(), organoCat.getOid(), organoCat.getRole());
					outSb.append(promotor);
					outSb.append("</div>");
				}
			}

			// In this branch the editor row is always written. If the publisher is not "SCP" and
			// promotor is null, the row holds only the label.
			outSb.append("<div class=\"r01srItemTypoDet_sub\">");
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"publicacion.editor"));
			outSb.append(":&nbsp;");
			if ("SCP".equals(item.getDocumentMetaData("pubPublisherIsSCP"))) {
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"publicacion.centralService"));
			} else if (promotor != null) {
				outSb.append(promotor);
			}
			outSb.append("</div>");

		} else {
			// Each row is written only when its metadata value is non-empty, so zero, one or two
			// rows can result.
			if (!StringUtils.isEmptyString(item.getDocumentMetaData("pubSponsor"))) {
				outSb.append("<div class=\"r01srItemTypoDet_sub\">");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"publicacion.promotor"));
				outSb.append(":&nbsp;");
				outSb.append(item.getDocumentMetaData("pubSponsor"));
				outSb.append("</div>");
			}
			if (!StringUtils.isEmptyString(item.getDocumentMetaData("pubPublisher"))) {
				outSb.append("<div class=\"r01srItemTypoDet_sub\">");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"publicacion.editor"));
				outSb.append(":&nbsp;");
				outSb.append(item.getDocumentMetaData("pubPublisher"));
				outSb.append("</div>");
			}
		}

		// return
		if (StringUtils.isEmptyStringBuffer(outSb)) return new StringBuffer("<em class=\"r01srItemTypoDet\">&nbsp;</em>");

		// Reached only when at least one row was written; an empty buffer has already been swapped
		// for the em placeholder.
		return outSb;
	}

	/**
	 * Publications have no catalog details, so this returns null rather than a fragment.
	 */
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
								   		 	  final R01MSearchResultItem item) {
		return null;
	}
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
		// check params
		if (item == null) return EMPTY_TEXT;

		// The sections are written in a fixed order: title link, RISP details, then the details
		// div holding description, resume and typo block.
		StringBuffer sb = new StringBuffer(700);
		sb.append("\t\t\t\t<div class=\"r01srItemDocLink\">\r\n");
			// An empty or missing title still produces the r01srItemDocName element, filled with
			// &nbsp;.
			if (!StringUtils.isEmptyStringBuffer(docTitle)) 
				sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">").append(docTitle).append("</em>\r\n");
			else
				sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">&nbsp;</em>\r\n");
		sb.append("\t\t\t\t</div>\r\n");
		// [RISP]
		sb.append(this.composeRispDetails("\t\t\t\t",lang,item));
		
		sb.append("\t\t\t\t<div class=\"r01srItemDetails\">\r\n");
			// [description]
			if (!StringUtils.isEmptyStringBuffer(docDescription))
				sb.append("\t\t\t\t\t<div class=\"r01srItemDocDesc\">").append(docDescription).append("</div>\r\n");
			
			// [resume]
			boolean showResume = true;
			if (!allItemsAreAttachmentFiles && !item.isDocumentMainDataFile()) {
				showResume = true;
			}
			
			if (numItems == 1 && item.isDocumentMainDataFile) {
				showResume = true;
			}
			
			// showResume starts true, and this is the only place it turns false: a single result
			// whose file path contains r01_gendata.txt, for example numItems 1 and a path ending
			// in r01_gendata.txt.
			if (numItems == 1 && item.getFileAbsolutePath() != null && item.getFileAbsolutePath().indexOf("r01_gendata.txt") >= 0) {
				showResume = false;
			}
		
			if (showResume) {
				// [resume]
				String docResume = item.fileResume;
				// The resume is read from the fileResume field and passed through
				// fixTextToBeWrapped only when it is non-empty.
				if (!StringUtils.isEmptyString(docResume)) {
					docResume = R01MSearchResultItemFormatterUtils.fixTextToBeWrapped(item.fileResume);
					sb.append("\t\t\t\t\t<div class=\"r01srItemDocResume\">").append(docResume).append("</div>\r\n");
				}
			}
			
			// [typo and details]
			String typoCSSClassName = new StringBuffer().append("r01srItem").append(this.obtainTypoId(lang,item)).toString();
			// The detail block's class joins r01srItem with the typo id. Its three inner divs
			// receive typoInfo, typoDetails and catalogDetails in that order.
			sb.append("\t\t\t\t\t<div class=\"r01srItemDocDetail1 ")
				.append(typoCSSClassName)
				.append(" r01clearfix\">\r\n")
				.append("\t\t\t\t\t\t<div class=\"r01srItemTypo r01srItemTypo_publicacion\">\r\n")
			 	.append(typoInfo)
			 	.append("\r\n\t\t\t\t\t\t</div>\r\n")
			 	.append("\t\t\t\t\t\t<div class=\"r01srItemTypoDet r01srItemTypoDet_publicacion\">\r\n")
			 	.append(typoDetails)
			 	.append("\r\n\t\t\t\t\t\t</div>\r\n")
			 	.append("\t\t\t\t\t\t<div class=\"r01srItemCat r01srItemTypoCat_publicacion\">\r\n")
			 	.append(catalogDetails)
			 	.append("\r\n\t\t\t\t\t\t</div>\r\n")
			.append("\t\t\t\t\t</div>\r\n")
		.append("\t\t\t\t</div>\r\n");
        return sb;
	}
}
