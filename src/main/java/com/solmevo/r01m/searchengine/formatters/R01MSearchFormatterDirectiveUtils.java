package com.solmevo.r01m.searchengine.formatters;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.servlet.URLDecoder;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.typology.R01MBaseTypologyObject;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.cachedmanagers.R01MCachedCatalogLabelsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Directivas que los formateadores escriben en lugar de los textos que dependen del idioma
 * (nombre de la tipología, de una etiqueta de catálogo o descripción del valor de un metaDato).
 * Las directivas tienen la forma $[r01typo:c:f:t]$, $[r01label:s:l:r]$ y $[r01md:c:f:t:md:v]$
 * (cada campo codificado como en una url) y se sustituyen al decorar el resultado de la búsqueda
 * ({@link #resolveDirectives(String, StringBuffer)}).
 */
public class R01MSearchFormatterDirectiveUtils {

	private static final Pattern DIRECTIVE_PATTERN = Pattern.compile("\\$\\[r01(typo|label|md):([^\\]$]*)\\]\\$");
	
/////////////////////////////////////////////////////////////////////////////////////////
//	COMPOSICION
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Directiva que se sustituye por el nombre de una etiqueta de una estructura de catálogo
	 */
	public static String composeStructureLabelDirective(final String structureOid,final String labelOid,final String role) {
		return _composeDirective("label",new String[] {structureOid,labelOid,role});
	}
	/**
	 * Directiva que se sustituye por el nombre del elemento de tipología más concreto (tipo, familia o cluster)
	 */
	public static String composeTypoDirective(final String clusterOid,final String familyOid,final String typeOid) {
		return _composeDirective("typo",new String[] {clusterOid,familyOid,typeOid});
	}
	/**
	 * Directiva que se sustituye por la descripción del valor de un metaDato
	 */
	public static String composeMetaDataDirective(final String clusterOid,final String familyOid,final String typeOid,
												  final String metaDataOid,final String value) {
		return _composeDirective("md",new String[] {clusterOid,familyOid,typeOid,metaDataOid,value});
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	RESOLUCION
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sustituye las directivas del texto por sus textos en el idioma indicado
	 * @param lang el idioma
	 * @param text el texto con directivas
	 * @return el texto con las directivas sustituidas
	 */
	public static StringBuffer resolveDirectives(final String lang,final StringBuffer text) {
		if (text == null || text.indexOf("$[r01") < 0) return text;
		
		Map resolved = new HashMap();		// la misma directiva se resuelve una única vez
		StringBuffer out = new StringBuffer(text.length());
		Matcher m = DIRECTIVE_PATTERN.matcher(text);
		while (m.find()) {
			String directive = m.group();
			String directiveText = (String)resolved.get(directive);
			if (directiveText == null) {
				directiveText = _escape(_resolve(lang,m.group(1),_decodeFields(m.group(2))));
				resolved.put(directive,directiveText);
			}
			m.appendReplacement(out,Matcher.quoteReplacement(directiveText));
		}
		m.appendTail(out);
		return out;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVADOS
/////////////////////////////////////////////////////////////////////////////////////////
	private static String _composeDirective(final String kind,final String[] fields) {
		StringBuffer sb = new StringBuffer(60);
		sb.append("$[r01").append(kind);
		for (int i=0; i < fields.length; i++) {
			sb.append(':');
			try {
				if (fields[i] != null) sb.append(URLEncoder.encode(fields[i],"UTF-8"));
			} catch (UnsupportedEncodingException encEx) {
				throw new IllegalStateException(encEx);
			}
		}
		sb.append("]$");
		return sb.toString();
	}
	private static String[] _decodeFields(final String fieldsStr) {
		String[] fields = fieldsStr.split(":",-1);
		for (int i=0; i < fields.length; i++) {
			fields[i] = fields[i].length() > 0 ? URLDecoder.decode(fields[i],"UTF-8") : null;
		}
		return fields;
	}
	private static String _field(final String[] fields,final int i) {
		return i < fields.length ? fields[i] : null;
	}
	private static String _resolve(final String lang,final String kind,final String[] fields) {
		String outText = null;
		try {
			if ("typo".equals(kind)) {
				// El elemento de tipología más concreto: tipo, familia o cluster
				R01MBaseTypologyObject typoObj = null;
				String oid = null;
				if (_field(fields,2) != null) {
					oid = _field(fields,2);
					typoObj = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(oid);
				} else if (_field(fields,1) != null) {
					oid = _field(fields,1);
					typoObj = R01MClientFactory.getTypologyConfigAPI().getFamilyConfig(oid);
				} else if (_field(fields,0) != null) {
					oid = _field(fields,0);
					typoObj = R01MClientFactory.getTypologyConfigAPI().getClusterConfig(oid);
				}
				if (typoObj != null && typoObj.getPublicName() != null) outText = (String)typoObj.getPublicName().get(lang);
				if (typoObj != null && StringUtils.isEmptyString(outText)) outText = typoObj.getName(lang);
				if (StringUtils.isEmptyString(outText)) outText = oid;
			} 
			else if ("label".equals(kind)) {
				// El término normalizado de la etiqueta en el idioma
				String labelOid = _field(fields,1);
				Map terms = labelOid != null ? R01MCachedCatalogLabelsManager.getStructureLabelStandarizedTerms(labelOid) : null;
				if (terms != null) outText = (String)terms.get(lang);
				if (StringUtils.isEmptyString(outText)) outText = labelOid;
			} 
			else if ("md".equals(kind)) {
				// La descripción del valor del metaDato (o el propio valor si no tiene descripción)
				String value = _field(fields,4);
				if (value != null) {
					outText = R01MClientFactory.getMetaDataManagerAPI().loadMetaDataValueDescription(lang,
																									  _field(fields,0),_field(fields,1),_field(fields,2),
																									  _field(fields,3),
																									  value);
				}
				if (StringUtils.isEmptyString(outText)) outText = value;
			}
		} catch (Exception ex) {
			R01FLog.to("r01m.searchEngine").warning("No se ha podido resolver la directiva " + kind + " del formateador: " + ex.getMessage());
			if ("label".equals(kind)) outText = _field(fields,1);
			else if ("md".equals(kind)) outText = _field(fields,4);
			else outText = _field(fields,2) != null ? _field(fields,2) : _field(fields,1) != null ? _field(fields,1) : _field(fields,0);
		}
		return outText != null ? outText : "";
	}
	private static String _escape(final String text) {
		StringBuffer out = new StringBuffer(text.length());
		for (int i=0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}
