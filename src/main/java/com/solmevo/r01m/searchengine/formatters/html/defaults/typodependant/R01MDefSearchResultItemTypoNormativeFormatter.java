/*
 * Renders search-result items of the normative typology as HTML fragments by overriding the title
 * and document composition of the default typology formatter. composeDocument hands off to a
 * private builder, which writes the document-link block and then a details block. That details
 * block combines metadata rows from _composeMetadataInfo with linked-tag counts read from a
 * tag-link configuration fetched through R01MClientFactory. Codes stored in item metadata are
 * turned into resource-key suffixes through the static _literales map, and each visible label is
 * then resolved with R01MUtils.getLiteral for the requested language. Missing values render as the
 * "---" placeholder, and some markup is wrapped in server-side include directives that are
 * resolved when the page is served.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.tags.links.R01MAppTagLinks;
import com.solmevo.r01m.config.objects.tags.links.R01MTagLink;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class R01MDefSearchResultItemTypoNormativeFormatter
     extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	//------------------------------------------------------------------------------------------------------
	// FIELDS
	//------------------------------------------------------------------------------------------------------
	private static final String DEFAULT_VALUE_EMPTY_STRING = "---";
	/**
	 * Tag oid that gets wrapped in a server-side include conditional when the linked-tag counts
	 * are listed.
	 */
	private static final String EXTERNAL_PRIVATE_LINK = "vinculo_privado_externo";
	
	//------------------------------------------------------------------------------------------------------
	// METHODS
	//------------------------------------------------------------------------------------------------------
	
	/**
	 * Create document title
	 * @param lang language
	 * @param item result item
	 * @return title text
	 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,	
											 	 final R01MSearchResultItem item) {

		// Only the document name goes into the title, inside two nested spans; the language
		// argument is not used.
		StringBuffer title = new StringBuffer(500);

		title.append("<span class=\"r01srItemlegesarea r01srItemlegesarea_Normative\"><span>");
		title.append(item.getDocumentName());
		title.append("</span></span>");
		return title;
	}
	
	/**
	 * Construye el documento en HTML partiendo del item resultado
	 * @param lang lenguaje
	 * @param item item resultado
	 * @param numItems numero de items
	 * @param allItemsAreAttachmentFiles si todos los items son attachments
	 * @param docTitle título del documento
	 * @param docDescription descripción del documento
	 * @param typoInfo información de tipología (como por ejemplo "Convocatoria #14")
	 * @param typoDetails detalle de la tipología (por ejemplo en un acto la organización de nivel 1)
	 * @param catalogDetails detalle de catálogos clasificadores del documento
	 * @param metaDataDetails detalle de metadatos del documento
	 * @return el código HTML de presentación
	 */
	@Override
	public StringBuffer composeDocument(final String lang,
										final R01MSearchResultItem item,
					  					final int numItems,
					  					final boolean allItemsAreAttachmentFiles,
							  			final StringBuffer docTitle, final StringBuffer docDescription,
					  					final StringBuffer typoInfo,final StringBuffer typoDetails,final StringBuffer catalogDetails,final StringBuffer metaDataDetails) {
		
		// A null item yields the inherited EMPTY_TEXT buffer; for any other item, only lang,
		// docTitle and item feed the output, and the remaining arguments are not used by this
		// override.
		if (item == null) {
			return EMPTY_TEXT;
		}
		return _composeNormativeDocument(lang, docTitle, item);
	}
	
	private StringBuffer _composeNormativeDocument(final String lang,
													final StringBuffer docTitle,
													final R01MSearchResultItem item) {
		StringBuffer sb = new StringBuffer(700);
		sb.append("\t\t\t\t<div class=\"r01srItemDocLink r01srItemDocLinkTransfer r01clearfix\">\r\n");
		sb.append("\t\t\t\t\t<div class=\"r01srItemAutonomousRule\">\r\n");
		sb.append("\t\t\t\t\t\t<em class=\"r01srItemDocName\">\r\n");
		sb.append(docTitle);
		sb.append("\t\t\t\t\t\t</em>\r\n");
		sb.append("</div>");
		// The inherited RISP details are placed inside the document-link div, after the title
		// block and before that div is closed.
		sb.append(composeRispDetails("\t\t\t\t",lang,item));
		sb.append("\t\t\t\t</div>\r\n");
		sb.append("\t\t\t\t<div class=\"r01srItemDetails r01srItemDetailsTransfer\">\r\n");
		sb.append("\t\t\t\t\t");
		sb.append(_composeMetadataInfo(lang,item));
		sb.append("<div class=\"r01srItemDocDetail1 ");
		// Puts the CSS class right after the metadata rows; the class name is "r01srItem" followed
		// by the typology id, so a typology id of "x" produces class r01srItemx.
		String typoCSSClassName = "r01srItem"+obtainTypoId(lang,item);
		sb.append(typoCSSClassName);
		sb.append(" r01clearfix\">\r\n");							
		sb.append("\t\t\t\t\t");
		sb.append("\t<div class=\"r01srItemTypo r01srItemTypoLegesarea r01clearfix\">\r\n");
		// The consolidated-text badge appears only when the "normConsolidatedTextFlag" metadata
		// value is exactly "1"; an empty value or any other value leaves it out.
		if(!StringUtils.isEmptyString(item.getDocumentMetaData("normConsolidatedTextFlag")) && item.getDocumentMetaData("normConsolidatedTextFlag").toString().equals("1")){
			sb.append("<strong>");
			String text = R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"normative.text.consolidate");						
			sb.append("</strong> <div class=\"r01ConsolidatedText\"><span class=\"r01srItemState_Consolidate\">");
			sb.append(text);							
			sb.append("</span></div>");
		}
		sb.append("<div class=\"r01AgreemetTypologies \">");
		// Maps tag oid to the number of linked items; a tag that is missing here is shown with a
		// count of 0.
		Map<String,Integer> tags = item.getLinkedSizeByTagSrc();
		try{
			// Tag definitions come from configuration on each call, and their ordered list decides
			// the order in which the counts appear.
			R01MAppTagLinks tagLinks = R01MClientFactory.getLinkedTagsConfigAPI().getTagLinks("x46a");
			if(tagLinks != null){
				List<R01MTagLink> tagsDef = tagLinks.getTagsDefinitionOrdered();
				if(tagsDef != null && !tagsDef.isEmpty()){
					for (int i = 0; i < tagsDef.size(); i++) {
						R01MTagLink tag = tagsDef.get(i);
						String value = "0";
						if(tags != null && !tags.isEmpty() && tags.containsKey(tag.getOid())){
							value = tags.get(tag.getOid()).toString(); 
						}
						
						// External private links are only shown to clients with a private IP
						if(EXTERNAL_PRIVATE_LINK.equals(tag.getOid())){
							// The opening directive carries that entry's leading separator, so
							// when the condition is false the separator, description and count are
							// all dropped from the page.
							sb.append("<!--#if expr=\"${R01_CLIENT_PRIVATE_IP} = /^true/\" -->\r\n / ");
						}
						sb.append(tag.getDescription(lang));
						sb.append(" <span>(");
						sb.append(value);
						sb.append(")</span>");
						// A " / " separator follows only entries before the second-to-last one.
						// With three tags, for example, only index 0 gets one, and the text ahead
						// of the private-link entry supplies its own leading " / " inside the
						// directive.
						if(i < tagsDef.size()-2){
							sb.append(" / ");
						}
						if(EXTERNAL_PRIVATE_LINK.equals(tag.getOid())){
							sb.append("<!--#endif -->\r\n");
						}
					} 
				}
			}
		}catch (R01MConfigLoadException ex){
			// A configuration load failure only prints the stack trace; the tag list stops where
			// it was, and the closing tags below are still written so the markup stays balanced.
			ex.printStackTrace();
		}	
		
		// Closes, in order, the typologies div, the typo and detail divs, and finally the
		// item-details div opened earlier.
		sb.append("</div>");
		sb.append("\r\n\t\t\t\t\t\t</div></div>");
		sb.append("</div>\r\n");
		return sb;
	}

	/**
	 * Produces two rows of three labelled items: scope, state and subject area first, then rank,
	 * official bulletin and section. Each label text is resolved per language with
	 * R01MUtils.getLiteral.
	 */
	private StringBuffer _composeMetadataInfo(final String lang,
										final R01MSearchResultItem item) {
		StringBuffer sb = new StringBuffer(700);
		sb.append("<div class=\"r01srItemTypoNormative r01srItemTypoNormativeFirst r01clearfix\"><div class=\"r01srItemTypoNormativeItem\">");			
		// The "normField" code is turned into a key suffix through _literales. For example, "E"
		// becomes "estatal", and the literal key becomes "normative.ambito.estatal".
		String ambito = (item.getDocumentMetaData() != null && !StringUtils.isEmptyString(item.getDocumentMetaData("normField")))?R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"normative.ambito." + _literales.get(item.getDocumentMetaData("normField"))):DEFAULT_VALUE_EMPTY_STRING;						
		sb.append("<strong>");
		sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"normative.ambito"));
		sb.append(": </strong>");
		sb.append(ambito);
		sb.append("</div><div class=\"r01srItemTypoNormativeItem\">");							
		// The status code gets the "ESTATUS_" prefix before the lookup, so the status values "1"
		// and "2" don't collide with the bulletin codes "1".."6" that share the same map. For
		// example, "2" becomes "ESTATUS_2", which maps to "derogada".
		String normStatus = (item.getDocumentMetaData() != null && !StringUtils.isEmptyString(item.getDocumentMetaData("normStatus")))?R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"normative.state." + _literales.get("ESTATUS_"+item.getDocumentMetaData("normStatus"))):DEFAULT_VALUE_EMPTY_STRING;						
		sb.append("<strong>");
		sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"normative.state"));
		sb.append(": </strong> ");
		sb.append(normStatus);
		sb.append("</div><div class=\"r01srItemTypoNormativeItem\">");
		String area = "";
		// Labels for all subject-area catalog entries are joined with "; ", so two entries give
		// "label1; label2". Without any entries, the area falls back to the placeholder.
		R01MSearchResultItemStructureCatalog[] areaCat=R01MSearchResultItemFormatterUtils.obtainOrgStructuresCatalog(item,"structures/materiaNormativa",false);
		if (areaCat != null && areaCat.length>0) {
			for (int j=0;j < areaCat.length; j++) {
				if (j == 0) {
					area = R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(areaCat[j].getStructureOid(),areaCat[j].getOid(),areaCat[j].getRole());
				} else {
					area = area + "; " + R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(areaCat[j].getStructureOid(),areaCat[j].getOid(),areaCat[j].getRole());
				}
			}
		}
		area = !StringUtils.isEmptyString(area)?area:DEFAULT_VALUE_EMPTY_STRING;								
		sb.append("<strong>");
		sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"normative.area"));
		sb.append(": </strong> ");
		sb.append(area);								
		sb.append("</div></div>");
		sb.append("<div class=\"r01srItemTypoNormative  r01clearfix\"><div class=\"r01srItemTypoNormativeItem\">");	
		// The rank is a typology directive built from the item's cluster, family and type oids.
		String rango = R01MSearchFormatterDirectiveUtils.composeTypoDirective(	item.getContentTypology().getClusterOid(),
																item.getContentTypology().getFamilyOid(),
																item.getContentTypology().getTypeOid());
		rango = !StringUtils.isEmptyString(rango)?rango:DEFAULT_VALUE_EMPTY_STRING;
		sb.append("<strong>");
		sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"normative.rango"));
		sb.append(": </strong> ");
		sb.append(rango);							
		sb.append("</div><div class=\"r01srItemTypoNormativeItem\">");
		// The bulletin type accepts either a numeric or an abbreviated code, and both reach the
		// same suffix. For example, "3" and "BOE" each map to "boe".
		String newsletter = (item.getDocumentMetaData() != null && !StringUtils.isEmptyString(item.getDocumentMetaData("normTypeOB")))?R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"normative.newsletter." + _literales.get(item.getDocumentMetaData("normTypeOB"))):DEFAULT_VALUE_EMPTY_STRING;
		// Spanish ("es", case-insensitive) gets the "Nº " prefix, and every other language gets
		// the alternative prefix. For example, number "125" in Spanish shows as "Nº 125".
		String letter = ("es".equalsIgnoreCase(lang))?"N\u00ba ":"Zk ";
		String number = (item.getDocumentMetaData() != null && !StringUtils.isEmptyString(item.getDocumentMetaData("normNumberOB")))? letter+item.getDocumentMetaData("normNumberOB"):DEFAULT_VALUE_EMPTY_STRING;					
		String newsletterDate = (item.getDocumentMetaData() != null && !StringUtils.isEmptyString(item.getDocumentMetaData("normPublicationDate")))? item.getDocumentMetaData("normPublicationDate"):DEFAULT_VALUE_EMPTY_STRING;										

		sb.append("<strong>");
		sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"normative.newsletter"));
		sb.append(": </strong> ");
		sb.append(newsletter);
		sb.append(" ");
		sb.append(number);
		sb.append(" ");
		// The placeholder is written as it is, so the date parser never receives "---".
		if (newsletterDate.equals(DEFAULT_VALUE_EMPTY_STRING)) {
			sb.append(newsletterDate);
		} else {
			// The stored date is parsed with the search-result formats and then rewritten in the
			// presentation format for the requested language.
			Date newsletterDat = DateUtils.getDateFromLanguageFormatedString(newsletterDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			sb.append(DateUtils.getDateLanguageFormated(newsletterDat,lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
		}
		sb.append("</div><div class=\"r01srItemTypoNormativeItem\">");
		String sector = "";
		// Section labels come from the submateria structures and are joined with "; " in the same
		// way as the subject area above.
		R01MSearchResultItemStructureCatalog[] sectorCat=R01MSearchResultItemFormatterUtils.obtainOrgStructuresCatalog(item,"structures/submateriaNormativa",false);
		if (sectorCat != null && sectorCat.length>0) {
			for (int i=0;i < sectorCat.length; i++) {
				if (i == 0) {
					sector = R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(sectorCat[i].getStructureOid(),sectorCat[i].getOid(),sectorCat[i].getRole());
				} else {
					sector = sector + "; " + R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(sectorCat[i].getStructureOid(),sectorCat[i].getOid(),sectorCat[i].getRole());
				}
			}
		}
		sector = !StringUtils.isEmptyString(sector)?sector:DEFAULT_VALUE_EMPTY_STRING;
		sb.append("<strong>");
		sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"normative.section"));
		sb.append(": </strong> ");
		sb.append(sector);
		sb.append("</div></div>");
		return sb;
	}
	
	/**
	 * Static, shared by all instances and filled once in the static initializer. Its keys mix
	 * scope letters, "ESTATUS_"-prefixed status codes, and numeric or abbreviated bulletin codes,
	 * and its values are suffixes for resource-literal keys.
	 */
	protected static Map _literales = new HashMap<String,String>();

	public R01MDefSearchResultItemTypoNormativeFormatter() {
		super();
	}

	static {
		// Scope codes used with "normField": each letter maps to a suffix of "normative.ambito.".
		_literales.put("A","autonomico");
		_literales.put("C","comunitario");
		_literales.put("E","estatal");
		_literales.put("F","foral");
		// Status entries cover both numeric and letter codes, so "1"/"V" and "2"/"D" each pair up
		// on the same suffix.
		_literales.put("ESTATUS_1","vigente");
		_literales.put("ESTATUS_2","derogada");
		_literales.put("ESTATUS_V","vigente");
		_literales.put("ESTATUS_D","derogada");		
		// Bulletin codes used with "normTypeOB"; the numeric and abbreviated forms below are two
		// ways of naming the same suffixes.
		_literales.put("1","bopv");
		_literales.put("2","doue");
		_literales.put("3","boe");
		_literales.put("4","bob");
		_literales.put("5","bota");
		_literales.put("6","bog");
		_literales.put("BOPV","bopv");
		_literales.put("DOUE","doue");
		_literales.put("BOE","boe");
		_literales.put("BOB","bob");
		_literales.put("BOTHA","bota");
		_literales.put("BOG","bog");
	}
	
	
}
