package com.solmevo.r01m.searchengine.formatters.html.searchResult.customized;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEventsFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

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
public class R01MDefSearchResultItemGazteInformazioaTypoEventsFormatter
     extends R01MDefSearchResultItemTypoEventsFormatter {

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
	 * Always returns "_gazteinformazioa", whatever the item or typology, so the span class in
	 * composeTypoInfo is always "r01srItem_gazteinformazioa".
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
	 * This method is final and shares its markup with the other GazteInformazioa formatters. A
	 * null item gives EMPTY_TEXT ("show nothing"), and a missing typology gives an empty em
	 * placeholder.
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
				// The span is not closed here, so the class attribute can still go inside the tag.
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
	 * Reads the event keys and lists sponsor, deadline and place in that order. The item must not
	 * be null, since only its metadata map is checked. A missing map makes all three values null.
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		// Define an empty string buffer
		StringBuffer outSb = new StringBuffer(200);
		// Get the metadata required
		String endDate = item.getDocumentMetaData() == null ? null : item.getDocumentMetaData("eventEndDate");
		String sponsor = item.getDocumentMetaData() == null ? null : item.getDocumentMetaData("eventSponsor");
		String where = item.getDocumentMetaData() == null ? null : item.getDocumentMetaData("eventWhere");
		// Begin with the main container
		outSb.append("\t\t\t<div class='r01srTypoDetails'>\r\n <ul>");
		// Labels come from "searchEngineResources" in lang, for example the key
		// "gazteinformazioa.convoca". The metadata value is written HTML-escaped inside the em.
		if (sponsor != null) {
			// Begin with the sponser item literal
			outSb.append(BEGINLIST).append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang, LABEL_REF + ".convoca")).append(ENDLABEL);
			// Append sponsor
			outSb.append(StringEscapeUtils.escapeHtml(sponsor));
			// Close value tag and list item tag
			outSb.append(ENDLIST);
		}
		// The end date is converted from the search-result formats into the lang presentation
		// format before it is shown.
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
			outSb.append(StringEscapeUtils.escapeHtml(where));
			// Close value tag and list item tag
			outSb.append(ENDLIST);
		}
		// Close main container and return string buffer
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		// The wrapper em is prepended only once the list is complete, giving <em
		// class="r01srItemTypoDet"><div ...><ul>...</ul></div></em>.
		outSb.append("</ul>\r\n</div>\r\n</em>");
		// When all three values are null, the finished wrapper is replaced by EMPTY_TEXT, so no
		// empty list is output.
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
