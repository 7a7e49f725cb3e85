package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoServiciosFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

/**
 * Formateador html específico formularios
 * 
 * Esta clase formatea itemes de tipo "Formulario" (tipología particular)
 * 
 */
public class R01MDefSearchResultItemTypoFormularioFormatter
     extends R01MDefSearchResultItemTypoServiciosFormatter {	

	/* (non-Javadoc)
	 * You can override this method to specialize the typo Item ID
	 * @see com.solmevo.r01m.searchengine.formatters.html.searchResult.R01MSearchResultItemTypoFormatter#obtainTypoId(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public String obtainTypoId(final String lang,final R01MSearchResultItem item) {
		// The result is the parent id plus "_" and the type oid, e.g. "X" and "form" give
		// "X_form". getContentTypology() is used without a null check, so callers must rule out a
		// null typology first.
		StringBuffer sb = new StringBuffer(100);
		sb.append(super.obtainTypoId(lang,item));
		sb.append("_").append(item.getContentTypology().getTypeOid());
		return sb.toString();
	}
	
	/* (non-Javadoc)
	 * Composes the typology info (typo directive) for Formulario typology
	 * @see com.solmevo.r01m.searchengine.formatters.html.searchResult.R01MSearchResultItemTypoFormatter#composeTypoInfo(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public StringBuffer composeTypoInfo(final String lang,
										final R01MSearchResultItem item) {
		// The typology null check has to come before obtainTypoId, because that method
		// dereferences the typology unconditionally.
		if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		if (item.getContentTypology() == null) {
			return new StringBuffer("<em>&nbsp;</em>\r\n");
		} 
		
		String typoId = obtainTypoId(lang,item);
			
		StringBuffer typoInfo = new StringBuffer();
		typoInfo.append("<em><span");
		// The class attribute is written only for a non-empty id, and the id is prefixed with
		// "r01srItem". So an id "X_form" becomes class 'r01srItemX_form'.
		if (!StringUtils.isEmptyString(typoId)) {
			typoInfo.append(" class='r01srItem").append(obtainTypoId(lang,item)).append("'");
		}
		typoInfo.append('>');
			// [1] Compose the directive
		if (item.getContentTypology().getTypeOid() != null) {
			typoInfo.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),
															     	  		 	   item.getContentTypology().getFamilyOid(),
															     				   item.getContentTypology().getTypeOid()));
		}
				
		typoInfo.append("</span></em>");
		
		return typoInfo;
	}
	
	/* (non-Javadoc)
	 * Composes the typology details for Formulario typology
	 * @see com.solmevo.r01m.searchengine.formatters.html.searchResult.R01MSearchResultItemTypoFormatter#composeTypoDetails(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,
										   final R01MSearchResultItem item) {
		// Nothing is written when type ends up null. That happens when the item has no document
		// metadata or no "formType" entry.
		StringBuffer outSb = new StringBuffer(50);
		String clase = "";
		String type = "";
		String familia = "";
		
		StringBuffer outSb2 = new StringBuffer(50);
		// [0] defines the specific clase
		if (item.getContentTypology() == null) clase = "TypoNoTypo";
		else if (item.getContentTypology().getTypeOid() == null && 
				 item.getContentTypology().getFamilyOid() != null) {
			// A family without a type gives a class built from the family oid. type stays "", not
			// null, so the span below is still written.
			clase = new StringBuffer().append("Typo_").append(item.getContentTypology().getFamilyOid()).toString();
		} 
		else if (item.getContentTypology().getTypeOid() != null) {
			clase = "Typo_formulario";
			//get literal for the form type (Formulario).
			type = (item.getDocumentMetaData() != null ? item.getDocumentMetaData("formType") : null);
			familia = "formulario";
		}
		else clase = "TypoNoTypo";
		
		if(type != null){
			outSb.append("<span class=\"r01srItem").append(clase).append("\">");
			
			// [1] Compose the typology partial info
			if (outSb2.length() > 0) outSb.append(outSb2);

			// The formType value is mapped through _literales to build the key
			// "servicios_<familia>.<mapped>". When familia is empty the key starts with
			// "servicios_.".
			String tipoTexto = R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("servicios_").append(familia).append(".").append(_literales.get(type)).toString());
			// The literal goes in parentheses only when the resource lookup returns non-empty
			// text.
			if(!StringUtils.isEmptyString(tipoTexto)){
				outSb.append(" (").append(tipoTexto).append(")");
			}
			outSb.append("</span>");
		}
		// In case there's no info (NO content, NO documents)
		if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
			
		return outSb;
	}
		
	/* (non-Javadoc)
	 * Method used to compose metadata details section for Formulario Typology
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#composeMetaDataDetails(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public StringBuffer composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer();
		
		String url;
		// No serviceUrl means an empty buffer and no download link.
		if(!StringUtils.isEmptyString(item.getDocumentMetaData("serviceUrl"))) {
			url = item.getDocumentMetaData("serviceUrl");
			outSb.append("<div class=\"r01srItemImage\"><a href='");	
			// A URL starting with neither "/" nor "http" (which also covers https) is treated as
			// relative to the document when the item has a typology. It is expanded to
			// base/alias/typeOid/contentName/lang_docInternalName/url, e.g. "f.pdf" becomes base +
			// "alias/T/name/es_doc/f.pdf".
			if(item.getContentTypology() != null && !url.startsWith("/") && !url.startsWith("http")) {
			  StringBuffer urlBase = R01MSearchResultItemFormatterUtils.composeItemBaseURL(_formatterPrefs);
			  outSb.append(urlBase);		  
			  // Content
			  String contentAlias = R01MSearchEngineUtils.obtainContentRepositoryAlias(item.getDocumentPublicationInfo());	  
			  outSb.append(contentAlias).append('/').append(item.getContentTypology().getTypeOid()).append('/');
			  outSb.append(item.getContentName()).append('/'); 
			  // Doc
			  outSb.append(item.getDocumentLanguage()).append('_').append(item.getDocumentInternalName()).append('/');  		  
			  outSb.append(url);	  
			}
			else {
				outSb.append(url);
			}	  
	    	outSb.append("'>");		
			outSb.append("<img src=\"/AVComun/r01gSearchResultVA/images/r01Download.gif\"/><span>");
	    	outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"servicios_formulario."+"descargar"));
	    	outSb.append("</span></a></div>");
		}
    	     	
		return outSb;
	}
	

}
