/*
 * Renders a services content-list entry as a title div whose classes are r01gCLItemDocLink and
 * r01gCLItem followed by the item's typology id. A typo-details div follows when the details are
 * non-empty after their &nbsp; entities become spaces. It also holds a static table from sixteen
 * string codes to literal key names, which is filled once when the class loads.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

import java.util.HashMap;
import java.util.Map;

public class R01MContentListSearchResultItemTypoServiciosFormatter
    extends R01MDefContentListItemTypoDefaultFormatter {

	
	/**
	 * A raw map shared by every instance and subclass, with code strings as keys and literal names
	 * as values. The static block below fills it before any instance exists.
	 */
	protected static Map _literales = new HashMap();
	static {
		_literales.put("5036","solicitud");
		_literales.put("5037","carta");
		_literales.put("5038","comunicacionAdmin");
		_literales.put("5039","consulta");
		_literales.put("5040","denuncia");
		_literales.put("5041","desistimiento");
		_literales.put("5042","justificante");
		_literales.put("5043","reclamacion");	     
		_literales.put("5044","recurso");
		_literales.put("5045","renuncia");
		_literales.put("5046","testamento");
		_literales.put("5047","datosAviso");
		_literales.put("5048","datosNoti");
		_literales.put("5049","aceptacion");
		_literales.put("5028","tramite");
		_literales.put("5029","servicio");
	}

	public StringBuffer composeDocument(final String lang,
			                            final R01MSearchResultItem item,
			                            final int numItems,
			                            final boolean allItemsAreAttachmentFiles,
			                            final StringBuffer docTitle,
			                            final StringBuffer docDescription,
			                            final StringBuffer typoInfo,
			                            final StringBuffer typoDetails,
			                            final StringBuffer catalogDetails,
			                            final StringBuffer metaDataDetails){
		if (item == null) {
			// A null item returns the inherited EMPTY_TEXT buffer instead of building any markup.
			return EMPTY_TEXT;
		} else {
			// For a typology id T the class becomes "r01gCLItemT", so the opening tag reads
			// class="r01gCLItemDocLink r01gCLItemT".
			String cls = new StringBuffer().append("r01gCLItem").append(obtainTypoId(lang, item)).toString();
			StringBuffer sb = new StringBuffer(700);
			if (cls != null && cls.length() > 0)
				sb.append("<div class=\"r01gCLItemDocLink ").append(cls).append("\">");
			else
				sb.append("<div class=\"r01gCLItemDocLink\">");
			sb.append(docTitle).append("</div>");

			if (typoDetails != null) {
				// The replacement is applied to typoDetails itself, before the emptiness test, so
				// the test sees the text with spaces where the entities were.
				StringUtils.replaceAll(typoDetails, "&nbsp;", " ");
				if (!StringUtils.isEmptyStringBuffer(typoDetails)) {
					sb.append("<div class=\"r01CLItemTypoDet\">")
					.append(typoDetails)
					.append("</div>");
				}
			}

			return sb;
		}
	}
}
