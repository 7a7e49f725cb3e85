package com.solmevo.r01m.searchengine.formatters.html.searchResult.customized;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoServiciosFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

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
public class R01MDefSearchResultItemGazteInformazioaTypoConvocatoriaFormatter
     extends R01MDefSearchResultItemTypoServiciosFormatter	{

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
	 * Ignores both the item and the parent's id, so the suffix is always "_gazteinformazioa". The
	 * span class written by composeTypoInfo is therefore always "r01srItem_gazteinformazioa",
	 * whatever the typology.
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
	 * Produces the same markup as the other GazteInformazioa formatters, but with the fixed id
	 * from obtainTypoId. This method is final. A null item gives EMPTY_TEXT ("show nothing"), and
	 * an item with no typology gives an empty em placeholder.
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
				// The span tag stays open so the class attribute can be added before its closing
				// '>'.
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
	 * Lists up to three entries, in this order: sponsor, deadline, place. The item must not be
	 * null, because only its metadata map is checked. A missing map counts as all three values
	 * absent.
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		// Define an empty string buffer
		StringBuffer outSb = new StringBuffer(200);
		// Get the metadata required
		String endDate = item.getDocumentMetaData() == null ? null : item.getDocumentMetaData("callEndDate");
		String sponsor = item.getDocumentMetaData() == null ? null : item.getDocumentMetaData("callSponsor");
		String where = item.getDocumentMetaData() == null ? null : item.getDocumentMetaData("callWhere");
		// Begin with the main container
		outSb.append("\t\t\t<div class='r01srTypoDetails'>\r\n <ul>");
		// Each label key is LABEL_REF plus a suffix, for example "gazteinformazioa.convoca". It is
		// looked up among the "searchEngineResources" literals for lang. The value itself is
		// written as is between ENDLABEL and ENDLIST.
		if (sponsor != null) {
			// Begin with the sponser item literal
			outSb.append(BEGINLIST).append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang, LABEL_REF + ".convoca")).append(ENDLABEL);
			// Append sponsor
			outSb.append(sponsor);
			// Close value tag and list item tag
			outSb.append(ENDLIST);
		}
		// The stored date is parsed with the search-result formats and rewritten in the
		// presentation format for lang, so the raw metadata string never reaches the output.
		if (endDate != null) {
			// Begin with the deadline item literal
			outSb.append(BEGINLIST).append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang, LABEL_REF + ".plazo")).append(ENDLABEL);
			// Get the date in the presentation format
			Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			outSb.append(DateUtils.getDateLanguageFormated(endDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			// Close value tag and list item tag
			outSb.append(ENDLIST);
		}
		if (where != null) {
			// Begin with the address item literal
			outSb.append(BEGINLIST).append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang, LABEL_REF + ".donde")).append(ENDLABEL);
			// Append adress value
			outSb.append(where);
			// Close value tag and list item tag
			outSb.append(ENDLIST);
		}
		// Close main container and return string buffer
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		// The opening em is inserted at position 0 only after the list is built. The result is <em
		// class="r01srItemTypoDet"><div class='r01srTypoDetails'><ul>...</ul></div></em>.
		outSb.append("</ul>\r\n</div>\r\n</em>");
		// If no value is present, the built wrapper is discarded and EMPTY_TEXT is returned, so an
		// empty list is never shown.
		if (endDate == null && sponsor == null && where == null){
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
