package com.solmevo.r01m.searchengine.formatters.html.contentlist.customized;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoServiciosFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;

/**
 * Motor de búsqueda: personalización del formateador de la lista de resultados
 */
public class R01MContentListTypoGazteInformazioaConvocatoriaFormatter
	 extends R01MContentListSearchResultItemTypoServiciosFormatter {
	/**
	 * Obtiene el id de la tipología de contenido para poner como clase
	 * en el contenedor del nombre de la tipología de contenido
	 * @param lang el lenguaje
	 * @param resultItem el resultado
	 * @return un String
	 */
	@Override
	public String obtainTypoId(final String lang,
					  		   final R01MSearchResultItem resultItem) {
		// The suffix is fixed for every item and language. With the prefix it gives the class
		// r01gCLItemTypo_gazteinformazioa.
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
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		// The description is always empty. The shared static buffer is returned, so callers must
		// not append to it.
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
			// Without a typology, only a placeholder em is emitted, with no div and no author
			// line.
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
					// The class attribute is written only for a non-empty id. Otherwise the span
					// is left bare.
					if (!StringUtils.isEmptyString(typoId)) {
						typoInfo.append(" class='r01gCLItemTypo");

						typoInfo.append(typoId);

						typoInfo.append('\'');
					}
				typoInfo.append('>');
				// The typology text is a directive built from the cluster, family and type OIDs,
				// written without escaping.
				typoInfo.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),
																				       item.getContentTypology().getFamilyOid(),
																				       item.getContentTypology().getTypeOid()));
				typoInfo.append("</span></em>\t</div>\r\n");
				// The author line appears only for a non-null author. Its text is escaped because
				// it is arbitrary data.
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
		// text must not be null. The 16 extra characters leave room for a few entities before the
		// buffer grows.
		StringBuffer outSb = new StringBuffer(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': outSb.append("&lt;"); break;
				case '>': outSb.append("&gt;"); break;
				case '&': outSb.append("&amp;"); break;
				case '"': outSb.append("&quot;"); break;
				// Both quote kinds are encoded, so the text can sit inside either kind of quoted
				// attribute.
				case '\'': outSb.append("&#39;"); break;
				default: outSb.append(c);
			}
		}
		return outSb.toString();
	}
}
