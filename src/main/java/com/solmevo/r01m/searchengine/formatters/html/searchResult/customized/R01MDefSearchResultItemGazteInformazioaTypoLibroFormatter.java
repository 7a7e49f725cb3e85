/*
 * Builds the HTML pieces of a search result for items that carry book metadata. composeTypoInfo
 * gives a typology header with the author beneath it. composeTypoDetails gives a list of author,
 * language, location and availability. The description, catalog and metadata sections are always
 * empty. Language and availability codes become display text through two static tables that every
 * instance shares. composeTypoDetails calls checkCombos before it reads metadata, so the tables
 * exist before getLang and getAvailability scan them.
 */
package com.solmevo.r01m.searchengine.formatters.html.searchResult.customized;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.ArrayList;
import java.util.Iterator;

/** 
 * Formateador de libros, especifica para gazteinformazioa
 * </p>
 */
public class R01MDefSearchResultItemGazteInformazioaTypoLibroFormatter
	extends R01MDefSearchResultItemTypoDefaultFormatter {

	/* Constantes específicas de Gazteinformazio */
	private static final String BEGINLIST = "<li><span class='r01srItemLiteral'>";
	/**
	 * BEGINLIST, ENDLABEL and ENDLIST wrap each details entry: label L and value v give <li><span
	 * class='r01srItemLiteral'>L:&nbsp;</span><em>v</em></li> followed by CRLF.
	 */
	private static final String ENDLABEL = ":&nbsp;</span><em>";
	private static final String ENDLIST = "</em></li>\r\n";
	/**
	 * Every literal lookup passes SEARCH_REF with a key made of LABEL_REF plus a suffix, such as
	 * "gazteinformazioa.autor".
	 */
	private static final String SEARCH_REF = "searchEngineResources";
	private static final String LABEL_REF = "gazteinformazioa";
	/**
	 * The display languages for which setCombos loads a language table and an availability table.
	 */
	private static final String ID_ES_LAN = "es";
	private static final String ID_EU_LAN = "eu";
	private static final String ID_EN_LAN = "en";
	private static final String ID_DE_LAN = "de";
	private static final String ID_FR_LAN = "fr";	
	/**
	 * Row and column separators of the combo literals, so "a#A;b#B" splits into two rows of code
	 * and description.
	 */
	private static final String SPLIT_REG = ";";
	private static final String SPLIT_COL = "#";
	
	/**
	 * Both lists are static, so they are built once and shared by every instance. Each element is
	 * one language's String[][], with rows of code, description and that language. Both stay null
	 * until checkCombos first runs.
	 */
	private static ArrayList langCombo = null;
	private static ArrayList avaiCombo = null;
	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter
	 * #obtainTypoId(java.lang.String,
	 * com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public String obtainTypoId(String lang,
							   R01MSearchResultItem item) {
		// Returns the same id for any language or item; composeTypoInfo appends it to the
		// 'r01srItem' class prefix.
		StringBuffer outSb = new StringBuffer(100);
		outSb.append("_gazteinformazioa");
		return outSb.toString();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter
	 * #composeDocumentDescription(java.lang.String,
	 * com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public StringBuffer composeDocumentDescription(String lang,
												   R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter
	 * #composeCatalogDetails(java.lang.String,
	 * com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public StringBuffer composeCatalogDetails(String lang,
											  R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter
	 * #composeTypoInfo(java.lang.String,
	 * com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public final StringBuffer composeTypoInfo(String lang,
											   R01MSearchResultItem item) {
		// A null item gives EMPTY_TEXT, and an item without typology gives a blank em placeholder.
		// Otherwise a div is built whose span has class r01srItem_gazteinformazioa and holds the
		// directive made from the cluster, family and type oids.
		StringBuffer typoInfo;

		if (item == null) {
			typoInfo = EMPTY_TEXT;
		} else if (item.getContentTypology() == null) {
			typoInfo = new StringBuffer("<em>&nbsp;</em>\r\n");
		} else {
			String typoId = obtainTypoId(lang, item);

			typoInfo = new StringBuffer(24);
			typoInfo.append("<div><em><span");
			if (!StringUtils.isEmptyString(typoId)) {
				typoInfo.append(" class='r01srItem");
				typoInfo.append(typoId);
				typoInfo.append('\'');
			}
			typoInfo.append('>');
			typoInfo.append(R01MSearchFormatterDirectiveUtils
					.composeTypoDirective(item.getContentTypology()
							.getClusterOid(), item.getContentTypology()
							.getFamilyOid(), item.getContentTypology()
							.getTypeOid()));
			typoInfo.append("</span></em>\t</div>\r\n");
			
			// Si existe autor del documento lo meto debajo
			if (item.getDocumentAuthor() != null) {
				// The author, when set, goes in a second div after the typology line.
				typoInfo.append("<div class=\"gazteinformazioa\"><em><span>");
				typoInfo.append(item.getDocumentAuthor());
				typoInfo.append("</span></em>\t</div>\r\n");
			}
		}
		return typoInfo;
	}

	/* (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter#composeTypoDetails(java.lang.String, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public StringBuffer composeTypoDetails(String lang,
							 			   R01MSearchResultItem item) {

		StringBuffer outSb = new StringBuffer(200);
		checkCombos(); // Comprobar que se han inicializado las combos de IDIOMA y de DISPONIBILIDAD
		String label = "";
		String docAuthor = null;
		String docLanguage = null;
		String docLocalization = null;
		String docAvailability = null;
		// With no metadata map, all four values stay null and EMPTY_TEXT is returned. Language and
		// availability hold the table description, not the raw code, so a code with no match
		// counts as missing.
		if (item.getDocumentMetaData() != null) {
			docAuthor = item.getDocumentMetaData("docAuthor");
			docLanguage = getLang(item.getDocumentMetaData("docLanguage"), lang);
			docLocalization = item.getDocumentMetaData("docLocalization");
			docAvailability = getAvailability(item.getDocumentMetaData("docAvailability"), lang);
		}
		outSb.append("\t\t\t<div class='r01srTypoDetails'>\r\n <ul>");

		
		if (docAuthor != null) {			
			label = R01MUtils.getLiteral(R01MConstants.API_APPCODE, SEARCH_REF, lang, LABEL_REF + ".autor");
			// An entry is written only when its label literal is non-empty; each of the four
			// entries has this guard.
			if (!"".equals(label)) {
				outSb.append(BEGINLIST);
				outSb.append(label);
				outSb.append(ENDLABEL);
				outSb.append(docAuthor);
				outSb.append(ENDLIST);
			}
		}
		if (docLanguage != null) {			
			label = R01MUtils.getLiteral(R01MConstants.API_APPCODE, SEARCH_REF, lang, LABEL_REF + ".idioma");
			if (!"".equals(label)) {
				outSb.append(BEGINLIST);
				outSb.append(label);
				outSb.append(ENDLABEL);
				outSb.append(docLanguage);
				outSb.append(ENDLIST);
			}
		}
		if (docLocalization != null) {			
			label = R01MUtils.getLiteral(R01MConstants.API_APPCODE, SEARCH_REF, lang, LABEL_REF + ".localizacion");
			if (!"".equals(label)) {
				outSb.append(BEGINLIST);
				outSb.append(label);
				outSb.append(ENDLABEL);
				outSb.append(docLocalization);
				outSb.append(ENDLIST);
			}
		}
		if (docAvailability != null) {			
			label = R01MUtils.getLiteral(R01MConstants.API_APPCODE, SEARCH_REF, lang, LABEL_REF + ".disponibilidad");
			if (!"".equals(label)) {
				outSb.append(BEGINLIST);
				outSb.append(label);
				outSb.append(ENDLABEL);
				outSb.append(docAvailability);
				outSb.append(ENDLIST);
			}
		}
		// The outer em is inserted at position 0 once every entry is in place, so it wraps the div
		// and the list.
		outSb.insert(0, "<em class=\"r01srItemTypoDet\">");
		outSb.append("</ul>\r\n</div>\r\n</em>");
		
		// The built markup is replaced by EMPTY_TEXT when no value was found; this test looks at
		// the values, not at the labels.
		if (docAuthor == null && docLanguage == null && docLocalization == null && docAvailability == null){
			outSb = EMPTY_TEXT;
		}
		return outSb;
	}


	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter
	 * #composeMetaDataDetails(java.lang.String,
	 * com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem)
	 */
	public StringBuffer composeMetaDataDetails(String lang,
											   R01MSearchResultItem item) {
		return EMPTY_TEXT;
	}

	/**
	 * Chequeado de las combos
	 */
	private void checkCombos() {
		// The lock on the class object makes the first build run once, because both tables are
		// static. After they are set, later calls only take the lock and return.
		synchronized (R01MDefSearchResultItemGazteInformazioaTypoLibroFormatter.class) {
			if (langCombo == null || avaiCombo == null) setCombos();
		}
	}
	
	/**
	 * Obtiene la descripcion del idioma del documento en el idioma indicado
	 * @param docLanguage codigo del idioma del documento
	 * @param lang idioma de presentacion
	 * @return la descripcion o null si no se encuentra
	 */
	private String getLang(String docLanguage, String lang) {

		String output = null;
		
		if (docLanguage != null) {
			// Localiza el valor dependiendo del idioma seleccionado
			for (Iterator i = langCombo.iterator(); i.hasNext();) {
				// Every row of a table carries the same language in column 2, so a mismatch on row
				// 0 skips the whole table. On a match, the rows are scanned for the code. Example:
				// with lang "eu", the "es" table is skipped at row 0, then column 1 of the "eu"
				// row whose column 0 equals docLanguage is returned.
				String[][] item = (String[][]) i.next();
				for (int j = 0; j < item.length; j++) {
					if (lang.equals(item[j][2])) {
						if (docLanguage.equals(item[j][0])) {
							output = item[j][1];
							break;
						}
					} else {
						break;
					}
				}
				// Stops at the first table that yields a match; null means that no table did.
				if (output != null) return output;
			}
		}
		return output;
	}
	
	/**
	 * Obtiene la descripcion de la disponibilidad del documento en el idioma indicado
	 * @param docAvailability codigo de disponibilidad del documento
	 * @param lang idioma de presentacion
	 * @return la descripcion o null si no se encuentra
	 */
	private String getAvailability(String docAvailability, String lang) {

		String output = null;
		if (docAvailability != null) {

			// Localiza el valor dependiendo del idioma seleccionado
			for (Iterator i = avaiCombo.iterator(); i.hasNext();) {
				// Same scan as getLang, over the availability tables.
				String[][] item = (String[][]) i.next();
				for (int j = 0; j < item.length; j++) {
					if (lang.equals(item[j][2])) {
						if (docAvailability.equals(item[j][0])) {
							output = item[j][1];
							break;
						}
					} else {
						break;
					}
				}
				if (output != null) return output;
			}
		}
		return output;
	}
	
	/**
	 * Carga las combos de idioma y disponibilidad para cada idioma soportado
	 */
	private void setCombos() {

		// Both lists are replaced before filling. An array is added only when parsing returned
		// one, so a list can hold fewer than five tables.
		langCombo = new ArrayList();
		avaiCombo = new ArrayList(); 
		String[][] outLang = null;
		String[][] outAvai = null;
		
		outLang = setLangArray(ID_ES_LAN);
		outAvai = setAvaiArray(ID_ES_LAN);
		if (outLang != null) langCombo.add(outLang);
		if (outAvai != null) avaiCombo.add(outAvai);
		
		outLang = setLangArray(ID_EU_LAN);
		outAvai = setAvaiArray(ID_EU_LAN);
		if (outLang != null)	langCombo.add(outLang);
		if (outAvai != null)	avaiCombo.add(outAvai);
		
		outLang = setLangArray(ID_DE_LAN);
		outAvai = setAvaiArray(ID_DE_LAN);
		if (outLang != null)	langCombo.add(outLang);
		if (outAvai != null)	avaiCombo.add(outAvai);
		
		outLang = setLangArray(ID_EN_LAN);
		outAvai = setAvaiArray(ID_EN_LAN);
		if (outLang != null)	langCombo.add(outLang);
		if (outAvai != null)	avaiCombo.add(outAvai);
		
		outLang = setLangArray(ID_FR_LAN);
		outAvai = setAvaiArray(ID_FR_LAN);
		if (outLang != null)	langCombo.add(outLang);
		if (outAvai != null)	avaiCombo.add(outAvai);
	}
	
	/**
	 * Parses the lang_combo literal for one language: "a#A;b#B" with "es" gives
	 * {{a,A,es},{b,B,es}}. The row width is the column count of the first row plus one.
	 */
	private String[][] setLangArray(String lang) {
	
		String[] nombre = R01MUtils.getLiteral(R01MConstants.API_APPCODE, SEARCH_REF , lang, LABEL_REF + ".lang_combo").split(SPLIT_REG);
		String[][] outLang = null;
		int nomLength = nombre.length;
		if (nombre != null && nomLength > 0) {
			String[] cols = nombre[0].split(SPLIT_COL);
			outLang = new String[nomLength][cols.length + 1];
			for (int i = 0; i < nomLength; i++) {
				cols = nombre[i].split(SPLIT_COL);
				outLang[i][0] = cols[0];
				outLang[i][1] = cols[1];
				outLang[i][2] = lang;
			}
		}
		return outLang;
	}
	
	/**
	 * Same parsing as setLangArray, applied to the avai_combo literal.
	 */
	private String[][] setAvaiArray(String idDeLan) {

		String[] nombre = R01MUtils.getLiteral(R01MConstants.API_APPCODE, SEARCH_REF, idDeLan, LABEL_REF + ".avai_combo").split(SPLIT_REG);
		String[][] outAvai = null;
		int nomLength = nombre.length;
		if (nombre != null && nomLength > 0) {
			String[] cols = nombre[0].split(SPLIT_COL);
			outAvai = new String[nomLength][cols.length + 1];
			for (int i = 0; i < nomLength; i++) {
				cols = nombre[i].split(SPLIT_COL);
				outAvai[i][0] = cols[0];
				outAvai[i][1] = cols[1];
				outAvai[i][2] = idDeLan;
			}
		}
		return outAvai;
	}
}
