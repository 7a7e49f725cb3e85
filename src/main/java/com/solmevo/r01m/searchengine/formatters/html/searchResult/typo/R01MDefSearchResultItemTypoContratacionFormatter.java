/*
 * Renders contracting-procedure search results as HTML fragments, building on the inherited
 * procedures formatter. obtainTypoId maps the prcStatus metadata code to a CSS typology id.
 * composeTypoDetails prints the formatted end date, composeCatalogDetails lists up to five
 * structure catalogs as label directives, and composeMetaDataDetails lists an online-processing
 * link, the file number and a modification notice. Each method reads only the item's metadata and
 * localized literals and keeps no state between calls, so they can run in any order. The online
 * URL and the file number pass through _escapeHtml before they reach the markup.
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

public class R01MDefSearchResultItemTypoContratacionFormatter
     extends R01MDefSearchResultItemTypoProceduresFormatter {

    /**
     * Starts from the inherited id and replaces it only when prcStatus exactly equals one of six
     * codes. An empty or unrecognised status, such as "30", keeps the inherited id. Because equals
     * is used, " 21" with a leading space also keeps the inherited id.
     */
    @Override
    public String obtainTypoId(String lang,R01MSearchResultItem item) {
        String cls = super.obtainTypoId(lang,item);
        String prcStatus = item.getDocumentMetaData("prcStatus");
        if (!StringUtils.isEmptyString(prcStatus)){
            if(prcStatus.equals("11")){
                cls = "Typo_contratacion_anuncio_previo";
            }else if(prcStatus.equals("21")){
                cls = "Typo_contratacion_plazo";
            }else if(prcStatus.equals("22")){
                cls = "Typo_contratacion_cerrado";
            }else if(prcStatus.equals("23")){
                cls = "Typo_contratacion_adjudicacion_provisional";
            }else if(prcStatus.equals("24")){
                cls = "Typo_contratacion_adjudicado";
            }else if(prcStatus.equals("25")){
                cls = "Typo_contratacion_historico";
            }
        }

        return cls;
    }
     /**
      * Only an item with a non-empty prcStatus gets details: a localized end-date label followed
      * by the date reformatted for the language, wrapped in an em element.
      */
     @Override
     public StringBuffer composeTypoDetails(final String lang,final R01MSearchResultItem item) {
         StringBuffer outSb = new StringBuffer(30);

         String prcStatus = item.getDocumentMetaData("prcStatus");
         if (!StringUtils.isEmptyString(prcStatus)) {
        	 
     		 String endDate = item.getDocumentMetaData("prcEndDate");
     		 if (endDate!=null) {
     			// --- si la formatea, si la puede generar
     			Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,
     					   null,
     					   R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
     			// The date is parsed with the search-result formats and printed with the
     			// presentation formats, so stored and shown patterns may differ. A value matching
     			// none of the parse formats gives null, and nothing is appended.
     			if (endDat != null) {
     				      outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.fechaFin"));
     				      outSb.append("&nbsp;");
     			      outSb.append(DateUtils.getDateLanguageFormated(endDat,lang,
									          R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
     			}
     		 }

     		 // With a status but no usable end date the buffer is still empty here, so EMPTY_TYPO
     		 // is returned instead of an empty em element. For example, status "21" with an
     		 // unparseable date returns EMPTY_TYPO.
     		 if (StringUtils.isEmptyStringBuffer(outSb))
     			 return R01MDefSearchResultItemTypoEventsFormatter.EMPTY_TYPO;
     		 else {
     				outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
     		        outSb.append("</em>");
     		 }

         }
         // When prcStatus is empty the whole block is skipped and this returns the empty buffer
         // itself, not EMPTY_TYPO.
         return outSb;
     }

     /**
      * Each catalog is looked up by a fixed structure oid and role, and null means the item
      * carries none for that pair. Every entry written shares the same shape: a localized label, a
      * colon and a structure label directive.
      */
     @Override
     public StringBuffer composeCatalogDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(100);

		// ambito
		R01MSearchResultItemStructureCatalog ambitoCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
															          													   R01MConstants.FIXED_STRUCTURES.ambitoGeograficoStructOid,R01MConstants.FIXED_STRUCTURES.ambitoGeograficoRole);
		// poder adjudicador
		R01MSearchResultItemStructureCatalog poderAdjudicadorCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
																		          													  R01MConstants.FIXED_STRUCTURES.adjudicadorStructOid,R01MConstants.FIXED_STRUCTURES.adjudicadorRole);
		// organo contratacion
		R01MSearchResultItemStructureCatalog organoContratacionCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
																				          												R01MConstants.FIXED_STRUCTURES.organoContratacionStructOid,R01MConstants.FIXED_STRUCTURES.organoContratacionRole);
		// mesa contratacion
		R01MSearchResultItemStructureCatalog mesaContratacionCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
																				          											   R01MConstants.FIXED_STRUCTURES.mesasContratacionStructOid,R01MConstants.FIXED_STRUCTURES.mesasContratacionRole);
		// departamento contratacion
		R01MSearchResultItemStructureCatalog departamentoContratacionCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
																				          												  R01MConstants.FIXED_STRUCTURES.departamentosStructOid,R01MConstants.FIXED_STRUCTURES.departamentosStructRole);

		// definice la estructura html con los catalogos
		if (mesaContratacionCat != null || poderAdjudicadorCat != null || organoContratacionCat!=null || departamentoContratacionCat != null) {
			 // The list opens only when at least one of the four non-ambito catalogs exists, so
			 // ambitoCat on its own is never printed. Entries follow a fixed order: ambito, poder
			 // adjudicador, departamento, organo, then mesa, whatever the lookup order above.
			 outSb.append(	 "\t\t\t\t\t\t<ul class='r01srItemContratacionCat'>\r\n");
			// ambito
			if (ambitoCat != null) {
				outSb.append("\t<li>\r\n");
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(	 R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",
						 			    	 lang,
						 			    	 "item.procAmbito"));
				outSb.append(":&nbsp;</span>");
				// The catalog's name is written as a directive built from its structure oid, oid
				// and role rather than as resolved text.
				outSb.append(	 R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(ambitoCat.getStructureOid(),
						   							           									  ambitoCat.getOid(),
						   															   	  ambitoCat.getRole()));
				outSb.append(	 "\t\t\t\t\t\t\t</li>\r\n");
			}
			// poder adjudicador
			if (poderAdjudicadorCat != null) {
				outSb.append("\t<li>\r\n");
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(	 R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",
								       			                 lang,
								       			                 "item.procPoderAdjudicador"));
				outSb.append(":&nbsp;</span>");
				outSb.append(	 R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(poderAdjudicadorCat.getStructureOid(),
																            	                  poderAdjudicadorCat.getOid(),
																            					  poderAdjudicadorCat.getRole()));
				outSb.append(	"\t\t\t\t\t\t\t</li>\r\n");
			}
			// Departamento contratacion
			if (departamentoContratacionCat != null) {
                outSb.append("\t<li>\r\n");
                outSb.append("<span class='r01srItemLiteral'>");
                outSb.append(    R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",
                                                                  lang,
                                                                  "item.procDepartamentoContratacion"));
                outSb.append(":&nbsp;</span>"); 
                outSb.append(    R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(departamentoContratacionCat.getStructureOid(),
                                                                                   departamentoContratacionCat.getOid(),
                                                                                   departamentoContratacionCat.getRole()));
                outSb.append(   "\t\t\t\t\t\t\t</li>\r\n");
            }
			// organo contratacion
			if (organoContratacionCat != null) {
				outSb.append("\t<li>\r\n");
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(	 R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",
								       	  			              lang,
								       	  			              "item.procOrganoContratacion"));
				outSb.append(":&nbsp;</span>"); 
				outSb.append(	 R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(organoContratacionCat.getStructureOid(),
																               					   organoContratacionCat.getOid(),
																               					   organoContratacionCat.getRole()));
				outSb.append(	"\t\t\t\t\t\t\t</li>\r\n");
			}
			// mesa contratacion
			if (mesaContratacionCat != null) {
				outSb.append("\t<li>\r\n");
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(	 R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",
														  	              lang,
														  	              "item.procMesaContratacion"));
				outSb.append(":&nbsp;</span>"); 
				outSb.append(	 R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(mesaContratacionCat.getStructureOid(),
																              					   mesaContratacionCat.getOid(),
																              					   mesaContratacionCat.getRole()));
				outSb.append(	"\t\t\t\t\t\t\t</li>\r\n");
			}

			outSb.append("\t\t\t\t\t\t</ul>\r\n");
	}
	// The buffer is empty only when none of the four non-ambito catalogs was found. In that case
	// the shared EMPTY_TYPO value is returned instead of the empty buffer.
	if (StringUtils.isEmptyStringBuffer(outSb))
		return R01MDefSearchResultItemTypoEventsFormatter.EMPTY_TYPO;
	else
		return outSb;
     }
     /**
      * Writes up to three list items inside one ul. Unlike the other compose methods, it returns
      * the buffer as is even when nothing was written.
      */
     @Override
	 public StringBuffer composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		 StringBuffer outSb = new StringBuffer(500);
         
		 String prcOnLine = item.getDocumentMetaData("prcTramitacionOnline");
		 String prcOnLineUrl = item.getDocumentMetaData("prcUrlTramitacionOnline");
		 String exp = item.getDocumentMetaData("prcExpCode");
		 String modified = item.getDocumentMetaData("prcAdvMod");
    	 
		 if ((!StringUtils.isEmptyString(prcOnLineUrl) && prcOnLine !=null && !prcOnLine.equalsIgnoreCase("N"))
		     || !StringUtils.isEmptyString(exp)
			 || (!StringUtils.isEmptyString(modified) && !modified.equalsIgnoreCase("N"))) {
  			 // The closing tag further down uses the same three-part condition, so the ul is
  			 // opened and closed together or not at all.
  			 outSb.append("\t\t\t\t\t\t<ul>\r\n");
		 }
         
		 // The link needs a non-empty URL and a non-null flag other than N in any case. A null
		 // prcTramitacionOnline therefore hides the link even when a URL is present.
		 if (!StringUtils.isEmptyString(prcOnLineUrl) && prcOnLine != null && !prcOnLine.equalsIgnoreCase("N")) {
			 outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDProcedureOnLine'><span><a href='");
			 // Escaping the apostrophe matters here because the href attribute is delimited by
			 // single quotes.
			 outSb.append(_escapeHtml(prcOnLineUrl));
			 outSb.append("'>");
			 outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
											   "searchEngineResources",
											   lang,
											   "item.tramitacionOnLine"));
			 outSb.append("</a></span></li>\r\n");
         }
		 
         // --- número expediente
		 if (!StringUtils.isEmptyString(exp)) {
			 // The Exp label is a fixed literal, not a localized resource, while the file number
			 // itself is escaped.
			 outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDProcedureExpCode'><span class='r01srItemLiteral'>Exp:&nbsp;</span><span class='r01srItemShallowText'>");
			 outSb.append(_escapeHtml(exp));
			 outSb.append("</span></li>\r\n");
         }
         // -- Modificado
		 if (!StringUtils.isEmptyString(modified) && modified.equalsIgnoreCase("S")) {
			 // This notice is written only when prcAdvMod equals S, ignoring case.
			 outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDProcedureModified'><span class='r01srItemMDProcedureModifiedAlert'>");
			 outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
					  							  "searchEngineResources",
												  lang,
												  "item.modificado"));
        	 outSb.append(": </span>");
        	 // --- fecha
			 String prcPubDate = item.getDocumentMetaData("prcAdvPubDate");
			 // The publication date is optional. When it is missing or matches none of the parse
			 // formats, the notice ends with the label alone.
			 if(!StringUtils.isEmptyString(prcPubDate)){
				 // si lo formate, si lo puede generar
				 java.util.Date pubDat = DateUtils.getDateFromLanguageFormatedString(prcPubDate,
							   		   	 															 null,
							   		   	 															 R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
				 if (pubDat != null) { 	 											  
					 outSb.append("<span class='r01srItemShallowText'>");
					 outSb.append(DateUtils.getDateLanguageFormated(pubDat,
															        lang,
															        R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
					 outSb.append("</span>");
				 }
			 }
			 outSb.append("</li>\r\n");
         }
		 
		 if ((!StringUtils.isEmptyString(prcOnLineUrl) && prcOnLine !=null && !prcOnLine.equalsIgnoreCase("N"))
			 || !StringUtils.isEmptyString(exp)
			 || (!StringUtils.isEmptyString(modified) && !modified.equalsIgnoreCase("N"))) {
			 outSb.append("\t\t\t\t\t\t</ul>\r\n");
         }

		 return outSb;
     }
     /**
      * Encodes a text value to be written inside html content or attributes.
      */
     private static String _escapeHtml(final String text) {
    	 // Replaces the five characters that are significant in HTML text and quoted attributes,
    	 // and copies every other character unchanged. For example, a<b'c becomes a&lt;b&#39;c. A
    	 // null input returns null, but callers here only pass non-empty strings.
    	 if (text == null) return null;
    	 StringBuffer sb = new StringBuffer(text.length() + 16);
    	 for (int i = 0; i < text.length(); i++) {
    		 char c = text.charAt(i);
    		 switch (c) {
    		 	case '&': sb.append("&amp;"); break;
    		 	case '<': sb.append("&lt;"); break;
    		 	case '>': sb.append("&gt;"); break;
    		 	case '"': sb.append("&quot;"); break;
    		 	case '\'': sb.append("&#39;"); break;
    		 	default: sb.append(c);
    		 }
    	 }
    	 return sb.toString();
     }
}
