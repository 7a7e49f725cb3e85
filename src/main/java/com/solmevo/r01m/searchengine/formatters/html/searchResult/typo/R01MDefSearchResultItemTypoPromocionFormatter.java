/*
 * Builds the HTML for one promotion search result as tab-indented fragments. composeDocument takes
 * title, type info, type details and catalog details buffers that are already built, such as those
 * from the compose methods below, and places them in a fixed layout of nested divs, together with
 * the description and the file resume. Metadata values read from the item are escaped by the
 * private escapeHtml helper before output. Resource literals and directives are written exactly as
 * they are returned. The static _literales map turns the access-regime code into the end of a
 * resource key.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoLocalizacionFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Formatter para el typo de información Promociones
 */
public class R01MDefSearchResultItemTypoPromocionFormatter 
     extends R01MDefSearchResultItemTypoLocalizacionFormatter {
	/**
	 * The id is the superclass id, an underscore and the typology's type oid, so a superclass id S
	 * and a type oid T give S_T. The item and its content typology must be non-null. Because the
	 * method is final, composeDocument always builds its CSS class from this form of the id.
	 */
	@Override
	public final String obtainTypoId(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer();
		outSb.append(super.obtainTypoId(lang,item));
		outSb.append('_');									// r01srItemDocDetail <class>localizacion_edificio_publico</class>
		outSb.append(item.getContentTypology().getTypeOid());
		return outSb.toString();
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//	-	COMPOSE DOCUMENT
	/////////////////////////////////////////////////////////////////////////////////////////	
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#composeDocument(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem, int, boolean, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer)
	 */
	@Override
	public StringBuffer composeDocument(final String lang,final R01MSearchResultItem item,final int numItems,final boolean allItemsAreAttachmentFiles,
										   final StringBuffer docTitle,final StringBuffer docDescription,
										   final StringBuffer typoInfo,final StringBuffer typoDetails,final StringBuffer catalogDetails,
										   final StringBuffer metaDataDetails) {
		// A null item returns the shared EMPTY_TEXT buffer instead of markup, so nothing below
		// needs its own null check on item.
		if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		// [0] - Compose link
		StringBuffer sb = new StringBuffer(700);
		sb.append("\t\t\t\t<div class=\"r01srItemDocLink\">\r\n");
		// An absent or empty title still writes the em element, holding a non-breaking space, so
		// the link div keeps its layout.
		if (!StringUtils.isEmptyStringBuffer(docTitle)) {
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">")
			  .append(docTitle).append("</em>\r\n");
		} else {
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">&nbsp;</em>\r\n");
		}
		sb.append("\t\t\t\t</div>\r\n");
		// [1] - Compose RISP
		sb.append(composeRispDetails("\t\t\t\t",lang,item))
		  .append("\t\t\t\t<div class=\"r01srItemDetails\">\r\n");
		// [1] - Compose description
		if (!StringUtils.isEmptyStringBuffer(docDescription)) {
			// The description div is left out entirely when docDescription is empty.
			// composeDocumentDescription in this class returns EMPTY_TEXT, so a buffer taken from
			// it skips this block.
			sb.append("\t\t\t\t\t<div class=\"r01srItemDocDesc\">")
			  .append(docDescription)
			  .append("</div>\r\n");
		}
		// [2] - Compose resume
		boolean showResume = true;
		if (!allItemsAreAttachmentFiles && !item.isDocumentMainDataFile()) showResume = true;
		if (numItems == 1 && item.isDocumentMainDataFile) showResume = true;
		// A single result whose file path contains r01_gendata.txt shows no resume. The path is
		// checked for null before indexOf is called on it.
		if (numItems == 1 && item.getFileAbsolutePath() != null && item.getFileAbsolutePath().indexOf("r01_gendata.txt") >= 0) showResume = false;
		if (showResume) {		
			// Fill the file resume treating the rare line breaks within
			String docResume = item.fileResume;
			// The resume div is written only for a non-empty fileResume, and the text passes
			// through fixTextToBeWrapped before it is appended.
			if (!StringUtils.isEmptyString(docResume)) {
				docResume = R01MSearchResultItemFormatterUtils.fixTextToBeWrapped(item.fileResume);
				sb.append("\t\t\t\t\t<div class=\"r01srItemDocResume\">")
				  .append(docResume)
				  .append("</div>\r\n");
			}
		}			
		// [3] - Compose information included in every typo
		String typoCSSClassName = new StringBuffer().append("r01srItem").append(obtainTypoId(lang,item)).toString();
		// The outer class joins r01srItem with obtainTypoId, so it reads r01srItem, then the
		// superclass id, an underscore and the type oid. typoInfo, catalogDetails and typoDetails
		// are appended unchanged, so a null buffer would show up as the text null, which is what
		// StringBuffer.append writes for null.
		sb.append("\t\t\t\t\t<div class=\"r01srItemDocDetail1 ")	// <div class="r01srItemDocDetail1 <r01srItemPUBLICLOCATION> r01clearfix">
		  .append(typoCSSClassName)								
		  .append(" r01clearfix\">\r\n")						// <div class="r01srItemDocDetail1 r01srItemPUBLICLOCATION r01clearfix">
		  .append("\t\t\t\t\t\t<div class=\"r01srItemTypo\">\r\n")
		  .append(typoInfo)
		  .append("\r\n")
		  .append("\t\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t\t\t<div class=\"r01srItemCat\">\r\n")
		  .append(catalogDetails)
		  .append("\r\n")
		  .append("\t\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t\t\t<div class=\"r01srItemTypoDet\">\r\n")
		  .append(typoDetails)
		  .append("\r\n")
		  .append("\t\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t\t</div>\r\n");
		// [4] - Add "closing" DIV
		sb.append("\t\t\t\t</div>\r\n");
		// [5] - Compose document
		return sb;		
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//	-	COMPOSE DOCUMENT TITLE AND DESCRIPTION
	///////////////////////////////////////////////////////////////////////////////////////// 
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#composeDocumentTitleText(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		// The promTitle metadata is escaped before use, and a missing value gives an empty buffer
		// rather than null.
		String title = escapeHtml(item.getDocumentMetaData("promTitle"));
		return title != null ? new StringBuffer(title) : new StringBuffer();
	}
	/**
	 * Encodes the html special characters of a plain text value
	 * @param text the text
	 * @return the encoded text (null if the text is null)
	 */
	private static String escapeHtml(final String text) {
		if (text == null) return null;
		StringBuilder out = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	@Override 
	public StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		// This typo never has a description.
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	////////////////////////////////////////////////////////////////////////////////
	//	TYPO DETAILS
	////////////////////////////////////////////////////////////////////////////////
	@Override 
	public StringBuffer composeTypoDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(200);
		String territorio = item.getDocumentMetaData("promAreaTxt");
		String municipio = item.getDocumentMetaData("promCityTxt");
		String regimenAcceso = item.getDocumentMetaData("promOwnerType");
		String fechaSorteo = item.getDocumentMetaData("promDrawDateTxt");
		// The draw date is optional, and no line is written when it is absent. When DateUtils
		// cannot turn it into a Date, the localizacion.sin_sorteo literal is shown in its place.
		// Otherwise it is reformatted with the presentation formats for lang.
		if (fechaSorteo != null) {
			Date fechSorteo = DateUtils.getDateFromLanguageFormatedString(fechaSorteo,null,
													R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			if (fechSorteo != null) {
				fechaSorteo = DateUtils.getDateLanguageFormated(fechSorteo,
																lang,
																R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
			} else {
				fechaSorteo = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"localizacion.sin_sorteo");
			}
		}
		// Each of the four lines below is added only when its value is non-null, so an empty
		// string still produces a line.
		outSb.append("\t\t\t\t\t\t<ul class='r01srItemTypo_promocion'>\r\n");
		if (territorio!=null){
			outSb.append("\t<li>\r\n<span class='r01srItemLiteral'>")
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"localizacion.territorio"))
				 .append(":&nbsp;</span>")
				 .append(escapeHtml(territorio))
				 .append("\t\t\t\t\t\t\t</li>\r\n");
		}
		if (municipio!=null){
			outSb.append("\t<li>\r\n<span class='r01srItemLiteral'>")
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"localizacion.municipio"))
				 .append(":&nbsp;</span>")
				 .append(escapeHtml(municipio))
				 .append("\t\t\t\t\t\t\t</li>\r\n");
		}
		if (regimenAcceso!=null){
			outSb.append("\t<li>\r\n<span class='r01srItemLiteral'>")
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"localizacion.regimen"))
				 .append(":&nbsp;</span>");
			// The regime code goes through _literales to build the key, so C gives
			// promocion_localizacion.compra. A code that is not in the map is concatenated as null
			// into the key.
			String regimen = R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"promocion_localizacion." + _literales.get(regimenAcceso));
			outSb.append(regimen)
				 .append("\t\t\t\t\t\t\t</li>\r\n");
		}
		if (fechaSorteo!=null){
			outSb.append("\t<li>\r\n<span class='r01srItemLiteral'>")
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"localizacion.fecha_sorteo"))
				 .append(":&nbsp;</span>")
				 .append(fechaSorteo)
				 .append("\t\t\t\t\t\t\t</li>\r\n");
		}
		// When no li was written, the list opening is discarded and EMPTY_TEXT is returned, so an
		// item with none of the four values adds no details.
		if (outSb.indexOf("<li>") < 0) {
			return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		}
		outSb.append("\t\t\t\t\t\t</ul>\r\n");
		// The em wrapper is inserted at the front only after the emptiness check, so it never
		// surrounds an empty list.
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");		
		return outSb;
	}
	////////////////////////////////////////////////////////////////////////////////
	//	CATALOG DETAILS
	////////////////////////////////////////////////////////////////////////////////	
	@Override 
	public StringBuffer composeCatalogDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50);
		R01MSearchResultItemStructureCatalog viceconsejeriaCat = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalog(item,
																															 "structures/viceconsejeria");
		// Only the structures/viceconsejeria catalog is rendered. It becomes a structure label
		// directive built from its structure oid, its oid and its role.
		if (viceconsejeriaCat != null) {
			outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(viceconsejeriaCat.getStructureOid(),	// Estructura
																						  viceconsejeriaCat.getOid(),
																						  viceconsejeriaCat.getRole()));
		}
		// Without that catalog the method returns an em holding a non-breaking space instead of
		// EMPTY_TEXT, so this method never returns an empty buffer.
		if (StringUtils.isEmptyStringBuffer(outSb)) {
			return new StringBuffer("<em class=\"r01srItemTypoDet\">&nbsp;</em>");
		}
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb;
	}
	// Claves de literal para el régimen de acceso
	protected static Map _literales = new HashMap();
	static {
		// Access-regime codes C and A map to the key suffixes compra and alquilar, which
		// composeTypoDetails uses. The map is static, so every instance shares it.
		_literales.put("C","compra");
		_literales.put("A","alquilar");
	}
}
