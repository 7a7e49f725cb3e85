package com.solmevo.r01m.searchengine.formatters.html.contentlist.customized;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoEventsFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

/**
 * Motor de búsqueda: personalización del formateador de la lista de resultados
 */
public class R01MContentListTypoGazteInformazioaEventsFormatter
	 extends R01MContentListSearchResultItemTypoEventsFormatter {
	/**
	 * Obtiene el id de la tipología de contenido para poner como clase
	 * en el contenedor del nombre de la tipología de contenido
	 * @param lang el lenguaje
	 * @param resultItem el resultado
	 * @return un String
	 */
	@Override
	public final String obtainTypoId(final String lang,
									 final R01MSearchResultItem resultItem) {
		// The same suffix is returned for every event, whatever the language or typology, giving
		// the class r01gCLItemTypo_gazteinformazioa.
		StringBuffer outSb = new StringBuffer(100);
			outSb.append("_gazteinformazioa");
		return outSb.toString();
	}
	/**
	 * Compone el contenedor para la descripción del documento
	 * @param lang el lenguaje
	 * @param item el resultado
	 * @return un buffer
	 */
	@Override
	public final StringBuffer composeDocumentDescription(final String lang,
													     final R01MSearchResultItem item) {
		// Events never show a description. The shared static EMPTY_TEXT buffer is returned and
		// must not be modified.
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	/**
	 * Compone el contenedor de información adicional de la tipología de contenido
	 * @param lang el lenguaje
	 * @param item el resultado
	 * @return un buffer
	 */
	@Override
	public final StringBuffer composeTypoInfo(final String lang,
											  final R01MSearchResultItem item) {
		StringBuffer typoInfo;
		if (item == null) {
			typoInfo = R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		}
		else {
			// A missing typology yields only the em placeholder, and the author is skipped.
			if (item.getContentTypology() == null) {
				typoInfo = new StringBuffer("<em>&nbsp;</em>\r\n");	
			}
			else {
				String typoId = obtainTypoId(lang,
									         item);

				typoInfo = new StringBuffer(24);
							
				//_______________________________________________________________________________
				// Tipología del contenido
				//_______________________________________________________________________________
				typoInfo.append("<div><em><span"); 
					// An empty typo id leaves the span without a class attribute.
					if (!StringUtils.isEmptyString(typoId)) {
						typoInfo.append(" class='r01gCLItemTypo");

							typoInfo.append(typoId);

						typoInfo.append('\'');
					}
				typoInfo.append('>');
				// The directive comes from the three typology OIDs and is appended as it stands,
				// without escaping.
				typoInfo.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),
																				       item.getContentTypology().getFamilyOid(),
																				       item.getContentTypology().getTypeOid()));
				typoInfo.append("</span></em>\t</div>\r\n");
				// The author block is added only when an author exists. Its value is escaped
				// before it goes into the markup.
				if (item.getDocumentAuthor() != null) {
					typoInfo.append("<div class=\"gazteinformazioa\"><em><span>");
					typoInfo.append(_escapeHtml(String.valueOf(item.getDocumentAuthor())));	
				typoInfo.append("</span></em>\t</div>\r\n");
				}
				
			}
		}
		return typoInfo;
	}
	/**
	 * Codifica los caracteres especiales html de un texto
	 * @param text el texto
	 * @return el texto codificado
	 */
	private static String _escapeHtml(final String text) {
		// A null text would fail here, which the author null check prevents. The 16 spare
		// characters absorb some entity growth.
		StringBuffer outSb = new StringBuffer(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': outSb.append("&lt;"); break;
				case '>': outSb.append("&gt;"); break;
				case '&': outSb.append("&amp;"); break;
				case '"': outSb.append("&quot;"); break;
				// Encoding the single quote as well as the double quote lets the result go inside
				// attributes quoted either way.
				case '\'': outSb.append("&#39;"); break;
				default: outSb.append(c);
			}
		}
		return outSb.toString();
	}


}
