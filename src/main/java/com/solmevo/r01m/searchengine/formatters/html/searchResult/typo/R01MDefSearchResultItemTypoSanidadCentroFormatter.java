package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01m.config.objects.formatters.R01MFormatterClassConfig;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoSanidadUbicacionFormatter;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.urlreferencer.R01MUrlReferenceUtils;

/**
 * <p>
 * Formateador de los items de la categoría de sanidad (centro médico)
 * </p>
 */
public class R01MDefSearchResultItemTypoSanidadCentroFormatter extends R01MDefSearchResultItemTypoSanidadUbicacionFormatter {

	/**
	 * Devuelve el StringBuffer (html) con los detalles de catalogación del item
	 * de resultados.
	 * 
	 * @param contextLanguage
	 *            String con el código del idioma del contexto
	 * @param searchResultItem
	 *            Objeto con los datos del item de búsqueda
	 * @return StringBuffer con el html del ítem.
	 */
	@Override
	public StringBuffer composeTypoDetails(final String contextLanguage, final R01MSearchResultItem searchResultItem) {
		// -- Comprobamos que estén completos los metadatos
		if (searchResultItem.getDocumentMetaData() == null) return null;

		StringBuffer outSb = new StringBuffer(73);

		// -- Citamos el id de la tipología y el html del campo de categoría con
		// el que se va a representar.
		String tipo = super.obtainTypoId(contextLanguage, searchResultItem);
		// Both wrappers take their CSS class from the typology id. With an id "X", the classes are
		// "r01srItemX" and "r01srItemXCat". The two divs opened here are closed together at the
		// end.
		outSb.append("<div class=\"r01srItem").append(tipo).append("\">\n").append("<div class=\"r01srItem").append(tipo).append("Cat\">\n");

		// Family details go before the centre links, so inside the category block the links always
		// come last.
		outSb.append(this._composeFamilyDetails(contextLanguage, searchResultItem));
		outSb.append(_composeTypoSanidadCentroDetails(contextLanguage, searchResultItem));

		// Closes the category div first and the item div second, the reverse of the order they
		// were opened in.
		outSb.append("</div>\n").append("</div>\n");

		return outSb;
	}

	/**
	 * Devuelve el StringBuffer (html) con los detalles de catalogación del item
	 * de resultados de información de un centro sanitario.
	 * 
	 * @param contextLanguage
	 *            String con el código del idioma del contexto
	 * @param searchResultItem
	 *            Objeto con los datos del item de búsqueda
	 * @return StringBuffer con el html del ítem.
	 */
	private StringBuffer _composeTypoSanidadCentroDetails(final String contextLanguage, final R01MSearchResultItem searchResultItem) {
		StringBuffer outSb = new StringBuffer(50);
		String family = searchResultItem.contentTypology.getFamilyOid();
		String tipo = super.obtainTypoId(contextLanguage, searchResultItem);

		R01MContentFamily familyConfig = null;
		R01MFormatterClassConfig formatterClassConfig = null;

		// -- Propiedades de la familia.
		try {
			familyConfig = R01MClientFactory.getTypologyConfigAPI().getFamilyConfig(family);

			// The formatter config is looked up under the family oid with ".family" appended. If
			// loading fails with a config error, formatterClassConfig stays null and the
			// appointment link is written with an empty href.
			formatterClassConfig = (R01MFormatterClassConfig) familyConfig.getSearchEngineFormattersConfig().get(new StringBuffer().append(family).append(".family").toString());
		} catch (R01MConfigLoadException e) {
			// -- No se capturan los errores
		}

		String urlCitaPrevia = "";
		if (formatterClassConfig != null && formatterClassConfig.getParams() != null) {
			// The appointment URL is chosen per language: for language "es" the param key is
			// "urlCitaPrevia_es". If the param is missing, the empty default is kept.
			Object urlCitaPreviaParam = formatterClassConfig.getParams().get(new StringBuffer().append("urlCitaPrevia_").append(contextLanguage).toString());
			if (urlCitaPreviaParam != null) urlCitaPrevia = urlCitaPreviaParam.toString();
		}

		// -- Enlaces.
		/*
		 * - Enlace al detalle. - Cita previa.
		 */
		if (searchResultItem.getContentTypology().getTypeOid() != null) {
			// Both links are written only when the item has a type oid; otherwise the buffer comes
			// back empty. The detail URL has its spaces encoded, but the appointment URL is
			// written exactly as configured.
			outSb.append("<div class=\"r01srItemDocLink\">\n").append("<a class=\"r01srlink").append(tipo).append("VerDetalle\" href=\"").append(R01MUrlReferenceUtils.encodeUrlSpaces(R01MSearchResultItemFormatterUtils.composeItemURL(searchResultItem, this._formatterPrefs)))
					.append("\">").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", contextLanguage, "sanidad_ubicacion.verDetalle")).append("</a>\n")
					.append("</div>\n").append("<div class=\"r01srItemDocLink\">\n").append("<a class=\"r01srlink").append(tipo).append("CitaPrevia\" href=\"").append(urlCitaPrevia).append("\">")
					.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", contextLanguage, "sanidad_ubicacion.citaPrevia")).append("</a>\n").append("</div>\n");
		}

		return outSb;
	}
}

/*
 * @(#) R01MDefSearchResultItemTypoSanidadCentroFormatter
*/
