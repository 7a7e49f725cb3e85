/*
 * Builds HTML fragments for documentation-type search results. The typology info and typology
 * details wrap an empty span whose class is "r01srItem" followed by the typology id from
 * obtainTypoId. Catalog details look up the convening entity and convening organ structure
 * catalogs by path and write a localized label followed by structure label directives. The title
 * and description pass the item's name and description through, using "" or EMPTY_TEXT when they
 * are null.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

public class R01MDefSearchResultItemTypoDocumentacionFormatter
	   extends R01MDefSearchResultItemTypoDefaultFormatter {
///////////////////////////////////////////////////////////////////////////////////////////
//  COMPOSE DATA
///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Composes typo info
	 * @param lang
	 * @param item
	 */
	@Override
	public StringBuffer composeTypoInfo(final String lang, 
										final R01MSearchResultItem item) {
		
		// A null item gives EMPTY_TEXT, while an item with no typology gets a placeholder em
		// holding &nbsp; followed by CRLF.
		if (item == null){
			return EMPTY_TEXT;
		}
		
		if (item.getContentTypology() == null){
			return new StringBuffer("<em>&nbsp;</em>\r\n"); 
		}
		
		String typoId = obtainTypoId(lang, item);
		StringBuffer typoInfo = new StringBuffer();
		
		typoInfo.append("<em><span");
		// The class attribute is added only for a non-empty id. With id "X" the output is
		// "<em><span class='r01srItemX'></span></em>", and without an id it is
		// "<em><span></span></em>".
		if (!StringUtils.isEmptyString(typoId)){
			typoInfo.append(" class='r01srItem");
			typoInfo.append(obtainTypoId(lang, item));
			typoInfo.append("'");
		}
		typoInfo.append('>');

		typoInfo.append("</span></em>");
		return typoInfo;
	}
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		// A null name gives a new empty buffer built from "" rather than EMPTY_TEXT.
		return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}
	@Override
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		return text != null ? new StringBuffer(text) : EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		// [1] - Crear StringBuffer donde añadir los datos
		StringBuffer outSb = new StringBuffer(50);
		
		outSb.append("<span class=\"r01srItem");
		// This calls the superclass's obtainTypoId directly, so any override of that method in a
		// subclass of this formatter is bypassed here.
		outSb.append(super.obtainTypoId(lang, item));
		outSb.append("\">");
		outSb.append("</span>");
		
		// fin del documento
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
}
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
											  final R01MSearchResultItem item) {
		// [1] - Crear StringBuffer donde añadir los datos
		StringBuffer outSb = new StringBuffer(50);
		
		/**** Responsable	*/
		R01MSearchResultItemStructureCatalog dptoCat = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalog(item,"structures/entidadConvocanteAyuda");
		// The responsible entity is written as a literal label, ":&nbsp;" and a structure label
		// directive built from the catalog's structure oid, oid and role.
		if (dptoCat != null){
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "item.responsable"));
			outSb.append(":&nbsp;");
			outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(dptoCat.getStructureOid(),dptoCat.getOid(),dptoCat.getRole()));
		}
		
		/**** Órgano */
		R01MSearchResultItemStructureCatalog organoCat = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalog(item,"structures/organoConvocanteAyuda");
		// The organ is added only after the entity text is present. An organ catalog without an
		// entity catalog therefore shows nothing, and both give
		// "label:&nbsp;<entity>&nbsp;/&nbsp;<organ>".
		if (organoCat!= null && !StringUtils.isEmptyStringBuffer(outSb)){ 			 
			/****  Composición estándar (Entidad más Seccion)	**/
			outSb.append("&nbsp;/&nbsp;");
			outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(organoCat.getStructureOid(),organoCat.getOid(),organoCat.getRole()));
		}
	
		// When no catalog added any text, a placeholder em holding &nbsp; is returned instead of
		// the wrapped output.
		if (StringUtils.isEmptyStringBuffer(outSb)){
			return new StringBuffer("<em class=\"r01srItemTypoDet\">&nbsp;</em>");
		}
		
		// fin del documento
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
	}
}
