/*
 * Picks the CSS typology id and the date details for contracting notices, based on the
 * "contratacion_estado_tramitacion" status code in the item's metadata. obtainTypoId and
 * composeTypoDetails each run their own status mapping, and the two mappings are not identical.
 * The details show the document's publication date inside a span whose class comes from the mapped
 * typology.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant.R01MContentListSearchResultItemTypoProceduresFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

public class R01MContentListTypoAnuncioContratacionFormatter 
	 extends R01MContentListSearchResultItemTypoProceduresFormatter { 

	public String obtainTypoId(final String lang,
							   final R01MSearchResultItem item) {
		// An empty status or an unlisted code keeps this default class.
		String cls = "Typo_procedimientos_administrativos";
		//estados de tramitacion:
		//	AP	
		//	AT	
		//	AL	
		//	AC	
		//	AD	
		//	DE	
		//	HI	
		//	FO	
		
		String prcStatus = item.getDocumentMetaData("contratacion_estado_tramitacion");
		String prcStatusAdjudicacion = item.getDocumentMetaData("contratacion_adjudicacion");
		
		if (!StringUtils.isEmptyString(prcStatus)) {
			if ("AP".equals(prcStatus)){
				cls = "Typo_contratacion_anuncio_previo";
			}else if ("AT".equals(prcStatus)){
				cls = "Typo_contratacion_alerta_temprana";
			}else if ("AL".equals(prcStatus)){
				cls = "Typo_contratacion_plazo";
			}else if ("AC".equals(prcStatus)){
				cls = "Typo_contratacion_cerrado";
			}else if ("AD".equals(prcStatus)){
				// Only "AD" also reads "contratacion_adjudicacion". A value of "2" gives
				// Typo_contratacion_adjudicado. Any other value, or no value, gives the
				// provisional class. For example, "AD" with "1" gives
				// Typo_contratacion_adjudicacion_provisional.
				if (!StringUtils.isEmptyString(prcStatusAdjudicacion)) {
					cls = "Typo_contratacion_adjudicacion_provisional";
					if ("2".equals(prcStatusAdjudicacion)) {
						cls = "Typo_contratacion_adjudicado";
					}else {
						cls = "Typo_contratacion_adjudicacion_provisional";
					}
				}else {
					cls = "Typo_contratacion_adjudicacion_provisional";
				}
			}else if ("DE".equals(prcStatus)){
				cls = "Typo_contratacion_desistimiento";
			}else if ("HI".equals(prcStatus)){
				cls = "Typo_contratacion_historico";
			}else if ("FO".equals(prcStatus)){
				cls = "Typo_formalizacion_contrato";
			}
		}
		return(cls);
	}
	@Override
	public StringBuffer composeTypoDetails(final String lang,
								     		final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50);
		String estado = "";
		String tipo = "Typo_procedimientos_administrativos";
		//estados de tramitacion:
		//	AP	
		//	AT	
		//	AL	
		//	AC	
		//	AD	
		//	DE	
		//	HI	
		//	FO	
		estado = item.getDocumentMetaData("contratacion_estado_tramitacion");
		// Here "AC" maps to Typo_contratacion_anuncio_estudio, and "AD" always maps to the
		// provisional class, whatever the adjudication metadata holds.
		if (!StringUtils.isEmptyString(estado)) {
			if ("AP".equals(estado)){
				tipo = "Typo_contratacion_anuncio_previo";
			}else if ("AT".equals(estado)){
				tipo = "Typo_contratacion_alerta_temprana";
			}else if ("AL".equals(estado)){
				tipo = "Typo_contratacion_plazo";
			}else if ("AC".equals(estado)){
				tipo = "Typo_contratacion_anuncio_estudio";
			}else if ("AD".equals(estado)){
				tipo = "Typo_contratacion_adjudicacion_provisional";
			}else if ("DE".equals(estado)){
				tipo = "Typo_contratacion_desistimiento";
			}else if ("HI".equals(estado)){
				tipo = "Typo_contratacion_historico";
			}else if ("FO".equals(estado)){
				tipo = "Typo_formalizacion_contrato";
			}
		}
		Date fechaPublicacionDate = null;
		// The publication date string is parsed against the search-result date formats. It is then
		// re-rendered below in the presentation format for the language.
		if (!StringUtils.isEmptyString(item.getDocumentMetaData("contratacion_fecha_de_publicacion_documento"))){
			fechaPublicacionDate = DateUtils.getDateFromLanguageFormatedString(item.getDocumentMetaData("contratacion_fecha_de_publicacion_documento"),
																		  null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		}	
		// When there is no parsable publication date, a plain empty buffer is returned, so no
		// wrapper is emitted even if the status is known.
		if (fechaPublicacionDate == null )
			return(new StringBuffer());
		else {
			
			// The span class is "r01srItem" plus the mapped typology. For example, status "AL"
			// gives r01srItemTypo_contratacion_plazo.
			String typoInfo = new StringBuffer().append("<em class=\"r01srItemTypoDet\"><span class=\"r01srItem").append(tipo).append("\">").toString();
			outSb.insert(0,typoInfo);
			if (fechaPublicacionDate != null)
				outSb.append(DateUtils.getDateLanguageFormated(fechaPublicacionDate,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			outSb.append("</span></em>");
			return(outSb);
		}
	}

}
