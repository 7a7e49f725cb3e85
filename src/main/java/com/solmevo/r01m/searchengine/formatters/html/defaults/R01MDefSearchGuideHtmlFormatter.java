package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideNode;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterURLHelpper;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchGuideFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchGuideFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Default implementation for formatting the navigation guide elements in html format
 */
@SuppressWarnings("unchecked")
public class R01MDefSearchGuideHtmlFormatter 
	 implements R01MSearchGuideFormatter,
	 		    Serializable {


	private static final long serialVersionUID = 6451023872857119317L;

/////////////////////////////////////////////////////////////////////////////////////////
//  FORMATTING
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Navigation guide elements as a combo (html select)
	 * 
	 * @param lang
     * @param prefs
	 * @param guidePastElements    Previous elements in guide
	 * @param guideCurrentElement  Current guide element (is not going to be a link)
	 * @param guideFutureElements	Future elements in guide
	 * @return html code
	 */
    @Override
    public StringBuffer doFormatGuideAsCombo(final String lang,
                    				  		 final R01MSearchGuideFormatterPreferences prefs,
				    				  		 final R01MSearchGuideElement[] guidePastElements,
				   				  	    	 final R01MSearchGuideElement guideCurrentElement,
				   				  	    	 final R01MSearchGuideElement[] guideFutureElements) {
    	StringBuffer sb = new StringBuffer(3000);
    	
    	// ooooooooo GUIA
    	sb.append("\r\n\r\n<!-- oooooooooo GUIA DE NAVEGACI\u00d3N oooooooooo -->\r\n<div id=\"r01Guide r01clearfix\">\r\n");
    	// Kept at -1, so the "(n)" total after "all results" is never written, since those appends
    	// require a value above 0.
    	long totalNumOfResults = -1;
    	// ooooooooo Elementos de guia pasados 
    	sb.append(_composePastElementsGuide(lang,prefs,
    										totalNumOfResults,
    										guidePastElements,guideCurrentElement));
    	// Combo con posibles futuros elementos de guia
    	if (guideFutureElements != null) {
			sb.append("\t<select id=\"\">\r\n");
			for ( int i=0; i < guideFutureElements.length; i++ ) {
				// item
				sb.append("\t\t<option onchange=\"\">");
				// Options carry no link, so the anchor markup stays out of the select.
				sb.append(_composeGuideElement(lang,prefs,
											   guideFutureElements[i],
											   true,
											   false));	// no link
				sb.append("</option>\r\n");
			}
			sb.append("\t</select>\r\n");
		}    	
    	sb.append("</div>\r\n<!-- oooooooooo FIN GUIA DE NAVEGACI\u00d3N oooooooooo -->\r\n\r\n");
    	
    	return sb;    	
    }
    /**
	 * Navigation guide elements as a list
	 * @param lang
     * @param prefs
	 * @param guidePastElements    Previous elements in guide
	 * @param guideCurrentElement  Current guide element (is not going to be a link)
	 * @param guideFutureElements	Future elements in guide
	 * @param guideColsNum          each category elements are going to be shown in "n" cols
	 * @return html code
	 */
    @Override
    public StringBuffer doFormatGuideAsList(final String lang,
				  		 					final R01MSearchGuideFormatterPreferences prefs,
								    		final R01MSearchGuideElement[] guidePastElements,
								   	        final R01MSearchGuideElement guideCurrentElement,
								   	    	final R01MSearchGuideElement[] guideFutureElements,
								   	    	final int guideColsNum) {
    	// Filter the future elements to show with number of results
    	R01MSearchGuideElement[] fullGuideFutureElements = _filterGuideFutureElements(guideFutureElements);
    	
    	// Are there any future elements to show?
    	if (guideCurrentElement == null && 
    		(fullGuideFutureElements == null || fullGuideFutureElements.length == 0))
    		return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
    	
    	// Requests outside 1..3 fall back to 2 columns. The value may shrink further below when
    	// there are fewer elements.
    	int appliedGuideColsNum = guideColsNum;
    	if (guideColsNum <= 0 || guideColsNum > 3)	// soporto 3 cols máximo (2 por defecto)
    		appliedGuideColsNum = 2;
    	
    	
    	// ---- html formatted elements
    	StringBuffer sb = new StringBuffer(3000);
    	
    	// ooooooooo GUIA
    	sb.append("\r\n\r\n<!-- oooooooooo GUIA DE NAVEGACI\u00d3N oooooooooo -->\r\n<div class=\"r01SearchResultGuide\">\r\n");
    	
    	// *********************************************************************************************************
    	// FACETAS
    	// *********************************************************************************************************
    	// tabs
    	if (prefs != null && prefs.showGuidesTabs) {
	    	sb.append("\t<div class=\"r01TabsContainer r01clearfix\"><!-- tabs guia -->\r\n");
	    	sb.append("\t\t<div class=\"r01topTabs r01topTabsLeft\">\r\n");
	    		sb.append("\t\t\t<ul>\r\n");
	    		sb.append("\t\t\t\t<li><a href=\"#\"><span>");
	    			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
							   "searchEngineResources",lang,
							   "pestanasup.tema"));
	    		sb.append("</span></a></li>\r\n");
	    		sb.append("\t\t\t\t<li><a href=\"#\"><span>");
	    			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
							   "searchEngineResources",lang,
							   "pestanasup.tipo"));
	    		sb.append("</span></a></li>\r\n");
	    		sb.append("\t\t\t\t<li><a href=\"#\"><span>");
	    			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
							   "searchEngineResources",lang,
							   "pestanasup.origen"));
	    		sb.append("</span></a></li>\r\n");
	    		sb.append("\t\t\t\t<li><a href=\"#\"><span>");
	    			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
							   "searchEngineResources",lang,
							   "pestanasup.destinatario"));
	    		sb.append("</span></a></li>\r\n");
	    		sb.append("\t\t\t</ul>\r\n");
	    		sb.append("\t\t</div>\r\n");
	    	sb.append("\t</div><!-- tabs guia -->\r\n");
    	}
    	
    	// guia
    	sb.append("\t<div class=\"r01GuideEls\">\r\n");
    	// ooooooooo Elementos de guia pasados
    	sb.append("\t\t<div class=\"r01GuidePastElem r01clearfix\">\r\n");
    	// As in the combo, -1 keeps the total counts out of the "all results" entry and the filter
    	// link.
    	long totalNumOfResults = -1;
    	// fullGuideFutureElements can be an empty, non-null array when there is a current element
    	// but every future element has zero results. The show/hide link is still written then, and
    	// the column block below renders one empty column.
    	sb.append(_composePastElementsGuide(lang,prefs,
    										totalNumOfResults,
    										guidePastElements,guideCurrentElement,
    										fullGuideFutureElements));
		sb.append("\t\t</div>\r\n");
    	// ooooooooo elementos de guia futuros en N cols (opcionalmente ocultables)
    	if (fullGuideFutureElements != null) {
			// This id is the target of the show/hide link's getElementById('r01SearchGuide'), so
			// the two must stay in step.
			sb.append("\t\t<div id=\"r01SearchGuide\" class=\"r01GuideCols r01clearfix\">\r\n");
            // Reduce the number of cols if there are fewer elements than columns
			do {
				// Drops one column per pass until there are no more columns than elements. For
				// example, 2 elements and 3 requested columns become 2 columns. With 0 elements
				// the loop reaches 0, which the next line turns into 1.
				if (fullGuideFutureElements.length < appliedGuideColsNum) appliedGuideColsNum--;
			} while (fullGuideFutureElements.length < appliedGuideColsNum);
			if (appliedGuideColsNum == 0) appliedGuideColsNum = 1;
			
			// Example: 7 elements in 3 columns give colElems 2 and remainder 1, so the ranges are
			// 0-2, 3-4 and 5-6. Each column in turn takes one extra element while the remainder is
			// above zero, so earlier columns are never shorter than later ones.
			int colElems = fullGuideFutureElements.length / appliedGuideColsNum;
			// The remainder is post-decremented once per column, so only the first "remainder"
			// columns get the extra element.
			int remainder = fullGuideFutureElements.length % appliedGuideColsNum;
			if (appliedGuideColsNum == 1) {
				// With one column the remainder is always 0, so this covers the whole range 0 to
				// length-1.
				int i = remainder-- > 0 ? 1 : 0;
				StringBuffer col1Html = _composeColumnInListGuide(lang,prefs,
																  appliedGuideColsNum,1,
																  fullGuideFutureElements,
																  0,colElems + i -1);
				
				sb.append(col1Html);
			} else if (appliedGuideColsNum == 2) {
					// first column
					int i = remainder-- > 0 ? 1 : 0;
					StringBuffer col1Html = _composeColumnInListGuide(lang,prefs,
																	  appliedGuideColsNum,1,
																	  fullGuideFutureElements,
																	  0,colElems + i -1);
						
					// last column
					int j = remainder-- > 0 ? 1 : 0;
					// Example: 5 elements in 2 columns give colElems 2 and remainder 1, so the
					// ranges are 0-2 and 3-4.
					StringBuffer col2Html = _composeColumnInListGuide(lang,prefs,
																	  appliedGuideColsNum,2,
																	  fullGuideFutureElements,
																	  colElems + i,colElems * 2 + i + j -1);
					
					sb.append(col1Html);
					sb.append(col2Html);
			} else if (appliedGuideColsNum == 3) {
				// first column
				int i = remainder-- > 0 ? 1 : 0;
				StringBuffer col1Html = _composeColumnInListGuide(lang,prefs,
																  appliedGuideColsNum,1,
																  fullGuideFutureElements,
																  0,colElems + i -1);
					
				// middle column
				int j = remainder-- > 0 ? 1 : 0;
				StringBuffer col2Html = _composeColumnInListGuide(lang,prefs,
																  appliedGuideColsNum,2,
																  fullGuideFutureElements,
																  colElems + i,colElems * 2 + i + j -1);
		
				// last column
				int k = remainder-- > 0 ? 1 : 0;
				StringBuffer col3Html = _composeColumnInListGuide(lang,prefs,
																  appliedGuideColsNum,3,
																  fullGuideFutureElements,
																  (colElems * 2) + i + j,(colElems * 3) + i + j + k -1);
				
				sb.append(col1Html);
				sb.append(col2Html);
				sb.append(col3Html);
			}
			sb.append("\t\t</div>\r\n");
    	}
    	sb.append("\t</div>\r\n");

    	sb.append("</div>\r\n<!-- oooooooooo FIN GUIA DE NAVEGACI\u00d3N oooooooooo -->\r\n\r\n");
    	
    	return sb;
    }
    /**
     * Navigation guide elements as a tree 
	 * @param lang
     * @param prefs
	 * @param guide tree guide elements
	 * @return html code
     */
    @Override
    public StringBuffer doFormatGuideAsTree(final String lang,
    								 		final R01MSearchGuideFormatterPreferences prefs,
				  								 final R01MSearchGuide guide) {
    	StringBuffer sb = new StringBuffer(2000);
    	sb.append("\r\n\r\n\t<div id=\"r01Guide\">\r\n");
    	
    	// Without first-level nodes only the empty wrapper div is written.
    	if (guide != null && guide.getFirstLevelNodes() != null) {
    		sb.append("<ul class=\"r01tree\" id=\"guideTree\"><li>Guide:<ul>");
    		for (int i = 0; i < guide.getFirstLevelNodes().length; i++) {
    			sb.append(_formatGuideNodeInTree(lang,prefs,
    											 guide.getFirstLevelNodes()[i]));
    		}
    		// The script builds the tree from the element with id "guideTree", so that id must
    		// match the ul written above.
    		sb.append("</ul></li></ul><script languaje=\"JavaScript\">\r\n\tvar theTree = new R01Tree(document.getElementById('guideTree'),{trackSelection:true,allowNodeArrangement:false,isTextClickable:true,selectedBGColor:'#E2E2E2'});\r\n\ttheTree.createTree();\r\n</script>");
    	}
    	
    	sb.append("\t</div>\r\n");    	
    	return sb;    	
    }
    
