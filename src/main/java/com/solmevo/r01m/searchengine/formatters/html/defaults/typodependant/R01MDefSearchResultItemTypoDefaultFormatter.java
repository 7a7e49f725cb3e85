/*
 * Builds the HTML for one search result item when no typology-specific formatter is configured,
 * and serves as the base class that typology formatters extend and partly override.
 * R01MSearchResultItemFormatterUtils creates an instance, either by reflection or as its fallback,
 * and sets its preferences. Callers then ask it for separate pieces: title text, description,
 * typology info, typology details, catalog and metadata. composeDocument lays those pieces out in
 * a fixed div structure and adds the RISP file lists and the file resume itself. The preferences
 * stored in _formatterPrefs are the only per-instance state, read by composeRispDetails and the
 * attachment URL.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.file.FileUtils;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.indexer.R01MRispDocument;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemTypoDependantFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class R01MDefSearchResultItemTypoDefaultFormatter
  implements R01MSearchResultItemTypoDependantFormatter {
	/////////////////////////////////////////////////////////////////////////////////////////
	//	FIELDS
	/////////////////////////////////////////////////////////////////////////////////////////	
	protected R01MSearchResultsFormatterPreferences _formatterPrefs;
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//	SINGLETONS
	/////////////////////////////////////////////////////////////////////////////////////////
	public static final StringBuffer EMPTY_TYPO = new StringBuffer("<em class=\"r01srItemTypoDet\">&nbsp;</em>");
	/**
	 * Several methods return this single instance unchanged, so every caller shares it and must
	 * only read it, never append to it. composeCatalogDetails instead returns a new buffer copied
	 * from EMPTY_TYPO.
	 */
	public static final StringBuffer EMPTY_TEXT = new StringBuffer("");
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//	PUBLIC METHODS
	/////////////////////////////////////////////////////////////////////////////////////////	
	public void setFormatterPreferences(final R01MSearchResultsFormatterPreferences prefs) {
		// Must be called before composeRispDetails, which reads showRisp without a null check.
		// obtainTypoDependantFormatter always calls it, and passes a fresh preferences object when
		// it receives null.
		_formatterPrefs = prefs;
	}
	
	/**
	 * The result is used as a CSS class suffix. It is "TypoNoTypo" when the item has no typology
	 * or no family oid; otherwise it is "Typo_" followed by the family oid, for example
	 * "Typo_<familyOid>", whether or not a type oid is set.
	 */
	@Override
	public String obtainTypoId(final String lang,
						  	   final R01MSearchResultItem item) {
		String out = "TypoNoTypo";
		if (item.getContentTypology() == null) return out;
		if (item.getContentTypology().getFamilyOid() == null) return out;
		
		if (item.getContentTypology().getTypeOid() == null) {
			out = new StringBuffer().append("Typo_")
								    .append(item.getContentTypology().getFamilyOid()) 
								    .toString();
		} else {
			out = new StringBuffer().append("Typo_")
									.append(item.getContentTypology().getFamilyOid())
									.toString();
		}
		return out;
	}
	
	
	/**
	 * Returns the shared EMPTY_TEXT for a null item. Otherwise it builds title, RISP links,
	 * description, resume and the detail block in that order. numItems and
	 * allItemsAreAttachmentFiles only decide whether the resume is shown.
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
		if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		StringBuffer sb = new StringBuffer(700);			
		sb.append("\t\t\t\t<div class=\"r01srItemDocLink\">\r\n");						
		if (!StringUtils.isEmptyStringBuffer(docTitle)) {			
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">")
			  .append(docTitle)
			  .append("</em>\r\n")
			  ;		
		} else {
			// An empty title still writes the em element with &nbsp;, so the markup keeps its
			// shape.
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">&nbsp;</em>\r\n");		
		}
		sb.append("\t\t\t\t</div>\r\n");
		// The RISP lists come right after the title and before the details div; they are empty
		// unless showRisp is on and the item has RISP documents.
		sb.append(this.composeRispDetails("\t\t\t\t",lang,item));
		sb.append("\t\t\t\t<div class=\"r01srItemDetails\">\r\n");
		
		// DESCRIPCION
		if (!StringUtils.isEmptyStringBuffer(docDescription)) {
			sb.append("\t\t\t\t\t<div class=\"r01srItemDocDesc\">")
				  .append(docDescription)
				  .append("</div>\r\n");											
		}
		
		/*
			Se muestra el resumen salvo cuando hay un \u00FAnico elemento y es el fichero r01_gendata.txt
		*/
		boolean showResume = true;
		// Of these checks, only the r01_gendata.txt one can turn the resume off. It does so only
		// when there is exactly one item and its absolute path contains that name; in every other
		// case showResume stays true.
		if (!allItemsAreAttachmentFiles && !item.isDocumentMainDataFile()) {		
			showResume = true;
		}
		if (numItems == 1 && item.isDocumentMainDataFile()) {
			showResume = true;
		}
		
		if (numItems == 1 && item.getFileAbsolutePath() != null
				&& item.getFileAbsolutePath().indexOf("r01_gendata.txt") >= 0) {
			showResume = false;
		}
		if (showResume) {
			String docResume = item.getFileResume();
			if (!StringUtils.isEmptyString(docResume)) {
				// The resume goes through fixTextToBeWrapped, which turns line breaks and tabs
				// into spaces and splits words longer than 40 characters. The text is appended
				// without HTML escaping.
				docResume = R01MSearchResultItemFormatterUtils.fixTextToBeWrapped(item.getFileResume());
						
				sb.append("\t\t\t\t\t<div class=\"r01srItemDocResume\">")					   
					  .append(docResume)
					  .append("</div>\r\n")
					  ;						
			}
		}
		// With this class's obtainTypoId the class is "r01srItemTypoNoTypo" or
		// "r01srItemTypo_<familyOid>". It matches the class composeTypoInfo puts on its span.
		String typoCSSClassName = new StringBuffer().append("r01srItem")
										     .append(this.obtainTypoId(lang,item))
										     .toString();
		// typoInfo, typoDetails and catalogDetails are appended exactly as the caller computed
		// them, each on its own line inside its own div.
		sb.append("\t\t\t\t\t<div class=\"r01srItemDocDetail1 ").append(typoCSSClassName).append(" r01clearfix\">\r\n")	
		  .append("\t\t\t\t\t\t<div class=\"r01srItemTypo\">\r\n")						  
		  .append(typoInfo)		  		
  		  .append("\r\n")
		  .append("\t\t\t\t\t\t</div>\r\n")		
  		  .append("\t\t\t\t\t\t<div class=\"r01srItemTypoDet\">\r\n")
		  .append(typoDetails)				// typo details
  		  .append("\r\n")
		  .append("\t\t\t\t\t\t</div>\r\n")		
  		  .append("\t\t\t\t\t\t<div class=\"r01srItemCat\">\r\n")
		  .append(catalogDetails)			// Cat\u00E1logo
  		  .append("\r\n")
		  .append("\t\t\t\t\t\t</div>\r\n")		   		  
		  .append("\t\t\t\t\t</div>\r\n")
		  .append("\t\t\t\t</div>\r\n");
		return sb;
	}
	/**
	 * The attachment block holds two lines: the icon and link built by _composeAttachmentDetail,
	 * then the shortened resume from _composeAttachmentResume.
	 */
	@Override
	public StringBuffer composeAttachment(final String lang, 
								 		  final R01MSearchResultItem item) {
		if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		StringBuffer sb = new StringBuffer(500);
		sb.append("\t\t\t\t<div class=\"r01srItemAttach\">\r\n")
		  .append("\t\t\t\t\t").append(_composeAttachmentDetail(lang,item)).append("\r\n")
		  .append("\t\t\t\t\t").append(_composeAttachmentResume(lang,item)).append("\r\n")
		  .append("\t\t\t\t</div>\r\n");
		return sb;
	}
	
	/**
	 * Returns up to three link groups: XML data and metadata entries, ZIP/ZIPTHIN downloads, and
	 * all other types. Each group has its own label header and list. Within a group the entries
	 * follow the iteration order of the item's RISP map.
	 */
	@Override
	public StringBuffer composeRispDetails(String prefix,final String lang, 
								 		       final R01MSearchResultItem item) {
		// Throws NullPointerException if setFormatterPreferences was never called.
		if ( !_formatterPrefs.showRisp ) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		
		StringBuffer sb = new StringBuffer();
		
		// A new empty buffer, not EMPTY_TEXT, is returned here.
		if(item.getContentRispDocumentsInfo() == null 
				|| item.getContentRispDocumentsInfo().isEmpty() ) return sb;
		
		Map rispInfo = item.getContentRispDocumentsInfo();		
		// Se ha organizado en listas todos los ficheros
		StringBuffer listZip = new StringBuffer();
		StringBuffer listXml = new StringBuffer();
		StringBuffer list = new StringBuffer();
		if (rispInfo != null && !rispInfo.isEmpty()){
			// Every href here is built from the site root: "/" + repository alias + "/" + the
			// content work area path. The RISP document's relative path is then appended directly,
			// with no separator added.
			String contentAlias = R01MSearchEngineUtils.obtainContentRepositoryAlias(item.getDocumentPublicationInfo());
			Iterator itRispDocuments = rispInfo.keySet().iterator();
			while (itRispDocuments.hasNext()){
				String keyResult = (String)itRispDocuments.next();
				// Each map value is split on commas. Entries with fewer than two parts are
				// skipped, and parts beyond the second are ignored. The key and the first two
				// parts build the R01MRispDocument.
				String[] values = rispInfo.get(keyResult).toString().split(",");
				if (values.length > 1){
					R01MRispDocument rispDoc = new R01MRispDocument(keyResult,values[0],values[1]);
					// Entries without a content relative path produce no link at all.
					if ( !StringUtils.isEmptyString(rispDoc.getContentRelativePath()) ) {
						// The type is compared case-insensitively. An XML entry may add two list
						// items: a data link, when the item has generated data files, and a
						// metadata link, which it always adds.
						if (rispDoc.getType().toUpperCase().equalsIgnoreCase("XML")){	
							// Si tenemos el documento con sus datos. Insertamos una entrada aparte con el enlace.
							if (item.getDocumentDataFilesGeneratedFilesDocumentRelativePaths() != null){
								Map dataFilesGenerated = item.getDocumentDataFilesGeneratedFilesDocumentRelativePaths();
								if (dataFilesGenerated != null && !dataFilesGenerated.isEmpty()){
									Iterator dataFilesGeneratedAux = dataFilesGenerated.keySet().iterator();
									// Only the first key of the generated data files map is used.
									// The link becomes
									// "/<alias>/<workAreaPath>/<docLang>_<internalName>/data/<docLang>_<firstKey>".
									String dataFileOid = (String)dataFilesGeneratedAux.next();
									// The title comes from the literal "risp.<type>.datos" in the
									// searchEngineResources bundle, with the type in lower case.
									listXml.append(prefix).append("<li>\t<a href=\"")
											.append("/").append(contentAlias).append("/").append(item.getContentWorkAreaRelativePath()).append("/").append(item.getDocumentLanguage()).append("_").append(item.getDocumentInternalName()).append("/data/").append(item.getDocumentLanguage()).append("_").append(dataFileOid)
										   .append("\" class=\"").append(rispDoc.getType().toLowerCase()).append("\" title=\"").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.").append(rispDoc.getType().toLowerCase()).append(".datos").toString()))
										   .append("\" ><strong><span class=\"file\">");									
									
									// The visible label is the literal "risp.texto.<type>". If
									// that literal is null or empty, the type in upper case is
									// shown instead, for example "XML". The ZIP and other groups
									// use the same fallback.
									if ( (R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString())) == null || "".equals(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()))){
									listXml.append( rispDoc.getType().toUpperCase() );
									}
									else{
										listXml.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()));
									}
									
									listXml.append("</span></strong>");
									listXml.append("<strong><span class=\"adjuntos\">&nbsp;").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.texto.datos")).append("</span></strong></a></li>");
								}
							}
							// The metadata link points to the RISP document's own path and takes
							// its title from "risp.<type>.metadatos".
							listXml.append(prefix).append("<li>\t<a href=\"").append("/").append(contentAlias).append("/").append(item.getContentWorkAreaRelativePath()).append(rispDoc.getContentRelativePath())
										   .append("\" class=\"").append(rispDoc.getType().toLowerCase()).append("\" title=\"").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.").append(rispDoc.getType().toLowerCase()).append(".metadatos").toString()))
										   .append("\" ><strong><span class=\"file\">");
							
							
							if ( (R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString())) == null || "".equals(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()))){
							listXml.append( rispDoc.getType().toUpperCase() );
							}
							else{
								listXml.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()));
							}
							
							listXml.append("</span></strong>");
							listXml.append("<strong><span class=\"adjuntos\">&nbsp;").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.texto.metadatos")).append("</span></strong></a></li>");
						}else if(rispDoc.getType().toUpperCase().equalsIgnoreCase("ZIP") || rispDoc.getType().toUpperCase().equalsIgnoreCase("ZIPTHIN")){
								// Both ZIP and ZIPTHIN go to the download group. Their title
								// literal is "risp.<type>" with no suffix.
								listZip.append(prefix).append("<li>\t<a href=\"").append("/").append(contentAlias).append("/").append(item.getContentWorkAreaRelativePath()).append(rispDoc.getContentRelativePath())
											   .append("\" class=\"").append(rispDoc.getType().toLowerCase()).append("\" title=\"").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.").append(rispDoc.getType().toLowerCase()).toString()))
											   .append("\" ><strong><span class=\"file\">");
								if ( (R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString())) == null || "".equals(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()))){
								listZip.append(rispDoc.getType().toUpperCase());
								}
								else{
									listZip.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()));
								}
								listZip.append("</span></strong></a>");
								// A size that is empty or exactly "0" is not shown. A numeric size
								// such as "2048" is formatted by FileUtils.formatedFileLength, and
								// anything else is shown as given, always inside parentheses.
								if (!StringUtils.isEmptyString(rispDoc.getSize()) && !"0".equals(rispDoc.getSize())){
									listZip.append(" (");
									if(NumberUtils.isLong(rispDoc.getSize())){
										listZip.append(FileUtils.formatedFileLength(Long.parseLong(rispDoc.getSize())));
									}else{
										listZip.append(rispDoc.getSize());
									}																			
									listZip.append(") ");
								}
								listZip.append("</li>");
						}else{
							// Any type that is neither XML nor ZIP/ZIPTHIN goes to the general
							// group. It uses the same title, label and size rules as the ZIP
							// group.
							list.append(prefix).append("<li>\t<a href=\"").append("/").append(contentAlias).append("/").append(item.getContentWorkAreaRelativePath()).append(rispDoc.getContentRelativePath())
										   .append("\" class=\"").append(rispDoc.getType().toLowerCase()).append("\" title=\"").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.").append(rispDoc.getType().toLowerCase()).toString()))
										   .append("\" ><strong><span class=\"file\">");
							
							
							if ( (R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString())) == null || "".equals(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()))){
							list.append( rispDoc.getType().toUpperCase() );
							}
							else{
								list.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()));
							}
							
							list.append("</span></strong></a>");
							if (!StringUtils.isEmptyString(rispDoc.getSize()) && !"0".equals(rispDoc.getSize())){
								list.append(" (");
								if(NumberUtils.isLong(rispDoc.getSize())){
									list.append(FileUtils.formatedFileLength(Long.parseLong(rispDoc.getSize())));
								}else{
									list.append(rispDoc.getSize());
								}																		
								list.append(") ");
							}
							list.append("</li>");
						}
					}
				}
			}	
			// A group is written only when it has at least one entry. The header with its label
			// and the legend help link is inserted before the entries, so the list items end up
			// inside the <ul>.
			if(!StringUtils.isEmptyStringBuffer(listXml)){
				StringBuffer head = new StringBuffer(60);
				head.append("<div class=\"r01RispResultLabel\">").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.accederDatos"))
						.append("&nbsp;<a href=\"#TB_inline?height=450&amp;width=450&amp;inlineId=r01gSearchResultRispLeyend&amp;modal=false\" title=\"")
						.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.div.leyend")).append("\" class=\"thickbox\"><img src=\"/AVComun/r01gSearchResultVA/images/ayuda.gif\"  alt=\"")
						.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.img.alt")).append("\" /></a>&nbsp;:</div>");					
				head.append("<div class=\"r01RispResultFiles\"><ul>");
				// insert(0, head) puts the header in front of entries that were already collected.
				// The closing tags appended next end the <ul> and the files div.
				listXml.insert(0, (Object)head);
				listXml.append("</ul></div>");			
				sb.append(prefix).append("<div class=\"r01srItemRispLink r01clearfix\">")
						.append(listXml).append(prefix).append("</div>");
			}
			// The ZIP group uses the "risp.descargaContenido" label, while the XML group uses
			// "risp.accederDatos".
			if(!StringUtils.isEmptyStringBuffer(listZip)){
				StringBuffer head = new StringBuffer(60);
				head.append("<div class=\"r01RispResultLabel\">").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.descargaContenido"))
						.append("&nbsp;<a href=\"#TB_inline?height=450&amp;width=450&amp;inlineId=r01gSearchResultRispLeyend&amp;modal=false\" title=\"")
						.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.div.leyend")).append("\" class=\"thickbox\"><img src=\"/AVComun/r01gSearchResultVA/images/ayuda.gif\"  alt=\"")
						.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.img.alt")).append("\" /></a>&nbsp;:</div>");					
				head.append("<div class=\"r01RispResultFiles\"><ul>");
				listZip.insert(0, (Object)head);
				listZip.append("</ul></div>");								
				sb.append(prefix).append("<div class=\"r01srItemRispLink r01clearfix\">")
						.append(listZip).append(prefix).append("</div>");
			}
			// The general group carries the same download label as the ZIP group but is written as
			// a separate block after it.
			if(!StringUtils.isEmptyStringBuffer(list)){
				StringBuffer head = new StringBuffer(60);
				head.append("<div class=\"r01RispResultLabel\">").append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.descargaContenido"))
						.append("&nbsp;<a href=\"#TB_inline?height=450&amp;width=450&amp;inlineId=r01gSearchResultRispLeyend&amp;modal=false\" title=\"")
						.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.div.leyend")).append("\" class=\"thickbox\"><img src=\"/AVComun/r01gSearchResultVA/images/ayuda.gif\"  alt=\"")
						.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"risp.img.alt")).append("\" /></a>&nbsp;:</div>");					
				head.append("<div class=\"r01RispResultFiles\"><ul>");
				list.insert(0, (Object)head);
				list.append("</ul></div>");								
				sb.append(prefix).append("<div class=\"r01srItemRispLink r01clearfix\">")
						.append(list).append(prefix).append("</div>");
			}
		}		
		
		// Empty when showRisp is on but no entry passed the filters above.
		return sb;
	}
	
	@Override
	public StringBuffer composeCatalogDetails(final String lang,
											  final R01MSearchResultItem item) {
		// Uses the first catalog of the item in the fixed departamentos structure with its fixed
		// role. That catalog is turned into a structure label directive from its structure oid,
		// catalog oid and role.
		StringBuffer outSb = new StringBuffer(50);
		R01MSearchResultItemStructureCatalog dptoCat = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalog(item);
		if (dptoCat != null) {
			outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(dptoCat.getStructureOid(),
																							  dptoCat.getOid(),
																							  dptoCat.getRole()));			
		}
		// When there is no such catalog, a new copy of EMPTY_TYPO is returned, so the cell still
		// holds an em with &nbsp;.
		if (StringUtils.isEmptyStringBuffer(outSb)) return new StringBuffer(EMPTY_TYPO);
		
		outSb.insert(0, "<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
	}
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
										  		 final R01MSearchResultItem item) {
		// A null document name gives an empty title.
		return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");
	}
	@Override
	public StringBuffer composeDocumentDescription(final String lang,
											 	   final R01MSearchResultItem item) {
		return item.getDocumentDescription() != null ? new StringBuffer(item.getDocumentDescription()) : R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	
    /**
     * A null item gives the shared EMPTY_TEXT. An item without typology gives an em with &nbsp;.
     * Otherwise a span carries the typology class and a typology directive built from the cluster,
     * family and type oids.
     */
    @Override
    public StringBuffer composeTypoInfo(final String lang,
								 		final R01MSearchResultItem item) {
    	if (item == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
    	if (item.getContentTypology() == null) return new StringBuffer("<em>&nbsp;</em>\r\n");
    	
    	String typoId = this.obtainTypoId(lang,item);
		StringBuffer typoInfo = new StringBuffer(23);
		typoInfo.append("<em><span");
		// With this class's obtainTypoId the id is never empty, so the class attribute is always
		// written. Overriding obtainTypoId can change that.
		if (!StringUtils.isEmptyString(typoId)) {
			typoInfo.append(" class='r01srItem").append(typoId).append("'");
		}
		typoInfo.append('>')
				.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),
																			   item.getContentTypology().getFamilyOid(),
																			   item.getContentTypology().getTypeOid()))
				.append("</span></em>");
    	return typoInfo;		
    }
    /**
     * Returns nothing in this class; typology formatters such as the directorios one override it
     * to show their own details.
     */
    @Override
    public StringBuffer composeTypoDetails(final String lang,
								 		   final R01MSearchResultItem item) {
    	return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
    }
	@Override
	public StringBuffer composeMetaDataDetails(final String lang,
		 		   						  	   final R01MSearchResultItem item) {
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	/**
	 * Texto que acompaña al icono del documento (las tipologías que lo muestran lo sobreescriben)
	 */
	public StringBuffer composeDocumentIconText(final String lang,
												final R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//	PRIVATE
	/////////////////////////////////////////////////////////////////////////////////////////
	protected String[] _obtainStartAndEndDates(final String lang,
								 			   final R01MSearchResultItem item,final String metadataStarDate, final String metadataEndDate) {
		// Fecha Inicio
		String startDate = item.getDocumentMetaData() != null ? (String)item.getDocumentMetaData(metadataStarDate)
										: null;
		// Fecha Fin
		String endDate = item.getDocumentMetaData() != null ? (String)item.getDocumentMetaData(metadataEndDate)
									    : null;
		// The two slots hold start and end dates in presentation format. Both stay null unless
		// both metadata values are present, in which case each is parsed with the search result
		// formats and rewritten in the language's presentation format.
		String[] outDates = new String[2];
		if (startDate != null && endDate != null) {											
			Date date_endFecha = null;
			Date date_startFecha = null;				
			date_startFecha = DateUtils.getDateFromLanguageFormatedString(startDate,
																		  null,
																		  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);					
			date_endFecha = DateUtils.getDateFromLanguageFormatedString(endDate,
																		null,
																		R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			if (startDate != null
		    			&& endDate != null) {				
				outDates[0] = DateUtils.getDateLanguageFormated(date_startFecha,
				   									 		  lang,
				   									 		  R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
				outDates[1] = DateUtils.getDateLanguageFormated(date_endFecha,
								   					 		  lang,
								   					 		  R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
			} else if (startDate != null) {	
				outDates[0] = DateUtils.getDateLanguageFormated(date_startFecha,
				   								 		  lang,
				   								 		  R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
			}			
		}
		return outDates;
	}
	
	/**
	 * Returns the date stored in the given metadata, formatted for the language. If the item has
	 * no such metadata, it falls back to the publication date of the first publication info whose
	 * state is 1.
	 */
	protected String _obtainNewDate(final String lang,
			 			   			final R01MSearchResultItem item,final String metadataDate) {
		// Recuperamos la fecha del metadato de fecha
		String newDate = item.getDocumentMetaData() != null ? (String)item.getDocumentMetaData(metadataDate)
															  : null;
		// If the formatting returns null, the method falls through to the publication date
		// fallback, the same as when the metadata is missing.
		if (newDate != null) {
			newDate = R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang,newDate);
		}
		if (newDate == null) {
			if (item.getDocumentPublicationInfo() != null
				&& item.getDocumentPublicationInfo().size() > 0) {
				// Buscamos la fecha de publicación con estado 1
				R01MSearchResultItemPublicationInfo pubInfo = null;
				Iterator it = item.getDocumentPublicationInfo().iterator();
				// Stops at the first entry with state 1. If none has it, pubInfo is left at the
				// last entry, and the check below rejects it.
				while (it.hasNext()) {
					pubInfo = (R01MSearchResultItemPublicationInfo)it.next();
					if (pubInfo.getState() == 1) break;
				}
				// When no publication has state 1, newDate stays null and the caller gets null.
				if (pubInfo != null 
					&& pubInfo.getState() == 1) {
					Date pubDate = pubInfo.getDate();
					// Get the language date format
					String presentationDateFormat = DateUtils.getLanguageDateFormat(lang,
											   		  						  R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
					newDate = DateUtils.getDateFormated(pubDate,
														presentationDateFormat);
				}												
			}
		}
		return newDate;
	}
	
	private StringBuffer _composeAttachmentResume(final String lang,
		  		 								  final R01MSearchResultItem item) {
		String text = item.getFileResume();
		// A resume longer than 100 characters is cut to its first 100 with "..." appended.
		// Shorter ones are kept whole, and an empty or missing resume shows &nbsp;.
		if (text != null && text.length() > 100) { text = new StringBuffer().append(text.substring(0,100)).append("...").toString(); }
		
		StringBuffer outResume = new StringBuffer(100);
		outResume.append("<span class='r01srItemAttachResume'>");
		outResume.append(!StringUtils.isEmptyString(text) ? text : "&nbsp;");
		outResume.append("</span>");
		return outResume;
	}
	
	/**
	 * Builds an icon span whose class depends on the file type, with a link to the file inside it.
	 * The link text is the file name, taken from the work area path when one has an extension.
	 */
	private StringBuffer _composeAttachmentDetail(final String lang,
		  		 								  final R01MSearchResultItem item) {
		StringBuffer fileURL = new StringBuffer();
		StringBuffer fileName = new StringBuffer();		
		String ext = null;
		// A path qualifies only if its last dot is after the first character. For example, ".pdf"
		// does not qualify while "dir/a.pdf" does.
		if ((item.realFileWorkAreaRelativePath != null 
					&& item.realFileWorkAreaRelativePath.lastIndexOf(".") > 0)
			|| 
			(item.fileWorkAreaRelativePath != null 
					&& item.fileWorkAreaRelativePath.lastIndexOf(".") > 0)
			) {			
			// realFileWorkAreaRelativePath wins when it qualifies; otherwise
			// fileWorkAreaRelativePath is used.
			String waRelativePath = item.fileWorkAreaRelativePath;
			if (item.realFileWorkAreaRelativePath != null 
					&& item.realFileWorkAreaRelativePath.lastIndexOf(".") > 0) {
				waRelativePath = item.realFileWorkAreaRelativePath;
			}
			
			// The extension comes from the absolute file path, not from the chosen work area path,
			// and is upper-cased. For example, "/x/informe.pdf" gives "PDF".
			ext = item.getFileAbsolutePath().substring(item.getFileAbsolutePath().lastIndexOf(".")+1);
			ext = ext != null ? ext.toUpperCase() : "";

			// The name is the text after the last slash when that slash is past the first
			// character. For example, "dir/2/informe.pdf" gives "informe.pdf".
			fileName = new StringBuffer(waRelativePath.lastIndexOf("/") > 0 ? waRelativePath.substring(waRelativePath.lastIndexOf("/") + 1) : waRelativePath);
			// --------------------------------------------------------		
			// Compose the file URL
			// --------------------------------------------------------
			// compose URL base
			StringBuffer urlBase = R01MSearchResultItemFormatterUtils.composeItemBaseURL(_formatterPrefs);
			
			// compose URL base base on the properties
			String contentAlias = R01MSearchEngineUtils.obtainContentRepositoryAlias(item.getDocumentPublicationInfo());
			
			// The leading slash is dropped because composeItemBaseURL always ends in "/". For
			// example, base "/" and path "/dir/a.pdf" give "/<alias>/dir/a.pdf".
			String fileWARelPath = waRelativePath;
			if (fileWARelPath.startsWith("/")) {
				fileWARelPath = fileWARelPath.substring(1);
			}
			
			fileURL.append(urlBase)
			   .append(contentAlias)
			   .append('/')
			   .append(fileWARelPath);
		}
		StringBuffer outDetail = new StringBuffer(200);		
		outDetail.append("<span class='r01srItemAttachSprite");
		// The main data file class takes precedence over any extension. A missing or unlisted
		// extension falls to r01srItemAttachOther, and DOC and RTF share a class, as do HTML/HTM
		// and ZIP/RAR.
		if (item.isDocumentMainDataFile()) {
			outDetail.append(" r01srItemMainDataFile'>");
		} 
		else if (ext == null) { outDetail.append(" r01srItemAttachOther'>");
		} else if ("PDF".equals(ext)) { outDetail.append(" r01srItemAttachPDF'>");
		} else if ("DOC".equals(ext) || "RTF".equals(ext)) { outDetail.append(" r01srItemAttachDOC'>");
		} else if ("XLS".equals(ext)) { outDetail.append(" r01srItemAttachXLS'>");
		} else if ("PPT".equals(ext)) { outDetail.append(" r01srItemAttachPPT'>");
		} else if ("HTML".equals(ext) || "HTM".equals(ext)) { outDetail.append(" r01srItemAttachHTM'>");
		} else if ("XML".equals(ext)) { outDetail.append(" r01srItemAttachXML'>");
		} else if ("ZIP".equals(ext) || "RAR".equals(ext)) { outDetail.append(" r01srItemAttachZIP'>");
		} else { outDetail.append(" r01srItemAttachOther'>");
		}
		// With no qualifying path the link uses item.fileURL. The file name is then empty, so
		// composeItemLink shows the URL as the link text.
		if (StringUtils.isEmptyStringBuffer(fileURL)) {
			fileURL.append(item.fileURL);
		}
		outDetail.append(R01MSearchResultItemFormatterUtils.composeItemLink(fileURL,fileName,
																				null,null));
		outDetail.append("</span>");		
		return outDetail;
	}
}
