/*
 * Renders search results of this typo as HTML, with the description and catalog parts fixed to
 * EMPTY_TEXT. composeTypoInfo wraps a typology directive in a span whose class comes from
 * obtainTypoId. composeTypoDetails reads six metadata values and a section code and formats the
 * constitution date for the language. It then writes one li for each present value, using the
 * BEGINLIST, ENDLABEL and ENDLIST fragments around each resource label. Metadata text is escaped
 * by the private escapeHtml helper, while labels, dates and section literals are written as
 * returned.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

/**
 * Formatter para el typo de información Registros Administrativos
 */
public class R01MDefSearchResultItemTypoRegistrosAdministrativosFormatter 
     extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	/**
	 * Each detail line is BEGINLIST, a resource label, ENDLABEL, the value and ENDLIST. That gives
	 * an li holding a labelled span, followed by the value inside an em.
	 */
	private static final String BEGINLIST = "<li><span class='r01srItemLiteral'>";
	private static final String ENDLABEL = ":&nbsp;</span><em>";
	private static final String ENDLIST = "</em></li>\r\n"; 
	private static final String SEARCH_REF = "searchEngineResources";
	private static final String LABEL_REF = "registros_administrativos";
	
	/**
	 * Goals longer than this are shortened in composeTypoDetails.
	 */
	private static final int MAX_CHAR = 250;
	
	/**
	 * The id is the superclass id, an underscore and the type oid, which needs a non-null content
	 * typology.
	 */
	@Override
	public final String obtainTypoId(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer();
		outSb.append(super.obtainTypoId(lang,item));
		outSb.append('_');									// r01srItemDocDetail <class>localizacion_edificio_publico</class>
		outSb.append(item.getContentTypology().getTypeOid());
		return outSb.toString();
	}
	@Override 
	public final StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	@Override
	public final StringBuffer composeTypoInfo(final String lang,final R01MSearchResultItem item) {
		// [1] - Check
		StringBuffer typoInfo;
		// The typology check comes before obtainTypoId because that method dereferences the
		// content typology. An item without a typology gets an em holding a non-breaking space.
		if (item == null) {
			typoInfo = R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		} else if (item.getContentTypology() == null) {
			typoInfo = new StringBuffer("<em>&nbsp;</em>\r\n");
		} else {
			// [2] - Get typo id
			String typoId = obtainTypoId(lang,item);
			// [3] - Compose typo info [-] <em><span [class='r01srItemTYPOID']>TYPO_DIRECTIVE</span></em>
			typoInfo = new StringBuffer(24);							// <em><span [class='r01srItemTYPOID']>TYPO_DIRECTIVE</span></em>
			typoInfo.append("<em><span");
			// obtainTypoId always contains the underscore, so the class attribute is written
			// whenever this branch runs.
			if (!StringUtils.isEmptyString(typoId)) {
				typoInfo.append(" class='r01srItem").append(typoId)
						.append('\'');
			}
			typoInfo.append('>')
					.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),item.getContentTypology().getFamilyOid(),item.getContentTypology().getTypeOid()))
					.append("</span></em>");
		}
		// [2] - Return
		return typoInfo;
	}
	
	@Override 
	public final StringBuffer composeTypoDetails(final String lang,final R01MSearchResultItem item) {
		// [1] - Compose details 
		StringBuffer outSb = new StringBuffer(426);					    // Por ahora hacemos un estimado de caracteres
		
		// Unlike composeTypoInfo, this method has no null guard. The item and its content typology
		// must be non-null, since getTypeOid is called further down.
		String recNumRec = item.getDocumentMetaData("recNumRec");
		String recConstDate = item.getDocumentMetaData("recConstitutionDate");
		String recAddress = item.getDocumentMetaData("recAddress");
		String recTerritoryName = item.getDocumentMetaData("recTerritoryName");
		String recTownName = item.getDocumentMetaData("recTownName");
		String recGoal = item.getDocumentMetaData("recGoal");
		
		// The stored constitution date is parsed with the search-result formats and replaced by
		// its rendering for lang, so the later checks see the formatted value.
		if (!StringUtils.isEmptyString(recConstDate)) {		    
			Date endDat = DateUtils.getDateFromLanguageFormatedString(recConstDate,null,
																	  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);		
			recConstDate = DateUtils.getDateLanguageFormated(endDat,		    
															 lang,		    
															  R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
		}
		outSb.append("\t\t\t<div class='r01srTypoDetails'>\r\n <ul>");
		
		if (!StringUtils.isEmptyString(recNumRec)){
			outSb.append(BEGINLIST)
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang,LABEL_REF+".numero_de_registro"))
				 .append(ENDLABEL)
				 .append(escapeHtml(recNumRec))
				 .append(ENDLIST);
		}
		
		// The address line appears when any of address, town or territory is set, and its brackets
		// are then always written. For example, address A, town T and territory R give
		// A&nbsp;(T&cedil;&nbsp;R).
		if (!StringUtils.isEmptyString(recAddress) || !StringUtils.isEmptyString(recTerritoryName) || !StringUtils.isEmptyString(recTownName)){
			outSb.append(BEGINLIST)
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang,LABEL_REF+".domicilio"))
				 .append(ENDLABEL);
			if (!StringUtils.isEmptyString(recAddress)){
				outSb.append(escapeHtml(recAddress));
			}
			outSb.append("&nbsp;(");
			if (!StringUtils.isEmptyString(recTownName)){
				outSb.append(escapeHtml(recTownName));
			}
			// The territory is preceded by &cedil;&nbsp; even when there is no town, so address A
			// with territory R gives A&nbsp;(&cedil;&nbsp;R).
			if (!StringUtils.isEmptyString(recTerritoryName)){
				outSb.append("&cedil;&nbsp;").append(escapeHtml(recTerritoryName));
			}
			outSb.append(")");
			outSb.append(ENDLIST);
		}
		
		if (!StringUtils.isEmptyString(recConstDate)){
			outSb.append(BEGINLIST)
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang,LABEL_REF+".fecha_contitucion"))
				 .append(ENDLABEL)
				 .append(recConstDate)
				 .append(ENDLIST);
		}
		
		String recSection=null;
		// Associations look up the section key with an A prefix and take the tipo label, so
		// asoSection 1 gives registros_administrativos.A1. Other types use fouSection directly and
		// take the actividad label.
		if (item.getContentTypology().getTypeOid().equals("asociacion")){
			recSection = R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang,LABEL_REF+".A"+item.getDocumentMetaData("asoSection"));
			if (!StringUtils.isEmptyString(recSection)){
				outSb.append(BEGINLIST)
				 	 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang,LABEL_REF+".tipo"));
			}
		}else{
			recSection = R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang,LABEL_REF+"."+item.getDocumentMetaData("fouSection"));
			if (!StringUtils.isEmptyString(recSection)){
				outSb.append(BEGINLIST)
				 	 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang,LABEL_REF+".actividad"));
			}
		}
		// This closes the li opened by whichever branch ran. Both branches test the same
		// recSection, so the opening and closing fragments stay paired.
		if (!StringUtils.isEmptyString(recSection)){
			outSb.append(ENDLABEL)
				 .append(recSection)
				 .append(ENDLIST);	
		}
		if (!StringUtils.isEmptyString(recGoal)){
			// Long goals are cut and ended with "..."
			if (recGoal.length() > MAX_CHAR){
				// MAX_CHAR is 250, so a 300-character goal keeps its first 245 characters plus
				// ..., 248 characters in all. Escaping runs after the cut, so no entity is split.
				recGoal = new StringBuffer().append(recGoal.substring(0,(MAX_CHAR - 5))).append("...").toString();
			}	
			
			outSb.append(BEGINLIST)
				 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,SEARCH_REF,lang,LABEL_REF+".fines"))
				 .append(ENDLABEL)
				 .append(escapeHtml(recGoal))
				 .append(ENDLIST);
		}
		
		outSb.append("</ul>")
		     .append("\t\t\t</div>\r\n");
		
		// Only null counts as missing here, and the section is not among the checked values. When
		// all six values are null, the built list is replaced by EMPTY_TEXT.
		if (recNumRec==null && recAddress ==null && recConstDate ==null && recGoal ==null && recTerritoryName ==null && recTownName ==null) {
			outSb = R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		}	
		return outSb;
	}
	@Override 
	public final StringBuffer composeCatalogDetails(final String lang,final R01MSearchResultItem item) {
		// This typo never has catalog details.
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	/**
	 * Encodes the html special characters of a plain text value
	 * @param text the text
	 * @return the encoded text (null if the text is null)
	 */
	private static String escapeHtml(final String text) {
		if (text == null) return null;
		StringBuilder out = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}
