package com.solmevo.r01m.searchengine.formatters.html.searchResult.customized;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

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
public class R01MDefSearchResultItemGazteInformazioaFormatter
     extends R01MDefSearchResultItemTypoDefaultFormatter {

	/**
	 * Builds the CSS suffix from the parent's id, the typology's type oid and a fixed tail. For
	 * example, a parent id "X" and type oid "T" give "X_T_gazteinformazioa". It reads the typology
	 * without a null check, so it relies on composeTypoInfo calling it only after the typology is
	 * known to be non-null.
	 */
	@Override
	public String obtainTypoId(final String lang,
							   final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(100);
		outSb.append(super.obtainTypoId(lang,
										item));
		outSb.append('_')
			 .append(item.getContentTypology().getTypeOid())
			 .append("_gazteinformazioa");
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
	 * This method is final, so subclasses cannot change this markup. A null item yields
	 * EMPTY_TEXT, which by the class contract means "show nothing". An item without a typology
	 * yields an empty em placeholder instead.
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
				// The span is left open, without '>', so the optional class attribute can be
				// written inside the tag before it is closed.
				typoInfo.append(
						  "<div>"
						+ "<em>"
						+ "<span");
								// If the id is empty, no class attribute is written and the span
								// stays bare.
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
				// When the author is present, it is appended as is in a second block after the
				// typology block.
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

	
}
