/*
 * Renders public-information result cards as a title block followed by a details block.
 * composeDocument builds the card from the title and the item only; the description, typology and
 * metadata buffers passed to it are not used. _composeMetadataInfo starts with the subtitle from
 * composeDocumentIconText, which holds the typology directive and a state of vigente, caducado or
 * none, computed by comparing today with pubInfBeginDate and pubInfEndDate. It then adds the
 * promotor and tema catalog rows, each read in roles "1" and "2", and finally a period row whose
 * word order depends on the language.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

public class R01MDefSearchResultItemTypoInformacionPublicaFormatter 
	 extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	/**
	 * Placeholder written after the "/" separator when a catalog has no role "2" entry.
	 */
	private static final String DEFAULT_VALUE_EMPTY_STRING = "---";
	
	/**
	 * Catalog id looked up by _composeMetadataInfo in roles "1" and "2" for the promotor row.
	 */
	private static final String PROMOTOR_CAT_ID = "r01e00000fe4e6676dda470b8deed65c9bfe02f4c";
	
	/**
	 * Catalog id looked up in roles "1" and "2" for the tema row.
	 */
	private static final String TEMA_CAT_ID = "r01e00000fe4e6676dda470b898e584a4a1047312";
	
	/**
	 * Separates the role 1 and role 2 labels in a catalog row, which gives "A&nbsp;/&nbsp;B".
	 */
	private static final String LEVEL = "/";
	
	private static final String SPACE = "&nbsp;";
	
	private static final String COLON = ":";
	
	/**
	 * Wraps each promotor, tema and period row inside the r01srItemTypoMet block, and is always
	 * paired with CLOSE_TAG.
	 */
	private static final String OPEN_TAG = "<div class=\"r01srItemTypoMetItemPublicInformation\">";
	
	private static final String CLOSE_TAG = "</div>";
	
	private static final String OPEN_STRONG = "<strong>";
	
	/**
	 * The trailing space separates the bold label from the value that follows it.
	 */
	private static final String CLOSE_STRONG = "</strong> ";

	
		 
	
	/**
	 * Prepares the subtitle of the document: typology and publication state
	 */
	@Override
	public StringBuffer composeDocumentIconText(final String lang,
												final R01MSearchResultItem item) {
		StringBuffer title = new StringBuffer(500);
		// Both metadata dates are parsed with the "es" presentation pattern whatever lang is.
		String pattern	= DateUtils.getLanguageDateFormat("es",R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
		Date currentDate = new Date();
		currentDate = DateUtils.rollDateToMinimum(currentDate);
		String state = "";

		// Both bounds are compared inclusively in millis, so a card whose begin or end date equals
		// the rolled current date counts as vigente.
		if((DateUtils.getDateAsMillis(currentDate) >= DateUtils.getDateAsMillis(DateUtils.getDateFromFormatedString(item.getDocumentMetaData("pubInfBeginDate"),pattern))) && (DateUtils.getDateAsMillis(currentDate) <= DateUtils.getDateAsMillis(DateUtils.getDateFromFormatedString(item.getDocumentMetaData("pubInfEndDate"),pattern)))){
			state = "vigente";
		}else if(!StringUtils.isEmptyString(item.getDocumentMetaData("pubInfEndDate"))){
			if(DateUtils.getDateAsMillis(currentDate) > DateUtils.getDateAsMillis(DateUtils.getDateFromFormatedString(item.getDocumentMetaData("pubInfEndDate"),pattern))){
				state = "caducado";
			}
		}
		
		// An empty state maps to the sinEmpezar style; otherwise the class is the prefix plus the
		// state, e.g. r01srItemPublicInformation_caducado.
		String style = !StringUtils.isEmptyString(state) ? new StringBuffer().append("r01srItemPublicInformation_").append(state).toString() : "r01srItemPublicInformation_sinEmpezar";
		title.append(new StringBuffer().append("<div class=\"r01Subtitle\"><span class=\"r01srItemPublicInformation_comun ").append(style).append("\">").toString());
		// The typology is read without a null check, so this method needs an item that has a
		// typology.
		title.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),
				  													item.getContentTypology().getFamilyOid(),
				  													item.getContentTypology().getTypeOid()))
				.append(":&nbsp;</span>");

		// The literal key is "informacionPublica." plus the state, so a sinEmpezar card gets the
		// style but no state text.
		if(!StringUtils.isEmptyString(state)) {
			title.append(new StringBuffer().append("<strong>").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"informacionPublica." + state)).append("</strong> ").toString());
		}
		
		title.append("</div>");
		return title;
	}

	/* (non-Javadoc)
	 * Reemplazamos el método para no meter el título y el subtítulo en el div de r01srItemDocDesc 
	 */
	@Override
	public StringBuffer composeDocument(final String lang,
									    final R01MSearchResultItem item,
									    final int numItems,
									    final boolean allItemsAreAttachmentFiles,
									    final StringBuffer docTitle,
									    final StringBuffer docDescription,
									    final StringBuffer typoInfo,
									    final StringBuffer typoDetails,
									    final StringBuffer catalogDetails,
									    final StringBuffer metaDataDetails) {
		// A null item yields the shared empty text. The remaining parameters other than lang and
		// docTitle do not affect the output.
		if (item==null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		//This kind of cards doesn't have description as it follows next pattern -> Typology: State
		return _composeDocument(lang,docTitle,item);
	}
	
	/**
	 * Compose the document
	 */
	private StringBuffer _composeDocument(final String lang,
										  final StringBuffer docTitle,
										  final R01MSearchResultItem item) {
		StringBuffer sb = new StringBuffer(700);
		
		sb.append("\t\t\t\t<div class=\"r01srItemDocLink r01srItemDocLinkTransfer r01clearfix\">\r\n");
		sb.append("\t\t\t\t\t<div class=\"r01srItemAutonomousRule\">\r\n");
		sb.append("\t\t\t\t\t\t<em class=\"r01srItemDocName\">\r\n");
		sb.append(docTitle);
		sb.append("\t\t\t\t\t\t</em>\r\n");
		// Closes r01srItemAutonomousRule; the next line closes the r01srItemDocLink div.
		sb.append("</div>");
		
		sb.append("\t\t\t\t</div>\r\n");
		sb.append("\t\t\t\t<div class=\"r01srItemDetails r01srItemDetailsTransfer\">\r\n");
		// The details block holds only the metadata info, which begins with the subtitle.
		sb.append("\t\t\t\t\t").append(_composeMetadataInfo(lang,item));
		sb.append("</div>\r\n");
		return sb;
	}
	
	/**
	 * Creates the structure's catalog info
	 */
	private StringBuffer _composeMetadataInfo(final String lang,final R01MSearchResultItem item) {
		StringBuffer sb = new StringBuffer(700);
		// The subtitle is built here for each card, so the typology and state appear inside the
		// details block.
		sb.append(composeDocumentIconText(lang,item));
		
				
		// Structures catalog
		sb.append("<div class=\"r01srItemTypoMet\">");
		
		// The role "1" entry decides whether the row exists: with no role "1" entry, no promotor
		// row is written even when a role "2" entry is present.
		R01MSearchResultItemStructureCatalog promotorCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item, PROMOTOR_CAT_ID, "1");
		R01MSearchResultItemStructureCatalog promotorCatRol2 = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item, PROMOTOR_CAT_ID, "2");
		if (promotorCat != null) {
			String promotor = new StringBuffer().append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(promotorCat.getStructureOid(),
		  																   					 							   promotorCat.getOid(), promotorCat.getRole())).append(SPACE).toString();
			String promotorRol2 = "";
			if(promotorCatRol2 != null) {
				promotorRol2 = new StringBuffer().append(LEVEL).append(SPACE).append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(promotorCatRol2.getStructureOid(),
		 																												  		   							   promotorCatRol2.getOid(), promotorCatRol2.getRole())).toString();
			}
			if (!StringUtils.isEmptyString(promotor)){
				// A missing role "2" entry falls back to the placeholder, e.g. label A alone
				// renders "A&nbsp;/&nbsp;---".
				promotorRol2 = StringUtils.isEmptyString(promotorRol2) ? new StringBuffer().append(LEVEL).append(SPACE).append(DEFAULT_VALUE_EMPTY_STRING).toString() : promotorRol2;
				sb.append(OPEN_TAG);
					sb.append(new StringBuffer().append(OPEN_STRONG)
												.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"informacionPublica.promotor"))
												.append(COLON).append(SPACE)
												.append(CLOSE_STRONG).append(promotor).append(promotorRol2).toString());
				sb.append(CLOSE_TAG);
			}
		}
		
		// The tema row follows the same rules as the promotor row, using its own catalog id.
		R01MSearchResultItemStructureCatalog temaCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item, TEMA_CAT_ID, "1");
		R01MSearchResultItemStructureCatalog temaCatRol2 = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item, TEMA_CAT_ID, "2");
		if (temaCat != null) {
			String tema = new StringBuffer().append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(temaCat.getStructureOid(),
		  																										temaCat.getOid(), temaCat.getRole())).append(SPACE).toString();
			String temaRol2 = "";
			if(temaCatRol2 != null) {
				temaRol2 = new StringBuffer().append(LEVEL).append(SPACE).append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(temaCatRol2.getStructureOid(),
		  																	    		   												  		temaCatRol2.getOid(), temaCatRol2.getRole())).toString();
			}
			if (!StringUtils.isEmptyString(tema)){
				temaRol2 = StringUtils.isEmptyString(temaRol2) ? new StringBuffer().append(LEVEL).append(SPACE).append(DEFAULT_VALUE_EMPTY_STRING).toString() : temaRol2;
				sb.append(OPEN_TAG);
					sb.append(new StringBuffer().append(OPEN_STRONG)
							.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"informacionPublica.tema"))
							.append(COLON).append(SPACE)
							.append(CLOSE_STRONG).append(tema)
							.append(temaRol2).toString());
				sb.append(CLOSE_TAG);
			}
		}
		
		if(item.getDocumentMetaData() != null || !StringUtils.isEmptyString(item.getDocumentMetaData("pubInfBeginDate")) || !StringUtils.isEmptyString(item.getDocumentMetaData("pubInfEndDate"))){
			String beginDate=item.getDocumentMetaData("pubInfBeginDate");
			String endDate=item.getDocumentMetaData("pubInfEndDate");
			// The period row needs both dates; if either one is empty, no row is written.
			if(!StringUtils.isEmptyString(beginDate) && !StringUtils.isEmptyString(endDate)){
				sb.append(OPEN_TAG);
					// For Basque, each date comes before its desde or hasta literal. Both dates
					// are parsed from the search result formats and reformatted in the lang
					// presentation format.
					if("eu".equalsIgnoreCase(lang)) {
						// Basque order: date followed by its literal
						Date endDat = DateUtils.getDateFromLanguageFormatedString(beginDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
						beginDate = DateUtils.getDateLanguageFormated(endDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
						endDat = DateUtils.getDateFromLanguageFormatedString(endDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
						endDate = DateUtils.getDateLanguageFormated(endDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
						sb.append(new StringBuffer().append(OPEN_STRONG)
								                    .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"informacionPublica.periodo"))
								                    .append(COLON)
								                    .append(CLOSE_STRONG)
								                    .append(SPACE)
								                    .append(beginDate).append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"informacionPublica.desde"))
								                    .append(SPACE)
								                    .append(endDate).append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"informacionPublica.hasta"))
								                    .toString());
					} else {
						// Other languages put each literal before its date and print the dates
						// exactly as stored in the metadata.
						sb.append(new StringBuffer().append(OPEN_STRONG)
										            .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"informacionPublica.periodo"))
										            .append(COLON)
										            .append(CLOSE_STRONG)
										            .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"informacionPublica.desde")).append(SPACE)
										            .append(beginDate).append(SPACE)
										            .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"informacionPublica.hasta"))
										            .append(SPACE).append(endDate)
										            .toString());
					}
				sb.append(CLOSE_TAG);	
			}
		}
		
		// Closes the r01srItemTypoMet block, which is written even when it ends up holding no
		// rows.
		sb.append("</div>");
		return sb;
	}
	
}
