/*
 * Renders search results of the government agreement typology as HTML fragments, building on the
 * news formatter. Each override first checks whether the item has a content typology with a type
 * oid. If it does, the override uses the agreement's own data: the document name, the
 * "acuerdoConsejoGVSesionDate" metadata and the organisational structure catalogs. If it does not,
 * the override falls back to the news communication date or to the inherited catalog details. The
 * id from obtainTypoId adds the typology oid to the inherited id, but composeTypoDetails uses the
 * plain inherited id as its span class.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.typo;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoNewsFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

/**
 * Clase formateadora del acuerdo de gobierno 
 * El acuerdo de gobierno se pinta de forma diferente a la establecida por 
 * defecto R01MDefSearchResultItemTypoDefaultFormatter
 */
public class R01MDefSearchResultItemTypoAcuerdoGobiernoFormatter
     extends R01MDefSearchResultItemTypoNewsFormatter {

	/* (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#obtainTypoId(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	@Override
	public String obtainTypoId(final String lang, 
								  final R01MSearchResultItem item) {
		// The id is built as inherited id, underscore, typology oid, so an inherited id "X" with
		// oid "7" gives "X_7". The typology is dereferenced with no check, so it must be set on
		// any item passed here.
		StringBuffer sb = new StringBuffer(100);
		
		// [0] - La clase base
		sb.append(super.obtainTypoId(lang,item));
		sb.append("_");
		// [1] - El oid de tipología
		sb.append(item.getContentTypology().getTypeOid());
		
		return sb.toString();
	}
	
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,
										  			final R01MSearchResultItem item) {
		// When the typology has a type oid, the title is only the document name, and a null name
		// gives a new empty buffer. Without one, the inherited EMPTY_TEXT constant is returned and
		// the name is ignored.
		if (item.getContentTypology() != null 
			&& item.getContentTypology().getTypeOid() != null) {
			// [1] - El título
			return new StringBuffer(item.getDocumentName() != null ? item.getDocumentName() : "");

		}
		// [2] - Si no hay tipología: nada
		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
	}
	
	@Override
	public StringBuffer composeTypoDetails(final String lang,
									final R01MSearchResultItem item)
	 {
		StringBuffer outSb = new StringBuffer(50);
		String newDate = null;
		if (item.getContentTypology() != null 
			&& item.getContentTypology().getTypeOid() != null) {
			// The metadata map is checked for null before the key is read. A typed item with no
			// session date leaves newDate null, and the method then ends in EMPTY_TEXT.
			String accordDate = item.getDocumentMetaData() != null ?
								item.getDocumentMetaData("acuerdoConsejoGVSesionDate") : null;
			if( accordDate != null ) {
				// [1] - El texto de la tipologia con el formato de presentacion correspondiente
				newDate = R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang,
											   										 accordDate);
			}
			
		}else {
			// [2] - Sin tipología: la fecha de comunicación de la noticia
			newDate = _obtainNewDate(lang, item, "commDate");
		}
			
		if( newDate != null ) {
			// The span class is the inherited type id, not this class's extended id, so it carries
			// no typology-oid suffix.
			outSb.append(new StringBuffer().append("<span class='")
								.append(super.obtainTypoId(lang,item))
								.append("'>").toString());
			outSb.append(newDate);
			outSb.append("</span>");
		}
		// The buffer can only be empty here when no date was found, because any date adds the span
		// tags.
		if (StringUtils.isEmptyStringBuffer(outSb)) {
			return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
		}
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb;
	}

	@Override
	public StringBuffer composeCatalogDetails(final String lang,
											     final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(100);
		if (item.getContentTypology() != null 
			&& item.getContentTypology().getTypeOid() != null) {
			// [1] - El catalogo de la estructura organizativa asociada al acuerdo
			R01MSearchResultItemStructureCatalog[] dptoCats = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalogs(item);
			R01MSearchResultItemStructureCatalog dptoCat = null;
			if( dptoCats != null ) {
				for( int i = 0; i < dptoCats.length; i++ ) {
					dptoCat = dptoCats[i];
					if( dptoCat != null ) {
						outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(dptoCat.getStructureOid(),
																					  		  dptoCat.getOid(),
																					  		  dptoCat.getRole()));
					}
				}
			}
			// If no catalog produced output, the inherited EMPTY_TYPO constant is returned instead
			// of an empty em wrapper.
			if (StringUtils.isEmptyStringBuffer(outSb)) {
				return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TYPO;
			}
			outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
			outSb.append("</em>");
			
		}else {
			// [2] - Los detalles por defecto
			outSb = super.composeCatalogDetails(lang,item);
		}
		
		return outSb;
	}
}
