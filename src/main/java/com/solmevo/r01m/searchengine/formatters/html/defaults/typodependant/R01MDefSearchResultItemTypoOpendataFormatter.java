package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.indexer.R01MRispDocument;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * The HTML search item formatter for the Opendata typology
 */
public class R01MDefSearchResultItemTypoOpendataFormatter
	extends R01MDefSearchResultItemTypoDefaultFormatter {

	@Override
	public StringBuffer composeCatalogDetails(final String lang,final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}

	@Override
	public StringBuffer composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}

	
	/**
	 * Compose the HTML representation of a Search item typo information (typology icon)
	 * @param lang		language
	 * @param item		search item
	 * @return	a StringBuffer containing the HTML representation of the typo information
	 */
	@Override
	public StringBuffer composeTypoInfo(final String lang,final R01MSearchResultItem item) {
		
		// [1] - Validate parameters
		if (item == null) return EMPTY_TEXT;

		// Ver si tiene una tipología
		if (item.getContentTypology() == null) return new StringBuffer("<em>&nbsp;</em>\r\n");

		// [3] - Build the result
		String typoId = obtainTypoId(lang,item);
		StringBuffer typoInfo = new StringBuffer(23);
		typoInfo.append("<em><span");
		if (!StringUtils.isEmptyString(typoId)) {
			typoInfo.append(" class='")
					.append("r01srItemTypo_")
					.append(item.getContentTypology().getFamilyOid())
					.append(" ")
					.append("r01srItemTypo_")
					.append(item.getContentTypology().getTypeOid())
					.append("'");
		}
		typoInfo.append('>');
		typoInfo.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),
																	  		item.getContentTypology().getFamilyOid(),
																	  		item.getContentTypology().getTypeOid()));
		typoInfo.append("</span></em>");
		return typoInfo;
	}
	/**
	 * Composes the HTML fragment with the Search Result Item HTML
	 * @param lang						language
	 * @param item						search result item
	 * @param numItems					number of items associated to the same document
	 * @param allItemsAreAttachmentFiles	whether all the items associated to the same document name are attachment files
	 * @param docTitle					the HTML representation of the document title
	 * @param docDescription			the HTML representation of the document description
	 * @param typoInfo					the HTML representation of the typology information
	 * @param typoDetails				the HTML representation of the typology details
	 * @param catalogDetails			the HTML representation of the catalog details
	 * @param metaDataDetails			the HTML representation of the metadata details
	 * @return	a StringBuffer containing the HTML representation of the search result item
	 */
	@Override
	public StringBuffer composeDocument(final String lang,
								 	 	final R01MSearchResultItem item,	
									 	final int numItems,
									 	final boolean allItemsAreAttachmentFiles,
									 	final StringBuffer docTitle,final StringBuffer docDescription,
									 	final StringBuffer typoInfo,final StringBuffer typoDetails,
									 	final StringBuffer catalogDetails,final StringBuffer metaDataDetails) {
		
		// [1] - Validate parameters
		if (item == null) return EMPTY_TEXT;

		// [2] - Compose the item detail
		StringBuffer sb = new StringBuffer(700);
		
		// [2.1] - Add the <div class="r01srItemDocLink"> with the document name
		sb.append("				<div class=\"r01srItemDocLink\">\r\n");
		if (!StringUtils.isEmptyStringBuffer(docTitle)) {
			sb.append("					<em class=\"r01srItemDocName\">")
			  .append(docTitle)
			  .append("</em>\r\n");
		} else {
			sb.append("					<em class=\"r01srItemDocName\">&nbsp;</em>\r\n");
		}
		sb.append("				</div>\r\n");

		
		// [2.2] - Add the RISP information
		sb.append(composeRispDetails("				",
									 lang,
									 item));
		
		// [2.3] - Datasets
		sb.append(_composeDatasetDetails(lang,
										 item));

		// [2.4] - Add the <div class="r01srItemDetails">
		sb.append("				<div class=\"r01srItemDetails\">\r\n");
		//		<div class="r01srItemDocDesc">
		if (!StringUtils.isEmptyStringBuffer(docDescription)) {
			sb.append("					<div class=\"r01srItemDocDesc\">")
			  .append(docDescription)
			  .append("</div>\r\n");
		}
		
		// [2.4.1] - Document Resume
		boolean showResume = true;
		if (!allItemsAreAttachmentFiles) {
			if (!item.isDocumentMainDataFile()) showResume = true;
		} else {
			showResume = true;
		}
		
		if (numItems == 1 && item.isDocumentMainDataFile) showResume = true;
		
		// No mostrar el r01_gendata.txt
		if (numItems == 1 && item.getFileAbsolutePath() != null && item.getFileAbsolutePath().indexOf("r01_gendata.txt") >= 0) showResume = false;
		
		if (showResume) {
			String docResume = item.fileResume;
			if (!StringUtils.isEmptyString(docResume)) {
				docResume = R01MSearchResultItemFormatterUtils.fixTextToBeWrapped(item.fileResume);
				sb.append("					<div class=\"r01srItemDocResume\">")
				  .append(docResume)
				  .append("</div>\r\n");
			}
		}
		
		String typoCSSClassName = new StringBuffer().append("r01srItem").append(obtainTypoId(lang,item)).toString();
		sb.append("					<div class=\"r01srItemDocDetail1 ").append(typoCSSClassName).append(" r01clearfix\">\r\n")
		  .append("						<div class=\"r01srItemTypo\">\r\n")
		  .append(typoInfo)
		  .append("\r\n")
		  .append("						</div>\r\n")
		  .append("						<div class=\"r01srItemTypoDet\">\r\n")
		  .append(typoDetails)
		  .append("\r\n")
		  .append("						</div>\r\n")
		  .append("						<div class=\"r01srItemCat\">\r\n")
		  .append(catalogDetails)
		  .append("\r\n")
		  .append("						</div>\r\n")
		  .append("					</div>\r\n")
		  .append("				</div>\r\n");
		
		return sb;
	}
	/**
	 * Compose the HTML representation of a Search item document description
	 * @param lang		language
	 * @param item		search item
	 * @return	a StringBuffer containing the HTML representation of the document description
	 */
	@Override
	public StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {	
		return EMPTY_TEXT;
	}
	/**
	 * Compose the HTML representation of a Search item typology details
	 * @param lang		language
	 * @param item		search item
	 * @return	a StringBuffer containing the HTML representation of the typo details
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,final R01MSearchResultItem item) {
		
		// [1] - Valor a mostrar
		StringBuffer outSb = new StringBuffer(30);
		
		// [3] - Add Metadata information depending on the Typology
		String releaseDateStr = item.getDocumentMetaData() != null ? item.getDocumentMetaData("OpendataReleaseDate") : null;
		if (releaseDateStr != null) {
			outSb.append(R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang,releaseDateStr));
		}

		// [4] - Result
		if (StringUtils.isEmptyStringBuffer(outSb)) return EMPTY_TEXT;
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
	}
	/**
	 * Compose the HTML representation of a Search item metadata details
	 * @param lang		language
	 * @param item		search item
	 * @return	an empty StringBuffer: the metadata details are not shown
	 */
	@Override
	public StringBuffer composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
	/**
	 * HTML Compone el RISP para mostrarlo del modo adecuado
	 * @param lang		idioma
	 * @param item		item de resultado de búsqueda que contiene el RISP
	 * @return	el HTML con los ficheros de los datasets o un texto vacío si no hay datasets
	 */
	private StringBuffer _composeDatasetDetails(final String lang,
										        final R01MSearchResultItem item) {
		
		// [1] - RISP Documents
		StringBuffer sb = new StringBuffer();
		
		
		if (item.getDocumentMetaData("OpendataDatasets")  != null &&
		    !StringUtils.isEmptyString(item.getDocumentMetaData("OpendataDatasets"))) {
			
			
			JSONArray jArray = null;
		
			// 1_ parseamos con un jarray. Si da excepción, el valor no es JSON válido:
			//    se extraen a mano los objetos { clave: valor, ... }
			try {
				jArray = new JSONArray(item.getDocumentMetaData("OpendataDatasets"));
			} catch (JSONException ex1) {
				
				//2_ extraer los valores de manera que parsear y cargarlas en el json object
				Pattern p1 = Pattern.compile("\\{([^\\{\\}]*)\\}");
                Matcher m1 = p1.matcher(item.getDocumentMetaData("OpendataDatasets"));
                jArray = new JSONArray();
                // new JSONObjects
                while (m1.find()) {
                	String JObjectString = m1.group(0);
                	Pattern p2 = Pattern.compile("([^:,\\{\\}]*):([^,\\{\\}]*)");
                    Matcher m2 = p2.matcher(JObjectString);
                	JSONObject jObjectAutonomy = new JSONObject();
                	while (m2.find()) {
                		try {
                			jObjectAutonomy.put(m2.group(1).trim(), m2.group(2).trim());                			
						} catch (JSONException ex) {
							ex.printStackTrace(System.out);
						}                		
                	}
                	jArray.put(jObjectAutonomy);
                }
            }
			
			
			// 3_ Compose the HTML of the dataset files
			try {
				
				
				StringBuffer list = new StringBuffer();
			
				if (jArray != null && jArray.length() > 0) {
					
					sb.append("<div class=\"r01srItemRispLink r01clearfix\">");
					
					for (int i = 0; i < jArray.length(); i++) {
						
						JSONObject jObject = (JSONObject)jArray.get(i);
						
						
						R01MRispDocument rispDoc = new R01MRispDocument();
						rispDoc.loadFromJson(jObject);
						
						
						if (!StringUtils.isEmptyString(rispDoc.getContentRelativePath())) {
							list.append("<li>")
								.append("	<a href=\"")
								.append(StringEscapeUtils.escapeHtml(rispDoc.getContentRelativePath()))
								.append('\"')
								.append(" class=\"")
								.append(StringEscapeUtils.escapeHtml(rispDoc.getType().toLowerCase()))
								.append("\" title= \"")
								.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.dataset." + rispDoc.getType().toLowerCase()))
								.append("\" ><strong><span class=\"file\">");
								if (R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.texto." + rispDoc.getType().toLowerCase()) != null && !"".equals(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.texto." + rispDoc.getType().toLowerCase()))) {
									list.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.texto." + rispDoc.getType().toLowerCase()));
								}else{
									list.append(StringEscapeUtils.escapeHtml(rispDoc.getType().toUpperCase()));
								}
							list.append("</span></strong></a>");
							
							if (!StringUtils.isEmptyString(rispDoc.getSize()) && !"0".equals(rispDoc.getSize())) {
								list.append(" (")
									.append(StringEscapeUtils.escapeHtml(rispDoc.getSize()));
									if (rispDoc.getUnits() != null) {
										list.append(' ')
											.append(StringEscapeUtils.escapeHtml(rispDoc.getUnits()));
									}
								list.append(") ");
							}
							list.append("</li>");
						}
					}
					
					// El label de Ficheros RISP
					if (list != null && !StringUtils.isEmptyStringBuffer(list)) {
						StringBuffer head = new StringBuffer(45);
						head.append("<div class=\"r01RispResultLabel\">")
							.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.descargaDataset"))
							.append(":</div><div class=\"r01RispResultFiles\"><ul>");
						list.insert(0,head);
						list.append("</ul></div>");
					}
				
					sb.append(list);		
					sb.append("</div>");
				}
			} catch (JSONException ex) {
				ex.printStackTrace(System.out);
			}	
			return sb;
		}
		return EMPTY_TEXT;
	}

}