/////////////////////////////////////////////////////////////////////////////////////////
//  FORMATTING LAS DISTINTAS PARTES
/////////////////////////////////////////////////////////////////////////////////////////    
    /**
     * Each one of the navigation guide tree nodes formatting
     * @param lang
     * @param prefs
     * @param node
     * @return
     */
    private StringBuffer _formatGuideNodeInTree(final String lang,
				    							final R01MSearchGuideFormatterPreferences prefs,
    								 			final R01MSearchGuideNode node) {
    	StringBuffer sb = new StringBuffer(500);
    	
    	sb.append("<li class=\"r01GuideElem\">");
    	// Tree nodes are written without links. The client-side tree script handles interaction.
    	sb.append(_composeGuideElement(lang,prefs,
    								   node.getNodeElement(),
    								   true,false));	// no link
    	if (node.getFutureNodes() != null && node.getFutureNodes().size() > 0) {
    		sb.append("<ul>");
			// The future nodes collection is raw, and every entry must be an R01MSearchGuideNode
			// or the cast fails.
			Iterator it = node.getFutureNodes().iterator();
			while (it.hasNext()) {
    			// Recursion depth equals the depth of the guide tree.
    			sb.append(_formatGuideNodeInTree(lang,prefs,
    											 (R01MSearchGuideNode)it.next()));
			}
    		sb.append("</ul>");
    	}
    	sb.append("</li>");
    	return sb;
    }
    /**
     * Filtra los posibles elementos futuros ( <code>guideFutureElements</code> ), eliminando 
     * aquellos que para los criterios de búsqueda de la guia no teórica
	 * tienen <code>getNumberOfResults() <= 0</code>
	 * @param futureGuideEls possible future guide elements
	 * @return vector de objetos <code>R01MSearchGuideElement</code> con 
	 *			los elementos que van a ser mostrados
   	 */
	private R01MSearchGuideElement[] _filterGuideFutureElements(final R01MSearchGuideElement[] futureGuideEls) {
		// Null or empty input returns null, but input whose elements all have zero results returns
		// an empty array. Callers test for null, so the two cases render differently.
		if (futureGuideEls == null || futureGuideEls.length == 0) return null;
		
		List outEls = new ArrayList();
		for (int i = 0; i < futureGuideEls.length; i++) {
			// Every entry must be non-null. Only elements with at least one result are kept.
			if (futureGuideEls[i].getNumberOfResults() > 0) outEls.add(futureGuideEls[i]);	// solo elementos con num. resultados > 0			
		}
		return (R01MSearchGuideElement[])outEls.toArray(new R01MSearchGuideElement[outEls.size()]);
	}
    /**
     * Compose the future navigation elements to be reflected in list format in a column
     * @param lang
     * @param prefs
     * @param totalCols
     * @param colNum
     * @param guideFutureElements
     * @param fromIndex
     * @param toIndex
     * @return
     */
    private StringBuffer _composeColumnInListGuide(final String lang,
				     			   			   final R01MSearchGuideFormatterPreferences prefs,
								     			   final int totalCols,final int colNum,
							    	   			   final R01MSearchGuideElement[] guideFutureElements,
							    	   			   final int fromIndex,final int toIndex) {
		StringBuffer sb = new StringBuffer(2000);
		
		// Integer division, with 1% taken off each column. For example, 3 columns give "32%", 2
		// give "49%" and 1 gives "99%".
		int widthPercent = 100 / totalCols;
		sb.append("\t\t<div class=\"r01GuideCol-");sb.append(colNum);
							sb.append("\" style=\"width:");sb.append(widthPercent - 1);sb.append("%\">\r\n");

		// *********************************************************************************************************    	
    	// ELEMENTOS FUTUROS
    	// *********************************************************************************************************    	
    	// ooooooooo elementos de guia futuros en la columna
		if (toIndex >= fromIndex) {
			// The list is written only for a non-empty range. An empty range (toIndex below
			// fromIndex) yields just the column div.
			sb.append("\t\t\t<ul>\r\n");
			for ( int i=fromIndex; i <= toIndex; i++ ) {
				// item
				sb.append("\t\t\t\t<li class=\"r01GuideElem\">");
				sb.append(_composeGuideElement(lang,prefs,
											   guideFutureElements[i],
											   true,true));
				sb.append("</li>\r\n");
			}
			sb.append("\t\t\t</ul>\r\n");
		}
		sb.append("\t\t</div>\r\n");
			
		return sb;
    }
    
    /**
     * Formats a single navigation guide element
     * @param lang
     * @param prefs
     * @param theEl
     * @param isFutureElement
     * @param link
     * @return
     */
    private StringBuffer _composeGuideElement(final String lang,
						    				  final R01MSearchGuideFormatterPreferences prefs,
						    				  final R01MSearchGuideElement theEl,
						    				  final boolean isFutureElement,
						    				  final boolean link) {
    	// A null element contributes empty text.
    	if (theEl == null) return R01MDefSearchResultItemTypoDefaultFormatter.EMPTY_TEXT;
    	
		String itemURL = null;
		String itemAlt = null;
		if (link) {
			// Future and past elements get different URL builders, both built from the element's
			// exact path in the guide.
			itemURL = isFutureElement ? R01MSearchFormatterURLHelpper.composeFutureGuideElementURL(theEl.getPathInGuide())		// path EXACTO
									  : R01MSearchFormatterURLHelpper.composePastGuideElementURL(theEl.getPathInGuide());		// path EXACTO
			// The title is the "refine" literal followed directly by the description, with no
			// separator added.
			itemAlt = new StringBuffer().append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
    																 "searchEngineResources",lang,
    																 "guide.refinar"))
										.append(theEl.getDescription(lang))
										.toString();
		}
		
    	// getInstance() formats with the JVM default locale, not with lang, so digit grouping
    	// follows the server.
    	NumberFormat nf = NumberFormat.getInstance();
    	StringBuffer sb = new StringBuffer(2000);
    	
    	if (link){
			// Only the URL is HTML-escaped before going into the href attribute.
			sb.append("<a class=\"r01SearchGuideSpanText\" href=\"");sb.append(StringEscapeUtils.escapeHtml(itemURL));sb.append("\" title=\"");sb.append(itemAlt);sb.append("\">");
    	}
    	
    	// texto
    	if (theEl.getDescription() != null) sb.append(theEl.getDescription(lang));
    	
    	// número de resultados
    	if (prefs != null && prefs.showGuideElementsSubTotals && theEl.getNumberOfResults() >= 0) {
    		// A count of zero is shown here because the guard is >= 0. The current element in
    		// _composePastElementsGuide needs a count above 0.
    		sb.append(" (");sb.append(nf.format(theEl.getNumberOfResults()));sb.append(")");
    	}
    	
    	// marca de destacado
    	if (theEl.isHighLight()) {
    		// Highlighted elements get a trailing " *".
    		sb.append(" *");
    	}
    	
    	if (link){
			sb.append("</a>");
    	}
    	
    	return sb;    	
    }
    /**
     * Elements section in guide formatting
     * @param lang
     * @param prefs
     * @param totalNumOfResults
     * @param guidePastElements
     * @param currentElement
     * @param fullGuideFutureElements
     * @return
     */
    private StringBuffer _composePastElementsGuide(final String lang,
				    				  final R01MSearchGuideFormatterPreferences prefs,
				    				  final long totalNumOfResults,
						    		  final R01MSearchGuideElement[] guidePastElements,
						    		  final R01MSearchGuideElement currentElement,
								   	  final R01MSearchGuideElement[] fullGuideFutureElements) {
    	StringBuffer sb = new StringBuffer(2000);
    	
    	// *********************************************************************************************************
    	// ELEMENTOS PASADOS
    	// *********************************************************************************************************
    	// ooooooooo Elementos de guia pasados
    	sb.append("\t\t\t<ul>\r\n");
    	NumberFormat nf = NumberFormat.getInstance();
    	
    	// The "all results" reset entry and the breadcrumb appear only when there is a past or
    	// current element. Otherwise the list holds just the show/hide item.
    	if (currentElement != null || guidePastElements != null) {
	    	// PRIMER ELEMENTO: Opción TODOS LOS RESULTADOS 
			sb.append("\t\t\t\t<li class=\"r01GuideElem\">");
			sb.append("<a href=\"");
				sb.append(StringEscapeUtils.escapeHtml(R01MSearchFormatterURLHelpper.composeResetGuideElementURL()));
			sb.append("\" title=\"");
				// titulo
				sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
														"searchEngineResources",lang,
														"guia.todosresultados.alt"));
			sb.append("\">");
			sb.append("<span class=\"r01SearchGuideSpanText\">");
				sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
											   "searchEngineResources",lang,
											   "guia.todosresultados"));
			// resultados totales
			sb.append(totalNumOfResults > 0 ? new StringBuffer().append(" (").append(nf.format(totalNumOfResults)).append(")")
														 .toString() 
											: "");
			sb.append("</span></a>");
			sb.append("</li>\r\n");
			// ************************* ELEMENTOS DE GUÍA PASADOS
			if (guidePastElements != null && guidePastElements.length > 0) {
				for ( int i=0; i < guidePastElements.length; i++ ) {
					// item
					sb.append("\t\t\t\t<li class=\"r01GuideElem r01GuideElemNavigator\">");
					sb.append(_composeGuideElement(lang,prefs,
												   guidePastElements[i],
												   false,true));
					sb.append("</li>\r\n");
				}
			}
			// ************************* ELEMENTO DE GUIA ACTUAL (SIN LINK)
			if (currentElement != null) {
				// The current element is written as plain text, without a link.
				sb.append("\t\t\t\t<li class=\"r01GuideElem r01GuideElemNavigator\">");
				sb.append(currentElement.getDescription(lang));
				if (currentElement.getNumberOfResults() > 0) {
					sb.append(" (");sb.append(nf.format(currentElement.getNumberOfResults()));sb.append(")");
				}
				sb.append("</li>\r\n");
			}
    	}    	
    	
    	// ----------------------------------------- Enlace para mostrar/ocultar los elementos de la guia
    	sb.append("\t\t\t\t<li class=\"r01GuideElem\">");
			// Only the list layout passes future elements. The combo goes through the overload
			// that passes null, so it never gets this link.
			if (fullGuideFutureElements != null) {
				// When the page lacks r01gSearchGuideShowHide, the fallback only reveals the
				// block. The "return false" stops the "#" href from navigating.
				sb.append("<a href=\"#\" onclick=\"if (window.r01gSearchGuideShowHide) window.r01gSearchGuideShowHide(event, 'r01SearchGuide'); else document.getElementById('r01SearchGuide').style.display = 'block'; return false;\">" +
								"<span class=\"r01SearchGuideSpanClose\">&nbsp;</span>");
				sb.append("<span class=\"r01SearchGuideSpanText\">");
				// The literal is expected to contain the "$[guide]$" placeholder, which is
				// replaced by the current element's description.
				if (currentElement != null) {
					// debo construir el literal a base del nombre del elemento actual
					sb.append(StringUtils.replaceString(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
							   "searchEngineResources",lang,
							   "guia.filtrartema"
							   ),"$[guide]$",currentElement.getDescription(lang)));
				} else {
					sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
												   "searchEngineResources",lang,
												   "guia.filtrar"));
				}
				sb.append(totalNumOfResults > 0 ? new StringBuffer().append(" (").append(nf.format(totalNumOfResults)).append(")")
															 .toString() 
												: "");
				sb.append("</span>");
				sb.append("</a>");
			}
		// This list item is always written, and it stays empty when there are no future elements.
		sb.append("</li>\r\n");
		sb.append("\t\t\t</ul>\r\n");
    	
    	return sb;
    }
    /**
     * Overload for the combo layout. Passing null for the future elements suppresses the show/hide
     * link.
     */
    private StringBuffer _composePastElementsGuide(final String lang,
				    							   final R01MSearchGuideFormatterPreferences prefs,
				    							   final long totalNumOfResults,
				    							   final R01MSearchGuideElement[] guidePastElements,
				    							   final R01MSearchGuideElement currentElement) {
    	return _composePastElementsGuide(lang,prefs,
    									 totalNumOfResults,
    									 guidePastElements,currentElement,
    									 null);		// no future guide elements
    }
	/**
	 * Logs the column index ranges for a given element and column count, using the same arithmetic
	 * as the list layout. For example, 3 elements in 3 columns give 0-0, 1-1 and 2-2. The 4-column
	 * branch goes beyond the 3 columns the formatter supports.
	 */
	public static void main(String[] args) {
		try {
			
			long t1 = System.currentTimeMillis();
			
			int testTimes = 1;
			for (int times=0; times < testTimes; times++) {
				int numOfCols = 3;
				int numOfElems = 3;
				int colElems = numOfElems / numOfCols;
				int remainder = numOfElems % numOfCols;
				if (numOfCols== 1) {
					int i = remainder-- > 0 ? 1 : 0;
					R01FLog.to("r01m.test").fine("Col1: 0-" + (colElems + i -1));
				} else if (numOfCols== 2) {
						// first column
						int i = remainder-- > 0 ? 1 : 0;
						R01FLog.to("r01m.test").fine("Col1: 0-" + (colElems + i -1));
						// last column
						int j = remainder-- > 0 ? 1 : 0;
						R01FLog.to("r01m.test").fine("Col2: " + (colElems + i) + "-" + (colElems * 2 + i + j -1));
					} else if (numOfCols== 3) {
						// first column
						int i = remainder-- > 0 ? 1 : 0;
						R01FLog.to("r01m.test").fine("Col1: 0-" + (colElems + i -1));
						// middle column
						int j = remainder-- > 0 ? 1 : 0;
						R01FLog.to("r01m.test").fine("Col2: " + (colElems + i) + "-" + (colElems * 2 + i + j -1));
						// last column
						int k = remainder-- > 0 ? 1 : 0;
						R01FLog.to("r01m.test").fine("Col3: " + (colElems * 2 + i + j) + "-" + (colElems * 3 + i + j + k -1));
					} else if (numOfCols== 4) {
						// first column
						int i = remainder-- > 0 ? 1 : 0;
						R01FLog.to("r01m.test").fine("Col1: 0-" + (colElems + i -1));
						// second column
						int j = remainder-- > 0 ? 1 : 0;
						R01FLog.to("r01m.test").fine("Col2: " + (colElems + i) + "-" + (colElems * 2 + i + j -1));
						// third column
						int k = remainder-- > 0 ? 1 : 0;
						R01FLog.to("r01m.test").fine("Col3: " + (colElems * 2 + i + j) + "-" + (colElems * 3 + i + j + k -1));
						// last column
						int l = remainder-- > 0 ? 1 : 0;
						R01FLog.to("r01m.test").fine("Col4: " + (colElems * 3 + i + j + k) + "-" + (colElems * 4 + i + j + k + l -1));
					}
				
			}
			
			long t2 = System.currentTimeMillis();
			
			// Seconds come from integer division, so anything under 1000 ms shows as 0sg.
			R01FLog.to("r01m.test").fine("\r\n\r\nTime Elapsed: " + (t2 - t1) / 1000 + "sg - " + (t2 - t1) + "msg");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
