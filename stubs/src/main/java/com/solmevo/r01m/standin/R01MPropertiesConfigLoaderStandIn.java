/*
 * Stand-in for the R01M server (which is not rebuilt): its properties configuration loader. It
 * keeps nothing: it hands on to the settings, the file <appCode>.properties.xml of the class path
 * (r01m unless a file code is given), read by XPath through XMLProperties; a group of properties
 * is made of the child elements of the node at the path (element name > trimmed text).
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MPropertiesConfigLoaderBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class R01MPropertiesConfigLoaderStandIn
  implements R01MPropertiesConfigLoaderBzd {

	public String getProperty(final String propXPath) throws R01MConfigLoadException {
		return XMLProperties.getProperty(R01MConstants.API_APPCODE,propXPath);
	}
	public String getProperty(final String propXPath,
							  final String defValue) throws R01MConfigLoadException {
		return XMLProperties.getProperty(R01MConstants.API_APPCODE,propXPath,defValue);
	}
	public Properties getProperties(final String fileCode,
									final String propXPath) throws R01MConfigLoadException {
		Properties props = new Properties();
		// only a path the settings hold is read again for the names of its children
		if (XMLProperties.getPropertyList(fileCode,propXPath).isEmpty()) return props;
		String fileName = fileCode + ".properties.xml";
		InputStream is = null;
		try {
			is = ResourcesLoader.getResourceFileAsStream(fileName);
			NodeList nodes = (NodeList)XPathFactory.newInstance().newXPath()
												   .evaluate(propXPath + "/*",
															 DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement(),
															 XPathConstants.NODESET);
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				props.setProperty(node.getNodeName(),node.getTextContent().trim());
			}
			return props;
		} catch (Exception ex) {
			throw new R01MConfigLoadException("Error al leer las propiedades " + propXPath + " de " + fileName + ": " + ex.getMessage(),ex);
		} finally {
			if (is != null) {
				try { is.close(); } catch (IOException ioEx) { /* already read */ }
			}
		}
	}
	public Properties getProperties(final String propXPath) throws R01MConfigLoadException {
		return this.getProperties(R01MConstants.API_APPCODE,propXPath);
	}
	public void reset() {
		// nothing is kept here: every call reads the settings
	}
}
