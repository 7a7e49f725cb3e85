/*
 * Renders a legal documentation search result as an HTML fragment by overriding the default
 * typology formatter's title, description and whole-document composition. composeDocument hands
 * the prebuilt title and description to _composeLegalDocumentationDocument. That method wraps
 * them, appends the composeRispDetails output and the two metadata rows from _composeMetadataInfo,
 * and then, for every typology except resolucion_oarc, a list of linked-tag counts read from the
 * linked-tags configuration. Free text taken from the item's name, description and metadata goes
 * through _escapeHtml first, while configured literals and structure label directives are appended
 * as returned. Configuration load failures are printed and the surrounding markup is still closed.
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
import java.util.List;
import java.util.Map;

public class R01MDefSearchResultItemTypoJuridicDocumentationFormatter 
    extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	/**
	 * Placeholder written when the leading/organ metadata, author, area, section or a date label
	 * turns out empty, so no row is left without a value except the date value itself.
	 */
	private final static String DEFAULT_VALUE_EMPTY_STRING = "---";
	/**
	 * Tag oid whose entry is wrapped in a server-side include condition, so that entry only
	 * reaches clients whose R01_CLIENT_PRIVATE_IP variable starts with true.
	 */
	private final static String EXTERNAL_PRIVATE_LINK = "vinculo_privado_externo";

	/**
	 * Compose the document title 
     * @param lang the language in which the document will be presented 
     * @param item the document
	 * @return document title
	 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		// The span classes tag the title as legal documentation, and the name is escaped because
		// it is raw item text.
		StringBuffer title = new StringBuffer(500);
		title.append("<span class=\"r01srItemlegesarea r01srItemlegesarea_LegalDocumentation\"><span>");
		title.append(_escapeHtml(item.getDocumentName()));
		title.append("</span></span>");

		return title;
	}
	
	/**
	 * Compose description
	 * @param lang the language in which the document will be presented 
     * @param item the document
	 * @return document description
	 */
	public StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		// A description equal to the name, ignoring case, is dropped so the title is not shown
		// twice; e.g. name "Ley 3" and description "LEY 3" yields EMPTY_TEXT.
		if(text!=null && item.getDocumentName()!= null && text.equalsIgnoreCase(item.getDocumentName())) return EMPTY_TEXT;
		return text!=null ? new StringBuffer("<span class=\"r01srItemlegesareaDescription\">"+_escapeHtml(text)+"</span>") : EMPTY_TEXT;
	}

	/**
	 * Encodes the html special characters of a plain text value
	 * @param text the text
	 * @return the encoded text
	 */
	private static String _escapeHtml(final String text) {
		// Null passes through as null. The five replaced characters stop the text from closing a
		// tag or a quoted attribute, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		if (text == null) return null;
		StringBuffer out = new StringBuffer(text.length());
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

	/**
	 * Compose the resulting item
	 * @param lang the language in which the document will be presented 
     * @param item the document to compose
     * @param numItems number of times it appears the document <em>(same typology)</em>
     * @param allItemsAreAttachmentFiles if the document is composed of attached files (file-child of a file)
     * @param docTitle document title
     * @param typoInfo typology information
     * @param typoDetails typology details (property availability, power presentation, brand, model, ...)
     * @param catalogDetails document-catalog details (area, subject, child agents, ...)
     * @param metaDataDetails meta-data details
     * @return the composed information
	 */
	public StringBuffer composeDocument(final String lang,final R01MSearchResultItem item,
										final int numItems,
                                        final boolean allItemsAreAttachmentFiles,
										final StringBuffer docTitle,final StringBuffer docDescription,final StringBuffer typoInfo,final StringBuffer typoDetails,
										final StringBuffer catalogDetails,
										final StringBuffer metaDataDetails) {
		// Only lang, item, docTitle and docDescription are used; the count, attachment flag,
		// typology and catalog buffers passed by the caller are ignored here.
		if (item == null) return EMPTY_TEXT;
		return _composeLegalDocumentationDocument(lang,docTitle,item, docDescription);
	}
	
	/**
	 * Compose the resulting item for legal documentation
	 * @param lang the language in which the document will be presented
	 * @param docTitle document title
	 * @param item the document
	 * @param docDescription document description
	 * @return the composed information
	 */
	private StringBuffer _composeLegalDocumentationDocument(final String lang,StringBuffer docTitle,
			final R01MSearchResultItem item,
			StringBuffer docDescription) {
		StringBuffer sb = new StringBuffer(700);
		sb.append("				<div class=\"r01srItemDocLink r01srItemDocLinkTransfer r01clearfix\">\r\n");
		sb.append("					<div class=\"r01srItemAutonomousRule\">\r\n");
		sb.append("						<em class=\"r01srItemDocName\">\r\n");
		sb.append(docTitle);
		sb.append("						</em>\r\n</div>");
		// An empty description buffer adds nothing, so the item link block closes straight after
		// the title.
		if (!StringUtils.isEmptyStringBuffer(docDescription)) {
			sb.append(docDescription);
		}
		// The RISP details sit inside the link block, before it is closed on the next line.
		sb.append(composeRispDetails("				", lang, item));
		sb.append("				</div>\r\n");
		sb.append("				<div class=\"r01srItemDetails r01srItemDetailsTransfer\">\r\n");
		sb.append("					");
		sb.append(_composeMetadataInfo(lang, item));
		// resolucion_oarc results get no typology and tag-count block; only the metadata rows are
		// written and the details block closes.
		if(!item.getContentTypology().getTypeOid().equals("resolucion_oarc")){
			sb.append("<div class=\"r01srItemDocDetail1 ");
			// The per-typology CSS class is "r01srItem" followed by the typology id from
			// obtainTypoId.
			String typoCSSClassName = new StringBuffer().append("r01srItem").append(obtainTypoId(lang,item)).toString();
			sb.append(typoCSSClassName);
			sb.append(" r01clearfix\">\r\n");
			sb.append("						<div class=\"r01srItemTypo r01srItemTypoLegesarea r01clearfix\">\r\n");
			sb.append("<div class=\"r01AgreemetTypologies \">");
			// Map from tag oid to the item's count of linked content for that tag; it may be null
			// or lack some oids.
			Map tags = item.getLinkedSizeByTagSrc();
	
			R01MAppTagLinks tagLinks;
			try {
				// Tag definitions are looked up under this configuration key and iterated in their
				// configured order.
				tagLinks = R01MClientFactory.getLinkedTagsConfigAPI().getTagLinks("x46b");
	
				if (tagLinks != null){
					List tagsDef = tagLinks.getTagsDefinitionOrdered();
					if (tagsDef!=null && !tagsDef.isEmpty()){
						for (int i = 0; i < tagsDef.size();i++){
							R01MTagLink tag = (R01MTagLink) tagsDef.get(i);
							// A tag the item has no count for still appears, shown with "(0)".
							String value = "0";
							if  (tags!=null && !tags.isEmpty() && tags.containsKey(tag.getOid())){
								value = tags.get(tag.getOid()).toString();
							}
							if(EXTERNAL_PRIVATE_LINK.equals(tag.getOid())){
								// The private-link entry carries its own leading " / " inside the
								// condition, so clients outside the condition see neither the
								// separator nor the entry.
								sb.append("<!--#if expr=\"${R01_CLIENT_PRIVATE_IP} = /^true/\" -->\r\n");
								sb.append(" / ");
							}
							sb.append(tag.getDescription(lang));
							sb.append(" <span>(");
							sb.append(value);
							sb.append(")</span>");
							// The separator goes after every entry except the last two; with four
							// tags, separators follow entries 0 and 1 only, the gap before entry 3
							// being covered by the conditional " / " when that entry is the
							// private link.
							if (i<tagsDef.size()-2)
								sb.append(" / ");
							if(EXTERNAL_PRIVATE_LINK.equals(tag.getOid())){
								sb.append("<!--#endif -->\r\n");
							}
						}
					}
				}
			} catch (R01MConfigLoadException e) {
				// On a configuration failure the tag list stays partial or empty, but the closing
				// divs below are still appended so the fragment remains balanced.
				e.printStackTrace();
			}
			sb.append("</div>");
			sb.append("\r\n");
			sb.append("\t\t\t\t\t\t</div></div>");
		}
		// Closes the details div opened before the metadata rows.
		sb.append("</div>\r\n");
		return sb;
	}
	
	/**
	 * Compose the metadata formatted
	 * @param lang the language in which the document will be presented
	 * @param item the document
	 * @return the formatted metadata
	 */
	private StringBuffer _composeMetadataInfo(String lang,R01MSearchResultItem item){
		// Builds two rows of labelled fields: the first with type, leading/organ and area, the
		// second with date, author/authority and section; each label is a literal from
		// searchEngineResources in the given language.
		StringBuffer sb = new StringBuffer(700);
		sb.append("<div class=\"r01srItemTypoNormative r01srItemTypoNormativeFirst r01clearfix\">");
		//Tipo de documento
		sb.append("<div class=\"r01srItemTypoNormativeItem r01ItemDocumentType\">");
		String documentType = "";
		//Type name from config
		try {
			// If the typology configuration fails to load, documentType stays empty and the type
			// field shows only its label.
			documentType = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(item.getContentTypology().getTypeOid()).getName(lang);
		} catch (R01MConfigLoadException e) {
			e.printStackTrace();
		}
		sb.append("<strong>");
		sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"legalDoc.documentType"));
		sb.append(": </strong>");
		sb.append(StringUtils.capitalizeFirstLetter(documentType));
		sb.append("</div>");
		//Edición
		sb.append("<div class=\"r01srItemTypoNormativeItem r01ItemLegalDocLeading\">");
		// The value comes from legalDocLeading metadata, with the "---" placeholder when the
		// metadata map is null or the value is empty.
		String edit = item.getDocumentMetaData()!=null && !StringUtils.isEmptyString(item.getDocumentMetaData("legalDocLeading")) ? item.getDocumentMetaData("legalDocLeading"):DEFAULT_VALUE_EMPTY_STRING;
		sb.append("<strong>");
		// The same value is labelled as edition for doctrina and as issuing body for every other
		// typology.
		if (item.getContentTypology().getTypeOid().equals("doctrina")) {
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"legalDoc.edit"));
		} else {
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"legalDoc.organo"));
		}
		
		sb.append(": </strong>");
		sb.append(_escapeHtml(edit));
		sb.append("</div>");
		//Area
		sb.append("<div class=\"r01srItemTypoNormativeItem r01ItemLegalArea\">");
		String area = "";
		// Each legal-matter catalog entry becomes a structure label directive, joined with "; ";
		// three entries give "d1; d2; d3", and none gives "---".
		R01MSearchResultItemStructureCatalog[] areaCat = R01MSearchResultItemFormatterUtils.obtainOrgStructuresCatalog(item,"structures/materiaJuridica", false);
		if(areaCat!=null && areaCat.length>0) {
			for(int i=0;i<areaCat.length;i++) {
				if(i==0) {
                    area = R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(areaCat[i].getStructureOid(),areaCat[i].getOid(),areaCat[i].getRole());
				} else {
                    area = new StringBuffer().append(area).append("; ").append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(areaCat[i].getStructureOid(),areaCat[i].getOid(),areaCat[i].getRole())).toString();
				}
			}
		}
		area = !StringUtils.isEmptyString(area) ? area:DEFAULT_VALUE_EMPTY_STRING;
		sb.append("<strong>");
		sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"legalDoc.area"));
		sb.append(": </strong>");
		sb.append(area);
		sb.append("</div></div>");
		//Publicación/Resolución
		sb.append("<div class=\"r01srItemTypoNormative r01clearfix\"><div class=\"r01srItemTypoNormativeItem r01ItemPublishDate\">");
		// A missing publish date stays null rather than taking a placeholder; resolucion_oarc then
		// replaces it with the resolution date.
		String publishDate = item.getDocumentMetaData()!=null && !StringUtils.isEmptyString(item.getDocumentMetaData("legalDocPublishDate")) ? item.getDocumentMetaData("legalDocPublishDate"):null;
		if(item.getContentTypology().getTypeOid().equals("resolucion_oarc")){
			publishDate = item.getDocumentMetaData()!=null && !StringUtils.isEmptyString(item.getDocumentMetaData("legalDocResolutionDate")) ? item.getDocumentMetaData("legalDocResolutionDate"):null;
		}
        // Parsed against the search-result date formats so the value can be re-rendered with the
        // presentation formats of the given language.
        Date publish = DateUtils.getDateFromLanguageFormatedString(publishDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		sb.append("<strong>");
		String printDate = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"legalDoc.publishDate");
		if(item.getContentTypology().getTypeOid().equals("resolucion_oarc")){
			printDate = R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"legalDoc.resolutionDate");
		}
		// An empty literal for the date label falls back to "---".
		if (StringUtils.isEmptyString(printDate)){
			printDate = DEFAULT_VALUE_EMPTY_STRING;
		}
		sb.append(printDate);
		sb.append(": </strong>");
		// With no raw date the label is written with no value and no placeholder.
		if(!StringUtils.isEmptyString(publishDate)){
            sb.append(DateUtils.getDateLanguageFormated(publish, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
		}
		sb.append("</div>");
		//Autor
		sb.append("<div class=\"r01srItemTypoNormativeItem r01ItemAuthor\">");
		String author;
		// resolucion_oarc shows the contracting authority under its own label; other typologies
		// show legalDocAuthor, each defaulting to "---".
		if(item.getContentTypology().getTypeOid().equals("resolucion_oarc")){
			author = item.getDocumentMetaData()!=null && !StringUtils.isEmptyString(item.getDocumentMetaData("contractingAuthority")) ? item.getDocumentMetaData("contractingAuthority"):DEFAULT_VALUE_EMPTY_STRING;
			sb.append("<strong>");
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"legalDoc.poder_adjudicador"));
			sb.append(": </strong> ");
			sb.append(_escapeHtml(author));
		} else {
			author = item.getDocumentMetaData()!=null && !StringUtils.isEmptyString(item.getDocumentMetaData("legalDocAuthor")) ? item.getDocumentMetaData("legalDocAuthor"):DEFAULT_VALUE_EMPTY_STRING;
			sb.append("<strong>");
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"legalDoc.author"));
			sb.append(": </strong> ");
			sb.append(_escapeHtml(author));
		}
		sb.append("</div>");
		//Sección
		sb.append("<div class=\"r01srItemTypoNormativeItem r01ItemSector\">");
		String sector = "";
		// Sections are built exactly like areas, but from the legal sub-matter structure.
		R01MSearchResultItemStructureCatalog[] sectorCat = R01MSearchResultItemFormatterUtils.obtainOrgStructuresCatalog(item,"structures/submateriaJuridica", false);
		if(sectorCat!=null && sectorCat.length>0) {
			for(int i=0;i<sectorCat.length;i++) {
				if(i==0) {
                    sector = R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(sectorCat[i].getStructureOid(),sectorCat[i].getOid(),sectorCat[i].getRole());
				} else {
                    sector = new StringBuffer().append(sector).append("; ").append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(sectorCat[i].getStructureOid(),sectorCat[i].getOid(),sectorCat[i].getRole())).toString();
				}
			}
		}
		sector = !StringUtils.isEmptyString(sector) ? sector:DEFAULT_VALUE_EMPTY_STRING;
		sb.append("<strong>");
		sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources",lang,"legalDoc.section"));
		sb.append(": </strong> ");
		sb.append(sector);
		sb.append("</div></div>");
		return sb;
	}
}
