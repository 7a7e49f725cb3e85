/*
 * Formats search results of the telematic channel typology on top of the services formatter. The
 * typo id is suffixed with the type oid, and composeTypoInfo uses that id as a CSS class suffix on
 * a marker span. composeTypoDetails picks a CSS class from the item's typology. For typed items it
 * adds an access link to the serviceUrl metadata plus an optional localized literal, chosen
 * through the inherited _literales lookup for the aplicType metadata.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoServiciosFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Formatter para la typo Canal Telemático en un conjunto de resultados de búsqueda
 */
public class R01MDefSearchResultItemTypoCanalTelematicoFormatter
	 extends R01MDefSearchResultItemTypoServiciosFormatter {
/*--------------------------------------------------------------------------*
    * Métodos                                                                *
    *-------------------------------------------------------------------------*/
	/**
	 * {@inheritDoc}
	 * @param lang
	 * @param item
	 * @return el id de la typo que se está mostrando del resultado de búsqueda
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#obtainTypoId(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	
	@Override
	public String obtainTypoId(final String lang,
							   final R01MSearchResultItem item) {		
		StringBuffer sb = new StringBuffer(100);
		sb.append(super.obtainTypoId(lang, item));
		// Result is parent id, underscore, type oid, so A and B give A_B; the content typology
		// must be non-null.
		sb.append("_");
		sb.append(item.getContentTypology().getTypeOid());
		return sb.toString();		
	}
	
	/**
	 * {@inheritDoc}
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#composeTypoInfo(String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public StringBuffer composeTypoInfo(final String lang,
  									final R01MSearchResultItem item) {
		if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		// Checked before obtainTypoId, which dereferences the content typology and would fail on
		// null.
		if (item.getContentTypology() == null) return new StringBuffer("<em>&nbsp;</em>\r\n");

		String typoId = this.obtainTypoId(lang,item);
		final StringBuffer typoInfo = new StringBuffer();
		typoInfo.append("<em><span");
		// The id is computed again here rather than reusing typoId; with id A_B the opening tag
		// becomes span class='r01srItemA_B'.
		if (!StringUtils.isEmptyString(typoId)) typoInfo.append(" class='r01srItem").append(this.obtainTypoId(lang,item)).append("'");
		typoInfo.append('>');
		// The span only gets &nbsp; content when a type oid exists, so a typed item yields
		// <em><span class='r01srItemA_B'>&nbsp;</span></em>.
		if (item.getContentTypology().getTypeOid() != null) typoInfo.append("&nbsp;");
			
		// el </span> de la typología (r01srItemTypo)
		typoInfo.append("</span></em>");
		return typoInfo;
	}
	
	
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										final R01MSearchResultItem item) {
		final StringBuffer outSb = new StringBuffer(50);
		
		String cls = "";
		// type starts as an empty string, not null, so every branch except the typed one leaves it
		// non-null and the span is still produced.
		String type = "";
		String familia= "";//familyOid
		StringBuffer outSb2 = new StringBuffer(50);
		// No typology gives TypoNoTypo; a family oid without type oid gives Typo_ plus the family
		// oid; a type oid gives Typo_canaltelematico; anything else gives TypoNoTypo.
		if (item.getContentTypology() == null) 
		  cls = "TypoNoTypo";
		else if ((item.getContentTypology().getTypeOid() == null) && (item.getContentTypology().getFamilyOid() != null)){
			cls = new StringBuffer().append("Typo_").append(item.getContentTypology().getFamilyOid()).toString();
		}
		else if (item.getContentTypology().getTypeOid() != null) {
			cls = "Typo_canaltelematico";
			// type becomes null when the item has no metadata map or no aplicType value, which
			// suppresses the whole span and leads to EMPTY_TEXT below.
			type = item.getDocumentMetaData() != null ? item.getDocumentMetaData("aplicType") : null;
			familia="canaltelematico";
			// The link text comes from the literal servicios_canaltelematico.acceso and the href
			// is the serviceUrl metadata as stored.
			outSb2.append("<a href='")
				  .append(item.getDocumentMetaData("serviceUrl"))
				  .append("'>")
				  .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"servicios_" + familia + ".acceso"))
				  .append("</a>");
		}
		else cls = "TypoNoTypo"; 

		if (type != null){
			outSb.append("<span class=\"r01srItem");
			outSb.append(cls);
			outSb.append("\">");
			if (outSb2.length() > 0){
				outSb.append(outSb2);
			}
			
			// Key is servicios_, the family, a dot and whatever _literales maps type to; for
			// untyped items familia is empty, so the key starts servicios_. directly.
			final String familyLiteral = R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"servicios_"+ familia + "." + _literales.get(type));
			// An empty literal omits the parentheses, leaving only the link, if any, inside the
			// span.
			if (!StringUtils.isEmptyString(familyLiteral)) {
				outSb.append(" (");
				outSb.append(familyLiteral);
				outSb.append(")");
			}
			outSb.append("</span>");
		}
		
		// Only empty when the span was skipped; otherwise the output looks like <em
		// class="r01srItemTypoDet"><span class="r01srItemTypo_canaltelematico"><a
		// href='url'>text</a> (literal)</span></em>.
		if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb;
	}

}
