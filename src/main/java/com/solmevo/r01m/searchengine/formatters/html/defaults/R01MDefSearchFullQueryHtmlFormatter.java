/*
 * Assembles the HTML description of a search query by handing each part to a dedicated formatter
 * built in the constructor: storage, typology, metadata and catalog labels. doFormatQuery gathers
 * the typology, metadata (AND and OR merged), catalog-label and order-by text for the query and
 * writes them in a fixed order: metadata full text, typology, catalog labels, remaining metadata,
 * then order-by. The metadata text is split on its first '#', with the part before it treated as
 * full text and the rest written later. A null query yields an empty buffer.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryCatalogLabelsFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryMetaDataFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryStorageFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryTypoFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchQueryFormatterPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class R01MDefSearchFullQueryHtmlFormatter
     implements R01MSearchQueryFormatter,
     			Serializable {
    private static final long serialVersionUID = -2506461306050997675L;
    

    
	private R01MSearchQueryFormatterPreferences _prefs = null;
	/**
	 * These delegates are created once by the constructor, and each public doFormat method
	 * forwards to one of them.
	 */
	private R01MSearchQueryStorageFormatter _storageFormatter = null;
	private R01MSearchQueryTypoFormatter _typoFormatter = null;
	private R01MSearchQueryMetaDataFormatter _metaDataFormatter = null;
	private R01MSearchQueryCatalogLabelsFormatter _catalogLabelsFormatter = null;
		
	public R01MDefSearchFullQueryHtmlFormatter() {
		super();
		_storageFormatter = new R01MDefSearchQueryStorageHtmlFormatter();
		_typoFormatter = new R01MDefSearchFullQueryTypoHtmlFormatter();
		_catalogLabelsFormatter = new R01MDefSearchFullQueryCatalogLabelsHtmlFormatter();
		_metaDataFormatter = new R01MDefSearchFullQueryMetaDataHtmlFormatter();
		
	}
	public StringBuffer doFormatQuery(final String lang,
								   	  final R01MSearchQueryFormatterPreferences prefs,
								   	  final R01MQueryObject qry) {
		// Default preferences are created on the first call only.
		if (_prefs == null) _prefs = new R01MSearchQueryFormatterPreferences();
		StringBuffer sb;
		if (qry != null) {
			sb = new StringBuffer(200);
			List metaDataList; StringBuffer metaDataConditions; StringBuffer orderByMetaDataConditions;
			StringBuffer typoConditions = doFormatTypo(lang,prefs,qry.getContentClusters(),qry.getContentFamilies(),qry.getContentTypes());
			// AND and OR metadata are merged into one list, AND entries first, so the metadata
			// formatter sees both.
			metaDataList = _getListFromMetadata(qry);
			// The order-by list is passed here as well, and it is also formatted separately below.
			metaDataConditions = doFormatMetaData(lang,prefs,qry.getContentClusters(),qry.getContentFamilies(),qry.getContentTypes(),metaDataList,qry.getOrderBy());
		
			StringBuffer catConditions = doFormatStructureLabels(lang,prefs,qry.getCatalogLabelsAnd(),qry.getCatalogLabelsOr());
			
			orderByMetaDataConditions = doFormatOrderByMetaData(lang,prefs,qry.getContentClusters(),qry.getContentFamilies(),qry.getContentTypes(),qry.getOrderBy());
		
			// Example: conditions "A#B" give "A" here and "B" from _getMetadata. Without a '#',
			// this part is empty and all the text is written after the catalog labels.
			String metaDataFullText = _getMetadataFullText(metaDataConditions);
			
			

			// The full-text part goes first so it precedes the typology and catalog conditions in
			// the output.
			if (StringUtils.isEmptyString (metaDataFullText)==false){
				sb.append(metaDataFullText);
			}
			
			if (typoConditions != null && typoConditions.length() > 0) {
				sb.append(typoConditions);
			}
			if (catConditions != null && catConditions.length() > 0) {
				sb.append(catConditions);
			}
			

			String metadata = _getMetadata(metaDataConditions);

			if (StringUtils.isEmptyString (metadata)==false){
				sb.append(metadata);
			}

			// Order-by text is appended whenever it is non-null, even if empty.
			if(orderByMetaDataConditions != null){
				sb.append(orderByMetaDataConditions);
			}
				
		} else {
			sb = new StringBuffer("");
		}
		return sb;
	}
	public StringBuffer doFormatTypo(final String lang,
			                         final R01MSearchQueryFormatterPreferences prefs,
			                         final List clusters,
			                         final List families,
			                         final List typos) {
		// Only lang and the three lists reach the delegate; prefs is not passed on.
		return _typoFormatter.doFormatTypo(lang,clusters,families,typos);
	}
	public StringBuffer doFormatMetaData(final String lang,
	                		  			 final R01MSearchQueryFormatterPreferences prefs,
	                		  			 final List clusters,
			                              final List families,
			                              final List typos,
			                              final List searchedMetaData,
			                              final List orderByMetaData) {
		return _metaDataFormatter.doFormatMetaData(lang,clusters,families,typos,searchedMetaData,orderByMetaData);
	}
	public StringBuffer doFormatOrderByMetaData(final String lang,
            			 final R01MSearchQueryFormatterPreferences prefs,
            			 final List clusters,
            			 final List families,
            			 final List typos,
            			 final List orderByMetaData) {
		return _metaDataFormatter.doFormatOrderByMetaData(lang,clusters,families,typos,orderByMetaData);
	}
	public StringBuffer doFormatStorage(final String lang,
	                		  			final R01MSearchQueryFormatterPreferences prefs,
	                		  			final List servers, final List dataRepositories,
	                		  			final List areas, final List workAreas) {
		return _storageFormatter.doFormatStorage(lang,servers,dataRepositories,areas,workAreas);
	}
	public StringBuffer doFormatStructureLabels(final String lang,
	                		   					final R01MSearchQueryFormatterPreferences prefs,
	                		   					final List labelsAnd,final List labelsOr) {
		return _catalogLabelsFormatter.doFormatStructureLabels(lang,labelsAnd,labelsOr);
	}
	public StringBuffer doFormatGeoLabels(final String lang,
	                		  			  final R01MSearchQueryFormatterPreferences prefs,
	                		  			  final List labelsAnd, final List labelsOr) {
		return _catalogLabelsFormatter.doFormatGeoLabels(lang,labelsAnd,labelsOr);
	}
	
	// Part of the metadata conditions before the '#' separator
	private String _getMetadataFullText(StringBuffer metadataConditions){
		if(metadataConditions == null){
			return "";
		}
		// Only the first '#' counts: "A#B#C" gives "A", and a leading '#' gives an empty string.
		if (metadataConditions.indexOf("#")!=-1){ 		
			return metadataConditions.substring(0,metadataConditions.indexOf("#"));
		}else{
			return "";
		}
	}
	
	// Part of the metadata conditions after the '#' separator (all of it if there is none)
	private String _getMetadata(StringBuffer metadataConditions){
		if(metadataConditions == null){
			return "";
		}
		if (metadataConditions.indexOf("#")!=-1){
			// Everything after the first '#': "A#B#C" gives "B#C", and a trailing '#' gives an
			// empty string.
			return metadataConditions.substring(metadataConditions.indexOf("#")+1);
		
		}else{
		
			return metadataConditions.toString();	
		}
		
	}
	
	/**
	 * Called only after doFormatQuery has checked that the query is non-null. Elements are copied
	 * in index order into a new list, so the query's own lists are unchanged. A null or empty list
	 * adds nothing, and the result is never null.
	 */
	private List _getListFromMetadata(R01MQueryObject query){
		List list = new ArrayList();
		if(query.getMetaData() != null && query.getMetaData().size() > 0){
			for (int i=0;i<query.getMetaData().size();i++){
				list.add(query.getMetaData().get(i));
			}
		}
		
		if(query.getORMetaData()!= null && query.getORMetaData().size() > 0){
			for (int i=0;i<query.getORMetaData().size();i++){
				list.add(query.getORMetaData().get(i));
			}
		}
		
		return list;
	}
	
}
