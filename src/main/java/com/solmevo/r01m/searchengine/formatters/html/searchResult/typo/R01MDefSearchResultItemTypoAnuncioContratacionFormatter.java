/*
 * Renders public procurement announcements in search results, on top of the procedures formatter.
 * Two metadata values drive most of the output: "contratacion_estado_tramitacion", a two-letter
 * processing status, and "contratacion_adjudicacion", which is only read for status "AD".
 * obtainTypoId maps these values to a CSS class, and composeTypoDetails maps them to a localised
 * status label followed by the publication date. composeCatalogDetails lists up to five
 * fixed-structure catalogs as labelled list items. composeMetaDataDetails shows the file number
 * and the awarding authority's image, and its metadata text goes through the local _escapeHtml
 * helper first.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEventsFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoProceduresFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

/**
 * Clase formateadora de los anuncios de contratacion
 */
public class R01MDefSearchResultItemTypoAnuncioContratacionFormatter
		 extends R01MDefSearchResultItemTypoProceduresFormatter {

	@Override
	public String obtainTypoId(final String lang,
								  final R01MSearchResultItem item) {
		// This is the fallback class for an empty status or an unknown code. Unlike the other
		// typology formatters, this override never consults the inherited id.
		String cls = "Typo_procedimientos_administrativos";

		// Both values are read up front, but only the status chooses the branch; the award value
		// matters solely under "AD".
		String prcStatus = item.getDocumentMetaData("contratacion_estado_tramitacion");
		String prcStatusAdjudicacion = item.getDocumentMetaData("contratacion_adjudicacion");
		// Each status code maps to one class, except "AD". For "AD", the class is the awarded one
		// only when the award value is exactly "2", and the provisional-award one otherwise,
		// including when the value is empty or missing.
		if (!StringUtils.isEmptyString( prcStatus ) ) {
			if( "AP".equals( prcStatus) ){ cls = "Typo_contratacion_anuncio_previo"; }
			else if( "AT".equals( prcStatus ) ){ cls = "Typo_contratacion_alerta_temprana"; }
			else if( "AL".equals( prcStatus ) ){ cls = "Typo_contratacion_plazo"; }
			else if( "AC".equals( prcStatus ) ){ cls = "Typo_contratacion_cerrado"; }
			else if( "AD".equals( prcStatus ) ){ 
				if (!StringUtils.isEmptyString( prcStatusAdjudicacion ) ){
					cls = "Typo_contratacion_adjudicacion_provisional";
					if( "2".equals( prcStatusAdjudicacion) ){ cls = "Typo_contratacion_adjudicado"; }
					else { cls = "Typo_contratacion_adjudicacion_provisional"; }
				} else {
					cls = "Typo_contratacion_adjudicacion_provisional"; 
				}
			} else if( "DE".equals( prcStatus ) ){
				cls = "Typo_contratacion_desistimiento"; 
			} else if( "HI".equals( prcStatus ) ){
				cls = "Typo_contratacion_historico"; 
			} else if( "FO".equals( prcStatus ) ){
				cls = "Typo_formalizacion_contrato"; 
			}
		};
		return cls;
	}

	@Override
	public StringBuffer composeTypoDetails(final String lang,
									final R01MSearchResultItem item)
	 {

		StringBuffer outSb = new StringBuffer(30);

		// Without a publication date, the whole detail is a span holding just a non-breaking
		// space, so neither the status label nor the date is shown.
		String fechaPublicacion = "";
		// [1] - La fecha de publicación del documento
		fechaPublicacion = item.getDocumentMetaData("contratacion_fecha_de_publicacion_documento");
		
		String prcStatus = item.getDocumentMetaData("contratacion_estado_tramitacion");
		String prcStatusAdjudicacion = item.getDocumentMetaData("contratacion_adjudicacion");
		
		if (StringUtils.isEmptyString( fechaPublicacion ) ) {
			return new StringBuffer("<em class=\"r01srItemTypoDet\"><span class=\"r01srItemTypo_informacion\">&nbsp;</span></em>");
		}
		
		String typoInfo = "<em class=\"r01srItemTypoDet\"><span class=\"r01srItemTypo_informacion\">";
		// Inserting at position 0 of the still-empty buffer is the same as appending. The em and
		// span opened here are closed just before the method returns.
		outSb.insert(0, typoInfo);

		// [2] - Estado de tramitación
		if( "AP".equals( prcStatus) ){ 
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
										  "searchEngineResources",											
										  lang,
										  "anuncio_contratacion.AnuncioPrevio"));
		} else if( "AT".equals( prcStatus ) ){ 
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
					  "searchEngineResources",											
					  lang,
					  "anuncio_contratacion.AlertaTemprana")); 
		} else if( "AL".equals( prcStatus ) ){ 
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
					  "searchEngineResources",											
					  lang,
					  "anuncio_contratacion.PlazoAbierto")); 
		} else if( "AC".equals( prcStatus ) ){ 
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
					  "searchEngineResources",											
					  lang,
					  "anuncio_contratacion.EnEstudio")); 
		} else if( "AD".equals( prcStatus ) ){ 
			// As in obtainTypoId, award value "2" selects the definitive-award label and any other
			// value the provisional one.
			if( "2".equals( prcStatusAdjudicacion) ){ 
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
						  "searchEngineResources",											
						  lang,
						  "anuncio_contratacion.AdjudicacionDefinitiva")); 
			} else {
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
						  "searchEngineResources",											
						  lang,
						  "anuncio_contratacion.AdjudicacionProvisional")); 
			}
		} else if( "DE".equals( prcStatus ) ){
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
					  "searchEngineResources",											
					  lang,
					  "anuncio_contratacion.Desistimiento")); 
		} else if( "HI".equals( prcStatus ) ){
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
					  "searchEngineResources",											
					  lang,
					  "anuncio_contratacion.Historico")); 
		} else if( "FO".equals( prcStatus ) ){
			outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
					  "searchEngineResources",											
					  lang,
					  "anuncio_contratacion.FormalizacionContrato")); 
		}
		
		// This space separates the label from the date, and it is written even when no label was
		// added.
		outSb.append(" ");
		
		// [3] - Fecha de publicación
		Date fechaPublicacionDate = null;
		// The check repeats the one at the start of the method. The stored string is parsed with
		// no language against the search-result input formats, and the date is then written in the
		// request language using the presentation formats.
		if (!StringUtils.isEmptyString( item.getDocumentMetaData("contratacion_fecha_de_publicacion_documento") ) ){
			fechaPublicacionDate = 
				DateUtils.getDateFromLanguageFormatedString(item.getDocumentMetaData("contratacion_fecha_de_publicacion_documento"),
															null,
															R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			outSb.append( DateUtils.getDateLanguageFormated(fechaPublicacionDate,
					   									    lang,
					   									    R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS) );
		}

		// Closes the span and em opened by the insert at the top, so the fragment is balanced on
		// every path that gets this far.
		outSb.append("</span></em>");

		return outSb;
	}

	
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
											     final R01MSearchResultItem item) {

		StringBuffer outSb = new StringBuffer(100);
		
    	// Each catalog is looked up by a fixed structure oid and role. A null result means the
    	// item has no classification in that structure and its list item is left out.
    	R01MSearchResultItemStructureCatalog ambitoCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
					     R01MConstants.FIXED_STRUCTURES.ambitoGeograficoStructOid,
					     R01MConstants.FIXED_STRUCTURES.ambitoGeograficoRole);
    	R01MSearchResultItemStructureCatalog poderAdjudicadorCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
				     R01MConstants.FIXED_STRUCTURES.adjudicadorStructOid,
				     R01MConstants.FIXED_STRUCTURES.adjudicadorRole);
    	R01MSearchResultItemStructureCatalog organoContratacionCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
				     R01MConstants.FIXED_STRUCTURES.organoContratacionStructOid,
				     R01MConstants.FIXED_STRUCTURES.organoContratacionRole);
    	R01MSearchResultItemStructureCatalog mesaContratacionCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
				     R01MConstants.FIXED_STRUCTURES.mesasContratacionStructOid,
				     R01MConstants.FIXED_STRUCTURES.mesasContratacionRole);
    	R01MSearchResultItemStructureCatalog departamentoContratacionCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
				     R01MConstants.FIXED_STRUCTURES.departamentosStructOid,
				     R01MConstants.FIXED_STRUCTURES.departamentosStructRole); 	

    	// The list opens only if at least one of four catalogs is present: adjudicating power,
    	// contracting body, contracting table or department. A geographic-scope catalog on its own
    	// writes nothing at all.
    	if( mesaContratacionCat != null
    		|| poderAdjudicadorCat != null
    		|| organoContratacionCat != null 
    		|| departamentoContratacionCat != null ){
			outSb.append("\t\t\t\t\t\t<ul class='r01srItemContratacionCat'>\r\n"); 

	    	// List items are written in a fixed order: scope, adjudicating power, department,
	    	// contracting body, contracting table. Each item is a localised label, a colon with a
	    	// non-breaking space, and a structure-label directive for that catalog.
	    	if( ambitoCat != null ) {
				// [1.1] - Ambito geográfico
				outSb.append("\t<li>\r\n");
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
											  "searchEngineResources",
											  lang,
											  "item.procAmbito"));
				outSb.append(":&nbsp;</span>");
				outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(ambitoCat.getStructureOid(),
														   						  	      ambitoCat.getOid(),
														   						  		  ambitoCat.getRole()));
				
				outSb.append("\t\t\t\t\t\t\t</li>\r\n"); 
	    	}

	    	if( poderAdjudicadorCat != null ) {
				// [1.1] - Poder Adjudicador
				outSb.append("\t<li>\r\n");
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
												  "searchEngineResources",
												  lang,
												  "item.procPoderAdjudicador"));
				outSb.append(":&nbsp;</span>");
				outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(poderAdjudicadorCat.getStructureOid(),
														   						  	      poderAdjudicadorCat.getOid(),
														   						  		  poderAdjudicadorCat.getRole()));
				
				outSb.append("\t\t\t\t\t\t\t</li>\r\n"); 
	    	}

	    	if( departamentoContratacionCat != null ) {
				// [1.2] - Departamento de contratación
				outSb.append("\t<li>\r\n");
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
												  "searchEngineResources",
												  lang,
												  "item.procDepartamentoContratacion"));
				outSb.append(":&nbsp;</span>");
				outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(departamentoContratacionCat.getStructureOid(),
						   						  	      departamentoContratacionCat.getOid(),
						   						  		  departamentoContratacionCat.getRole()));
				outSb.append("\t\t\t\t\t\t\t</li>\r\n"); 
	    	}

	    	if( organoContratacionCat != null ) {
	    		// [1.3] - Órgano de contratacion
	    		outSb.append("\t<li>\r\n");
	    		outSb.append("<span class='r01srItemLiteral'>");
	    		outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
	    				"searchEngineResources",
	    				lang,
	    		"item.procOrganoContratacion"));
	    		outSb.append(":&nbsp;</span>");
	    		outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(organoContratacionCat.getStructureOid(),
	    				organoContratacionCat.getOid(),
	    				organoContratacionCat.getRole()));
				outSb.append("\t\t\t\t\t\t\t</li>\r\n"); 
	    	}

	    	if( mesaContratacionCat != null ) {
				// [1.4] - Mesa de contratación
				outSb.append("\t<li>\r\n");
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
												  "searchEngineResources",
												  lang,
												  "item.procMesaContratacion"));
				outSb.append(":&nbsp;</span>");
				outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(mesaContratacionCat.getStructureOid(),
														   						  	      mesaContratacionCat.getOid(),
														   						  		  mesaContratacionCat.getRole()));
				outSb.append("\t\t\t\t\t\t\t</li>\r\n"); 
	    	}
			outSb.append("\t\t\t\t\t\t</ul>\r\n");
    	}
		// The buffer is empty only when none of the four list-opening catalogs exists, because an
		// opened list always writes its ul tags. In that case the EMPTY_TYPO constant, reached
		// through the events formatter, is returned.
		if (StringUtils.isEmptyStringBuffer(outSb)) {
			return R01MDefSearchResultItemTypoEventsFormatter.EMPTY_TYPO;
		}    	
		return outSb;
	}

	@Override
	public StringBuffer composeMetaDataDetails(final String lang,
	        										final R01MSearchResultItem item) {

		StringBuffer outSb = new StringBuffer(500);

		// The file-number list is written only for a non-empty "contratacion_expediente" value.
		// The value is escaped before it goes into the element text.
		String exp = item.getDocumentMetaData("contratacion_expediente");
		if (!StringUtils.isEmptyString( exp ) ) {
			outSb.append("\t\t\t\t\t\t<ul>\r\n"); 
			outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDProcedureExpCode'><span class='r01srItemLiteral'>Exp:&nbsp;</span><span class='r01srItemShallowText'>");
			outSb.append(_escapeHtml(exp));
			outSb.append("</span></li>\r\n");
			outSb.append("\t\t\t\t\t\t</ul>\r\n");
		}
 
		// The image list is written in every case. The URL and title metadata are escaped before
		// going into attributes, and the title is used as both the alt and the title text.
		String imagenContratacion = item.getDocumentMetaData("contratacion_poder_adjudicador_url");
		String titleContratacion = item.getDocumentMetaData("contratacion_poder_adjudicador_titulo");

		outSb.append("\t\t\t\t\t\t<ul>\r\n"); 
		outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDProcedureExpCode'><img src=\"");
		outSb.append(_escapeHtml(imagenContratacion));
		outSb.append("\" alt=\"");
		outSb.append(_escapeHtml(titleContratacion));
		outSb.append("\" title=\"");
		outSb.append(_escapeHtml(titleContratacion));
		outSb.append("\"/></li>\r\n");
		outSb.append("\t\t\t\t\t\t</ul>\r\n");
		
		return outSb;
	}

	/**
	 * Replaces the five HTML-special characters with entities, so a"b<c becomes a&quot;b&lt;c.
	 * Null is returned unchanged. The ampersand is escaped too, so text such as "&lt;" is shown as
	 * written rather than read as an entity.
	 */
	private static String _escapeHtml(final String text) {
		if (text == null) {
			return null;
		}
		// The extra 16 characters of capacity leave room for a few entities before the builder
		// grows. The output is never shorter than the input, because each character maps to itself
		// or to a longer entity.
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
}
