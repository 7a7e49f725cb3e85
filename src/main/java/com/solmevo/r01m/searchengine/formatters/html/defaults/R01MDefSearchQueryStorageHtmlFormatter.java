/*
 * Writes the storage scope of a query (servers, data repositories, areas and work areas, in that
 * order) as one comma-separated text inside two spans. Each element is written in its toString
 * form and null elements are skipped.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryStorageFormatter;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Formatea los elementos de almacenamiento (servidores, repositorios, áreas y áreas de trabajo)
 * en los que se busca
 */
public class R01MDefSearchQueryStorageHtmlFormatter
     implements R01MSearchQueryStorageFormatter,
     			Serializable {

	private static final long serialVersionUID = -7720587342197425370L;
	
	public R01MDefSearchQueryStorageHtmlFormatter() {
		super();
	}

	public StringBuffer doFormatStorage(final String lang,
										final List servers,final List dataRepositories,
										final List areas,final List workAreas) {
		StringBuffer storage = new StringBuffer(100);
		_appendElements(storage,servers);
		_appendElements(storage,dataRepositories);
		_appendElements(storage,areas);
		_appendElements(storage,workAreas);
		
		StringBuffer sb = new StringBuffer(storage.length() + 80);
		// When every list is null, empty or only nulls, the empty buffer is returned without the
		// wrapper spans.
		if (storage.length() == 0) return sb;
		sb.append("<span class=\"r01QueryStorage\">")
		  .append("<span class='r01FullQueryText'>").append(storage).append("</span>")
		  .append("</span>\r\n");
		return sb;
	}
	private static void _appendElements(final StringBuffer sb,final List elements) {
		if (elements == null) return;
		for (Iterator it = elements.iterator(); it.hasNext(); ) {
			Object el = it.next();
			if (el == null) continue;
			// The separator depends on the whole buffer, so a comma also separates the last server
			// from the first repository.
			if (sb.length() > 0) sb.append(", ");
			sb.append(el);
		}
	}
}
