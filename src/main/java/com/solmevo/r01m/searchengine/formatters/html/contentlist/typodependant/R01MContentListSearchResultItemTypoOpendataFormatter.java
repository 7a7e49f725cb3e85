/*
 * Renders the typology-dependent part of an Opendata search result in a content list. obtainTypoId
 * builds the item's CSS class list. composeTypoDetails picks one of two paths by the typology type
 * oid: for "estadistica" it writes the statisticOfficiality and statisticRegularity metadata
 * directives, and for any other type it delegates to _composeDatasetDetails. That method turns the
 * OpendataDatasets metadata into a list of download links. Paths, types, sizes and units read from
 * the dataset metadata pass through _escapeHtml before they reach the markup.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.indexer.R01MRispDocument;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase para el formateo del código HTML de un documento de Opendata
 */
public class R01MContentListSearchResultItemTypoOpendataFormatter
  extends R01MDefContentListItemTypoDefaultFormatter {

	@Override
	public String obtainTypoId(String lang,
			                   final R01MSearchResultItem item) {
		// When the type oid is known the result is two space-separated classes, e.g. oid "x"
		// yields "Typo_opendata r01gCLItemTypo_x"; otherwise it is the single generic class.
		if (item.getContentTypology().getTypeOid() != null) {
	      return new StringBuffer().append("Typo_opendata ")
	      						   .append("r01gCLItemTypo_")
	      						   .append(item.getContentTypology().getTypeOid()).toString();
	    }
	    return "Typo_opendata";
	}

	@Override
	public StringBuffer composeTypoDetails(final String lang,
    					    			   final R01MSearchResultItem item) {
	    StringBuffer outSb = new StringBuffer(50);
	    // Any type other than estadistica, including a null type oid, takes the dataset branch.
	    if (!"estadistica".equals(item.getContentTypology().getTypeOid())){
	    	outSb.append(this._composeDatasetDetails(lang, item));
	    } else {
		     // metadato StatisticOfficiality	
		     String officiality = (item.getDocumentMetaData() != null) ? item.getDocumentMetaData("statisticOfficiality") : null;
		     // Each directive is followed by its non-breaking spaces only when its metadata value
		     // exists, so an item with neither value leaves the buffer empty.
		     if (officiality != null) {
			      outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
					  												    				  item.getContentTypology().getFamilyOid(),
			  			   												    				  item.getContentTypology().getTypeOid(),
																							  "statisticOfficiality",
																							  officiality));
		    	  // Separator
		    	  outSb.append("&nbsp;&nbsp;");
		     }
		     // metadato StatisticRegularity
		     String regularity = (item.getDocumentMetaData() != null) ? item.getDocumentMetaData("statisticRegularity") : null;
		     if (regularity != null) {
			      outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
					  												    				  item.getContentTypology().getFamilyOid(),
						   												    		  item.getContentTypology().getTypeOid(),
																							  "statisticRegularity",
																							  regularity));
		    	  // Separator
		    	  outSb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
		     } 			
	    }
	    // -- Comprobar si está vacío
	    if (StringUtils.isEmptyStringBuffer(outSb)) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	    
	    // Return
	    outSb.insert(0,
	    		     "<div class=\"r01srItemTypoDet\">");
	    // Only non-empty details are wrapped in the r01srItemTypoDet div; the insert at position 0
	    // prepends the opening tag to the content already built.
	    outSb.append("</div>");
	    return outSb;
	}

	/**
	 * Codifica los caracteres especiales HTML de un texto
	 * @param text
	 * @return
	 */
	private static String _escapeHtml(final String text) {
		// Null in gives null out. Each of the five characters is replaced once while scanning, so
		// output is never escaped twice, e.g. "a<b" becomes "a&lt;b".
		if (text == null) return null;
		StringBuilder out = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Devuelve el html con el detalle de un dataset de opendata
	 * @param item
	 * @param lang
	 * @return
	 */
	@SuppressWarnings("static-method")
	private StringBuffer _composeDatasetDetails(final String lang,
									 final R01MSearchResultItem item) {  
	    // sb stays empty unless the parsed array has at least one element. The typology is checked
	    // again here, so this method yields EMPTY_TEXT for estadistica whoever calls it.
	    StringBuffer sb = new StringBuffer();
	    if ("estadistica".equals(item.getContentTypology().getTypeOid())){
		  return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;	
	    }
	    // Conversión del metadato en jsonArray
	    // -- Comprobar si está vacío
	    if (item.getDocumentMetaData("OpendataDatasets") == null 
	    	|| StringUtils.isEmptyString(item.getDocumentMetaData("OpendataDatasets"))){ 
	    	// Missing or empty OpendataDatasets metadata means no dataset block at all.
	    	return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT; 
	    } 
	    
	    JSONArray jArray = null;
	    // -- Intento cargar como array JSON
	    try {  
	        // Well-formed JSON is used as it is; anything that fails to parse falls through to the
	        // regular-expression recovery below.
	        jArray = new JSONArray(item.getDocumentMetaData("OpendataDatasets"));
	    } catch (JSONException ex1) {
	    	// -- Error al cargar como array JSON (no se cumple formato JSON)
	        // --- Se extraen los objetos {...} mediante expresiones regulares
	    	Pattern p1 = Pattern.compile("\\{([^\\{\\}]*)\\}");
		    // p1 captures each brace-delimited chunk that holds no inner braces, so nested objects
		    // are not recovered as a whole.
		    Matcher m1 = p1.matcher(item.getDocumentMetaData("OpendataDatasets"));
		    // --- Se añade al array cada JSONObject
		    jArray = new JSONArray();
		    while (m1.find()) {  
		      // --- Extracción de los pares clave - valor
		      String JObjectString = m1.group(0);
		      Pattern p2 = Pattern.compile("([^:,\\{\\}]*):((?:[a-zA-Z ]+:)?[^:,\\{\\}]*)");
		      Matcher m2 = p2.matcher(JObjectString);   
		  	  JSONObject jObjectAutonomy = new JSONObject();
	    	  while (m2.find()) {
	    		  try {
	    			  // Keys and values are trimmed and stored as strings. A pair that put rejects
	    			  // is printed and skipped, and the rest of the object is kept.
	    			  jObjectAutonomy.put(m2.group(1).trim(),
	    					              m2.group(2).trim());
	    		  } catch (JSONException ex) {
	    			  ex.printStackTrace(System.out);
	    		  }  
	    	  }
	    	  // Every matched chunk adds an object, even one with no usable pairs.
	    	  jArray.put(jObjectAutonomy);
		  }		   
	    } 
	
    	// Extracción de la información del jsonArray
	    try { 
  		  StringBuffer list = new StringBuffer();
	  	  if (jArray != null && jArray.length() > 0) {
	  		  // The wrapping div is opened whenever the array has elements, even if none of them
	  		  // ends up producing a link.
	  		  sb.append("<div class=\"r01srItemRispLink r01clearfix\">");
	  		  for (int i=0; i < jArray.length(); i++){  
	  			  // -- Recuperar un jsonObject del jsonArray
	  			  JSONObject jObject = (JSONObject) jArray.get(i);
	  			  R01MRispDocument rispDoc = new R01MRispDocument();
	  			  rispDoc.loadFromJson(jObject);
	  			  // -- Extracción de datos del JSONObject
				  if(!StringUtils.isEmptyString(rispDoc.getContentRelativePath())) {
					  // Items without a relative content path are skipped entirely.
					  list.append("<li>\t<a href=\"");
					  list.append(_escapeHtml(rispDoc.getContentRelativePath()));
	    			  list.append("\" class=\"");	    
	    			  list.append(_escapeHtml(rispDoc.getType().toLowerCase()));
	    			  list.append("\" title= \"");
	    			  // The title comes from the resource key risp.dataset.<type in lower case>,
	    			  // e.g. risp.dataset.csv for type CSV.
	    			  list.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
		    				  					   "searchEngineResources",
		    				  					   lang,
		    				  					   new StringBuffer().append("risp.dataset.").append(rispDoc.getType().toLowerCase()).toString()));	  
	    			  list.append("\" ><strong><span class=\"file\">");
					// --- Literal asociado al tipo y que se muestra como link al RISP
	    			  if (R01MUtils.getLiteral(R01MConstants.API_APPCODE,
		    				  				   "searchEngineResources",
		    				  				   lang,
		    				  				   new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()) != null
		    			  && !"".equals(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
		    				  				   			     "searchEngineResources",
		    				  				   			     lang,
		    				  				   			     new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()))){
		    			  // The link text is the risp.texto.<type> literal when it exists and is
		    			  // non-empty; otherwise it is the upper-case type, e.g. CSV.
		    			  list.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
		    				  					 		   "searchEngineResources",
		    				  					 		   lang,
		    				  					 		   new StringBuffer().append("risp.texto.").append(rispDoc.getType().toLowerCase()).toString()));	    				 
	    			  }else{
	    				  list.append(_escapeHtml(rispDoc.getType().toUpperCase()));  			  
	    			  }
	    			  list.append("</span></strong></a>");
	    			  // Size is shown only when it is set and is not "0". With size 12 and units
	    			  // MB the text is " (12 MB) ", and with no units it is " (12) ".
	    			  if (!StringUtils.isEmptyString(rispDoc.getSize()) && !"0".equals(rispDoc.getSize())){
		    			  list.append(" (");
		    			  list.append(_escapeHtml(rispDoc.getSize()));
		    			  if (rispDoc.getUnits() != null){
		    				  list.append(" ");
		    				  list.append(_escapeHtml(rispDoc.getUnits()));
		    			  }
		    			  list.append(") ");
		    		  }  
		    		  list.append("</li>");
				  } 
	  		  }
	  		  // The ul wrapper is added only when at least one li was written.
	  		  if (list != null && !StringUtils.isEmptyStringBuffer(list)){
	  			  list.insert(0,
	  					      "<ul>");
	  			  list.append("</ul>");
	  		  } 
  			  sb.append(list);	   	
			  sb.append("</div>");
	  	  }
	    } catch (JSONException ex) {
	    	// A JSON failure while the array is read is printed to standard error, and whatever sb
	    	// holds at that point is returned.
	    	ex.printStackTrace(System.err);
	    }
	    return sb;
	}
	  
}
