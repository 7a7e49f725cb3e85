/*
 * Stand-in for the maker's r01f framework (not served anywhere): an application's settings.
 * The settings of an application code are the file <appCode>.properties.xml on the class path,
 * read once. A property path is an XPath evaluated from the root element, e.g.
 * "portalServer/portalFiles/@location" or "digesters/digester[@id='x']/config/dir"; the value is
 * the trimmed text of the first node found. A missing file or node gives the default (or null).
 */
package com.solmevo.r01f.xmlproperties;

import com.solmevo.r01f.log.R01FLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public abstract class XMLProperties {
	/**
	 * Settings read, by application code (null where the file is missing or unreadable)
	 */
	private static final Map _settings = new HashMap();

	public static String get(final String appCode,
							 final String path) {
		return get(appCode,path,null);
	}
	public static String get(final String appCode,
							 final String path,
							 final String defaultValue) {
		List values = _values(appCode,path,true);
		return values.isEmpty() ? defaultValue : (String)values.get(0);
	}
	public static String getProperty(final String appCode,
									 final String path) {
		return get(appCode,path,null);
	}
	public static String getProperty(final String appCode,
									 final String path,
									 final String defaultValue) {
		return get(appCode,path,defaultValue);
	}
	/**
	 * @return the value as an int, or the default when it is missing or not a number
	 */
	public static int getInt(final String appCode,
							 final String path,
							 final int defaultValue) {
		String value = get(appCode,path,null);
		try {
			return value != null ? Integer.parseInt(value) : defaultValue;
		} catch (NumberFormatException nfEx) {
			return defaultValue;
		}
	}
	/**
	 * @return the values of every node at the path, in document order (an empty list when none)
	 */
	public static List getPropertyList(final String appCode,
									   final String path) {
		return _values(appCode,path,false);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private static List _values(final String appCode,
								final String path,
								final boolean firstOnly) {
		List values = new ArrayList();
		Document doc = _document(appCode);
		if (doc == null || path == null) return values;
		// a DOM is not safe for concurrent reads
		synchronized (doc) {
			try {
				NodeList nodes = (NodeList)XPathFactory.newInstance().newXPath()
													   .evaluate(path,doc.getDocumentElement(),XPathConstants.NODESET);
				for (int i = 0; i < nodes.getLength() && !(firstOnly && i > 0); i++) {
					values.add(nodes.item(i).getTextContent().trim());
				}
			} catch (XPathExpressionException xpEx) {
				R01FLog.to("r01f.properties").warning("Ruta de propiedad no valida '" + path + "' en " + appCode + ".properties.xml: " + xpEx.getMessage());
			}
		}
		return values;
	}
	private static synchronized Document _document(final String appCode) {
		if (!_settings.containsKey(appCode)) {
			Document doc = null;
			String fileName = appCode + ".properties.xml";
			InputStream is = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName)
																					: null;
			if (is == null) is = XMLProperties.class.getClassLoader().getResourceAsStream(fileName);
			if (is == null) {
				R01FLog.to("r01f.properties").warning("No se encuentra el fichero de propiedades " + fileName + " en el classpath");
			} else {
				try {
					doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
				} catch (Exception ex) {
					R01FLog.to("r01f.properties").severe("Error al leer el fichero de propiedades " + fileName + ": " + ex.getMessage());
				} finally {
					try { is.close(); } catch (IOException ioEx) { /* already read */ }
				}
			}
			_settings.put(appCode,doc);
		}
		return (Document)_settings.get(appCode);
	}
}
