/*
 * Stand-in for the maker's r01f framework (not served anywhere): parses XML to a DOM with JAXP.
 */
package com.solmevo.r01f.xml.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class XMLParserHelper {
	/**
	 * Parses the XML of a stream
	 * @param is the XML
	 * @param ignoredEntities names of external entities (e.g. DTD files such as "x.dtd") that are
	 *        not read: an empty text stands in for them
	 * @return the DOM document
	 * @throws SAXException when the XML cannot be read or parsed
	 */
	public static Document parseXML(final InputStream is,
									final String[] ignoredEntities) throws SAXException {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setEntityResolver(new EntityResolver() {
											@Override
											public InputSource resolveEntity(final String publicId,
																			 final String systemId) {
												for (int i = 0; ignoredEntities != null && i < ignoredEntities.length; i++) {
													if (systemId != null && systemId.endsWith(ignoredEntities[i])) return new InputSource(new StringReader(""));
												}
												return null;
											}
									  });
			return builder.parse(is);
		} catch (ParserConfigurationException pcEx) {
			throw new SAXException(pcEx);
		} catch (IOException ioEx) {
			throw new SAXException(ioEx);
		}
	}
}
