package com.solmevo.r01m.searchengine.formatters.html.searchResult.customized;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * <pre class='brush:java'>
 * 	COMPORTAMIENTO GENERAL DE LOS FORMATTERS
 * 	========================================
 * 	- Si el método composeXXXX devuelve un "" que significa "NO HAY. NO LO MUESTRES"
 * 	- El método composeXXXX es responsable de construir todo el texto:
 * 		- El inicio de la definición, ie: <div class='r01srDetails'>: esto se consigue llamando al método
 * 												obtainBeginOfXXXX
 * 		- Cuerpo del texto
 * 		- La etiqueta de cierre (ie: el <div>) llamando al método obtainEndOfXXXX
 * 	CASOS TIPICOS DE USO
 * 	====================
 *  - Obtener el HREF: sobreescribir obtainTitleHREF
 *  - Obtener el texto del HREF: sobreescribir composeTitlePlainText
 *  - Añadir CSSs específicos a un bloque o a un elemento:
 *  	- implementar getExtraClasses() que devuelve un string adecuado para ser insertado en el atributo class="" de las etiquetas HTML
 *  - Componer un detalle en concreto:
 *  	- llamar a obtainBeginOfXXX()
 *  	- componer lo que se quiera
 *  	- llamar a obtainEndOfXXX()
 * </pre>
 */
public class R01MDefSearchResultItemGazteInformazioaTypoInformacionFormatter
     extends R01MDefSearchResultItemTypoDefaultFormatter	{

	/** The begin of the item ( a <li> tag ) */
	private static final String BEGINLIST = "<li><span class='r01srItemLiteral'>";
	
	/** The begin of the item's value (a <em> tag ) */
	private static final String ENDLABEL = ":&nbsp;</span><em>";
	
	/** The end of the item ( a <li> tag ) */
	private static final String ENDLIST = "</em></li>\r\n";
	
	/** The generic Service engine search code's reference to obtain literals */
	private static final String SEARCH_REF = "searchEngineResources";
	
	/** This is my i18n prefix */
	private static final String LABEL_REF = "gazteinformazioa";

	/**
	 * The suffix is fixed as "_gazteinformazioa" and does not depend on the item, giving the span
	 * class "r01srItem_gazteinformazioa".
	 */
	@Override
	public String obtainTypoId(final String lang,
	   		   				   final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(100);
		// El estilo es fijo, independiente del tipo
		outSb.append('_').append("gazteinformazioa");
		return outSb.toString();
	}

	@Override
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		// no description should appear in this case
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
			   								  final R01MSearchResultItem item) {
		// no catalog details should appear in this case
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	/**
	 * This method is final. A null item returns EMPTY_TEXT ("show nothing"), and an item without a
	 * typology returns an empty em placeholder.
	 */
	@Override
	public final StringBuffer composeTypoInfo(final String lang,
											  final R01MSearchResultItem item) {
		StringBuffer typoInfo;
		if (item == null) {
			typoInfo = R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		}
		else {
			if (item.getContentTypology() == null) {
				typoInfo = new StringBuffer("<em>&nbsp;</em>\r\n");
			}
			else {
				// calculo dinamico del estilo
				final String typoId = obtainTypoId(lang,
												   item);
				// contruyo el campo mas habitual del result item, que tipologia
				// tiene
				typoInfo = new StringBuffer(24);
				// The span is left open so the optional class attribute is written before the
				// closing '>'.
				typoInfo.append(
						  "<div>"
						+ "<em>"
						+ "<span");
								if (!StringUtils.isEmptyString(typoId)) {
									typoInfo.append(" class='r01srItem")
											.append(typoId)
											.append('\'');
								}
				typoInfo.append(
						  '>'
						+ R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),
								  												 item.getContentTypology().getFamilyOid(),
								  												 item.getContentTypology().getTypeOid())
						+ "</span>"
						+ "</em>"
						+ "\t</div>\r\n");
				if (item.getDocumentAuthor() != null) {
					typoInfo.append(  "<div class=\"gazteinformazioa\">"
									+ "<em>"
									+ "<span>")
							.append(item.getDocumentAuthor())
							.append(  "</span>"
									+ "</em>"
									+ "\t</div>\r\n");
				}
			}
		}
		return typoInfo;
	}

	/**
	 * Shows a single entry, the place, read from the "dataWhere" metadata key. The item must not
	 * be null, because only the metadata map is checked. A missing map is treated as no place.
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		// Define an empty string buffer
		StringBuffer outSb = new StringBuffer(200);
		// Get the metadata required
		String where = item.getDocumentMetaData() == null ? null : item.getDocumentMetaData("dataWhere");
		// Begin with the main container
		outSb.append("\t\t\t<div class='r01srTypoDetails'>\r\n <ul>");
		// The label key is "gazteinformazioa.donde", looked up in "searchEngineResources" for
		// lang. The value is appended HTML-escaped.
		if (where != null) {
			// Begin with the address item literal
			outSb.append(BEGINLIST).append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang, LABEL_REF + ".donde")).append(ENDLABEL);
			// Append adress value
			outSb.append(StringEscapeUtils.escapeHtml(where));
			// Close value tag and list item tag
			outSb.append(ENDLIST);
		}
		// Close main container and return string buffer
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		// The em wrapper is inserted at the front only after the list is built, so it encloses the
		// whole div.
		outSb.append("</ul>\r\n</div>\r\n</em>");
		// Without a place, the wrapper built above is dropped and EMPTY_TEXT is returned, meaning
		// the block is not shown.
		if (where == null){
			outSb = R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		}
		return outSb;
	}
	@Override
	public StringBuffer composeMetaDataDetails(final String lang,
			  								   final R01MSearchResultItem item) {
		// no metadata details should appear in this case
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}

	
}
