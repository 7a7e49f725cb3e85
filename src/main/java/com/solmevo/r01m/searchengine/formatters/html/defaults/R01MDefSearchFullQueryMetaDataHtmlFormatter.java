/*
 * Formats the metadata part of a query description by passing through to the search engine
 * utilities. Searched metadata goes to formatFullTextMetadata and order-by metadata to
 * formatFullTextOrderMetadata, each qualified by the cluster, family and type lists.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryMetaDataFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.List;

public class R01MDefSearchFullQueryMetaDataHtmlFormatter
     implements R01MSearchQueryMetaDataFormatter,Serializable {

	private static final long serialVersionUID = 3883323573507174932L;
	
	public R01MDefSearchFullQueryMetaDataHtmlFormatter() {
		super();
	}

	public StringBuffer doFormatMetaData(final String lang,
										 final List clusters,
										 final List families,
										 final List typos,
										 final List searchedMetaData,
										 final List orderByMetaData) {
		// The order-by list is not forwarded here; only doFormatOrderByMetaData passes it on.
		return R01MSearchEngineUtils.formatFullTextMetadata(lang, clusters, families, typos, searchedMetaData);
	}

	public StringBuffer doFormatOrderByMetaData(final String lang,
			 final List clusters,
			 final List families,
			 final List typos,
			 final List orderByMetaData) {
		return R01MSearchEngineUtils.formatFullTextOrderMetadata(lang, clusters, families, typos, orderByMetaData);
	}
	
}
