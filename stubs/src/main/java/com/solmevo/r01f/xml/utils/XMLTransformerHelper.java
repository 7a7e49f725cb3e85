/*
 * Stand-in for the maker's r01f framework (not served anywhere): applies an XSL stylesheet to XML
 * with JAXP.
 */
package com.solmevo.r01f.xml.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public abstract class XMLTransformerHelper {
	/**
	 * Writes to the output the result of the stylesheet on the XML
	 * @param xml the XML
	 * @param xsl the stylesheet
	 * @param params stylesheet parameters (may be null)
	 * @param out where the result goes
	 */
	public static void applyXSLtoXML(final InputStream xml,
									 final InputStream xsl,
									 final Properties params,
									 final OutputStream out) throws TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xsl));
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry param = (Map.Entry)it.next();
				transformer.setParameter((String)param.getKey(),param.getValue());
			}
		}
		transformer.transform(new StreamSource(xml),new StreamResult(out));
	}
}
