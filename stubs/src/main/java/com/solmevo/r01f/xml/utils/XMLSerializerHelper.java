/*
 * Stand-in for the maker's r01f framework (not served anywhere): writes a DOM node as XML text
 * with JAXP.
 */
package com.solmevo.r01f.xml.utils;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

public abstract class XMLSerializerHelper {
	/**
	 * @param node a document or an element
	 * @param encoding the encoding named in the XML declaration (the transformer's default when null)
	 * @return the XML of the node
	 */
	public static String getXML(final Node node,
								final String encoding) throws TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		if (encoding != null) transformer.setOutputProperty(OutputKeys.ENCODING,encoding);
		StringWriter sw = new StringWriter();
		transformer.transform(new DOMSource(node),new StreamResult(sw));
		return sw.toString();
	}
}
