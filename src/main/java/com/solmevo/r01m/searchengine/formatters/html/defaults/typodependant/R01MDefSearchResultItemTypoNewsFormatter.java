package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

/**
 * Renders news results, prefixing the title with the communication date when there is one.
 */
public class R01MDefSearchResultItemTypoNewsFormatter 
	 extends R01MDefSearchResultItemTypoDefaultFormatter {

	/**
	 * Compose the document title 
     * @param lang the language in which the document will be presented 
     * @param item the document
	 * @return document title
	 */
	@Override
	public StringBuffer composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		// A non-null date gives "<date> - <name>", with the date and dash inside a span whose
		// class is the typology id. A null date gives only the escaped name.
		String newDate = _obtainNewDate(lang, item, "commDate");
		if (newDate != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("<span class='"); sb.append(super.obtainTypoId(lang,item)); sb.append("'>");
			sb.append(newDate);
			sb.append("&nbsp;-&nbsp;</span>");
			sb.append(_escapeHtml(item.getDocumentName()));
			return sb;
		} else {
			return new StringBuffer(_escapeHtml(item.getDocumentName()));
		}
	}

	/**
	 * Encodes the html special characters of a plain text value
	 * @param text the text
	 * @return the encoded text
	 */
	private static String _escapeHtml(final String text) {
		if (text == null) return "";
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
	 * Compose description
	 * @param lang the language in which the document will be presented 
     * @param item the document
	 * @return document description
	 */
	public StringBuffer composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		if(text!=null && item.getDocumentName()!= null && text.equalsIgnoreCase(item.getDocumentName())) return EMPTY_TEXT;
		return text!=null ? new StringBuffer(_escapeHtml(text)) : EMPTY_TEXT;
	}
	
	/**
	 * Compose typology details.<br/>
	 * Specific for each typology-dependant result formatter
	 * @param lang the language in which the document will be presented 
     * @param item the document
	 * @return the news date details, or an empty text if there is no date
	 * @see StringBuffer
	 */
	@Override
	public StringBuffer composeTypoDetails(final String lang,final R01MSearchResultItem item) {
		// The typology details hold only the communication date.
		StringBuffer outSb = new StringBuffer(50);
		String newDate = _obtainNewDate(lang, item, "commDate");
		if (newDate != null) {
			outSb.append("<span class='"); outSb.append(super.obtainTypoId(lang,item)); outSb.append("'>");
			outSb.append(newDate);
			outSb.append("</span>");
		}
		// With no date, the empty text is returned instead of an empty em wrapper.
		if(StringUtils.isEmptyStringBuffer(outSb)) return EMPTY_TEXT;
		
		// The em wrapper is added only after content is known to exist.
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb;
	}
	
	
}
