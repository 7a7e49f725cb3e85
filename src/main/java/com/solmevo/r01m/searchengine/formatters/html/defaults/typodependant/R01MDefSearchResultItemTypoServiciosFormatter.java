/*
 * Builds the HTML for a service search result. The typo info is an empty styled span. The typo
 * details combine a class derived from the typology family with a localized name. The catalog
 * details show the owning organisational structure as a label directive. The static _literales map
 * links a type oid string to the suffix of the literal key, so a service's family and type select
 * which resource text is shown.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Default Formatter for a SERVICIOS search result item
 */
public class R01MDefSearchResultItemTypoServiciosFormatter
	 extends R01MDefSearchResultItemTypoDefaultFormatter {

	/**
	 * Same structure as the other typo info builders, but the span carries no text, only the
	 * optional r01srItem class.
	 */
	@Override
	public StringBuffer composeTypoInfo(final String lang,
								   		final R01MSearchResultItem item) {		
		if (item == null) return EMPTY_TEXT;
		
		// check the tipo
		if (item.getContentTypology() == null) return new StringBuffer("<em>&nbsp;</em>\r\n");
		
		String typoId = this.obtainTypoId(lang,item);
		
		StringBuffer typoInfo = new StringBuffer();
		typoInfo.append("<em><span");
		if (!StringUtils.isEmptyString(typoId))
			typoInfo.append(" class='r01srItem").append(this.obtainTypoId(lang,item)).append("'");
		typoInfo.append('>');
		typoInfo.append("</span></em>");
		
		return typoInfo;
	}
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
												 final R01MSearchResultItem item) {
		return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}
	@Override
	public StringBuffer composeDocumentDescription(final String lang,
												   final R01MSearchResultItem item) {
		// A null description becomes EMPTY_TEXT; an empty string is returned as an empty buffer.
		String text = item.getDocumentDescription();
		return text != null ? new StringBuffer(text) : EMPTY_TEXT;
	}
	@Override
	public StringBuffer composeTypoDetails(final String lang,
								  		   final R01MSearchResultItem item) {
		
		StringBuffer outSb = new StringBuffer(50);
		
		// Literal key for the services: familia + tipo
		String tipoFicha = "";
		String tipo = "";
		String familia = "";
		StringBuffer outSb2 = new StringBuffer(50);
		
		// tipoFicha becomes TypoNoTypo when there is no typology, and Typo_ plus the family oid
		// otherwise. Only a present type oid also fills familia and tipo, which the literal key
		// needs.
		if (item.getContentTypology() == null){
			tipoFicha = "TypoNoTypo"; 
		}else if ((item.getContentTypology().getTypeOid() == null) && (item.getContentTypology().getFamilyOid() != null)){
			tipoFicha = new StringBuffer().append("Typo_").append(item.getContentTypology().getFamilyOid()).toString();		
		}else if (item.getContentTypology().getTypeOid() != null){
			//Servicios normales	
			tipoFicha = new StringBuffer().append("Typo_").append(item.getContentTypology().getFamilyOid()).toString();	
			familia = String.valueOf(item.getContentTypology().getFamilyOid());
			tipo = String.valueOf(item.getContentTypology().getTypeOid());
		}else{
			tipoFicha = "TypoNoTypo";
		}
	
		if (tipo != null) {			
			outSb.append("<span class=\"r01srItem").append(tipoFicha).append("\">");
			if(outSb2.length() >0 ){
				outSb.append(outSb2);
			}
			
			// The key is servicios_, the family, a dot and the mapped suffix; for example, family
			// F with type "5028" gives servicios_F.tramite. The text is added in parentheses only
			// when the lookup returns a non-empty value.
			String servLiteralValue = R01MUtils.getLiteral(R01MConstants.API_APPCODE,
		 		 			"searchEngineResources",
		 		 			lang,
		 		 			new StringBuffer().append("servicios_").append(familia).append(".").append(_literales.get(tipo)).toString());
			if (!StringUtils.isEmptyString(servLiteralValue))
				outSb.append(" (").append(servLiteralValue).append(")");
			
			outSb.append("</span>");
		} 

		if (StringUtils.isEmptyStringBuffer(outSb)) return EMPTY_TEXT;
		
		// The em wrapper is inserted at the front only after content exists, so an empty result
		// stays EMPTY_TEXT.
		outSb.insert(0, "<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb;
	}
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
								   		 	  final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50);
		// The catalog comes from obtainOrgStructureCatalog with no path argument, unlike the
		// explicit paths used for publications.
		R01MSearchResultItemStructureCatalog dptoCat = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalog(item);
		if (dptoCat != null)
			outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(dptoCat.getStructureOid(),
																				dptoCat.getOid(),
																				dptoCat.getRole()));
				
		// With no catalog, an em holding &nbsp; is returned instead of an empty buffer.
		if (StringUtils.isEmptyStringBuffer(outSb)) return new StringBuffer("<em class=\"r01srItemTypoDet\">&nbsp;</em>");
		
		outSb.insert(0, "<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb;
	}	
	/**
	 * Static and filled once in the initializer below, so every instance shares the same
	 * oid-to-suffix entries. Keys are strings, so the type oid is looked up through
	 * String.valueOf.
	 */
	protected static Map _literales = new HashMap();
	
	static {
		_literales.put("5036","solicitud");
	 	_literales.put("5037","carta");
	 	_literales.put("5038","comunicacionAdmin");
	 	_literales.put("5039","consulta");
	 	_literales.put("5040","denuncia");
	 	_literales.put("5041","desistimiento");
	 	_literales.put("5042","justificante");
	 	_literales.put("5043","reclamacion");
	 	_literales.put("5044","recurso");
	 	_literales.put("5045","renuncia");
	 	_literales.put("5046","testamento");
	 	_literales.put("5047","datosAviso");
	 	_literales.put("5048","datosNoti");
	 	_literales.put("5049","aceptacion");
	 	_literales.put("5050","docAyuda");
	 	 	
	 	_literales.put("5028","tramite");
	 	_literales.put("5029","servicio");
	}
}
