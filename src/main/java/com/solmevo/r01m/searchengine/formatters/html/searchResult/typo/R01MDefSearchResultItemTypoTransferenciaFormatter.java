package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoLegislacionFormatter;
import com.solmevo.r01m.utils.R01MConstants;

/**
 * Formateador de los items de búsqueda pertenecientes a normas de
 * transferencia.
 */
public class R01MDefSearchResultItemTypoTransferenciaFormatter extends R01MDefSearchResultItemTypoLegislacionFormatter {

	/**
	 * Devuelve el titulo del punto de acceso a la norma
	 * 
	 * @param contextLanguage
	 *            Idioma de contexto.
	 * @param searchResultItem
	 *            Item de búsqueda.
	 * @return Título para el documento
	 */
	public StringBuffer composeDocumentTitleText(final String contextLanguage, final R01MSearchResultItem searchResultItem) {
		// A non-empty "transferAutonomousRule" value takes precedence over the document name as
		// the title.
		if (!StringUtils.isEmptyString(searchResultItem.getDocumentMetaData("transferAutonomousRule"))) return new StringBuffer(searchResultItem.getDocumentMetaData("transferAutonomousRule"));

		return new StringBuffer(searchResultItem.getDocumentName() != null ? searchResultItem.getDocumentName() : "");
	}

	/**
	 * Devuelve el detalle de catalogación con el área de actuación del item.
	 * 
	 * @param contextLanguage
	 *            Idioma de contexto.
	 * @param searchResultItem
	 *            Item de búsqueda.
	 * @return Detalle de catalogación o EMPTY_TYPO si no hay ninguno.
	 */
	public StringBuffer composeCatalogDetails(final String contextLanguage, final R01MSearchResultItem searchResultItem) {
		StringBuffer outSb = new StringBuffer(100);

		// -- Estructura Área de actuación
		R01MSearchResultItemStructureCatalog organizacionAreaActuacionCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(searchResultItem,
				R01MConstants.FIXED_STRUCTURES.organizacionAreaActuacionStructOid, R01MConstants.FIXED_STRUCTURES.organizacionAreaActuacionRole);
		// Only the area-of-action structure is shown. It is written as a label directive built
		// from the structure oid, the catalog oid and the role, not as literal label text.
		if (organizacionAreaActuacionCat != null) outSb.append("<em class=\"r01srItemTypoDet\">").append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(organizacionAreaActuacionCat
				.getStructureOid(), organizacionAreaActuacionCat.getOid(), organizacionAreaActuacionCat.getRole())).append("</em>");

		// An item without that catalog returns the shared EMPTY_TYPO buffer instead of the empty
		// local one.
		return (StringUtils.isEmptyStringBuffer(outSb) ? R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TYPO : outSb);
	}
}

/*
 * @(#) R01MDefSearchResultItemTypoTransferenciaFormatter
 */
